package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * English resource bundle for the Application Data Model command-line verbs (verify_adm,
 * list_adms, associate_target_to_adm, import_adm, export_adm) and their messages. The locale
 * bundles beside it (ADMClientSideMsg_de and the others) carry the same keys. The *_USAGE texts
 * are help screens whose leading spaces and line breaks are part of the printed layout; the
 * *_SUMMARY texts start with two tabs so that they line up after the verb name in the help list.
 */
public class ADMClientSideMsg extends ListResourceBundle {

    /**
     * Key and text rows. Option names such as -adm_name and the values DBCredsNormal and
     * DBCredsSYSDBA are typed literally by the user, so they are not words to translate.
     */
    static final Object[][] contents = {
            { "ADM_HELP_GROUP", "ADM Verbs" },
            { "VERIFY_ADM_USAGE",
            "  emcli verify_adm\n"
            + "     -adm_name=<application data model name>\n"
            + "     -target_name=<target name>\n"
            + "     -target_type=<target type>\n"
            + "     [-job_name=<job name>]\n"
            + "     [-db_cred_name=<named database credentials>]\n"
            + "     [-db_pref_creds_name=<preferred database credentials>]\n"
            + "     [-job_description=<job description>]\n"
            + "     \n"
            + "  Description:\n"
            + "   Submits a job that verifies the given application data model against the given target.\n"
            + "     \n"
            + "  Options:\n"
            + "   -adm_name\n"
            + "     Name of the application data model to verify.\n"
            + "   -target_name\n"
            + "     Name of the target to verify the application data model against. It can be the source database or one of the databases associated with the application data model.\n"
            + "   -target_type\n"
            + "     Type of the target to verify the application data model against.\n"
            + "   -job_name\n"
            + "     Name of the job to submit.\n"
            + "   -db_cred_name\n"
            + "     Name of the named database credentials stored in the Enterprise Manager repository.\n"
            + "   -db_pref_creds_name\n"
            + "     Name of the preferred database credentials stored in the Enterprise Manager repository.\n"
            + "     The valid values for this parameter are:\n"
            + "       1. DBCredsNormal: the default normal credential set for a database target.\n"
            + "       2. DBCredsSYSDBA: the SYSDBA credential set for a database target.\n"
            + "     Give either \"db_pref_creds_name\" or \"db_cred_name\" for the job to be submitted.\n"
            + "   -job_description\n"
            + "     Description of the job to submit.\n"
            + "     \n"
            + "   \n"
            + "  Output:\n"
            + "    Success or error messages.\n"
            + "   \n"
            + "  Examples:\n"
            + "    emcli verify_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "       -job_name=\"verify adm\"\n"
            + "       -db_cred_name=NC_testdb\n"
            + "       -job_description=\"verify adm job on test_database\"\n"
            + "    \n"
            + "    emcli verify_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_database\n"
            + "       -job_name=\"verify adm\"\n"
            + "       -db_pref_creds_name=DBCredsNormal\n"
            + "       -job_description=\"verify adm job on test_database\"\n"
            + "    \n"
            + "    emcli verify_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "       -job_name=\"verify adm\"\n"
            + "       -db_cred_name=NC_testdb\n"
            + "    \n"
            + "   Submits a job named \"verify adm\" on the target \"test_database\" for the application data model \"Sample_ADM\"."},
            { "VERIFY_ADM_SUMMARY",
            "\t\t  -- Submits a job that verifies the application data model against the given target."},
            { "LIST_ADM_USAGE",
            "  emcli list_adms\n"
            + "     \n"
            + "  Description:\n"
            + "   Lists the names, the source or target names and the application suites of the existing application data models.\n"
            + "     \n"
            + "  Output:\n"
            + "    List of application data models.\n"
            + "   \n"
            + "  Examples:\n"
            + "    emcli list_adms\n"
            + "    \n"
            + "   Lists all application data models."},
            { "LIST_ADM_SUMMARY",
            "\t\t  -- Lists the names, target names and application suites of the existing application data models."
            },
            { "ASSOCS_DB_USAGE",
            "    emcli associate_target_to_adm\n"
            + "     -adm_name=<application data model name>\n"
            + "     -target_name=<target name>\n"
            + "     -target_type=<target type>\n"
            + "     \n"
            + "  Description:\n"
            + "   Associates a target with an existing application data model.\n"
            + "     \n"
            + "  Options:\n"
            + "   -adm_name\n"
            + "     Name of the application data model to associate the target with.\n"
            + "   -target_name\n"
            + "     Name of the target to associate with the application data model.\n"
            + "   -target_type\n"
            + "     Type of the target to associate with the application data model.\n"
            + "     \n"
            + "   \n"
            + "  Output:\n"
            + "    Success or error messages.\n"
            + "   \n"
            + "  Examples:\n"
            + "    emcli associate_target_to_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "    \n"
            + "   Associates the target \"test_database\" with the application data model \"Sample_ADM\"."},
            { "ASSOCS_DB_SUMMARY",
            "\t\t  -- Associates a target with an application data model." },
            { "ADM_IMPORT_USAGE",
            "  emcli import_adm\n"
            + "     -file=<file name>\n"
            + "     -adm_name=<application data model name>\n"
            + "     -target_name=<target name>\n"
            + "     -target_type=<target type>\n"
            + "     [-desc=<description>]\n"
            + "     \n"
            + "  Description:\n"
            + "   Imports an application data model from the given XML file.\n"
            + "     \n"
            + "  Options:\n"
            + "   -file\n"
            + "     File name, with the absolute path, of the XML file.\n"
            + "   -adm_name\n"
            + "     Name under which the application data model is imported.\n"
            + "   -target_name\n"
            + "     The target for which the application data model is created.\n"
            + "   -target_type\n"
            + "     The type of the target for which the application data model is created.\n"
            + "   -desc\n"
            + "     Description of the application data model.\n"
            + "     \n"
            + "   \n"
            + "  Output:\n"
            + "    Success or error messages.\n"
            + "   \n"
            + "  Examples:\n"
            + "    emcli import_adm\n"
            + "       -file=/home/user/sample_adm_import.xml\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "       -desc=\"Application Data Model for EBS\"\n"
            + "    \n"
            + "   Imports the application data model from the file \"sample_adm_import.xml\" as \"Sample_ADM\"."},
            { "ADM_IMPORT_SUMMARY",
            "\t\t  -- Imports an application data model from a given XML file."
            },
            { "ADM_EXPORT_USAGE",
            "    emcli export_adm\n"
            + "     -adm_name=<application data model name>\n"
            + "     [-directory=<directory path>]\n"
            + "     [-file_name=<file name>]\n"
            + "     \n"
            + "  Description:\n"
            + "   Exports an application data model to the given directory with the given file name.\n"
            + "     \n"
            + "  Options:\n"
            + "   -adm_name\n"
            + "     Name of the application data model to export.\n"
            + "   -directory\n"
            + "     Directory to export the application data model to.\n"
            + "     If no directory is given, the file is saved in the current directory.\n"
            + "   -file_name\n"
            + "     Name of the file the application data model is exported to.\n"
            + "     If no file name is given, the application data model name is used as the file name.\n"
            + "     If the file name has no extension, \"xml\" is used.\n"
            + "     \n"
            + "   \n"
            + "  Output:\n"
            + "    Success or error messages.\n"
            + "   \n"
            + "  Examples:\n"
            + "    emcli export_adm\n"
            + "       -directory=/home/user\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -file_name=sample_adm\n"
            + "    \n"
            + "    emcli export_adm\n"
            + "       -directory=/home/user\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -file_name=sample_adm.xml\n"
            + "    \n"
            + "    emcli export_adm\n"
            + "      -adm_name=Sample_ADM\n"
            + "    \n"
            + "   Exports the application data model \"Sample_ADM\" to the file \"sample_adm.xml\"."
            },
            { "ADM_EXPORT_SUMMARY",
            "\t\t  -- Exports an application data model to a given XML file."
            },
            { "FILE_READ_ERROR", "Error: The file could not be read." },
            { "FILE_WRITE_ERROR", "Error: The file could not be written." },
            { "ABSOLUTE_FILE_ERROR", "Syntax error: The file path must be absolute." },
            { "EXPORT_SUCCESS", "ADM exported successfully" },
            { "IMPORT_SUCCESS", "ADM imported successfully" },
            { "FILE_NOT_FOUND", "Syntax error: The file does not exist at the given location." },
            { "INVALID_PATH", "Syntax error: The file path is not valid." },
            { "INVALID_DIRECTORY", "Syntax error: The directory does not exist." },
            { "INVALID_XML_FILE", "Syntax error: The file is not valid. Only file names with the extension \"xml\" are allowed." },
            { "ENCRYPTION_PASSWORD", "Enter the encryption password " },
            { "CONFIRM_ENCRYPTION_PASSWORD", "Confirm the encryption password" },
            { "ADM_EXPORT_FAILED_CHECK_PARAMETERS", "Syntax error: The ADM export failed. Check the parameters." },
            { "ADM_EXPORT_FAILED", "Error: The ADM export failed." },
            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "The database target is not valid. This can have one of the following causes: the target is not a valid target monitored by Enterprise Manager, you do not have the privilege to view the target, or the database is not licensed for this feature. Give a valid database target name." },
            { "ADM_EXPORT_FAILED_ADM_NAME_ERROR", "Syntax error: The ADM name does not exist." },
    };

    /**
     * Public no-argument constructor, which ResourceBundle.getBundle needs to create the bundle.
     */
    public ADMClientSideMsg() {
        super();
    }

    /**
     * Returns the shared table of key and text rows; ListResourceBundle reads it once.
     */
    public Object[][] getContents() {
        return contents;
    }
}
