/*
 * Pairs a wh string with an hz string. Both start as empty strings rather than null when the
 * no-argument constructor is used.
 */
package com.selritra.smdq.model;

public class Hzwh {
	String wh="";
	String hz="";
	public Hzwh(String wh, String hz) {
		this.wh = wh;
		this.hz = hz;
	}
	
	public Hzwh() {
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getHz() {
		return hz;
	}
	public void setHz(String hz) {
		this.hz = hz;
	}

	
}
