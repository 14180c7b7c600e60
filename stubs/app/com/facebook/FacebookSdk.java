// Stand-in for the Facebook SDK's FacebookSdk: no sign-in or sharing service is reached here, so
// there is nothing to initialize.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	public static void sdkInitialize(Context applicationContext) {
	}
}
