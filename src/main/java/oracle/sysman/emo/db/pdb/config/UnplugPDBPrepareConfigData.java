package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;

/**
 * Custom prepare config data step for UnplugPDB config. A new DBConfigHelper object is created
 * at the start of the job and set in the context.
 */
public class UnplugPDBPrepareConfigData extends DBConfigStep
{
  public static final String YES = "Y";
  private static final Logger s_log = Logger.getLogger(
    UnplugPDBPrepareConfigData.class);

  public UnplugPDBPrepareConfigData() 
  {
    super();
  }

  /**
   * Reuses a DBConfigHelper already in the context, so a rerun keeps the existing helper instead
   * of rebuilding it from the command parameters. Always returns 0.
   */
  @Override
  public int execute(ConfigContext context) throws ConfigException 
  {
    int retVal = 0;
    DBConfigHelper configHelper = null;

    configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
    
    if ( configHelper == null ) 
    {
      //Create the helper
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }

    return retVal;
  }

  @Override
  public String getConfigStepID()
  {
    // This shares its step id with UnplugPDBStep.
    return UnplugPDBConfig.UNPLUGPDB_STEP_ID;
  }
}
