/*
 * Data holder for the signed-in user that Gson fills from the login answer by field name, so the
 * capitalised field names must match the JSON keys exactly. The setters let other code change the
 * stored values. SplashActivity keeps one instance in MallApp.mLoginEntity, and other screens read
 * it from there.
 */
package com.aldetra.cattle.login.entity;

/**
 * The signed-in user, as the getLogin answer gives it.
 */
public class LoginEntity {
	/**
	 * User key; PersonalCenterActivity posts it as SysNo to fetch the followed stocks.
	 */
	private String SysNo;
	private String UserName;
	private String NickName;
	/**
	 * The only int field; if the answer has no Sex key, it stays 0 instead of null.
	 */
	private int Sex;
	private String Year;
	private String Capital;
	private String UserQq;
	private String UserEmail;
	private String UserLevel;
	private String LevelName;
	private String Expire;
	private String Logo;
	private String Points;
	private String Access;
	/**
	 * HxName and HxPassWord are the chat account that SplashActivity logs into after the server
	 * login.
	 */
	private String HxName;
	private String HxPassWord;
	private String Gid;

	public String getSysNo() {
		return SysNo;
	}

	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getCapital() {
		return Capital;
	}

	public void setCapital(String capital) {
		Capital = capital;
	}

	public String getUserQq() {
		return UserQq;
	}

	public void setUserQq(String userQq) {
		UserQq = userQq;
	}

	public String getUserEmail() {
		return UserEmail;
	}

	public void setUserEmail(String userEmail) {
		UserEmail = userEmail;
	}

	public String getUserLevel() {
		return UserLevel;
	}

	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public String getExpire() {
		return Expire;
	}

	public void setExpire(String expire) {
		Expire = expire;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getPoints() {
		return Points;
	}

	public void setPoints(String points) {
		Points = points;
	}

	public String getAccess() {
		return Access;
	}

	public void setAccess(String access) {
		Access = access;
	}

	public String getHxName() {
		return HxName;
	}

	public void setHxName(String hxName) {
		HxName = hxName;
	}

	public String getHxPassWord() {
		return HxPassWord;
	}

	public void setHxPassWord(String hxPassWord) {
		HxPassWord = hxPassWord;
	}

	public String getGid() {
		return Gid;
	}

	public void setGid(String gid) {
		Gid = gid;
	}
}
