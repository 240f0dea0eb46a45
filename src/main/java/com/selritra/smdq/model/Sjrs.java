/*
 * Holds one sjrs record of four strings, id, wh, sj and sjrs, all defaulting to empty strings.
 * SjrsDao.query fills only sjrs, so the other three stay empty after a lookup.
 */
package com.selritra.smdq.model;

public class Sjrs {
	String id="";
	String wh="";
	String sj="";
	String sjrs="";
	public Sjrs(String id, String wh, String sj, String sjrs) {
		this.id = id;
		this.wh = wh;
		this.sj = sj;
		this.sjrs = sjrs;
	}
	public Sjrs() {}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getSjrs() {
		return sjrs;
	}
	public void setSjrs(String sjrs) {
		this.sjrs = sjrs;
	}
	 
}
