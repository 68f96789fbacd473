/*
 * Builds a single-line input row inside a RelativeLayout, with an optional left icon, left label,
 * right icon (a clear button by default), password-visibility checkbox and bottom divider, all
 * driven by custom XML attributes. The constructor reads the attributes into fields, then creates
 * each child view and wires the inner edit text to the caller's listeners. Typed text passes
 * through an optional regex filter, then drives the clear icon's visibility, the text-change
 * callback and a validity check against a minimum length. Heights measured as AT_MOST are forced
 * to a fixed dimension.
 */
package com.garvorix.guoxin.app.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.ids.ColorRes;
import app.ids.DimenRes;
import app.ids.DrawableRes;
import app.ids.ResourceIds;
import app.ids.StyleableResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperEditText extends RelativeLayout {

    /**
     * These are this view's own codes, matched in setInputType and translated there into Android
     * InputType flags, so they are not themselves InputType values.
     */
    public static final int INPUT_TYPE_NUMBER = 3;
    public static final int INPUT_TYPE_NUMBER_DECIMAL = 4;
    public static final int INPUT_TYPE_PASSWORD = 0x00000002;
    public static final int INPUT_TYPE_NUMBER_PASSWORD = 5;
    public static final int INPUT_TYPE_PHONE = 0x00000001;
    private static final int INPUT_TYPE_VISIBLE_PASSWORD = 0x00000016;
    private static final int EDIT_GRAVITY_LEFT = 0;
    private static final int EDIT_GRAVITY_RIGHT = 1;
    /**
     * Pixel size of base10dp, used as the fallback for every margin attribute read in initAttr.
     */
    private final int defaultMargin;
    private final Context context;
    /**
     * Last validity reported to onValidChangeListener; starts false, so the first check with a
     * non-empty enough text reports true.
     */
    private boolean isValid;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private int leftIconSize;
    private int rightIconSize;
    private String leftText;
    private int leftTextSize;
    private int leftTextWidth;
    private boolean leftTextWidthFixed;
    private int leftTextColor;
    private int leftIconMarginLeft;
    private int rightIconMarginRight;
    private int leftTextMarginLeft;
    private int textMarginLeft;
    private int textMarginRight;
    private int editGravity;
    private AppCompatEditText editText;
    private int textSize;
    private int textColor;
    private int hintColor;
    private int inputType;
    private String hintText;
    private Drawable togglePasswordIcon;
    private int dividerLineHeight;
    private int dividerLineColor;
    private int dividerMarginLeft;
    private boolean isClearEnable;
    private OnFocusChangeListener onFocusChangeListener;
    private OnRightIconClickListener onRightIconClickListener;
    private OnTextChangeListener onTextChangeListener;
    private OnEditKeyListener onKeyListener;
    private OnValidChangeListener onValidChangeListener;
    private int minLength;
    private int maxLength;
    private String replaceRegular;
    private Pattern pattern;
    private AppCompatImageView rightImageView;

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must be assigned before getPx runs, since getPx reads this field.
        this.context = context;

        // Computed before initAttr because the margin defaults there read it.
        defaultMargin = getPx(DimenRes.base10dp);

        initAttr(context, attrs);
        initView();
    }

    private int getPx(int dimenRes) {
        // getDimensionPixelSize rounds the dimension to whole pixels, keeping any non-zero size at
        // least one pixel.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Fills every layout and behaviour field from the styled attributes; initView reads only these
     * fields, so this must run first.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.SuperEditText);

        leftIcon = typedArray.getDrawable(StyleableResources.SuperEditText_se_leftIcon);
        rightIcon = typedArray.getDrawable(StyleableResources.SuperEditText_se_rightIcon);

        // WRAP_CONTENT is used as the fallback so the icon views size to their drawable when no
        // size attribute is given.
        leftIconSize = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_leftIconSize, LayoutParams.WRAP_CONTENT);
        rightIconSize = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_rightIconSize, LayoutParams.WRAP_CONTENT);

        leftText = typedArray.getString(StyleableResources.SuperEditText_se_leftText);

        leftTextSize = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_leftTextSize, getPx(DimenRes.base12dp));

        leftTextWidth = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_leftTextWidth, LayoutParams.WRAP_CONTENT);
        leftTextWidthFixed = typedArray.getBoolean(StyleableResources.SuperEditText_se_leftTextWidthFixed, false);

        leftTextColor = typedArray.getColor(StyleableResources.SuperEditText_se_leftTextColor, getResources().getColor(ColorRes.txt_content));

        hintText = typedArray.getString(StyleableResources.SuperEditText_se_hintText);

        textSize = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_textSize, getPx(DimenRes.base12dp));
        textColor = typedArray.getColor(StyleableResources.SuperEditText_se_textColor, getResources().getColor(ColorRes.txt_content));
        hintColor = typedArray.getColor(StyleableResources.SuperEditText_se_hintTextColor, getResources().getColor(ColorRes.txt_hint));

        leftIconMarginLeft = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_leftIconMarginLeft, defaultMargin);
        rightIconMarginRight = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_rightIconMarginRight, defaultMargin);
        leftTextMarginLeft = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_leftTextMarginLeft, defaultMargin);
        textMarginLeft = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_textMarginLeft, defaultMargin);
        textMarginRight = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_textMarginRight, defaultMargin);

        dividerLineHeight = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_dividerLineHeight, 0);
        dividerLineColor = typedArray.getColor(StyleableResources.SuperEditText_se_dividerLineColor, getResources().getColor(ColorRes.divider_thin));
        dividerMarginLeft = typedArray.getDimensionPixelSize(StyleableResources.SuperEditText_se_dividerMarginLeft, 0);

        isClearEnable = typedArray.getBoolean(StyleableResources.SuperEditText_se_isClearEnable, true);

        // Zero matches no case in setInputType, so the edit text keeps its default input type when
        // the attribute is absent.
        inputType = typedArray.getInt(StyleableResources.SuperEditText_se_inputType, 0);

        minLength = typedArray.getInt(StyleableResources.SuperEditText_se_minLength, 1);
        // A negative default means no length filter is installed in initEditText.
        maxLength = typedArray.getInt(StyleableResources.SuperEditText_se_maxLength, -1);

        editGravity = typedArray.getInt(StyleableResources.SuperEditText_se_editGravity, EDIT_GRAVITY_LEFT);

        replaceRegular = typedArray.getString(StyleableResources.SuperEditText_se_replaceRegular);

        // The toggle icon is only read for the plain password code, so initIsShowPassword adds no
        // checkbox for any other input type.
        if (inputType == INPUT_TYPE_PASSWORD) {
            togglePasswordIcon = typedArray.getDrawable(StyleableResources.SuperEditText_se_togglePasswordIcon);
        }

        // Recycling must come after every read; the array cannot be used afterwards.
        typedArray.recycle();

        // With clearing enabled and no right icon given, a default delete icon is supplied, so
        // rightIcon is non-null whenever isClearEnable is true.
        if (isClearEnable && rightIcon == null) {
            rightIcon = getResources().getDrawable(DrawableRes.icon_edit_delete);
        }

        // Pattern.compile throws PatternSyntaxException here if the attribute holds an invalid
        // regex, failing construction.
        if (replaceRegular != null) {
            pattern = Pattern.compile(replaceRegular);
        }
    }

    /**
     * Left icon, left text and right icon are created before the edit text, whose layout rules
     * name their ids; the checkbox and divider come after it.
     */
    private void initView() {
        initLeftIcon();
        initLeftText();
        initRightIcon();
        initEditText();
        initIsShowPassword();
        initDividerLine();
    }

    private void initDividerLine() {
        // A zero or negative height, which is the default, means no divider view at all.
        if (dividerLineHeight <= 0) {
            return;
        }

        View dividerView = new View(context);
        dividerView.setBackgroundColor(dividerLineColor);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dividerLineHeight);
        layoutParams.leftMargin = dividerMarginLeft;
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        // Added as the last child, the divider is drawn above earlier children where they overlap
        // at the bottom.
        addView(dividerView, layoutParams);
    }

    @SuppressLint("RtlHardcoded")
    private void initEditText() {
        editText = new AppCompatEditText(context);
        editText.setId(ResourceIds.editTextView);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The edit text sits right of the label when there is one, else right of the icon; the
        // label itself is already placed after the icon in initLeftText.
        if (leftText != null) {
            layoutParams.addRule(RIGHT_OF, ResourceIds.leftTextView);
        } else if (leftIcon != null) {
            layoutParams.addRule(RIGHT_OF, ResourceIds.leftImageView);
        }

        if (rightIcon != null) {
            layoutParams.addRule(LEFT_OF, ResourceIds.rightImageView);
        }


        editText.setBackgroundDrawable(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine();
        editText.setTextColor(textColor);

        // setFilters replaces the filter array, so this length filter is the only one; for example
        // maxLength 11 stops input at eleven characters.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        editText.setHintTextColor(hintColor);

        int gravity;

        // Any value other than right falls through to the left case, giving vertically centred,
        // start-aligned text.
        switch (editGravity) {
            case EDIT_GRAVITY_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
            case EDIT_GRAVITY_LEFT:
                gravity = Gravity.CENTER_VERTICAL;
                break;
        }

        editText.setGravity(gravity);

        if (hintText != null) {
            editText.setHint(hintText);
        }

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        layoutParams.setMargins(textMarginLeft, 0, textMarginRight, 0);

        // Called after editText exists, since setInputType writes to it.
        setInputType(inputType);

        addView(editText, layoutParams);

        // The focus listener is only installed when a right icon exists, since it touches
        // rightImageView.
        if (rightIcon != null) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    /*当前框不为空，并且能被清空的时候*/
                    if (isClearEnable) {
                        // Gaining focus with empty text leaves the icon as it is; the text watcher
                        // already keeps it GONE for empty text.
                        if (hasFocus && !editText.getText().toString().isEmpty()) {
                            rightImageView.setVisibility(VISIBLE);
                        } else if (!hasFocus) {
                            rightImageView.setVisibility(GONE);
                        }
                    }

                    if (onFocusChangeListener != null) {
                        onFocusChangeListener.onFocusChange(SuperEditText.this, hasFocus);
                    }
                }
            });
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Toggles the clear icon on emptiness alone, independent of focus; for example
                // clearing to an empty string hides it.
                if (rightIcon != null && isClearEnable) {
                    rightImageView.setVisibility(s.toString().isEmpty() ? GONE : VISIBLE);
                }

                if (onTextChangeListener != null) {
                    onTextChangeListener.afterTextChanged(SuperEditText.this, s.toString());
                }

                // Validity is re-evaluated after every edit, including edits made by the regex
                // filter below.
                notifyValidateChanged();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText here re-enters this watcher; the second pass finds nothing to strip, so
                // the equality check ends the recursion. For example, with a pattern of \s, typing
                // "a b" is replaced by "ab" and the cursor moves to its end.
                if (pattern != null) {
                    String text = editText.getText().toString();
                    Matcher m = pattern.matcher(text);
                    String value = m.replaceAll("");

                    if (!text.equals(value)) {
                        editText.setText(value);
                        editText.setSelection(value.length());
                    }
                }
            }
        });

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false when no listener is set lets the edit text handle the key
                // normally; the listener receives this SuperEditText rather than the inner edit
                // text.
                if (onKeyListener != null) {
                    return onKeyListener.onKey(SuperEditText.this, keyCode, event);
                }

                return false;
            }
        });
    }

    /**
     * Does nothing without a listener, so isValid is not updated then and a listener set later
     * compares against the last stored value. For example, with minLength 6, typing the sixth
     * character flips it to true and fires once; further characters fire nothing.
     */
    private void notifyValidateChanged() {
        if (onValidChangeListener != null) {
            boolean temp = editText.getText().toString().length() >= minLength;

            if (temp != isValid) {
                isValid = temp;
                onValidChangeListener.onValidChanged(this, isValid);
            }
        }
    }

    /**
     * The checkbox state is not read; each check change simply flips the input type through
     * togglePassword.
     */
    private void initIsShowPassword() {
        if (togglePasswordIcon == null) {
            return;
        }

        CheckBox checkBox = new CheckBox(context);
        checkBox.setButtonDrawable(togglePasswordIcon);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (rightIcon != null) {
            layoutParams.addRule(LEFT_OF, ResourceIds.rightImageView);
            // alignWithParent lets the checkbox fall back to the parent's right edge when the
            // right icon is GONE, as the clear icon is while the text is empty.
            layoutParams.alignWithParent = true;
        } else {
            layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        }
        addView(checkBox, layoutParams);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePassword();
            }
        });
    }

    private void initLeftIcon() {
        if (leftIcon == null) {
            return;
        }

        ImageView imageView = new ImageView(context);
        imageView.setId(ResourceIds.leftImageView);

        // The same size is used for width and height, so the icon box is square or wraps its
        // drawable.
        LayoutParams layoutParams = new LayoutParams(leftIconSize, leftIconSize);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        layoutParams.setMargins(leftIconMarginLeft, 0, 0, 0);

        imageView.setImageDrawable(leftIcon);

        addView(imageView, layoutParams);
    }

    private void initLeftText() {
        if (leftText == null) {
            return;
        }

        TextView textview = new TextView(context);
        textview.setId(ResourceIds.leftTextView);

        LayoutParams layoutParams = new LayoutParams(leftTextWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);

        if (leftIcon != null) {
            layoutParams.addRule(RIGHT_OF, ResourceIds.leftImageView);
        }

        textview.setText(leftText);
        layoutParams.setMargins(leftTextMarginLeft, 0, 0, 0);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        textview.setTextColor(leftTextColor);

        addView(textview, layoutParams);
    }

    /**
     * rightImageView is only created here, so code that touches it checks rightIcon first.
     */
    private void initRightIcon() {
        if (rightIcon == null) {
            return;
        }

        rightImageView = new AppCompatImageView(context);
        rightImageView.setId(ResourceIds.rightImageView);

        LayoutParams layoutParams = new LayoutParams(rightIconSize, rightIconSize);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        layoutParams.setMargins(0, 0, rightIconMarginRight, 0);

        rightImageView.setImageDrawable(rightIcon);

        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With clearing enabled the icon empties the field; only otherwise is the click
                // forwarded, passing the trimmed text.
                if (isClearEnable) {
                    setTextValue("");
                } else if (onRightIconClickListener != null) {
                    onRightIconClickListener.onRightIconClick(SuperEditText.this, getTextValue());
                }
            }
        });

        addView(rightImageView, layoutParams);

        // A clear icon starts hidden and is shown only by the text watcher or focus listener once
        // there is text.
        if (isClearEnable) {
            rightImageView.setVisibility(GONE);
        }
    }

    /**
     * Flips between the plain and visible password codes; any other current code, including the
     * numeric password one, becomes the plain password code.
     */
    public void togglePassword() {
        if (inputType == INPUT_TYPE_PASSWORD) {
            setInputType(INPUT_TYPE_VISIBLE_PASSWORD);
        } else {
            setInputType(INPUT_TYPE_PASSWORD);
        }

        // Moves the caret after the last character once the input type has changed.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * The stored code is updated even for unknown values, which match no case and leave the edit
     * text's input type unchanged.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;

        switch (inputType) {
            case INPUT_TYPE_PHONE:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case INPUT_TYPE_PASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case INPUT_TYPE_VISIBLE_PASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case INPUT_TYPE_NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case INPUT_TYPE_NUMBER_DECIMAL:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case INPUT_TYPE_NUMBER_PASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            default:
        }
    }

    public void setHintText(String hintText) {
        editText.setHint(hintText);
    }

    /**
     * Re-checks validity at once, so the listener can fire without any text change.
     */
    public void setMinLength(int minLength) {
        this.minLength = minLength;

        notifyValidateChanged();
    }

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setOnEditKeyListener(OnEditKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public void setOnRightIconClickListener(OnRightIconClickListener onRightIconClickListener) {
        this.onRightIconClickListener = onRightIconClickListener;
    }

    /**
     * value must be non-null, because its length is read for the cursor position; the text watcher
     * also runs, so validity may be notified twice but fires only on a change.
     */
    public void setTextValue(String value) {
        editText.setText(value);
        editText.setSelection(value.length());

        notifyValidateChanged();

        editText.requestFocus();
    }

    public EditText getEditTextView() {
        return editText;
    }

    /**
     * Trims surrounding whitespace, so the result can be shorter than the length used for the
     * validity check.
     */
    public String getTextValue() {
        return editText.getText().toString().trim();
    }

    /**
     * Holds a single listener; a second call replaces the first rather than adding to it.
     */
    public void addOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnValidChangeListener(OnValidChangeListener onValidChangeListener) {
        this.onValidChangeListener = onValidChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST, as with wrap_content, is replaced by an exact base45dp height; EXACTLY and
        // UNSPECIFIED pass through unchanged.
        int edial = heightMeasureSpec;

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            edial = MeasureSpec.makeMeasureSpec(getPx(DimenRes.base45dp), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, edial);
    }

    /**
     * value is the trimmed text from getTextValue.
     */
    public interface OnRightIconClickListener {
        void onRightIconClick(SuperEditText editText, String value);
    }

    public interface OnTextChangeListener {
        void afterTextChanged(SuperEditText editText, String value);
    }

    /**
     * v is this SuperEditText; the return value tells the inner edit text whether the key was
     * consumed.
     */
    public interface OnEditKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    public interface OnFocusChangeListener {
        void onFocusChange(SuperEditText edit, boolean hasFocus);
    }

    /**
     * Called only when the length-against-minLength result changes, never twice in a row with the
     * same value.
     */
    public interface OnValidChangeListener {
        void onValidChanged(SuperEditText edit, boolean isValid);
    }
}
