/*
 * Hosts a map view inside a RelativeLayout and routes the layout's touch events to a
 * TouchListener. Every constructor runs the same wiring through setupTouchListener: it builds a
 * TouchHandler tied to this layout and a TouchListener over the given map view, then installs the
 * listener. setCallback stores the callback in a package-visible field.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MapTouchLayout extends RelativeLayout {

    /**
     * Stays null until setCallback is called.
     */
    MapTouchEvents.TouchCallback callback = null;

    public MapTouchLayout(Context context, View mapView) {
        super(context);
        setupTouchListener(context, mapView);
    }

    public MapTouchLayout(Context context, AttributeSet attrs, View mapView) {
        super(context, attrs);
        setupTouchListener(context, mapView);
    }

    public MapTouchLayout(Context context, AttributeSet attrs, int defStyle, View mapView) {
        super(context, attrs, defStyle);
        setupTouchListener(context, mapView);
    }

    /**
     * Each call installs a new listener in place of any earlier one. The new Object is shared only
     * with that listener.
     */
    void setupTouchListener(Context context, View mapView) {
        Object object = new Object();
        TouchHandler handler = new TouchHandler(this);
        TouchListener listener = new TouchListener(mapView, object, handler);
        MapTouchLayout.this.setOnTouchListener(listener);
    }

    public void setCallback(MapTouchEvents.TouchCallback callback) {
        this.callback = callback;
    }
}
