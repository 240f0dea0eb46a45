/*
 * Carries eleven text fields, each starting as an empty string, which are filled either by the
 * full constructor or through setters. SancaiDao.query sets nine of them from the database and
 * leaves title and jx2 untouched. Callers that read those two fields after a lookup therefore get
 * empty strings.
 */
package com.selritra.smdq.model;

public class Sancai {
	/**
	 * Because of the empty-string defaults, getters return "" rather than null when a lookup finds
	 * no row.
	 */
	String title="";
	String yy="";
	String jx="";
	String content="";
	String jcy="";
	String jx1="";
	String cgy="";
	String jx2="";
	String rjgx="";
	String jx3="";
	String xg="";
	public Sancai() {
		
	}
	
	/**
	 * Arguments are taken in the same order the fields are declared, with content fourth. Passing
	 * null here replaces the empty-string default with null.
	 */
	public Sancai(String title, String yy, String jx, String content,
			String jcy, String jx1, String cgy, String jx2, String rjgx,
			String jx3, String xg) {
		this.title = title;
		this.yy = yy;
		this.jx = jx;
		this.content = content;
		this.jcy = jcy;
		this.jx1 = jx1;
		this.cgy = cgy;
		this.jx2 = jx2;
		this.rjgx = rjgx;
		this.jx3 = jx3;
		this.xg = xg;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getYy() {
		return yy;
	}

	public void setYy(String yy) {
		this.yy = yy;
	}

	public String getJx() {
		return jx;
	}

	public void setJx(String jx) {
		this.jx = jx;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJcy() {
		return jcy;
	}

	public void setJcy(String jcy) {
		this.jcy = jcy;
	}

	public String getJx1() {
		return jx1;
	}

	public void setJx1(String jx1) {
		this.jx1 = jx1;
	}

	public String getCgy() {
		return cgy;
	}

	public void setCgy(String cgy) {
		this.cgy = cgy;
	}

	public String getJx2() {
		return jx2;
	}

	public void setJx2(String jx2) {
		this.jx2 = jx2;
	}

	public String getRjgx() {
		return rjgx;
	}

	public void setRjgx(String rjgx) {
		this.rjgx = rjgx;
	}

	public String getJx3() {
		return jx3;
	}

	public void setJx3(String jx3) {
		this.jx3 = jx3;
	}

	public String getXg() {
		return xg;
	}

	public void setXg(String xg) {
		this.xg = xg;
		
	}
}
