package com.ly.sdk.point.entity;

import org.json.JSONObject;

/**
 * 关于 Json 解析的通用接口
 */
public interface JsonParseInterface {

	/**
	 * 从 Json 对象初始化数据
	 * 
	 * @param json
	 *            对象
	 */
	void parseJson(JSONObject json);

	/**
	 * 当前类型生成简短的 名字，用以 Json的key值使用
	 * 
	 * @return 该类型的简短名称
	 */
	String getShortName();

	/**
	 * 当前类型生成的Json 对象
	 * 
	 * @return Json对象
	 */
	JSONObject buildJson();

	/**
	 * 数据类型
	 * @return 1行为，2时长，4第三方数据
	 */
	String getDataType();

}
