/*
 * Callback pair that receives a tab position, one for selection and one for reselection.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
