/*
 * Holds one history row for the history list. The full constructor takes its values in the order
 * name, single, date, birthday, sex, so callers must pass the two long values in that order.
 */
package com.selritra.smdq.model;

/**
 * One reading made on the home form. date (when it was made) and birthday are epoch
 * milliseconds; sex is 1 for a man and 0 for a woman.
 */
public class HistoryInfo {
	String name;
	boolean single;
	long date;
	long birthday;
	int sex;

	public HistoryInfo(String name, boolean single, long date, long birthday,
			int sex) {
		this.name = name;
		this.single = single;
		this.date = date;
		this.birthday = birthday;
		this.sex = sex;
	}
	/**
	 * Leaves name null, single false and the numbers at 0, for the setters to fill.
	 */
	public HistoryInfo() {
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isSingle() {
		return single;
	}
	public void setSingle(boolean single) {
		this.single = single;
	}
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public long getBirthday() {
		return birthday;
	}
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
}
