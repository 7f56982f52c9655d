package com.norsavik.kbuyer.utils;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class RtnUtil {

	
	/**
	 * 获取返回码
	 * @param n
	 * @return code
	 */
	public static int getCode(String n){
		if(parseString(n) != null){
			return (int) parseString(n).get("RtnCode");
		}else{
			return 0;
		}
		
	}
	public static String getData(String n){
		if(parseString(n) != null){
			return (String) parseString(n).get("RtnData");
		}else{
			return "";
		}
	}
	
	public static Object getDatas(String n){
		if(parseString(n) != null){
			return parseString(n).get("RtnData");
		}else{
			return "";
		}
	}
	
	//获取返回信息
	public static String getDes(String n){
		if(parseString(n) != null){
			return (String) parseString(n).get("RtnDes");
		}else{
			return "连接服务器错误...";
		}
		
	}
	
	
	public static JSONObject parseString(String n){
		try {
			org.json.JSONObject oj = new org.json.JSONObject(n);
			return JSONObject.parseObject(oj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
