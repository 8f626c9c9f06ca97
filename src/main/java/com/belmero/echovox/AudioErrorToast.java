/*
 * Handler task that shows the stored error text as a short toast, prefixed with "Audio Error: ",
 * on the activity reached through its listener; failures are ignored.
 */
package com.belmero.echovox;

class AudioErrorToast implements Runnable {
		final AudioErrorListener owner;
		private final String s;

		AudioErrorToast(AudioErrorListener audioErrorListener, String s) {
			this.owner = audioErrorListener;
			this.s = s;
		}

		@Override
		public void run() {
			try{
				StorageUtils.showToast(owner.owner.activity, "Audio Error: " + s);
			}
			catch(Exception ex) {}
		}
	}
