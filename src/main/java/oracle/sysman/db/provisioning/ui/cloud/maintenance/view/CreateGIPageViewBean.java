/*
 * Backs a page that creates a gold image, or a new version of an existing one, from a reference
 * home on a managed host, and submits the profile-building procedure for it. The constructor first
 * reads the available software-library storage types and locations into the storage choice lists.
 * The caller then hands in a value map through setInputValueMap, which branches on
 * CREATE_VERSION_ONLY. That call either loads the existing image's data or derives target details,
 * version, host credentials and default names from TARGET_GUID. Dialog and selector listeners
 * update the host, home, credentials, temporary directory and library folder, and createImage
 * validates these, records the image, fills the procedure's variables and puts the new image and
 * execution ids in the return map.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.view;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DBConfigTargetSelector;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View state lives in instance fields that the page reads through getters and setters; several
 * derived values (target type, title, display type) are filled lazily on first read and then
 * cached.
 */
public class CreateGIPageViewBean
{
	/**
	 * Caller-supplied page input; keys read include CREATE_VERSION_ONLY, POOL_TARGET_TYPE,
	 * TARGET_PLATFORM, TARGET_GUID, HOME_VERSION, IMAGE_ID, IMAGE_COUNT, GI_VERSION, PARENT_GUID
	 * and TARGET_GUID_LIST, and most getters assume it was set first.
	 */
	private Map<String, Object> inputValueMap = null;
	/**
	 * Parameters for the library folder selector; the chosen path comes back in this same map
	 * under FD_SEL_FULL_PATH_SEL_FD, which handleReturnFromFolderSelector reads.
	 */
	private Map<String, String> m_folderSelInputParamMap = null;
	private EMCredsSegmentBean m_destHostCredsBean = null;
	private EMCredentialReference m_destHostCredRef = null;
	/**
	 * Taken from the input map; true means only a new version of IMAGE_ID is added, so no image
	 * record is created and image name uniqueness is not checked.
	 */
	private boolean createVersionOnly;

	/**
	 * Credential name sent to the procedure as name:USER in REF_HOST_CREDENTIALS and, for
	 * clusters, REF_GI_CREDENTIALS; validation refuses to create while it is empty.
	 */
	private String m_destHostCredsName = null;
	private String imageName = null;
	private String imageVersion = null;
	private String imageDesc = null;
	private String targetType = null;
	private String targetName = null;
	private String targetVersion = null;
	private String targetLoc = null;
	/**
	 * Platform id used as the ARU filter of the home selector and stored on a newly created image.
	 */
	private String platformId;
	private String tmpDir = null;
	private String swlibLoc = null;
	private String uploadLoc = null;
	private String hostname = null;
	private String targetPlatform = null;
	private String targetGuid = null;
	/**
	 * Storage type key (OmsShared or OmsAgent) to its location names; filled by
	 * initializePluginTypes and used for the default upload location and the name list.
	 */
	private Map<String, List<String>> m_storageNameMap = null;

	/**
	 * Storage type key to a descriptor map holding STORAGE_TYPE_KEY, STORAGE_TYPE_DISPLAY_NAME and
	 * STORAGE_TYPE_DESCRIPTION; stays null when the storage lookup failed.
	 */
	Map<String, Map<String, String>> m_storagePlugins = null;
	private List<Map<String, String>> m_softwareStorageTypes = null;
	/**
	 * The selected descriptor map itself; its STORAGE_TYPE_KEY becomes STORAGE_TYPE_FOR_SOFTWARE
	 * when the procedure is filled.
	 */
	private Map<String, String> m_softwareStorageTypeSelected = null;
	/**
	 * Set by getProfileProcedureConfiguration and reused by createImage to submit the procedure
	 * and read its executions, so it is valid only after that call.
	 */
	private ProcedureManagerFactory factory;
	private String displayTargetType;

	private static final Logger s_logger = Logger.getLogger(CreateGIPageViewBean.class);
	private String imageNotes;
	private ArrayList<SelectItem> m_softwareStorageTypeList;
	private ArrayList<SelectItem> m_softwareStorageNameList;
	private String title = null;
	/**
	 * Results handed back to the caller: NEW_IMAGE_ID and EXEC_GUID once createImage has run.
	 */
	private Map<String, String> returnValueMap = new HashMap<String, String>();

	ResourceBundle rb = null;
	/**
	 * The only credential set offered by the host credentials segment, and the set checked for
	 * preferred credentials.
	 */
	public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";

	// prefix for name of folder to be provided while selecting folder for upload location
	// value will change depending on which target we are creating image for
	// for eg it will be different for GI and DB
	private String profileFolderPrefix = null;
	private String profilePrefix = null;
	private String targetTypeDisplayString = null;

	/**
	 * Placeholder tokens in the SQL templates below; getTargetGuidSQL swaps each for a quoted
	 * value with replaceAll, so each token is used as a regular expression pattern.
	 */
	public static final String ARU_TAG_IN_SQL = "--ARUID--";
	public static final String VERSION_TAG_IN_SQL = "--VERSION--";
	public static final String PATCHSET_VERSION_TAG = "--PATCHSET_VERSION_TAG--";
	public static final String GIVERSION_TAG_IN_SQL = "--GIVERSION_TAG_IN_SQL--";
	
	/**
	 * Version the reference home must match; taken from the existing image or from initVersion,
	 * and split into its first six characters and its eighth character for the non-version-only
	 * queries.
	 */
	private String poolVersion= null;
	/**
	 * Static, so shared by every instance: the button's own action, saved on the first createImage
	 * call so it can be put back after a failed attempt cleared it.
	 */
	private static MethodBinding createImageAction = null;

	// only the first 6 characters of the version and the patchset digit are compared
	public static final String GET_OH_DETAILS_SQL_SIDB = "select "
			+ "COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, "
			+ "mgmt_target_properties props, mgmt_target_properties props1, mgmt_target_properties props2 "
			+ "where "
			+ "comp.component_name='oracle.rdbms' AND "
			+ "COMP.TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs') AND "
			+ "SUBSTR(comp.version,1,6) = '"+ VERSION_TAG_IN_SQL +"' and " 
			+ "SUBSTR(comp.version,8,1) >= '" + PATCHSET_VERSION_TAG + "'and "
			+ "comp.target_guid = props.target_guid and " +
			"(props.PROPERTY_NAME='ARU_ID' and props.PROPERTY_VALUE= '"+ ARU_TAG_IN_SQL +"') and " +
					"props1.TARGET_GUID=comp.target_guid and props1.PROPERTY_NAME='orcl_gtp_platform' and " +
					"props2.TARGET_GUID=comp.target_guid and props2.PROPERTY_NAME='orcl_gtp_os'";

	// only the first 6 characters of the version and the patchset digit are compared
	public static final String GET_OH_DETAILS_SQL_RAC = "select "
			+ "COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, "
			+ "mgmt_target_properties props, mgmt_target_properties props1, mgmt_target_properties props2 "
			+ "where "
			+ "comp.component_name='oracle.rdbms' AND "
			+ "COMP.TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs') AND "
			+ "SUBSTR(comp.version,1,6) = '"+ VERSION_TAG_IN_SQL +"' and " 
			+ "SUBSTR(comp.version,8,1) >= '" + PATCHSET_VERSION_TAG + "'"
			+ "AND comp.version <= '" + GIVERSION_TAG_IN_SQL + "' and "
			+ "comp.target_guid = props.target_guid and " +
			"(props.PROPERTY_NAME='ARU_ID' and props.PROPERTY_VALUE= '"+ ARU_TAG_IN_SQL +"') and " +
					"props1.TARGET_GUID=comp.target_guid and props1.PROPERTY_NAME='orcl_gtp_platform' and " +
					"props2.TARGET_GUID=comp.target_guid and props2.PROPERTY_NAME='orcl_gtp_os'";	

	/**
	 * Same first-six-characters and patchset test as the single-instance query, but it requires
	 * the crs component instead of excluding it and has no upper version bound.
	 */
	public static final String GET_OH_DETAILS_SQL_GIDB = "select "
			+ "COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, "
			+ "mgmt_target_properties props, mgmt_target_properties props1, mgmt_target_properties props2 "
			+ "where "
			+ "comp.component_name='oracle.crs'AND "
			+ "SUBSTR(comp.version,1,6) = '"+ VERSION_TAG_IN_SQL +"' and " 
			+ "SUBSTR(comp.version,8,1) >= '" + PATCHSET_VERSION_TAG + "'"
			+ "and comp.target_guid = props.target_guid and " +
			"(props.PROPERTY_NAME='ARU_ID' and props.PROPERTY_VALUE= '"+ ARU_TAG_IN_SQL +"') and " +
					"props1.TARGET_GUID=comp.target_guid and props1.PROPERTY_NAME='orcl_gtp_platform' and " +
					"props2.TARGET_GUID=comp.target_guid and props2.PROPERTY_NAME='orcl_gtp_os'";

	/**
	 * Version-only variants compare the whole version with LIKE against the pool version and skip
	 * the patchset test; this one keeps single-instance homes by excluding any home that has a crs
	 * component.
	 */
	public static final String GET_OH_DETAILS_SQL_SIDB_VERONLY = "select COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, mgmt_target_properties props, mgmt_target_properties props1, mgmt_target_properties props2 where comp.component_name='oracle.rdbms' AND "
			+ "COMP.TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs') AND "
			+ "comp.version like '"+ VERSION_TAG_IN_SQL +"' and "
			+ "comp.target_guid = props.target_guid and ("
			+ "props.PROPERTY_NAME='ARU_ID' and "
			+ "props.PROPERTY_VALUE= '"+ ARU_TAG_IN_SQL +"') and "
			+ "props1.TARGET_GUID=comp.target_guid and "
			+ "props1.PROPERTY_NAME='orcl_gtp_platform' and "
			+ "props2.TARGET_GUID=comp.target_guid and "
			+ "props2.PROPERTY_NAME='orcl_gtp_os'";

	/**
	 * Text identical to GET_OH_DETAILS_SQL_SIDB_VERONLY; getTargetGuidSQL picks it for
	 * rac_database pools.
	 */
	public static final String GET_OH_DETAILS_SQL_RAC_VERONLY = "select COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, mgmt_target_properties props, mgmt_target_properties props1, mgmt_target_properties props2 where comp.component_name='oracle.rdbms' AND "
			+ "COMP.TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs') AND "
			+ "comp.version like '"+ VERSION_TAG_IN_SQL +"' and "
			+ "comp.target_guid = props.target_guid and ("
			+ "props.PROPERTY_NAME='ARU_ID' and "
			+ "props.PROPERTY_VALUE= '"+ ARU_TAG_IN_SQL +"') and "
			+ "props1.TARGET_GUID=comp.target_guid and "
			+ "props1.PROPERTY_NAME='orcl_gtp_platform' and "
			+ "props2.TARGET_GUID=comp.target_guid and "
			+ "props2.PROPERTY_NAME='orcl_gtp_os'";

	/**
	 * Version-only query for cluster pools: homes with a crs component whose version is LIKE the
	 * pool version on the given platform.
	 */
	public static final String GET_OH_DETAILS_SQL_GIDB_VERONLY = "select COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, "
			+ "mgmt_target_properties props, mgmt_target_properties props1, mgmt_target_properties props2 "
			+ "where "
			+ "comp.component_name='oracle.crs'AND "
			+ "comp.version like '"+ VERSION_TAG_IN_SQL +"' and "
			+ "comp.target_guid = props.target_guid and ("
			+ "props.PROPERTY_NAME='ARU_ID' and "
			+ "props.PROPERTY_VALUE= '"+ ARU_TAG_IN_SQL +"') and "
			+ "props1.TARGET_GUID=comp.target_guid and "
			+ "props1.PROPERTY_NAME='orcl_gtp_platform' and "
			+ "props2.TARGET_GUID=comp.target_guid and "
			+ "props2.PROPERTY_NAME='orcl_gtp_os'";

	/**
	 * Fallback without placeholders, chosen when the pool type or platform is empty; it only
	 * requires an rdbms component.
	 */
	public static final String GET_OH_DETAILS_SQL_ALL = "select COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, "
			+ "mgmt_target_properties props, MGMT$OH_HOME_INFO info ,mgmt_target_properties props1, mgmt_target_properties props2 "
			+ "where "
			+ "comp.component_name='oracle.rdbms'";

	/**
	 * Constructor
	 * 
	 * @throws StorageException
	 */
	public CreateGIPageViewBean() throws StorageException
	{
		// The bundle is loaded first because the target selector and error messages read from it;
		// storage plugins must be read before the storage lists are built from them.
		rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.cloud.CloudMaintainUiMsg", NLSUtil.getClientLocale());
		initializeFolderInputParamMap();
		initializeStorage();
		initializeSoftwareStorage();
		initializeSoftwareStorageList();
	}

	/**
	 * Reads storage plugins under a provisioning context set for the current user; on failure the
	 * error is logged and m_storagePlugins stays null, which the following steps treat as no
	 * storage.
	 */
	private void initializeStorage()
	{
		boolean ctxSet = false;
		try
		{			
			DbProvCommonProcedureUtil procUtilObj = new DbProvCommonProcedureUtil();
			ctxSet = procUtilObj.setProvisioningContext(EMSecurityContext.getConnection(), EMSecurityContext.getSecurityContext().getEMUser());
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			m_storagePlugins = initializePluginTypes(smgr);
		}
		catch (SQLException e)
		{
			s_logger.severe("Exceuption occured while fetching storage plugins." + e.getMessage(), e);
		}
		catch (StorageException e)
		{
			s_logger.severe("Exceuption occured while fetching storage plugins." + e.getMessage(), e);
		}
		finally
		{
			// clearContext in finally so that this gets cleared even if exception happens
			if (ctxSet){
				ProvisioningRequest.clearContext();
			}
		}
	}

	/**
	 * Adds storage types in a fixed order, OmsShared before OmsAgent, so the shared filesystem is
	 * the default when both exist, and defaults the upload location to the first location name of
	 * that type.
	 */
	private void initializeSoftwareStorage()
	{
		m_softwareStorageTypes = new ArrayList<Map<String, String>>();
		if (m_storagePlugins == null)
			return;

		if (m_storagePlugins.get("OmsShared") != null)
			m_softwareStorageTypes.add(m_storagePlugins.get("OmsShared"));
		if (m_storagePlugins.get("OmsAgent") != null)
			m_softwareStorageTypes.add(m_storagePlugins.get("OmsAgent"));

		if (m_softwareStorageTypes != null && m_softwareStorageTypes.size() > 0)
		{
			m_softwareStorageTypeSelected = m_softwareStorageTypes.get(0);
			// m_storageNameMap is set here because a non-null m_storagePlugins can only come from
			// initializePluginTypes, which creates that map.
			List<String> names = m_storageNameMap.get(m_softwareStorageTypeSelected.get("STORAGE_TYPE_KEY"));

			if (names != null && names.size() > 0)
			{
				this.uploadLoc = names.get(0);
			}
		}
	}

	/**
	 * Each type item carries its descriptor map as value, so picking an item sets
	 * m_softwareStorageTypeSelected directly; the name list is built once, for the type selected
	 * during construction.
	 */
	private void initializeSoftwareStorageList()
	{
		if (m_softwareStorageTypes != null)
		{
			m_softwareStorageTypeList = new ArrayList<SelectItem>();
			for (Map<String, String> map : m_softwareStorageTypes)
			{
				SelectItem si = new SelectItem(map, map.get("STORAGE_TYPE_DISPLAY_NAME"), map.get("STORAGE_TYPE_DESCRIPTION"));
				m_softwareStorageTypeList.add(si);
			}

			if (m_softwareStorageTypeSelected != null && m_storageNameMap != null)
			{
				m_softwareStorageNameList = new ArrayList<SelectItem>();
				String key = m_softwareStorageTypeSelected.get("STORAGE_TYPE_KEY");
				List<String> storageNames = m_storageNameMap.get(key);
				for (String name : storageNames)
				{
					m_softwareStorageNameList.add(new SelectItem(name, name));
				}
			}
		}
	}

	/**
	 * Seeds the folder selector parameters with the root option and an instruction text shown in
	 * the dialog.
	 */
	private void initializeFolderInputParamMap()
	{
		this.m_folderSelInputParamMap = new HashMap<String, String>();
		this.m_folderSelInputParamMap.put(Constants.FD_SEL_ROOT_ALLOWED, Constants.FD_SEL_ROOT_ALLOWED);
		this.m_folderSelInputParamMap.put(Constants.FD_SEL_INSTR_TEXT, "Please select a location to upload GI");
	}

	public void setImageName(String imageName)
	{
		this.imageName = imageName;
	}

	public String getImageName()
	{
		return imageName;
	}

	public void setImageVersion(String imageVersion)
	{
		this.imageVersion = imageVersion;
	}

	public String getImageVersion()
	{
		return imageVersion;
	}

	public void setImageDesc(String imageDesc)
	{
		this.imageDesc = imageDesc;
	}

	public String getImageDesc()
	{
		return imageDesc;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	/**
	 * Falls back to POOL_TARGET_TYPE from the input map and caches it; with no type set, calling
	 * this before setInputValueMap fails on the null map.
	 */
	public String getTargetType()
	{
		if (this.targetType == null){
			this.targetType = (String) this.inputValueMap.get("POOL_TARGET_TYPE");
		}
		return targetType;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTmpDir(String tmpDir)
	{
		this.tmpDir = tmpDir;
	}

	public String getTmpDir()
	{
		return tmpDir;
	}

	public void setSwlibLoc(String swlibLoc)
	{
		this.swlibLoc = swlibLoc;
	}

	public String getSwlibLoc()
	{
		return swlibLoc;
	}

	public void setUploadLoc(String uploadLoc)
	{
		this.uploadLoc = uploadLoc;
	}

	public String getUploadLoc()
	{
		return uploadLoc;
	}

	public void setTargetVersion(String targetVersion)
	{
		this.targetVersion = targetVersion;
	}

	public String getTargetVersion()
	{
		return targetVersion;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public String getHostname()
	{
		return hostname;
	}

	/**
	 * Entry point that starts the page; the map is stored first because getTargetType and the init
	 * helpers read it. It must hold a Boolean under CREATE_VERSION_ONLY, since a missing value
	 * fails on unboxing.
	 */
	public void setInputValueMap(Map<String, Object> inputValueMap) throws SQLException
	{
		this.inputValueMap = inputValueMap;
		setCreateVersionOnly((Boolean) this.inputValueMap.get("CREATE_VERSION_ONLY"));

		if (isCreateVersionOnly())
		{			
			// when only a new version is created, the image data is taken from the existing image
			initImageDataForVersion();
		}
		else
		{
			// Prefix strings depend on the target type, which here comes from POOL_TARGET_TYPE.
			initPrefixStrings();
			String aruID = (String) this.inputValueMap.get("TARGET_PLATFORM");
			if( null != aruID) {
				setPlatformId(aruID);
				setTargetPlatform(DbProvCommonUtil.getPlatformByID(getConnection(), aruID));
			}

			// Order matters: initTargetDetails sets the host and home location that initVersion
			// (for clusters) and initDestHostCredsBean need, and the credential name can be read
			// only after the bean is set up.
			if (inputValueMap.containsKey("TARGET_GUID") && !DbProvCommonUtil.isNullOrEmpty((String)inputValueMap.get("TARGET_GUID"))){
				initTargetDetails();
				initVersion();
				initDestHostCredsBean();
				String destCredsName = this.getNamedCredsForUser();
				if (null != destCredsName)
				{
					setDestHostCredsName(destCredsName);
				}
				// A new image always starts at Version1; the version-only path counts existing
				// versions instead.
				setImageVersion("Version1");
			}

			// Runs even without TARGET_GUID; its steps skip the fields whose prefixes or host name
			// are still empty.
			defaultImageData();
		}
	}

	/**
	 * Initializes target name, host name and home location for the target guid of the input map
	 * @throws SQLException
	 */
	private void initTargetDetails() throws SQLException
	{		
		// Looks the home up by GUID; with several rows the last one wins, and with none the name,
		// host and location keep their previous values. The fourth selected column is not read.
		setTargetGuid((String) this.inputValueMap.get("TARGET_GUID"));

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = "select  target_name , host_name , home_location , oh_owner from mgmt$oh_home_info " + "where target_guid = ?";
		try
		{
			Connection conn = getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, this.targetGuid);
			stmt.executeQuery();
			rs = stmt.getResultSet();
			while (rs.next()) 
			{
				setTargetName(rs.getString(1));
				setHostname(rs.getString(2));
				setTargetLoc(rs.getString(3));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	public Map<String, Object> getInputValueMap()
	{
		return inputValueMap;
	}

	public void setFolderSelInputParamMap(Map<String, String> m_folderSelInputParamMap)
	{
		this.m_folderSelInputParamMap = m_folderSelInputParamMap;
	}

	public Map<String, String> getFolderSelInputParamMap()
	{
		return m_folderSelInputParamMap;
	}

	public void setDestHostCredsBean(EMCredsSegmentBean m_destHostCredsBean)
	{
		this.m_destHostCredsBean = m_destHostCredsBean;
	}

	/**
	 * @return the createVersionOnly
	 */
	public boolean isCreateVersionOnly()
	{
		return createVersionOnly;
	}

	/**
	 * @param createVersionOnly the createVersionOnly to set
	 */
	public void setCreateVersionOnly(boolean createVersionOnly)
	{
		this.createVersionOnly = createVersionOnly;
	}

	/**
	 * Creates the credentials segment lazily under the id destHostInstance, so the page gets a
	 * bean even before a target is chosen.
	 */
	public EMCredsSegmentBean getDestHostCredsBean()
	{
		if (m_destHostCredsBean == null)
		{
			m_destHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("destHostInstance");
		}
		return m_destHostCredsBean;
	}

	/**
	 * Configures the bean for the current host name, so hostname must be set first; credentials
	 * are searched by set only when the host has preferred credentials for HOST_CREDS_SET_NORMAL.
	 */
	private void initDestHostCredsBean()
	{
		if (this.m_destHostCredsBean == null)
		{
			m_destHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("destHostInstance");
		}
		String hostTargetName = this.hostname;
		if (m_destHostCredsBean != null)
		{
			m_destHostCredsBean.setTitle("");
			m_destHostCredsBean.setInstruction("");
			boolean isSearchByCredSet = false;

			if (CredsUtil.isPrefCredsSet(HOST_CREDS_SET_NORMAL, hostTargetName, "host"))
			{
				m_destHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}
			m_destHostCredsBean.setSearchByCredSet(isSearchByCredSet);
			m_destHostCredsBean.setSupportedCredSets(new String[]
			{ HOST_CREDS_SET_NORMAL });
			this.initCredsSegBean(hostTargetName, "host", "host");
		}
	}

	/**
	 * 
	 * @param targetName
	 * @param targetType
	 * @param authTargetType
	 */
	private void initCredsSegBean(final String targetName, final String targetType, final String authTargetType)
	{
		// Edit mode with new credentials allowed and always saved, plus a test button; a failure
		// creating the activity or applying the settings is only logged, leaving the bean partly
		// configured.
		this.m_destHostCredsBean.setTarget(targetName, targetType);
		this.m_destHostCredsBean.setStripeName("TARGETS");
		this.m_destHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

		this.m_destHostCredsBean.setNewCredAllowed(true);
		this.m_destHostCredsBean.setAlwaysSaveNewCred(true);
		
		this.m_destHostCredsBean.setShowTestButton(true);
		this.m_destHostCredsBean.setShowBorder(false);
		this.m_destHostCredsBean.setPasswordVerificationAllowed(true);

		try
		{
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
			this.m_destHostCredsBean.setActivity(activity);
			this.m_destHostCredsBean.setAuthenticatingTargetType(authTargetType);
			this.m_destHostCredsBean.applyInputSettings();
		}
		catch (EMCredentialException e)
		{
			s_logger.severe("Unable to initialize creds bean", e);
		}

	}

	/**
	 * Acts only on OK: a newly typed credential is saved before its name is derived, so the stored
	 * name refers to a saved credential; components t134 and test are then refreshed.
	 */
	public void returnFromDestHostCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
		{
			EMCredsSegmentBean destHostCredsBean = this.getDestHostCredsBean();
			EMCredentialReference destHostCredRef;
			try
			{
				if (destHostCredsBean != null)
				{
					destHostCredRef = destHostCredsBean.getCredentialReference();
					this.setDestHostCredRef(destHostCredRef);

					// save a newly entered credential
					if (destHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) destHostCredRef;
						credService.saveCredentialReference(getConnection(), newCredRef);
					}

					String credsName = ConfigUtil.getCredName(destHostCredRef);
					this.setDestHostCredsName(credsName);

					refreshComponent("t134", dialogEvent);
					refreshComponent("test", dialogEvent);
				}
			}
			catch (EMCredentialException e)
			{
				s_logger.severe("Exception occurred while getting credentialreference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}
			catch (SQLException se)
			{
				s_logger.severe("Exception occurred while getting connectionreference", se);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, se.getLocalizedMessage(), se.getLocalizedMessage());
			}
		}
	}

	public void setDestHostCredRef(EMCredentialReference m_destHostCredRef)
	{
		this.m_destHostCredRef = m_destHostCredRef;
	}

	public EMCredentialReference getDestHostCredRef()
	{
		return m_destHostCredRef;
	}

	public void setDestHostCredsName(String m_destHostCredsName)
	{
		this.m_destHostCredsName = m_destHostCredsName;
	}

	public String getDestHostCredsName()
	{
		return m_destHostCredsName;
	}

	/**
	 * Uses the first selected row only; the temporary directory becomes the row's path joined
	 * directly to its name with no separator added, and field it56 is refreshed.
	 */
	public void returnListenerForTempDir(ReturnEvent event)
	{
		ArrayList selFiles = (ArrayList) event.getReturnValue();

		if (selFiles != null)
		{
			Map oneRow = (Map) selFiles.get(0);

			Boolean isDir = (Boolean) oneRow.get("isDirectory");

			String parentPath = (String) oneRow.get("path");

			String filename = (String) oneRow.get("name");

			String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";

			this.setTmpDir(parentPath + filename);

			UIComponent storageLocText = ((UIComponent) event.getSource()).findComponent("it56");

			if (storageLocText != null)
			{
				AdfUtil.addPartialTarget(storageLocText);
			}
		}
	}

	public String getSelectionType()
	{
		return "single";
	}

	public String getDisplayType()
	{
		return "RFS_DIRS";
	}

	/**
	 * Gives the remote file browser one entry, the current host, starting at the temporary
	 * directory when one is set, free to browse above it, and using the chosen host credential.
	 */
	public ArrayList getHostList()
	{
		String[] arrTargetNames = { this.getHostname() };
		ArrayList listTargets = new ArrayList();

		for (int i = 0; i < arrTargetNames.length; i++)
		{
			RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
			if (this.getTmpDir() != null && this.getTmpDir().length() > 0)
			{
				objBean.setStartingPath(this.getTmpDir());
			}
			objBean.setRestrictToStartingPath(false);
			objBean.setCredentialReference(getDestHostCredRef());
			listTargets.add(objBean);
		}
		return listTargets;
	}

	public void setTargetPlatform(String targetPlatform)
	{
		this.targetPlatform = targetPlatform;
	}

	public String getTargetPlatform()
	{
		return this.targetPlatform;
	}

	/**
	 * Accepts OK or YES outcomes; the selected path is read from the shared folder parameter map,
	 * not from the event.
	 */
	public void handleReturnFromFolderSelector(DialogEvent de)
	{
		if (de != null && (de.getOutcome().equals(DialogEvent.Outcome.ok) || de.getOutcome().equals(DialogEvent.Outcome.yes)))
		{
			String fullPath = (String) this.m_folderSelInputParamMap.get(Constants.FD_SEL_FULL_PATH_SEL_FD);

			// The leading root segment such as "/root/" is stripped, so "/root/a/b" becomes "a/b";
			// a selection of the root alone leaves an empty string that is then ignored.
			if (fullPath != null && fullPath.matches("^(/.*?/).*"))
			{
				fullPath = fullPath.replaceFirst("^(/.*?/)", "");
			}

			if (!DbProvCommonUtil.isNullOrEmpty(fullPath))
			{
				this.setSwlibLoc(fullPath);

				UIComponent storageLocText = ((UIComponent) de.getSource()).findComponent("i1");

				if (storageLocText != null)
				{
					AdfUtil.addPartialTarget(storageLocText);
				}
			}
		}
	}

	/**
	 * A null return value means the dialog was cancelled. Only the first selected home is used;
	 * type and platform are inferred only when not already known, so a pool type passed in by the
	 * caller is kept.
	 */
	public void returnFromTargetSelector(final ReturnEvent re)
	{
		TargetSelectorUIBean targetSelectorUIbean = (TargetSelectorUIBean) re.getReturnValue();
		if (targetSelectorUIbean == null)
		{
			// user clicked on cancel button
			return;
		}

		List<TargetSelectorTarget> selectedTargetFromPopup = targetSelectorUIbean.getSelectedTargets();
		
		if (selectedTargetFromPopup != null && selectedTargetFromPopup.get(0) != null)
		{
			String hostName = selectedTargetFromPopup.get(0).getHostName();
			String oracleHomeTargetName = selectedTargetFromPopup.get(0).getTargetName();
			// The selected target must carry an INSTALL_LOCATION property; the version is then
			// read by that location on the selected host.
			String oracleHomeLoc = ((TargetProperty) selectedTargetFromPopup.get(0).getTargetProperties().get("INSTALL_LOCATION")).getValue();
					
			this.setTargetName(oracleHomeTargetName);
			this.setTargetLoc(oracleHomeLoc);
			this.setHostname(hostName);
			this.setTargetVersion(queryVersion(oracleHomeLoc));

			// if targettype is null get it from oracle home name
			if (DbProvCommonUtil.isNullOrEmpty(getTargetType())) {
				initTargetType(oracleHomeTargetName);
			}

			if(DbProvCommonUtil.isNullOrEmpty(getTargetPlatform())) {
				initTargetPlatform();				
			}
			// Default names, temporary directory and credentials need a host, so they are
			// refreshed only when one is known.
			if( !DbProvCommonUtil.isNullOrEmpty(hostName )) {
				updateUIFields();
			}

			refreshComponent("pgl8", re);
			refreshComponent("pgl81", re);
		}
	}

	/**
	 * Platform id and name are taken only when exactly one platform is found for the host;
	 * otherwise both become empty strings, and a query failure leaves them unchanged.
	 */
	private void initTargetPlatform() {
		try {

			List<String> hostnames = new ArrayList<String>();
			hostnames.add(getHostname());
			List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConnection(), hostnames);
			String platformId = "";
			String platformName = ""; 
			if(null != plats && plats.size() == 1) {
				platformId = plats.get(0).getAruId();
				platformName = DbProvCommonUtil.getPlatformByID(getConnection(), platformId);
			}
			this.setPlatformId(platformId);
			this.setTargetPlatform(platformName);
		} catch (SQLException e) {
			s_logger.severe("Error in getting platform name", e);
		}
	}

	/**
	 * Finds the id relative to the event's source component and adds it for partial refresh; an
	 * unknown id is ignored.
	 */
	private void refreshComponent(String componentID, FacesEvent re)
	{
		UIComponent component = ((UIComponent) re.getSource()).findComponent(componentID);
		if (component != null)
		{
			AdfUtil.addPartialTarget(component);
		}
	}

	/**
	 * The selector is limited by the current platform id and target type; getTargetGuidSQL shows
	 * how these shape its query.
	 */
	public void prepareTargetSelector(ActionEvent ae)
	{
		if (ae == null)
		{
			return;
		}
		OracleHomeTargetSelector ohSel = new OracleHomeTargetSelector(getPlatformId(),getTargetType());
		ohSel.setInstructionalText("Please select Oracle Home to be used as reference to create the Gold Image");
		ohSel.setTargetSelectorHeader("Select Oracle Home ");
		ohSel.prepare();
	}

	public void setTargetLoc(String targetLoc)
	{
		this.targetLoc = targetLoc;
	}

	public String getTargetLoc()
	{
		return targetLoc;
	}

	/**
	 * Reads the rdbms component version for the home location on the current host; with several
	 * rows the last one wins, and null is returned when none match or the query fails.
	 */
	private String queryVersion(String oracleHomeLoc)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String version = null;

		try
		{
			String query = "select version from mgmt$oh_component where component_name= ?and home_location= ? and host_name= ? ";
			conn = getConnection();
			stmt = conn.prepareStatement(query);

			stmt.setString(1, "oracle.rdbms");
			stmt.setString(2, oracleHomeLoc);
			stmt.setString(3, this.getHostname());

			rset = stmt.executeQuery();

			while (rset.next())
			{
				version = rset.getString(1);
			}

		}
		catch (SQLException e)
		{
			s_logger.severe("Error in getting version of oracle home", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}

		return version;
	}
	
	/**
	 * Steps: validate, create the image record (new images only), record NEW_IMAGE_ID, fill and
	 * submit the profile procedure, then record EXEC_GUID and link it to the image. Any exception
	 * is shown as a page error and clears the button's action, which the next successful run puts
	 * back.
	 */
	public void createImage(ActionEvent e) throws Exception
	{
		try {
			if(createImageAction == null){
				// Saved once for the whole class, from the first button that reaches this point.
				createImageAction = ((RichCommandButton)e.getSource()).getAction();
			}

			doLocalValidations();
			String user = EMExecutionContext.getExecutionContext().getEMUser();
			String imageID = (String) this.getInputValueMap().get("IMAGE_ID");
			GIManager manager = null;
			// Version-only runs reuse IMAGE_ID from the input map and leave manager null, which is
			// why the final image property is guarded by the same test.
			if (!isCreateVersionOnly()) {
				// A new record starts with an empty id, source SWLIB and both date fields set to
				// the current time; the owner is the user upper-cased in the client locale.
				GIObject giobj = new GIObject("", getImageName(), getImageDesc(), "SWLIB", getTargetType(), getTargetVersion(), getPlatformId(), user.toUpperCase(NLSUtil.getClientLocale()), GIObject.PRODUCTION,
						getFormattedDateCurrentDate(), getFormattedDateCurrentDate(), user, getTargetPlatform(), "NONE", "0", "ORACLE_HOME", "", "");
				manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());

				imageID = manager.createImage(giobj);

				manager.addImageProperty(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION, getSwlibLoc());
				manager.addImageProperty(imageID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
			}

			getReturnValueMap().put("NEW_IMAGE_ID", imageID);

			// This call sets factory, which the submission below depends on.
			ProcedureConfiguration configuration = getProfileProcedureConfiguration();
			ConfigData data = configuration.getConfigData();

			setStringValueToDPVariable(data, "REFERENCE_DATABASE", getTargetName(), false);
			setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE", "oracle_home", false);
			// set the gold image flags
			String giEntityName = imageName + " - " + getImageVersion() + "-Component";
			// Cluster images fill the GI variables and blank the database image type, every other
			// type does the reverse, and only clusters get REF_GI_CREDENTIALS. The entity name is
			// name, " - ", version and "-Component", e.g. img and Version2 give img -
			// Version2-Component.
			if (getTargetType().equals("cluster")) {
				setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
				setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME", giEntityName, true);
				setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "", false);
				setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", getDestHostCredsName() + ":" + user.toUpperCase(NLSUtil.getClientLocale()), false);
				setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID, true);
			} else {
				setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
				setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME", giEntityName, true);
				setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "", false);
				setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
			}
			// The data content options are cleared for every image.
			setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
			setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
			setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);

			// Passed as name:USER, e.g. credential mycred and user admin give mycred:ADMIN.
			setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", getDestHostCredsName() + ":" + user.toUpperCase(NLSUtil.getClientLocale()), false);

			String profilename = getImageName() + "-Profile";
			setStringValueToDPVariable(data, "PROFILE_NAME", profilename, false);
			setStringValueToDPVariable(data, "PROFILE_DESC", getImageDesc(), false);
			setStringValueToDPVariable(data, "PROFILE_LOCATION", getSwlibLoc(), false);
			setStringValueToDPVariable(data, "PROFILE_VERSION", getTargetVersion(), false);
			setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
			setStringValueToDPVariable(data, "PROFILE_NOTES", getImageNotes(), true);

			setStringValueToDPVariable(data, "WORKING_DIRECTORY", getTmpDir(), true);

			// Storage type key and location name come from the storage choices built at
			// construction.
			String softwareStorageType = getSoftwareStorageTypeSelected().get("STORAGE_TYPE_KEY");
			setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", softwareStorageType, true);
			setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", getUploadLoc(), true);
			setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", getImageVersion(), true);

			if (null !=  inputValueMap && inputValueMap.containsKey("PARENT_GUID")) {
				setStringValueToDPVariable(data, "PARENT_GUID", (String) this.inputValueMap.get("PARENT_GUID"), true);
			}

			// TARGET_GUID_LIST maps a target type to GUIDs: oracle_home GUIDs go to
			// OH_TGT_GUID_LIST, database or RAC GUIDs to DB_TGT_GUID_LIST, matched
			// case-insensitively, and other types are ignored.
			if (null !=  inputValueMap && inputValueMap.containsKey("TARGET_GUID_LIST") ){

				Map<String,List<String>> tguidMap =(Map<String, List<String>>) this.inputValueMap.get("TARGET_GUID_LIST"); 
				if(null != tguidMap) {
					Set<Map.Entry<String, List<String>>> meset = tguidMap.entrySet();
					for (Map.Entry<String, List<String>> me : meset){
						String targetType =me.getKey();
						List<String> targetGuids = me.getValue();
						if (targetType.equalsIgnoreCase("oracle_home")){
							setListValueToDPVariable(data, "OH_TGT_GUID_LIST", targetGuids, false);						
						}else if (targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("rac_database")){					
							setListValueToDPVariable(data, "DB_TGT_GUID_LIST", targetGuids, false);
						} 
					}
				}
			}
			// The run is named from the fixed prefix plus target type, then user and time, e.g.
			// CreateSoftwareImagecluster_USER_ followed by the timestamp; see
			// getDefaultInstanceName.
			String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("CreateSoftwareImage" + getTargetType()));

			ProcedureExecutionManager pem = factory.getExecutionManager();
			List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
			// The first execution of the submission is the one tracked and returned.
			ProcedureExecutionInfo execInfo = procInfoList.get(0);
			String execGUID = execInfo.getGUID();

			getReturnValueMap().put("EXEC_GUID", execGUID);

			if(!isCreateVersionOnly()){
				manager.addImageProperty(imageID, GIPropEnum.CREATE_INSTANCE_GUID, execGUID);
			}

			// Restores the action cleared by an earlier failed attempt.
			if(((RichCommandButton)e.getSource()).getAction() == null){
				((RichCommandButton)e.getSource()).setAction(createImageAction);
			}
		}
		catch (Exception ex)
		{
			((RichCommandButton)e.getSource()).setAction(null);
			FacesContext.getCurrentInstance().addMessage("Error", new FacesMessage(FacesMessage.SEVERITY_ERROR, ex.getMessage(), ex.getMessage()));
		}
	}

	/**
	 * Result is the length-limited prefix_user name, an underscore, then the current time as
	 * month, day, year, 24-hour hour, minute and AM/PM marker in English, joined by underscores; a
	 * null prefix counts as empty.
	 */
	private String getDefaultInstanceName(final String prefix)
	{
		String prefix_str = prefix;
		if (null == prefix_str)
		{
			prefix_str = "";
		}
		String pattern = "MM_dd_yyyy_HH_mm_aaa";
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

		String defaultInstanceName = getNameWithoutTimestamp(prefix_str, EMExecutionContext.getExecutionContext().getEMUser());
		return defaultInstanceName + "_" + format.format(new Date()).toString();
	}

	/**
	 * Keeps prefix_user at most 44 characters. E.g. a 26-character prefix and a 30-character user
	 * give 57, an excess of 13, so the user is cut to 17 and the result is 44 long; when both
	 * parts are long they become 33 and 10 characters.
	 */
	private String getNameWithoutTimestamp(String prefix_str, String emUser)
	{
		String defaultNameWithoutTimestamp = prefix_str + "_" + emUser;

		if (defaultNameWithoutTimestamp.length() > 44)
		{

			// If neither part exceeded its share of 33 and 10 the total could not exceed 44, so
			// one of the branches below always applies here.
			int diff = defaultNameWithoutTimestamp.length() - 44;

			if (prefix_str.length() > 33 && emUser.length() > 10)
			{

				defaultNameWithoutTimestamp = prefix_str.substring(0, 33) + "_" + emUser.substring(0, 10);

			}
			else if (prefix_str.length() > 33)
			{
				int max_possible_length = prefix_str.length() - diff;
				defaultNameWithoutTimestamp = prefix_str.substring(0, max_possible_length) + "_" + emUser;
			}

			else if (emUser.length() > 10)
			{
				int max_possible_length = emUser.length() - diff;
				defaultNameWithoutTimestamp = prefix_str + "_" + emUser.substring(0, max_possible_length);
			}
		}
		return defaultNameWithoutTimestamp;
	}

	/**
	 * Timestamp for the image record's two date fields, formatted in the default locale.
	 */
	private String getFormattedDateCurrentDate()
	{

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();

		return dateFormat.format(now);
	}

	public void setTargetGuid(String targetGuid)
	{
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid()
	{
		return targetGuid;
	}

	/**
	 * Default profile Name, description, version, notes
	 */
	private void defaultImageData()
	{
		// Each default is set only when its prefix or display string is known, which needs
		// initPrefixStrings to have run with a target type. E.g. for a cluster the folder is Grid
		// Infrastructure Home Provisioning Images, then version, then platform, joined with the
		// server's file separator.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.US);
		String date = sdf.format(new Date());
		
		if (!DbProvCommonUtil.isNullOrEmpty(profileFolderPrefix))
		{
			setSwlibLoc(profileFolderPrefix + File.separator + this.getTargetVersion() + File.separator + this.getTargetPlatform());
		}

		if (!DbProvCommonUtil.isNullOrEmpty(targetTypeDisplayString))
		{			
			initImageName(targetTypeDisplayString);
		}

		if (!DbProvCommonUtil.isNullOrEmpty(profilePrefix))
		{
			// Description is the prefix, the time as dd-MM-yyyy hh:mm with AM/PM, the word from
			// and the home target name.
			setImageDesc(profilePrefix + " " + date + " from " + getTargetName());
		}

		if (!DbProvCommonUtil.isNullOrEmpty(targetTypeDisplayString))
		{
			// Notes take two lines, e.g. Host Name:h1 then GIHome: home1.
			setImageNotes("Host Name:" + getHostname() + "\n" + targetTypeDisplayString + ": " + getTargetName());
		}

		// Initialize temporary directory
		if( !DbProvCommonUtil.isNullOrEmpty(getHostname())) {
			// Default temporary path for the host; null when the lookup fails.
			setTmpDir(initTmpDir());
		}
	}

	/**
	 * Sets defaults for image name and other fields after an oracle home is selected; an existing version name is kept
	 */
	private void updateUIFields() {
		// Unlike defaultImageData this sets every field without checking the prefixes and rebuilds
		// the credentials bean for the newly chosen host; in version-only mode the name and
		// description of the existing image are kept.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.US);
		String date = sdf.format(new Date());
		initDestHostCredsBean();
		setTmpDir(initTmpDir());		
		setSwlibLoc(profileFolderPrefix + File.separator + getTargetVersion() + File.separator + getTargetPlatform());

		if(!isCreateVersionOnly()) {
			initImageName(targetTypeDisplayString);
			setImageDesc(profilePrefix + " " + date + " from " + getTargetName());
			// An existing version name, such as one typed before choosing the home, is kept.
			if(DbProvCommonUtil.isNullOrEmpty(getImageVersion())){
				setImageVersion("Version1");
			}
		}
		setImageNotes("Host Name:" + getHostname() + "\n" + targetTypeDisplayString + ": " + getTargetName());
	}

	public void setImageNotes(String imageNotes)
	{
		this.imageNotes = imageNotes;
	}

	public String getImageNotes()
	{
		return imageNotes;
	}

	/**
	 * Returns null when getting the connection or the path throws SQLException.
	 */
	private String initTmpDir()
	{
		try
		{			
			 return ConfigUtil.getDefaultTempPath(this.getConnection(), getHostname());
		}
		catch (SQLException e)
		{
			 return null;
		}
	}

	/**
	 * Most database access in this class uses the execution context's connection;
	 * initializeStorage and setListValueToDPVariable use the security context's instead.
	 */
	private static Connection getConnection() throws SQLException
	{
		return EMExecutionContext.getExecutionContext().getConnection();
	}

	/**
	 * Initializes plugin contents like oms shared, agent etc
	 * 
	 * @param smgr
	 * @return
	 * @throws StorageException
	 */
	private Map<String, Map<String, String>> initializePluginTypes(StorageManager smgr) throws StorageException
	{
		StoragePlugin plugin = null;
		List<String> names = null;
		// A plugin adds a descriptor and its location names only when it reports at least one
		// location; m_storageNameMap is replaced on every call.
		Map<String, Map<String, String>> pluginsDetMap = new HashMap<String, Map<String, String>>();
		Map<String, String> pluginMap = new HashMap<String, String>();
		m_storageNameMap = new HashMap<String, List<String>>();
		// oms shared
		plugin = smgr.getStoragePlugin(StoragePluginType.fromCode(0));

		if (plugin.getAllStorageLocations() != null && plugin.getAllStorageLocations().iterator().hasNext())
		{
			pluginMap.put("STORAGE_TYPE_KEY", "OmsShared");
			pluginMap.put("STORAGE_TYPE_DISPLAY_NAME", "OMS Shared Filesystem");
			pluginMap.put("STORAGE_TYPE_DESCRIPTION", "OMS Shared Filesystem");
			pluginsDetMap.put("OmsShared", pluginMap);

			// store names
			Iterator itr = plugin.getAllStorageLocations().iterator();
			names = new ArrayList<String>();
			while (itr.hasNext())
			{
				names.add((String) itr.next());
			}

			m_storageNameMap.put("OmsShared", names);
		}

		// oms agent
		plugin = smgr.getStoragePlugin(StoragePluginType.fromCode(3));
		// A fresh map, so the OmsShared descriptor already stored is not overwritten.
		pluginMap = new HashMap<String, String>();
		if (plugin.getAllStorageLocations() != null && plugin.getAllStorageLocations().iterator().hasNext())
		{
			pluginMap.put("STORAGE_TYPE_KEY", "OmsAgent");
			pluginMap.put("STORAGE_TYPE_DISPLAY_NAME", "OMS Agent Filesystem");
			pluginMap.put("STORAGE_TYPE_DESCRIPTION", "OMS Agent Filesystem");
			pluginsDetMap.put("OmsAgent", pluginMap);

			// store names
			Iterator itr = plugin.getAllStorageLocations().iterator();
			names = new ArrayList<String>();
			while (itr.hasNext())
			{
				names.add((String) itr.next());
			}

			m_storageNameMap.put("OmsAgent", names);
		}

		return pluginsDetMap;
	}

	public void setSoftwareStorageTypeSelected(Map<String, String> m_softwareStorageTypeSelected)
	{
		this.m_softwareStorageTypeSelected = m_softwareStorageTypeSelected;
	}

	public Map<String, String> getSoftwareStorageTypeSelected()
	{
		return m_softwareStorageTypeSelected;
	}

	public void setSoftwareStorageTypeList(ArrayList<SelectItem> m_softwareStorageTypeList)
	{
		this.m_softwareStorageTypeList = m_softwareStorageTypeList;
	}

	public ArrayList<SelectItem> getSoftwareStorageTypeList()
	{
		return this.m_softwareStorageTypeList;
	}

	public void setSoftwareStorageNameList(ArrayList<SelectItem> m_softwareStorageNameList)
	{
		this.m_softwareStorageNameList = m_softwareStorageNameList;
	}

	public ArrayList<SelectItem> getSoftwareStorageNameList()
	{
		return this.m_softwareStorageNameList;
	}

	/**
	 * Returns the credential name only when the bean has a reference that resolves to a
	 * credential; any exception gives null, leaving the name unset.
	 */
	private String getNamedCredsForUser()
	{
		try
		{
			EMCredentialReference ref = this.getDestHostCredsBean().getCredentialReference();

			if (ref == null)
				return null;

			EMCredential creds = ref.getCredential();

			if (creds == null)
				return null;

			return ConfigUtil.getCredName(ref);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void setReturnValueMap(Map<String, String> returnValueMap)
	{
		this.returnValueMap = returnValueMap;
	}

	public Map<String, String> getReturnValueMap()
	{
		return returnValueMap;
	}

	public void setDisplayTargetType(String displayTargetType)
	{
		this.displayTargetType = displayTargetType;
	}

	/**
	 * Computed once from the target type and cached; every type other than oracle_database and
	 * rac_database is shown as Grid Infrastructure Home.
	 */
	public String getDisplayTargetType()
	{
		if (this.displayTargetType == null && !DbProvCommonUtil.isNullOrEmpty(getTargetType())) {
			if (getTargetType().equals("oracle_database")) {
				this.displayTargetType = "Oracle Database";
			} else if (getTargetType().equals("rac_database")) {
				this.displayTargetType = "RAC Database";
			} else {
				this.displayTargetType = "Grid Infrastructure Home";
			}
		}
		return this.displayTargetType;
	}

	private void initImageDataForVersion() throws SQLException
	{
		// Copies name, description, platform, version and type from the existing image; its
		// version also becomes the pool version that the home selector must match.
		String imageID = (String) this.getInputValueMap().get("IMAGE_ID");
		GIManager manager = new GIManager(getConnection());
		GIObject object = manager.getImage(imageID);

		setImageName(object.getmName());
		setImageDesc(object.getmDescription());

		setPlatformId(object.getmPlatformId());
		setTargetPlatform(object.getmPlatformName());
		setTargetVersion(object.getmVersion());
		this.setPoolVersion(object.getmVersion());
		setTargetType(object.getmTargetType());
		initPrefixStrings();

		setSwlibLoc(profileFolderPrefix + File.separator + this.getTargetVersion() + File.separator + this.getTargetPlatform());

		List<GIVersionObject> versions = manager.getVersions(imageID, "");
		if (null != versions)
		{
			// Next version name is the count of existing versions plus one, e.g. three versions
			// give Version4; a stored profile location then replaces the default folder.
			int count = versions.size() + 1;
			setImageVersion("Version" + count);
		}

		// get the previous imageLocation to start with
		String location = manager.getImagePropertyValue(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION);
		if (!DbProvCommonUtil.isNullOrEmpty(location))
		{
			setSwlibLoc(location);
		}
	}

	/**
	 * Cached once set; for a type other than the three listed it stays null and is looked up again
	 * on each call.
	 */
	public String getTitle()
	{
		if (null == title)
		{
			
			if (this.getTargetType().equals("oracle_database")) {
				title = this.rb.getString("CREATE_OH_IMAGE_PAGE_TITLE");
			} else if (this.getTargetType().equals("cluster")){
				title = this.rb.getString("CREATE_GI_IMAGE_PAGE_TITLE");
			} else if (this.getTargetType().equals("rac_database")){
				title = this.rb.getString("CREATE_RAC_PAGE_TITLE");
			}	
		}
		return title;
	}

	/**
	 * @param platformId
	 */
	public void setPlatformId(String platformId)
	{
		this.platformId = platformId;
	}

	public String getPlatformId()
	{
		return this.platformId;
	}
	
	private void initImageName(final String targetTypeDisplayString)
	{
		// Name is version, display string and platform, e.g. 12.1.0.2.0 GIHome-plat. IMAGE_COUNT
		// of 0 or missing adds no suffix, a count n above 0 adds _ and n+1, so 2 gives _3, and the
		// result is cut to 64 characters.
		Integer i = (Integer) this.getInputValueMap().get("IMAGE_COUNT");
		int currImageNumber = 0;
		if (i != null) {
			currImageNumber = i;
		}
		if(currImageNumber !=0){
			currImageNumber += 1;
		}
		setImageName(this.getTargetVersion() + " " + targetTypeDisplayString + "-" + this.getTargetPlatform());
		if (currImageNumber > 0)
		{
			setImageName(getImageName() + "_" + String.valueOf(currImageNumber));
		}
		
		if (imageName.length() > 64)
		{
			setImageName(getImageName().substring(0, 64));
		}
	}
	
	/**
	 * Every type other than oracle_database and rac_database gets the grid infrastructure strings;
	 * an empty type leaves all three values unchanged.
	 */
	private void initPrefixStrings() {
		if (!DbProvCommonUtil.isNullOrEmpty(this.getTargetType())) {
			if (this.getTargetType().equalsIgnoreCase("oracle_database")) {
				this.profileFolderPrefix = "Oracle Home Provisioning Images";
				this.profilePrefix = "Oracle Home Reference Image";
				this.targetTypeDisplayString = "OracleHome";
			} else if (this.getTargetType().equalsIgnoreCase("rac_database")) {
				this.profileFolderPrefix = "RAC Home Provisioning Images";
				this.profilePrefix = "RAC Home Reference Image";
				this.targetTypeDisplayString = "RACDBHome";
			} else {
				this.profileFolderPrefix = "Grid Infrastructure Home Provisioning Images";
				this.profilePrefix = "Grid Infrastructure Home Reference Image";
				this.targetTypeDisplayString = "GIHome";
			}
		}
	}

	/**
	 * Any image returned by the search for this name counts as a clash.
	 */
	private boolean imageNameExists() throws SQLException {
		GIManager mgr = new GIManager(getConnection());
		List<GIObject> images = mgr.searchImage(getImageName(), "", "", "",0, "");
		if(images != null && images.size() > 0){
			return true;
		}
		return false;
	}

	/**
	 * Compares the chosen version name case-insensitively with the versions of IMAGE_ID, so
	 * version1 clashes with Version1.
	 */
	private boolean versionNameExists() throws SQLException {
		GIManager mgr = new GIManager(getConnection());
		boolean exists= false;
		List<GIVersionObject> giVersions = mgr.getVersions((String)this.getInputValueMap().get("IMAGE_ID"),"");
		for(GIVersionObject giVersion : giVersions){
			if(giVersion.getmName().equalsIgnoreCase(getImageVersion())){
				exists =true;
				break;
			}
		}
		return exists;
	}

	public void setPoolVersion(String poolVersion) {
		this.poolVersion = poolVersion;
	}

	public String getPoolVersion() {
		return poolVersion;
	}

	/**
	 * Cluster homes read the version from the database by home location, so initTargetDetails must
	 * run first; other types take HOME_VERSION from the input map.
	 */
	private void initVersion() {
		if (getTargetType().equals("cluster")){
			setTargetVersion(queryVersion(getTargetLoc()));
		} else {
			setTargetVersion((String) this.inputValueMap.get("HOME_VERSION"));
		}
		setPoolVersion(targetVersion);
	}

	/**
	 * CRS homes become cluster and others take the type reported for the home; prefix strings are
	 * refreshed because they depend on the type, and a query failure leaves the type unset.
	 */
	private void initTargetType(final String oracleHomeTargetName)
	{
		try {
			boolean isCRS = DbProvCommonTargetUtil.isCRSHome(getConnection(), oracleHomeTargetName);
			if (isCRS) {
				setTargetType("cluster");
			}
			else {
				setTargetType(DbProvCommonTargetUtil.getOracleHomeType(getConnection(), oracleHomeTargetName));
			}
			// init prefix strings
			initPrefixStrings();
		} catch (SQLException e) {
			s_logger.severe("Error in initializing target type for selected oracle home" + oracleHomeTargetName, e);
		}
	}

	/**
	 * Home selector limited to homes that fit the image being built; srcARU is the platform id and
	 * poolType the target type passed in by prepareTargetSelector.
	 */
	private class OracleHomeTargetSelector extends DBConfigTargetSelector
	{
		private String srcARU = null;
		private String poolType = null;

		public OracleHomeTargetSelector(String srcARU, String poolTargetType)
		{
			super(true);
			this.srcARU = srcARU;
			this.poolType = poolTargetType;
		}

		/**
		 * Adds name, path and host columns and one visible host-name filter, starting empty,
		 * matched case-insensitively with LIKE.
		 */
		public void initialize()
		{
			
			setTargetSelectorSearchLabel(rb.getString("ORACLE_HOME_TARGET"));
			addTargetColumn(rb.getString("ORACLE_HOME_NAME"), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME);
			addPropertyColumn(rb.getString("PATH"), "INSTALL_LOCATION");
			addTargetColumn(rb.getString("HOST"), TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);

			List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();

			// filter on host name
			AbstractParameterizedTargetFilter targetNameFilter = new SQLParameterizedMatchFilter(new SQLFragmentTargetFilter("upper(--HOST_NAME--) LIKE upper(?)"));
			targetNameFilter.setActive(true);
			// Maintain the same targetNamefilter Object for the below
			// objects
			InputTextTargetFilterGroup targetNameInputFilterGroup = new InputTextTargetFilterGroup(targetNameFilter);
			targetNameInputFilterGroup.setValue("");
			targetNameInputFilterGroup.setDisplayName(rb.getString("HOST"));
			targetNameInputFilterGroup.setVisible(true);
			filterGroups.add(targetNameInputFilterGroup);

			setFilterGroups(filterGroups);
		}

		/**
		 * Version-only mode matches the whole pool version. Otherwise, when type and platform are
		 * both known, it matches the first six characters and the patchset character, and RAC also
		 * caps versions at GI_VERSION from the input map. Without type or platform the unfiltered
		 * query is returned.
		 */
		public String getTargetGuidSQL()
		{
			String sql = null;
			if (isCreateVersionOnly()) {
				if (poolType.equals("oracle_database"))
					sql = GET_OH_DETAILS_SQL_SIDB_VERONLY.replaceAll(ARU_TAG_IN_SQL, toSqlLiteral(srcARU));
				else if (poolType.equals("cluster"))
					sql = GET_OH_DETAILS_SQL_GIDB_VERONLY.replaceAll(ARU_TAG_IN_SQL, toSqlLiteral(srcARU));
				else if (poolType.equals("rac_database"))
					sql = GET_OH_DETAILS_SQL_RAC_VERONLY.replaceAll(ARU_TAG_IN_SQL, toSqlLiteral(srcARU));

				sql = sql.replaceAll(VERSION_TAG_IN_SQL, toSqlLiteral(getPoolVersion()));				
			} else if (!DbProvCommonUtil.isNullOrEmpty(this.poolType) && !DbProvCommonUtil.isNullOrEmpty(this.srcARU)){

				if (this.poolType.equals("oracle_database"))
					sql = GET_OH_DETAILS_SQL_SIDB.replaceAll(ARU_TAG_IN_SQL, toSqlLiteral(this.srcARU));
				else if (this.poolType.equals("cluster"))
					sql=	GET_OH_DETAILS_SQL_GIDB.replaceAll(ARU_TAG_IN_SQL, toSqlLiteral(this.srcARU));
				else if (this.poolType.equals("rac_database")){ 
					sql = GET_OH_DETAILS_SQL_RAC.replaceAll(ARU_TAG_IN_SQL, toSqlLiteral(this.srcARU));
					String giVersion = ((String) getInputValueMap().get("GI_VERSION"));
					sql = sql.replaceAll(GIVERSION_TAG_IN_SQL, toSqlLiteral(giVersion));
				}		
				String poolVersion = getPoolVersion();
				// E.g. pool version 12.1.0.2.0 gives 12.1.0 and 2; Java substring(0,6) and
				// substring(7,8) line up with SQL SUBSTR(version,1,6) and SUBSTR(version,8,1),
				// which count from 1.
				sql = sql.replaceAll(VERSION_TAG_IN_SQL, toSqlLiteral(poolVersion.substring(0,6)));
				sql = sql.replaceAll(PATCHSET_VERSION_TAG, toSqlLiteral(poolVersion.substring(7,8)));
			} else {
				sql = GET_OH_DETAILS_SQL_ALL;
			}			
			return sql;
		}
	}

	/**
	 * Doubles single quotes so the value fits inside a quoted SQL literal, e.g. a'b becomes a''b,
	 * then escapes dollar signs and backslashes so replaceAll inserts the text unchanged.
	 */
	private static String toSqlLiteral(final String value)
	{
		return Matcher.quoteReplacement(value.replace("'", "''"));
	}

	/**
	 * Tests the current credential against the host; a null result is reported as valid.
	 */
	public void testCreds(ActionEvent e) throws Exception {
		EMTestResult result = DbProvCommonUtil.validateTargetCredential(getHostname(), "host", getDestHostCredsBean().getCredentialReference());
		
		if(result != null && result.isTestFailed()) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("INVALID_CREDS"), rb.getString("INVALID_CREDS_MESSAGE"));
		} else {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("VALID_CREDS"), rb.getString("VALID_CREDS_MESSAGE"));
		}			
	}	

	/**
	 * Fetches the newest out-of-box DB_PROFILE_BUILDER procedure and creates a fresh configuration
	 * for it; a lookup failure becomes a plain Exception with a fixed message.
	 */
	private ProcedureConfiguration getProfileProcedureConfiguration() throws Exception
	{
		ProcedureConfiguration profileConfiguration = null;

		factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
		ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
		try
		{
			Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("DB_PROFILE_BUILDER");
			profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
			return profileConfiguration;

		}
		catch (PAFException e)
		{
			throw new Exception("Unable to fetch the profile deployment procedure.");
		}
	}

	/**
	 * @param configData
	 * @param variableName
	 * @param value
	 * @throws LockedVariableException
	 */
	private void setStringValueToDPVariable(final ConfigData configData, final String variableName, final String value, final boolean lock) throws LockedVariableException
	{
		// Does nothing when the variable is missing or has no value. Unlocking first lets the
		// value be written even if an earlier call locked it; it is locked again only when lock is
		// true.
		if (null != configData && null != variableName)
		{
			Variable dpVar = configData.getVar(variableName);
			if (null != dpVar && null != dpVar.getValue())
			{
				ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
				if (null != scalarVal)
				{
					dpVar.unlock();
					scalarVal.setActualValue(value);
					if (lock)
					{
						dpVar.lock();
					}
					else
					{
						dpVar.unlock();
					}
				}
			}
		}
	}
	
	/**
	 * @param configData
	 * @param variableName
	 * @param value
	 * @throws LockedVariableException
	 * @throws SQLException 
	 */
	private void setListValueToDPVariable(final ConfigData configData, final String variableName, final List<String> value, final boolean lock) throws LockedVariableException, SQLException
	{
		// Appends one new scalar per string to the existing list rather than replacing it, so
		// repeated calls add the same GUIDs again; lock works as for scalar variables.
		if (null != configData && null != variableName)
		{
			Variable dpVar = configData.getVar(variableName);
		    ProcedureConfigurationManager procedureConfigManager = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getConfigurationManager();
		       
			if (null != dpVar && null != dpVar.getValue())
			{
				ListValue<ScalarValue> property = (ListValue) dpVar.getValue();
				if (null != property)
				{
					dpVar.unlock();
					for (String val : value) {	
						ScalarValue scalarVal = procedureConfigManager.createScalarValue();
						if (null != scalarVal) {
							scalarVal.setActualValue(val);
							property.add(scalarVal);
						}
					}					
					if (lock)
					{
						dpVar.lock();
					}
					else
					{
						dpVar.unlock();
					}
				}
			}
		}
	}
	
	/**
	 * @throws Exception 
	 */
	private void doLocalValidations() throws Exception{
		// Checks run in this order and the first failure throws with an ERROR_DESC message naming
		// the field; name uniqueness is checked only for new images, while the version name is
		// checked against IMAGE_ID in both modes.
		String message = null;
		if (DbProvCommonUtil.isNullOrEmpty(getTargetName())) {
			message = MessageFormat.format(rb.getString("ERROR_DESC"), "Oracle Home target name");
			throw new Exception(message);
		} 
		if (DbProvCommonUtil.isNullOrEmpty(getDestHostCredsName())) {
			message = MessageFormat.format(rb.getString("ERROR_DESC"), "Oracle Home credentials");
			throw new Exception(message);
		} 
		if (DbProvCommonUtil.isNullOrEmpty(getSwlibLoc())) {
			message = MessageFormat.format(rb.getString("ERROR_DESC"), "Gold Image location");
			throw new Exception(message);
		} 
		if (DbProvCommonUtil.isNullOrEmpty(getImageName())) {
			message = MessageFormat.format(rb.getString("ERROR_DESC"), "Image name");
			throw new Exception(message);
		} 
		if (DbProvCommonUtil.isNullOrEmpty(getImageVersion())) {
			message = MessageFormat.format(rb.getString("ERROR_DESC"), "Image Version name");
			throw new Exception(message);
		}
		// check if image name exists where createVersion is false
		if (!createVersionOnly && imageNameExists()) {
			message = MessageFormat.format(rb.getString("IMAGE_NAME_EXISTS"), getImageName());
			throw new Exception(message);
		}
		
		// check if image version exists
		if (versionNameExists()) {
			message = MessageFormat.format(rb.getString("VERSION_NAME_EXISTS"), getImageVersion());
			throw new Exception(message);
		}
	}
}
