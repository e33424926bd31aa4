package com.baidu.mapapi.map;

/**
 * 描述地图定位数据类
 */
public class z {

    /**
     * 精度信息
     */
    public final float accuracy;
    /**
     * 用户的方向信息
     */
    public final float zO;
    /**
     * 用户所在位置的纬度
     */
    public final double latitude;
    /**
     * 用户所在位置的经度
     */
    public final double longitude;
    /**
     * 速度
     */
    public final float speed;
    /**
     * 卫星数
     */
    public final int zP;

    /**
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param speed 速度
     * @param direction 方向
     * @param accuracy 精度
     * @param satellites 卫星数
     */
    z(double latitude, double longitude, float speed, float direction, float accuracy, int satellites) {
        // All fields are final and the constructor is package-private, so instances are built
        // through a_2 and never change afterwards.
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.zO = direction;
        this.accuracy = accuracy;
        this.zP = satellites;
    }

    public static class a_2 {

        /**
         * Fields map as a latitude, b longitude, c speed, d direction, e accuracy, f satellites.
         * Any left unset are 0 in the built object, and no value is range-checked.
         */
        private float e;
        private float d;
        private double a;
        private double b;
        private float c;
        private int f;

        /**
         * 设置卫星数
         * @param satellites 卫星数
         * @return 构造器
         */
        public a_2 ah(int satellites) {
            this.f = satellites;
            return this;
        }

        /**
         * 设置纬度
         * @param latitude 纬度
         * @return 构造器
         */
        public a_2 e(double latitude) {
            this.a = latitude;
            return this;
        }

        /**
         * 设置经度
         * @param longitude 经度
         * @return 构造器
         */
        public a_2 f(double longitude) {
            this.b = longitude;
            return this;
        }

        /**
         * 构造定位数据对象
         * @return 定位数据
         */
        public z fU() {
            // The order must match the constructor: latitude, longitude, speed, direction,
            // accuracy, satellites. The three floats c, d and e can be swapped without any compile
            // error.
            return new z(a, b, c, d, e, f);
        }

        /**
         * 设置速度
         * @param speed 速度
         * @return 构造器
         */
        public a_2 q(float speed) {
            this.c = speed;
            return this;
        }

        /**
         * 设置方向
         * @param direction 方向
         * @return 构造器
         */
        public a_2 r(float direction) {
            this.d = direction;
            return this;
        }

        /**
         * 设置精度
         * @param accuracy 精度
         * @return 构造器
         */
        public a_2 s(float accuracy) {
            this.e = accuracy;
            return this;
        }
    }
}
