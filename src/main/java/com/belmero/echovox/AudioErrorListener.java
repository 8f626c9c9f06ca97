/*
 * Relays each audio error message to the UI handler as a toast task, and drops any exception
 * raised while posting so the callback itself never throws.
 */
package com.belmero.echovox;

import com.evsalia.app.ErrorListener;

class AudioErrorListener implements ErrorListener {
		final MainAudioSource owner;

		AudioErrorListener(MainAudioSource mainAudioSource) {
			this.owner = mainAudioSource;
		}

		@Override
		public void onError(String s) {
            try
            {
                owner.activity.postToHandler(new AudioErrorToast(this, s));
            }
            catch(Exception ex)
            {}
		}
	}
