// Stand-in for the Facebook SDK's ShareDialog: no sharing service is reached here.
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {

	public ShareDialog(Activity activity) {
	}
}
