/*
 * Background thread that loads the GunSeries global bitmaps and sounds through GameGlobal, then
 * sends message 100 to the progress handler.
 */
package app.shooting;

class ResourceLoaderThread extends Thread {
	MainMenuActivity act;
	ProgressHandler handler;

	public ResourceLoaderThread(MainMenuActivity act, ProgressHandler handler) {
		this.act = act;
		this.handler = handler;
	}

	public void run() {
		GameGlobal.GetGlobalObject().InitGlobalResource(act, handler,
				GunSeries.globalBitmapIDs, GunSeries.globalSoundIDs);
		handler.sendEmptyMessage(100);
	}
};
