/*
 * Shows text in which chosen parts become colored clickable spans, and reports each click with the
 * span's ordinal and its text with the delimiters stripped. setText chooses one mode, checked in
 * this order: a fixed start index that spans to the end of the text, a regex in spannableString,
 * identical start and end delimiters paired alternately, or distinct start and end delimiters
 * matched in step. The delimiters default to 《 and 》. LinkMovementMethod is installed so the spans
 * receive touches.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ids.StyleableResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RSpannableTextView extends AppCompatTextView {
    private String spannableStart;
    private String spannableString;
    private String spannableEnd;
    /**
     * A value of 0 turns off every mode, and the text is shown plain.
     */
    private final int spannableColor;
    private final boolean showUnderline;
    /**
     * -1 disables index mode; any other value takes precedence over all other modes.
     */
    private int spannableIndex;
    private OnSpannableClickListener spannableClickListener;

    public RSpannableTextView(Context context) {
        this(context, null);
    }

    /**
     * Stores the index before setText so the override uses index mode; the index persists for
     * later setText calls.
     */
    public void setText(int spannableIndex, CharSequence text) {
        this.spannableIndex = spannableIndex;
        this.setText(text);
    }

    public RSpannableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text != null && text.length() != 0) {
            this.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the pressed-link background.
            this.setHighlightColor(Color.TRANSPARENT);
            if (spannableIndex != -1) {
                text = this.getString0(text);
            } else if (spannableString != null) {
                text = this.getString1(text);
            } else if (spannableStart.equals(spannableEnd)) {
                text = this.getString2(text);
            } else {
                text = this.getString3(text);
            }
            super.setText(text, type);
        } else {
            // 空文本直接交给父类, 以便能清空内容
            super.setText(text, type);
        }
    }

    public RSpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.RSpannableTextView, defStyleAttr, 0);
        // Delimiters missing from the XML fall back to 《 and 》 below.
        this.spannableColor = ta.getColor(StyleableResources.RSpannableTextView_spannableColor, -23529);
        this.spannableStart = ta.getString(StyleableResources.RSpannableTextView_spannableStart);
        this.spannableString = ta.getString(StyleableResources.RSpannableTextView_spannableString);
        this.spannableEnd = ta.getString(StyleableResources.RSpannableTextView_spannableEnd);
        this.spannableIndex = ta.getInt(StyleableResources.RSpannableTextView_spannableIndex, -1);
        this.showUnderline = ta.getBoolean(StyleableResources.RSpannableTextView_spannableShowUnderline, false);
        if (this.spannableStart == null || this.spannableStart.isEmpty()) {
            this.spannableStart = "《";
        }

        if (this.spannableEnd == null || this.spannableEnd.isEmpty()) {
            this.spannableEnd = "》";
        }

        ta.recycle();
        // Reapplies the XML text now that the span attributes are loaded, so it gets its spans.
        this.setText(this.getText());
    }

    /**
     * Selects regex mode, but only when spannableIndex is -1, because index mode is checked first.
     */
    public void setText(String spannableString, String text) {
        this.spannableString = spannableString;
        this.setText(text);
    }

    /**
     * Spans from spannableIndex to the end with ordinal 0. For example, "Agree to terms" with
     * index 9 spans "terms" over positions 9 to 14. The flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private CharSequence getString0(CharSequence text) {
        if (this.spannableColor == 0 || this.spannableIndex < 0 || this.spannableIndex >= text.length()) {
            return text;
        }

        Spannable wordToSpan = new SpannableString(text);
        String t = this.getSpannableContent(text.toString());
        wordToSpan.setSpan(new ClickSpan(0, t), this.spannableIndex, text.length(), 33);
        return wordToSpan;
    }

    private CharSequence getString1(CharSequence text) {
        if (this.spannableColor == 0 || this.spannableString.isEmpty()) {
            return text;
        }

        Spannable wordToSpan = new SpannableString(text);
        // spannableString is used as a regular expression, and each match gets the next ordinal
        // starting at 0.
        Pattern p = Pattern.compile(this.spannableString);
        Matcher m = p.matcher(text);
        int clickSpanIndex = 0;

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String t = this.getSpannableContent(text.subSequence(start, end).toString());
            wordToSpan.setSpan(new ClickSpan(clickSpanIndex++, t), start, end, 33);
        }

        return wordToSpan;
    }

    private CharSequence getString2(CharSequence text) {
        if (this.spannableColor == 0) {
            return text;
        }

        Spannable wordToSpan = new SpannableString(text);
        Pattern p = Pattern.compile(this.spannableStart);
        Matcher m = p.matcher(text);
        int clickSpanIndex = 0;
        int start = 0;
        boolean isStart = true;

        // Matches alternate between opening and closing a span. With "*" as the delimiter, "a *x*
        // b *y*" gives span 0 with value "x" and span 1 with value "y"; an unpaired last delimiter
        // gets no span.
        while (m.find()) {
            if (isStart) {
                start = m.start();
                isStart = false;
            } else {
                int end = m.end();
                String t = this.getSpannableContent(text.subSequence(start, end).toString());
                wordToSpan.setSpan(new ClickSpan(clickSpanIndex++, t), start, end, 33);
                isStart = true;
            }
        }

        return wordToSpan;
    }

    private CharSequence getString3(CharSequence text) {
        if (this.spannableColor == 0) {
            return text;
        }

        Spannable wordToSpan = new SpannableString(text);
        Pattern startPattern = Pattern.compile(this.spannableStart);
        Pattern endPattern = Pattern.compile(this.spannableEnd);
        Matcher startMather = startPattern.matcher(text);
        Matcher endMather = endPattern.matcher(text);
        int clickSpanIndex = 0;

        // The nth start match is paired with the nth end match, and the loop stops when either
        // runs out. Pairs whose end is not after their start are skipped and do not use up an
        // ordinal, so "《A》and《B》" gives 0 with "A" and 1 with "B".
        while (startMather.find() && endMather.find()) {
            int start = startMather.start();
            int end = endMather.end();
            if (start < end) {
                String t = this.getSpannableContent(text.subSequence(start, end).toString());
                wordToSpan.setSpan(new ClickSpan(clickSpanIndex++, t), start, end, 33);
            }
        }

        return wordToSpan;
    }

    /**
     * replaceAll treats the delimiters as regular expressions when stripping them.
     */
    private String getSpannableContent(String v) {
        return v.replaceAll(this.spannableStart, "").replaceAll(this.spannableEnd, "");
    }

    public void setSpannableClickListener(OnSpannableClickListener spannableClickListener) {
        this.spannableClickListener = spannableClickListener;
    }

    private class ClickSpan extends ClickableSpan {
        private final int index;
        private final String value;

        private ClickSpan(int index, String value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public void onClick(View widget) {
            if (RSpannableTextView.this.spannableClickListener != null) {
                RSpannableTextView.this.spannableClickListener.onSpannableClick(this.index, this.value);
            }

        }

        /**
         * super is not called, so ClickableSpan's own color and underline are not applied:
         * spannableColor sets the color, and an underline appears only when showUnderline is set.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(RSpannableTextView.this.spannableColor);
            if (RSpannableTextView.this.showUnderline) {
                ds.setUnderlineText(true);
            }

        }
    }

    public interface OnSpannableClickListener {
        void onSpannableClick(int index, String value);
    }
}
