/*
 * Holds one duration measurement: a name, user ids, a start time fixed at construction, and an end
 * time and duration supplied later through setters. operateTime is stamped when the object is
 * created. Callers must set endTime and timeValue before buildJson, or both are sent as 0. The
 * record reports data type "2".
 */
package com.ly.sdk.point.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时长统计数据
 * 
 */
public class TimeStatisticData implements JsonParseInterface {
	public static final String _ActionData_Jason_Name = "data";

	private String timeStatisticName;
	private String userId;
	private String channelUserId;
	/**
	 * Not derived from startTime and endTime anywhere in this class; the caller sets it
	 * separately.
	 */
	private long timeValue;
	private long startTime;
	private long endTime;
	private String operateTime;

	public TimeStatisticData(String timeStatisticName, String userID, String channelUserId, long startTime) {
		super();
		this.timeStatisticName = timeStatisticName;
		this.userId = userID;
		this.channelUserId = channelUserId;
		this.startTime = startTime;
		// Records creation time, which can be well before endTime for a long measurement.
		operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}

	/**
	 * All seven keys are written, except that a null string field (name, userId, channelUserId)
	 * removes its key under Android's org.json put semantics.
	 */
	@Override
	public JSONObject buildJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("timeStatisticName", timeStatisticName);
			json.put("userId", userId);
			json.put("channelUserId", channelUserId);
			json.put("timeValue", timeValue);
			json.put("startTime", startTime);
			json.put("endTime", endTime);
			json.put("operateTime", operateTime);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {

	}

	public String getTimeStatisticName() {
		return timeStatisticName;
	}

	public void setTimeStatisticName(String timeStatisticName) {
		this.timeStatisticName = timeStatisticName;
	}

	public String getUserID() {
		return userId;
	}

	/**
	 * Writes userId; there is no setter for channelUserId, which stays fixed after construction.
	 */
	public void setUserID(String userID) {
		this.userId = userID;
	}

	public long getTimeValue() {
		return timeValue;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setTimeValue(long timeValue) {
		this.timeValue = timeValue;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	@Override
	public String getShortName() {
		return _ActionData_Jason_Name;
	}

	//1行为，2时长，4第三方数据
	@Override
	public String getDataType() {
		return "2";
	}

	@Override
	public String toString() {
		// Omits channelUserId and operateTime and prints the long values inside quotes.
		return "TimeStatisticData{" +
				"timeStatisticName='" + timeStatisticName + '\'' +
				", userID='" + userId + '\'' +
				", timeValue='" + timeValue + '\'' +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				'}';
	}
}
