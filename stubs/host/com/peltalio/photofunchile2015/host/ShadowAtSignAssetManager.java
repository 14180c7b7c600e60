// Host fix for Robolectric's resource tables: real Android's getIdentifier("@drawable/chi", null,
// pkg) skips the leading '@', Robolectric's returns 0. This AssetManager shadow skips it too.
package com.peltalio.photofunchile2015.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(AssetManager.class)
public class ShadowAtSignAssetManager extends ShadowArscAssetManager14 {

	@Implementation
	protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
		return ShadowArscAssetManager10.nativeGetResourceIdentifier(
				ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}
}
