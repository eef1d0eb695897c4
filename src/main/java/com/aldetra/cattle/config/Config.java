package com.aldetra.cattle.config;

/**
 * Server addresses: one method per API action, and the key that signs requests.
 */
public class Config {

	public static String token_key = "cattle-token-key";

	public static final String HOST = "https://www.herd-info.example/DataApi/index.php?m=Public&a=";

	public static String AboutUs() {
		return HOST + "AboutUs";
	}

	public static String ChangeLive() {
		return HOST + "ChangeLive";
	}

	public static String CurPoints() {
		return HOST + "CurPoints";
	}

	public static String DeSign() {
		return HOST + "DeSign";
	}

	public static String IsOk() {
		return HOST + "IsOk";
	}

	public static String LeaveMsg() {
		return HOST + "LeaveMsg";
	}

	public static String Master() {
		return HOST + "Master";
	}

	public static String PostDel() {
		return HOST + "PostDel";
	}

	public static String PostSub() {
		return HOST + "PostSub";
	}

	public static String PushNotice() {
		return HOST + "PushNotice";
	}

	public static String SignList() {
		return HOST + "SignList";
	}

	public static String WordList() {
		return HOST + "WordList";
	}

	public static String forgetPassWord() {
		return HOST + "forgetPassWord";
	}

	public static String getAlipay() {
		return HOST + "getAlipay";
	}

	public static String getBiLi() {
		return HOST + "getBiLi";
	}

	public static String getDeposit() {
		return HOST + "getDeposit";
	}

	public static String getDepositDetail() {
		return HOST + "getDepositDetail";
	}

	public static String getLiveList() {
		return HOST + "getLiveList";
	}

	public static String getLiveTitle() {
		return HOST + "getLiveTitle";
	}

	public static String getLogin() {
		return HOST + "getLogin";
	}

	public static String getLogo() {
		return HOST + "getLogo";
	}

	public static String getMianZe() {
		return HOST + "getMianZe";
	}

	public static String getMsg() {
		return HOST + "getMsg";
	}

	public static String getMsgInfo() {
		return HOST + "getMsgInfo";
	}

	public static String getNiuDeposit() {
		return HOST + "getNiuDeposit";
	}

	public static String getNote() {
		return HOST + "getNote";
	}

	public static String getPointsInfo() {
		return HOST + "getPointsInfo";
	}

	public static String getPostList() {
		return HOST + "getPostList";
	}

	public static String getPriviledge() {
		return HOST + "getPriviledge";
	}

	public static String getRegist() {
		return HOST + "getRegist";
	}

	public static String getRenew() {
		return HOST + "getRenew";
	}

	public static String getShares() {
		return HOST + "getShares";
	}

	public static String getSharesInfo() {
		return HOST + "getSharesInfo";
	}

	public static String getStock() {
		return HOST + "getStock";
	}

	public static String getTeam() {
		return HOST + "getTeam";
	}

	public static String getXY() {
		return HOST + "getXY";
	}

	public static String getXueTangMsg() {
		return HOST + "getXueTangMsg";
	}

	public static String getXueTangMsgLevel() {
		return HOST + "getXueTangMsgLevel";
	}

	public static String getverification() {
		return HOST + "getverification";
	}

	public static String upDateInfo() {
		return HOST + "upDateInfo";
	}

	public static String upDatePsw() {
		return HOST + "upDatePsw";
	}
}
