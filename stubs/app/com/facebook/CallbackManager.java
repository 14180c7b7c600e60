// Stand-in for the Facebook SDK's CallbackManager: nothing here calls back.
package com.facebook;

public interface CallbackManager {

	class Factory {

		public static CallbackManager create() {
			return new CallbackManager() {
			};
		}
	}
}
