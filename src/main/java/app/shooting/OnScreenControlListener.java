/*
 * Adds a click callback, given the AnalogControl that was tapped, to the engine's on-screen
 * control listener.
 */
package app.shooting;

import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;

interface OnScreenControlListener extends BaseOnScreenControl.IOnScreenControlListener {
	void onControlClick(AnalogControl aAnalogOnScreenControl);
}
