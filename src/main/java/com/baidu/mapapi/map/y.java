package com.baidu.mapapi.map;

/**
 * 配置定位图层显示方式
 */
public class y {

    /**
     * 定位图层显示方式
     */
    public enum a_2 {
        /**
         * 普通态
         */
        NORMAL,
        /**
         * 跟随态
         */
        FOLLOWING,
        /**
         * 罗盘态
         */
        COMPASS
    }

    /**
     * 定位图层显示方式
     */
    public final a_2 zF;
    /**
     * 是否允许显示方向信息
     */
    public final boolean zG;
    /**
     * 自定义定位图标
     */
    public final d_2 zH;
    /**
     * 精度圈填充颜色,默认为4521984
     */
    public int zI = 4521984;
    /**
     * 精度圈边框颜色,默认为4653056
     */
    public int zJ = 4653056;

    /**
     * 定位图层配置信息
     * @param mode 定位图层显示方式
     * @param enableDirection 是否允许显示方向信息
     * @param customMarker 用户自定义定位图标
     */
    public y(a_2 mode, boolean enableDirection, d_2 customMarker) {

        // A null mode falls back to NORMAL, so zF is never null.
        this.zF = mode == null ? a_2.NORMAL : mode;
        this.zG = enableDirection;
        this.zH = customMarker;

        // The defaults go through the same channel swap as passed colors, so both fields always
        // hold the converted form.
        zI = a(zI);
        zJ = a(zJ);

    }

    /**
     * 定位图层配置信息
     * @param mode 定位图层显示方式
     * @param enableDirection 是否允许显示方向信息
     * @param customMarker 用户自定义定位图标
     * @param accuracyCircleFillColor 精度圈填充颜色
     * @param accuracyCircleStrokeColor 精度圈边框颜色
     */
    public y(a_2 mode, boolean enableDirection, d_2 customMarker,
            int accuracyCircleFillColor,
            int accuracyCircleStrokeColor) {

        this.zF = mode == null ? a_2.NORMAL : mode;
        this.zG = enableDirection;
        this.zH = customMarker;

        this.zI = a(accuracyCircleFillColor);
        this.zJ = a(accuracyCircleStrokeColor);

    }
    
    
    /**
     * Reads red from the lowest byte and blue from bits 16 to 23, then rebuilds standard ARGB,
     * swapping red and blue. For example, 0x000000FF becomes 0x00FF0000.
     */
    private int a(int color){
        int a = (color & 0xFF000000) >> 24;
        int r = color & 0x000000FF; 
        int g = (color & 0x0000FF00) >> 8 ;
        int b = (color & 0x00FF0000) >> 16;
        return android.graphics.Color.argb(a, r, g, b);
    }

}
