/*
 * Builds a sniper-scope overlay on a scene's top layer: a square base image as tall as the camera
 * and centred horizontally, black bars over the side strips it leaves, and green crosshair lines
 * sized from half the camera height. AddToScene adds and records every piece, so Hide and Show
 * toggle them together; each further AddToScene call adds and records another full set.
 */
package app.shooting;

import java.util.LinkedList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CalibrationOverlay {
	private List<Entity> allEntities = new LinkedList<Entity>();

	float zoomInFactor  = 1.5f;

	public void AddToScene(Scene scene, final int CAMERA_WIDTH, final int CAMERA_HEIGHT, TextureRegion calibrationBaseRegion) {
		// With an 800x480 camera: centre (400,240), outer radius 240, inner 60, very-inner 30,
		// tick half-length 7.5.
		float centerX = CAMERA_WIDTH/2f;
		float centerY = CAMERA_HEIGHT/2f;
		float outterRadius = centerY; // for vertical
		float innerRadius = centerY/4;
		float veryInnerRadius = centerY/8;
		float halfVeryInnerLineLength = centerY/32;
		
		Sprite mSniperCalibrationBase = new Sprite(0.0f, 0.0f, calibrationBaseRegion);
		mSniperCalibrationBase.setSize(CAMERA_HEIGHT, CAMERA_HEIGHT);
		// Centring the square: in the example it spans x 160 to 640 and y 0 to 480.
		mSniperCalibrationBase.setPosition(centerX - CAMERA_HEIGHT/2f, centerY - CAMERA_HEIGHT/2f);
		// The left bar runs from x 0 to the base's left edge, 160 wide in the example; the right
		// bar starts at 640 and fills the remaining 160.
		Rectangle area1 = new Rectangle(0f, 0f, 
				mSniperCalibrationBase.getX(), CAMERA_HEIGHT);
		float start2 = mSniperCalibrationBase.getX() + mSniperCalibrationBase.getWidth();
		Rectangle area2 = new Rectangle(start2, 0f, 
				CAMERA_WIDTH - start2, CAMERA_HEIGHT);
		area1.setColor(0, 0, 0);
		area2.setColor(0, 0, 0);
		
		
		float lineWidth = 3f;
		Line line_0 = new Line(centerX-outterRadius, centerY, centerX-innerRadius, centerY, lineWidth);
		line_0.setColor(0f,1f,0f);
		Line line_1 = new Line(centerX+outterRadius, centerY, centerX+innerRadius, centerY, lineWidth);
		line_1.setColor(0f,1f,0f);
		Line line_2 = new Line(centerX, centerY-outterRadius, centerX, centerY-innerRadius, lineWidth);
		line_2.setColor(0f,1f,0f);
		Line line_3 = new Line(centerX, centerY+outterRadius, centerX, centerY+innerRadius, lineWidth);
		line_3.setColor(0f,1f,0f);
		Line line_4 = new Line(centerX-innerRadius, centerY, centerX+innerRadius, centerY, 1f);
		line_4.setColor(0f,1f,0f);
		Line line_5 = new Line(centerX, centerY-innerRadius, centerX, centerY+innerRadius, 1f);
		line_5.setColor(0f,1f,0f);
		Line line_6 = new Line(centerX-halfVeryInnerLineLength, centerY-veryInnerRadius, centerX+halfVeryInnerLineLength, centerY-veryInnerRadius, 1f);
		line_6.setColor(0f,1f,0f);
		Line line_7 = new Line(centerX-halfVeryInnerLineLength, centerY+veryInnerRadius, centerX+halfVeryInnerLineLength, centerY+veryInnerRadius, 1f);
		line_7.setColor(0f,1f,0f);
		Line line_8 = new Line(centerX-veryInnerRadius, centerY-halfVeryInnerLineLength, centerX-veryInnerRadius, centerY+halfVeryInnerLineLength, 1f);
		line_8.setColor(0f,1f,0f);
		Line line_9 = new Line(centerX+veryInnerRadius, centerY-halfVeryInnerLineLength, centerX+veryInnerRadius, centerY+halfVeryInnerLineLength, 1f);
		line_9.setColor(0f,1f,0f);

		// The base is added first so the bars and lines are drawn over it.
		scene.getTopLayer().addEntity(mSniperCalibrationBase);
		scene.getTopLayer().addEntity(area1);
		scene.getTopLayer().addEntity(area2);
		scene.getTopLayer().addEntity(line_0);
		scene.getTopLayer().addEntity(line_1);
		scene.getTopLayer().addEntity(line_2);
		scene.getTopLayer().addEntity(line_3);
		scene.getTopLayer().addEntity(line_4);
		scene.getTopLayer().addEntity(line_5);
		scene.getTopLayer().addEntity(line_6);
		scene.getTopLayer().addEntity(line_7);
		scene.getTopLayer().addEntity(line_8);
		scene.getTopLayer().addEntity(line_9);
		
		allEntities.add(mSniperCalibrationBase);
		allEntities.add(area1);
		allEntities.add(area2);
		allEntities.add(line_0);
		allEntities.add(line_1);
		allEntities.add(line_2);
		allEntities.add(line_3);
		allEntities.add(line_4);
		allEntities.add(line_5);
		allEntities.add(line_6);
		allEntities.add(line_7);
		allEntities.add(line_8);
		allEntities.add(line_9);		
	}
	
	/**
	 * Only visibility changes; the entities stay attached to the scene.
	 */
	public void Hide() {
		for (Entity entity : allEntities) 
			entity.setVisible(false);
	}
	
	public void Show() {
		for (Entity entity : allEntities) 
			entity.setVisible(true);
	}
}
