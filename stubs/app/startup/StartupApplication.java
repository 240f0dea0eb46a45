// Stand-in for the start-up library the app called at attach time; nothing here needs setting up.
package app.startup;

import android.app.Application;

public class StartupApplication {
	public static void initialize(Application application) {
	}
}
