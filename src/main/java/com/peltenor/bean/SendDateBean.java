/*
 * Holds a delivery time window as four ints, each starting at -1 so that an unset part can be told
 * apart from a real 0 such as midnight.
 */
package com.peltenor.bean;

/**
 * 送达时间段，-1 表示未设置
 */
public class SendDateBean {
	/**
	 * The setters accept any int, with no range check and no check that the start comes before the
	 * end.
	 */
	private int StartHour = -1;
	private int StartMinutes = -1;
	private int EndHour = -1;
	private int EndMinutes = -1;
	
	public int getStartHour() {
		return StartHour;
	}
	public void setStartHour(int startHour) {
		StartHour = startHour;
	}
	public int getStartMinutes() {
		return StartMinutes;
	}
	public void setStartMinutes(int startMinutes) {
		StartMinutes = startMinutes;
	}
	public int getEndHour() {
		return EndHour;
	}
	public void setEndHour(int endHour) {
		EndHour = endHour;
	}
	public int getEndMinutes() {
		return EndMinutes;
	}
	public void setEndMinutes(int endMinutes) {
		EndMinutes = endMinutes;
	}
}
