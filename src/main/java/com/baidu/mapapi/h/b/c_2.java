/*
 * Fluent holder for two LatLng points, three strings and an a_2 choice: each setter stores one
 * value and returns this so calls chain, and matching getters read it back; unset fields stay
 * null.
 */
package com.baidu.mapapi.h.b;

import com.baidu.mapapi.model.LatLng;

public class c_2 {
	public enum a_2{
		bus_time_first,//时间优先
		bus_transfer_little,//少换乘
		bus_walk_little,//少步行
		bus_no_subway,//不坐地铁
		bus_recommend_way//推荐
	}
	
	String c;
	String d;
	String e;
	LatLng yS;
	LatLng yd;
	/**
	 * Default when a() is never called; a(null) replaces it with null.
	 */
	a_2 EJ = a_2.bus_recommend_way;
	
	public c_2 I(LatLng endPoint){
		this.yd = endPoint;
		return this;
	}
	
	public c_2 J(LatLng startPoint){
		this.yS = startPoint;
		return this;
	}
	
	public c_2 a(a_2 strategy){
		this.EJ = strategy;
		return this;
	}
	
	public c_2 bI(String startName){
		this.c = startName;
		return this;
	}
	
	public c_2 bJ(String endName){
		this.d = endName;
		return this;
	}
	
	public c_2 bK(String cityName) {
		this.e = cityName;
		return this;
	}
	
	public String eG() {
		return e;
	}

	public LatLng eL(){
		return yd;
	}
	
	public LatLng eN(){
		return yS;
	}
	
	public String gI(){
		return c;
	}
	
	public String gJ(){
		return d;
	}
	
	public a_2 iE(){
		return EJ;
	}

}
