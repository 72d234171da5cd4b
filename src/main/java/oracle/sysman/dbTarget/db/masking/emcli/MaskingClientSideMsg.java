/*
 * Supplies the English text for the masking command-line verbs as a Java resource bundle. The
 * bundle holds syntax and runtime error messages, four column-header labels, a help-group title,
 * and a one-line summary plus a full usage page for each verb. ResourceBundle calls getContents
 * once to build its key-to-text table, and later lookups by key read from that table. Because this
 * is the base class, ResourceBundle.getBundle returns it whenever no locale-suffixed class of the
 * same name is found for the requested locale.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means no lookup code is needed here. The superclass turns the
 * key/value rows into a map on the first getString or getObject call and answers every later
 * lookup from that map. Looking up a key that is not in the table makes getString throw
 * MissingResourceException. Keys are matched exactly, including case.
 */
public class MaskingClientSideMsg extends ListResourceBundle
{
    /**
     * This is the only hook ListResourceBundle needs. It returns rows of {key, value}, where each
     * key is a String and each value is the object handed back for that key. Here every value is a
     * String, so callers can use getString. A null key or null value in any row would make the
     * superclass fail with a NullPointerException when it builds its table.
     */
    public Object[][] getContents()

    {
        // The shared static array is returned itself, not a copy. The superclass reads it into its
        // own map when the table is first built.
        return contents;
    }

    /**
     * Each row is a two-element {key, text} pair. The keys fall into four groups. Error keys hold
     * a finished message, and some of these begin with "Syntax Error". The HEADER keys hold column
     * titles. MASKING_HELP_GROUP holds a group title. Each verb has a _SUMMARY and _USAGE pair.
     * Every usage text is built from string literals joined with +, so it is a single compile-time
     * constant with embedded "\n" line breaks. Each summary begins with tab characters: three for
     * SUBMIT_JOB_SUMMARY, which also ends in a newline, and two for the others. FILE_READ_ERROR
     * ends with a colon.
     */
    private static final  Object[][] contents = {
        { "INVALID_XML_FILE",  "Syntax Error: Invalid file. Only file names with .xml extension  allowed."},
        { "INVALID_SQL_FILE",  "Syntax Error: Invalid file. Only file names with .sql extension  allowed."},
        { "INVALID_PATH", "Syntax Error: Relative path is not allowed. File name is not allowed in -path argument. Use -file instead."}, 
        { "BOTH_PATH_FILE_MISSING",  "Syntax Error : Missing required argument.  Either '-path' or '-file' has to be provided."},
        { "BOTH_PATH_FILE_SPECIFIED",  "Syntax Error: The arguments '-path' and '-file' are mutually exclusive. Only one of them can be provided."},
        { "FILE_READ_ERROR",  "Error: Could not read from the specified file :"},
        { "DEFINITION_NOT_FOUND","Error: No masking definitions found."},
        { "RETRIEVE_DATA_FAILED","Error: Failed to retrieve data for the masking definition specified."},
        { "EXPORT_SUCCESS","Export masking definition completed successfully "},
        { "EXPORT_FAILED","Error: Export masking definition failed."},
        { "SAVE_SCRIPT_SUCCESS","Save masking script completed successfully."},
        { "IMPORT_FAILED","Error: Import masking definition failed."},
        { "SCRIPT_NOT_GENERATED","Error: Masking script for the specified masking definition is not generated."},
        { "BOTH_PARAMS_CREDS_SPECIFIED","Syntax Error: The arguments '-parameters' and '-credential_name' are mutually exclusive. Only one of them can be provided."},
        { "BOTH_PARAMS_HOST_CREDS_SPECIFIED","Syntax Error: The arguments '-parameters', '-host_preferred_creds', and '-host_cred_name' are mutually exclusive. Only one of them can be provided."},
        { "BOTH_PARAMS_DB_CREDS_SPECIFIED","Syntax Error: The arguments '-parameters', '-db_preferred_creds', and '-db_cred_name' are mutually exclusive. Only one of them can be provided."},
        { "INVALID_PDP_TYPE","Syntax Error: Invalid PDP type. Valid values are NONE, SUDO, and POWERBROKER."},
        { "INVALID_PDP_PARAMS","Syntax Error: Invalid PDP parameters. Specify RUNAS parameter for SUDO and RUNAS, PROFILE parameters for POWERBROKER."},
        { "BOTH_NAME_LOCATION_REQUIRED","Syntax Error: Both the arguments '-script_file_name' and 'script_file_location' have to be specified. If none specified,default values would be used."},
        { "MISSING_SEED_STRING","Syntax Error:  Missing required argument -encryption_key. An encryption key is required for masking definitions that use the Substitute format. The encryption key can be any text string."},
        { "MISSING_HOST_CREDS","Syntax Error: Missing host credentials. Provide host credentials using either '-host_preferred_creds' or '-host_cred_name' or '-parameters' argument."},
        { "MISSING_DB_CREDS","Syntax Error: Missing database credentials. Provide database credentials using either '-db_preferred_creds' or '-db_cred_name' or '-parameters' argument."},
        { "IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED","Syntax Error: Cannot specify custom tablespace option with In-Export"},
        { "NEW_TBPS_CUST_TBPS_ERR","Error: CREATE_NEW_TABLESPACE option cannot be specified with TABLESPACE OR OBJECT_TO_MOVE option"},
        { "CUST_TBPS_OBJ_MOVE_ERR","Error: Specify tablespace name"},
        { "DEFINITION_HEADER","DEFINITION"},
        { "ADM_HEADER","APPLICATION DATA MODEL"},
        { "TARGET_HEADER","TARGET"},
        { "STATUS_HEADER","STATUS"},
        { "MASKING_HELP_GROUP","Masking Verbs"},
        { "LIST_DEFINITIONS_SUMMARY","\t\t  -- Get the list of masking definitions ,the associated target and their script status"},
        { "LIST_DEFINITIONS_USAGE","  emcli list_masking_definitions\n" +
            "     [-definition_name=masking_defn_name_filter]\n" +
            "     [-adm_name=application_data_model_filter]\n" +
            "     [-target_type=target_type_filter]\n" +
            "     [-target_name=target_name_filter]\n" +
            "     [-string_match]\n" +
            "     [-script | -format=[name:<pretty|script|csv>];\n" +
            "                        [column_separator:\"column_sep_string\"];\n" +
            "                        [row_separator:\"row_sep_string\"];\n" +
            "     ]\n" +
            "     [-noheader]\n" +
            "\n" +
            "[ ] indicates that the parameter is optional\n" +
            "\n" +
            "  Description:\n" +
            "    Returns a list of masking definitions based on various criteria.\n" +
            "\n" +
            "  Options:\n" +
            "    -definition_name\n" +
            "      Masking definition name. This can be either a full value or a pattern match (%).\n" +
            "    -adm_name\n" +
            "      Application Data Model (ADM) name. This can be either a full value or a pattern match(%).\n" +
            "    -target_name\n" +
            "      Database target name. This can be either a full value or a pattern match (%).\n" +
            "    -target_type\n" +
            "      Database target type. This can be either oracle_database or rac_database.\n" +
            "    -string_match \n" +
            "      Uses an exact string match for a target_name and definition_name match.\n" +
            "    -script\n" +
            "      This option is equivalent to -format=name: script\n" +
            "    -format\n" +
            "      Format specification (default is -format=\"name:pretty\").\n" +
            "      -format=\"name:pretty\" prints the output table in a readable format not intended to be parsed by scripts.\n" +
            "      -format=\"name:script\" sets the default column separator to a tab and the default row separator to a newline. The column and row separator strings may be specified to change these defaults.\n" +
            "      -format=\"name:csv\" sets the column separator to a comma and the row separator to a newline.\n" +
            "      -format=\"name:script;column_separator:column_sep_string\" column-separates the verb output by column_sep_string. Rows are separated by the newline character.\n" +
            "      -format=\"name:script;row_separator:row_sep_string\" row-separates the verb output by row_sep_string. Columns are separated by the tab character.\n" +
            "\n" +
            "    -noheader\n" +
            "      Suppresses printing of column headers.\n" +
            "\n" +
            "  Output Columns:\n" +
            "      Masking Definition, Database, Status\n" +
            "\n" +
            "Examples:\n" +
            "\n" +
            "The following example lists all masking definitions:\n" +
            "\n" +
            "     emcli list_masking_definitions\n" +
            "\n" +
            "The following example lists the masking definition named mask_hr_data:\n" +
            "\n" +
            "     emcli list_masking_definitions -definition_name=mask_hr_data\n" +
            "\n" +
            "The following example lists all masking definitions with names starting with credit_card:\n" +
            "\n" +
            "     emcli list_masking_definitions  -definition_name=credit_card%\n" +
            "\n" +
            "The following example lists all masking definitions based on an ADM named EBS_GL:\n" +
            "\n" +
            "     emcli list_masking_definitions -adm_name=EBS_GL\n" +
            "\n" +
            "The following example lists all masking definitions created on a database named testdb:\n" +
            "\n" +
            "     emcli list_masking_definitions -target_name=testdb\n" +
            "\n" +
            "The following example lists all masking definitions created on databases with names starting with test:\n" +
            "\n" +
            "     emcli list_masking_definitions -target_name=test%\n" +
            "\n" +
            "The following example lists the masking definition named mask_hr_data created on a database named testdb:\n" +
            "\n" +
            "     emcli list_masking_definitions -definition_name=mask_hr_data -target_name=testdb\n" +
            "\n" +
            "The following example lists all masking definitions with names starting with credit and created on databases with names starting with test:\n" +
            "\n" +
            "     emcli list_masking_definitions -definition_name=credit% -target_name=test%\n" +
            "\n" +
            "The following example lists all masking definitions without printing the column headers:\n" +
            "\n" +
            "     emcli list_masking_definitions -noheader \n"},

            { "REASSOCIATE_DEFINITION_SUMMARY","\t\t  -- Reassociate an existing masking definition to another database target."},
            { "REASSOCIATE_DEFINITION_USAGE","  emcli reassoc_masking_definition \n" +
                "     -definition_name=masking_definition_name\n" +
                "     -target_name=database_target_name\n" +
                "     -target_type=database_target_type\n" +
                "     [-parameters=name1:value1;name2:value2;...]\n" +
                "     [-credential_name=credential_name]\n" +
                "     [-input_file=parameter_tag:file_path]\n" +
                "\n" +
                "[ ] indicates that the parameter is optional\n" +
                "\n" +
                "  Description:\n" +
                "    Reassociates an existing masking definition with another database target.\n" +
                "\n" +
                "  Options:\n" +
                "   -definition_name\n" +
                "     Masking definition name.\n" +
                "   -target_name\n" +
                "     New database target name with which to associate the masking definition.\n" +
                "   -target_type\n" +
                "     New database target type with which to associate the masking definition.\n" +
                "   -parameters\n" +
                "     List of name-value pairs that represent the credentials required for connecting to the database instance. The supported parameters are db_username, db_password, and db_role.\n" +
                "   -credential_name\n" +
                "     Name of the database credential. This parameter is mandatory when the db_username and db_password parameters are not specified.\n" +
                "   -input_file\n" +
                "     Used in conjunction with the parameters option, this option enables you to store parameter values, such as username and password, in a separate file. This option specifies a mapping between a tag and a local file path. The tag is specified in lieu of specific parameter values for the parameters option. The tag must not contain colons ( : ) or semicolons ( ; ).\n" +
                "\n" +
                "For complete information on the -input_file parameter, including a code sample, see \"-input_file Syntax Guidelines\" in the Command Line Interface guide.\n" +
                "\n" +
                "  Output:\n" +
                "    Success or failure message together with the details.\n" +
                "\n" +
                "  Examples:\n" +
                "\n" +
                "The following example reassociates the masking definition mask_hr_data with the new database target testdb2 and target type testtype2:\n" +
                "\n" +
                "    emcli reassoc_masking_definition\n" +
                "    -definition_name=mask_hr_data\n" +
                "    -target_name=testdb2\n" +
                "    -target_type=testtype2\n" +
                "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n" +
                "\n" +
                "The following example reassociates the masking definition mask_hr_data with the new database target testdb2 and target type testtype2. The database password is read from the pwd.txt file:\n" +
                "\n" +
                "     emcli reassoc_masking_definition\n" +
                "     -definition_name=mask_hr_data\n" +
                "     -target_name=testdb2\n" +
                "     -target_type=testtype2\n" +
                "     -parameters=\"db_username:system;db_password:PWD_FILE;db_role:SYSDBA\"\n" +
                "     -input_file=\"PWD_FILE:pwd.txt\" \n" +
                "\n" +
                "The following example reassociates the masking definition mask_hr_data with the new database target testdb2 and target type testtype2. It reads the credentials from the preferred credential set DBCredsNormal:\n" +
                "\n" +
                "    emcli reassoc_masking_definition\n" +
                "    -definition_name=mask_hr_data\n" +
                "    -target_name=testdb2\n" +
                "    -target_type=testtype2\n" +
                "\n" +
                "The following example reassociates the masking definition mask_hr_data with the new database target testdb2 and target type testtype2. It reads database credentials from the named credential DB_NC:\n" +
                "\n" +
                "    emcli reassoc_masking_definition\n" +
                "    -definition_name=mask_hr_data\n" +
                "    -target_name=testdb2\n" +
                "    -target_type=testtype2\n" +
                "    -credential_name=DB_NC\n" },

    {"GENERATE_DEFINITION_SUMMARY","\t\t  -- Generate masking script and store in the repository"},
    {"GENERATE_DEFINITION_USAGE","  emcli generate_masking_script \n" +
    "     -definition_name=masking definition name \n" +
    "     [-parameters=\"name1:value1;name2:value2;...\"] \n" +
    "     [-credential_name=cred_name]\n" +
    "     [-input_file=parameter_tag:file_path]\n" +
    "     [-generate_export=Y|N]\n" +
    "     [-generate_mask=Y|N]\n" +
    "     [-script | -format=[name:<pretty|script|csv>]; \n" +
    "                        [column_separator:column_sep_string]; \n" +
    "                        [row_separator:row_sep_string];\n" +
    "     ]\n" +
    "\n" +
    "[ ] indicates that the parameter is optional\n" +
    "\n" +
    "  Description:\n" +
    "    Generates a masking script for the given masking definition.\n" +
    "\n" +
    "  Options:\n" +
    "    -definition_name\n" +
    "      Name of the masking definition.\n" +
    "    -parameters\n" +
    "      A list of name-value pairs that represent the credentials required for connecting to the database instance. The supported parameters are db_username, db_password, and db_role.\n" +
    "    -credential_name\n" +
    "      Name of the database credential. This parameter is mandatory when the db_username and db_password parameters are not specified.\n" +
    "    -input_file\n" +
    "      Used in conjunction with the 'parameters' option. Enables you to store parameter values, such as username and password, in a separate file. This option specifies a mapping between a tag and a local file path. The tag is specified in lieu of specific parameter values of the 'parameters' option. Multiple -input_file parameters can be specified and the result would be a combination of all the files. The tag must not contain colons ( : ) or semicolons ( ; ).\n" +
    "\n" +
    "For complete information on the -input_file parameter, including a code sample, see \"-input_file Syntax Guidelines\" in the Command Line Interface guide.\n" +
    "\n" +
    "    -generate_export\n" +
    "      Specify whether to generate a script to export masked data from the specified source database using Oracle Data Pump.  Answer Y or N.\n" +
    "    -generate_mask\n" +
    "      Specify whether to generate a script to replace sensitive data in-place with masked data on a specified (non production) database.  Answer Y or N.\n" +
    "    -script\n" +
    "      This is equivalent to -format='name: script'.\n" +
    "    -format\n" +
    "      Format specification (default is -format=\"name:pretty\").\n" +
    "      format=\"name:pretty\" prints the output table in a readable format not intended to be parsed by scripts.\n" +
    "      format=\"name:script\" sets the default column separator to a tab and the default row separator to a newline. The column and row separator strings may be specified to change these defaults.\n" +
    "      format=\"name:csv\" sets the column separator to a comma and the row separator to a newline.\n" +
    "      -format=\"name:script;column_separator:column_sep_string\" column-separates the verb output by <column_sep_string>. Rows are separated by the newline character.\n" +
    "      -format=\"name:script;row_separator:row_sep_string\" row-separates the verb output by <row_sep_string>. Columns are separated by the tab character.\n" +
    "\n" +
    "  Output :\n" +
    "    Success or error messages as well as the impact report (if generated).\n" +
    "\n" +
    "Examples:\n" +
    "\n" +
    "The following example generates a script for the masking definition named mask_hr_data:\n" +
    "\n" +
    "    emcli generate_masking_script\n" +
    "    -definition_name=mask_hr_data\n" +
    "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n" +
    "\n" +
    "The following example generates a script for the masking definition named mask_hr_data. The database password is read from the pwd.txt file:\n" +
    "\n" +
    "    emcli generate_masking_script\n" +
    "    -definition_name=mask_hr_data\n" +
    "    -parameters=PWD_FILE\n" +
    "    -input_file=\"PWD_FILE:pwd.txt\"\n" +
    "\n" +
    "The following example reads the database credentials from the named credential DB_NC and generates a masking script for the masking definition named mask_hr_data:\n" +
    "\n" +
    "    emcli generate_masking_script\n" +
    "    -definition_name=mask_hr_data\n" +
    "    -credential_name=DB_NC\n" },
    
    { "SAVE_SCRIPT_SUMMARY","\t\t  -- Save generated masking script to the specified path."},
    { "SAVE_SCRIPT_USAGE","  emcli save_masking_script \n" +
        "     -definition_name=masking_definition_name\n" +
        "     [-path=file_path]\n" +
        "     [-file=file_name]\n" +
        "      \n" +
        "[ ] indicates that the parameter is optional\n" +
        "      \n" +
        "  Description:\n" +
        "   Saves an already generated masking script to the specified path or file.\n" +
        "        \n" +
        "  Options:\n" +
        "   -definition_name\n" +
        "     Masking definition name. \n" +
        "   -path\n" +
        "     Path for the file name to save the masking script. File name is auto-generated. The options -path and -file are mutually exclusive. Only absolute path is allowed.\n" +
        "   -file\n" +
        "     File name to save the masking script. The file name must include the absolute path. Either the -path or -file option has to be specified.  \n" +
        "  Output :\n" +
        "    Success or error messages.\n" +
        "        \n" +
        "  Examples:\n" +
        "\n" +
        "The following example saves the masking script for the definition named mask_hr_data to the /tmp directory:\n" +
        "\n" +
        "    emcli save_masking_script\n" +
        "    -definition_name=mask_hr_data\n" +
        "    -path=/tmp/\n" +
        "\n" +
        "The following example saves the masking script for the definition named mask_hr_data to /tmp/abc.sql:\n" +
        "\n" +
        "    emcli save_masking_script\n" +
        "    -definition_name=mask_hr_data\n" +
        "    -file=/tmp/abc.sql\n" },
        
        { "IMPORT_DEFINITION_SUMMARY","\t\t  -- Import masking definition from a specified file."},
        { "IMPORT_DEFINITION_USAGE","  emcli import_masking_definition\n" +
            "     -file=import_file_name\n" +
            "     -definition_name = masking_definition_name\n" +
            "     -adm_name = application_data_model_name\n" +
            "     -target_name = db_name\n" +
            "     -target_type = db_type\n" +
            "       \n" +
            "[ ] indicates that the parameter is optional\n" +
            "       \n" +
            "  Description:\n" +
            "   Imports a masking definition from the specified XML file.\n" +
            "     \n" +
            "  Options:\n" +
            "   -file\n" +
            "     Fully-qualified file name of the masking definition file in XML format.\n" +
            "   -definition_name\n" +
            "      Name of the masking definition to be imported. Default is the definition name in the XML file.\n" +
            "   -adm_name\n" +
            "      Name of the associated Application Data Model. Default is the ADM name in the XML file.\n" +
            "   -target_name\n" +
            "      Name of the target database. Default is the database name in the XML file.\n" +
            "   -target_type\n" +
            "      Name of the database type. Default is the database type in the XML file.\n" +
            "   \n" +
            "  Output :\n" +
            "    Success or error messages.\n" +
            "   \n" +
            "  Examples:\n" +
            "\n" +
            "The following example imports the masking definition from the hr_mask.xml file:\n" +
            "\n" +
            "    emcli import_masking_definition\n" +
            "       -file=/tmp/hr_mask.xml\n" +
            "\n" +
            "The following example Imports the masking definition from the hr_mask.xml file with the specified definition name, ADM name, target database, and database type:\n" +
            "\n" +
            "    emcli import_masking_definition\n" +
            "       -file=/tmp/hr_mask.xml -definition_name='hr mask' -adm_name='hr adm' -target_name=TestDb -target_type=oracle_database\n" }, 
        
        { "EXPORT_DEFINITION_SUMMARY","\t\t  -- Export masking definition to the specified path."},
        { "EXPORT_DEFINITION_USAGE","  emcli export_masking_definition\n" +
            "     -definition_name=masking_definition_name\n" +
            "     [-path=file_path]\n" +
            "     [-file=file_name]\n" +
            "     \n" +
            "[ ] indicates that the parameter is optional\n" +
            "     \n" +
            "  Description:\n" +
            "    Exports a masking definition in XML format.\n" +
            "    \n" +
            "  Options:\n" +
            "   -definition_name\n" +
            "     Masking definition name to export.\n" +
            "   -path\n" +
            "     Location where to save the exported file. The file name is auto-generated. -path and -file are mutually exclusive. Only an absolute path is allowed. If you do not specify a path, the file is saved in the current directory.\n" +
            "   -file\n" +
            "     File name of the exported file. The file name must include the absolute path. -path and -file are mutually exclusive. If you do not specify a file name, the file is saved under the masking definition name. If no extension is specified, defaults to .xml.\n" +
            "     \n" +
            "  Output Columns:\n" +
            "    Success/Error messages.\n" +
            "   \n" +
            "  Examples:\n" +
            "\n" +
            "The following example exports the masking definition mask_hr_data to an XML file at the specified path:\n" +
            "\n" +
            "    emcli export_masking_definition\n" +
            "      -definition_name=mask_hr_data\n" +
            "      -path=/tmp/ \n" +
            "\n" +
            "The following example exports the masking definition mask_hr_data to an XML file named abc.xml:\n" +
            "\n" +
            "    emcli export_masking_definition\n" +
            "      -definition_name=mask_hr_data\n" +
            "      -file=/tmp/abc.xml \n" },  
            { "SUBMIT_JOB_SUMMARY","\t\t\t  -- Submit a masking job ,display job id and execution id \n"},
            { "SUBMIT_JOB_USAGE","  emcli submit_masking_job\n" +
                "    -definition_name=masking_definition_name\n" +
                "    -target_name=database_target_name\n" +
                "    -target_type=database_target_type\n" +
                "    [-encryption_key=encryption_key_string]\n" +
                "    [-create_new_tablespace]\n" +
                "    [-tablespace_name=tablespace name for temporary objects] \n" +
                "    [-objects_to_move=ALL for moving temporary objects and $DMASK table to custom tablespace] \n" +
                "    [-host_preferred_creds=preferred_credentials_name]\n" +
                "    [-host_cred_name=credential_name]\n" +
                "    [-db_preferred_creds=preferred_credentials_name]\n" +
                "    [-db_cred_name=credential_name]\n" +
                "    [-parameters=name1:value1;name2:value2;...]\n" +
                "    [-script_file_location=script_file_location]\n" +
                "    [-script_file_name=script_file_name]\n" +
                "    [-input_file=PWD_FILE_TAG:credentials_file_name]\n" +
                "    [-submit_mask=Y|N]\n" +
                "    [-submit_export=Y|N]\n" +
                "    [-full_database_export]\n" +
                "    [-parameters_dump=\"name1:value1;name2:value2;...\"] \n" +
                "    [-script | -format=[name:<pretty|script|csv>];\n" +
                "                       [column_separator:\"column_sep_string\"];\n" +
                "                       [row_separator:\"row_sep_string\"];\n" +
                "    ]\n" +
                "\n" +
                "[ ] indicates that the parameter is optional\n" +
                "\n" +
                "  Description:\n" +
                "    Submits a masking job, displays job ID and execution ID.\n" +
                "\n" +
                "  Options:\n" +
                "    -definition_name\n" +
                "      Masking definition name. \n" +
                "    -target_name\n" +
                "      Database target name to mask.\n" +
                "    -target_type\n" +
                "      Database target type to mask.\n" +
                "    -encryption_key\n" +
                "      Specify an encryption key if the masking definition uses a substitute format.\n" +
                "    -create_new_tablespace\n" +
                "      Boolean flag to specify if user wants to create a compressed tablespace for all intermittent objects.\n" +
                "    -tablespace_name\n" +
                "      Name of temporary tablespace if other than the default.\n" +
                "    -objects_to_move\n" +
                "      If objects_to_move=ALL, mapping, staging and $DMASK tables will be stored in custom tablespace. If not specified, mapping and staging tables will be stored in custom tablespace and $DMASK table will be stored in default tablespace.\n" +
                "    -host_preferred_creds\n" +
                "      Type of preferred credentials to use to connect to the database host, which can either be HostCredsNormal or HostCredsPriv.\n" +
                "    -host_cred_name\n" +
                "      Credential Name to use to connect to the database host.\n" +
                "    -db_preferred_creds\n" +
                "      Type of preferred credentials to use to connect to the database instance, which can either be DBCredsNormal or DBCredsSYSDBA.\n" +
                "    -db_cred_name\n" +
                "      Credential Name to use to connect to the database instance.\n" +
                "    -parameters\n" +
                "      List of name-value pairs that represent the credentials required to connect to the database instance. The supported parameters are 'db_username', 'db_password', 'db_role', 'db_cred_name', 'host_username', 'host_password', and 'host_cred_name'. For PDP, specify additional parameters as follows: PDP, RUNAS, and PROFILE. The PROFILE option is only applicable for Powerbroker.\n" +
                "    -script_file_location\n" +
                "      Location where the SQL script is to be copied and executed. If not specified, defaults to $ORACLE_HOME/dbs.\n" +
                "    -script_file_name\n" +
                "      Name of the script file to store the masking SQL script. If not specified, the name is auto-generated.\n" +
                "    -input_file\n" +
                "      Used in conjunction with the 'parameters' option, this option enables you to store parameter values, such as user name and password, in a separate file. The input_file option specifies a mapping between a tag and a local file path. The tag is specified in lieu of specific parameter values of the parameters option. You can specify multiple -input_file parameters. The result would be a combination of all of the files.\n" +
                "\n" +
                "For complete information on the -input_file parameter, including a code sample, see \"-input_file Syntax Guidelines\" in the Command Line Interface guide.\n" +
                "\n" +
                "    -submit_mask\n" +
                "      Specify whether to replace sensitive data in-place with masked data on the specified (non production) database. Answer Y or N.\n" +
                "    -submit_export\n" +
                "      Specify whether to export masked data from the specified database using Oracle Data Pump. Answer Y or N.\n" +
                "    -full_database_export\n" +
                "      Boolean flag to specify whether to export full database along with masked data or only masked data. Default operation is to export masked  data of the tables present in masking definition\n" +
                "    -parameters_dump\n" +
                "      Specify name:value pairs if you want to override parameters related to the export option.\n" +
                "    -script\n" +
                "      This option is equivalent to -format=\"name:script\"\n" +
                "    -format\n" +
                "      Format specification (default is -format=\"name:pretty\").\n" +
                "      -format=\"name:pretty\" prints the output table in a readable format not intended to be parsed by scripts.\n" +
                "      -format=\"name:script\" sets the default column separator to a tab and the default row separator to a newline. The column and row separator strings can be specified to change these defaults.\n" +
                "      -format=\"name:csv\" sets the column separator to a comma and the row separator to a newline.\n" +
                "      -format=\"name:script;column_separator:column_sep_string\" column-separates the verb output by <column_sep_string>. Rows are separated by the newline character.\n" +
                "      -format=\"name:script;row_separator:row_sep_string\" row-separates the verb output by <row_sep_string>. Columns are separated by the tab character.\n" +
                "\n" +
                "  Output Columns:\n" +
                "    Job ID , Execution ID\n" +
                "\n" +
                "  Examples:\n" +
                "\n" +
                "The following example submits a masking job for a masking definition named email1 and returns the job ID and execution ID:\n" +
                "\n" +
                "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"db_username:sys;db_password:password;db_role:SYSDBA;db_cred_name:DBCREDS;host_username:test;host_password:password;host_cred_name:HOSTCREDS\" \n" +
                "\n" +
                "The following example submits a masking job for a masking definition named email1 and returns the job ID and the execution ID. It assumes the default credential set as DBCredsNormal:\n" +
                "\n" +
                "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database \n" +
                "\n" +
                "The following example submits a masking job for a masking definition named email1 and returns the job ID and the execution ID. It gets credentials from the files host_creds.txt and db_creds.txt:\n" +
                "\n" +
                "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"HOST_CREDS;DB_CREDS\" -input_file=HOST_CREDS:host_creds.txt -input_file=DB_CREDS:db_creds.txt\n" +
                "\n" +
                "It is also possible to specify both of the credentials in one file and use only one -input_file tag. If PDP must be used, you need to provide values in the parameters/input_file as follows:\n" +
                "\n" +
                "SUDO\n" +
                "\n" +
                "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:SUDO;RUNAS:user1\n" +
                "\n" +
                "POWERBROKER\n" +
                "\n" +
                "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:POWERBROKER;RUNAS:user1;PROFILE:profile\n" +
                "\n" +
                "The following example submits a masking job for a masking definition named email2 and returns the job ID and the execution ID. It uses the named database credential DB_NC and named host credential HOST_NC. As the masking definition uses a substitute format, the example includes the encryption key abcd. Specified values override the default script file name and location:\n" +
                "\n" +
                "    emcli submit_masking_job -definition_name=email2 -target_name=testdb  -target_type=oracle_database -db_cred_name=DB_NC -host_cred_name=HOST_NC -encryption_key=abcd -script_file_location=/tmp -script_file_name=email1.sql\n" }
                
                
    };

}
