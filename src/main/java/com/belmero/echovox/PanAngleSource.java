package com.belmero.echovox;

import android.util.Pair;

import com.evsalia.app.events.Dispatcher;

/**
 * Dispatcher for the jog angle in degrees. Each write sets all four channel volumes.
 */
class PanAngleSource extends Dispatcher {
		final MainAudioSource owner;
		private Double angle = 0.0;

		PanAngleSource(MainAudioSource mainAudioSource) {
			this.owner = mainAudioSource;
		}

		/**
		 * Crossfade around panRange/2. With 90 the midpoint is 45: angle 30 gives left 1 and
		 * right 0.67, and angle 60 gives left 0.67 and right 1.
		 */
		private Pair computePanGains(double foldedAngle, int panRange) {
			int midPoint = panRange / 2;

			Double panLeft, panRight;
			if(foldedAngle <= midPoint)
				panLeft = 1d;
			else
			{
				panLeft = 1  - ((foldedAngle - midPoint) / (double)midPoint);
			}
			if(foldedAngle >= midPoint)
				panRight = 1d;
			else
			{
				panRight = 1  - ((midPoint - foldedAngle) / (double)midPoint);
			}

			return new Pair(panLeft, panRight);
		}

		/**
		 * read angle value
		 * 	will auto initialize based on current volume levels
		 */
		public Double getAngle() {
			// angle starts at 0.0, so this runs only after a null was stored. Worked values: vA 1
			// and vB 0 give 0, while vA 0 and vB 1 give 90.
			if(angle == null) {
				// use current volume levels to set jog angle
				float vA = (Float)owner.activity.getAudioSource().channelA.getVolume().read(),
							vB = (Float)owner.activity.getAudioSource().channelB.getVolume().read();

				angle = (vB - vA) * 45.0 + 45.0;
			}

			return angle;
		}

		/**
		 * Sets the current angle.
		 * Angle must be between 0 and 360.
		 */
		protected void setAngle(Double v)
		{
			angle = v;

			double foldedAngle = v;
			// Folds 0..360 into 0..90 so the pan repeats in each quarter turn: 270 gives 90, 200
			// gives 20 and 100 gives 80.
			if(foldedAngle > 180) foldedAngle = 360 - foldedAngle;

			if(foldedAngle > 90) foldedAngle = 180 - foldedAngle;

			Pair pair = computePanGains(foldedAngle, 90);

			// The first gain goes to A and D, the second to B and C.
			owner.activity.getAudioSource().channelA.setVolume(((Double)pair.first).floatValue());
			owner.activity.getAudioSource().channelD.setVolume(((Double)pair.first).floatValue());

			owner.activity.getAudioSource().channelB.setVolume(((Double)pair.second).floatValue());
			owner.activity.getAudioSource().channelC.setVolume(((Double)pair.second).floatValue());
		}

		@Override
		protected void apply(Object v) {
			// v must be a Double; JogKnobListener writes one.
			setAngle((Double)v);
		}

		@Override
		public Object read() {
			return getAngle();
		}
	}
