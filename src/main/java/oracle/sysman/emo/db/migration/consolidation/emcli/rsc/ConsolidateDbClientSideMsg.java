/*
 * Supplies the English texts for the client-side messages of the migrate_db and
 * get_sample_migration_xml verbs as a ListResourceBundle keyed by ConsolidateDbClientSideMsgID
 * constants. Both remote verbs load it with ResourceBundle.getBundle under its fully qualified
 * name and the command's locale, and read single messages through getString. The inventory names
 * the same class by string in its NLSKey objects, so the usage, summary and help group texts also
 * come from here. Each row of contents pairs one key with one text, and ListResourceBundle builds
 * its lookup from those rows through getContents. The long usage texts are joined from string
 * literals, so each one is a single fixed constant.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * English text for the client-side messages; each key must match a constant in
 * ConsolidateDbClientSideMsgID.
 */
public class ConsolidateDbClientSideMsg extends ListResourceBundle
{
  /**
   * Usage text: the JSON sample is shown to users as written, with tabs and mixed "\r\n" line
   * endings, and no string is parsed here. The exec_mode section starts right after the cleanup
   * sample, with no blank line between them. -cleanup is listed in the syntax, but
   * ConsolidateDbRemoteVerb's option spec has no cleanup entry. The usage text and help output
   * must be edited together with the option specs, because nothing links them. The MOVE_DB_SUMMARY text
   * describes sample XML generation, not migrate_db. FILE_NAME_EMPTY and FILE_DOES_NOT_EXISTS are
   * printed with print, not println, so these texts should include their own line ending if one is
   * wanted. XML_SAVE_SUCCESS and INTERNAL_ERROR end in a separator because the file path or
   * exception message is appended right after them.
   */
  static public Object contents[][] = {

      {
          ConsolidateDbClientSideMsgID.MOVE_DB_USAGE,


          "Syntax:\n"
              + "\n"
              + "emcli"
              +" " +"migrate_db" +"\n"
              + "\t-file=<Mapping XML file or JSON file for migrating into autonomous database>\n"
              + "\t[-exec_mode=<Execution Mode>] \n" + "\t[-ignore_pre_req]\n"
              + "       [-cleanup]\n"
              + "\n "
              +"  \nDescription:\n"
              +"\n"
              + "Submits deployment procedures for performing a database consolidation, " +
              "using source and destination mappings defined"
              + " in the XML file passed as input to the command. The file also denotes which of the " +
              "following migration methods to use:\n"
              +"\n"
              + "* " + "Data Guard Physical Standby (minimal downtime)" + "\n"
              + "* " + "RMAN Clone" + "\n"
              + "* " + "Data Pump (full or schema) Export and Import (cross-platform)" + "\n"
              + "* " + "Full Transportable Export and Import (minimal downtime, cross-platform)" + "\n"
              +"\n"
              +"\n "
              +"\nOptions:\n"
              + "  \t-file\n" + "  \t\tAbsolute path of XML file containing source and destination"
              + " database mapping.\n"
              +"\n"
              + "  \t\tExecute " + "get_sample_migration_xml" + " to " + "create a sample XML file with"
              + " mappings and" + " selected migration method..\n"
              +"  \t\t\n"
              +"               To submit datapump based migrate to cloud please use the below sample json for file instead of XML:\n"
              +"\t\t\t\t{\n"
              +"\t\t\t\t\t\"action\": \"MIGRATE or VALIDATE\",\n"
              +"\t\t\t\t\t\"type\": \"DATAPUMP\",\n"
              +"\t\t\t\t\t\"source\":[{\n"
              +"\t\t\t\t\t\t\"databaseInfo\":{\n"
              +"\t\t\t\t\t\t\t\"targetName\":\"<target name>\","+"\r\n"
              +"\t\t\t\t\t\t\t\"targetType\":\"<target type>\","+"\r\n"
              +"\t\t\t\t\t\t\t\"dbCredName\":\"<database credential name>:<credential owner>\",\n"
              +"\t\t\t\t\t\t\t\"hostCredName\":\"<host credential name>:<credential owner>\"\n"
              +"\t\t\t\t\t\t},\n"
              +"\t\t\t\t\t\t\"export\":{ \n"
              +"\t\t\t\t\t\t\t\"args\":{\n"
              +"\t\t\t\t\t\t\t\t\"LOGTIME\":\"" + "ALL" + "\", \n"
              +"\t\t\t\t\t\t\t\t\"METRICS\":\"" + "YES" + "\", \n"
              +"\t\t\t\t\t\t\t\t\"COMPRESSION\":\"" + "ALL" + "\", \n"
              +"\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"" + "MEDIUM" + "\", \n"
              +"\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"" + "YES" + "\", \n"
              + "\t\t\t\t\t\t\t\t\"PARALLEL\":" + "\""+ "1"+"\", \n"
              +"\t\t\t\t\t\t\t\t\"directory\":\"<Dump directory for storing the export backup>\","+"\n"
              +"\t\t\t\t\t\t\t\t\"EXCLUDE\":\"" + "index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link" + "\", \n"
              +"\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"" + "ALL" + "\",\n"
              +"\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"" + "AES128" + "\",\n"
              +"\t\t\t\t\t\t\t\t\"--More Args--\"\n"
              +"\t\t\t\t\t\t\t}\n"
              +"\t\t\t\t\t\t},\n"
              +"\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n"
              +"\t\t\t\t\t\t\"swlib\":{  ------> Optional\n"
              +"\t\t\t\t\t\t\t\"name\":\"<swlib entity name>\",\n"
              +"\t\t\t\t\t\t\t\"desc\":\"<swlib entity description>\",\n"
              +"\t\t\t\t\t\t\t\"location\":\"Database Provisioning Profiles/<database version>/<operating system>\"\n"
              +"\t\t\t\t\t\t}"+"\r\n"
              +"\t\t\t\t\t}]\n"
              +"\t\t\t\t}\n"
              +"               To submit a cleanup of migrate to autonomous database job:\n"
              +"\t\t\t\t{\n"
              +"\t\t\t\t\t\"executionId\":\"<execution id of the failed procedure>\"\n"
              +"\t\t\t\t}\n"
          + "\t-exec_mode\n"+ "\t\tUse only when migration method is " + "ONLINE_DATAGUARD" +
          ", as follows:\n"
              + "\n"
              + "* " + "FULL: execute all migration steps in the same job, with no user control over downtime." +
              " For example, execute the database standby, "
              + "convert to RAC, and standby switchover steps in the same job.\n"
              +"\n"
              + "* " + "PRE_DOWNTIME: execute all steps that do not require the database to be down." +
              " For example, execute the database standby and convert to RAC steps in the same job.\n"
              +"\n"
              +"When you use this mode, you must run the migration job again after successful completion" +
              " of the current job, with the same input file and exec_mode option DOWNTIME.\n"
              +"\n"
              + "* " + "DOWNTIME: execute all steps that " + "require downtime. For example, execute the switchover step in the job.\n"
              +"\n"
              +"Using this mode presupposes that all pre-downtime steps were successfully executed in a job " +
              "that specified the PRE_DOWNTIME exec_mode option.\n"
              +"\n"
              +"If exec_mode is unspecified, defaults to FULL.\n"
              +"\t\t\t\t   \t\t\n"
              +"\t-ignore_pre_req\n"+ "   \t\tIgnore all prerequisite XML validation.       \n    "
              +"\nOutput Columns:\n"+ "    Procedure Name\n"
              +"\n"+ "\n"
              +"Examples:\n"
              + "\t\n"

              + "       " + "The following command initiates a migration in which no execution mode is specified." +
              " If the migration method is "
              + "ONLINE_DATAGUARD" + ", execution mode defaults to FULL.\n"
              +"\n"
              + "\t\t\t" + "emcli" + "  " + "migrate_db" + " -file=<Mapping XML file path.>\n"
              + "\t\t\t\n"
              + "\t" + "The following command initiates a migration that uses the PRE_DOWNTIME execution mode. " +
              "\n"
              + "\t\t\t\n"
              + "\t\t\t\t\t" + "emcli" + "  " + "migrate_db" + " -file=<Mapping XML file path>" + " -exec_mode=\""
              + "PRE_DOWNTIME" + "\"\n"
              + "\t\t\t\t\t" + "\n"
              + "" + "The following command initiates a migration that uses the DOWNTIME execution mode.\n"
              + "\t\t\t\t\t" + "emcli" + "  " + "migrate_db" + " -file=<Mapping XML file path>" + " -exec_mode=\""
              + "DOWNTIME" + "\"\n"
              + "\t\t\t\t" + "\n" + "\t\t\t" + "\n"
              + "\t" + "The following command initiates a migration in which no execution mode is " +
              "specified, and that ignores all prerequisite XML validation.\n"
              +"\n"
              + "\t\t\t" + "emcli" + "  " + "migrate_db" + " -file=<Mapping XML file path>" + " -ignore_pre_req\n"

      },
      {
          ConsolidateDbClientSideMsgID.MOVE_DB_SUMMARY,
          "\t\t\t\t-- Generates sample XML file having source and destination database mapping at specified directory location."
      },
      {
          ConsolidateDbClientSideMsgID.GET_SAMPLE_XML_USAGE,
          "Syntax\n"
              + "\n"
              + "" + "emcli" + " " + "get_sample_migration_xml" + "\n"
              + "   -migration_type=<Migration Type>\n"
              +"   [-file_name=<File name>]\n"
              + "   [-directory=<Directory path>]\n"
              + "" + "\n"
              + "\n"
              + "\n"
              + "Description\n"
              + "\n"
              + "\n" + "Generates a sample XML migration file at the specified directory location " +
              "that demonstrates source and destination mappings, based on the chosen migration method.\n"
              + "\n"
              + "" + "Options\n"
              + "" + "\n"
              + "\n"
              + "   -migration_type\n"
              + "        Database migration type. Allowed values are "
              + "ONLINE_DATAGUARD" + ", "
              + "ONLINE_TTS" + ", " + "RMAN_CLONE" + ", "
              + "OFFLINE_DATAPUMP" + "\n" + "        "
              + "\n" + "        "
              + "\n" + "   -file_name\n"
              + "       Name of the sample migration file. Defaults to xml if no extension is specified. " +
              "Defaults to " + "SampleMigrationXML.xml" + " if no file name " +
              "is specified. \n"
              + "   -directory\n"
              + "        Where to save the sample file. Defaults to the current directory " +
              "if no directory is specified.\n"
              + "\n"
              + "" + "Output:\n"
              + "    Success or error message\n"
              + "" + "\n"
              + "" + "\n"
              + "Examples\n"
              + "" + "\n"
              + "       " + "The following example generates an XML migration file named SampleMigrationXML.xml" +
              " in the current directory. The sample migration uses the "
              + "Data Guard" + " migration method.\n"
              + "\n"
              + "   " + "emcli" + " " + "get_sample_migration_xml" + "" +
              " -migration_type=" + "ONLINE_DATAGUARD" + "\n"
              + "" + "     \n"
              + "      " + "The following example generates an XML migration file named " +
              "DataguardMapping.xml in the directory /scratch/emuser. " +"The sample migration uses the "+ "Data Guard" +" migration method.\n"
              + "\n"
              +"" + "   " + "emcli" + " "+ "get_sample_migration_xml" +
              " -directory=/scratch/emuser" + " -migration_type=" + "ONLINE_DATAGUARD" +
              " -file_name=DataguardMapping.xml\n"

      },
      {ConsolidateDbClientSideMsgID.GET_SAMPLE_XML_SUMMARY,
          "\t\t\t\t--Generates sample XML file having source and destination database mapping at specified directory location."},

      {ConsolidateDbClientSideMsgID.FILE_NAME_EMPTY, "Error: File name can not be empty."},
      {ConsolidateDbClientSideMsgID.FILE_DOES_NOT_EXISTS,
              "Error: File does not exist at specified location."},
      {ConsolidateDbClientSideMsgID.FILE_READ_ERROR, "Error: File read error."},
      {ConsolidateDbClientSideMsgID.MOVE_DB_HELP_GROUP, "Migrate database verbs"},
      {ConsolidateDbClientSideMsgID.XML_SAVE_SUCCESS,
          "Mapping XML saved successfully. File location: "},
      {ConsolidateDbClientSideMsgID.INTERNAL_ERROR, "Internal error: "},
  };

  /**
   * Returns the shared array itself, so any change to contents is seen by every lookup.
   */
  protected Object[][] getContents()
  {
    // ListResourceBundle treats each row as a pair: element 0 is the String key and element 1 is
    // the value. The verbs read every value with getString, which casts the value to String, so a
    // value of another type would throw ClassCastException at lookup. A key that has no row makes
    // getString throw MissingResourceException. For example, if a verb passes a new
    // ConsolidateDbClientSideMsgID constant to crb.getString and no row is added here, the verb
    // fails at run time and no compile error is raised.
    return contents;
  }
}
