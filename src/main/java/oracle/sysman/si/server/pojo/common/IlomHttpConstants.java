/*
 * Holds fixed strings for the HTTP-based ILOM target: its target type name, the authentication
 * token header, the HTTPS scheme, and a lookup from lowercase ILOM host policy property names to
 * the names reported for them.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.HashMap;
import java.util.Map;

public class IlomHttpConstants
{
  public static final String TARGET_TYPE = "oracle_si_server_http";

  /**
   * Header that carries the REST session token.
   */
  public static final String AUTH_TOKEN_NAME = "X-Rest-Token";
  public static final String HTTPS_URI_SCHEME= "https";


  /**
   * Package-private and mutable. It is filled once by the static initializer when the class loads,
   * and keys are unique, so each ILOM name maps to exactly one reported name.
   */
  static Map<String, String> hostpolicyMap = new HashMap<String, String>();
  static
  {
    hostpolicyMap.put("auto-boot", "AutoBoot");
    hostpolicyMap.put("boot_guests", "BootGuests");
    hostpolicyMap.put("autorunonerror", "AutoRunOnError");
    hostpolicyMap.put("autorestart", "AutoStartRecovery");
    hostpolicyMap.put("boottimeout", "BootTimeOut");
    hostpolicyMap.put("bootrestart", "BootRestartPolicy");
    hostpolicyMap.put("maxbootfail", "MaxBootFailsAllowed");
    hostpolicyMap.put("bootfailrecovery", "BootFailRecovery");
    hostpolicyMap.put("logging", "StateCaptureOnError");
    hostpolicyMap.put("error_reset_verbosity", "StateCaptureStatus");
    hostpolicyMap.put("forceclear", "TPMForceClear");
    hostpolicyMap.put("config", "BootModeConfig");
    hostpolicyMap.put("expires", "BootModeExpires");
    hostpolicyMap.put("script", "BootModeScript");
    hostpolicyMap.put("state", "BootModeState");
    hostpolicyMap.put("ioreconfigure", "IOReconfigPolicy");
  }

}
