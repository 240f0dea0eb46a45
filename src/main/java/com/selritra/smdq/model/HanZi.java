/*
 * Holds five values, an int bh and the strings jt, ht, py and wx, which are filled through setters
 * because the class declares no constructor. Unset strings stay null and bh stays 0.
 */
package com.selritra.smdq.model;

public class HanZi {
	int bh;
	String jt;
	String ht;
	String py;
	String wx;
	
	public String getJt() {
		return jt;
	}
	public void setJt(String jt) {
		this.jt = jt;
	}
	public String getHt() {
		return ht;
	}
	public void setHt(String ht) {
		this.ht = ht;
	}
	public int getBh() {
		return bh;
	}
	public void setBh(int bh) {
		this.bh = bh;
	}
	public String getPy() {
		return py;
	}
	public void setPy(String py) {
		this.py = py;
	}
	public String getWx() {
		return wx;
	}
	public void setWx(String wx) {
		this.wx = wx;
	}
}
