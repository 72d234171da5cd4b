/*
 * Creates or updates a database profile entity in the software library, along with optional
 * placeholder sub-components and the folder chain that holds them. createComponent validates the
 * input map and looks for an existing profile with the same name in the target folder. It then
 * builds or creates the folder categories, fills a ComponentState with description fields,
 * searchable entity properties and sub-component URNs, and saves it as a new or updated component.
 * Folder lookups walk a slash-separated path from the root category, matching child display names
 * one segment at a time. A fixed map built in the constructor turns case-insensitive storage
 * plugin keys into StoragePluginType values.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The only instance state is the plugin map, which is filled in the constructor and only read
 * afterwards; every software library call gets its managers from ComponentManagerFactory at the
 * time of the call.
 */
public class ProfileBuilderComponentImpl implements ProfileBuilderComponent {

    private static final Logger m_logger = Logger.getLogger(ProfileBuilderComponentImpl.class);
    /**
     * Separator used to split folder paths into category names; empty segments are skipped, so a
     * leading, trailing or doubled slash changes nothing.
     */
    private static final String FOLDER_SEP = "/";

    /**
     * Keys are stored upper-cased so that getStoragePluginType can match any letter case after
     * upper-casing its argument the same way.
     */
    private Map<String, StoragePluginType> m_storagePluginTypesMap = null;

    public ProfileBuilderComponentImpl() {
        initialize();
    }

    private void initialize() {
        m_storagePluginTypesMap = new HashMap<String, StoragePluginType>();
        // Upper-casing with Locale.US keeps these keys identical to the lookup keys whatever the
        // default locale is; for example, "OmsShared" is stored as "OMSSHARED".
        m_storagePluginTypesMap.put("OmsShared".toUpperCase(Locale.US), StoragePluginType.OMS);
        m_storagePluginTypesMap.put("OmsAgent".toUpperCase(Locale.US), StoragePluginType.AGENT);
        m_storagePluginTypesMap.put("Nfs".toUpperCase(Locale.US), StoragePluginType.NFS);
    }

    /**
     * Returns the saved profile component. It is a new one when no profile of subtype
     * SUB_DbProfile with this name is found under PROFILE_LOCATION, otherwise the existing one
     * updated in place.
     */
    @Override
    public Component createComponent(Map<String, Object> inputParameters, Connection conn, boolean userInitiated,
                                     TargetInstance tgtInst, boolean createSubComps) throws ComponentException,
                                                                                            PropertyException,
                                                                                            ProvAppMissingDataException,
                                                                                            InvalidEntityException,
                                                                                            SQLException,
                                                                                            EntitySearchException {

        Component cmpt = null;
        // Runs first so that a missing name or location, or a gold image or data option without
        // its entity name, fails before anything is created in the library.
        validateComponentData(inputParameters);
        // The lookup runs before the folders are created, so on a path that does not exist yet it
        // finds no category and returns null, which leads to a new component below.
        cmpt = getComponent((String)inputParameters.get("PROFILE_NAME"), (String)inputParameters.get("PROFILE_LOCATION"),
                            "SUB_DbProfile");

        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        ComponentType type = ComponentType.COMPONENT;
        ComponentSubtype subtype = type.getSubtypeFromInternalName("SUB_DbProfile");

        // Creates any missing folders along the path and returns the deepest one, which becomes
        // the parent of the profile and of every placeholder.
        ComponentCategory category =
            createDirectoryPaths((String)inputParameters.get("PROFILE_LOCATION"));
        m_logger.fine("createComponent()=>Created the directory structure successfully");

        ComponentState cs = null;
        // For an existing profile, its stored state is loaded and then overwritten, so fields not
        // set below keep their earlier values.
        cs = (cmpt == null) ? new ComponentState(type) : cmptManager.getComponentState(cmpt.getUrn());
        cs.setSubtype(subtype);

        // Set basic info like profile display name, description, notes, vendor and version.
        setProfileDescriptionData(cs, inputParameters);
        // Re-parenting to the resolved category also applies to an existing profile, which keeps
        // it in the folder named by PROFILE_LOCATION.
        cs.setParentUrn(category.getUrn());

        m_logger.fine("createComponent()=>Basic entity properties set successfully.");

        // Set all profile properties
        setEntityProperties(cs, tgtInst, inputParameters, userInitiated, conn);

        // Create all profile components
        if (createSubComps) {
            // Placeholders are created and saved right away; only their URNs are stored in the
            // profile's configuration properties, which are saved with the profile at the end.
            createSubComponents(cs, cmptManager, category, inputParameters);
        }

        // Both new and updated profiles are reset to incomplete status and the lowest maturity on
        // every call.
        cs.setConfigured(ConfiguredStatusType.getIncomplete().getKey().toString());
        cs.setStatus(StateType.INCOMPLETE);
        cs.setMaturity(MaturityType.getLowest());

        // updateComponent is called with false here and for the version-note updates below.
        cmpt = (cmpt == null) ? cmptManager.newComponent(cs) : cmptManager.updateComponent(cs, false);
        return cmpt;

    }

    /**
     * Creates up to three placeholders in this order: GI gold image, database gold image, data
     * content. It records the URN of each one created under a fixed configuration key. If a
     * placeholder with the same name and subtype already exists, InvalidEntityException leaves
     * this method before the later ones are created.
     */
    private void createSubComponents(ComponentState cs, ComponentManager cmptManager,
                                     ComponentCategory category, Map<String, Object> inputParameters) throws ComponentException,
                                                                                                             PropertyException,
                                                                                                             InvalidEntityException,
                                                                                                             ProvAppMissingDataException,
                                                                                                             EntitySearchException {

        Component cmpt = null;
        // The property setter is changed in place and written back to the state at the end of the
        // method.
        PropertySetter propSetter = cs.getConfigurationProperties();
        cmpt = createGIGoldImageComponent(cmptManager, category, inputParameters);

        if (cmpt != null) {
            propSetter.setFromString("GI_GOLD_IMAGE_ENTITY_URN", cmpt.getUrn().toString());
            //Check if version information is specified. If so, set that as comment.
            Object giVersionNotes = inputParameters.get("GI_VERSION_NOTES");
            // Version notes go on the placeholder itself, not the profile. The placeholder's
            // stored state is read back, given the comment and saved again.
            if (giVersionNotes != null) {
                ComponentState gics = cmptManager.getComponentState(cmpt.getUrn());
                gics.addComment((String)giVersionNotes);
                cmptManager.updateComponent(gics, false);
            }

        }
        cmpt = createDatabaseGoldImageComponent(cmptManager, category, inputParameters);
        if (cmpt != null) {
            propSetter.setFromString("DB_GOLD_IMAGE_ENTITY_URN", cmpt.getUrn().toString());
            //Check if version information is specified. If so, set that as comment.
            Object dbVersionNotes = inputParameters.get("DB_VERSION_NOTES");
            if (dbVersionNotes != null) {
                ComponentState dbcs = cmptManager.getComponentState(cmpt.getUrn());
                dbcs.addComment((String)dbVersionNotes);
                cmptManager.updateComponent(dbcs, false);
            }
        }
        // Returns null when DATA_CONTENT is empty or the mode is DBCA_TEMPLATE; in those cases no
        // data URN is recorded.
        cmpt = createDataComponent(cmptManager, category, inputParameters);
        if (cmpt != null) {
            propSetter.setFromString("DATA_CONTENT_ENTITY_URN", cmpt.getUrn().toString());
        }
        // The execution GUID is copied only when present, so an update does not overwrite a stored
        // value with an empty one.
        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DP_EXEC_GUID"))) {
            propSetter.setFromString("DP_EXEC_GUID", (String)inputParameters.get("DP_EXEC_GUID"));
        }
        cs.setConfigurationProperties(propSetter);

    }

    /**
     * Name and description are always set, even when null. Notes, vendor and version are applied
     * only when non-empty, so on an update an empty input keeps the stored vendor and version.
     */
    private void setProfileDescriptionData(ComponentState cs, Map<String, Object> inputParameters) {

        // These calls will set the component entity fields of the base class.
        // Display name, description, notes, vendor and version.
        cs.setDisplayName((String)inputParameters.get("PROFILE_NAME"));
        cs.setDescription((String)inputParameters.get("PROFILE_DESC"));

        // Notes are added as a comment rather than stored in a field, so each call that supplies
        // notes adds another comment.
        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("PROFILE_NOTES"))) {
            cs.addComment((String)inputParameters.get("PROFILE_NOTES"));
        }

        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("PROFILE_VENDOR"))) {
            cs.setVendor((String)inputParameters.get("PROFILE_VENDOR"));
        }

        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("PROFILE_VERSION"))) {
            cs.setProductVersion((String)inputParameters.get("PROFILE_VERSION"));
        }

    }

    /**
     * Profile entity property values are derived from the target instance and the input parameters.
     */
    private void setEntityProperties(ComponentState cs, TargetInstance tgtInst, Map<String, Object> inputParameters,
                                     boolean userInitiated, Connection conn) throws PropertyException,
                                                                                    ComponentException,
                                                                                    InvalidEntityException,
                                                                                    SQLException {

        EntityPropertyType entityProperty = null;
        // Set the Entity Property Values.
        EntityPropertyDictionary entityPropDictionary = cs.getEntityPropertyDictionary();
        // Stays empty when no target instance is given, so TARGET_GUID is still written, with an
        // empty value.
        String targetGuid = "";
        if (tgtInst != null) {
            // The GUID is resolved over the given connection from the target's type and name;
            // SQLException and InvalidEntityException from this call propagate to the caller.
            targetGuid =
                    EntityManager.instance().getEntityGuid(conn, new ManageableEntity(tgtInst.getType(),
                                                                                      tgtInst.getName()));
            m_logger.fine("setEntityProperties: Target guid is: " + targetGuid);
        }

        // Each property follows the same steps: fetch its type from the dictionary, mark it
        // searchable, set its initial value, and put it back under the same key.
        entityProperty = entityPropDictionary.getType("TARGET_GUID");
        entityProperty.setSearchable(true);
        entityProperty = entityPropDictionary.setInitialValue(entityProperty, targetGuid);
        entityPropDictionary.putType("TARGET_GUID", entityProperty);

        entityProperty = entityPropDictionary.getType("USER_INITIATED");
        entityProperty.setSearchable(true);
        entityProperty =
                entityPropDictionary.setInitialValue(entityProperty, Boolean.toString(userInitiated));
        entityPropDictionary.putType("USER_INITIATED", entityProperty);

        // CDB is true only when the target's CDB property equals "YES" in any letter case; a
        // missing target or any other value gives "false".
        boolean isCDB = false;
        if (tgtInst != null) {
            isCDB = "YES".equalsIgnoreCase(tgtInst.getProperty("CDB"));
        }
        entityProperty = entityPropDictionary.getType("CDB");
        entityProperty.setSearchable(true);
        entityProperty = entityPropDictionary.setInitialValue(entityProperty, Boolean.toString(isCDB));
        entityPropDictionary.putType("CDB", entityProperty);

        // The four input-driven properties are written only when their input is non-empty, so an
        // update with an empty input keeps the stored value.
        if(!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATA_CONTENT"))) {
            entityProperty = entityPropDictionary.getType("DATA_CONTENT");
            entityProperty.setSearchable(true);
            entityProperty =
                    entityPropDictionary.setInitialValue(entityProperty, inputParameters.get("DATA_CONTENT"));
            entityPropDictionary.putType("DATA_CONTENT", entityProperty);
        }

        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATA_CONTENT_MODE"))) {
            entityProperty = entityPropDictionary.getType("DATA_CONTENT_MODE");
            entityProperty.setSearchable(true);
            entityProperty =
                    entityPropDictionary.setInitialValue(entityProperty, inputParameters.get("DATA_CONTENT_MODE"));
            entityPropDictionary.putType("DATA_CONTENT_MODE", entityProperty);
        }
        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("GI_GOLD_IMAGE_TYPE"))) {
            // The GI_GOLD_IMAGE_TYPE input is stored under the GI_GOLD_IMAGE_MODE key, and
            // DATABASE_GOLD_IMAGE_TYPE under DB_GOLD_IMAGE_MODE.
            entityProperty = entityPropDictionary.getType("GI_GOLD_IMAGE_MODE");
            entityProperty.setSearchable(true);
            entityProperty =
                    entityPropDictionary.setInitialValue(entityProperty, inputParameters.get("GI_GOLD_IMAGE_TYPE"));
            entityPropDictionary.putType("GI_GOLD_IMAGE_MODE", entityProperty);
        }
        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATABASE_GOLD_IMAGE_TYPE"))) {
            entityProperty = entityPropDictionary.getType("DB_GOLD_IMAGE_MODE");
            entityProperty.setSearchable(true);
            entityProperty =
                    entityPropDictionary.setInitialValue(entityProperty, inputParameters.get("DATABASE_GOLD_IMAGE_TYPE"));
            entityPropDictionary.putType("DB_GOLD_IMAGE_MODE", entityProperty);
        }


        // Writing the dictionary back is what puts the changes above into the state that is saved
        // later.
        cs.setEntityPropertyDictionary(entityPropDictionary);

    }

    /**
     * Returns a new SUB_OracleDB placeholder, or null when no database gold image is requested.
     */
    private Component createDatabaseGoldImageComponent(ComponentManager cmptMgr,
                                           ComponentCategory cmptCategory, Map<String, Object> inputParameters) throws ComponentException,
                                                                                                    InvalidEntityException,
                                                                                                    ProvAppMissingDataException, EntitySearchException {
        Component cmpt = null;
        if (inputParameters.get("DATABASE_GOLD_IMAGE_TYPE") == null) {
            m_logger.fine("Gold image creation for database not enabled. Hence skipping DB gold image creation.");
            return cmpt;
        }

        String goldImageType = (String)inputParameters.get("DATABASE_GOLD_IMAGE_TYPE");

        // Only the exact value "GOLD_IMAGE" creates the placeholder; any other value, including
        // "gold_image", returns null without error.
        if (!DbProvCommonUtil.isNullOrEmpty(goldImageType) &&  goldImageType.equals("GOLD_IMAGE") ) {
            cmpt = createPlaceHolderComponent(cmptMgr, cmptCategory, "SUB_OracleDB",
                                              (String)inputParameters.get("DB_GOLD_IMAGE_ENTITY_NAME"));
        }
        return cmpt;
    }

    /**
     * Same steps as the database variant, but for the grid infrastructure image with subtype
     * SUB_OracleCRS.
     */
    private Component createGIGoldImageComponent(ComponentManager cmptMgr,
                                                 ComponentCategory cmptCategory, Map<String, Object> inputParameters) throws ComponentException,
                                                                                                          InvalidEntityException,
                                                                                                          ProvAppMissingDataException,
                                                                                                          EntitySearchException {
        Component cmpt = null;
        if (inputParameters.get("GI_GOLD_IMAGE_TYPE") == null) {
            m_logger.fine("Gold image creation for grid infrastructure not enabled. Hence skipping GI gold image creation.");
            return cmpt;
        }

        String goldImageType = (String)inputParameters.get("GI_GOLD_IMAGE_TYPE");

        if (!DbProvCommonUtil.isNullOrEmpty(goldImageType) && goldImageType.equals("GOLD_IMAGE")) {
            cmpt = createPlaceHolderComponent(cmptMgr, cmptCategory, "SUB_OracleCRS",
                                              (String)inputParameters.get("GI_GOLD_IMAGE_ENTITY_NAME"));
        }
        return cmpt;
    }

    /**
     * Returns a placeholder for the data content, or null when there is no data content or the
     * mode is DBCA_TEMPLATE.
     */
    private Component createDataComponent(ComponentManager cmptMgr, ComponentCategory cmptCategory,
                                          Map<String, Object> inputParameters) throws ComponentException,
                                                                                      InvalidEntityException,
                                                                                      ProvAppMissingDataException, EntitySearchException {
        Component cmpt = null;
        if (DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATA_CONTENT"))) {
            m_logger.fine("Data component creation is not enabled. Hence skipping data component creation.");
            return cmpt;
        }

        // Not null here: validateComponentData already required DATA_CONTENT_MODE whenever
        // DATA_CONTENT is non-empty.
        String dataContentMode = (String)inputParameters.get("DATA_CONTENT_MODE");
        //DBCA template will be created only during template creation time.
        if (!dataContentMode.equals("DBCA_TEMPLATE")) {
            // An unmapped mode gives a null subtype, which makes the existence check in
            // createPlaceHolderComponent throw ProvAppMissingDataException before anything is
            // created.
            cmpt = createPlaceHolderComponent(cmptMgr, cmptCategory, getSubtype(dataContentMode),
                                              (String)inputParameters.get("DATA_GOLD_IMAGE_ENTITY_NAME"));
        } else {
            //The dbca template component will be created at the time of template creation.
            m_logger.fine("DBCA Template component specified. The component will be created only during template creation...");
        }
        return cmpt;
    }


    /**
     * Checks for a component with this name and subtype in the given category by turning the
     * category back into a path and repeating the normal path-based lookup.
     */
    private boolean doesComponentExist(String componentName, String subType,
                                       ComponentCategory folderCategory) throws ComponentException,
                                                                                ProvAppMissingDataException,
                                                                                EntitySearchException {
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        // The path used here comes from getCategoryInternalPath and is walked again from the root
        // by display name in getComponent.
        String internalPathOfFolder = cmptManager.getCategoryInternalPath(folderCategory.getUrn());
        Component comp = getComponent(componentName, internalPathOfFolder, subType);
        if (null != comp) {
            return true;
        }
        return false;
    }


    /**
     * Creates a bare component of the given subtype under the category, using the name as both
     * display name and description, and marks it incomplete.
     */
    private Component createPlaceHolderComponent(ComponentManager cmptMgr,
                                                 ComponentCategory cmptCategory, String subType, String componentName) throws ComponentException,
                                                                                                      InvalidEntityException,
                                                                                                      ProvAppMissingDataException,
                                                                                                      EntitySearchException {

        // Names must be unique per subtype within the folder; a duplicate raises
        // InvalidEntityException instead of reusing the existing entity.
        if (doesComponentExist(componentName, subType, cmptCategory)) {
            throw new InvalidEntityException("Component " + componentName +
                                             " already exists in the given folder");
        }

        Component cmpt = null;
        ComponentType type = ComponentType.COMPONENT;
        ComponentSubtype subtype = type.getSubtypeFromInternalName(subType);
        ComponentState cs = new ComponentState(type);
        cs.setSubtype(subtype);

        cs.setDisplayName(componentName);
        cs.setDescription(componentName);
        cs.setParentUrn(cmptCategory.getUrn());

        cs.setStatus(StateType.INCOMPLETE);
        cs.setConfigured(ConfiguredStatusType.getIncomplete().getKey().toString());

        cmpt = cmptMgr.newComponent(cs);
        return cmpt;
    }

    /**
     * Enforces the required inputs in a fixed order and throws ProvAppMissingDataException with a
     * message for the first one that fails. Every value is cast to String, so a non-String value
     * causes a ClassCastException.
     */
    private void validateComponentData(Map<String, Object> inputParameters) throws ProvAppMissingDataException {

        if (inputParameters == null || inputParameters.isEmpty()) {
            throw new ProvAppMissingDataException("Profile component input map must be specified.");
        }

        if (DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("PROFILE_NAME"))) {
            throw new ProvAppMissingDataException("You must specify a valid profile name.");
        }
        if (DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("PROFILE_LOCATION"))) {
            throw new ProvAppMissingDataException("You must specify a valid profile location.");
        }
        // A gold image type needs its entity name; for example, GI_GOLD_IMAGE_TYPE "GOLD_IMAGE"
        // with no GI_GOLD_IMAGE_ENTITY_NAME fails here.
        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("GI_GOLD_IMAGE_TYPE"))) {
            if (DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("GI_GOLD_IMAGE_ENTITY_NAME"))) {
                throw new ProvAppMissingDataException("You must specify a valid Grid Infrastructure entity name.");
            }
        }
        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATABASE_GOLD_IMAGE_TYPE"))) {
            if (DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DB_GOLD_IMAGE_ENTITY_NAME"))) {
                throw new ProvAppMissingDataException("You must specify a valid Database entity name.");
            }
        }
        // Data content needs both a mode and an entity name, and the mode is checked first.
        if (!DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATA_CONTENT"))) {
            if (DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATA_CONTENT_MODE"))) {
                throw new ProvAppMissingDataException("You must specify a valid data option.");
            } else if (DbProvCommonUtil.isNullOrEmpty((String)inputParameters.get("DATA_GOLD_IMAGE_ENTITY_NAME"))) {
                throw new ProvAppMissingDataException("You must specify a valid entity name for the data object.");
            }
        }
    }

    /**
     * Walks the path from the root category and creates any folder segment that does not yet
     * exist, then returns the category for the last segment. For example, with "Profiles" already
     * under the root, "/Profiles/Db/Prod" reuses Profiles, creates Db inside it, creates Prod
     * inside Db, and returns Prod. A path with no non-empty segments returns the root category.
     */
    @Override
    public ComponentCategory createDirectoryPaths(String folderPath) throws ComponentException {
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        List<String> folders = DbProvCommonUtil.explodeString(folderPath, FOLDER_SEP);
        ComponentDescriptionState cds = null;

        // Rebuilt for each segment from the current category's children and keyed by display name;
        // if two children share a display name, the one later in the array wins.
        Map<String, Describeable> existingNodeMap = new HashMap<String, Describeable>();
        ComponentCategory category = cmptManager.getRootCategory();
        Describeable[] children = category.getChildren();

        for (String folderName : folders) {

            if (!DbProvCommonUtil.isNullOrEmpty(folderName)) {

                existingNodeMap.clear();
                // Load the existing nodes under the given category node.
                if (null != children && children.length > 0) {
                    for (Describeable child : children) {
                        existingNodeMap.put(child.getDisplayName(), child);
                    }
                }

                // A matching child becomes the current category, and its children become the
                // candidates for the next segment.
                if (existingNodeMap.containsKey(folderName)) {
                    category = cmptManager.getCategory(existingNodeMap.get(folderName).getUrn());
                    m_logger.fine("createDirectories=>category found and its name is: " +
                                  category.getDisplayName());
                    children = category.getChildren();

                } else {
                    cds = new ComponentDescriptionState();
                    cds.setDisplayName(folderName);
                    cds.setDescription("");
                    cds.setParentUrn(category.getUrn());
                    // The newly created category becomes the parent of all later segments.
                    category = cmptManager.newCategory(cds);
                    m_logger.fine("createDirectories=>Create new category its name is: " +
                                  category.getDisplayName());
                    children = category.getChildren();
                }
            }
        }
        return category;
    }

    /**
     * Walks the given folder path and returns the category it names, or null when a folder along it is missing.
     * @param cmptManager
     * @param folderPath
     * @return
     * @throws ComponentException
     * @throws ProvAppMissingDataException
     */
    private ComponentCategory getLeafDirectoryCategory(ComponentManager cmptManager,
                                                       String folderPath) throws ComponentException,
                                                                                 ProvAppMissingDataException {

        List<String> folders = DbProvCommonUtil.explodeString(folderPath, FOLDER_SEP);

        Map<String, Describeable> existingNodeMap = new HashMap<String, Describeable>();
        ComponentCategory category = cmptManager.getRootCategory();
        Describeable[] children = category.getChildren();

        for (String folderName : folders) {

            // Empty segments are skipped, so "a//b" and "/a/b/" resolve the same way as "a/b".
            if (DbProvCommonUtil.isNullOrEmpty(folderName)) {
                continue;
            }
            existingNodeMap.clear();
            // Load the existing nodes under the given category node.
            if (null != children && children.length > 0) {
                for (Describeable child : children) {

                    existingNodeMap.put(child.getDisplayName(), child);
                }
            }

            if (existingNodeMap.containsKey(folderName)) {
                category = cmptManager.getCategory(existingNodeMap.get(folderName).getUrn());
                m_logger.fine("createDirectories=>category found and its name is: " +
                              category.getDisplayName());
                children = category.getChildren();
            } else {
                // The walk stops at the first segment that has no matching child. No category is
                // returned, and nothing is created.
                return null;
            }
        }
        return category;
    }

    /**
     * Maps a data content mode to the internal name of the component subtype.
     * @param dataType
     * @return
     */
    private String getSubtype(String dataType) {

        // The match is exact and case-sensitive, so "export" or an unlisted mode returns null; a
        // null argument throws NullPointerException.
        String subtype = null;
        if (dataType.equals("EXPORT")) {
            subtype = "SUB_DbExport";
        } else if (dataType.equals("THIN_PROVISIONING")) {
            subtype = "SUB_DatabaseConfigProfile";
        } else if (dataType.equals("RMAN")) {
            subtype = "SUB_DatabaseConfigProfile";
        } else if (dataType.equals("DNFS")) {
            subtype = "SUB_DatabaseConfigProfile";
        } else if (dataType.equals("PDB_SNAPSHOT")) {
            subtype = "SUB_DatabaseConfigProfile";
        } else if(dataType.equals("CONT_SYNC")) {
            subtype = "SUB_DatabaseConfigProfile";        
        }
        return subtype;
    }


    /**
     * Looks up a component by name and subtype in an existing folder path; it returns null, not an
     * error, when the path or the component is absent.
     */
    @Override
    public Component getComponent(String componentName, String folderPath,
                                  String subType) throws ComponentException,
                                                         ProvAppMissingDataException,
                                                         EntitySearchException {

        // Checked before the folder walk so that an empty location is reported as missing data.
        if (DbProvCommonUtil.isNullOrEmpty(folderPath)) {
            throw new ProvAppMissingDataException("You must specify a valid entity location in software library.");
        }
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        // This resolves the folder only when the whole path already exists. When any part of the
        // path is absent, no category is found and the lookup reports no match.
        ComponentCategory category = getLeafDirectoryCategory(cmptManager, folderPath);
        return getComponent(componentName, folderPath, subType, category);
    }


    /**
     * The category decides where the search runs; folderPath is only checked for being non-empty
     * and does not affect the search.
     */
    @Override
    public Component getComponent(String componentName, String folderPath, String subType,
                                  ComponentCategory category) throws ComponentException,
                                                                     ProvAppMissingDataException,
                                                                     EntitySearchException {

        Component cmpt = null;
        // All three values must be non-empty; this is also where a null subtype from getSubtype is
        // rejected.
        if (DbProvCommonUtil.isNullOrEmpty(componentName) || DbProvCommonUtil.isNullOrEmpty(folderPath) ||
            DbProvCommonUtil.isNullOrEmpty(subType)) {
            throw new ProvAppMissingDataException("You must specify a valid entity name, subtype and its location in software library.");
        }
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        SearchManager srchMgr = ComponentManagerFactory.getInstance().getSearchManager();


        //Create the filter for name
        SearchProperty sp = srchMgr.createSearchProperty(BasicPropertiesEnum.NAME);
        Filter nameFilter = srchMgr.createEqualsFilter(sp, componentName);


        // A null category, such as an unresolved folder path, gives null. The name filter built
        // just above is then not used.
        if (category == null) {
            return cmpt;
        }

        // Restrict the search to the given folder.
        Filter dirFilter = srchMgr.createInDirectoryFilter(category.getUrn().getGuid(), false);

        //This means the in directory could not be applied. Something wrong with folder.
        if (dirFilter == null) {
            throw new ProvAppMissingDataException("Unable to create the name filter for the name given profile component: " +
                                                  componentName);
        }

        // An internal subtype name is converted to its subtype object so the search matches only
        // that subtype.
        ComponentSubtype subtype = ComponentType.COMPONENT.getSubtypeFromInternalName(subType);

        List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
        subTypeList.add(subtype);

        Filter subTypeFilter = srchMgr.createSubTypeFilter(subTypeList);
        //Combine all filters and search for the components.

        ANDFilter andFilter = srchMgr.createANDFilter();
        andFilter.addFilter(nameFilter);
        andFilter.addFilter(dirFilter);
        andFilter.addFilter(subTypeFilter);
        // The three filters are combined with AND, so a result must match the name, be in the
        // folder and have the subtype.
        ComponentSummary[] cmptsSummary = srchMgr.search(andFilter, true);

        if (null != cmptsSummary && cmptsSummary.length > 0) {
            for (ComponentSummary summary : cmptsSummary) {
                // Each match overwrites the previous one, so when several summaries are returned,
                // the component for the last one is the result.
                cmpt = cmptManager.getComponent(summary.getUrn());
            }
        }
        return cmpt;
    }


    /**
     * Parses the string into a URN and fetches the component; an empty string is rejected before
     * parsing, and an unparseable one raises UrnException.
     */
    @Override
    public Component getComponent(String urn) throws UrnException, ProvAppMissingDataException,
                                                     ComponentException {

        if (DbProvCommonUtil.isNullOrEmpty(urn)) {
            throw new ProvAppMissingDataException("You must specify a URN of the component.");
        }
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        return cmptManager.getComponent(URN.fromString(urn));
    }

    /**
     * Resolves a plugin key without regard to case; for example, "omsagent" becomes "OMSAGENT" and
     * maps to StoragePluginType.AGENT.
     */
    @Override
    public StoragePluginType getStoragePluginType(String pluginKey) throws ProvAppMetadataNotFoundException {
        if (DbProvCommonUtil.isNullOrEmpty(pluginKey)) {
            throw new ProvAppMetadataNotFoundException("You must specify a valid plugin key.");
        }
        // To handle the user entered wrong pluginkeys by case.

        String key = pluginKey.toUpperCase(Locale.US);
        StoragePluginType type = m_storagePluginTypesMap.get(key);
        // Any key other than the three stored ones fails with ProvAppMetadataNotFoundException, so
        // this method never returns null.
        if (type == null) {
            throw new ProvAppMetadataNotFoundException("You must specify a valid plugin type. " +
                                                       "The possible plugin types are 'OmsShared', 'OmsAgent', 'Nfs'");
        }
        return type;
    }

}
