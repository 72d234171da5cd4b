/*
 * Submits a snap clone as a db_config_procedure. The input file text is parsed into a property
 * map, CLONE_TYPE defaults to SNAP, the init parameter list is added, and EMCLIUtil submits the
 * map with an empty request name.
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

public  class SubmitSnapCloneVerb implements DBCloneMgmtVerb 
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
    
    // Default the CLONE_TYPE option to SNAP
    if(!properties.containsKey("CLONE_TYPE"))
    {
      // A CLONE_TYPE already set in the file is kept as given, with no check of its value here.
      properties.put("CLONE_TYPE","SNAP");
    }
    
    // Printed before the init parameters are handled, so this message appears even if that step
    // throws.
    out.println(m_cloneBundle.getString("SUBMITTING"));
    
        // Runs after CLONE_TYPE is set, and its result travels in the map under INIT_PARAM_LIST.
        List<String> paramsList = EMCLIInitParamsUtil.handleInitParameters(properties);
        properties.put("INIT_PARAM_LIST", paramsList);
    
    String output = EMCLIUtil.submitDP(dbcloneMgmtVerb.getReposConn(), "db_config_procedure", "",properties);
    out.println(output);
    out.println(m_cloneBundle.getString("SUBMITTED"));    
  }
}
