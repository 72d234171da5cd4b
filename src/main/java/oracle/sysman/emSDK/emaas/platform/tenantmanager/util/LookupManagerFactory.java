package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

/**
 * Access factory to the {@link ILookupManager} used by this service to discover other services.
 * Returns the instance that was set, or a new default one when none was set.
 */
public class LookupManagerFactory {

  private static ILookupManager instance;

  /**
   * With nothing set, every call returns a new LookupManagerWrapperImpl, so state is not shared
   * between calls.
   */
  public static synchronized ILookupManager getInstance() {

    if (instance != null) {
      return instance;
    }
    else {
      return new LookupManagerWrapperImpl();
    }
  }
  
  public static synchronized void setInstance(ILookupManager instance) {
    LookupManagerFactory.instance = instance;
    System.out.println("setting instance to " + instance);
  }
    
  /**
   * Unlike getInstance, returns null when nothing was set.
   */
  public static synchronized ILookupManager getCurrentInstance() {
        return instance;
    }

}
