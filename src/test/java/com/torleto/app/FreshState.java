package com.torleto.app;

import com.torleto.app.model.DbHandler;
import com.torleto.app.model.MudraList;

import java.lang.reflect.Field;

/** DbHandler and the complete pack outlive a Robolectric test: dropping them makes the next DbHandler open the test's own copy of the bundled database. */
public class FreshState {

	public static void reset() throws Exception {
		Field instance = DbHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MudraList.resetCompletePack();
	}
}
