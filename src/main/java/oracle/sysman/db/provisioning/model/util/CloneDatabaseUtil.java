/*
 * Builds clone and test-master database listings from the repository and resolves the source
 * target and profile backups behind a clone. getCloneDatabases and getClonedDatabaseVersions each
 * run a SQL query, then fetch every row's TMTargetProperty list and map property ids onto a
 * ClonedDatabaseDetailsBean and its DataSourceBean. Where a profile version id is present,
 * getNewUpdatesAvailable counts newer active versions of the same image. getParentTarget and
 * getParentProfileBackups read the SOURCE_* properties and software library profile versions, and
 * the last two methods gate a license check on a repository plugin lookup. Every method is static
 * and the only shared state is the logger.
 */
package oracle.sysman.db.provisioning.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.clone.ClonedDatabaseDetailsBean;
import oracle.sysman.db.provisioning.model.beans.clone.DataSourceBean;
import oracle.sysman.db.provisioning.model.beans.clone.ProfileBackup;
import oracle.sysman.db.provisioning.model.beans.common.constants.DbProvisioningCommonConstants;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;

public class CloneDatabaseUtil {
  /**
   * Placeholder shown when a backup time property is missing or empty.
   */
  private static final String NOT_APPLICABLE = "n/a";
  private static final Logger s_logger = Logger.getLogger(CloneDatabaseUtil.class);
  /**
   * Pattern used to render clone creation dates: weekday, day, month, year, time of day and zone
   * offset, in the client locale.
   */
  public static final String BACKUP_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";  
  /**
   * Resource bundle read by getExecutionStatusDisplayString for its localized NOT_APPLICABLE text.
   */
  private static final String DB_PROVISIONING_MODEL_PROPERTIES_FILE = "oracle.sysman.db.provisioning.model.DbProvisioningModelMsg";
  
  /**
   * Returns one bean per clone target at its latest edition. With cloud true, only non-PDB targets
   * whose USAGE_MODE marks them as test masters are kept; otherwise only targets whose SOURCE_NAME
   * equals parentTargetName are kept, so a null parentTargetName gives an empty list. An
   * SQLException is logged and the beans collected before it are returned.
   */
  public static List<ClonedDatabaseDetailsBean> getCloneDatabases(Connection conn, String parentTargetName, boolean cloud)
  {
    TestMasterManager testMasterManager = new TestMasterManager(conn);
    List<ClonedDatabaseDetailsBean> cloneDbs = new ArrayList<ClonedDatabaseDetailsBean>();
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // Joins availability, the Version property, test-master properties and versions, and restricts
    // each target to its highest tm_edition through the correlated max subquery. The three
    // thin_prov columns are constant empty strings, so the Boolean.valueOf calls on them below
    // yield false.
    String GET_CLONE_DBS  = "select ver.target_guid,ver.target_name,ver.target_type,  \n" +
                                      " ca.current_status as target_status,  \n" +
                                      " ver.property_value as version,  \n" +
                                      " tgtv.creation_date, tgtv.owner, \n" +
                                      " '' thin_prov_support, '' thin_prov_message,  \n" +
                                      " '' thin_prov_enable ,tgtv.display_name \n" + 
                               " from  mgmt_current_availability ca,mgmt$target_properties ver,  \n" +
                               " DB_TM_TARGET_PROPERTIES dbprops , DB_TM_TARGET_VERSIONS tmv,mgmt$target tgtv\n" +
                               " \n" +
                               " where ca.target_guid = tmv.target_guid and \n" +
                               " tgtv.target_guid = tmv.target_guid and\n" +
                               " ver.target_guid = tmv.target_guid and  \n" +
                               " ver.property_name = 'Version' and  \n" +
                               " ver.target_guid = tmv.target_guid and  \n" +
                               " tmv.tm_version_id = dbprops.tm_version_id and\n"+
                               " tmv.tm_edition = (select max(ver2.tm_edition) from DB_TM_TARGET_VERSIONS ver2 where ver2.target_guid = tmv.target_guid ) and\n" +
                               " dbprops.property_id = 8 and dbprops.property_value like ?";    
    
    try
    {
      pStmt = conn.prepareStatement(GET_CLONE_DBS);
      // Without a wildcard, "testMaster" makes the LIKE an exact match; "%" matches any non-null
      // property value.
      if (cloud)
        pStmt.setString(1, "testMaster");
      else
        pStmt.setString(1, "%");
      rs = pStmt.executeQuery();

      if (rs != null)
      {
        while (rs.next())
        {
          ClonedDatabaseDetailsBean tmDB = new ClonedDatabaseDetailsBean();
          tmDB.setGuid(rs.getString("target_guid"));
          tmDB.setName(rs.getString("target_name"));
          String targetType = rs.getString("target_type");
          // Cloud listings skip PDBs before any further field is set, so the half-built bean is
          // simply discarded.
          if(targetType!=null &&  targetType.equals("oracle_pdb") && (cloud == true)) 
          {
            continue;
          }
          tmDB.setTargetType(targetType);
          tmDB.setStatus(rs.getString("target_status"));
          tmDB.setOwner(rs.getString("owner"));
          tmDB.setVersion(rs.getString("version"));
          tmDB.setDisplayName(rs.getString("display_name"));
          tmDB.setSupportedForSnapClone(Boolean.valueOf(rs.getString("thin_prov_support")));

          tmDB.setEnabledForSnapClone(Boolean.valueOf(rs.getString("thin_prov_enable")));
          // The UTC calendar makes getDate read the stored creation date as UTC before it is
          // formatted in the client locale.
          SimpleDateFormat sdf = new SimpleDateFormat(BACKUP_DATE_FORMAT, NLSUtil.getClientLocale());          
          Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
          Date created = rs.getDate("creation_date", cal);
          tmDB.setCreated(sdf.format(created));
          
          // All properties of the target are fetched once per row and applied in list order, so a
          // later property of the same id overwrites an earlier one.
          List<TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(tmDB.getGuid());
          DataSourceBean dataSourceBean = new DataSourceBean();
          // Defaults are set before the property loop so targets lacking a source type, backup
          // time or backup name still show the placeholder, and clone and backup types stay null
          // unless a property supplies them.
          dataSourceBean.setBackupTime("n/a");
          dataSourceBean.setType("n/a");
          tmDB.setCloneType(null);
          // A CREATED_TIME property, if present, replaces this formatted value with its raw
          // string.
          tmDB.setCreated(created != null ? sdf.format(created) : "n/a");
          dataSourceBean.setBackupTime("n/a");
          dataSourceBean.setBackupType(null);
          dataSourceBean.setBackupName("n/a");
          for (TMTargetProperty prop : props)
          {
            String propId = prop.getPropertyId();
            EnumPropertyTypes propEnum = EnumPropertyTypes.toEnum(propId);

            if (propEnum.equals(EnumPropertyTypes.SOURCE_NAME))
            {
              dataSourceBean.setName(prop.getPropertyValue());
            }
            else if (propEnum.equals(EnumPropertyTypes.SOURCE_TYPE))
            {
              dataSourceBean.setType(prop.getPropertyValue());
            }
            else if (propEnum.equals(EnumPropertyTypes.CLONE_TYPE))
            {

              String propertyValue = prop.getPropertyValue();
              // The stored string is converted to the CloneTypes enum; the result is set even if
              // the conversion yields null.
              TMTargetProperty.CloneTypes cloneType = TMTargetProperty.toCloneTypes(propertyValue);
              tmDB.setCloneType(cloneType);
            }
            else if (propEnum.equals(EnumPropertyTypes.DATA_MASKED))
            {
              tmDB.setDataMasked(Boolean.valueOf(prop.getPropertyValue()));
            }
            else if(propEnum.equals(EnumPropertyTypes.CLOUD_TARGET))
            {
                tmDB.setCloudTarget(Boolean.valueOf(prop.getPropertyValue()));
            }
            else if (propEnum.equals(EnumPropertyTypes.PARENT_CDB))
            {
              tmDB.setParentCdbName(prop.getPropertyValue());
            }
            else if (propEnum.equals(EnumPropertyTypes.PARENT_CDB_TYPE))
            {
              tmDB.setParentCdbType(prop.getPropertyValue());
            }
            else if (propEnum.equals(EnumPropertyTypes.PDB_REFRESH_MODE))
            {
              tmDB.setPdbRefreshMode(prop.getPropertyValue());
            } 
            else if(propEnum.equals(EnumPropertyTypes.OPC_TARGET))
            {
              tmDB.setOPCTarget(Boolean.valueOf(prop.getPropertyValue()));
            } 
            else if(propEnum.equals(EnumPropertyTypes.OPC_CLONE_TYPE))
            {

              String propertyValue = prop.getPropertyValue();
              TMTargetProperty.OPCCloneTypes opcCloneType = TMTargetProperty.toOpcCloneTypes(propertyValue);
              tmDB.setOpcCloneType(opcCloneType);
            }  
            else if (propEnum.equals(EnumPropertyTypes.MANUAL_ADD)) 
            {
              tmDB.setManualAdd(Boolean.valueOf(prop.getPropertyValue())); 
            }
            else if (propEnum.equals(EnumPropertyTypes.CREATED_TIME))
            {
              tmDB.setCreated(prop.getPropertyValue());
            }
            else if (propEnum.equals(EnumPropertyTypes.BACKUP_TYPE))
            {
                String propertyValue = prop.getPropertyValue();
                TMTargetProperty.BackupTypes backupType = TMTargetProperty.toBackupTypes(propertyValue);
                dataSourceBean.setBackupType(backupType);
            }
            else if (propEnum.equals(EnumPropertyTypes.BACKUP_CREATED))
            {
              // An empty BACKUP_CREATED value keeps the placeholder rather than showing a blank
              // time.
              dataSourceBean.setBackupTime(DbProvCommonUtil.isNullOrEmpty(prop.getPropertyValue()) ? NOT_APPLICABLE : prop.getPropertyValue());
            }
            else if (EnumPropertyTypes.USAGE_MODE.equals(propEnum))
            {
              String usageMode = prop.getPropertyValue();
              // Only a value equal to the testMaster enum name sets the flag; any other value,
              // null included, clears it. This flag decides whether the bean survives the cloud
              // filter below.
              if (usageMode != null && usageMode.equals(TMTargetProperty.UsageModes.testMaster.toString()))
              {
                tmDB.setTestMaster(true);
              }
              else{
                  tmDB.setTestMaster(false);
              } 
            } 
            else if (propEnum.equals(EnumPropertyTypes.BACKUP_NAME))
            {
              String backupName = prop.getPropertyValue();
              // An empty name leaves the "n/a" default in place.
              if (!DbProvCommonUtil.isNullOrEmpty(backupName))
                dataSourceBean.setBackupName(backupName);
            }
            
            // This is a separate if, not part of the else-if chain, and runs only outside cloud
            // mode; it adds the count of newer active image versions and the version's purge
            // status.
            if(!cloud && propEnum.equals(EnumPropertyTypes.PROFILE_VERSION_ID))   
            {
              String versionId = prop.getPropertyValue();
              if (!DbProvCommonUtil.isNullOrEmpty(versionId))
              {
                GIManager gim = new GIManager(conn);
                GIVersionObject versionObj = gim.getVersion(versionId);
                if (versionObj != null) {
                  dataSourceBean.setUpdates(getNewUpdatesAvailable(gim, versionObj)+"");
                  dataSourceBean.setPurgeStatus(versionObj.getmStatus());
                }
              }
            }
        }

          tmDB.setDatasource(dataSourceBean);
          // Filtering happens only after all properties are applied, because both conditions
          // depend on property values.
          if (cloud)
          {
            if(tmDB.isTestMaster()) {
           cloneDbs.add(tmDB);
            }
          }
          else
          {
            if ( (parentTargetName != null) && (parentTargetName.equals(dataSourceBean.getName())))
            {
              cloneDbs.add(tmDB);
          }
        }
      }
      }
    } catch (SQLException e) {
      s_logger.severe("Not able to fetch clone database details.", e);
    }
    finally {
      JDBCUtil.close(pStmt, rs);
    }
    
    return cloneDbs;
  }
  
  /**
   * Counts ACTIVE versions of the same image whose position is numerically greater than the given
   * version's. Positions are parsed as doubles, so with current position 2 and active positions 1,
   * 2, 3 and 4 the result is 2. A non-numeric position throws NumberFormatException to the caller.
   */
  private static int getNewUpdatesAvailable(GIManager gim, GIVersionObject versionObj) throws SQLException
  {
    String imageId = versionObj.getmImageId();
    List<GIVersionObject> versionObjects = gim.getVersions(imageId, "ACTIVE");
    int count = 0;
    Double currentPosition = Double.parseDouble(versionObj.getmPosition());
    for (GIVersionObject obj : versionObjects)
    {
        Double pos = Double.parseDouble(obj.getmPosition());
        if (pos > currentPosition)
         count++;
    }
    return count;
  }
  /**
   * Returns the source target recorded on a clone as a new ManageableEntity, or null when the name
   * or type argument is empty or when either SOURCE_TYPE or SOURCE_NAME is missing or empty.
   */
  public static ManageableEntity getParentTarget(Connection conn, String targetName, String targetType) throws SQLException, InvalidEntityException, TargetException{
    
    if (DbProvCommonUtil.isNullOrEmpty(targetName) || DbProvCommonUtil.isNullOrEmpty(targetType))
      return null;
    EntityManager entityManager = EntityManager.instance();
    
    ManageableEntity me = new ManageableEntity(targetType, targetName);
    // The clone's GUID is looked up first because test-master properties are keyed by GUID.
    String targetGuid = entityManager.getEntityGuid(conn, me);
    
    TestMasterManager testMasterManager = new TestMasterManager(conn);
    
    TMTargetProperty parentTargetType = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_TYPE);
    TMTargetProperty parentTargetName = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_NAME);
    
    if ((parentTargetName == null) || (parentTargetType == null) )
      return null;
    else if (DbProvCommonUtil.isNullOrEmpty(parentTargetName.getPropertyValue()) || DbProvCommonUtil.isNullOrEmpty(parentTargetType.getPropertyValue()) )
      return null;
    else
    {
      return new ManageableEntity(parentTargetType.getPropertyValue(), parentTargetName.getPropertyValue());
    }
  }
  
  /**
   * Lists profile versions of the given target's database profiles as ProfileBackup entries,
   * optionally limited to those created at or after startDate. An empty GUID gives an empty list
   * with a warning.
   */
  public static List<ProfileBackup> getParentProfileBackups(Connection conn, String targetName, String targetType, Date startDate) throws Exception
  {
    List<ProfileBackup> backups = new ArrayList<ProfileBackup>();

    EntityManager entityManager = EntityManager.instance();

    ManageableEntity me = new ManageableEntity(targetType, targetName);
    String targetGuid = entityManager.getEntityGuid(conn, me);

    if (DbProvCommonUtil.isNullOrEmpty(targetGuid))
    {
      s_logger.warning("The target GUID is empty. Not fetching any profiles.");
      return backups;
    }

    SwlibProvisionContext context = new SwlibProvisionContext(conn);
    // The provisioning context is set before any software library call, since the component and
    // search managers below are used after it.
    ProvisioningRequest.setContext(context);

    List<ComponentSubtype> subtypesList = new ArrayList<>();
    subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
    ComponentManager componentManager = ComponentManagerFactory.getInstance().getComponentManager();

    SearchManager searchManager = ComponentManagerFactory.getInstance().getSearchManager();
    Filter subtypeFilter = searchManager.createSubTypeFilter(subtypesList);
    ANDFilter andFilter = searchManager.createANDFilter();
    // The AND filter combines the DbProfile subtype with an exact TARGET_GUID match, and the
    // search returns only the latest revision of each component.
    andFilter.addFilter(subtypeFilter);

    SearchProperty srchProp;
    Filter dbTgtGuidFilter;
    srchProp = searchManager.createEntityPropertySearchProperty("TARGET_GUID");
    dbTgtGuidFilter = searchManager.createEqualsFilter(srchProp, targetGuid);

    srchProp = searchManager.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
    // The string-in filter built here is not added to the AND filter, so the data content mode is
    // checked per component below.
    searchManager.createStringInFilter(srchProp, Arrays.asList("THIN_PROVISIONING", "RMAN"));

    andFilter.addFilter(dbTgtGuidFilter);

    boolean getLatestRevision = true;
    ComponentSummary[] summaryList = searchManager.search(andFilter, getLatestRevision);
    for (ComponentSummary summary : summaryList)
    {
      URN urn = summary.getUrn();
      Component comp = componentManager.getComponent(urn);
      EntityPropertyType type = comp.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
      String profileType = (String) type.getInitialValue();

      // Only profiles whose DATA_CONTENT_MODE is THIN_PROVISIONING or RMAN produce backups; others
      // are skipped.
      if ("THIN_PROVISIONING".equals(profileType) || "RMAN".equals(profileType))
      {
        String profilePath = componentManager.getComponentInternalPath(urn);
        String strProfileUrn = urn.toString();
        String imageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
        GIManager giManager = new GIManager(conn);

        List<GIVersionObject> versions = giManager.getVersions(imageId, GIVersionObject.ACTIVE);
        // A null version list returns at once, so later search results are not processed.
        if (versions == null)
          return backups;
        // This threshold stays zero, so only versions whose trimmed position parses to an integer
        // above zero are used; a non-integer position throws NumberFormatException.
        int currentPositionNumber = 0;

        for (GIVersionObject version : versions)
        {
          if (Integer.parseInt(version.getmPosition().trim()) <= currentPositionNumber)
            continue;

          String profileVersionUrn = version.getmExternalId();
          Component versionComp = componentManager.getComponent(URN.fromString(profileVersionUrn));
          String profileOwner = versionComp.getCreator();
          // The repository date string is parsed in the execution context locale; if it does not
          // parse, the version component's own creation time is used instead.
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
          Date profileCreationTime = null;
          try
          {
            profileCreationTime = dateFormat.parse(version.getmDateCreated());
          }
          catch (ParseException e)
          {
            profileCreationTime = versionComp.getCreatedTime();
          }

          String profileName = versionComp.getDisplayName();
          ProfileBackup backup = null;

          s_logger.info("Profile Name: " + profileName);
          s_logger.info("Profile Owner: " + profileOwner);
          s_logger.info("Profile URN: " + strProfileUrn);
          s_logger.info("Profile Version URN: " + profileVersionUrn);
          s_logger.info("Profile Version ID: " + version.getmVersionId());
          s_logger.info("Profile Creation Time: " + profileCreationTime);
          s_logger.info("Profile Path: " + profilePath);

          if ("THIN_PROVISIONING".equals(profileType))
          {
            backup = new ProfileBackup(profileName, profilePath, strProfileUrn, profileVersionUrn, profileOwner, profileCreationTime, DbProvisioningCommonConstants.BACKUP_TYPE.SNAP, summary);
          }
          else if ("RMAN".equals(profileType))
          {
            backup = new ProfileBackup(profileName, profilePath, strProfileUrn, profileVersionUrn, profileOwner, profileCreationTime, DbProvisioningCommonConstants.BACKUP_TYPE.RMAN, summary);
          }

          // With no startDate every backup is kept; otherwise a backup is kept when its created
          // date is on or after startDate.
          if (startDate == null)
          {
            backups.add(backup);
          }
          else if (startDate.compareTo(backup.getCreatedDate()) <= 0)
          {
            backups.add(backup);
          }
        }
      }

    }
    return backups;
  }
 
  /**
   * Returns one bean per edition of the named target, in tm_edition order, and marks the last one
   * as latest. Unlike getCloneDatabases, an SQLException is not caught and reaches the caller.
   */
  public static List<ClonedDatabaseDetailsBean> getClonedDatabaseVersions(Connection conn, String targetName, String targetType) throws SQLException
  {
    List<ClonedDatabaseDetailsBean> cloneDatabasesList = new ArrayList<ClonedDatabaseDetailsBean>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // Joins each edition to its property rows filtered by property_id 4, whose value seeds the
    // created field until a CREATED_TIME property overrides it.
    String GET_CLONE_DBS = "select mt.target_guid, mt.target_name,mt.target_type, mt.owner, ver.tm_edition, tm.property_value\n" +
                          "from DB_TM_TARGET_PROPERTIES tm,DB_TM_TARGET_VERSIONS ver,mgmt$target mt \n" +
                          "where ver.tm_version_id = tm.tm_version_id and \n " +
                          "mt.target_guid = ver.target_guid and\n" + 
                          "mt.target_name = ? and\n" +
                          "mt.target_type = ? and\n" +
                          "tm.property_id = 4\n" + 
                          "order by ver.tm_edition";
    try
    {
      pStmt = conn.prepareStatement(GET_CLONE_DBS);
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();

      if(rs != null)
      {
        while (rs.next())
        {
          ClonedDatabaseDetailsBean tmDB = new ClonedDatabaseDetailsBean();
          tmDB.setGuid(rs.getString("target_guid"));
          tmDB.setName(rs.getString("target_name"));
          tmDB.setTargetType(rs.getString("target_type"));
          tmDB.setOwner(rs.getString("owner"));
          tmDB.setCloneVersionId(rs.getString("tm_edition"));
          tmDB.setCreated(rs.getString("property_value"));
          
          TestMasterManager testMasterManager = new TestMasterManager(conn);
          // Properties are fetched for this specific edition, so each bean reflects that version
          // rather than the latest one.
          List<TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(tmDB.getGuid(), tmDB.getCloneVersionId() );
          DataSourceBean dataSourceBean = new DataSourceBean();
          dataSourceBean.setBackupTime(NOT_APPLICABLE);
          
          for (TMTargetProperty prop : props)
          {
            String propId = prop.getPropertyId();
            EnumPropertyTypes propEnum = EnumPropertyTypes.toEnum(propId);
            
            if (propEnum.equals(EnumPropertyTypes.SOURCE_NAME))
            {
              dataSourceBean.setName(prop.getPropertyValue());
            }
            else if (propEnum.equals(EnumPropertyTypes.SOURCE_TYPE))
            {
              dataSourceBean.setType(prop.getPropertyValue());
            }
            else if (propEnum.equals(EnumPropertyTypes.CLONE_TYPE))
            {
              String propertyValue = prop.getPropertyValue();
              TMTargetProperty.CloneTypes cloneType = TMTargetProperty.toCloneTypes(propertyValue);
              // A value that does not convert to a clone type leaves the bean's clone type
              // untouched.
              if (cloneType != null)
              {
                tmDB.setCloneType(cloneType);
              }
            }
          else if (propEnum.equals(EnumPropertyTypes.CREATED_TIME))
            {
              tmDB.setCreated(prop.getPropertyValue());
            }
          else if (propEnum.equals(EnumPropertyTypes.BACKUP_TYPE))
            {
            String propertyValue = prop.getPropertyValue();
              TMTargetProperty.BackupTypes backupType = TMTargetProperty.toBackupTypes(propertyValue);
              if (backupType != null)
              {
                dataSourceBean.setBackupType(backupType);
              }
            }
            else if (propEnum.equals(EnumPropertyTypes.BACKUP_CREATED))
            {
              dataSourceBean.setBackupTime(DbProvCommonUtil.isNullOrEmpty(prop.getPropertyValue()) ? NOT_APPLICABLE : prop.getPropertyValue());
            }
          else if (propEnum.equals(EnumPropertyTypes.CREATE_EXECUTION_GUID))
            {
              tmDB.setCreateExecutionGuid(prop.getPropertyValue());
            }
          else if(propEnum.equals(EnumPropertyTypes.CREATE_INSTANCE_GUID)) 
            {
            // The property value is used as a submission GUID to look up the procedure execution
            // status, which is then turned into a localized string.
            tmDB.setCreateExecutionStatus(getExecutionStatusDisplayString(getProcedureExecutionStatus(prop.getPropertyValue())));
            }
            else if (propEnum.equals(EnumPropertyTypes.BACKUP_NAME))
            {
              String backupName = prop.getPropertyValue();
              if (!DbProvCommonUtil.isNullOrEmpty(backupName))
                dataSourceBean.setBackupName(backupName);
            }
            // Like the cloud-independent branch above, this runs for every property and is not
            // part of the else-if chain.
            if(propEnum.equals(EnumPropertyTypes.PROFILE_VERSION_ID))   
            {
              String versionId = prop.getPropertyValue();
              if (!DbProvCommonUtil.isNullOrEmpty(versionId))
              {
                GIManager gim = new GIManager(conn);
                GIVersionObject versionObj = gim.getVersion(versionId);
                if (versionObj != null) {
                  dataSourceBean.setUpdates(getNewUpdatesAvailable(gim, versionObj)+"");
                  dataSourceBean.setPurgeStatus(versionObj.getmStatus());
                }
              }
            }
          }
          tmDB.setDatasource(dataSourceBean); 
          cloneDatabasesList.add(tmDB);
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    // The last element comes from the last row in the query's tm_edition order, so it is the
    // edition flagged as latest; an empty list flags nothing.
    int size = cloneDatabasesList.size();
    if(size>0) {
      ClonedDatabaseDetailsBean tmDB = cloneDatabasesList.get(size-1);
      tmDB.setLatest(true);
    }
    return cloneDatabasesList;
  }
  
  /**
   * Reads the status code for a submission GUID using the execution context's connection, not the
   * caller's. With several rows the last one wins; with none, the code stays 0 before being passed
   * to Status.get.
   */
  private static Status getProcedureExecutionStatus(String executionGuid)
    throws SQLException
  {
    String GET_EXECUTION_STATUS = "SELECT execution_status FROM gc$paf_executions WHERE submission_guid = ?";
    int execStatus = 0;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(GET_EXECUTION_STATUS);

      pStmt.clearParameters();
      pStmt.setString(1, executionGuid);
      rs = pStmt.executeQuery();
      if (rs != null) {
        while (rs.next())
        {
          execStatus = rs.getInt(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return Status.get(execStatus);
  }
  
  /**
   * Returns the status text in the execution context locale, or the bundle's NOT_APPLICABLE text
   * in the client locale when the status is null.
   */
  private static String getExecutionStatusDisplayString(Status status) {

    ResourceBundle rb = ResourceBundle.getBundle(DB_PROVISIONING_MODEL_PROPERTIES_FILE, NLSUtil.getClientLocale());
    String executionDisplayString = "";
    if (status != null)
      executionDisplayString = status.getString(EMExecutionContext.getExecutionContext().getLocale());
    else {
      executionDisplayString = rb.getString("NOT_APPLICABLE");
    }
    return executionDisplayString;
  }
  /**
   * Method to check if the cloud license is enabled for the given database target
   */
  public static boolean isDBCloudLicensePackEnabled(String targetName, String targetType)
  {
    // Page identifier passed to LicenseUtil together with the target name and type parameters.
    String licensedURL = "/ssa-dbaas-dummy-taget-page";

    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
    HashMap paramMap = new HashMap();
    paramMap.put("target", targetName);
    paramMap.put("type", targetType);
    // The && short-circuits, so the license check is skipped when the plugin lookup returns false.
    return isSSAPluginInstalled() && LicenseUtil.isLicensed(request, licensedURL, paramMap, new Vector());
  }

  /**
   * find if the ssa plugin is deployed on OMS
   */
  private static boolean isSSAPluginInstalled()
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Connection conn = null;
    boolean isSSAPluginInstalled = false;
    try
    {
      // Uses the execution context's connection; only the statement and result set are closed in
      // the finally block.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      pstmt = conn.prepareStatement("select 1 from GC_CURRENT_DEPLOYED_PLUGIN  where plugin_id = ? and destination_type = 'Repository'");
      pstmt.setString(1, "oracle.sysman.ssa");
      rs = pstmt.executeQuery();
      // Selecting the constant 1 makes getBoolean return true when a matching row exists; no row,
      // or a logged SQLException, leaves the result false.
      while (rs.next())
      {
        isSSAPluginInstalled = rs.getBoolean(1);
      }
    }
    catch (SQLException ex)
    {
      s_logger.warning("Unable to fetch the ssa plugin existence. " + ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return isSSAPluginInstalled;
  }



}
