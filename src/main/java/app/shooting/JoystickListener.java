/*
 * Forwards on-screen joystick movement to ShootingRangeActivity as a move, but only while tilt
 * control is off; clicks are ignored.
 */
package app.shooting;

import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;

class JoystickListener implements OnScreenControlListener {
	final ShootingRangeActivity act;

	JoystickListener(ShootingRangeActivity act) {
		this.act = act;
	}

	@Override
	public void onControlChange(BaseOnScreenControl aBaseOnScreenControl,
			float aFirst, float aSecond) {
		if (!act.mIsTiltControl) {
			// Each axis is scaled by 100 and its sign flipped, so an input of 0.5 becomes -50.
			float deltaX = -1 * aFirst * 100;
			float deltaY = -1 * aSecond * 100;
			act.OnMoveReceived(deltaX, deltaY);
		}
	}

	@Override
	public void onControlClick(AnalogControl aAnalogOnScreenControl) {
	}
}
