/*
 * Submits a clone to Oracle Cloud as a db_config_procedure. The input file text is parsed into a
 * property map, and a fixed set of storage, staging and mode properties is written into it.
 * CLONE_HOME must be present, and when it is Y the listener and OS group keys are required. The
 * init parameter list is then added, and the map is submitted under a request name that EMCLIUtil
 * builds from the label "Clone To Oracle Cloud". Any failed check throws before output or
 * submission.
 */
package oracle.sysman.dbprov.clonemgmt.func;

import java.io.PrintStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.emcli.SubmitDBCloneMgmtDPVerb;
import oracle.sysman.emInternalSDK.db.initparams.EMCLIInitParamsUtil;
import oracle.sysman.emo.util.dbrefresh.EMCLIUtil;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

public class SubmitCloneToCloudVerb implements DBCloneMgmtVerb
{
  Locale locale;
private ResourceBundle m_cloneBundle;

@Override
public void submit(SubmitDBCloneMgmtDPVerb dbcloneMgmtVerb, PrintStream out, PrintStream err) throws Exception 
{
    locale = dbcloneMgmtVerb.getLocale();
    m_cloneBundle = dbcloneMgmtVerb.getCloneBundle();
    
    InputFileParser parser = new InputFileParser(dbcloneMgmtVerb.getInputFile());
    Map<String, Object> properties = parser.getPropertyMap();
    
    // hardcoding few options for the cloud tenant
    properties.put("CLONE_TO_CLOUD", "true");
    // These puts, together with the one above, replace whatever the input file set for the same
    // keys; for example, a file with DB_STORAGE_TYPE=ASM is still submitted with FS.
    properties.put("DB_STORAGE_TYPE", "FS");
    properties.put("DB_TEMPLATE_STAGE", "/tmp");
    properties.put("ENABLE_LIVE_CLONE", "false");
    properties.put("EXECUTION_MODE", "PROVISIONING");
    properties.put("FRA_STORAGE_TYPE", "FS");
    properties.put("IS_SAVE_TARGET_PROFILE", "N");
    properties.put("CLONE_TYPE", "RMAN_PROFILE");
    
    // Default or validate the CLONE_TYPE option
    if(!properties.containsKey("CLONE_TYPE"))
    {
      if(!properties.containsKey("PROFILE_VERSION_URN"))
      {
        properties.put("CLONE_TYPE", "DUPLICATE");
      }
      else
      {
        properties.put("CLONE_TYPE", "RMAN_PROFILE");
      }
    }
    else 
    {
        if(!(properties.get("CLONE_TYPE").equals("RMAN_PROFILE") || 
              properties.get("CLONE_TYPE").equals("DUPLICATE") ))
        {
            throw new Exception("Clone type mentioned in the property file doesn't match the option provided in the command");
        }
    }
    
    // The key must exist, but only the exact value Y triggers the extra checks, so N or lowercase
    // y proceeds without listener or group checks.
    if(!properties.containsKey("CLONE_HOME"))
    {
      throw new Exception("IS_CLONE_HOME is a mandatory property");
    }
    else
    {
      if(properties.get("CLONE_HOME").equals("Y"))
      {
        validateCloneHomeProperties(properties);
      }
    }
    
    
    List<String> paramList = EMCLIInitParamsUtil.handleInitParameters(properties);
    properties.put("INIT_PARAM_LIST", paramList);
        
    out.println(m_cloneBundle.getString("SUBMITTING"));
    final String instanceName ="Clone To Oracle Cloud";
    // The request name comes from EMCLIUtil based on the fixed label, whereas the other clone
    // verbs pass an empty string.
    final String requestName = EMCLIUtil.getRequestInstance(instanceName);
    String output = EMCLIUtil.submitDP(dbcloneMgmtVerb.getReposConn(), "db_config_procedure", requestName, properties);
    out.println(output);
    out.println(m_cloneBundle.getString("SUBMITTED"));    
  }

  
  /**
   * Throws unless both LISTENER_NAME and LISTENER_PORT exist, and then unless all six OS group
   * keys exist. Only key presence is tested, not the values. Returns normally once every key is
   * found.
   */
  private void validateCloneHomeProperties(Map<String, Object> properties) throws Exception
  {
    if(!properties.containsKey("LISTENER_NAME") || !properties.containsKey("LISTENER_PORT") )
    {
      throw new Exception("Listener Name and Port are mandatory parameters");
    }
    else
    {
      // Missing any one of the six keys, such as OSKMDBA_GROUP, leads to the throw below.
      if(properties.containsKey("OINSTALL_GROUP") && properties.containsKey("OSBACKUPDBA_GROUP") && 
         properties.containsKey("OSDBA_GROUP") && properties.containsKey("OSDGDBA_GROUP") &&
         properties.containsKey("OSKMDBA_GROUP") && properties.containsKey("OSOPER_GROUP"))
      {
        return;
      }
      else
      {
        throw new Exception("OS groups cannot be empty");  
      }
    }
  }

}
