/*
 * Switches which of several fragments sharing one container is visible by hiding all but one. The
 * constructor adds every fragment hidden, each in its own committed transaction, then shows index
 * 0. setCurrentTab commits one show-or-hide transaction per fragment and stores the index that
 * getCurrentFragment reads back from the list.
 */
package com.flyco.tablayout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {

    private FragmentManager mFragmentManager;
    /**
     * Held by reference, not copied; list order defines the tab indices.
     */
    private ArrayList<Fragment> mFragments;
    private int currentTab;
    /**Apply the container view id*/
    private int containerId;

    /**
     * @param containerId Apply the container view id
     */
    public FragmentChangeManager(FragmentManager fm, int containerId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fm;
        this.containerId = containerId;
        this.mFragments = fragments;
        initFragments();
    }

    /**
     * Add all fragment,default hide
     */
    private void initFragments(){
        for (Fragment fragment : mFragments) {
            mFragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        setCurrentTab(0);
    }

    /**
     * Hide all fragment that not the choose fragment index by tab
     */
    public void setCurrentTab(int position) {
        FragmentTransaction transation;
        // A position outside the list hides every fragment, yet it is still stored as current.
        for (int i = 0; i < mFragments.size(); i++) {
            transation = mFragmentManager.beginTransaction();
            Fragment fragment = mFragments.get(i);
            if (i == position) {
                transation.show(fragment);
            } else {
                transation.hide(fragment);
            }
            transation.commit();
        }
        this.currentTab = position;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return mFragments.get(currentTab);
    }

}
