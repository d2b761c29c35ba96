/*
 * Either target may be left unset, and a null one is skipped, so one dispatcher can serve one
 * activity or both. Each set object receives its shooting, text, sensor-update and sniper-random
 * handlers in that fixed order on every tick, the range object before the target object.
 */
package app.shooting;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/*
 * Forwards each timer tick to the range and target objects.
 */
	public class TimerDispatcher implements ITimerCallback {
		private ShootingRangeActivity mRangeObject;
		private GameActivity2 mTargetObject;
		public void SetRangeObject(ShootingRangeActivity object) {
			this.mRangeObject = object;
		}
		public void SetTargetObject(GameActivity2 object) {
			this.mTargetObject = object;
		}

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (mRangeObject != null) {
				mRangeObject.onShootTimePassed(pTimerHandler);
				mRangeObject.onTextTimePassed(pTimerHandler);
				mRangeObject.onUpdateSensorTimePassed(pTimerHandler);
				mRangeObject.onSniperRandomTimePassed(pTimerHandler);
			}
			if (mTargetObject != null) {
				mTargetObject.onShootTimePassed(pTimerHandler);
				mTargetObject.onTextTimePassed(pTimerHandler);
				mTargetObject.onUpdateSensorTimePassed(pTimerHandler);
				mTargetObject.onSniperRandomTimePassed(pTimerHandler);
			}
		}
	}
