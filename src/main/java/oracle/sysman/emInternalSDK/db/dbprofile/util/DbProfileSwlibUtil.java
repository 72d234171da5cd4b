package oracle.sysman.emInternalSDK.db.dbprofile.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.DbProfileSummaryBean;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProfileSwlibUtil {

  private final static Logger logger = Logger.getLogger(DbProfileSwlibUtil.class);

  /**
   * Installs a DbProfileSwlibProvisioningContext on ProvisioningRequest only when both a
   * connection and a non-empty user are given; otherwise the call does nothing and leaves any
   * context set earlier in place.
   */
  public static void setProvisioningContext(Connection conn, String emUser) {
    if (conn != null && !ProvCommonUtil.isNullOrEmpty(emUser)) {
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(conn, emUser));
    }
  }

  private static void deleteComponent(ComponentManager compMgr, String compLoc) throws ComponentException {
    // A path that resolves to no URN makes this a no-op, so asking to delete a location that is
    // already gone raises nothing here.
    URN urn = compMgr.getURNForInternalPath(compLoc);
    if (urn != null) {
      // Get all revisions
      final Component[] comps = compMgr.getAllRevisions(urn);
      if (null != comps && comps.length > 0) {
        // Each revision returned for the URN is deleted by its own URN; a null or empty array
        // deletes nothing.
        for (final Component comp : comps) {
          compMgr.deleteComponent(comp.getUrn());
        }
      }
    }
  }

  /**
   * This and the two gold image wrappers below differ only in their log message; each removes all
   * revisions at the given path through deleteComponent.
   */
  public static void deleteDataComp(ComponentManager compMgr, String dataCompLoc) throws ComponentException {
    logger.info("Going to delete the data component: " + dataCompLoc);
    deleteComponent(compMgr, dataCompLoc);
  }

  public static void deleteDatabaseGoldImage(ComponentManager compMgr, String dbGILoc) throws ComponentException {
    logger.info("Going to delete the database gold image component: " + dbGILoc);
    deleteComponent(compMgr, dbGILoc);
  }

  public static void deleteGridInfraGoldImage(ComponentManager compMgr, String gridGILoc) throws ComponentException {
    logger.info("Going to delete the GI gold image component: " + gridGILoc);
    deleteComponent(compMgr, gridGILoc);
  }

  public static void deleteProfile(ComponentManager compMgr, String profileComponentLoc) throws ComponentException, PropertyException, UrnException {
    // Each linked component's URN is read from the profile's configuration properties and mapped
    // back to an internal path before deletion; empty URNs are skipped.
    URN urn = compMgr.getURNForInternalPath(profileComponentLoc);

    Component comp = compMgr.getComponent(urn);

    ComponentState cs = new ComponentState(comp);
    EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
    // The mode comes from the property type's initial value in the entity dictionary, not from the
    // configuration properties read below.
    String profType = (String) epd.getType("DATA_CONTENT_MODE").getInitialValue();

    PropertyGetter props = cs.getConfigurationProperties();
    //Get the underlying db container for the profile and delete it first.
    String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();
    // Only a PDB_SNAPSHOT profile keeps its linked data component; any other mode, including a
    // null one, deletes it.
    if (!ProvCommonUtil.isNullOrEmpty(dbCompUrn) && !"PDB_SNAPSHOT".equals(profType)) {
      String dbCompLoc = compMgr.getComponentInternalPath(URN.fromString(dbCompUrn));
      deleteDataComp(compMgr, dbCompLoc);
    }

    String dbGICompUrn = props.getPropertyGetter("DB_GOLD_IMAGE_ENTITY_URN").getAsString();
    if (!ProvCommonUtil.isNullOrEmpty(dbGICompUrn)) {
      String dbGICompLoc = compMgr.getComponentInternalPath(URN.fromString(dbGICompUrn));
      deleteDatabaseGoldImage(compMgr, dbGICompLoc);
    }

    String gridGICompUrn = props.getPropertyGetter("GI_GOLD_IMAGE_ENTITY_URN").getAsString();
    if (!ProvCommonUtil.isNullOrEmpty(gridGICompUrn)) {
      String gridGICompLoc = compMgr.getComponentInternalPath(URN.fromString(gridGICompUrn));
      deleteGridInfraGoldImage(compMgr, gridGICompLoc);
    }

    logger.info("Going to delete the profile component: " + profileComponentLoc);
    // The profile itself goes last, after the data component and both gold images, with all of its
    // revisions.
    deleteComponent(compMgr, profileComponentLoc);
  }

  public static String deleteDatabaseProfile(String profileComponentLoc, final Connection conn, String profileVersion) throws PAFException {
    // Submits the latest DB_PROFILE_CLEANUP_PROC found by getLatestOOBProcByName, with the profile
    // location in its configuration, and returns what submitProcedure returns.
    final ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
    final Procedure proc = procMgr.getLatestOOBProcByName("DB_PROFILE_CLEANUP_PROC");
    final ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(proc);

    final ConfigData configData = procConfig.getConfigData();
    final Variable var = configData.getVar("PROFILE_LOC_LIST");
    // The location is appended to the list value PROFILE_LOC_LIST already holds, so this cast
    // depends on that variable carrying a ListValue.
    ListValue<ScalarValue> listValue = (ListValue<ScalarValue>) var.getValue();
    ScalarValue scalarVal = procMgr.createScalarValue();
    scalarVal.setActualValue(profileComponentLoc);
    listValue.add(scalarVal);

    // Each string that ProvCommonUtil.explodeString returns for the version text and a comma
    // separator becomes one scalar in PROFILE_VERSION_NAME.
    if (profileVersion != null && !profileVersion.isEmpty()) {
      //Set Profile Version name
      Variable versionVar = configData.getVar("PROFILE_VERSION_NAME");
      // Version names are added only when PROFILE_VERSION_NAME already holds a ListValue;
      // otherwise they are dropped, while the subcomponent flag below can still be set.
      if (null != versionVar.getValue() && versionVar.getValue() instanceof ListValue) {

        ListValue<ScalarValue> versionListValue = (ListValue<ScalarValue>) versionVar.getValue();
        List<String> profileVersions = Arrays.asList(ProvCommonUtil.explodeString(profileVersion, ","));
        for (String profileVersionName : profileVersions) {
          ScalarValue versionScalarVal = procMgr.createScalarValue();
          versionScalarVal.setActualValue(profileVersionName);
          versionListValue.add(versionScalarVal);
        }
      }

      // PROFILE_SUBCOMPONENT_DELETE becomes "TRUE" only for version-scoped requests; with no
      // version text it keeps its configured value.
      Variable subComponentVar = configData.getVar("PROFILE_SUBCOMPONENT_DELETE");
      if (null != subComponentVar.getValue() && subComponentVar.getValue() instanceof ScalarValue) {
        ((ScalarValue) subComponentVar.getValue()).setActualValue("TRUE");
      }

    }

    // The instance is named "DeleteDatabaseProfile_<user>_<timestamp>" through
    // getDefaultInstanceName.
    return procMgr.submitProcedure(procConfig, getDefaultInstanceName("DeleteDatabaseProfile"));
  }

  /**
   * This method will submit the Database Profile cleanup procedure. The submitted
   * instance is named after a snapshot deletion when isContSync is true.
   * @param profileComponentLoc
   * @param conn
   * @param profileVersion
   * @param isContSync
   * @return
   * @throws PAFException
   */
  public static String deleteDatabaseProfile(String profileComponentLoc, final Connection conn, String profileVersion,
      boolean isContSync) throws PAFException {
    // Builds exactly the same configuration as the three-argument overload; only the instance name
    // prefix differs.
    final ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
    final Procedure proc = procMgr.getLatestOOBProcByName("DB_PROFILE_CLEANUP_PROC");
    final ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(proc);

    final ConfigData configData = procConfig.getConfigData();
    final Variable var = configData.getVar("PROFILE_LOC_LIST");
    ListValue<ScalarValue> listValue = (ListValue<ScalarValue>) var.getValue();
    ScalarValue scalarVal = procMgr.createScalarValue();
    scalarVal.setActualValue(profileComponentLoc);
    listValue.add(scalarVal);

    if (profileVersion != null && !profileVersion.isEmpty()) {
      //Set Profile Version name
      Variable versionVar = configData.getVar("PROFILE_VERSION_NAME");
      if (null != versionVar.getValue() && versionVar.getValue() instanceof ListValue) {

        ListValue<ScalarValue> versionListValue = (ListValue<ScalarValue>) versionVar.getValue();
        List<String> profileVersions = Arrays.asList(ProvCommonUtil.explodeString(profileVersion, ","));
        for (String profileVersionName : profileVersions) {
          ScalarValue versionScalarVal = procMgr.createScalarValue();
          versionScalarVal.setActualValue(profileVersionName);
          versionListValue.add(versionScalarVal);
        }
      }
      Variable subComponentVar = configData.getVar("PROFILE_SUBCOMPONENT_DELETE");
      if (null != subComponentVar.getValue() && subComponentVar.getValue() instanceof ScalarValue) {
        ((ScalarValue) subComponentVar.getValue()).setActualValue("TRUE");
      }
    }
    // isContSync true names the instance with the prefix "DeleteSnapshot", false with
    // "DeleteDatabaseProfile"; the submitted configuration is the same either way.
    return !isContSync ? procMgr.submitProcedure(procConfig, getDefaultInstanceName("DeleteDatabaseProfile")) : procMgr.submitProcedure(procConfig,
        getDefaultInstanceName("DeleteSnapshot"));
  }

  public static boolean canProfileBeDeleted(ComponentManager compMgr, String profileComponentLoc)
      throws ComponentException, PropertyException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException, SQLException,
      ValidationException, ProvAppMissingDataException, UrnException {
    boolean deletable = false;

    String msg = null;
    int ctr = 0;
    logger.info("Checking whether following profile can be deleted from software library: " + profileComponentLoc);
    URN urn = compMgr.getURNForInternalPath(profileComponentLoc);

    Component comp = compMgr.getComponent(urn);
    EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();

    String profType = (String) epd.getType("DATA_CONTENT_MODE").getInitialValue();
    String userDefined = (String) epd.getType("USER_INITIATED").getInitialValue();
    // Boolean.valueOf counts only "true" in any letter case as user-created; null, empty or any
    // other text gives false.
    Boolean userCreated = userDefined != null && !userDefined.isEmpty() ? Boolean.valueOf(userDefined) : Boolean.FALSE;
    logger.info("Data content mode in the profile is: " + profType);

    // A non-empty mode other than THIN_PROVISIONING, compared ignoring case, is deletable at once;
    // a null or empty mode joins THIN_PROVISIONING in the snapshot branch. Example:
    // "DBCA_TEMPLATE" gives true, while "" leads to the snapshot checks.
    if (!ProvCommonUtil.isNullOrEmpty(profType) && profType.equalsIgnoreCase("THIN_PROVISIONING") == false) {
      // Profiles that are not thin provisioned can be safely deleted.
      logger.info("Safe to delete this profile.");
      deletable = true;
    } else {
      // If the profile is THIN_PROVISIONING type , we check to see if the snapshot it is tied to can be deleted.
      // This check should happen if the profile is not user created.

      ComponentState cs = new ComponentState(comp);
      PropertyGetter props = cs.getConfigurationProperties();

      String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();

      // Returns true without any snapshot check when no data component URN is recorded or the
      // profile is user-created.
      if (ProvCommonUtil.isNullOrEmpty(dbCompUrn) || userCreated) {
        // Safe to delete
        return true;
      } else {

        // Getting the profile imageid attached to the profile.
        String dataContentImageId = props.getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");

        // With an image id, every version of the series is checked by validateProfileSeries;
        // without one, only the snapshot of the single linked data component is checked.
        if (null != dataContentImageId && !dataContentImageId.isEmpty()) {
          deletable = validateProfileSeries(dataContentImageId, compMgr);
        } else {
          String dbCompLoc = compMgr.getComponentInternalPath(URN.fromString(dbCompUrn));
          // A data component of any other subtype leaves deletable false, so the method returns
          // false without consulting the adapter.
          if (isCompOfGivenSubType(compMgr, dbCompLoc, "SUB_DatabaseConfigProfile") && !ProvCommonUtil.isNullOrEmpty(dbCompLoc)) {
            URN templateUrn = compMgr.getURNForInternalPath(dbCompLoc);

            Component templateComp = compMgr.getComponent(templateUrn);
            // getSnapshotGroupId gives 0 for an empty DataMap, and unlike validateProfileSeries
            // this path passes that 0 to canDeleteSnapshot as well.
            int snapId = getSnapshotGroupId(templateComp);

            logger.info("Checking whether following snapshot is safe to delete: " + snapId);
            try {
              // ctr is raised before the only call, so it is 1 in the catch block and the ctr <= 4
              // limit always admits the message here.
              ctr++;
              deletable = DbThinProvAdapter.getInstance().canDeleteSnapshot(snapId);

            } catch (Exception ex) {
              // A failing check is not rethrown at once: its message is kept in msg and turned
              // into a ValidationException after the branches, so any exception from
              // canDeleteSnapshot reaches the caller as a ValidationException.
              if (ctr <= 4) {
                if (msg != null) {
                  msg = msg + ": " + ex.getMessage();
                } else {
                  msg =
                      "There are clone volumes attached to the snapshot." + "Clean them before deleting this profile :" + ex.getMessage();
                }
              }
            }
          }
        }
      }
    }

    if (msg != null) {
      throw new ValidationException(msg);
    }
    return deletable;
  }

  /**
   * Reads SNAPSHOT_GROUP_ID from the component's DataMap; an empty DataMap gives 0, which the
   * validate methods treat as having no snapshot, while a non-empty map without that key or with
   * non-numeric text makes Integer.parseInt throw NumberFormatException.
   */
  private static int getSnapshotGroupId(Component comp) throws ComponentException, PropertyException {
    ComponentState cs = new ComponentState(comp);
    PropertyGetter propG = cs.getConfigurationProperties();
    Map<String, String> dataMap = copyDataMapValuesFromConfig(propG);

    if (null != dataMap && dataMap.size() > 0) {
      String snapshotGroupId = dataMap.get("SNAPSHOT_GROUP_ID");
      return Integer.parseInt(snapshotGroupId);
    } else {
      return 0;
    }
  }

  /**
   * Returns null only when the configuration getter is null; otherwise returns whatever
   * getAsString yields for DATA_CONTENT_ENTITY_URN.
   */
  public static String getDataContentEntityUrn(Component comp) throws ComponentException, PropertyException {
    ComponentState cs = new ComponentState(comp);
    PropertyGetter propG = cs.getConfigurationProperties();

    if (null != propG) {
      return propG.getAsString("DATA_CONTENT_ENTITY_URN");
    }

    return null;
  }

  public static Map<String, String> copyDataMapValuesFromConfig(PropertyGetter props) throws PropertyException {
    String key = null, val = null;
    int idx = 0, noOfDataVars = 0;

    Map<String, String> resultMap = new HashMap<String, String>();
    PropertyGetter datamapListGetter = props.getPropertyGetter("DataMap");
    PropertyGetter mapGetter = null;
    // DataMap is a list property whose entries are addressed as "[[0]]", "[[1]]" and so on, each
    // holding a variableName and a variableValue; a size of 2 reads "[[0]]" and "[[1]]".
    noOfDataVars = datamapListGetter.size();
    if (noOfDataVars != 0) {
      resultMap = new HashMap<String, String>();
      for (idx = 0; idx < noOfDataVars; idx++) {
        mapGetter = datamapListGetter.getPropertyGetter("[[" + idx + "]]");
        key = mapGetter.getPropertyGetter("variableName").getAsString();
        val = mapGetter.getPropertyGetter("variableValue").getAsString();

        // Entries with a null name are skipped and a repeated name keeps the later value; an empty
        // list yields an empty map, never null.
        if (key != null) {
          resultMap.put(key, val);
        }
      }
    }
    return resultMap;
  }

  public static void copyDataMapValuesToConfigProps(Map<String, String> varMap, PropertySetter props) throws PropertyException {
    int listIndex = 0;
    String key = null, val = null;
    PropertySetter mapEntrySetter = null, mapSetter = null;
    PropertySetter dataMapPropSetter = props.getPropertySetter("DataMap");

    if (varMap != null && !varMap.isEmpty()) {
      for (Map.Entry<String, String> entry : varMap.entrySet()) {
        key = entry.getKey();
        val = entry.getValue();

        // listIndex advances only for entries actually written, so a skipped null key leaves no
        // gap: keys null and "A" write only "[[0]]" with name A.
        if (null != key) {
          // extendList grows the list by one slot before that slot is addressed; entries follow
          // the map's iteration order, and a null or empty map writes nothing.
          dataMapPropSetter.extendList();
          mapSetter = dataMapPropSetter.getPropertySetter("[[" + listIndex + "]]");

          mapEntrySetter = mapSetter.getPropertySetter("variableName");
          mapEntrySetter.setFromString(key);

          mapEntrySetter = mapSetter.getPropertySetter("variableValue");
          mapEntrySetter.setFromString(val);
          listIndex++;
        }
      }
    }
  }

  /**
   * Whether or not given component is of the specified subtype
   *
   * @param compMgr
   * @param compPath
   * @param subTypeKey
   * @return true if matches false otherwise
   * @throws ComponentException
   */
  public static boolean isCompOfGivenSubType(ComponentManager compMgr, String compPath, String subTypeKey) throws ComponentException {
    // Returns false when compMgr is null, the path has no URN or no component is found; otherwise
    // compares the component's subtype with the one ComponentType.COMPONENT looks up for
    // subTypeKey.
    boolean matched = false;
    if (null != compMgr) {
      final URN compURN = compMgr.getURNForInternalPath(compPath);
      if (null != compURN) {
        final Component component = compMgr.getComponent(compURN);
        if (null != component) {
          matched = component.getSubtype().equals(ComponentType.COMPONENT.getSubtypeFromInternalName(subTypeKey));
          logger.info("Does Component path " + compPath + " belong to subtype " + subTypeKey + " ? " + matched);
        }
      }

    }
    return matched;
  }
  
  /**
   * Search the profiles using SwLib API
   */
  public static List<DbProfileSummaryBean> searchProfiles() throws ComponentException, EntitySearchException {
    // Stays null, rather than an empty list, when the search returns a null array.
    List<DbProfileSummaryBean> profiles = null;
    SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
    
    List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>(1);
    // Restrict the search to the DbProfile subtype
    subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
    // Create the filter
    Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);
    // The subtype filter and the filter from createOracleOwnedFilter(false) are joined with AND,
    // so every result must satisfy both.
    Filter oracleFilter = smgr.createOracleOwnedFilter(false);
    ANDFilter filter = smgr.createANDFilter();
    filter.addFilter(subtypeFilter);
    filter.addFilter(oracleFilter);
    
    // Only the latest revision of each profile is requested from the search.
    boolean getLatestRevision = true;
    
    // search for Profile
    ComponentSummary[] summaryList = smgr.search(filter, getLatestRevision);
    
    if(summaryList != null) {
      profiles = new ArrayList<DbProfileSummaryBean>(summaryList.length);
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      for(final ComponentSummary summary : summaryList) {
        URN urn = summary.getUrn();
        Component comp  = compMgr.getComponent(urn);
        // "DBCA_TEMPLATE" is kept as the type when reading DATA_CONTENT_MODE throws, so one
        // unreadable profile does not stop the listing.
        String mode = "DBCA_TEMPLATE";
        try {
          mode = (String) comp.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE").getInitialValue();
        } catch (ComponentException e) {
          logger.info("Unable to find data content mode. " + e.getMessage(), new Object[] {e});
        } catch (PropertyException e) {
          logger.info("Unable to find data content mode. " + e.getMessage(), new Object[] {e});
        }
        // Each summary is loaded as a full component to fill the bean with its display name,
        // description, state, maturity and parent category path.
        DbProfileSummaryBean bean = new DbProfileSummaryBean(comp.getDisplayName(), compMgr.getCategoryInternalPath(summary.getParentCategoryUrn()));
        bean.setDescription(comp.getDescription());
        bean.setStatus(comp.getStateType().toString());
        bean.setMaturity(comp.getMaturity().toString());
        bean.setType(mode);
        profiles.add(bean); 
      }
    }
    
    return profiles;
  }
  
  private static String getDefaultInstanceName(String prefix) {
    if (null == prefix) {
      prefix = "";
    }

    // The pattern with Locale.ENGLISH always renders 22 characters, with the aaa field as AM or
    // PM, and the base is capped at 44, so a name is at most 44 + 1 + 22 = 67 characters.
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    // A null prefix was turned into an empty one above, giving a base that starts with "_".
    String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
    return defaultInstanceName + "_" + format.format(new Date()).toString();

  }

  private static String getNameWithoutTimestamp(String prefix, String emUser) {
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;

    // Whenever the joined length exceeds 44 one branch fires, because a prefix of at most 33 and a
    // user of at most 10 give at most 44; each branch yields exactly 44 characters.
    if (defaultNameWithoutTimestamp.length() > 44) { // An underscore and a timestamp are appended to this name later.

      int diff = defaultNameWithoutTimestamp.length() - 44;

      if (prefix.length() > 33 && emUser.length() > 10) {
        // Both parts are too long: truncate them to 33 and 10 characters respectively.
        defaultNameWithoutTimestamp = prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
      } else if (prefix.length() > 33) {
        // Example: a 40-character prefix and an 8-character user join to 49, so diff is 5, the
        // prefix is cut to 35, and 35 + 1 + 8 = 44.
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
      } else if (emUser.length() > 10) {
        int max_possible_length = emUser.length() - diff;
        // Example: "DeleteDatabaseProfile" (21) and a 30-character user join to 52, so diff is 8,
        // the user is cut to 22, and 21 + 1 + 22 = 44.
        defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
      }

    }

    return defaultNameWithoutTimestamp;
  }

  public static boolean validateProfileSeries(String imageId, ComponentManager compMgr)
      throws SQLException, ComponentException, UrnException, PropertyException, ProvAppMetadataNotFoundException, ValidationException,
      ProvAppIllegalDataFormatException, ProvAppMissingDataException {

    DbThinProvAdapter dbThinProvAdapter = DbThinProvAdapter.getInstance();
    boolean deletable = false;
    String msg = null;
    int ctr = 0;
    boolean blocked = false;

    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
    // A null or empty version list means nothing blocks deletion, so true is returned without any
    // snapshot check.
    if (versionList == null || versionList.size() == 0) {
      return true;
    }

    // A version whose snapshot cannot be deleted makes the series not deletable. Version entries
    // without a snapshot id set deletable to true.
    for (GIVersionObject giVersionObject : versionList) {

      // Each version's external id is parsed as the URN of its component, whose DataMap supplies
      // the snapshot group id.
      Component templateComp = compMgr.getComponent(URN.fromString(giVersionObject.getmExternalId()));

      int snapId = getSnapshotGroupId(templateComp);

      logger.info("Checking whether following snapshot is safe to delete: " + snapId);
      // Versions whose id is 0 or less skip the adapter and count as deletable.
      if (snapId > 0) {
        try {
          deletable = dbThinProvAdapter.canDeleteSnapshot(snapId);
          // blocked keeps any false answer, because deletable is overwritten for each version.
          // Example: ids 7 and 0 answering false and then skipped leave deletable true but blocked
          // true, so false is returned.
          blocked = blocked || !deletable;

        } catch (Exception ex) {
          // The loop keeps going after a failing check; only the first four messages are joined
          // with ":", and any failure ends in a ValidationException after the loop.
          ctr++;
          if (ctr <= 4) {
            if (msg != null) {
              msg = msg + ":" + ex.getMessage();
            } else {
              msg = "There are clone volumes attached to the snapshot." + " Clean them before deleting this profile :" + ex.getMessage();
            }
          }
        }
      } else {
        deletable = true;
      }
    }
    if (msg != null) {
      throw new ValidationException(msg);
    }

    // True exactly when no check returned false and none threw.
    return deletable && !blocked;

  }

  /**
   * This method will check for validation of profile version before going to delete it.
   * @param compMgr
   * @param profileComponentLoc
   * @param profileVersionsList
   * @return 
   * @throws ComponentException
   * @throws PropertyException
   * @throws ProvAppMetadataNotFoundException
   * @throws ValidationException
   * @throws ProvAppIllegalDataFormatException
   * @throws SQLException
   * @throws ProvAppMissingDataException
   * @throws UrnException
   */
  public static boolean canProfileVersionBeDeleted(ComponentManager compMgr, String profileComponentLoc, List<String> profileVersionsList)
      throws ComponentException, PropertyException, ProvAppMetadataNotFoundException, ValidationException, ProvAppIllegalDataFormatException,
      SQLException, ProvAppMissingDataException, UrnException {
    // Unlike canProfileBeDeleted, USER_INITIATED and the data component URN are not consulted
    // here.
    boolean deletable = false;
    logger.info("Checking whether following profile can be deleted from software library: " + profileComponentLoc);
    URN urn = compMgr.getURNForInternalPath(profileComponentLoc);

    Component comp = compMgr.getComponent(urn);
    EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();

    String profType = (String) epd.getType("DATA_CONTENT_MODE").getInitialValue();

    logger.info("Data content mode in the profile is: " + profType);

    if (!ProvCommonUtil.isNullOrEmpty(profType) && profType.equalsIgnoreCase("THIN_PROVISIONING") == false) {
      // Profiles that are not thin provisioned can be safely deleted.
      logger.info("Safe to delete this profile.");
      deletable = true;
    } else {
      // If the profile is THIN_PROVISIONING type , we check to see if the snapshot it is tied to can be deleted.

      ComponentState cs = new ComponentState(comp);
      PropertyGetter props = cs.getConfigurationProperties();

      // Getting the profile imageid attached to the profile.
      String dataContentImageId = props.getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");

      // A thin-provisioning or mode-less profile without an image id leaves deletable false, so
      // false is returned.
      if (null != dataContentImageId && !dataContentImageId.isEmpty()) {
        deletable = validateProfileVersions(dataContentImageId, compMgr, profileVersionsList);
      }
    }
    return deletable;
  }

  /**
   * This method will check for validation of profile version existing in the profile series. 
   * @param imageId
   * @param compMgr
   * @param profileVersionsList
   * @return
   * @throws SQLException
   * @throws ComponentException
   * @throws UrnException
   * @throws PropertyException
   * @throws ProvAppMetadataNotFoundException
   * @throws ValidationException
   * @throws ProvAppIllegalDataFormatException
   * @throws ProvAppMissingDataException
   */
  public static boolean validateProfileVersions(String imageId, ComponentManager compMgr, List<String> profileVersionsList)
      throws SQLException, ComponentException, UrnException, PropertyException, ProvAppMetadataNotFoundException, ValidationException,
      ProvAppIllegalDataFormatException, ProvAppMissingDataException {
    DbThinProvAdapter dbThinProvAdapter = DbThinProvAdapter.getInstance();
    boolean deletable = false;
    String msg = null;

    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
    int ctr = 0;
    boolean blocked = false;
    // Each requested name is matched ignoring case against the version names; the first match wins
    // and names with no match are only logged.
    for (String profileVersionName : profileVersionsList) {
      GIVersionObject giVersionPurgeObject = null;
      for (GIVersionObject giVersionObject : versionList) {
        if (giVersionObject.getmName().equalsIgnoreCase(profileVersionName)) {
          giVersionPurgeObject = giVersionObject;
          break;
        }
      }
      if (null != giVersionPurgeObject) {
        Component templateComp = compMgr.getComponent(URN.fromString(giVersionPurgeObject.getmExternalId()));
        int snapId = getSnapshotGroupId(templateComp);
        logger.info("Checking whether following snapshot is safe to delete: " + snapId);
        if (snapId > 0) {
          try {
            // A requested version whose snapshot cannot be deleted makes the result false.
            deletable = dbThinProvAdapter.canDeleteSnapshot(snapId);
            // blocked keeps any false answer across requested versions, since deletable is
            // overwritten on each one.
            blocked = blocked || !deletable;
          } catch (Exception ex) {
            // Failures are counted and the first four messages are joined with ":"; any failure
            // ends in a ValidationException after the loop.
            ctr++;
            if (ctr <= 4) {
              if (msg != null) {
                msg = msg + ":" + ex.getMessage();
              } else {
                msg = "There are clone volumes attached to the snapshot." + "Clean them before deleting this profile :" + ex.getMessage();
              }
            }
          }
        } else {
          deletable = true;
        }
      } else {
        logger.info("No profile version found for " + profileVersionName + " version name.");
      }
    }
    if (msg != null) {
      throw new ValidationException(msg);
    }
    // An empty request list or no matching names leaves deletable false and returns false; a
    // matched version with id 0 or less sets it true. Example: a request for one version whose
    // snapshot id is 0 returns true.
    return deletable && !blocked;
  }

  public static boolean canProfileBeDeleted(ComponentManager compMgr, String profileComponentLoc, String purgeValue)
      throws ComponentException, PropertyException, ProvAppMetadataNotFoundException, ValidationException, ProvAppIllegalDataFormatException,
      SQLException, ValidationException, ProvAppMissingDataException, UrnException {
    boolean deletable = false;

    String msg = null;
    int ctr = 0;
    logger.info("Checking whether following profile can be deleted from software library: " + profileComponentLoc);
    URN urn = compMgr.getURNForInternalPath(profileComponentLoc);

    Component comp = compMgr.getComponent(urn);
    EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();

    // profType is only logged here: this purge-aware variant sends every mode, thin or not,
    // through the snapshot checks below.
    String profType = (String) epd.getType("DATA_CONTENT_MODE").getInitialValue();
    String userDefined = (String) epd.getType("USER_INITIATED").getInitialValue();
    Boolean userCreated = userDefined != null && !userDefined.isEmpty() ? Boolean.valueOf(userDefined) : Boolean.FALSE;
    logger.info("Data content mode in the profile is: " + profType);

    // Check whether the snapshot the profile is tied to can be deleted.
    // This check should happen if the profile is not user created.
    ComponentState cs = new ComponentState(comp);
    PropertyGetter props = cs.getConfigurationProperties();

    String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();

    // Returns true early when no data component URN is recorded or the profile is user-created, as
    // in the two-argument version.
    if (ProvCommonUtil.isNullOrEmpty(dbCompUrn) || userCreated) {
      // Safe to delete
      return true;
    } else {

      // Getting the profile imageid attached to the profile.
      String dataContentImageId = props.getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");

      if (null != dataContentImageId && !dataContentImageId.isEmpty()) {
        // purgeValue goes on to the purge-aware validateProfileSeries, which checks only the
        // versions outside the kept count.
        deletable = validateProfileSeries(dataContentImageId, compMgr, purgeValue);
      } else {
        String dbCompLoc = compMgr.getComponentInternalPath(URN.fromString(dbCompUrn));
        if (isCompOfGivenSubType(compMgr, dbCompLoc, "SUB_DatabaseConfigProfile") && !ProvCommonUtil.isNullOrEmpty(dbCompLoc)) {
          URN templateUrn = compMgr.getURNForInternalPath(dbCompLoc);

          Component templateComp = compMgr.getComponent(templateUrn);
          // As in the two-argument version, a snapshot id of 0 from an empty DataMap is still
          // passed to canDeleteSnapshot.
          int snapId = getSnapshotGroupId(templateComp);

          logger.info("Checking whether following snapshot is safe to delete: " + snapId);
          try {
            ctr++;
            deletable = DbThinProvAdapter.getInstance().canDeleteSnapshot(snapId);

          } catch (Exception ex) {
            if (ctr <= 4) {
              if (msg != null) {
                msg = msg + ":" + ex.getMessage();
              } else {
                msg =
                    "There are clone volumes attached to the snapshot.Clean them before deleting this profile :" + ex.getMessage();
              }
            }
          }
        }
      }
      // A failed snapshot check arrives here as its collected message and is thrown as a
      // ValidationException instead of returning false.
      if (msg != null) {
        throw new ValidationException(msg);
      }
      return deletable;
    }
  }

  /**
   * This method will take imageid and snapshotpolicy value as input, check snapshot safe to deleted for purging profiles.
   * @param imageId
   * @param compMgr
   * @param purgeVal
   * @return
   * @throws SQLException
   * @throws ComponentException
   * @throws UrnException
   * @throws PropertyException
   * @throws ProvAppMetadataNotFoundException
   * @throws ValidationException
   * @throws ProvAppIllegalDataFormatException
   * @throws ProvAppMissingDataException
   */
  public static boolean validateProfileSeries(String imageId, ComponentManager compMgr, String purgeVal)
      throws SQLException, ComponentException, UrnException, PropertyException, ProvAppMetadataNotFoundException, ValidationException,
      ProvAppIllegalDataFormatException, ProvAppMissingDataException {

    DbThinProvAdapter dbThinProvAdapter = DbThinProvAdapter.getInstance();
    int purgePolicyValue = 0;
    String msg = null;
    // A null or empty purgeVal keeps 0, so every version is checked; non-numeric text makes
    // Integer.parseInt throw NumberFormatException.
    if (null != purgeVal && !purgeVal.isEmpty()) {
      purgePolicyValue = Integer.parseInt(purgeVal);
    }
    boolean deletable = false;
    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
    Map<Integer, GIVersionObject> profileMap = new HashMap<Integer, GIVersionObject>();
    // Versions are numbered from 1 in the order getVersions returns them, so key i is the i-th
    // version in that list.
    int versionSerial = 1;
    for (GIVersionObject giVersionObject : versionList) {
      profileMap.put(versionSerial++, giVersionObject);
    }
    boolean blocked = false;

    // Only the first size minus purgePolicyValue versions are checked and the rest are left out.
    // Example: 5 versions with a value of 2 check keys 1 to 3 and skip 4 and 5.
    if (profileMap.size() > purgePolicyValue) {
      int ctr = 0;
      for (int i = 1; i <= profileMap.size() - purgePolicyValue; i++) {

        GIVersionObject giVersionPurgeObject = profileMap.get(i);

        Component templateComp = compMgr.getComponent(URN.fromString(giVersionPurgeObject.getmExternalId()));

        int snapId = getSnapshotGroupId(templateComp);

        logger.info("Checking whether following snapshot is safe to delete: " + snapId);
        if (snapId > 0) {
          try {
            // A checked version whose snapshot cannot be deleted makes the result false. A
            // failing check is logged here and thrown.
            deletable = dbThinProvAdapter.canDeleteSnapshot(snapId);
            blocked = blocked || !deletable;

          } catch (Exception ex) {
            // Unlike the other validation methods, the first failing check ends the method with a
            // ValidationException, and later versions are not checked.
            msg = "Child volumes are existing for the snapshot \n" + ex.getMessage();
            logger.info(msg);
            throw new ValidationException(msg);
          }
        } else {
          deletable = true;
        }
      }
    }
    // When the version count does not exceed purgePolicyValue nothing is checked and deletable
    // stays false, so false is returned; otherwise true needs no checked version to answer false.
    return deletable && !blocked;
  }

}
