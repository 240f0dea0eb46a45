package com.selritra.smdq.model;

/**
 * Holds one content string, which is empty until it is set.
 */
public class Qtbj {
	String content="";

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
