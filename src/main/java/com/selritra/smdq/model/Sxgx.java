/*
 * Pairs an sx key with its sxgx text, both empty strings until set. SxgxDao.query sets only sxgx.
 */
package com.selritra.smdq.model;

public class Sxgx {
	String sx="";
	String sxgx="";
	public Sxgx(String sx, String sxgx) {
		this.sx = sx;
		this.sxgx = sxgx;
	}
	public Sxgx() {
		
	}
	public String getSx() {
		return sx;
	}
	public void setSx(String sx) {
		this.sx = sx;
	}
	public String getSxgx() {
		return sxgx;
	}
	public void setSxgx(String sxgx) {
		this.sxgx = sxgx;
	}
	 
	
}
