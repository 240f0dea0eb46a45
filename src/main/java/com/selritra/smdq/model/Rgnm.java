/*
 * Holds the day-pillar reading texts. Every field starts as an empty string, and only rgxx, rgcz
 * and rgzfx can be read back through getters.
 */
package com.selritra.smdq.model;

/**
 * RgnmDao.query fills rgxx, rgcz and rgzfx; query1 fills the five analysis fields.
 */
public class Rgnm {
	String rgxx="";
	String rgcz="";
	String rgzfx="";
	String xgfx="";
	String aqfx="";
	String syfx="";
	String cyfx="";
	String jkfx="";

	public String getRgxx() {
		return rgxx;
	}
	public String getRgcz() {
		return rgcz;
	}
	public String getRgzfx() {
		return rgzfx;
	}
	public void setRgxx(String rgxx) {
		this.rgxx = rgxx;
	}
	public void setRgcz(String rgcz) {
		this.rgcz = rgcz;
	}
	public void setRgzfx(String rgzfx) {
		this.rgzfx = rgzfx;
	}
	public void setXgfx(String xgfx) {
		this.xgfx = xgfx;
	}
	public void setAqfx(String aqfx) {
		this.aqfx = aqfx;
	}
	public void setSyfx(String syfx) {
		this.syfx = syfx;
	}
	public void setCyfx(String cyfx) {
		this.cyfx = cyfx;
	}
	public void setJkfx(String jkfx) {
		this.jkfx = jkfx;
	}
}
