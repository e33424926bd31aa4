// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/** Equal-width tabs built from CustomTabEntity titles, with the entity's icon above the title. */
public class CommonTabLayout extends BaseTabLayout {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = new ArrayList<>(tabEntities);
        CharSequence[] titles = new CharSequence[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = tabEntities.get(i).getTabTitle();
        buildTabs(titles);
    }

    @Override
    protected void onTabStateChanged(TextView tab, int position, boolean selected) {
        CustomTabEntity entity = tabEntities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    @Override
    protected boolean drawIndicator() {
        // Tabs with icons mark the selection by the icon and colour only.
        return tabEntities.isEmpty() || tabEntities.get(0).getTabSelectedIcon() == 0;
    }
}
