/*
 * Backs the source page of the PDB creation flow: it records where the new PDB comes from (source
 * types 0, 1, 2 and 3), checks that choice against the reference CDB, and offers software-library
 * pickers for PDB templates and snapshot profiles. The constructor reads two feature switches and
 * seeds a default profile name. initData loads database links, the home version and the template
 * picker, and onNext gathers host facts before it runs doLocalValidation. Page state lives in the
 * shared PlugPDBDataBean and its PDBCreateBean, except the link list and entitySelParam. The
 * template and profile pickers both overwrite entitySelParam, so whichever ran last decides what
 * the selection dialog shows.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.pdb.model.config.PDBConfigUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.ResultsParam;
import oracle.sysman.emSDK.core.swlib.pojo.SimpleSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.swlib.pojo.UISearchParam;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Takes getPlugPDBDataBean, getConfigBundle and getReposConnection from PDBCPageModel; every
 * validation failure reaches the caller as an Exception whose message comes from the config
 * bundle.
 */
public class PDBCSourcePageModel extends PDBCPageModel
{
  private static final Logger s_log = Logger.getLogger(PDBCSourcePageModel.class);
  /**
   * Database links of the first CDB in the bean's list, filled by getDbLinkOptions; null until
   * that runs, and after a query failure it holds only the rows read before the error.
   */
  private List<DatabaseLinkBean> dbLinksList = null;
  /**
   * Settings for the software-library selection dialog; templateLOVInit and launchProfileSelector
   * each replace it, so it reflects whichever of them ran last.
   */
  private EntitySelParam entitySelParam = null;

  /**
   * Feature switches exposed to the page; they stay false when the property is absent or when
   * reading the configuration fails.
   */
  private boolean allowCreateFromProfile = false;
  private boolean allowSaveProfile = false;

  private static final String PROP_ALLOW_CREATE_FROM_PROFILE = "oracle.sysman.db.pdb.ui.create.allowCreateFromProfile";
  private static final String PROP_ALLOW_SAVE_PROFILE = "oracle.sysman.db.pdb.ui.create.allowSaveProfile";
  /**
   * Default profile name; the constructor appends the current time to the second, so names created
   * in different seconds differ.
   */
  private static final String PDB_PROFILE_NAME_DEFAULT = "PDB Snapshot Profile";
  private static final String PDB_RPOFILE_LOCATION_DEFAULT = "Database Configuration/Profiles";


  public PDBCSourcePageModel()
  {
    super();
    //read config file and set if CREATE_FROM_PROFILE option is allowed
    try {
        // The configuration lookup needs the servlet context of the current faces request; any
        // failure here, including a missing faces context, is only logged and leaves both switches
        // false.
        FacesContext context =
          FacesContext.getCurrentInstance();
        ServletContext servletContext =
          (ServletContext)context.getExternalContext().getContext();
        ConfigManager mgr = ConfigManager.getInstance (servletContext);
        boolean allowCreateFromProfile = mgr.getBooleanProperty (PROP_ALLOW_CREATE_FROM_PROFILE, false);
        boolean allowSaveProfile = mgr.getBooleanProperty (PROP_ALLOW_SAVE_PROFILE, false);
        setAllowCreateFromProfile (allowCreateFromProfile);
        setAllowSaveProfile (allowSaveProfile);

      }
      catch (Exception e) {
        s_log.severe
          ("Error while checking for ALLOW properties for Create/SAVE profile. These will be defaulted to false.", e);
      }

    // Set name and location for profile to be saved in SWLIB
    getPlugPDBDataBean().getPdbCreateBean().setProfileNameInSwlib(PDB_PROFILE_NAME_DEFAULT+" "+getCurrentTimeStamp());

    getPlugPDBDataBean().getPdbCreateBean().setProfileLocationInSwlib(PDB_RPOFILE_LOCATION_DEFAULT);

    // Stores the reference CDB's database login credentials on its details object as soon as the
    // model is built.
    CDBSpecificDetails cdb = getPlugPDBDataBean().getPdbCreateBean().getReferenceCDB();
    cdb.setTargetDbCreds(PDBConfigUtil.getTargetDbLoginCreds(cdb.getCdbTargetName(), cdb.getCdbTargetType()));
    
  }

/**
 * Formats the current time as day-month-year with a 12-hour clock and an AM/PM marker; the fixed
 * US locale keeps that marker independent of the server locale.
 */
public String getCurrentTimeStamp() 
{
    Date date = new Date();//get current date time with Date()
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.US);
 
   return     sdf.format(date);


}

  /**
   * Loads the link list, the version of the reference CDB and the template picker. The version set
   * here is what onNext keeps when it cannot read a version from the Oracle home.
   */
  @Override
  public void initData()
  {
    // init list of database links for the reference cdb
    getDbLinkOptions();
    setTargetVersion();
    templateLOVInit();
  }

  /**
   * Delegates to the PDBCreateBean; the error is logged and rethrown unchanged, so the caller
   * still sees the original exception.
   */
  @Override
  public void write() throws Exception
  {
    try {
      PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

      //write the data
      bean.writeSourceData();
    }
    catch (Exception e) {
      s_log.severe("Error writing PDB source data : ", e);
      throw e;
    }
  }

  /**
   * Same pattern as write: the bean loads the source data, and failures are logged and then
   * rethrown.
   */
  @Override
  public void read() throws Exception
  {
    try {
      PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

      //read the data
      bean.readSourceData();
    }
    catch (Exception e) {
      s_log.severe("Error reading PDB source data : ", e);
      throw e;
    }
  }
  /**
   * Builds the host-credential hint. For a RAC database the host is the master instance's host;
   * otherwise it is the CDB target's own host. If the lookup throws or returns null, the generic
   * message without a host name is used instead, so the page never fails here.
   */
  public String getHostCredsInstr()
  {
    String instr = null;
    PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails cdb = bean.getReferenceCDB();

    String hostName = null;
    try
    {
      if(bean.isRac())
      {
        String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdb.getCdbTargetName());
        hostName = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
      }
      else
      {
        hostName = CreateDBUtil.getHostNameForTargetDatabase(cdb.getCdbTargetName());
      }
    }
    catch(Exception e)
    {
      s_log.severe("Unable to obtain hostname", e);
    }
     if ( hostName != null )
    {
      instr = MessageFormat.format (getConfigBundle().getString ("CREATEPDB_HOST_CREDS_INSTR_1"),  new String[] { hostName } );

    }
    else
    {
        instr = getConfigBundle().getString ("CREATEPDB_HOST_CREDS_INSTR");

    }
    return instr;
  }

  /**
   * Gathers host, Oracle home, credentials and home version for the reference CDB, then validates
   * them. The order matters: doLocalValidation reads the host name, credentials and version set
   * above. A failed host lookup is rethrown, so the user stays on this page.
   */
  @Override
  public String onNext() throws Exception
  {
    PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails cdb = bean.getReferenceCDB();

    String hostName = null;

    try
    {
      if(bean.isRac())
      {
        String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdb.getCdbTargetName());
        hostName = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
      }
      else
      {
        hostName = CreateDBUtil.getHostNameForTargetDatabase(cdb.getCdbTargetName());
      }
    }
    catch (TargetException te)
    {
      s_log.severe("Unable to obtain hostname", te);
      throw te;
    }

    //Get Oracle HOME
    try
    {
      // A failed Oracle home lookup is only logged; the CDB then keeps its earlier home value, and
      // the version lookup and validateOracleHome below use that value.
      cdb.setOracleHome(TargetUtil.getOracleHomeFromDatabaseTarget(cdb.getCdbTargetName(), cdb.getCdbTargetType()));
   }
   catch(Exception e)
   {
      s_log.severe("Unable to obtain OracleHome", e);

   }

    //store the host name
    cdb.setHostTargetName(hostName);

    //Get Credentials for ORACLE_HOME validation as well provisioning
    bean.setCdbHostCreds(getPlugPDBDataBean().getCredsBean().getCredentialReference(true));

  //Get Credentials for Remote Script execution
    cdb.setHostCredsBean(bean.getCdbHostCreds());

    //Get ORACLE VERSION
  String targetVersion = null;
  try
  {
    // On failure setOraVersion is not called, so the bean keeps the version from setTargetVersion
    // and doLocalValidation still has something to compare.
    targetVersion = ConfigUtil.getOracleHomeVersion(hostName, cdb.getHostCredsBean(), cdb.getOracleHome(), bean.getOmsPerlPath());
    bean.setOraVersion(targetVersion);
  }
  catch(Exception e)
  {
    s_log.severe("Unable to obtain OracleVesion", e);
  }
    // Runs before validateOracleHome, so source, version and credential errors are reported before
    // any Oracle home problem.
    doLocalValidation();

    try
    {
      // Every failure from the home check is rethrown, so onNext fails and the remaining steps are
      // not reached.
      ConfigUtil.validateOracleHome(cdb.getCdbTargetName(), cdb.getCdbTargetType(), hostName, cdb.getOracleHome(),
          cdb.getHostCredsBean(), "SKIP", bean.getOmsPerlPath());
    }
    catch(Exception e)
    {
     throw e;
    }

    //check if we need to reset any database or host credentials in the model 
    // get the source db select and host cred bean
    if (bean.getSourceType() == 2) {
      ConsolidatedDB parentDb = TargetUtils.getParentConsolidatedDB(bean.getSrcPdbTargetName());
      if (parentDb == null) {
        throw new Exception(getConfigBundle().getString("INVALID_PDB_TARGET"));
      }

      // Credentials and volume data are reset only when the parent differs from the CDB stored on
      // the bean, that is, when the chosen PDB sits in another CDB. Picking another PDB in the
      // same CDB keeps them.
      if (!parentDb.getTargetName().equals(bean.getSrcCdbTargetName()) ||
          !parentDb.getTargetType().equals(bean.getSrcCdbTargetType())) {
     // reset the settings and creds beans since we have potentially selected a new source db
        PDBCIdentificationPageModel model = (PDBCIdentificationPageModel)AdfUtil.resolveVariable("pageFlowScope.identificationPageModel");
        
    	// reset source db creds only if the source cdb is different from the reference cdb.
         if (!parentDb.getTargetName().equals(bean.getReferenceCDB().getCdbTargetName())) {
           model.getSegmentBean();
           model.resetSrcDbCredsBean(parentDb.getTargetName(), parentDb.getTargetType(), bean.getSrcPdbTargetName());
         }
        
           // reset the source host creds if the host for the referenced cdb is different from the host for the selected source cdb
         if (!bean.isSrcAndTgtHostSame(parentDb.getTargetName(), parentDb.getTargetType(),
                                   bean.getReferenceCDB().getHostTargetName())) {
           model.getSrcHostCredSegBean();
           model.resetSrcHostCredsBean(parentDb.getTargetName(), parentDb.getTargetType(), bean.getSrcPdbTargetName());
         } 

      	//as we reset the creds if parent cdb is different from the selected db,
      	//even reset the volume variables for volume based cloning in this case
         getPlugPDBDataBean().setSrcPdbTargetGuid (null);
         getPlugPDBDataBean().setVolumeDetailsMap (new LinkedHashMap<>());
      }

      // set source cdb target name of the selected source db
      bean.setSrcCdbTargetName(parentDb.getTargetName());
      bean.setSrcCdbTargetType(parentDb.getTargetType());
      // If it is a snapclone, then we set the source storage volumes
      if (bean.isSnapshotClone()) {
        // set source mount points
          bean.setSrcMountPoints (SMFHelper.getInstance().
                                  getVolumeMetadataFromStorage(bean.getSrcPdbTargetName(), "oracle_pdb",getReposConnection()));
      }
    }
    else{
          // Any non-clone source clears the source CDB, so values left from an earlier clone
          // choice do not carry over.
          bean.setSrcCdbTargetName (null);
          bean.setSrcCdbTargetType (null);
       }        
    
    // Since the host credentials are set, we will reset the RFB for post installation scripts bean
   RfbHostBean objBean = new RfbHostBean(cdb.getHostTargetName());
   objBean.setCredentialReference (cdb.getHostCredsBean());
   getPlugPDBDataBean().getPostCreationScriptsBean().setRfbHostBean (objBean);
    
    return null;
  }

  /**
   * Throws at the first broken rule: template version for source type 3, then for clones the
   * source PDB, version compatibility, database link and snapshot profile settings, and finally
   * the host credentials for every source type. It reads the host name, credentials and version
   * that onNext sets.
   */
  @Override
  public void doLocalValidation() throws Exception
  {
    PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails pdbHostDetail = bean.getReferenceCDB();

      // validate the template version against the target version
      if(bean.getSourceType() == 3){

        //get the version passed in via template and the version of the target

      String templateVerion = oracle.sysman.emo.db.pdb.config.PDBConfigUtil.getDBVersionFromSwlibPDBTemplate(getReposConnection(),bean.getSwlibPdbDump());
      if(templateVerion != null){
        String[] version = templateVerion.trim().split(Pattern.quote( "." ));
        templateVerion = version[0]+"."+version[1]+"."+version[2]+"."+version[3];
      }
      String dbversion = bean.getOraVersion();
     if(dbversion != null){
        String[] version = dbversion.trim().split(Pattern.quote( "." ));
        dbversion = version[0]+"."+version[1]+"."+version[2]+"."+version[3];
      }
      // compare versions only when the template version is known
      if ( ( templateVerion != null) && (!templateVerion.equals(dbversion)))
      {
          String[] args = new String[2];
          args[0] = templateVerion;
          args[1] = dbversion;

          // VERSION_MISMATCH receives the template version as its first argument and the trimmed
          // home version as its second.
          MessageFormat format =
            new MessageFormat (getConfigBundle().
                              getString("VERSION_MISMATCH"),
                              getConfigBundle().getLocale());
          throw new Exception(format.format(args));
      }
    }




    if (bean.getSourceType() == 2)
    {
      // A null, empty or whitespace-only source PDB name is rejected before any target lookup.
      if(bean.getSrcPdbTargetName() == null || bean.getSrcPdbTargetName().trim().equals(""))
      {
        throw new Exception(getConfigBundle().getString("SPECIFY_CLONE_PDB"));
      }

      ConsolidatedDB srcCdbTargetName =
        TargetUtils.getParentConsolidatedDB(bean.getSrcPdbTargetName());
      if (srcCdbTargetName == null)
      {
        throw new Exception(getConfigBundle().
                            getString("INVALID_PDB_TARGET"));

      }
      
      // compare the source pdb version with the target home version
      if(bean.getSourceType() == 2)
      {
          // The source version is the PDB target's Version property. sourceVerBase holds its major
          // number and stays 0 when the property is missing.
          String sourceVersion =TargetUtil.getTargetProperty(bean.getSrcPdbTargetName(), "oracle_pdb", "Version");
          int sourceVerBase = 0 ;
          if ( sourceVersion != null)
          {
          String[] version = sourceVersion.split(Pattern.quote( "." ));
          sourceVersion = version[0]+"."+version[1]+"."+version[2]+"."+version[3];
            sourceVerBase = Integer.parseInt(version[0]);
          }
          
        String homeVersion = bean.getOraVersion();
        int homeVerBase = 0 ;
        if(( homeVersion != null))
        {
          String[] version = homeVersion.split(Pattern.quote( "." ));
              homeVersion = version[0]+"."+version[1]+"."+version[2]+"."+version[3];
          homeVerBase = Integer.parseInt(version[0]);
        }
        /* reject when a version is unknown, or when the versions differ for a
           source newer than 12 whose major version differs from the home's.
        */
        if (  ( homeVersion == null ) || ( sourceVersion == null) ||
             ( !homeVersion.equals(sourceVersion) && ( sourceVerBase > 12 ) && ( sourceVerBase != homeVerBase ) ) )
        {
            
            String args[] = new String[2];
            args[0] = sourceVersion;
          // The message shows the trimmed source version next to the untrimmed home version taken
          // directly from the bean.
          args[1] = bean.getOraVersion();

        throw new Exception(MessageFormat.format(getConfigBundle().
                                                 getString("INVALID_CLONE_VERSION_NEW"),
                                                 args));
        }
      }

      if (!bean.getReferenceCDB().getCdbTargetName().equals(srcCdbTargetName.
           getTargetName()) && !bean.isSnapshotClone())
      {
       // for snapshot based clone dont check
       // We need to be able to execute the following query:
       // select count(*) from v$pdbs@<db_link>
       // for all pdbs other than the ones in the same reference cdb

        if(bean.getDbLinkName() == null || bean.getDbLinkName().equals(""))
        {
          throw new Exception(getConfigBundle().
                              getString("SELECT_DATABASE_LINK"));
        }

       Connection dbConnection = null;
       // The link test runs over the reference CDB's connection. When no connection is available
       // the test is skipped and validation goes on.
       dbConnection = getConnection(bean.getReferenceCDB().getCdbTargetName(),
                                    bean.getReferenceCDB().getCdbTargetType());

       if (dbConnection != null)
       {
         Statement stmt = null;
         try {

           // the link name is put into the query text, so only plain link names are accepted
           if (!Pattern.matches("[A-Za-z0-9_$#.@]+", bean.getDbLinkName())) {
             // This exception is thrown inside the try, so a rejected name is reported through the
             // same INVALID_DBLINK message as a failing query. For example, SRC_LINK.DOMAIN
             // passes, while a name with a space or a semicolon is rejected.
             throw new SQLException("Invalid database link name: " + bean.getDbLinkName());
           }

           // Make a sql call to see if the db link works
           String sql = "select count(*) from v$pdbs@" + bean.getDbLinkName();

           stmt = dbConnection.createStatement();

           // Only whether the query succeeds matters; the result set is never read. The statement
           // is closed in the finally block.
           stmt.executeQuery(sql);

         }
         catch (SQLException sqle) {
           s_log.severe("Error while validating db link: " +
                        bean.getDbLinkName(), sqle);


           // The user-facing message names the source CDB rather than the link; the link name only
           // appears in the log.
           throw new Exception(MessageFormat.format(getConfigBundle().getString("INVALID_DBLINK"), new String[] { srcCdbTargetName.getTargetName() }) );
         }
         finally {
           if (stmt != null) {
             try {
               stmt.close();
             }
             catch (SQLException ce) {
               s_log.warning("Error while closing db link statement", ce);
             }
           }
         }
       }
     }

    // validation for snapshot cloning
   if(bean.isSnapshotClone())
   {
   //check if target pdb is snap clone enabled
      ArrayList errors = new ArrayList();
      if(!isCloneable(bean.getSrcPdbTargetName(), errors))
      {
        StringBuffer cause = new StringBuffer();
        for (int i=0; i<errors.size(); i++) {
          cause.append(errors.get(i)+"\n");
        }
        throw new Exception(getConfigBundle().
                            getString("PDB_NOT_SNAPCLONE_ENABLED") + "\n" + cause.toString() );
      }
     // Applies only when saving a profile is requested. The checks run in this order: name
     // present, name pattern accepted, location present, location not flagged as Oracle owned, and
     // no profile of that name already at that location.
     if (getPlugPDBDataBean().getPdbCreateBean().isSaveProfile()){
       if (getPlugPDBDataBean().getPdbCreateBean().getProfileNameInSwlib() == null || getPlugPDBDataBean().getPdbCreateBean().getProfileNameInSwlib().trim().equals("")){
         throw new Exception(getConfigBundle().
                             getString("PROFILE_NAME_EMPTY"));
      }
       if (!oracle.sysman.emo.db.pdb.config.PDBConfigUtil.isProfileNameValid(getPlugPDBDataBean().getPdbCreateBean().getProfileNameInSwlib())){
         throw new Exception(getConfigBundle().
                             getString("PROFILE_NAME_PATTERN_ERROR"));      
      }
      if (getPlugPDBDataBean().getPdbCreateBean().getProfileLocationInSwlib() == null || getPlugPDBDataBean().getPdbCreateBean().getProfileLocationInSwlib().trim().equals("")){
          throw new Exception(getConfigBundle().
                              getString("PROFILE_LOCATION_EMPTY"));
      }
    boolean isOracleOwned=false;
    try{
    // If the ownership lookup fails, the location counts as not owned and the check passes; only a
    // warning is logged.
    isOracleOwned = oracle.sysman.emo.db.pdb.config.PDBConfigUtil.isSWLIBLocationOracleOwned(getReposConnection(),getPlugPDBDataBean().getPdbCreateBean().getProfileLocationInSwlib());
    } catch(Exception e){
      s_log.warning("Error getting oracle owned property for the given SWLIB path: "+getPlugPDBDataBean().getPdbCreateBean().getProfileLocationInSwlib(),e); 
    }
    if(isOracleOwned){
      throw new Exception(getConfigBundle().getString("PROFILE_PATH_ORACLE_OWNED"));
    }
    if (oracle.sysman.emo.db.pdb.config.PDBConfigUtil.isProfilePresentInSWLIB(getReposConnection(),getPlugPDBDataBean().getPdbCreateBean().getProfileNameInSwlib(),getPlugPDBDataBean().getPdbCreateBean().getProfileLocationInSwlib())){
        throw new Exception(getConfigBundle().
                            getString("PROFILE_NAME_EXISTS"));
    }        
    }
  }
 }
 
   //check for credentials
   TestHostCredential hostCredsValidator = null;
   try
   {
     hostCredsValidator = new TestHostCredential();
      EMTestResult result =
        hostCredsValidator.testCredential(pdbHostDetail.
                                          getHostTargetName(), "host",
                                          bean.getCdbHostCreds().getCredential());
     // Any non-zero exit code fails. The Exception thrown here is not an EMCredentialException, so
     // it passes the catch below unchanged.
     if(result.getExitCode() != 0)
     {
       String errMsg = MessageFormat.format(getConfigBundle().
                                            getString("INVALID_HOST_CREDS"),
                                            new String[] { pdbHostDetail.
                                                           getHostTargetName() });

       throw new Exception(errMsg);
     }
   }
   catch (EMCredentialException e)
   {
      s_log.severe("Error while validating host credentials", e);
     String errMsg =
       MessageFormat.format(getConfigBundle().
                            getString("INVALID_HOST_CREDS"),
                            new String[] { pdbHostDetail.getHostTargetName() });
     throw new Exception(errMsg);

   }

  }

  /**
   * Going back leaves every value on this page as it is.
   */
  @Override
  public void onPrev() throws Exception
  {
  }

  @Override
  public String getValidationCacheKey()
  {
    // Fixed key under which this page's validation results are cached.
    return "empdbSource";
  }

  /**
   * Reads every row of dba_db_links on the first CDB in the bean's list into dbLinksList, one bean
   * per link with its name, user and host. A SQLException is only logged.
   */
  public void getDbLinkOptions()
  {
    PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails pdbHostDetail = (CDBSpecificDetails)bean.getCDBs().get(0);

    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try {
      conn = getConnection(pdbHostDetail.
                           getCdbTargetName(), pdbHostDetail.getCdbTargetType());
      stmt = conn.createStatement();

      String sql =
        "select db_link, username, host from dba_db_links";

      rs = stmt.executeQuery(sql);

      // A new list on each call, so calling again replaces the earlier rows instead of appending
      // to them.
      dbLinksList = new ArrayList<DatabaseLinkBean>();
      if (rs != null) {
        while (rs.next()) {
          DatabaseLinkBean dbLinksInfo = new DatabaseLinkBean();
          String dbLink = rs.getString("db_link");
          String userName = rs.getString("username");
          String host = rs.getString("host");
          dbLinksInfo.setDbLinkName(dbLink);
          dbLinksInfo.setUserName(userName);
          dbLinksInfo.setHost(host);
          dbLinksList.add(dbLinksInfo);
        }
      }
    }
    catch (SQLException e) {
      s_log.
        severe("Error in getting the Db Link", e);
      } finally {
        // Statement and result set are closed whether the query succeeded or not.
        JDBCUtil.close(stmt, rs);
      }

  }

  public void setDbLinksList(List<DatabaseLinkBean> dbLinksList)
  {
    this.dbLinksList = dbLinksList;
  }

  public List<DatabaseLinkBean> getDbLinksList()
  {
    return dbLinksList;
  }

  public void setEntitySelParam(EntitySelParam entitySelParam)
  {
    this.entitySelParam = entitySelParam;
  }

  public EntitySelParam getEntitySelParam()
  {
    return entitySelParam;
  }

  private void setAllowCreateFromProfile(boolean allowCreateFromProfile)
  {
    this.allowCreateFromProfile = allowCreateFromProfile;
  }

  public boolean isAllowCreateFromProfile()
  {
    return allowCreateFromProfile;
  }

  private void setAllowSaveProfile(boolean allowSaveProfile)
  {
    this.allowSaveProfile = allowSaveProfile;
  }

  public boolean isAllowSaveProfile()
  {
    return allowSaveProfile;
  }

  /**
   * One row of dba_db_links as offered for selection. Being a non-static inner class, each
   * instance is tied to its page model.
   */
  public class DatabaseLinkBean
  {
    private String dbLinkName;
    private String userName;
    private String host;


    public void setDbLinkName(String dbLinkName)
    {
      this.dbLinkName = dbLinkName;
    }

    public String getDbLinkName()
    {
      return dbLinkName;
    }

    public void setUserName(String userName)
    {
      this.userName = userName;
    }

    public String getUserName()
    {
      return userName;
    }

    public void setHost(String host)
    {
      this.host = host;
    }

    public String getHost()
    {
      return host;
    }
  }

  /**
   * Stores the reference CDB's Version target property as the bean's Oracle version. On failure
   * the earlier version stays and a warning is logged.
   */
  private void setTargetVersion()
  {
    PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails cdb = bean.getReferenceCDB();

    //Get the version
    try
    {
      String version =
        TargetUtil.getTargetProperty(cdb.getCdbTargetName(), cdb.getCdbTargetType(), "Version");
      bean.setOraVersion(version);
    }
    catch (Exception e)
    {
      s_log.warning("Error while obtaining target cdb version", e);
    }
  }

  /**
   * A PDB target is reached through its parent CDB, e.g. a PDB inside CDB C is looked up as C with
   * C's type. If the parent lookup throws PDBException, the given name and type are used
   * unchanged. Returns null when the security context yields no metadata connection.
   */
  private EMConnection getConnection(String targetName, String targetType) throws
    SQLException
  {
      s_log.warning("Entered getConnection", new Object[] {});

    EMConnection conn = null;
    EMSecurityContext context = EMSecurityContext.getSecurityContext();
    // a pdb is reached through its parent cdb
    if (targetType.equalsIgnoreCase("oracle_pdb"))
      {
        try {
          ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(targetName);
          targetName = cdb.getTargetName();
          targetType = cdb.getTargetType();
        }
        catch (PDBException pe) {
          s_log.severe("PDBException when getting connection for open/close",
                       pe);
        }

      }

      DBMetaConnection metaConn =
        (DBMetaConnection)context.getTargetConnection(targetName,
                                                      targetType);
      if (metaConn != null) {
        conn = (EMConnection)metaConn.getDBConnection();
      }

    return conn;
  }
  
  /**
   * Restricts the PDB picker to the first CDB in the bean's list.
   */
  public PDBPickerOption getPdbPickerOption()
  {
    PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails pdbHostDetail = (CDBSpecificDetails)bean.getCDBs().get(0);
    
    PDBPickerOption pdbPickerOption = new PDBPickerOption();
    pdbPickerOption.setTargetName(pdbHostDetail.getCdbTargetName());
    pdbPickerOption.setTargetType(pdbHostDetail.getCdbTargetType());
    
    return pdbPickerOption;
    }

  /**
   * Only true writes the source type: 0 for seed here, 2 for clone and 1 for dump below. False
   * leaves the type untouched, so the option being switched off cannot overwrite the one being
   * switched on.
   */
  public void setSeed(boolean seed)
  {
    if(seed)
      getPlugPDBDataBean().getPdbCreateBean().setSourceType(0);
  }

  /**
   * Each is-method reports whether the bean's source type equals the code that its matching setter
   * writes.
   */
  public boolean isSeed()
  {
    if (getPlugPDBDataBean().getPdbCreateBean().getSourceType() == 0)
      return true;
    else
      return false;
  }

  public void setClone(boolean clone)
  {
    if(clone)
      getPlugPDBDataBean().getPdbCreateBean().setSourceType(2);
  }

  public boolean isClone()
  {
    if (getPlugPDBDataBean().getPdbCreateBean().getSourceType() == 2)
      return true;
    else
      return false;
  }

  public void setDump(boolean dump)
  {
    if(dump)
      getPlugPDBDataBean().getPdbCreateBean().setSourceType(1);
  }

  public boolean isDump()
  {
    if (getPlugPDBDataBean().getPdbCreateBean().getSourceType() == 1)
      return true;
    else
      return false;
  }

  /**
   * Asks the storage helper, over the execution context's connection, whether the PDB can be snap
   * cloned, with reasons appended to errors. Any exception counts as not cloneable.
   */
  private boolean isCloneable(String pdbTargetName, ArrayList errors){
    Connection conn = null;
    boolean cloneable = true;
  try
  {
    conn = EMExecutionContext.getExecutionContext().getConnection();
    cloneable = SMFHelper.getInstance().isTargetCloneable(pdbTargetName, "oracle_pdb", null, errors, conn);
  }
  catch(Exception e)
  {
      s_log.severe("Error while determining if pdb target "+pdbTargetName+" is cloneable " ,e);
    cloneable = false;
  }

    return cloneable;
    }

  /**
   * True only when the snap clone feature is enabled and also supported for the destination
   * platform; the initial true is always overwritten.
   */
  public boolean isPDBSnapCloneFeatureEnabled(){
    boolean enabled = true;
    if (getPlugPDBDataBean().isSnapCloneFeatureEnabled() && getPlugPDBDataBean().isSnapCloneFeatureSupportedForDestPlatform())
    enabled = true;
    else
      enabled = false;

    return enabled;
  }

  /**
   * Returns the reason snap clone is unavailable. The feature-disabled message wins when both
   * conditions fail, and an empty string means neither applies.
   */
  public String getSnapCloneNotSupportedMessage(){
    String message = "";
    if (!getPlugPDBDataBean().isSnapCloneFeatureEnabled()){
      message = getConfigBundle().getString("THIN_PROV_PLUG_VER_INCOMPAT");
    }
    else if (!getPlugPDBDataBean().isSnapCloneFeatureSupportedForDestPlatform()){
      message = getConfigBundle().getString("SNAP_CLONE_NOT_SUPPORTED_FOR_PLATFORM");
    }

    return message;
  }
   /**
    * Builds the template picker: PDB template components, latest revision only, with name,
    * description, template type and platform as search fields. A null search manager is only
    * logged here, and the hidden filters are then skipped.
    */
   public void templateLOVInit(){
       List<UIFilter> filters = new ArrayList<UIFilter>();
       List<UIFilter> filtersAdv = new ArrayList<UIFilter>();
       SearchManager sm = null;
       
       URN defaultDirUrn = null;
       String dirGuid = null;
       UIFilter ufSub = null;
        try
       {
           // Installs the software-library provisioning context before the search manager is
           // requested.
           EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
           SwlibProvisionContext context = new SwlibProvisionContext(conn);
           ProvisioningRequest.setContext( context );

            sm = ComponentManagerFactory.getInstance().getSearchManager();
            ComponentManagerFactory.getInstance().getComponentManager();

       }
       catch (Exception e)
       {
           s_log.severe("error while getting provision context", e );
       }
       if (sm != null)
       {
           // Name and description match filters with no preset value become the picker's basic
           // search fields.
           SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
           Filter f = sm.createMatchesFilter(sp, null, false);
           UIFilter uf = new UIFilter(f);
           filters.add(uf);
           sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
           f = sm.createMatchesFilter(sp, null, false);
           uf = new UIFilter(f);
           filters.add(uf);
       } else {
           s_log.severe("search manager is null", new Object[] {});
       }
// Create templateSubType SubType
       ComponentSubtype[] comps = new ComponentSubtype[1];
       try
       {
           // If the subtype lookup fails, comps[0] stays null and the hidden subtype filter at the
           // end is not built.
           comps[0] = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_PDBTemplate");
       }
       catch (Exception e)
       {
           s_log.severe("error while getting subtype for search", e);
       }
       Map<ComponentSubtype, List<UIFilter>> entPropMap = new HashMap<ComponentSubtype, List<UIFilter>>();
       Filter fl = null;
       UIFilter ufl = null;
       List<UIFilter> entPropUIFilterList = new ArrayList<UIFilter>();
       //Type Filter
       List<ComponentSubtype> sList = new ArrayList<ComponentSubtype>();
       sList.add(comps[0]);
        UIFilter ufType=null;
        try
        {


          ComponentType[] comp = new ComponentType[1];
          comp[0] = ComponentType.COMPONENT;
          // Restricts the search to plain components. If this throws, ufl stays null and the
          // advanced search ends up with no filters.
          fl = sm.createTypeFilter(Arrays.asList(comp));
          ufl = new UIFilter(fl);



        if(sm != null){

            sm.createSubTypeFilter(Arrays.asList(comps));
            // Template type and platform become entity-property fields; only the template-type
            // field is put in search-panel mode.
            SearchProperty entProp = sm.createEntityPropertySearchProperty("PDB_TEMPLATE_TYPE");
            //The last parameter is ignored, keep it as empty string
            Filter entPropFilter = sm.createEqualsFilter(entProp, "");
            UIFilter entPropui = new UIFilter(entPropFilter);

            // Create entity property filter for platform name
            SearchProperty entPropPlat = sm.createEntityPropertySearchProperty("PLATFORM");
            //The last parameter is ignored, keep it as empty string
            Filter entPropFilterPlat = sm.createEqualsFilter(entPropPlat, "");
            UIFilter entPropuiPlat = new UIFilter(entPropFilterPlat);

            entPropui.setMode ( UIFilter.MODE.SEARCH_PANEL );
            entPropUIFilterList.add(entPropui);
            entPropUIFilterList.add(entPropuiPlat);
            entPropMap.put(comps[0], entPropUIFilterList);
          }
          else
          {
            s_log.severe(" could not create type filter as search manager is null", new Object[] {});
          }

        }
        catch (Exception pe)
        {
           s_log.severe(" could not create type filter", new Object[] {});
           }

       new BasicSearchContext(filters);
        // The subtype list and property map are attached to the type filter, so they take effect
        // only when that filter was built.
        if(ufl != null){
        ufl.addSubtypes(sList);
        ufl.addEntityProperties(entPropMap);

        filtersAdv.add(ufl);
       }
       else
       {
       s_log.severe("UI Filter is null", new Object[] {});
       }
       AdvanceSearchContext ctx1  = new AdvanceSearchContext(filtersAdv);
       ResultsParam rp = new ResultsParam();
       // Multi-select is enabled for the template picker, unlike the single-select profile picker.
       rp.setMultiSelect(true);
       SimpleSearchContext sctx = new SimpleSearchContext(new UISearchParam(null, ctx1),rp);
        entitySelParam = new EntitySelParam(EntitySelParam.Mode.DEFAULT, sctx);
       entitySelParam.hideTitleField(true);
       entitySelParam.setPageTitle(getConfigBundle().getString("SELECT_PDB_TEMPLATE"));
             // The hidden filter is the PDB template subtype AND the latest revision, set only
             // when both the subtype and the search manager are available; otherwise the picker
             // runs without a hidden restriction.
             Filter revision= (sm != null) ? sm.createLatestRevisionFilter() : null;
     ANDFilter filterAnd =null;
     if(comps[0]!=null && sm!=null){
        Filter filterSubtype=sm.createSubTypeFilter(Arrays.asList(comps));
         filterAnd=sm.createANDFilter();
        filterAnd.addFilter(filterSubtype);
        filterAnd.addFilter(revision);
     }
    if (filterAnd!=null)
     entitySelParam.setHiddenFilters(filterAnd,true);

      entitySelParam.setExecuteOnLoad(true);
   }


  /**
   * Action handler that repoints the shared dialog at snapshot profiles: single select, a name
   * field, a description column and a hidden profile filter. A null event does nothing. If
   * building fails part way, the error is logged and the last assigned entitySelParam, possibly
   * the template picker's, still gets execute-on-load and latest-revision settings.
   */
  public void launchProfileSelector( ActionEvent ae )
  		throws Exception
  {
    if ( ae == null )
      return;
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;

	  //Code to get the list of profiles to show in list of values
    try
    {
	    // The software-library context must be in place before the search manager is requested.
	    PlugPDBDataBean.setSwlibContext();
	    sm = ComponentManagerFactory.getInstance().getSearchManager();
	    filters.add( createNameMatchesFilter( sm ) );
	    AdvanceSearchContext advSearchContext =
	      new AdvanceSearchContext( filters );

	    ResultsParam rParam = new ResultsParam();
	    rParam.setMultiSelect( false );
	    rParam.setColumnDescriptors( getColumns() );

	    SimpleSearchContext ssCtx =
	      new SimpleSearchContext( new UISearchParam( null,
	                                                  advSearchContext ),
	                               rParam ); 	    

	    	    entitySelParam =
        new EntitySelParam( EntitySelParam.Mode.DEFAULT, ssCtx );

	      entitySelParam.setHiddenFilters( createProfileSearchFilter( sm ),
	                                       true );
    }
    catch ( Exception e )
    {
      s_log.severe( "Error while initializing profile selector for launch." +
                    e.getMessage(),e );
    }
    
    if (entitySelParam==null)
    	  return;

	    entitySelParam.setExecuteOnLoad( true );
	    entitySelParam.setLatestRevisions( true );

}	 
  
  /**
   * The only extra result column is the component description.
   */
  private Map<ColumnDescriptor, ColumnDescriptor> getColumns()
  {
  	
	    Map<ColumnDescriptor, ColumnDescriptor> columns =
	      new HashMap<ColumnDescriptor, ColumnDescriptor>( 1 );
	    columns.put( ColumnDescriptor.DESCRIPTION,ColumnDescriptor.DESCRIPTION );
	    return columns;
	  }
   
/**
 * Dialog return handler. It takes the first selected profile and stores its data content entity
 * URN as the bean's software-library PDB dump, with the profile's display name. A null event or
 * null selection does nothing. An empty list throws on get(0), and every failure is only logged,
 * so the bean keeps its earlier values.
 */
public void returnFromProfile( ReturnEvent re )
       {
		   if ( re == null )
		     return;
     try
     {
            EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
	       SwlibProvisionContext context = new SwlibProvisionContext( conn );
	       ProvisioningRequest.setContext( context );
	       EntitySelParam param = (EntitySelParam)re.getReturnValue();
	  	    // Works on the data bean held in pageFlowScope under pdbCreateDataBean rather than on
	  	    // this model's getter.
	  	    PlugPDBDataBean dataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
	       List<ComponentSummary> comps = param.getSelectedComponents();
	       if ( comps != null )
	       {
	         ComponentSummary comp = comps.get( 0 );
	         if ( comp != null )
			 {
	           ComponentManager mgr =
	             ComponentManagerFactory.getInstance().getComponentManager();
	           Component profileComponent = mgr.getComponent( comp.getUrn() );
	           if ( profileComponent != null )
			   {
	             // The stored URN is that of the entity the profile points to for its data
	             // content, not the profile component's own URN; the display name, however, comes
	             // from the profile's URN.
	             String templateURN = DbProfileSwlibUtil.getDataContentEntityUrn( profileComponent );
	    			dataBean.getPdbCreateBean().setSwlibPdbDump(templateURN);
	    			dataBean.getPdbCreateBean().setSwlibEntityName(ConfigUtil.getDisplayNameFromUrn(comp.getUrn().toString()));
	           }
	         }
	       }
		   
     }catch (ComponentException ce){
		   s_log.severe( "Error while getting the URN for selected profile.",ce );
	  }catch(Exception e){
		   s_log.severe( "Error while getting the URN for selected profile.",e );
	   }
} 

   /**
    * Name match filter with no preset value, used as the profile picker's search field.
    */
   private UIFilter createNameMatchesFilter(SearchManager sm){
      SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
      Filter f = sm.createMatchesFilter(sp, null, false);
      return new UIFilter(f);
   }
  
   /**
    * Matches components of subtype SUB_DbProfile whose data content mode matches PDB_SNAPSHOT and
    * whose state is READY or ACTIVE. The single AND sits inside an OR, which selects exactly the
    * same components. A failed subtype lookup throws ComponentException, which
    * launchProfileSelector logs.
    */
   private Filter createProfileSearchFilter( SearchManager sm )
     throws ComponentException
   {
     
     //1. Search for subtype
     List<ComponentSubtype> subtypesList =
       new ArrayList<ComponentSubtype>( 1 );
     subtypesList.add( ComponentType.COMPONENT.getSubtypeFromInternalName( "SUB_DbProfile" ) );
     Filter subtypeFilter = sm.createSubTypeFilter( subtypesList );

     //2. Search for DataContentMode
       SearchProperty sp = sm.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
      Filter propFilter = sm.createMatchesFilter(sp, "PDB_SNAPSHOT", false);
    
     //3. Search for status
     List<StateType> stateTypeList =
       new ArrayList<StateType>( 2 );
     stateTypeList.add( StateType.READY );
     stateTypeList.add( StateType.ACTIVE );
     
     Filter statusFilter = sm.createStatusFilter(stateTypeList);
    
     ANDFilter filter = sm.createANDFilter();
     filter.addFilter( subtypeFilter );
     filter.addFilter( propFilter );
     filter.addFilter( statusFilter );
    
     ORFilter orfilter = sm.createORFilter();
     orfilter.addFilter( filter );
     return orfilter;

   }

	  
}
