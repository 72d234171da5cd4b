/*
 * Submits the creation of a test master database clone as a db_config_procedure. The input file
 * text is parsed into a property map, and CLONE_TYPE is either defaulted from PROFILE_VERSION_URN
 * or checked. IS_TESTMASTER_DATABASE defaults to Y, and the init parameter list is added before
 * EMCLIUtil submits the map with an empty request name.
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

public class SubmitCreateTestMasterCloneVerb implements DBCloneMgmtVerb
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
    
    // Default or validate the CLONE_TYPE option
    if(!properties.containsKey("CLONE_TYPE"))
    {
      // With no profile URN the clone defaults to DUPLICATE; with one, it defaults to
      // RMAN_PROFILE.
      if(!properties.containsKey("PROFILE_VERSION_URN")){
        properties.put("CLONE_TYPE", "DUPLICATE");
      }
      else{
        properties.put("CLONE_TYPE", "RMAN_PROFILE");
      }
    }
    else 
    {
      // An explicit type must equal RMAN_PROFILE or DUPLICATE exactly and case-sensitively;
      // "duplicate" throws.
      if(!(properties.get("CLONE_TYPE").equals("RMAN_PROFILE") || properties.get("CLONE_TYPE").equals("DUPLICATE")))
      {
        throw new Exception("Clone type mentioned in the property file doesn't match the option provided in the command");
      }    
    }

    // A value from the file is kept as given, so IS_TESTMASTER_DATABASE=N is submitted unchanged.
    if(!properties.containsKey("IS_TESTMASTER_DATABASE"))
    {
        properties.put("IS_TESTMASTER_DATABASE", "Y");
    }
    
    
    // Runs after both defaults are applied, so the map it sees already holds the final CLONE_TYPE.
    List<String> paramsList = EMCLIInitParamsUtil.handleInitParameters(properties);
    properties.put("INIT_PARAM_LIST", paramsList);
    
    out.println(m_cloneBundle.getString("SUBMITTING"));
    String output = EMCLIUtil.submitDP(dbcloneMgmtVerb.getReposConn(), "db_config_procedure", "",properties);
    out.println(output);
    out.println(m_cloneBundle.getString("SUBMITTED"));    
}
}
