/*
 * Gathers the settings for a map text label through chained setters that each return this.
 * buildOverlay then copies them into a new TextOverlay. The defaults are black text, size 12,
 * padding 4 by 32, visible, no alignment flag and a rotation of 0. setText and setPosition throw
 * IllegalArgumentException on bad input. If either is never called, the overlay gets null for that
 * value.
 */
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {

    private LatLng position;
    private String text;

    private int fontColor = Color.BLACK;
    private int fontSize = 12;
    private int bgColor;
    private Typeface typeface;

    /**
     * 文字的横向与纵向偏移量
     */
    private int paddingX = 4;
    private int paddingY = 32;

    /**
     * 默认显示
     * */
    boolean visible = true;

    /**
     * 在地图中的对齐方式 align
     * */
    public static final int ALIGN_LEFT = 0x01; // 左对齐

    public static final int ALIGN_RIGHT = 0x02; // 右对齐

    public static final int ALIGN_CENTER_HORIZONTAL = 0x04; // 水平居中

    public static final int ALIGN_TOP = 0x08; // 顶部对齐

    public static final int ALIGN_BOTTOM = 0x10; // 底部对齐

    public static final int ALIGN_CENTER_VERTICAL = 0x20; // 垂直居中
    /**
     * The ALIGN_ constants are separate bits from 0x01 to 0x20, so one int can hold several, e.g.
     * ALIGN_LEFT | ALIGN_TOP is 0x09. The default of 0 holds no flag.
     */
    int align;

    /** 额外信息*/
    Bundle extraData;


    /**
     * 设置文字字体样式
     * */
    public TextOptions setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * 设置文字标注内容
     * */
    public TextOptions setText(String text) {
        // Null and "" are both refused, so any text stored here is non-empty.
        if (text == null || text.equals("")) {
            throw new IllegalArgumentException("text can not be null or empty");
        }

        this.text = text;
        return this;
    }

    /**
     * 设置文字背景色
     * */
    public TextOptions setBgColor(int bgcolor) {
        this.bgColor = bgcolor;
        return this;
    }

    /**
     * 设置文字颜色
     */
    public TextOptions setFontColor(int color){
        this.fontColor = color;
        return this;
    }

    /**
     * 设置字号
     */
    public TextOptions setFontSize(int fontSize){
        this.fontSize = fontSize;
        return this;
    }


    public TextOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public TextOptions setAlign(int align) {
        this.align = align;
        return this;
    }

    @Override
    Overlay buildOverlay() {
        // Only references are copied, so the Bundle, LatLng and Typeface objects are shared
        // between these options and the overlay.
        TextOverlay textOl = new TextOverlay();
        textOl.visible = visible;
        textOl.align = align;
        textOl.extraData = extraData;
        textOl.text = this.text;
        textOl.position = this.position;

        textOl.bgColor = bgColor;
        textOl.fontColor = fontColor;
        textOl.fontSize = fontSize;
        textOl.typeface = typeface;

        textOl.paddingX = paddingX;
        textOl.paddingY = paddingY;

        // rotate is declared at the end of the class and defaults to 0f when setRotate was never
        // called.
        textOl.rotate = rotate;
        return textOl;
    }

    public int getAlign() {
        return this.align;
    }

    public Bundle getExtraData() {
        return extraData;
    }
    /**
     * 获取文字旋转角度
     */
    public float getRotate() {
        return rotate;
    }

    /**
     * 获取文字位置
     */
    public LatLng getPosition() {
        return position;
    }

    /**
     * 获取文字背景色
     */
    public int getBgColor() {
        return bgColor;
    }


    /**
     * 获取文字颜色
     */
    public int getFontColor() {
        return fontColor;
    }

    /**
     * 获取文字内容
     */
    public String getText() {
        return text;
    }
    /**
     * 获取字体样式
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 获取字体大小
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * 获取横向偏移量
     */
    public float getPaddingX() {
        // The int field is widened on return, e.g. the default 4 comes back as 4.0f.
        return paddingX;
    }

    /**
     * 获取纵向偏移量
     */
    public float getPaddingY() {
        return paddingY;
    }

    /**
     * 获取图层是否显示
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置文字横向与纵向偏移量
     * @return TextOptions
     */
    public TextOptions setPadding(int paddingX, int paddingY) {
        // There is no range check, so zero or negative offsets are stored as given.
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        return this;
    }

    /**
     * 设置在标注中添加额外信息
     */
    public TextOptions setExtraData(Bundle bundle) {
        this.extraData = bundle;
        return this;
    }

    /**
     * 设置文字位置
     * @param position 文字位置
     * @return TextOptions
     */
    public TextOptions setPosition(LatLng position) {
        // Null is refused here, but an options object that never calls this still builds an
        // overlay with a null position.
        if (position == null) {
            throw new IllegalArgumentException("position can not be null");
        }
        this.position = position;
        return this;
    }

    /**
     * 设置文字角度
     * @param rotate 文字角度
     * @return TextOptions
     */
    public TextOptions setRotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    private float rotate;
}
