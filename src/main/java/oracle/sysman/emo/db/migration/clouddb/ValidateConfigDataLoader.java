package oracle.sysman.emo.db.migration.clouddb;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Loads the Payload object to the corresponding ConfigData variables specific
 * to validate operation.
 * 
 * This class converts the REST API payload to a Map of corresponding ConfigData
 * variable values. These are then validated and the actual ConfigData object is
 * populated.
 * 
 */
public class ValidateConfigDataLoader extends AbstractDatapumpConfigDataLoader
{
  /**
   * The logger is registered under MigrateConfigDataLoader, so its messages appear under that
   * class's name.
   */
  private static final Logger s_log = Logger.getLogger(MigrateConfigDataLoader.class);

  @Override
  public Map<String, Object> convert(final CloudMigrateInfo payload) throws Exception
  {
    // All base parameters are built first so the validate marker is added on top of them.
    final Map<String, Object> inputParams = super.convert(payload);

    // Marks the run as validation only; the literal "yes" is the value this variable expects.
    setInputParam(inputParams, "VALIDATE_ONLY", "yes");

    return inputParams;
  }
}
