/*
 * Plain data object with public fields. The fields named in UserBean.saveInfo and
 * UserBean.saveLoginInfo are copied from here into the persisted user bean.
 */
package com.garvorix.guoxin.app.android.bean;

public class UserInfo {
 public  String Name;
 public  String userToken;
 public  String userId;
 public  String Mobile;
 public  String SpPassword;
 public  String PushAccount;
 public  String PushPassword;
 public  String SpNumber;
 public  String IDNumber;
 /**
  * An integer here, which UserBean.setExperience stores as a string.
  */
 public  int experience;
 public  String Bank_Attest_Result;
 public  String Account_Level;
 public  String Avatar;
 public  String NickName;
 public  String Status;
 public  String Identity_Result;
 public  String CardNumber;
 public  String BankName;
 public int isnew;
 public  String location;
 public  String requireration;
 public  String countryCode;
 public  String phone;
}
