/*
 * Stand-in for the sliding drawer widget of an outside library that no package registry serves.
 * It hands the work on to android.widget.SlidingDrawer and keeps only the constructor that the
 * layout calls; isOpened and close come from SlidingDrawer.
 */
package it.sephiroth.demo.slider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

public class MultiDirectionSlidingDrawer extends SlidingDrawer {

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
