/*
 * Wraps a context and passes every call on to it unchanged, since it overrides no method.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the DAOs open the bundled database through; it keeps the database in the app's
 * own database folder.
 */
public class DatabaseContext extends ContextWrapper {
	public DatabaseContext(Context base) {
		super(base);
	}
}
