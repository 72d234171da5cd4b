/*
 * Runs the database's pre-upgrade checks and turns their output into one validation group result.
 * validate picks a spool file and a SQL script from the context parameters. It runs the script
 * against the source database only when the spool file is not there yet. It then parses the spool
 * file twice: MEPLoader yields warning IDs and components, and UpgradeLoader yields tablespace
 * space data. From these, together with file checks in the target home, it builds task results and
 * a group status. addTranslatedMessage maps each warning ID to messages and reads the context and
 * timezone fields that validate sets earlier in the same call.
 */
package oracle.sysman.assistants.dbma.dbux.validation;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationMessage;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroupResult;
import oracle.sysman.assistants.dbma.backend.CompManager;
import oracle.sysman.assistants.dbma.backend.component.Component;
import oracle.sysman.assistants.dbma.backend.mep.MEPLoader;
import oracle.sysman.assistants.dbma.dbux.DBUpgradeOptions;
import oracle.sysman.assistants.dbma.dbux.DbuxConstants;
import oracle.sysman.assistants.dbma.dbux.DbuxResource;
import oracle.sysman.assistants.dbma.dbux.DbuxUtils;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

import org.xml.sax.SAXException;

public class PreUpgradeToolGroup extends ValidationTaskGroup 
{
	/**
	 * Task ID used when the utility script is missing, and also by setRunFailure and the SQL fatal
	 * handler when running the script or parsing its output fails.
	 */
	public static final String TASKID_RDBMS_UTILITY_AVAIL_CHECK =
		"RDBMS_UTILITY_AVAIL_CHECK";

	/**
	 * Shared by three results: the fatal missing-APEX-script result, the warning that lists
	 * ignorable missing scripts, and the success result.
	 */
	public static final String TASKID_COMPONENT_SCRIPT_MISSING_CHECK =
		"COMPONENT_SCRIPT_MISSING_CHECK";

	public static final String TASKID_UPGRADE_SCRIPT_MISSING_CHECK =
		"UPGRADE_SCRIPT_MISSING_CHECK";

	public static final String TASKID_RDBMS_UTILITY_CHECK =
		"RDBMS_UTILITY_CHECKS";

	/**
	 * Set at the start of validate; addTranslatedMessage reads the target home from it, so it must
	 * only be called from within validate.
	 */
	private ConfigContext m_context = null;

	/**
	 * Passed to both trace-logging initialisations in validate.
	 */
	private boolean m_enableDebugLog = true;

	/**
	 * Collects the oracle base, both timezone versions and the upgrade-timezone flag; its
	 * extractInformation output is appended to infoData at the end of validate.
	 */
	private DBUpgradeOptions m_upgradeOptions           = new DBUpgradeOptions();

	/**
	 * Only assigned when the script runs in this call, from the first row of the v$timezone_file
	 * query.
	 */
	private String m_oldHomeTZVersion               = null;
	/**
	 * Reset and reloaded from the target home's options whenever a NEW_TIME_ZONES_EXIST warning is
	 * handled.
	 */
	private String m_newHomeTZVersion               = null;

	/**
	 * A return from inside this method can yield SUCCESS, FAILED_WARNING, FAILED_ERROR or
	 * FAILED_FATAL. When an InterruptedException or InvalidConfigurationException is caught, the
	 * status set before the failure is returned and only a trace entry is written. A
	 * SQLFatalErrorException, IOException or SAXException returns FAILED_FATAL with the error text.
	 */
	public ValidationTaskGroupResult validate(ConfigContext context)
	{
		Trace.out("Entered validate of pre upgrade group");
		m_context = context;

		HashMap paramMap = context.getParameters();
		String[] preUpgradeWarnings = null;
		Component[] nonSubComponents = null;

		ValidationTaskGroupResult groupResult = new ValidationTaskGroupResult();
		groupResult.setStatus("SUCCESS");

		ArrayList taskResults = new ArrayList();

		ResourceBundle msgBundle =
			DbuxResource.getDbuxResource().getMessageResource();

		String spoolFile   = null;
		String script     = null;

		String curOracleHome = context.getOracleHome();
		String newOracleHome = context.getTargetHome();

		if (paramMap != null)
		{
			// A supplied spool file takes precedence, and the script parameter is read only when
			// no spool file was given.
			spoolFile = (String) paramMap.get("preUpgradeSpoolFile");

			if (spoolFile == null)
			{
				// check for a utl**.sql 
				script = (String) paramMap.get("preUpgradeScriptFile");
			}
			else
			{
				// Check here if file exists
				File xmlFile = new File(spoolFile);

				if (!xmlFile.exists())
				{
					Trace.out("Passed in spool file " + spoolFile + " does not exist.");
					// Clearing the path here leaves both spoolFile and script null, because the
					// script parameter is not read on this branch. The code below then switches to
					// the target home, for example when "/tmp/up.xml" is supplied but absent.
					spoolFile = null;
				}
				else
				{
					Trace.out(
							"Passed in spool file " + spoolFile +
							" exists and will be used for parsing.");
				}
			}
		}

		// set current oracle home to new oracle home if neither spool file or
		// script is submitted
		if ((spoolFile == null) && (script == null))
		{
			// The chosen home determines the oracle base, both log directories and the default
			// script path used below.
			curOracleHome = newOracleHome;
		}

		String oracleBase = DbuxUtils.getOracleBase(curOracleHome);
		m_upgradeOptions.setOracleBase(oracleBase);

		String baseLogDir = CompManager.getBaseLogDir(curOracleHome);
		DbuxUtils.initTraceLogging(baseLogDir, m_enableDebugLog);

		// The per-database validation log directory also holds the default upgrade.xml spool file,
		// so repeated runs for the same database unique name find and reuse it.
		String validationLogDir = DbuxUtils.getUniqueValidationLogDir(curOracleHome, 
				context.getSourceDbInfo().getDbUniqueName());
		DbuxUtils.initTraceLogging(validationLogDir, m_enableDebugLog);

		SQLEngine sqlEngine = null;

		try
		{
			// Captured before spoolFile is defaulted, so later checks still know whether the
			// caller supplied a file.
			boolean spoolSupplied = (spoolFile != null);
			{
				if (!spoolSupplied)
					spoolFile = validationLogDir +
						DbuxConstants.FILE_SEPARATOR + "upgrade.xml";

				if (script == null)
				{
					// The default script lives under the rdbms directory of curOracleHome, which
					// may be the target home as decided above.
					script = curOracleHome + DbuxConstants.FILE_SEPARATOR +
						DbuxConstants.RDBMS_DIR + DbuxConstants.FILE_SEPARATOR +
						"utlu112x.sql";
				}

				File scriptFile = new File(script);

				// Unless a spool file was supplied, the script is checked even when an existing
				// spool file would make running it unnecessary. A missing script then ends the
				// group with FAILED_ERROR.
				if (!spoolSupplied && !scriptFile.exists())
				{
					Trace.out(script + " utility not found.");
					groupResult.setStatus("FAILED_ERROR");

					ValidationResultSet resultSet = new ValidationResultSet();

					resultSet.setMessageBundle(msgBundle);
					resultSet.setTaskID(TASKID_RDBMS_UTILITY_AVAIL_CHECK);
					resultSet.setValidationDescription(
						msgBundle.getString("RDBMS_UTILITY_NOT_PRESENT_SHORT"));
					resultSet.setStatus("FAILED_ERROR");
					resultSet.addValidationMsg(
						"Error",
						"RDBMS_UTILITY_NOT_PRESENT", new String[] { script });

					taskResults.add(resultSet);
					groupResult.setTaskResults(taskResults);

					return groupResult;
				}

				File upgradeXmlFile = new File(spoolFile);

				// The script is executed only when no spool output exists yet; otherwise the
				// existing XML is parsed as-is.
				if (!upgradeXmlFile.exists())
				{
					Trace.out("Executing Upgrade Config Script:=" + script);
					Trace.out("Spooling to Upgrade log file" + spoolFile);

					// The engine targets the source database's home and SID, not curOracleHome.
					sqlEngine = new StepSQLPlusEngine(
								new OracleHome(context.getSourceDbInfo().getHome()),
								context.getSourceDbInfo().getDbSid());

					String dbaUser     = null;
					String dbaPassword = null;
					String dbaRole     = "SYSDBA";

					try
					{
						dbaUser = context.getSourceDbInfo().getUserForRole(dbaRole);
						Trace.out("validateConnectionToDB using user:=" + dbaUser);
						dbaPassword = context.getSourceDbInfo().getPassword(dbaUser);
					}
					catch (NullPointerException npe)
					{
						// When the credential lookup throws, connect is still attempted with an
						// empty user and password.
						Trace.out(npe);
						Trace.out("sysdba credentials required.");
						dbaUser     = "";
						dbaPassword = "";
					}

					// The steps must run in this order: connect, run the script while spooling to
					// spoolFile, stop spooling, and only then query the timezone version.
					sqlEngine.connect(dbaUser, dbaPassword, dbaRole);
					sqlEngine.executeScript(script, spoolFile);
					sqlEngine.spoolOff();

					// The old timezone version is captured only when the script runs in this call.
					// When an existing spool file is reused, m_oldHomeTZVersion stays null, and
					// the NEW_TIME_ZONES_EXIST handling then adds the plain warning.
					String[] tzQuery = sqlEngine.executeQuery("select  version from v$timezone_file");

					// An empty result leaves m_oldHomeTZVersion null.
					if(tzQuery.length > 0)
					{
						m_oldHomeTZVersion = tzQuery[0];
						m_upgradeOptions.setOldTimezoneVersion(m_oldHomeTZVersion);
					}
					Trace.out("Executed Pre Upgrade Script successfully, now load MEP............");
				}
				else
				{
					Trace.out(
								spoolFile +
						" already exists in location. Using existing file.");
				}

				// Parse errors surface as SAXException and end in setRunFailure with FAILED_FATAL.
				MEPLoader mepLoader = new MEPLoader(spoolFile);
				mepLoader.load();

				preUpgradeWarnings = mepLoader.getWarnings();

				boolean warningsReported = false;

				if ((preUpgradeWarnings != null) && (preUpgradeWarnings.length > 0))
				{
					// The status starts at FAILED_WARNING and is raised by any result that
					// addTranslatedMessage marks FAILED_ERROR or FAILED_FATAL. If every warning
					// was skipped or suppressed, it is reset to SUCCESS; for example, a lone
					// CLUSTER_DATABASE warning yields SUCCESS.
					groupResult.setStatus("FAILED_WARNING");

					for (int i = 0; i < preUpgradeWarnings.length; i++)
					{
						ValidationResultSet resultSet = new ValidationResultSet();

						resultSet.setMessageBundle(msgBundle);
						// The task ID is the raw warning ID, the same string addTranslatedMessage
						// matches against skipTaskIds.
						resultSet.setTaskID(preUpgradeWarnings[i]);

						if (this.addTranslatedMessage(resultSet, preUpgradeWarnings[i]))
						{
							warningsReported = true;
							taskResults.add(resultSet);

							if (
								resultSet.getStatus().equals(
											  "FAILED_ERROR") ||
										resultSet.getStatus().equals(
												  "FAILED_FATAL"))
							{
								groupResult.setStatus(resultSet.getStatus());
							}
						}
					}

					if (!warningsReported)
						groupResult.setStatus("SUCCESS");

					groupResult.setTaskResults(taskResults);
				}
				
				// The same spool file is parsed a second time, here for tablespace free-space
				// data.
				UpgradeLoader upgradeLoader = new UpgradeLoader(spoolFile);
				upgradeLoader.load();
				
				// report tablespaces that lack the space needed for the upgrade
				FreeSpaceHandler.TablespaceFreeSpacer[] tableSpaceArray = upgradeLoader.getFreeSpacerVector();
						
				for(FreeSpaceHandler.TablespaceFreeSpacer ts : tableSpaceArray)
				{
					Trace.out("tablespace name "+ts.getTablespace());
					Trace.out("tablespace required size "+ts.getSpaceReqd());
					Trace.out(ts.getAddnlAllocn());
					Trace.out(ts.getDatafile());
					Trace.out(ts.getSpace()); // free space in tbs in MB
					Trace.out(ts.getTotalTbsSize()); 
					Trace.out(ts.getUnit());
					// Only tablespaces whose additional allocation is zero or less are reported.
					// With a datafile and positive space, say 500, the report suggests raising the
					// maximum size ("500 MB"). Without a datafile, or with negative space,
					// NOT_ENOUGH_TBS_SPACE is used. A space of exactly 0 produces nothing.
					if(ts.getAddnlAllocn() <=0)
					{
						ValidationResultSet vrs;
						ArrayList vlist;
						ValidationMessage vmsg;
						String message ;
						if(ts.getDatafile() != null && ts.getSpace() > 0)
						{					
							// A String array held as Object[] so MessageFormat.format receives it
							// as its argument array; the task ID becomes, for example,
							// "USERS_SPACE_CHECK".
							Object[] params = new String[4]; 
							params[0]= ts.getSpace() + " MB";
							params[1] = ts.getTablespace();
							params[2] = ts.getDatafile();
							params[3] = ts.getTotalTbsSize() + " MB";
							message = MessageFormat.format(msgBundle.getString("CAN_INC_MAX_SIZE_TO_SATISFY_REQ_SPACE"),
														   params);
							vrs = new ValidationResultSet();
							vrs.setTaskID(ts.getTablespace() + "_SPACE_CHECK");
							vrs.setValidationDescription(MessageFormat.format(msgBundle.getString("TABLESPACE_NEEDS_SPACE_DESC"),(Object[]) new String[]{ts.getTablespace()}));
							vmsg = new ValidationMessage();
							vmsg.setMessage(message);
							vlist = new ArrayList();
							vlist.add(vmsg);
							vrs.setValidationMsgs(vlist);
							vrs.setStatus("FAILED_ERROR");
							groupResult.setStatus("FAILED_ERROR");
							groupResult.getTaskResults().add(vrs);
						}					
						else if(ts.getSpace() != 0)
						{
							Object[] params = new String[2]; 
							params[0] = ts.getTablespace();
							params[1] = ts.getSpace() + " MB";
							message = MessageFormat.format(msgBundle.getString("NOT_ENOUGH_TBS_SPACE"),
														   params);
							vrs = new ValidationResultSet();
							vrs.setTaskID(ts.getTablespace() + "_SPACE_CHECK");
							vrs.setValidationDescription(MessageFormat.format(msgBundle.getString("TABLESPACE_NEEDS_SPACE_DESC"),(Object[]) new String[]{ts.getTablespace()}));
							vmsg = new ValidationMessage();
							vmsg.setMessage(message);
							vlist = new ArrayList();
							vlist.add(vmsg);
							vrs.setValidationMsgs(vlist);
							vrs.setStatus("FAILED_ERROR");
							groupResult.setStatus("FAILED_ERROR");
							groupResult.getTaskResults().add(vrs);
						}					
					}
				}				


				// skipTaskIds is inherited from ValidationTaskGroup; the generic success entry is
				// added only when no warning was reported and no skip list is set.
				if (!warningsReported && (skipTaskIds == null))
				{
					ValidationResultSet resultSet = new ValidationResultSet();

					resultSet.setMessageBundle(msgBundle);
					resultSet.setTaskID(TASKID_RDBMS_UTILITY_CHECK);
					resultSet.setValidationDescription(
						msgBundle.getString("RDBMS_UTILITY_CHECK_SHORT"));
					resultSet.setStatus("SUCCESS");
					resultSet.addValidationMsg(
						"Info",
						"RDBMS_UTILITY_CHECK_SUCCESS");
					taskResults.add(resultSet);
					groupResult.setTaskResults(taskResults);
				}

				// Both the catupgrd.sql check and the component script checks need a target home;
				// without one they are skipped entirely.
				if (newOracleHome != null)
				{
					// here do a missing component script check

					// do a check that catupgrd.sql is available
					String upgradeScript = newOracleHome +
						DbuxConstants.FILE_SEPARATOR + DbuxConstants.RDBMS_DIR +
						DbuxConstants.FILE_SEPARATOR + "catupgrd.sql";

					// A missing catupgrd.sql sets FAILED_ERROR but does not stop the component
					// checks below.
					if (!(new File(upgradeScript)).exists())
					{
						ValidationResultSet resultSet = new ValidationResultSet();
						resultSet.setTaskID(TASKID_UPGRADE_SCRIPT_MISSING_CHECK);
						resultSet.setStatus("FAILED_ERROR");
						resultSet.setValidationDescription(
							msgBundle.getString("RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT"));

						String msg = MessageFormat.format(
								msgBundle.getString("RDBMS_UPGRADE_SCRIPT_NOT_PRESENT"),
								(Object[]) new String[] { upgradeScript });

						resultSet.addValidationMsg(
							"Error", msg);
						taskResults.add(resultSet);
						groupResult.setStatus("FAILED_ERROR");
						groupResult.setTaskResults(taskResults);
					}

					Trace.out("Check if the respective Comonent scripts are present");

					nonSubComponents = mepLoader.getComponents();

					ArrayList ignorableMissingScripts = new ArrayList();

					// Components with a null script name are not checked.
					for (int i = 0; i < nonSubComponents.length; i++)
					{
						String scriptName = nonSubComponents[i].getComponentScript();

						if ((scriptName != null) && !((new File(scriptName)).exists()))
						{
							String compID =  nonSubComponents[i].getComponentID(); 

							// A missing APEX script is fatal and returns immediately, so the later
							// component checks and the infoData assembly do not run. Any other
							// missing script is only collected as ignorable.
							if (compID != null && compID.equals("APEX"))
							{
								groupResult.setStatus("FAILED_FATAL");
								ValidationResultSet resultSet =
									new ValidationResultSet();
								resultSet.setTaskID(TASKID_COMPONENT_SCRIPT_MISSING_CHECK);
								resultSet.setValidationDescription(
									msgBundle.getString("COMPONENT_SCRIPT_MISSING_SHORT"));
								resultSet.setStatus("FAILED_FATAL");
								resultSet.addValidationMsg(
									"Error",
									msgBundle.getString("COMPONENT_SCRIPT_MISSING"));
								resultSet.addValidationMsg(
									"Error",
									nonSubComponents[i].getName() + " ( " + scriptName +
									" )");
								taskResults.add(resultSet);
								groupResult.setTaskResults(taskResults);

								return groupResult;
							}
							else
								ignorableMissingScripts.add(nonSubComponents[i].getName() +
															" ( " + scriptName + " )");
						}
					}

					if (ignorableMissingScripts.size() > 0)
					{
						// The warning is omitted when its task ID is in the skip list. The group
						// status is raised to FAILED_WARNING only from SUCCESS, so an earlier
						// error or fatal status is kept.
						if ((skipTaskIds == null) ||
										(skipTaskIds.indexOf(TASKID_COMPONENT_SCRIPT_MISSING_CHECK) == -1))
						{	
							if(groupResult.getStatus().equals("SUCCESS"))
								groupResult.setStatus("FAILED_WARNING");
						
							ValidationResultSet resultSet = new ValidationResultSet();
							resultSet.setTaskID(TASKID_COMPONENT_SCRIPT_MISSING_CHECK);
							resultSet.setValidationDescription(
								msgBundle.getString("COMPONENT_SCRIPT_MISSING_SHORT"));
							resultSet.setStatus("FAILED_WARNING");
							resultSet.addValidationMsg(
								"Warning",
								msgBundle.getString("COMPONENT_SCRIPT_MISSING"));

							for (int i = 0; i < ignorableMissingScripts.size(); i++)
							{
								resultSet.addValidationMsg("Warning",(String)ignorableMissingScripts.get(i));
							}

							resultSet.addValidationMsg(
								"Warning",
								msgBundle.getString("COMPONENT_TOBE_SKIPPED_NOTE"));
							taskResults.add(resultSet);
							groupResult.setTaskResults(taskResults);
						}
					}
					else
					{
						// Create a successful validation
						ValidationResultSet resultSet = new ValidationResultSet();
						resultSet.setMessageBundle(msgBundle);
						resultSet.setTaskID(TASKID_COMPONENT_SCRIPT_MISSING_CHECK);
						resultSet.setValidationDescription(
							msgBundle.getString("COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT"));
						resultSet.setStatus("SUCCESS");
						resultSet.addValidationMsg(
							"Info",
							"COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS");
						taskResults.add(resultSet);
						groupResult.setTaskResults(taskResults);
					}

				}			

				// Only the normal path reaches this point: the whole spool XML is embedded in a
				// PreUpgradeXml Information element, followed by the upgrade options' own
				// Information element.
				String upgradeXML = DbuxUtils.getFileContents(spoolFile);
				infoData = "<Information name=\"PreUpgradeXml\">" + upgradeXML +
								"</Information>";
				infoData += "<Information name=\"" +
					m_upgradeOptions.getInfoTaskID() + "\">" +
							m_upgradeOptions.extractInformation(null) +
								"</Information>";
			}

			return groupResult;
		}
		catch (IOException ioe)
		{
			// Covers failures while running the script, reading the spool file or loading either
			// XML loader.
			Trace.out("Failed to run pre upgrade sql script or load upgrade xml file.");
			Trace.out(ioe);
			setRunFailure(groupResult, taskResults, msgBundle, ioe.toString());
		}
		catch (SQLFatalErrorException sqle)
		{
			Trace.out("Failed to connect to sqlEngine and run pre upgrade sql script.");
			Trace.out(sqle);

			// Builds the same result as setRunFailure, but with the exception message instead of
			// its toString text.
			groupResult.setStatus("FAILED_FATAL");

			ValidationResultSet resultSet = new ValidationResultSet();
			resultSet.setTaskID(TASKID_RDBMS_UTILITY_AVAIL_CHECK);
			resultSet.setValidationDescription(
				msgBundle.getString("RDBMS_UTILITY_CHECK_SHORT"));
			resultSet.setStatus("FAILED_FATAL");
			resultSet.addValidationMsg(
				"Error",
				msgBundle.getString("RDBMS_UTILITY_RUN_ERROR"));
			resultSet.addValidationMsg(
				"Error", sqle.getMessage());
			taskResults.add(resultSet);
			groupResult.setTaskResults(taskResults);

			return groupResult;
		}
		catch (InterruptedException ie)
		{
			// No task result is added here, so the group keeps whatever status and task list it
			// had reached.
			Trace.out(ie);
		}
		catch (SAXException xmle)
		{
			Trace.out("Failed to parse upgrade xml file");
			Trace.out(xmle);
			setRunFailure(groupResult, taskResults, msgBundle, xmle.toString());
		}
		catch (InvalidConfigurationException ice)
		{
			Trace.out(ice);
		}
		finally
		{
			// The engine exists only if the script was run in this call; an IOException from done
			// is ignored so it cannot replace the result being returned.
			if (sqlEngine != null)
			{
				try
				{
					sqlEngine.done();
				}
				catch (IOException ioe)
				{
				}
			}
		}

		// Reached after the IOException, SAXException, InterruptedException and
		// InvalidConfigurationException handlers.
		return groupResult;
	}

	public ValidationTaskGroupResult fixAndValidate(ConfigContext context)
	{
		// Returns null; isFixable reports that this group offers no fix step.
		return null;
	}

	public boolean isFixable()
	{
		return false;
	}

	/**
	 * Marks the group FAILED_FATAL and appends one result under the utility-availability task ID,
	 * carrying the generic run-error message and the given detail text.
	 */
	private void setRunFailure(ValidationTaskGroupResult groupResult,
		ArrayList taskResults, ResourceBundle msgBundle, String detail)
	{
		groupResult.setStatus("FAILED_FATAL");

		ValidationResultSet resultSet = new ValidationResultSet();
		resultSet.setTaskID(TASKID_RDBMS_UTILITY_AVAIL_CHECK);
		resultSet.setValidationDescription(
			msgBundle.getString("RDBMS_UTILITY_CHECK_SHORT"));
		resultSet.setStatus("FAILED_FATAL");
		resultSet.addValidationMsg(
			"Error",
			msgBundle.getString("RDBMS_UTILITY_RUN_ERROR"));
		resultSet.addValidationMsg(
			"Error", detail);
		taskResults.add(resultSet);
		groupResult.setTaskResults(taskResults);
	}

	/**
	 * Fills resultSet for one warning ID and returns whether the caller should add it to the
	 * results. The status defaults to FAILED_WARNING and may become FAILED_FATAL. Timezone
	 * warnings compare the versions captured in validate, which also records them in
	 * m_upgradeOptions.
	 */
	private boolean addTranslatedMessage(
		ValidationResultSet resultSet, String warningId)
		throws IOException, SQLFatalErrorException, InterruptedException
	{
		boolean addMessage = true;

		Trace.out("PreUpgrade Warning ID : " + warningId);

		// Matching is case-insensitive, and a skipped ID returns false before any status or
		// description is set.
		if (skipTaskIds != null)
		{
			for (int i = 0; i < skipTaskIds.size(); i++)
			{
				String skipTaskId = (String) skipTaskIds.get(i);

				if (skipTaskId.equalsIgnoreCase(warningId))
				{
					return false;
				}
			}
		}

		resultSet.setStatus("FAILED_WARNING");

		try
		{
			// The description key is the warning ID plus "_SHORT"; if that key is absent from the
			// bundle, INVALID_WARNING_ID is used instead.
			resultSet.setValidationDescription(
					  resultSet.getMessageBundle().getString(warningId + "_SHORT"));
		}
		catch (MissingResourceException mre)
		{
			Trace.out(mre);
			resultSet.setValidationDescription(
				resultSet.getMessageBundle().getString("INVALID_WARNING_ID"));
		}

		if ("CLUSTER_DATABASE".equalsIgnoreCase(warningId))
		{
			Trace.out("CLUSTER_DATABASE warning found for the cluster database, ignored");
			addMessage = false;
		}
		else if ("NEW_TIME_ZONES_EXIST".equalsIgnoreCase(warningId))
		{
			Trace.out("checking new tz ");
			m_newHomeTZVersion = null;

			if (m_context.getTargetHome() != null)
			{
				OracleHome newHome = new OracleHome(m_context.getTargetHome());
				newHome.initOptions();			
				m_newHomeTZVersion = newHome.getTZVersion();
				m_upgradeOptions.setNewTimezoneVersion(m_newHomeTZVersion);
				Trace.out("new oracle home TZ file version " + 
						m_newHomeTZVersion + " and source oracle home TZ file version " + 
						m_oldHomeTZVersion);
			}

			// Both versions are parsed as integers. Old "14" with new "11" gives FAILED_FATAL with
			// TIMEZONE_MISMATCH, and equal versions suppress the result. Old "11" with new "14"
			// still adds the result, as FAILED_WARNING with no message.
			if ((m_newHomeTZVersion != null) && (m_oldHomeTZVersion != null) &&
					!(m_newHomeTZVersion.trim().equals("")))
			{
				if (Integer.parseInt(m_oldHomeTZVersion) >
							Integer.parseInt(m_newHomeTZVersion))
				{
					resultSet.setStatus("FAILED_FATAL");
					resultSet.addValidationMsg(
						"Error",
						"TIMEZONE_MISMATCH");
				}
				else if (m_oldHomeTZVersion.equals(m_newHomeTZVersion))
				{
					addMessage = false;
				}
			}
			else
			{
				// Used when either version is unknown or the new version is blank, which includes
				// every case where the spool file was reused.
				resultSet.addValidationMsg(
					"Warning", warningId);
			}
		}
		else if ("OLD_TIME_ZONES_EXIST".equalsIgnoreCase(warningId))
		{
			// target home should be 11.2.0.2 or higher
			if (m_context.getTargetHome() != null)
			{
				OracleHome newHome = new OracleHome(m_context.getTargetHome());
				newHome.initOptions();			
				m_newHomeTZVersion = newHome.getTZVersion();
				m_upgradeOptions.setNewTimezoneVersion(m_newHomeTZVersion);

				Trace.out("new oracle home TZ file version " + 
						m_newHomeTZVersion + " and source oracle home TZ file version " + 
						m_oldHomeTZVersion);

				// The timezone upgrade is requested whenever a target home exists, whatever its
				// version.
				m_upgradeOptions.setUpgradeTimezone(true);

				boolean is11202OrHigher = 
						(InstallUtils.compareVersion(
							"11.2.0.2", newHome.getVersion()) <= 0) ?
						true : false;

				if (is11202OrHigher)
					addMessage = false;
				else
					resultSet.addValidationMsg(
						"Warning", warningId);
			}
			else
			{
				resultSet.addValidationMsg(
					"Warning", warningId);
			}
		}
		else if ("INVALID_OBJECTS_EXIST".equalsIgnoreCase(warningId))
		{
			// Adds three messages: the warning's own key and two follow-up keys.
			resultSet.addValidationMsg(
				"Warning", warningId);
			resultSet.addValidationMsg(
				"Warning", "INVALID_OBJECTS_EXIST_1");
			resultSet.addValidationMsg(
				"Warning", "INVALID_OBJECTS_EXIST_2");
		}
		else
		{
			try
			{
				// The warning ID is used as the message key; a MissingResourceException from that
				// lookup falls back to INVALID_WARNING_ID and the result is still added.
				resultSet.addValidationMsg(
					"Warning", warningId);
			}
			catch (MissingResourceException mre)
			{
				Trace.out(mre);
				resultSet.addValidationMsg(
					"Warning", "INVALID_WARNING_ID");
				addMessage = true;
			}
		}

		return addMessage;
	}
}
