/*
 * Holds nine text fields for a wh record, all starting as empty strings, so getters return null
 * only if null is passed in. WhDao.query fills six of them, tnwh through hyhw, and leaves wh, whw
 * and whq empty.
 */
package com.selritra.smdq.model;

public class  Wh {
String wh="";
String tnwh="";
String ynwh="";
String skzhyj="";
String whzx="";
String szwh="";
String hyhw="";
String whw="";
String whq="";



public Wh() {
	
}
/**
 * Takes arguments in declaration order, starting with the wh key and ending with whw and whq.
 */
public Wh(String wh, String tnwh, String ynwh, String skzhyj, String whzx,
		String szwh, String hyhw, String whw, String whq) {
	this.wh = wh;
	this.tnwh = tnwh;
	this.ynwh = ynwh;
	this.skzhyj = skzhyj;
	this.whzx = whzx;
	this.szwh = szwh;
	this.hyhw = hyhw;
	this.whw = whw;
	this.whq = whq;
}

public String getWh() {
	return wh;
}
public void setWh(String wh) {
	this.wh = wh;
}
public String getTnwh() {
	return tnwh;
}
public void setTnwh(String tnwh) {
	this.tnwh = tnwh;
}
public String getYnwh() {
	return ynwh;
}
public void setYnwh(String ynwh) {
	this.ynwh = ynwh;
}
public String getSkzhyj() {
	return skzhyj;
}
public void setSkzhyj(String skzhyj) {
	this.skzhyj = skzhyj;
}
public String getWhzx() {
	return whzx;
}
public void setWhzx(String whzx) {
	this.whzx = whzx;
}
public String getSzwh() {
	return szwh;
}
public void setSzwh(String szwh) {
	this.szwh = szwh;
}
public String getHyhw() {
	return hyhw;
}
public void setHyhw(String hyhw) {
	this.hyhw = hyhw;
}
public String getWhw() {
	return whw;
}
public void setWhw(String whw) {
	this.whw = whw;
}
public String getWhq() {
	return whq;
}
public void setWhq(String whq) {
	this.whq = whq;
}

}
