/*
 * Serializable bean for one user's profile: identity, contact and social-account strings, avatar
 * addresses, location, signature and two work counts, each set and read through a plain setter and
 * getter with no checks or conversion.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

/**
 * Because it implements Serializable, a whole instance can be put into a Bundle or Intent extra as
 * one value.
 */
public class UserInfoModel implements Serializable {

	/**
	 * All values, even the birthday, are held as raw strings exactly as set, and unset strings
	 * stay null.
	 */
	private String userId;
	private String userName;
	private String userNickName;
	private String userRealName;
	private String userCard;
	private String userBirthday;
	private String userPhone;
	private String userEmail;
	private String userWX;
	private String userWB;
	private String userQQ;

	/**
	 * Two avatar addresses are kept side by side, the full image and a small one, and nothing here
	 * keeps them consistent.
	 */
	private String userImageUrl;
	private String userImageSmall;
	/**
	 * Sex is an int code, the class gives no meaning to its values, and it reads 0 until set.
	 */
	private int userSex;

	private String userCountry;
	private String userProvince;
	private String userCity;
	private String userAddress;
	private String userAutograph;

	/**
	 * Both counts start at 0 and change only through their setters; nothing here counts anything.
	 */
	private int collectCount; // 收藏作品数量
	private int diyCount; // DIY作品数量

	/**
	 * Setters store the argument as given, so null strings and negative counts pass straight
	 * through.
	 */
	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setDiyCount(int diyCount) {
		this.diyCount = diyCount;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUserAutograph(String userAutograph) {
		this.userAutograph = userAutograph;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public void setUserCard(String userCard) {
		this.userCard = userCard;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public void setUserCountry(String userCountry) {
		this.userCountry = userCountry;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserImageSmall(String userImageSmall) {
		this.userImageSmall = userImageSmall;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public void setUserQQ(String userQQ) {
		this.userQQ = userQQ;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public void setUserWB(String userWB) {
		this.userWB = userWB;
	}

	public void setUserWX(String userWX) {
		this.userWX = userWX;
	}

	/**
	 * Getters return the stored references and values unchanged.
	 */
	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public String getUserCard() {
		return userCard;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getUserWX() {
		return userWX;
	}

	public String getUserWB() {
		return userWB;
	}

	public String getUserQQ() {
		return userQQ;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public String getUserImageSmall() {
		return userImageSmall;
	}

	public int getUserSex() {
		return userSex;
	}

	public String getUserCountry() {
		return userCountry;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public String getUserCity() {
		return userCity;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getUserAutograph() {
		return userAutograph;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public int getDiyCount() {
		return diyCount;
	}
}
