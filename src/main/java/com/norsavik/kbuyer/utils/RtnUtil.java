/*
 * Reads the server's reply envelope, a JSON object with RtnCode, RtnData and RtnDes fields. Each
 * getter parses the text again through parseString and returns a fixed fallback when the text is
 * not JSON.
 */
package com.norsavik.kbuyer.utils;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class RtnUtil {

	
	/**
	 * 获取返回码
	 * @param rtn
	 * @return code
	 */
	public static int getCode(String rtn){
		// parseString runs twice here, once to test and once to read. A missing RtnCode makes the
		// int cast throw instead of returning 0.
		if(parseString(rtn) != null){
			return (int) parseString(rtn).get("RtnCode");
		}else{
			return 0;
		}
		
	}
	public static String getData(String rtn){
		if(parseString(rtn) != null){
			return (String) parseString(rtn).get("RtnData");
		}else{
			return "";
		}
	}
	
	public static Object getDatas(String rtn){
		if(parseString(rtn) != null){
			return parseString(rtn).get("RtnData");
		}else{
			return "";
		}
	}
	
	//获取返回信息
	public static String getDes(String rtn){
		if(parseString(rtn) != null){
			return (String) parseString(rtn).get("RtnDes");
		}else{
			// Text that is not JSON yields this message, meaning "error connecting to the server".
			return "连接服务器错误...";
		}
		
	}
	
	
	/**
	 * Checks the text with org.json and then re-parses that output with fastjson; invalid JSON is
	 * logged and gives null.
	 */
	public static JSONObject parseString(String rtn){
		try {
			org.json.JSONObject oj = new org.json.JSONObject(rtn);
			return JSONObject.parseObject(oj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
