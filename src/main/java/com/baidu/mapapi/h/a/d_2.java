package com.baidu.mapapi.h.a;

import com.baidu.mapapi.model.LatLng;

/**
 * 
* @Description: 地理位置查询语句
* @methods：
* 1、进行周边检索时：H,bH,bL
* 2、进行详细信息检索时：bG
* 
 */
public class d_2 {
	LatLng xa;
	String b;
	/**
	 * The radius stays 0 unless bL is called; no range check is made.
	 */
	int d;
	String a;
	
	/**
	* @methods H 
	* @params @param location
	* @params @return
	* @Description: 设置地理位置
	* @return d_2
	 */
	public d_2 H(LatLng location){
		// Setters store values unchecked, including null, and return this so calls can chain.
		this.xa = location;
		return this;
	}
	
	/**
	* @methods bG 
	* @params @param uid
	* @params @return
	* @Description: 详细信息检索，设置Uid
	* @return d_2
	 */
	public d_2 bG(String uid){
		this.a = uid;
		return this;
	}
	
	/**
	* @methods bH 
	* @params @param key
	* @params @return
	* @Description: 关键字检索
	* @return d_2
	 */
	public d_2 bH(String key){
		this.b = key;
		return this;
	}
	
	/**
	* @methods bL 
	* @params @param radius
	* @params @return
	* @Description: 设置半径
	* @return d_2
	 */
	public d_2 bL(int radius){
		this.d = radius;
		return this;
	}
	
	public LatLng fm(){
		return xa;
	}
	
	public String getKey(){
		return b;
	}
	
	public int getRadius(){
		return d;
	}
	
	public String getUid(){
		return a;
	}
}
