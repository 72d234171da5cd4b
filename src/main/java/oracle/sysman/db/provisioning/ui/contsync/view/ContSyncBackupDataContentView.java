/*
 * Backs a page of a storage test-master flow: the user picks a source database in a target
 * selector, supplies host, root and database credentials through dialogs, and the results go into
 * the StorageTestMasterState held by the session train bean. The constructor loads the message
 * bundle, credential service and credential-set options, then takes the train bean and, when
 * launched in the context of a target, selects that target at once. Both the in-context path and
 * returnFromTargetSelector run the same steps: set target data, check that a profile is possible,
 * update content state, default the test master details and name, and prepare RAC reference nodes.
 * The dialog handlers save any newly entered credential, then store its reference and display name
 * in the content state, and the name getters read them back. Most other getters delegate to
 * m_tmState, so it must be set before any page binding is evaluated.
 */
package oracle.sysman.db.provisioning.ui.contsync.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.contsync.state.StorageTestMasterState;
import oracle.sysman.db.provisioning.model.profilebuilder.beans.ProfileBuilderCredentialBean;
import oracle.sysman.db.provisioning.model.profilebuilder.rb.ProfileBuilderModelMsg;
import oracle.sysman.db.provisioning.model.profilebuilder.statemodel.SelectTargetStateModel;
import oracle.sysman.db.provisioning.ui.profilebuilder.beans.ProfileBuilderUICredBean;
import oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel.DbCreateStorageTMTrainBean;
import oracle.sysman.db.provisioning.ui.profilebuilder.view.ReferenceTargetView;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ContSyncBackupDataContentView
{
	/**
	 * Entries from this view are logged under the ReferenceTargetView logger name.
	 */
	private static final Logger s_logger = Logger.getLogger(ReferenceTargetView.class);
	private ResourceBundle m_rb = null;
	/**
	 * Placeholder token inside FETCH_TARGET_BY_TYPE. createSQLTargetFilter replaces every
	 * occurrence with 1 before the query is used, so the raw constant is never valid SQL.
	 */
	private static final String TARGET_STATUS_IS_UP = "--STATUS_UP--";

	/**
	 * Query for the target GUIDs the selector may show. It is the union of four sets: oracle homes
	 * mapped to a database, cluster or has; standalone databases with the substituted status that
	 * are not contained by a rac_database; has targets with isSiha set to YES; and cluster or
	 * rac_database targets with that status. Any GUID whose CDB property is YES (case-insensitive)
	 * is then dropped from the result.
	 */
	private static final String FETCH_TARGET_BY_TYPE = " SELECT TARGET_GUID FROM ( "
			+ "SELECT DISTINCT T1.TARGET_GUID "
			+ "FROM MGMT_TARGETS T1, MGMT$OH_INV_SUMMARY OH "
			+ "WHERE T1.TARGET_GUID = OH.OH_TARGET_GUID AND T1.TARGET_TYPE = 'oracle_home' "
			+ "AND OH.MAP_TARGET_TYPE IN ('oracle_database','cluster','has') "
			+ "UNION "
			+ "SELECT DISTINCT T2.TARGET_GUID "
			+ "FROM MGMT$TARGET T2, MGMT_CURRENT_AVAILABILITY AVAIL "
			+ "WHERE T2.TARGET_TYPE = 'oracle_database' "
			+ "AND T2.TARGET_GUID = AVAIL.TARGET_GUID AND AVAIL.CURRENT_STATUS = "
			+ TARGET_STATUS_IS_UP
			+ " AND T2.TARGET_GUID NOT IN (SELECT ASSOC.DEST_ME_GUID FROM MGMT$TARGET T3, GC_ASSOC_INSTANCES ASSOC "
			+ "WHERE T3.TARGET_TYPE = 'rac_database' AND T3.TARGET_GUID = ASSOC.SOURCE_ME_GUID "
			+ "AND ASSOC.ASSOC_TYPE = 'cluster_contains' ) "
			+ "UNION "
			+ "SELECT DISTINCT Prop.TARGET_GUID "
			+ "FROM MGMT$TARGET_PROPERTIES Prop, MGMT_CURRENT_AVAILABILITY AVAIL "
			+ "WHERE Prop.TARGET_TYPE='has' "
			+ "AND Prop.TARGET_GUID = AVAIL.TARGET_GUID "
			+ "AND AVAIL.CURRENT_STATUS = "
			+ TARGET_STATUS_IS_UP
			+ " AND Prop.PROPERTY_NAME='isSiha' "
			+ "AND UPPER(Prop.PROPERTY_VALUE)=('YES') "
			+ "UNION "
			+ "SELECT DISTINCT T4.TARGET_GUID "
			+ "FROM MGMT_TARGETS T4, MGMT_CURRENT_AVAILABILITY AVAIL "
			+ "WHERE AVAIL.CURRENT_STATUS ="
			+ TARGET_STATUS_IS_UP
			+ " AND T4.TARGET_GUID = AVAIL.TARGET_GUID "
			+ "AND T4.TARGET_TYPE  IN ('cluster', 'rac_database')) RS  WHERE TARGET_GUID NOT IN ( "
			+ " SELECT DISTINCT Prop.TARGET_GUID \n"
			+ " FROM MGMT$TARGET_PROPERTIES Prop  \n"
			+ " WHERE\n"
			+ "  ( property_name='CDB' and UPPER(Prop.PROPERTY_VALUE)=('YES'))) ";
/**
 * Credential rows of the profile, read and written only through its accessors in this view.
 */
private List<ProfileBuilderUICredBean> m_profileCredBeanList = null;
private RichPanelHeader credHeader = null;
public  static final String              PROFILE_BUILDER_PROCEDURE = "DB_PROFILE_BUILDER";
private Map<String, List<EMCredentialInfo> > m_credentialMap       = null;
private boolean                          m_includeData             = false;
private RichTable                        credTable                 = null;
/**
 * Row that handleAddCredentials last read from credTable; the credential popup works on it.
 */
private ProfileBuilderUICredBean m_selectedRow                     = null;
private SelectTargetStateModel m_stateModel=null;
/**
 * Display label and value pairs for choosing preferred or named credentials, filled once by the
 * constructor.
 */
private List<NVPair>                     m_credSetOptions          = null;
/**
 * Credential service from the security context, used to persist newly entered credentials.
 */
private EMCredentialService              credService;
private String submittedDpUrl;
/**
 * Session train bean shared across the flow's pages; the constructor fetches it and takes
 * m_tmState from it.
 */
DbCreateStorageTMTrainBean m_trainBean;
/**
 * Flow-wide state that almost every getter and handler here reads or writes.
 */
StorageTestMasterState  m_tmState;
private Schedule 				m_schedule;

	public void setSubmittedDpUrl(String submittedDpUrl)
	{
		this.submittedDpUrl = submittedDpUrl;
	}
	public String getSubmittedDpUrl()
	{
		return submittedDpUrl;
	}


	public void setSchedule(Schedule m_schedule)
	{
		this.m_schedule = m_schedule;
	}

	public Schedule getSchedule()
	{
		return this.m_schedule;
	}

	/**
	 * No argument constructor.
	 *
	 */
	public ContSyncBackupDataContentView()
	{
		// The bundle must be loaded first, because the credential-set option labels below are
		// looked up in it using the current execution locale.
		m_rb              = ResourceBundle.getBundle(ProfileBuilderModelMsg.class.getName(),
                                                EMExecutionContext.getExecutionContext().getLocale());
		EMSecurityContext.getSecurityContext();
		credService       = EMSecurityContext.getCredentialService();
		m_credentialMap   = new HashMap<String, List<EMCredentialInfo> >();
		m_stateModel	  = new SelectTargetStateModel();
		NVPair nvpair     = null;
		m_credSetOptions  = new ArrayList<NVPair>();
		nvpair            = new NVPair(m_rb.getString("PREFERRED_CREDENTIALS"), "PREFERRED_CREDENTIAL");
		m_credSetOptions.add(nvpair);
		nvpair            = new NVPair(m_rb.getString("NAMED_CREDENTIALS"),     "NAMED_CREDENTIAL");
		m_credSetOptions.add(nvpair);
		// Starts with a fresh Schedule; the page can replace it through setSchedule.
		m_schedule = new Schedule();

		// Fetch the Global Train Bean
		m_trainBean = (DbCreateStorageTMTrainBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
		// setInContextOperation writes through m_tmState, so it must run only after the train bean
		// and its state have been fetched.
		m_tmState = m_trainBean.getTmState();
		setInContextOperation();
	}

	/**
	 * Initialize some data before the page is rendered.
	 */
	public void initializeData()
	{

	}

	public TaskFlowId getTaskFlow()
	{
		// Task flow id kept in the cont-sync content state rather than in this view.
		return m_tmState.getContSyncContentState().getTaskFlow();
	}

	   /**
    *Returns the testmaster details map
    */
	public Map<String, List<String>> getTestMasterDetailsMap()
	   {
		   return m_tmState.getContSyncContentState().getTestMasterDetailsMap();
	   }


	/**
	 * This is the action event handler to fire up the target selector.
	 *
	 * @param ae
	 */
	public void prepareTargetSelector(ActionEvent ae)
	{
		// A null event is ignored, so the selector parameters are only set for a real action.
		if (ae == null)
		{
			return;
		}
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add("rac_database");
		targetTypeList.add("oracle_database");
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		// Simple search options are the bit mask built by getSimpleSearchFilter, which is 7.
		targetSelectorUIBean.setSimpleSearchFilters(getSimpleSearchFilter());
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

		// Set all the target types which the target selector should display
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
		// Set all the target types which will be pre-selected in the TS

		targetSelectorSearchBean.setTargetTypes(targetTypeList);

		// Set all the target properties which the target selector should fetch

		targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
		targetSelectorSearchBean.getPropertiesToFetch().add("OS");
		targetSelectorSearchBean.getPropertiesToFetch().add("DBVersion");
		targetSelectorSearchBean.getPropertiesToFetch().add("OracleHome");
								// Properties the selector returns with each chosen target;
								// in-context launches store OracleHome in the same target property
								// map.
								targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");

		// Single selection lets returnFromTargetSelector read only element 0 of the selected
		// targets.
		targetSelectorUIBean.setSingleSelect(true);

		List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
		// The SQL filter is hidden, so the user cannot remove it; it limits the rac_database and
		// oracle_database candidates to the GUIDs that FETCH_TARGET_BY_TYPE returns.
		filterGroups.add(createSQLTargetFilter());
		targetSelectorSearchBean.setHiddenFilters(filterGroups);
		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

		// Publishes the configured bean so the selector dialog can pick it up; its result comes
		// back through returnFromTargetSelector.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * Return event handler from target selector
	 * 
	 * @param re
	 */
	public void returnFromTargetSelector(ReturnEvent re)
	{
		Object obj = re.getReturnValue();
		// Only a TargetSelectorUIBean with at least one selected target changes state; cancelled
		// or empty returns leave everything as it was.
		if ((obj != null) && (obj instanceof TargetSelectorUIBean))
		{
			TargetSelectorUIBean uibean = (TargetSelectorUIBean)obj;
			try
			{
				if ((uibean != null) && (uibean.getSelectedTargets() != null)
						&& (uibean.getSelectedTargets().size() > 0))
				{
					// Update the target data within the reference state.
					m_tmState.getRefState().setTargetData((TargetSelectorTarget)uibean
							.getSelectedTargets().get(0));
					// Must follow setTargetData, because the refresh and default naming below read
					// the target data back from the reference state.
					m_tmState.getRefState().checkIfNewContSyncProfilePossible(
							(TargetSelectorTarget)uibean.getSelectedTargets().get(0));

					m_tmState.getContentState().handleTargetSelection(
							(TargetSelectorTarget)uibean.getSelectedTargets().get(0));
					m_tmState.getContSyncContentState().setDefaultTestMasterDetails((TargetSelectorTarget)uibean.getSelectedTargets().get(0));

					// By default, name the testmaster as <DB Name>_Storage_TestMaster
					m_tmState.setTestMasterName(m_tmState.getRefState().getTargetData()
							.getDisplayName() + "_Storage_TestMaster");

					// Only RAC databases show the reference-node choice and load their cluster
					// nodes for getRefHostNodeList.
					if (((TargetSelectorTarget)uibean.getSelectedTargets().get(0)).getTargetType()
							.equals("rac_database"))
					{
						m_tmState.getRefState().setRenderReferenceNode(true);
						m_tmState.getRefState().handleRACTargetSelectionForContSync(
								(TargetSelectorTarget)uibean.getSelectedTargets().get(0));
					}

					// The ids are looked up relative to the event source, so these components must
					// sit in the same naming container as the component that fired the return.
					refreshComponentPartially(re, "it5");
					refreshComponentPartially(re, "pgl1");

				}
			}
			catch (EMCredentialException e)
			{
				s_logger.severe("Exception occured while fetching EM Credentials.",
						new Object[] { e.getMessage() });
			}
		}
	}

	/**
	 * Return from the Source Host Credentials Dialog
	 * 
	 * @param dialogEvent
	 */
	public void returnFromSrcHostCredsDialog(DialogEvent dialogEvent)
	{
		// Cancel or close leaves the stored credential untouched; only an ok outcome applies the
		// dialog's choice.
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
		{
			EMCredsSegmentBean srcHostCredsBean = m_tmState.getContentState().getSrcHostCredsBean();
			try
			{
				if (srcHostCredsBean != null)
				{
					EMCredentialReference srcHostCredRef = srcHostCredsBean.getCredentialReference();
					// Only a newly typed credential is saved to the repository before use;
					// existing preferred or named references are stored as they are.
					if (srcHostCredRef
							.getCredReferenceType()
							.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)srcHostCredRef;
						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}
					m_tmState.getContentState().setSrcHostCredRef(srcHostCredRef);
					String credsName = ConfigUtil.getCredName(srcHostCredRef);
					// The preferred host credential set is shown as "Preferred Credentials"
					// instead of its internal name; the compare ignores case.
					if ("HostCredsNormal".equalsIgnoreCase(credsName))
						m_tmState.getContentState().setSrcHostCredsName("Preferred Credentials");
					else
						m_tmState.getContentState().setSrcHostCredsName(credsName);
					refreshComponentPartially(dialogEvent, "it4");
				}
			}
			catch (EMCredentialException e)
			{
				// Besides logging, the error is shown to the user in a dialog, and the content
				// state keeps its previous reference.
				s_logger.severe("Exception occurred while getting credential reference", e);
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.ERROR,
						e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Return from the Source Host Root Credentials Dialog
	 * 
	 * @param dialogEvent
	 */
	public void returnFromSrcHostRootCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
		{
			EMCredsSegmentBean srcHostRootCredsBean = m_tmState.getContentState()
					.getSrcHostRootCredsBean();
			try
			{
				if (srcHostRootCredsBean != null)
				{
					EMCredentialReference srcHostRootCredRef = srcHostRootCredsBean
							.getCredentialReference();
					if (srcHostRootCredRef
							.getCredReferenceType()
							.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)srcHostRootCredRef;
						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}
					m_tmState.getContentState().setSrcHostRootCredRef(srcHostRootCredRef);
					String credsName = ConfigUtil.getCredName(srcHostRootCredRef);
					// For root credentials, HostCredsPriv is the set shown as preferred.
					if ("HostCredsPriv".equalsIgnoreCase(credsName))
						m_tmState.getContentState().setSrcHostRootCredsName(
								"Preferred Credentials");
					else
						m_tmState.getContentState().setSrcHostRootCredsName(credsName);
					refreshComponentPartially(dialogEvent, "it2");
				}
			}
			catch (EMCredentialException e)
			{
				s_logger.severe("Exception occurred while getting credential reference", e);
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.ERROR,
						e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Return from the Source Database Credentials Dialog
	 * 
	 * @param dialogEvent
	 */
	public void returnFromDbCredsDialog(DialogEvent dialogEvent)
	{

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
		{
			EMCredsSegmentBean dbCredsBean = m_tmState.getContentState().getDbCredsBean();
			// attempt to save the credentials
			try
			{
				if (dbCredsBean != null)
				{
					EMCredentialReference dbCredRef = dbCredsBean.getCredentialReference();
					if (dbCredRef
							.getCredReferenceType()
							.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
					{
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)dbCredRef;
						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}
					m_tmState.getContentState().setDbCredRef(dbCredRef);
					String credsName = ConfigUtil.getCredName(dbCredRef);
					// For database credentials, DBCredsSYSDBA is the set shown as preferred.
					if ("DBCredsSYSDBA".equalsIgnoreCase(credsName))
						m_tmState.getContentState().setDbCredsName("Preferred Credentials");
					else
						m_tmState.getContentState().setDbCredsName(credsName);
					refreshComponentPartially(dialogEvent, "it7");
				}
			}
			catch (EMCredentialException e)
			{
				s_logger.severe(
						"Exception while getting the source database credential reference: "
								+ e.getMessage(), e);
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.ERROR,
						e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Refresh a component partially.
	 * 
	 * @param event
	 * @param componentName
	 */
	public static void refreshComponentPartially(FacesEvent event, String componentName)
	{
		// findComponent searches from the event source's naming container, and an id that is not
		// found is silently skipped.
		UIComponent component = ((UIComponent)event.getSource()).findComponent(componentName);
		if (component != null)
		{
			AdfUtil.addPartialTarget(component);
		}
	}

	protected String getNLSString(String toTranslate, Object... args)
	{
		// Looks up a message key with format arguments through the shared provisioning UI resource
		// helper.
		return DbProvisioningUIUtil.getResourceString(toTranslate, args);
	}

	/**
	 * Get the cluster hosts.
	 * 
	 * @return
	 */
	public List<String> getRefHostNodeList()
	{
		return m_tmState.getRefState().getRefHostNodeList();
	}

	/**
	 * Create a SQLTargetFilter to display/hide certain targets in the TargetSelector
	 * 
	 * @return SQLTargetFilter
	 */
	private SQLTargetFilter createSQLTargetFilter()
	{
		// Create the SQL statement
		String SqlStatement = ContSyncBackupDataContentView.FETCH_TARGET_BY_TYPE.replaceAll(
				TARGET_STATUS_IS_UP, String.valueOf(1));
		SQLTargetFilter sqlfilter = new SQLTargetFilter(SqlStatement);
		// Made active so the selector applies it to every search.
		sqlfilter.setActive(true);
		return sqlfilter;
	}

	/**
	 * Utility method to fetch simple search filter.
	 * 
	 * @return
	 */
	private int getSimpleSearchFilter()
	{

		// The options are ORed into one mask: 1|2 is 3, and 3|4 is 7, which is the value returned.
		Integer[] simpleSrchOpts =
		{ 1, 2, 4 };
		int retval = 0;

		for (Integer srchOpt : simpleSrchOpts)
		{
			retval |= srchOpt;
		}

		return retval;
	}

	public String getHiddenScheduleComponents()
	{
		// Semicolon-separated names of the schedule components the page hides.
		return "GRACEPERIOD;DURATION";
	}

	/**
	 * Validates that the profile name does not contain '/'.
	 * 
	 * @param fc
	 * @param uic
	 * @param value
	 */
	public void validateProfileName(FacesContext fc, UIComponent uic, Object value)
	{
		String uid = uic.getClientId(fc);
		String profileName = (String)value;

		// Requires at least one character and no slash anywhere, so "db1" passes while "a/b" and
		// an empty name fail.
		Pattern p = Pattern.compile("^[^/]+$");
		Matcher m = p.matcher(profileName);
		if (!m.matches())
		{
			((EditableValueHolder)uic).setValid(false);
			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					m_rb.getString("INVALID_PROFILE_NAME"), m_rb.getString("INVALID_PROFILE_NAME"));
			fc.addMessage(uid, fm);
		}
	}



	/**
	 * @param ae
	 */
	public void handleAddCredentials(ActionEvent ae)
	{
		if (ae != null)
		{
			// Assumes at least one row is selected, since the first key is taken without checking;
			// with single selection that key is the selected row.
			RowKeySet rks = credTable.getSelectedRowKeys();
			Object rowKey = rks.iterator().next();
			// Making the table current on that key lets getRowData return the selected row's bean.
			credTable.setRowKey(rowKey);
			Object rowdata = credTable.getRowData();
			if ((rowdata != null) && (rowdata instanceof ProfileBuilderUICredBean))
			{
				m_selectedRow = (ProfileBuilderUICredBean)rowdata;
				// The script opens the credential popup on the client only after m_selectedRow has
				// been set, so the popup sees the chosen row.
				AdfUtil.addScript("showCredPopUp('emT:p1')");
			}
		}
	}

	/**
	 * @param valueChangeEvent
	 */
	public void handlePurgePolicyType(ValueChangeEvent valueChangeEvent)
	{
		if (valueChangeEvent == null)
		{
			return;
		}
		String newVal = (String)valueChangeEvent.getNewValue();
		valueChangeEvent.getOldValue();
		//If this is invoked, then there is a change in purge policy type
		m_tmState.setPurgePolicyType(newVal);

	}



	/**
	 * Method which initializes the connection
	 * 
	 * @return
	 */
	private Connection getReposConnection()
	{
		Connection reposConn = null;
		try
		{
			// On failure the error is logged and null is returned; the credential handlers pass
			// that result to saveCredentialReference.
			reposConn = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			s_logger.severe(
					"Error while obtaining connection to EM repository: " + e.getMessage(), e);
		}
		return reposConn;
	}

	public TargetSelectorTarget getTargetData()
	{
		return m_tmState.getRefState().getTargetData();
	}

	public String getEmptyTargetText()
	{
		// The empty-target text is always null, and its setter ignores the value.
		return null;
	}

	public void setEmptyTargetText(String text)
	{

	}



	public List<ProfileBuilderCredentialBean> getCredBeanList()
	{
		return m_tmState.getRefState().getCredBeanList();
	}

	public Map<String, List<EMCredentialInfo>> getCredentialMap()
	{
		// Map created empty in the constructor; no method of this view adds entries.
		return m_credentialMap;
	}

	public void setCredTable(RichTable credTable)
	{
		this.credTable = credTable;
	}

	public RichTable getCredTable()
	{
		return credTable;
	}

	public void setSelectedRow(ProfileBuilderUICredBean m_selectedRow)
	{
		this.m_selectedRow = m_selectedRow;
	}

	public ProfileBuilderUICredBean getSelectedRow()
	{
		return m_selectedRow;
	}

	public void setProfileCredBeanList(List<ProfileBuilderUICredBean> m_profileCredBeanList)
	{
		this.m_profileCredBeanList = m_profileCredBeanList;
	}

	public List<ProfileBuilderUICredBean> getProfileCredBeanList()
	{
		return m_profileCredBeanList;
	}

	public void setCredHeader(RichPanelHeader credHeader)
	{
		this.credHeader = credHeader;
	}

	public RichPanelHeader getCredHeader()
	{
		return credHeader;
	}

	public void setCredSetOptions(List<NVPair> m_credSetOptions)
	{
		this.m_credSetOptions = m_credSetOptions;
	}

	public List<NVPair> getCredSetOptions()
	{
		return m_credSetOptions;
	}

	public void setIncludeData(boolean m_includeData)
	{
		this.m_includeData = m_includeData;
	}

	public boolean isIncludeData()
	{
		return m_includeData;
	}

	/**
	 * This method gets the source host credentials name
	 * 
	 * @return
	 */
	public String getSrcHostCredsName()
	{
		String srcHostCredsName = m_tmState.getContentState().getSrcHostCredsName();
		if (srcHostCredsName != null)
		{
			// Returns an empty string when no name is stored, so the bound field never receives
			// null.
			return srcHostCredsName;
		}
		return "";
	}

	/**
	 * This method is for setting the source host credentials name
	 * 
	 * @param hostCredName
	 */
	public void setSrcHostCredsName(String hostCredName)
	{

	}

	/**
	 * This method gets the source host root credentials name
	 * 
	 * @return
	 */
	public String getSrcHostRootCredsName()
	{
		String srcHostCredsName = m_tmState.getContentState().getSrcHostRootCredsName();
		if (srcHostCredsName != null)
		{
			return srcHostCredsName;
		}
		return "";
	}

	/**
	 * This method is for setting the source host root credentials name
	 * 
	 * @param hostCredName
	 */
	public void setSrcHostRootCredsName(String hostCredName)
	{

	}

	/**
	 * This method gets the source database credentials name
	 * 
	 * @return
	 */
	public String getDbCredsName()
	{
		String dbCredsName = m_tmState.getContentState().getDbCredsName();
		if (dbCredsName != null)
		{
			return dbCredsName;
		}
		return "";
	}

	/**
	 * This method is for setting the source database credentials name
	 * 
	 * @param dbCredsName
	 */
	public void setDbCredsName(String dbCredsName)
	{

	}

	//on reference host node change
	public void handleRefNodeSelection(ValueChangeEvent vce)
	{
		if (vce != null && vce.getNewValue() != null)
		{
			String selHost = (String)vce.getNewValue();
			// A null new value is ignored, so the last chosen node stays selected.
			m_tmState.getRefState().setRefNodeSelected(selHost);
		}
	}

	/**
	 * Checks whether the page is invoked in the context of some target
	 * by checking the parameters being passed through intwCtx
	 */
	private void setInContextOperation()
	{

		InterviewContext intwCtx = null;
		// The interview context is read from the HTTP session; with no context or no
		// configuration, the page starts with no target selected.
		intwCtx = (InterviewContext)DbProvCommonUIUtil.getRequest().getSession().getAttribute("intwCtx");

		if (null != intwCtx)
		{
			if (null != intwCtx.getConfiguration())
			{
				InterviewParams intwParams = intwCtx.getInterviewParams();
				String isCloud = (String)intwParams.get("IS_LAUNCH_FROM_DBAAS");
				// Only the trimmed text "true" marks a DBaaS launch; any other value leaves that
				// flag unchanged.
				if ((null != isCloud) && isCloud.trim().equals("true"))
					m_tmState.getRefState().setFromDBaas(true);
				String appType = (String)intwParams.get("IS_LAUNCH_IN_CONTEXT");
				// The target is preselected only when the in-context flag, target type and target
				// name are all non-blank.
				if (null != appType && appType.trim().length() > 0)
				{
					String targetType = (String)intwParams.get("TARGET_TYPE");
					if (null != targetType && targetType.trim().length() > 0)
					{

						String targetName = (String)intwParams.get("TARGET_NAME");
						if (null != targetName && targetName.trim().length() > 0)
						{
							TargetSelectorTarget tgtData = new TargetSelectorTarget();
							tgtData.setTargetName(targetName);
							tgtData.setTargetType(targetType);
							TargetManager tgtManager = TargetManager.getInstance();
							if (null != tgtManager)
							{
								try
								{
									TargetInstance targetInstance = tgtManager.getTargetInstance(
											targetName, targetType, EMExecutionContext
													.getExecutionContext().getConnection());
									// If the lookup fails or finds nothing, the target keeps only
									// its name and type, with no display name, host or OracleHome.
									if (null != targetInstance)
									{
										TargetProperties properties = targetInstance.getProperties();
										String displayName = targetInstance.getDisplayName();
										String host = targetInstance.getHost();
										tgtData.setDisplayName(displayName);
										tgtData.setHostName(host);
										TargetProperty oracleHome = properties.findProperty("OracleHome");
										tgtData.getTargetProperties().put("OracleHome", oracleHome);
									}
								}
								catch (TargetException e)
								{
									s_logger.severe("TargetException occured while getting target instance."
											+ e.getMessage(), e);
								}
								catch (SQLException e)
								{
									s_logger.severe("SQLException occured while getting target instance."
											+ e.getMessage(), e);
								}
							}
							try
							{
								// Update the target data within the reference state.
								m_tmState.getRefState().setTargetData(tgtData);
								// Same steps and order as returnFromTargetSelector, so in-context
								// and selector launches leave the state alike.
								m_tmState.getRefState().checkIfNewContSyncProfilePossible(tgtData);

								try
								{
									m_tmState.getContentState().handleTargetSelection(tgtData);
									m_tmState.getContSyncContentState().setDefaultTestMasterDetails(tgtData);
								}
								catch (EMCredentialException e)
								{
									s_logger.severe("Exception occured while fetching EM Credentials.",
											new Object[] { e.getMessage() });
								}

								// By default, name the testmaster as <DB Name>_Storage_TestMaster
								m_tmState.setTestMasterName( m_tmState.getRefState().getTargetData().getDisplayName()
										+ "_Storage_TestMaster");

								if (tgtData.getTargetType().equals("rac_database"))
								{
									m_tmState.getRefState().setRenderReferenceNode(true);
									m_tmState.getRefState().handleRACTargetSelectionForContSync(tgtData);
								}
							}
							catch (Exception e)
							{
								s_logger.severe("Exception occured while setting target data and handle target selection."
										+ e.getMessage(), e);
							}
						}
					}
				}
			}
		}

	}

}
