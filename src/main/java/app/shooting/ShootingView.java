/*
 * Custom view that draws the shooting overlay. It shows recent bullet holes, a fading white flash
 * after a shot and a red aim dot jittered by orientation sensor shake. It also draws the sniper or
 * normal calibration overlay and a translucent fire-control circle in the lower-right corner. The
 * holes list is guarded by synchronizing on it. Both constructors load the bitmaps and call update
 * to start the redraw timing.
 */
package app.shooting;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

class ShootingView extends View {
	List<BulletHole> holes;
	public Bitmap sniperCalibrationBmp;
	public Bitmap holeBmp;
	boolean isShooting;
	long lastShootTime;
	boolean useSensorForSniper;
	boolean isSniperGun;
	boolean isShotGun;
	OrientationSensor mOrientationSensor = null;
	Random mRandom = new Random();
	float fireControlSize = 123;
	float sniperTarget_x = 0;
	float sniperTarget_y = 0;
	private Paint randomTargetPaint = new Paint();
	private RedrawHandler mRedrawHandler = new RedrawHandler(this);
	private long mLastMove = 0;
	private long mMoveDelay = 100;
	public CalibrationRing2 m_normalCalibration;
	public CalibrationDrawer m_sniperCalibration;
	boolean isSniperView;

	public ShootingView(Context context) {
		super(context);
		DoInit();
		update();
	}

	public ShootingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DoInit();
		update();
	}
	/**
	 * The new hole is appended under the list lock, so it can be added while DrawHoles runs.
	 */
	public void AddHole(float x, float y, float radius, long shootTime) {
		BulletHole newHole = new BulletHole();
		newHole.x = x;
		newHole.y = y;
		newHole.radius = radius;
		newHole.shootTime = shootTime;
		synchronized (holes) {
			holes.add(newHole);
		}

	}

	public void DrawHoles(Canvas canvas) {
		long numberToKeep = 20;
		long timeToKeep = 1000 * 5;
		long now = System.currentTimeMillis();
		Rect dst = new Rect();
		Paint paint = new Paint();
		synchronized (holes) {
			// A hole is removed while more than 20 remain, or when it is older than 5 s. After
			// each removal, i is stepped back. For example, with 23 fresh holes the first three
			// are dropped, keeping the newest 20.
			for (int i = 0; i < holes.size(); i++) {
				if ((holes.size() > numberToKeep)
						|| (now - holes.get(i).shootTime > timeToKeep)) {
					holes.remove(i);
					i--;
				}
			}
			for (int i = 0; i < holes.size(); i++) {
				BulletHole tHole = holes.get(i);
				dst.left = (int) (tHole.x - tHole.radius);
				dst.right = (int) (tHole.x + tHole.radius);
				dst.top = (int) (tHole.y - tHole.radius);
				dst.bottom = (int) (tHole.y + tHole.radius);
				canvas.drawBitmap(holeBmp, null, dst, paint);
			}
		}

	}
	/**
	 * The touch area is the square of side fireControlSize at the canvas's bottom-right corner.
	 */
	public Rect GetFireControlRect() {
		int totalWidth = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int totalHeight = GameGlobal.GetGlobalObject().GetCanvasHeight();
		Rect rect = new Rect();
		rect.left = (int) (totalWidth - fireControlSize);
		rect.right = totalWidth;
		rect.top = (int) (totalHeight - fireControlSize);
		rect.bottom = totalHeight;
		return rect;

	}
	private void DoInit() {
		isShooting = false;
		lastShootTime = 0;
		isSniperView = false;
		holes = new LinkedList<BulletHole>();
		// The fire-control size is a quarter of the canvas height. It replaces the default of 123.
		fireControlSize = GameGlobal.GetGlobalObject()
				.GetCanvasHeight() * 0.25f;
		try {
			AssetManager mngr = this.getContext().getAssets();
			InputStream ins = mngr.open("gfx/calibration_base.png");
			sniperCalibrationBmp = BitmapFactory.decodeStream(ins);
			ins.close();
			ins = mngr.open("gfx/hole.png");
			holeBmp = BitmapFactory.decodeStream(ins);
			ins.close();
		} catch (IOException e) {
			// If an asset is missing, the user is told and the bitmap stays null.
			Toast.makeText(this.getContext(), "couldn't set image to background", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	private void DrawNormalCalibration(Canvas canvas) {
		if (this.m_normalCalibration != null)
			this.m_normalCalibration.DrawCalibration(canvas);
	}
	private void DrawSniperCalibration(Canvas canvas) {
		if (m_sniperCalibration != null) {
			m_sniperCalibration.DrawCalibration(canvas);

		}

	}
	private void DrawRandomTarget(Canvas canvas) {
		if (mOrientationSensor != null
				&& mOrientationSensor.mSensorManager != null) {
			int totalWidth = GameGlobal.GetGlobalObject()
					.GetCanvasWidth();
			int totalHeight = GameGlobal.GetGlobalObject()
					.GetCanvasHeight();
			// Jitter scales with sensor shake and canvas height, by 6 in sniper view and 10
			// otherwise. Each axis gets its own random sign on every frame.
			float factor = isSniperView ? 6 : 10;
			float shake = mOrientationSensor.GetShake() * factor
					* totalHeight;
			sniperTarget_x = totalWidth / 2
					+ shake * (mRandom.nextBoolean() ? 1 : -1);
			sniperTarget_y = totalHeight / 2
					+ shake * (mRandom.nextBoolean() ? 1 : -1);
			// Integer division: a 720 px height gives 720 / 140 = 5, so dotSize is 11 and the
			// drawn radius is 5.
			int dotSize = (totalHeight / 140 * 2) + 1;
			randomTargetPaint.setColor(Color.RED);
			canvas.drawCircle(sniperTarget_x, sniperTarget_y,
					dotSize / 2, randomTargetPaint);
		}
	}

	private void DrawFireControl(Canvas canvas) {
		int totalWidth = GameGlobal.GetGlobalObject().GetCanvasWidth();
		int totalHeight = GameGlobal.GetGlobalObject().GetCanvasHeight();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setAlpha(50);
		// The circle is inscribed in the GetFireControlRect square, so the drawn control matches
		// the touch area.
		float centerX = (totalWidth - fireControlSize / 2);
		float centerY = (totalHeight - fireControlSize / 2);
		float radius = fireControlSize / 2;

		canvas.drawCircle(centerX, centerY, radius, paint);

	}
	private void DrawFlash(Canvas canvas) {
		if (isShooting) {
			long now = System.currentTimeMillis();
			long passed = now - lastShootTime;
			if (passed > 1000)
				return;
			int maxAlpha = 70;
			// white overlay whose alpha fades out over one second
			int color = (0xffffff | (int) (maxAlpha
					* (1f - passed / 1000f)) << 24);
			canvas.drawColor(color);
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		DrawHoles(canvas);
		DrawFlash(canvas);
		DrawRandomTarget(canvas);
		// Exactly one calibration overlay is drawn, chosen by isSniperView.
		if (isSniperView)
			this.DrawSniperCalibration(canvas);
		else
			this.DrawNormalCalibration(canvas);
		DrawFireControl(canvas);
	}

	public void update() {
		long now = System.currentTimeMillis();
		// The delay is what remains of the 100 ms interval since the last scheduled move, floored
		// at 0. For example, 40 ms after the last move it is 60. mLastMove then stores the time
		// the next move is due.
		long delay = mMoveDelay - (now - mLastMove);
		if (delay < 0) {
			delay = 0;
		}
		mLastMove = now + delay;
		mRedrawHandler.sleep(delay);
	}
}
