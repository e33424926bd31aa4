/*
 * Holds dot settings set through chained setters and copies them into a new h_2 in eO. Visibility,
 * z-index and the extra Bundle map to s, r and zR, and color, center and radius map to b, yd and
 * c.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class i_2 extends ab {
    
    private LatLng xh;
    
    /**
     * Radius starts at 5 and only changes to a positive value.
     */
    private int f = 5;
    
    /**
     * Color defaults to opaque black in ARGB.
     */
    private int e = 0xFF000000;
    
    int a;
    
    Bundle c;
    
    boolean b = true;
    
    public i_2() {
    }
    
    /**
     * A null center throws, but eO does not require a center to have been set.
     */
    public i_2 g(LatLng center) {
        if (center == null) {
            throw new IllegalArgumentException("dot center can not be null");
        }
        this.xh = center;
        return this;
    }
    
    public i_2 S(int color) {
        this.e = color;
        return this;
    }
    
    /**
     * Zero or negative radii are ignored: T(0) leaves the radius as it was, 5 by default, and
     * still returns this.
     */
    public i_2 T(int radius) {
        if (radius > 0) {
            this.f = radius;
        }
        return this;
    }
    
    public i_2 U(int zIndex) {
        this.a = zIndex;
        return this;
    }
    
    public i_2 h(Bundle extraInfo) {
        this.c = extraInfo;
        return this;
    }
    
    public i_2 X(boolean visible) {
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
        return this.xh;
    }
    
    public int getColor() {
        return this.e;
    }
    
    public int getRadius() {
        return this.f;
    }
    
    public boolean isVisible() {
        return this.b;
    }
    
    @Override
    aa eO() {
        h_2 info = new h_2();
        info.s = b;
        info.r = a;
        info.zR = c;
        
        info.b = e;
        info.yd = xh;
        info.c = f;

        return info;
    }
    
}
