/*
 * Collects circle settings through chained setters that return this, and eO copies them into a new
 * f_2. Only the center setter checks its argument, throwing on null. eO copies the center as is,
 * so it is null if f was never called.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class g_2 extends ab {
    
    private static final String d = "g";
    
    private LatLng xi;
    
    private ah yf;
    
    /**
     * Z-index, package-visible and returned by eP; defaults to 0.
     */
    int a;
    
    /**
     * Fill color defaults to opaque black in ARGB.
     */
    private int f = 0xFF000000;
    
    private int g;
    
    /**
     * Visibility, true until W(false) is called.
     */
    boolean b = true;
    
    Bundle c;

    public g_2() {
    }
    
    public g_2 f(LatLng center) {
        if (center == null) {
            throw new IllegalArgumentException("circle center can not be null");
        }
        this.xi = center;
        return this;
    }
    
    public g_2 b(ah style) {
        this.yf = style;
        return this;
    }
    
    public g_2 g(Bundle extraInfo) {
        this.c = extraInfo;
        return this;
    }

    public g_2 P(int color) {
        this.f = color;
        return this;
    }
    
    public g_2 R(int zIndex) {
        this.a = zIndex;
        return this;
    }
    
    /**
     * Stored without checks, so zero or negative radii pass through to eO; the default is 0.
     */
    public g_2 Q(int radius) {
        this.g = radius;
        return this;
    }
    
    public g_2 W(boolean visible) {
        this.b = visible;
        return this;
    }
    
    public int eP() {
        return this.a;
    }
    
    public Bundle eQ() {
        return this.c;
    }
    
    public LatLng fm() {
        return this.xi;
    }
    
    public ah fn() {
        return this.yf;
    }
    
    public int getFillColor() {
        return this.f;
    }
    
    public int getRadius() {
        return this.g;
    }
    
    public boolean isVisible() {
        return this.b;
    }

    @Override
    aa eO() {
        f_2 circleInfo = new f_2();
        circleInfo.s = b;
        circleInfo.r = a;
        circleInfo.zR = c;
        
        circleInfo.b = f;
        circleInfo.yd = xi;
        circleInfo.c = g;
        circleInfo.ye = yf;
        
        return circleInfo;
    }
}
