/*
 * Supplies a ListResourceBundle for the data_source_management command with three entries: a help
 * group label, a multi-line summary and an empty usage string. The static contents array is filled
 * once during class initialization. Filling it calls getSummary, so the summary is built once and
 * then kept in the table. getContents gives that array to ListResourceBundle, which answers key
 * lookups from its pairs. ResourceBundle.getBundle matches the _zh_CN suffix against the
 * Simplified Chinese locale for China.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSClientSideMsg_zh_CN extends ListResourceBundle 

{

  public static String helpStr = "";
  /**
   * One tab character held as a compile-time constant, so getSummary can read it while contents is
   * initializing; a non-constant static field declared after contents would still read as null.
   */
  private static final String TAB =  "	";
  /**
   * Each key is a String and each value must be non-null, because ListResourceBundle throws
   * NullPointerException otherwise; hence the usage entry is an empty string. The summary entry is
   * produced by getSummary at initialization.
   */
  static Object[][] contents = { 

   { "DATA_SOURCE_MANAGEMENT_HELP_GROUP" , "\u6570\u636e\u6e90\u7ba1\u7406\u547d\u4ee4\u52a8\u8bcd\u7ec4"} ,
   { "DATA_SOURCE_MANAGEMENT_SUMMARY"    , getSummary() } ,
   { "DATA_SOURCE_MANAGEMENT_USAGE"  , "" } , 
  };
  
  /**
   * Returns the static table directly, not a copy; ListResourceBundle builds its lookup from these
   * pairs.
   */
  protected Object[][] getContents()
  {
    return contents;                                                           
  }

   /**
    * Produces the help text by appending fixed pieces in print order: synopsis, description,
    * options and schedule fields, then per-verb sections with examples. Newlines and indentation
    * are embedded in the pieces, so the sequence of appends determines the layout.
    */
   private static String getSummary()
    {
      StringBuffer buff = new StringBuffer();
      buff.append  ( "emcli data_source_management <command> <options>\n\n");
      // After the newline, 20 spaces line -list up under -create: 8 spaces, "<command>:" (10), a
      // space and "{" also come to 20.
      buff.append  ( "        <command>: {-create | -add | -delete | -update |\n                    -list | -describe | -refresh }\n\n");
      buff.append  ( "        <options>: -parent_db_name=\"database target name\"\n");
      buff.append  ( "                   -parent_db_type=\"database target type - <oracle_database | rac_database>\" \n");
      // The braces present -input_file and -print_properties as alternatives, with the second one
      // wrapped onto an aligned line.
      buff.append  ( "                   {-input_file=\"path of the input file\" |\n                    -print_properties=\"print properties for the input file\"}\n\n");
      buff.append  ( "\nDescription:\n");
      buff.append  ( "    Manage datasources that can be used to clone to hybrid cloud.\n");
      // A line of spaces only, used as a gap before the option list.
      buff.append  ( "                                             \n");

		// Options

      buff.append ( "  Options:\t\t ");
	  
      // The Options header just above ends with tabs and a space and no newline, so this newline
      // completes that header line.
      buff.append ( "\n    -parent_db_name\n");
      buff.append ( "       Name of database\n" );

      buff.append ( "    -parent_db_type\n");
      buff.append ( "       database type\n" );

      buff.append ( "    -input_file\n");
      // Indented with TAB plus four spaces rather than the seven spaces used by the other
      // descriptions, so it shifts with tab width.
      buff.append ( TAB + "    properties file\n" );

      buff.append ( "    -print_properties\n");
      buff.append ( TAB + "    print all the properties.\n" );

	  // Schedule sub-fields; the SCHEDULE lines in the sample files below give them as
	  // semicolon-separated name:value pairs.
	  buff.append ( "    -schedule \n" );
      buff.append ( "       Schedule for backups/refresh.\n\n");
      buff.append ( "          start_time   - Time when clone has to start\n");
      buff.append ( "          tz           - The timezone ID ( optional ) \n");
      // Describes the field dependencies only, and no check happens in this class; for example,
      // weekly needs days in 1 to 7, and monthly or yearly needs days in 1 to 30.
      buff.append ( "          frequency    - Valid values are once/interval/weekly/monthly/yearly. (optional) \n");
      buff.append ( "                            If frequency is set to interval then repeat has to be specified. \n");
      buff.append ( "                             If frequency is set to weekly or monthly, days has to specified. \n");
      buff.append ( "                             If frequency is set to yearly, both days and months have to specified. \n");
      buff.append ( "          repeat       - Frequency with which backups has to be taken.. ( Required only if frequency is set to interval ) \n");
      buff.append ( "           days         - Comma separated list of days. ( Required only if frequency is weekly, monthly, or yearly ) \n");
      buff.append ( "                             If frequency is weekly, then valid range is 1 to 7 \n");
      buff.append ( "                            If frequency is monthly or yearly, then valid range is 1 to 30 \n");
      buff.append ( "           months       - Comma separated list of months. ( Required only if frequency is yearly )  \n");
      buff.append ( "                            Valid range is 1 to 12.            \n");
      buff.append ( "          end_time     - End time for taking backups. ( optional )    \n");
      buff.append ( "                             If it is not specified,  will run indefinitely.    \n");
      buff.append ( "           grace_period - grace period in minutes( optional )  \n\n");
	
		// Verbs
		
      buff.append(" emcli data_source_management\n");
      // A blank line separating the heading from the first verb.
      buff.append("\n");
      
      // Each verb section has the verb name, a brief description and its bracketed arguments,
      // followed by examples.
      buff.append("    -create:                     Creates a data source"
			+" from masked clone of "+" given database. The create verb takes either"
			+" data(a txt file) or getInputVariableList from the commandline.\n"
			+"            [data= \"data\"    Path of the input file]\n"
			+"            [getInputVariableList= \"getInputVariableList\"    Gives"
			+" the list of variables to be specified in the input file.]\n");
      buff.append("     Example:\n"
			+"       To get the list of all the parameters"
			+" to be passed inside the data file, run"
			+" the following command\n"
			+"       emcli data_source_management -create -getInputVariableList=true\n");
      buff.append("     Example: To create a new data"
		+" source, use the following example.\n"
		+"       emcli data_source_management -create"
		+" -input_file=\"data:\"/home/user/input_rac\"\n");
	   buff.append("       Where the contents of the input_rac file are:\n");
     
	  // The sample create input is written as KEY=VALUE lines indented seven spaces. Its schedule,
	  // weekly on days 6,7, fits the stated 1 to 7 weekly range. The trailing " \n \n\n" adds
	  // blank lines before -add.
	  buff.append("       NAME=CRMDataSource\n"
			+"       DESCRIPTION=Data source created CRM Prod database.\n"
			+"       PARENT_DB=CRM\n"
			+"       MASKING_DEF=Maskdef1_criticaldata\n"
			+"       DATABASE_SID=CRMTST\n"
			+"       DATABASE_HOST=myhost.com\n"
			+"       DATABASE_OH=/u01/app/crmtest\n"
			+"       SCHEDULE=start_time:yyyy/mm/dd HH:mm;frequency:weekly;days:6,7;\n"
			+"       MAX_BACKUPS=10\n"
			+"       BACKUP_LIFE=30 \n \n\n");
               
      // Same layout as the create section, so edits to one usually need matching edits to the
      // other.
      buff.append("    -add:                     add a data source using a"
			+" database. The add verb takes either data(a txt file) or getInputVariableList from"
			+" the commandline.\n"
			+"            [data= \"data\"    Path of the input file]\n"
			+"            [getInputVariableList= \"getInputVariableList\"    Gives the"
			+" list of variables to be specified in the input file.]\n");
      buff.append("     Example:\n"+"       To get the list"
			+" of all the parameters to be passed inside the data file, run the"
			+" following command\n"
			+"       emcli data_source_management -add -getInputVariableList=true\n");

	  buff.append("     Example: To add a new data source, use the following example.\n"
			+"       emcli data_source_management -add -input_file=\"data:\"/home/user/input_rac\"\n");
	   buff.append("       Where the contents of the input_rac file are:\n");
     
	  // A reduced sample compared with create: it has no MASKING_DEF or DATABASE_ keys, only name,
	  // description, parent, schedule and backup limits.
	  buff.append("       NAME=CRMDataSource\n"
			+"       DESCRIPTION=Data source created CRM Prod database.\n"
			+"       PARENT_DB=CRM\n"
			+"       SCHEDULE=start_time:yyyy/mm/dd HH:mm;frequency:weekly;days:6,7;\n"
			+"       MAX_BACKUPS=10\n"
			+"       BACKUP_LIFE=30 \n\n");
	
      // The list and describe sections contain only a command line each, with no description.
      buff.append("     -list:\n");
		buff.append("       emcli data_source_management -list\n\n");
					
		buff.append("    -describe:\n");
		buff.append("       emcli data_source_management -describe -name=CRMDataSource\n\n");

      // Called only from the contents initializer, so this text is fixed while the class remains
      // loaded.
      return buff.toString();
    }

}
