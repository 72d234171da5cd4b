package oracle.sysman.db.provisioning.model.template.func;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.initparam.handle.InitOraRaw;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUniqueSidGenerator;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.info.InformationParser;
import oracle.sysman.emo.util.dbcreate.template.DBParameter;
import oracle.sysman.emo.util.dbcreate.template.DatabaseComponents;
import oracle.sysman.emo.util.dbcreate.template.InitParameters;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;

public class CDBCreateInitializeDP extends DbProvCommonComputeStep
{

  private Logger m_logger =
    Logger.getLogger(CDBCreateInitializeDP.class);
  
  // Name of the information handler used to parse the template
  private String VLDN_TASK_TEMPLATEVALIDATION_CHECK =
    "oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation";
  
 
  // Template information filled in by the parser
  private TemplateInfo templateInformation = new TemplateInfo();
  
  // Local definitions  
  private Map<String, String> m_initParamMap = new HashMap<String, String>();
  private String totalMemory = null;
  private String sgaMemory = null;
  private String pgaMemory = null;
  private int maxLogDestNumber = 0;  
  private String blockSize = null;
  private String processes = null;
  private String dbCreateFileDest = null;
  private EMCredentialReference dbCredRef = null;
  private String options = null;
  private String hostName = null;
  

  /**
   * Main method. All the steps of execute are called from here
   */
  @Override
  public Object execute() throws ProcedureException 
  {
    //Step:1 Verify the mandatory inputs
    verifyMandatoryInputs();
    //Step:2 Extract the database credentials and passwords
    extractCredentials();  
    
    //Step:3 Check and retrieve the Oracle home and location
    verifyAndSetDestOracleHome();
  
    // Step:4 Set the SID and the global database name
    extractSrcDBAndSetDestDBDefaults();  
    
    // Step:5 Extract the Initialization Parameters
    extractAndSetInitParams();
  
    // Step:6 Set the default file location flags
    setDefaultLocations();
    
    // Step:7 Create the Target list
    createDBTargetList();
  
    // Add a new line at the end of job
    writeDebugMsgToJobLog("\n");
    return null;
  }

  
  private void verifyAndSetDestOracleHome() 
      throws ProcedureException
  {      
    //Get the Source TArget Name and Type    
    String srcTargetType = getVariableValueAsString("SOURCE_TARGET_TYPE");
    String instanceTargetName = getVariableValueAsString("SOURCE_TARGET");       
      
    // Step1: Get a list of hosts on which the corresponding Cluster Database is running
    List<String> hostList = getCDBHostList(instanceTargetName, srcTargetType);
 
    // If the hostlist is not empty,
    try
    {
      if(null != hostList && hostList.size() > 0)
      {
        // Step 2: set the TARGET_HOST_LIST variable.
        String hostListStr = DbProvCommonUtil.implodeList(hostList, ",");      
        setVariableValue("TARGET_HOST_LIST", hostListStr, getExecData());
        // Write debug message to console
        writeDebugMsgToJobLog("\nThe Host List is set to " 
              + getVariableValueAsString("TARGET_HOST_LIST"));          
      }
      
      // Step 3: set the HOST_TARGET_TYPE variable      
      if(srcTargetType.equalsIgnoreCase("rac_database"))
      {        
        setVariableValue("HOST_TARGET_TYPE", "Cluster", getExecData());
        // Write debug message to console
        writeDebugMsgToJobLog("\nThe Host Target Type is set to " + getVariableValueAsString("HOST_TARGET_TYPE")); 
        
        // Set the DB_TARGET_TYPE  
        setVariableValue("DB_TARGET_TYPE", "dbTypeRAC", getExecData());
        // Write debug message to console
        writeDebugMsgToJobLog("\nThe DB Target Type is set to " + getVariableValueAsString("DB_TARGET_TYPE")); 
      }
      else if(srcTargetType.equalsIgnoreCase("oracle_database"))
      {
        setVariableValue("HOST_TARGET_TYPE", "", getExecData());
        // Write debug message to console
        writeDebugMsgToJobLog("\nThe Host Target Type is set to " + getVariableValueAsString("HOST_TARGET_TYPE")); 
        
        
        // Set the DB_TARGET_TYPE  
        setVariableValue("DB_TARGET_TYPE", "dbTypeSI", getExecData());
        // Write debug message to console
        writeDebugMsgToJobLog("\nThe DB Target Type is set to " + getVariableValueAsString("DB_TARGET_TYPE")); 
      }
    
      // Connection mode
      setVariableValue("CONNECTION_MODE","CONN_MODE_DEDICATED",getExecData());
      // Write debug message to console
      writeDebugMsgToJobLog("\nConnection mode set to " + getVariableValueAsString("CONNECTION_MODE")); 
     
    }
    catch(LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
            
    
    // Step 4
    String oracleHomeLoc = getVariableValueAsString("ORACLE_HOME_LOC");
    // split the host string into a list of hosts, we will get the Oracle Base from there
    String targetHostStr = getVariableValueAsString("TARGET_HOST_LIST");    
    // This reads back the host list that was just set. If the source has no member hosts, the
    // value comes from whatever the job already held.
    List<String> targetHostList = DbProvCommonUtil.explodeString(targetHostStr, ",");
    // get and validate Oracle Base
    String oracleBase = getVariableValueAsString("ORACLE_BASE_LOC");

    if(null != targetHostList && targetHostList.size() > 0)
    {
      // The first host is the one used to look up the Oracle base and home, and later the RAC
      // instance and cluster name.
      hostName = targetHostList.get(0);
      if(DbProvCommonUtil.isNullOrEmpty(oracleBase))
      {
        try
        {
          oracleBase = DbProvCommonTargetUtil.getOracleBase(getConn(), hostName, oracleHomeLoc);
          setVariableValue("ORACLE_BASE_LOC", oracleBase, getExecData());
          oracleBase = getVariableValueAsString("ORACLE_BASE_LOC");        
        }
        catch(SQLException e)
        {
          throw new ProcedureException(e.getMessage(), e);
        }
        catch (LockedVariableException e)
        {
          throw new ProcedureException(e.getMessage(), e);
        }
      }
    } 
    
    //Get the DB Version
    try
    {
      String ohTargetName =
               DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), hostName,oracleHomeLoc);
      String ohGuid = DbProvCommonTargetUtil.getHomeGUIDbyName(getConn(), ohTargetName);
      String ohVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), ohGuid);
      setVariableValue("DATABASE_VERSION", ohVersion, getExecData());
      writeDebugMsgToJobLog("\nDatabase Version set to " + getVariableValueAsString("DATABASE_VERSION"));
    }
    catch(SQLException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
    catch (LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }

    writeDebugMsgToJobLog("\nOracle Home is set to " + oracleHomeLoc);
    writeDebugMsgToJobLog("\nOracle Base is set to " + oracleBase);
    
    
    EntityManager entityManager = EntityManager.instance();    
    ManageableEntity me = new ManageableEntity(srcTargetType, instanceTargetName);    
    try
    {      
      // Get a list of the Target Properties
      TargetProperty[] tparr = entityManager.getProperties(getConn(), me);

      RemoteDatabaseConnection rConn = null;
      
      
      // For RAC set the node list and switch to the instance target on the first host
      if (srcTargetType.equalsIgnoreCase("rac_database"))
      { 
        if(null != hostList && hostList.size() > 0)
        {
          // Get the NodeList from repository
          List<String> nodeList = getNodeList(hostList);
                    
          List<String> nodeListWithoutDomain = DbProvCommonUtil.getHostNameSansDomain(nodeList);
          
          // set the RAC_NODELIST variable.
          String nodeListStr = DbProvCommonUtil.implodeList(nodeListWithoutDomain, ",");
          setVariableValue("RAC_NODELIST", nodeListStr, getExecData());
          // Write debug message to console
          writeDebugMsgToJobLog("\nThe Host List is set to " 
                + getVariableValueAsString("RAC_NODELIST"));
        } 
        
        //Set the instance Targetname
        instanceTargetName =RMANModelUtil.getTargetNameForHostInRAC(hostName, getVariableValueAsString("SOURCE_TARGET"));
        ManageableEntity meOnhost = new ManageableEntity("oracle_database", instanceTargetName);
        tparr = entityManager.getProperties(getConn(), meOnhost);
        //Get and set cluster Name       
        getClusterNameFromHost(hostName);        
      }
      
      
      
      
      //Get and set the Databse Charset
      rConn = ExportDataFactory.instance().getRemoteDatabaseConnection(instanceTargetName, "oracle_database",null);
      getCharSetDataAndSetToDPVar(rConn,dbCredRef);
      getAndSetLocations(instanceTargetName,"oracle_database",srcTargetType);

      //Get and set the listener Port and Archive Log Mode
      Map<String, String> properties =
            convertTPArrToMap(tparr);
      if(null != properties)
      {
        // Set the Listener Port Number    
        setVariableValue("LISTENER_PORT",properties.get("Port"), getExecData());
        writeDebugMsgToJobLog("\nThe Listener port is set to " + getVariableValueAsString("LISTENER_PORT"));

        // Set the Archive Log Mode    
        String archiveLog = "N";
        String archiveLogProp = properties.get("log_archive_mode");
        // Only a log_archive_mode property equal to "ARCHIVELOG", ignoring case, sets the mode to
        // "Y". A missing or different value leaves it at "N".
        if(null != archiveLogProp && archiveLogProp.equalsIgnoreCase("ARCHIVELOG"))
          archiveLog = "Y";
       
        setVariableValue("ARCHIVE_LOG_MODE", archiveLog, getExecData());      
        writeDebugMsgToJobLog("\nArchive Log Mode is set to : " + getVariableValueAsString("ARCHIVE_LOG_MODE")+"\n");
      }
    }
    catch(InvalidEntityException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
    catch (LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
    catch (EntityException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }    
    
    // Based on the format of the data file location, check for the Storage Type
    String dbStorageType = "FS";
    
    try
    {
      List<String> dataFileList = 
        DbProvCommonTargetUtil.getColumnDataFromTable(getConn(),
                                                      instanceTargetName,
                                                      "select FILE_NAME from mgmt$db_datafiles where target_name=? and (target_type='oracle_database' or target_type='rac_database')",
                                                      "FILE_NAME");
      
      if(null != dataFileList && dataFileList.size() > 0)
      {
        String dataFile = dataFileList.get(0);
        // A first datafile name that starts with "+" means ASM storage. Any other name, or no
        // datafiles at all, leaves the storage type as FS.
        if(dataFile.startsWith("+"))
        {
          dbStorageType = "ASM";
        }
      }
      
      setVariableValue("DB_STORAGE_TYPE", dbStorageType, getExecData());
      writeDebugMsgToJobLog("\nDB Storage Type set to " + getVariableValueAsString("DB_STORAGE_TYPE"));
      
    }
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
    catch (LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
   
    
  }
  
  //Get and set the characterset information   
  private void getCharSetDataAndSetToDPVar(RemoteDatabaseConnection cdbConn, EMCredentialReference dbCredRef) 
        throws ProcedureException
  {
   
    OraclePreparedStatement l_stmt = null;
    ResultSet l_rset = null;
    Connection conn = null;

    try
    {
      conn =
        DBConnectionUtil.getConnection(cdbConn.getConnectionDescriptor(), dbCredRef.getCredential(), false);

      // Read the database and national character sets of the source database
      String query = "select PARAMETER, VALUE from  NLS_DATABASE_PARAMETERS where PARAMETER in ('NLS_NCHAR_CHARACTERSET','NLS_CHARACTERSET')";

      l_stmt = (OraclePreparedStatement)conn.prepareStatement(query);
      l_stmt.clearParameters();

      l_rset = l_stmt.executeQuery();

      while (l_rset.next())
      {

        String param = l_rset.getString(1);
        String value = l_rset.getString(2);

        if(param.equalsIgnoreCase("NLS_NCHAR_CHARACTERSET"))
        {
          
          if(DbProvCommonUtil.isNullOrEmpty(value))
          {
            // If the source database reports an empty national character set, AL16UTF16 is used
            // instead.
            value = "AL16UTF16";
          }
          // Set the National Character set
          setVariableValue("NATIONAL_CHARSET", value, getExecData());
          // Write to the DP log file
          writeDebugMsgToJobLog("\nThe National Character Set is set to "
                  + " " + getVariableValueAsString("NATIONAL_CHARSET"));
        }

        else if(param.equalsIgnoreCase("NLS_CHARACTERSET"))
        {
          // Check for empty value
          if(DbProvCommonUtil.isNullOrEmpty(value))
          {
            // If the source database reports an empty database character set, WE8MSWIN1252 is used
            // instead.
            value = "WE8MSWIN1252";
          }
          
          // Set the Character Set Value  
          setVariableValue("DB_CHARSET", value, getExecData());
          // Write to the DP log File
          writeDebugMsgToJobLog("\nThe DB Character Set is set to " + " " + getVariableValueAsString("DB_CHARSET"));
        }
      }
    }    
    catch (SQLException | TargetException |LockedVariableException 
                       | EMCredentialException| InvalidArgumentException e)
    {
      writeDebugMsgToJobLog("SQL Exception Occurred " + e);
      throw new ProcedureException(e.getMessage(), e);
    }
    
    finally
    {
      JDBCUtil.close(conn, l_stmt, l_rset);
    }
  }

  /*
   * Validate or generate the SID and derive the
   * Global Database Name from the SID and the domain name.
   * Set the values of the variables
   */  
  private void extractSrcDBAndSetDestDBDefaults() 
      throws ProcedureException
  {
   // Get the value of the DB_NAME variable
   try
   {
    
    String dbName = getVariableValueAsString("COMMON_GLOBAL_DB_NAME");
    String domainName = getVariableValueAsString("COMMON_DOMAIN_NAME");
    String sid = getVariableValueAsString("COMMON_DB_SID");
    
    // Generate a unique SID if none is given, else make sure the given one is not in use
    try
    {
      DbProvCommonUniqueSidGenerator sidGen = new DbProvCommonUniqueSidGenerator();
      // hostName is set by verifyAndSetDestOracleHome, so that step must run before this one.
      List<String> inprogSids = sidGen.getInProgressSids(this.getConn(),sid,hostName);
      List<String> existingSids = sidGen.getExistingEMTargetSid(this.getConn(),hostName);
      
      if (DbProvCommonUtil.isNullOrEmpty(sid))
      {
        existingSids.addAll(inprogSids);
        // The generated SID has to avoid both the SIDs EM already knows and the SIDs of jobs still
        // in progress. A SID supplied by the user is checked against both as well.
        sid = sidGen.generateSID("CDB", 8, existingSids);
        setVariableValue("COMMON_DB_SID", sid, getExecData());
      }
      else
      {
        if (existingSids.contains(sid) || inprogSids.contains(sid))
        {
          throw new ProcedureException("SID " + sid +" already present in EM or is in Progress");
        }
      }
    } 
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage(),e);
    }
      
      
    // Set the value
    if(DbProvCommonUtil.isNullOrEmpty(dbName))
    {
      if(DbProvCommonUtil.isNullOrEmpty(domainName))
      {
        dbName = sid;  
      }
      else
      {
        dbName = sid + "." + domainName;
      }
      // Set the database global name
      setVariableValue("COMMON_GLOBAL_DB_NAME", dbName, getExecData());
    }
    
   }
   catch(LockedVariableException e)
   {
     throw new ProcedureException(e.getMessage(),e);
   }
   
   // Write messages to console
   writeDebugMsgToJobLog("\nSID set to " + getVariableValueAsString("COMMON_DB_SID"));
   writeDebugMsgToJobLog("\nDB Name set to " + getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));
   
  }

  
  // Get or Validate the Database Credentials
  private void extractCredentials() 
      throws ProcedureException
  {

    // Get Credentials from the Creation variables
    String dbCredName = getVariableValueAsString("SRC_DATABASE_CREDENTIAL");
    
    // Define the EMCredential Reference variable
    EMCredentialReference emCredRef = null;
            
    if (DbProvCommonUtil.isNullOrEmpty(dbCredName))
    {
      // Write debug information to console
      writeDebugMsgToJobLog("\nThe Database Credential is not set. Checking if the source database has preferred credentials set.");

      // Try the preferred credentials.
      try
      {
        emCredRef = 
            getPreferredCredentials(getVariableValueAsString("SOURCE_TARGET"), 
                                    getVariableValueAsString("SOURCE_TARGET_TYPE"), "DBCredsSYSDBA");
      }
      catch (EMCredentialException e)
      {
        throw new ProcedureException(e.getMessage(), e);
      }

      // generate an error 
      if (null == emCredRef)
      {
        throw new ProcedureException("\nDatabase Credential is empty and no " +
                                     "Preferred Credential set for Source Database Target");
      }
    }
    else
    {
      // Print the value to console
      writeDebugMsgToJobLog("\nThe Database Named Credential is set to :" + dbCredName);
      try
      {
        emCredRef = getNamedCredentials(dbCredName);
      }
      catch (EMCredentialException e)
      {
        throw new ProcedureException(e.getMessage(), e);
      }
    }
    
    if (null != emCredRef)
    {
      
      //Set the emCredentialReferance to output for future use
      dbCredRef = emCredRef;
      EMCredential emc;
      try
      {
        emc = emCredRef.getCredential();
    
      
        // One password, taken from DBPassword, is used for the SYS, SYSTEM and DBSNMP accounts,
        // and DB_ADMIN_PASSWORD_SAME records that they are the same.
        char[] dbPassword = emc.getAttributeValue("DBPassword");        
        String passd = new String(dbPassword);
        // Set the password values
        setVariableValue("COMMON_DB_SYS_PASSWORD", passd, getExecData());
        setVariableValue("COMMON_DB_SYSTEM_PASSWORD", passd, getExecData());  
        setVariableValue("COMMON_DB_DBSNMP_PASSWORD", passd, getExecData());
        setVariableValue("DB_ADMIN_PASSWORD_SAME", "true", getExecData());        
      }
      catch (EMCredentialException e)
      {
        throw new ProcedureException(e.getMessage(),e);
      }
      catch (LockedVariableException e)
      {
        throw new ProcedureException(e.getMessage(),e);
      }          
    }
  }

  // Perform the Target mapping
  private void createDBTargetList()    throws ProcedureException
  {
    
    String targetHostStr = getVariableValueAsString("TARGET_HOST_LIST");
    
    try
    {
      // Create the target list
      createTargetListForCreateDatabase(targetHostStr);
    }
    catch (CredentialException | EMCredentialException | LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage(),e);
    }
    
  }

  /*
   * Extract the initialization parameters from the Template
   */  
  private void extractAndSetInitParams() 
    throws ProcedureException
  {
    // Get the template internal path
    String templateInternalPath = 
            getVariableValueAsString("TEMPLATE_INTERNAL_PATH");
    // If templateInternalPath is null or empty, try to set it again
    if(DbProvCommonUtil.isNullOrEmpty(templateInternalPath))
    {
      // Step 1: Get the entity name and location  
      String entityName = getVariableValueAsString("ENTITY_NAME");        
      String entityLocation = getVariableValueAsString("ENTITY_LOCATION");

      try
      {
        setVariableValue("TEMPLATE_INTERNAL_PATH", entityLocation + "/" + entityName, getExecData());
        // Write debug message to console
        writeDebugMsgToJobLog("\nSetting the template internal path using the "+ entityLocation + " and " +  entityName);
      }
      catch (LockedVariableException e)
      {
        throw new ProcedureException(e.getMessage(), e);
      }

      templateInternalPath = getVariableValueAsString("TEMPLATE_INTERNAL_PATH");

      // if it still is empty, throw an error
      if(DbProvCommonUtil.isNullOrEmpty(templateInternalPath))
        throw new ProcedureException("\nUnable to set the template internal path.");
    }
    else
    {
      // Nomalize the template internal path
      templateInternalPath = templateInternalPath.replaceAll("//", "/"); 
      try
      {
        setVariableValue("TEMPLATE_INTERNAL_PATH", templateInternalPath, getExecData());
      }
      catch (LockedVariableException e)
      {
        throw new ProcedureException(e.getMessage(), e);
      }

      templateInternalPath = getVariableValueAsString("TEMPLATE_INTERNAL_PATH");
    }

    // Write debug message to console
    writeDebugMsgToJobLog("\nThe Template Internal Path is set to " + templateInternalPath);

    // Get the Component's URN from the component manager
    URN templateUrn = DbProvCommonUtil.getURNForCompPath(getConn(), templateInternalPath);

    // Fail if no URN was found for the template
    if(null == templateUrn)
    {
      throw new ProcedureException("Unable to retrieve the URN for the template");
    }

    try
    {
      // Set this URN as the DB_TEMPLATE_URN
      setVariableValue("DB_TEMPLATE_URN", templateUrn.toString(), getExecData());
    }
    catch (LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }

    // Get the DB Template URN
    String urn = getVariableValueAsString("DB_TEMPLATE_URN", getExecData());

    // Check for empty URN
    if(DbProvCommonUtil.isNullOrEmpty(urn))
      throw new ProcedureException("URN of the DB Template Component is empty");

    // Write message to log
    writeDebugMsgToJobLog("\nThe Template URN is set to " + urn);
    
    // Step 7: 
    try
    {
      // Extract all the parameter information from the XML file.
      ComponentManager cmgr = 
          ComponentManagerFactory.getInstance().getComponentManager();

      // Parse the attachment and get the string
      String initParams =
        parseEntityAttachement(URN.fromString(urn), cmgr);
      
      //Get the template features
      String databaseComponents = options;
        
      if( ! DbProvCommonUtil.isNullOrEmpty(databaseComponents))
      {
        try
        {
          setVariableValue("DATABASE_FEATURES", databaseComponents);
          // Write message to log
          writeDebugMsgToJobLog("\nThe Database Features is set to " + getVariableValueAsString("DATABASE_FEATURES"));
        }
        catch (LockedVariableException e)
        {
          throw new ProcedureException(e.getMessage(), e);
        }
      }
      // put the initoraparams into hash map
      InitOraRaw rawInit = new InitOraRaw();      
      // Parameters from the template fill the map first. Values that come from INIT_PARAMS are
      // applied afterwards, so they override template values of the same name.
      rawInit.parseTheInit(initParams, m_initParamMap);
      
      
      // Get the init params variable and set it into the map
      List<String> initParamListByUser = getVariableValueAsList("INIT_PARAMS");
      
      // Add the init params to the map
      if(null != initParamListByUser && ! initParamListByUser.isEmpty())
      {
        addInitListToMap(initParamListByUser );
      }
      
      List<String> finalInitParamList = convertm_initParamMapToList(m_initParamMap);
              
        //Set the final list into the variable
        setListValuetoDPVariable("INIT_PARAMS", finalInitParamList, getExecData());

        //Sanity check: print the values of the variable to the log
        finalInitParamList = getVariableValueAsList("INIT_PARAMS");
        if(null != finalInitParamList && ! finalInitParamList.isEmpty())
        {
          // Write the name of the list variable
          writeDebugMsgToJobLog("\nThe value of Init Params variable is set as:");
          // For each element in the init param list
          for(String initParam : finalInitParamList)
          {
            // Write the value of the variable
            writeDebugMsgToJobLog("\n\t" + initParam);
          }
        }
      
      /**
       * 0.	Use OMF: "Y" if db_create_file_dest is set, else "N"
       * 1.	Typical or Custom Configuration
       * 2.	Block Size: If db_block_size is empty, then set it to 8192
       * 3.	Processes: If processes is empty, then set it to 200
       * 4.	Memory Management Type and corresponding values.
       */  
      
      try
      {
        // set the use_omf variable
        String useOMF ="N";
        if(!DbProvCommonUtil.isNullOrEmpty(dbCreateFileDest))
           useOMF = "Y";

        // Set the use OMF Option
        try
        {
          setVariableValue("USE_OMF", useOMF, getExecData());
          // write message to log
          writeDebugMsgToJobLog("\nUse OMF is set to " +  getVariableValueAsString("USE_OMF"));
          
        }
        catch (LockedVariableException e)
        {
          throw new ProcedureException(e.getMessage(), e);
        }
        
        // If memory percentage is not present the typical configuration flag will be set to false
        String typicalMem = "Y";
        // MEM_MGMT_TYPICAL is "Y" only when the map contains a non-empty percentageMemTOSGA entry.
        String perc = m_initParamMap.get("percentageMemTOSGA");
          
        if(!DbProvCommonUtil.isNullOrEmpty(perc))
        {
          typicalMem = "Y";
        }
        else
        {
          typicalMem = "N";
        }
        
        setVariableValue("MEM_MGMT_TYPICAL", typicalMem);       
        // write message to log
        writeDebugMsgToJobLog("\n\tMEM_MGMT_TYPICAL set to " +  getVariableValueAsString("MEM_MGMT_TYPICAL")+"\n");

        // Set the block size Default Value  
        if (m_initParamMap.containsKey("db_block_size"))
        {
          String blockSize = m_initParamMap.get("db_block_size");
          if(null == blockSize || blockSize.isEmpty())
            blockSize = "8192";

          setVariableValue("BLOCK_SIZE", blockSize);       
          // write message to log
          writeDebugMsgToJobLog("\n\tBLOCK_SIZE set to " +  blockSize+"\n");
        }
        // Processes: Default 200
        if (m_initParamMap.containsKey("processes") || m_initParamMap.containsKey("*.processes"))
        {
          // The "*.processes" entry takes precedence over a plain "processes" entry. The value
          // falls back to 200 only when both are empty.
          String processes = m_initParamMap.get("*.processes");
          if(null == processes || processes.isEmpty())
          {
            processes = m_initParamMap.get("processes");
            if(null == processes || processes.isEmpty())
              processes = "200";
          }
          setVariableValue("PROCESSES", processes);    
          // write message to log
          writeDebugMsgToJobLog("\n\tPROCESSES set to " +  processes+"\n");
        }
        // Cpu Count: Default 0
        if (m_initParamMap.containsKey("*.cpu_count")) 
        {          
          String cpuCount = m_initParamMap.get("*.cpu_count");
          if(null == cpuCount || cpuCount.isEmpty())                    
            cpuCount = "0";
          
          setVariableValue("CPU_COUNT", cpuCount);    
          // write message to log
          writeDebugMsgToJobLog("\n\tCPU_COUNT set to " +  cpuCount+"\n");
        }

        String largePageVal = null;
        String memoryTargetStr = null;

        if(m_initParamMap.containsKey("use_large_pages"))
        {
          largePageVal = m_initParamMap.get("use_large_pages");
          writeDebugMsgToJobLog("\nUse Large Pages: "+largePageVal);
        }

        // When use_large_pages is "only", TOTAL_MEMORY is forced to 0 and memoryTargetStr stays
        // null. That makes memory_target count as unset in the checks below, so both SGA and PGA
        // sizes must then be given.
        if(!DbProvCommonUtil.isNullOrEmpty(largePageVal) && largePageVal.equalsIgnoreCase("only"))
        {
          long memoryTarget = 0;
          writeDebugMsgToJobLog("\nUse Large Pages: "+largePageVal+"\n"+"Setting "+ "memory_target"+"=0");
          setVariableValue("TOTAL_MEMORY", String.valueOf(memoryTarget));
        }
        else
        {
          // Step 1: Set the total memory values in MBs       
          long memoryTarget = 0;


          memoryTargetStr = m_initParamMap.get("memory_target");

          if(null != memoryTargetStr && !memoryTargetStr.isEmpty())
            memoryTarget =  Long.valueOf(memoryTargetStr)/(1024*1024);

          setVariableValue("TOTAL_MEMORY",String.valueOf(memoryTarget));
        }

        // sga memory & pga memory
        long sgaMemoryTarget = 0;
        String sgaMemoryTargetStr = m_initParamMap.get("sga_target");

        if(  null != sgaMemoryTargetStr && !sgaMemoryTargetStr.isEmpty())
          sgaMemoryTarget =  Long.valueOf(sgaMemoryTargetStr)/(1024*1024);

        setVariableValue("SGA_MEMORY", String.valueOf(sgaMemoryTarget));

        long pgaMemoryTarget = 0;
        String pgaMemoryTargetStr = m_initParamMap.get("pga_aggregate_target");

        if(  null != pgaMemoryTargetStr && !pgaMemoryTargetStr.isEmpty())
          pgaMemoryTarget =  Long.valueOf(pgaMemoryTargetStr)/(1024*1024);

        // Check both sga & pga has to be specified if memory not specified

        if(DbProvCommonUtil.isNullOrEmpty(memoryTargetStr))
        {
          if( DbProvCommonUtil.isNullOrEmpty(sgaMemoryTargetStr) || DbProvCommonUtil.isNullOrEmpty(pgaMemoryTargetStr))
          {
            writeDebugMsgToJobLog("\nTotal memory: "+memoryTargetStr);
            writeDebugMsgToJobLog("\nSGA memory: "+sgaMemoryTargetStr);
            writeDebugMsgToJobLog("\nPGA memory: "+pgaMemoryTargetStr);
            writeDebugMsgToJobLog("\nYou must specify either total memory size or SGA & PGA size");
            throw new ProcedureException("\nYou must specify either total memory size or SGA & PGA size");
          }
        }

        // AMM is chosen when memory_target is given, otherwise ASMM.
        String memtype = DbProvCommonUtil.isNullOrEmpty(memoryTargetStr)?"ASMM":"AMM";


        // Set the memory management type
        setVariableValue("MEMORY_MANAGEMENT_TYPE", memtype);   
        // write message to log
        writeDebugMsgToJobLog("\nMemory type set to: "+getVariableValueAsString("MEMORY_MANAGEMENT_TYPE"));


        setVariableValue("PGA_MEMORY", String.valueOf(pgaMemoryTarget));

        List<String> onlineLogsLocationList = getOnlineLogsList(m_initParamMap);

        setListValuetoDPVariable("ONLINE_LOGS_LIST", onlineLogsLocationList, getExecData());

        // Print Debug messages
        writeDebugMsgToJobLog("\n\tSGA_MEMORY set to " +  getVariableValueAsString("SGA_MEMORY")+"\n");
        writeDebugMsgToJobLog("\n\tPGA_MEMORY set to " +  getVariableValueAsString("PGA_MEMORY")+"\n");
        writeDebugMsgToJobLog("\n\tMEMORY_MANAGEMENT_TYPE set to " +  getVariableValueAsString("MEMORY_MANAGEMENT_TYPE")+"\n");
        writeDebugMsgToJobLog("\n\tMEMORY_PERCENT set to " +  getVariableValueAsString("MEMORY_PERCENT")+"\n");
        writeDebugMsgToJobLog("\n\tMEM_MGMT_TYPICAL set to " +  getVariableValueAsString("MEM_MGMT_TYPICAL")+"\n");
     
      }
      catch (LockedVariableException e)
      {
        throw new ProcedureException(e.getMessage());
      }    

      // This builds a list of empty strings, one per archive destination, and it is not stored
      // anywhere.
      List<String> archiveLocs = new ArrayList<>();
      for(int i = 0; i < maxLogDestNumber; i++)
        archiveLocs.add("");
     
    }
    catch (ComponentException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    } 
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage(), e); 
    }
    catch (UrnException e)
    {
      throw new ProcedureException(e.getMessage(), e);
    }
  }

  private void verifyMandatoryInputs()
      throws ProcedureException
  {
    // Write debug message to console
    writeDebugMsgToJobLog("\n-------------------------------------");
    writeDebugMsgToJobLog("\nVerifying Mandatory Inputs"); 
    writeDebugMsgToJobLog("\n-------------------------------------");

    // go through the list of mandatory inputs for database creation
    // If a mandatory value is not set, then throw an error
    for(String varName : CDBDPConstants.createCDBMandatoryInputs)
    {
      // Write debug messages to console
      writeDebugMsgToJobLog("\nChecking for variable " + varName );
      String  varValue = getVariableValueAsString(varName);
      if(DbProvCommonUtil.isNullOrEmpty(varValue))
      {
        writeErrMsgToJobLog("\n Value for variable " + varName + " not set."); 
        throw new ProcedureException("Value for " + varName + " cannot be empty or null");
      }
       
      writeDebugMsgToJobLog("\n\tValue set to : " +  varValue);
    }

    // Write a new line
    writeDebugMsgToJobLog("\n");
  }
 
  /**
   * Parses the last attachment of the template component and builds
   * the init parameter string from it.
   * @param urn
   * @param cmgr
   * @return String
   * @throws ProcedureException 
   */
  private String parseEntityAttachement(URN urn, ComponentManager cmgr) 
    throws ProcedureException, SQLException
  {
    DbProvCommonProcedureUtil procUtil =
      new DbProvCommonProcedureUtil();
    
    boolean ctxSet =
      procUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(),
                                      EMExecutionContext.getExecutionContext().getEMUser());

    StringBuffer buf = new StringBuffer();
    StringBuffer iniParamsStr = new StringBuffer();
    try
    {

      Attachment attach = null;
      Component component = cmgr.getComponent(urn);

      // Keep the last attachment of the component
      for (Iterator attachIter = component.getAttachments().iterator(); 
        attachIter.hasNext(); 
        attach = (Attachment)attachIter.next());
      InputStream inputStream = null;
  
      if (attach != null)
      {
        String dbcFileName = attach.getFileName();
        if(dbcFileName.endsWith(".dbc") || dbcFileName.endsWith(".dbt"))
        {
          try
          {
            setVariableValue("DB_TEMPLATE_FILENAME", dbcFileName, getExecData());
            // Write debug message to console
            writeDebugMsgToJobLog("\nDB Template filename is set to " + getVariableValueAsString("DB_TEMPLATE_FILENAME"));
          }
          catch (LockedVariableException e)
          {
            throw new ProcedureException(e.getMessage(), e);
          }
        }         
        inputStream = attach.getInputStream();
      }  

      // When the component has no attachment, inputStream is still null at this point and the
      // step fails before a reader is built.
      if (null == inputStream)
      {
        throw new ProcedureException("Unable to read the attachment of the template component");
      }
      InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
      buf = new StringBuffer();
      
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      String str = null;
      try
      {
      str = bufferedReader.readLine();
      int count = 0;      
      while (str != null)
      {
        // Wrap the template content in an <Information> element
          count++;
          // The first line decides where the wrapper element opens: a line starting with "<?xml"
          // stays ahead of it, and any other first line follows it, so the whole template ends up
          // inside one Information element named after the validation handler.
          if(count == 1 && str.startsWith("<?xml"))
          {
            buf.append(str);
            buf.append("<Information name=\"" + VLDN_TASK_TEMPLATEVALIDATION_CHECK +
                     "\">");
          }
          else if(count == 1 && ( ! str.startsWith("<?xml")))
          {
            buf.append("<Information name=\"" + VLDN_TASK_TEMPLATEVALIDATION_CHECK +
                     "\">");
            buf.append(str);
          }
          else
            buf.append(str);
        str = bufferedReader.readLine();
      }
      }
      finally
      {
        bufferedReader.close();
      }
      buf.append("</Information>");

      m_logger.fine("\n\tTemplate File\n");
      m_logger.fine("\n\t=============\n");
      m_logger.fine("\n\t\t" + buf.toString() + "\n");
      extractTemplateInfo(buf.toString());     
    
      //Get the options in the Template
      DatabaseComponents dbComponents= templateInformation.getComponents();
      options ="";
      if(null != dbComponents)
      {
        Map<String,String> map1= dbComponents.getDatabaseComponents();
        for (Map.Entry<String, String> entry : map1.entrySet())
        {
          // Only components whose value is "true", ignoring case, go into the options list. A null
          // value here would throw.
          if(entry.getValue().equalsIgnoreCase("true"))
          {       
            str= entry.getKey();
            options = options.concat(str);
            options = options.concat(",");
          }        
        }        
        if(!DbProvCommonUtil.isNullOrEmpty(options))
        {         
          // This removes the trailing comma, so "A,B," becomes "A,B". The order of the options
          // follows the iteration order of the component map.
          options = options.substring(0, options.length()-1);
        }
      }      
      writeDebugMsgToJobLog("Options extracted from Template: " + options);
     
      //Get the init params and convert sizes to bytes
      InitParameters intParam = templateInformation.getParams();
      if (null != intParam)
      {
        Map<String, DBParameter> map = intParam.getInitParameters();
        Map<String, String> misc = intParam.getMiscParameters();
        boolean pgaPresent = false;
        boolean sgaPresent = false;
        boolean customSGAValue = true;
        
        if (null != misc && !misc.isEmpty())
        {
          String customSgaStr = misc.get("customSGA");
          if (customSgaStr != null && "false".equalsIgnoreCase(customSgaStr.trim() ))
          {
            customSGAValue=false;
          }           
        }
        
        NumberFormat nf =NumberFormat.getNumberInstance(EMExecutionContext.getExecutionContext().getLocale());
        DecimalFormat decimalFormat = (DecimalFormat)nf;
        // The pattern "#" drops the fraction, and the number format comes from the caller's
        // locale. For example 512 with unit MB becomes 512 * 1024 * 1024 = 536870912.
        decimalFormat.applyPattern("#");
        
        if (null != map && !map.isEmpty())
        {      
          for (Map.Entry<String, DBParameter> entry : map.entrySet())
          {
            DBParameter dbParameter = entry.getValue();
            String unit = dbParameter.getSizeUnit();
            String value = dbParameter.getValue();
                        
            // The KB, MB and GB checks are independent ifs, but a parameter has only one unit, so
            // at most one scaling applies. A value without a unit, or with any other unit, is
            // copied as written.
            if (null != unit && unit.equalsIgnoreCase("KB")&& (value != null && !value.trim().isEmpty()))
            {
              Double bDouble = Double.valueOf(value);
              bDouble = bDouble * 1024;
              value = decimalFormat.format(bDouble);
            }
            if (null != unit && unit.equalsIgnoreCase("MB")&& ((value != null && !value.trim().isEmpty())))
            {
              Double bDouble = Double.valueOf(value);
              bDouble = bDouble * 1024 * 1024;
              value = decimalFormat.format(bDouble);
            }
            if (null != unit && unit.equalsIgnoreCase("GB")&& ((value != null && !value.trim().isEmpty()))) 
            {
              Double bDouble = Double.valueOf(value);
              bDouble = bDouble * 1024 * 1024 * 1024;
              value = decimalFormat.format(bDouble);
            }
            
            if (dbParameter.getName().equals( "sga_target"))
            {
              sgaPresent = true;
            }
            else if (dbParameter.getName().equals( "pga_aggregate_target"))
            {
              pgaPresent = true;
            }
            // When the template sets customSGA to false, memory_target is left out of the output
            // so the database uses SGA and PGA targets instead. The flags above are still set
            // before this skip, so sga_target and pga_aggregate_target are counted even in that
            // case.
            if (dbParameter.getName().equals( "memory_target") && (customSGAValue == false))
            {
              continue;
            }
            
            iniParamsStr.append(dbParameter.getName());
            iniParamsStr.append("=");
            iniParamsStr.append(value);
            iniParamsStr.append("\n");                        
          }
        }
        
          // With customSGA false, a missing sga_target defaults to 2400 MB (2516582400 bytes) and
          // a missing pga_aggregate_target defaults to 800 MB (838860800 bytes).
          if( customSGAValue== false)
          {
            if (sgaPresent == false)
            {
              iniParamsStr.append("sga_target");
              iniParamsStr.append("=");
              Double bDouble = 2400d;
              bDouble = bDouble * 1024 * 1024;
              iniParamsStr.append(decimalFormat.format(bDouble));
              iniParamsStr.append("\n");
            }
            
            if (pgaPresent == false)
            {
              iniParamsStr.append("pga_aggregate_target");
              iniParamsStr.append("=");
              Double bDouble = 800d;
              bDouble = bDouble * 1024 * 1024;
              iniParamsStr.append(decimalFormat.format(bDouble));
              iniParamsStr.append("\n");
            }
          }
      }
    }
    catch(IOException e)
    {
      throw new ProcedureException(e.getMessage());
    } 
    catch (ComponentException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    finally
    {
      // The provisioning context is cleared only if this method set it, and this runs on every
      // path out of the method, including exceptions.
      if(ctxSet)
        procUtil.clearProvisioningContext();
    }

    return iniParamsStr.toString();
  }
  
  private void extractTemplateInfo(String infoXML)
  {
    InformationParser parser = new InformationParser();

    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put(VLDN_TASK_TEMPLATEVALIDATION_CHECK,
                       templateInformation);
    parser.parseInformation(infoXML, infoHandlerMap);
  }  
  
  // Create a hashmap from the list
  // Make sure the values do not start/end with spaces
  private void convertInitListToMap(List<String> paramList) 
  {
    if(null == paramList || paramList.size() == 0)
    {
      m_initParamMap = new HashMap<String, String>();
      return;
    }

    m_initParamMap = new HashMap<String, String>(paramList.size());

    for(String param: paramList)
    {
      //Don't split the parameters where there are more than two tokens
      String strTokens[] = param.split("=",2);

      if(strTokens.length > 0)
      {
        String name = strTokens[0];
        String value = null;

        if(strTokens.length > 1)
        {
          value = strTokens[1];

          if(null != value )
            value = value.trim();
          
          // The text "null", in any case, is stored as a real null value.
          if("null".equalsIgnoreCase(value))
            value= null;
        }
        m_initParamMap.put( name, value);
      }
    }
  }

  // Add the list entries to the map; existing values are updated, empty values are skipped
  private void addInitListToMap(List<String> paramList) 
  {
    if(null == paramList || paramList.size() == 0)
    {
      return;
    }
    
    if ( m_initParamMap == null )
      m_initParamMap= new HashMap<String, String>(paramList.size());
      
    for(String param: paramList)
    { 
      String strTokens[] = param.split("=",2);

      if(strTokens.length > 0)
      {
        String name = strTokens[0];
        String value = null;

        if(strTokens.length > 1)
        {
          value = strTokens[1];

          if(null != value )
            value = value.trim();      
          if("null".equalsIgnoreCase(value))
            value= null;
        }
        // Entries with no "=", an empty value, or the literal "null" are skipped, so a user entry
        // can never clear a template value.
        if ( value  == null || value.isEmpty())
          continue;
        
        m_initParamMap.put( name, value);
      }
    }
  }
  
  // Convert back the map into a list
  private List<String> convertm_initParamMapToList( Map<String, String> paramsMap)
  {
    List<String> paramList = new ArrayList<String>(paramsMap.size());
        
    for (Map.Entry<String, String> entry : paramsMap.entrySet())
    {
      paramList.add(entry.getKey()+"="+entry.getValue());
      String key = entry.getKey(); 
      
      // Keys are matched with endsWith so that prefixed forms such as "*.processes" also fill
      // these fields. The checks run in order, and the first suffix that matches wins.
      if(key.endsWith("memory_target"))
        totalMemory = entry.getValue();
      
      else if(key.endsWith("sga_target"))
        sgaMemory = entry.getValue();
      
      else if(key.endsWith("pga_aggregate_target"))
        pgaMemory = entry.getValue(); 
      
      else if(key.endsWith("processes"))
        processes = entry.getValue();

      else if(key.endsWith("db_block_size"))
        blockSize = entry.getValue();

      else if(key.endsWith("db_create_file_dest"))
        dbCreateFileDest = entry.getValue();
      
      else if (key.matches("(.*)log_archive_dest_[0-9]+"))
      {
        // For a key such as "*.log_archive_dest_3", the last token is "3", so maxLogDestNumber
        // becomes at least 3.
        String tokens[] = key.split("log_archive_dest_");
        int logNumber = Integer.parseInt(tokens[tokens.length - 1]);

        if(maxLogDestNumber < logNumber)
          maxLogDestNumber = logNumber;
      }

      else if (key.matches("(.*)log_archive_dest"))
      {
        // A bare log_archive_dest counts as destination 1.
        if(maxLogDestNumber < 1)
          maxLogDestNumber = 1;
      }
    }
    return paramList;
  }

  private void setDefaultLocations() 
      throws ProcedureException
  {
    try
    {
      // Browse or Type in the locations for recovery and database files
      setVariableValue("REC_STORAGE_TYPE_SAME_AS_DB_FILES", "Y", getExecData());      
      setVariableValue("FILE_LOC_SAME_AS_TEMPLATE", "N", getExecData());

      // Write message to log
      writeDebugMsgToJobLog("\nREC_STORAGE_TYPE_SAME_AS_DB_FILES"
                    + "set to " +getVariableValueAsString("REC_STORAGE_TYPE_SAME_AS_DB_FILES"));
      writeDebugMsgToJobLog("\nFILE_LOC_SAME_AS_TEMPLATE"
                    + "set to " +getVariableValueAsString("FILE_LOC_SAME_AS_TEMPLATE"));
    }   
    catch(LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage(),e);
    }
  }

  private void getAndSetLocations(String targetName, String targetType,String srcTargetType) throws LockedVariableException, ProcedureException
  {
    String initRecoveryAreaFromRep =
          "SELECT name, value FROM mgmt$db_init_params WHERE target_name = ? " +
              "AND target_type=? " +
          "AND name IN ('db_create_file_dest', 'db_recovery_file_dest', " +
          "'db_domain','db_recovery_file_dest_size')";

    String useFra = "N";
    ResultSet rs = null;    
    PreparedStatement stmt = null;
    try
    {
      stmt = getConn().prepareStatement(initRecoveryAreaFromRep);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        while (rs.next()) 
        {
          String key = rs.getString(1);
          String value = rs.getString(2);
          
          writeDebugMsgToJobLog("\nKey = " +  key +" value = " + value);

          if (key.equalsIgnoreCase("db_create_file_dest"))
          {
            // When db_create_file_dest is empty, a single-instance database uses
            // ORACLE_BASE_LOC/oradata. A RAC database instead uses the directory of the source
            // SYSTEM datafile.
            if(null == value || (value != null && value.isEmpty()) )
            {
              //Set the data file location to $ORACLE_BASE/oradata
              if ("oracle_database".equalsIgnoreCase(srcTargetType))
              {
                value = getVariableValueAsString("ORACLE_BASE_LOC")+"/oradata";
              }

              if (DbProvCommonUtil.isNullOrEmpty(value) && "rac_database".equalsIgnoreCase(srcTargetType))
              {
                // For RAC read the location of the SYSTEM data file from the source database
                String instanceTargetName = getVariableValueAsString("SOURCE_TARGET");  
                RemoteDatabaseConnection cdbConn = null; 
                cdbConn = ExportDataFactory.instance().getRemoteDatabaseConnection(instanceTargetName, "rac_database",null);
                Connection conn = null;
             
               try
               {
                 conn = DBConnectionUtil.getConnection(cdbConn.getConnectionDescriptor(), dbCredRef.getCredential(), false);
                }
                catch (InvalidArgumentException e)
                {
                  writeDebugMsgToJobLog("InvalidArgumentException Occurred " + e); 
                  throw new ProcedureException(e.getMessage(), e);
                }
               catch (TargetException e)
               {
                 writeDebugMsgToJobLog("Target Exception Occurred " + e); 
                throw new ProcedureException(e.getMessage(), e);
               }
             catch (EMCredentialException e)
               {
                 writeDebugMsgToJobLog("EMCredentialException Occurred " + e); 
                 throw new ProcedureException(e.getMessage(), e);
               }
                try
                {
                  value = getDefaultDatafileLocation(conn);
                }
                finally
                {
                  JDBCUtil.close(conn);
                }
              }
              else if (DbProvCommonUtil.isNullOrEmpty(value))
              {   
                throw new ProcedureException("Unable to retrieve the Data File Location");
              }
            }
            
            setVariableValue("DATA_FILE_LOCATION", value, getExecData());          
            writeDebugMsgToJobLog("\nData file location set to : " +  getVariableValueAsString("DATA_FILE_LOCATION")+"\n");
          }
          if (key.equalsIgnoreCase("db_recovery_file_dest")) 
          {
            setVariableValue("RECOVERY_FILE_LOCATION", value, getExecData());
            writeDebugMsgToJobLog("\nRecovery file location set to : "+ getVariableValueAsString("RECOVERY_FILE_LOCATION")+"\n");            
          }
          if (key.equalsIgnoreCase("db_domain")) 
          {
            setVariableValue("COMMON_DOMAIN_NAME", value,getExecData());
            writeDebugMsgToJobLog("\nDomain name is set to : "+  getVariableValueAsString("COMMON_DOMAIN_NAME")+"\n");
          }
          if (key.equalsIgnoreCase("db_recovery_file_dest_size")
              && (value != null && !value.isEmpty())) 
          {
            // The value in bytes is converted to whole MB, and having a recovery area size at all
            // turns on USE_FLASH_RECOVERY.
            Long flashSize  = (Long.valueOf(value))/(1024*1024) ;
            useFra = "Y";
            setVariableValue("FLASH_RECOVERY_AREA_SIZE", Long.toString(flashSize),getExecData());
              writeDebugMsgToJobLog("\nFlash area recovery size is set to : "+ getVariableValueAsString("FLASH_RECOVERY_AREA_SIZE")+"\n");
          }
        }
      }
    } 
    catch (SQLException e) 
    {
      throw new ProcedureException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    setVariableValue("USE_FLASH_RECOVERY", useFra);
        
    // Write debug message to console    
    writeDebugMsgToJobLog("\nUse FRA option set to " +  getVariableValueAsString("USE_FLASH_RECOVERY"));    
  }
  
  
  /**
   * Get the cluster name for the hostName
   * @param hostName
   * @return String
   * @throws ProcedureException
   */
  private String getClusterNameFromHost(String hostName)  throws ProcedureException
  {
    // Set the default value to null
    String clusterName = null;

    final String FETCH_CLUSTERNAME_FROM_HOST =
                      "SELECT clutgt.target_name cluster_name "  +
                        "FROM mgmt$target clutgt, gc$assoc_instances assoc," +
                             "mgmt$target dest "                   +
                       "WHERE clutgt.target_type = 'cluster' "     +
                         "AND assoc.source_me_guid = clutgt.target_guid  " +
                         "AND dest.target_guid = assoc.dest_me_guid " +
                         "AND assoc.assoc_type = 'internal_contains' "+
                         "AND dest.target_type = 'host' "            +
                         "AND dest.target_name = ? "                 +
                       "GROUP BY clutgt.target_name";

    // Result set variable
    ResultSet rs = null;
    // Prepared statement variable
    PreparedStatement stmt = null;

    try
    {
      
      stmt = getConn().prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);
      // Clear the parameters
      stmt.clearParameters();
      // Set the column values
      stmt.setString(1, hostName);            
     
      // Execute the query
      rs = stmt.executeQuery();

      if (rs != null)
      {
        // retrieve the name of the cluster
        while (rs.next())
        {
          // Put the values into the collection
          clusterName = rs.getString(1);
          // Set the cluster name variable
          try
          {
            setVariableValue("CLUSTERNAME", clusterName, getExecData());
          }
          catch (LockedVariableException e)
          {
           throw new ProcedureException(e.getMessage());
          }
          writeDebugMsgToJobLog("\nCluster value : " +  getVariableValueAsString("CLUSTERNAME")+"\n");
        }
      }
    }
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    // close the resultset and the statement
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return clusterName;
  }
  
  private List<String> getCDBHostList(String targetName, String targetType)  throws ProcedureException
  {
    // Create an empty list 
    List<String> hosts = new ArrayList<String>();

    // For RAC, the hosts come from the member instances. For a single instance, they come from the
    // hosts of its PDB members, with duplicates removed.
    String FETCH_HOSTLIST_FROM_CDBTARGET =
      "select host_name from mgmt_targets t ," +
      " (SELECT distinct MEMBER_TARGET_NAME,MEMBER_TARGET_TYPE from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = 'rac_database'  AND MEMBER_TARGET_TYPE = 'oracle_database') m where t.target_name=m.member_target_name and t.target_type = m.member_target_type";

    if (targetType.equalsIgnoreCase("oracle_database"))
    {
      FETCH_HOSTLIST_FROM_CDBTARGET =
        "select distinct host_name from mgmt_targets t , (SELECT distinct MEMBER_TARGET_NAME,MEMBER_TARGET_TYPE from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = 'oracle_database'  AND MEMBER_TARGET_TYPE = 'oracle_pdb') m where t.target_name=m.member_target_name and t.target_type = m.member_target_type";
    }

    // Result set variable
    ResultSet rs = null;
    // Prepared statement variable
    PreparedStatement stmt = null;

    try
    {
      stmt =
          getConn().prepareStatement(FETCH_HOSTLIST_FROM_CDBTARGET);

      // Clear the parameters
      stmt.clearParameters();

      // Set the column values
      stmt.setString(1, targetName );

      // Execute the query
      rs = stmt.executeQuery();

      if (rs != null)
      {        
        while (rs.next()) 
        {
          hosts.add(rs.getString(1));
        }
      }
    }
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    // close the resultset and the statement
    finally 
    {
      JDBCUtil.close(stmt, rs);
    }


    return hosts;
  }


  private void createTargetListForCreateDatabase(String hostList)
    throws ProcedureException, EMCredentialException, CredentialException, EMCredentialException, LockedVariableException 
  {
    // If the hostlist is not empty or null create distribution
    if (! DbProvCommonUtil.isNullOrEmpty(hostList))
    {      
      
      try
      {
        setVariableValue("RAC_CONFIG_TYPE", "adminManaged", getExecData());      
        writeDebugMsgToJobLog("\nRAC_CONFIG_TYPE set to "+ getVariableValueAsString("RAC_CONFIG_TYPE"));
      }
      catch (LockedVariableException e)
      {
        throw new ProcedureException(e.getMessage(),e);
      }
      
      
      
      TargetList tgtList = getTargetList("hostsForDBCreation");
      
      writeDebugMsgToJobLog("\n\nCreating the Database Creation Target List \n");
      

      // Step 1: Create a target list from the host list
      List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");
      
      // Step 2: Get a list of normal credential for ORACLE HOME, could be one or many
      String normalCredName = getVariableValueAsString("SRC_HOST_NAMED_CREDENTIAL");     
      List<String> normalCredNameList = DbProvCommonUtil.explodeString(normalCredName, ",");

      // Step 3: Get list of ORACLE Home entry for target properties
      String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
      List<String> ohList = new ArrayList<String>();
      List<String> oBaseList = new ArrayList<String>();
      List<String> ohNameList = new ArrayList<String>();
      
      if(!DbProvCommonUtil.isNullOrEmpty(oracleHome))
      {
        ohList = DbProvCommonUtil.explodeString(oracleHome, ",");

        // If the oracle hom list is more than 1 entry
        if(ohList.size() > 1)
        {
          // Get the Oracle Base list and the Oracle Home name list
          String oracleBaseValueSet = getVariableValueAsString("ORACLE_BASE_LOC");
          if(!DbProvCommonUtil.isNullOrEmpty(oracleBaseValueSet))
            oBaseList = DbProvCommonUtil.explodeString(oracleBaseValueSet, ",");

          String oracleHomeNameValueSet = getVariableValueAsString("ORACLE_HOME_NAME");
          if(!DbProvCommonUtil.isNullOrEmpty(oracleHomeNameValueSet))
            ohNameList = DbProvCommonUtil.explodeString(oracleHomeNameValueSet, ",");
        }
      }
      int i=0;

      String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
      
      // Step 4: Go through the host list
      for (String hostname : hosts)
      {
        // Create a target entry for this host name in the list
        Target tgt = tgtList.createTarget(hostname, "host");
        writeDebugMsgToJobLog("\n\tTarget Name:"+hostname+"\n");
        // If the normal credentials are provided, add them to the target list entry
        if(!DbProvCommonUtil.isNullOrEmpty(normalCredName) )
        {
          // A single named credential is shared by all hosts. Otherwise the credentials are
          // matched to hosts by position, so the lists must be at least as long as the host list.
          if(normalCredNameList.size() == 1)
            addEMCredRefToTarget(tgt, "dbhost_creds", getNamedCredentials(normalCredNameList.get(0))); 
          else
            addEMCredRefToTarget(tgt, "dbhost_creds", getNamedCredentials(normalCredNameList.get(i)));
        }
      
        // Set the oracle home and location in the target properties
        if(ohList.size() == 1)
        {
          setTargetPropertyForStringVal(tgt, 
                            "ORACLE_HOME_LOC", oracleHome);
          // Set the oracle Home and location in the target properties
          setTargetPropertyForStringVal(tgt, 
                            "ORACLE_BASE_LOC", 
                                        getVariableValueAsString("ORACLE_BASE_LOC"));
        }
        else
        {
          setTargetPropertyForStringVal(tgt, 
                            "ORACLE_HOME_LOC", ohList.get(i));
          // Set the oracle Home and location in the target properties
          setTargetPropertyForStringVal(tgt, 
                            "ORACLE_BASE_LOC", oBaseList.get(i));
        }
        writeDebugMsgToJobLog("\n\tTarget Property:ORACLE_BASE_LOC="+getStringTargetProperty(tgt, "ORACLE_BASE_LOC")+"\n");
        writeDebugMsgToJobLog("\n\tTarget Property:ORACLE_HOME_LOC="+getStringTargetProperty(tgt, "ORACLE_HOME_LOC")+"\n");
      
        // For a single host or RAC use the SID as is, otherwise append the host number
        String sidUpdated = null;
        // For multiple single-instance hosts, the SID gets the host's number starting at 1, so CDB
        // with three hosts gives CDB1, CDB2 and CDB3. The result must be at most 8 characters.
        if(hosts.size() == 1 || (isRAC()))
        {
          sidUpdated = sidPrefix;
        }
        else
        {
          sidUpdated = sidPrefix + (i+1);
        }
        
        // Write a debug message to the log file
        writeDebugMsgToJobLog("\n\t\tThe  updated SID for the host is " + sidUpdated + "\n");             
        
        if (null == sidUpdated || sidUpdated.length() > 8)
        {
          throw new ProcedureException("SID "+sidUpdated+" is greater than 8 characters");
        }
        else
        {
          setTargetPropertyForStringVal(tgt,
                                        "DB_SID", sidUpdated);

          setTargetPropertyForStringVal(tgt,
                                        "DB_NAME", sidUpdated);
        }

        // Set the global database name
        setTargetPropertyForStringVal(tgt, 
                                      "GLOBAL_DB_NAME", 
                                      getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));

        // Set the password property for sys, system and dbsnmp accounts
        setTargetPropertyForStringVal(tgt, 
                                      "DB_SYS_PASSWORD", 
                                      getVariableValueAsString("COMMON_DB_SYS_PASSWORD"));

        setTargetPropertyForStringVal(tgt,
                                      "DB_SYSTEM_PASSWORD",
                                      getVariableValueAsString("COMMON_DB_SYSTEM_PASSWORD"));

        setTargetPropertyForStringVal(tgt, 
                                      "DB_DBSNMP_PASSWORD", 
                                      getVariableValueAsString("COMMON_DB_DBSNMP_PASSWORD"));
       
        writeDebugMsgToJobLog("\n\tTarget Property:GLOBAL_DB_NAME="+getStringTargetProperty(tgt, "GLOBAL_DB_NAME")+"\n");
        writeDebugMsgToJobLog("\n\tTarget Property:DB_SID="+getStringTargetProperty(tgt, "DB_SID")+"\n");
        writeDebugMsgToJobLog("\n\tTarget Property:DB_NAME="+getStringTargetProperty(tgt, "DB_NAME")+"\n");
        
        // Set the EM Target type and Database Type
        String dbType = getVariableValueAsString("SOURCE_TARGET_TYPE");
        
        writeDebugMsgToJobLog("\nVariable:SOURCE_TARGET_TYPE="+dbType+"\n");
        
        if(dbType.equalsIgnoreCase("oracle_database"))
        {
          setVariableValue("NEW_EM_TARGET_TYPE","oracle_database");
          setVariableValue("DATABASE_TYPE", "dbTypeSI");
          writeDebugMsgToJobLog("\nDatabase Type set to " + getVariableValueAsString("DATABASE_TYPE"));
          writeDebugMsgToJobLog("\nEM Target Type set to " + getVariableValueAsString("NEW_EM_TARGET_TYPE"));
          setTargetPropertyForStringVal(tgt, "DB_TARGET_TYPE","oracle_database");
          setTargetPropertyForStringVal(tgt, "IS_RAC","N");
          writeDebugMsgToJobLog("\n\tTarget Property:DB_TARGET_TYPE="+ getStringTargetProperty(tgt,"DB_TARGET_TYPE")+"\n");
          writeDebugMsgToJobLog("\n\tTarget Property:IS_RAC="+ getStringTargetProperty(tgt,"IS_RAC")+"\n");
          setTargetPropertyForStringVal(tgt, 
                                        "DB_TARGET_NAME", getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));          
        }
        else if(dbType.equalsIgnoreCase("rac_database"))
        {
          setVariableValue("NEW_EM_TARGET_TYPE","rac_database");
          setVariableValue("DATABASE_TYPE", "dbTypeRAC");
          writeDebugMsgToJobLog("\nDatabase Type set to " + getVariableValueAsString("DATABASE_TYPE"));
          writeDebugMsgToJobLog("\nEM Target Type set to " + getVariableValueAsString("NEW_EM_TARGET_TYPE"));          
          setTargetPropertyForStringVal(tgt, "IS_RAC","Y");
          writeDebugMsgToJobLog("\n\tTarget Property:DB_TARGET_TYPE="+ getStringTargetProperty(tgt,"DB_TARGET_TYPE")+"\n");
          writeDebugMsgToJobLog("\n\tTarget Property:IS_RAC="+ getStringTargetProperty(tgt,"IS_RAC")+"\n");
         
          setTargetPropertyForStringVal(tgt,"RAC_SERVER_POOLS","");
          setTargetPropertyForStringVal(tgt,"RAC_SERVER_POOL_CARDINALITIES","");
          setTargetPropertyForStringVal(tgt,"NEW_SERVERPOOL_CARDINALITY","");
          writeDebugMsgToJobLog("\n\tTarget Property:RAC_SERVER_POOLS="+ getStringTargetProperty(tgt,"RAC_SERVER_POOLS")+"\n");
          writeDebugMsgToJobLog("\n\tTarget Property:RAC_SERVER_POOL_CARDINALITIES="+ getStringTargetProperty(tgt,"RAC_SERVER_POOL_CARDINALITIES")+"\n");
          writeDebugMsgToJobLog("\n\tTarget Property:NEW_SERVERPOOL_CARDINALITY="+ getStringTargetProperty(tgt,"NEW_SERVERPOOL_CARDINALITY")+"\n");
        }
        setTargetPropertyForStringVal(tgt,"IS_CDB", "Y");
        writeDebugMsgToJobLog("\n\tTarget Property:IS_CDB="+ getStringTargetProperty(tgt,"IS_CDB")+"\n");
        setTargetPropertyForStringVal(tgt,"IS_EXA", "N");
        writeDebugMsgToJobLog("\n\tTarget Property:IS_EXA="+ getStringTargetProperty(tgt,"IS_EXA")+"\n");
        getVariableValueAsString("COMMON_DOMAIN_NAME");
        writeDebugMsgToJobLog("\n\tTarget Property:DB_TARGET_NAME="+ getStringTargetProperty(tgt,"DB_TARGET_NAME")+"\n");         
        setTargetPropertyForStringVal(tgt,"PDB_NAME_PREFIX", "dummy");
        writeDebugMsgToJobLog("\nVariable:PDB_NAME_PREFIX="+ getStringTargetProperty(tgt,"PDB_NAME_PREFIX")+"\n");
          
        i++;
        
        // For single-instance sources every host gets an entry. For RAC the loop stops after the
        // first host, and that host carries the node and host lists.
        if(!isRAC() || i != 1)
        {
          writeDebugMsgToJobLog("\nVariable:"+"SOURCE_TARGET_TYPE="+ getVariableValueAsString("SOURCE_TARGET_TYPE")+"\n");
          writeDebugMsgToJobLog("\nVariable:"+"DB_TARGET_TYPE="+ getVariableValueAsString("DB_TARGET_TYPE")+"\n");
          continue;
        }
        
        // For RAC only the first host gets a target entry, carrying the node and host lists
        setTargetPropertyForStringVal(tgt, "RAC_NODELIST", getVariableValueAsString("RAC_NODELIST"));
        setTargetPropertyForStringVal(tgt, "RAC_HOSTLIST", getVariableValueAsString("TARGET_HOST_LIST"));
        writeDebugMsgToJobLog("\n\tTarget Property:RAC_NODELIST="+ getStringTargetProperty(tgt,"RAC_NODELIST")+"\n");
        writeDebugMsgToJobLog("\n\tTarget Property:RAC_HOSTLIST="+ getStringTargetProperty(tgt,"RAC_HOSTLIST")+"\n");
        writeDebugMsgToJobLog("\nVariable:"+"HOST_TARGET_TYPE="+ getVariableValueAsString("HOST_TARGET_TYPE")+"\n");
        break;
      }
    }
    else
    {
      throw new ProcedureException("Empty Hostlist");
    }
    
  }
  

  private List<String> getOnlineLogsList(Map<String, String> paramsMap)
  {
    List<String> paramList = new ArrayList<String>(paramsMap.size());

    for (Map.Entry<String, String> entry : paramsMap.entrySet())
    {
      String key = entry.getKey();

      if (key.toLowerCase(Locale.US).startsWith("db_create_online_log_dest_"))
      {
        paramList.add(entry.getKey()+"="+entry.getValue());
      }
    }
    return paramList;
  }
  
  private boolean isRAC()
  {
  String dbType = getVariableValueAsString("SOURCE_TARGET_TYPE");
  // The SOURCE_TARGET_TYPE value "dbTypeRAC" is accepted as RAC as well as "rac_database".
  if (dbType!= null && (dbType.equalsIgnoreCase("rac_database") || dbType.equalsIgnoreCase("dbTypeRAC"))) 
  {
  return true;
  }
  return false;
  }
  /**
   * This method converts the TargetProperty[] into a Map
   * 
   * @param tparr
   *        - The TargetProperty object to be converted
   * @return Map<String,String> - Map generated from TargetProperty array
   */
  private static Map<String, String> convertTPArrToMap(TargetProperty[] tparr)
  {
    Map<String, String> tpMap = null;
    // This returns null, not an empty map, when there are no properties, which is why the caller
    // checks for null.
    if (null != tparr && tparr.length > 0)
    {
      tpMap = new HashMap<String, String>();
      for (TargetProperty tp : tparr)
      {
        tpMap.put(tp.getName(), tp.getValue());
      }
    }
    return tpMap;
  }
  
  /**
   * Get the hostnames for member host.
   */
  private ArrayList<String> getNodeList(List<String> nodeList)

  {
    int i;
    ArrayList<String> memberNodes = new ArrayList<String>();

    for (i = 0; i < nodeList.size(); i++)
    {
      String hName = nodeList.get(i);
      // Get actual node name from mgmt$target_properties
      String nodeName = getNodeNameForHost(hName);
      // If the repository has no os.hostname for a host, the host name itself is used as the node
      // name.
      if (nodeName == null)
        nodeName = hName; // set node name same as hostname when correct
                          // nodename not found
      memberNodes.add(nodeName);
    }

    return memberNodes;

  }
  
  /**
   * This method gets the repository connection
   * 
   * @return EMConnection - The repository connection
   */
  private EMConnection getReposConnection()
  {
    EMConnection conn = null;
    try
    {
      conn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException se)
    {
      m_logger.info("Error getting repository connection : ", new Object[]{se});
    }
    return conn;
  }
  
  private String getNodeNameForHost(String hostName)
  {
    String machName = null;
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs = null;
    try
    {
      final String GET_OS_HOST_NAME =
        "select property_value "
             + " from mgmt$target_properties where target_name= ? and target_type='host' "
             + " and property_name='os.hostname'";
      
      reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmnt = reposConn.prepareStatement(GET_OS_HOST_NAME);
      stmnt.setString(1, hostName);
      rs = stmnt.executeQuery();
      if(rs.next())
      {
        machName = rs.getString(1);
      }
    }
    
    catch(SQLException sqle) 
    {
      m_logger.severe("Error while trying to get node name from repos.", sqle);
    }
    
    finally
    {
      JDBCUtil.close(reposConn, stmnt, rs);
    }
    
    return machName;
  }
  
  /**
   * This method is used to find the file location that is the system tablespace.
   *
   * @param targetConn the database connection.
   * @return defaultLoc the file location that contains the datafiles for the system tablespace.
   */
  private String getDefaultDatafileLocation(Connection targetConn) throws SQLException
  {

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String defaultLoc = "";

    String datafileQuery =
      "select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM')";
    try
    {
      pStmt = targetConn.prepareStatement(datafileQuery);
      rs = pStmt.executeQuery();
      if(rs.next())
      {
        defaultLoc = rs.getString(1);

        int separatorIndex = -1;
        // For an ASM path, the disk group is kept, so "+DATA/x/system.dbf" gives "+DATA". A
        // file-system path keeps its parent directory, looking for "/" first and then "\".
        if(defaultLoc.startsWith("+"))
        {
          separatorIndex = defaultLoc.indexOf("/");
          defaultLoc = defaultLoc.substring(0, separatorIndex);
        }
        else
        {
          separatorIndex = defaultLoc.lastIndexOf("/");
          if(separatorIndex == -1)
            separatorIndex = defaultLoc.lastIndexOf("\\");
          defaultLoc = defaultLoc.substring(0, separatorIndex);
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);// close the statement and the result set
    }

    return defaultLoc;
  }
}
