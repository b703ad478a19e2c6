/*
 * Has only a private constructor, so no instance can be made outside it.
 */
package unnamed;

/**
 * Marks ServiceConfigManager's constructor for ServiceConfigProvider, which passes null; never
 * created.
 */
public final class ServiceConfigInitToken {
	private ServiceConfigInitToken() {
	}
}
