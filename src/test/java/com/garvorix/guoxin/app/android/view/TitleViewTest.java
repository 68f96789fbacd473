package com.garvorix.guoxin.app.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class TitleViewTest {

    /** The login screen's title: "Register" on the right opens registration, back closes it. */
    @Test
    public void rightTextRunsItsActionAndBackClosesTheScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TitleView titleView = new TitleView(activity, null);
        activity.setContentView(titleView);
        titleView.setTitle("Login");
        int[] clicks = {0};

        View register = titleView.setRight1Text("Register");
        TextView returned = titleView.setRightClick(v -> clicks[0]++);
        assertEquals(register, returned);
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();
        assertEquals(1, clicks[0]);
        assertEquals("Login", ((TextView) titleView.findViewById(ResourceIds.tv_title)).getText().toString());

        titleView.setRight1Hide(View.GONE);
        assertEquals(View.GONE, titleView.findViewById(ResourceIds.rightLay).getVisibility());

        titleView.findViewById(ResourceIds.leftImageView).performClick();
        assertTrue(activity.isFinishing());
    }
}
