/*
 * Builds, for each database target, the list of profile backups kept in the Software Library.
 * getAllProfiles searches latest-revision SUB_DbProfile components, keeps those whose
 * DATA_CONTENT_MODE is among the requested modes, and groups them by TARGET_GUID. Each profile's
 * backups come from the active image versions read through GIManager. When a profile has no image
 * id, its backup comes from the component its DATA_CONTENT_ENTITY_URN points to. The held
 * Connection is shared by GIManager and the provisioning context, and snapshot properties keyed by
 * snapshot group id are attached to matching backups.
 */
package oracle.sysman.db.provisioning.model.clone.hierarchy;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.dataprov.DataProvComponent;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.ProfileHierarchyItem;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;

public class AbstractHierarchyFactory {

	
	/**
	 * Serves GIManager lookups and the SwlibProvisionContext; the Software Library setup check
	 * uses the connection from EMSecurityContext instead.
	 */
	private Connection conn;
	
	
	private static final Logger s_logger = Logger
			.getLogger(AbstractHierarchyFactory.class);
	
	public AbstractHierarchyFactory(Connection conn)
	{
		this.conn=conn;
	}
	
	public void setConn(Connection conn) {
		this.conn = conn;
	}

	public Connection getConn() {
		return conn;
	}
	
	/**
	 * Returns null for a null or empty string and also, after logging a warning, when parsing
	 * fails, so callers must handle null. A new SimpleDateFormat is made per call because that
	 * class is not thread-safe. Locale.US lets English day and month names parse whatever the
	 * default locale is.
	 */
	protected Date convertToDate(final String created)
	{
		/*
		 * created is expected in the form "EEE, d MMM yyyy HH:mm:ss Z"
		 */
		Date createdDate = null;
		if (DbProvCommonUtil.isNullOrEmpty(created))
		{
			return createdDate;
		}
		final SimpleDateFormat sdf = new SimpleDateFormat(
				"EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		try {
			createdDate = sdf.parse(created);
		} catch (ParseException ex) {
			s_logger.warning("could not convert string " + created
					+ " to date format.", ex);
		}
		return createdDate;

	}
	
	protected List<ProfileHierarchyItem> getBackupDetailsFromGITable(
			final String imageId, final ComponentManager componentManager,
			final String profileType,
			final Map<String, Map<String, String>> profileProperties)
			throws SQLException, ComponentException, UrnException {
		/*
		 * collect the active versions of the profile image from the GI table
		 */
		final List<ProfileHierarchyItem> backups = new ArrayList<ProfileHierarchyItem>();
		GIManager giManager = new GIManager(getConn());
		final List<GIVersionObject> versions = giManager.getVersions(imageId,
				GIVersionObject.ACTIVE);
		// A null version list yields an empty result rather than an exception.
		if (versions == null) {
			/*
			 * no backups
			 */
			return backups;
		}
		// currentPositionNumber stays 0, so this check only skips versions whose trimmed position
		// is 0 or negative. For example, position " 3 " is kept and "0" is skipped. A non-numeric
		// position throws NumberFormatException out of the method.
		int currentPositionNumber = 0;
		for (GIVersionObject version : versions) {
			if (Integer.parseInt(version.getmPosition().trim()) <= currentPositionNumber) {
				continue;
			}
			final String profileVersionUrn = version.getmExternalId();
			final Component versionComp = componentManager
					.getComponent(URN.fromString(profileVersionUrn));

			final String profileOwner = versionComp.getCreator();

			final String scnStr = giManager.getImageVersionPropertyValue(
					version.getmVersionId(), GIPropEnum.SCN);

			final String tmstmp = giManager.getImageVersionPropertyValue(
					version.getmVersionId(), GIPropEnum.BACKUP_TIME);

			Date profileCreationTime = null;
			// Timestamp.valueOf needs the JDBC form yyyy-mm-dd hh:mm:ss[.f...] and throws
			// IllegalArgumentException otherwise. A missing value leaves the creation time null.
			if (tmstmp != null) {
				Timestamp objTmstmp = Timestamp.valueOf(tmstmp);
				profileCreationTime = new Date(objTmstmp.getTime());
			}
			// A missing or empty SCN becomes 0, and a non-numeric one throws
			// NumberFormatException.
			long scn = 0;
			if (scnStr != null && !scnStr.isEmpty()) {
				scn = Long.parseLong(scnStr);
			}
			final PropertyGetter props = versionComp
					.getConfigurationProperties();
			String backupTag = null;
			String snapshotGroupId = null;
			// A failure reading the data map is logged and the backup is still added. Its tag and
			// snapshot group id stay null, so no snapshot properties are attached to it.
			try {
				final Map<String, String> dataMapProps = DataProvComponent
						.copyDataMapValuesFromConfig(props);
				backupTag = dataMapProps.get("ControlFileBackupTag");
				snapshotGroupId = dataMapProps.get("SNAPSHOT_GROUP_ID");
			} catch (PropertyException ex) {
				s_logger.severe("Error while fetching backup tag.", ex);
			}
			final ProfileHierarchyItem backup = new ProfileHierarchyItem(version.getmName(), profileVersionUrn, profileType, backupTag, profileCreationTime, scn, profileOwner,snapshotGroupId);
			// Snapshot properties are attached only when the group id is non-empty, a properties
			// map was passed, and that map holds a non-empty entry for the id.
			if (!DbProvCommonUtil.isNullOrEmpty(snapshotGroupId)
					&& profileProperties!=null) {
				Map<String,String> snapProperties = profileProperties.get(snapshotGroupId);
				if (snapProperties!=null && !snapProperties.isEmpty())
				{
					backup.setProperties(snapProperties);
				}				
			}
			backups.add(backup);
		}
		return backups;
	}
	
	/**
	 * Builds one backup item for a profile without an image id. The name, tag and snapshot group
	 * come from the data content component. The creation time and creator come from the profile
	 * component itself, and the SCN is always 0.
	 */
	protected ProfileHierarchyItem getBackUpDetailsNotInImageTable(final String profileType,final Component comp,final ComponentManager compManager,final Map<String,Map<String,String>> profileProperties) throws ComponentException, PropertyException{
		
		/*
		 * possibility of exception from swlib SDK's since fetching type properties
		 */
		ProfileHierarchyItem backup = null;
		// This read sits outside the try, so a PropertyException here reaches the caller. Failures
		// inside the try are only logged and leave the result null.
		final String dataCompUrn = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
		try {
			final Component versionComp = compManager.getComponent(URN
					.fromString(dataCompUrn));

			final PropertyGetter props = versionComp
					.getConfigurationProperties();
			String backupTag = null;			
			final Map<String, String> dataMapProps = DataProvComponent
					.copyDataMapValuesFromConfig(props);
			backupTag = dataMapProps.get("ControlFileBackupTag");
			final String snapshotGroupId = dataMapProps.get("SNAPSHOT_GROUP_ID");
			
			backup = new ProfileHierarchyItem(versionComp.getDisplayName(),dataCompUrn,profileType,backupTag,comp.getCreatedTime(),0,comp.getCreator(),snapshotGroupId);
			
			if (!DbProvCommonUtil.isNullOrEmpty(snapshotGroupId)
					&& profileProperties!=null){
				Map<String,String> snapProperties = profileProperties.get(snapshotGroupId);
				if (snapProperties!=null && !snapProperties.isEmpty()) {
					backup.setProperties(snapProperties);
				}
			}
		} catch (PropertyException ex) {
			s_logger.severe("Error while fetching backup tag.", ex);
		} catch (UrnException ex) {
			s_logger.severe("Error while fetching backup tag.", ex);
		}
		return backup;
	}
	
	/**
	 * Returns an empty map when the Software Library is not set up or the setup check throws
	 * SQLException. contentModes must be non-null, because each component's mode is checked
	 * against it. Per profile, either all its active image versions or a single backup item is
	 * added.
	 */
	protected Map<String,List<HierarchyItem>> getAllProfiles(final Map<String,Map<String,String>> profileProperties, final List<String> contentModes) throws Exception{
		final Map<String, List<HierarchyItem>> databaseToProfilesMap = new HashMap<String, List<HierarchyItem>>();

		boolean swlibConfigured = false;
		try {
			swlibConfigured = DbProvCommonUtil
					.isSwlibSetup(EMSecurityContext.getConnection());
		} catch (SQLException ex) {
			s_logger.warning("Error determining if the Software Library is configured.");
			swlibConfigured = false;
		}
		if (swlibConfigured) {
			// The provisioning request context is set before the ComponentManagerFactory managers
			// are fetched below.
			SwlibProvisionContext context = new SwlibProvisionContext(getConn());
			ProvisioningRequest.setContext(context);
			final List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
			subtypesList
					.add(ComponentType.COMPONENT
							.getSubtypeFromInternalName("SUB_DbProfile"));

			final ComponentManager componentManager = ComponentManagerFactory
					.getInstance().getComponentManager();
			final SearchManager searchManager = ComponentManagerFactory
					.getInstance().getSearchManager();
			final Filter subtypeFilter = searchManager
					.createSubTypeFilter(subtypesList);
			final SearchProperty srchProp = searchManager
					.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
			searchManager.createStringInFilter(srchProp, contentModes);
			final boolean getLatestRevision = true;
			// Only the subtype filter is passed to the search, so profile components of every
			// content mode come back and are filtered in the loop.
			final ComponentSummary[] summaryList = searchManager.search(
					subtypeFilter, getLatestRevision);

			/*
			 * group the backups of every profile found by source database
			 */
			for (ComponentSummary summary : summaryList) {
				final URN urn = summary.getUrn();
				final Component comp = componentManager.getComponent(urn);

				final EntityPropertyType type = comp
						.getEntityPropertyDictionary().getType(
								"DATA_CONTENT_MODE");
				final String profileType = (String) type.getInitialValue();
				// Only the requested content modes are kept; every other profile is skipped without
				// being added to the map.
				if (!contentModes.contains(profileType)) {
					/*
					 * other profile types are ignored
					 */
					continue;
				}
				// Get-or-create: the first profile of a database stores this fresh list. Later
				// profiles of that database append to the stored list, and the fresh one is
				// dropped.
				List<HierarchyItem> backups = new ArrayList<HierarchyItem>();
				final String targetGuid = (String) comp
						.getEntityPropertyDictionary()
						.getType("TARGET_GUID").getInitialValue();
				if (databaseToProfilesMap.get(targetGuid) == null) {
					databaseToProfilesMap.put(targetGuid, backups);
				} else {
					backups = databaseToProfilesMap.get(targetGuid);
				}
				String imageId = null;

				
				
				// A missing image id property is logged at info level and sends the profile to the
				// Software Library branch below.
				try {
					imageId = comp.getConfigurationProperties().getAsString(
							"DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
				} catch (PropertyException pe) {
					s_logger.info("Property image id not presnet."
							+ pe.getMessage());
				}
				if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
					/*
					 * backups are tracked as versions of the profile image
					 */
					final List<ProfileHierarchyItem> backupFromGiTable = getBackupDetailsFromGITable(
							imageId, componentManager, profileType,
							profileProperties);
					backups.addAll(backupFromGiTable);
				} else {
					/*
					 * no image; read the backup from the software library component
					 */
					ProfileHierarchyItem backupFromSwlib = getBackUpDetailsNotInImageTable(profileType, comp, componentManager,profileProperties);
					backups.add(backupFromSwlib);
				}

				
			}
		} else {
			s_logger.warning("Software library is not configured.");
			
		}
		return databaseToProfilesMap;
	}
}
