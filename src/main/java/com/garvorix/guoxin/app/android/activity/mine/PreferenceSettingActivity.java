/*
 * Displays a list of PreferenceInfo items and a title passed in by the caller, and returns the
 * item the user picks. The caller starts it for a result; tapping an item that is not already
 * selected sends it back with result code 1 and closes the screen. Tapping the selected item does
 * nothing.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.activity.mine.adapter.PreferenceSettingAdapter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.PreferenceInfo;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferenceSettingActivity extends BaseActivity {

    private TitleView titleView;
    private RefreshListView recyclerView;
    private List<PreferenceInfo> list = new ArrayList<>();

    /**
     * The context is cast to Activity, so it must be one; the list has to be Serializable to
     * travel in the intent.
     */
    public static void startActivity(Context context, List<PreferenceInfo> list, int REQ_CODE, String title) {
        ((Activity) context).startActivityForResult(new Intent(context, PreferenceSettingActivity.class)
                .putExtra("list", (Serializable) list)
                .putExtra("title", title), REQ_CODE);
    }


    @Override
    protected int getContentView() {
        return LayoutRes.acitivity_preferencesetting;
    }

    @Override
    protected void initView() {
        recyclerView = (RefreshListView) $(ResourceIds.ry_content);
        titleView = (TitleView) $(ResourceIds.titleView);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // An empty or missing title leaves the layout's own title in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        // The list read back from the intent replaces the empty initial list; the click handler
        // looks items up in it by position.
        list = (List<PreferenceInfo>) getIntent().getSerializableExtra("list");
        final PreferenceSettingAdapter adapter = new PreferenceSettingAdapter((item, textView) -> {
            PreferenceInfo bean = list.get(item);
            // Picking the already selected entry keeps the screen open and returns nothing.
            if (bean.isSelect()) return;
            Intent intent = new Intent();
            intent.putExtra("item", bean);
            // Result code 1, not RESULT_OK, marks a choice, with the chosen item under the "item"
            // extra.
            setResult(1, intent);
            finish();
        });
        recyclerView.setAdapter(adapter);
        adapter.add(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {

    }
}
