/*
 * Implements a command-line tool for managing data sources that reads a verb (list, describe,
 * delete, add or create) from boolean options, checks that verb's arguments and runs its handler.
 * execute builds an option spec from the argument definition map and reads the command's options
 * against it. It then finds the selected verb, checks mandatory arguments while copying the
 * supplied values into the definitions, and calls the handler, which reads those values back by
 * name. The list and describe handlers query the repository and print tables; delete and add
 * submit procedures and print how to track the resulting execution; create resolves the parent
 * database and schedule and hands the input text to a full clone submission. The add and create
 * paths share the propertyList field, which holds the parsed input text and must be loaded before
 * any property lookup runs.
 */
package oracle.sysman.dbprov.datasource.emcli.verbs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.datasource.DataSourceUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.datasource.DataSourceBean;
import oracle.sysman.db.provisioning.model.datasource.DbProvDataSourceUtil;
import oracle.sysman.dbprov.clonemgmt.emcli.DBCloneMgmtOMSSideMsg;
import oracle.sysman.dbprov.clonemgmt.emcli.bean.DBCloneMgmtInputsBean;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitFullCloneVerb;
import oracle.sysman.dbprov.datasource.emcli.DSOMSSideMsg;
import oracle.sysman.dbprov.datasource.emcli.ScheduleParser;
import oracle.sysman.dbprov.datasource.emcli.constants.DSConstants;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Each instance loads its argument definitions once, at construction, and those definition objects
 * also carry the values parsed for the current command.
 */
public class DSManagerVerb extends DSAbstractVerb implements OptionConstants, Verb {

  /**
   * Ends each entry in the option spec string that getOptionsString builds.
   */
  private static final String               VAL_SEP   = ",";
  /**
   * Definition keys are split on this separator and only the first piece is used as the verb name,
   * so a key such as describe:x still selects the describe verb.
   */
  private static final String               CRED_SEP  = ":";
  private static final Logger s_log = Logger.getLogger(DSManagerVerb.class);
 
  /**
   * Maps each definition key to that verb's argument definitions; isVerbInputOkay writes the
   * user's values into these definition objects, so after validation they hold per-command state.
   */
  private HashMap<String, List<EMCLIVerbArgumentDefinition>> mAllDSManagerVerbs = null;
  private Map<String, String>                                options               = new HashMap<String, String>();
  /**
   * Parsed input text for add and create. It is replaced on each such call and must be loaded
   * before populateInputParams or getMandatoryInputFileParameter reads it.
   */
  private Properties                                         propertyList          = null;

  
  /**
   * Loads the argument definitions right away, so verb lookup and option parsing can run as soon
   * as the instance exists.
   */
  public DSManagerVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
     super(repConn, emUser);
     initialize();
  }
  
  private void initialize()
  {
    //Setup the mAllDSManagerVerbs
    setmAllDSManagerVerbs(DSConstants.getArgDefinitions());
  }

  
  /**
   * Replaces the definition map used for option parsing and verb lookup; the next execute call
   * builds its option spec from whatever map is set here.
   */
  public void setmAllDSManagerVerbs(HashMap<String, List<EMCLIVerbArgumentDefinition>> mAllDSManagerVerbs)
  {
    this.mAllDSManagerVerbs = mAllDSManagerVerbs;
  }

  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    // The superclass result is checked first, and any non-zero value becomes code 223, the same
    // code used below for every parsing and validation failure.
    int returnCode = super.execute(command, out, err);
    if (returnCode != 0)
    {
      return 223;
    }
    
    //Create command options out of command
    CommandOptions opt = null;
    // The spec covers every verb name and every argument name of all verbs at once; the per-verb
    // checks come later, in isVerbInputOkay.
    String optionSpec = getOptionsString(mAllDSManagerVerbs);
    opt = new CommandOptions(optionSpec);
    try {
      opt = new CommandOptions(optionSpec);
    }
    catch (Exception e) {     
      mOutPrintStream.println("Invalid arguments.For more help, please execute- emcli help data_source_management"); 
      return 223;
    }
    opt.readOptions(command.getOptions(), mLocale);
    
    //Figure out which verb was selected by the user  
    String verbName = getSelectedVerb(opt);    
    // A null name means no verb flag was read as true.
    if(verbName == null)
    {      
      mOutPrintStream.println("No verb Name found");
      return 223;
    }
    
    // check whether the arguments are correct for this verb. if the argument values are valid, returns the the structure FOR the verb, otherwise returns null
    ArrayList<EMCLIVerbArgumentDefinition> retVal = isVerbInputOkay(opt, verbName);
    // Null covers both a missing mandatory argument and a verb name that matched no definitions.
    if(retVal == null)
    {
      mOutPrintStream.println("Invalid Arguments.For more help, please execute- emcli help data_source_management");
      return 223;
    }
    
    //Now that we have all the values present lets execute the object    
    boolean result = executeVerb(verbName, retVal);
    
    // The handler's result only changes the message; once validation has passed, the return code
    // is 0 either way.
    if(result == true)
    { 
       mOutPrintStream.println("Verb " + verbName + " completed successfully");
    }
    else
    {
      mOutPrintStream.println("Verb " + verbName + " unsuccessful");
    }
    
    return 0;
  }
  
  /**
   * Fetches every data source from the repository and prints one row per data source; the args
   * list is not consulted.
   */
  private boolean listDataSources(List<EMCLIVerbArgumentDefinition> args)
  {
	List<String[]> rowList = new ArrayList<String[]>();
    List<String> row = new ArrayList<String>();

    LinkedHashMap<String, LinkedList<String>> map = new LinkedHashMap<String,LinkedList<String>>();
	List<String> headerRow = new LinkedList<String>();
	LinkedList<String> columnName = new LinkedList<String>();
	LinkedList<String> columnDesc = new LinkedList<String>();
	LinkedList<String> columnVersion = new LinkedList<String>();
    LinkedList<String> columnSourceDBName = new LinkedList<String>();
	LinkedList<String> columnTestMasterDBName = new LinkedList<String>();
    LinkedList<String> columnOwner = new LinkedList<String>();
    LinkedList<String> columnStatus = new LinkedList<String>();

	boolean printTable = true;
	
	try {
      List<DataSourceBean> datasources = DataSourceUtil.getDataSources(mConnection);
      
      // An empty or null result is reported on standard output and counts as a failed verb.
      if(datasources == null || datasources.size() == 0)
      {      
        mOutPrintStream.println("No data sources were found");
        printTable = false;
        return false;
      }
      
      // Each column list gets exactly one entry per data source, so the lists stay aligned by
      // index and form the table rows.
      for(DataSourceBean ds : datasources)
      {
        columnName.add(ds.getName());
        columnDesc.add(ds.getDescription());
        columnSourceDBName.add(ds.getSourceDBName());
        columnOwner.add(ds.getOwner());
        columnVersion.add(ds.getSourceDBVersion());
      }
    	// The LinkedHashMap keeps insertion order, which fixes the columns as name, description,
    	// release, owner and parent database.
    	map.put("Data Source Name", columnName);
    	map.put("Data Source Description", columnDesc);
        map.put("Release", columnVersion);
        map.put("Owner", columnOwner);
        map.put("Parent Database", columnSourceDBName);
    
    // Ensure we are not printing empty list 
    if(map != null && map.size() != 0)
    {
      TablePrinter.printTableFromMap(map, 230, mOutPrintStream);
    }
    
    return true;
    } catch (SQLException | PAFException e) {
      // Both catch blocks print the same message to the error stream, log it with the exception,
      // and fall through to return false.
      mErrorPrintStream.println("Error in retrieving data source list. Check OMS logs for more details.\n"+e.getMessage());      
      s_log.severe("Error in retrieving image list. Check OMS logs for more details." + e.getMessage(), e);
    }catch (TargetException e) {
      mErrorPrintStream.println("Error in retrieving data source list. Check OMS logs for more details.\n"+e.getMessage());      
      s_log.severe("Error in retrieving image list. Check OMS logs for more details." + e.getMessage(), e);
    }
    return false;
  }

  /**
   * Looks up one data source by the name argument, prints its header fields and then a table with
   * one row per backup.
   */
  private boolean describeDataSource(List<EMCLIVerbArgumentDefinition> args)
  {
	List<String[]> rowList = new ArrayList<String[]>();
    List<String> row = new ArrayList<String>();

    LinkedHashMap<String, LinkedList<String>> map = new LinkedHashMap<String,LinkedList<String>>();
	List<String> headerRow = new LinkedList<String>();
	LinkedList<String> columnName = new LinkedList<String>();
	LinkedList<String> columnCreated = new LinkedList<String>();
	LinkedList<String> columnStorageFormat = new LinkedList<String>();
    LinkedList<String> columnTestMasterDBName = new LinkedList<String>();
	LinkedList<String> columnUsedBy = new LinkedList<String>();
    LinkedList<String> columnStatus = new LinkedList<String>();

	boolean printTable = true;
    
	// getArgValue returns an empty string when no definition is called name, and that empty name
	// is passed to the lookup unchanged.
	String dsName = getArgValue(args, "name");
	
	try {
      DataSourceBean datasource = DataSourceUtil.getDetails(dsName, mConnection);
      
      // A missing data source, or one with no backups, is reported and returns false, without
      // printing the header fields.
      if(datasource == null || datasource.getBackupsList() == null || datasource.getBackupsList().size() <= 0)
      {      
        mOutPrintStream.println("No data source with backups was found for " + dsName);
        return false;
      }
      
      // Backup fields are added column by column in the same order, so each row pairs one backup's
      // name, creation time, user and status.
      for(ProfileVersionSummaryBean ds : datasource.getBackupsList())
      {
		columnName.add(ds.getName());
        columnCreated.add(ds.getCreated());
        columnUsedBy.add(ds.getUsedBy());
        columnStatus.add(ds.getStatus());
      }
      map.put("Backup Name", columnName);
      map.put("Created On", columnCreated);
      map.put("Used By", columnUsedBy);
	  map.put("Status", columnStatus);
      
      mOutPrintStream.println("Data Source Name: " + datasource.getName());
      mOutPrintStream.println("Data Source Description: " + datasource.getDescription());
      mOutPrintStream.println("Owner: " + datasource.getOwner());
      mOutPrintStream.println("Parent Database: " + datasource.getSourceDBName());
      mOutPrintStream.println("Database: " + datasource.getTestMasterDBName());
      mOutPrintStream.println("Release: " + datasource.getSourceDBVersion());
      
      // Ensure we are not printing empty list 
      if(map != null && map.size() != 0)
      {
        TablePrinter.printTableFromMap(map, 230, mOutPrintStream);
      }
    
    return true;
    } catch (SQLException | PAFException e) {
      mErrorPrintStream.println("Error in retrieving data source list. Check OMS logs for more details.\n"+e.getMessage());      
      s_log.severe("Error in retrieving data source details. Check OMS logs for more details." + e.getMessage(), e);
    }catch (TargetException e) {
      mErrorPrintStream.println("Error in retrieving data source list. Check OMS logs for more details.\n"+e.getMessage());      
      s_log.severe("Error in retrieving data source details. Check OMS logs for more details." + e.getMessage(), e);
    }
    return false;
  }
  /**
   * Matches the argument name ignoring case and returns the first matching definition's value,
   * trimmed; with no match it returns an empty string rather than null. A stored value of '  db1 '
   * comes back as 'db1'.
   */
  private String getArgValue(List<EMCLIVerbArgumentDefinition> args, String argName)
  {
    Iterator it = args.iterator();
    while(it.hasNext())
    {
      EMCLIVerbArgumentDefinition verbDef = (EMCLIVerbArgumentDefinition)it.next();
      String name = verbDef.getmName();
      if(name.equalsIgnoreCase(argName))
      {
        return verbDef.getmValue().trim();
      }
    }
    return "";
  }
  /**
   * Submits deletion of the named data source as a procedure and prints how to follow its first
   * execution.
   */
  private boolean deleteDataSource(List<EMCLIVerbArgumentDefinition> args)
  {
  	String dsName =  getArgValue(args, "name");

    try {
      // The returned string is a submission ID, which is used below to find the executions created
      // for it.
      String deleteInstanceGuid = DbProvDataSourceUtil.deleteDataSource(dsName, mConnection);		

      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection); 

      ProcedureExecutionManager pem = factory.getExecutionManager(); 
      
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(deleteInstanceGuid);
      // Only the first execution of the submission is reported; an empty list throws, and the
      // broad catch turns that into a false result.
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String execGUID = execInfo.getGUID();
      
      mOutPrintStream.println("Delete Data source operation has been submitted successfully with the instance name : '"+execInfo.getName()+"' and execution_guid='"+ execGUID+"'");
      mOutPrintStream.println("You can track the status of operation using the following:");
      mOutPrintStream.println("EMCLI:");
      mOutPrintStream.println("emcli get_instance_status -exec="+execGUID);

      // The browser address uses the EM_HOST and EM_PORT environment variables of the server
      // process; when either is unset or empty, a bracketed placeholder text is printed in its
      // place.
      String emHostName = System.getenv("EM_HOST");
      String emPort = System.getenv("EM_PORT");
      if ( (emHostName == null) || (emHostName.isEmpty()) )
      {
        emHostName =  "<EM Host>";
      }
      
      if ( (emPort == null) || (emPort.isEmpty()) )
      {
        emPort =  "<EM Port>";
      }
      mOutPrintStream.println("Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+execGUID+"\n");

      return true;
    } catch(Exception e) {
      mErrorPrintStream.println("Error in deleting data source. Check OMS logs for more details." + e.getMessage());
      s_log.severe("Error in deleting data source. Check OMS logs for more details." + e.getMessage(), e);  
    }
    return false;
  }

  /**
   * Parses the input properties, builds the procedure inputs, submits the add operation with the
   * chosen schedule and prints tracking details; any exception along the way is reported and
   * yields false.
   */
  private boolean addDataSource(List<EMCLIVerbArgumentDefinition> args)
  {
    try
    {
      String inputFile =  getArgValue(args, "data");
      if(inputFile == null || inputFile.length() == 0)
      {
        throw new Exception("Error in creating data source. Input file is missing from the command line.");
      }

      propertyList = new Properties();
      // The data argument carries the input text itself, not a file path: the text is turned into
      // UTF-8 bytes and parsed as Java properties.
      InputStream is = new ByteArrayInputStream(inputFile.getBytes("UTF-8"));
      propertyList.load(new InputStreamReader(is, "UTF-8"));
      // A schedule given on the command line wins; the SCHEDULE property is used only when that
      // argument is absent or blank.
      String scheduleStr = getArgValue(args, "schedule");
      if(isNullOrEmpty(scheduleStr)) { 
        scheduleStr  = propertyList.getProperty("SCHEDULE");
      }
      // strToSchedule throws when parsing fails, and the catch below reports it.
      Schedule schedule = strToSchedule(scheduleStr);

	    // populateInputParams reads propertyList, so the load above must come first.
	    Map<String, Object> inputParams = new HashMap<String, Object>();
      populateInputParams(inputParams);
      String addInstanceGuid = DataSourceUtil.addDataSource(inputParams, schedule, mConnection);

      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection); 

      ProcedureExecutionManager pem = factory.getExecutionManager(); 
      
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(addInstanceGuid);
      // As with delete, only the first execution of the submission is shown to the user.
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String execGUID = execInfo.getGUID();
      
      mOutPrintStream.println("Add Datasource operation has been submitted successfully with the instance name ='"+execInfo.getName()+"' and execution_guid='"+ execGUID+"'");
      mOutPrintStream.println("You can track the status of operation using the following:");
		  mOutPrintStream.println("EMCLI:");
		  mOutPrintStream.println("emcli get_instance_status -exec="+execGUID);

		  String emHostName = System.getenv("EM_HOST");
		  String emPort = System.getenv("EM_PORT");
		  if ( (emHostName == null) || (emHostName.isEmpty()) )
		  {
        emHostName =  "<EM Host>";
		  }
		  
		  if ( (emPort == null) || (emPort.isEmpty()) )
		  {
        emPort =  "<EM Port>";
		  }
		  mOutPrintStream.println("Browser:\n  https://"+emHostName+":"+emPort+"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+execGUID+"\n");

      return true;
    } catch (Exception e){
      mErrorPrintStream.println("Error in adding data source . Check OMS logs for more details.\n"+e.getMessage());
      s_log.severe("Error in adding data source. Check OMS logs for more details." + e.getMessage(), e);  
    }		
    
    return false;
  }

	/**
	 * Translates input-file keys into the parameter names the add procedure expects. The first
	 * five are mandatory and throw when absent or empty, which stops the method before anything is
	 * submitted; the optional ones go in as whatever getProperty returns.
	 */
	private void populateInputParams(Map<String, Object> inputParams)
			throws EMCredentialException, IOException, Exception {
    inputParams.put("SRC_DB_TARGET_NAME", getMandatoryInputFileParameter("SOURCE_TARGET_NAME"));
    inputParams.put("SRC_DB_TARGET_TYPE", getMandatoryInputFileParameter("SOURCE_TARGET_TYPE"));
    inputParams.put("DATA_SOURCE_NAME", getMandatoryInputFileParameter("DATA_SOURCE_NAME"));
    inputParams.put("DATA_SOURCE_DESC", getMandatoryInputFileParameter("DATA_SOURCE_DESC"));    
    inputParams.put("ENCRYPTION_PASSWORD", getMandatoryInputFileParameter("ENCRYPTION_PASSWORD"));
    inputParams.put("OSS_CONTAINER_NAME", propertyList.getProperty("OSS_CONTAINER_NAME"));
    inputParams.put("DATA_MGMT_ENCRYPTION_ALGO", propertyList.getProperty("ENCRYPTION_ALGORITHM"));
    inputParams.put("BACKUP_LIFETIME", propertyList.getProperty("BACKUP_LIFETIME"));
    // The lifetime unit is always days, whatever the input text contains.
    inputParams.put("BACKUP_LIFETIME_UNITS", "days");
    // An absent MAXIMUM_BACKUPS passes through as a null value.
    inputParams.put("MAXIMUM_BACKUPS_TO_KEEP", propertyList.getProperty("MAXIMUM_BACKUPS"));
    inputParams.put("SRC_HOST_NORMAL_NAMED_CRED", propertyList.getProperty("SRC_HOST_CRED"));
    inputParams.put("SRC_DB_CRED", propertyList.getProperty("SRC_DB_CRED"));
  }

  /**
   * Returns the property value unchanged. A whitespace-only value counts as present here, unlike
   * in isNullOrEmpty, which trims first. propertyList must be loaded before this is called.
   */
  private String getMandatoryInputFileParameter(String propertyName) throws Exception {
  	String propertyValue = propertyList.getProperty(propertyName);
    if (!(propertyValue == null || propertyValue.isEmpty())) {
      return propertyValue;
    }else {
    	throw new Exception("Error in adding data source. Mandatory property: " + propertyName + " is missing from the input file.");
    }
  }

  /**
   * Creates a data source by submitting a live full clone of the parent database through
   * SubmitFullCloneVerb, passing it the whole input text.
   */
  private boolean createDataSource(List<EMCLIVerbArgumentDefinition> args) {
    try
    {
      SubmitFullCloneVerb fullCloneVerb = new SubmitFullCloneVerb();

      String inputFile =  getArgValue(args, "data");
      if(inputFile == null || inputFile.length() == 0)
      {
        throw new Exception("Error in creating data source. Input file is missing from the command line.");
      }

      // Parent database name and type from the command line take precedence. When either is blank,
      // it falls back to a mandatory property in the input text, so each must be supplied one way
      // or the other.
      String targetName =  getArgValue(args, "parent_db_name");
      String targetType =  getArgValue(args, "parent_db_type");
      
      propertyList = new Properties();
      InputStream is = new ByteArrayInputStream(inputFile.getBytes("UTF-8"));
      propertyList.load(new InputStreamReader(is, "UTF-8"));
      if(isNullOrEmpty(targetName)) {
        targetName  = getMandatoryInputFileParameter("PARENT_DB_NAME");
      }

      if(isNullOrEmpty(targetType)) {
      	targetType  = getMandatoryInputFileParameter("PARENT_DB_TYPE");
      }

      String scheduleStr = getArgValue(args, "schedule");
      if(isNullOrEmpty(scheduleStr)) { 
        scheduleStr  = propertyList.getProperty("SCHEDULE");
      }
      Schedule schedule = strToSchedule(scheduleStr);
    	// The clone type in this path is always LIVE.
    	String cloneType = "LIVE";

    	DBCloneMgmtInputsBean bean = new DBCloneMgmtInputsBean(targetName, targetType);
    	bean.setCloneType(cloneType);
    	bean.setInputFile(inputFile);
        
      // The clone submission gets its own message bundle, localized with the caller's locale.
      ResourceBundle dbCloneRB = ResourceBundle.getBundle(DBCloneMgmtOMSSideMsg.class.getName(), mLocale);
    	fullCloneVerb.initialize(mConnection, bean, mUserName, dbCloneRB, mLocale);
			fullCloneVerb.setSchedule(schedule);
			// Its output and errors go to this verb's streams, and the method returns true once
			// this call returns without throwing.
			fullCloneVerb.execute(mOutPrintStream, mErrorPrintStream);

      return true;
    } catch (Exception e){
      mErrorPrintStream.println("Error in creating data source . Check OMS logs for more details.\n"+e.getMessage());
      s_log.severe("Error in creating data source. Check OMS logs for more details." + e.getMessage(), e);  
    }    
    
    return false;

  }
	/**
	 * Null or empty input gives a default Schedule. A parse failure is logged and thrown as an
	 * IllegalArgumentException.
	 */
	private Schedule strToSchedule(String str) {
    Schedule sch = new Schedule();
    if (str == null || str.isEmpty())
      return sch;
    try {
      // Parser messages come from this verb's message bundle in the caller's locale.
      ResourceBundle emcliRb = ResourceBundle.getBundle(DSOMSSideMsg.class.getName(), mLocale);
      sch = ScheduleParser.parseSchedule(str, emcliRb);
    } catch (Exception ex) {
      s_log.severe("Exception occured while constructing schedule. " + ex.getMessage(), ex);
      throw new IllegalArgumentException("Invalid schedule. " + ex.getMessage(), ex);
    }
  	return sch;
	}

  
  /**
   * Dispatches on the verb name ignoring case; every handler gets the same definition list, and an
   * unrecognized name returns false.
   */
  private boolean executeVerb(String verbName, List<EMCLIVerbArgumentDefinition> args)
  {
    if(verbName.equalsIgnoreCase("list"))
    {      
      return listDataSources(args);
    }
    else  if(verbName.equalsIgnoreCase("create"))
    {      
      return createDataSource(args);
    }
    else if(verbName.equalsIgnoreCase("add"))
    {      
      return addDataSource(args);
    }
    else if(verbName.equalsIgnoreCase("describe"))
    {      
      return describeDataSource(args);
    }
    else if(verbName.equalsIgnoreCase("delete"))
    {      
      return deleteDataSource(args);
    }

    return false;
  }
  
  /**
   * Walks every definition key whose verb part equals verbName, ignoring case, checking each
   * argument and copying each supplied value into its definition for handlers to read later. It
   * returns null as soon as a mandatory argument is missing or empty, while an absent optional
   * argument keeps whatever value its definition already held. When several keys share the verb
   * name, all of them are checked and the last one's list is returned.
   */
  private ArrayList<EMCLIVerbArgumentDefinition> isVerbInputOkay(CommandOptions opt, String verbName)
  {
    ArrayList<EMCLIVerbArgumentDefinition> retVal = null;
    
    Iterator it = mAllDSManagerVerbs.entrySet().iterator();
    boolean flag = false;
    while (it.hasNext()) 
    {
          Map.Entry pairs = (Map.Entry)it.next();
          String name = pairs.getKey().toString().split(CRED_SEP)[0];     
          if(name.equalsIgnoreCase(verbName))
          {
            retVal = (ArrayList<EMCLIVerbArgumentDefinition>) pairs.getValue();
            Iterator it2 = ((ArrayList<EMCLIVerbArgumentDefinition>) pairs.getValue()).iterator();
            while(it2.hasNext()) 
            {
              EMCLIVerbArgumentDefinition verbDef = (EMCLIVerbArgumentDefinition)it2.next();
              String argName = verbDef.getmName();
              
              // This will check whether the argument is mandatory and provided by the user. if not user will be notified and the command will bail
              String argValue = null;
              try
              {
                // Reading a boolean argument as a string can throw; the swallowed exception leaves
                // argValue null, and that fails the check only for mandatory definitions.
                argValue = opt.getStringArg(argName);                
              }
              catch(Exception e)
              {
                //Do nothing as the core-api does not handle Boolean object in an easier way
              }
              
              if((argValue == null || argValue.equalsIgnoreCase("")))
              {
                if(verbDef.ismIsMandatory())
                {
                  return null;
                }
              }
              else
              {
                verbDef.setmValue(argValue);
              }          
            }
          }
    }
    return retVal;
  }

  /**
   * Returns the verb part of the first definition key whose boolean flag is set, in the map's
   * iteration order. If several verb flags are given, only one is chosen, and which one depends on
   * HashMap order. Keys whose flag cannot be read as a boolean are skipped.
   */
  private String getSelectedVerb(CommandOptions opt)
  {
    Iterator it = mAllDSManagerVerbs.entrySet().iterator();
    boolean selected = false;
    while (it.hasNext()) 
    {
          Map.Entry pairs = (Map.Entry)it.next();
          String verbName = pairs.getKey().toString().split(CRED_SEP)[0];
          try
          {
            selected = opt.getBooleanArg(verbName);    
            if(selected)
            {
              return verbName;
            }
          }
          catch(Exception e)
          {
            //Do nothing as the core-api does not handle Boolean object in an easier way
          }
    }    
    return null;
  }
  
  /**
   * Each verb name becomes name!, each boolean argument name!, and every other argument name:s,
   * each followed by a comma; map keys drop duplicates when verbs share argument names, and the
   * final comma is cut off. A list verb with no arguments plus a describe verb with one string
   * argument called name gives list!,describe!,name:s in some order. The map must yield at least
   * one entry, or the final substring call throws.
   */
  private static String getOptionsString(HashMap<String, List<EMCLIVerbArgumentDefinition>> allDSManagerVerbs)
  {
    Iterator it = allDSManagerVerbs.entrySet().iterator();
    Map<String, String> uniqueOptionList = new HashMap<String, String>();
    
    while (it.hasNext()) 
    {
      Map.Entry pairs = (Map.Entry)it.next();
      String parts[] = pairs.getKey().toString().split(CRED_SEP);
      uniqueOptionList.put(parts[0]+"!"+VAL_SEP, parts[0]+"!"+VAL_SEP);
      
      Iterator it2 = ((ArrayList<EMCLIVerbArgumentDefinition>) pairs.getValue()).iterator();
      
      while(it2.hasNext()) 
      {
        EMCLIVerbArgumentDefinition verbDef = (EMCLIVerbArgumentDefinition)it2.next();
        String str = verbDef.getmName();
        if(verbDef.getmArgumentType().equalsIgnoreCase("BOOLEAN"))
        {
          str +="!"+VAL_SEP;  
        }
        else
        {
          str +=":s"+VAL_SEP;
        }
        uniqueOptionList.put(str, str);
      }      
    }
    
    //concatenate the map to form the string
    it = uniqueOptionList.entrySet().iterator();
    String out = "";
    
    while(it.hasNext())
    {
      Map.Entry pairs = (Map.Entry)it.next();
      // Entries are joined in HashMap iteration order, which Java does not specify.
      out += pairs.getKey().toString();
    }
    return out.substring(0,out.length()-1);
  }

  /**
   * @return the mAllDSManagerVerbs
   */
  public HashMap<String, List<EMCLIVerbArgumentDefinition>> getmAllDSManagerVerbs()
  {
    return mAllDSManagerVerbs;
  }

  /**
   * @param mAllDSManagerVerbs the mAllDSManagerVerbs to set
   */
  public void setmAllGIManagerVerbs(HashMap<String, List<EMCLIVerbArgumentDefinition>> mAllDSManagerVerbs)
  {
    // Sets the same field as setmAllDSManagerVerbs.
    this.mAllDSManagerVerbs = mAllDSManagerVerbs;
  }

  /**
   * Whitespace-only strings count as empty here because of the trim.
   */
  public static boolean isNullOrEmpty(String str) {
    return (str == null || "".equals(str.trim()));
  }	
}
