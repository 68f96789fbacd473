package com.garvorix.guoxin.app.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ids.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyViewTest {

    /** A list screen: loading covers the list, a failed load offers a retry, data shows the list. */
    @Test
    public void switchesBetweenItsStatesAndTheContent() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View list = new View(activity);
        EmptyView emptyView = new EmptyView(activity, null);
        emptyView.setContentView(list);
        int[] retries = {0};
        emptyView.setOnRefreshListener(() -> retries[0]++);

        emptyView.loading();
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, emptyView.findViewById(ResourceIds.llLoading).getVisibility());

        emptyView.noNetWork();
        assertEquals(View.GONE, emptyView.findViewById(ResourceIds.llLoading).getVisibility());
        View noNetwork = emptyView.findViewById(ResourceIds.llNoNetwork);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        noNetwork.performClick();
        assertEquals(1, retries[0]);

        emptyView.noData("No positions");
        assertEquals(View.VISIBLE, emptyView.findViewById(ResourceIds.llNoData).getVisibility());
        assertEquals("No positions", ((TextView) emptyView.findViewById(ResourceIds.tvNoData)).getText().toString());

        emptyView.loading(3);
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
