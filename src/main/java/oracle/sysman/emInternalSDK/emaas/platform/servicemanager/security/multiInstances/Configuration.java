package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances;

/**
 *
 * Single point for whatever we may want to be configurable in the sandwich sdk
 *
 */
public class Configuration {

  /**
   * Static and unsynchronized, so the flag is shared by every filter instance in the class loader.
   * When true, both filters skip their per-request info statistics line.
   */
  private static boolean disableInfoLogging = false;

  public static boolean isDisableInfoLogging() {
    return disableInfoLogging;
  }

  public static void setDisableInfoLogging(boolean disableInfoLogging) {
    Configuration.disableInfoLogging = disableInfoLogging;
  }
}
