/*
 * Stores the user's profile, session keys, counters and flags in one SharedPreferences file
 * through SPUtils, with a getter and setter per key. getInstance creates the singleton and opens
 * the file. Every other method reads or writes through the shared static spUtils, so getInstance
 * must run first. String getters default to empty and numeric ones to 0, except getTodayFlag at
 * -1. Login state comes from the stored userKey. clear wipes the whole file, while clearLoginInfo
 * removes only identity and session keys.
 */
package com.base.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Description: 用户参数
 */
public class UserPrefs {

    private static UserPrefs instance;
    /**
     * Static and set only inside getInstance, so an object made with the public constructor works
     * only after getInstance has run once.
     */
    private static SPUtils spUtils;

    /**
     * Synchronized so concurrent first calls create one instance and open the file once.
     */
    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        if(spUtils == null){
            // Every key lives in the preferences file named "user info".
            spUtils = SPUtils.getInstance("user info");
        }
        return instance;
    }

    public void setFirstLaunch(Boolean b) {
        // The key is spelled "isFist", and setFirst and isFirst use the same entry.
        spUtils.put("isFist", b.booleanValue());
    }

    public Boolean isFirstLaunch() {

        return spUtils.getBoolean("isFist",false);
    }

    public void setHalfCount(int b) {
        spUtils.put("Half", b);
    }

    public int getHalfCount() {

        // The Half and all counters default to 0 when never stored.
        return spUtils.getInt("Half",0);
    }

    public void setAllCount(int b) {
        spUtils.put("all", b);
    }

    public int getAllCount() {

        return spUtils.getInt("all",0);
    }
    public void setTodayFlag(int b) {
        spUtils.put("isToday", b);
    }

    public int getTodayFlag() {

        // Defaults to -1 so an unset flag differs from a stored 0.
        return spUtils.getInt("isToday", -1);
    }

    public void setLink(String link) {
        spUtils.put("link", link);
    }

    public String getLink() {

        return spUtils.getString("link","");
    }



    public String getGolden() {

        // Coin values are kept as strings, not numbers, and default to empty.
        return spUtils.getString("golden","");
    }
    public String getRedCoin() {

        return spUtils.getString("redCoin","");
    }

    public void setGolden(String golden) {
        spUtils.put("golden", golden);
    }
    public void setRedCoin(String redCoin) {
        spUtils.put("redCoin", redCoin);
    }




    public String getUserKey() {
        return spUtils.getString("userKey","");
    }



    public String getLoginUserKey() {
        return spUtils.getString("loginUserKey","");
    }

    public String getUserId() {

        // Reads twice and substitutes "" if the read yields null.
        return spUtils.getString("userId","") == null ? "" : spUtils.getString("userId","");
    }

    public String getUserName() {
        return spUtils.getString("userName","");
    }

    public String getName() {
        return spUtils.getString("name","");
    }


    public String getUserFace() {
        return spUtils.getString("userFace","");
    }




    public String getUserNick() {
        return spUtils.getString("userNick","");
    }

    public void setUserKey(String key) {

        spUtils.put("userKey", key);
    }



    public void setLoginUserKey(String key) {

        spUtils.put("loginUserKey", key);
    }


    public void setUserId(String id) {

        spUtils.put("userId", id);
    }



    public void setUserName(String name) {
        spUtils.put("userName", name);
    }

    public void setName(String name) {
        spUtils.put("name", name);
    }

    public void setUserFace(String name) {

        spUtils.put("userFace", name);
    }


    public void setUserNick(String name) {
        spUtils.put("userNick", name);
    }


    /**
     * Only userKey decides login state; loginUserKey and userId are not consulted, so a stored
     * userKey alone counts as logged in.
     */
    public boolean isLoggedIn() {
        if (TextUtils.isEmpty(getUserKey())) {
            return false;
        }

        return true;
    }

    public UserPrefs() {
    }


    public void clear() {
        // Removes every key in the file, counters and the first-launch flag included, unlike
        // clearLoginInfo.
        spUtils.clear();
    }

    public void setChatUserId(String imid) {
        spUtils.put("ChatUserId", imid);
    }

    public String getChatUserId() {
        return spUtils.getString("ChatUserId","");
    }

    public void setChatUserPwd(String pwd) {
        spUtils.put("ChatUserPwd", pwd);
    }

    public String getChatUserPwd() {
        return spUtils.getString("ChatUserPwd","");
    }

    public String getUserPush(){
        return spUtils.getString("userPush","");
    }

    public void setUserPush(String opt) {
        spUtils.put("userPush", opt);
    }

    /**
     * 储存手机号
     * @param userMobile
     */
    public void setUserMobile(String userMobile) {
        // A null or empty number is ignored, so the previously stored number stays.
        if (!TextUtils.isEmpty(userMobile)){
            spUtils.put("userMobile", userMobile);
        }
    }

    /**
     * 获取手机号
     */
    public String getUserMobile() {
        return spUtils.getString("userMobile","");
    }

    /**
     * 教练id
     */
    public int getCoachId() {
        return spUtils.getInt("coachId", 0);
    }
    /**
     * 设置教练id
     */
    public void setCoachId(int i){
        spUtils.put("coachId",i);
    }

    /**
     * 获取机构id
     */
    public int getAgencyId() {
        return spUtils.getInt("agencyId", 0);
    }
    /**
     * 设置机构id
     */
    public void setAgencyId(int i){
        spUtils.put("agencyId",i);
    }

    public void setBabyId(String id) {

        spUtils.put("babyId", id);
    }

    public String getBabyId() {

        return spUtils.getString("babyId","") == null ? "" : spUtils.getString("babyId","");
    }

    public void setBabyFace(String name) {

        spUtils.put("babyFace", name);
    }

    public String getBabyFace() {

        return spUtils.getString("babyFace","") == null ? "" : spUtils.getString("babyFace","");
    }

    public void setBabyName(String name) {

        spUtils.put("babyName", name);
    }

    public String getBabyName() {
        return spUtils.getString("babyName","") == null ? "" : spUtils.getString("babyName","");
    }

    public void setTel(String mobile) {
        spUtils.put("tel", mobile);
    }

    public String getTel() {
        return spUtils.getString("tel","");
    }

    /**
     * 是否有宝宝
     */
    public Boolean hasBaby() {
        // A baby counts as present whenever babyId is non-empty; name and face are not checked.
        if (TextUtils.isEmpty(getBabyId())) {
            return false;
        }

        return true;
    }


    /**
     * 设置user是否认证
     */
    public void setVerified(boolean success){
        // Stored under "is_verify"; isVerified and getVerified read it with default false.
        spUtils.put("is_verify", success);
    }

    /**
     * user是否认证
     */
    public Boolean isVerified() {
        return spUtils.getBoolean("is_verify", false);
    }

    public Boolean getVerified() {
        return isVerified();
    }

    /**
     * Alias of isLoggedIn, so both follow the same userKey check.
     */
    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * The avatar is the stored userFace.
     */
    public String getUserAvatar() {
        return getUserFace();
    }

    /**
     * The invite link is the stored link.
     */
    public String getInviteLink() {
        return getLink();
    }

    /**
     * Same key as isFirstLaunch, but true until setFirst(false) is stored.
     */
    public boolean isFirst() {
        return spUtils.getBoolean("isFist", true);
    }

    public void setFirst(boolean b) {
        spUtils.put("isFist", b);
    }

    /**
     * Removes what identifies the logged-in user, so isLoggedIn() is false afterwards. Counters,
     * flags and the baby data stay.
     */
    public void clearLoginInfo() {
        // Each entry must match a setter's literal key, and a new identity field stays behind
        // unless its key is added here. coachId, agencyId and userPush are not listed either, so
        // they also survive.
        String[] keys = {"userKey", "loginUserKey", "userId", "userName", "name", "userFace", "userNick",
                "ChatUserId", "ChatUserPwd", "tel", "userMobile", "golden", "redCoin"};
        for (String key : keys) {
            spUtils.remove(key);
        }
    }
}
