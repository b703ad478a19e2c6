package unnamed;

import u.aly.do_;
import u.aly.dp;

/**
 * Each b() call returns a new WrapperStandardScheme; the constructor is private.
 */
public class WrapperStandardSchemeFactory implements dp {
	private WrapperStandardSchemeFactory() {
		super();
		return;
	}

	@Override
	public do_ b() {
		return this.getStandardScheme();
	}

	public WrapperStandardScheme getStandardScheme() {
		return new WrapperStandardScheme();
	}
}
