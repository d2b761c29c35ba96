package app.shooting;

import android.os.Handler;

/**
 * Receives the result of cropping the picked picture (written in full with the photo target).
 */
public class CropResultHandler extends Handler {
}
