/*
 * A plain holder for one app's fields, filled through setters. Every field starts as null until it
 * is set, and id can be set but has no getter.
 */
package com.selritra.smdq.model;

/**
 * One recommended app as the apps server lists it.
 */
public class AppInfo {
	int id;
	String name;
	String msg;
	String icon;
	String url;
	String download;

	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDownload() {
		return download;
	}
	public void setDownload(String download) {
		this.download = download;
	}
}
