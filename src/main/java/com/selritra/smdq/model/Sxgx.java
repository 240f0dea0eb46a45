package com.selritra.smdq.model;

/**
 * Field xsgx holds the sxgx column, and the getter and setter keep the xsgx spelling.
 */
public class Sxgx {
	String sx="";
	String xsgx="";
	public Sxgx(String sx, String xsgx) {
		this.sx = sx;
		this.xsgx = xsgx;
	}
	public Sxgx() {
		
	}
	public String getSx() {
		return sx;
	}
	public void setSx(String sx) {
		this.sx = sx;
	}
	public String getXsgx() {
		return xsgx;
	}
	public void setXsgx(String xsgx) {
		this.xsgx = xsgx;
	}
	 
	
}
