/*
 * Holds content and intro for one result; both start as empty strings, so the getters return text
 * even when nothing was set.
 */
package com.selritra.smdq.model;

public class Chenggu {
	String content="";
	String intro="";

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
}
