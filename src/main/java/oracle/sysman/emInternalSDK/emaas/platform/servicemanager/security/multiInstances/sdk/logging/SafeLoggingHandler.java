package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging;

/**
 * This utility class translates insecure strings to safe strings. This is used by logging.
 */
public interface SafeLoggingHandler {
    /*
    converts the string to lower case and returns the hashed value
     */
      String translate(String msg);

    /**
     * returns the hashed value of the string
     */
      String translateRetainCase(String msg);
}
