/*
 * Fire, Spin and LoadHole change the cylinder state that the chance calculator and the screen
 * read, and each plays its sound through GameGlobal. The cylinder starts with every hole loaded.
 */
package app.shooting;

import com.allhunterguns.punish.R;

/**
 * State of a six-shot revolver played as a roulette: which holes hold a round, the hole under the
 * hammer, the spin and the reload screen (Mode 1).
 */
public class RevolverModel extends GunEntity {
	public int Mode = 0;
	public boolean[] bullets = new boolean[6];
	public int bulletEnd;
	public boolean showChanceNumber = false;
	/**
	 * Stays -1 until the first Spin stamps the time.
	 */
	public long lastSpinStartTime = -1;
	public long spinTime = 1000;
	public int currentHole = 0;
	// holes fired since the last spin or reload
	public int tried = 0;
	public ChanceCalculator chanceCalculator = new ChanceCalculator();

	/**
	 * The chance that the next pull fires: live rounds over the holes not yet tried.
	 */
	public class ChanceCalculator {
		public float GetChance() {
			int total = GetTotalBullets();
			// For example, two live rounds with two holes already tried give 2 / (6 - 2) = 0.5;
			// with no live round the result is 0 and nothing is divided.
			return total == 0 ? 0f : 1.0f * total / (bullets.length - tried);
		}
	}

	public RevolverModel() {
		java.util.Arrays.fill(bullets, true);
	}

	public int GetTotalBullets() {
		int re = 0;
		for (boolean b : bullets)
			if (b)
				re++;
		return re;
	}

	/**
	 * Pulls the trigger: a round in the hole fires and is spent, an empty hole clicks. The cylinder
	 * then turns one hole.
	 */
	@Override
	public boolean Fire() {
		// While cookie is above zero the pull does nothing and the cylinder stays put; a fired
		// round sets cookie to ShootTotalFrame.
		if (cookie > 0)
			return false;
		boolean loaded = bullets[currentHole];
		bullets[currentHole] = false;
		// The round is cleared before the turn, and from hole 5 the cylinder wraps to hole 0.
		currentHole = (currentHole + 1) % bullets.length;
		tried++;
		if (loaded)
			cookie = ShootTotalFrame;
		else
			GameGlobal.GetGlobalObject().playSound(R.raw.click, 0);
		return loaded;
	}

	public void Spin() {
		// A random hole from 0 to 5 goes under the hammer and the tried count starts over.
		currentHole = GameGlobal.GetGlobalObject().rd.nextInt(bullets.length);
		tried = 0;
		lastSpinStartTime = System.currentTimeMillis();
		GameGlobal.GetGlobalObject().playSound(R.raw.spin, 0);
	}

	public void LoadHole(int hole) {
		// Loading a hole that is already full does nothing, and no sound is played.
		if (!bullets[hole]) {
			bullets[hole] = true;
			tried = 0;
			GameGlobal.GetGlobalObject().playSound(R.raw.load_bullet, 0);
		}
	}

	@Override
	protected void LoadBitmaps() {
		cache.AddBitmap(R.drawable.bullet);
		cache.AddBitmap(R.drawable.bullet_empty);
		cache.AddBitmap(R.drawable.bang_chance);
		cache.AddBitmap(R.drawable.reloading_cylinder);
		cache.AddBitmap(R.drawable.bullet_tail);
	}
}
