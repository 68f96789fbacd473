/*
 * Shows the About screen: the version label, service rows, website, online service and privacy
 * policy. initView finds the views and uses a boolean resource to show or hide the service rows,
 * then swaps the logo and name for a gray variant when the channel flag is set. initData fills the
 * version label, and initListener routes clicks to onClick, which dispatches on view id. The base
 * class calls these in an order where initView's fields must be set before initListener uses them.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.BoolRes;
import app.ids.ResourceIds;
import app.ids.LayoutRes;
import app.ids.DrawableRes;
import app.ids.StringIds;

import androidx.core.content.ContextCompat;

import com.garvorix.guoxin.app.android.activity.ContentActivity;
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.configs.AppConfigWrapper;
import com.garvorix.guoxin.app.android.application.BaseApplication;

import app.util.ToastHelper;
import app.util.BrowserUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_version;
    private TextView tv_service_phone;
    private RelativeLayout rl_service_phone;
    private RelativeLayout rl_official_website;
    private RelativeLayout rl_contactService;
    private RelativeLayout privacyPolicy;

    @Override
    protected int getContentView() {
        return LayoutRes.activity_about;
    }

    @Override
    protected void initView() {
        tv_version = $(ResourceIds.tv_version);
        tv_service_phone = $(ResourceIds.tv_service_phone);
        rl_service_phone = $(ResourceIds.rl_service_phone);
        rl_official_website = $(ResourceIds.rl_official_website);
        rl_contactService = $(ResourceIds.contactService);
        privacyPolicy = $(ResourceIds.privacyPolicy);

        ImageView ivLogo = $(ResourceIds.iv_mine_version);

        // The show_about resource sets all three service rows to VISIBLE or GONE together; the
        // privacy policy row is not affected.
        final boolean showAbout = getResources().getBoolean(BoolRes.show_about);
        int vis = View.GONE;
        if (showAbout) {
            vis = View.VISIBLE;
        }
        // The phone row is null-checked here and in initListener; the website and contact rows are
        // used directly and so must exist in the layout.
        if (rl_service_phone != null) {
            rl_service_phone.setVisibility(vis);
        }
        rl_official_website.setVisibility(vis);
        rl_contactService.setVisibility(vis);
        // For this channel the logo and app name switch to their gray resources.
        if (BaseApplication.getPackageHelper().getChannelMiddle()) {
            ivLogo.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.ic_launcher_gray));
            // Looked up only in this branch because it is only needed here.
            final TextView appName = $(ResourceIds.tv_mine_app_name);
            appName.setText(StringIds.app_name_gray);
        }
    }

    @Override
    protected void initData() {
        // Built from the app config as "V" + name + "(" + code + ")", so name 2.3.1 and code 45
        // give "V2.3.1(45)".
        String versionName = "V" + new AppConfigWrapper().getAppConfig().getVersionName()
                + "(" + new AppConfigWrapper().getAppConfig().getVersionCode() + ")";
        if (tv_version != null) {
            tv_version.setText(versionName);
        }
    }

    @Override
    protected void initListener() {
        // Clicking the app name toasts the current channel head.
        $(ResourceIds.tv_mine_app_name).setOnClickListener(this);
        if (rl_service_phone != null) {
            rl_service_phone.setOnClickListener(this);
        }
        rl_official_website.setOnClickListener(this);
        tv_version.setOnClickListener(this);
        rl_contactService.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every listener set in initListener is this activity, so the view id decides the action.
        int i = v.getId();
        if (i == ResourceIds.tv_mine_app_name) {
            ToastHelper.showToast(BaseApplication.currentChannelHead());

        } else if (i == ResourceIds.rl_official_website) {//官方网站
            // The address is read from the text shown on screen; when it contains the given host
            // it is replaced by a fixed address before the browser opens.
            String url = ((TextView) $(ResourceIds.tv_website)).getText().toString();
            if (url.contains("tradehub.example")) {
                url = "m.tradehub.example";
            }
            BrowserUtils.openUrl(getContext(), url);

        } else if (i == ResourceIds.rl_service_phone) {//联系我们
            try {
                // Dashes are stripped, so "400-123-4567" becomes "4001234567". ACTION_VIEW with a
                // tel: URI opens the dialer rather than calling.
                String phone = tv_service_phone.getText().toString().replaceAll("-", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == ResourceIds.contactService) {
            WebViewActivity.startActivityCs(this);

        } else if (i == ResourceIds.privacyPolicy) {//隐私政策
            ContentActivity.startActivity(this, 0);

        }
    }

    /**
     * Starts the screen from any context with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
