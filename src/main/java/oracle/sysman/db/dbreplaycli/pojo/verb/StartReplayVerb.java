/*
 * Implements the start_replay command-line verb, which reads a replay definition as XML text,
 * checks it, and submits a database replay job. execute drives the flow: parseCommandOptions pulls
 * the debug flag and the XML text from the options, ReplayUtil turns the text into a Replay
 * object, and initParams validates it and copies its values into the shared replayParams map. That
 * map then feeds CliStartReplayBean, which checks job state, creates the replay task and trial,
 * and submits the job through one application module that is committed on success. Each handled
 * failure type maps to a message and a numeric exit code.
 */
package oracle.sysman.db.dbreplaycli.pojo.verb;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.replay.CredentialReference;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Mapping;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Replay;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Schedule;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleCapture;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleCaptures;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleInstance;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleInstances;
import oracle.sysman.db.dbreplay.pojo.xml.replay.SeparateDescriptor;
import oracle.sysman.db.dbreplay.pojo.xml.replay.StartMode;
import oracle.sysman.db.dbreplaycli.pojo.CliStartReplayBean;
import oracle.sysman.db.dbreplaycli.pojo.oms.DbreplayCliOmsSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.DataSecurityException;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbExample;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;

/**
 * DB Replay start replay emcli verb.
 */
public class StartReplayVerb implements Verb, OptionConstants {
	/**
	 * Database connection handed to CliStartReplayBean; this class never assigns it and marks it
	 * for the verb context.
	 */
	@VerbContext
	private Connection connection;

	/**
	 * Name of the calling user; initParams and validateRchConfigurationElement use it as the
	 * default owner for any credential reference whose owner is blank.
	 */
	@VerbContext
	private String emUser;

	/**
	 * Parsed command options; parseCommandOptions reads the error code, messages, debug flag and
	 * template text from it.
	 */
	@VerbContext
	private CommandOptions opt;

	/**
	 * Parameters for CliStartReplayBean, filled by initParams only after every validation has
	 * passed, so nothing is put into it when the input is rejected.
	 */
	private HashMap<String, Object> replayParams = new HashMap<String, Object>();

	/**
	 * Raw replay XML text, taken from the template option rather than from the input_file option.
	 */
	private String input = null;
	/**
	 * When true, a debug notice is printed and every handled exception also prints its stack trace
	 * to err.
	 */
	private boolean debug = false;
	private ResourceBundle verbBundle;

	private static final String INPUT_FILE_OPT = "input_file";
	private static final String TEMPLATE_OPT = "template";
	private static final String DEBUG_OPT = "debug";

	/**
	 * Builds the registration for the start_replay verb: the help group, summary, description and
	 * example texts are keys into the DbreplayCliOmsSideMsg bundle, and three options are
	 * declared: input_file, template and debug.
	 */
	public static VerbDefinition createVerbDefinition() {
		VerbKey vk = new VerbKey("em", "start_replay", "13.1.0.0.0.0");
		VerbDefinition verbDefinition = VerbDefinition.create(vk, VerbDefinition.VerbState.PUBLIC, StartReplayVerb.class);
		String msgclass = DbreplayCliOmsSideMsg.class.getName();
		verbDefinition.addHelpGroup("dbreplay_help_group");
		verbDefinition.addSummary(new NLSKey(msgclass, "START_REPLAY_SUMMARY"));
		verbDefinition.addDescription(new NLSKey[] { new NLSKey(msgclass, "START_REPLAY_DESCRIPTION") });
		verbDefinition.addExample(VerbExample.addExample(new NLSKey(msgclass, "START_REPLAY_EXAMPLE_DESC_1"),
				"emcli start_replay\n-input_file=template:/storage/xml/newReplay.xml"));
		verbDefinition.addOption(VerbOption.create(INPUT_FILE_OPT, VerbOption.OPTION_DATA_TYPE.STRING, false, false,
				"template:<input file path>", new NLSKey(msgclass, "OPTION_INPUT_XML_FILE_TEMPLATE")));
		verbDefinition.addOption(VerbOption.create(TEMPLATE_OPT, VerbOption.OPTION_DATA_TYPE.STRING, true, false, "input file content",
				new NLSKey(msgclass, "OPTION_TEMPLATE"), true));
		verbDefinition.addOption(VerbOption.create(DEBUG_OPT, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, "debug",
				new NLSKey(msgclass, "OPTION_DEBUG"), true));
		return verbDefinition;
	}

	@SuppressWarnings("javadoc")
	public int execute(Command command, java.io.PrintStream out, java.io.PrintStream err) {
		// The bundle is loaded first, in the command's locale, because every message path below,
		// including the debug notice in option parsing, reads from verbBundle.
		this.verbBundle = ResourceBundle.getBundle(DbreplayCliOmsSideMsg.class.getName(), command.getLocale());
		DbReplayAppModel am = null;
		// Holds -1 only until parseCommandOptions returns; a nonzero option error code is returned
		// to the caller unchanged.
		int retCode = -1;
		try {
			retCode = parseCommandOptions(out, err);
			if (retCode != 0) {
				return retCode;
			}

			// Conversion errors surface as ReplayConversionException and map to exit code 245;
			// initParams failures arrive as IllegalArgumentException and map to 50.
			Replay xmlReplay = ReplayUtil.convertXmlStringToReplayObject(this.input);
			initParams(xmlReplay);
			// The application module is created only after all XML validation, so input errors
			// never create one; am stays null until this line, which the rollback check relies on.
			am = DbReplayModelUtil.createApplicationModule();
			CliStartReplayBean emcliModel = new CliStartReplayBean(this.connection, this.replayParams);
			// The bean calls run in a fixed order: job-state check, replay task creation, trial
			// validation and creation, then job submission, with the trial row from the third step
			// passed to the submission.
			emcliModel.validateReplayDatabaseJobState();
			emcliModel.createReplayTask(am);
			DbReplayTrialVORow emReplay = emcliModel.validateAndCreateEmReplay(am);
			String jobName = emcliModel.submitReplayJob(emReplay, this.debug);
			// A single commit covers the work done through am by the bean calls above, and it
			// happens only after the job has been submitted.
			am.getTransaction().commit();
			// The success message is printed only when submission returned a non-empty job name;
			// the exit code is 0 either way.
			if (!DbreplayPojoUtil.isEmpty(jobName)) {
				out.println(MessageUtil.getMessage(verbBundle, "START_REPLAY_JOB_SUCCESSFUL", new String[] { jobName }));
			}
		} catch (CliStartReplayBean.CliStartReplayException e) {
			// am is null when the failure came before the module was created; otherwise the
			// uncommitted task and trial work is discarded.
			if (am != null) {
				am.getTransaction().rollback();
			}
			err.println(MessageUtil.getMessage(verbBundle, "START_REPLAY_JOB_FAILED", new String[] { e.getMessage() }));
			if (debug) {
				e.printStackTrace(err);
			}
			// Replay-start failures and input-validation failures return 50, while file-reading
			// and XML-format problems return 245.
			return 50;
		} catch (DataSecurityException e) {
			err.println(MessageUtil.getMessage(verbBundle, "ERR_READING_FILE"));
			if (debug) {
				e.printStackTrace(err);
			}
			return 245;
		} catch (UnsupportedEncodingException e) {
			err.println(MessageUtil.getMessage(verbBundle, "INVALID_XML_FORMAT"));
			if (debug) {
				e.printStackTrace(err);
			}
			return 245;
		} catch (IllegalArgumentException e) {
			// The message was already resolved from the bundle by the validation code, so it is
			// printed as is.
			err.println(e.getMessage());
			if (debug) {
				e.printStackTrace(err);
			}
			return 50;
		} catch (ReplayUtil.ReplayConversionException e) {
			err.println(MessageUtil.getMessage(verbBundle, "INVALID_XML_FORMAT"));
			if (debug) {
				e.printStackTrace(err);
			}
			return 245;
		} finally {
			// Runs on every path, including the early option-error return, so release and both
			// flushes happen whatever the outcome.
			DbReplayModelUtil.releaseApplicationModule(am);
			out.flush();
			err.flush();
		}
		return 0;
	}

	/**
	 * Parses incoming command options to determine work to be carried out by the
	 * verb and stores any incoming parameters into verb members.
	 *
	 * @param out PrintStream object which allows for output to be sent to standard
	 *            console
	 * @param err PrintStream object which allows for error text to be sent to
	 *            standard error
	 * @return verb return code - 0 if successful, otherwise the option error code
	 * @throws UnsupportedEncodingException
	 * @throws DataSecurityException
	 */
	private int parseCommandOptions(PrintStream out, PrintStream err) throws UnsupportedEncodingException, DataSecurityException {
		// Option messages are printed even when the error code below is zero.
		if (this.opt.getOptionMessages() != null) {
			err.print(this.opt.getOptionMessages());
		}
		int errCode = this.opt.getOptionErrCode();
		if (errCode != 0) {
			return errCode;
		}
		// debug is set before the notice below so the handlers in execute see it; if option
		// parsing failed above, it stays false.
		this.debug = this.opt.getBooleanArg(DEBUG_OPT);
		this.input = this.opt.getStringArg(TEMPLATE_OPT);
		if (this.debug) {
			out.println(MessageUtil.getMessage(this.verbBundle, "DEBUG_ENABLED"));
		}
		return 0;
	}

	/**
	 * Validates the parsed Replay and copies its values into replayParams under the keys
	 * CliStartReplayBean reads. A database credential reference and a host credential reference
	 * are both required, then the replay name, task name, target name and type, host name,
	 * directory path, both credential names and a non-empty capture-name list; any miss throws
	 * IllegalArgumentException with MISSING_REQUIRED_ELEMENTS from one of three throw sites.
	 */
	private void initParams(Replay replayXml) {
		String targetName = replayXml.getTargetName();
		String targetType = replayXml.getTargetType();
		String dbHostName = replayXml.getDbHostName();
		String dirPath = replayXml.getDirectoryPath();
		String replayName = replayXml.getName();
		String taskName = replayXml.getTaskName();
		Replay.CaptureNames replayCaptureNames = replayXml.getCaptureNames();

		String dbCredName = null;
		String dbCredOwner = null;
		String hostCredName = null;
		String hostCredOwner = null;

		CredentialReference dbCredRefType = replayXml.getDbCredRef();
		CredentialReference hostCredRefType = replayXml.getDbHostCredRef();

		if (dbCredRefType != null) {
			dbCredName = dbCredRefType.getCredName();
			// A blank owner falls back to the calling user: with no owner element and emUser
			// 'ops_user', DB_CRED_OWNER becomes 'ops_user'.
			dbCredOwner = (DbreplayPojoUtil.isEmpty(dbCredRefType.getCredOwner())) ? this.emUser : dbCredRefType.getCredOwner();
			if (hostCredRefType != null) {
				hostCredName = hostCredRefType.getCredName();
				hostCredOwner = (DbreplayPojoUtil.isEmpty(hostCredRefType.getCredOwner())) ? this.emUser : hostCredRefType.getCredOwner();

				// The capture-name list must exist and be non-empty; validateScheduleElement
				// relies on this when it counts the names.
				if ((DbreplayPojoUtil.isEmpty(replayName)) || (DbreplayPojoUtil.isEmpty(taskName)) || (DbreplayPojoUtil.isEmpty(targetName))
						|| (DbreplayPojoUtil.isEmpty(targetType)) || (DbreplayPojoUtil.isEmpty(dbHostName)) || (DbreplayPojoUtil.isEmpty(dirPath))
						|| (DbreplayPojoUtil.isEmpty(dbCredName)) || (DbreplayPojoUtil.isEmpty(hostCredName)) || (replayCaptureNames == null)
						|| ((replayCaptureNames != null) && (DbreplayPojoUtil.isEmpty(replayCaptureNames.getCaptureName())))) {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS");
					throw new IllegalArgumentException(exMsg);
				}

				// The three sub-validators run before any put, so a bad mapping, client
				// configuration or schedule leaves replayParams untouched; each of them accepts a
				// missing element.
				Replay.ConnectionMappings xmlConnMappings = replayXml.getConnectionMappings();
				validateConnectionMappingElement(xmlConnMappings);

				Replay.ClientHostConfigurations rchConfigs = replayXml.getClientHostConfigurations();
				validateRchConfigurationElement(rchConfigs);

				Schedule xmlSchedule = replayXml.getSchedule();
				validateScheduleElement(xmlSchedule, replayCaptureNames);

				this.replayParams.put("TASK_NAME", taskName);
				this.replayParams.put("REPLAY_NAME", replayName);
				this.replayParams.put("DESCRIPTION", replayXml.getDescription());
				this.replayParams.put("TARGET_NAME", targetName);
				this.replayParams.put("TARGET_TYPE", targetType);
				this.replayParams.put("HOST_TARGET_NAME", dbHostName);
				this.replayParams.put("DIR_PATH", dirPath);
				this.replayParams.put("DB_CRED_NAME", dbCredName);
				this.replayParams.put("DB_CRED_OWNER", dbCredOwner);
				this.replayParams.put("DB_HOST_CRED_NAME", hostCredName);
				this.replayParams.put("DB_HOST_CRED_OWNER", hostCredOwner);
				// The optional settings from here on are passed through as read, nulls included,
				// with no checks here.
				this.replayParams.put("IS_CONSOLIDATED_DIR", replayXml.isConsolidatedDirectory());
				this.replayParams.put("REPLAY_CAPTURES", replayCaptureNames);
				this.replayParams.put("SYNCHRONIZATION", replayXml.getSynchronization());
				this.replayParams.put("CONNECT_TIME_SCALE", replayXml.getConnectTimeScale());
				this.replayParams.put("THINK_TIME_SCALE", replayXml.getThinkTimeScale());
				this.replayParams.put("THINK_TIME_AUTO_CORRECT", replayXml.isThinkTimeAutoCorrect());
				this.replayParams.put("STS_CAPTURE_ENABLED", replayXml.isStsEnabled());
				this.replayParams.put("MAX_WAIT_SECONDS", replayXml.getMaximumWaitSeconds());
				this.replayParams.put("MIN_CLIENTS", replayXml.getMinimumClients());
				this.replayParams.put("CONNECTION_MAPPING", xmlConnMappings);
				// Credential owners inside this object may already have been set to emUser by
				// validateRchConfigurationElement.
				this.replayParams.put("REPLAY_CLIENT_CONFIG", rchConfigs);
				this.replayParams.put("REPLAY_SCHEDULE", xmlSchedule);

				return;
			}
			String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS");
			throw new IllegalArgumentException(exMsg);
		}
		String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS");
		throw new IllegalArgumentException(exMsg);
	}

	/**
	 * Checks an optional schedule. A present schedule needs a start element, must not use
	 * StartMode.LATER, and needs a captures element in which every entry has schedule instances;
	 * no instance may declare dependencies. With exactly one capture name the replay is
	 * single-workload and stricter per-instance rules apply.
	 */
	private void validateScheduleElement(Schedule xmlSchedule, Replay.CaptureNames captureNames) throws IllegalArgumentException {
		if (xmlSchedule != null) {
			// More than one capture name makes the replay consolidated; a single name means
			// single-workload.
			boolean isConsolidatedReplay = captureNames.getCaptureName().size() > 1;
			if (xmlSchedule.getReplayStart() == null) {
				String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE");
				throw new IllegalArgumentException(exMsg);
			}

			// A start mode of LATER is rejected as unsupported.
			if (xmlSchedule.getReplayStart().getMode().equals(StartMode.LATER)) {
				String exMsg = MessageUtil.getMessage(this.verbBundle, "FEATURE_NOT_SUPPORTED");
				throw new IllegalArgumentException(exMsg);
			}

			ScheduleCaptures scs = xmlSchedule.getCaptures();
			if (scs == null) {
				String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE");
				throw new IllegalArgumentException(exMsg);
			}
			for (ScheduleCapture sc : scs.getCapture()) {
				ScheduleInstances sis = sc.getScheduleInstances();
				if (sis == null) {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE");
					throw new IllegalArgumentException(exMsg);
				}

				// Counts the non-query-only instances of this schedule capture; the count restarts
				// for each capture.
				int nonQueryOnlyInstances = 0;
				for (ScheduleInstance si : sis.getScheduleInstance()) {
					if (si.getDependencies() != null) {
						String exMsg = MessageUtil.getMessage(this.verbBundle, "FEATURE_NOT_SUPPORTED");
						throw new IllegalArgumentException(exMsg);
					}

					// Example: instances [query-only, normal] give a count of 1 and pass; [normal,
					// normal] give 2 and fail at the check after the loop.
					if ((!isConsolidatedReplay) && (!si.isQueryOnly())) {
						nonQueryOnlyInstances++;
					}
					if (!isConsolidatedReplay) {
						// In a single-workload replay only query-only instances may be scaled up;
						// a normal instance with multiplier 2 is rejected.
						if (!si.isQueryOnly() && si.getScaleUpMultiplier() > 1) {
							String exMsg = MessageUtil.getMessage(this.verbBundle, "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY");
							throw new IllegalArgumentException(exMsg);
						}

						// Every instance of a single-workload replay must start at offset zero.
						if (si.getOffsetInSecs() != 0L) {
							String exMsg = MessageUtil.getMessage(this.verbBundle, "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY");
							throw new IllegalArgumentException(exMsg);
						}
					}
				}
				// Exactly one normal instance is required per schedule capture, so a capture with
				// only query-only instances also fails.
				if ((!isConsolidatedReplay) && (nonQueryOnlyInstances != 1)) {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY");
					throw new IllegalArgumentException(exMsg);
				}
			}
		}
	}

	/**
	 * Checks each entry of the optional client host configurations. Both credential references
	 * must be present; host name, OS type, server connection identifier, client home, client
	 * replay directory, replay target name and type, and both credential names must be non-empty;
	 * and the client count must be above zero.
	 */
	private void validateRchConfigurationElement(Replay.ClientHostConfigurations rchConfigs) throws IllegalArgumentException {
		if (rchConfigs != null) {
			for (ClientHostConfiguration rchConfig : rchConfigs.getClientHostConfiguration()) {
				if (rchConfig == null) {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_RCH");
					throw new IllegalArgumentException(exMsg);
				}

				CredentialReference rchDbCredRef = rchConfig.getReplayDbCredRef();
				CredentialReference rchClientHostCredRef = rchConfig.getClientHostCredRef();

				String rchDbCredName = null;
				String rchDbCredOwner = null;
				String rchClientHostCredName = null;
				String rchClientHostCredOwner = null;

				if (rchDbCredRef != null) {
					rchDbCredName = rchDbCredRef.getCredName();
					rchDbCredOwner = rchDbCredRef.getCredOwner();
					// Replaces a blank owner with emUser in place on the XML object, before the
					// remaining checks; the object is later stored in replayParams, so this
					// default travels with it.
					rchDbCredRef.setCredOwner((DbreplayPojoUtil.isEmpty(rchDbCredOwner)) ? this.emUser : rchDbCredOwner);
					if (rchClientHostCredRef != null) {
						rchClientHostCredName = rchClientHostCredRef.getCredName();
						rchClientHostCredOwner = rchClientHostCredRef.getCredOwner();
						rchClientHostCredRef.setCredOwner((DbreplayPojoUtil.isEmpty(rchClientHostCredOwner)) ? this.emUser
								: rchClientHostCredOwner);
						// A client count of zero or less is rejected with the same message as the
						// missing fields.
						if ((DbreplayPojoUtil.isEmpty(rchConfig.getHostName())) || (DbreplayPojoUtil.isEmpty(rchConfig.getHostOsType()))
								|| (rchConfig.getClients() <= 0)
								|| (DbreplayPojoUtil.isEmpty(rchConfig.getServerConnectionIdentifier()))
								|| (DbreplayPojoUtil.isEmpty(rchConfig.getClientOracleHome()))
								|| (DbreplayPojoUtil.isEmpty(rchConfig.getClientReplayDirectory()))
								|| (DbreplayPojoUtil.isEmpty(rchConfig.getReplayDbTargetName()))
								|| (DbreplayPojoUtil.isEmpty(rchConfig.getReplayDbTargetType())) || (DbreplayPojoUtil.isEmpty(rchDbCredName))
								|| (DbreplayPojoUtil.isEmpty(rchClientHostCredName))) {
							String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_RCH");
							throw new IllegalArgumentException(exMsg);
						}
					} else {
						String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_RCH");
						throw new IllegalArgumentException(exMsg);
					}
				} else {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_RCH");
					throw new IllegalArgumentException(exMsg);
				}
			}
		}
	}

	/**
	 * Checks each entry of the optional connection mappings: a capture name and a connection
	 * method are required, and the method decides which further value must be present.
	 */
	private void validateConnectionMappingElement(Replay.ConnectionMappings xmlConnMappings) throws IllegalArgumentException {
		if (xmlConnMappings != null) {
			for (Mapping connMap : xmlConnMappings.getConnectionMapping()) {
				if (connMap == null) {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_CM");
					throw new IllegalArgumentException(exMsg);
				}
				if ((DbreplayPojoUtil.isEmpty(connMap.getCaptureName())) || (connMap.getConnectionMethod() == null)) {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_CM");
					throw new IllegalArgumentException(exMsg);
				}
				// SHARED_DESCRIPTOR needs a shared descriptor and SERVICE_NAME needs a service
				// name; && binds tighter than ||, so each pair is tested on its own.
				if ((ConnectionMethod.SHARED_DESCRIPTOR.equals(connMap.getConnectionMethod()))
						&& (DbreplayPojoUtil.isEmpty(connMap.getSharedDescriptor())) || ((ConnectionMethod.SERVICE_NAME
								.equals(connMap.getConnectionMethod())) && (DbreplayPojoUtil.isEmpty(connMap.getServiceName())))) {
					String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_CM");
					throw new IllegalArgumentException(exMsg);
				}
				// SEPARATE_DESCRIPTORS needs a non-empty descriptor list in which every entry has
				// both a capture value and a replay value.
				if (ConnectionMethod.SEPARATE_DESCRIPTORS.equals(connMap.getConnectionMethod())) {
					if ((connMap.getSeparateDescriptors() != null)
							&& (!DbreplayPojoUtil.isEmpty(connMap.getSeparateDescriptors().getSeparateDescriptor()))) {
						for (SeparateDescriptor sp : connMap.getSeparateDescriptors().getSeparateDescriptor()) {
							if ((DbreplayPojoUtil.isEmpty(sp.getCaptureValue())) || (DbreplayPojoUtil.isEmpty(sp.getReplayValue()))) {
								String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_CM");
								throw new IllegalArgumentException(exMsg);
							}
						}
					}

					// Rejects the null or empty list that the loop above skipped.
					if ((connMap.getSeparateDescriptors() == null)
							|| ((connMap.getSeparateDescriptors() != null) && (DbreplayPojoUtil
									.isEmpty(connMap.getSeparateDescriptors().getSeparateDescriptor())))) {
						String exMsg = MessageUtil.getMessage(this.verbBundle, "MISSING_REQUIRED_ELEMENTS_FOR_CM");
						throw new IllegalArgumentException(exMsg);
					}
				}
			}
		}
	}
}
