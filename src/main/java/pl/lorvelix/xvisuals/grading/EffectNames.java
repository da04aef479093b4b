package pl.lorvelix.xvisuals.grading;

/** Names shown by the menu's cycle buttons for particle kinds and jump-circle styles. */
public final class EffectNames {
	/**
	 * Parallel to ParticleEffects.TYPES: same length and order.
	 */
	public static final String[] PARTICLE_NAMES = {"Krytyk", "Magia", "Płomień", "Serca", "Różdżka Endu"};
	/**
	 * Indexed by Config.circleStyle; ParticleEffects.render draws one case per entry.
	 */
	public static final String[] CIRCLE_STYLE_NAMES = {"Pierścień", "Podwójny", "Przerywany"};

	private EffectNames() {
	}
}
