package oracle.sysman.dbTarget.swb.driver.db;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.BaseRemoteOpAdrAccessMethod;

/**
 *  A database target specific class to enable the drivers to
 *  access the diagnostic data of the target.
 */
public class DBAdrAccessMethod
  extends BaseRemoteOpAdrAccessMethod
{
  /**
   * Constructor
   */
  public DBAdrAccessMethod(DiagDriverContext drvContext) throws DiagException
  {
    // Set the request context
    setContext(drvContext);

    // Set the target information
    TargetInstance target = getTargetInstance();

    // These values are read from the target instance set by setContext, so setContext has to run
    // before getTargetInstance.
    setOracleHome(target.getProperty(TARGET_PROP_ORACLE_HOME));
    setAdrBase(target.getProperty(TARGET_PROP_ADR_BASE));
    setAdrHome(target.getProperty(TARGET_PROP_ADR_HOME));

    // The SID is passed through as a custom driver property rather than through a dedicated
    // setter.
    setProperty(PROP_NAME_SID, target.getProperty(TARGET_PROP_SID));
  }

  //----DATA DEFINITION----

  /** Constants for target properties **/
  private static final String TARGET_PROP_ORACLE_HOME = "OracleHome";
  private static final String TARGET_PROP_ADR_BASE  = "AdrBase";
  private static final String TARGET_PROP_ADR_HOME  = "AdrHome";
  private static final String TARGET_PROP_SID       = "SID";

  /** Constants for custom properties **/
  private static final String PROP_NAME_SID       = "SID";

} // end of DBAdrAccessMethod class
