/*
 * Subclasses supply d, returning an ao for each x, y and zoom.
 */
package com.baidu.mapapi.map;

public abstract class j_2 implements ar {

    public abstract ao d(int x, int y, int zoom);

}
