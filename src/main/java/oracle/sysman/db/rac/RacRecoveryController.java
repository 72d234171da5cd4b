/*
 * Drives the recovery settings pages for a cluster database on top of the inherited recovery
 * controller. It adds two events, mount-mode change and refresh, and rejects connections without
 * the cluster option. It swaps in a log archive destination data source that carries per-instance
 * differences. When changes need the mount state, onApplyRestartDB sends the user to the
 * credentials page. onChangeDatabaseInMountMode then checks credentials, resolves the Oracle home
 * and SID, and starts a RacRemoteOpProcessBean kept in a session process table under its id.
 * onRefresh polls that table; once the bean is done it reports the result, refreshes the
 * connection, runs any stored broker SQL and rebuilds the recovery data.
 */
package oracle.sysman.db.rac;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.RecoveryController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.db.rsc.inst.RecoveryMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.recovery.LogArchiveDestDS;
import oracle.sysman.emo.adm.instance.recovery.Recovery;
import oracle.sysman.emo.adm.instance.recovery.RecoveryAttributes;
import oracle.sysman.emo.adm.instance.recovery.RecoveryPageBean;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;
import oracle.sysman.emo.rac.recovery.RacLogArchiveDestDS;
import oracle.sysman.emo.rac.recovery.RacRecovery;
import oracle.sysman.emo.rac.recovery.RacRemoteOpProcessBean;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RmanObject;

/**
 * Reuses the inherited recovery flow and overrides its hooks so that pages, links, error boxes and
 * restarts point at this controller and the cluster state page. Messages pass between requests
 * through the msgBox and messageType attributes in both request and session.
 */
public class RacRecoveryController extends RecoveryController
{
	/**
	 * Appended to the servlet context path by getControllerURI, so with context "/em" the
	 * controller URI is "/em/console/rac/racRecovery".
	 */
	public static final String controllerPath = "/console/rac/racRecovery";
	public static final String RACStateControllerPath = "/console/rac/racState";
	/**
	 * Compared both with pageInfo.getFileName() and with the posted "pageName" parameter, so it is
	 * a page path and also the marker of a credentials form submit.
	 */
	public static final String credentialPage = "/database/instance/recovery/credentials.jsp";
	/**
	 * Returned instead of the process page when the embedded console mode check is true.
	 */
	public static final String webBounceWarningPage = "/database/instance/changeState/webBounceWarningPage";
	public static final String DB_NAME_PARAM = "db_name";
	public static final String INSTANCE_NAME_PARAM = "instance_name";
	public static final String ENCRYPT_PWD = "********";
	/**
	 * Property key read from the repository target in onChangeDatabaseInMountMode to get the
	 * Oracle home passed to the process bean.
	 */
	public static final String ORACLE_HOME_ATTR = "OracleHome";
	/**
	 * Property key for the instance SID; when the target lacks it, the instance_name parameter is
	 * queried instead.
	 */
	public static final String SID_ATTR = "SID";
	public static final String DB_NAME_ATTR = "DBName";
	public static final String DB_UNIQUE_NAME_PARAM = "db_unique_name";

	// Collection names reevaluated for the RAC target
	protected static final String COLLECTION_ORACLE_RACCONFIG = "oracle_racconfig";
	protected static final String COLLECTION_HACONFIG3 = "haconfig3_collection";

	// =======================================================================
	// Core method of RacRecoveryController
	// =======================================================================
	@Override
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException
	{
		// This event is matched ignoring case, while "refresh" below must match exactly.
		if (event.equalsIgnoreCase("changeDBInMountMode"))
		{
			return onChangeDatabaseInMountMode(pageInfo);
		}
		else if (event.equals("refresh"))
		{
			return onRefresh(pageInfo);
		}

		// Every other event keeps the base controller's handling.
		return super.onEvent(event, pageInfo);
	}

	@Override
	protected Recovery getRecoveryObject() throws AdminObjectException
	{
		// The cast relies on the factory returning the RacRecovery kept under this class name, so
		// the inherited flow works on the cluster subclass.
		RacRecovery bean = (RacRecovery) AdminObjectFactory.getExistingObject(RacRecovery.class.getName(), "",
				new AdminObjectContext(), false);

		return bean;
	}

	@Override
	protected void initializeRecoveryObject(Recovery param, boolean useSPFile, EMConnection conn) throws AdminObjectException
	{
		// option 2: Real Application Clusters
		if (conn == null || !conn.isOptionSupported((short) 2))
		{
			throw new AdminObjectException("Real Application Clusters is not supported in this database.");
		}
		super.initializeRecoveryObject(param, useSPFile, conn);
	}

	@Override
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// Set for every page, including the two special pages that skip the base attributes below.
		request.setAttribute("isRac", "true");
		request.setAttribute("controllerPath", getControllerURI(pageInfo));
		// The credentials page gets only its help topic and two bundles; the base attributes are
		// not set for it.
		if (credentialPage.equals(pageInfo.getFileName()))
		{
			Help.setHelpTopic(request, "oembkup_cs_recovery_settings_page");
			request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(ChangeStateMsg.class.getName(), request)));
			request.setAttribute("racMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));
		}
		else if ("/database/instance/recovery/processPage.jsp".equals(pageInfo.getFileName()))
		{
			Help.setHelpTopic(request, "oembkup_cs_recovery_settings_page");
			request.setAttribute("recoveryMsgBundle",
					new BundleDataObject(NLSUtil.getBundle(RecoveryMsg.class.getName(), request)));
		}
		else
		{
			// Other pages get the base attributes plus the change-state bundle.
			super.setRequestAttributes(pageInfo);
			request.setAttribute("ChangeStateMsgBundle", new BundleDataObject(NLSUtil.getBundle(ChangeStateMsg.class.getName(),
					request)));
		}
	}

	@Override
	protected String getControllerURI(PageInfo pageInfo)
	{
		String contextPath = pageInfo.getServletRequest().getContextPath();
		return contextPath + controllerPath;
	}

	@Override
	protected LogArchiveDestDS constructLogArchiveDestDS(final Recovery obj, final ResourceBundle msgBundle)
	{
		RecoveryAttributes curAtt = (RecoveryAttributes)obj.getCurrentAttributes();
		// Only the archive version from the current attributes is passed; the other three
		// arguments are null.
		return new RacLogArchiveDestDS(curAtt.m_oracleVersionForArchive, null,null,null,msgBundle);
	}

	@Override
	protected void setLogArchiveDestDSData(LogArchiveDestDS ds, Recovery obj)
	{
		// Base data is filled first; the per-instance value and quota difference arrays are then
		// added. Both casts rely on the objects built by constructLogArchiveDestDS and
		// getRecoveryObject.
		super.setLogArchiveDestDSData(ds, obj);
		((RacLogArchiveDestDS) ds).setDifs(((RacRecovery) obj).getLADValuesDifAry(), ((RacRecovery) obj).getLADQuotaDifAry());
	}

	@Override
	protected Hashtable saveChanges(PageInfo pageInfo)
	{
		// Read from the posted form, not from pageInfo, so it names the page that submitted.
		String pageName = pageInfo.getServletRequest().getParameter("pageName");
		if (credentialPage.equals(pageName))
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			// A credentials submit only binds the page bean, and the recovery object is left as it
			// is.
			RecoveryPageBean pageBean = getPageBean(pageInfo);
			Hashtable errors = new Hashtable();
			BeanUtils.setPropertiesFromRequest(pageBean, request, errors);
			return errors;
		}

		RacRecovery recoveryObj = (RacRecovery) getRecovery(pageInfo);

		// When getAAMValuesDif is false, the base save handles the submit unchanged.
		if (!recoveryObj.getAAMValuesDif())
		{
			// no change such as archive mode, archive compression and db in mount mode is made, just call parent's saveChanges
			return super.saveChanges(pageInfo);
		}
		else
		// archive log mode, archive log compression or db in mount stat is changed
		{
			/*
			 * The archive mode, archive log compression and flashback flags are reset before reading the request,
			 * and the original values are put back for the ones that are read only.
			 */

			boolean archiveLogReadOnly = recoveryObj.getIsArchiveLogModeReadOnly();
			boolean archiveLogCompressionReadOnly = recoveryObj.getIsArchiveLogCompressionReadOnly();
			boolean flashbackOnReadOnly = recoveryObj.getIsFlashbackOnReadOnly();

			boolean archiveMode = recoveryObj.getArchiveLogMode();
			boolean archiveCompression = recoveryObj.getArchiveLogCompression();
			boolean flashbackOn = recoveryObj.getFlashbackOn();

			// Clearing the three flags first means a flag the request does not set ends as false
			// instead of keeping its earlier value.
			recoveryObj.setArchiveLogMode(false);
			recoveryObj.setArchiveLogCompression(false);
			recoveryObj.setFlashbackOn(false);

			HttpServletRequest request = pageInfo.getServletRequest();
			Hashtable errors = new Hashtable();
			BeanUtils.setPropertiesFromRequest(recoveryObj, request, errors);

			RecoveryPageBean pageBean = getPageBean(pageInfo);
			// Same reset pattern: applyToSPFILEOnly is true afterwards only if the request sets
			// it.
			pageBean.setApplyToSPFILEOnly(false);
			BeanUtils.setPropertiesFromRequest(pageBean, request, errors);

			// Read-only flags get their saved value back, whatever the request held. For example,
			// archive mode true and read-only is cleared to false, then restored to true.
			if (archiveLogReadOnly)
			{
				recoveryObj.setArchiveLogMode(archiveMode);
			}
			if (archiveLogCompressionReadOnly)
			{
				recoveryObj.setArchiveLogCompression(archiveCompression);
			}
			if (flashbackOnReadOnly)
			{
				recoveryObj.setFlashbackOn(flashbackOn);
			}

			// Binding errors from both beans are returned directly, and the base save is not
			// called on this path.
			return errors;
		}
	}

	@Override
	protected void setAfterRestartDBMessageBox(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		// Copies the message that clearDBRestartMessage nulls and that other code leaves in the
		// session into the request for display.
		request.setAttribute("msgBox", session.getAttribute("msgBox"));
		request.setAttribute("messageType", session.getAttribute("messageType"));
	}

	@Override
	protected String setDBErrorMessageBox(PageInfo pageInfo, String event, Exception e)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// Prompts and titles come from the init-parameter bundle in the request locale.
		ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());
		Hashtable errors = null;
		// Only on afterRestartDB is an existing request message box reused, so a restart message
		// can be shown together with the exception.
		if (event.equalsIgnoreCase("afterRestartDB"))
			errors = (Hashtable) request.getAttribute("msgBox");

		String restartMsg = null;
		if (errors == null)
		{
			errors = new Hashtable();
		}
		else
		{
			// The restart text is moved off mainText. For example {mainText:"restarted"} becomes
			// {titleText:DATABASEERROR, <DBRESTARTPROMPT>:"restarted", <DBEXCEPTIONPROMPT>:e}.
			restartMsg = (String) errors.get("mainText");
			errors.remove("mainText");
		}
		errors.put("titleText", msgBundle.getString("DATABASEERROR"));
		if (restartMsg == null)
		{
			// With no earlier restart message, the exception text alone becomes the main text.
			errors.put("mainText", e.toString());
		}
		else
		{
			errors.put(msgBundle.getString("DBRESTARTPROMPT"), restartMsg);
			errors.put(msgBundle.getString("DBEXCEPTIONPROMPT"), e.toString());
		}
		request.setAttribute("msgBox", errors);
		request.setAttribute("messageType", "error");

		setPageTitle(pageInfo, (short) 3);
		return "/database/instance/initparam/dbError.jsp";
	}

	@Override
	protected String onApplyRestartDB(final PageInfo pageInfo) throws AdminObjectException
	{
		Recovery bean = getRecovery(pageInfo);
		Vector mountSqls = bean.getSqlsInMountState();

		// Any statement that must run in the mount state needs an instance restart, so the
		// credentials page is shown first.
		if (mountSqls.size() > 0)
		{
			HttpServletRequest request = pageInfo.getServletRequest();

			try
			{
				// Builds the credential segment beans and puts them on the request. Any failure
				// shows its message on the database error page instead.
				bean.initEMCredsSegmentBeans(true);
				super.populateCredsPageSegmentBeans(bean, request);
				return credentialPage;
			}
			catch (Exception e)
			{
				Hashtable errors = new Hashtable();
				errors.put("mainText", e.getMessage());
				request.setAttribute("msgBox", errors);
				request.setAttribute("messageType", "error");

				setPageTitle(pageInfo, (short) 3);
				return "/database/instance/initparam/dbError.jsp";
			}
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		// Stores this controller's afterRestartDB URL, with the request's target and type
		// appended, in the session as cancelURL.
		session.setAttribute("cancelURL", ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=afterRestartDB",
				"target,type", request));

		// redirect to the RAC state page
		String target = request.getParameter("target");
		String type = request.getParameter("type");

		// Only with an SPFILE is the restart handed to the cluster state page with
		// doRestartAllNoConfirm. The old session message is cleared first so the after-restart
		// view does not show a stale box.
		if (useSPFile(pageInfo))
		{
			String racStateUrl = RacLinkingUtil.getStateURL(request.getContextPath(), "doRestartAllNoConfirm", target, type);
			clearDBRestartMessage(pageInfo);
			setPageForward(pageInfo, new PageForward(racStateUrl, true));
		}
		// Returns null on both branches; navigation comes only from the page forward set above.
		return null;
	}

	/*
	 * This function is added to enable the afterRestartDB page to display up-to-date page information considering that the event in
	 * recovery page will be redirected and processed in RAC state page.
	 */
	protected void clearDBRestartMessage(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		// These session keys are the ones setAfterRestartDBMessageBox copies into the request.
		session.setAttribute("msgBox", null);
		session.setAttribute("messageType", null);
	}

	/**
	 * Builds an error table keyed by form field; an empty table means both credential sets passed.
	 */
	protected Hashtable validateCredentials(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);

		Hashtable errors = new Hashtable();
		ResourceBundle msgBundle = getMsgBundle(pageInfo);

		String emptyErr = msgBundle.getString("ERROR_EMPTY");

		Recovery bean = getRecovery(pageInfo);
		EMCredsSegmentBean credsBean = bean.getDBCredsSegmentBean();
		String credsError = RmanObject.validateCredentialName(credsBean, request.getLocale());
		// A null or blank message from validateCredentialName counts as a valid named credential.
		// Only then are the typed user name and password checked.
		if (credsError != null && !credsError.trim().equals(""))
		{
			errors.put("databaseCredentials", credsError);
		}
		else
		{
			String dbUserName = bean.getDBUserName();
			String dbUserPass = bean.getDBPassword();

			if (dbUserName == null || dbUserName.trim().equals(""))
				errors.put("dbUserName", emptyErr);
			if (dbUserPass == null || dbUserPass.trim().equals(""))
				errors.put("dbPassword", emptyErr);
		}

		// Host credentials get the same check, but only the user name must be non-blank; no host
		// password is checked here.
		credsBean = bean.getHostCredsSegmentBean();
		credsError = RmanObject.validateCredentialName(credsBean, request.getLocale());
		if (credsError != null && !credsError.trim().equals(""))
		{
			errors.put("clusterCredentials", credsError);
		}
		else
		{
			String osUserName = bean.getHostUserName();
			if (osUserName == null || osUserName.trim().equals(""))
				errors.put("hostUserName", emptyErr);
		}

		return errors;
	}

	protected String onChangeDatabaseInMountMode(PageInfo pageInfo)
	{
		/*
		 * This method checks the host credentials and, when no database credentials are given, whether the host user is a DBA.
		 * 
		 * - If the check passes, a remote operation is started that restarts the database instances of the cluster
		 * with the collected SQL statements.
		 * 
		 * - If the check fails, an error message is shown on the credentials page.
		 */

		// save the form
		Hashtable errors = onSubmitForm(pageInfo);

		// check creds
		Hashtable loginErrs = validateCredentials(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		// Credential errors stop the method before any repository connection is opened.
		if (loginErrs.size() > 0)
		{
			request.setAttribute("msgBox", loginErrs);
			request.setAttribute("messageType", "error");
			return credentialPage;
		}

		ResourceBundle msgBundle = getMsgBundle(pageInfo);
		Recovery bean = getRecovery(pageInfo);

		Vector mountSqls = bean.getSqlsInMountState();
		// Credentials are saved before the remote operation starts.
		bean.saveCredentials();

		// remote op launch
		EMConnection repconn = null;
		try
		{
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
					ConnectionService.class.getName());
			// Each error return below closes this connection. On success it is handed to the
			// process bean and not closed here.
			repconn = (EMConnection) connSrv.getPrivateConnection(request);

			HttpSession session = request.getSession(true);
			String target = request.getParameter("target");
			String type = request.getParameter("type");
			String SID = null;
			String ohome = null;
			try
			{
				// The Oracle home and SID come from the repository target properties; a lookup
				// failure returns to the credentials page.
				TargetInstance tgt = MemberRefreshREPUtil.getTargetFromRep(repconn, type, target, true, false);
				ohome = tgt.getProperty(ORACLE_HOME_ATTR);
				SID = tgt.getProperty(SID_ATTR);
			}
			catch (Exception e)
			{
				errors.put("mainText", msgBundle.getString("ERROR_REP") + e.toString());
				request.setAttribute("msgBox", errors);
				request.setAttribute("messageType", "error");
				try
				{
					repconn.close();
				}
				catch (Exception e1)
				{
				}
				return credentialPage;
			}

			// SID is not obtained from REP
			// try connection method
			if (SID == null)
			{
				try
				{
					// Fallback to the instance's instance_name parameter. It can still be null
					// when the query returns no row.
					SID = getParameterValue(pageInfo, INSTANCE_NAME_PARAM);
				}
				catch (SQLException e)
				{
					String msg = msgBundle.getString("ERROR_DB");
					// The parameter name is inserted into the ERROR_DB text, followed by the
					// exception text.
					errors.put("mainText", MessageFormat.format(msg, new String[]
					{ INSTANCE_NAME_PARAM }) + e.toString());
					request.setAttribute("msgBox", errors);
					request.setAttribute("messageType", "error");
					try
					{
						repconn.close();
					}
					catch (Exception e1)
					{
					}
					return credentialPage;
				}
			}

			String dbuser = bean.getDBUserName();
			String dbpw = bean.getDBPassword();

			// Nulls become empty strings so the equals checks and the process bean never get null.
			if (dbuser == null)
				dbuser = "";
			if (dbpw == null)
				dbpw = "";

			EMCredentialReference hostCredRef = bean.getHostCredRef();

			ArrayList result = DBVerify.verifyCredentials(target, type, hostCredRef, request.getLocale());
			// Element 2 of the verify result holds the error text; an empty string means the host
			// credentials passed.
			String errMsg = (String) result.get(2);
			if (errMsg.length() != 0)
			{
				errors.put("mainText", errMsg);
			}
			else
			{
				// The OS group check runs only when either database field is empty, that is when
				// the typed database login is incomplete. A null or "NOK" in element 3 fails it.
				if (dbuser.equals("") || dbpw.equals(""))
				{
					result = DBVerifyRemoteOp.isDBAMember(repconn, target, type, hostCredRef, request.getLocale());

					String isDBA = (String) result.get(3);
					if (isDBA == null || isDBA.equals("NOK"))
					{
						errors.put("mainText", msgBundle.getString("ERROR_NOTDBA"));
					}
				}
			}

			// This also catches any entries left by onSubmitForm, since the same table is used.
			if (errors.size() > 0)
			{
				request.setAttribute("msgBox", errors);
				request.setAttribute("messageType", "error");
				try
				{
					repconn.close();
				}
				catch (Exception e)
				{
				}
				return credentialPage;
			}

			Vector racSqls = new Vector();
			// A copy, so appending the broker statement does not change the bean's vector.
			racSqls.addAll(mountSqls);

			EMConnection dbConn = getEMConnection(pageInfo);
			// The broker handling applies only to version 9.2 or higher with a broker
			// configuration.
			boolean DGBrokerConfig92Above = dbConn.isVersionEqualOrHigher("9.2") && DBStateUtil.isDGBrokerConfig(dbConn);
			String broker_sql[] = null;
			if (DGBrokerConfig92Above)
			{
				// Of the broker SQL array, element 0 runs now, element 1 is kept in the session
				// for onRefresh, and element 3 is added to the restart statements.
				broker_sql = DBStateUtil.getBrokerRestartSQL(dbConn);
				getEMConnection(pageInfo).executeDDL(broker_sql[0]);
				session.setAttribute(getSessionKey(pageInfo, "RAC.DG_BROKER_ENABLE_SQL"), broker_sql[1]);
				racSqls.addElement(broker_sql[3]);
			}
			// OPEN only when the bean is not in mount mode and no broker applies. For example, a
			// broker configuration always gives MOUNT.
			String startupOption = (!bean.isMount() && !DGBrokerConfig92Above) ? "OPEN" : "MOUNT";

			String omsPerlPath = DBVerify.getOMSPerlPath(pageInfo, null);
			RacRemoteOpProcessBean processBean = new RacRemoteOpProcessBean(repconn, ohome, SID, hostCredRef, dbuser, dbpw, target, type, racSqls, msgBundle, request.getLocale(), startupOption, omsPerlPath, LoginUtil
					.getUserName(pageInfo.getServletRequest()));

			// Processing starts before registration; the id goes into the session table and the
			// request so the process page can poll onRefresh with it.
			processBean.startProcessing();

			Hashtable processTable = getProcessTable(pageInfo);
			processTable.put(processBean.getProcessId(), processBean);
			request.setAttribute("processId", processBean.getProcessId());

			// If in Console mode, then we need to direct to the restartwarn page since OMS is bouncing
			// Otherwise, direct to processPage.jsp
			if(!EMServletUtil.isEmbeddedDBConsoleMode())
			{
				// Outside embedded console mode, the process page shows progress directly.
				return "/database/instance/recovery/processPage.jsp";
			}
			else
			{
				// In embedded console mode, the warning page gets its text and header, and the
				// context path as its refresh URL.
				ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), NLSUtil.getClientLocale(request));
				String webBounceWarningMsg = rb.getString("DB_CONSOLE_RESTART_DB_LABEL");
				ResourceBundle recBundle = ResourceBundle.getBundle(RecoveryMsg.class.getName(), NLSUtil.getClientLocale(request));
				request.setAttribute("webBounceWarningMsg", webBounceWarningMsg);
				request.setAttribute("currentOperationHeader", recBundle.getString("PROCECCING_HD"));
				request.setAttribute("refreshUrl", request.getContextPath());

				return webBounceWarningPage;
			}
		}
		catch (Exception e)
		{
			// Any other failure, including the remote operation start, is logged and shown on the
			// credentials page.
			errors.put("mainText", msgBundle.getString("ERROR_ROP") + e.toString());
			request.setAttribute("msgBox", errors);
			request.setAttribute("messageType", "error");
			s_log.error(e,e);
			try
			{
				repconn.close();
			}
			catch (Exception e1)
			{
			}
			return credentialPage;
		}
	}

	/**
	 * Returns the first column of the first row for the named parameter, or null when there is no
	 * row. SQLException reaches the caller, and the statement and result set are always closed.
	 */
	protected String getParameterValue(PageInfo pageInfo, String param) throws SQLException
	{

		PreparedStatement stmt = null;
		ResultSet result = null;
		String rst = null;
		EMConnection con = getEMConnection(pageInfo);

		try
		{
			// The query comes from InitParamSqlList and binds the parameter name as its only
			// argument.
			stmt = con.prepareStatement(InitParamSqlList.getSQLItem("GetParameterValueFromv$parameter"));
			stmt.setString(1, param);
			result = stmt.executeQuery();
			if (result.next())
			{
				rst = result.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return rst;
	}

	@Override
	protected String getPageHeader(PageInfo pageInfo)
	{
		String fileName = pageInfo.getFileName();

		// The credentials page uses the cluster bundle's restart-credentials header; the process
		// page uses the processing header.
		if (credentialPage.equals(fileName))
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());

			return msgBundle.getString("SPECIFY_RESTART_CREDENTIALS_HEADER");
		}
		if ("/database/instance/recovery/processPage.jsp".equals(fileName))
		{
			ResourceBundle msgBundle = getMsgBundle(pageInfo);
			return msgBundle.getString("PROCECCING_HD");
		}

		return super.getPageHeader(pageInfo);
	}

	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		String fileName = pageInfo.getFileName();
		// Breadcrumbs: target links, a recovery link back to the redisplay event with target and
		// type, and the current header as a last link with no destination.
		if (credentialPage.equals(fileName))
		{
			// create the links: the target links, the recovery page and the current page.
			Vector links = new Vector();
			DBJobObjectLinkFactory.addTargetLinks(pageInfo, links);

			Link tmplink = new Link();
			tmplink.setName("recovery");
			tmplink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=redisplay", "target,type", pageInfo.getServletRequest()));

			ResourceBundle msgBundle = getMsgBundle(pageInfo);

			tmplink.setText(msgBundle.getString("MAINTITLE"));
			links.addElement(tmplink);

			tmplink = new Link();
			tmplink.setText(getPageHeader(pageInfo));
			links.addElement(tmplink);

			Link[] path = new Link[links.size()];
			links.copyInto(path);

			return path;
		}
		else if ("/database/instance/recovery/processPage.jsp".equals(fileName) || webBounceWarningPage.equals(fileName))
		{
			return null;
		}

		return super.getNavigatorPath(pageInfo);
	}

	/**
	 * Errors are keyed "SQLException", not mainText. So onRefresh builds mainText from
	 * ERROR_RFRSH_CON plus an empty string and leaves the exception under its own key.
	 */
	protected Hashtable refreshTargetConnection(PageInfo pageInfo)
	{
		Hashtable errors = new Hashtable();
		EMConnection conn = getEMConnection(pageInfo);
		try
		{
			conn.refresh();
		}
		catch (SQLException e)
		{
			errors.put("SQLException", e.toString());
			s_log.error(e,e);
		}

		return errors;
	}

	/**
	 * Lazily creates one table per session key and stores it back, so later requests see the same
	 * running process beans.
	 */
	protected Hashtable getProcessTable(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		Hashtable processTable = (Hashtable) session.getAttribute(getSessionKey(pageInfo, "RacRecoveryController.processTable"));

		if (processTable == null)
		{
			processTable = new Hashtable();
			session.setAttribute(getSessionKey(pageInfo, "RacRecoveryController.processTable"), processTable);
		}

		return processTable;
	}

	/**
	 * Polls a remote operation by processId and, once it is done, rebuilds the page data.
	 */
	public String onRefresh(PageInfo pageInfo)
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		String processId = request.getParameter("processId");
		RacRemoteOpProcessBean processBean = null;

		Hashtable processTable = getProcessTable(pageInfo);

		if (processId != null)
			processBean = (RacRemoteOpProcessBean) processTable.get(processId);

		// While the bean is still running, the process page is returned again to keep polling.
		if ((processBean != null) && (!processBean.processingDone()))
			return "/database/instance/recovery/processPage.jsp";

		String pageName = request.getParameter("pageName");
		// A finished poll from the process page only redirects; the bean stays in the table until
		// a refresh not posted from that page consumes it.
		if ("/database/instance/recovery/processPage.jsp".equals(pageName))
		{
			return "/database/instance/recovery/redirect.jsp";
		}

		Hashtable errors = new Hashtable();
		Hashtable remoteOpErrors = new Hashtable();
		ResourceBundle msgBundle = getMsgBundle(pageInfo);

		if (processBean != null)
		{
			// Each finished bean is removed once and its result shown: its error table, or an
			// UPDATE info box when that table is empty.
			processTable.remove(processId);
			remoteOpErrors = processBean.getResult();
			if (remoteOpErrors.size() > 0)
			{
				request.setAttribute("msgBox", remoteOpErrors);
				request.setAttribute("messageType", "error");
			}
			else
			{
				Hashtable info = new Hashtable();
				info.put("titleText", msgBundle.getString("UPDATE"));
				info.put("mainText", msgBundle.getString("CHANGEMADEMSG"));
				request.setAttribute("msgBox", info);
				request.setAttribute("messageType", "info");
			}
		}

		errors = refreshTargetConnection(pageInfo);
		if (errors.size() > 0)
		{
			// Remote-operation errors take precedence: later failures only replace msgBox when
			// remoteOpErrors is empty, but always end on the error page.
			if (remoteOpErrors.size() == 0)
			{
				String mainStr = (String) errors.get("mainText");
				if (mainStr == null)
					mainStr = "";
				mainStr = msgBundle.getString("ERROR_RFRSH_CON") + mainStr;
				errors.put("mainText", mainStr);
				request.setAttribute("msgBox", errors);
				request.setAttribute("messageType", "error");
			}

			setPageTitle(pageInfo, (short) 3);
			return "/database/instance/initparam/dbError.jsp";
		}

		// reevaluate the collections
		reevaluateCollections(pageInfo);

		HttpSession session = request.getSession(true);
		String dgSql = (String) session.getAttribute(getSessionKey(pageInfo, "RAC.DG_BROKER_ENABLE_SQL"));
		// The stored broker SQL is cleared before it runs, so it runs at most once even if
		// execution fails. A failure is shown on the error page.
		session.setAttribute(getSessionKey(pageInfo, "RAC.DG_BROKER_ENABLE_SQL"), null);
		// A null connection skips the statement without an error.
		if (dgSql != null)
		{
			try
			{
				EMConnection con = getEMConnection(pageInfo);
				if (con != null)
					con.executeDDL(dgSql);
			}
			catch (SQLException e)
			{
				s_log.error(e,e);
				if (remoteOpErrors.size() == 0)
				{
					errors.put("mainText", e.toString());
					request.setAttribute("msgBox", errors);
					request.setAttribute("messageType", "error");
				}
				setPageTitle(pageInfo, (short) 3);
				return "/database/instance/initparam/dbError.jsp";
			}
		}

		try
		{
			// rebuild the recovery data
			resetSessionAttributes(pageInfo);
			// The session attributes are reset first, so setRecovery builds the recovery data
			// again.
			return setRecovery(pageInfo);
		}
		catch (Exception e)
		{
			if (remoteOpErrors.size() == 0)
			{
				errors.put("mainText", msgBundle.getString("ERROR_RFRSH_REC_DATA") + e.toString());
				request.setAttribute("msgBox", errors);
				request.setAttribute("messageType", "error");
			}

			setPageTitle(pageInfo, (short) 3);
			return "/database/instance/initparam/dbError.jsp";
		}
	}

	/**
	 * Provide a vector of collection names to be reevaluated at different stages
	 * 
	 * @return the collection names
	 */
	
	@Override
	protected Vector getCollectionNames()
	{
		// Both cluster collections are returned in this order for the inherited reevaluation.
		Vector collectionList = new Vector();
		collectionList.addElement(COLLECTION_ORACLE_RACCONFIG);
		collectionList.addElement(COLLECTION_HACONFIG3);
		return collectionList;
	}

	/*
	 * Disable MTTR Advice for RAC environments
	 */
	@Override
	protected void setMTTRAdviceAvailability(PageInfo pageInfo)
	{
	}
}
