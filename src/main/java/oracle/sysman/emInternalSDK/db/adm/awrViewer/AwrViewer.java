/*
 * Serves AWR viewer requests from a servlet: processRequest picks a handler from the event
 * parameter, choosing among mail handling, saving or loading viewer templates in repository
 * preferences, building an HTML report, and, for any other event, fetching chart data. Chart and
 * report data come from a PL/SQL function on the target database that returns an XML CLOB. Its
 * arguments are staged in static fields, which initializeParameters clears and
 * generateAwrDataSQLParams fills, and executeAwrDataSQL binds them in order. getAwrData and
 * getAwrViewerReportXml are synchronized on the class, so staging and binding of the shared fields
 * run under one lock.
 */
package oracle.sysman.emInternalSDK.db.adm.awrViewer;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.db.adm.util.ReportTargetDb;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AwrViewer
{

	private static final String CLASSNAME = AwrViewer.class.getName();
	private static final Logger s_log =
			Logger.getLogger(CLASSNAME);

	private static final String EV_GETNAMES = "getNames";
	private static final String EV_GETMETRIC = "getMetricData";
	private static final String EV_GETNORM = "getNormalizationData";
	private static final String EV_GETAAS = "getAvgActiveSess";
	private static final String CHART_SQLSTAT = "sqlstat";
	private static final String CHART_SQLHIST = "sqlhist";
	private static final String CHART_SYSSTAT = "sysstat";
	private static final String CHART_WAITCLASS = "waitclassstat";
	private static final String CHART_WAITEVENT = "waiteventstat";
	private static final String CHART_CPUSTAT = "cpustat";
	private static final String CHART_MEMORY = "memory";
	private static final String CHART_IOSTAT = "iostat";
	private static final String SAVE_REPORT = "saveActiveReport";
	private static final String TEMPLATE_SAVE = "saveTemplate";
	private static final String TEMPLATE_GETS = "getTemplatesData";
	private static final String TEMPLATE_GET = "getTemplateData";
	private static final String TEMPLATE_NAME = "templateName";
	private static final String TEMPLATE_TYPE = "AWRViewerTemplate";
	private static final String TEMPLATE_ERROR = "ERROR";
	private static final String TEMPLATE_SUCCEED = "succeed";
	/**
	 * MessageFormat fills {0} with the action, {1} with the status and {2} with the text;
	 * saveTemplate's success call yields <command action="saveTemplate"
	 * status="succeed">""</command>, the empty third argument leaving only the two quotes.
	 */
	private static final MessageFormat TEMPLATE_CMD_RESPONSE =
			new java.text.MessageFormat(
					"<command action=\"{0}\" "
							+ "status=\"{1}\">\"{2}\"</command>");
	/**
	 * The error variant puts the message in its own element; saveTemplate passes it wrapped in
	 * CDATA so any markup in the message is not parsed.
	 */
	private static final MessageFormat TEMPLATE_CMD_RESPONSE1 =
			new java.text.MessageFormat(
					"<command action=\"{0}\" status=\"{1}\">\n   <message>\n"
							+ "{2}</message>\n</command>");

	private static final String REQ_DBID = "dbid";
	private static final String REQ_START_TIME = "startTime";
	private static final String REQ_END_TIME = "endTime";
	private static final String REQ_INSTANCE_LIST = "instanceList";
	private static final String REQ_CHART_TYPE = "chartType";
	private static final String REQ_EVENT = "event";
	private static final String REQ_MEMBER_ID = "member_id";
	private static final String REQ_WCNAME = "wcname";
	private static final String REQ_NAME = "name";

	private static final String REQ_DATA = "data";

	private static final String PARAM_NAMES_SYSSTAT = "GET_NAMES";
	private static final String PARAM_NAMES_WAITCLASS = "GET_NAMES";
	private static final String PARAM_NAMES_WAITEVENT = "maintain_names";
	private static final String PARAM_NAMES_TOPSQL = "EM_NAME_SELECTOR";
	private static final String PARAM_VAL_YES = "yes";

	/**
	 * Staged bind values shared by all requests; each call resets them through
	 * initializeParameters before filling only the ones it needs.
	 */
	private static String pDbTime = null;
	private static String pTimeModel = null;
	private static String pWaitClass = null;
	private static String pWaitEvent = null;
	private static String pEventClass = null;
	private static String pSysstat = null;
	private static String pSqlstat = null;
	private static String pOsstat = null;
	private static String pIostat = null;
	private static String pMemory = null;
	private static String pSpace = null;
	private static String pKeyStatistics = null;
	private static String pTemplate = null;
	private static String pDbid = null;
	private static String pInstanceList = null;
	private static String pMemberId = null;
	private static String pInstDetail = null;
	private static String pMembers = null;

	// This is just a parameter list without datatypes
	private static final String PLSQL_VIEWER_ARGS =
			"(start_time=>?,duration=>?,instance_list=>?,dbid=>?,"
					+ "member_id=>?, db_time=>?,time_model=>?,"
					+ "wait_class=>?,wait_event=>?,event_class=>?, "
					+ "sysstat=>?,sqlstat=>?,osstat=>?,iostat=>?,"
					+ "memory=>?,space=>?, key_statistics=>?,"
					+ "inst_detail=>?,members=>?)";

	// This is just a parameter list without datatypes
	private static final String PLSQL_REPORT_ARGS =
			"(start_time=>?,duration=>?,instance_list=>?,dbid=>?,template=>?)";

	/**
	 * Processes the request and returns the result to caller
	 *
	 * @param repoConnection
	 * @param reportTargetDb
	 * @param request
	 * @return result
	 * @throws SQLException
	 * @throws EMCredentialException
	 * @throws EMException
	 */
	public static String processRequest(
			EMConnection repoConnection,
			ReportTargetDb reportTargetDb,
			HttpServletRequest request)
			throws
			SQLException,
			EMCredentialException,
			EMException
	{
		s_log.entering(CLASSNAME, "processRequest", new Object[0]);

		// This check sits outside the try, so a missing connection is thrown to the caller, while
		// every later failure is caught below and returned as text.
		if (null == repoConnection)
		{
			throw new EMException(
					"Error processing request: cannot get connection to "
							+ "the repository");
		}

		String resultString = "";

		try
		{

			String event = request.getParameter(REQ_EVENT);
			// The exception thrown here is caught at the end of this method, so a missing event
			// comes back as an error element rather than as a thrown exception.
			if ((null == event) || (0 == event.length()))
			{
				throw new EMException(
						"Error processing request: event parameter must be defined");
			}

			if ("checkSmtp".equals(event))
			{

				// The empty list is passed to ReportUtils.onCheckSmtp without any entries added
				// here.
				ArrayList mailData = new ArrayList();
				resultString = ReportUtils.onCheckSmtp(request, mailData);

			}
			else if ("sendMail".equals(event))
			{
				ArrayList mailData =
						composeMailData(repoConnection, reportTargetDb, request);
				resultString = ReportUtils.onSendMail(request, mailData);

			}
			else if (event.equals(TEMPLATE_SAVE))
			{

				resultString = saveTemplate(repoConnection, request);
			}

			else if (event.equals(TEMPLATE_GETS))
			{

				// The template list and the data of the requested or default template are both
				// built first, then returned inside one data element.
				resultString =
						String.format(
								"<data>\n%s%s</data>\n",
								getTemplatesList(repoConnection),
								getTemplateData(repoConnection, request));
			}

			else if (event.equals(TEMPLATE_GET))
			{

				resultString =
						String.format(
								"<data>\n%s</data>\n",
								getTemplateData(repoConnection, request));
			}
			else if (event.equals(SAVE_REPORT))
			{

				resultString =
						ReportUtils.emXslTransform(
								request.getSession().getServletContext(),
								getAwrViewerReportXml(
										repoConnection,
										reportTargetDb,
										request));

			}
			else
			{
				// Every event not matched above, including getNames, getMetricData,
				// getNormalizationData and getAvgActiveSess, is handled here.
				resultString = getAwrData(reportTargetDb, request);
			}

		}
		catch (Exception e)
		{
			// Escaping keeps exception text containing < or & from breaking the error element.
			resultString = String.format("<error>%s</error>", escapeXml(e.toString()));
		}

		s_log.exiting("AwrViewer", "processRequest");

		return resultString;
	}

	/**
	 * Queries AWR data from target database
	 *
	 * @param reportTargetDb
	 * @param request
	 * @return resultString
	 */
	private static synchronized String getAwrData(
			ReportTargetDb reportTargetDb,
			HttpServletRequest request)
	{

		String databaseIds = request.getParameter(REQ_DBID);

		String chartType = request.getParameter(REQ_CHART_TYPE);

		String startTimeStr = request.getParameter(REQ_START_TIME);
		String endTimeStr = request.getParameter(REQ_END_TIME);
		String name = request.getParameter(REQ_NAME);
		String wcname = request.getParameter(REQ_WCNAME);
		String instanceList = request.getParameter(REQ_INSTANCE_LIST);
		String memberId = request.getParameter(REQ_MEMBER_ID);

		String resultString = "<error>Invalid input</error>";
		// Each validator returns true for accepted input and throws CheckFailedException
		// otherwise; that exception leaves this method and processRequest's catch turns it into an
		// error element.
		if (!(isValidInstanceList(instanceList)
				&& isValidMemberId(memberId) && isValidDbid(databaseIds)))
		{
			return resultString;
		}

		long startTime = -1;
		long endTime = -1;
		Timestamp startTs = null;
		// defaulting to 24 hrs.
		float duration = 24;
		// Without a start time, startTs stays null and duration stays at 24 hours.
		if (startTimeStr != null)
		{
			try
			{
				startTime = Long.parseLong(startTimeStr.trim());
				if (endTimeStr != null)
				{
					// Duration is in hours: a start of 0 and an end of 7200000 milliseconds give
					// 7200000 / 3600000 = 2.0. It is computed before the delta shift below, so
					// only the start time moves.
					endTime = Long.parseLong(endTimeStr.trim());
					//duration in hours
					duration = (endTime - startTime) / 3600000f;
				}
				// The target's delta time is subtracted from the start only; if it cannot be read,
				// the start stays unshifted.
				try
				{
					long deltaTime = reportTargetDb.getDeltaTime();
					startTime = startTime - deltaTime;
				}
				catch (Exception e)
				{
					// don't bother if we cant get the deltatime
				}
				startTs = new java.sql.Timestamp(startTime);
			}
			catch (NumberFormatException nfe)
			{
				// A number that fails to parse returns here, before any SQL runs.
				return String.format("<error>%s</error>", nfe.toString());
			}
		}

		// check if this is RAC setup
		boolean bRac = false;
		String rac = request.getParameter("isRac");
		if (rac != null && rac.equals("true"))
			bRac = true;

		String event = request.getParameter(REQ_EVENT);

		// Events are compared literally, and since event holds one value, at most one of these
		// four flags is true.
		boolean bGetNames = event.equals("getNames") ? true : false;
		boolean bGetMetricData = event.equals("getMetricData") ? true : false;
		boolean bGetNormalizedData =
				event.equals("getNormalizationData") ? true : false;
		boolean bGetTimepickerData =
				event.equals("getAvgActiveSess") ? true : false;

		// Generate parameters for AwrData PL SQL to execute based on input
		generateAwrDataSQLParams(
				chartType,
				bGetNames,
				bGetMetricData,
				bGetNormalizedData,
				bGetTimepickerData,
				name,
				wcname,
				instanceList,
				databaseIds,
				memberId);

		// Build string for executing AwrData PL SQL

		// get the package name
		String sqlString =
				reportTargetDb.getPlSqlPackageName(1)
						+ PLSQL_VIEWER_ARGS
						+ ".getclobval()";

		// The array follows PLSQL_VIEWER_ARGS exactly: startTs and duration first, then the staged
		// fields in placeholder order.
		try
		{
			// Query AwrData from PL SQL
			resultString =
					executeAwrDataSQL(
							reportTargetDb,
							request,
							sqlString,
							new Object[]
							{ startTs, duration, pInstanceList, pDbid,
								pMemberId, pDbTime, pTimeModel, pWaitClass,
								pWaitEvent, pEventClass, pSysstat, pSqlstat,
								pOsstat, pIostat, pMemory, pSpace,
								pKeyStatistics, pInstDetail, pMembers });

		}

		catch (SQLException e)
		{
			// SQL failures also report the generated call text after the exception text.
			return String.format(
					"<error>%s %s</error>",
					e.toString(),
					sqlString);

		}
		catch (EMCredentialException e)
		{
			return String.format("<error>%s</error>", e.toString());
		}
		catch (EMException e)
		{
			return String.format("<error>%s</error>", e.toString());
		}

		return resultString;
	}

	/**
	 * Generates parameter settings for execution of AWR data PL SQL based on
	 * input parameters.
	 *
	 * @param chartType
	 * @param bGetNames
	 * @param bGetMetricData
	 * @param bGetNormalizedData
	 * @param bGetTimepickerData
	 * @param name
	 * @param wcname
	 * @param instanceList
	 * @param dbid
	 * @param memberId
	 *
	 */
	private static void generateAwrDataSQLParams(
			String chartType,
			boolean bGetNames,
			boolean bGetMetricData,
			boolean bGetNormalizedData,
			boolean bGetTimepickerData,
			String name,
			String wcname,
			String instanceList,
			String dbid,
			String memberId)

	{
		//reset all parameters.
		initializeParameters();

		// Empty strings become null here and in the two checks below, so an absent parameter and a
		// blank one stage the same value.
		if (dbid == null || dbid.equals(""))
		{
			pDbid = null;
		}
		else
		{
			pDbid = dbid;
		}

		if (instanceList == null || instanceList.equals(""))
		{
			pInstanceList = null;
		}
		else
		{
			pInstanceList = instanceList;
		}

		if (memberId == null || memberId.equals(""))
		{
			pMemberId = null;
		}
		else
		{
			pMemberId = memberId;
		}

		// We will use the PL SQL that uses YES/NO to indicate whether 
		// to return the metric data.  So we'll convert it here.
		if (name != null && name.equals("*"))
			name = "yes";

		// By this point a name of "*" has become "yes". chartType must be non-null whenever
		// bGetNames or bGetMetricData is set, since equals is called on it; an unmatched chart
		// type stages nothing for that flag.
		if (bGetNames)
		{
			// A names request sets one field to a selector value chosen by chart type; sysstat and
			// waitclass both use GET_NAMES.
			if (chartType.equals(CHART_SQLSTAT))
			{
				pSqlstat = PARAM_NAMES_TOPSQL;
			}
			else if (chartType.equals(CHART_SYSSTAT))
			{
				pSysstat = PARAM_NAMES_SYSSTAT;
			}
			else if (chartType.equals(CHART_WAITCLASS))
			{
				pWaitClass = PARAM_NAMES_WAITCLASS;
			}
			else if (chartType.equals(CHART_WAITEVENT))
			{
				pWaitEvent = PARAM_NAMES_WAITEVENT;
			}
		}

		if (bGetMetricData)
		{
			if (chartType.equals(CHART_SQLSTAT))
			{
				pSqlstat = name;
			}
			else if (chartType.equals(CHART_SQLHIST))
			{
				pSqlstat = PARAM_VAL_YES;
			}
			else if (chartType.equals(CHART_SYSSTAT))
			{
				// Sysstat names get a prefix: a name of "*" arrives here as "yes" and is staged as
				// "EM_TEMPLATE|yes".
				pSysstat = "EM_TEMPLATE|" + name;
			}
			else if (chartType.equals(CHART_WAITCLASS))
			{
				pWaitClass = name;
			}
			else if (chartType.equals(CHART_WAITEVENT))
			{
				pWaitEvent = name;
				// The wait class filter is staged only for a non-empty wcname.
				if (wcname != null && !wcname.equals(""))
				{
					pEventClass = wcname;
				}
			}
			else if (chartType.equals(CHART_CPUSTAT))
			{
				// CPU, memory and IO charts ignore name and just switch their section on with
				// "yes".
				pOsstat = PARAM_VAL_YES;
			}
			else if (chartType.equals(CHART_MEMORY))
			{
				pMemory = PARAM_VAL_YES;
			}
			else if (chartType.equals(CHART_IOSTAT))
			{
				pIostat = PARAM_VAL_YES;
			}

		}

		// These two flags are staged independently of chartType.
		if (bGetNormalizedData)
		{
			pKeyStatistics = PARAM_VAL_YES;
		}

		if (bGetTimepickerData)
		{
			pDbTime = PARAM_VAL_YES;
		}

	} //end function

	/**
	 * Executes AwrData PL SQL
	 *
	 * @param reportTargetDb
	 * @param request
	 * @param sqlString
	 * @param bindVars
	 *
	 * @return resultString
	 */
	private static String executeAwrDataSQL(
			ReportTargetDb reportTargetDb,
			HttpServletRequest request,
			String sqlString,
			Object[] bindVars)
			throws
			SQLException,
			EMCredentialException,
			EMException
	{

		String plsqlString = null;
		OracleCallableStatement plsqlStatement = null;
		String resultString = null;
		Clob resultClob = null;

		// Get a connection to run the SQL
		Connection targetConnection =
				reportTargetDb.getConnection(request);

		// The call is wrapped in an anonymous block whose first placeholder receives the function
		// result, so output is parameter 1 and inputs start at 2.
		plsqlString = "BEGIN \n ? := " + sqlString + "; \nEND; \n";

		try
		{
			plsqlStatement = (OracleCallableStatement) targetConnection
					.prepareCall(plsqlString);

			plsqlStatement.registerOutParameter(1, Types.CLOB);

			if (bindVars != null)
			{
				for (int bindNum = 0; bindNum < bindVars.length; bindNum++)
				{
					// For the viewer call, bindVars[0] goes to position 2 and bindVars[18] to
					// position 20.
					plsqlStatement.setObject(bindNum + 2, bindVars[bindNum]);
				}
			}
			plsqlStatement.execute();

			resultClob = plsqlStatement.getClob(1);
			// CLOB positions start at 1, and the length is cast to int, so the text read is
			// limited to Integer.MAX_VALUE characters.
			resultString =
					resultClob.getSubString(1, (int) resultClob.length());
		}

		finally
		{
			// The finally block runs on failure too; the text is already copied into resultString,
			// so freeing a temporary LOB here leaves the returned value intact.
			if (plsqlStatement != null)
				JDBCUtil.close(plsqlStatement);

			// free the temporary clob if necessary.
			if (resultClob != null && ((CLOB) resultClob).isTemporary())
				((CLOB) resultClob).freeTemporary();

		}

		return resultString;
	}

	/**
	 * returns an XML containing data for AWR viewer report
	 *
	 * @return String containing XML for AWR viewer report
	 * @param reportTargetDb
	 * @param request
	 * @return String
	 */
	public static synchronized String getAwrViewerReportXml(
			EMConnection repoConnection,
			ReportTargetDb reportTargetDb,
			HttpServletRequest request)
			throws
			SQLException,
			EMCredentialException,
			EMException
	{
		repoConnection = null;
		String databaseIds = request.getParameter(REQ_DBID);
		String templateXML = request.getParameter(REQ_DATA);

		String resultString = "<error>Invalid input</error>";

		// Nulling out all the filters to get all data
		initializeParameters();

		// All staged fields were cleared just above, so pInstanceList binds null and only the dbid
		// filter from the request applies; the dbid is the only value validated here.
		if (!isValidDbid(databaseIds))
		{
			return resultString;
		}
		// Same time handling as getAwrData: start and end are milliseconds, duration is hours with
		// a default of 24, and the delta shift applies to the start only.
		String startTimeStr = request.getParameter(REQ_START_TIME);
		String endTimeStr = request.getParameter(REQ_END_TIME);

		long startTime = -1;
		long endTime = -1;
		Timestamp startTs = null;
		// defaulting to 24 hrs.
		float duration = 24;
		if (startTimeStr != null)
		{
			try
			{
				startTime = Long.parseLong(startTimeStr.trim());
				if (endTimeStr != null)
				{
					endTime = Long.parseLong(endTimeStr.trim());
					//duration in hours
					duration = (endTime - startTime) / 3600000f;
				}
				try
				{
					long deltaTime = reportTargetDb.getDeltaTime();
					startTime = startTime - deltaTime;
				}
				catch (Exception e)
				{
					// don't bother if we cant get the deltatime
				}
				startTs = new java.sql.Timestamp(startTime);
			}
			catch (NumberFormatException nfe)
			{
				return String.format("<error>%s</error>", nfe.toString());

			}
		}

		if (databaseIds == null || databaseIds.equals(""))
		{
			pDbid = null;
		}
		else
		{
			pDbid = databaseIds;
		}

		// Build string for executing PL SQL

		// get the package name
		String sqlString =
				reportTargetDb.getPlSqlPackageName(2) + PLSQL_REPORT_ARGS
						+ ".getclobval()";

		// The template XML from the data parameter binds last, matching the template placeholder
		// of PLSQL_REPORT_ARGS.
		try
		{
			// Query AwrData from PL SQL
			resultString =
					executeAwrDataSQL(
							reportTargetDb,
							request,
							sqlString,
							new Object[]
							{ startTs, duration, pInstanceList, pDbid,
								templateXML });

		}

		catch (SQLException e)
		{
			return String.format(
					"<error>%s %s</error>",
					e.toString(),
					sqlString);

		}
		catch (EMCredentialException e)
		{
			return String.format("<error>%s</error>", e.toString());
		}
		catch (EMException e)
		{
			return String.format("<error>%s</error>", e.toString());
		}

		return resultString;

	} //end function

	/**
	 *
	 * @param repoConnection
	 * @param request
	 */
	private static String saveTemplate(
			EMConnection repoConnection,
			HttpServletRequest request)
	{
		String name =
				request.getParameter(TEMPLATE_NAME);
		String data = request.getParameter(REQ_DATA);

		try
		{
			// Stores data as a CLOB preference under the AWRViewerTemplate type and the given
			// name, with null user and group arguments; any failure is logged and returned as an
			// error command instead of thrown.
			PreferencesUtil.updatePreferenceClob(
					repoConnection,
					null, // userName,
					null, // userServiceGroupName,
					TEMPLATE_TYPE,
					name,
					data
					);
		}
		catch (Exception ex)
		{
			s_log.severe(ex.getMessage(), ex);
			String emsg = "<![CDATA[" + ex.getMessage() + " ]]>";
			return TEMPLATE_CMD_RESPONSE1.format(
							new String[]
							{ TEMPLATE_SAVE, TEMPLATE_ERROR, emsg });
		}

		return TEMPLATE_CMD_RESPONSE.format(
						new String[]
						{ TEMPLATE_SAVE, TEMPLATE_SUCCEED, "" });

	} //end function

	/**
	 *
	 * @param repoConnection
	 * @return xml snippet containing list of saved templates
	 * @throws EMException
	 */
	private static String getTemplatesList(
			EMConnection repoConnection)
			throws EMException

	{

		java.util.Properties props = null;

		String templatesListXml = "";

		try
		{
			// Names are read with EMGLOBAL as both user and group, the same scope getTemplateData
			// reads from.
			props =
					PreferencesUtil.getPagePreferenceNames(
							repoConnection,
							"EMGLOBAL",
							"EMGLOBAL",
							TEMPLATE_TYPE
							);
		}
		catch (Exception ex)
		{
			s_log.severe(ex.getMessage(), ex);
			throw new EMException(ex.getMessage(), ex);
		}

		// A null result yields an empty string with no templates element; otherwise names follow
		// the enumeration order of Properties, which is not sorted.
		if (props != null)
		{
			java.util.Enumeration enumaration = props.propertyNames();
			templatesListXml = "<templates>\n";
			while (enumaration.hasMoreElements())
			{
				String key = (String) enumaration.nextElement();
				// Template names are escaped, so a name containing < or & stays well-formed inside
				// its element.
				templatesListXml +=
						"<template>" + escapeXml(key) + "</template>\n";
			}
			templatesListXml += "</templates>\n";
		}

		return templatesListXml;

	} //end function

	/**
	 *
	 * @param repoConnection
	 * @param request
	 * @return xml string containing  template  data
	 * @throws EMException
	 */
	private static String getTemplateData(
			EMConnection repoConnection,
			HttpServletRequest request)
			throws
			EMException

	{
		String name = request.getParameter(TEMPLATE_NAME);

		String templateDataXml = "<templateData>\n";

		// A missing or blank name falls back to the template named "default".
		if ((name == null) || (name.equals("")))
			name = "default";
		java.util.Properties prop = null;

		try
		{
			prop =
					PreferencesUtil.getPreferenceClob(
							repoConnection,
							"EMGLOBAL",
							"EMGLOBAL",
							TEMPLATE_TYPE,
							name);
		}
		catch (Exception ex)
		{
			s_log.severe(ex.getMessage(), ex);
			throw new EMException(ex.getMessage(), ex);
		}

		if (prop != null)
		{

			// The stored text is appended as raw XML content; if prop has no entry for name,
			// string concatenation appends the word null.
			templateDataXml += (String) prop.get(name);
		}

		templateDataXml += "</templateData>\n";

		return templateDataXml;

	} //end function 

	/**
	 *
	 * @param request
	 * @return report data file for email distribution
	 */

	private static ArrayList composeMailData(
			EMConnection repoConnection,
			ReportTargetDb reportTargetDb,
			HttpServletRequest request)
			throws
			SQLException,
			EMCredentialException,
			EMException
	{

		// Entries go in this order: subject, HTML attachment, then attachment file name; the list
		// is passed to ReportUtils.onSendMail.
		ArrayList mailData = new ArrayList(4);

		// The subject text comes from the DBMsg resource bundle in the request's locale.
		java.util.ResourceBundle rb =
				java.util.ResourceBundle.getBundle(
						DBMsg.class.getName(),
						request.getLocale());

		// mail subject
		String subject = rb.getString("AWR_VIEWER_REPORT");
		mailData.add(subject);

		// attachment
		String attData =
				ReportUtils.emXslTransform(
						request.getSession().getServletContext(),
						getAwrViewerReportXml(
								repoConnection,
								reportTargetDb,
								request));
		mailData.add(attData);

		// attachment file name
		String filename = "awrViewer_" + (new Date()).getTime() + ".html";
		// The file name is awrViewer_ followed by the current epoch milliseconds and .html.
		mailData.add(filename);

		return mailData;

	} //end function

	/**
	 * Accepts null or empty, a single number or -1, a range such as "2-4", "-1-" or "5-" whose end
	 * may be left off, or a comma list such as "1,2,3". Anything else throws, so a false result is
	 * never returned.
	 */
	private static Boolean isValidInstanceList(String instanceList)
			throws
			CheckFailedException
	{
		if ((instanceList == null) || (instanceList.equals("")))
		{
			return true;
		}
		else if (instanceList.matches("^(-1)$|^(\\d)+$"))
		{
			return true;
		}
		else if (instanceList.matches("^((-1)|(\\d)+)(-)(\\d)*$"))
		{
			return true;
		}
		else if (instanceList.matches("^(\\d)+(,(\\d)+)*$"))
		{
			return true;
		}
		else
		{
			throw new CheckFailedException(
					"Invalid instanceList: " + instanceList);
		}

	} //end function

	/**
	 * Accepts null, empty or digits only; matches requires the whole string to fit, so "12a"
	 * throws.
	 */
	private static Boolean isValidMemberId(String memberId)
			throws
			CheckFailedException
	{
		if ((memberId == null) || (memberId.equals("")))
		{
			return true;
		}
		else if (memberId.matches("(\\d)+"))
		{
			return true;
		}
		else
		{
			throw new CheckFailedException("Invalid memberId: " + memberId);
		}
	}

	/**
	 * Accepts null, empty, a single number, or a hyphen followed by two or more comma-separated
	 * numbers such as "-1,2"; anything else throws.
	 */
	private static Boolean isValidDbid(String databaseIds)
			throws
			CheckFailedException
	{

		if ((databaseIds == null) || (databaseIds.equals("")))
		{
			return true;
		}
		else if (databaseIds.matches("^(\\d)+$"))
		{
			return true;
		}
		else if (databaseIds.matches("^-((\\d)+,)+(\\d)+$"))
		{
			return true;
		}
		else
		{
			throw new CheckFailedException(
					"Invalid databaseId: " + databaseIds);
		}

	} //end function  

	// encodes text for inclusion in XML element content
	private static String escapeXml(String s)
	{
		if (s == null)
		{
			return null;
		}
		// The & is replaced first so that entities added by later replacements are not escaped
		// again: "<a&b>" becomes "&lt;a&amp;b&gt;".
		return s.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	// resets all shared PL SQL bind parameters to null
	private static void initializeParameters()
	{
		// Callers run this first so values staged by an earlier request in these shared static
		// fields do not carry into the next PL/SQL call.
		pDbTime = null;
		pTimeModel = null;
		pWaitClass = null;
		pWaitEvent = null;
		pEventClass = null;
		pSysstat = null;
		pSqlstat = null;
		pOsstat = null;
		pIostat = null;
		pMemory = null;
		pSpace = null;
		pKeyStatistics = null;
		pTemplate = null;
		pDbid = null;
		pInstanceList = null;
		pMemberId = null;
		pInstDetail = null;
		pMembers = null;

	}

}//end class
