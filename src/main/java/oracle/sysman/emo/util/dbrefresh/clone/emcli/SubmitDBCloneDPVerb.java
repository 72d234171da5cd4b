/*
 * Runs the create_clone command. execute loads the message bundle, parseArgs reads the data option
 * into inputFile, and the file is parsed into a property map. validateArgs checks and fills that
 * map, init parameters are added under INIT_PARAM_LIST, and the map is submitted as the
 * db_config_procedure deployment procedure. The map is changed in place, so every entry added
 * along the way reaches the submission. The exit code is 0 on success, otherwise the option
 * reader's code or 1.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.initparams.EMCLIInitParamsUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbrefresh.EMCLIUtil;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

/**
 * 
 * Describes the internal implementation of the clone database deployment
 * procedure EMCLI Verb.
 * 
 *
 */
public class SubmitDBCloneDPVerb implements Verb, OptionConstants
{
  private static final Logger s_log = Logger.getLogger(SubmitDBCloneDPVerb.class);

  private static final int RET_CODE_SUC = 0;

  private CommandOptions opt     = null;
  private Connection reposConn   = null;
  private String emUser          = null;
  private PageInfo pageInfo      = null;
  private Locale m_locale        = null;

  private ResourceBundle m_cloneBundle;

  private static final String INPUT_FILE_PARAM                  = "data";

  /**
   * Returned both for a missing input file and for any exception caught in execute.
   */
  private static final int INVALID_COMMAND_OPTION                 = 1;

  private String inputFile = null;

  public SubmitDBCloneDPVerb (java.sql.Connection reposConn,
                             String          emUser,
                             PageInfo        pageInfo)
  {
    this.reposConn = reposConn;
    this.emUser    = emUser;
    this.pageInfo  = pageInfo;

    s_log.fine("SubmitDBCloneDPVerb constructor reached.");
  }

  public int execute(Command command, PrintStream out, PrintStream err)
  {
    s_log.fine("SubmitDBCloneDPVerb.execute");

    m_locale = command.getLocale();
    
    // Loaded before the try block because parseArgs and the catch block both print from it; a
    // failure here is not caught and leaves execute.
    m_cloneBundle = ResourceBundle.getBundle(DBCreateCloneOMSSideMsg.class.getName(), m_locale);

    try
    {
      int argsParsed = parseArgs(command, err);
      // A nonzero code means the options were bad or the data file was missing; the message was
      // already printed to err, so the code is returned as is.
      if (argsParsed != RET_CODE_SUC)
      {
        return argsParsed;
      }

      
      InputFileParser parser = new InputFileParser(inputFile);
      Map<String, Object> properties = parser.getPropertyMap();

      // Validate Arguments
      validateArgs(properties);

      List<String> paramsList = EMCLIInitParamsUtil.handleInitParameters(properties);
      
      properties.put("INIT_PARAM_LIST", paramsList);
      
      //Submit the DP
      out.println(m_cloneBundle.getString(DBCreateCloneOMSSideMsgID.SUBMITTING));
      String output = EMCLIUtil.submitDP(reposConn, "db_config_procedure", "", properties);

      out.println(output);
      out.println(m_cloneBundle.getString(DBCreateCloneOMSSideMsgID.SUBMITTED));

      return RET_CODE_SUC;
    }
    catch (Exception e)
    {
      // Any failure from parsing, validation, init parameter handling or submission ends here and
      // yields exit code 1, with the localized reason appended to the message.
      s_log.severe(e.getLocalizedMessage(), e);
      err.println(m_cloneBundle.getString(DBCreateCloneOMSSideMsgID.ERROR_IN_SUBMISSION) + ": " + e.getLocalizedMessage());
      return INVALID_COMMAND_OPTION;
    }
  }
  
  private int parseArgs(Command command, PrintStream err) throws Exception
  {
    // Declares the single option data, whose value is read back below with getStringArg.
    String optionSpec = INPUT_FILE_PARAM + "=s";

    HashMap<String,String> defArgs = new HashMap<String,String>();
    opt = new CommandOptions(optionSpec, defArgs);

    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline(null);

    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    if (retCode != RET_CODE_SUC)
    {
      return retCode;
    }

    inputFile = opt.getStringArg(INPUT_FILE_PARAM);
    
    // A value of only spaces counts as missing, since it trims to the empty string.
    if (inputFile == null || inputFile.trim().equals(""))
    {
      err.println(m_cloneBundle.getString(DBCreateCloneOMSSideMsgID.INPUT_FILE_NOT_PRESENT));
      return INVALID_COMMAND_OPTION;  
    }

    return RET_CODE_SUC;
  }
  
  private void validateArgs(Map<String, Object> properties) throws Exception
  {
    // Only the presence of the key is checked, not its value.
    if (!properties.containsKey("CLONE_TYPE"))
    {
      throw new Exception(m_cloneBundle.getString(DBCreateCloneOMSSideMsgID.CLONE_TYPE_NOT_PRESENT));
    }
    
    String targetType = (String)properties.get("SRC_DB_TARGET_TYPE");
    String targetName = (String)properties.get("SRC_DB_TARGET_NAME");
    
    //Set the Reference DB - for cluster target, select one master instance from the cluster database,
    //for database target set it as-is.
    if (!properties.containsKey("REFERENCE_DB_TARGET"))
    {
      // When REFERENCE_DB_TARGET is absent it is derived. With SRC_DB_TARGET_TYPE rac_database and
      // name X, it becomes the master instance CreateDBUtil reports for X; for any other type it
      // is X itself. If SRC_DB_TARGET_NAME is also absent, the result is null and
      // REFDB_NOT_PRESENT is thrown.
      String referenceDbTarget = null;
      if ("rac_database".equals(targetType))
      {
        referenceDbTarget = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
      }
      else
      {
        referenceDbTarget = targetName;
      }
      
      if (referenceDbTarget == null)
      {
        throw new Exception(m_cloneBundle.getString(DBCreateCloneOMSSideMsgID.REFDB_NOT_PRESENT));
      }
      properties.put("REFERENCE_DB_TARGET", referenceDbTarget);
    }
  }
}
