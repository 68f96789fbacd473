/*
 * Numeric stepper made of sub and add buttons around a text field. The value field is what buttons
 * and getters work from; setValue() shows it formatted to scale decimals, or empty for 0, and
 * notifies the listener. changeValue parses the text back and clamps it to [minValue1, maxValue1],
 * or, with doubleRange, to a second band up to maxValue2, snapping values that fall in the gap.
 * Parsing runs when focus is lost, when the keyboard closes after attachView, and in each getter.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StyleableResources;

import app.util.DecimalMath;
import app.util.NumberFormatter2;

import keyboard.SoftKeyboardWatcher;

public class InputUnitView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

	private View sub, add;
	private EditText editText;

	public interface OnValueChangedListener {

		public void onValueChange(InputUnitView inputUnitView, double v);
	}

	private double value = 0;
	private double unit = 0.01;
	private double maxValue1 = 10;
	private double minValue1 = 0;
	private boolean isInputEnable;
	private int scale = 2;
	private double maxValue2 = 0, minValue2 = 0;
	private final String hintText;
	private final boolean isPrice;
	private final boolean doubleRange;
	private OnValueChangedListener onValueChangedListener;

	public InputUnitView(Context context) {
		this(context, null);
	}

	public InputUnitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.InputUnitView, 0, 0);
		hintText = typedArray.getString(StyleableResources.InputUnitView_iu_hintText);
		doubleRange = typedArray.getBoolean(StyleableResources.InputUnitView_iu_doubleRange, false);
		// isPrice defaults to true when the attribute is absent.
		isPrice = typedArray.getBoolean(StyleableResources.InputUnitView_iu_isPrice, true);
		typedArray.recycle();
		init(context);
	}

	public void setValue(double value) {
		this.value = value;
		setValue();
	}

	private void setValue() {
		// Zero shows as empty text so the hint appears; empty text parses back as 0.
		if (value == 0) {
			editText.setText(null);
		} else {
			String s = NumberFormatter2.formatDecimals(scale, value);
			editText.setText(s);
			editText.setSelection(s.length());
		}
		if (onValueChangedListener != null) {
			onValueChangedListener.onValueChange(this, value);
		}
	}

	/**
	 * Example with ranges [1,5] and [10,20] under doubleRange: "7" falls in the gap and becomes 5,
	 * "25" becomes 20, empty text becomes 0 even when minValue1 is above 0.
	 */
	private void changeValue() {
		String string = editText.getText().toString().trim();
		double v;
		if (!TextUtils.isEmpty(string)) {
			try {
				v = Double.parseDouble(string);
				if (v < minValue1) {
					v = minValue1;
				} else if (!doubleRange && v > maxValue1) {
					v = maxValue1;
				}
				if (doubleRange) {
					if (v > maxValue2) {
						v = maxValue2;
					} else if (v > maxValue1 && v < minValue2) {
						v = maxValue1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Text that cannot be parsed falls back to minValue1.
				v = minValue1;
			}
		} else {
			v = 0;
		}
		value = v;
		setValue();
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(LayoutRes.view_input_unit, this);
		sub = findViewById(ResourceIds.sub);
		add = findViewById(ResourceIds.add);
		editText = (EditText) findViewById(ResourceIds.editText);
		if (hintText != null) {
			editText.setHint(hintText);
		}
		// Starts with value 0, so the field opens empty; no listener is set yet to notify.
		setValue();
		sub.setOnClickListener(this);
		add.setOnClickListener(this);
		editText.setOnFocusChangeListener(this);
	}

	/**
	 * Watches the given view for the soft keyboard; closing it parses the text just as losing
	 * focus would.
	 */
	public void attachView(View view) {
		new SoftKeyboardWatcher(view, getContext())
				.setSoftKeyboardListener(new SoftKeyboardWatcher.OnSoftKeyboardListener() {

					@Override
					public void onSoftKeyboardOpened(int keybordSize) {
					}

					@Override
					public void onSoftKeyboardClosed() {
						onFocusChange(editText, false);
					}
				});
	}

	/**
	 * Parses and clamps any typed text first, then returns the displayed text, which is empty when
	 * the value is 0.
	 */
	public String getValue() {
		changeValue();
		return editText.getText().toString().trim();
	}

	public double getValueFloat() {
		changeValue();
		return value;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.add) {
			// In price mode, the first add from an empty field with a minimum of 0 jumps straight
			// to maxValue1.
			if (isPrice && value == 0 && minValue1 == 0) {
				value = maxValue1;
				setValue();
				return;
			}
			if (value < minValue1) {
				// Setting value one unit below the minimum makes the step below land exactly on
				// minValue1.
				value = minValue1 - unit;
			}
			if (!doubleRange) {
				if (value >= maxValue1) {
					// do nothing
					return;
				}
			} else {
				if (value >= maxValue2) {
					return;
				} else if (value < minValue2 && value >= maxValue1) {
					// Example: maxValue1 5, minValue2 10, unit 0.01, value 5 becomes 9.99, and the
					// step gives 10.
					value = minValue2 - unit;
				}
			}
			value = DecimalMath.addScaled(scale, value, unit);
			setValue();
		} else if (id == ResourceIds.sub) {
			if (value <= minValue1) {
				// do nothing
				return;
			}
			// Stepping down from the bottom of the second band: value 10 becomes 5.01 and then 5,
			// the top of the first band.
			if (doubleRange && value <= minValue2 && value > maxValue1) {
				value = maxValue1 + unit;
			}
			value = DecimalMath.subtractScaled(scale, value, unit);
			setValue();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// 失去焦点
			changeValue();
		}
	}

	public void setEditEnable(boolean bool) {
		editText.setEnabled(bool);
		sub.setEnabled(bool);
		add.setEnabled(bool);
		isInputEnable = bool;
		// Disabling clears the text but leaves the value field unchanged.
		if (!bool) {
			editText.setText(null);
		}
	}

	public void setEditHint(String text) {
		editText.setHint(text);
	}

	public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
		this.onValueChangedListener = onValueChangedListener;
	}

	public void setRange(double min, double max) {
		minValue1 = min;
		maxValue1 = max;
		// The range is always stored, but the current value is clamped only while input is
		// enabled; isInputEnable starts false until setEditEnable(true).
		if (!isInputEnable) {
			return;
		}
		if (value < minValue1) {
			value = minValue1;
			setValue();
		}
		if (value > maxValue1) {
			value = maxValue1;
			setValue();
		}
	}

	/**
	 * Stores the second band without clamping the current value.
	 */
	public void setRange2(double min, double max) {
		minValue2 = min;
		maxValue2 = max;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setUnit(double increment) {
		unit = increment;
	}
}
