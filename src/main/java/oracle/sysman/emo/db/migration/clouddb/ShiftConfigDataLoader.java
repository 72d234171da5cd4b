/*
 * Turns a migration payload into ConfigData variable values in two passes. convert checks that the
 * payload, its action and its destination list are present, then walks each destination entry and
 * fills a map keyed by ConfigData variable names. It skips null values, looks up the import host
 * from the database target when none is given, and flattens import arguments to key=value strings.
 * loadData then reads that map back and writes each known key to the ConfigData. A key is written
 * only when its value has the type expected for it and, for strings, is not blank; both validator
 * lists are empty.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

/**
 * Loads the Payload object to the corresponding ConfigData variables
 * 
 * This class converts the REST API payload to a Map of corresponding ConfigData
 * variable values, from which the actual ConfigData object is populated.
 * 
 */
public class ShiftConfigDataLoader implements JsonPayloadDataLoader<CloudMigrateInfo>
{
  private static final Logger s_log                    = Logger.getLogger(ShiftConfigDataLoader.class);

  /**
   * Type tags for setConfigDataOfType, matched case-insensitively; the value's runtime class must
   * agree with the tag or the key is skipped.
   */
  private static final String STRING_TYPE              = "String";                                    //$NON-NLS-1$
  private static final String LIST_TYPE                = "List";                                      //$NON-NLS-1$

  @Override
  public List<String> getValidators()
  {
    // No validator names are supplied for this loader.
    return Collections.emptyList();
  }

  /**
   * Keys absent from inputParams leave the matching ConfigData variable untouched, so each write
   * is optional; the keys listed mirror the ones convert can produce.
   */
  @Override
  public void loadData(final Map<String, Object> inputParams, final ConfigData configData) throws Exception
  {
    // Write given variable values to configdata if given by user(optional)
    // String
    setConfigDataOfType(configData, inputParams, "CLOUD_DB_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "CLOUD_DB_TARGET_NAME", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "CLOUD_DB_TARGET_TYPE", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "IMPORT_HOST_NAME", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "HOST_NAMED_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "WORKING_DIRECTORY", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "INSTANT_CLIENT_LOC", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "INSTANT_CLIENT_URN", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "TNS_ADMIN_LOC", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "TNS_SERVICE_NAME", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "ENCRYPTION_PASSWORD", STRING_TYPE);

    // List
    setConfigDataOfType(configData, inputParams, "IMPORT_ARGS_LIST", LIST_TYPE);
    setConfigDataOfType(configData, inputParams, "OCI_FILES_LIST", LIST_TYPE);

    // Boolean as String
    setConfigDataOfType(configData, inputParams, "RECOMPILE_INVALID_OBJECTS", STRING_TYPE);
  }

  @Override
  public String getDynamicDPName()
  {
    // Fixed name, independent of the payload.
    return "IMPORT_DB_DP";
  }

  /**
   * Writes one key only when it is present and its value has the Java type named by type: a List
   * for LIST_TYPE, a String for STRING_TYPE. Any other tag or a mismatched value is ignored
   * without error. The variable's current lock flag is read from configData and handed to the
   * ConfigDataUtil writer.
   */
  private void setConfigDataOfType(final ConfigData configData, final Map<String, Object> inputParams,
                                   final String key, final String type) throws Exception
  {
    if (inputParams.containsKey(key))
    {
      final Object value = inputParams.get(key);
      if (type.equalsIgnoreCase(LIST_TYPE))
      {
        if (value instanceof List<?>)
        {
          ConfigDataUtil.writeListToConfigData(configData, key, (List<String>) inputParams.get(key),
                                               configData.isVariableLocked(key));
        }
      }
      else if (type.equalsIgnoreCase(STRING_TYPE))
      {
        if (value instanceof String)
        {
          setStringToConfigData(configData, (String) inputParams.get(key), key);
        }
      }
    }
  }

  /**
   * A null or whitespace-only value counts as unset and writes nothing, so a blank payload field
   * cannot clear an existing value; for example "  " is skipped while " x " is written as given,
   * untrimmed.
   */
  public void setStringToConfigData(final ConfigData configData, final String ipValue, final String nameInDP) throws Exception
  {
    if (ipValue != null && !ipValue.trim().equals("")) // If value is empty string, it is considered as unset
    {
      ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
    }
  }

  @Override
  public Map<String, Object> convert(final CloudMigrateInfo payload) throws Exception
  {
    // A null payload, a missing action or an empty destination list each end in a logged
    // IllegalArgumentException before any value is collected.
    if (payload == null)
    {
      final Exception e = new IllegalArgumentException("Shift Database payload is empty."); //$NON-NLS-1$
      s_log.severe("Shift Database payload is empty.", e);      //$NON-NLS-1$
      throw e;
    }

    final Map<String, Object> inputParams = new HashMap<String, Object>();
    
    if(ConfigDataUtil.isNullOrEmpty(payload.getAction()))
    {
      final Exception e = new IllegalArgumentException("Migrate action is not specified.");
      s_log.severe(e.getMessage(), e);
      throw e;
    }
    
    if (ConfigDataUtil.isNullOrEmpty(payload.getDestination()))
    {
      final Exception e = new IllegalArgumentException("Destination database details not specified."); //$NON-NLS-1$
      s_log.severe(e.getMessage(), e);
      throw e;
    }

    // Every destination writes to the same keys, so with several entries the last entry that
    // supplies a non-null value for a key wins.
    for (final ShiftInfo si : payload.getDestination())
    {
      final DatabaseInfo di = si.getDatabaseInfo();

      setInputParam(inputParams, "CLOUD_DB_CREDENTIAL", di.getDbCredName());
      setInputParam(inputParams, "CLOUD_DB_TARGET_NAME", di.getTargetName());
      setInputParam(inputParams, "CLOUD_DB_TARGET_TYPE", di.getTargetType());

      String hostTarget = si.getHostTarget();
      // With no host target in the entry, the host is taken from the registered target named by
      // the database's target name and type.
      if (ConfigDataUtil.isNullOrEmpty(si.getHostTarget()))
        hostTarget = TargetManager.getInstance().getTargetInstance(di.getTargetName(), di.getTargetType()).getHost();

      setInputParam(inputParams, "IMPORT_HOST_NAME", hostTarget);
      setInputParam(inputParams, "HOST_NAMED_CREDENTIAL", di.getHostCredName());
      setInputParam(inputParams, "WORKING_DIRECTORY", si.getStageDir());

      setInputParam(inputParams, "INSTANT_CLIENT_LOC", si.getInstantClient());
      setInputParam(inputParams, "INSTANT_CLIENT_URN", si.getInstantClientURN());
      setInputParam(inputParams, "TNS_ADMIN_LOC", si.getTnsAdmin());
      setInputParam(inputParams, "TNS_SERVICE_NAME", si.getTnsName());
      setInputParam(inputParams, "ENCRYPTION_PASSWORD", si.getEncryptionPassword());

      setInputParam(inputParams, "OCI_FILES_LIST", si.getFiles());
      
      // Import arguments are added only when the options object exists and its map is not empty.
      if(si.getImportArgs() != null && !ConfigDataUtil.isNullOrEmpty(si.getImportArgs().getArgs()))
        setInputParam(inputParams, "IMPORT_ARGS_LIST", mapToList(si.getImportArgs().getArgs(), "="));
      // Set for each entry as "true" or "false", since a primitive boolean is never null; unset
      // payloads give "false".
      setInputParam(inputParams, "RECOMPILE_INVALID_OBJECTS", String.valueOf(si.isRecomplieInvalidObjects()));
    }

    return inputParams;
  }

  /**
   * Drops the pair when the name is null or empty, the value is null or the map is null; empty
   * strings and empty lists are still stored.
   */
  private void setInputParam(final Map<String, Object> inputParams, final String varName, final Object varVal)
  {
    if (!ConfigDataUtil.isNullOrEmpty(varName) && varVal != null && inputParams != null)
    {
      inputParams.put(varName, varVal);
    }
  }
  
  /**
   * Joins each entry as key + separator + value, for example {PARALLEL=4} with "=" gives
   * "PARALLEL=4". The list follows the map's own iteration order, and a null value becomes the
   * text "null".
   */
  private List<String> mapToList(final Map<String, String> map, final String keyValSep){
    final List<String> list = new ArrayList<>();
    final Set<String> keySet = map.keySet();
    for(final String key : keySet){
      final String value = map.get(key);
      list.add(key + keyValSep + value);
    }
    
    return list;
  }

  @Override
  public List<Validator> getValidators(final CloudMigrateInfo payload)
  {
    // No payload-based validators are returned either.
    return Collections.emptyList();
  }
}
