/*
 * Shares one ServiceConfigManager, created with the app context when the class initialises, and
 * returns that same instance on every call.
 */
package unnamed;

import com.torlavia.client.utils.ServiceConfigManager;

public class ServiceConfigProvider {
  private static final ServiceConfigManager manager = new ServiceConfigManager(ServiceConfigManager.getAppContext(),null);

  public static ServiceConfigManager getManager() {
    return manager;
  }
}
