/* AndEngine GLES1 stand-in (an engine, not rebuilt): something run on each engine update. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
