// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui), written from this app's calls.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/** A grid of the groups' emojis followed by a delete key; taps go to the menu listener. */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private static final String DELETE = "\u232B";

    public EaseEmojiconMenu(Context context) {
        super(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All groups go into one scrolling grid of 7 columns, 200 dp tall, with a single delete key
     * after the last emoji and no tab per group; EaseUI instead pages each group's emojis and puts
     * a delete key on every page.
     */
    public void init(List<EaseEmojiconGroupEntity> groups) {
        final List<EaseEmojicon> emojicons = new ArrayList<>();
        for (EaseEmojiconGroupEntity group : groups) emojicons.addAll(group.getEmojiconList());
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < emojicons.size() ? emojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (position < emojicons.size()) {
                    EaseEmojicon emojicon = emojicons.get(position);
                    cell.setText(emojicon.getEmojiText());
                    if (emojicon.getIcon() != 0) cell.setCompoundDrawablesWithIntrinsicBounds(0, emojicon.getIcon(), 0, 0);
                } else {
                    cell.setText(DELETE);
                }
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) return;
                if (position < emojicons.size()) {
                    listener.onExpressionClicked(emojicons.get(position));
                } else {
                    listener.onDeleteImageClicked();
                }
            }
        });
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
