/*
 * Backs the identification page of a pluggable-database creation wizard. It keeps a few page-level
 * choices itself: the multi-PDB flag, the PDB count, the two credential segment beans and the
 * template search parameters. Everything else is forwarded to the shared PDBCreateBean reached
 * through getPlugPDBDataBean. The radio-button getters and setters turn the page's choices into
 * the bean's numeric codes: source type 0 seed, 1 dump, 2 clone; dump location 0 software library,
 * 1 file system; dump type 0 archive, 1 backup fileset, 2 metadata XML. onNext copies names,
 * counts and credentials into the CDB details and then runs doLocalValidation.
 * getValidationRequestSteps registers info handlers on the shared data bean, and
 * onReturnValidationResponse reads those handlers back to fill disk groups, datafile conversions
 * and storage size.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.DumpTypeInfo;
import oracle.sysman.emo.config.validation.PDBInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.DatafileConvertBean;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DefaultCustomOptions;
import oracle.sysman.emo.util.dbcreate.template.Datafile;
import oracle.sysman.emo.util.dbcreate.template.Datafiles;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Pluggable Database Create wizard : Identification page model
 */

public class PDBCIdentificationPageModel extends PDBCPageModel
{
	// private fields
	private static final Logger s_log                  = Logger.getLogger(PDBCIdentificationPageModel.class);
	/**
	 * Search setup for the template picker dialog. initData builds it and setEntitySelParam can
	 * replace it outright.
	 */
	private EntitySelParam      entitySelParam;
	/**
	 * Source database credential segment, created lazily by getSegmentBean. onNext reads its
	 * credential reference for clone sources that require source CDB credentials, so it must exist
	 * by then.
	 */
	private EMCredsSegmentBean  credSegBean            = null;
	/**
	 * Source host credential segment, created lazily by getSrcHostCredSegBean under a different
	 * key from credSegBean. onNext reads it for clone sources that require host credentials.
	 */
	private EMCredsSegmentBean  srcHostCredSegBean     = null;
	/**
	 * Page-local flag that onNext reads to choose each CDB's PDB count. doLocalValidation decides
	 * whether to check the count from the bean's own isMultiPDB instead.
	 */
	private boolean             multiPDB               = false;
	/**
	 * Count used only while multiPDB is true; otherwise onNext gives every CDB a count of 1.
	 */
	private int                 noOfPdbs               = 2;
	/**
	 * The value -1 means not yet fetched. validatePDBCount loads it once from the data bean's
	 * connection and then reuses the cached value for the life of this model.
	 */
	private int                 availableNoOfPdbs      = -1;

	/**
	 * Constructor
	 * 
	 */
	public PDBCIdentificationPageModel()
	{
		super();
		/**
		 * Reset PDB Name prefix and PDB Admin name if it is null or empty
		 */
		String pdbName = getPlugPDBDataBean().getPdbCreateBean().getPdbNamePrefix();
		// A whitespace-only prefix such as "  " counts as missing and is replaced with the data
		// bean's default name. A prefix kept from an earlier visit is left alone.
		if (pdbName == null || pdbName.trim().equals(""))
		{
			getPlugPDBDataBean().getPdbCreateBean().setPdbNamePrefix(getPlugPDBDataBean().getDefaultPDBName());
		}

		String pdbAdminName = getPlugPDBDataBean().getPdbCreateBean().getPdbAdminName();
		if (pdbAdminName == null || pdbAdminName.trim().equals(""))
		{
			// The admin user name gets its default only when blank, so a name the user already
			// entered survives the page being rebuilt.
			getPlugPDBDataBean().getPdbCreateBean().setPdbAdminName("PDBADMIN");
		}

	}

	/**
	 * initialize model data
	 */
	@Override
	public void initData()
	{
		// filters feeds the basic search (name and description); filtersAdv feeds the advanced
		// search built further down.
		List<UIFilter> filters = new ArrayList<UIFilter>();
		List<UIFilter> filtersAdv = new ArrayList<UIFilter>();
		SearchManager sm = null;
		URN defaultDirUrn = null;
		String dirGuid = null;
		UIFilter ufSub = null;

		try
		{
			// Search setup failures are only logged; sm may stay null and the filters that need sm
			// are then skipped.
			EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			// The software-library context is built from the current connection and registered on
			// ProvisioningRequest before the search manager is requested.
			SwlibProvisionContext context = new SwlibProvisionContext(conn);

			ProvisioningRequest.setContext(context);
			sm = ComponentManagerFactory.getInstance().getSearchManager();
			ComponentManagerFactory.getInstance().getComponentManager();
		}
		catch (Exception e)
		{
			// Setup failures are logged rather than thrown, so the page still renders, only with
			// fewer search filters.
			s_log.severe("error while getting provision context", e);
		}
		if (sm != null)
		{
			// Basic search matches on name and on description, with no preset match value.
			SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
			Filter f = sm.createMatchesFilter(sp, null, false);
			UIFilter uf = new UIFilter(f);
			filters.add(uf);
			sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
			f = sm.createMatchesFilter(sp, null, false);
			filters.add(new UIFilter(f));
		}
		else
		{
			s_log.severe("search manager is null", new Object[0]);
		}

		ComponentSubtype[] comps = new ComponentSubtype[1];
		try
		{
			// Limits selection to the PDB template subtype. If the lookup fails, comps[0] stays
			// null and the hidden subtype filter further down is not added.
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
		List<ComponentSubtype> sList = new ArrayList<ComponentSubtype>();

		sList.add(comps[0]);
		UIFilter ufType = null;
		try
		{
			// The advanced search uses a type filter for components, with the template subtype and
			// two entity-property filters attached to it.
			ComponentType[] comp = new ComponentType[1];
			comp[0] = ComponentType.COMPONENT;
			fl = sm.createTypeFilter(Arrays.asList(comp));
			ufl = new UIFilter(fl);

			if (sm != null)
			{
				Filter filterSubtype = sm.createSubTypeFilter(Arrays.asList(comps));
				SearchProperty entProp = sm.createEntityPropertySearchProperty("PDB_TEMPLATE_TYPE");
				// Both property filters start with an empty expected value. Only the template-type
				// filter is switched to search-panel mode below.
				Filter entPropFilter = sm.createEqualsFilter(entProp, "");

				UIFilter entPropui = new UIFilter(entPropFilter);

				// Add Platform Filter
				SearchProperty entPropPlat = sm.createEntityPropertySearchProperty("PLATFORM");
				Filter entPropFilterPlat = sm.createEqualsFilter(entPropPlat, "");

				UIFilter entPropuiPlat = new UIFilter(entPropFilterPlat);
				// set mode - UIFilter.MODE.SEARCH_PANEL
				entPropui.setMode(UIFilter.MODE.SEARCH_PANEL);

				entPropUIFilterList.add(entPropui);
				entPropUIFilterList.add(entPropuiPlat);

				// Keys both property filters to the template subtype so the advanced filter
				// applies them to that subtype.
				entPropMap.put(comps[0], entPropUIFilterList);

			}
			else
			{
				s_log.severe(" could not create type filter as search manager is null", new Object[0]);
			}

		}
		catch (Exception pe)
		{
			// Any failure in this block leaves ufl null. The advanced context is then built from
			// an empty list, and this is only logged.
			s_log.severe(" could not create type filter", new Object[0]);
		}

		BasicSearchContext bCtx = new BasicSearchContext(filters);
		if (ufl != null)
		{
			ufl.addSubtypes(sList);
			ufl.addEntityProperties(entPropMap);
			filtersAdv.add(ufl);
		}
		else
		{
			s_log.severe("UI Filter is null", new Object[0]);
		}
		AdvanceSearchContext ctx = new AdvanceSearchContext(filtersAdv);
		// Both contexts are combined into one selection parameter: single selection, title field
		// hidden, localized page title.
		this.entitySelParam = new EntitySelParam(bCtx, ctx);
		entitySelParam.hideTitleField(true);
		entitySelParam.setMultiSelect(false);
		entitySelParam.setPageTitle(getConfigBundle().getString("SELECT_PDB_TEMPLATE"));

		// The hidden filter is an AND of the template subtype and the latest-revision filter. It
		// is set only when the search manager and the subtype are both available, so the dialog
		// lists only the newest revision of each template.
		Filter revision = (sm != null) ? sm.createLatestRevisionFilter() : null;
		ANDFilter filterAnd = null;
		if (comps[0] != null && sm != null)
		{
			Filter filterSubtype = sm.createSubTypeFilter(Arrays.asList(comps));
			filterAnd = sm.createANDFilter();
			filterAnd.addFilter(filterSubtype);
			filterAnd.addFilter(revision);

		}
		if (filterAnd != null)
		{
			this.entitySelParam.setHiddenFilters(filterAnd, true);
		}
		// The search runs as soon as the dialog loads, with no user action needed.
		this.entitySelParam.setExecuteOnLoad(true);
	}

	/**
	 * Writes the identification data
	 * 
	 * @throws Exception
	 */
	@Override
	public void write() throws Exception
	{
		try
		{
			PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
			// Persistence is delegated to the bean. Errors are logged and rethrown so the wizard
			// sees the failure.
			bean.writeIdentificationData();
		}
		catch (Exception e)
		{
			s_log.severe("Error writing PDB identification data : ", e);
			throw e;
		}
	}

	/**
	 * Reads the identification data
	 * 
	 * @throws Exception
	 */
	@Override
	public void read() throws Exception
	{
		try
		{
			PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
			// Reading mirrors write: delegate to the bean, log, and rethrow unchanged.
			bean.readIdentificationData();
		}
		catch (Exception e)
		{
			s_log.severe("Error reading PDB identification data : ", e);
			throw e;
		}
	}

	/**
	 * Actions on hitting Next button
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public String onNext() throws Exception
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

		// This is the same bean as above. Each CDB in its list gets its own count and generated
		// names.
		List<CDBSpecificDetails> cdbs = getPlugPDBDataBean().getPdbCreateBean().getCDBs();
		// set no of pdbs
		for (CDBSpecificDetails cdb : cdbs)
		{
			if (isMultiPDB())
			{
				cdb.setNoOfPdbs(getNumOfPDBs());
			}
			else
			{
				cdb.setNoOfPdbs(1);
			}
			// rename and set names
			cdb.setPdbNames(PDBConfigUtil.getGeneratedPDBNames(getPdbName(), cdb.getNoOfPdbs()));
		}
		// The admin user name and password are stored only on the reference CDB, not on every CDB
		// in the list.
		CDBSpecificDetails cdb = bean.getReferenceCDB();
		try
		{

			cdb.setPdbAdminUsername(bean.getPdbAdminName());
			cdb.setPdbAdminPassword(bean.getPdbAdminPassword());

			// source type 2 : clone
			if (bean.getSourceType() == 2)
			{

				// Credential references are copied from the segment beans only when the bean
				// reports that they are required.
				if (bean.isSourceCdbCredsRequired())
				{
					bean.setSrcDbCreds(credSegBean.getCredentialReference());
				}

				if (bean.isSourceHostCredsRequired())
				{
					bean.setSrcDbHostCreds(srcHostCredSegBean.getCredentialReference());
				}
			}
			else
			{
				// Sources other than clone clear both references, so credentials entered for a
				// clone do not stay attached after the source type changes.
				bean.setSrcDbCreds(null);
				bean.setSrcDbHostCreds(null);
			}
		}
		catch (Exception e)
		{
			// Failures while copying credentials are logged, not thrown, and navigation goes on to
			// validation.
			s_log.severe("Error setting PDB Identification Info", e);
		}

		/**
		 * Perform validations before navigating to next screen...
		 */
		doLocalValidation();

		/**
		 * Set the minimum storage size required from the source PDB datafiles
		 */
		if (isClone())
		{
			EMConnection targetConn = null;
			try
			{
				// Connects to the source CDB with the source credentials stored a few lines
				// earlier.
				targetConn = TargetUtil.getTargetDBConnection(bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcDbCreds());
				// The source PDB's datafile size becomes the minimum storage size, stored as a
				// string. Any failure is logged and leaves the earlier minimum unchanged.
				bean.setMinRequiredStorageSizeInMB(Integer.toString(PDBConfigUtil.getPDBDatafileSize(
						TargetUtils.getPluggableDB(bean.getSrcPdbTargetName()).getName(), targetConn)));
			}
			catch (Exception e)
			{
				s_log.severe("Error thrown when getting the datafile size for the source pdb ", e);
			}
			finally
			{
				// The connection is closed on every path, including after a failed lookup.
				JDBCUtil.close(targetConn);
			}
		}
		// Returns null on every successful path; validation failures leave as exceptions instead.
		return null;
	}

	/**
	 * No Prev Action
	 * 
	 * @throws Exception
	 */
	@Override
	public void onPrev() throws Exception
	{
		// This is the first page, so there is nothing to undo.
		return;
	}

	/**
	 * Validates the page input
	 * 
	 * @throws Exception
	 */
	@Override
	public void doLocalValidation() throws Exception
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
		// The count check uses only the first CDB in the list. Its target name appears in the
		// error message.
		CDBSpecificDetails cdb = bean.getCDBs().get(0);
		if (bean.isMultiPDB())
		{
			validatePDBCount(cdb, this.getNumOfPDBs());
		}
		// Checks run in a fixed order and the first failure throws. The user therefore sees one
		// message at a time: count, name, admin fields, clone credentials, then dump inputs.
		if (getPdbName() == null || getPdbName().trim().equals(""))
		{
			throw new Exception(getConfigBundle().getString("SPECIFY_PDB_NAME"));
		}

		// Admin fields are required whenever isPdbAdmin is true, which is always the case for a
		// seed source.
		if (isPdbAdmin())
		{
			if (bean.getPdbAdminName() == null || bean.getPdbAdminName().trim().equals(""))
			{
				throw new Exception(getConfigBundle().getString("SPECIFY_PDB_ADMIN"));
			}

			if (bean.getPdbAdminPassword() == null || bean.getPdbAdminPassword().trim().equals(""))
			{
				throw new Exception(getConfigBundle().getString("SPECIFY_PDB_ADMIN_PASSWORD"));
			}

			if (bean.getPdbAdmiConfirmPassword() == null || bean.getPdbAdmiConfirmPassword().trim().equals(""))
			{
				throw new Exception(getConfigBundle().getString("SPECIFY_PDB_ADMIN_PASSWORD_CONFIRM"));
			}

			// Blank checks trim the values, but this comparison does not. For example, "abc " and
			// "abc" are reported as a mismatch.
			if (bean.getPdbAdminPassword().compareTo(bean.getPdbAdmiConfirmPassword()) != 0)
			{
				throw new Exception(getConfigBundle().getString("PASSWORD_MISMATCH"));
			}
		}

		// source type 2 : clone
		if (bean.getSourceType() == 2)
		{
			TestDBCredentialHandler dbCredsValidator = null;
			try
			{
				dbCredsValidator = new TestDBCredentialHandler();
				// Tests the stored source database credential against the source CDB target. A
				// nonzero exit code counts as invalid.
				EMTestResult result = dbCredsValidator.testCredential(bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcDbCreds().getCredential());

				if (result.getExitCode() != 0)
				{
					String errMsg = MessageFormat.format(getConfigBundle().getString("INVALID_CLONE_SRCDB_CREDS"), new String[]
					{ bean.getSrcCdbTargetName() });
					throw new Exception(errMsg);
				}
			}
			catch (EMCredentialException e)
			{
				// Credential exceptions become the same localized message as a failed test. Other
				// exception types propagate unchanged.
				s_log.severe("Error while validating source database credentials", e);
				String errMsg = MessageFormat.format(getConfigBundle().getString("INVALID_CLONE_SRCDB_CREDS"), new String[]
				{ bean.getSrcCdbTargetName() });
				throw new Exception(errMsg);
			}

			// Host credentials are tested only for snapshot clones. The test runs against the
			// source CDB target, while the message names the source PDB.
			if (bean.isSnapshotClone())
			{

				TestHostCredential hostCredsValidator = null;
				try
				{
					hostCredsValidator = new TestHostCredential();
					EMTestResult result = hostCredsValidator.testCredential(bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcDbHostCreds().getCredential());

					if (result.getExitCode() != 0)
					{
						String errMsg = MessageFormat.format(getConfigBundle().getString("INVALID_HOST_CREDS_FOR_SRC_PDB"), new String[]
						{ bean.getSrcPdbTargetName() });
						throw new Exception(errMsg);
					}
				}
				catch (EMCredentialException e)
				{
					s_log.severe("Error while validating host credentials", e);
					String errMsg = MessageFormat.format(getConfigBundle().getString("INVALID_HOST_CREDS_FOR_SRC_PDB"), new String[]
					{ bean.getSrcPdbTargetName() });
					throw new Exception(errMsg);
				}

			}
		}

		// source type 1 : dump
		if (bean.getSourceType() == 1)
		{

			// dump location 1 : file system
			if (bean.getDumpLocationType() == 1)
			{
				// dump type 2 : metadata XML only
				if (bean.getDumpType() == 2)
				{
					if (bean.getMetadataFile() == null || bean.getMetadataFile().trim().equals(""))
					{
						throw new Exception(getConfigBundle().getString("SPECIFY_PDB_METADATA_FILE"));
					}
				}
				// dump type 1 : RMAN backup fileset
				else if (bean.getDumpType() == 1)
				{
					// A backup fileset needs both a template and a fileset. A missing template is
					// reported with the metadata-file message.
					if (bean.getPdbTemplate() == null || bean.getPdbTemplate().trim().equals(""))
					{
						throw new Exception(getConfigBundle().getString("SPECIFY_PDB_METADATA_FILE"));
					}

					if (bean.getRmanFileSet() == null || bean.getRmanFileSet().trim().equals(""))
					{
						throw new Exception(getConfigBundle().getString("SPECIFY_PDB_DATAFILE_BACKUP"));
					}

				}
				// dump type 0 : archive
				else if (bean.getDumpType() == 0)
				{
					// The archive path is required only for archive dumps from the file system.
					if (bean.getArcLocation() == null || bean.getArcLocation().trim().equals(""))
					{
						throw new Exception(getConfigBundle().getString("SPECIFY_PDB_ARCHIVE"));
					}
				}
			}
			// dump location 0 : software library
			else if (bean.getDumpLocationType() == 0)
			{
				// A software-library dump needs the URN of a selected entity, which
				// returnListnerForSwlibDump stores.
				if (bean.getSwlibPdbDump() == null || bean.getSwlibPdbDump().trim().equals(""))
				{
					throw new Exception(getConfigBundle().getString("SPECIFY_PDB_SW_DUMP"));
				}

				// A null metadata XML fails for every dump type, but a blank one fails only for
				// dump type 2. For example, dump type 0 with "" passes, while null fails.
				if (bean.getMetadataXmlAsString() == null || (bean.getMetadataXmlAsString().trim().equals("") && bean.getDumpType() == 2))
				{
					throw new Exception(getConfigBundle().getString("SWLIB_NO_ATTACHMENT_ERROR"));
				}
			}
		}

	}

	/**
	 * validates number of pdbs
	 * 
	 * @param cdb
	 * @param noOfPDBsSelected
	 * @throws Exception
	 */
	private void validatePDBCount(CDBSpecificDetails cdb, int noOfPDBsSelected) throws Exception
	{
		// check if the CDB has reached its limit.
		if (availableNoOfPdbs == -1)
		{
			// Counted once per model and cached in the field.
			availableNoOfPdbs = PDBConfigUtil.getNoOfValidPdbs(getPlugPDBDataBean().getConn());
		}

		// A count of zero or less skips the limit check entirely.
		if (availableNoOfPdbs > 0)
		{

			// 253 : maximum number of PDBs per CDB
			int allowedNoOfPDBs = 253 - availableNoOfPdbs;
			// Example: with 10 counted, allowedNoOfPDBs is 253 - 10 = 243, so selecting 244 throws
			// and selecting 243 passes.
			if (noOfPDBsSelected > allowedNoOfPDBs)
			{
				String[] args = new String[2];
				args[0] = cdb.getCdbTargetName();
				// The second placeholder gets availableNoOfPdbs - 1, for example 9 when 10 were
				// counted.
				args[1] = (availableNoOfPdbs - 1) + "";

				throw new Exception(MessageFormat.format(getConfigBundle().getString("MAX_PDB_COUNT_EXCEEDED"), args));
			}

		}
	}

	/*
	 * Identification page specific methods
	 */

	/**
	 * sets the radio button for either setting pdb admin or not
	 * 
	 * @param pdbAdmin
	 */
	public void setPdbAdmin(boolean pdbAdmin)
	{
		// Stored on the bean, where doLocalValidation and isPdbAdmin read it back.
		getPlugPDBDataBean().getPdbCreateBean().setPdbAdmin(pdbAdmin);
	}

	/**
	 * gets the radio button state for PDB Admin
	 * 
	 * @return
	 */
	public boolean isPdbAdmin()
	{
		// source type 0 : seed
		if (0 == getPlugPDBDataBean().getPdbCreateBean().getSourceType())
		{
			// A seed source always requires admin credentials, whatever flag is stored.
			return true;
		}
		else
		{
			return getPlugPDBDataBean().getPdbCreateBean().isPdbAdmin();
		}
	}

	/**
	 * Get host list for browsing the templates location
	 * 
	 * @return
	 */
	public ArrayList getHostList()
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

		ArrayList listTargets = new ArrayList();

		CDBSpecificDetails cdb = bean.getReferenceCDB();

		// Without a host name on the reference CDB, the list stays empty and the browser offers no
		// host.
		if (cdb.getHostTargetName() != null && !(cdb.getHostTargetName().trim().equals("")))
		{
			RfbHostBean objBean = new RfbHostBean(cdb.getHostTargetName());
			String cmd = null;

			try
			{
				// If the shell lookup fails, cmd stays null and the path falls back to "/"
				// separators.
				cmd = HostUtils.getCommandShell(getReposConnection(), cdb.getHostTargetName(), "host");
			}
			catch (Exception e)
			{
				s_log.severe("Error while computig command shell ", e);
			}

			String separator = "/";
			// Example: for shell "cmd" the start path becomes home\assistants\dbca\templates; any
			// other value gives home/assistants/dbca/templates.
			if (cmd != null && cmd.equals("cmd"))
			{
				separator = "\\";
			}
			String startLocation = cdb.getOracleHome() + separator + "assistants" + separator + "dbca" + separator + "templates";
			EMCredentialReference ref = null;

			// Browsing uses the reference CDB's host credentials.
			ref = cdb.getHostCredsBean();
			objBean.setCredentialReference(ref);
			objBean.setStartingPath(startLocation);
			// The templates directory is only where browsing starts; the user can move outside it.
			objBean.setRestrictToStartingPath(false);
			listTargets.add(objBean);
		}
		return listTargets;
	}

	/**
	 * Get host list for browsing the wallet location
	 * 
	 * @return
	 */
	public ArrayList getHostListforWalletLoc()
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

		ArrayList listTargets = new ArrayList();

		CDBSpecificDetails detail = bean.getReferenceCDB();

		if (detail.getHostTargetName() != null && !(detail.getHostTargetName().trim().equals("")))
		{
			// Unlike getHostList, the host name is trimmed here. The start path is empty and
			// unrestricted.
			RfbHostBean objBean = new RfbHostBean(detail.getHostTargetName().trim());
			String startLocation = "";
			EMCredentialReference ref = null;

			ref = detail.getHostCredsBean();
			objBean.setCredentialReference(ref);
			objBean.setStartingPath(startLocation);
			objBean.setRestrictToStartingPath(false);

			listTargets.add(objBean);
		}
		return listTargets;
	}

	/**
	 * File system
	 * 
	 * @param fileSystem
	 */
	public void setFileSystem(boolean fileSystem)
	{
		if (fileSystem)
		{
			// Only the selected radio button's setter receives true. A false value is ignored so
			// it cannot overwrite the other choice.
			getPlugPDBDataBean().getPdbCreateBean().setDumpLocationType(1);
		}
	}

	/**
	 * Check file System
	 * 
	 * @return
	 */
	public boolean isFileSystem()
	{
		// True only for dump location 1; any other value reads as not file system.
		if (getPlugPDBDataBean().getPdbCreateBean().getDumpLocationType() == 1)
		{
			return true;
		}
		else
			return false;
	}

	public String getSelectionType()
	{
		// The same mode is returned regardless of page state.
		return "single";
	}

	/**
	 * sets the swftlib
	 * 
	 * @param swftLib
	 */
	public void setSwftLib(boolean swftLib)
	{
		if (swftLib)
		{
			// Software library is dump location 0. A false value is ignored, as in setFileSystem.
			getPlugPDBDataBean().getPdbCreateBean().setDumpLocationType(0);
		}
	}

	/**
	 * gets the swftlib
	 * 
	 * @return
	 */
	public boolean isSwftLib()
	{
		if (getPlugPDBDataBean().getPdbCreateBean().getDumpLocationType() == 0)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * sets the ArchiveImage type
	 * 
	 * @param pdbArchive
	 */
	public void setPdbArchive(boolean pdbArchive)
	{
		if (pdbArchive)
		{
			// Archive is dump type 0. Only a true value changes the bean.
			getPlugPDBDataBean().getPdbCreateBean().setDumpType(0);
		}

	}

	/**
	 * gets the Archive radio button value
	 * 
	 * @return
	 */
	public boolean isPdbArchive()
	{
		if (getPlugPDBDataBean().getPdbCreateBean().getDumpType() == 0)
		{
			return true;
		}
		else
			return false;

	}

	/**
	 * sets the RMAN backup fileset type
	 * 
	 * @param pdbFileSet
	 */
	public void setPdbFileSet(boolean pdbFileSet)
	{
		if (pdbFileSet)
		{
			// Backup fileset is dump type 1. Only a true value changes the bean.
			getPlugPDBDataBean().getPdbCreateBean().setDumpType(1);
		}
	}

	/**
	 * checks file backupset
	 * 
	 * @return the pdbFileSet
	 */
	public boolean isPdbFileSet()
	{

		if (getPlugPDBDataBean().getPdbCreateBean().getDumpType() == 1)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * sets the PDB XML metadata Radio button
	 * 
	 * @param pdbMDX
	 */
	public void setPdbMetadataXML(boolean pdbMDX)
	{
		if (pdbMDX)
		{
			// Metadata XML is dump type 2. Only a true value changes the bean.
			getPlugPDBDataBean().getPdbCreateBean().setDumpType(2);
		}
	}

	/**
	 * gets the PDB XML metadata Radio button
	 * 
	 * @return
	 */
	public boolean isPdbMetadataXML()
	{
		if (getPlugPDBDataBean().getPdbCreateBean().getDumpType() == 2)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * getter and setter for entitySelParam
	 * 
	 * @return
	 */
	public EntitySelParam getEntitySelParam()
	{

		return entitySelParam;
	}

	public void setEntitySelParam(EntitySelParam param)
	{
		// Replaces the search setup built by initData.
		entitySelParam = param;
	}

	/**
	 * Credential segment bean getter and setter
	 * 
	 * @param segmentBean
	 */
	public void setSegmentBean(EMCredsSegmentBean segmentBean)
	{
		this.credSegBean = segmentBean;

	}

	/**
	 * Gets the credential segment bean
	 * 
	 * @return
	 */
	public EMCredsSegmentBean getSegmentBean()
	{

		if (credSegBean == null)
		{
			// Created on first access under the key "instance1", which differs from the host
			// segment's "instance2".
			credSegBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");

		}
		return credSegBean;
	}

	/**
	 * Reset source database credential bean
	 * 
	 * @param dbTargetName
	 * @param dbTargetType
	 * @param childPdbTarget
	 */
	public void resetSrcDbCredsBean(String dbTargetName, String dbTargetType, String childPdbTarget)
	{
		// Does nothing until getSegmentBean has created the segment.
		if (credSegBean != null)
		{

			String instr = getConfigBundle().getString("SRC_CDB_CRED_INSTR_1");

			credSegBean.setTitle("");
			// Placeholder 0 receives the database target name and placeholder 1 the child PDB
			// target.
			credSegBean.setInstruction(MessageFormat.format(instr, new String[]
			{ dbTargetName, childPdbTarget }));
			credSegBean.setStripeName("TARGETS");
			credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			try
			{
				EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
				credSegBean.setActivity(activity);
				credSegBean.setAuthenticatingTargetType(dbTargetType);
				credSegBean.setTarget(dbTargetName, dbTargetType);
				// The segment lets the user enter new credentials, always saves them, and hides
				// its own test button. Credentials are instead tested in doLocalValidation.
				credSegBean.setNewCredAllowed(true);
				credSegBean.setAlwaysSaveNewCred(true);
				credSegBean.setShowTestButton(false);
				credSegBean.applyInputSettings();

			}
			catch (EMCredentialException e)
			{
				// Credential failures are logged, and the segment keeps whatever settings were
				// applied before the failure.
				s_log.severe("Exception resetting  source database creds bean  : ", e);
			}

		}
	}

	/**
	 * Reset source database host credential bean
	 * 
	 * @param dbTargetName
	 * @param dbTargetType
	 * @param childPdbTarget
	 */
	public void resetSrcHostCredsBean(String dbTargetName, String dbTargetType, String childPdbTarget)
	{
		// Does nothing until getSrcHostCredSegBean has created the segment.
		if (srcHostCredSegBean != null)
		{

			String hostName = null;
			try
			{
				// For a rac_database target, the host comes from the master instance instead of
				// the database target itself.
				if ("rac_database".equals(dbTargetType))
				{
					// Get the Master Instance for the RAC database.
					String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(dbTargetName);
					hostName = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
				}
				else
				{
					hostName = CreateDBUtil.getHostNameForTargetDatabase(dbTargetName);
				}
			}
			catch (Exception e)
			{
				// On failure hostName stays null. MessageFormat then writes the text null into the
				// instruction.
				s_log.warning("Error while getting host name for target: " + dbTargetName, e);
			}
			String instr = MessageFormat.format(getConfigBundle().getString("CREATEPDB_HOST_CREDS_INSTR_1"), new String[]
			{ hostName });

			srcHostCredSegBean.setTitle("");
			srcHostCredSegBean.setInstruction(instr);
			srcHostCredSegBean.setStripeName("TARGETS");
			srcHostCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			try
			{
				EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
				srcHostCredSegBean.setActivity(activity);
				// The authenticating type is host, while the target stays the database target
				// passed in.
				srcHostCredSegBean.setAuthenticatingTargetType("host");
				srcHostCredSegBean.setTarget(dbTargetName, dbTargetType);
				srcHostCredSegBean.setNewCredAllowed(true);
				srcHostCredSegBean.setAlwaysSaveNewCred(true);
				srcHostCredSegBean.setShowTestButton(false);
				srcHostCredSegBean.applyInputSettings();

			}
			catch (EMCredentialException e)
			{
				s_log.severe("Exception resetting  source database host creds bean  : ", e);
			}

		}

	}

	/**
	 * returns the tip
	 * 
	 * @return
	 */
	public String getSrcDBCredsTip()
	{
		String srcPdb = getPlugPDBDataBean().getPdbCreateBean().getSrcPdbTargetName();
		// Placeholder 0 receives the source PDB target name.
		return MessageFormat.format(getConfigBundle().getString("SRC_CDB_CRED_TIP_1"), new String[]
		{ srcPdb });
	}

	/**
	 * listener called when the dialog returns with the selected swlib entity
	 * 
	 * @param re
	 */
	public void returnListnerForSwlibDump(ReturnEvent re)
	{
		try
		{
			// Registers the software-library context from the current connection again before the
			// component lookups below.
			EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			SwlibProvisionContext context = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(context);
			EntitySelParam param = (EntitySelParam) re.getReturnValue();
			// A null return value leaves the bean unchanged.
			if (param != null)
			{
				List<ComponentSummary> comps = param.getSelectedComponents();

				PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

				// Only the first selected component is used; initData turns multi-select off.
				URN urn = comps.get(0).getUrn();

				// The entity's metadata XML attachment is loaded through its URN and kept as a
				// string. doLocalValidation and the validation steps check it.
				String mdXml = PDBConfigUtil.getSWLIBAttachment(urn.toString(), conn);
				bean.setMetadataXmlAsString(mdXml);
				bean.setDumpLocationType(0);
				bean.setSwlibPdbDump(urn.toString());
				Component comp = ComponentManagerFactory.getInstance().getComponentManager().getComponent(
						urn);
				bean.setSwlibEntityName(comp.getDisplayName(NLSUtil.getClientLocale()));
				EntityPropertyDictionary dict = comp.getEntityPropertyDictionary();
				EntityPropertyType type = dict.getType("PDB_TEMPLATE_TYPE");
				// The template type is read from the initial value of the entity's
				// PDB_TEMPLATE_TYPE property.
				String typeOfSwlib = (String) type.getInitialValue();

				FileSet set = comp.getFileSet();
				int fileCount = 0;
				// Each file is classified by extension: ".dfb" backup file, ".xml" metadata, ".gz"
				// archive, ".p12" wallet. A later file with the same extension overwrites the name
				// set by an earlier one.
				for (Iterator iter = set.getFileEntries().iterator(); iter.hasNext();)
				{
					FileEntry entry = (FileEntry) iter.next();
					String entityString = entry.getFileName().trim();
					if (entityString.endsWith(".dfb"))
					{
						bean.setRmanFileName(entityString);

					}
					else if (entityString.endsWith(".xml"))
					{
						bean.setRmanMetdataFileName(entityString);
					}
					else if (entityString.endsWith(".gz"))
					{
						bean.setArcFileName(entityString);
					}
					else if (entityString.endsWith(".p12"))
					{
						bean.setSwlibWalletName(entityString);
					}
					fileCount++;

				}
				// Maps the three known type strings to dump types 0, 2 and 1. Any other value
				// leaves the dump type as it was.
				if (typeOfSwlib.equals("Archive"))
				{
					bean.setDumpType(0);
				}
				else if (typeOfSwlib.equals("Metadata Template"))
				{
					bean.setDumpType(2);
				}
				else if (typeOfSwlib.equals("RMAN Backup Fileset"))
				{
					bean.setDumpType(1);
				}

			}
		}
		catch (Exception e)
		{
			// Any failure is only logged, and the fields set before it stay on the bean.
			s_log.severe("error while getting attachment", e);

		}
	}

	/**
	 * Validation steps
	 */
	@Override
	public ArrayList<ValidationStep> getValidationRequestSteps()
	{
		// Step 1 is always returned. Step 2 is added only for dump sources, and for
		// software-library dumps only when metadata XML is present.
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

		DatabaseInfo sourceDbInfo = null;
		DumpTypeInfo dumpTypeInfo = null;
		ValidationStep step1 = null;
		ValidationStep step2 = null;

		String step1Name = getConfigBundle().getString("EMPDB_VAL_GROUP_PDBID_CHECK");
		String step2Name = getConfigBundle().getString("EMPDB_VAL_GROUP_XML_CHECK");

		CDBSpecificDetails details = getPlugPDBDataBean().getPdbCreateBean().getReferenceCDB();

		// Step 1 - Identification check
		// Step 2 - XML check

		// Prepare step 1
		step1 = new ValidationStep("RConfigValidation");
		step1.setValidationName(step1Name);

		// validation IDs to invoke
		ArrayList validationTaskIds = new ArrayList();
		validationTaskIds.add("oracle.sysman.assistants.common.validation.PDBIdentificationCheck");
		step1.setValidationTaskIds(validationTaskIds);

		// Info Task Ids
		ArrayList infoIds = new ArrayList();
		infoIds.add("oracle.sysman.assistants.common.info.GetASMInfoTask");
		step1.setInfoIds(infoIds);

		// Info Handler
		ASMInfo asmInfoHandler = new ASMInfo();
		// The handler is kept on the data bean so that onReturnValidationResponse can read the
		// disk groups once the remote task has run.
		getPlugPDBDataBean().setAsmInfoHandler(asmInfoHandler);
		Hashtable infoHandlerMap = new Hashtable();
		// The map key matches the info task ID, which ties the task's output to this handler.
		infoHandlerMap.put("oracle.sysman.assistants.common.info.GetASMInfoTask", asmInfoHandler);
		step1.setInfoHandlerMap(infoHandlerMap);

		// DB Info
		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		try
		{
			// If either lookup fails, the SID or name stays unset and the step is still built.
			sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
			sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
		}
		catch (Exception e)
		{
			s_log.severe("Error while computing database name and sid for target " + details.getCdbTargetName(), e);
		}
		sourceDbInfo.setCDB(true);
		// The reference CDB's target credentials are converted together with its home for the
		// remote check.
		sourceDbInfo.setCreds((PDBConfigUtil.getTargetDBRConfigCreds(details.getTargetDbCreds(), details.getOracleHome())));

		// PDB Info
		ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();

		// One PDBInfo per name stored on the reference CDB, which onNext fills. Every entry shares
		// the same admin credentials.
		for (String pdbName : details.getPdbNames())
		{
			PDBInfo pdbInfo = new PDBInfo();
			pdbInfo.setPdbName(pdbName);
			pdbInfo.setPdbAdminName(details.getPdbAdminUsername());
			pdbInfo.setPdbAdminPassword(details.getPdbAdminPassword());
			pdbInfos.add(pdbInfo);
		}
		step1.setSourceDbInfo(sourceDbInfo);
		step1.setPdbInfos(pdbInfos);

		stepList.add(step1);

		if (isDump())
		{

			dumpTypeInfo = new DumpTypeInfo();

			// Dump based creation.. need step 2

			step2 = new ValidationStep("RConfigValidation");
			step2.setValidationName(step2Name);

			// validation IDs to invoke
			ArrayList validationTaskIds1 = new ArrayList();
			validationTaskIds1.add("oracle.sysman.assistants.common.validation.PlugCompatibilityCheck");
			step2.setValidationTaskIds(validationTaskIds1);

			// These will be needed
			step2.setSourceDbInfo(sourceDbInfo);
			step2.setPdbInfos(pdbInfos);

			// Set the Info IDs
			ArrayList infoIds1 = new ArrayList();
			infoIds1.add("oracle.sysman.assistants.common.info.PDBDatafileInfoTask");
			step2.setInfoIds(infoIds1);

			// Info Handler
			Datafiles dfHandler = new Datafiles();
			// Kept on the data bean so that onReturnValidationResponse can build the datafile
			// conversion lists from it.
			getPlugPDBDataBean().setDfHandler(dfHandler);
			Hashtable infoHandlerMap1 = new Hashtable();
			infoHandlerMap1.put("oracle.sysman.assistants.common.info.PDBDatafileInfoTask", dfHandler);
			step2.setInfoHandlerMap(infoHandlerMap1);

			// Only file-system dumps pass file paths as parameters, and an empty map is not set at
			// all.
			if (isFileSystem())
			{
				// what is the dump type
				HashMap<String, String> params = getRConfigParameters();
				// add parameters
				if (params.size() > 0)
				{
					step2.setParameters(params);
				}
			}

			// DumpType info - this helps the ConfigStep in building
			// the parameters to RConfig

			if (isPdbArchive() && !isSwftLib())
			{

				// For file-system dumps the checks run in the order archive, XML, fileset, and
				// each type passes its own paths.
				dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_ARC);
				dumpTypeInfo.setArcLocation(getPlugPDBDataBean().getPdbCreateBean().getArcLocation());

			}
			else if (isPdbMetadataXML() && !isSwftLib())
			{

				dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_XML);
				dumpTypeInfo.setPdbTemplate(getPlugPDBDataBean().getPdbCreateBean().getMetadataFile());

			}
			else if (isPdbFileSet() && !isSwftLib())
			{
				dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_RMAN);
				dumpTypeInfo.setPdbTemplate(getPlugPDBDataBean().getPdbCreateBean().getPdbTemplate());
				dumpTypeInfo.setRmanFileSet(getPlugPDBDataBean().getPdbCreateBean().getRmanFileSet());
			}
			else if (isSwftLib())
			{

				// For software-library dumps only the type is recorded here. Any value other than
				// archive or fileset falls back to XML.
				if (isPdbArchive())
				{
					dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_ARC);
				}
				else if (isPdbFileSet())
				{
					dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_RMAN);
				}
				else
				{
					dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_XML);

				}

				// Set Custom Options - for software library
				if (getPlugPDBDataBean().getPdbCreateBean().getMetadataXmlAsString() != null && !getPlugPDBDataBean().getPdbCreateBean().getMetadataXmlAsString().trim().equals(""))
				{
					DefaultCustomOptions defaultCO = new DefaultCustomOptions();
					defaultCO.setXml(getPlugPDBDataBean().getPdbCreateBean().getMetadataXmlAsString());

					step2.setCustomOptions(defaultCO);
				}

			}

			// Set the Dump Type Info
			step2.setDumpTypeInfo(dumpTypeInfo);

			// add step only if required.
			if (!isSwftLib() || (getPlugPDBDataBean().getPdbCreateBean().getMetadataXmlAsString() != null && !getPlugPDBDataBean().getPdbCreateBean().getMetadataXmlAsString().trim().equals("")))
			{
				// Example: a file-system dump always adds step 2, while a software-library dump
				// with blank XML returns step 1 alone.
				stepList.add(step2);
			}
		}

		return stepList;
	}

	/**
	 * @param pdbName
	 *            the pdbName to set
	 */
	public void setPdbName(String pdbName)
	{
		// The page's PDB name is the bean's prefix, from which onNext generates the actual names.
		getPlugPDBDataBean().getPdbCreateBean().setPdbNamePrefix(pdbName);
	}

	/**
	 * @return the pdbName
	 */
	public String getPdbName()
	{
		return getPlugPDBDataBean().getPdbCreateBean().getPdbNamePrefix();
	}

	/**
	 * @return the multiPDB
	 */
	public boolean isMultiPDB()
	{
		return multiPDB;
	}

	/**
	 * Creates multiple PDBS
	 * 
	 * @param multiPDB
	 *            the multiPDB to set
	 */
	public void setMultiPDB(boolean multiPDB)
	{
		this.multiPDB = multiPDB;
		// Turning multi-PDB on for a dump source (type 1) marks the bean to create as clone.
		// Turning it off does not clear that mark.
		if (multiPDB)
		{
			// for multi pdb, the valid use cases are clone. set as
			// clone
			if (1 == getPlugPDBDataBean().getPdbCreateBean().getSourceType())
			{
				getPlugPDBDataBean().getPdbCreateBean().setCreateAsClone(true);
			}
		}

	}

	/**
	 * Multipdb is disabled for standard edition
	 * 
	 * @return
	 */
	public boolean isDisableMultiPDB()
	{
		// Multi-PDB is disabled whenever the data bean reports a standard edition CDB.
		if (getPlugPDBDataBean().isCdbStandardEdition())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * @return the noOfPdbs
	 */
	public int getNumOfPDBs()
	{
		return noOfPdbs;
	}

	/**
	 * @param numOfPDBs
	 *            the noOfPdbs to set
	 */
	public void setNumOfPDBs(int numOfPDBs)
	{
		// The count is not checked here. validatePDBCount checks it during doLocalValidation.
		this.noOfPdbs = numOfPDBs;
	}

	/**
	 * Returns Rconfig parameters relevant for validation.
	 * 
	 * @return
	 */
	public HashMap<String, String> getRConfigParameters()
	{
		HashMap<String, String> parameters = new HashMap<String, String>();

		// is archive
		if (isPdbFileSet())
		{
			parameters.put("isArchive", "false");
			parameters.put("sourcePDBMetadataFile",
					getPlugPDBDataBean().getPdbCreateBean().getPdbTemplate());

		}

		else if (isPdbMetadataXML())
		{
			parameters.put("isArchive", "false");
			parameters.put("sourcePDBMetadataFile",
					getPlugPDBDataBean().getPdbCreateBean().getMetadataFile());
		}
		else if (isPdbArchive())
		{
			parameters.put("isArchive", "true");
			parameters.put("sourcePDBMetadataFile",
					getPlugPDBDataBean().getPdbCreateBean().getArcLocation());
		}

		return parameters;
	}

	/**
	 * Are we rendering creds ?
	 * 
	 * @return
	 */
	public boolean isCredsPH()
	{
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

		// Credential fields are shown when either the source CDB or the source host credentials
		// are required.
		if (bean.isSourceCdbCredsRequired() || bean.isSourceHostCredsRequired())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * @param srcHostcredSegBean
	 *            the srcHostCredSegBean to set
	 */
	public void setSrcHostCredSegBean(EMCredsSegmentBean srcHostcredSegBean)
	{
		this.srcHostCredSegBean = srcHostcredSegBean;
	}

	/**
	 * @return the srcHostCredSegBean
	 */
	public EMCredsSegmentBean getSrcHostCredSegBean()
	{
		if (srcHostCredSegBean == null)
		{
			// Created on first access under the key "instance2".
			srcHostCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");

		}
		return srcHostCredSegBean;
	}

	/**
	 * Is the user creating from seed
	 * 
	 * @return
	 */
	public boolean isSeed()
	{
		int sourceType = getPlugPDBDataBean().getPdbCreateBean().getSourceType();
		getPlugPDBDataBean().getPdbCreateBean();
		// Seed is source type 0.
		if (sourceType == 0)
			return true;
		else
			return false;

	}

	/**
	 * Is the user creating a clone
	 * 
	 * @return
	 */
	public boolean isClone()
	{
		int sourceType = getPlugPDBDataBean().getPdbCreateBean().getSourceType();
		getPlugPDBDataBean().getPdbCreateBean();
		// Clone is source type 2.
		if (sourceType == 2)
			return true;
		else
			return false;
	}

	/**
	 * Is the user creating from a dump
	 * 
	 * @return
	 */
	public boolean isDump()
	{
		int sourceType = getPlugPDBDataBean().getPdbCreateBean().getSourceType();
		getPlugPDBDataBean().getPdbCreateBean();
		// Dump is source type 1.
		if (sourceType == 1)
			return true;
		else
			return false;
	}

	/**
	 * if validation results are available
	 * 
	 * @param success
	 */
	@Override
	public void onReturnValidationResponse(boolean success)
	{

		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();

		// Set the disk groups
		ASMInfo asmInfoHandler = getPlugPDBDataBean().getAsmInfoHandler();
		// Disk groups are taken only when the handler's status equals exactly "ASM_RUNNING".
		if (asmInfoHandler != null && asmInfoHandler.getStatus() != null && asmInfoHandler.getStatus().equals("ASM_RUNNING"))
		{

			ArrayList dgs = asmInfoHandler.getDiskgroups();

			getPlugPDBDataBean().setAsmDiskGroups(dgs);

		}

		// Set the data files
		Datafiles dfHandler = getPlugPDBDataBean().getDfHandler();
		// The handler exists only after a dump validation request was built, because
		// getValidationRequestSteps sets it only there.
		if (dfHandler != null)
		{
			long size = dfHandler.getTotalDatafilesSizeInMB();
			// A size of -1 means unknown, and the earlier minimum storage size is kept.
			if (size != -1)
			{
				getPlugPDBDataBean().getPdbCreateBean().setMinRequiredStorageSizeInMB(Long.toString(size));
			}

			HashMap<String, Datafile> datafiles = dfHandler.getDatafiles();

			if (datafiles != null)
			{
				List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean>();
				List<DatafileConvertBean> destFileConvert = new ArrayList<DatafileConvertBean>();
				Set<String> dfNames = datafiles.keySet();

				// Each datafile gives two entries. The source entry maps the name to itself. The
				// destination entry maps names starting with "+" through getASMDGName and keeps
				// every other name unchanged.
				for (String dfName : dfNames)
				{
					DatafileConvertBean dfcb = new DatafileConvertBean();
					dfcb.setFrom(dfName);
					dfcb.setTo(dfName);
					dfcb.setSize(datafiles.get(dfName).getSizeInMB());
					dfcb.setTablespace(datafiles.get(dfName).getTablespace());
					dfcb.setTemp(datafiles.get(dfName).isTemporary());

					sourceFileConvert.add(dfcb);
					DatafileConvertBean dfcbDest = new DatafileConvertBean();
					dfcbDest.setFrom(dfName);
					if (dfName.startsWith("+"))
					{
						dfcbDest.setTo(bean.getASMDGName(dfName));
					}
					else
					{
						dfcbDest.setTo(dfName);
					}

					dfcbDest.setSize(datafiles.get(dfName).getSizeInMB());
					dfcbDest.setTablespace(datafiles.get(dfName).getTablespace());
					dfcbDest.setTemp(datafiles.get(dfName).isTemporary());

					destFileConvert.add(dfcbDest);
				}

				// Both lists replace any lists stored on the bean before.
				getPlugPDBDataBean().getPdbCreateBean().setSourceFileConvert(sourceFileConvert);
				getPlugPDBDataBean().getPdbCreateBean().setDestinationFileConvert(destFileConvert);
			}
		}

		// Set the source data files for a snapshot clone
		if (bean.getSourceType() == 2 && bean.isSnapshotClone())
		{
			List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean>();
			Connection targetConn = null;
			try
			{
				targetConn = TargetUtil.getTargetDBConnection(bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcDbCreds());
				sourceFileConvert = PDBConfigUtil.getDefSrcFileNameConvertForSnapshotClone(targetConn, bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcPdbTargetName());
				getPlugPDBDataBean().getPdbCreateBean().setSourceFileConvert(sourceFileConvert);
			}
			catch (Exception e)
			{

				s_log.severe("Error thrown when getting the datafilelist for the source pdb ", e);

			}
			finally
			{
				// The connection is closed on every path, including after a failed lookup.
				JDBCUtil.close(targetConn);
			}
		}

		try
		{
			// The temporary staging location defaults to the reference CDB host's default temp
			// path. A SQLException from the context connection is only logged.
			bean
					.setPdbTempStageLocation(ConfigUtil.getDefaultTempPath(
							EMExecutionContext.getExecutionContext().getConnection(),
							bean.getReferenceCDB().getHostTargetName()));
		}
		catch (SQLException sqle)
		{
			s_log.warning("Error while getting connection from EMContext.", sqle);
		}
	}

	/**
	 * Returns the same fixed key regardless of page state.
	 */
	@Override
	public String getValidationCacheKey()
	{
		return "empdbIdentification";
	}

}
