package unnamed;

import u.aly.do_;
import u.aly.dp;

/**
 * Each b() call returns a new RecordTupleScheme; the constructor is private.
 */
public class RecordTupleSchemeFactory implements dp {
	private RecordTupleSchemeFactory() {
		super();
		return;
	}

	@Override
	public do_ b() {
		return this.getTupleScheme();
	}

	public RecordTupleScheme getTupleScheme() {
		return new RecordTupleScheme();
	}
}
