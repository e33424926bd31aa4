/*
 * Keeps app settings as key/value pairs in one SPUtils store named "app info". The settings are
 * identity strings, the app name, a push flag, location values and the login phone number, plus
 * two string lists saved as JSON arrays. getInstance must run before any getter or setter, because
 * they all use the static prefs it fills in. The two list adders read the whole array, append the
 * new value only if it is absent, and write the whole array back.
 */
package com.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class AppPrefs {

    /**
     * Shared by every instance method and set only by getInstance. An AppPrefs built with new and
     * used before getInstance has run would find this null.
     */
    private static SPUtils prefs;
    private static String pushSetKey = "push_set";
    private static String cityNameKey = "CityName";
    private static String areaIdKey = "areaId";
    private static String searchHistoryKey = "SearchHistory";
    private static String videoPlateKey = "VideoPlate";
    private static String latKey = "lat";
    private static String lonKey = "lon";
    private static String sportDataKey = "SportData";
    private static String eventDataKey = "EventData";

    private static AppPrefs instance = null;
    private final String APP_NAME = "appName";
    private final String appIdKey = "APPID";
    private final String signatureKey = "signature";
    private final String appSecretKey = "Appsecret";

    /**
     * setVideoPlate sets this to true, and nothing in this class sets it back to false.
     */
    public Boolean videoPlateChanged = false;
    public Boolean tipShown = false;

    public String getAppid() {
        return prefs.getString(appIdKey, "");
    }

    public void setAppid(String appid) {
        prefs.put(appIdKey, appid);
    }

    public String getAppsecret() {
        return prefs.getString(appSecretKey, "");
    }

    public void setAppsecret(String appSecret) {
        prefs.put(appSecretKey, appSecret);
    }

    public String getSignature() {
        return prefs.getString(signatureKey, "");
    }

    public void setSignature(String signature) {
        prefs.put(signatureKey, signature);
    }

    /**
     * Synchronized, so two threads calling this for the first time create one instance and open
     * the store once. prefs is checked on its own, apart from instance.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        if (prefs == null) {
            prefs = SPUtils.getInstance("app info");
        }
        return instance;
    }

    public void setAppName(String appName) {
        prefs.put(APP_NAME, appName);
    }

    public String getAppName() {
        return prefs.getString(APP_NAME, "Example App");
    }

    public void setPushSet(Boolean set) {
        prefs.put(pushSetKey, set);
    }

    public Boolean isPushSet() {
        // Returns true when no value has been stored yet. getPushSet returns this same value.
        return prefs.getBoolean(pushSetKey, true);
    }

    public Boolean getPushSet() {
        return isPushSet();
    }

    public void setCityName(String cityName) {
        prefs.put(cityNameKey, cityName);
    }

    public String getAreaId() {
        return prefs.getString(areaIdKey, "");
    }

    public void setAreaId(String areaId) {
        prefs.put(areaIdKey, areaId);
    }

    public String getCityName() {
        return prefs.getString(cityNameKey, "");
    }

    public void setLoginTel(String tel) {
        prefs.put("loginTel", tel);
    }

    public String getLoginTel() {
        return prefs.getString("loginTel", "");
    }

    public String getLat() {
        return prefs.getString(latKey, "");
    }

    public void setLat(String lat) {
        prefs.put(latKey, lat);
    }

    public String getLon() {
        return prefs.getString(lonKey, "");
    }

    public void setLon(String lon) {
        prefs.put(lonKey, lon);
    }

    /**
     * Stores an empty string, which getSearchHistory reads as no history and turns into an empty
     * list.
     */
    public void clearSearchHistory() {
        prefs.put(searchHistoryKey, "");
    }

    /**
     * Rewrites the whole array on every call, even when the keyword is already present. For
     * example, ["a","b"] plus "a" stays ["a","b"], and plus "c" becomes ["a","b","c"]. This method
     * sets no limit on the list's length.
     */
    public void addSearchHistory(String keyword) {
        ArrayList<String> history = getSearchHistory();
        Boolean contains = false;
        for (String item :
                history) {
            // Duplicates are detected by equality, so "shoes" and "red shoes" are kept as separate
            // entries. New keywords go to the end.
            if (item.equals(keyword)) {
                contains = true;
            }
        }
        if (!contains) {
            history.add(keyword);
        }
        prefs.put(searchHistoryKey, JSON.toJSONString(history));
    }

    public ArrayList<String> getSearchHistory() {
        // Each call parses a new list, so changes made to the returned list are not saved until
        // one of the add or set methods writes them.
        String searchHistory = prefs.getString(searchHistoryKey, "");
        if (TextUtils.isEmpty(searchHistory)) {
            return new ArrayList<>();
        }
        return (ArrayList<String>) JSON.parseArray(searchHistory, String.class);
    }

    /**
     * If nothing is stored yet, this starts from the two-entry default of getVideoPlate, so adding
     * "X" saves both defaults followed by "X". Unlike setVideoPlate, this does not set
     * videoPlateChanged.
     */
    public void addVideoPlate(String plate) {
        ArrayList<String> plateArray = getVideoPlate();
        Boolean contains = false;
        for (String item :
                plateArray) {
            // Same equality check as addSearchHistory.
            if (item.equals(plate)) {
                contains = true;
            }
        }
        if (!contains) {
            plateArray.add(plate);
        }
        prefs.put(videoPlateKey, JSON.toJSONString(plateArray));
    }

    /**
     * Replaces the whole stored list with the given one and marks it as changed.
     */
    public void setVideoPlate(ArrayList<String> plate) {
        videoPlateChanged = true;
        prefs.put(videoPlateKey, JSON.toJSONString(plate));
    }

    public ArrayList<String> getVideoPlate() {
        String videoPlate = prefs.getString(videoPlateKey, "");
        if (TextUtils.isEmpty(videoPlate)) {
            // This default is only returned, not written back. It is saved only when addVideoPlate
            // or setVideoPlate runs.
            return new ArrayList<String>(Arrays.asList("已关注", "推荐"));
        }
        return (ArrayList<String>) JSON.parseArray(videoPlate, String.class);
    }

}
