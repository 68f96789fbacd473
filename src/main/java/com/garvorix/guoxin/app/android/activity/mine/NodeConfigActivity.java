/*
 * Shows the available server hosts, lets the user pick one by hand or leave selection automatic,
 * and can load a new host list from a scanned QR code. init sets up the list, empty view and
 * toggle, then initData either applies a base URL from the intent or asks the presenter for hosts.
 * load() puts the screen into its loading state and requests hosts; the presenter answers through
 * onGetHostList, onGetHostFail or onGetHostSuccess. Manual mode, the selected host and the base
 * URLs are read and written through a fresh UrlConfigWrapper each time. A changed node resets the
 * service and sets RESULT_OK for the caller.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.ServiceLocator;
import app.ids.StringIds;

import com.blankj.utilcode.util.LogUtils;
import com.garvorix.guoxin.app.android.activity.mine.adapter.NodeAdapter;
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigPresenter3;
import com.garvorix.guoxin.app.android.activity.mine.view.NodeConfigView;
import com.garvorix.guoxin.app.android.bean.HostInfo;
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper;
import com.garvorix.guoxin.app.android.rbase.BasePresenterActivity;
import com.garvorix.guoxin.app.android.view.RToggleButton;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

import org.json.JSONObject;

import permission.PermissionHelper;
import permission.PermissionRequester;

import app.util.AesDecryptor;
import app.util.StringResolver;
import app.util.ToastHelper;

/**
 * 节点配置
 */
public class NodeConfigActivity extends BasePresenterActivity implements NodeConfigView {

    private NodeAdapter adapter;
    private View loadingView;
    private View noNetView;
    private RToggleButton autoCheck;
    /**
     * Created on first use by gotoCaptureActivity and reused after that.
     */
    private PermissionRequester permissionX;
    /**
     * Request code matched in onActivityResult to recognise the scanner's result.
     */
    private static final int REQUEST_QR = 866;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NodeConfigActivity.class));
    }

    /**
     * Passes baseUrl as an extra, which initData wraps in a one-element JSON array before applying
     * it.
     */
    public static void startActivityResult(Activity context, String baseUrl, int requestCode) {
        LogUtils.dTag("RDTest", baseUrl);
        context.startActivityForResult(new Intent(context, NodeConfigActivity.class)
                .putExtra("baseUrl", baseUrl), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_node_config;
    }

    @Override
    protected void initPresenter() {
        presenter = new NodeConfigPresenter3<>(this, LifecycleOwnerKt.getLifecycleScope(this));
    }

    public void gotoCaptureActivity() {
        if (permissionX == null) {
            permissionX = PermissionHelper.with(this);
        }
        // Asks for the camera permission with a rationale dialog; the scanner opens only if every
        // requested permission was granted.
        permissionX.permission(Manifest.permission.CAMERA)
                .rationale((dialogController, deniedList) ->
                        dialogController.showRationale(deniedList, StringResolver.getLocalizedString("request_store_permissions"), "确定", "取消")
                ).callback((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_QR);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(ResourceIds.qrCode).setOnClickListener(v -> gotoCaptureActivity());

        adapter = new NodeAdapter();
        initEmpty();

        RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Taps change the host only in manual mode; in automatic mode they are ignored.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtils.dTag("RDTest", "adapter onItemClick pos=" + position);
            if (new UrlConfigWrapper().getUrlConfig().getManual()) {
                HostInfo item = (HostInfo) adapter.getItem(position);
                if (item != null) {
                    LogUtils.dTag("RDTest", "adapter onItemClick info=" + item.hq);
                }
                // After storing the choice, the list is redrawn, the service is reset and
                // RESULT_OK tells the caller that the node changed.
                new UrlConfigWrapper().getUrlConfig().setSelectHost(item);
                adapter.notifyDataSetChanged();

                new ServiceLocator().getService().reset();
                setResult(RESULT_OK);
                onShowToast("切换成功");
                LogUtils.dTag("RDTest", "adapter onItemClick 切换成功");
            }
        });

        autoCheck = findViewById(ResourceIds.isAutoCheck);
        // The toggle shows automatic selection, which is the inverse of the manual flag.
        autoCheck.setIsOpen(!new UrlConfigWrapper().getUrlConfig().getManual());
        autoCheck.setOnToggleChangeListener((isOn) -> {
            LogUtils.dTag("RDTest", "autoCheck OnToggleChange isOn=" + isOn);
            // Turning it on starts a fresh automatic host search; turning it off just redraws the
            // current list for manual picking.
            new UrlConfigWrapper().getUrlConfig().setManual(!isOn);
            if (isOn) {
                load();
            } else {
                adapter.notifyDataSetChanged();
            }
        });

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data is handled; cancelled or empty results are ignored.
        if (requestCode == REQUEST_QR && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String info = data.getStringExtra("codedContent");
                try {
                    // Decrypts the scanned text, parses it as JSON and passes the "host" array as
                    // a string; a missing array makes optJSONArray return null, and that
                    // exception, like any decrypt or parse error, ends in the toast below.
                    String decrypt = AesDecryptor.getInstance().decrypt(info);
                    LogUtils.v(decrypt);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String host = jsonObject.optJSONArray("host").toString();
                    reloadBaseUrl(host);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToast("扫码失败，请联系客服");
                }
            }
        }
    }

    /**
     * The empty view holds both the loading and no-network layouts; its refresh button starts
     * load() again.
     */
    private void initEmpty() {
        View inflate = LayoutInflater.from(this).inflate(LayoutRes.utils_emptyview, null);
        noNetView = inflate.findViewById(ResourceIds.llNoNetwork);
        loadingView = inflate.findViewById(ResourceIds.llLoading);
        inflate.findViewById(ResourceIds.refresh).setOnClickListener((v) -> load());
        adapter.setEmptyView(inflate);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        String baseUrl = null;
        if (bundle != null) {
            baseUrl = bundle.getString("baseUrl");
        }
        LogUtils.dTag("RDTest", baseUrl);
        if (baseUrl != null) {
            // A single URL u becomes the string ["u"], the same array-of-hosts form that a QR scan
            // supplies.
            reloadBaseUrl("[\"" + baseUrl + "\"]");
        } else {
            ((NodeConfigPresenter3) presenter).getHost(true);
        }
    }

    /**
     * Disables the toggle and clears the list until the presenter answers, so the mode cannot
     * change while a request is running.
     */
    private void load() {
        autoCheck.setEnabled(false);
        adapter.setNewData(null);
        loadingView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        ((NodeConfigPresenter3) presenter).getHost(true);
    }

    private void reloadBaseUrl(String baseUrl) {
        // A null or empty value leaves the configuration unchanged and loads nothing.
        if (baseUrl != null && !baseUrl.isEmpty()) {
            LogUtils.dTag("RDTest", baseUrl);
            // Stores the new base URLs, has the presenter reset its URLs, then forces automatic
            // mode before reloading.
            new UrlConfigWrapper().getUrlConfig().setBaseUrl(baseUrl);
            ((NodeConfigPresenter3) presenter).resetBaseUrls();
            autoCheck.setIsOpen(true);
            new UrlConfigWrapper().getUrlConfig().setManual(false);
            load();
        }
    }

    @Override
    public void onGetHostList(List<HostInfo> list) {
        autoCheck.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        adapter.setNewData(list);
    }

    @Override
    public void onGetHostFail() {
        ToastHelper.showToast("获取最优路线失败");
        noNetView.setVisibility(View.VISIBLE);
        autoCheck.setIsOpen(false);
        new UrlConfigWrapper().getUrlConfig().setManual(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGetHostSuccess() {
        // The list is redrawn, the service reset and RESULT_OK set, as after a manual pick.
        onShowToast(getString(StringIds.checked_fast));
        adapter.notifyDataSetChanged();

        new ServiceLocator().getService().reset();
        setResult(RESULT_OK);
    }
}
