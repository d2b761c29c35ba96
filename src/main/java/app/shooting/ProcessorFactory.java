package app.shooting;

public class ProcessorFactory {
	/**
	 * Tries each handler in this fixed order and keeps the first whose CanProcess accepts the gun,
	 * so order decides when several accept. Returns null if none does, so callers must check.
	 */
	public static GameStateHandler CreateProcessor(GunInfo mGunInfo) {
		GameStateHandler processor = new RevolverRenderer();
		if (processor.CanProcess(mGunInfo) == false) {
			processor = new GameProcessor();
			if (processor.CanProcess(mGunInfo) == false) {
				processor = new GrenadeController();
				if (processor.CanProcess(mGunInfo) == false) {
					processor = new GrenadeDrawer();
					if (processor.CanProcess(mGunInfo) == false) {
						processor = new KnifeAnimator();
						if (processor.CanProcess(mGunInfo) == false) {
							processor = new KnifeCutRenderer();
							if (processor.CanProcess(mGunInfo) == false) {
								processor = new AxeSceneProcessor();
								if (processor.CanProcess(mGunInfo) == false) {
									processor = new GunRenderer2();
									if (processor.CanProcess(mGunInfo) == false) {
										processor = new GunRenderer();
										if (processor.CanProcess(mGunInfo) == false) {
											processor = null;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return processor;
	}
}
