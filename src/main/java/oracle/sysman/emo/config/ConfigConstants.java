package oracle.sysman.emo.config;

/**
 * The following constants are used in the application.
 */

public class ConfigConstants
{

  // Job command param keys.
  public static final String DEST_HOST_NAME_KEY = "destHostNameKey";
  /**
   * Keys used to read and store job command parameters.
   */
  public static final String DEST_ORAHOME_KEY = "destOraHomeNameKey";
  public static final String CAPTURE_SCN_KEY = "captureScnKey";
  public static final String CONFIG_JOBID_KEY = "configJobIDKey";
  public static final String RETURN_KEY = "retUrlKey";
  public static final String NEW_DB_TARGET_KEY = "newDbTargetKey";

  // Forward URL
  public static final String FORWARD_URL = "forwardUrl";

  // Target keys
  public static final String TARGET_NAME = "targetName";
  /**
   * Same texts as the target parameter names read by ForceMetricCollection.
   */
  public static final String TARGET_TYPE = "targetType";
  
}
