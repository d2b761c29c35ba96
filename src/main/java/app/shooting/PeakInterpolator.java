/*
 * Maps input to 1.2 − (1.55·input − 1.1)²: 0 gives −0.01, the peak of 1.2 is near 0.71, and 1
 * gives 0.9975.
 */
package app.shooting;

import android.view.animation.Interpolator;

class PeakInterpolator implements Interpolator {
    
	final ActionBar actionBar;
	PeakInterpolator(ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}
	
	@Override
	public float getInterpolation(float input) {
        float x = 1.55f * input - 1.1f;
        return 1.2f - x*x;
	}
};
