/*
 * A callback for a finished step; Confirm calls it with Boolean.TRUE when OK is pressed.
 */
package com.selritra.smdq.utils;

public interface EventFinish {
	void onFinish(Object obj);
}
