/*
 * Keeps the app's small persistent state in one named SPUtils store. Plain strings, such as the
 * device token, last room, last ad date and picked tab names, are stored directly; lists and the
 * ad are stored as Gson JSON. Lists are written whole by the save and set methods and read back
 * through readList. The two event-tab getters merge the user's saved boards with the server's
 * lists. The change flags live only in the singleton's memory.
 */
package com.ralrilin.bhty.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrilin.bhty.bean.EventBean;
import com.ralrilin.bhty.bean.NewBean;
import com.ralrilin.bhty.bean.SelectTimeBean;
import com.ralrilin.bhty.bean.SportBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description: the app's local data: the sports and events last loaded, the tab boards the user
 * arranged, saved searches, seasons, the startup ad and the push and chat ids.
 */
public class MyLocalDataUtil {

    /**
     * How many leading entries of the server's event list getEventData keeps in front of the
     * user's saved boards.
     */
    private static final int DEFAULT_TABS = 3;
    private static MyLocalDataUtil instance;
    private final SPUtils spUtils = SPUtils.getInstance("local data");
    private final Gson gson = new Gson();

    /**
     * These flags are plain fields: they start false in each new process and are never written to
     * the store.
     */
    private boolean eventDataChange = false;
    private boolean dataEventDataChange = false;

    /**
     * Synchronized so that concurrent first calls create only one instance; every caller shares
     * it, and with it the change flags.
     */
    public static synchronized MyLocalDataUtil getInstance() {
        if (instance == null) {
            instance = new MyLocalDataUtil();
        }
        return instance;
    }

    /**
     * Each call parses the stored JSON afresh, so a caller may change the returned list freely;
     * the store changes only when a save method writes a list back.
     */
    private <T> ArrayList<T> readList(String key, Type type) {
        String json = spUtils.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<T> list = gson.fromJson(json, type);
        // Gson yields null for the JSON text null, so callers get an empty list instead.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * One shared type for the lists under eventData, eventList1, eventList2, dataEventData and
     * searchBean.
     */
    private static final Type EVENTS = new TypeToken<ArrayList<EventBean>>() {}.getType();

    public String getDeviceToken() {
        return spUtils.getString("deviceToken", "");
    }

    public void setDeviceToken(String token) {
        spUtils.put("deviceToken", token);
    }

    public String getLastJoinRoom() {
        return spUtils.getString("lastJoinRoom", "");
    }

    public void setLastJoinRoom(String roomId) {
        spUtils.put("lastJoinRoom", roomId);
    }

    public String getLastAdDate() {
        return spUtils.getString("lastAdDate", "");
    }

    public void setLastAdDate(String date) {
        spUtils.put("lastAdDate", date);
    }

    /** The startup ad as JSON; "" when the server has none. */
    public void saveStartupAd(String json) {
        spUtils.put("startupAd", json);
    }

    public NewBean getAdBean() {
        String json = spUtils.getString("startupAd", "");
        // A missing or empty value gives null, so callers must handle having no ad; any other text
        // is parsed as one NewBean.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, NewBean.class);
    }

    public void saveSportData(ArrayList<SportBean> list) {
        spUtils.put("sportData", gson.toJson(list));
    }

    public ArrayList<SportBean> getSportData() {
        return readList("sportData", new TypeToken<ArrayList<SportBean>>() {}.getType());
    }

    public ArrayList<SportBean> getSportList() {
        return getSportData();
    }

    public ArrayList<SportBean> getSports() {
        return getSportData();
    }

    /** Every event (league) the server lists. */
    public void setEventData(ArrayList<EventBean> list) {
        spUtils.put("eventData", gson.toJson(list));
    }

    public ArrayList<EventBean> getEventData2() {
        return readList("eventData", EVENTS);
    }

    public ArrayList<EventBean> getEventList() {
        return getEventData2();
    }

    /**
     * The video tabs: the first default tabs of the server's list, then the boards the user
     * arranged, or the whole list while the user has arranged none.
     */
    public ArrayList<EventBean> getEventData() {
        ArrayList<EventBean> all = getEventData2();
        ArrayList<EventBean> saved = readList("eventList1", EVENTS);
        if (saved.isEmpty()) {
            return all;
        }
        // With 5 server events and 2 saved boards, the tabs are server entries 0 to 2 and then the
        // 2 saved boards, 5 in all. With only 2 server events, both are kept. Math.min keeps
        // subList in range when the server list is shorter than DEFAULT_TABS.
        ArrayList<EventBean> tabs = new ArrayList<>(all.subList(0, Math.min(DEFAULT_TABS, all.size())));
        tabs.addAll(saved);
        return tabs;
    }

    public ArrayList<EventBean> getEventList1() {
        return getEventData();
    }

    public void saveEventList1(ArrayList<EventBean> list) {
        spUtils.put("eventList1", gson.toJson(list));
    }

    public void setDataEventData(ArrayList<EventBean> list) {
        spUtils.put("dataEventData", gson.toJson(list));
    }

    /** The data tabs: the boards the user arranged, else the server's list. */
    public ArrayList<EventBean> getDataEventData() {
        ArrayList<EventBean> saved = readList("eventList2", EVENTS);
        // Unlike getEventData, saved boards replace the server's data list entirely instead of
        // following its first entries.
        return saved.isEmpty() ? readList("dataEventData", EVENTS) : saved;
    }

    public ArrayList<EventBean> getEventList2() {
        return getDataEventData();
    }

    public void saveEventList2(ArrayList<EventBean> list) {
        spUtils.put("eventList2", gson.toJson(list));
    }

    public boolean isEventDataChange() {
        return eventDataChange;
    }

    public void setEventDataChange(boolean change) {
        eventDataChange = change;
    }

    public boolean isDataEventDataChange() {
        return dataEventDataChange;
    }

    public void setDataEventDataChange(boolean change) {
        dataEventDataChange = change;
    }

    /** The video tab shown: the board picked in AddPlate (selectName). */
    public String getCurrentEventName() {
        return getSelectName();
    }

    public void setCurrentEventName(String name) {
        setSelectName(name);
    }

    /** The data tab shown: the board picked in AddPlate (selectName2). */
    public String getSelectedEventName() {
        return getSelectName2();
    }

    public void setSelectedEventName(String name) {
        setSelectName2(name);
    }

    public String getSelectName() {
        return spUtils.getString("selectName", "");
    }

    public void setSelectName(String name) {
        spUtils.put("selectName", name);
    }

    public String getSelectName2() {
        return spUtils.getString("selectName2", "");
    }

    public void setSelectName2(String name) {
        spUtils.put("selectName2", name);
    }

    public ArrayList<SelectTimeBean> getSeasonData(String eventId) {
        // Each event has its own key, the word season followed by the id, so event 12 reads
        // season12; an event never saved gives an empty list.
        return readList("season" + eventId, new TypeToken<ArrayList<SelectTimeBean>>() {}.getType());
    }

    public void saveSeasonData(ArrayList<SelectTimeBean> list, String eventId) {
        spUtils.put("season" + eventId, gson.toJson(list));
    }

    /** The leagues the user opened from a search, newest first. */
    public ArrayList<EventBean> getSearchBean() {
        return readList("searchBean", EVENTS);
    }

    public ArrayList<EventBean> getHistoryList() {
        return getSearchBean();
    }

    public void saveSearch(EventBean bean) {
        // The method reads the list, inserts the bean at the front and writes the list back, so
        // the newest bean is at index 0 and each older one moves down one place.
        ArrayList<EventBean> list = getSearchBean();
        list.add(0, bean);
        spUtils.put("searchBean", gson.toJson(list));
    }
}
