/*
 * Mutable public-field holder pairing a LatLng with a name and strings.
 */
package com.baidu.mapapi.h.a;

import com.baidu.mapapi.model.LatLng;

/**
 * 
* @Description: 地理位置检索信息
 */
public class b_2 {
	public LatLng BE;
	
	public String Cp;
	//名称
	public String name;
	
	public String EI;
}
