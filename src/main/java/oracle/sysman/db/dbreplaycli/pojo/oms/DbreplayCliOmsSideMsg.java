/*
 * Supplies the English text for a command-line tool's database capture and replay verbs as a Java
 * resource bundle. For each verb it holds a summary line, a long description with sample XML
 * input, and example captions; it also holds help for each option and error, status, table-header
 * and title strings. Callers look strings up by key through the ResourceBundle API, which calls
 * getContents and indexes the key/value pairs on first use. The constant table is the only state,
 * and no call order is required. A bundle for another locale would be a sibling class whose name
 * adds a locale suffix, following the ResourceBundle naming rules.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle loads this class using its fully qualified name as the base name. The
 * class must therefore stay public and keep a public no-argument constructor, here the implicit
 * one, so the loader can instantiate it. A key missing from the table makes getString throw
 * MissingResourceException, so every key a caller asks for must appear here exactly as spelled.
 */
public class DbreplayCliOmsSideMsg extends ListResourceBundle {
    /**
     * Returns the static table itself rather than a copy, and ListResourceBundle reads it to build
     * its lookup map. Each row must be a two-element array holding a String key followed by its
     * value.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Rows are grouped as option help, then each verb's summary, description and example captions,
     * then errors, statuses, headers and titles; order has no effect on lookup. Values containing
     * {0}, {1} or {2} are java.text.MessageFormat patterns.
     * ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED, for example, takes three arguments: nameInEm,
     * nameInTarget and targetDbName. A single quote added to such a pattern would act as quoting
     * rather than print. Summary values start with three tabs and a dash. The Output Columns lines
     * inside the descriptions repeat the HEADER_ values by hand, so renaming a header needs
     * matching edits there.
     */
    private static final Object[][] contents =
    {
        {
            "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS",
            "Imports replays into the EM repository along with the associated captures that are imported."
        },
        {
            "OPTION_ALL_FOR_IMPORT_WORKLOADS",
            "Imports all captures (and replays) into the EM repository. No names need to be specified in the XML input " +
            "file unless there is a naming conflict with a preexisting EM capture (or replay)."
        },
        {
            "OPTION_INCLUDE_REPLAYS_FOR_DISCOVER",
            "Describes the replays, in addition to the captures, that are contained in a directory."
        },
        {
            "OPTION_ALL_FOR_IMPORT_REPLAYS",
            "Imports all replays into the EM repository. No names need to be specified in the XML input file unless " +
            "there is a naming conflict with a preexisting EM replay."
        },
        {
            "OPTION_INPUT_XML_FILE_TEMPLATE",
            "Fully qualified path to an XML file containing parameters for the verb."
        },
        { "OPTION_TEMPLATE",
            "Content of the XML file that describes the parameters for the verb."
        },
        { "OPTION_DEBUG",
            "Turns on the debug mode."
        },
        {
            "IMPORT_WORKLOADS_SUMMARY",
            "\t\t\t-- Imports the captures (and replays) contained in a directory."
        },
        {
            "IMPORT_WORKLOADS_DESCRIPTION",
            "Imports the captures and (optionally) the replays contained in a directory. An XML input file is "
            + "required that describes the path of the directory containing capture (and replay) data files; "
            + "the database target to be used to load captures (and replays); and, optionally, capture (and "
            + "replay) names to import only specific captures (and replays) into the EM repository.\n\n"
            + "Output Columns\n"
            + "    EM Entity Name, Entity Name, Database Name, Start Time, Import Status\n\n"
            + "Sample XML File\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/myConsTask</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <replays>\n"
            + "      <taskName>myTask</taskName>\n"
            + "      <replay>\n"
            + "        <nameInEm>myNewConsTrial_1</nameInEm>\n"
            + "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n"
            + "        <targetDbName>myTargetDbName</targetDbName>\n"
            + "      </replay>\n"
            + "    </replays>\n"
            + "  </cliImportData>\n\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <captures>\n"
            + "      <capture>\n"
            + "        <nameInEm>capture01</nameInEm>\n"
            + "        <nameInTarget>capture01</nameInTarget>\n"
            + "        <targetDbName>TGC0</targetDbName>\n"
            + "       </capture>\n"
            + "      <capture>\n"
            + "        <nameInEm>capture10</nameInEm>\n"
            + "        <nameInTarget>capture10</nameInTarget>\n"
            + "      </capture>\n"
            + "    </captures>\n"
            + "  </cliImportData>\n"
        },
        {
            "IMPORT_WORKLOADS_EXAMPLE_DESC_1",
            "Imports all captures from a directory into the EM repository."
        },
        {
            "IMPORT_WORKLOADS_EXAMPLE_DESC_2",
            "Imports captures from a directory into the EM repository. Only those captures specifically named in "
            + "the XML input file are imported."
        },
        {
            "IMPORT_WORKLOADS_EXAMPLE_DESC_3",
            "Imports all captures along with the associated replays from a directory into the EM repository."
        },
        {
            "IMPORT_WORKLOADS_EXAMPLE_DESC_4",
            "Imports captures and the associated replays from a directory into the EM repository. Only those "
            + "captures specifically named in the XML input file, and their associated replays, are imported."
        },
        {
            "IMPORT_REPLAYS_SUMMARY",
            "\t\t\t-- Imports the replays contained in a directory."
        },
        {
            "IMPORT_REPLAYS_DESCRIPTION",
            "Imports the replays contained in a directory. An XML input file is required that describes the path "
            + "of the directory containing replay data files; the database target to be used to load replays; and, "
            + "optionally, replay names to import only specific replays into the EM repository.\n\n"
            + "Output Columns\n"
            + "  EM Entity Name, Entity Name, Database Name, Start Time, Import Status\n\n"
            + "Sample XML File\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <replays>\n"
            + "      <taskName>myTask</taskName>\n"
            + "      <replay>\n"
            + "        <nameInEm>myNewConsTrial_1</nameInEm>\n"
            + "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n"
            + "        <targetDbName>myTargetDbName</targetDbName>\n"
            + "      </replay>\n"
            + "    </replays>\n"
            + "  </cliImportData>\n"
        },
        {
            "IMPORT_REPLAYS_EXAMPLE_DESC_1",
            "Imports all replays from a directory into the EM repository."
        },
        {
            "IMPORT_REPLAYS_EXAMPLE_DESC_2",
            "Imports replays from a directory into the EM repository. Only those replays specifically named in "
            + "the XML input file are imported."
        },
        {
            "DISCOVER_WORKLOADS_SUMMARY",
            "\t\t\t-- Describes the captures (and replays) contained in a directory."
        },
        {
            "DISCOVER_WORKLOADS_DESCRIPTION",
            "Describes the captures (and replays) contained in a directory.\n\n"
            + "Output Columns\n"
            + "  Entity Name, Database Name, Start Time, Status\n\n"
            + "Sample XML File\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "  </cliImportData>\n"
        },
        {
            "DISCOVER_WORKLOADS_EXAMPLE_DESC_1",
            "Describes the captures and replays contained in a directory."
        },
        {
            "DISCOVER_WORKLOADS_EXAMPLE_DESC_2",
            "Describes only the captures contained in a directory."
        },
        {
            "START_REPLAY_SUMMARY",
            "\t\t\t-- Start a new replay."
        },
        {
            "START_REPLAY_DESCRIPTION",
            "Start a replay in specify target database.\n\n"
            + "Sample XML File\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n"
            + "    <taskName>tkSiTask</taskName>\n"
            + "    <name>tkSiTrial_3</name>\n"
            + "    <description>Replay start via EMCLI</description>\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>TESTDB121</credName>\n"
            + "      <credOwner>SYSMAN</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>TESTDBHOST121</credName>\n"
            + "      <credOwner>SYSMAN</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storaget/newRepos2/</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <captures>\n"
            + "      <captureName>newReposCapture</captureName>\n"
            + "      <captureName>newReposCapture_3</captureName>\n"
            + "    </captures>\n"
            + "    <synchronization>OBJECT_ID</synchronization>\n"
            + "    <connectTimeScale>100</connectTimeScale>\n"
            + "    <thinkTimeScale>100</thinkTimeScale>\n"
            + "    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n"
            + "    <stsEnabled>true</stsEnabled>\n"
            + "    <minimumClients>1</minimumClients>\n"
            + "    <maximumWaitSeconds>10</maximumWaitSeconds>\n"
            + "    <connectionMappings>\n"
            + "      <connectionMapping>\n"
            + "        <captureName>newReposCapture</captureName>\n"
            + "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n"
            + "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = "
            + "(ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))"
            + "(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n"
            + "      </connectionMapping>\n"
            + "      <connectionMapping>\n"
            + "        <captureName>newReposCapture_3</captureName>\n"
            + "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n"
            + "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = "
            + "(ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))"
            + "(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n"
            + "      </connectionMapping>\n"
            + "    </connectionMappings>\n"
            + "    <clientHostConfigurations>\n"
            + "      <clientHostConfiguration>\n"
            + "        <hostName>host.example.com</hostName>\n"
            + "        <hostOsType>Linux</hostOsType>\n"
            + "        <clientHostCredRef>\n"
            + "          <credName>TESTHOST</credName>\n"
            + "          <credOwner>SYSMAN</credOwner>\n"
            + "        </clientHostCredRef>\n"
            + "        <replayDbTargetName>database</replayDbTargetName>\n"
            + "        <replayDbTargetType>oracle_database</replayDbTargetType>\n"
            + "        <replayDbCredRef>\n"
            + "          <credName>TESTDB121</credName>\n"
            + "          <credOwner>SYSMAN</credOwner>\n"
            + "        </replayDbCredRef>\n"
            + "        <clients>1</clients>\n"
            + "        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com"
            + "</serverConnectionIdentifier>\n"
            + "        <clientOracleHome>/storage/oracle</clientOracleHome>\n"
            + "        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n"
            + "      </clientHostConfiguration>\n"
            + "    </clientHostConfigurations>\n"
            + "    <schedule>\n"
            + "      <replayStart>\n"
            + "        <mode>IMMEDIATE</mode>\n"
            + "      </replayStart>\n"
            + "      <captures>\n"
            + "        <capture>\n"
            + "          <name>newReposCapture</name>\n"
            + "          <scheduleInstances>\n"
            + "            <scheduleInstance>\n"
            + "              <offsetInSecs>0</offsetInSecs>\n"
            + "              <scaleUpMultiplier>1</scaleUpMultiplier>\n"
            + "              <queryOnly>false</queryOnly>\n"
            + "            </scheduleInstance>\n"
            + "          </scheduleInstances>\n"
            + "        </capture>\n"
            + "        <capture>\n"
            + "          <name>newReposCapture_3</name>\n"
            + "          <scheduleInstances>\n"
            + "            <scheduleInstance>\n"
            + "              <offsetInSecs>0</offsetInSecs>\n"
            + "              <scaleUpMultiplier>1</scaleUpMultiplier>\n"
            + "              <queryOnly>true</queryOnly>\n"
            + "            </scheduleInstance>\n"
            + "            <scheduleInstance>\n"
            + "              <offsetInSecs>300</offsetInSecs>\n"
            + "              <scaleUpMultiplier>1</scaleUpMultiplier>\n"
            + "              <queryOnly>false</queryOnly>\n"
            + "            </scheduleInstance>\n"
            + "          </scheduleInstances>\n"
            + "        </capture>\n"
            + "      </captures>\n"
            + "    </schedule>\n"
            + "  </replay>\n"
        },
        {
            "START_REPLAY_EXAMPLE_DESC_1",
            "Starts a replay."
        },
        {
            "IMPORT_WORKLOADS_FAILED",
            "Failed to import captures and/or replays due to the following: {0}"
        },
        {
            "IMPORT_WORKLOADS_SUCCESSFUL",
            "Import job \"{0}\" has been successfully submitted.\nYou can view the status on the Database Replay home page. This page is accessible via the EM Enterprise menu: Quality Management -> Database Replay."
        },
        {
            "DISCOVER_WORKLOADS_FAILED",
            "Failed to discover captures and/or replays due to the following: {0}"
        },
        {
            "DEBUG_ENABLED",
            "Debug enabled."
        },
        {
            "MISSING_REQUIRED_ELEMENTS",
            "The XML input file is missing valid values for some required elements. Consult the help "
            + "text for this command to see an example of the expected content for the XML input file."
        },
        {
            "INVALID_CAPTURE_NAME_INPUT",
            "Empty or invalid capture names are contained in the XML input file. Specify valid EM "
            + "and target database names for the captures to be imported. EM names for captures must "
            + "contain only alphanumeric or underscore characters, begin with a letter, and be no more "
            + "than 64 characters in length."
        },
        {
            "INVALID_REPLAY_NAME_INPUT",
            "Empty or invalid replay names are contained in the XML input file. Specify valid EM "
            + "and target database names for the replays to be imported. EM names for replays must "
            + "contain only alphanumeric or underscore characters, begin with a letter, and be no more "
            + "than 64 characters in length."
        },
        {
            "INVALID_XML_FORMAT",
            "Invalid XML input file format."
        },
        {
            "ERR_READING_OPTIONS",
            "Invalid command options."
        },
        {
            "ERR_READING_FILE",
            "An exception occurred while parsing the XML input file."
        },
        {
            "ERR_PRINTING_RESULTS",
            "An exception occurred while printing results."
        },
        {
            "ERR_IMPORT_WORKLOAD_WITH_REPLAY",
            "Captures with the following names have conflicts with existing EM captures: \"{0}\". "
            + "Specify different names for conflicting captures to be imported or, if the existing "
            + "EM captures represent the captures in the import directory, use the command "
            + "\"emcli import_replays\" to import replays only."
        },
        {
            "ERR_IMPORT_REPLAY_ONLY",
            "A replay task must already exist in EM. Check the replay task name specified in the XML input file."
        },
        {
            "ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED",
            "The captures located in the directory path do not match those associated with the specified replay "
            + "task. Either update the XML input file appropriately or import the captures along with the replays "
            + "in the specified directory path using a different replay task name. Use the command "
            + "\"emcli import_workloads -include_replays\" to import both replays and captures."
        },
        {
            "ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED",
            "Capture mapping not discovered. Update or remove this entry: nameInEm: {0}, "
            + "nameInTarget: {1}, targetDbName: {2}."
        },
        {
            "ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED",
            "Replay mapping not discovered. Update or remove this entry: nameInEm: {0}, "
            + "nameInTarget: {1}, targetDbName: {2}."
        },
        {
            "ERR_PREEXISTING_TASK",
            "A replay task already exists in EM with the same name as that specified for the replay task to "
            + "be created for the replays to be imported. Provide a different name for the replay task."
        },
        {
            "NO_DBA_REPLAY_FOUND",
            "No replays were found in the specified directory."
        },
        {
            "NO_DBA_WORKLOAD_FOUND",
            "No captures were found in the specified directory."
        },
        {
            "NO_DBA_WORKLOAD_REPLAY_FOUND",
            "No captures or replays were found in the specified directory."
        },
        {
            "NO_VALID_WORKLOAD_IMPORT",
            "No valid captures were specified to be imported."
        },
        {
            "NO_VALID_REPLAY_IMPORT",
            "No valid replays were specified to be imported."
        },
        {
            "NO_DBA_WORKLOAD_IMPORT",
            "The XML input file does not specify any capture names for import. Either update the XML "
            + "input file with the names of captures to be imported or use the command option "
            + "\"-all\" to import all captures contained in the import directory."
        },
        {
            "NO_DBA_REPLAY_IMPORT",
            "The XML input file does not specify any replay names for import. Either update the XML "
            + "input file with the names of replays to be imported or use the command option "
            + "\"-all\" to import all replays contained in the import directory."
        },
        {
            "IMPORT_DUPLICATE_FAILURE_STATUS",
            "Import failed: name exists in EM."
        },
        {
            "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS",
            "Import failed: Captures and Replays can either have an undefined target database name " +
             "or have specific defined target database names but not both. Correct the XML input file for {0}."
        },
        {
            "IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS",
            "Ambiguous capture name: {0}. DB target name must be specified."
        },
        {
            "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS",
            "Ambiguous replay name: {0}. DB target name must be specified."
        },
        {
            "IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS",
            "Import failed: EM capture name is duplicated: {0}"
        },
        {
            "IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS",
            "Import failed: workload target database name is duplicated: {0}"
        },
        {
            "IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS",
            "Import failed: EM replay name is duplicated: {0}"
        },
        {
            "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS",
            "Import failed: replay target database name is duplicated: {0}"
        },
        {
            "IMPORT_STARTED_STATUS",
            "Import successfully started."
        },
        { "HEADER_NAME", "Entity Name" },
        { "HEADER_EM_NAME", "EM Entity Name" },
        { "HEADER_DB_NAME", "Database Name" },
        { "HEADER_START_TIME", "Start Time" },
        { "HEADER_STATUS", "Status" },
        { "HEADER_IMPORT_STATUS", "Import Status" },
        { "IMPORTED_CAPTURE_TITLE", "Imported Captures" },
        { "IMPORTED_REPLAY_TITLE", "Imported Replays" },
        { "DISCOVERED_CAPTURE_TITLE", "Discovered Captures" },
        { "DISCOVERED_REPLAY_TITLE",  "Discovered Replays" },
        {
            "START_REPLAY_JOB_FAILED",
            "Failed to start replay job due to the following: {0}"
        },
        {
            "START_REPLAY_JOB_SUCCESSFUL",
            "Start replay job \"{0}\" has been successfully submitted."
        },
        {
            "ERR_PREEXISTING_REPLAY",
            "A replay already exists in EM with the same name as that specified in the XML input file. Provide"
            + " a valid name in order to create a replay."
        },
        {
            "INVALID_WORKLOAD",
            "A capture with the name \"{0}\" does not exist in EM."
        },
        {
            "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK",
            "The set of captures associated with the replay task \"{0}\" does not match the set of capture"
            + " names provided in the XML input file."
        },
        {
            "WORKLOAD_NOT_PREPROCESSED",
            "The replay directory contains a workload that has not been preprocessed yet."
        },
        {
            "JOB_RUNNING_IN_TARGET",
            "Database Replay job \"{0}\" is running against the database target. Wait until the job has completed"
            + " before proceeding with this replay."
        },
        {
            "MISSING_REQUIRED_ELEMENTS_FOR_CM",
            "The XML input file has empty or invalid values for some required child elements of the connetionMapping element."
            + " Consult the help text for this command to see an example of the expected content for the XML input file."
        },
        {
            "MISSING_REQUIRED_ELEMENTS_FOR_RCH",
            "The XML input file has empty or invalid values for some required child elements of the clientHostConfiguration element."
            + " Consult the help text for this command to see an example of the expected content for the XML input file."
        },
         {
            "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE",
            "The XML input file has empty or invalid values for some required child elements of the schedule element."
            + " Consult the help text for this command to see an example of the expected content for the XML input file."
        },
        {
            "FEATURE_NOT_SUPPORTED",
            "The following advanced replay schedule features are not currently supported: delayed start time and scheduling dependencies."
        },
        {
            "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY",
            "Single-workload replay requires scheduling of exactly one non-query-only instance (with a scale-up multiplier of 1) and does not allow non-zero offsets."
        },
        {
            "NOT_ENOUGH_REPLAY_CLIENTS",
            "The minimum amount of replay clients specified in the XML input file is not sufficient for starting this replay. The total amount of replay clients required for this replay is {0}."
        }
    };
}
