/*
 * Implements the `discover_db` command-line verb, which discovers, adds or promotes database
 * targets described in the text passed through the `db_discovery_file` option. `execute` reads the
 * flags and loads the message bundle first. It then calls `tokenizeAndPopulateInputParams`, which
 * splits the text into blocks separated by blank lines and turns each block into one parameter map
 * in `inputParamsList`. While each map is built, `addMissingParams` fills in defaults from the
 * flags and the repository connection. `execute` then hands each map to `DiscoverAndPromoteOps`
 * and reports that host's result as text through `printTargets` or as JSON through
 * `printJSonTargets`. Flags, `m_out`, `rb` and `errCode` are shared across these calls, so the
 * flags and `rb` must be set before parsing starts.
 */
package oracle.sysman.db.discovery;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.db.conf.SaveListObject;
import oracle.sysman.db.conf.targetopscore.TargetOpsUtil;
import oracle.sysman.db.conf.targetopscore.TargetProperty;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DB Discovery verb class. This class would determine if the discovery is being invoked with invalid inputs from CLI and then invoke the DiscoverAndPromoteOps methods to actually
 * discover and promote the targets.
 */

public class DBDiscoverVerb implements Verb
{
	/**
	 * Command flags copied from the options in `execute`. `addMissingCluster` and `checkDiscover`
	 * are read by `addMissingParams` while blocks are parsed, so they must be assigned before
	 * parsing.
	 */
	private Boolean debugMode                 = false;
  private Boolean addMissingCluster         = false;
  private Boolean checkDiscover             = false;
  /**
   * Stays null until `execute` assigns it. `printDebug` touches it only when `debugMode` is true,
   * and `debugMode` is false at construction, so the constructor's `printDebug` call prints
   * nothing.
   */
  private PrintStream m_out                 = null;
  private Connection m_repConn;
  private ResourceBundle rb;
  private HashMap<String, String> inputParams = new HashMap<String, String>();
  /**
   * One parameter map per input block, in the order the blocks appear. Filled completely before
   * any host is processed.
   */
  private List<HashMap<String, String>> inputParamsList = new ArrayList<HashMap<String, String>>();
  /**
   * The i-th comma-separated value of a single `db_creds` line is stored under the i-th key here.
   * For example, `sys,pw,SYSDBA` gives UserName=sys, password=pw and Role=SYSDBA. A fourth value
   * makes `get(3)` throw, and `execute` reports that as an input validation error.
   */
  private LinkedList<String> dbTargetCredsOrder = new LinkedList<String>();
  /**
   * Same positional scheme for `asm_creds` values, stored under the ASM-prefixed keys.
   */
  private LinkedList<String> asmTargetCredsOrder = new LinkedList<String>();
  private String hintParams = new String();
  private String hostName = null;
  
  /**
   * `execute` reads every option from this object, so it must be populated before `execute` runs.
   */
  @VerbContext
	CommandOptions opt = null;

  /**
   * Once set to `FAILURE` it is never reset, so one failing host makes the whole run return 1 and
   * print the failure summary.
   */
  private int errCode = 0;

  /**
   * Also used as the return values of `isValidString`.
   */
  private final int FAILURE = 1;
  private final int SUCCESS = 0;

    private Logger m_log =Logger.getLogger(DBDiscoverVerb.class);

  /**
   * These names serve both as option names in `createVerbDefinition` and as lookup keys in
   * `execute`.
   */
  public static final String DB_DISCOVERY_FILE_KEY = "db_discovery_file";

  public static final String DEBUG = "debug";
  
  public static final String PROMOTE = "promote";
  
  public static final String ADD_CLUSTER = "add_missing_cluster";

  public static final String DISCOVER_CHECK = "check";
  
  /**
   * Fills both credential key orders and takes the repository connection from the current
   * execution context. If that fails, `m_repConn` stays null and the message is effectively
   * silent, because `debugMode` is still false.
   */
  public DBDiscoverVerb()
  {
    try
    {
      dbTargetCredsOrder.add("UserName");
      dbTargetCredsOrder.add("password");
      dbTargetCredsOrder.add("Role");
      asmTargetCredsOrder.add("ASMUserName");
      asmTargetCredsOrder.add("ASMpassword");
      asmTargetCredsOrder.add("ASMRole");
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (Exception e)
    {
      printDebug("Connection couldn't be obtained: " + e.getMessage());
    }
  }

  /**
   * `this()` runs first so the credential key orders are filled. The given connection then
   * replaces the one from the execution context.
   */
  public DBDiscoverVerb(Connection con)
  {
    this();
    m_repConn = con;
  }

  /**
   * Registers the verb key, help text, example and description, then one string option for the
   * discovery input and four flag options: debug, promote, add missing cluster and check.
   */
  public static VerbDefinition createVerbDefinition()
  {
    final VerbDefinition verbDefinition = VerbDefinition.create(new VerbKey("em","discover_db","12.1.0.4.0.0"), VerbDefinition.VerbState.PUBLIC, DBDiscoverVerb.class);

    String msgclass = "oracle.sysman.db.discovery.DBDiscoveryOMSSideMsg";
    
    verbDefinition.addHelpGroup("discoverPush"); 
    verbDefinition.addExample(new NLSKey[]
    { new NLSKey(msgclass, "DB_DISCOVERY_EXAMPLE") });
    verbDefinition.addDescription(new NLSKey[]
    { new NLSKey(msgclass, "DB_DISCOVERY_VERB_DESCR") });

    final VerbOption discovery_file_arg = VerbOption.create(DB_DISCOVERY_FILE_KEY, VerbOption.OPTION_DATA_TYPE.STRING, true, false, DB_DISCOVERY_FILE_KEY, new NLSKey(msgclass, "DB_DISCOVERY_FILE_KEY_OPTION"));
    verbDefinition.addOption(discovery_file_arg);
    
    final VerbOption debug_mode_arg = VerbOption.create(DEBUG, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, DEBUG, new NLSKey(msgclass, "DEBUG_OPTION"));
    verbDefinition.addOption(debug_mode_arg);
    
    final VerbOption promote_arg = VerbOption.create(PROMOTE, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, PROMOTE, new NLSKey(msgclass, "PROMOTE_OPTION"));
    verbDefinition.addOption(promote_arg);

    final VerbOption add_cluster_arg = VerbOption.create(ADD_CLUSTER, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, ADD_CLUSTER, new NLSKey(msgclass, "ADD_CLUSTER_OPTION"));
    verbDefinition.addOption(add_cluster_arg);

    final VerbOption check_arg = VerbOption.create(DISCOVER_CHECK, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, DISCOVER_CHECK, new NLSKey(msgclass, "DISCOVER_CHECK_OPTION"));
    verbDefinition.addOption(check_arg);

    return verbDefinition;
  }

  /** {@inheritDoc} */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    
    if(m_log.isFinerEnabled())
      m_log.entering(getClass().getName(), "execute", new Object[] {out, err});
  /*
   * get locale
   */
    Locale locale = command.getLocale();
    // Loaded before parsing because the parser's validation messages come from this bundle.
    rb = ResourceBundle.getBundle(DBDiscoveryOMSSideMsg.class.getName(), locale);
    
    /*
     * get outputprintstream // this is used in other functions..we need to assign this to class variable
     */
    m_out = out;
    /*
     *   get
     *   1. DB Discovery Input File
     *   2. Set Debug mode
     *   3. Set promote variable to promote all the targets
     */
    String db_discover_input_file = null;
    // All flags are read before parsing, since `addMissingParams` consults `addMissingCluster` and
    // `checkDiscover` for every block.
    db_discover_input_file = opt.getStringArg(DB_DISCOVERY_FILE_KEY);
    debugMode = opt.getBooleanArg(DEBUG);
    Boolean promoteMode = opt.getBooleanArg(PROMOTE);
    addMissingCluster = opt.getBooleanArg(ADD_CLUSTER);
    checkDiscover = opt.getBooleanArg(DISCOVER_CHECK);
    
    // Missing or empty input ends the run with `FAILURE` before any parsing or discovery.
    if(db_discover_input_file == null || db_discover_input_file.length() == 0)
    {
      m_out.println(MessageUtil.getMessage(rb, "INPUT_FILE_ERROR"));
      errCode = FAILURE;
      return errCode;
    }
/*
 * This try catch block is used to get the data from file and tokenize and populate them in the data structure "List<HashMap<String, String>> inputParamslist"
 */
    try
    {
      // Every block is parsed up front, so one malformed block aborts the run before any host is
      // touched.
      tokenizeAndPopulateInputParams(db_discover_input_file);
    }
    catch (Exception e)
    {
      m_out.println("Error in validating the input: " + e.getMessage());
      errCode = FAILURE;
      return errCode;
    }

    if(m_log.isFinestEnabled())
    {
      m_log.finest("Given input Parameters: ");
      Map.Entry<String, String> entry = null;
      String key = null, value = null;
      // At least one map exists here, because parsing either added one per block or threw. Only
      // the first block is logged.
      Iterator<Map.Entry<String, String>> itr1 = inputParamsList.get(0).entrySet().iterator();
      while(itr1.hasNext()) 
      {
        entry = itr1.next();
        key = entry.getKey();
        value = entry.getValue();
        m_log.finest((key + " : " + value));
      }
    }
	//progress message shown before the discovery starts
    m_out.println(MessageUtil.getMessage(rb,"VERB_PROGRESS_MSG"));
    m_out.flush();
    printDebug("Given input Parameters: ");
    // The value under "password" is masked. Every other key is printed as given.
    for(Map.Entry<String, String> entry : inputParamsList.get(0).entrySet())
    {
      String key = entry.getKey();
      String value = entry.getValue();
      if("password".equals(key))
        value = "******";
      printDebug((key + " : " + value));
    }
    // Each block is handled on its own, and an exception for one host does not stop the following
    // hosts.
    for(HashMap<String,String> currParams : inputParamsList)
    { 
    String successMsg = null;
    String connFailMsg = null;
    // Holds either the `host_name` or the `cluster_name` value, depending on which appeared in the
    // block.
    hostName = currParams.get("HostName");
    SaveListObject pushedTargets = null;
    try
    {
      // Without the promote flag, targets are discovered and added. With the check flag, the
      // heading reports them as discovered but not added; the check itself reaches the ops call
      // through the "discover_check" parameter.
      if(!promoteMode)
      {
        pushedTargets = DiscoverAndPromoteOps.doDiscoverAndAdd(m_repConn, hostName, currParams);
        successMsg = (checkDiscover) ? "The following targets are discovered, but not added" : MessageUtil.getMessage(rb, "SUCCESSFUL_PROMOTION_MSG", new String[]
             { hostName });
      }
      else
      {
        // With the promote flag, `doPromote` is used instead and the promoted-targets heading is
        // chosen.
        pushedTargets = DiscoverAndPromoteOps.doPromote(m_repConn, hostName, currParams);
        successMsg = MessageUtil.getMessage(rb, "PROMOTED_TARGETS_MSG", new String[]
             { hostName });
      }
    }
    catch (Exception e)
    {
      // A failure for one host is reported and the loop moves on. errCode is set here, so the
      // final failure summary is printed.
      errCode = FAILURE;
      // After a failure, `pushedTargets` and `successMsg` remain null. The text report then shows
      // the no-targets message, and the JSON report writes nothing.
      m_out.println("Error has occured while adding/promoting the targets on '" + hostName + "' : " + e.getMessage());
      if(debugMode)
      {
         e.printStackTrace(m_out);
      }
    }

  //To support JSon output format
  if(command.isJsonOutput())
  {
   // JSON output replaces the text report for this host; `continue` skips `printTargets`.
   printJSonTargets(pushedTargets,successMsg,hostName);
   continue;
  }
 //print the targets discovered,promoted,connection and wrong creds errors in Case if the output format is not JSON 
    printTargets(pushedTargets,successMsg,hostName);
    }
    // The connection is closed only after all hosts are done. A close error is shown only in debug
    // mode.
    try
    {
      m_repConn.close();
    }
    catch (Exception e)
    {
      printDebug(e.getMessage());
    }
    /*
Summary of the Errors.
     */
    if(errCode == FAILURE){
	  // Printed once at the end if any host or the earlier input check failed.
	  m_out.println(MessageUtil.getMessage(rb, "DISCOVERY_FAILURE_MESSAGE"));
	  m_out.println(MessageUtil.getMessage(rb, "VERB_USAGE_ERROR"));
    }
    if(m_log.isFinerEnabled())
      m_log.exiting(getClass().getName(), "execute", new Object[] {(errCode)});
    // Returns 0 when every host succeeded, otherwise 1.
    return errCode;
  }
/*
 *This function is used to get the data from file and process it into the List of inputParamsList(hash maps) . 
 */
  private int tokenizeAndPopulateInputParams(String db_discover_input_file) throws DBInputValidationException
  {
	  
    if(m_log.isFinerEnabled())
      m_log.entering(getClass().getName(), "tokenizeAndPopulateInputParams", new Object[] {db_discover_input_file});

    // Comment lines are dropped first, together with their newline. A comment between two
    // parameters therefore does not create a blank line that would split the block.
    String validContents = removeComments(db_discover_input_file);

    // Blocks are separated by two or more consecutive newlines. For example,
    // `host_name=h1\ndb_creds=x\n\nhost_name=h2\ndb_creds=y` yields two blocks. A line containing
    // only spaces is not a separator, because it breaks the run of newlines.
    String[] lines = validContents.split("\n{2,}");
    if(lines != null)
    {
      for(int iLine = 0; iLine < lines.length; iLine++)
      {
        HashMap<String, String> inputParams = new HashMap<String, String>();
        // If `db_creds` appears more than once in a block, multi-credential mode is switched on.
        // Each value is then appended to MultiDBCreds instead of being split into UserName,
        // password and Role.
        if(lines[iLine].indexOf("db_creds=") != lines[iLine].lastIndexOf("db_creds="))
        {
          inputParams.put("MultiDBCredsProvided", "true");
          inputParams.put("isDBNameProvided", "true");
          inputParams.put("MultiDBCreds", "");
        }
        
        String[] tokens = null;

        // A block needs at least two lines, such as a host line and a credentials line. A
        // single-line block rejects the whole input.
        tokens = lines[iLine].split("\n");
        if((tokens == null) || (tokens.length < 2))
          throw new DBInputValidationException(MessageUtil.getMessage(rb, "RQRD_PARAMS_FAIL_MSG", new String[]
              { db_discover_input_file }));
        
        String propsList = new String();
        String hintParams = new String();
        for(String currInput : tokens)
        {
          currInput = currInput.trim();
          // A whitespace-only line inside a block trims to an empty token, and that rejects the
          // whole input.
          if(isValidString(currInput) == FAILURE)
          {
            if(m_log.isFinestEnabled())
              m_log.finest("One of the input paramater in the file is empty/null");
            throw new DBInputValidationException("One of the input paramater in the file is empty/null");
          }
          // Keywords are matched as substrings anywhere in the line and tested in this order, so
          // the first match wins. For most keys the value is the text between the first and second
          // `=`. A line with nothing after `=` makes index 1 out of range and fails parsing.
          if(currInput.indexOf("cluster_name=") >= 0)
          {
              inputParams.put("isClusterNameProvided", "true");
              inputParams.put("HostName", currInput.split("=")[1].trim());
          }
          else if(currInput.indexOf("host_name=") >= 0)
          {
            inputParams.put("isClusterNameProvided", "false");
            inputParams.put("HostName", currInput.split("=")[1].trim());
          }
          else if(currInput.indexOf("db_creds=") >= 0)
          {
            // Unlike the other keys, everything after the first `=` is kept, so credential values
            // may contain `=`.
            String dbCreds = currInput.substring((currInput.indexOf("=") + 1));
            if(this.getFromInputParams(inputParams, "MultiDBCredsProvided").equals("true"))
            {
              String multiCreds = this.getFromInputParams(inputParams, "MultiDBCreds") + ";" + dbCreds;
              // The leading `;` appears only for the first value, when MultiDBCreds was still
              // empty. For example, two lines give `db1:sys,pw;db2:sys,pw2`.
              if(multiCreds.indexOf(";") == 0)
                multiCreds = multiCreds.substring(1);
              inputParams.put("MultiDBCreds", multiCreds);
            }
            else
            {
              // A single `db_creds` line may start with `name:`. For example, `orcl:sys,pw,SYSDBA`
              // sets DBName=orcl. A name of `*` sets no DBName. Only the text between the first
              // and second `:` is kept as credentials.
              if(currInput.indexOf(":") != -1)
              {
                String[] dbNameAndCreds = dbCreds.split(":");
                if(!dbNameAndCreds[0].trim().equals("*"))
                {
                  String dbName = dbNameAndCreds[0].trim();
                  inputParams.put("DBName", dbName);
                }
                dbCreds = dbNameAndCreds[1];
              }
              String[] targCreds = dbCreds.split(",");
              int i = 0;
              if(targCreds != null)
              {
                for(String currCred : targCreds)
                {
                  inputParams.put(dbTargetCredsOrder.get(i), currCred.trim());
                  i++;
                }
              }
            }
          }
          else if(currInput.indexOf("asm_creds=") >= 0)
          {
            // `asm_creds` values use the same positional scheme with the ASM keys. No
            // database-name prefix is recognized here.
            String dbCreds = currInput.substring((currInput.indexOf("=") + 1));
            String[] targCreds = dbCreds.split(",");
            int i = 0;
            if(targCreds != null)
            {
              for(String currCred : targCreds)
              {
                inputParams.put(asmTargetCredsOrder.get(i), currCred.trim());
                i++;
              }
            }
          }
          else if(currInput.indexOf("target_type=") >= 0)
          {
            inputParams.put("TargetType", currInput.split("=")[1].trim());
          }
          else if(currInput.indexOf("lsnr_name=") >= 0)
          {
            inputParams.put("LsnrName", currInput.split("=")[1].trim());
          }
          else if(currInput.indexOf("global_props") >= 0)
          {
            // `global_props` and `user_added_props` both append to `propsList`, each value
            // followed by a comma. For example, `global_props=Department:Sales` adds
            // `Department:Sales,`.
            propsList = propsList + currInput.split("=")[1].trim() + ",";
          }
          else if(currInput.indexOf("user_added_props") >= 0)
          {
              propsList = propsList + currInput.split("=")[1].trim() + ",";
          }
          else if(currInput.indexOf("group_names") >= 0)
          {
            inputParams.put("group_names", currInput.split("=")[1].trim());
          }
          else if(currInput.indexOf("db_name_suffix") >= 0)
          {
            inputParams.put("dbNameSuffix", currInput.split("=")[1].trim());
          }
          else if(currInput.indexOf("db_name_prefix") >= 0)
          {
            inputParams.put("dbNamePrefix", currInput.split("=")[1].trim());
          }
          else
          {
            // Any line matching no keyword is collected as a discovery hint, comma terminated, and
            // later becomes DiscoveryHints.
            hintParams = hintParams + currInput.trim() + ",";
          }
        }

        try
        {
          // Defaults are applied per block. This step queries the repository for the host's
          // cluster, so it needs `m_repConn`.
          addMissingParams(inputParams, propsList, hintParams);
        }
        catch (DBInputValidationException e)
        {
          throw e;
        }
        inputParamsList.add(inputParams);
      }
    }
    else
    {
      if(m_log.isFinestEnabled())
        m_log.finest(MessageUtil.getMessage(rb, "RQRD_PARAMS_FAIL_MSG", new String[]
              { db_discover_input_file }));
      throw new DBInputValidationException(MessageUtil.getMessage(rb, "RQRD_PARAMS_FAIL_MSG", new String[]
          { db_discover_input_file }));
    }
    return 0;
  }
  
  /*
   * Checking for NULL and length of Input
   */
  private int isValidString(String inputParam)
  {
    if(inputParam == null || inputParam.length() == 0)
    {
      return FAILURE;
    }
    return SUCCESS;
  }

  /**
   * Removes only lines whose first character is `#`; indented or inline `#` text is kept. If the
   * text contains no `#` at all, it is returned untrimmed. Otherwise the result is trimmed.
   */
  private String removeComments(String inputParam)
  {
    if(inputParam == null || inputParam.length() == 0)
    {
      return inputParam;
    }
    if(inputParam.indexOf('#') == -1)
    {
      return inputParam;
    }
    StringBuilder ret = new StringBuilder();
    
    String[] lines = inputParam.split("\n");
    for(String line : lines)
    {
      if(line != null && line.startsWith("#"))
      {
        continue;
      }
      ret.append((line+"\n"));
    }

    return ret.toString().trim();
  }
  /*
   * This function prints the message on output stream. It is used for debugging the verb.
   */
  private void printDebug(String message)
  {
    if(debugMode)
    {
      m_out.println(message);
    }
  }
  /*
   * This function prints the Targets Discovered,Promoted,ConnectionFailed,WrongCreds,Errors onto the output screen to user.
   */
  
  private void printTargets(SaveListObject pushedTargets,String successMsg,String hostName)
  {
	String connFailMsg = MessageUtil.getMessage(rb, "CONN_FAILURE_MSG", new String[]
            { hostName });
	String wrongCredsMsg = MessageUtil.getMessage(rb, "WRONG_CREDS_MSG", new String[]
            { hostName });
	String noTargetsMsg = MessageUtil.getMessage(rb, "NO_PROMOTE_MSG", new String[]
            { hostName });
	
    if((pushedTargets == null) || !Utils.isValidCollectionObject(new Collection[]
          {pushedTargets.getSavedTargets()}))
    {
      m_out.println(noTargetsMsg);
    }
    else
    {
      m_out.println(successMsg);
      for(ManageableEntity currTarget : pushedTargets.getSavedTargets())
      {
         // Only in the saved-targets list are entries without a discovered name skipped. The
         // failure lists print every entry.
         if(Utils.isValidStringValue(new String[]
         { currTarget.getDiscoveredName() }))
         {
          m_out.println("  " + currTarget.getDiscoveredName() + ":" + DbDiscoverVerbConstants.tgtMap.get(currTarget.getType()));
         }
      }
    }
    if((pushedTargets != null) && Utils.isValidCollectionObject(new Collection[]
          {pushedTargets.getConnFailureTargets()}))
    {
      m_out.println(connFailMsg);
      for(ManageableEntity currTarget : pushedTargets.getConnFailureTargets())
      {
        m_out.println("  " + currTarget.getDiscoveredName() + ":" + DbDiscoverVerbConstants.tgtMap.get(currTarget.getType()));
      }
    }
    if((pushedTargets != null) && Utils.isValidCollectionObject(new Collection[]
          {pushedTargets.getWrongCredTargets()}))
    {
      m_out.println(wrongCredsMsg);
      for(ManageableEntity currTarget : pushedTargets.getWrongCredTargets())
      {
        m_out.println("  " + currTarget.getDiscoveredName() + ":" + DbDiscoverVerbConstants.tgtMap.get(currTarget.getType()));
      }
    }
    if(pushedTargets != null && pushedTargets.getDiscoveryErrors() != null && !pushedTargets.getDiscoveryErrors().isEmpty())
    {
      Hashtable discErrors = pushedTargets.getDiscoveryErrors();
      m_out.println("The following discovery errors/warnings has occured during the discovery procedure: ");
      Set<String> keys = discErrors.keySet();
      for(String key : keys)
      {
        m_out.println("On the host "+ key + " : " + discErrors.get(key));
      }
    }
    m_out.println();
  }
  /*
   * This function is used to get the value from hashmap.
   */
  private String getFromInputParams(Map<String, String> inputMap, String key)
  {
    String value = "";
    if(inputMap.containsKey(key))
    {
      value = inputMap.get(key);
    }
    return value;
  }
  /*
   * This function is used to validate the list of given properties with the Schema properties.
   * It changes the property display name to internal property names and discards the properties which are not present in schema.
   */
  private String validateProps(String targType,String props)
  {
	  List<TargetProperty> propList = new ArrayList<TargetProperty>();
	  Map<String, String> propMap = new TreeMap<String, String>();
	  String[] givenProps = null;
	  String finalProps = "";
	  try{
	  // A comma after the first character means a combined type list such as the defaults. The
	  // database and cluster database schemas are then merged.
	  if(targType.indexOf(",") > 0)
	  {
	    propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema("oracle_database"));
	    propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema("rac_database"));
	  }
	  else
	  {
	    propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema(targType));
	  }
	  }
	  catch(Exception e)
	  {
		  // A schema lookup failure leaves `propList` empty, so every given property is dropped
		  // and an empty string is returned.
		  e.getMessage();
	  }
	  for(TargetProperty prop:propList)
	  {
    propMap.put(prop.getPropertyDisplayName(), prop.getPropertyName());
	  }
	  props = props.substring(0, props.length()-1);
	  givenProps = props.split(",");
	  for(String currProp:givenProps)
    {
      String[] keyValue = currProp.split(":");
      if(propMap.containsKey(keyValue[0]))
      {
        finalProps += propMap.get(keyValue[0])+":"+keyValue[1]+",";
      }
    }
	  // If no property matched, finalProps stays empty and is returned as is.
	  if(finalProps.length() > 0)
	    finalProps = finalProps.substring(0,finalProps.length()-1);
	  return finalProps;
  }
  
  /*
   * Adding other essential/other constants to input parameters hashmap. If these values are not defined , constants to be added.
   */
  void addMissingParams(HashMap<String, String> inputParams, String propsList, String hintParams) throws DBInputValidationException
  {
    if(addMissingCluster)
      inputParams.put("addMissingCluster", "true");
    inputParams.put("discover_check", checkDiscover.toString());
    // Every hint is appended with a trailing comma, so a non-empty `hintParams` always ends with
    // one, and that comma is removed here.
    if((hintParams != null) && (hintParams.length() > 0) && (hintParams.charAt(hintParams.length() - 1) == ','))
    {
      hintParams = hintParams.substring(0, (hintParams.length() - 1));
      inputParams.put("DiscoveryHints", hintParams.trim());
    }
    if(inputParams.get("addMissingCluster") == null)
      inputParams.put("addMissingCluster", "false");
    // A non-empty parent for the host means it belongs to a cluster. That, the cluster flag, or a
    // given `cluster_name` adds `rac_database` to the default target types.
    String clsOfHost = ClusterUtil.getParent(m_repConn, inputParams.get("HostName"), "host");
    if(!inputParams.containsKey("TargetType"))
    {
      if((this.getFromInputParams(inputParams, "addMissingCluster").equals("true")) || (Utils.isValidStringValue(new String[]
          { clsOfHost }))
          || (this.getFromInputParams(inputParams, "isClusterNameProvided").equals("true")))
      {
        inputParams.put("TargetType", "rac_database,oracle_database,oracle_listener");
      }
      else
      {
        inputParams.put("TargetType", "oracle_database,oracle_listener");
      }
    }
    if(Utils.isValidStringValue(new String[]
        { propsList }))
    {
      propsList = this.validateProps(inputParams.get("TargetType"),propsList);
      inputParams.put("global_props",propsList );
    }
    // When listeners are included and no `lsnr_name` was given, `*` is used as the listener name.
    if(this.getFromInputParams(inputParams, "TargetType").contains("oracle_listener"))
    {
      if(!inputParams.containsKey("LsnrName"))
      {
        inputParams.put("LsnrName", "*");
      }
    }
    
  }
 
  /**
   * Builds a map from category to an array of `name:type` strings, or `host:message` strings for
   * errors. Unlike the text report, saved targets without a discovered name are included. When
   * every category is empty, as after a failed host, nothing is written.
   */
  private void printJSonTargets(SaveListObject pushedTargets,String successMsg,String hostName)
  {
    HashMap<String,String[]> map = new HashMap<String,String[]>();
    
       if((pushedTargets != null) && Utils.isValidCollectionObject(new Collection[]{pushedTargets.getSavedTargets()}))
      {
              ArrayList<String> successTgts  = new ArrayList<String>();
              for(ManageableEntity currTarget : pushedTargets.getSavedTargets())
              {
                successTgts.add(currTarget.getDiscoveredName() + ":" + DbDiscoverVerbConstants.tgtMap.get(currTarget.getType()));
              }
             map.put("successTgts",successTgts.toArray(new String[successTgts.size()]));
      }
    if((pushedTargets != null) && Utils.isValidCollectionObject(new Collection[]
          {pushedTargets.getConnFailureTargets()}))
    {
       ArrayList<String> connFailTgts  = new ArrayList<String>();
      for(ManageableEntity currTarget : pushedTargets.getConnFailureTargets())
      {
        connFailTgts.add(currTarget.getDiscoveredName() + ":" + DbDiscoverVerbConstants.tgtMap.get(currTarget.getType()));
      }
      map.put("connFailTgts",connFailTgts.toArray(new String[connFailTgts.size()]));
    }
    if((pushedTargets != null) && Utils.isValidCollectionObject(new Collection[]{ pushedTargets.getWrongCredTargets()}))
    {
       ArrayList<String> wrongCredsTgts  = new ArrayList<String>();
      for(ManageableEntity currTarget : pushedTargets.getWrongCredTargets())
      {
        wrongCredsTgts.add(currTarget.getDiscoveredName() + ":" + DbDiscoverVerbConstants.tgtMap.get(currTarget.getType()));
      }
       map.put("wrongCredsTgts",wrongCredsTgts.toArray(new String[wrongCredsTgts.size()]));
    }
    if(pushedTargets != null && pushedTargets.getDiscoveryErrors() != null && !pushedTargets.getDiscoveryErrors().isEmpty())
    {
      ArrayList<String> discErrors = new ArrayList<String>();
      Hashtable discErrorsMap = pushedTargets.getDiscoveryErrors();
      Set<String> keys = discErrorsMap.keySet();
      for(String key : keys)
      {
    	  discErrors.add(key + ":" + discErrorsMap.get(key));
      }
      map.put("discErrors",discErrors.toArray(new String[discErrors.size()]));
    }
    if(Utils.isValidCollectionObject(new Collection[]{map.keySet()}))
      try {
                   Utility.writeJSon(m_out, map);
              } catch (IOException e) {
                         m_out.println("Error occured in forming json objects: "+e.getMessage());
              }
  
  }
}
