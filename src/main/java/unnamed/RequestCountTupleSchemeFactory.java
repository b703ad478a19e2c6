package unnamed;

import u.aly.do_;
import u.aly.dp;

/**
 * Each b() call returns a new RequestCountTupleScheme; the constructor is private.
 */
public class RequestCountTupleSchemeFactory implements dp {
	private RequestCountTupleSchemeFactory() {
		super();
		return;
	}

	@Override
	public do_ b() {
		return this.getTupleScheme();
	}

	public RequestCountTupleScheme getTupleScheme() {
		return new RequestCountTupleScheme();
	}
}
