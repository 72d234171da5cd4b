/*
 * Turns a cloud-migration request into a flat map of named input values, then writes those values
 * into job configuration data. convert checks the payload. It then reads each source entry's
 * export arguments, credentials, target, software-library entity and staging directory, plus the
 * performance-analysis settings, into a HashMap under fixed key names, dropping null values.
 * loadData takes such a map and copies each known key into ConfigData. The export arguments go in
 * as a list and every other key as a string; keys that are absent or hold another Java type are
 * skipped.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

public class LiftConfigDataLoader 
  implements JsonPayloadDataLoader<CloudMigrateInfo>
{
  private final static Logger s_log = Logger.getLogger(LiftConfigDataLoader.class);
  /**
   * Type tags used by setConfigDataOfType, compared ignoring case.
   */
  private static final String STRING_TYPE = "String";
  private static final String LIST_TYPE = "List";

  public LiftConfigDataLoader()
  {
    super();
  }

  @Override
  public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception 
  {
    // These are the same keys convert can put in the map. A key that convert left out because its
    // value was null is simply skipped here.
    setConfigDataOfType(configData, inputParams, "BACKUP_TYPE", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "EXPORT_ENCRYPTION_PASSWORD", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "EXPORT_ARGS_LIST", LIST_TYPE);
    setConfigDataOfType(configData, inputParams, "DATABASE_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "HOST_NAMED_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "SOURCE_TARGET", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "SOURCE_TARGET_TYPE", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "ENTITY_NAME", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,  "ENTITY_DESC", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "ENTITY_LOCATION", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "WORKING_DIRECTORY", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "PERF_ANALYZE", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "CREATE_STS", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "USE_PREFERRED_STS", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "STS_NAME", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "STS_DESC", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "STS_OWNER", STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "AWR_BASELINE_DAYS", STRING_TYPE);
  }

  private void setConfigDataOfType(ConfigData configData, Map<String, Object> inputParams, String key, String type) throws Exception
  {
    // Absent keys and values of the wrong Java type are skipped without error. For example, a
    // String stored under EXPORT_ARGS_LIST writes nothing.
    if(inputParams.containsKey(key)) 
    { 
      Object o = inputParams.get(key);
      if(type.equalsIgnoreCase(LIST_TYPE)) 
      {
        if(o instanceof List<?>) {
          // The variable's current locked state is passed through unchanged.
          ConfigDataUtil.writeListToConfigData(configData, key, (List<String>)inputParams.get(key), 
                                               configData.isVariableLocked(key));
        }
      } else if(type.equalsIgnoreCase(STRING_TYPE)) 
      {
        if(o instanceof String) {
          // Empty or blank strings are dropped inside setStringToConfigData, so they never reach
          // configData.
          setStringToConfigData(configData, (String)inputParams.get(key), key);
        }
      }
    }
  }

  @Override
  public List<Validator> getValidators(CloudMigrateInfo payload)
  {
    // No validation is done for this payload type.
    return Collections.emptyList();
  }

  @Override
  public String getDynamicDPName() 
  {
    return "BACKUP_DB_DP";
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public Map<String, Object> convert(CloudMigrateInfo payload) throws Exception 
  {
    // A null payload and a null or empty source list both fail with the same message and exception
    // type.
    if (payload == null) {
      Exception e = new IllegalArgumentException("Lift Database payload is empty.");
      s_log.severe("Lift Database payload is empty.", e);
      throw e;
    }
    final Map<String,Object> inputParams = new HashMap<String, Object>();
    // An action made only of whitespace counts as missing.
    if(isNullOrEmpty(payload.getAction())) {
      Exception x = new IllegalArgumentException("Migrate action is not specified.");
      s_log.severe(x.getMessage(), x);
      throw x;
    }
    
    setInputParam(inputParams, "BACKUP_TYPE", payload.getType());
    
    List<LiftInfo> liftList= payload.getSource();
    if (liftList != null && !liftList.isEmpty())
    {
      // Every iteration writes to the same keys, so with several source entries the last entry's
      // values win. A key that the last entry leaves null keeps the value set by an earlier entry.
      for (LiftInfo lift: liftList)
      {
        DatapumpOptionsInfo export = lift.getExport();
        // Export and its args map must be non-null, because both are dereferenced without a check.
        Map<String, String> args = export.getArgs();
        if(args.containsKey("EXPORT_ENCRYPTION_PASSWORD")) {
          String encryptionPwd = args.get("EXPORT_ENCRYPTION_PASSWORD");
          setInputParam(inputParams, "EXPORT_ENCRYPTION_PASSWORD", encryptionPwd);
          // The password is removed from the args map so it is passed only under its own key and
          // never appears in EXPORT_ARGS_LIST.
          args.remove("EXPORT_ENCRYPTION_PASSWORD");
        }
        // Each remaining argument becomes one "key=value" string, e.g. {"A":"1"} gives ["A=1"].
        setInputParam(inputParams, "EXPORT_ARGS_LIST", mapToList(args, "="));
          
        DatabaseInfo dbInfo = lift.getDatabaseInfo();
        setInputParam(inputParams, "DATABASE_CREDENTIAL", dbInfo.getDbCredName());
        setInputParam(inputParams, "HOST_NAMED_CREDENTIAL", dbInfo.getHostCredName());
        setInputParam(inputParams, "SOURCE_TARGET", dbInfo.getTargetName());
        setInputParam(inputParams, "SOURCE_TARGET_TYPE", dbInfo.getTargetType());
           
        SwlibInfo swInfo = lift.getSwlib();
        // Without software-library info, the three ENTITY_* keys are not set at all.
        if (swInfo != null) {
          setInputParam(inputParams, "ENTITY_NAME", swInfo.getName());
          setInputParam(inputParams, "ENTITY_DESC", swInfo.getDesc());
          setInputParam(inputParams, "ENTITY_LOCATION", swInfo.getLocation());
        }
        setInputParam(inputParams, "WORKING_DIRECTORY", lift.getStageDir());
      }
        // Runs once after the loop, and only when the source list is non-empty.
        SpaInfo spaInfo = payload.getAnalyzePerformance();
        if (spaInfo != null) {
            // Booleans are stored as upper-case text, e.g. true becomes "TRUE".
            setInputParam(inputParams, "PERF_ANALYZE", String.valueOf(spaInfo.isUseSPA()).toUpperCase());
            setInputParam(inputParams, "CREATE_STS", String.valueOf(spaInfo.isCreateSTS()).toUpperCase());
            setInputParam(inputParams, "USE_PREFERRED_STS", String.valueOf(spaInfo.isUsePreferredSTS()).toUpperCase());
            if (spaInfo.getStsName() != null) 
            {
              setInputParam(inputParams, "STS_NAME", spaInfo.getStsName());
            }
            if (spaInfo.getStsDesc() != null) 
            {
              setInputParam(inputParams, "STS_DESC", spaInfo.getStsDesc());
            }
            if (spaInfo.getStsOwner() != null) 
            {
              setInputParam(inputParams, "STS_OWNER", spaInfo.getStsOwner());
            }
            // Zero or negative day counts are left out; a count of 7 is stored as "7".
            if (spaInfo.getBaselineDurationDays() > 0) 
            {
              setInputParam(inputParams, "AWR_BASELINE_DAYS", String.valueOf(
                                  spaInfo.getBaselineDurationDays()));
            }
        }
    } else {
      Exception e = new IllegalArgumentException("Lift Database payload is empty.");
      s_log.severe("Lift Database payload is empty.", e);
      throw e;
    }

    return inputParams;
  }

  /**
   * A null string or one made only of whitespace counts as empty, e.g. "  " gives true.
   */
  public static boolean isNullOrEmpty(String s) 
  {
    if(s == null || s.trim().equals("")) {
      return true;
    }
    return false;
  }

  //convenience method
  private void setInputParam(Map<String, Object> inputParams, String varName, Object varVal) 
  {
    // Null values are not stored, so the key stays absent and loadData later skips it.
    if(!isNullOrEmpty(varName) && (varVal != null) && (inputParams != null)) {
      inputParams.put(varName, varVal);
    }
  }
  
  // Turns each map entry into a "key<separator>value" string
  private List<String> mapToList(Map<String,String> map, String keyValSep) 
  {
    // The order of the list follows the map's key iteration order.
    List<String> list = new ArrayList<String>();
    Set<String> keySet = map.keySet();
    for (String key: keySet) {
      String value = map.get(key);
      list.add(key+keyValSep+value);
    }
    return list;
  }

  /**
   * Helper method to set single char, string input value into config data
   * @param configData 
   * @param ipValue
   * @param nameInDP
   * @throws Exception
   */
  public void setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws Exception
  {
    // Blank input returns without touching configData.
    if (ipValue == null || ipValue.trim().equals("")) 
    {
      return;
    }
    ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
  }

  @Override
  public List<String> getValidators() {
    // No validator names are supplied.
    return Collections.emptyList();
  }
}
