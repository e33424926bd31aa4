/*
 * Copies a MatchDetail's current index and home team name into a Bundle under fixed keys, and back
 * again; restoreState reads the keys that saveState writes.
 */
package com.ralrilin.bhty.ui.match;

import android.os.Bundle;

public class MatchStateHelper {
    static void saveState(MatchDetail matchDetail, Bundle outState) {
        outState.putInt("nowIndex", matchDetail.getNowIndex());
        outState.putString("homeTeamName", matchDetail.getHomeTeamName());
    }

    static void restoreState(MatchDetail matchDetail, Bundle savedInstanceState) {
        matchDetail.setNowIndex(savedInstanceState.getInt("nowIndex"));
        matchDetail.setHomeTeamName(savedInstanceState.getString("homeTeamName"));
    }
}
