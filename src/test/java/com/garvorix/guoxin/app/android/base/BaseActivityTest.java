package com.garvorix.guoxin.app.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ids.LayoutRes;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class ScreenActivity extends BaseActivity {
        final List<String> steps = new ArrayList<>();
        FrameLayout root;

        @Override
        protected int getContentView() {
            return LayoutRes.activity_base_main;
        }

        @Override
        protected void initView() {
            root = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            steps.add("initView");
        }

        @Override
        protected void initData() {
            steps.add("initData");
        }

        @Override
        protected void initListener() {
            steps.add("initListener");
        }
    }

    /** Every older screen finds its views first, then loads its data, then wires its listeners. */
    @Test
    public void onCreateSetsTheLayoutThenRunsViewDataListener() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        assertEquals(Arrays.asList("initView", "initData", "initListener"), activity.steps);
        assertNotNull(activity.root);
        assertEquals(1, activity.root.getChildCount());
        assertEquals(activity, activity.getContext());
    }
}
