/*
 * Brings the app to its main menu, prints the screen's name, size and every visible text, and
 * saves a picture of it. print walks the decor view's tree depth first. The whole decor view is
 * then drawn into a bitmap the size of the root and written as a PNG. The target directory must
 * already exist, or opening the file fails and the test fails.
 */
package app.shooting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the launcher activity under Robolectric until the main menu
 * shows, prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Test
	public void start() throws Exception {
		MainMenuActivity act = UserSteps.startApp();
		View root = act.getWindow().getDecorView();
		System.out.println("Screen: " + act.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
		print(root, "  ");
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}

	private static void print(View v, String indent) {
		// An invisible or gone view hides its whole subtree, so returning here skips its children
		// as well.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// The same indent is passed down, so the list comes out flat, not nested.
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
