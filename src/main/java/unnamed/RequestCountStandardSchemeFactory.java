package unnamed;

import u.aly.do_;
import u.aly.dp;

/**
 * Each b() call returns a new RequestCountStandardScheme; the constructor is private.
 */
public class RequestCountStandardSchemeFactory implements dp {
	private RequestCountStandardSchemeFactory() {
		super();
		return;
	}

	@Override
	public do_ b() {
		return this.getStandardScheme();
	}

	public RequestCountStandardScheme getStandardScheme() {
		return new RequestCountStandardScheme();
	}
}
