package unnamed;

import u.aly.do_;
import u.aly.dp;

/**
 * Each b() call returns a new RecordStandardScheme; the constructor is private.
 */
public class RecordStandardSchemeFactory implements dp {
	private RecordStandardSchemeFactory() {
		super();
		return;
	}

	@Override
	public do_ b() {
		return this.getStandardScheme();
	}

	public RecordStandardScheme getStandardScheme() {
		return new RecordStandardScheme();
	}
}
