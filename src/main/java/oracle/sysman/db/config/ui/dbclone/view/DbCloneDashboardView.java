/*
 * Backs a database clone dashboard page. It reads the test master properties stored for the
 * current target and derives from them the source database, profile name, profile age in days,
 * owner, production status and several capability flags. initializeData must run before the
 * getters and the action listeners, because handleMenuClick and getDataMap read cloneType,
 * opcTarget and the source database fields that fetchSourceDatabase fills. The action listeners
 * launch the clone interview, redirect to the classic clone page or to the procedure activity
 * page. onPageLoad discloses one item of the bound storage test master tab on the first render.
 */
package oracle.sysman.db.config.ui.dbclone.view;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.DbCloneDetailsBean;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.clone.ClonedDatabaseDetailsBean;
import oracle.sysman.db.provisioning.model.util.CloneDatabaseUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Most fields are filled once by fetchSourceDatabase during initializeData. The getters only
 * return them, so their values are those of the last initialization.
 */
public class DbCloneDashboardView extends EMObject
{

  /**
   * Set only through setCloneDetails and null until then.
   */
  private List<DbCloneDetailsBean> m_cloneDetails = null;
  private String sourceDatabaseName = null;
  private String sourceDatabaseType = null;
  private String profileUsed;
  private Date created;
  /**
   * Whole days since the profile, backup or target was created; stays 0 when no date is available.
   */
  private long profileAge;
  private GIVersionObject profileVersion;
  private String createdBy;
  private String targetGuid;
  private String backupOwner;
  /**
   * Starts empty rather than null, so with no CLONE_TYPE property it matches none of the clone
   * types tested in handleMenuClick and falls through to the later branches.
   */
  private String cloneType = "";
  private boolean snapCloneable;
  private boolean cloudLicensePackEnabled;
  /**
   * Must be set through setExecutionGuid before goToProcedureActivityUrl is called, since that
   * method builds its tracking URL from this value.
   */
  private String executionGuid = null;
  private List<ClonedDatabaseDetailsBean> tgtVersions;
  private boolean m_cdb = false;
  private boolean exadataTestmaster;
  private String usageMode;
  //for SDI to remain in disclosed stat upon pageloads
  private String storageTestMasterManagement;
  private static final String DBCLONE_DASHBOARD_URL = "/em/faces/db-clone-dashboard";

  // String for Storage Utilization
  private String volumesTaskFlow =
    "/WEB-INF/sdkInternal/smf/regions/storage/" + "view-target-volume-task-flow.xml";
  private String taskFlowStorageUtilization =
    "/WEB-INF/sdkInternal/smf/regions/storage/" + "storage-utilization-task-flow.xml#storage-utilization-task-flow";

  /**
   * Becomes true for a null or STANDBY_PHYSICAL clone type, or when the source details are missing
   * or the target was added manually; it is never reset to false here.
   */
  private boolean production = false;
  private boolean targetEM = false;
  private boolean cloudTarget = false;
  private static final String CLASSIC_CLONE_URL = "/em/console/database/dbclone/dBClone";
  /**
   * Test master timestamps are parsed with Locale.US, so the day and month names in stored values
   * must be English whatever the user's locale.
   */
  public static final String TM_BACKUP_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";
  public final static Logger s_logger = Logger.getLogger(DbCloneDashboardView.class);

  private RichPanelTabbed storageTestMasterTab;
  private boolean         m_contSyncPossible;
  private boolean         opcTarget;
  private String          opcCloneType;

  @Override
  public void initializeData()
  {

    // Runs first so that every field the page binds to is filled before rendering; the license
    // check below does not depend on it.
    fetchSourceDatabase();
    cloudLicensePackEnabled = CloneDatabaseUtil.isDBCloudLicensePackEnabled(getTargetName(), getTargetType());

  }

  /**
   * All repository work runs inside one try. A checked InvalidEntityException, SQLException or
   * ParseException is logged and ends the method, so every field not yet assigned keeps its
   * previous value.
   */
  private void fetchSourceDatabase()
  {
    String targetName = getTargetName();
    String targetType = getTargetType();

    // Without a target in context every field keeps its default.
    if (DbProvCommonUtil.isNullOrEmpty(targetName) || DbProvCommonUtil.isNullOrEmpty(targetType))
    {

      return;
    }

    try
    {
      Connection conn = EMSecurityContext.getConnection();
      EntityManager entityManager = EntityManager.instance();
      ManageableEntity me = new ManageableEntity(targetType, targetName);
      // The GUID is the key for the test master property lookup below and is also exposed through
      // getTargetGuid.
      targetGuid = entityManager.getEntityGuid(conn, me);

      createdBy = getOwner(targetName, targetType, conn);
      String imageId = "";
      String versionId = "";
      Boolean   manualAdd = false;
      Date backupcreated = null;
      TestMasterManager testMasterManager = new TestMasterManager(conn);
      List<TMTargetProperty> tmProps = testMasterManager.getTargetPropertiesByTargetGuid(targetGuid);

      // Getting details from testmaster
      for (TMTargetProperty prop : tmProps)
      {
        String propId = prop.getPropertyId();
        EnumPropertyTypes propEnum = EnumPropertyTypes.toEnum(propId);
        
        if (EnumPropertyTypes.SOURCE_TYPE.equals(propEnum))
        {
          sourceDatabaseType = prop.getPropertyValue();
        }
        else if (EnumPropertyTypes.SOURCE_NAME.equals(propEnum))
        {
          sourceDatabaseName = prop.getPropertyValue();
        }
        else if (EnumPropertyTypes.CREATED_TIME.equals(propEnum))
        {
          String createdTimeStr = prop.getPropertyValue();
          // An unparsable value throws ParseException, which ends the whole method through the
          // outer catch, not just this property.
          SimpleDateFormat sdf = new SimpleDateFormat(TM_BACKUP_DATE_FORMAT, Locale.US);
          if (!DbProvCommonUtil.isNullOrEmpty(createdTimeStr))
          {
            created = sdf.parse(createdTimeStr);
          }
        }
        else if (EnumPropertyTypes.PROFILE_IMAGE_ID.equals(propEnum))
        {
          imageId = prop.getPropertyValue();
        }
        else if (EnumPropertyTypes.PROFILE_VERSION_ID.equals(propEnum))
        {
          versionId = prop.getPropertyValue();
        }
        else if (EnumPropertyTypes.BACKUP_OWNER.equals(propEnum))
        {
          backupOwner = prop.getPropertyValue();
        }
        else if (EnumPropertyTypes.BACKUP_CREATED.equals(propEnum))
        {
          String backupCreatedTimeStr = prop.getPropertyValue();
          SimpleDateFormat sdf = new SimpleDateFormat(TM_BACKUP_DATE_FORMAT, Locale.US);
          if (!DbProvCommonUtil.isNullOrEmpty(backupCreatedTimeStr))
          {
            backupcreated = sdf.parse(backupCreatedTimeStr);
          }
        }
        else if(EnumPropertyTypes.MANUAL_ADD.equals(propEnum))
        {
          // Boolean.valueOf(String) is true only for "true" in any case; any other value, null
          // included, gives false.
          manualAdd = Boolean.valueOf(prop.getPropertyValue());
        }
        else if(EnumPropertyTypes.CLOUD_TARGET.equals(propEnum))
        {
          cloudTarget = Boolean.valueOf(prop.getPropertyValue());
        }
        else if (EnumPropertyTypes.OPC_TARGET.equals(propEnum))
        {
          opcTarget = Boolean.valueOf(prop.getPropertyValue());
        }
        else if(EnumPropertyTypes.OPC_CLONE_TYPE.equals(propEnum))
        {
          // String.valueOf turns a null property value into the text "null", which, like a missing
          // property, matches neither OPC clone type in handleMenuClick.
          opcCloneType = String.valueOf(prop.getPropertyValue());
        }
        else if (EnumPropertyTypes.CLONE_TYPE.equals(propEnum))
        {
          cloneType = prop.getPropertyValue();
          // A CLONE_TYPE property with no value counts as production, the same as a physical
          // standby.
          if (cloneType == null || cloneType.equals("STANDBY_PHYSICAL")) {
        	  production = true; 
          }

        }
        else if (EnumPropertyTypes.USAGE_MODE.equals(propEnum))
        {
          usageMode = prop.getPropertyValue();
        }
      }
      //Find out if it can be provisioned on Exadata Cell
      try
      {
        // equalsIgnoreCase with a null usageMode is false, so a target without a usage mode is
        // never marked as an Exadata test master.
        if(TMTargetProperty.UsageModes.testMaster.toString().equalsIgnoreCase(usageMode))
        {
          TargetInstance tgtInst =
            TargetManager.getInstance().getTargetInstance(targetName, targetType);
          // Both conditions are required: the host must be an Exadata machine and Exadata cloning
          // must be enabled.
          if(DbProvCommonUtil.isExadataMachine(tgtInst.getHost()) &&
              DbProvCommonUtil.exadataCloningEnabled())
          {
            exadataTestmaster = true;
          }
        }
      }
      catch (TargetException e)
      {
        // A target lookup failure is only logged; the checks that follow still run.
        s_logger.severe("Not able to fetch source Database Details.", e);
      }

      try
      {
        // A failed CDB check leaves the target treated as non-CDB.
        m_cdb = DbProvCommonUtil.isTargetCdb(targetName, targetType, null);
      }
      catch (SQLException e)
      {
        s_logger.severe("Error while getting CDB details: " + e.getMessage(), e);
        m_cdb = false;
      }
      try
      {
        // Uses the source name and type read above, which are null if those properties were
        // missing. An exception here skips the thin provisioning check and leaves targetEM
        // unchanged.
        targetEM = DbCloneUtil.isTargetMonitoredByEM(getConnection(), sourceDatabaseName, sourceDatabaseType);
      	
        DbThinProvAdapter thinProvAdapter = DbThinProvAdapter.getInstance();
        snapCloneable = thinProvAdapter.isTargetEnabledForThinProv(targetName,
          targetType, conn);
      }
      catch (Exception e)
      {
        snapCloneable = false;
        s_logger.warning("Error determining whether the database target is enabled for thin provisioning: " + e.getMessage(), new Object[] {});
      }
            
      // Cont sync is possible only when the thin provisioning plugin is enabled.
      try
      {
        // The plugin check signals "enabled" by returning a non-null value.
        m_contSyncPossible =
        ( DbThinProvAdapter.isThinProvisioningPluginEnabled( EMSecurityContext.getConnection() ) != null );
      }
      catch (Exception e)
      {
        m_contSyncPossible = false;
        s_logger.warning("Error determining whether the database target is enabled for cont sync provisioning: " + e.getMessage(), new Object[] {});
      }
      
      if ( m_contSyncPossible )
      {
        boolean isTargetStandByDb = false;

        // A SQLException from this check goes to the outer catch and skips the remaining steps,
        // profile age and cloned versions included.
        isTargetStandByDb = DbProvCommonUtil.isTargetStandByDb(targetName, targetType, null);

        if ( isTargetStandByDb )
        {
          m_contSyncPossible = false;
        }
      }

      // Targets without source details or added manually are treated as production.
      if (DbProvCommonUtil.isNullOrEmpty(sourceDatabaseType) || DbProvCommonUtil.isNullOrEmpty(sourceDatabaseName) || manualAdd)
      {
        // Returning here leaves profileUsed, profileVersion, profileAge and tgtVersions at their
        // defaults, so production targets show no profile data.
        production = true;
        return;
      }

      Date today = new Date();

      // Age is taken from the profile version's creation date, else from the backup creation date.
      // Only when no image or version id was read is the target's own created time used.
      if (!DbProvCommonUtil.isNullOrEmpty(imageId) && !DbProvCommonUtil.isNullOrEmpty(versionId))
      {
        GIManager gim = new GIManager(conn);
        GIObject giObj = gim.getImage(imageId);
        profileVersion = gim.getVersion(versionId);
        if (giObj != null)
        {
          profileUsed = giObj.getmName();
          // Keeps only the text after the last slash, so "a/b/c" becomes "c"; a name without a
          // slash is kept whole.
          int slashPosition = profileUsed.indexOf("/");

          while (slashPosition != -1)
          {
            profileUsed = profileUsed.substring(slashPosition + 1);
            slashPosition = profileUsed.indexOf("/");
          }
        }
        if (profileVersion != null)
        {
          String profileCreatedStr = profileVersion.getmDateCreated();
          // The pattern is numeric, but it is built with the execution context locale rather than
          // the fixed Locale.US used for test master values.
          SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
          Date profileCreated = dateFormat.parse(profileCreatedStr);
          // Integer division truncates to whole days: a difference of 36 hours is 129600000 ms,
          // and 129600000 / 86400000 gives 1.
          profileAge = (today.getTime() - profileCreated.getTime()) / (24 * 3600 * 1000);
        }
        else if (backupcreated != null)
        {
          profileAge = (today.getTime() - backupcreated.getTime()) / (24 * 3600 * 1000);

        }
      }
      else if (created != null)
      {
        profileAge = (today.getTime() - created.getTime()) / (24 * 3600 * 1000);
      }

      // Reached only for non-production targets, so tgtVersions stays null for production ones.
      tgtVersions = CloneDatabaseUtil.getClonedDatabaseVersions(conn, targetName, targetType);

    }
    catch (InvalidEntityException e)
    {
      s_logger.severe("Not able to fetch source Database Details.", e);
    }
    catch (SQLException e)
    {
      s_logger.severe("Not able to fetch source Database Details.", e);
    }
    catch (ParseException e)
    {
      s_logger.severe("Not able to parse creation date.", e);
    }
  }
  
  public void setOpcCloneType(String opcCloneType)
  {
    this.opcCloneType = opcCloneType;
  }
  
  public String getOpcCloneType()
  {
    return opcCloneType;
  }

  /**
   * Recomputes the check on each call instead of returning snapCloneable. A RAC database is
   * checked through its master instance. Any other target type passes a null instance name. Any
   * exception yields false.
   */
  public boolean isThinProvEnabled()
  {
    boolean isSnapCloneable = false;
    String dbInstanceName = null;
    String targetType = getTargetType();
    try
    {
      if ("oracle_database".equals(targetType))
      {
        dbInstanceName = getTargetName();
      }
      else if ("rac_database".equals(targetType))
      {
        dbInstanceName = CreateDBUtil.getMasterInstanceForRACDatabase(getTargetName());
      }
      DbThinProvAdapter thinProvAdapter = DbThinProvAdapter.getInstance();
      isSnapCloneable =
        thinProvAdapter.isTargetEnabledForThinProv(dbInstanceName, "oracle_database",
          EMSecurityContext.getConnection());
    }
    catch (Exception e)
    {
      s_logger.severe("Error determining whether the database target is enabled for thin provisioning: " + e.getMessage(), e);
    }
    return isSnapCloneable;
  }

  /**
   * A component with id "refresh" builds a recreate map that points at the source database; any
   * other component builds a plain clone map for this target. The clone type then adds a
   * DBCLONE_CLONE_TYPE_KEY code before the interview is launched.
   */
  public void handleMenuClick(ActionEvent ae)
  {
    // The plain map is always built first and then replaced when the component is the refresh
    // item.
    Map<String, String> customDataMap = getDataMap(false);

    UIComponent comp = ae.getComponent();

    String id = comp.getId();

    if (id.equals("refresh"))
    {
      customDataMap = getDataMap(true);
    }
    // Branch order matters: snap clone and dNFS clone types are tested before the OPC flag, so an
    // OPC target with one of those clone types gets their code.
    if (TMTargetProperty.CloneTypes.SNAP_CLONE.toString().equals(cloneType))
    {
      customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "th_pr");
    }
    else if (TMTargetProperty.CloneTypes.DNFS_CLONE.toString().equals(cloneType))
    {
      customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "cl_pr");
    }
    else if(isOpcTarget())
    {
      // An OPC target whose clone type matches neither OPC value gets no DBCLONE_CLONE_TYPE_KEY
      // entry at all.
      String opcCloneType = getOpcCloneType();
      // getOpcCloneType returns null when no OPC_CLONE_TYPE property was read; a null matches
      // neither OPC clone type below.
      if(TMTargetProperty.OPCCloneTypes.CLONE_TO_OPC.toString().equals(opcCloneType))
      {
        customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "cl_cld_pr");        
      }
      else if(TMTargetProperty.OPCCloneTypes.CLONE_WITHIN_OPC.toString().equals(opcCloneType))
      {
        customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "cl_in_cld_pr");        
      }
    }
    else
    {
      customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "fu_pr");
    }
    
    // Each failure is only logged, so the user sees no error and no interview opens.
    try
    {
      launchCloneWizard(customDataMap);
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      s_logger.severe("Unable to fetch the metadata for the clone property. " + e.getMessage(), e);
    }
    catch (PAFException e)
    {
      s_logger.severe("Unable to fetch the deployment procedure to clone the database. " + e.getMessage(), e);
    }
    catch (ProvAppMissingDataException e)
    {
      s_logger.severe("Unable to fetch the metadata for the clone property. " + e.getMessage(), e);
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to fetch the data from repository for cloning database. " + e.getMessage(), e);
    }
  }

  /**
   * Takes the NEW_CLONE_DATABASE procedures for the target, picks the out-of-box one named
   * db_config_procedure and opens its interview for a single oracle_database instance. For a RAC
   * database that instance is the master instance.
   */
  private void launchCloneWizard(Map<String, String> customDataMap) throws SQLException, ProvAppMissingDataException, PAFException,
    ProvAppMetadataNotFoundException
  {
    DbProvisioningAdapter dbprovAdapter = DbProvisioningAdapter.instance(EMSecurityContext.getConnection());
    String dbInstanceName = null;
    String targetName = getTargetName();
    String targetType = getTargetType();

    List<ProvAppProcedureInfo> procList =
      dbprovAdapter.getProcedureList(targetName, targetType, "NEW_CLONE_DATABASE");

    ProvAppProcedureInfo oobDP = dbprovAdapter.fetchOutOfBoxDP(procList, "db_config_procedure");
    // Any other target type, such as a pluggable database, leaves the instance name null for the
    // interview.
    if ("oracle_database".equals(targetType))
    {
      dbInstanceName = targetName;
    }
    else if ("rac_database".equals(targetType))
    {
      dbInstanceName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
    }
    dbprovAdapter.launchInterview(oobDP, "NEW_CLONE_DATABASE", dbInstanceName, "oracle_database",
      customDataMap, DbProvCommonUIUtil.getRequest());
  }

  /**
   * In the plain mode the current target is the one to clone. In refresh mode the source database
   * becomes TARGET_NAME/TARGET_TYPE and the current target is the destination to recreate, so the
   * refresh branch relies on fetchSourceDatabase having read the source properties.
   */
  private Map<String, String> getDataMap(boolean isRefresh)
  {
    Map<String, String> customDataMap = new HashMap<String, String>();
    if (!isRefresh)
    {

      customDataMap.put("TARGET_NAME", getTargetName());
      customDataMap.put("TARGET_TYPE", getTargetType());
    }
    else
    {
      customDataMap.put("TARGET_NAME", sourceDatabaseName);
      customDataMap.put("TARGET_TYPE", sourceDatabaseType);
      customDataMap.put("DBCLONE_DEST_TARGET_NAME_KEY", getTargetName());
      customDataMap.put("DBCLONE_DEST_TARGET_TYPE_KEY", getTargetType());
      customDataMap.put("DBCLONE_RECREATE_KEY", "true");
    }
    // Both modes return to this dashboard for the same target once the interview ends.
    customDataMap.put("IS_LAUNCH_IN_CONTEXT", "true");
    customDataMap.put("RETURN_URL", fetchReturnUrl());
    return customDataMap;
  }

  /**
   * The classic clone page works on single instances, so a RAC database is replaced by its master
   * instance before the URL is built. The name is URL encoded.
   */
  public void goToClassicClone(ActionEvent ae)
  {
    StringBuilder classicCloneUrl = new StringBuilder(CLASSIC_CLONE_URL);
    try
    {
      String dbTargetName = getTargetName();
      String dbTargetType = getTargetType();
      if ("rac_database".equals(dbTargetType))
      {
        dbTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(dbTargetName);
        dbTargetType = "oracle_database";
      }
      // Only the name is URL-encoded; the type is appended as is.
      classicCloneUrl.append("?target=").append(encodeParam(dbTargetName)).append("&").append("type=").append(dbTargetType).append("&event=reset");

      FacesContext.getCurrentInstance().getExternalContext().redirect(classicCloneUrl.toString());

    }
    catch (IOException e)
    {
      s_logger.severe("Cannot redirect to the Classic clone launch page: " + e.getMessage(), e);
      // Unlike handleMenuClick, failures here are shown to the user as an error message as well as
      // logged.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
    }
    catch (SQLException e)
    {
      s_logger.severe("Cannot redirect to the Classic clone launch page: " + e.getMessage(), e);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
    }
  }
  
  public boolean isDisplayClassicCloneLink()
  {
    //for pdb targets, link to classic clone should be disabled
    if ("oracle_pdb".equalsIgnoreCase(getTargetType()))
    {
      return false;
    }
    return true;
  }

  /**
   * Builds the execution tracking URL from executionGuid and the servlet context. Any exception,
   * including one caused by an unset GUID, is logged and no redirect happens.
   */
  public void goToProcedureActivityUrl(ActionEvent ae)
  {
    try
    {
      String procedureActivityUrl = null;
      ProcedureUIManager procUiMgr =
        ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager();
      FacesContext ctx = FacesContext.getCurrentInstance();
      ServletContext servletContext = (ServletContext)ctx.getExternalContext().getContext();
      procedureActivityUrl = procUiMgr.getExecutionTrackingURL(executionGuid, servletContext);

      FacesContext.getCurrentInstance().getExternalContext().redirect(procedureActivityUrl);
    }
    catch (Exception e)
    {
      s_logger.severe("Cannot redirect to the procedure activity page ", e);
    }
  }

  /**
   * For a target named "db 1" of type oracle_database this gives
   * "/em/faces/db-clone-dashboard?target=db+1&type=oracle_database", because URLEncoder turns a
   * space into "+".
   */
  private String fetchReturnUrl()
  {
    StringBuffer url = new StringBuffer(DBCLONE_DASHBOARD_URL);
    // The query string is appended when at least one of name and type is non-empty; an empty one
    // is then written out as is.
    if (!DbProvCommonUtil.isNullOrEmpty(getTargetName()) || !DbProvCommonUtil.isNullOrEmpty(getTargetType()))
      url.append("?").append("target=").append(encodeParam(getTargetName())).append("&").append("type=").append(getTargetType());
    return url.toString();
  }

  /**
   * String.valueOf turns a null value into the text "null" before encoding. If the encoding were
   * unsupported, the value would be returned unencoded.
   */
  private static String encodeParam(String value)
  {
    try
    {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return String.valueOf(value);
    }
  }

  /**
   * Reads the target's owner from the mgmt$target view. It returns null when name or type is empty
   * or no row matches. If several rows match, the last one read wins. The statement and result set
   * are closed; the connection passed in is left open.
   */
  private String getOwner(String targetName, String targetType, Connection conn) throws SQLException
  {

    if (DbProvCommonUtil.isNullOrEmpty(targetName) || DbProvCommonUtil.isNullOrEmpty(targetType))
    {

      return null;
    }

    String GET_OWNER = "select owner from mgmt$target where target_name = ? and target_type = ?";
    String owner = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(GET_OWNER);
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();

      if (rs != null)
      {
        while (rs.next())
        {
          owner = rs.getString(1);
        }

      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return owner;
  }
  public void onPageLoad(PhaseEvent phaseEvent){
	 // On first render, disclose the "sdi3" item of the storage test master tab and collapse the others
	 String isStorageTestMasterMgmtClicked = getStorageTestMasterManagement();
     // A null flag counts the same as "true", so the disclosure runs unless the flag holds some
     // other value.
     if(isStorageTestMasterMgmtClicked != null && !isStorageTestMasterMgmtClicked.equalsIgnoreCase("true"))
     {
         return;
     }
     PhaseId phaseId = phaseEvent.getPhaseId();
     phaseEvent.getPhaseId();

     // Runs only on the initial render. On postbacks the tab keeps whatever item the user
     // disclosed last.
     if((phaseId.equals(PhaseId.RENDER_RESPONSE))&&(!(AdfFacesContext.getCurrentInstance().isPostback()))&&(this.storageTestMasterTab !=null))
     {
         if (this.storageTestMasterTab != null)
         {
             List<UIComponent> childUIComponent = this.storageTestMasterTab.getChildren();
             if(childUIComponent !=null && childUIComponent.size() > 0){
                 for(int i=0;i<childUIComponent.size();i++){
                     // Children that are not show-detail items are left untouched, and the id
                     // match ignores case.
                     if (childUIComponent.get(i) instanceof RichShowDetailItem)
                     {
                         if(((RichShowDetailItem)childUIComponent.get(i)).getId().equalsIgnoreCase("sdi3")){
                             ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(true);
                         }else{
                             ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(false);
                         }
                     }
                 }
             } 

         }

     }

   }
  public void setCloneDetails(List<DbCloneDetailsBean> m_cloneDetails)
  {
    this.m_cloneDetails = m_cloneDetails;
  }

  public List<DbCloneDetailsBean> getCloneDetails()
  {
    return m_cloneDetails;
  }

  /**
   * A new input bean is created on each call from the current target name and type.
   */
  public ViewProfilesInputParamBean getProfilesInputBean()
  {
    return new ViewProfilesInputParamBean(getTargetName(), getTargetType());
  }
  
  public String getSourceDatabaseName()
  {
    return sourceDatabaseName;
  }

  public String getSourceDatabaseType()
  {
    return sourceDatabaseType;
  }

  public String getProfileUsed()
  {
    return profileUsed;
  }

  /**
   * Returns a new current time on each call, not a stored value.
   */
  public Date getDataPoint()
  {
    return new Date(); // System date

  }

  public Date getCreated()
  {
    return created;
  }

  public long getProfileAge()
  {
    return profileAge;
  }

  public GIVersionObject getProfileVersion()
  {
    return profileVersion;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  public String getBackupOwner()
  {
    return backupOwner;
  }

  public boolean isProduction()
  {
    return production;
  }

  public void setTgtVersions(List<ClonedDatabaseDetailsBean> tgtVersions)
  {
    this.tgtVersions = tgtVersions;
  }

  public List<ClonedDatabaseDetailsBean> getTgtVersions()
  {
    return tgtVersions;
  }

  public void setExecutionGuid(String executionGuid)
  {
    this.executionGuid = executionGuid;
  }

  public String getExecutionGuid()
  {
    return executionGuid;
  }

  public String getVolumesTaskFlow()
  {
    return volumesTaskFlow;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }
  
  public void setSnapCloneable(boolean snapCloneable)
  {
    this.snapCloneable = snapCloneable;
  }

  public boolean isSnapCloneable()
  {
    return snapCloneable;
  }
  
  public boolean isContSyncPossible()
  {
    return m_contSyncPossible;
  }
  
  public void setContSyncPossible(boolean m_contSyncPossible)
  {
    this.m_contSyncPossible = m_contSyncPossible;
  }

  public String getTaskFlowStorageUtilization()
  {
    return taskFlowStorageUtilization;
  }

  public boolean isCloudLicensePackEnabled(){
     return cloudLicensePackEnabled;

  }
  
  
   public boolean isTargetEM(){
     return targetEM;
   }
   
   /**
    * The enabled image is used when the source is monitored by EM or the cloud license pack is
    * enabled; otherwise the disabled image is used.
    */
   public String getRefreshButtonImage(){
     if(isTargetEM() || isCloudLicensePackEnabled())
       return "/images/refresh_ena.png";
     else
       return "/images/refresh_dis.png";
   }
 
   public boolean isCloudTarget(){
     return cloudTarget;
   }

   public void setUsageMode(String usageMode) {
     this.usageMode = usageMode;
   }

   public String getUsageMode() {
     return usageMode;
   }

   public void setExadataTestmaster(boolean exadataTestmaster) {
     this.exadataTestmaster = exadataTestmaster;
   }

   public boolean isExadataTestmaster() {
     return exadataTestmaster;
   }

   /**
    * Always false; no state of this class changes it.
    */
   public boolean isDisplayHierarchy() {
     return false;
   }

  public void setStorageTestMasterManagement(String storageTestMasterManagement) {
    this.storageTestMasterManagement = storageTestMasterManagement;
  }

  public String getStorageTestMasterManagement() {
    return storageTestMasterManagement;
  }

  public void setStorageTestMasterTab(RichPanelTabbed storageTestMasterTab) {
    this.storageTestMasterTab = storageTestMasterTab;
  }

  public RichPanelTabbed getStorageTestMasterTab() {
    return storageTestMasterTab;
  }
  
  public void setCdb(boolean m_cdb)
  {
    this.m_cdb = m_cdb;
  }

  public boolean isCdb()
  {
    return m_cdb;
  }
  
  public void setOpcTarget(boolean opcTarget)
  {
    this.opcTarget = opcTarget;
  }
  
  public boolean isOpcTarget()
  {
    return opcTarget;
  }
  
}
