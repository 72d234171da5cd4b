/*
 * Submits an Enterprise Manager deployment procedure and returns a user message linking to its
 * execution. Subclasses supply the procedure to load, the submission name and description, and
 * fill the procedure's variables in addVariables. submitDP runs these steps in order on the
 * execution context's repository connection, with auto-commit off. m_repConn and m_configData are
 * only assigned inside submitDP, so addGsms and getAgentDBPluginHome work only when called from
 * addVariables during a submission. addGsms adds one host target per GSM to the "gsmHostList"
 * target list, with properties and command scripts whose lines are separated by NEW_LINE.
 */
package oracle.sysman.ha.gds.ui.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.GdsCloudDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public abstract class AbstractSubmitDP {


	/**
	 * Resolved per instance with the client's locale; submitDP reads the PROC_SUBMIT_SUCCESS
	 * pattern from it.
	 */
	protected ResourceBundle m_gdsBundle = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
	protected String 			m_targetName;
	protected String 			m_targetType;
	/**
	 * Both are null until submitDP assigns them, and they stay pointing at the last submission's
	 * objects afterwards.
	 */
	protected OracleConnection	m_repConn;
	protected ConfigData		m_configData;

	protected final static Logger s_log = Logger.getLogger(AbstractSubmitDP.class);

	// Line separator marker used in the generated scripts
	public static final String NEW_LINE = "::NL::";

	public void init(String targetName, String targetType) {
		m_targetName = targetName;
		m_targetType = targetType;

	}

	/**
	 * @param execId
	 * @return execution tracking URL of the procedure execution
	 * @throws SQLException
	 */
	protected String getViewProcedureUrl(String execId) throws SQLException {
		// Takes its own repository connection rather than m_repConn, and needs a current JSF
		// request, because the tracking URL is built against the servlet context of the request's
		// session.
		Connection conn= HaGdsUtil.getRepConnection();
		ProcedureUIManager pUIManager  = ProcedureManagerFactory.instance(conn).getUIManager();
		HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return pUIManager.getExecutionTrackingURL(execId , request.getSession().getServletContext());
	}

	/**
	 * Each derived class should provide the procedure name
	 */
	protected abstract String getDPName();


	/**
	 * Each derived class should provide the procedure description
	 */
	protected abstract String getDescription();

	/**
	 * Each derived class should fill the procedure variables
	 */
	protected abstract void addVariables() throws Exception;


	/**
	 * Schedule used for the procedure submission
	 */
	protected Schedule getSchedule() {
		// Default schedule
		return new Schedule();
	}


	/**
	 * Name given to the submission itself, as opposed to getDPName, which selects the procedure
	 * definition to run.
	 */
	protected abstract  String getProcedureName();

	public String submitDP() throws Exception {
		String dpName = getDPName();
		boolean savedAutoCommit = false;
		String executionID = null;
		String submissionName = null;
		String message = null;
		try{
			EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
			m_repConn = (OracleConnection) exeContext.getConnection();
			// Auto-commit is switched off so that repository writes made while configuring, such
			// as credentials saved in addGsms, can be rolled back together if any later step
			// throws.
			savedAutoCommit = m_repConn.getAutoCommit();
			m_repConn.setAutoCommit(false);

			String procedureName = getProcedureName();
			ProcedureManager pm = ProcedureManagerFactory.instance(m_repConn).getManager();
			// Always uses the newest version of the procedure registered under getDPName.
			Procedure p = pm.getLatestProcedureByName(dpName);
			ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
			m_configData = pc.getConfigData();

			// Fill the configData
			addVariables();

			// Schedule and description are set only after addVariables, so subclasses cannot rely
			// on them while filling variables.
			pc.setSchedule(getSchedule());
			pc.setDescription(getDescription());
			// If the submission returns no ID, or no execution is found for it, the method returns
			// null even though no exception is raised.
			String submissionID = pm.submitProcedure(pc, procedureName);
			if (submissionID != null) {
				ArrayList<ProcedureExecutionInfo> execInfo =
						(ArrayList) pm.getExecutionInfosBySubmissionID(submissionID);
				if (execInfo != null && execInfo.size() > 0)
				{
					// Only the first execution of the submission is reported.
					executionID = execInfo.get(0).getGUID();
					submissionName = execInfo.get(0).getName();

					Object[] args = new Object[2];
					if (executionID != null)
					{
						args[0] = getViewProcedureUrl(executionID);
						args[1] = submissionName;
						// The pattern receives {0} as the tracking URL and {1} as the submission
						// name.
						message = MessageFormat.format(m_gdsBundle.getString("PROC_SUBMIT_SUCCESS"), args);
					}
				}
			}
		} catch (Exception e) {
			// Rolls back uncommitted repository work and rethrows the original exception
			// unchanged.
			if (m_repConn != null) m_repConn.rollback();
			throw e;
		} finally {
			// Finally, set autoCommit back to what it was
			if (m_repConn != null) {
				// Runs on both success and failure, so the shared connection gets back its
				// previous auto-commit setting.
				m_repConn.setAutoCommit(savedAutoCommit);
			}
		}
		return message;
	}



	protected void setVariableValue(Variable var, String val) throws LockedVariableException {
		// Only variables holding a ScalarValue are updated; a null variable, a missing value or
		// any other value type is left untouched without error.
		if (null != var && null != var.getValue() && var.getValue() instanceof ScalarValue)
		{
			ScalarValue sv = (ScalarValue) var.getValue();
			if (null != sv) {
				sv.setActualValue(val);
			}
		}
	}

	protected String getAgentDBPluginHome(GsmDataBean gsm) throws SQLException {
		return HaGdsUtil.getAgentDBPluginHome(gsm, m_repConn);
	}


	/**
	 *
	 * @param dataBean
	 * @return GSMs of the data bean
	 */
	protected List<GsmDataBean> getGSMList(GdsCloudDataBean dataBean)
	{
		return dataBean.getGsmList();
	}


	/**
	 * Default GSM target type; subclasses may override this hook and the two below to change what
	 * addGsms writes.
	 */
	protected String getGsmTargetType()
	{
		return "gds_shard_director";
	}


	protected boolean isCreateNewGsm()
	{
		return true;
	}


	protected boolean isStartGsm() {
		return true;
	}


	protected EMCredentialReference getGsmCredentials(GsmDataBean gsm) throws EMCredentialException 	{
		return gsm.getGsmMonCredRef();
	}


	protected String getGsmTargetName(GdsCloudDataBean dataBean, GsmDataBean gsm) {
		StringBuilder gsmTargetName = new StringBuilder();
		// The GSM target name combines the EM cloud name of the catalog with the GSM name through
		// HaGdsUtil.prependGdsName.
		gsmTargetName.append(HaGdsUtil.prependGdsName(dataBean.getCatalogDataBean().getEmCloudName(), gsm.getName()));
		return gsmTargetName.toString();
	}


	/**
	 * Method to add the GSMs into the dynamic list property
	 * @param dataBean
	 * @throws LockedVariableException
	 * @throws CredentialException
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	protected  void addGsms(GdsCloudDataBean dataBean) throws LockedVariableException,  CredentialException, EMCredentialException, SQLException
	{
		// A null bean or an empty GSM list adds no targets and leaves the target list unchanged.
		if (dataBean == null)
			return;
		List<GsmDataBean> gsmList = getGSMList(dataBean);
		if (gsmList == null || gsmList.isEmpty())
			return;

		// Iterate over all the GSMs to add
		TargetList gsmHostTargetList = this.m_configData.getTargetList("gsmHostList");
		for (GsmDataBean gsm : gsmList) {
			// A new target is created for each GSM and only joins the list at the end of the
			// iteration, so an exception part way through leaves it out.
			Target gsmHostTarget = gsmHostTargetList.createTarget();

			try {
				EMCredentialReference gsmMonRef = getGsmCredentials(gsm);
				// The credential is stored in the repository over m_repConn before being attached,
				// so a later failure in submitDP rolls this write back.
				HaGdsUtil.saveCredentials(m_repConn, gsmMonRef);
				gsmHostTarget.addCredential("gsmHostCreds", gsmMonRef);
			} catch (Exception e) {
				// A credential exception marked as a warning is swallowed. In that case the target
				// is still added, but without gsmHostCreds.
				if (e instanceof EMCredentialException) {
					if (!((EMCredentialException)e).isWarning()) { // Only throw the exception if it's not marked as a warning
						throw e;
					}
				} else {
					throw e;
				}
			}

			// Constructing target names
			String gsmTargetName = getGsmTargetName(dataBean, gsm);

			// Set the host target and its properties
			gsmHostTarget.setName(gsm.getHost());
			// The target itself is the GSM's host; the GSM's own target name and type travel as
			// properties.
			gsmHostTarget.setType("host");
			ScalarValue scalarValue = (ScalarValue) gsmHostTarget.getProperty("GSM_TARGET_NAME");
			scalarValue.setActualValue(gsmTargetName.toString());

			scalarValue = (ScalarValue) gsmHostTarget.getProperty("GSM_TARGET_TYPE");
			scalarValue.setActualValue(getGsmTargetType());
			scalarValue = (ScalarValue) gsmHostTarget.getProperty("ORACLE_HOME");
			scalarValue.setActualValue(gsm.getOracleHome());
			scalarValue = (ScalarValue) gsmHostTarget.getProperty("GSM_NAME");
			scalarValue.setActualValue(gsm.getName());
			String agentDBPluginHome = getAgentDBPluginHome(gsm);
			scalarValue = (ScalarValue) gsmHostTarget.getProperty("AGENT_DB_PLUGIN_HOME");
			scalarValue.setActualValue(agentDBPluginHome);

			EMCredential gdsAdminCred = null;
			// gdsAdminCred is only fetched here, and the start branch below reads its user name,
			// so starting a GSM requires isCreateNewGsm to return true.
			if (isCreateNewGsm()) {
				//Set the Script Values
				gdsAdminCred = dataBean.getGdsAdminCredRef().getCredential();
				scalarValue = (ScalarValue)gsmHostTarget.getProperty("GDSADMIN_PWD");
				scalarValue.setActualValue(new String(gdsAdminCred.getAttributeValue("DBPassword")));

				scalarValue = (ScalarValue)gsmHostTarget.getProperty("GSM_SCRIPT");
				scalarValue.setActualValue(getCreateGsmScript(gsm, dataBean, gdsAdminCred.getTargetUsername()));

				scalarValue = (ScalarValue)gsmHostTarget.getProperty("GSMCATUSER_PWD");
				scalarValue.setActualValue(gsm.getGsmCatUsrPwd());
			}
			if (isStartGsm() && gsm.isStart()) {
				scalarValue = (ScalarValue)gsmHostTarget.getProperty("GSM_START_SCRIPT");
				scalarValue.setActualValue(getGsmStartScript(gsm, dataBean, gdsAdminCred.getTargetUsername()));
				//Add the AgentDB Home path to the target property
				scalarValue = (ScalarValue)gsmHostTarget.getProperty("AGENT_DB_PLUGIN_HOME");
				scalarValue.setActualValue(agentDBPluginHome);
			}
			gsmHostTargetList.add(gsmHostTarget);
		}

	}


	/**
	 * method to return the add gsm script to be run onto the GSM host.
	 */
	protected String getCreateGsmScript(GsmDataBean gsmDataBean, GdsCloudDataBean dataBean, String gdsAdminUser) {
		StringBuilder script = new StringBuilder();
		// For a GSM g1 in region r1 with ports 6234, 6235 and 1522, this yields "connect
		// user@'desc'::NL::add gsm -gsm 'g1' -catalog 'desc' -region 'r1' -remoteons 6234
		// -localons 6235 -listener 1522 -trace_level ...::NL::".
		script.append("connect " + gdsAdminUser + "@'"+dataBean.getCatalogDataBean().getConnDesc() + "'");
		script.append(NEW_LINE);
		script.append("add gsm -gsm '")
		.append(gsmDataBean.getName())
		.append("' -catalog ").append("'"+dataBean.getCatalogDataBean().getConnDesc()+"'")
		.append(" -region '")
		.append(gsmDataBean.getRegion())
		.append("' -remoteons ")
		.append(gsmDataBean.getRemoteONSPort())
		.append(" -localons ")
		.append(gsmDataBean.getLocalONSPort())
		.append(" -listener ")
		.append(gsmDataBean.getListenerPort());

		// The endpoint options are added only when set, so a null or empty value adds nothing to
		// the command.
		if (!HaGdsUtil.isNullOrEmpty(gsmDataBean.getLocalEndpoint())) {
			script.append(" -endpoint '")
			.append(gsmDataBean.getLocalEndpoint())
			.append("'");
		}

		if (!HaGdsUtil.isNullOrEmpty(gsmDataBean.getRemoteEndpoint())) {
			script.append(" -remote_endpoint '")
			.append(gsmDataBean.getRemoteEndpoint())
			.append("'");
		}

		script.append(" -trace_level ")
		.append(gsmDataBean.getTraceLevel());
		script.append(NEW_LINE);

		return script.toString();
	}



	/**
	 * method to return the start gsm script to be run onto the GSM host.
	 */
	protected String getGsmStartScript(GsmDataBean gsmDataBean, GdsCloudDataBean dataBean, String gdsAdminUser) {
		// Produces three lines separated by NEW_LINE (connect, set gsm, start gsm), ending in
		// NEW_LINE; the second and third commands begin with a space.
		StringBuilder script = new StringBuilder();
		script.append("connect " + gdsAdminUser + "@'"+dataBean.getCatalogDataBean().getConnDesc() + "'");
		script.append(NEW_LINE)
		.append(" set gsm -gsm '")
		.append(gsmDataBean.getName())
		.append("'");
		script.append(NEW_LINE)
		.append(" start gsm -gsm '")
		.append(gsmDataBean.getName())
		.append("'");

		script.append(NEW_LINE);

		return script.toString();
	}


}
