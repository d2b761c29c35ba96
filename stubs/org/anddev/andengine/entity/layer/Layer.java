/*
 * AndEngine GLES1 stand-in (an engine, not rebuilt): one layer of a scene, drawn in the order of
 * its entities.
 */
package org.anddev.andengine.entity.layer;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;

import org.anddev.andengine.entity.Entity;

public class Layer {
	private final ArrayList<Entity> mEntities = new ArrayList<>();

	public void addEntity(Entity pEntity) {
		mEntities.add(pEntity);
	}

	public boolean removeEntity(Entity pEntity) {
		return mEntities.remove(pEntity);
	}

	/** Orders the entities by z-index (lowest drawn first), keeping the order of equal ones. */
	public void sortEntities() {
		Collections.sort(mEntities, (a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
	}

	public void onUpdate(float pSecondsElapsed) {
		for (Entity entity : new ArrayList<>(mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}

	public void onDraw(Canvas pCanvas) {
		for (Entity entity : new ArrayList<>(mEntities)) {
			entity.onDraw(pCanvas);
		}
	}
}
