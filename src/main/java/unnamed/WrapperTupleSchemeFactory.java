package unnamed;

import u.aly.do_;
import u.aly.dp;

/**
 * Each b() call returns a new WrapperTupleScheme; the constructor is private.
 */
public class WrapperTupleSchemeFactory implements dp {
	private WrapperTupleSchemeFactory() {
		super();
		return;
	}

	@Override
	public do_ b() {
		return this.getTupleScheme();
	}

	public WrapperTupleScheme getTupleScheme() {
		return new WrapperTupleScheme();
	}
}
