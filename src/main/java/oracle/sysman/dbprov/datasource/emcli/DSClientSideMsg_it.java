/*
 * Delivers the Italian texts of the data source management verb group through Java's
 * ResourceBundle lookup. Class loading runs the static initialisers in the order they appear.
 * helpStr and TAB are set, then contents is built, and building contents calls getSummary to fill
 * the SUMMARY entry. ListResourceBundle then gets the three pairs by calling getContents, which
 * returns that same array. Only the group title is Italian; the summary is fixed literal text and
 * the usage entry is empty.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Italian locale of the data source management verb group. Its keys must
 * match those of the other locale classes.
 */
public class DSClientSideMsg_it extends ListResourceBundle {

  /**
   * Public, static and not final, so any code can reassign it, with the one value shared across
   * the class. It is initialised before contents, so it already holds "" while contents is built.
   * Neither getSummary nor contents uses its value.
   */
  public static String helpStr  = ""; 
	/**
	 * A compile-time constant with one tab character, fixed before static initialisers run.
	 * getSummary could therefore read it during the build of contents, while a non-constant static
	 * field declared below contents would still be null at that time.
	 */
	private static final String TAB        = "\t";
  
  /**
   * Pairs read by ListResourceBundle, created once at class load. getSummary runs inside this
   * static initialiser, so it may depend only on constants. Null values are not allowed, which is
   * why the empty USAGE text is "".
   */
  static Object[][] contents ={
	{
		"DATA_SOURCE_MANAGEMENT_HELP_GROUP",
		"Gruppo di verbi per la gestione delle origini dati"
	},
	{
		"DATA_SOURCE_MANAGEMENT_SUMMARY",
		getSummary()
	},
	{
		"DATA_SOURCE_MANAGEMENT_USAGE",
		""
	}
  };
  
	/**
	 * Returns the same static array on every call without copying it, so all instances share the
	 * same entries.
	 */
	@Override
	protected Object[][] getContents() {
  	// ListResourceBundle calls this on the first lookup and copies the pairs into its own table.
  	// Every inner array must hold a non-null String key and then a non-null value. For example,
  	// DATA_SOURCE_MANAGEMENT_USAGE maps to the empty string, not to null. Updates to contents
  	// after the table is loaded are not seen by that bundle instance.
  	return contents;
	}

	/**
	 * Produces the SUMMARY help text from literals only, so the result is fixed. The "\n" breaks
	 * and the spacing are printed as written, so changing the whitespace changes the alignment of
	 * the help output.
	 */
	private static String getSummary() {
		// Because every piece is a literal, the whole + chain is a Java constant expression that
		// yields one interned String, so each call returns the same instance. Line breaks exist
		// only where "\n" appears. For example, "-add: " has no trailing "\n", so the add
		// description stays on the same output line, and the example file lines such as
		// "NAME=CRMDataSource" each start with "\n" followed by seven spaces.
		String str =
    	"emcli data_source_management <command> <options>" + 
	    "\n\n        <command>: {-create | -add | -delete | -update |"+
			"\n                    -list | -describe | -refresh }"+
			"\n\n        <options>: -parent_db_name=\"database target name\""+
			"\n                   -parent_db_type=\"database target type - <oracle_database | rac_database>\" "+
			"\n                   {-input_file=\"path of the input file\" |"+
			"\n                    -print_properties=\"print properties for the input file\"}"+ 
			"\n\n\nDescription:"+
			"\n    Manage datasources that can be used to clone to hybrid cloud."+
			"\n                                             "+
			"\n  Options:\t\t " +
			"\n    -parent_db_name"+
			"\n       Name of database"+
			"\n    -parent_db_type"+
			"\n       database type"+
						"\n    -input_file"+
			"\n\t    properties file"+
			"\n    -print_properties"+
			"\n\t    print all the properties."+
			"\n    -schedule "+
			"\n       Schedule for backups/refresh."+
			"\n"+
			"\n          start_time   - Time when clone has to start"+
			"\n          tz           - The timezone ID ( optional ) "+
			"\n          frequency    - Valid values are once/interval/weekly/monthly/yearly. (optional) "+
			"\n                            If frequency is set to interval then repeat has to be specified. "+
			"\n                             If frequency is set to weekly or monthly, days has to specified. "+
			"\n                             If frequency is set to yearly, both days and months have to specified. "+
			"\n          repeat       - Frequency with which backups has to be taken.. ( Required only if frequency is set to interval ) "+
			"\n           days         - Comma separated list of days. ( Required only if frequency is weekly, monthly, or yearly ) "+
			"\n                             If frequency is weekly, then valid range is 1 to 7 "+
			"\n                            If frequency is monthly or yearly, then valid range is 1 to 30 "+
			"\n           months       - Comma separated list of months. ( Required only if frequency is yearly )  "+
			"\n                            Valid range is 1 to 12.            "+
			"\n          end_time     - End time for taking backups. ( optional )    "+
			"\n                             If it is not specified,  will run indefinitely.    "+
			"\n           grace_period - grace period in minutes( optional )  "+

		"\n\n emcli data_source_management"+
		"\n\n    -create: " +
		"                    Creates a data source from masked clone of  given database. The create verb takes either data(a txt file) or getInputVariableList from the commandline.\n" +
		"            [data= \"data\"    Path of the input file]\n"+
		"            [getInputVariableList= \"getInputVariableList\"    Gives the list of variables to be specified in the input file.]\n" +
		"     Example:" +
                                        "\n       To get the list of all the parameters to be passed inside the data file, run the following command" +
                                        "\n       emcli data_source_management -create -getInputVariableList=true" + 
		"\n     Example: To create a new data source, use the following example.\n"+
		"       emcli data_source_management -create -input_file=\"data:\"/home/user/input_rac\"" +
                   						"\n       Where the contents of the input_rac file are:" +
								"\n       NAME=CRMDataSource"+
								"\n       DESCRIPTION=Data source created CRM Prod database."+
							"\n       PARENT_DB=CRM"+
							"\n       MASKING_DEF=Maskdef1_criticaldata"+
							"\n       DATABASE_SID=CRMTST"+
							"\n       DATABASE_HOST=myhost.com"+
							"\n       DATABASE_OH=/u01/app/crmtest"+
							"\n       SCHEDULE=start_time:yyyy/mm/dd HH:mm;frequency:weekly;days:6,7;"+
							"\n       MAX_BACKUPS=10"+
							"\n       BACKUP_LIFE=30 " +
							"\n "+
                                        "\n"+
                                        "\n    -add: " +
		"                    add a data source using a database. The add verb takes either data(a txt file) or getInputVariableList from the commandline.\n" +
		"            [data= \"data\"    Path of the input file]\n"+
		"            [getInputVariableList= \"getInputVariableList\"    Gives the list of variables to be specified in the input file.]\n" +
		"     Example:" +
                                        "\n       To get the list of all the parameters to be passed inside the data file, run the following command" +
                                        "\n       emcli data_source_management -add -getInputVariableList=true" + 
		"\n     Example: To add a new data source, use the following example.\n"+
		"       emcli data_source_management -add -input_file=\"data:\"/home/user/input_rac\"" +
                   						"\n       Where the contents of the input_rac file are:" +
								"\n       NAME=CRMDataSource"+
								"\n       DESCRIPTION=Data source created CRM Prod database."+
							"\n       PARENT_DB=CRM"+
							"\n       SCHEDULE=start_time:yyyy/mm/dd HH:mm;frequency:weekly;days:6,7;"+
							"\n       MAX_BACKUPS=10"+
							"\n       BACKUP_LIFE=30 " +
							"\n\n     -list:" +
						"\n       emcli data_source_management -list" +
						"\n"+
						"\n    -describe:" +
						"\n       emcli data_source_management -describe -name=CRMDataSource" +
						"\n\n";

		// The result becomes the value of DATA_SOURCE_MANAGEMENT_SUMMARY.
		return str;
	}

}
