/*
 * Backs the pages that collect cluster settings for GI and RAC provisioning: cluster name and
 * type, SCAN name and port, GNS and VIP options, network interface usages, and file-system
 * locations for OCR and voting disks, each value carrying a lock flag. setPageModel must run
 * before most other methods, because it wraps each backend model variable in a UI variable and
 * fills empty ones from the selected profile or a default map; updateData later copies values and
 * locks back and saves the model. Every check writes into one shared errorMessages list.
 * doValidation runs all checks for the current view and fails on any error-severity message, while
 * handleValidation runs only the group tied to the clicked button. Several checks resolve and ping
 * host names by running short Perl scripts on the nodes, under a credential taken from the
 * provisioning model, and the value-change and lock handlers keep dependent fields and per-node
 * VIP rows in step and mark the affected components for partial refresh.
 */
package oracle.sysman.db.provisioning.ui.view.rac;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.users.DbProvisioningUserCredList;
import oracle.sysman.db.provisioning.model.beans.rac.DbProvisioningNwIntf;
import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;
import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserCred;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIValVariableIntf;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIValVariableImpl;
import oracle.sysman.db.provisioning.ui.common.impl.osgroups.DbProvisioningOSGroupUIVariable;
import oracle.sysman.db.provisioning.ui.pagemodel.rac.DbProvisioningConfigureGiPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbProvisioningConfigureGiViewBean implements DbProvisioningUIPageInterface
{
	private static Logger m_log = Logger.getLogger(DbProvisioningConfigureGiViewBean.class);
	/**
	 * Image paths handed out through getLockedImg and getUnlockedImg; nothing in this class
	 * chooses between them.
	 */
	private String lockedImg = "/images/credentialprov_ena.png";
	private String unlockedImg = "/images/unlock_ena.png";

	/**
	 * Source of the backend GI model. It stays null until setPageModel runs, and most validate and
	 * update methods read it directly, so they need setPageModel to have run first.
	 */
	private DbProvisioningConfigureGiPageModel pageModel;
	/**
	 * UI copies of backend model variables, created by getUIVar in setPageModel. Pages edit these,
	 * and updateData writes their name, value and lock back to the matching backend variable.
	 */
	private DbProvisioningUIValVariableIntf clusterName;
	private DbProvisioningUIValVariableIntf scanName;
	private DbProvisioningUIValVariableIntf scanPort;
	/**
	 * Group lock holder for the four GNS fields, with no backend variable of its own.
	 * handleLockClick sets each GNS field's lock to the opposite of this flag and then flips the
	 * flag.
	 */
	private DbProvisioningUIValVariableIntf gnsSettings;
	private DbProvisioningUIValVariableIntf clusterType;
	private DbProvisioningUIValVariableIntf giStorageType;
	private DbProvisioningUIValVariableIntf racStorageType;
	/**
	 * Holds only the lock state of the interface table. setPageModel seeds it from the model's
	 * interface lock, and updateData copies it back.
	 */
	private DbProvisioningUIValVariableIntf nwSettings;
	/**
	 * Group lock holder for the OCR and voting disk fields, seeded from ocrRed's lock in
	 * setPageModel and toggled like gnsSettings.
	 */
	private DbProvisioningUIValVariableIntf fileStorageSettings;
	private DbProvisioningUIValVariableIntf ocrLoc1;
	private DbProvisioningUIValVariableIntf ocrLoc2;
	private DbProvisioningUIValVariableIntf ocrLoc3;
	private DbProvisioningUIValVariableIntf vdskLoc1;
	private DbProvisioningUIValVariableIntf vdskLoc2;
	private DbProvisioningUIValVariableIntf vdskLoc3;
	private DbProvisioningUIValVariableIntf ocrRed;
	private DbProvisioningUIValVariableIntf vdskRed;

	/**
	 * Text typed into the add-interface popup. returnFromAddIntfPopup reads both values and then
	 * resets them to empty strings.
	 */
	private String interfaceName;
	private String interfaceSubnet;

	/**
	 * Rows picked in the interface table, stored by processSelection and removed from the model
	 * list by handleRemove.
	 */
	private List<DbProvisioningNwIntf> selectedNwIntf;

	private DbProvisioningUIValVariableIntf gnsEnabled;
	private DbProvisioningUIValVariableIntf autoVip;
	private DbProvisioningUIValVariableIntf gnsSubSystem;
	private DbProvisioningUIValVariableIntf gnsVipAddress;

	private Map<String, String> descMap;

	private DbProvisioningResourceMapperBean resMapper;

	/**
	 * Accumulator shared by every validate method. doValidation and handleValidation each replace
	 * it with a new list before checking, and getMessages hands out this same list. It is null
	 * until one of those two methods has run.
	 */
	private List<FacesMessage> errorMessages;

	private RichCommandImageLink groupListLock;
	private RichCommandImageLink clusterNameLockComp;
	private RichCommandImageLink scanNameLockComp;
	private RichCommandImageLink scanPortLockComp;
	private RichCommandImageLink gnsSettingsLockComp;
	private RichCommandImageLink fileStorageSettingsLockComp;
	private RichCommandImageLink nwSettingsLockComp;
	private RichCommandImageLink storageSettingsLockComp;
	private RichCommandImageLink clusterSettingsLockComp;
	private boolean			configureAsm;

	/**
	 * Choice lists built in the constructor. Storage types are "1" for the automatic storage
	 * management label and "2" for file system; redundancy values are EXTERNAL and NORMAL.
	 */
	private List<DbProvisioningUIValVariableIntf> storageList;
	private List<DbProvisioningUIValVariableIntf> redList;
	private RichTable nwIntfTable;
	private RichTable hostTable;
	private RichInputText vipInputText;
	private RichCommandToolbarButton intfDeleteBtn;
	private RichCommandToolbarButton intfAddBtn;
	private RichCommandToolbarButton intfEditBtn;
	private RichCommandToolbarButton intfValidateVIPBtn;
	private RichCommandToolbarButton intfValidateSCANBtn;
	private RichCommandToolbarButton intfValidatePORTBtn;
	private RichCommandToolbarButton intfValidateCLUSTERBtn;
	private RichCommandToolbarButton intfValidateNETWORKBtn;
	private RichCommandToolbarButton intfValidateFSBtn;
	/**
	 * Usage choices for interface rows. The constructor adds Public and Private, and setPageModel
	 * appends the ASM choices when they apply, followed by Do Not Use.
	 */
	private List<DbProvisioningUIValVariableIntf> intfUsages;
	/**
	 * Node role choices HUB and LEAF. The role sits in field 2 of each VIP node row.
	 */
	private List<DbProvisioningUIValVariableIntf> roles;

	/**
	 * Maps a variable name to the key under which the selected profile stores its value. getUIVar
	 * consults the profile only for names listed here; for example VDSK_LOC1 is looked up as
	 * VOTING_DISK_LOC1.
	 */
	private Map<String, String> varToProfileDataMap = new HashMap<String, String>();

	/**
	 * Maps each lock link to the single variable it toggles. initCmdLinkMap builds it on the first
	 * lock click, by which time the bound links have been set.
	 */
	private Map<RichCommandImageLink, DbProvisioningUIValVariableIntf> cmdLinkUIVarMap;
	/**
	 * Holder through which doValidation reaches another validator when ASM is configured.
	 * setValidationIntf registers this bean in the holder it receives.
	 */
	private DbProvisioningUIPageInterfaceHolder validationIntf;
	
	private RichSelectBooleanCheckbox configureGNSCheckBox;
	private RichSelectBooleanCheckbox autoVipCheckBox;
	private RichSelectBooleanCheckbox gnsSubVipCheckBox;
	private RichSelectBooleanCheckbox configureFlexCheckBox;
	/**
	 * Cached results of isVersionGreaterThan12102 and isVersionGreaterThan12101. Those methods
	 * only ever set the flags to true, so a true result persists for this bean; only the first
	 * flag has a setter that can clear it.
	 */
	private boolean versionGreaterThan12102 = false;
	private boolean versionGreaterThan12101 = false;
	/**
	 * Both values are read from the task selection in the constructor, which replaces the initial
	 * giVersion. handleValidation compares giVersion against exact version strings.
	 */
	private boolean deployRAC = false;
	private String giVersion="11.0.0.0";
	private DbProvisioningUIValVariableIntf flexEnabled;	
	private RichInputText gnsSubSystemInputText;
	private RichInputText gnsVipAddressInputText;
	
	private RichSelectOneRadio ocrRedSelectOneRadio;
	private RichSelectOneRadio vdskRedSelectOneRadio;
	private RichInputText vdskLoc1InputText;
	private RichInputText vdskLoc2InputText;
	private RichInputText vdskLoc3InputText;
	private RichInputText ocrLoc1InputText;
	private RichInputText ocrLoc2InputText;
	private RichInputText ocrLoc3InputText;
	private RichInputText intfNameInputText;
	private RichInputText intfSubnetInputText;

	/**
	 * Fallback values for variables that are empty and have no profile entry. initDefaultValues
	 * fills it and getUIVar reads it.
	 */
	private Map<String, String> defaultValues;

	/**
	 * Interface usage labels. They are shown in the usage list and also serve as the counting keys
	 * in validateNetworkInterface, so changing a label changes both.
	 */
	private static final String NWPUBLIC = "Public";
	private static final String NWPRIVATE = "Private";
	private static final String NWASM = "ASM";
	private static final String NWASMPRIVATE = "ASM & Private";
	private static final String NWNOTUSED = "Do Not Use";

	/**
	 * Characters rejected by ValidateBadChars for each kind of name. The SCAN, cluster and GNS
	 * lists include '_' while the two host-name lists do not; only the cluster list includes '.',
	 * and only the GNS VIP list lacks ':'.
	 */
	public static final String DEFAULT_BADCHARS_GNS_DOMAIN = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
	public static final String DEFAULT_BADCHARS_GNS_VIP = "_!@%^&*()+=\\|`~[{]};'\",<>/?$# ";
	public static final String DEFAULT_BADCHARS_SCANNAME = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
	public static final String DEFAULT_BADCHARS_CLUSTERNAME = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$#. ";
	public static final String DEFAULT_BADCHARS_HOSTNAME = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
	public static final String DEFAULT_BADCHARS_HOSTNAME_VIP = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";

	/**
	 * Length bounds for a SCAN name. validateScanInfo only raises a warning when they are not met,
	 * so they never make doValidation fail.
	 */
	public static final int SCAN_NAME_MINSIZE = 15;
	public static final int SCAN_NAME_MAXSIZE = 63;
	
	/**
	 * Values getUIVar falls back to. The storage-type value "1" matches the first storageList
	 * entry, and the empty strings leave the GNS, OCR and voting disk fields blank.
	 */
	private static final String DEFAULT_CLUSTER_NAME = "crs1";
	private static final String DEFAULT_SCAN_NAME = "crs1-scan";
	private static final String DEFAULT_SCAN_PORT = "1521";
	private static final String DEFAULT_GNS_ENABLED = "false";
	private static final String DEFAULT_AUTOVIP_ENABLED = "false";
	private static final String DEFAULT_GNS_SUB_SYSTEM = "";
	private static final String DEFAULT_GNS_VIP_ADDRESS = "";
	private static final String DEFAULT_GI_STORAGE_TYPE = "1";
	private static final String DEFAULT_RAC_STORAGE_TYPE = "1";
	private static final String DEFAULT_GI_CLUSTER_TYPE = "1";//Standard cluster by default
	private static final String DEFAULT_FLEX_ENABLE = "false";
	private static final String DEFAULT_OCR_REDUNDANCY = "EXTERNAL";//default is External
	private static final String DEFAULT_OCR_LOC1 = "";
	private static final String DEFAULT_OCR_LOC2 = "";
	private static final String DEFAULT_OCR_LOC3 = "";
	private static final String DEFAULT_VDSK_LOC1 = "";
	private static final String DEFAULT_VDSK_LOC2 = "";
	private static final String DEFAULT_VDSK_LOC3 = "";
	private static final String DEFAULT_VDSK_REDUNDANCY = "EXTERNAL";//default is External
	
	public static final String SUCC_MSG = "SUCCESS"; 
	public static final String ERROR_SINGLE_NODE = "FAILURE";
	public static final String ERROR_MULTIPLE_NODES = "ERROR";
	//names of the cluster targets already known to the repository
	private List<String> clusterList = new ArrayList<String>();

	/**
	 * Registers this bean as the holder's validator, so the holder points back here. A null holder
	 * is stored without registration.
	 */
	public void setValidationIntf(DbProvisioningUIPageInterfaceHolder validationIntf)
	{
		this.validationIntf = validationIntf;
		if (null != this.validationIntf)
		{
			this.validationIntf.setValidationIntf(this);
		}
	}

	public DbProvisioningUIPageInterfaceHolder getValidationIntf()
	{
		return validationIntf;
	}

	public void setGroupListLock(RichCommandImageLink groupListLock)
	{
		this.groupListLock = groupListLock;
	}

	public RichCommandImageLink getGroupListLock()
	{
		return this.groupListLock;
	}

	/**
	 * Builds the fixed choice lists and lookup maps. It then reads the task selection from the EM
	 * object registered as configureProvModel and loads existing cluster names from the
	 * repository. The page model is unknown at this point, so every UI variable stays null until
	 * setPageModel.
	 */
	public DbProvisioningConfigureGiViewBean() {
		resMapper = new DbProvisioningResourceMapperBean();
		initResStrings();

		storageList = new ArrayList<DbProvisioningUIValVariableIntf>(2);
		storageList.add(
			new DbProvisioningUIValVariableImpl(resMapper.getResourceString("DB_PROV_AUTOMATIC_STORAGE_MANAGEMENT"), "1","", false, true));
		storageList.add(
				new DbProvisioningUIValVariableImpl(resMapper.getResourceString("DB_PROV_FILE_SYSTEM"), "2","", false, true));

		redList = new ArrayList<DbProvisioningUIValVariableIntf>(2);
		redList.add(new DbProvisioningUIValVariableImpl("External", "EXTERNAL", "", false, true));
		redList.add(new DbProvisioningUIValVariableImpl("Normal", "NORMAL", "", false, true));

		// Capacity is five, for every usage this bean can offer. Only Public and Private are added
		// here; the rest depend on the page model's version and cluster type.
		intfUsages = new ArrayList<DbProvisioningUIValVariableIntf>(5);
		intfUsages.add(new DbProvisioningUIValVariableImpl(NWPUBLIC, NWPUBLIC, "", false, true));
		intfUsages.add(new DbProvisioningUIValVariableImpl(NWPRIVATE, NWPRIVATE, "", false, true));	
		
		roles = new ArrayList<DbProvisioningUIValVariableIntf>(2);
		roles.add(new DbProvisioningUIValVariableImpl("HUB","HUB", "", false, true));
		roles.add(new DbProvisioningUIValVariableImpl("LEAF","LEAF","", false, true));

		// Only these names are taken from profile data in getUIVar. The last three are renamed to
		// the profile's voting disk keys, and the others keep the same key.
		this.varToProfileDataMap.put("SCAN_PORT", "SCAN_PORT");
		this.varToProfileDataMap.put("GNS_ENABLED", "GNS_ENABLED");
		this.varToProfileDataMap.put("AUTOVIP_ENABLED", "AUTOVIP_ENABLED");
		this.varToProfileDataMap.put("OCR_LOC1", "OCR_LOC1");
		this.varToProfileDataMap.put("OCR_LOC2", "OCR_LOC2");
		this.varToProfileDataMap.put("OCR_LOC3", "OCR_LOC3");
		this.varToProfileDataMap.put("VDSK_LOC1", "VOTING_DISK_LOC1");
		this.varToProfileDataMap.put("VDSK_LOC2", "VOTING_DISK_LOC2");
		this.varToProfileDataMap.put("VDSK_LOC3", "VOTING_DISK_LOC3");
		// Default holder, replaced when setValidationIntf is called. Unlike that setter, this line
		// does not register the bean in the holder.
		validationIntf = new DbProvisioningUIPageInterfaceHolder();
		m_log.info("In Constructor");
		initDefaultValues();
		//Get giVersion 
		DbProvisioningConfigureProvModel configureProvModel = (DbProvisioningConfigureProvModel)DbProvCommonUIUtil.getEMObject("configureProvModel", true);
		DbProvisioningTaskSelection taskSelectorObject = configureProvModel.getTaskSelectorObject();
		this.deployRAC =  taskSelectorObject.isDeployDb();
		this.giVersion = taskSelectorObject.getGiVersion();
		// The repository is queried once per bean. validateClusterIsExisting later compares
		// against this snapshot, so clusters added afterwards are not seen.
		getClusterNameSet();
	}
	
	//Initialize the default value for GI model variables.
	private void initDefaultValues()
	{
		// Keys are the backend variable names that getUIVar looks up. A name with no entry falls
		// back to an empty string there.
		defaultValues = new HashMap<String, String>();
		defaultValues.put("CLUSTER_NAME", DEFAULT_CLUSTER_NAME);
		defaultValues.put("SCAN_NAME", DEFAULT_SCAN_NAME);
		defaultValues.put("SCAN_PORT", DEFAULT_SCAN_PORT);
		defaultValues.put("GNS_ENABLED", DEFAULT_GNS_ENABLED);
		defaultValues.put("AUTOVIP_ENABLED", DEFAULT_AUTOVIP_ENABLED);
		defaultValues.put("GNS_SUB_SYSTEM", DEFAULT_GNS_SUB_SYSTEM);
		defaultValues.put("GNS_VIP_ADDRESS", DEFAULT_GNS_VIP_ADDRESS);
		defaultValues.put("GI_STORAGE_TYPE", DEFAULT_GI_STORAGE_TYPE);
		defaultValues.put("GI_CLUSTER_TYPE", DEFAULT_GI_CLUSTER_TYPE);
		defaultValues.put("FLEX_ENABLED", DEFAULT_FLEX_ENABLE);
		defaultValues.put("RAC_STORAGE_TYPE", DEFAULT_RAC_STORAGE_TYPE);
		defaultValues.put("OCR_REDUNDANCY", DEFAULT_OCR_REDUNDANCY);
		defaultValues.put("OCR_LOC1", DEFAULT_OCR_LOC1);
		defaultValues.put("OCR_LOC2", DEFAULT_OCR_LOC2);
		defaultValues.put("OCR_LOC3", DEFAULT_OCR_LOC3);
		defaultValues.put("VDSK_LOC1", DEFAULT_VDSK_LOC1);
		defaultValues.put("VDSK_LOC2", DEFAULT_VDSK_LOC2);
		defaultValues.put("VDSK_LOC3", DEFAULT_VDSK_LOC3);
		defaultValues.put("VDSK_REDUNDANCY", DEFAULT_VDSK_REDUNDANCY);
	}

	private void initResStrings()
	{
		descMap = new HashMap<String, String>();
	}

	/**
	 * Field labels by position: 0 cluster name, 1 SCAN name, 2 SCAN port, 3 GNS sub-domain, 4 GNS
	 * VIP address, 5 interface name. initUIStrings must run before any validate method reads
	 * titles, which is why validateGi and handleValidation call it first.
	 */
	private String[] titles;
	
	private void initUIStrings()
	{
		titles = new String[] {
				"Cluster Name", 
				"SCAN Name", 
				"SCAN Port", 
				"GNS Sub-Domain", 
				"GNS VIP Address", 
				"Interface Name"};
	}	

	/**
	 * Runs the full check set for the current view and returns false when any collected message
	 * has error severity. Warnings, such as an out-of-range SCAN length, are listed but do not
	 * fail the page. A null view id, or one containing storageType, skips every check and returns
	 * true. When either storage type is ASM, the holder's validator also runs unless it is this
	 * bean, and its error messages are merged in.
	 */
	@Override
	public boolean doValidation()
	{
		// A fresh list on each call keeps messages from an earlier run out of this result.
		errorMessages = new ArrayList<FacesMessage>();
		boolean retVal = true;

		String viewId = EMObjectUtil.getViewId();
		m_log.info("doValidation: view id : " + viewId);

		if (viewId != null && viewId.indexOf("storageType") == -1)
		{
			boolean isASM = isConfigureAsm();
			// Boolean.valueOf gives true only for the text "true", ignoring case, so an empty or
			// missing GNS value counts as off.
			boolean isGns = Boolean.valueOf(gnsEnabled.getValue());
			validateGi(isGns);

			if (isASM)
			{
				// Skips delegation when the holder points back at this bean, which would otherwise
				// run this method again.
				if (!(getValidationIntf().getValidationIntf() instanceof DbProvisioningConfigureGiViewBean))
				{
					boolean ret = getValidationIntf().getValidationIntf().doValidation();
					if (!ret)
					{
						// Only the other validator's error-severity messages are copied, as
						// returned by its getMessages.
						errorMessages.addAll(getValidationIntf().getValidationIntf().getMessages(FacesMessage.SEVERITY_ERROR));
					}
				}
			}

			// Example: messages [WARN, ERROR] give false at index 1; [WARN] alone gives true.
			for(int index=0; index<errorMessages.size(); index++)
			{
				if (errorMessages.get(index).getSeverity() == FacesMessage.SEVERITY_ERROR)
				{
					retVal = false;
					break;
				}
			}

			return retVal;
		}
		
		return retVal;
	}

	/**
	 * Each check appends to errorMessages on its own, so one pass reports every problem that
	 * applies. SCAN checks run only without GNS and GNS checks only with it. The role check runs
	 * for versions after 12.2.0.0.0 or for cluster type "2".
	 */
	private void validateGi(boolean isGns)
	{
		initUIStrings();

		validateClusterName();
		validateClusterIsExisting();
		validateListener();
		validateNetworkInterface();

		/* For Non-GNS cluster, validate SCAN info */
		if(!isGns)
		{
			validateScanInUse();//ping the target and scan
			validateScanInfo();			
		}
		validateVipInUse();
		if(isVersionGreaterThan12102() || clusterType.getValue().equals("2")){
			validateRoleInUse();
		}
		validateFs();
		if (isGns)
		{
			validateGNSSettings();
		}
	}

	/**
	 * Checks the SCAN name in steps. An empty name stops with an error. A length outside 15 to 63
	 * adds a warning and carries on. Any listed bad character stops with the error
	 * ValidateBadChars adds. Otherwise the name must start with a letter followed by at least one
	 * letter, digit, '-', '.' or '_'. The default crs1-scan has 9 characters, so it draws the
	 * length warning but no error.
	 */
	private void validateScanInfo()
	{
		m_log.info("inside validateScanInfo");

		String scan = scanName.getValue();
		boolean empty = DbProvCommonUtil.isNullOrEmpty(scan);//emptiness
		if(empty)
		{
			showEmptyMessage(titles[1]);
			return;
		}
		//check the length
		if(!ValidationHelper.validateForSize(scan, SCAN_NAME_MINSIZE, SCAN_NAME_MAXSIZE)){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_WARN, getFormattedMesg("SCAN_NAME_SIZE_TITLE"),
					getFormattedMesg("SCAN_NAME_SIZE", scan, SCAN_NAME_MINSIZE, SCAN_NAME_MAXSIZE))); //add message
		}
		//Check for bad chars
		if (!ValidateBadChars(DEFAULT_BADCHARS_SCANNAME, scan)){		
			return;
		}
		String SCAN_NAME_PATTERN = "^[a-zA-Z][a-zA-Z0-9\\-\\.\\_]+";
		if(!DbProvCommonUtil.isValidInput(scan, SCAN_NAME_PATTERN)){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("NAME_BADCHARS", titles[1]),
					getFormattedMesg("SCAN_NAME_BADCHARS_MESG")));
		}
	}	

	//validate the VIP names of the nodes and that they are not in use
	private void validateVipInUse(){

		// Checks the per-node VIP rows from the page model, but only on non-Windows platforms with
		// a credential list. The credential comes from index 1 of the preferred or named list, so
		// both lists need at least two entries; otherwise nothing is checked. All consecutive
		// nodes must first share one host-name domain. Then, with auto VIP off, each applicable
		// row's VIP and node names are checked for emptiness and bad characters before the remote
		// ping.
		DbProvisioningConfigureProvModel configureProvModel = (DbProvisioningConfigureProvModel)DbProvCommonUIUtil.getEMObject("configureProvModel", true);
		if(configureProvModel != null){
			DbProvisioningUserCredList userCreds = configureProvModel.getCredList();
			boolean isWindows = configureProvModel.getPlatformObject().isWindows();//platform is window will pre-check some fields
			
			if (userCreds != null && !isWindows){
				boolean isPrefCred = userCreds.isPrefCredSet();//check pref cred
				//This is to get the database(root) credential.
				List<DbProvisioningUserCred> userCredList = userCreds.getNormalUserCredNameList();
				List<DbProvisioningUserCred> prefCredList = userCreds.getNormalUserPrefCredList();
				DbProvisioningUserCred namedCred = null;
				//remove effect of group identity - >= 1
				if(prefCredList.size() > 1 && userCredList.size() > 1){//there may be DB root user with os credential, but no root credential
					// isPrefCred only decides which list supplies the credential; both lists must
					// still hold more than one entry either way.
					namedCred = isPrefCred ? prefCredList.get(1) : userCredList.get(1);
				}	
				
				if (namedCred != null){
					List<String[]> vipNodes = this.pageModel.getModel().getVipNodeNames();
					//validate VIP node name domains
					for (int iLoop = 0; iLoop < vipNodes.size() - 1; iLoop++)
					{
						String[] node1 = vipNodes.get(iLoop);
						String[] node2 = vipNodes.get(iLoop + 1);
						String domain1 = ValidationHelper.getHostNameDomain(node1[0]);
						String domain2 = ValidationHelper.getHostNameDomain(node2[0]);
						// A null domain on one side only, or different text ignoring case, counts
						// as a mismatch; two nulls match.
						if ((domain1 == null && domain2 != null) ||
							(domain2 == null && domain1 != null) ||
							(domain1 != null && !domain1.equalsIgnoreCase(domain2)))
						{
							errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
									getFormattedMesg("INVALID_NODE_SCAN", node1[0]), getFormattedMesg("NODE_SCAN_SAME_ADDRESS", node1[0], node2[0])));
							return;
						}
					}
					
					// With auto VIP on, rows hold placeholder text instead of VIP names, so they
					// are not checked.
					if(vipNodes != null && autoVip.getValue().equalsIgnoreCase("false")){
						String scan = scanName.getValue();
						for (String[] vipNode : vipNodes){
							//validate all vip names obtained from model
							if(isVersionGreaterThan12101() && vipNode[2].equalsIgnoreCase("hub") || !isVersionGreaterThan12101()){ //only validate HUB when version is ge 12.1.0.1
								if (vipNode.length>1 && 
									!DbProvCommonUtil.isNullOrEmpty(vipNode[1]) &&
									!DbProvCommonUtil.isNullOrEmpty(vipNode[0])){
									// The non-short-circuit | runs both checks, so a message is
									// added for each empty value before returning. The first
									// failing row ends the loop over all rows.
									if (!ValidateEmptiness(vipNode[1]) | !ValidateEmptiness(vipNode[0])){//if one is empty, skip both will save the output in case that vip name list has many element
										return;
									}
									//validate bad chars before the names are pinged
									if (!ValidateBadChars(DEFAULT_BADCHARS_HOSTNAME_VIP,vipNode[1]) | !ValidateBadChars(DEFAULT_BADCHARS_HOSTNAME_VIP,vipNode[0])){//if one contains bad chars, skip, both will save the output in case that vip name list has many element
										return;
									}
									
									// The node's own name is passed as the host list, so the
									// lookup and ping run on that node.
									validateVipInUse(vipNode[1], namedCred, isPrefCred, vipNode[0]);//vipName,namedCred,isPrefCred,nodeName
								}
							}	    	            			
						}
					}
				}					
			}	
		}
	}
	
	//validate that at least one node is HUB and that LEAF nodes are only used with GNS
	private void validateRoleInUse(){

		// Counts LEAF rows. If every row is LEAF there is no HUB, and an error is added; any LEAF
		// row without GNS adds a second error. An empty node list also takes the first branch,
		// since 0 LEAF rows equals 0 rows. Example: roles HUB, LEAF, LEAF with GNS off give
		// leafCount 2, so only the GNS error appears.
		List<String[]> vipNodes = this.pageModel.getModel().getVipNodeNames();
		int leafCount = 0;
		for (int iLoop = 0; iLoop < vipNodes.size(); iLoop++){
			String role = vipNodes.get(iLoop)[2];
			if(role.equalsIgnoreCase("LEAF")){
				leafCount ++;
			}
		}
		
		if(leafCount == vipNodes.size()){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("INVALID_VAL_ROLE_NONE", "HUB", "HUB"), getFormattedMesg("INVALID_VAL_ROLE_NONE", "HUB", "HUB")));
		}
		
		boolean isGns = Boolean.valueOf(gnsEnabled.getValue());
		if (leafCount != 0 && !isGns){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					resMapper.get("INVALID_VAL_GNS_NONE").toString(), resMapper.get("INVALID_VAL_GNS_NONE").toString()));
		}
	 }
		
	//if empty, false will be returned
	private boolean ValidateEmptiness(String item){
		
		// Returns false and records a not-specified message when
		// ValidationHelper.validateForEmptiness reports the item empty. The message names the item
		// text itself, not a field title.
		boolean empty = ValidationHelper.validateForEmptiness(item);//check VIP name or Leaf role
		if(empty)
		{
			showEmptyMessage(item);
			return false;
		}
		return true;
	}
	
	//if bad chars, false will be returned
	private boolean ValidateBadChars(String BADCHARLIST, String item){
		
		// ValidationHelper returns the characters from the list that it finds in item. Null or
		// empty means none were found. Anything else adds an error quoting both the value and
		// those characters, and returns false.
		String BadChars = ValidationHelper.validateBadCharGetString(BADCHARLIST, item);//check VIP name or Leaf role
		if(BadChars != null && !BadChars.isEmpty()){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("NAME_BADCHARS", item),
					getFormattedMesg("NODE_BAD_CHARS", item, BadChars)));
			return false;
		}
		return true;
	}	

	//only plain host names and IPv4 addresses may be put into the remote scripts
	private boolean isSafeHostAddress(String address)
	{
		// Accepts only non-null text that starts with a letter or digit and continues with
		// letters, digits, '.', '-' or '_'. This keeps quotes, spaces, backticks and semicolons
		// out of the Perl text and ping command built from the address. Example: node1.example
		// passes, a;b fails.
		return address != null && address.matches("^[A-Za-z0-9][A-Za-z0-9\\.\\-_]*$");
	}
	
	//get address e.g. hostname - ip address
	private String getHostAddressScript(String  host)
	{
		// Builds a Perl snippet that resolves host with gethostbyname, converts the first address
		// to dotted form with inet_ntoa and prints it with a newline. The host is placed inside a
		// double-quoted Perl string, and getIpbyHostname checks it with isSafeHostAddress before
		// calling this.
		return "use Sys::Hostname;\n" + 
		"use Socket;\n" + 
		"my($addr)=inet_ntoa((gethostbyname(\"" + host + "\"))[4]);\n" +
		"print \"$addr\\n\";";
	}
	
	/**
	 * Resolves address to an IP on the remote host and returns it. It returns null after adding an
	 * error in each failing case: the name fails the character pattern; the script gives no
	 * result, empty output or a non-zero exit value; or ValidationHelper.validateIP rejects the
	 * trimmed output. The message is already recorded when null comes back.
	 */
	private String getIpbyHostname(EMCredentialReference creds, String host, String address){
		
		String IP= null;
		if(!isSafeHostAddress(address)){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_VIP_INVALID", address, host),
					getFormattedMesg("DB_PROV_VAL_VIP_INVALID", address, host)));
			return null;
		}
		String command = getHostAddressScript(address);
		RemoteOperationResult baseResult = DbProvCommonUtil.executePerlScript(creds, host, command, false);
		// The null test comes first, so getOutput and getExitVal are read only when a result
		// exists.
		if(baseResult == null || (baseResult != null && baseResult.getOutput().isEmpty()) || baseResult.getExitVal() != 0){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_VIP_INVALID", address, host),
					getFormattedMesg("DB_PROV_VAL_VIP_INVALID", address, host)));
			return null;
		}else{
			// Trimming removes the newline the script prints after the address.
			IP = baseResult.getOutput().trim();
			if(!ValidationHelper.validateIP(IP)){
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_VIP_INVALID", address, host),
					getFormattedMesg("DB_PROV_VAL_VIP_INVALID", address, host)));
			return null;
			}
			return IP;
		}				
	}
	
	
	//validate the SCAN name is not in use
	private void validateScanInUse(){
		
		// Picks the credential the same way as validateVipInUse. When both a credential and a SCAN
		// name exist, it pings the SCAN name from every host in the page model's target list. A
		// Windows platform or a missing credential list skips the check without a message.
		String scan = scanName.getValue();
		DbProvisioningConfigureProvModel configureProvModel = (DbProvisioningConfigureProvModel)DbProvCommonUIUtil.getEMObject("configureProvModel", true);
		if(configureProvModel != null){
			DbProvisioningUserCredList userCreds = configureProvModel.getCredList();
			boolean isWindows = configureProvModel.getPlatformObject().isWindows();//platform is window will pre-check some fields
			
			if (userCreds != null && !isWindows){
				boolean isPrefCred = userCreds.isPrefCredSet();//check pref cred
				//This is to get the database(root) credential.
				List<DbProvisioningUserCred> userCredList = userCreds.getNormalUserCredNameList();
				List<DbProvisioningUserCred> prefCredList = userCreds.getNormalUserPrefCredList();
				DbProvisioningUserCred namedCred = null;
				//remove effect of group identity - >= 1
				if(prefCredList.size() > 1 && userCredList.size() > 1){//there may be DB root user with os credential, but no root credential
					namedCred = isPrefCred ? prefCredList.get(1) : userCredList.get(1);
				}	
				
				if (namedCred != null && !DbProvCommonUtil.isNullOrEmpty(scan)){
					validateScanInUse(scan, namedCred, isPrefCred, this.pageModel.getTargetsList());														
				}
			}	
		}
	}
	
	//check whether scan is used running " ping "
	private void validateScanInUse(String address, DbProvisioningUserCred namedCred, boolean isPrefCred, String hostList){
		
		// The Perl text runs ping with one packet, discards its output and prints ping's exit code
		// ($? shifted right by 8 bits). Output "0" therefore means the address answered, and it is
		// taken as already in use. The address is interpolated directly, so it must pass the same
		// character pattern first, which getIpbyHostname enforces below.
		String checkAddress = "`ping -c 1 " + address+" >/dev/null`; print $?>>8;";//command used, e.g. ping -c 1 <address>
		// The script text is logged at info level before any host runs it.
		m_log.info("check address script is" + checkAddress +"\n");	
		EMCredentialReference os_creds = null; 
				
		if (namedCred != null){
			String credName = namedCred.getValue();
			String sCredName = null;
			String sCredOwner = null;
			// A credential value of the form name:owner is split into both parts. Without a colon,
			// only the owner is set, to the current EM user, and the name stays null.
			if (credName != null && credName.indexOf(":") != -1) {
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
		
			try{
				// Named credentials use the name and owner. Preferred credentials use the set
				// factory with "host" and the whole credential value, and are bound to a target
				// per host below.
				if (!isPrefCred){
					os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
										sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
				}else{
					os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
										"host",credName, null,
										EMCredentialObjectFactory.createDefaultActivity());
				}	
				
				// Hosts are taken from a comma-separated list and checked in order; the first
				// failure ends the loop.
				if (!DbProvCommonUtil.isNullOrEmpty(hostList)){
					List<String> hosts= DbProvCommonUtil.explodeString(hostList, ",");
					
					for (String hostname : hosts){
						// A credential-set reference points at one target, so it is repointed at
						// each host before use. The cast relies on the set factory returning an
						// EMCredentialReferenceForCredSet.
						if(isPrefCred){
							if(os_creds!=null){
								((EMCredentialReferenceForCredSet)os_creds).setTargetName(hostname);
							}
						}
						
						if(os_creds != null)	{
							// A failed lookup ends the whole check, so later hosts are not pinged;
							// getIpbyHostname has already recorded why.
							if(getIpbyHostname(os_creds, hostname, address)==null){ //check if IP is set. 
								return;
							}
							RemoteOperationResult baseResult = DbProvCommonUtil.executePerlScript(os_creds, hostname, checkAddress, false);//third is "throw false"
							if(baseResult != null){
								String output = baseResult.getOutput();
								m_log.info("address check result is" + output +"\n");
								// Only the exact text "0" counts as in use. Any other exit code,
								// or a null result, lets the next host be tried.
								if ("0".equals(output)){
									errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_IP_TITLE", address),
											getFormattedMesg("DB_PROV_VAL_IP_INVALID", address, hostname)));
									return;
		
								}
							}	
						}		
					}
				}			
			}catch(EMCredentialException e){
				// A credential that cannot be built ends the check with only a log entry, so no
				// message reaches the page.
				m_log.severe("failed to get credential", e);//fail to get credential
			}
		}
	}


	//check whether vip or scan is used running " ping "
	private void validateVipInUse(String address, DbProvisioningUserCred namedCred, boolean isPrefCred, String hostList){
		
		// Checks one VIP from the node named in hostList. It resolves the SCAN name (when set) and
		// the VIP there, adds an error if both give the same IP, and then pings the VIP. Unlike
		// the SCAN check, it carries on after a failed lookup, because getIpbyHostname has already
		// recorded the message and the IP comparison skips nulls.
		String scan= (scanName.getValue());
		String checkAddress = "`ping -c 1 " + address+" >/dev/null`; print $?>>8;";//command used, e.g. ping -c 1 <address>
		m_log.info("check address script is" + checkAddress +"\n");	
		EMCredentialReference os_creds = null; 
				
		if (namedCred != null){
			String credName = namedCred.getValue();
			String sCredName = null;
			String sCredOwner = null;
			String scanAddress = null;
			String vipAddress = null;
			String command = null;
			RemoteOperationResult baseResult = null;
			
			if (credName != null && credName.indexOf(":") != -1) {
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
		
			try{
				if (!isPrefCred){
					os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
										sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
				}else{
					os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
										"host",credName, null,
										EMCredentialObjectFactory.createDefaultActivity());
				}	
				
				if (!DbProvCommonUtil.isNullOrEmpty(hostList)){
					List<String> hosts= DbProvCommonUtil.explodeString(hostList, ",");
					
					for (String hostname : hosts){
						if(isPrefCred){
							if(os_creds!=null){
								((EMCredentialReferenceForCredSet)os_creds).setTargetName(hostname);
							}
						}
						if(os_creds != null)	{
							
							// Example: if the SCAN name and the VIP both resolve to one IP, the
							// same-as-SCAN error is added and the ping below still runs.
							scanAddress = DbProvCommonUtil.isNullOrEmpty(scan) ? null : getIpbyHostname(os_creds, hostname, scan);
							vipAddress = getIpbyHostname(os_creds, hostname, address);
							
							if(vipAddress !=null && scanAddress != null && vipAddress.equals(scanAddress))
		                     {
								errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("SCAN_NAME_IP_TITLE", address),
		                				 getFormattedMesg("DB_PROV_VAL_IP_SAME_WITH_SCAN", scan, address)));
		                     }

							// getIpbyHostname has already reported a name that fails the pattern,
							// so the ping is skipped rather than putting that name into the
							// command.
							if(!isSafeHostAddress(address)){
								continue;
							}
							
							baseResult = DbProvCommonUtil.executePerlScript(os_creds, hostname, checkAddress, false);//third is "throw false"
							if(baseResult != null){
								String output = baseResult.getOutput();
								m_log.info("address check result is" + output +"\n");
								// Output containing unknown host adds a not-exists error. Output
								// "0" means the VIP answered the ping and is in use; only that
								// case ends the loop.
								if (output.contains("unknown host")){
		                        	 errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("SCAN_NAME_IP_TITLE", address),
		                        			getFormattedMesg("SCAN_NAME_NOT_EXISTS", address, hostname)));
		                         }
								if ("0".equals(output)){
									errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_IP_TITLE", address),
											getFormattedMesg("DB_PROV_VAL_IP_INVALID", address, hostname)));
									return;
		
								}
							}						
						}		
					}
				}			
			}catch(EMCredentialException e){
				m_log.severe("failed to get credential", e);//fail to get credential
			}
		}
	}
	
	/**
	 * The sub-domain is required only when auto VIP is on; the GNS VIP address is always required.
	 * Any missing required value adds its not-specified message and ends the check before the
	 * pattern tests. Example: auto VIP off and an empty VIP give one message; auto VIP on with
	 * both fields empty gives two.
	 */
	private void validateGNSSettings()
	{		
		String gnsDomain = gnsSubSystem.getValue();		
		String gnsVip = gnsVipAddress.getValue();
		
		boolean emptyDomain = DbProvCommonUtil.isNullOrEmpty(gnsDomain);
		boolean emptyVip = DbProvCommonUtil.isNullOrEmpty(gnsVip);
		
		if(autoVip.getValue().equalsIgnoreCase("true") && emptyDomain){
			showEmptyMessage(titles[3]);
		}
		
		if(emptyVip){
			showEmptyMessage(titles[4]);
		}
		if(emptyVip){
			return;
		}else if(emptyDomain && autoVip.getValue().equalsIgnoreCase("true")){
			return;
		}
		
		if(autoVip.getValue().equalsIgnoreCase("true")){
			validateVip(gnsDomain, titles[3]);
		}
		
		validateVip(gnsVip, titles[4]);
	}
	
	/**
	 * String.matches requires the whole value to fit: a letter or digit, then one or more letters,
	 * digits, '.', '-' or '_'. A one-character value fails, as does any space or colon. A dotted
	 * IPv4 address passes, and an IPv6 address with colons fails.
	 */
	private void validateVip(String vip, String vipTitle)
	{
		String VIP_PATTERN ="^[A-Za-z0-9][A-Za-z0-9\\.\\-_]+";
		if(!vip.matches(VIP_PATTERN)){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("NAME_BADCHARS", vipTitle),
                    getFormattedMesg("INVALID_VIP_BADCHAR_MES", vipTitle)));
            return;
		}
		
	}
	
	/**
	 * Validates the interface table. It needs at least two rows, every row must have a usage, and
	 * Do Not Use rows are skipped. The rest are counted by usage, and the rules are: exactly one
	 * Public; Private when no ASM network is needed or the version is 12.1.0.1.0 or earlier; and,
	 * when an ASM network is needed on later versions, at least one ASM or ASM & Private row plus
	 * at least one ASM & Private or Private row.
	 */
	private void validateNetworkInterface(){
		
		int netWorkInterfaceCount = this.pageModel.getModel().getNwIntfList().size();//get the number for network interface from the table		
		if (netWorkInterfaceCount < 2){//when network interface less than 2
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper.get("public static final String ").toString(), resMapper.get("public static final String ").toString()));		
        }
		
		// Every countable label starts at zero, so get never returns null for the four known
		// usages.
		Map<String, Integer> networkCount = new HashMap<String, Integer>();	
		networkCount.put(NWPUBLIC, 0);
		networkCount.put(NWPRIVATE, 0);
		networkCount.put(NWASM, 0);
		networkCount.put(NWASMPRIVATE, 0);
				
		// An empty usage on any row ends the method, so the count rules are not checked in that
		// run.
		for(DbProvisioningNwIntf record : this.pageModel.getModel().getNwIntfList()){
			if(DbProvCommonUtil.isNullOrEmpty(record.getIntfUsage())){
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("INVALID_NETWORK_USAGE"), getFormattedMesg("INVALID_NETWORK_USAGE_NONE", "")));
				return;
			}else if(record.getIntfUsage().equalsIgnoreCase(NWNOTUSED)){//if it's not used, continue, validate next entry
				continue;
			}
			
			// The count map is keyed by the exact label, while the Do Not Use test above ignores
			// case.
			networkCount.put(record.getIntfUsage(), networkCount.get(record.getIntfUsage()) + 1);
		} 

		// an ASM network is needed for a flex cluster, flex ASM or version 12.2 and later
		boolean needASMNetwork = false;
		// An ASM network is needed for cluster type "2", for type "1" with flex enabled, or for
		// any version after 12.2.0.0.0.
		if (clusterType.getValue().equals("2") || 
				(clusterType.getValue().equals("1") && flexEnabled.getValue().equalsIgnoreCase("true")) ||
				isVersionGreaterThan12102()) {
			needASMNetwork = true;
		}
		
		if(networkCount.get(NWPUBLIC) == 0){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("INVALID_NETWORK_USAGE"), getFormattedMesg("INVALID_NETWORK_USAGE_NONE", NWPUBLIC)));
		}
		if(networkCount.get(NWPUBLIC) > 1){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("INVALID_NETWORK_USAGE"), getFormattedMesg("INVALID_NETWORK_USAGE_MORE", NWPUBLIC)));
		}
		// Equivalent to: version not after 12.1.0.1.0, or no ASM network needed.
		if((!isVersionGreaterThan12101() || (isVersionGreaterThan12101() && !needASMNetwork))
				&& networkCount.get(NWPRIVATE) == 0)
		{
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("INVALID_NETWORK_USAGE"), getFormattedMesg("INVALID_NETWORK_USAGE_NONE", NWPRIVATE)));
		}
		// Example: a group after 12.2.0.0.0 with rows Public and ASM passes the first test here,
		// but it has neither ASM & Private nor Private, so it gets the Private error.
		if(isVersionGreaterThan12101() && needASMNetwork)
		{
			if (networkCount.get(NWASM) == 0 && networkCount.get(NWASMPRIVATE) == 0)
			{
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						getFormattedMesg("INVALID_NETWORK_USAGE"), getFormattedMesg("INVALID_NETWORK_USAGE_NONE", "ASM or "+ NWASMPRIVATE)));
			}
			if (networkCount.get(NWASMPRIVATE) == 0 && networkCount.get(NWPRIVATE) == 0) {
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						getFormattedMesg("INVALID_NETWORK_USAGE"), getFormattedMesg("INVALID_NETWORK_USAGE_NONE", NWPRIVATE)));
			}
		}
	}

	/**
	 * Checks that the SCAN port is a number between 1025 and 65536, as
	 * DbProvCommonUtil.isValidNumber applies those bounds; the default 1521 lies inside. The
	 * callers here ignore the boolean result and rely on the added message.
	 */
	private boolean validateListener()
	{
		String entity = "SCAN";
		String listenPort = scanPort.getValue();

		if(!DbProvCommonUtil.isValidNumber(listenPort, 1025, 65536))
		{
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_INVALID_PORT_TITLE"),
							  getFormattedMesg("DB_PROV_VAL_INVALID_PORT_MESG", entity)));
			return false;		
		}
		return true;	 
	}
	
	//get the cluster names from the repository; a new cluster cannot reuse one of them.
	private void getClusterNameSet()
	{
		//get all cluster names from repository
		String qString =
				"SELECT DISTINCT tgt.target_name FROM mgmt_targets tgt " +
			    "  WHERE tgt.target_type = ? ";
		// Loads the distinct names of cluster targets from the repository into clusterList, with
		// the target type bound as a statement parameter. On SQLException it logs and keeps
		// whatever rows were read before the failure. The finally block closes the statement and
		// result set either way.
		PreparedStatement ps = null;
		ResultSet rs = null;
		EMSecurityContext.getSecurityContext();
		EMSecurityContext.getCredentialService();
		try {
			EMConnection repConn = (EMConnection)
					EMExecutionContext.getExecutionContext().getConnection();
			ps = repConn.prepareStatement(qString);
			ps.setString(1, "cluster");
			rs = ps.executeQuery();
			while (rs.next()) {
				String clusterName = rs.getString("target_name");
				clusterList.add(clusterName);
			}
		} catch (SQLException ex)
		{
			m_log.severe(ex.getMessage());
			return; 
		} 
		 finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	// validate the cluster name is used already.
	private void validateClusterIsExisting()
	{
		// The match is exact and case-sensitive: with a known cluster named crs1, the name crs1 is
		// rejected but CRS1 is not. The break limits the result to one error.
		m_log.info("inside validateClusterIsExisting");
		
		for (int i = 0; i < clusterList.size(); i++) {
			if (clusterName.getValue().equals(clusterList.get(i))) {
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper.get("CLUSTER_NAME_EXIST_VALIDATION").toString(), resMapper.get("CLUSTER_NAME_EXIST_VALIDATION").toString()));
				break;
			}
		}
		
	}
	

	/**
	 * Checks the cluster name like the SCAN name, but with no length warning: an empty name stops,
	 * bad characters stop, and then the pattern allows a letter followed by 1 to 14 more letters,
	 * digits, '-', '.' or '_'. That is 2 to 15 characters if isValidInput matches the whole value.
	 * '.' and '_' are on the cluster bad-character list, so names containing them stop before the
	 * pattern.
	 */
	private void validateClusterName()
	{
		m_log.info("inside validateClusterName");

		String clusterNameStr = clusterName.getValue();
		boolean empty = DbProvCommonUtil.isNullOrEmpty(clusterNameStr);//emptiness
		if(empty)
		{
			showEmptyMessage(titles[0]);
			return;
		}
		if(!ValidateBadChars(DEFAULT_BADCHARS_CLUSTERNAME, clusterNameStr)){
			return;//end if bad chars exist.
		}
		String CLUSTER_NAME_PATTERN = "^[a-zA-Z][a-zA-Z0-9\\-\\.\\_]{1,14}";//give the possible length
		if(!DbProvCommonUtil.isValidInput(clusterNameStr, CLUSTER_NAME_PATTERN)){
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("NAME_BADCHARS", titles[0]),
					getFormattedMesg("CLUSTER_NAME_BADCHARS_MESG")));			
		}
	}

	/**
	 * Requires a GI storage type, and checks locations only when it is "2", the file system choice
	 * in storageList. OCR and voting disk are handled separately. An empty redundancy adds one
	 * message and skips the locations; otherwise location 1 is required, and NORMAL also requires
	 * locations 2 and 3. Example: OCR EXTERNAL with location 1 set, plus voting disk NORMAL with
	 * only location 1 set, gives two messages, for voting disk locations 2 and 3.
	 */
	private void validateFs()
	{		
		if ((giStorageType == null) || (DbProvCommonUtil.isNullOrEmpty(giStorageType.getValue())))
		{
			// The resource text for the key serves as both title and detail of the message.
			showEmptyMessage(getFormattedMesg("GI_STORAGE_TYPE"), getFormattedMesg("GI_STORAGE_TYPE"));
			return;
		}
		
		if (!"2".equalsIgnoreCase(giStorageType.getValue()))//not File System
		{
			return;
		}
		
		if ((ocrRed == null) || (DbProvCommonUtil.isNullOrEmpty(ocrRed.getValue())))
		{
			showEmptyMessage(getFormattedMesg("OCR_REDUNDANCY"), getFormattedMesg("OCR_REDUNDANCY"));
		}
		else
		{
			if ((ocrLoc1 == null) || (DbProvCommonUtil.isNullOrEmpty(ocrLoc1.getValue())))
			{
				showEmptyMessage(getFormattedMesg("OCR_LOCATION_1"), getFormattedMesg("OCR_LOCATION_1"));
			}
			if ("NORMAL".equalsIgnoreCase(ocrRed.getValue()))
			{
				if ((ocrLoc2 == null) || (DbProvCommonUtil.isNullOrEmpty(ocrLoc2.getValue())))
				{
					showEmptyMessage(getFormattedMesg("OCR_LOCATION_2"), getFormattedMesg("OCR_LOCATION_2"));
				}
				
				if ((ocrLoc3 == null) || (DbProvCommonUtil.isNullOrEmpty(ocrLoc3.getValue())))
				{
					showEmptyMessage(getFormattedMesg("OCR_LOCATION_3"), getFormattedMesg("OCR_LOCATION_3"));
				}
			}
		}
		
		if ((vdskRed == null) || (DbProvCommonUtil.isNullOrEmpty(vdskRed.getValue())))
		{
			showEmptyMessage(getFormattedMesg("VOTING_DISK_REDUNDANCY"), getFormattedMesg("VOTING_DISK_REDUNDANCY"));
		}
		else
		{
			if ((vdskLoc1 == null) || (DbProvCommonUtil.isNullOrEmpty(vdskLoc1.getValue())))
			{
				showEmptyMessage(getFormattedMesg("VOTING_DISK_LOCATION_1"), getFormattedMesg("VOTING_DISK_LOCATION_1"));
			}
			
			if ("NORMAL".equalsIgnoreCase(vdskRed.getValue()))
			{
				if ((vdskLoc2 == null) || (DbProvCommonUtil.isNullOrEmpty(vdskLoc2.getValue())))
				{
					showEmptyMessage(getFormattedMesg("VOTING_DISK_LOCATION_2"), getFormattedMesg("VOTING_DISK_LOCATION_2"));
				}
				
				if ((vdskLoc3 == null) || (DbProvCommonUtil.isNullOrEmpty(vdskLoc3.getValue())))
				{
					showEmptyMessage(getFormattedMesg("VOTING_DISK_LOCATION_3"), getFormattedMesg("VOTING_DISK_LOCATION_3"));
				}
			}
		}	
	}

	/**
	 * Both overloads format the same not-specified resource, once with the title and once with the
	 * message as its argument.
	 */
	private void showEmptyMessage(String message)
	{
		showEmptyMessage(message, message);
	}
	
	private void showEmptyMessage(String title, String message)
	{
		errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_NOT_SPECIFIED_TITLE", title),
				getFormattedMesg("DB_PROV_VAL_NOT_SPECIFIED_TITLE", message)));
	}

	/**
	 * Looks up input as a resource key and formats it with data through MessageFormat. A call with
	 * no extra arguments still passes an empty array, not null, so the text always goes through
	 * MessageFormat.format, where single quotes and braces are format syntax. resMapper is
	 * recreated if setResMapper has cleared it.
	 */
	private String getFormattedMesg(String input, Object ... data)
	{
		if (null == resMapper)
		{
			resMapper = new DbProvisioningResourceMapperBean();
		}

		input = resMapper.get(input).toString();
		if (null != data)
		{
			input = MessageFormat.format(input, data);
		}

		return input;
	}

	/**
	 * Delegates to the page model; without one, the page counts as unconfigured.
	 */
	@Override
	public int getPageConfigStatus()
	{
		this.m_log.info("Entered getPageConfigStatus");
		
		if(this.pageModel != null)
		{
			return this.pageModel.getPageConfigStatus();
		}
		else
		{
			this.m_log.info("pageModel is null, so returning unconfigured");
			return DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
		}
	}

	/**
	 * Copies every UI variable's name, value and lock into its backend counterpart, and the
	 * interface table lock from nwSettings. It then saves the model and the ASM configuration data
	 * through saveBeanToDP. Nothing happens when no page model is set. The GNS and file-storage
	 * group holders are not saved; their member fields carry the locks.
	 */
	@Override
	public void updateData()
	{
		if (null != pageModel)
		{
			updateBackendData(clusterName, this.pageModel.getModel().getClusterName());
			updateBackendData(scanName, this.pageModel.getModel().getScanName());
			updateBackendData(scanPort, this.pageModel.getModel().getScanPort());
			updateBackendData(gnsEnabled, this.pageModel.getModel().getGnsEnabled());
			updateBackendData(autoVip, this.pageModel.getModel().getAutoVip());
			updateBackendData(gnsSubSystem, this.pageModel.getModel().getGnsSubSystem());
			updateBackendData(gnsVipAddress, this.pageModel.getModel().getGnsVIPAddress());
			updateBackendData(ocrRed, this.pageModel.getModel().getOcrRed());
			updateBackendData(vdskRed, this.pageModel.getModel().getVdskRed());
			updateBackendData(ocrLoc1, this.pageModel.getModel().getOcrLoc1());
			updateBackendData(ocrLoc2, this.pageModel.getModel().getOcrLoc2());
			updateBackendData(ocrLoc3, this.pageModel.getModel().getOcrLoc3());
			updateBackendData(vdskLoc1, this.pageModel.getModel().getVdskLoc1());
			updateBackendData(vdskLoc2, this.pageModel.getModel().getVdskLoc2());
			updateBackendData(vdskLoc3, this.pageModel.getModel().getVdskLoc3());
			// The interface table has no backend variable of its own, only this lock flag on the
			// model.
			this.pageModel.getModel().setIntfLocked(nwSettings.isLock());
			updateBackendData(giStorageType, this.pageModel.getModel().getGiStorageType());
			updateBackendData(racStorageType, this.pageModel.getModel().getRacStorageType());
			updateBackendData(clusterType, this.pageModel.getModel().getClusterType());
			updateBackendData(flexEnabled, this.pageModel.getModel().getFlexEnabled());
			// Saving comes after all the copies, so the saved bean holds the edited values.
			this.pageModel.getModel().saveBeanToDP();
			this.pageModel.getAsmConfigData().saveBeanToDP();
		}
	}

	/**
	 * Returns the whole shared list, whatever severity is asked for. It is null before the first
	 * validation and is replaced, not cleared, by the next one.
	 */
	@Override
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
	{
		return errorMessages;
	}

	public String getLockedImg()
	{
		return lockedImg;
	}

	public String getUnlockedImg()
	{
		return unlockedImg;
	}

	
	/**
	 * Wraps each backend variable with getUIVar and builds the three group lock holders from
	 * member locks. The field is assigned before getUIVar runs because getUIVar reads the selected
	 * profile through it. Usage choices are appended to the list made in the constructor rather
	 * than rebuilt.
	 */
	public void setPageModel(DbProvisioningConfigureGiPageModel pageModel)
	{
		this.pageModel = pageModel;
		m_log.info("Setting pageModel " + pageModel);
		this.pageModel = pageModel;
		if(null != this.pageModel)
		{
			clusterName = getUIVar(pageModel.getModel().getClusterName());
			scanName = getUIVar(pageModel.getModel().getScanName());
			scanPort = getUIVar(pageModel.getModel().getScanPort());
			gnsEnabled = getUIVar(pageModel.getModel().getGnsEnabled());
			autoVip = getUIVar(pageModel.getModel().getAutoVip());
			gnsSubSystem = getUIVar(pageModel.getModel().getGnsSubSystem());
			gnsVipAddress = getUIVar(pageModel.getModel().getGnsVIPAddress());
			// The GNS group starts with the GNS-enabled lock; the interface group starts with the
			// model's stored interface lock.
			gnsSettings = new DbProvisioningUIValVariableImpl("gnsSettings", "", "", gnsEnabled.isLock(), true);
			nwSettings = new DbProvisioningUIValVariableImpl("nwSettings", "", "",
				pageModel.getModel().isIntfLocked(), true);			
			clusterType = getUIVar(pageModel.getModel().getClusterType());
			flexEnabled = getUIVar(this.pageModel.getModel().getFlexEnabled());
			giStorageType = getUIVar(pageModel.getModel().getGiStorageType());			
			racStorageType = getUIVar(pageModel.getModel().getRacStorageType());
			
			ocrRed = getUIVar(pageModel.getModel().getOcrRed());
			ocrLoc1 = getUIVar(pageModel.getModel().getOcrLoc1());
			ocrLoc2 = getUIVar(pageModel.getModel().getOcrLoc2());
			ocrLoc3 = getUIVar(pageModel.getModel().getOcrLoc3());
			
			vdskRed = getUIVar(pageModel.getModel().getVdskRed());
			vdskLoc1 = getUIVar(pageModel.getModel().getVdskLoc1());
			vdskLoc2 = getUIVar(pageModel.getModel().getVdskLoc2());
			vdskLoc3 = getUIVar(pageModel.getModel().getVdskLoc3());

			// The file-storage group takes its starting lock from OCR redundancy alone.
			fileStorageSettings = new DbProvisioningUIValVariableImpl("fileStorageSettings", "", "",
					ocrRed.isLock(), true);
			
			//ASM network usages are offered from 12.1.0.1 on when an ASM network is needed
			if(isVersionGreaterThan12101()) { 
				// Same three cases as needASMNetwork in validateNetworkInterface, except that flex
				// enabled counts here for any cluster type other than "2", and there only for type
				// "1".
				if(clusterType.getValue().equals("2") || // flex cluster
						(!clusterType.getValue().equals("2") &&
								flexEnabled.getValue().equalsIgnoreCase("true")) ||
								isVersionGreaterThan12102()) {
					intfUsages.add(new DbProvisioningUIValVariableImpl(NWASM, NWASM, "", false, true));
					intfUsages.add(new DbProvisioningUIValVariableImpl(NWASMPRIVATE, NWASMPRIVATE, "", false, true));
				}
			}
			// Do Not Use is always offered, last, and rows added through the popup start with it.
			intfUsages.add(new DbProvisioningUIValVariableImpl(NWNOTUSED, NWNOTUSED, "", false, true));
		}
	}

	/**
	 * Adds a row with usage Do Not Use when the name passes isValidInterfaceName and the subnet is
	 * a valid IPv4 or IPv6 address. Invalid input is dropped without a message here, and the
	 * dialog outcome is not read. In every case the input values and components are cleared, and
	 * the table and both fields are repainted.
	 */
	public void returnFromAddIntfPopup(DialogEvent dialogEvent)
	{
		if (DbProvisioningUIUtil.isValidInterfaceName(getInterfaceName()) &&
		    ( DbProvisioningUIUtil.isValidIP(getInterfaceSubnet()) ||
		      DbProvisioningUIUtil.isValidInet6Address(getInterfaceSubnet())
		    ) )
		{
			if (null != getPageModel())
			{
				getPageModel().getModel().addInterface(getInterfaceName(), "Do Not Use", getInterfaceSubnet());
			}

			if (null != getNwIntfTable())
			{
				AdfUtil.addPartialTarget(getNwIntfTable());
			}
		}
		setInterfaceName("");
		setInterfaceSubnet("");
		// Both input components must be bound, since their values are reset directly.
		getIntfNameInputText().setValue("");
		getIntfSubnetInputText().setValue("");
		AdfUtil.addPartialTarget(getIntfNameInputText());
		AdfUtil.addPartialTarget(getIntfSubnetInputText());
		AdfUtil.addPartialTarget(getNwIntfTable());
	}
	
	/**
	 * JSF validator for the interface name field. An invalid name queues an error against that
	 * component's client id. The name and subnet validators share one resource key for their text.
	 */
	public void validateInterfaceName(FacesContext fc, UIComponent uic, Object value) {
		String uid = uic.getClientId(fc);
	    String intfName = (String)value;
		if (!DbProvisioningUIUtil.isValidInterfaceName(intfName))
		{
			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_INTERFACE_SUBNET"),
					DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_INTERFACE_SUBNET"));
				fc.addMessage(uid, fm);
		}
	}
	/**
	 * Accepts IPv4 or IPv6 text as DbProvisioningUIUtil judges it, mirroring the check
	 * returnFromAddIntfPopup makes before adding a row.
	 */
	public void validateInterfaceSubnet(FacesContext fc, UIComponent uic, Object value) {
		String uid = uic.getClientId(fc);
		String intfSubnetName = (String)value;
		if (!(DbProvisioningUIUtil.isValidIP(intfSubnetName) ||
			DbProvisioningUIUtil.isValidInet6Address(intfSubnetName)))
		{
			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
			DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_INTERFACE_SUBNET"),
			DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_INTERFACE_SUBNET"));
			fc.addMessage(uid, fm);
		}
	}

	/**
	 * Wraps a backend variable in a new UI variable with the same name, value and lock. An empty
	 * value is filled, in order, from the selected profile (only for names in
	 * varToProfileDataMap), then from defaultValues, then with an empty string. Example: an empty
	 * SCAN_PORT with no profile entry becomes 1521, and an empty CLUSTER_NAME never reads the
	 * profile and becomes crs1.
	 */
	private DbProvisioningUIValVariableIntf getUIVar(DbProvisioningVariableIntf varIntf)
	{
		DbProvisioningUIValVariableIntf retVar = new DbProvisioningUIValVariableImpl(
				varIntf.getName(), varIntf.getValue(), "", varIntf.isLock(), true);

		if (DbProvCommonUtil.isNullOrEmpty(retVar.getValue()))
		{
			if ((null != this.pageModel) && (null != this.pageModel.getModel()) &&
					(this.pageModel.getModel().getSelectedProfile() != null))
			{
				DbProvisioningProfile profile = this.pageModel.getModel().getSelectedProfile();
				if (this.varToProfileDataMap.containsKey(retVar.getName()))
				{
					// Profile data is read as a String through a cast, under the renamed key where
					// one exists.
					String sVal = (String) profile.getProfileData().get(this.varToProfileDataMap.get(retVar.getName()));
					if (!DbProvCommonUtil.isNullOrEmpty(sVal))
					{
						retVar.setValue(sVal);
						return retVar;
					}
				}
			}
			String defaultValue = defaultValues.get(retVar.getName());
			if(defaultValue == null)
			{
				defaultValue = "";
			}
			retVar.setValue(defaultValue);
		}

		return retVar;
	}

	/**
	 * Toggles locks for the clicked lock link. Links in cmdLinkUIVarMap flip their own variable;
	 * the others are recognised by view id and component id. Storage settings flips four variables
	 * independently, and cluster settings flips the cluster type. The GNS and file-storage groups
	 * set every member to the opposite of the group flag before flipping the flag, so members
	 * always end equal to the new group state. The clicked link is always repainted.
	 */
	public void handleLockClick(ActionEvent actionEvent)
	{
		String viewId = EMObjectUtil.getViewId();
		System.out.println("DEBUG +++ action Event " + actionEvent.getComponent() + " : " + actionEvent.getSource()
				+ ": " + EMObjectUtil.getViewId());

		DbProvisioningOSGroupUIVariable var = null;
		if (actionEvent.getComponent() instanceof RichCommandImageLink)
		{
			if (null == cmdLinkUIVarMap)
			{
				// Built on first use so that the bound lock links are already set when they become
				// map keys.
				initCmdLinkMap();
			}

			DbProvisioningUIValVariableIntf uiVar = this.cmdLinkUIVarMap.get((RichCommandImageLink) actionEvent.getComponent());
			if (null != uiVar)
			{
				uiVar.setLock(!uiVar.isLock());
			}
			else if ("/db-prov-configure-gi-task-flow-definition/storageType".equals(viewId)
					&& (actionEvent.getComponent().getId().compareToIgnoreCase(this.getStorageSettingsLockComp().getId()) == 0))
			{
				clusterType.setLock(!clusterType.isLock());
				flexEnabled.setLock(!flexEnabled.isLock());
				giStorageType.setLock(!giStorageType.isLock());
				racStorageType.setLock(!racStorageType.isLock());
			}
			else if ("/db-prov-configure-gi-task-flow-definition/storageType".equals(viewId)
					&& (actionEvent.getComponent().getId().compareToIgnoreCase(this.getClusterSettingsLockComp().getId()) == 0))
			{
				clusterType.setLock(!clusterType.isLock());
			}
			else if ("/db-prov-configure-gi-task-flow-definition/configureGi".equals(viewId)
					&& (actionEvent.getComponent().getId().compareToIgnoreCase(this.getGnsSettingsLockComp().getId()) == 0))
			{
				// Example: with gnsSettings unlocked (false), all four GNS fields become locked
				// and then the group is marked locked. The group flag must change last, because
				// each member reads it first.
				gnsEnabled.setLock(!this.gnsSettings.isLock());
				autoVip.setLock(!this.gnsSettings.isLock());
				gnsSubSystem.setLock(!this.gnsSettings.isLock());
				gnsVipAddress.setLock(!this.gnsSettings.isLock());
				gnsSettings.setLock(!this.gnsSettings.isLock());
				
				if (null != configureGNSCheckBox)
				{
					AdfUtil.addPartialTarget(configureGNSCheckBox);					
				}
				if (null != hostTable)
				{
					AdfUtil.addPartialTarget(hostTable);
				}
				if (null != gnsSubSystemInputText)
				{
					AdfUtil.addPartialTarget(gnsSubSystemInputText);					
				}
				if (null != gnsVipAddressInputText)
				{
					AdfUtil.addPartialTarget(gnsVipAddressInputText);
				}
				if (null != gnsSettingsLockComp)
				{
					AdfUtil.addPartialTarget(gnsSettingsLockComp);
				}
			}
			else if ("/db-prov-configure-gi-task-flow-definition/configureGi".equals(viewId)
					&& (actionEvent.getComponent().getId().compareToIgnoreCase(this.getNwSettingsLockComp().getId()) == 0))
			{
				// Only the group flag changes. updateData carries it to the model as the interface
				// lock, and the table and buttons are repainted so they reflect it.
				nwSettings.setLock(!this.getNwSettings().isLock());
				if (null != nwIntfTable)
				{
					AdfUtil.addPartialTarget(nwIntfTable);
				}
				if (null != intfAddBtn)
				{
					AdfUtil.addPartialTarget(intfAddBtn);
				}
				if (null != intfDeleteBtn)
				{
					AdfUtil.addPartialTarget(intfDeleteBtn);
				}
				if(null != intfValidateVIPBtn)
				{
					AdfUtil.addPartialTarget(intfValidateVIPBtn);
				}
				if(null != intfValidateSCANBtn)
				{
					AdfUtil.addPartialTarget(intfValidateSCANBtn);
				}
				if(null != intfValidateNETWORKBtn)
				{
					AdfUtil.addPartialTarget(intfValidateNETWORKBtn);
				}
				if(null != intfValidateFSBtn)
				{
					AdfUtil.addPartialTarget(intfValidateFSBtn);
				}
				if(null != intfValidateCLUSTERBtn)
				{
					AdfUtil.addPartialTarget(intfValidateCLUSTERBtn);
				}
				if(null != intfValidatePORTBtn)
				{
					AdfUtil.addPartialTarget(intfValidatePORTBtn);
				}
				if (null != nwSettingsLockComp)
				{
					AdfUtil.addPartialTarget(nwSettingsLockComp);
				}
			}

			else if ("/db-prov-configure-gi-task-flow-definition/configureGi".equals(viewId)
					&& (actionEvent.getComponent().getId().compareToIgnoreCase(this.getFileStorageSettingsLockComp().getId()) == 0))
			{
				// Same pattern as the GNS group: members take the new group state, which is why
				// fileStorageSettings is flipped last.
				ocrRed.setLock(!fileStorageSettings.isLock());
				vdskRed.setLock(!fileStorageSettings.isLock());
				ocrLoc1.setLock(!fileStorageSettings.isLock());
				ocrLoc2.setLock(!fileStorageSettings.isLock());
				ocrLoc3.setLock(!fileStorageSettings.isLock());
				vdskLoc1.setLock(!fileStorageSettings.isLock());
				vdskLoc2.setLock(!fileStorageSettings.isLock());
				vdskLoc3.setLock(!fileStorageSettings.isLock());
				fileStorageSettings.setLock(!fileStorageSettings.isLock());
				if (null != ocrRedSelectOneRadio)
				{
					AdfUtil.addPartialTarget(ocrRedSelectOneRadio);
				}
				if (null != ocrLoc1InputText)
				{
					AdfUtil.addPartialTarget(ocrLoc1InputText);
				}
				if (null != ocrLoc2InputText)
				{
					AdfUtil.addPartialTarget(ocrLoc2InputText);
				}
				if (null != ocrLoc3InputText)
				{
					AdfUtil.addPartialTarget(ocrLoc3InputText);
				}
				if (null != vdskRedSelectOneRadio)
				{
					AdfUtil.addPartialTarget(vdskRedSelectOneRadio);
				}
				if (null != vdskLoc1InputText)
				{
					AdfUtil.addPartialTarget(vdskLoc1InputText);
				}
				if (null != vdskLoc2InputText)
				{
					AdfUtil.addPartialTarget(vdskLoc2InputText);
				}
				if (null != vdskLoc3InputText)
				{
					AdfUtil.addPartialTarget(vdskLoc3InputText);
				}
			}
			AdfUtil.addPartialTarget(actionEvent.getComponent());
		}
	}

	/**
	 * Stores the selected rows from the table's selection event for handleRemove to use.
	 */
	public void processSelection(SelectionEvent selectionEvent)
	{
		List objs = TableUtilBean.getSelectedRowData(selectionEvent);
		setSelectedNwIntf(objs);
	}

	/**
	 * Removes the selected rows from the model's list in place and sets the list back. With
	 * nothing selected, the list is set back unchanged.
	 */
	public void handleRemove(ActionEvent actionEvent)
	{
		if (null != getPageModel())
		{
			List<DbProvisioningNwIntf> availNwIntfs = getPageModel().getModel().getNwIntfList();
			if (null != availNwIntfs && availNwIntfs.size() > 0
					&& getSelectedNwIntf() != null && getSelectedNwIntf().size() > 0)
			{
				availNwIntfs.removeAll(getSelectedNwIntf());
			}
			getPageModel().getModel().setNwIntfList(availNwIntfs);
		}
		// getNwIntfTable also clears the table's selected row keys, so the repaint shows no
		// selection.
		if (null != getNwIntfTable())
		{
			AdfUtil.addPartialTarget(getNwIntfTable());
		}
	}

	/**
	 * Runs only the checks tied to the clicked validate button. It then shows a success dialog
	 * when no message at all was added, warnings included, and the collected messages otherwise.
	 * The VIP button also runs the role check for versions after 12.2.0.0.0, or for GI versions
	 * 12.1.0.1.0 and 12.1.0.2.0 with flex enabled, and the GNS check when GNS is on. Every button
	 * compared before the match must be bound, since its id is read.
	 */
	public void handleValidation(ActionEvent actionEvent)
	{
		errorMessages = new ArrayList<FacesMessage>();
		// The SCAN and cluster checks index titles, so the labels are set before dispatch.
		initUIStrings();
		if (actionEvent.getComponent().getId().equals(intfValidateSCANBtn.getId()))
		{
			validateScanInfo();
			validateScanInUse();
		}
		else if (actionEvent.getComponent().getId().equals(intfValidateCLUSTERBtn.getId()))
		{
			validateClusterName();
			validateClusterIsExisting();
		}
		else if (actionEvent.getComponent().getId().equals(intfValidatePORTBtn.getId()))
		{
			validateListener();
		}
		else if (actionEvent.getComponent().getId().equals(intfValidateNETWORKBtn.getId()))
		{
			validateNetworkInterface();
		}
		else if (actionEvent.getComponent().getId().equals(intfValidateVIPBtn.getId()))
		{
			validateVipInUse();		
			if(isVersionGreaterThan12102() || ((giVersion.equals("12.1.0.1.0") || giVersion.equals("12.1.0.2.0")) && flexEnabled.getValue().equals("true"))){
				validateRoleInUse();
			}
			boolean isGns = Boolean.valueOf(gnsEnabled.getValue());
			if(isGns)
			{
				validateGNSSettings();
			}
			
		}
		else if (actionEvent.getComponent().getId().equals(intfValidateFSBtn.getId()))
		{
			validateFs();
		}


		// A lone SCAN length warning therefore brings up the message list, not the success dialog.
		if(this.errorMessages.size() == 0)
		{
			String validatemsg = getFormattedMesg("DB_PROV_VALIDATE_GENERIC_SUC");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,validatemsg,validatemsg, false);
		}
		else
		{
			DbProvisioningUIUtil.showValidationMessages(this);
		}
	}

	/**
	 * Reads the row key set stored under viewScope.networkRowKeys.
	 */
	private RowKeySet getRowKeys()
	{
		return (RowKeySet) AdfUtil.resolveVariable("viewScope.networkRowKeys");
	}
	
	/**
	 * Only the cluster name, SCAN name and SCAN port links toggle a single variable. The map is
	 * keyed by component instance and built once, so its keys are the links bound at the first
	 * click.
	 */
	private void initCmdLinkMap()
	{
		cmdLinkUIVarMap = new HashMap<RichCommandImageLink, DbProvisioningUIValVariableIntf>();
		cmdLinkUIVarMap.put(clusterNameLockComp, clusterName);
		cmdLinkUIVarMap.put(scanNameLockComp, scanName);
		cmdLinkUIVarMap.put(scanPortLockComp, scanPort);
	}

	/**
	 * Copies name, value and lock, in that order; both arguments must be non-null.
	 */
	private void updateBackendData(DbProvisioningUIValVariableIntf uiVar, DbProvisioningVariableIntf backendVar)
	{
		backendVar.setName(uiVar.getName());
		backendVar.setValue(uiVar.getValue());
		backendVar.setLock(uiVar.isLock());
	}

	/**
	 * processUpdates pushes the submitted values into the model before the new type is applied.
	 * Type "1" turns GNS and flex off. Any other type turns both on and sets GI storage to "1",
	 * the first storageList choice.
	 */
	public void onChangeSelectCluster(ValueChangeEvent vce)
	{
		vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
		clusterType.setValue(vce.getNewValue().toString());
		if(clusterType.getValue().toString().equals("1"))
		{
			gnsEnabled.setValue("false");
			flexEnabled.setValue("false");
		}
		else
		{
			gnsEnabled.setValue("true");
			flexEnabled.setValue("true");
			giStorageType.setValue("1");
		}
	}

	/**
	 * Choosing storage "2" turns flex off; other choices leave flex as it was.
	 */
	public void onChangeSelectASMStorage(ValueChangeEvent vce)
	{
		vce.getComponent().processUpdates(FacesContext.getCurrentInstance());

		if(vce.getNewValue().toString().equals("2"))
		{
			flexEnabled.setValue("false");
		}
	}
	
	/**
	 * Stores the checkbox result as the text "true" or "false", the form the other checks compare
	 * against.
	 */
	public void onChangeFlexEnabled(ValueChangeEvent vce)
	{
		vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
		if("true".equals(vce.getNewValue().toString()))
		{
			flexEnabled.setValue("true");
		}
		else
		{
			flexEnabled.setValue("false");
		}
	}

	public DbProvisioningConfigureGiPageModel getPageModel()
	{
		return pageModel;
	}
	
	public DbProvisioningResourceMapperBean getResMapper()
	{
		return resMapper;
	}
	
	public void setResMapper(DbProvisioningResourceMapperBean resMapper)
	{
		this.resMapper = resMapper;
	}

	public void setGnsEnabled(DbProvisioningUIValVariableIntf gnsEnabled)
	{
		this.gnsEnabled = gnsEnabled;
	}

	public DbProvisioningUIValVariableIntf getGnsEnabled()
	{
		return gnsEnabled;
	}

	public void setAutoVip(DbProvisioningUIValVariableIntf autoVip)
	{
		this.autoVip = autoVip;
	}

	public DbProvisioningUIValVariableIntf getAutoVip()
	{
		return autoVip;
	}

	public void setClusterName(DbProvisioningUIValVariableIntf clusterName)
	{
		this.clusterName = clusterName;
	}

	public DbProvisioningUIValVariableIntf getClusterName()
	{
		return clusterName;
	}

	public void setScanName(DbProvisioningUIValVariableIntf scanName)
	{
		this.scanName = scanName;
	}

	public DbProvisioningUIValVariableIntf getScanName()
	{
		return scanName;
	}

	public void setScanPort(DbProvisioningUIValVariableIntf scanPort)
	{
		this.scanPort = scanPort;
	}

	public DbProvisioningUIValVariableIntf getScanPort()
	{
		return scanPort;
	}

	public void setGnsSubSystem(DbProvisioningUIValVariableIntf gnsSubSystem)
	{
		this.gnsSubSystem = gnsSubSystem;
	}

	public DbProvisioningUIValVariableIntf getGnsSubSystem()
	{
		return gnsSubSystem;
	}

	public void setGnsVipAddress(DbProvisioningUIValVariableIntf gnsVipAddress)
	{
		this.gnsVipAddress = gnsVipAddress;
	}

	public DbProvisioningUIValVariableIntf getGnsVipAddress()
	{
		return gnsVipAddress;
	}

	public void setClusterNameLockComp(RichCommandImageLink clusterNameLockComp)
	{
		this.clusterNameLockComp = clusterNameLockComp;
	}

	public RichCommandImageLink getClusterNameLockComp()
	{
		return clusterNameLockComp;
	}

	public void setScanNameLockComp(RichCommandImageLink scanNameLockComp)
	{
		this.scanNameLockComp = scanNameLockComp;
	}

	public RichCommandImageLink getScanNameLockComp()
	{
		return scanNameLockComp;
	}

	public void setScanPortLockComp(RichCommandImageLink scanPortLockComp)
	{
		this.scanPortLockComp = scanPortLockComp;
	}

	public RichCommandImageLink getScanPortLockComp()
	{
		return scanPortLockComp;
	}

	public void setGnsSettingsLockComp(RichCommandImageLink gnsSettingsLockComp)
	{
		this.gnsSettingsLockComp = gnsSettingsLockComp;
	}

	public RichCommandImageLink getGnsSettingsLockComp()
	{
		return gnsSettingsLockComp;
	}

	public void setGnsSettings(DbProvisioningUIValVariableIntf gnsSettings)
	{
		this.gnsSettings = gnsSettings;
	}

	public DbProvisioningUIValVariableIntf getGnsSettings()
	{
		return gnsSettings;
	}
	
	public void setConfigureAsm(boolean configureAsm)
	{
		this.configureAsm = configureAsm;
	}

	/**
	 * True when either the GI or the RAC storage type is "1". Both variables are read, so
	 * setPageModel must have run.
	 */
	public boolean isConfigureAsm()
	{
		return ("1".equals(giStorageType.getValue()) || "1".equals(racStorageType.getValue()));
	}
	
	/**
	 * Same test as isConfigureAsm, under a get-prefixed name.
	 */
	public boolean getConfigureAsm()
	{
		return ("1".equals(giStorageType.getValue()) || "1".equals(racStorageType.getValue()));
	}

	public void setStorageSettingsLockComp(RichCommandImageLink storageSettingsLockComp) {
		this.storageSettingsLockComp = storageSettingsLockComp;
	}

	public RichCommandImageLink getStorageSettingsLockComp() {
		return storageSettingsLockComp;
	}

	public void setClusterSettingsLockComp(RichCommandImageLink clusterSettingsLockComp) {
		this.clusterSettingsLockComp = clusterSettingsLockComp;
	}

	public RichCommandImageLink getClusterSettingsLockComp() {
		return clusterSettingsLockComp;
	}

	public void setClusterType(DbProvisioningUIValVariableIntf clusterType) {
		this.clusterType = clusterType;
	}

	public DbProvisioningUIValVariableIntf getClusterType() {
		return clusterType;
	}

	public void setGiStorageType(DbProvisioningUIValVariableIntf giStorageType) {
		this.giStorageType = giStorageType;
	}

	public DbProvisioningUIValVariableIntf getGiStorageType() {
		return giStorageType;
	}

	public void setRacStorageType(DbProvisioningUIValVariableIntf racStorageType) {
		this.racStorageType = racStorageType;
	}

	public DbProvisioningUIValVariableIntf getRacStorageType() {
		return racStorageType;
	}

	/**
	 * Saves the model through DbProvisioningSIDBProcedureUtil when a page model with a model
	 * exists.
	 */
	@Override
	public void processSave()
	{
		if ((null != getPageModel()) && (null != getPageModel().getModel()))
		{
			DbProvisioningSIDBProcedureUtil.save(getPageModel().getModel());
		}

	}

	public void setStorageList(List<DbProvisioningUIValVariableIntf> storageList) {
		this.storageList = storageList;
	}

	public List<DbProvisioningUIValVariableIntf> getStorageList() {
		return storageList;
	}

	public void setNwIntfTable(RichTable nwIntfTable) {
		this.nwIntfTable = nwIntfTable;
	}

	/**
	 * Every read of the table through this getter empties its selected row keys, including the
	 * reads this class makes before repainting.
	 */
	public RichTable getNwIntfTable() {
		if (nwIntfTable != null)
		{
			nwIntfTable.getSelectedRowKeys().clear();
		}
		return nwIntfTable;
	}

	public void setIntfUsages(List<DbProvisioningUIValVariableIntf> intfUsages) {
		this.intfUsages = intfUsages;
	}

	public List<DbProvisioningUIValVariableIntf> getIntfUsages() {
		return intfUsages;
	}
	public void setRoles(List<DbProvisioningUIValVariableIntf> roles) {
		this.roles = roles;
	}

	public List<DbProvisioningUIValVariableIntf> getRoles() {
		return roles;
	}

	public void setIntfDeleteBtn(RichCommandToolbarButton intfDeleteBtn) {
		this.intfDeleteBtn = intfDeleteBtn;
	}

	public RichCommandToolbarButton getIntfDeleteBtn() {
		return intfDeleteBtn;
	}
	
	public void setIntfValidateClusterBtn(RichCommandToolbarButton intfValidateClusterBtn)
	{
		this.intfValidateCLUSTERBtn = intfValidateClusterBtn;
	}
	
	public RichCommandToolbarButton getIntfValidateClusterBtn()
	{
		return intfValidateCLUSTERBtn;
	}
	
	public void setIntfValidatePortBtn(RichCommandToolbarButton intfValidatePortBtn)
	{
		this.intfValidatePORTBtn = intfValidatePortBtn;
	}
	
	public RichCommandToolbarButton getIntfValidatePortBtn()
	{
		return intfValidatePORTBtn;
	}
	
	public void setIntfValidateVIPBtn(RichCommandToolbarButton intfValidateVIPBtn)
	{
		this.intfValidateVIPBtn = intfValidateVIPBtn;
	}
	
	public RichCommandToolbarButton getIntfValidateVIPBtn()
	{
		return intfValidateVIPBtn;
	}

	public void setIntfValidateScanBtn(RichCommandToolbarButton intfValidateScanBtn) {
		this.intfValidateSCANBtn = intfValidateScanBtn;
	}

	public RichCommandToolbarButton getIntfValidateScanBtn() {
		return intfValidateSCANBtn;
	}

	public void setIntfValidateNetworkBtn(RichCommandToolbarButton intfValidateNetworkBtn) {
		this.intfValidateNETWORKBtn = intfValidateNetworkBtn;
	}

	public RichCommandToolbarButton getIntfValidateNetworkBtn() {
		return intfValidateNETWORKBtn;
	}
	
	public void setIntfValidateFSBtn(RichCommandToolbarButton intfValidateFSBtn)
	{
		this.intfValidateFSBtn = intfValidateFSBtn;
	}

	public RichCommandToolbarButton getIntfValidateFSBtn()
	{
		return intfValidateFSBtn;
	}

	public void setIntfAddBtn(RichCommandToolbarButton intfAddBtn) {
		this.intfAddBtn = intfAddBtn;
	}

	public RichCommandToolbarButton getIntfAddBtn() {
		return intfAddBtn;
	}

	public void setIntfEditBtn(RichCommandToolbarButton intfEditBtn) {
		this.intfEditBtn = intfEditBtn;
	}

	public RichCommandToolbarButton getIntfEditBtn() {
		return intfEditBtn;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceSubnet(String interfaceSubnet) {
		this.interfaceSubnet = interfaceSubnet;
	}

	public String getInterfaceSubnet() {
		return interfaceSubnet;
	}

	public void setSelectedNwIntf(List<DbProvisioningNwIntf> selectedNwIntf) {
		this.selectedNwIntf = selectedNwIntf;
	}

	public List<DbProvisioningNwIntf> getSelectedNwIntf() {
		return selectedNwIntf;
	}

	public void setOcrLoc1(DbProvisioningUIValVariableIntf ocrLoc1) {
		this.ocrLoc1 = ocrLoc1;
	}

	public DbProvisioningUIValVariableIntf getOcrLoc1() {
		return ocrLoc1;
	}

	public void setOcrLoc2(DbProvisioningUIValVariableIntf ocrLoc2) {
		this.ocrLoc2 = ocrLoc2;
	}

	public DbProvisioningUIValVariableIntf getOcrLoc2() {
		return ocrLoc2;
	}

	public void setOcrLoc3(DbProvisioningUIValVariableIntf ocrLoc3) {
		this.ocrLoc3 = ocrLoc3;
	}

	public DbProvisioningUIValVariableIntf getOcrLoc3() {
		return ocrLoc3;
	}

	public void setVdskLoc1(DbProvisioningUIValVariableIntf vdskLoc1) {
		this.vdskLoc1 = vdskLoc1;
	}

	public DbProvisioningUIValVariableIntf getVdskLoc1() {
		return vdskLoc1;
	}

	public void setVdskLoc2(DbProvisioningUIValVariableIntf vdskLoc2) {
		this.vdskLoc2 = vdskLoc2;
	}

	public DbProvisioningUIValVariableIntf getVdskLoc2() {
		return vdskLoc2;
	}

	public void setVdskLoc3(DbProvisioningUIValVariableIntf vdskLoc3) {
		this.vdskLoc3 = vdskLoc3;
	}

	public DbProvisioningUIValVariableIntf getVdskLoc3() {
		return vdskLoc3;
	}

	public void setOcrRed(DbProvisioningUIValVariableIntf ocrRed) {
		this.ocrRed = ocrRed;
	}

	public DbProvisioningUIValVariableIntf getOcrRed() {
		return ocrRed;
	}

	public void setVdskRed(DbProvisioningUIValVariableIntf vdskRed) {
		this.vdskRed = vdskRed;
	}

	public DbProvisioningUIValVariableIntf getVdskRed() {
		return vdskRed;
	}

	public void setRedList(List<DbProvisioningUIValVariableIntf> redList) {
		this.redList = redList;
	}

	public List<DbProvisioningUIValVariableIntf> getRedList() {
		return redList;
	}

	public void setHostTable(RichTable hostTable) {
		this.hostTable = hostTable;
	}

	public RichTable getHostTable() {
		return hostTable;
	}

	public void setFileStorageSettingsLockComp(RichCommandImageLink fileStorageSettingsLockComp) {
		this.fileStorageSettingsLockComp = fileStorageSettingsLockComp;
	}

	public RichCommandImageLink getFileStorageSettingsLockComp() {
		return fileStorageSettingsLockComp;
	}

	public void setFileStorageSettings(DbProvisioningUIValVariableIntf fileSystemSettings) {
		this.fileStorageSettings = fileSystemSettings;
	}

	public DbProvisioningUIValVariableIntf getFileStorageSettings() {
		return fileStorageSettings;
	}

	public void setNwSettingsLockComp(RichCommandImageLink nwSettingsLockComp) {
		this.nwSettingsLockComp = nwSettingsLockComp;
	}

	public RichCommandImageLink getNwSettingsLockComp() {
		return nwSettingsLockComp;
	}

	public void setNwSettings(DbProvisioningUIValVariableIntf nwSettings) {
		this.nwSettings = nwSettings;
	}

	public DbProvisioningUIValVariableIntf getNwSettings() {
		return nwSettings;
	}

	public void setConfigureGNSCheckBox(RichSelectBooleanCheckbox configureGNSCheckBox) {
		this.configureGNSCheckBox = configureGNSCheckBox;
	}

	public RichSelectBooleanCheckbox getConfigureGNSCheckBox() {
		return configureGNSCheckBox;
	}

	public void setAutoVipCheckBox(RichSelectBooleanCheckbox autoVipCheckBox) {
		this.autoVipCheckBox = autoVipCheckBox;
	}

	public RichSelectBooleanCheckbox getAutoVipCheckBox() {
		return autoVipCheckBox;
	}

	public void setGnsSubVipCheckBox(RichSelectBooleanCheckbox gnsSubVipCheckBox) {
		this.gnsSubVipCheckBox = gnsSubVipCheckBox;
	}

	public RichSelectBooleanCheckbox getGnsSubVipCheckBox() {
		return gnsSubVipCheckBox;
	}

	public void setConfigureFlexCheckBox(RichSelectBooleanCheckbox configureFlexCheckBox) {
		this.configureFlexCheckBox = configureFlexCheckBox;
	}

	public RichSelectBooleanCheckbox getConfigureFlexCheckBox() {
		return configureFlexCheckBox;
	}
	
	public void setGnsSubSystemInputText(RichInputText gnsSubSystemInputText) {
		this.gnsSubSystemInputText = gnsSubSystemInputText;
	}

	public RichInputText getGnsSubSystemInputText() {
		return gnsSubSystemInputText;
	}

	public void setGnsVipAddressInputText(RichInputText gnsVipAddressInputText) {
		this.gnsVipAddressInputText = gnsVipAddressInputText;
	}

	public RichInputText getGnsVipAddressInputText() {
		return gnsVipAddressInputText;
	}
	
	public void setOcrRedSelectOneRadio(RichSelectOneRadio ocrRedSelectOneRadio)
	{
		this.ocrRedSelectOneRadio = ocrRedSelectOneRadio;
	}

	public RichSelectOneRadio getOcrRedSelectOneRadio()
	{
		return ocrRedSelectOneRadio;
	}
	
	public void setVdskRedSelectOneRadio(RichSelectOneRadio vdskRedSelectOneRadio)
	{
		this.vdskRedSelectOneRadio = vdskRedSelectOneRadio;
	}

	public RichSelectOneRadio getVdskRedSelectOneRadio()
	{
		return vdskRedSelectOneRadio;
	}
	
	public void setVdskLoc1InputText(RichInputText vdskLoc1InputText) {
		this.vdskLoc1InputText = vdskLoc1InputText;
	}

	public RichInputText getVdskLoc1InputText() {
		return vdskLoc1InputText;
	}

	public void setVdskLoc2InputText(RichInputText vdskLoc2InputText) {
		this.vdskLoc2InputText = vdskLoc2InputText;
	}

	public RichInputText getVdskLoc2InputText() {
		return vdskLoc2InputText;
	}

	public void setVdskLoc3InputText(RichInputText vdskLoc3InputText) {
		this.vdskLoc3InputText = vdskLoc3InputText;
	}

	public RichInputText getVdskLoc3InputText() {
		return vdskLoc3InputText;
	}
	
	public void setOcrLoc1InputText(RichInputText ocrLoc1InputText) {
		this.ocrLoc1InputText = ocrLoc1InputText;
	}

	public RichInputText getOcrLoc1InputText() {
		return ocrLoc1InputText;
	}

	public void setOcrLoc2InputText(RichInputText ocrLoc2InputText) {
		this.ocrLoc2InputText = ocrLoc2InputText;
	}

	public RichInputText getOcrLoc2InputText() {
		return ocrLoc2InputText;
	}

	public void setOcrLoc3InputText(RichInputText ocrLoc3InputText) {
		this.ocrLoc3InputText = ocrLoc3InputText;
	}

	public RichInputText getOcrLoc3InputText() {
		return ocrLoc3InputText;
	}
	
	public void setIntfNameInputText(RichInputText intfNameInputText)
	{
		this.intfNameInputText = intfNameInputText;
	}

	public RichInputText getIntfNameInputText() {
		return intfNameInputText;
	}
	
	public void setIntfSubnetInputText(RichInputText intfSubnetInputText)
	{
		this.intfSubnetInputText = intfSubnetInputText;
	}

	public RichInputText getIntfSubnetInputText() {
		return intfSubnetInputText;
	}
	
	public void setFlexEnabled(DbProvisioningUIValVariableIntf flexEnabled) {
		this.flexEnabled = flexEnabled;
	}	
	
	//flex cluster is not offered for gi versions after 12.2.0.0.0
	public DbProvisioningUIValVariableIntf getflexEnabled()
	{
		// After 12.2.0.0.0 this getter writes "false" into flexEnabled before returning it, so
		// reading it also changes the value updateData will save.
		if(isVersionGreaterThan12102()){
			flexEnabled.setValue("false");
		}
			
		return flexEnabled;
	}
	
	public void setVersionGreaterThan12102(boolean versionGreaterThan12102)
	{
		this.versionGreaterThan12102 = versionGreaterThan12102;
	}
	
	/**
	 * Reads GROUP_VERSION from the model's DP bean on each call and sets the flag when
	 * ProvCommonUtil.compareVersion returns 1 or more against 12.2.0.0.0. A comparison below 1
	 * leaves the flag as it was, so an earlier true result persists. A page model is required.
	 */
	public boolean isVersionGreaterThan12102()
	{
		String version = DbProvCommonProcedureUtil.getVariableValueAsString(this.pageModel.getModel().getDpBean(), "GROUP_VERSION");		
		if(ProvCommonUtil.compareVersion(version,"12.2.0.0.0") >= 1)
		{
			versionGreaterThan12102 = true;
		}
		
		return versionGreaterThan12102;
	}
	
	/**
	 * Same rule against 12.1.0.1.0. This flag has no setter, so once true it stays true for the
	 * bean.
	 */
	public boolean isVersionGreaterThan12101()
	{
		String version = DbProvCommonProcedureUtil.getVariableValueAsString(this.pageModel.getModel().getDpBean(), "GROUP_VERSION");		
		if(ProvCommonUtil.compareVersion(version,"12.1.0.1.0") >= 1)
		{
			versionGreaterThan12101 = true;
		}
		
		return versionGreaterThan12101;
	}

	/**
	 * Rewrites each node row in place for the new auto VIP setting. Row fields are 1 for the shown
	 * VIP, 2 for the role, 3 for the saved VIP name and 4 for the default flag. When on, LEAF rows
	 * show the not-applicable text and others show AUTO, all flagged true. When off, LEAF rows
	 * keep the not-applicable text flagged true, and others get their saved name back from field
	 * 3, flagged false.
	 */
	public void autoVipValueChange(ValueChangeEvent valueChangeEvent)
	{
		
		Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
				
		List<String[]> datas = this.pageModel.getModel().getVipNodeNames();	
		// Field 3 is never overwritten here, which is what lets switching auto VIP off restore the
		// names.
		for (int i = 0; i != datas.size(); i++)
		{
			String[] rowData = datas.get(i);
			if(newValue)
			{				
				//LEAF nodes have no VIP
				if(rowData[2].equalsIgnoreCase("LEAF"))
				{
					rowData[1] = getFormattedMesg("DB_PROV_VIP_NOT_APPLICABLE");
				}
				else
				{
					rowData[1] = "AUTO";
				}
				
				rowData[4] = "true";//defaultFlag
			}
			else
			{				
				//LEAF nodes have no VIP
				if(rowData[2].equalsIgnoreCase("LEAF"))
				{
					rowData[1] = getFormattedMesg("DB_PROV_VIP_NOT_APPLICABLE");
					rowData[4] = "true";
				}
				else
				{
					rowData[1] = rowData[3];
					rowData[4] = "false";
				}
			}
			
						
		}
		
		if (null != hostTable)
		{
			AdfUtil.addPartialTarget(hostTable);
		}
		
		if(null != vipInputText)
		{
			AdfUtil.addPartialTarget(vipInputText);
		}
	}
	
	/**
	 * Applies a role change to hostTable's selected row. LEAF shows the not-applicable text. HUB
	 * shows AUTO or the saved name, depending on auto VIP, with a matching flag. The role is
	 * written into field 2 after the VIP fields.
	 */
	public void roleValueChange(ValueChangeEvent valueChangeEvent)
	{
		String value = valueChangeEvent.getNewValue().toString();
		// The changed component itself is queued for repaint before the row data is updated.
		AdfFacesContext.getCurrentInstance().addPartialTarget(valueChangeEvent.getComponent());
		
		Object data = this.hostTable.getSelectedRowData();
		String [] rowData = (String[]) data;
		if(value.equalsIgnoreCase("LEAF"))
		{
					
			rowData[1] = getFormattedMesg("DB_PROV_VIP_NOT_APPLICABLE");
			rowData[4] = "true";
		}
		else
		{
			if(this.autoVip.getValue().equalsIgnoreCase("true"))
			{					
				//checked
				rowData[1] = "AUTO";
				rowData[4] = "true";
			}
			else
			{
				rowData[1] = rowData[3];//3=vipName 1=vip name
				rowData[4] = "false";
			}	
		}
		
		rowData[2] = value;
		
		if (null != hostTable)
		{
			AdfUtil.addPartialTarget(hostTable);			
		}
		
		if(null != vipInputText)
		{
			AdfUtil.addPartialTarget(vipInputText);
		}
		
		if(value.compareToIgnoreCase("LEAF") == 0)
		{
		}
		
	}
	
	/**
	 * Only switching GNS off has an effect: auto VIP is switched off, and the rows reset the same
	 * way as autoVipValueChange does with auto VIP off. Switching GNS on changes nothing here.
	 */
	public void gnsValueChange(ValueChangeEvent valueChangeEvent)
	{
		String value = valueChangeEvent.getNewValue().toString();
		
		if(value.compareToIgnoreCase("false") == 0)
		{
			// Auto VIP is cleared together with GNS so the two settings do not disagree when
			// validateGNSSettings and validateVipInUse read them.
			this.autoVip.setValue("false");
			List<String[]> datas = this.pageModel.getModel().getVipNodeNames();
			for (int i = 0; i != datas.size(); i++)
			{
				String[] rowData = datas.get(i);
				
				if(rowData[2].equalsIgnoreCase("LEAF"))
				{
					rowData[1] = getFormattedMesg("DB_PROV_VIP_NOT_APPLICABLE");
					rowData[4] = "true";
				}
				else
				{
					rowData[1] = rowData[3];
					rowData[4] = "false";
				}
			}
			
			if (null != hostTable)
			{
				AdfUtil.addPartialTarget(hostTable);
			}
			
			if(null != vipInputText)
			{
				AdfUtil.addPartialTarget(vipInputText);
			}
			
		}
	}
	
	public void setVipInputText(RichInputText vipInputText)
	{
		this.vipInputText = vipInputText;
	}
	
	public RichInputText getVipInputText()
	{
		return vipInputText;
	}

	public void setDeployRAC(boolean deployRAC) {
		this.deployRAC = deployRAC;
	}

	public boolean isDeployRAC() {
		return deployRAC;
	}
	
	/**
	 * Returns true only after 12.2.0.0.0, by the version test alone.
	 */
	public boolean isDisableStorageTypeForGI(){
		DbProvisioningConfigureProvModel configureProvModel = (DbProvisioningConfigureProvModel)DbProvCommonUIUtil.getEMObject("configureProvModel", true);
		DbProvisioningTaskSelection taskSelectorObject = configureProvModel.getTaskSelectorObject();
		boolean deployRAC =  taskSelectorObject.isDeployDb();
		boolean configureRAC = taskSelectorObject.isConfigureDb();
		if(isVersionGreaterThan12102()){
			return true;
		}
		return false;
	}
	
	/**
	 * True when the task selection neither deploys nor configures a database.
	 */
	public boolean isDisableStorageTypeForDB()
	{
		DbProvisioningConfigureProvModel configureProvModel = (DbProvisioningConfigureProvModel)DbProvCommonUIUtil.getEMObject("configureProvModel", true);
		DbProvisioningTaskSelection taskSelectorObject = configureProvModel.getTaskSelectorObject();
		boolean deployRAC =  taskSelectorObject.isDeployDb();
		boolean configureRAC = taskSelectorObject.isConfigureDb();
		if(!deployRAC && !configureRAC)
		{
			return true;
		}
		return false;
	}

	public void setGiVersion(String giVersion) {
		this.giVersion = giVersion;
	}

	public String getGiVersion() {
		return giVersion;
	}
}
