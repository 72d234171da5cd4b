/*
 * Turns command-line options into a populated DbCreateBean and submits it as a database-creation
 * deployment procedure. execute runs three stages in a fixed order. First, parseArgs reads the
 * options into member fields, and validateParameters checks them and resolves named credentials.
 * Second, populateSubmitDPBean checks hosts or cluster members, template, names, storage, memory
 * and PDB settings while filling the shared bean. Third, bean.processDP submits the job. Each
 * stage returns 0 to continue or one of the numeric codes declared below, and state passes between
 * stages only through the member fields and the bean, so the stages must run in this order.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DatabaseUserDetails;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;

/**
 * Verb for submitting a database create job.
 */
public class SubmitDBCreateDPVerb implements Verb
{
  /**
   * Return codes of execute. Success is 0, and each check prints a localized message before
   * returning the code that matches its failure.
   */
  public static final int INVALID_COMMAND_OPTION  = 1;
  public static final int INVALID_JOB_NAME        = 2;
  public static final int INVALID_SOURCE_HOST_NAME = 3;
  public static final int CREDENTIALS_DONTEXIST_ERRNUM   = 4;
  public static final int JOB_SUBMISSION_ERROR       = 5;
  public static final int INVALID_TARGET           = 6;
  public static final int INVALID_VERSION         = 7;
  public static final int SID_MAX_LENGTH         = 8;
  public static final int INVALID_GLOBAL_DB_NAME         = 9;
  public static final int INVALID_DB_UNIQUE_NAME         = 10;
  public static final int INVALID_SID_NAME         = 11;
  public static final int NO_DB_PLUGIN            = 12;
  public static final int LISTENER_NOT_AVAILABLE   = 13;
  public static final int INVALID_SERVERPOOL   = 14;
  public static final int INVALID_SERVICE_NAME = 15;
  public static final int INVALID_NODE = 16;
  public static final int CUST_VAR_ERROR = 17;
  public static final int SWLIB_TEMPLATE_PARSE_ERROR = 18;
  public static final int PDB_ADMIN_CREDS_REQUIRED = 18;
  public static final int UNABLE_TO_RETRIEVE_PDB_CREDS = 19;
  public static final int INVALID_PDB_NAME = 20;
  public static final int INVALID_PDB_COUNT = 21;
  public static final int CDB_PDB_OPTIONS_NOT_ALLOWED = 22;
  public static final int INIT_PARAM_ERROR = 23;
  /**
   * Codes passed to setStorageType and setStorageLocationType on the bean. FS_STORAGE is the
   * default; ASM_STORAGE applies when storageType is exactly ASM or a data file location is given.
   */
  public static final int FS_STORAGE = 0;
  public static final int ASM_STORAGE = 1;
  private final static Logger  s_log = Logger.getLogger(SubmitDBCreateDPVerb.class);
  /**
   * Rebuilt on each populate run with SYS, SYSTEM and DBSNMP entries in that order, then handed to
   * the bean.
   */
  private ArrayList<DatabaseUserDetails> dbUserDetailsList = null;
  public static final String  SYS="SYS"; 
  public static final String  SYSTEM="SYSTEM";
  public static final String  DBSNMP="DBSNMP";
  /**
   * Option names, each used both in the spec built by parseArgs and as the key that reads the
   * option's value back.
   */
  public static final String  HOST_TARGET_NAME="hostTargets";
  public static final String  ORACLE_HOME = "oracleHome";
  public static final String  DB_TYPE = "dbType";
  public static final String  GDBNAME = "gdbName";  
  public static final String  HOST_CREDS = "hostCreds";
  public static final String  SYS_CREDS = "sysCreds";
  public static final String  SYSTEM_CREDS = "systemCreds";
  public static final String  CLUSTER = "cluster";
  public static final String  SID = "sid";  
  public static final String  RAC_CONFIG_TYPE = "racConfigType";
  public static final String  USE_OMF = "useOMF";
  public static final String  DBSNMP_CREDS = "dbsnmpCreds";
  public static final String  TEMPLATE_NAME = "templateName";
  public static final String  TEMPLATE_URN = "templateURN";
  public static final String  STAGE_LOCATION = "templateStageLocation";
  public static final String  STORAGE_TYPE = "storageType";
  public static final String  RAC_ONE_SERVICE = "racOneServiceName";
  public static final String  TEMPLATE_IN_SWLIB = "templateInSwlib";
  public static final String  DATAFILE_LOCATION = "dataFileLocation";
  public static final String  FRA_LOCATION = "recoveryAreaLocation";
  public static final String  ENABLE_ARCHIVING = "enableArchiving";
  public static final String  LISTENERS = "listeners";
  public static final String  NODE_LIST = "nodeList";
  public static final String  SERVERPOOL_LIST = "serverPoolList";
  public static final String  NEW_LISTENER = "newListener";
  public static final String  NEW_SERVERPOOL = "newServerPool";
  public static final String  CUST_VARS = "customVars";
  public static final String  SEP = "separator";
  public static final String  SUB_SEP = "subseparator";
  public static final String  INIT_PARAMS = "initParams";
  public static final String IS_CDB = "isCDB";
  public static final String PDB_NAME = "pdbname";
  public static final String NUM_OF_PDBS = "numOfPdbs";
  public static final String CREATE_DEF_PDB = "createDefaultPDB";
  public static final String PDB_CREDS = "pdbAdminCreds";
  /**
   * Accepted memoryMgmtType values, compared ignoring case; the three size options after them are
   * read as integers.
   */
  public static final String MEM_MGMT_TYPE = "memoryMgmtType";
  public static final String MEM_MGMT_MANUAL = "MANUAL";
  public static final String MEM_MGMT_AUTO = "AMM";
  public static final String MEM_MGMT_SHARED_AUTO = "ASMM";
  public static final String MEM_MGMT_TOTAL_MEMORY = "memoryMgmtTotalMemory";
  public static final String MEM_MGMT_TOTAL_SGA = "memoryMgmtTotalSga";
  public static final String MEM_MGMT_TOTAL_PGA = "memoryMgmtTotalPga";
  public static final int PARAMS_MISSING = -1;
  public static final String FILE_SYSTEM_STORAGE = "FS";
  public static final String ASM_STORAGE_TYPE = "ASM";
  /**
   * dbType values, matched ignoring case, with SINGLE_INSTANCE used when dbType is blank;
   * ADMIN_MANAGED and POLICY_MANAGED are racConfigType values, ADMIN_MANAGED being the default.
   */
  public static final String DB_TYPE_SI = "SINGLE_INSTANCE";
  public static final String DB_TYPE_RAC = "RAC";
  public static final String DB_TYPE_RACONE = "RACONE";
  public static final String DB_TYPE_ADMIN = "ADMIN_MANAGED";
  public static final String DB_TYPE_POLICY = "POLICY_MANAGED";
  /**
   * Default separator entries handed to CommandOptions in parseArgs for customVars and initParams,
   * used when the separator and subseparator options are not given.
   */
  private static final String SEP_DEFAULT = "customVars=,";
  private static final String SUB_SEP_DEFAULT = "customVars==";
  private static final String INIT_SEP_DEFAULT = "initParams=,";
  private static final String INIT_SUB_SEP_DEFAULT = "initParams==";
  private String m_emUser = "";
  /**
   * Source of the servlet request, whose session holds the interview context, and of the servlet
   * context used to find the Perl path.
   */
  private PageInfo m_pageInfo;
  
  // member variables
  private String m_hostTargets;
  /**
   * Option values copied in by parseArgs; the checks that use them generally treat null and blank
   * alike after trimming.
   */
  private String m_home;
  private String m_cluster;
  /**
   * Filled only for cluster databases, from the first cluster member, and passed into the cluster
   * details.
   */
  private String m_base;
  private String m_templateVersion;
  /**
   * Overwritten in parseArgs, which falls back to SINGLE_INSTANCE when dbType is blank.
   */
  private String m_dbType = DB_TYPE_SI;
  private String m_gdbName;
  private String m_sid;
  private String m_hostCreds;
  private String m_sysCreds;
  private String m_systemCreds;
  private String m_dbsnmpCreds;
  private String m_templateName;
  private String m_racOneServiceName;
  private boolean m_templateInSwLib;
  private String m_templateURN;
  private String m_templateStageLocation;
  private String m_storageType;
  private String m_dataFileLocation;
  private String m_fra;
  private boolean m_enableArchiving;
  private String m_listeners;
  private String m_nodeList;
  private String m_newListener;
  private String m_serverPoolList;
  private String m_newServerpool;
  private String m_newServerpoolName;
  /**
   * Set by validateParameters from the text after the colon in newServerPool, then checked against
   * the cluster size in populateSubmitDPBean.
   */
  private int m_newCardinality;
  private String m_memMgmtType;
  /**
   * Boxed so an omitted option stays null; the AMM and ASMM branches report a required-option
   * error on null.
   */
  private Integer m_memMgmtTotalMemory;
  private Integer m_memMgmtTotalSga;
  private Integer m_memMgmtTotalPga;
  
  // PQ specific pool
  private String m_newPQpoolName;
  /**
   * Passed to the bean alongside the new server pool; a second pool entry is added to the list
   * only when this name is non-empty.
   */
  private int m_newPQCardinality;
  
  /**
   * Overwritten in parseArgs, which resets a blank value to ADMIN_MANAGED.
   */
  private String m_racConfigType = DB_TYPE_ADMIN;
  private boolean m_useOMF;
  private String m_custVars;
  private String m_initParams;
  private HashMap<String,String> customVariableMap;
  private boolean m_isCDB;
  private String m_pdbname;
  /**
   * Gets 1 from the defArgs map in parseArgs when omitted; validateParameters requires 1 to 252
   * when a default PDB is created.
   */
  private Integer m_pdbcount;
  private boolean isCreateDefaultPDB;
  private String m_pdbCreds;
  
  /**
   * Credential references resolved from the name options. The host one is resolved in
   * populateSubmitDPBean, the three database users in validateParameters, and the PDB admin only
   * when createDefaultPDB is set. A null reference means the lookup failed.
   */
  private EMCredentialReference m_hostCredRef = null;
  private EMCredentialReference m_sysCredRef = null;
  private EMCredentialReference m_systemCredRef = null;
  private EMCredentialReference m_dbsnmpCredRef = null;
  private EMCredentialReference m_pdbCredsRef = null;
  /**
   * Repository connection, cast to EMConnection wherever a library call needs that type.
   */
  private Connection m_reposConn = null;
  private Locale m_locale = null;
  private ResourceBundle m_createBundle;
  /**
   * One bean, filled across populateSubmitDPBean and then submitted by execute.
   */
  private DbCreateBean bean = new DbCreateBean();
  /**
   * Parsed options, kept so ParseUtils can reuse them when splitting customVars and initParams.
   */
  private CommandOptions opt = null;
  
  
  /**
   * Only stores the repository connection, user and page info; no option is read until execute
   * runs.
   */
  public SubmitDBCreateDPVerb(Connection repConn, String emUser,PageInfo pageInfo)
  {
    m_reposConn = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
    s_log.fine("SubmitDBCreateDPVerb constructor reached.");
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.emCLI.Verb#execute(oracle.sysman.emSDK.emCLI.Command, java.io.PrintStream, java.io.PrintStream)
   */
  @SuppressWarnings("deprecation")
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    s_log.fine("SubmitDBCreateDPVerb.execute");
    m_locale = command.getLocale();
    String hostName = null;
    // Every error message comes from this bundle, so it must be loaded before parseArgs runs.
    m_createBundle = ResourceBundle.getBundle(DBCreateOMSSideMsg.class.getName(),m_locale);
    // Zero means the options are present and consistent and credentials resolved; any other value
    // is an error code already reported and returned unchanged.
    int argsParsed = parseArgs(command,out, err);
    if(argsParsed == 0)
    {
      int validated = populateSubmitDPBean(command,out,err);
      if(validated == 0)
      {
        try
        {
          // Submits the filled bean and appends its text result to the SUBMITTED message; any
          // exception is printed and mapped to JOB_SUBMISSION_ERROR.
          String output = bean.processDP((EMConnection)m_reposConn, false, false,"");
          out.println(m_createBundle.getString("SUBMITTED") + output);
        }
        catch(Exception e)
        {
          out.println(m_createBundle.getString("SUBMIT_ERROR") + e.getMessage());
          s_log.severe("Error while submitting create database job. "+e.getMessage());
          return JOB_SUBMISSION_ERROR;
        }
      }
      else
      {
        return validated;
      } 
    }
    else
    {
      return argsParsed;
    }    
    return 0;
  } 
  
  /**
   * Builds the submission bean from the parsed options, checking targets, credentials, template,
   * names and settings in sequence and stopping at the first failure with its code. It relies on
   * parseArgs having succeeded, because it reads the credential references and fields that stage
   * set.
   */
  private int populateSubmitDPBean(Command command ,PrintStream out, PrintStream err)
  {
    m_locale = command.getLocale();
    String hostName = null;
    m_createBundle = ResourceBundle.getBundle(DBCreateOMSSideMsg.class.getName(),m_locale);  
    // The interview context stored under the session attribute intwCtx seeds the bean before any
    // option value is applied.
    HttpServletRequest request = m_pageInfo.getServletRequest();
    InterviewContext interviewContext = null;
    ServletContext servletContext = m_pageInfo.getServletContext();
    interviewContext = (InterviewContext)request.getSession().getAttribute("intwCtx");
    // Reused for the version, base-directory and template lookups, and also stored in the bean.
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
    bean.initializeBean(interviewContext);
    bean.setSoftwareInstalled(true);
    
    // Cluster member host names; stays null for single instance and is reused later for the name
    // checks and the service-name lookup.
    Vector<String> list = null;
    
    // single instance specific checks
    String[] hosts = null;
    // Single instance: every listed host must exist as a host target and have the database plugin,
    // and all hosts share one host credential and the same home.
    if(m_dbType.equalsIgnoreCase(DB_TYPE_SI))
    {
      // set bean specific values
      hosts = this.getCSVValues(m_hostTargets);
      if(hosts != null && hosts.length > 0)
      {
        // The first listed host drives the home-version query and the software library path later
        // on.
        hostName = hosts[0];
        // Get host credentials
        m_hostCredRef = this.getHostTargetCredRef();
        // Resolved once before the host loop, so a bad credential name fails before any host is
        // checked.
        if(m_hostCredRef == null)
        {
          err.println(m_createBundle.getString("INVALID_HOST_CRED"));
          return CREDENTIALS_DONTEXIST_ERRNUM;
        }        
        for(int j=0;j<hosts.length;j++)
        {
          HostSpecificDetails hostDetails = new HostSpecificDetails();
          hostDetails.setHostTargetName(hosts[j]);
          
          // Validate host target
          boolean exists = verifyHostTargetExists(hosts[j],out);
          if(!exists)
          {
            err.println(m_createBundle.getString("INVALID_HOST"));
            return INVALID_TARGET;
          }
          
          try
          {
            // A false result and an exception both end with NO_DB_PLUGIN; for an exception its
            // text is appended to the message.
            boolean pluginExists = CreateDBUtil.doesHostHaveDbMgmtPlugin(hosts[j]);
            if(!pluginExists)
            {
              err.println(m_createBundle.getString("NO_DB_PLUGIN") +": " +hosts[j]);
              return NO_DB_PLUGIN;
            }
          }
          catch(Exception e)
          {
            err.println(m_createBundle.getString("NO_DB_PLUGIN") +": " +hosts[j] + "\n" + e.getMessage());
            return NO_DB_PLUGIN;            
          }
          
          hostDetails.setHostCredsBean(m_hostCredRef);          
          hostDetails.setOracleHome(m_home);
          bean.addHostTarget(hostDetails);
        }        
      }
    }
    // rac specific checks
    else if(m_dbType.equalsIgnoreCase(DB_TYPE_RAC) || m_dbType.equalsIgnoreCase(DB_TYPE_RACONE))
    {
      // RAC and RACONE share this branch; RACONE adds only the service-name handling further down.
      bean.setRacDb(true);
      HostSpecificDetails prefDetails = null;
      String clusterTargetName = null;

      ArrayList memberNodes=new ArrayList();
      list = null;
      // Members of the named cluster; a null or empty list is reported as an unknown cluster.
      list = ClusterUtil.getMembers(m_reposConn, m_cluster, "cluster");      
      if(list == null || (list!=null && list.size()==0))
      {
        err.println(m_createBundle.getString("INVALID_CLUSTER"));
        return INVALID_TARGET;
      }
      
      bean.setClusterTargetName(m_cluster);
      try 
      {
        for(int i=0;i<list.size(); i++)
        {
          HostSpecificDetails details = new HostSpecificDetails();
          String hName = (String)list.get(i);
          // After the loop hostName holds the last member, which is then used for the version and
          // library path lookups.
          hostName = hName;
          // Only the first member is checked for credentials and the plugin, and only it supplies
          // the base directory; its details become the cluster details.
          if(i==0)
          {
            prefDetails = details;
            
            // Get host credentials
            m_hostCredRef = this.getHostTargetCredRef();
            if(m_hostCredRef == null)
            {
              err.println(m_createBundle.getString("INVALID_HOST_CRED"));              
              return CREDENTIALS_DONTEXIST_ERRNUM;
            }
            
            try
            {
              boolean pluginExists = CreateDBUtil.doesHostHaveDbMgmtPlugin(hName);
              if(!pluginExists)
              {
                err.println(m_createBundle.getString("NO_DB_PLUGIN") +": " +hName);
                return NO_DB_PLUGIN;
              }
            }
            catch(Exception e)
            {
              err.println(m_createBundle.getString("NO_DB_PLUGIN") +": " +hName + "\n" + e.getMessage());
              return NO_DB_PLUGIN;            
            }
            
            // get oracle base
            m_base = this.getOracleBase(hName, omsPerlPath,m_home,m_hostCredRef);
          }
         
          details.setHostTargetName(hName);
          // Falls back to the part before the first dot, e.g. node1.example.com gives node1; a
          // host name without a dot is used whole.
          String nodeName = CreateDBUtil.getNodeNameForHost(hName);
          if(nodeName == null)
          {
            // if node name is still null. Use the first part of the hostanme as node name.
            if(hName.indexOf(".")>-1)
              nodeName = hName.substring(0, hName.indexOf("."));
            else
              nodeName = hName;
          }
          details.setNodeName(nodeName);
          memberNodes.add(details);
        }
      }
      catch(Exception e)
      {
       // An error while building members is logged, and processing continues with the nodes
       // gathered so far.
       s_log.severe("Error thrown while populating node list ",e);
      }
      // Home, base and credential are set only on the first member's details, which become the
      // cluster details.
      prefDetails.setOracleHome(m_home);
      prefDetails.setOracleBase(m_base);
      prefDetails.setHostCredsBean(m_hostCredRef);        
      bean.setClusterDetails(prefDetails);
      // All members form the default node set; an admin-managed node list below narrows it.
      bean.setClusterNodes(memberNodes);
     
      // adjust bean based on rac db type      
      if(m_racConfigType.equalsIgnoreCase(DB_TYPE_ADMIN))
      {
        // Every nodeList name must equal some member's trimmed node name, else INVALID_NODE, and
        // the matched members replace the full set. For example, members node1, node2 and node3
        // with nodeList node1,node3 select two nodes. List entries themselves are not trimmed, so
        // a space after a comma stops a name from matching.
        if(m_nodeList != null && !m_nodeList.trim().equals(""))
        {
          String[] nodeList = this.getCSVValues(m_nodeList);
          ArrayList createDBNodes = new ArrayList();
          // validate that nodes exist
          for(int r=0;r<nodeList.length;r++)
          {
            boolean found = false;                                    
            for(int t=0;t<memberNodes.size();t++) 
            {
              HostSpecificDetails nodeDetails = (HostSpecificDetails)memberNodes.get(t);
              if(nodeDetails.getNodeName().trim().equals(nodeList[r]))
              {
                createDBNodes.add(nodeDetails);
                found = true;                
              }              
            }
            if(!found)
            {
              err.println(m_createBundle.getString("INVALID_NODE") + ": " + nodeList[r]);
              return INVALID_NODE;
            }
          }          
          if(createDBNodes!=null && createDBNodes.size() > 0)
            bean.setClusterNodes(createDBNodes);
        }        
        // The bean uses 0 for admin-managed and 1 for policy-managed configuration.
        bean.setRacConfigType(0);
      }
      else if(m_racConfigType.equalsIgnoreCase(DB_TYPE_POLICY))
      {
        ArrayList<ServerPoolDetails> spoolList = new ArrayList<ServerPoolDetails>();
        // Existing pools are passed as selected entries without cardinality; validateParameters
        // has already rejected Generic, Free and any combination with newServerPool.
        if(m_serverPoolList != null && !m_serverPoolList.trim().equals("")) // existing server pool given
        {
          String[] serverPools = this.getCSVValues(m_serverPoolList);
          for(int d=0;d<serverPools.length;d++)
          {
            ServerPoolDetails spool = new ServerPoolDetails();
            spool.setName(serverPools[d]);
            spool.setSelected(true);
            spoolList.add(spool);
          }         
        }
        else if(m_newServerpool != null && !m_newServerpool.trim().equals(""))
        {
          // Cardinality must be between 1 and the number of cluster members, e.g. 1 to 4 on a
          // four-node cluster.
          if( (m_newCardinality < 1) || (m_newCardinality > list.size()))
          {
            err.println(m_createBundle.getString("NEW_SERVERPOOL_CARDINALITY_INVALID"));
            return INVALID_SERVERPOOL;
          }
          // pass strings to bean
          bean.setCreateNewServerpool(true);
          bean.setNewServerpoolName(m_newServerpoolName);          
          // Cardinalities are handed to the bean as strings.
          bean.setNewServerpoolCardinality(m_newCardinality+"");
          
          bean.setNewPQpoolName(m_newPQpoolName);
          bean.setNewPQpoolCardinality(m_newPQCardinality+"");  
          
          ServerPoolDetails spd = new ServerPoolDetails();
          spd.setCardinality(m_newCardinality + "");
          spd.setName(m_newServerpoolName);
          spd.setSelected(true);
          spoolList.add(spd);
          
          if(m_newPQpoolName!=null && !m_newPQpoolName.equals(""))
          {
            ServerPoolDetails spdpq = new ServerPoolDetails();
            spdpq.setCardinality(m_newPQCardinality + "");
            spdpq.setName(m_newPQpoolName);
            spdpq.setSelected(true);
            spoolList.add(spdpq);
          }
        }
        bean.setServerPoolList(spoolList);
        bean.setRacConfigType(1);
      }
    }
    
    String sysPassword = null;
    String systemPassword = null;
    String dbsnmpPassword = null;
    try
    {
      // Each password is read from its credential's DBPassword attribute; any failure here ends
      // with CREDENTIALS_DONTEXIST_ERRNUM.
      sysPassword=new String(m_sysCredRef.getCredential().getAttributeValue("DBPassword"));
      systemPassword = new String(m_systemCredRef.getCredential().getAttributeValue("DBPassword"));
      dbsnmpPassword = new String(m_dbsnmpCredRef.getCredential().getAttributeValue("DBPassword"));
    }
    catch(Exception he)
    {
      s_log.severe("exception getting paswords + he");
      err.println(m_createBundle.getString("ERROR") + ": " + he.getMessage());
      return CREDENTIALS_DONTEXIST_ERRNUM;
    }
    dbUserDetailsList = new ArrayList<DatabaseUserDetails>();
    DatabaseUserDetails details;
    details = new DatabaseUserDetails();
    details.setUsername(SYS);
    details.setPassword(sysPassword);
    dbUserDetailsList.add(details);
     
    details = new DatabaseUserDetails();
    details.setUsername(SYSTEM);
    details.setPassword(systemPassword);
    dbUserDetailsList.add(details);
     
    details = new DatabaseUserDetails();
    details.setUsername(DBSNMP);
    details.setPassword(dbsnmpPassword);
    dbUserDetailsList.add(details);
     
    bean.setDatabaseUsersList(dbUserDetailsList);
    bean.setDatabaseTemplate(m_templateName);
    // A .dbc suffix marks a clone template; for library templates this is decided again from the
    // stored file name.
    if(m_templateName.endsWith(".dbc"))
    {
      bean.setCloneTemplate(true);
    }
    else
    {
      bean.setCloneTemplate(false);
    }
    
    bean.setOmsPerlPath(omsPerlPath);
    
    String version = null;
    try
    {
      // Version of the home on hostName. An exception and a blank result both end with
      // INVALID_VERSION, since later steps use the version for the library path and the template
      // match.
      version = ConfigUtil.getOracleHomeVersion(hostName,m_hostCredRef,m_home,omsPerlPath);
    }
    catch (Exception e)
    {
      s_log.severe("Exception getting home version " + e.getMessage(),e);
      err.println(m_createBundle.getString("ERROR") + ": "  + e.getMessage());     
      return INVALID_VERSION;
    }
    if(version == null || (version!=null && version.trim().equals("")))
    {
      s_log.severe("Exception getting home version. Oracle home location could be invalid ");
      err.println(m_createBundle.getString("VERSION_NOT_DETERMINED"));
      return INVALID_VERSION;
    }
    bean.setDatabaseVersion(version);
    bean.setStageLocation(m_templateStageLocation);
    // Library template, location type 1. A name without a slash is prefixed with the default
    // library path for this host and version; a name with a slash is used as a full path.
    if(m_templateInSwLib)
    {
      bean.setDatabaseTemplateLocationType(1);
      String path = SwlibProvisionContext.getDefaultSwlibPathStaticContext(m_reposConn, hostName,"host", version);
      int lastIndex = m_templateName.lastIndexOf("/");
      String displayName = "";      
      if(lastIndex != -1)
        displayName = m_templateName.substring(lastIndex+1);            
      else      
        m_templateName = path + "/" + m_templateName;
            
      // The URN is looked up outside the try, so the version check and attachment parse below
      // still use it when reading the component fails.
      URN urn = CreateDBUtil.getSWLibURN(m_templateName,(EMConnection)m_reposConn);
      try
      {
        // Reads the component's main file name, which replaces the template name and decides clone
        // versus non-clone. A failure is only logged, and the earlier name-based choice stands.
        EMConnection conn = (EMConnection)(EMExecutionContext.getExecutionContext().getConnection());
        SwlibProvisionContext context = new SwlibProvisionContext(conn);
        ProvisioningRequest.setContext(context);
        Component comp = (Component)ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
        FileSet set = comp.getFileSet();
        FileEntry entry  = (FileEntry)set.getMainFileEntry();
        String entityString = entry.getFileName();
        if(entityString.endsWith(".dbc"))          
          bean.setCloneTemplate(true);
        else
          bean.setCloneTemplate(false);
        
        bean.setDatabaseTemplate(entityString);
      }           
      catch(Exception es)
      {
        s_log.severe(" exception getting template info from swlib "+es.getMessage());
      }
      // Kept as text and set on the bean only after the version check passes.
      m_templateURN = urn.toString();
          
      // Template version must match the home version, otherwise INVALID_VERSION.
      boolean isVersionMatching = CreateDBUtil.isTmplVersionSameAsDB(urn, version);
      if(!isVersionMatching)
      {
        err.println(m_createBundle.getString("VERSION_MISMATCH"));
        return INVALID_VERSION;
      }
      bean.setURN(m_templateURN);
      try 
      {
        // Parses the template attachment into the bean; a failure returns
        // SWLIB_TEMPLATE_PARSE_ERROR.
        CreateDBUtil.parseEntityAttachement(bean, CreateDBUtil.getSWLibURN(m_templateName,(EMConnection)m_reposConn), (EMConnection)m_reposConn);
      }
      catch(Exception e)
      {
        err.println(m_createBundle.getString("SWLIB_TEMPLATE_PARSE_ERROR") + ": " + e.getMessage());
        return SWLIB_TEMPLATE_PARSE_ERROR;
      }
    }
    else
    {
      // Local template: location type 0 and an empty URN.
      bean.setDatabaseTemplateLocationType(0);
      bean.setURN("");
    }
    
    // validations on gdb name, sid and dbUniqueName  
    boolean isRAC = bean.isRacDb();
    // Count passed to the name validators and SID generation: listed hosts for single instance,
    // cluster members otherwise. The RAC flag comes from bean.isRacDb, which only the cluster
    // branch sets.
    int hostsLength = -1;
    if(m_dbType.equalsIgnoreCase(DB_TYPE_SI))
      hostsLength = hosts.length;
    else
      hostsLength = list.size();
    
    // gdb
    try
    {
      CreateDBUtil.validateGlobalDbName(m_gdbName, hostsLength, isRAC);
    }
    catch(Exception e)
    {
      err.println(m_createBundle.getString("INVALID_GLOBAL_DB_NAME") + ": " + e.getMessage());
      return INVALID_GLOBAL_DB_NAME;
    }
    bean.setGlobalDbName(m_gdbName);
    
    // rac one service name
    if(m_dbType != null && m_dbType.equalsIgnoreCase(DB_TYPE_RACONE))
    {
      // The service name is checked against the global name only when given; validateParameters
      // already requires it for RACONE.
      bean.setRacOneDb(true);
      if(m_racOneServiceName!=null && !m_racOneServiceName.trim().equals(""))
      {
        try 
        {
          CreateDBUtil.validateRacOneDb(m_racOneServiceName, bean.getGlobalDbName());
        }
        catch(Exception e)
        {
          err.println(e.getMessage());
          return INVALID_SERVICE_NAME;
        }
        bean.setRacOneServiceName(m_racOneServiceName);  
      }      
    }
    
    // sid validation
    if(m_sid == null || (m_sid!=null && m_sid.trim().equals("")))
    {
      // generate sid
      m_sid = this.getSIDfromDBName(m_gdbName, m_dbType, hostsLength);
    }
    
    // A blank sid is first generated from the global name, shortened for the host count, and is
    // then validated like a supplied one.
    try
    {
      CreateDBUtil.validateSid(m_sid, hostsLength, isRAC);
    }
    catch(Exception e)
    {
      err.println(m_createBundle.getString("INVALID_SID_NAME") + ": " + e.getMessage());
      return INVALID_SID_NAME;
    }
    bean.setSid(m_sid);
    
    // db unique name
    try
    {
      // calculating the db unique name to check for its validation
      int dotIndex = bean.getGlobalDbName().indexOf(".");
      // Takes the global name up to the first dot, e.g. orcl.example.com gives orcl. A dot at
      // index 0 keeps the whole name. The value is only validated here, not stored.
      String dbUniqueName = dotIndex > 0? bean.getGlobalDbName().substring(0,dotIndex) : bean.getGlobalDbName();
     
      CreateDBUtil.validateDbUniqueName(dbUniqueName, hostsLength, isRAC);
    }
    catch(Exception e)
    {
      err.println(m_createBundle.getString("INVALID_DB_UNIQUE_NAME") + ": " + e.getMessage());
      return INVALID_DB_UNIQUE_NAME;
    }
    
    // Single instance checks each host for an existing database using the bean's SID at 1-based
    // position i+1. Cluster types check the global name as a service across all members. An
    // exception from these lookups skips the remaining checks.
    try
    {
      // check if SID or service already existing
      if(m_dbType.equalsIgnoreCase(DB_TYPE_SI))
      {
        if(hosts != null && hosts.length > 0)
        {
          for(int i=0;i<hosts.length;i++)
          {  
            if(CreateDBUtil.isSidExistingInRepos(bean.getMultihostSid(i+1), hosts[i], "oracle_database"))
            {
              err.println(m_createBundle.getString("SID_ALREADY_EXISISTING"));
              return INVALID_SID_NAME;
            }
          }                
        } 
      }
      else if(m_dbType.equalsIgnoreCase(DB_TYPE_RAC)||m_dbType.equalsIgnoreCase(DB_TYPE_RACONE))
      {
        if((list != null && list.size() > 0))
        {
          String serviceName = bean.getGlobalDbName();
          if(CreateDBUtil.isServiceNameExistingAcrossHosts(serviceName, list.toArray(new String[list.size()]),"rac_database"))
          {
            err.println(m_createBundle.getString("DB_NAME_ALREADY_EXISISTING"));
            return INVALID_GLOBAL_DB_NAME;
          }
        }
      }
    }
    catch(Exception e)
    {
      s_log.warning("The following exception occurred while trying to validate SID or db name. It's being ignored.\n",e);
    }    
    
    // validate the template
    if(!m_templateInSwLib)
    {
      // Local templates are validated here; library templates went through the version match and
      // attachment parse instead.
      CreateDBUtil.validateTemplate(bean);
    }
    
    // hydrate bean with template details
    bean.populateTemplateData();
    
    // Runs after populateTemplateData because isCDBOptionDisabled reads the bean's template
    // information. When the template fixes the CDB choice, any CDB or PDB option on the command
    // line is rejected.
    if(isCDBOptionDisabled(bean) && (m_isCDB || isCreateDefaultPDB || (m_pdbname != null && m_pdbname.trim().length() > 0) || (m_pdbCreds != null && m_pdbCreds.trim().length() > 0)))
    {
      err.print(m_createBundle.getString("CDB_PDB_OPTIONS_ERROR"));
      return CDB_PDB_OPTIONS_NOT_ALLOWED;
    }

    // When the options are disabled, isCDBOptionDisabled has already set the CDB flag from the
    // template, so isCDB is applied only otherwise.
    if(!isCDBOptionDisabled(bean)) bean.setCDB(m_isCDB);
    // Default PDBs are configured only when both isCDB and createDefaultPDB are set; the count
    // comes from numOfPdbs, which defaults to 1.
    if(m_isCDB && isCreateDefaultPDB)
    {
      bean.setCreateDefaultPdbs(true);
      bean.setPdbName(m_pdbname);
      bean.setNumOfPdbs(String.valueOf(m_pdbcount));
      try {
        // User name and DBPassword attribute come from the PDB credential resolved in
        // validateParameters.
        bean.setPdbAdminUsername(m_pdbCredsRef.getCredential().getTargetUsername());
        bean.setPdbAdminPassword(new String(m_pdbCredsRef.getCredential().getAttributeValue("DBPassword")));
      } catch (Exception e) {
        s_log.severe("exception getting creds detailf ro PDB" + e.getMessage());
        err.print(e.getMessage());
        return UNABLE_TO_RETRIEVE_PDB_CREDS;
      }
    }
    
    // FRA
    if(m_fra != null && !m_fra.trim().equals(""))
    {
      // Recovery area is enabled only when a location is given.
      bean.setSetFastRecoveryArea(true);
      bean.setRecoveryAreaLocation(m_fra);
    }
    
    // storage type
    bean.setStorageType(FS_STORAGE);
    // Only the exact trimmed value ASM switches storage; lower-case asm stays on file system.
    if(m_storageType!=null && m_storageType.trim().equals("ASM"))
    {
      bean.setStorageType(ASM_STORAGE);
    }
    
    // template archive
    if(m_enableArchiving)
      bean.setArchive(true);
    
    // use OMF
    if(m_useOMF)
      bean.setUseOMF(true);
    
    // listeners
    if(m_dbType.equalsIgnoreCase(DB_TYPE_SI))
    {
      // Listeners are handled only for single instance; registerListeners throws with the message
      // to print.
      try
      {
        // Register listeners
        registerListeners(bean,hosts);
      }
      catch(Exception e)
      {
        err.println(e.getMessage());
        return LISTENER_NOT_AVAILABLE;
      }    
    }
    
    // data file location
    if(m_dataFileLocation!=null && !m_dataFileLocation.trim().equals(""))
    {
      // A data file location sets the location type to ASM_STORAGE and turns OMF on, whatever
      // storageType or useOMF say.
      bean.setStorageLocation(m_dataFileLocation);      
      bean.setStorageLocationType(ASM_STORAGE);
      bean.setUseOMF(true);
    }
    
    // memory management types and related properties.
    if(m_memMgmtType != null && !m_memMgmtType.trim().equals(""))
    {
      // Manual memory is type 2 and takes no sizes.
      if (m_memMgmtType.equalsIgnoreCase(MEM_MGMT_MANUAL))  {
          bean.setMemoryMgmtType(2);
      }
      else if (m_memMgmtType.equalsIgnoreCase(MEM_MGMT_AUTO))  {
        // AMM is type 0, with percentage-based allocation turned off; totalMemory is required.
        bean.setPercentMemAllocationSupported(false);
        bean.setUsePercentMemAllocation(false);
        bean.setMemoryMgmtType(0);   
        // if the -memoryMgmtTotalMemory is not specified then report an error and exit.
        if (null == m_memMgmtTotalMemory) {
          out.println(m_createBundle.getString("MEM_MGMT_TOTAL_MEM_REQUIRED"));
          return INVALID_COMMAND_OPTION;
        }
        bean.setTotalMemory(Long.toString(m_memMgmtTotalMemory));
        // Three quarters of the total goes to SGA and one quarter to PGA, using integer division.
        // For example, 4000 gives 3000 and 1000, and 4001 gives the same split while the total
        // stays 4001.
        bean.setTotalSGAMemory(Long.toString((m_memMgmtTotalMemory/4)*3));
        bean.setPgaMemory(Long.toString(m_memMgmtTotalMemory/4));
      }
      else if (m_memMgmtType.equalsIgnoreCase(MEM_MGMT_SHARED_AUTO)) {
        // ASMM is type 1. Both the SGA and PGA sizes are required, and the total is their sum,
        // e.g. 3000 plus 1000 gives 4000.
        bean.setPercentMemAllocationSupported(false);
        bean.setUsePercentMemAllocation(false);
        bean.setMemoryMgmtType(1);
        // if the -memoryMgmtTotalSga is not specified then report an error and exit.
        if (null == m_memMgmtTotalSga) {
          out.println(m_createBundle.getString("MEM_MGMT_TOTAL_SGA_REQUIRED"));
          return INVALID_COMMAND_OPTION;
        }
        bean.setTotalSGAMemory(Long.toString(m_memMgmtTotalSga));
        
        // if the -memoryMgmtTotalPga is not specified then report an error and exit.
        if (null == m_memMgmtTotalPga) {
          out.println(m_createBundle.getString("MEM_MGMT_TOTAL_PGA_REQUIRED"));
          return INVALID_COMMAND_OPTION;
        }
        bean.setPgaMemory(Long.toString(m_memMgmtTotalPga));
        bean.setTotalMemory(Long.toString(m_memMgmtTotalSga+m_memMgmtTotalPga));
      } else {
        // Any other non-blank memory type is rejected.
        out.println(m_createBundle.getString("MEM_MGMT_TYPE_INVALID"));
        return INVALID_COMMAND_OPTION;
      }
    }
    // validate and save custom vars
    if (m_custVars != null && !m_custVars.trim().equals(""))  {
      // customVars is refused when the bean reports version 12101.
      if(bean.isVersion12101())
      {
        err.println(m_createBundle.getString("INVALID_OPTION_CUST_VARS"));
        return CUST_VAR_ERROR;
      }
      ParseUtils pu = new ParseUtils(err,m_createBundle,opt);
      // Splits the value into name/value pairs using the separators set up in parseArgs. A
      // repeated name keeps its last value, and putAll overwrites any bean variable of the same
      // name.
      ArrayList cvlist = pu.getNVPairList(CUST_VARS, m_custVars);  
      HashMap<String,String> variables = new HashMap<String,String>();
      for(int i=0;i<cvlist.size();i++) {
          NVPair nv = (NVPair)cvlist.get(i);
          variables.put(nv.getName(),nv.getValue());
      }
      
      if(variables.size() > 0)
      {
        bean.getVariables().putAll(variables);
      }
    }  
    
    // validate and save init paramaters
    if (m_initParams != null && !m_initParams.trim().equals(""))
    {
      ParseUtils pu = new ParseUtils(err,m_createBundle,opt);
      try {
        // Same parsing as customVars, but a parse exception is printed and mapped to
        // INIT_PARAM_ERROR; the pairs are merged into the bean's init parameter map.
        ArrayList paramList = pu.getNVPairList(INIT_PARAMS, m_initParams);  
        HashMap<String,String> initParams = new HashMap<String,String>();
        for(int i=0;i<paramList.size();i++) {
            NVPair nv = (NVPair)paramList.get(i);
            initParams.put(nv.getName(),nv.getValue());
        }
        
        if(initParams.size() > 0)
        {
          bean.getInitParameterMap().putAll(initParams);
        }
      } catch (Exception e) {
        err.print(e.getMessage());
        return INIT_PARAM_ERROR;
      }
    }
    // All checks passed and the bean is ready for processDP.
    return 0;
  }
  
  /**
   * Fills the bean's listener settings for single instance. Listed listener names are stored
   * without ports, e.g. LISTENER:1521,LSNR2 becomes LISTENER and LSNR2. A new listener must be
   * name:port and must not already exist on any host. It becomes the listener to create, and its
   * port becomes the target port. Its name is appended to the register list only when that list is
   * already non-empty.
   */
  private void registerListeners(DbCreateBean bean, String[] hosts) throws Exception
  {
    // Cleared first, so a target port is set only when a new listener is given.
    bean.setDbTargetPort(null);
    if(m_listeners != null && !m_listeners.trim().equals(""))
    {
      String[] lsnrs = this.getCSVValues(m_listeners);
      // check listener port
      for(int i=0;i<lsnrs.length;i++)
      {
        if(lsnrs[i].indexOf(":")>-1)
        {
          // if port is given with the name, eliminate it for checking
          lsnrs[i]=lsnrs[i].split(":")[0];
        }
      }
      bean.setRegisterListeners(lsnrs);
    }  
    
    // check if new listener given
    if(m_newListener != null && !m_newListener.trim().equals(""))
    {
      // NEWLSNR:1522 splits into two parts; NEWLSNR alone or a:b:c fails the length check.
      String[] listenerWithPort = m_newListener.split(":");
      if(listenerWithPort.length != 2)
      {
        throw new Exception(m_createBundle.getString("INVALID_NEW_LISTENER_PARAMETER"));
      }
      if(CreateDBUtil.isListenerExistingAcrossHosts(listenerWithPort[0], listenerWithPort[1], hosts))
      {
        throw new Exception(m_createBundle.getString("INVALID_NEW_LISTENER"));
      }
      
      bean.setListenerName(listenerWithPort[0]);
      bean.setListenerPort(listenerWithPort[1]);
      bean.setDbTargetPort(listenerWithPort[1]);
      // add new listener to the bean
      String[] regisListeners = bean.getRegisterListeners();
      if(regisListeners!=null && regisListeners.length > 0)
      {
        // Copies the list into an array one slot larger and puts the new name last.
        String[] regisListenersWithNewLsnr = new String[regisListeners.length + 1];
        for(int i=0;i<regisListeners.length;i++)
        {
          regisListenersWithNewLsnr[i]=regisListeners[i];                
        }      
        regisListenersWithNewLsnr[regisListeners.length] = listenerWithPort[0];        
        bean.setRegisterListeners(regisListenersWithNewLsnr);
      }      
    }        
  }
  
  /**
   * Asks ConfigUtil for the base directory of the home on the host; a failure is logged and yields
   * null, which is still passed on to the cluster details.
   */
  private String getOracleBase(String hostName,String omsPerlPath,String home, EMCredentialReference hostCredRef)
  {
    String base = null;
    try
    {
      base = ConfigUtil.getOracleBase((EMConnection)m_reposConn,hostName,hostCredRef,omsPerlPath,home);
    }
    catch(Exception ge)
    {
      s_log.severe("exception getting oracle base "+ge);
    }
    return base;
  }
  
  /**
   * A host target counts as existing only when the repository returns at least one property for
   * it; an empty result or any exception means missing.
   */
  private boolean verifyHostTargetExists(String targetName, PrintStream out)
  {
    boolean exists = true;

    try
    {
      EntityManager manager = EntityManager.instance();
      ManageableEntity target = new ManageableEntity("host", targetName);

      TargetProperty[] props = manager.getProperties(m_reposConn, target);
      if (props == null || props.length == 0)
      {
        exists = false;
      }
    }
    catch (Exception e)
    {
      exists = false;
    }
    return exists;
  }
  
  /**
   * Builds a default SID by cutting the global name to fit. The limit is 12 for single instance
   * and 8 otherwise, less the digit count of the host count. For example, 3 hosts take 1 digit, so
   * salesdb.example.com becomes salesdb.exa for single instance and salesdb for RAC, while 10
   * hosts take 2 digits.
   */
  private String getSIDfromDBName(String dbName, String dbType, int hostLength)
  {
    String sid = "";
    StringBuffer buf = new StringBuffer();
    int maxHostCharLength = (hostLength+"").length();
    int len = dbName.length();
    
    // leave room for the instance number suffix: 12 characters for single instance, 8 for RAC
    int sidAllowedLen = DB_TYPE_SI.equalsIgnoreCase(dbType) ? 12 - maxHostCharLength : 8 - maxHostCharLength;
    
    if(len > sidAllowedLen)
      sid = dbName.substring(0, sidAllowedLen);
    else
      sid = dbName;
    
    return sid;
  }
  
  /**
   * Reads the command's options into member fields, then returns validateParameters' result. A
   * nonzero code from readOptions is returned after its option messages are printed.
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    m_locale = command.getLocale();
    
    // Spec suffixes pair with the getters used below: =s and :s with getStringArg, :i with
    // getIntegerArg, :sm with getMultipleStringArg, and ! with getBooleanArg. Only oracleHome,
    // gdbName, the four credential options and templateName use =s.
    String optionSpec = HOST_TARGET_NAME+":s,"
                        +ORACLE_HOME+"=s,"
                        +DB_TYPE+":s,"
                        +CLUSTER+":s,"
                        +RAC_CONFIG_TYPE+":s,"
                        +NODE_LIST+":s,"      
                        +RAC_ONE_SERVICE+":s,"
                        +SERVERPOOL_LIST+":s,"
                        +NEW_SERVERPOOL+":s,"
                        +USE_OMF+"!,"
                        +GDBNAME+"=s,"                              
                        +HOST_CREDS+"=s,"
                        +SYS_CREDS+"=s,"
                        +SYSTEM_CREDS+"=s,"
                        +DBSNMP_CREDS+"=s,"                        
                        +TEMPLATE_NAME+"=s,"                        
                        +TEMPLATE_URN+":s,"                        
                        +LISTENERS+":s,"
                        +STAGE_LOCATION+":s,"
                        +STORAGE_TYPE+":s,"                      
                        +SID+":s,"                     
                        +TEMPLATE_IN_SWLIB+"!,"                      
                        +DATAFILE_LOCATION+":s,"
                        +ENABLE_ARCHIVING+"!,"
                        +NEW_LISTENER+":s,"
                        +CUST_VARS+":sm,"
                        +SEP+":sm,"
                        +SUB_SEP+":sm,"
                        +FRA_LOCATION+":s,"
                        +INIT_PARAMS+":sm,"
                        +IS_CDB+"!,"
                        +PDB_NAME+":s,"
                        +NUM_OF_PDBS+":i,"
                        +CREATE_DEF_PDB+"!,"
                        +PDB_CREDS+":s,"
                        +MEM_MGMT_TYPE+":s,"
                        +MEM_MGMT_TOTAL_MEMORY+":i,"
                        +MEM_MGMT_TOTAL_SGA+":i,"
                        +MEM_MGMT_TOTAL_PGA+":i";                       
    try
    {
      // Defaults are the separator and subseparator lists for the two multi-value options, plus 1
      // for numOfPdbs.
      HashMap defArgs = new HashMap();
      ArrayList sepList = new ArrayList();
      sepList.add(SEP_DEFAULT);
      sepList.add(INIT_SEP_DEFAULT);
      defArgs.put(SEP, sepList);
      ArrayList subSepList = new ArrayList();
      subSepList.add(SUB_SEP_DEFAULT);
      subSepList.add(INIT_SUB_SEP_DEFAULT);
      defArgs.put(SUB_SEP, subSepList);
      defArgs.put(NUM_OF_PDBS, Integer.valueOf(1));
      opt = new CommandOptions(optionSpec,defArgs);
    }
    catch(Exception e)
    {
      s_log.severe("command line parsing failed."+e);
    }
    
    // Turns on custom separators for the two multi-value options before the options are read.
    opt.allowSeparators(CUST_VARS);
    opt.allowSeparators(INIT_PARAMS);
    
    int retCode = opt.readOptions(command.getOptions(),m_locale);
    
    opt.setClientNewline(null);
    
    // list any messages relating to command options
    if(opt.getOptionMessages()!=null)
    {
      err.print(opt.getOptionMessages());
    }
    if(retCode != 0)
    {
      return retCode;
    }
    
    // assign parameter values to command variables
    m_hostTargets = opt.getStringArg(HOST_TARGET_NAME);
    m_home = opt.getStringArg(ORACLE_HOME);
    m_dbType = opt.getStringArg(DB_TYPE);
    // A blank dbType means single instance.
    if(m_dbType == null || (m_dbType != null && m_dbType.trim().equals("")))
    {
      m_dbType = DB_TYPE_SI;
    }
    m_gdbName = opt.getStringArg(GDBNAME);    
    m_sid = opt.getStringArg(SID);
    
    m_hostCreds = opt.getStringArg(HOST_CREDS);
    m_sysCreds= opt.getStringArg(SYS_CREDS);    
    m_systemCreds = opt.getStringArg(SYSTEM_CREDS);
    m_dbsnmpCreds = opt.getStringArg(DBSNMP_CREDS);
    
    m_templateName = opt.getStringArg(TEMPLATE_NAME);
    m_templateURN = opt.getStringArg(TEMPLATE_URN);
    m_templateStageLocation = opt.getStringArg(STAGE_LOCATION);
    
    m_storageType = opt.getStringArg(STORAGE_TYPE);

    m_cluster = opt.getStringArg(CLUSTER);
    m_dataFileLocation = opt.getStringArg(DATAFILE_LOCATION);    
    m_racOneServiceName = opt.getStringArg(RAC_ONE_SERVICE);
    m_fra = opt.getStringArg(FRA_LOCATION);
    m_enableArchiving = opt.getBooleanArg(ENABLE_ARCHIVING);    
    m_templateInSwLib = opt.getBooleanArg(TEMPLATE_IN_SWLIB);  
    m_listeners = opt.getStringArg(LISTENERS);
    
    m_useOMF = opt.getBooleanArg(USE_OMF);
    
    m_serverPoolList = opt.getStringArg(SERVERPOOL_LIST);
    m_newServerpool = opt.getStringArg(NEW_SERVERPOOL);
    
    m_racConfigType = opt.getStringArg(RAC_CONFIG_TYPE);
    // A blank racConfigType means admin-managed.
    if(m_racConfigType == null || (m_racConfigType != null && m_racConfigType.trim().equals("")))
    {
      m_racConfigType = DB_TYPE_ADMIN;
    }
    m_nodeList = opt.getStringArg(NODE_LIST);
    m_newListener = opt.getStringArg(NEW_LISTENER);
    
    m_custVars = opt.getMultipleStringArg(CUST_VARS);
    m_initParams = opt.getMultipleStringArg(INIT_PARAMS);
    
    m_isCDB = opt.getBooleanArg(IS_CDB);
    isCreateDefaultPDB = opt.getBooleanArg(CREATE_DEF_PDB);
    m_pdbname = opt.getStringArg(PDB_NAME);
    // Holds the defArgs default of 1 when numOfPdbs is omitted.
    m_pdbcount = opt.getIntegerArg(NUM_OF_PDBS);
    m_pdbCreds = opt.getStringArg(PDB_CREDS);

    m_memMgmtType   = opt.getStringArg(MEM_MGMT_TYPE);
    m_memMgmtTotalMemory = opt.getIntegerArg(MEM_MGMT_TOTAL_MEMORY);
    m_memMgmtTotalSga = opt.getIntegerArg(MEM_MGMT_TOTAL_SGA);
    m_memMgmtTotalPga = opt.getIntegerArg(MEM_MGMT_TOTAL_PGA);
    
    // Validation also resolves credentials and may fill in the stage location and the new server
    // pool fields.
    return validateParameters(out,err);    
  }
  
  /**
   * Splits on commas without trimming, e.g. "a, b" gives a and " b"; String.split drops trailing
   * empty entries.
   */
  private String[] getCSVValues(String input)
  {
    return input.split(",");    
  }
  
  /**
   * Checks option combinations and resolves credentials, returning the first error code. The order
   * is: the required target for the database type, the default stage location, the server pool
   * options, the three database user credentials, then the PDB options.
   */
  private int validateParameters(PrintStream out, PrintStream err)
  {    
    // check if target is given in case of rac
    if((m_dbType.equalsIgnoreCase(DB_TYPE_RAC) || m_dbType.equalsIgnoreCase(DB_TYPE_RACONE)) && (m_cluster == null || m_cluster.trim().equals("")))
    {
      out.println(m_createBundle.getString("SPECIFY_CLUSTER"));
      return INVALID_TARGET;
    }
    
    // check if service name is given in case of rac one
    if(m_dbType.equalsIgnoreCase(DB_TYPE_RACONE) && (m_racOneServiceName == null || m_racOneServiceName.trim().equals("")))
    {
      out.println(m_createBundle.getString("SPECIFY_SERVICE"));
      return INVALID_COMMAND_OPTION;
    }
    
    // check if target is given in case of single instance
    if(m_dbType.equalsIgnoreCase(DB_TYPE_SI) && (m_hostTargets == null || m_hostTargets.trim().equals("")))
    {
      out.println(m_createBundle.getString("SPECIFY_HOST"));
      return INVALID_COMMAND_OPTION;
    }
    
    
    /**
     * Fetch template stage location if not specified
     */
    if(m_templateStageLocation == null || m_templateStageLocation.trim().equals(""))
    {      
      // A missing stage location is taken from the default temp path of the first host or first
      // cluster member.
      int retValue = this.initializeTemplateStageLocation();
      if(retValue == INVALID_TARGET)
      {
        err.println(m_createBundle.getString("INVALID_CLUSTER"));
        return INVALID_TARGET;
      }
      
    }
    
    // check if either a server pool is given or a new server pool details given
    if(m_racConfigType.equalsIgnoreCase(DB_TYPE_POLICY))
    {
      // Policy-managed needs exactly one of serverPoolList or newServerPool; listed pools may not
      // be named Generic or Free in any letter case.
      if(m_serverPoolList != null && !m_serverPoolList.trim().equals(""))
      {
        // if a new server pool name is given too, error out
        if(m_newServerpool != null && !m_newServerpool.trim().equals(""))
        {
          out.println(m_createBundle.getString("NEW_SERVERPOOL_EXISTING_SERVERPOOL"));
          return INVALID_COMMAND_OPTION;
        }
        String[] pools = this.getCSVValues(m_serverPoolList);
        for(int n=0;n< pools.length;n++)
        {
          if(pools[n].equalsIgnoreCase("Generic") ||
             pools[n].equalsIgnoreCase("Free"))
            {
              out.println(m_createBundle.getString("SERVERPOOL_INVALID"));
              return INVALID_COMMAND_OPTION;
            }
        }
      }
      else
      {
         if(m_newServerpool == null || (m_newServerpool != null && m_newServerpool.trim().equals("")))
          {
            out.println(m_createBundle.getString("SERVERPOOL_REQD"));
            return INVALID_COMMAND_OPTION;
          }
         
         if(m_newServerpool.indexOf(":")>-1) 
         {
           /**
             * Command line format
             * -newServerPool Name:cardinality 
             * example
             * -newServerPool primary:3
             */
           String[] newSpools = m_newServerpool.split(":");
           // Needs exactly one colon: primary:3 gives name primary and cardinality 3, while
           // primary: splits to one part and fails, since String.split drops the trailing empty
           // string.
           if(newSpools.length==2)
           {
             m_newServerpoolName = newSpools[0];
             try
             {
               m_newCardinality = Integer.parseInt(newSpools[1]);              
             }
             catch(NumberFormatException nfe)
             {
               // A non-numeric cardinality such as primary:x is reported here.
               err.println(m_createBundle.getString("NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC"));
               return INVALID_COMMAND_OPTION;
             }
           }
           else
           {
             out.println(m_createBundle.getString("INVALID_NEW_SERVERPOOL_PARAMETER"));  
             return INVALID_COMMAND_OPTION;
           }
         }
         else
         {
           out.println(m_createBundle.getString("INVALID_NEW_SERVERPOOL_PARAMETER"));
           return INVALID_COMMAND_OPTION;
         }       
      }
    }
    
    try
    {
      // A null reference prints INVALID_DB_CRED with the user name filled in; an
      // EMCredentialException is only logged, and validation goes on.
      m_sysCredRef=getDBUserCredRef(m_sysCreds);
      if(m_sysCredRef == null)
      {
        Object[] arg = new Object[1];
        arg[0] = SYS;
        String msg = new MessageFormat(m_createBundle.getString("INVALID_DB_CRED")).format(arg);
        err.println(msg);
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    
      m_systemCredRef=getDBUserCredRef(m_systemCreds);
      if(m_systemCredRef == null)
      {
        Object[] arg = new Object[1];
        arg[0] = SYSTEM;
        String msg = new MessageFormat(m_createBundle.getString("INVALID_DB_CRED")).format(arg);
        err.println(msg);
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    
      m_dbsnmpCredRef=getDBUserCredRef(m_dbsnmpCreds);
      if(m_dbsnmpCredRef == null)
      {
        Object[] arg = new Object[1];
        arg[0] = DBSNMP;
        String msg = new MessageFormat(m_createBundle.getString("INVALID_DB_CRED")).format(arg);
        err.println(msg);
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    }
    catch(EMCredentialException e)
    {
      s_log.severe("failed to retrieve creds"+e);
    }

    // createDefaultPDB requires isCDB.
    if(isCreateDefaultPDB && !m_isCDB) {
      out.println(m_createBundle.getString("PDB_INVALID_OPTION"));
      return INVALID_COMMAND_OPTION;
    }

    if (isCreateDefaultPDB) {
      // With createDefaultPDB, these are required and checked in this order: a PDB credential
      // name, a resolvable credential, a count from 1 to 252, and a non-blank PDB name.
      if(m_pdbCreds == null || m_pdbCreds.trim().equals("")) {
        out.println(m_createBundle.getString("PDB_ADMIN_CREDS_REQUIRED"));
        return PDB_ADMIN_CREDS_REQUIRED;
      }

      try
      {
        m_pdbCredsRef=getDBUserCredRef(m_pdbCreds);
      }
      catch(Exception e) {
        s_log.severe(e.getLocalizedMessage(),e);
        err.print(e.getMessage());
        return UNABLE_TO_RETRIEVE_PDB_CREDS;
      }
      if(m_pdbCredsRef == null) {
        Object[] arg = new Object[1];
        arg[0] = PDB_CREDS;
        String msg = new MessageFormat(m_createBundle.getString("INVALID_DB_CRED")).format(arg);
        err.println(msg);
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
      if(m_pdbcount < 1 || m_pdbcount > 252)
      {
        out.println(m_createBundle.getString("PDB_COUNT_ERROR"));
        return INVALID_PDB_COUNT;
      }
      if(m_pdbname == null || m_pdbname.trim().length() <=0) {
        out.println(m_createBundle.getString("PDB_NAME_ERROR"));
        return INVALID_PDB_NAME;
      }
    }
 
    return 0;
  } 
  
  /**
   * Resolves the hostCreds option to a credential reference. A value such as admin:HOSTCRED is
   * split at colons, and only the first two tokens are used, as owner and name. Without a colon
   * the owner is null and the whole value is the name. Any exception, including a missing option
   * value, is logged and gives null.
   */
  public EMCredentialReference getHostTargetCredRef()
  {
    EMCredentialReference ref = null; 
    String trimCredName = m_hostCreds;
    String emUser = null;
    try
    {
      if(m_hostCreds.indexOf(":")!=-1)
      {
        StringTokenizer tokenizer = new StringTokenizer(m_hostCreds, ":");
        emUser = tokenizer.nextToken();
        trimCredName = tokenizer.nextToken();
      }
      ref = CreateDBUtil.getHostTargetCredRef(emUser, trimCredName);
    }
    catch(Exception e)
    {
      s_log.severe("Error occured while fetching the named credentials. "+e);
    }
    return ref;
  }
  
  /**
   * Uses the same owner:name splitting as getHostTargetCredRef, for a database user credential;
   * lookup errors are logged and give null.
   */
  public EMCredentialReference getDBUserCredRef(String credName) throws EMCredentialException
  {
    EMCredentialReference ref = null; 
    String trimCredName = credName;
    String emUser = null;
    try
    {
      if(credName.indexOf(":")!=-1)
      {
        StringTokenizer tokenizer = new StringTokenizer(credName, ":");
        emUser = tokenizer.nextToken();
        trimCredName = tokenizer.nextToken();
      }
      ref = CreateDBUtil.getDBUserCredRef(emUser, trimCredName);
    }
    catch(Exception e)
    {
      s_log.severe("Error occured while fetching the named credentials. "+e);
    }
    return ref;
  }
  /**
   * Writes a fine-level log line with a fixed prefix.
   */
  public void sop(String str)
  {
    s_log.fine("SubmitDBCreateJobVerb : "+str);
  }
  
  /**
   * Sets m_templateStageLocation to the default temp path of one host. That host is the first
   * listed host unless dbType is RAC or RACONE, otherwise the first cluster member. Returns
   * INVALID_TARGET for an empty or unknown cluster, else 0.
   */
  private int initializeTemplateStageLocation()
  {
    String hostName = null;
    if(!m_dbType.equalsIgnoreCase(DB_TYPE_RAC) && !m_dbType.equalsIgnoreCase(DB_TYPE_RACONE))
    {
      String hosts[] = getCSVValues(m_hostTargets);
      hostName = hosts[0];
    }
    else
    {
      List<String> list = ClusterUtil.getMembers(m_reposConn, m_cluster, "cluster");      
      if(list == null || (list!=null && list.size()==0))
      {
        return INVALID_TARGET;
      }
      hostName = list.get(0);
    }
    m_templateStageLocation = ConfigUtil.getDefaultTempPath(m_reposConn, hostName);
    return 0;
  }

  /**
   * Tells whether the template fixes the CDB choice, setting the bean's CDB flag as a side effect
   * when it does. A local template that StaticTemplateHelper reports as supplied for this version
   * gives false without inspection. Otherwise the parsed template information decides: none gives
   * false. A clone template gives true, with CDB set when it holds PDBs. A non-clone template
   * gives true, with CDB set, only when its storage attributes list PDBs.
   */
  private boolean isCDBOptionDisabled(DbCreateBean bean){
    String templateName  = bean.getDatabaseTemplate();
    if(bean.getDatabaseTemplateLocationType() == 0)
    {
      // Reduces a local name to its file name, e.g. /tmp/custom.dbc gives custom.dbc; with no
      // slash, lastIndexOf gives -1 and the whole name is kept.
      templateName = templateName.substring(templateName.lastIndexOf("/") + 1);

    }
    // for software library or non-Oracle templates, inspect the parsed template information
    if(bean.getDatabaseTemplateLocationType() == 1 || ! (StaticTemplateHelper.isOracleSuppliedTemplate(templateName, bean.getDatabaseVersion()))){
      TemplateInfo info = bean.getTemplateInfo();
      if(info==null) // no template information found
        return false;
      


      if(bean.isCloneTemplate())
      {  
        
        // A clone template always disables the options; its PDB count only sets the CDB flag.
        if(info.getPluggableDatabases().getPdbs().size() > 0)   
          bean.setCDB(true); 
        else
          bean.setCDB(false);
        
        return true;
      }
      // A non-clone template without PDBs leaves the options enabled.
      if(info.getStorageAttributes().getPluggableDatabases().getPdbs().size() > 0)
      {
        //CDB template - allow nothing
        bean.setCDB(true);
        return true;
      }

    }
    return false;
  }
}
