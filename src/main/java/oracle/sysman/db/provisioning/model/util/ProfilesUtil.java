/*
 * Builds display beans for database profiles and their image versions from software library
 * components, image records kept by GIManager, and job procedure data. Both fetch methods search
 * READY or ACTIVE components of one subtype whose DATA_CONTENT_MODE is in an allowed list. They
 * then read each hit's properties, image versions, purge policy, schedule and reference database
 * into a ProfilesSummaryBean. getVersionsList turns one image id into ProfileVersionSummaryBean
 * rows through the private status, usage and keep-alive helpers. Those helpers take the current
 * EMExecutionContext connection rather than a passed one, so they depend on the current execution
 * context.
 */
package oracle.sysman.db.provisioning.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfilesSummaryBean;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty.BackupTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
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
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds only static methods and constants; no state is kept between calls beyond locals.
 */
public class ProfilesUtil
{
  private static final Logger logger = Logger.getLogger(ProfilesUtil.class);

  /**
   * Data content modes that fetchProfiles uses when the caller passes a null or empty list; each
   * entry becomes one OR branch of the search filter.
   */
  private static final String[] SUPPORTED_SUBTYPES = {"EXPORT",
    "THIN_PROVISIONING",
    "RMAN",
    "DBCA_TEMPLATE",
    "DNFS"
  };
  /**
   * Placeholder shown when a profile has no purge policy or schedule, and when no database uses a
   * version.
   */
  private static final String NONE = "None";
  /**
   * Schedule text that is reported the same way as having no schedule.
   */
  private static final String IMMEDIATELY = "Immediately";


  /**
   * Returns null when the search yields a null array, otherwise a list that may be empty. A
   * PropertyException or SQLException while reading one profile is logged and that profile is
   * still listed with default values; only a USER_INITIATED value of "true" leaves a profile out.
   */
  public static List<ProfilesSummaryBean> fetchProfiles(String subType, ResourceBundle rb, Connection conn, ViewProfilesInputParamBean inputBean, List<String> supportedSubTypeList) throws ComponentException, EntitySearchException {
    List<ProfilesSummaryBean> profiles = null;
    SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
    List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
    // Only one component subtype is searched; the mode list below narrows it further.
    subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName(subType));
    Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);

    SearchProperty sp = smgr.createEntityPropertySearchProperty("DATA_CONTENT_MODE");

    ORFilter subtypeORFilter = smgr.createORFilter();
    /* The filter is ultimately formed in the following way:
     * (component_subtype = <subtype> and data_content_mode = <supported subtype 1>) or (component_subtype = <subtype> and data_content_mode = <supported subtype 2>) ...
    */
    if(supportedSubTypeList == null || supportedSubTypeList.isEmpty()){
    	supportedSubTypeList = Arrays.asList(SUPPORTED_SUBTYPES);
    }
    for(String subtype : supportedSubTypeList) {
    	ANDFilter andFilter = smgr.createANDFilter();
    	andFilter.addFilter(subtypeFilter);
    	// Each AND branch reuses the same subtype filter object and adds a match on one
    	// DATA_CONTENT_MODE value.
    	Filter subFilter = smgr.createMatchesFilter(sp, subtype, false);
    	andFilter.addFilter(subFilter);
    	subtypeORFilter.addFilter(andFilter);
    }
    // Only READY or ACTIVE components qualify; for example, with modes RMAN and DNFS the final
    // filter is status in (READY, ACTIVE) AND ((subtype AND RMAN) OR (subtype AND DNFS)).
    List<StateType> stateTypeList = new ArrayList<StateType>(2);
    stateTypeList.add(StateType.READY);
    stateTypeList.add(StateType.ACTIVE);
    Filter statusFilter = smgr.createStatusFilter(stateTypeList);


    /*	Adding the status filter */
    ANDFilter	filter = smgr.createANDFilter();
    filter.addFilter(statusFilter);
    filter.addFilter(subtypeORFilter);

    logger.info("Searching for profiles with subtype: " + subType);
    boolean getLatestRevision = true;
    ComponentSummary[] summaryList = smgr.search(filter,getLatestRevision);
    // A null result leaves profiles null, so callers must handle a null return as well as an empty
    // list.
    if(summaryList!=null) {
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      profiles = new ArrayList<ProfilesSummaryBean>();
      for(ComponentSummary summary:summaryList) {
        URN urn = summary.getUrn();
        String profilePath = compMgr.getComponentInternalPath(urn);
        logger.info("A profile found at: " + profilePath);
        Component comp = compMgr.getComponent(urn);
        String name = comp.getDisplayName();
        String desc = comp.getDescription();
        EntityPropertyType userInitPropType = null;

        boolean addProfile = true;

        // These defaults are kept if the property block below fails partway: the generic type
        // text, backup type SNAPSHOT, empty image id and reference database, and None for purge
        // and schedule.
        String type = "Database Profile";
        TMTargetProperty.BackupTypes backupType = BackupTypes.SNAPSHOT;

        String imageId = "";
        List<GIVersionObject> imageVersions  = new ArrayList<GIVersionObject>();
        String refDbName = "";
        String refDbType = "";
        String purgePolicyDesc = NONE;
        String scheduleDesc = NONE;
        try {
          /*	get different policy information associated with this profile	*/
          imageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
          // Only profiles with an image id get version, purge and schedule details; without one
          // the contains text and image id stay unset and the overdue count is 0.
          if(!(DbProvCommonUtil.isNullOrEmpty(imageId))) {

            GIManager giManager = new GIManager(conn);
            /*	get the number of versions for this image Id */
            imageVersions = giManager.getVersions(imageId, null);

            // Any failure in this block is caught and logged, so purge and schedule simply stay
            // None while the rest of the profile is still read.
            try {
              /*	get the purge policy tied with the profile*/
              GIObject giObject = giManager.getImage(imageId);
              // Purge text joins the policy value and unit, e.g. value 7 with DAYS gives "7
              // Day(s)" and value 3 with SNAPSHOTS gives "3 Snapshot(s)"; any other policy name
              // leaves None.
              if(GIObject.DAYS.equals(giObject.getmPurgePolicyName())) {
                purgePolicyDesc = giObject.getmPurgePolicyValue() + " Day(s)";
              }else if(GIObject.SNAPSHOTS.equals(giObject.getmPurgePolicyName())) {
                purgePolicyDesc = giObject.getmPurgePolicyValue() + " Snapshot(s)";
              }

              /*	get the schedule tied with the profile */
              String submissionGuid = giObject.getmCreateInstanceGUID();
              ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
              // The image's create-instance GUID is looked up as a procedure submission; when no
              // configuration is found the schedule stays None.
              ProcedureConfiguration profileConfiguration = procMgr.getConfiguration(submissionGuid);
              if(profileConfiguration != null){
                scheduleDesc = profileConfiguration.getSchedule().toString();
                // A one-off run, shown as Immediately or carrying frequency code 0, is reported as
                // no schedule.
                if(IMMEDIATELY.equals(scheduleDesc) || profileConfiguration.getSchedule().getFrequencyCode() == 0)
                {
                  scheduleDesc = NONE;
                }
              }
            }
            catch (Exception e) {
              logger.severe("Exception while trying to get the image details:" + e.getMessage());
            }
          }


          EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
          userInitPropType=epd.getType("USER_INITIATED");
          logger.info("Entity Property:"+userInitPropType);

          // Boolean.valueOf is true only for "true" in any letter case, so only that value hides
          // the profile; a missing, empty or other value keeps it.
          if(null!=userInitPropType) {
            String sVal = (String)userInitPropType.getInitialValue();
            logger.info("User Initiated: "+sVal);

            if((null!=sVal) && (!sVal.isEmpty())) {
              addProfile = (!Boolean.valueOf(sVal));
            }
          }

          // The raw DATA_CONTENT_MODE both picks the backup type below and later serves as the
          // resource key for the display name.
          type = (String)epd.getType("DATA_CONTENT_MODE").getInitialValue();

          // Modes not named in this chain keep the SNAPSHOT default set above.
          if(type.equalsIgnoreCase("CLONE") || type.equalsIgnoreCase("SNAPCLONE") || type.equalsIgnoreCase("CONT_SYNC")) {
            backupType = BackupTypes.SNAPSHOT;
          }else if(type.equalsIgnoreCase("RMAN")) {
            backupType = BackupTypes.RMAN_BACKUP;
          }else if(type.equalsIgnoreCase("DNFS")) {
            backupType = BackupTypes.RMAN_IMAGE_BACKUP;
          }else if(type.equalsIgnoreCase("EXPORT")) {
            backupType = BackupTypes.SCHEMA_EXPORT;
          }else if(type.equalsIgnoreCase("DBCA_TEMPLATE")) {
            backupType = BackupTypes.DATABASE_TEMPLATE;
          }

          /* resolve the reference database from the target guid */
          String targetGuid = (String) epd.getType("TARGET_GUID").getInitialValue();
          // The reference database's name, taken from TARGET_GUID, is what the inputBean filter
          // later compares against.
          ManageableEntity me = DbProvCommonUtil.getManageableEntity(targetGuid, conn);
          refDbName = me.getName();
          refDbType = me.getType();

          /*	get the display name of the profile type*/
          if(rb != null) {
            type = rb.getString(type);
          }
        } catch (PropertyException e) {
          logger.info("Exception while trying to get the entity property:"+e.getMessage());
        } catch (SQLException e) {
          logger.info("Exception while trying to get the image details:" + e.getMessage());
        }

        if(addProfile) {
          // The bean receives the display type before the Snap Clone rename, so the rename only
          // changes the word used in the contains text.
          ProfilesSummaryBean bean = new ProfilesSummaryBean(name, profilePath, type, backupType, desc,refDbName,refDbType);
          if(type.equals("Snap Clone"))
            type = "Snapshot";

          if(!(DbProvCommonUtil.isNullOrEmpty(imageId))) {
          	// Draft versions are not counted: for example ACTIVE, RETIRED and DRAFT versions give
          	// "2 Snapshot(s)" for a Snap Clone profile.
          	int ctr = 0;
          	for(GIVersionObject version:imageVersions){
          		if(!("DRAFT".equalsIgnoreCase(version.getmStatus())))
          			ctr++;
          	}
            bean.setContains(ctr + " " + type + "(s)");
            bean.setImageId(imageId);
          }
          /* count the retired versions of this image */
          bean.setRemovalOverdue(fetchRemovalOverdue(imageId, conn));
          // A null inputBean lists every profile; otherwise only profiles whose reference database
          // name equals the requested target name are kept, and a null target name keeps none.
          if(inputBean == null) {
            profiles.add(bean);

          } else if(inputBean.getTargetName() != null && bean.getSourceDatabaseName().equals(inputBean.getTargetName())) {
            profiles.add(bean);

          }

          // These setters run after the add, which still shows in the result because the list
          // holds the same bean object.
          bean.setPurgePolicyDesc(purgePolicyDesc);
          bean.setScheduleDesc(scheduleDesc);
          bean.setOwner(comp.getCreator());

        }
      }
    }
    return profiles;
  }
  
  
  /**
   * Same steps as fetchProfiles, but runs only when the software library is set up, checked on the
   * security context's connection rather than conn. A failed check is logged and treated as not
   * configured; in that case, or when the search returns null, null is returned.
   */
  public static List<ProfilesSummaryBean> fetchTestMasterProfiles(String subType, ResourceBundle rb, Connection conn, ViewProfilesInputParamBean inputBean, List<String> supportedSubTypeList) throws ComponentException, EntitySearchException {
	List<ProfilesSummaryBean> profiles = null;
	boolean swlibConfigured = false;
	try{
	  swlibConfigured = DbProvCommonUtil.isSwlibSetup(EMSecurityContext.getConnection());
	}
	catch (SQLException e) {
      logger.warning("Error determining if the Software Library is configured.");
    }
    
    if(swlibConfigured)
    {
      SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
      List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
      subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName(subType));
      Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);
      SearchProperty sp = smgr.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
      ORFilter subtypeORFilter = smgr.createORFilter();
      /* The filter is ultimately formed in the following way:
       * (component_subtype = <subtype> and data_content_mode = <supported subtype 1>) or (component_subtype = <subtype> and data_content_mode = <supported subtype 2>) ...
      */
      String[] SUPPORTED_SUBTYPES = { "CONT_SYNC" };
      if(supportedSubTypeList == null || supportedSubTypeList.isEmpty()){
        supportedSubTypeList = Arrays.asList(SUPPORTED_SUBTYPES);
      }
      for(String subtype : supportedSubTypeList) {
        ANDFilter andFilter = smgr.createANDFilter();
        andFilter.addFilter(subtypeFilter);
        Filter subFilter = smgr.createMatchesFilter(sp, subtype, false);
        andFilter.addFilter(subFilter);
        subtypeORFilter.addFilter(andFilter);
      }
      List<StateType> stateTypeList = new ArrayList<StateType>(2);
      stateTypeList.add(StateType.READY);
      stateTypeList.add(StateType.ACTIVE);
      Filter statusFilter = smgr.createStatusFilter(stateTypeList);
      
      /*  Adding the status filter */
      ANDFilter  filter = smgr.createANDFilter();
      filter.addFilter(statusFilter);
      filter.addFilter(subtypeORFilter);
      
      logger.info("Searching for profiles with subtype: " + subType);
      boolean getLatestRevision = true;
      ComponentSummary[] summaryList = smgr.search(filter,getLatestRevision);
      if(summaryList!=null) {
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        profiles = new ArrayList<ProfilesSummaryBean>();
        for(ComponentSummary summary:summaryList) {
          URN urn = summary.getUrn();
          String profilePath = compMgr.getComponentInternalPath(urn);
          logger.info("A profile found at: " + profilePath);
          Component comp = compMgr.getComponent(urn);
          String name = comp.getDisplayName();
          String desc = comp.getDescription();
          EntityPropertyType userInitPropType = null;
      
          boolean addProfile = true;
      
          String type = "Database Profile";
          TMTargetProperty.BackupTypes backupType = BackupTypes.SNAPSHOT;
      
          String imageId = "";
          List<GIVersionObject> imageVersions  = new ArrayList<GIVersionObject>();
          String refDbName = "";
          String refDbType = "";
          String purgePolicyDesc = NONE;
          String scheduleDesc = NONE;
          try {
            /*  get different policy information associated with this profile */
            imageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
            if(!(DbProvCommonUtil.isNullOrEmpty(imageId))) {
      
              GIManager giManager = new GIManager(conn);
              /*  get the number of versions for this image Id */
              imageVersions = giManager.getVersions(imageId, null);
      
              try {
                /* get the purge policy tied with the profile*/
                GIObject giObject = giManager.getImage(imageId);
                if(GIObject.DAYS.equals(giObject.getmPurgePolicyName())) {
                  purgePolicyDesc = giObject.getmPurgePolicyValue() + " Day(s)";
                }else if(GIObject.SNAPSHOTS.equals(giObject.getmPurgePolicyName())) {
                  purgePolicyDesc = giObject.getmPurgePolicyValue() + " Snapshot(s)";
                }
      
                /*  get the schedule tied with the profile */
                String submissionGuid = giObject.getmCreateInstanceGUID();
                ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
                ProcedureConfiguration profileConfiguration = procMgr.getConfiguration(submissionGuid);
                if(profileConfiguration != null){
                  scheduleDesc = profileConfiguration.getSchedule().toString();
                  if(IMMEDIATELY.equals(scheduleDesc) || profileConfiguration.getSchedule().getFrequencyCode() == 0)
                  {
                    scheduleDesc = NONE;
                  }
                }
              }
              catch (Exception e) {
                logger.severe("Exception while trying to get the image details:" + e.getMessage());
              }
            }
      
      
            EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
            userInitPropType=epd.getType("USER_INITIATED");
            logger.info("Entity Property:"+userInitPropType);
      
            if(null!=userInitPropType) {
              String sVal = (String)userInitPropType.getInitialValue();
              logger.info("User Initiated: "+sVal);
      
              if((null!=sVal) && (!sVal.isEmpty())) {
                addProfile = (!Boolean.valueOf(sVal));
              }
            }
      
            type = (String)epd.getType("DATA_CONTENT_MODE").getInitialValue();
      
            // Only snapshot-style modes set the backup type here, and every other mode keeps the
            // SNAPSHOT default, so all profiles from this method carry SNAPSHOT.
            if(type.equalsIgnoreCase("CLONE") || type.equalsIgnoreCase("SNAPCLONE") || type.equalsIgnoreCase("CONT_SYNC")) {
              backupType = BackupTypes.SNAPSHOT;
            }
            /* resolve the reference database from the target guid */
            String targetGuid = (String) epd.getType("TARGET_GUID").getInitialValue();
            ManageableEntity me = DbProvCommonUtil.getManageableEntity(targetGuid, conn);
            refDbName = me.getName();
            refDbType = me.getType();
      
            /*  get the display name of the profile type*/
            if(rb != null) {
              type = rb.getString(type);
            }
          } catch (PropertyException e) {
            logger.info("Exception while trying to get the entity property:"+e.getMessage());
          } catch (SQLException e) {
            logger.info("Exception while trying to get the image details:" + e.getMessage());
          }
      
          if(addProfile) {
            ProfilesSummaryBean bean = new ProfilesSummaryBean(name, profilePath, type, backupType, desc,refDbName,refDbType);
            // Both display names collapse to Snapshot for the contains text only; the bean keeps
            // the name passed to its constructor.
            if (type.equals("Snap Clone") || type.equals("Continuous Sync Snapshot"))
              type = "Snapshot";
      
            if(!(DbProvCommonUtil.isNullOrEmpty(imageId))) {
              // Unlike fetchProfiles, this count includes draft versions: ACTIVE, RETIRED and
              // DRAFT versions give "3 Snapshot(s)".
              bean.setContains(imageVersions.size() + " " + type + "(s)");
              bean.setImageId(imageId);
            }
            /* count the retired versions of this image */
            bean.setRemovalOverdue(fetchRemovalOverdue(imageId, conn));
            if(inputBean == null) {
              profiles.add(bean);
      
            } else if(inputBean.getTargetName() != null && bean.getSourceDatabaseName().equals(inputBean.getTargetName())) {
              profiles.add(bean);
      
            }
      
            bean.setPurgePolicyDesc(purgePolicyDesc);
            bean.setScheduleDesc(scheduleDesc);
            bean.setOwner(comp.getCreator());
      
          }
        }
      }
    }
    else
    {
      logger.warning("Software library is not configured.");
    }
    
    return profiles;
  }

  /**
   * Counts the retired versions for the image Id <found in the profile component entity property>
   * @param imageId - The UUID for the profile
   * @param conn - DB Connection
   * @return the number of retired versions, 0 if there is no image Id or the query fails
   *
   */
  private static long fetchRemovalOverdue(final String imageId, Connection conn) {
    if(DbProvCommonUtil.isNullOrEmpty(imageId)) {
      return 0;
    }
    // Counts image versions whose status is RETIRED; the aggregate returns a single row, so the
    // loop keeps that one value.
    final String FETCH_USED_BY = "select count(1) from db_gi_versions where status = 'RETIRED' and image_id = ?";
    long removalOverdue = 0;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn.prepareStatement(FETCH_USED_BY);
      pStmt.clearParameters();
      pStmt.setString(1, imageId);
      rs=pStmt.executeQuery();
      if(rs!=null) {
        while(rs.next()) {
          removalOverdue = rs.getLong(1);
        }
      }
    } catch (SQLException e) {
      logger.severe("Not able to fetch Removal Overdue count.", e);
    }finally{
      // Closing in finally releases the statement and result set on both paths; the connection is
      // not passed, so it stays with the caller.
      JDBCUtil.close(pStmt, rs);
    }

    return removalOverdue;
  }

  /**
   * Gets all the versions for imageId passed.
   * @param imageId - The UUID for the profile
   * @param type - Image type
   * @param backupType - Enum type for backupType
   * @param conn - Database Connection
   * @return - List of ProfileVersionSummaryBean for all the versions retrieved for the given imageID
   * @throws SQLException
   */
  public static List<ProfileVersionSummaryBean> getVersionsList(String imageId, String type, BackupTypes backupType, Connection conn) throws SQLException {
    List<ProfileVersionSummaryBean> versionsList = new ArrayList<ProfileVersionSummaryBean>();

    GIManager mgr = new GIManager(conn);
    // Passes null as the second argument, the same call the fetch methods use when counting
    // versions.
    List<GIVersionObject> versionObjects =  mgr.getVersions(imageId, null);

    for (GIVersionObject versionObject : versionObjects) {
      ProfileVersionSummaryBean versionBean = new ProfileVersionSummaryBean();
      versionBean.setName(versionObject.getmName());

      /* format the created date according to the default locale */
      String dateStr = versionObject.getmDateCreated();
      // The stored creation time is read as 24-hour yyyy-MM-dd HH:mm:ss in English and rewritten
      // with a 12-hour clock, AM/PM marker and time zone in the server's default locale, e.g.
      // 14:07:09 becomes 02:07:09 PM. A parse failure is logged and leaves created unset, while a
      // null or empty value is copied as is.
      if(!DbProvCommonUtil.isNullOrEmpty(dateStr))	{
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa z" ,Locale.getDefault());
        try {
          SimpleDateFormat sdfImageDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
          Date nd1 = sdfImageDate.parse(dateStr);
          versionBean.setCreated(sdf.format(nd1));
        } catch (ParseException e) {
          logger.severe("Unable to parse date object." + e.getMessage(), e);
        }
      }else {
          versionBean.setCreated(dateStr);
      }

      // Must run before getPurgeStatus, since the create execution status it returns decides how a
      // DRAFT version is labelled; it also fills the create and delete execution fields of the
      // bean.
      Status createExecutionStatus = setVersionExecutionDetails(versionObject, mgr,
          versionBean);

      versionBean.setUrn(versionObject.getmExternalId());
      versionBean.setStatus(getPurgeStatus(versionObject, mgr, createExecutionStatus));
      // An empty result means no database uses the version and is shown as None.
      String usedby = getUsedBy(versionObject);
      versionBean.setUsedBy((DbProvCommonUtil.isNullOrEmpty(usedby)) ? NONE : usedby);
      versionBean.setType(type);
      versionBean.setBackupType(backupType);
      versionBean.setVersionId(versionObject.getmVersionId());
      // Opens a new GIManager on the execution-context connection for each version; a null result
      // is stored on the bean as is.
      String getKeepAliveStatus = getKeepAlive(versionObject.getmVersionId());
   

      versionBean.setkeepAlive(getKeepAliveStatus);

      versionsList.add(versionBean);
    }
    return versionsList;
  }

  /**
   * Turns a raw version status into display text from the client bundle: empty gives
   * NOT_AVAILABLE, ACTIVE gives active or keep-alive, RETIRED gives days since retirement, DRAFT
   * depends on the create run, and any other status is returned unchanged.
   */
  private static String getPurgeStatus(GIVersionObject versionObject, GIManager mgr, Status createExecutionStatus) {
    ResourceBundle rb = getClientBundle();
    String status = versionObject.getmStatus();
    String formattedStatus = "";

    if (DbProvCommonUtil.isNullOrEmpty(status)) {
      formattedStatus = rb.getString("NOT_AVAILABLE");
    }
    else if (status.equalsIgnoreCase(GIVersionObject.ACTIVE)) {
      formattedStatus = rb.getString("PROFILE_VERSION_STATUS_ACTIVE");
      String keepAlive = null;

      // A failed read leaves keepAlive null, which parseBoolean treats as false, so the plain
      // active label stays.
      try {
        keepAlive = mgr.getImageVersionPropertyValue(versionObject.getmVersionId(), GIPropEnum.KEEP_ALIVE);
      } catch (SQLException e) {
        logger.severe("Not able to get the date image version property.",e);
      }
      if (Boolean.parseBoolean(keepAlive)) {
        formattedStatus = rb.getString("PROFILE_VERSION_STATUS_KEEP_ALIVE");
      }

    } else if(status.equalsIgnoreCase(GIVersionObject.RETIRED)) {

      /*	get the obsoleted date for this image version */
      Date obsoletedDate = new Date();
      try{
        String dateStr = mgr.getImageVersionPropertyValue(versionObject.getmVersionId(), GIPropEnum.OBSOLETED_TIME);
        if(!DbProvCommonUtil.isNullOrEmpty(dateStr)){
          // The property is parsed with a US-locale pattern of day name, day, month, year, time
          // and numeric zone offset.
          obsoletedDate = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).parse(dateStr);
        }
      } catch (ParseException e) {
        logger.severe("Not able to parse the date.",e);
      } catch (SQLException e) {
        logger.severe("Not able to get the date image version property.", e);
      }

      Date currentDate = new Date();
      // Integer division truncates: a version retired 3.5 days ago gives 302,400,000 ms /
      // 86,400,000 = 3, and that day count is passed as the argument of the retired message.
      int diffInDays = (int) ( (currentDate.getTime() - obsoletedDate.getTime()) / (1000 * 60 * 60 * 24));
      formattedStatus = MessageFormat.format( rb.getString("PROFILE_VERSION_STATUS_RETIRED"),diffInDays);
    } else if(status.equalsIgnoreCase(GIVersionObject.DRAFT)) {

      // A draft whose create run has reached any terminal state is labelled failed, one whose run
      // is still going stays draft, and no known run gives NOT_AVAILABLE.
      EnumSet<Status> terminatedStatusList = Status.getAllTerminalStates();
      if (createExecutionStatus == null) {
        formattedStatus = rb.getString("NOT_AVAILABLE");
      }
      else if(terminatedStatusList.contains(createExecutionStatus)){
        formattedStatus = rb.getString("PROFILE_VERSION_STATUS_FAILED");
      }
      else{
        formattedStatus = rb.getString("PROFILE_VERSION_STATUS_DRAFT");
      }

    } else {
      /* any other status is shown as it is */
      formattedStatus = status;
    }

    return formattedStatus;
  }

  /**
   * Reads the create and delete execution GUIDs stored on the version, records each one's
   * localized status and GUID on the bean, and returns the create status for getPurgeStatus. When
   * CREATE_EXECUTION_GUID is null it falls back to the first execution of the CREATE_INSTANCE_GUID
   * submission.
   */
  private static Status setVersionExecutionDetails(
      GIVersionObject versionObject, GIManager mgr,
      ProfileVersionSummaryBean versionBean) throws SQLException {
    Status createExecutionStatus = null;
    String createExecGuid = mgr.getImageVersionPropertyValue(versionObject.getmVersionId(), GIPropEnum.CREATE_EXECUTION_GUID);
    if(createExecGuid == null){
      String instanceGuid = mgr.getImageVersionPropertyValue(versionObject.getmVersionId(), GIPropEnum.CREATE_INSTANCE_GUID);
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
      ProcedureExecutionManager pem = factory.getExecutionManager();
      try {
		List<ProcedureExecutionInfo> procInfoList =pem.getExecutionInfosBySubmissionID(instanceGuid);
		if(procInfoList != null && procInfoList.size() > 0) {
		  ProcedureExecutionInfo execInfo = procInfoList.get(0);
		  if(execInfo != null){
			createExecGuid = execInfo.getGUID();
		  }
		}
	  } catch (PAFException e) {
		// not fatal: carry on without the create execution guid
		logger.info("Not able to fetch execution details of this profile version.", e);
	  }
    }
    // A GUID whose status lookup returns null still gets the NOT_AVAILABLE text, but a null GUID
    // is stored on the bean.
    if (!DbProvCommonUtil.isNullOrEmpty(createExecGuid)) {
      createExecutionStatus = getProcedureExecutionStatus(createExecGuid);
      versionBean.setCreateExecutionStatus(getExecutionStatusDisplayString(createExecutionStatus));
      if(createExecutionStatus == null) {
        versionBean.setCreateExecutionGuid(null);
      } else {
        versionBean.setCreateExecutionGuid(createExecGuid);
      }
    }
    // The delete side has no fallback; an empty DELETE_EXECUTION_GUID leaves both delete fields
    // unset.
    String deleteExecGuid = mgr.getImageVersionPropertyValue(versionObject.getmVersionId(), GIPropEnum.DELETE_EXECUTION_GUID);

    if (!DbProvCommonUtil.isNullOrEmpty(deleteExecGuid)) {
      Status status = getProcedureExecutionStatus(deleteExecGuid);
      versionBean.setDeleteExecutionStatus(getExecutionStatusDisplayString(status));
      if(status == null) {
        versionBean.setDeleteExecutionGuid(null);
      } else {
        versionBean.setDeleteExecutionGuid(deleteExecGuid);
      }

    }
    return createExecutionStatus;
  }

  /**
   * Reads the numeric execution_status of one procedure execution on the execution-context
   * connection and converts it with Status.get; with no matching row the value 0 is converted. SQL
   * errors reach the caller after the statement is closed.
   */
  public static Status getProcedureExecutionStatus(String executionGuid) throws SQLException {
    final String GET_EXECUTION_STATUS = "SELECT execution_status FROM gc$paf_executions WHERE execution_guid = ?";
    int execStatus = 0;

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try{
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(GET_EXECUTION_STATUS);
      pStmt.clearParameters();
      pStmt.setString(1, executionGuid);
      rs=pStmt.executeQuery();

      if(rs!=null) {
        while(rs.next()) {
          execStatus = rs.getInt(1);
        }
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return Status.get(execStatus);
  }

  /**
   * Loaded on each call in the client's locale, so labels follow the user's language rather than
   * the server default used for dates.
   */
  private static ResourceBundle getClientBundle() {
    return ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg", NLSUtil.getClientLocale());
  }

  /**
   * A null status shows NOT_AVAILABLE from the client bundle; a known status is localized with the
   * execution context's locale instead.
   */
  private static String getExecutionStatusDisplayString(Status status) {
    ResourceBundle rb = getClientBundle();
    String executionDisplayString = rb.getString("NOT_AVAILABLE");
    if(status != null) {
      executionDisplayString = status.getString(EMExecutionContext.getExecutionContext().getLocale());
    }
    return executionDisplayString;
  }

  /**
   * Counts target versions whose property with id 11 equals this version id, keeping only the
   * highest tm_edition per target and targets with a runs_on_provider association. Returns "1
   * database", "N databases" (e.g. 3 gives "3 databases"), or an empty string for 0; SQL errors
   * propagate after closing.
   */
  private static String getUsedBy(GIVersionObject  versionObject) throws SQLException{
    final String versionId = versionObject.getmVersionId();
    final String FETCH_USED_BY = "SELECT count(1) "
    		                         + " FROM db_tm_target_properties props, db_tm_target_versions ver, mgmt$target tgt, MGMT$TARGET_ASSOCIATIONS ta "
    		                         + " WHERE ver.target_guid = tgt.target_guid (+) AND tgt.Target_name = ta.SOURCE_TARGET_NAME (+) AND ta.association_type='runs_on_provider' AND ta.assoc_target_type='oracle_cloud_zone' AND props.tm_version_id = ver.tm_version_id "
    		                         + "AND ver.tm_edition = (select max(tm_edition) from db_tm_target_versions where target_guid = ver.target_guid) "
    		                         + "AND property_id = 11 AND property_value = ?";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(FETCH_USED_BY);
      pStmt.clearParameters();
      pStmt.setString(1, versionId);

      rs =  pStmt.executeQuery();
      long usedBy = 0;
      if(rs!=null) {
        while(rs.next()) {
          usedBy = rs.getLong(1);
        }
      }

      if(usedBy == 1) {
        return "1 database";
      }else if(usedBy > 1) {
        return usedBy + " databases";
      }

    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return "";
  }
  
  /**
   * Returns the KEEP_ALIVE property of a version as read, or null when the manager cannot be
   * created or the read fails; both failures are only logged.
   */
  public static String getKeepAlive(String versionID)
  {
    GIManager mgr = null;
    String keepAliveVal = null;
    try {
      mgr = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    } catch (SQLException e) {
      logger.severe("Unable to  fetch the Keep Alive Property value",e);
      return keepAliveVal;
    }
    // If creating the manager failed, null has already been returned.
    try {
      keepAliveVal = mgr.getImageVersionPropertyValue(versionID, GIPropEnum.KEEP_ALIVE);
    } catch (SQLException e) {
      logger.severe("Unable to  fetch the Keep Alive Property value",e);
      
    }
    return keepAliveVal;
  }

}
