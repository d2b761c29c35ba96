/*
 * Picks a game state handler for a gun by asking candidates in a fixed order whether they can
 * process the GunInfo, and returns the first that accepts. Earlier candidates win when several
 * would accept, so the order matters.
 */
package app.shooting;

public class ProcessorFactory {
	public static GameStateHandler CreateProcessor(GunInfo gunInfo) {
		GameStateHandler processor = new RevolverRenderer();
		if (!processor.CanProcess(gunInfo)) {
			processor = new GameProcessor();
			if (!processor.CanProcess(gunInfo)) {
				processor = new GrenadeController();
				if (!processor.CanProcess(gunInfo)) {
					processor = new GrenadeDrawer();
					if (!processor.CanProcess(gunInfo)) {
						processor = new KnifeAnimator();
						if (!processor.CanProcess(gunInfo)) {
							processor = new KnifeCutRenderer();
							if (!processor.CanProcess(gunInfo)) {
								processor = new AxeSceneProcessor();
								if (!processor.CanProcess(gunInfo)) {
									processor = new GunRenderer2();
									if (!processor.CanProcess(gunInfo)) {
										processor = new GunRenderer();
										if (!processor.CanProcess(gunInfo)) {
											// If none of the nine candidates accepts, the result
											// is null, and callers must handle that.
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
