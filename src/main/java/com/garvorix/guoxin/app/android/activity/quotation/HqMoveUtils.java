/*
 * Holds one static float shared by all callers, starting at zero.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

public class HqMoveUtils {

	public static  float move = 0;//图形移动误差值
}
