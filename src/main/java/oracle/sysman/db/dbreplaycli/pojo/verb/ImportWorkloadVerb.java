/*
 * Implements the EM CLI verb import_workloads, which reads an XML document naming a database
 * target, its host, a directory, two credential references and the captures (and optionally
 * replays) to import. createVerbDefinition registers the verb and its options. execute runs in a
 * fixed order: parseCommandOptions fills the flag fields, the XML text and the table format; the
 * XML is unmarshalled; initParams checks it and fills importParams. That map goes to
 * CliDiscoverImportBean, which discovers, filters and imports the workloads. printResults then
 * shows the imported rows as a capture table and an optional replay table. Each failure path
 * returns its own exit code.
 */
package oracle.sysman.db.dbreplaycli.pojo.verb;

import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadReplay;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.CapturesType;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.CliImportData;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.CredReferenceType;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.NameType;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.ReplaysType;
import oracle.sysman.db.dbreplaycli.pojo.CliDiscoverImportBean;
import oracle.sysman.db.dbreplaycli.pojo.oms.DbreplayCliOmsSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.DataSecurityException;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbExample;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * One instance serves one execute call: the fields below are set during that call and never reset,
 * and importParams keeps whatever earlier calls put into it.
 */
public class ImportWorkloadVerb implements Verb, OptionConstants {

	/**
	 * Passed unchanged to CliDiscoverImportBean; this class runs no SQL of its own.
	 */
	@VerbContext
	private Connection connection;
	/**
	 * Used as the credential owner when a db or host credential reference in the XML has an empty
	 * owner.
	 */
	@VerbContext
	private String emUser;
	/**
	 * Read only by parseCommandOptions, which takes both the option values and any option parse
	 * messages and error code from it.
	 */
	@VerbContext
	private CommandOptions opt;

	/**
	 * Filled only by initParams with the TARGET_NAME, credential, directory, CAPTURE_NAME_MAP,
	 * REPLAY_NAME_MAP and related keys, then handed to the CliDiscoverImportBean constructor, so
	 * initParams must finish before the bean is built.
	 */
	private HashMap<String, Object> importParams = new HashMap<String, Object>();
	/**
	 * Set from the include_replays flag; it makes initParams require a replays element and makes
	 * execute load and filter replays.
	 */
	private boolean includeReplays = false;
	/**
	 * Set from the all flag; it lets initParams accept an absent or empty captures list and is
	 * passed to the bean's filter calls.
	 */
	private boolean importAll = false;
	/**
	 * XML text taken from the template option; it stays null until parseCommandOptions runs.
	 */
	private String input = null;
	/**
	 * When set, every catch block in execute also prints the stack trace to the error stream.
	 */
	private boolean debug = false;
	/**
	 * Built from the format option; a null key stops parseCommandOptions with code 223, and
	 * printResults uses it to choose the table printer.
	 */
	private TablePrinterKey tpKey = null;

	/**
	 * Set at the start of execute, before any message lookup.
	 */
	private Locale locale;
	/**
	 * Every message in this class is looked up through this bundle, so execute loads it before
	 * parseCommandOptions can report errors.
	 */
	private ResourceBundle verbBundle;

	// Define all the options.
	private static final String INCLUDE_REPLAYS_OPT = "include_replays";
	private static final String ALL_OPT = "all";
	private static final String INPUT_FILE_OPT = "input_file";
	private static final String TEMPLATE_OPT = "template";
	private static final String DEBUG_OPT = "debug";

	/**
	 * Builds the registration the CLI framework reads: verb key, help group, localized summary and
	 * description, four usage examples and the option list. The examples pass -input_file with a
	 * "template:" prefix before a path, while execute reads the XML content itself from the
	 * template option.
	 */
	public static VerbDefinition createVerbDefinition() {

		VerbKey vk = new VerbKey("em", "import_workloads", "13.1.0.0.0.0");

		VerbDefinition verbDefinition = VerbDefinition.create(vk, VerbDefinition.VerbState.PUBLIC,
				ImportWorkloadVerb.class);

		String msgclass = DbreplayCliOmsSideMsg.class.getName();

		verbDefinition.addHelpGroup("dbreplay_help_group");
		verbDefinition.addSummary(new NLSKey(msgclass, "IMPORT_WORKLOADS_SUMMARY"));
		verbDefinition
				.addDescription(new NLSKey[] { new NLSKey(msgclass, "IMPORT_WORKLOADS_DESCRIPTION") });

		verbDefinition.addSeeAlso(new String[] { "discover_workloads, import_replays" });

		// Each example command is one string whose lines are split by "\n", so it prints on
		// several lines in help output.
		verbDefinition.addExample(VerbExample.addExample(
				new NLSKey(msgclass, "IMPORT_WORKLOADS_EXAMPLE_DESC_1"), "emcli import_workloads\n"
						+ "-" + ALL_OPT + "\n"
						+ "-" + INPUT_FILE_OPT +"=" + TEMPLATE_OPT +":/storage/xml/importReplay_capture121_5Mins.xml"));
		verbDefinition.addExample(VerbExample.addExample(
				new NLSKey(msgclass, "IMPORT_WORKLOADS_EXAMPLE_DESC_2"), "emcli import_workloads\n"
						+ "-" + INPUT_FILE_OPT + "=" + TEMPLATE_OPT + ":/storage/xml/importReplay_capture121_5Mins.xml"));
		verbDefinition.addExample(VerbExample.addExample(
				new NLSKey(msgclass, "IMPORT_WORKLOADS_EXAMPLE_DESC_3"),
				"emcli import_workloads\n"
						+ "-" + INCLUDE_REPLAYS_OPT + "\n"
						+ "-" + ALL_OPT + "\n"
						+ "-" + INPUT_FILE_OPT + "=" + TEMPLATE_OPT +":/storage/xml/import4Captures.xml"));
		verbDefinition.addExample(VerbExample.addExample(
				new NLSKey(msgclass, "IMPORT_WORKLOADS_EXAMPLE_DESC_4"), "emcli import_workloads\n"
						+ "-" + INCLUDE_REPLAYS_OPT + "\n"
						+ "-" + INPUT_FILE_OPT + "=" + TEMPLATE_OPT + ":/storage/xml/importReplay_capture121_5Mins.xml"));

        // Add options.
        verbDefinition.addOption(VerbOption.create(INPUT_FILE_OPT, VerbOption.OPTION_DATA_TYPE.STRING, false, false, TEMPLATE_OPT + ":<input file path>",
				new NLSKey(msgclass, "OPTION_INPUT_XML_FILE_TEMPLATE")));
		// Declares the option whose string value parseCommandOptions stores in input and execute
		// parses as XML.
		verbDefinition.addOption(VerbOption.create(TEMPLATE_OPT, VerbOption.OPTION_DATA_TYPE.STRING, true, false,
				"input file content",
				new NLSKey(msgclass, "OPTION_TEMPLATE"), true));
		verbDefinition.addOption(VerbOption.create(INCLUDE_REPLAYS_OPT, VerbOption.OPTION_DATA_TYPE.FLAG, false, false,
				"include replays",
				new NLSKey(msgclass, "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS")));
		verbDefinition.addOption(
				VerbOption.create(ALL_OPT, VerbOption.OPTION_DATA_TYPE.FLAG, false, false,
						"all", new NLSKey(msgclass, "OPTION_ALL_FOR_IMPORT_WORKLOADS")));

		// Adds the standard output format option; parseCommandOptions reads it under the name
		// "format".
		verbDefinition.addOption(VerbOption.StandardOption.OUTPUT_FORMAT.getVerbOption());

		verbDefinition.addOption(VerbOption.create(DEBUG_OPT, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, "debug",
                new NLSKey(msgclass, "OPTION_DEBUG"), true));

        return verbDefinition;
	}

	/**
	 * Returns 0 on success, the option error code or 223 from option parsing, 50 for validation,
	 * discovery or import failures, 245 for reading or parsing failures, and 51 when printing the
	 * tables fails.
	 */
	@Override
	public int execute(Command command, PrintStream out, PrintStream err) {

		locale = command.getLocale();
		verbBundle = ResourceBundle.getBundle(DbreplayCliOmsSideMsg.class.getName(), locale);
		DbReplayAppModel am = null;
		// Starts at -1 and is replaced by the result of parseCommandOptions before it is ever
		// returned.
		int retCode = -1;

		try {

			// Must run first: it sets input, includeReplays, importAll, debug and tpKey, and
			// initParams and printResults read those fields.
			retCode = parseCommandOptions(out, err);
			if (retCode != 0)
				return retCode;
			
			// The context covers the types in the cliimport package; the unmarshalled root is cast
			// to CliImportData.
			JAXBContext context = JAXBContext.newInstance("oracle.sysman.db.dbreplay.pojo.xml.cliimport");
			Unmarshaller unmarshaller = context.createUnmarshaller();
			// Parse with external entities and external DTDs disabled
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Wrapping this reader in a SAXSource makes the unmarshaller parse through the reader
			// configured above, so the disabled features apply to the input.
			XMLReader xmlReader = spf.newSAXParser().getXMLReader();
			CliImportData xmlData = (CliImportData) unmarshaller.
					unmarshal(new SAXSource(xmlReader, new InputSource(new StringReader(input))));

			// Any missing or conflicting element makes initParams throw IllegalArgumentException
			// with a localized message, which the catch below prints with exit code 50.
			initParams(xmlData);
			
			List<CliDiscoverImportBean.CliImportDbreplayRow> dbrRows = new ArrayList<CliDiscoverImportBean.CliImportDbreplayRow>();
			List<DbaWorkloadCapture> discoveredCaptures = new ArrayList<DbaWorkloadCapture>();
			List<DbaWorkloadReplay> discoveredReplays = new ArrayList<DbaWorkloadReplay>();
			Map<String, DbaWorkloadCapture> selectedDbaCaptureMap = new HashMap<String, DbaWorkloadCapture>();
			Map<String, DbaWorkloadReplay> selectedDbaReplayMap = new HashMap<String, DbaWorkloadReplay>();
			// Both flags stay false in this verb and are passed as-is to loadEntities and
			// filterReplays.
			boolean cleanup = false;
			boolean replayOnly = false;
			String jobName = null;

			CliDiscoverImportBean emcliModel =
					new CliDiscoverImportBean(connection, importParams);

			// Fills the two discovered lists in place; replays are loaded only when includeReplays
			// is set.
			emcliModel.loadEntities(discoveredCaptures, discoveredReplays, includeReplays, cleanup);
			if (discoveredCaptures.isEmpty()) {
				err.println(MessageUtil.getMessage(verbBundle, "NO_DBA_WORKLOAD_FOUND"));
				return 50;
			}
			//This will return all the valid captures being imported
			am = DbReplayModelUtil.createApplicationModule();
			// The filter calls add one row per selected entity to dbrRows, and printResults later
			// shows those rows. An empty list means nothing is importable, so execute returns 50;
			// the finally block still releases the application module.
			selectedDbaCaptureMap = emcliModel.filterCaptures(am, importAll, includeReplays, discoveredCaptures, dbrRows);
			if (dbrRows.isEmpty()) {
				err.println(MessageUtil.getMessage(verbBundle, "NO_VALID_WORKLOAD_IMPORT"));
				return 50;
			}
			if (includeReplays)
				selectedDbaReplayMap = emcliModel.filterReplays(am, importAll, replayOnly, discoveredReplays, discoveredCaptures, dbrRows);

			// A null job name only skips the success line; the result tables are still printed.
			jobName = emcliModel.importEntities(am, selectedDbaCaptureMap, selectedDbaReplayMap);
			if (dbrRows.isEmpty()) {
				err.println(MessageUtil.getMessage(verbBundle, "NO_VALID_REPLAY_IMPORT"));
				return 50;
			}
			if (jobName != null)
				out.println(MessageUtil.getMessage(verbBundle, "IMPORT_WORKLOADS_SUCCESSFUL", new String[]{ jobName }));

			// print the result
			printResults(dbrRows, out);

		} catch (CliDiscoverImportBean.CliDiscoverImportException e) {
			// Import errors from the bean are wrapped in the IMPORT_WORKLOADS_FAILED message with
			// the exception text.
			err.println(MessageUtil.getMessage(verbBundle, "IMPORT_WORKLOADS_FAILED",
					new String[]{ e.getMessage() }));
			if (debug) {
				e.printStackTrace(err);
			}
			return 50;
		} catch (IllegalArgumentException e) {
            // These messages were already localized when initParams or its helpers built them, so
            // they are printed as-is.
            err.println(e.getMessage());
            if (debug) {
				e.printStackTrace(err);
			}
			return 50;
		} catch (DataSecurityException e) {
			// Raised while reading option values in parseCommandOptions; reported as a file read
			// error with code 245.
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
		} catch (JAXBException e) {
			// JAXB, parser setup and SAX parse failures all share the ERR_READING_FILE message and
			// code 245.
			err.println(MessageUtil.getMessage(verbBundle, "ERR_READING_FILE"));
			if (debug) {
				e.printStackTrace(err);
			}
			return 245;
		} catch (ParserConfigurationException e) {
			err.println(MessageUtil.getMessage(verbBundle, "ERR_READING_FILE"));
			if (debug) {
				e.printStackTrace(err);
			}
			return 245;
		} catch (SAXException e) {
			err.println(MessageUtil.getMessage(verbBundle, "ERR_READING_FILE"));
			if (debug) {
				e.printStackTrace(err);
			}
			return 245;
		} catch (IOException e) {
			// IOException comes from printResults here, so the message refers to printing, not
			// reading, and the code is 51.
			err.println(MessageUtil.getMessage(verbBundle, "ERR_PRINTING_RESULTS"));
			if (debug) {
				e.printStackTrace(err);
			}
			return 51;
		} finally {
			// am is still null when execution leaves before the application module is created, so
			// on those paths this call receives null.
			DbReplayModelUtil.releaseApplicationModule(am);
			out.flush();
			err.flush();
		}

		// Reached only after printResults has completed.
		return 0;
	}

	/**
	 * Returns 0 when every option is usable; otherwise the framework's option error code, or 223
	 * when the output format cannot be turned into a table printer key.
	 */
	private int parseCommandOptions(PrintStream out, PrintStream err)
			throws DataSecurityException, UnsupportedEncodingException {
		// if there are issues parsing the options then print them
		if (opt.getOptionMessages() != null) {
			// Option messages are printed even when the error code is 0, so warnings still reach
			// the user.
			err.print(opt.getOptionMessages());
		}
		int errCode = opt.getOptionErrCode();
		if (errCode != 0) {
			return errCode;
		}
		includeReplays = opt.getBooleanArg(INCLUDE_REPLAYS_OPT);
		importAll = opt.getBooleanArg(ALL_OPT);
		debug = opt.getBooleanArg(DEBUG_OPT);

		// The template option's string is the full XML text that execute parses.
		input = opt.getStringArg(TEMPLATE_OPT);
		String format = opt.getStringArg("format");

		ParseUtils pu = new ParseUtils(err, verbBundle, opt);
		// The ParseUtils call writes its own error text to err, so this method only maps a null
		// key to 223.
		tpKey = pu.parseTablePrinterKey(false, format);
		if (tpKey == null) {
			return 223;
		}

		if (debug)
			out.println(MessageUtil.getMessage(verbBundle, "DEBUG_ENABLED"));

		return 0;
	}

	/**
	 * Checks the unmarshalled XML and copies it into importParams, throwing
	 * IllegalArgumentException on the first problem. It depends on includeReplays and importAll,
	 * so parseCommandOptions must have run.
	 */
	private void initParams(CliImportData importXml) throws IllegalArgumentException {

		String targetName = importXml.getTargetName();
		String targetType = importXml.getTargetType();
		String dbHostName = importXml.getDbHostName();
		String dirPath = importXml.getDirectoryPath();
		String dbCredName = null;
		String dbCredOwner = null;
		String hostCredName = null;
		String hostCredOwner = null;

		CredReferenceType dbCredRefType = importXml.getDbCredRef();
		CredReferenceType hostCredRefType = importXml.getDbHostCredRef();

		// Both credential references are required; an empty owner falls back to emUser, so a
		// reference with no owner becomes emUser's credential.
		if (dbCredRefType != null) {
			dbCredName = dbCredRefType.getCredName();
			dbCredOwner = DbreplayPojoUtil.isEmpty(dbCredRefType.getCredOwner()) ? emUser
					: dbCredRefType.getCredOwner();
		} else {
			String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
			throw new IllegalArgumentException(exMsg);
		}

		if (hostCredRefType != null) {
			hostCredName = hostCredRefType.getCredName();
			hostCredOwner = DbreplayPojoUtil.isEmpty(hostCredRefType.getCredOwner()) ? emUser
					: hostCredRefType.getCredOwner();
		} else {
			String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
			throw new IllegalArgumentException(exMsg);
		}

		// The six values are checked only after both references exist; owners are not checked
		// because they may come from emUser.
		if (DbreplayPojoUtil.isEmpty(targetName) || DbreplayPojoUtil.isEmpty(targetType)
				|| DbreplayPojoUtil.isEmpty(dbHostName) || DbreplayPojoUtil.isEmpty(dirPath)
				|| DbreplayPojoUtil.isEmpty(dbCredName) || DbreplayPojoUtil.isEmpty(hostCredName)) {
			String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
			throw new IllegalArgumentException(exMsg);
		} else {
			importParams.put("TARGET_NAME", targetName);
			importParams.put("TARGET_TYPE", targetType);
			importParams.put("HOST_TARGET_NAME", dbHostName);
			importParams.put("DIR_PATH", dirPath);
			importParams.put("DB_CRED_NAME", dbCredName);
			importParams.put("DB_CRED_OWNER", dbCredOwner);
			importParams.put("DB_HOST_CRED_NAME", hostCredName);
			importParams.put("DB_HOST_CRED_OWNER", hostCredOwner);
		}

		// Stored whether or not the value is set, so the key is always present.
		importParams.put("IS_CONSOLIDATED_DIR", importXml.isConsolidatedDirectory());

		// Example shape: captures C1 on DB1 named EM_A and C1 on DB2 named EM_B give {"C1":
		// {"DB1": "EM_A", "DB2": "EM_B"}}.
		Map<String, Map<String, String>> captureNamesMap = new HashMap<String, Map<String, String>>(); 	//key = capture name in target DB, value = target DB name : capture EM name
		Set<String> captureEmDbEntityNamesSet = new HashSet<String>();	//Used for validations
		CapturesType capturesType = importXml.getCaptures();
		if (capturesType != null) {
			List<NameType> captures = capturesType.getCapture();
			for (NameType capture : captures) {
				String emEntityName = capture.getNameInEm();
				String dbEntityName = capture.getNameInTarget();
				String targetDbName = capture.getTargetDbName();
				// The duplicate key is the EM name's length, the EM name and the target-side name. The
				// same pair listed twice fails here, before the per-database checks below run.
				String emDbEntityNameKey = String.valueOf(emEntityName).length() + ":" + emEntityName + dbEntityName;

				// Name validity is checked before duplicates, so a bad name reports
				// INVALID_CAPTURE_NAME_INPUT even when it is also a duplicate.
				if (!DbreplayPojoUtil.isValidEntityName(emEntityName) || DbreplayPojoUtil.isEmpty(dbEntityName)) {
					String exMsg = MessageUtil.getMessage(verbBundle, "INVALID_CAPTURE_NAME_INPUT");
					throw new IllegalArgumentException(exMsg);
				}
				// Example: EM name "CAP1" with target name "C1" gives key "4:CAP1C1". The length
				// prefix keeps "AB" + "C" ("2:ABC") apart from "A" + "BC" ("1:ABC").
				if (captureEmDbEntityNamesSet.contains(emDbEntityNameKey)) {
					String exMsg = MessageUtil.getMessage(verbBundle,
							"IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS", emEntityName);
					throw new IllegalArgumentException(exMsg);
				}
				captureEmDbEntityNamesSet.add(emDbEntityNameKey);

				// For one target-side name, the inner map must hold either a single entry keyed by
				// a null target DB or entries whose target DB names are all non-null and distinct.
				Map<String, String> targetDbEmNameMap = captureNamesMap.get(dbEntityName);
				if (targetDbEmNameMap == null)
					targetDbEmNameMap = new HashMap<String, String>();

				// The same target DB named twice for one capture fails as a duplicate; two entries
				// with no target DB fail as ambiguous, because nothing tells them apart.
				if (targetDbEmNameMap.containsKey(targetDbName)) {
					if (targetDbName != null) {
						String exMsg = MessageUtil.getMessage(verbBundle,
								"IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS", targetDbName);
						throw new IllegalArgumentException(exMsg);
					} else {
						String exMsg = MessageUtil.getMessage(verbBundle,
								"IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS", dbEntityName);
						throw new IllegalArgumentException(exMsg);
					}
				} else if ((targetDbName != null && targetDbEmNameMap.containsKey(null))
						|| (targetDbName == null && !targetDbEmNameMap.containsKey(null) && targetDbEmNameMap.size() > 0)) {
					// Mixing a null target DB with named ones fails. Example: C1 on DB1 and then
					// C1 with no target DB finds no null key and a map of size 1, so the second
					// entry is rejected.
					String exMsg = MessageUtil.getMessage(verbBundle,
							"IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS", dbEntityName);
					throw new IllegalArgumentException(exMsg);
				}
				// The inner map is put back each time; only the first entry for a target-side name
				// registers a new map.
				targetDbEmNameMap.put(targetDbName, emEntityName);
				captureNamesMap.put(dbEntityName, targetDbEmNameMap);
			}
		} else if (!importAll) {
			// With no captures element the XML is accepted only when -all is given.
			String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
			throw new IllegalArgumentException(exMsg);
			}
		// A captures element with an empty list is also accepted only with -all, and
		// CAPTURE_NAME_MAP is then stored empty.
		if (captureNamesMap.isEmpty() && !importAll) {
			String exMsg = MessageUtil.getMessage(verbBundle, "NO_DBA_WORKLOAD_IMPORT");
			throw new IllegalArgumentException(exMsg);
		}

		importParams.put("CAPTURE_NAME_MAP", captureNamesMap);

		// Same shape as captureNamesMap; it stays empty and is still stored when replays are not
		// included.
		Map<String, Map<String, String>> replayNamesMap = new HashMap<String, Map<String, String>>(); //key = replay name in target DB, value = target DB name : replay EM name
		if (includeReplays) {

			ReplaysType replaysType = importXml.getReplays();

			// The replays element and a non-empty task name are required only when includeReplays
			// is set.
			if (replaysType == null) {
				String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
				throw new IllegalArgumentException(exMsg);
			}

			String taskName = replaysType.getTaskName();

			if (DbreplayPojoUtil.isEmpty(taskName)) {
				String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
				throw new IllegalArgumentException(exMsg);
			}

			importParams.put("TASK_NAME", taskName);

			List<NameType> replayNames = replaysType.getReplay();
			Set<String> replayEmDbEntityNamesSet = new HashSet<String>(); 	//Only used for validations in the block below.
			// Replays follow the same name, duplicate and null target DB rules as captures, with
			// their own key set and messages; the null target DB case reuses the capture message
			// key.
			for (NameType replay : replayNames) {
				String emEntityName = replay.getNameInEm();
				String dbEntityName = replay.getNameInTarget();
				String targetDbName = replay.getTargetDbName();
				String emDbEntityNameKey = String.valueOf(emEntityName).length() + ":" + emEntityName + dbEntityName;

				if (!DbreplayPojoUtil.isValidEntityName(emEntityName) || DbreplayPojoUtil.isEmpty(dbEntityName)) {
					String exMsg = MessageUtil.getMessage(verbBundle, "INVALID_REPLAY_NAME_INPUT");
					throw new IllegalArgumentException(exMsg);
				}
				if (replayEmDbEntityNamesSet.contains(emDbEntityNameKey)) {
					String exMsg = MessageUtil.getMessage(verbBundle,
							"IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", emEntityName);
					throw new IllegalArgumentException(exMsg);
				}
				replayEmDbEntityNamesSet.add(emDbEntityNameKey);

				Map<String, String> targetDbEmNameMap = replayNamesMap.get(dbEntityName);
				if (targetDbEmNameMap == null) 
					targetDbEmNameMap = new HashMap<String, String>();

				if (targetDbEmNameMap.containsKey(targetDbName)) {
					if (targetDbName != null) {
						String exMsg = MessageUtil.getMessage(verbBundle,
								"IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", targetDbName);
						throw new IllegalArgumentException(exMsg);
					} else {
						String exMsg = MessageUtil.getMessage(verbBundle,
								"IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS", dbEntityName);
						throw new IllegalArgumentException(exMsg);
					}
				} else if ((targetDbName != null && targetDbEmNameMap.containsKey(null))
						|| (targetDbName == null && !targetDbEmNameMap.containsKey(null) && targetDbEmNameMap.size() > 0)) {
					String exMsg = MessageUtil.getMessage(verbBundle,
							"IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS", dbEntityName);
					throw new IllegalArgumentException(exMsg);
				}
				targetDbEmNameMap.put(targetDbName, emEntityName);
				replayNamesMap.put(dbEntityName, targetDbEmNameMap);

			}
			// An empty replay list is allowed only with -all.
			if (replayNamesMap.isEmpty() && !importAll) {
				String exMsg = MessageUtil.getMessage(verbBundle, "NO_DBA_REPLAY_IMPORT");
				throw new IllegalArgumentException(exMsg);
			}
		}
		importParams.put("REPLAY_NAME_MAP", replayNamesMap);
	}

	/**
	 * Prints the rows that the filter calls put into dbrRows, split by row type into a capture
	 * table and a replay table that share one printer chosen by tpKey.
	 */
	private void printResults(List<CliDiscoverImportBean.CliImportDbreplayRow> dbrRows, PrintStream out)
			throws IOException {

		String HEADER_EM_NAME = MessageUtil.getMessage(verbBundle, "HEADER_EM_NAME");
		String HEADER_NAME = MessageUtil.getMessage(verbBundle, "HEADER_NAME");
		String HEADER_DB_NAME = MessageUtil.getMessage(verbBundle, "HEADER_DB_NAME");
		String HEADER_START_TIME = MessageUtil.getMessage(verbBundle, "HEADER_START_TIME");
		String HEADER_STATUS = MessageUtil.getMessage(verbBundle, "HEADER_IMPORT_STATUS");

		TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);
		// Column headers shared by the capture and replay tables.
		ColumnHeader emEntityNameHeader = new ColumnHeader(
				HEADER_EM_NAME);
		// Widths cap each column: 15 for the three name columns, 25 for start time and 40 for
		// status.
		emEntityNameHeader.setMaxWidth(15);
		ColumnHeader dbEntityNameHeader = new ColumnHeader(
				HEADER_NAME);
		dbEntityNameHeader.setMaxWidth(15);
		ColumnHeader dbNameHeader = new ColumnHeader(
				HEADER_DB_NAME);
		dbNameHeader.setMaxWidth(15);
		ColumnHeader startTimeHeader = new ColumnHeader(
				HEADER_START_TIME);
		startTimeHeader.setMaxWidth(25);
		ColumnHeader statusHeader = new ColumnHeader(
				HEADER_STATUS);
		statusHeader.setMaxWidth(40);
		
		// The capture table (tc) and the replay table (tr) use the same header objects, so both
		// tables get the same columns and widths.
		TableView tc = new TableView();
		tc.addHeader(emEntityNameHeader);
		tc.addHeader(dbEntityNameHeader);
		tc.addHeader(dbNameHeader);
		tc.addHeader(startTimeHeader);
		tc.addHeader(statusHeader);
		
		TableView tr = new TableView();
		tr.addHeader(emEntityNameHeader);
		tr.addHeader(dbEntityNameHeader);
		tr.addHeader(dbNameHeader);
		tr.addHeader(startTimeHeader);
		tr.addHeader(statusHeader);

		for (CliDiscoverImportBean.CliImportDbreplayRow row : dbrRows) {
			RowView r = new RowView();
			r.add(new CellView(row.getEmEntityName()));
			r.add(new CellView(row.getDbEntityName()));
			r.add(new CellView(row.getDbName()));
			r.add(new CellView(row.getStartTime().toString()));
			r.add(new CellView(row.getStatus()));
			// Rows of type CAPTURE go to the capture table and REPLAY to the replay table; rows of
			// any other type are not printed.
			if(row.getType().equals("CAPTURE"))
				tc.addRow(r);
			else if(row.getType().equals("REPLAY"))
				tr.addRow(r);
		}
		
		// The capture title and table are always printed, even with no capture rows; the replay
		// section appears only when at least one replay row exists.
		out.println(MessageUtil.getMessage(verbBundle, "IMPORTED_CAPTURE_TITLE"));
		out.println("===============================================================================================");
		tp.printTableString(tc, out);
		if(!tr.getRows().isEmpty()){
			out.println();out.println();
			out.println(MessageUtil.getMessage(verbBundle, "IMPORTED_REPLAY_TITLE"));
			out.println("===============================================================================================");
			tp.printTableString(tr, out);
		}
	}
}
