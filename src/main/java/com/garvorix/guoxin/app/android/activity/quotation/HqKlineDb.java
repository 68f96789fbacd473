/*
 * Stores the K-line chart settings in the app-private SharedPreferences file "hqIndexSetting".
 * These settings are the time-sharing tab, the selected period, the upper and lower indicator
 * names, and the numeric periods of the MA, BOLL, MACD, KDJ and RSI indicators. Each getter
 * supplies its own default when its key is absent. Each indicator-period setter commits and then
 * copies the value into the matching static field of HqDefaultValue. initIndexSet loads all stored
 * periods into those fields, so the static values reflect storage only after it or a setter has
 * run.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

import android.content.Context;
import android.content.SharedPreferences;

public class HqKlineDb {
	private SharedPreferences mSharedPreferences;
	/**
	 * A single editor is created in the constructor and reused by every setter, and each setter
	 * commits at once, so staged puts are not left pending between calls.
	 */
	private SharedPreferences.Editor et;
	private Context context;

	public HqKlineDb(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		mSharedPreferences = context.getSharedPreferences("hqIndexSetting", 0);
		et = mSharedPreferences.edit();

	}

	//分时界面eg. 0 ,1--5日
	public int getTabIndex() {
		return mSharedPreferences.getInt("tabIndex", 0);
	}

	public void setTabIndex(int tabIndex) {
		et.putInt("tabIndex", tabIndex);
		et.commit();
	}

	//日K 周K 月K eg.3,0--1分
	public int getSelectDataIndex() {
		// This getter falls back to 3 when nothing is stored, while the tab and average getters
		// fall back to 0.
		return mSharedPreferences.getInt("selectDataIndex", 3);
	}

	public void setSelectDataIndex(int dataIndex) {
		et.putInt("selectDataIndex", dataIndex);
		et.commit();
	}

	//设置是否一样的时间坐标值,true  changeIndex

	public boolean getChangeIndex() {
		// The flag stays false until changeIndex(true) is called, which setAllRestore does after
		// restoring the defaults.
		return mSharedPreferences.getBoolean("changeIndex", false);
	}

	public void changeIndex(boolean index) {
		et.putBoolean("changeIndex", index);
		et.commit();
	}

	//均线--选中的指标:eg. 0----MA5,MA10,MA20
	public int getSelectAverageIndex() {
		return mSharedPreferences.getInt("averageIndex", 0);
	}

	public void setSelectAverageIndex(int averageIndex) {
		et.putInt("averageIndex", averageIndex);
		et.commit();
	}

	//MA设置
	public int getMA1() {
		return mSharedPreferences.getInt("MA1", 5);
	}

	/**
	 * The commit happens before HqDefaultValue.MA1 is updated, so storage and the static copy hold
	 * the same value; every indicator setter below follows this order.
	 */
	public void setMA1(int MA1) {
		et.putInt("MA1", MA1);
		et.commit();
		HqDefaultValue.MA1 = MA1;
	}

	public int getMA2() {
		return mSharedPreferences.getInt("MA2", 10);
	}

	public void setMA2(int MA2) {
		et.putInt("MA2", MA2);
		et.commit();
		HqDefaultValue.MA2 = MA2;
	}

	public int getMA3() {
		return mSharedPreferences.getInt("MA3", 20);
	}

	public void setMA3(int MA3) {
		et.putInt("MA3", MA3);
		et.commit();
		HqDefaultValue.MA3 = MA3;
	}

	//BOLL设置
	public int getBOLL1() {
		return mSharedPreferences.getInt("BOLL1", 20);
	}

	public void setBOLL1(int BOLL1) {
		et.putInt("BOLL1", BOLL1);
		et.commit();
		HqDefaultValue.BOLL1 = BOLL1;
	}

	public int getBOLL2() {
		return mSharedPreferences.getInt("BOLL2", 2);
	}

	public void setBOLL2(int BOLL2) {
		et.putInt("BOLL2", BOLL2);
		et.commit();
		HqDefaultValue.BOLL2 = BOLL2;
	}

	//MACD
	public int getMACD1() {
		return mSharedPreferences.getInt("MACD1", 12);
	}

	public void setMACD1(int MACD1) {
		et.putInt("MACD1", MACD1);
		et.commit();
		HqDefaultValue.MACD1 = MACD1;
	}

	public int getMACD2() {
		return mSharedPreferences.getInt("MACD2", 26);
	}

	public void setMACD2(int MACD2) {
		et.putInt("MACD2", MACD2);
		et.commit();
		HqDefaultValue.MACD2 = MACD2;
	}

	public int getMACD3() {
		return mSharedPreferences.getInt("MACD3", 9);
	}

	public void setMACD3(int MACD3) {
		et.putInt("MACD3", MACD3);
		et.commit();
		HqDefaultValue.MACD3 = MACD3;
	}

	//KDJ
	public int getK() {
		return mSharedPreferences.getInt("K", 9);
	}

	public void setK(int K) {
		et.putInt("K", K);
		et.commit();
		HqDefaultValue.K = K;
	}

	public int getD() {
		return mSharedPreferences.getInt("D", 3);
	}

	public void setD(int D) {
		et.putInt("D", D);
		et.commit();
		HqDefaultValue.D = D;
	}

	public int getJ() {
		return mSharedPreferences.getInt("J", 3);
	}

	public void setJ(int J) {
		et.putInt("J", J);
		et.commit();
		HqDefaultValue.J = J;
	}

	//RSI
	public int getRSI1() {
		return mSharedPreferences.getInt("RSI1", 6);
	}

	public void setRSI1(int RSI1) {
		et.putInt("RSI1", RSI1);
		et.commit();
		HqDefaultValue.RSI1 = RSI1;
	}

	public int getRSI2() {
		return mSharedPreferences.getInt("RSI2", 12);
	}

	public void setRSI2(int RSI2) {
		et.putInt("RSI2", RSI2);
		et.commit();
		HqDefaultValue.RSI2 = RSI2;
	}

	public int getRSI3() {
		return mSharedPreferences.getInt("RSI3", 24);
	}

	public void setRSI3(int RSI3) {
		et.putInt("RSI3", RSI3);
		et.commit();
		HqDefaultValue.RSI3 = RSI3;
	}

	//上面的指标
	public String getTopIndex() {
		return mSharedPreferences.getString("topIndex", "MA");
	}

	public void setTopIndex(String topIndex) {
		et.putString("topIndex", topIndex);
		et.commit();
	}

	//下面的指标
	public String getBottomIndex() {
		return mSharedPreferences.getString("bottomIndex", "MACD");
	}

	public void setBottomIndex(String bottomIndex) {
		et.putString("bottomIndex", bottomIndex);
		et.commit();
	}

	//还原上下指标
	public void setClearIndex() {
		// These are the same values that getTopIndex and getBottomIndex fall back to, so
		// afterwards they return "MA" and "MACD"; the indicator periods are left untouched.
		et.putString("topIndex", "MA");
		et.putString("bottomIndex", "MACD");
		et.commit();
	}

	//恢复默认数值
	public void setAllRestore() {
		// These values must match the getter defaults above, otherwise a fresh install and a
		// restore would yield different periods.
		et.putInt("MA1", 5);
		et.putInt("MA2", 10);
		et.putInt("MA3", 20);

		et.putInt("BOLL1", 20);
		et.putInt("BOLL2", 2);

		et.putInt("MACD1", 12);
		et.putInt("MACD2", 26);
		et.putInt("MACD3", 9);

		et.putInt("K", 9);
		et.putInt("D", 3);
		et.putInt("J", 3);

		et.putInt("RSI1", 6);
		et.putInt("RSI2", 12);
		et.putInt("RSI3", 24);

		// One commit saves all fourteen puts together.
		et.commit();
		//默认值
		HqDefaultValue.MA1 = 5;
		HqDefaultValue.MA2 = 10;
		HqDefaultValue.MA3 = 20;

		HqDefaultValue.BOLL1 = 20;
		HqDefaultValue.BOLL2 = 2;
		HqDefaultValue.MACD1 = 12;
		HqDefaultValue.MACD2 = 26;
		HqDefaultValue.MACD3 = 9;
		HqDefaultValue.K = 9;
		HqDefaultValue.D = 3;
		HqDefaultValue.J = 3;
		HqDefaultValue.RSI1 = 6;
		HqDefaultValue.RSI2 = 12;
		HqDefaultValue.RSI3 = 24;
		// changeIndex stores its flag with a second, separate commit after the periods are saved.
		changeIndex(true);
	}

	//从存储读取指标参数
	public void initIndexSet() {
		// Each period is read back, falling back to its getter default; for example,
		// HqDefaultValue.MACD2 becomes 26 if it was never set.
		HqDefaultValue.MA1 = getMA1();
		HqDefaultValue.MA2 = getMA2();
		HqDefaultValue.MA3 = getMA3();

		HqDefaultValue.BOLL1 = getBOLL1();
		HqDefaultValue.BOLL2 = getBOLL2();
		HqDefaultValue.MACD1 = getMACD1();
		HqDefaultValue.MACD2 = getMACD2();
		HqDefaultValue.MACD3 = getMACD3();

		HqDefaultValue.K = getK();
		HqDefaultValue.D = getD();
		HqDefaultValue.J = getJ();
		HqDefaultValue.RSI1 = getRSI1();
		HqDefaultValue.RSI2 = getRSI2();
		HqDefaultValue.RSI3 = getRSI3();

	}
}
