/*
 * Collects the settings of a map marker through chained setters, each of which returns the same
 * instance, and turns them into a w model in eO. Most setters store their argument as given. Icon,
 * icon list and position reject null with IllegalArgumentException. Anchor and alpha fall back
 * when out of range, and rotation is folded into 0 to 360. eO requires that a position and at
 * least one of the icon or icon list were set beforehand, otherwise it throws
 * IllegalStateException. The animation type is kept as an int ordinal and mapped back to the enum
 * by fT.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * Class used to define parameters for a Marker
 */
public final class x extends ab {

    /**
     * marker动画类型
     */
    public enum a_2{
        /**
         * The declaration order fixes the ordinals stored in q: none is 0, drop is 1 and grow is
         * 2. fT decodes with these literal numbers, so reordering the constants changes what
         * stored values mean.
         */
        none,drop,grow;
    }

    /**
     * 图标
     */
    private d_2 zA;
    /**
     * icon动画的多个图标
     */
    private ArrayList<d_2> zz;
    /**
     * 锚点x值
     */
    private float f = 0.5f;
    /**
     * 锚点y值
     */
    private float g = 1.0f;
    /**
     * marker显示顺序
     */
    int a;
    /**
     * 是否允许拖拽.
     */
    private boolean h = true;
    /**
     * 设定marker是否贴地
     */
    private boolean i = false;
    /**
     * 是否点击贴近屏幕的marker
     */
    private boolean m = false;
    /**
     * marker旋转角度，正北起顺时针。
     */
    private float j;
    /**
     * 设置动画类型,marker可以设置一个动画.
     */
    private int q;
    /**
     * 动画单位时间间隔
     */
    private int o = 20;
    /**
     * marker点击时显示的文字
     */
    private String k;
    /**
     * marker 排序, 开发者可以设定 marker 之间的覆盖关系
     */
    private int l;
    /**
     * marker透明度，范围0.0到1.0
     */
    private float p;
    /**
     * 是否显示，默认可见
     */
    boolean b = true;
    /**
     * 额外信息
     */
    Bundle c;

    /**
     * marker所在位置
     */
    private LatLng xh;
    /**
     * 默认Marker参数
     */
    public x(){
        // Without this, alpha would keep the float default of 0 and a marker built with default
        // options would be fully transparent.
        p = 1.0f;
        q = a_2.none.ordinal();
    }

    /**
     *
     * 设置Marker动画类型
     *
     * @param animateType
     * @return 该marker对象
     */
    public x a(final a_2 animateType) {
        /* 默认类型为none */
        this.q = (animateType == null) ? a_2.none.ordinal() : animateType.ordinal();
        return this;
    }

    /**
     * 设置要显示的图片文字
     *
     * @param title 标题
     * @return 该Marker对象
     */
    public x aI(final String title) {
        this.k = title;
        return this;
    }

    /**
     * 设置Marker动画时间间隔
     *
     *
     * @param period 时间间隔(ms)
     * @return 该Marker对象
     */
    public x ae(int period) {
        // Zero and negative periods are refused with an exception rather than clamped, so the
        // interval kept in o is always at least 1.
        if (period <= 0) {
            throw new IllegalArgumentException("marker's period must be greater than zero ");
        }
        this.o = period;
        return this;
    }

    /**
     * 设置Marker是否可拖拽，true为可以拖拽
     *
     *
     * @param drag
     * @return 该Marker对象
     */
    public x ae(final boolean drag) {
        this.h = drag;
        return this;
    }

    /**
     * 设置Marker排序索引,开发者可以设定 marker 之间的覆盖关系
     *
     * @param sortIndex marker排序索引
     * @return 该Marker对象
     */
    x af(final int sortIndex) {
        this.l = sortIndex;
        return this;
    }

    /**
     * 设置Marker是否贴地
     *
     * @param flat
     * @return 该Marker对象
     */
    public x af(final boolean flat) {
        this.i = flat;
        return this;
    }

    /**
     * 设置Marker覆盖物zIndex值
     *
     * @param zIndex
     * @return 该Marker对象
     */
    public x ag(final int zIndex) {
        this.a = zIndex;
        return this;
    }

    /**
     * 设置是否点击贴近屏幕的marker
     *
     * @param perspective
     *            true为点击贴近屏幕的marker,false为点击远离屏幕的marker
     * @return 该对象
     */
    public x ag(boolean perspective) {
        this.m = perspective;
        return this;
    }

    /**
     * 设置是否显示
     *
     * @param visible true表示可见，false表示不可见
     * @return 该Marker对象
     */
    public x ah(final boolean visible) {
        this.b = visible;
        return this;
    }

    /**
     * 设置ICON动画时多个类型覆盖物,不支持移动动画.
     *
     * 注意设置点：
     *  {@link #d(d_2)}
     * @param icons
     * @return 该Marker对象
     */
    public x c(ArrayList<d_2> icons) {
        // A null list throws, but an empty list is ignored and any previously set icon list stays
        // in place.
        if(icons == null){
            throw new IllegalArgumentException("marker's icons can not be null");
        }else if(icons.size() == 0){
            return this;
        }else{
            for(int i = 0; i < icons.size(); i++){
                // A single null element, or an element whose a field is null, discards the whole
                // list silently. For example, a three-item list with a null second item leaves zz
                // unchanged.
                if(icons.get(i)  == null || icons.get(i).a == null){
                    return this;
                }
            }
        }
        this.zz = icons;
        return this;
    }

    /**
     * 设置Marker锚点,默认值为（0.5f,1.0f）
     *
     * @param ax
     *            图标在显示区域点击定位点在x轴所占横轴的比例
     * @param ay
     *            图标在显示区域点击定位点在y轴所占纵轴的比例
     * @return 该Marker对象
     */
    public x d(float ax, float ay) {
        // Out-of-range values are ignored as a pair, not clamped. For example, d(1.2f, 0.5f) keeps
        // the current anchor, which is (0.5, 1.0) by default.
        if (ax < 0 || ax > 1f || ay < 0 || ay > 1f) {
            return this;
        }
        this.f = ax;
        this.g = ay;
        return this;
    }

    /**
     * 设置Marker显示的图标
     *
     * @param icon
     * @return 该Marker对象
     */
    public x d(final d_2 icon) {
        if(icon == null){
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        this.zA = icon;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    aa eO() {
        w model = new w();
        model.s = b;
        model.r = a;
        model.zR = c;
        // This check runs only after visibility, zIndex and extra info have been copied, but the
        // half-built model is discarded when it throws.
        if(xh == null){
            throw new IllegalStateException("when you add marker, you must set the position");
        }
        model.yd = xh;
        // One of the two is enough. When only the icon list was given, the model's yh field
        // receives null.
        if(zA == null && zz == null){
            throw new IllegalStateException("when you add marker, you must set the icon or icons");
        }
        model.yh = zA;
        model.c = f;
        model.d = g;
        model.e = h;
        model.f = i;
        model.g = j;
        model.h = k;
        model.i = l;
        model.j = m;
        model.zz = zz;
        model.o = o;
        model.l = p;
        model.m = q;
        return model;
    }

    public int eP() {
        return a;
    }

    public Bundle eQ() {
        return c;
    }

    public d_2 fL() {
        return zA;
    }

    public ArrayList<d_2> fM(){
        return zz;
    }

    public int fN(){
        return o;
    }

    public boolean fP() {
        return h;
    }

    public boolean fQ(){
        return i;
    }

    public boolean fR(){
        return m;
    }

    public float fS(){
        return j;
    }
    
    public a_2 fT(){
        // Any stored value other than 1 or 2 maps to none, so fT never fails for an unexpected
        // ordinal.
        switch (q) {
        case 1:
            return a_2.drop;
        case 2:
            return a_2.grow;
        default:
            return a_2.none;
        }
    }
    
    public LatLng fq() {
        return xh;
    }

    public float ft(){
        return f;
    }

    public float fu(){
        return g;
    }

    public float getAlpha(){
        return p;
    }

    public String getTitle(){
        return k;
    }

    public boolean isVisible() {
        return b;
    }

    /**
     * 设置该marker对应的额外信息
     *
     * @param extraInfo
     * @return 该Marker对象
     */
    public x j(final Bundle extraInfo) {
        this.c = extraInfo;
        return this;
    }

    /**
     * 设置Marker覆盖物的位置坐标
     *
     * @param position marker的经纬度坐标
     * @return 该Marker对象
     */
    public x m(LatLng position) {
        if(position == null){
            throw new IllegalArgumentException("marker's position can not be null");
        }
        this.xh = position;
        return this;
    }

    /**
     * 设置Marker覆盖物透明度
     *
     * @param alpha
     *            透明度 默认为1.0f，范围0.0f-1.0f
     * @return 该Marker对象
     */
    public x o(float alpha) {
        // An invalid alpha resets to fully opaque instead of keeping the previous value. For
        // example, o(1.5f) sets 1.0 even if 0.3 was set earlier.
        if (alpha < 0 || alpha > 1f) {
            this.p = 1f;
            return this;
        }
        this.p = alpha;
        return this;
    }

    /**
     *
     * 设置Marker旋转角度
     *
     * @param rotate
     *            旋转角度 正北起顺时针
     * @return 该Marker对象
     */
    public x p(float rotate) {
        // Negative angles are raised by whole turns until non-negative. For example, -90 becomes
        // 270, and -450 passes through -90 to 270.
        while (rotate < 0) {
            rotate += 360;
        }
        // This folds large positive angles into the range 0 to 360. For example, 725 becomes 5,
        // and exactly 360 becomes 0.
        rotate = rotate % 360;
        this.j = rotate;
        return this;
    }
}
