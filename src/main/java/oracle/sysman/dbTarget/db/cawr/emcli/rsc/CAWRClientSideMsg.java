/*
 * Supplies the English help text for the AWR Warehouse EM CLI verbs as a standard
 * java.util.ListResourceBundle. The ResourceBundle machinery calls getContents to obtain the
 * static key/value table m_contents, and callers then fetch a text by key. There is one summary
 * text and one usage text per verb, plus one HELP_GROUP text for the group's display name, and the
 * keys come from the constants in CAWRClientSideMsgID. A key absent from the table makes
 * ResourceBundle.getObject throw MissingResourceException, so a new verb needs both of its entries
 * added here.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * 
 * Resource Bundle for EMCLI verb implementation classes.
 */
public class CAWRClientSideMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this method and loads the rows into its own lookup table on first
   * access. Keys are cast to String, and a null key or null value makes that loading step throw
   * NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every caller shares the same row objects.
    return m_contents;
  }

  /**
   * Each row holds exactly two elements, the key first and the text second, and row order has no
   * effect on lookup. Texts are joined with +, and the \n and \t escapes are printed as line
   * breaks and tabs. Each summary begins with two to four literal tab characters; for example, key
   * ADD_DB_SUMMARY yields four tabs followed by "--Adds a database to the AWR Warehouse.". The
   * first five usage texts use Syntax, Description, Prerequisites, Options, Output and Example
   * sections, while the last three usage texts are shorter.
   */
  static final Object m_contents[][] =
  { 
		  {CAWRClientSideMsgID.HELP_GROUP, "AWR Warehouse Verbs"},
	  	
		  {CAWRClientSideMsgID.ADD_DB_SUMMARY,
		   "\t\t\t\t--Adds a database to the AWR Warehouse."},

		   {CAWRClientSideMsgID.ADD_DB_USAGE,"awrwh_add_src_db\n"+
			   "\nSyntax\n\n"+
			   "emcli awrwh_add_src_db\n"+
			   "\t-target_name=<Target Database>\n"+
			   "\t-target_type=<Target Database Type>\n"+
			   "\t-db_cred=<Target Database Named Credential>\n"+ 
			   "\t-db_host_cred=<Target Database Host Named Credential>\n"+
			   "\t-retention_days=<Number of days the AWR data should be retained in warehouse> Optional.Default 1 year.\n"+
			   "\t-upload_interval=<Snapshot upload interval for this source database> Optional.Default 24 Hrs.\n"+
			   "\t-src_dir=<Directory to store extract dump files> Optional except for pluggable databases on cluster.Default agent directory.\n\nDescription\n\n"+
			   "Adds a database to the AWR Warehouse.\n\n"+
			   "Prerequisites:\n\n"+
			   "- AWR Warehouse should be configured.\n"+
			   "- The database being added cannot be:\n"+
			   "   - A PDB.\n"+
			   "   - An instance of a RAC database.\n"+
			   "   - The AWR Warehouse.\n"+
			   "- The database user should be a DBA.\n"+
			   "- The database user should have execute privilege on SYS.DBMS_SWRF_INTERNAL.\n"+
			   "\nOptions\n\n"+
			   "- target_name\n"+
			   "  Name of existing target database.\n\n"+
			   "- target_type\n"+
			   "  Type of target. The possible values for target type are 'oracle_database', 'oracle_pdb' and 'rac_database'.\n"+
			   "\n- Output:\n"+
			   "  Success / Error message.\n"+
			   "\nExample:\n\n"+
			   "The following example adds target database sample_database to the AWR Warehouse.\n\n"+
			   "emcli awrwh_add_src_db\n" +
			   "\t-target_name=sample_database\n" +
			   "\t-target_type=oracle_database\n" +
			   "\t-db_cred=DB1_NAMED_CRED\n" +
			   "\t-db_host_cred=TEST_HOST_CRED\n\n\n\n"},
			   
			   {CAWRClientSideMsgID.REMOVE_DB_SUMMARY ,
				   "\t\t\t--Removes a database from the AWR Warehouse"}, 

				   {CAWRClientSideMsgID.REMOVE_DB_USAGE ,
					   "awrwh_remove_src_db\n"+
					   "\nSyntax\n\n"+
					   "emcli awrwh_remove_src_db\n"+
					   "\t-target_name=<Target Database>\n"+
					   "\t-target_type=<Target Database Type\n"+
					   "\t-retain_data_in_warehouse\n\n"+
					   "Description\n\n"+
					   "Removes an existing database from the AWR Warehouse.\n\n"+
					   "If retain_data_in_warehouse flag is added, already collected AWR data will "+
					   "be retained in the warehouse, but all upload activity will be stopped.\n\n"+
					   "Prerequisites:\n\n"+
					   "\t-AWR Warehouse should be configured.\n"+
					   "\t-Database specified should be uploading to the AWR Warehouse.\n\n"+
	               	   "Options\n\n"+
	               	   "- target_name\n"+
	               	   "  Name of existing target database.\n\n"+
	               	   "- target_type\n  "+
	               	   "Type of target. The possible values for target type are 'oracle_database' and 'rac_database'.\n\n"+
	               	   "Output:\n"+
	               	   " Success / Error\n\n"				
	               	   +"Example\n\n"
	               	   +"The following example removes target database sample_database from the AWR Warehouse.\n\n"				
	               	   +"emcli awrwh_remove_src_db\n"
	               	   +"\t-target_name=sample_database\n"
	               	   +"\t-target_type=oracle_database\n"
	               	   +"\t-retain_data_in_warehouse\n\n\n\n"},
				   
	               	   {CAWRClientSideMsgID.LIST_DBS_SUMMARY ,
	               		   "\t\t\t\t--Lists the source databases uploading to the AWR Warehouse"}, 
	               		   {CAWRClientSideMsgID.LIST_DBS_USAGE ,
	               			   "awrwh_list_src_dbs\n\n"
	               			   +"Syntax\n\n"
	               			   +"emcli awrwh_list_src_dbs\n"
	               			   +"\t[-all | -dbs_with_no_recent_uploads]\n"
	               			   +"\t[-script | -format=[name:<pretty|script|csv>];\n"
	               			   +"\t                   [column_separator:\"column_sep_string\"];\n"
	               			   +"\t                   [row_separator:\"row_sep_string\"];\n"
	               			   +"]\n"
	               			   +"[-noheader]\n\n"
	               			   +"[ ] indicates that the parameter is optional.\n\n"
	               			   +"Description\n\n"
	               			   +" Lists all the source databases uploading to the AWR Warehouse.\n"
	               			   +" Enterprise Manager Super Admins can view all databases uploading to the AWR Warehouse.\n"
	               			   +" Enterprise Manager Administrators can only view databases added by them or databases on which they have view privilege.\n\n"
	               			   +"Prerequisites:\n\n"
	               			   +"AWR Warehouse should be configured.\n\n"
	               			   +"Options\n\n"
	               			   +"- all\n"
	               			   +"  Sentence fragment describing the parameter.\n\n"
	               			   +"- dbs_with_no_recent_uploads\n"
	               			   +"  Lists all source databases with no recent uploads.\n\n"
	               			   +"- script\n"
	               			   +"  This option is equivalent to -format='name: script'\n\n"
	               			   +"- format\n"
	               			   +"  Format specification (default is -format=\"name: pretty\").\n"
	               			   +"\n\t\t-format=\"name:pretty\" prints the output table in a readable format not intended to be parsed by scripts.\n"
	               			   +"\t\t-format=\"name:script\" sets the default column separator to a tab and the default row separator to a newline.\n"
	               			   +"\t\t-format=\"name:csv\" sets the column separator to a comma and the row separator to a newline.\n\n"
	               			   +"- noheader\n"
	               			   +"  Column headers would not be printed if this option is specified.\n\n"
	               			   +"Output\n\n"
	               			   +"List of databases uploading to AWR Warehouse\n\n"
	               			   +"Examples\n\n"
	               			   +"Example 1\n"
	               			   +"The following example lists all the source database uploading to the AWR Warehouse.\n\n"
	               			   +"emcli awrwh_list_src_dbs\n\n"
	               			   +"Example 2\n"
	               			   +"The following command lists all the source database uploading to the AWR warehouse without the column headers.\n\n"
	               			   +"emcli awrwh_list_src_dbs -noheader\n\n\n\n\n"},
	               			   {CAWRClientSideMsgID.RECONFIG_SUMMARY,
	               				   "\t\t\t\t--Reconfigure AWR Warehouse parameters"}, 	
	               				   {CAWRClientSideMsgID.RECONFIG_USAGE,
	               					   "awrwh_reconfigure\n"
	               				       +"\nSyntax\n\n"
	               					   +"emcli awrwh_reconfigure\n"
	               					   +"\t[-upload_interval=<Upload Interval (in hours)>]\n"
	               					   +"\t[-retention=<Retention Period (in years)>]\n"
	               					   +"\t[-dest_dir=<Dump Location>]\n"
	               					   +"\t[-db_cred=<Target Database Named Credential>]\n"
	               					   +"\t[-db_host_cred=<Target Database Host Named Credential>]\n"
	               					   +"\t[-schema_password=<Password for the staging schema>]\n"			
	               					   +"\t[-list (default)]\n\n"
	               					   +"Description\n\n"
	               					   +"Reconfigures AWR Warehouse parameters\n\n"			
	               					   +"Prerequisites:\n\n"
	               					   +"- AWR Warehouse should be configured.\n\n"
	               					   +"Options\n\n"
	               					   +"- upload_interval\n"
	               					   +"  New upload interval (in hours)\n\n"
	               					   +"- retention\n"
	               					   +"  New retention period (in years). Set zero to retain forever.\n\n"
	               					   +"- dest_dir\n"
	               					   +"  New dump location for storing AWR snapshots. Must be a common accessible location in case of RAC.\n\n"
	               					   +"- db_cred\n"
	               					   +"  New AWR Warehouse database named credential .\n\n"
	               					   +"- db_host_cred\n"
	               					   +"   New  AWR Warehouse host named credential.\n\n"
	               					   +"- schema_password\n"
	               					   +" If the selected warehouse database has a password policy, specify a policy compliant password for the staging schema.\n"
	               					   +"- list\n"
	               					   +"  Lists current values of above parameters. This is default when no options are specified.\n"
	               					   +"\nOutput:\n"
	               					   +"  Success / Error message.\n"
	               					   +"\nExample:\n\n"
	               					   +"The following example reconfigures AWR Warehouse to new upload interval and dump location.\n\n"
	               					   +"emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"\n\n"
	               					   +"Example:\n\n"
	               					   +"The following example reconfigures AWR Warehouse to new db credential and db host credential.\n\n"
	               					   +"emcli awrwh_reconfigure -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME \n\n\n\n"},
	               					   {CAWRClientSideMsgID.RECONFIG_SRC_SUMMARY,
	               						   "\t\t\t--Reconfigure AWR Warehouse source database parameters"}, 
	               						   {CAWRClientSideMsgID.RECONFIG_SRC_USAGE,
	               							   "awrwh_reconfigure_src\n"
	               							   +"\nSyntax\n\n"
	               							   +"emcli awrwh_reconfigure_src\n"
	               							   +"\t-target_name=<Target Database>\n"
	               							   +"\t-target_type=<Target Database>\n"
	               							   +"\t[-inst_num=<Instance Number (RAC)>]\n"
	               							   +"\t[-src_dir=<Dump Location>]\n"
	               							   +"\t[-upload_interval_hrs=<Upload Interval (in hours)>]\n"
	               							   +"\t[-retention_days=<Retention Period (in days)>]\n"
	               							   +"\t[-db_cred=<Database credential name>]\n"
	               							   +"\t[-host_cred=<Database Host credential>]\n\n"
	               							   +"Description\n\n"
	               							   +"Reconfigures AWR Warehouse source database parameters\n\n"
	               							   +"Prerequisites:\n\n"
	               							   +"- AWR Warehouse should be configured.\n"
	               							   +"- Database specified should be uploading to the AWR Warehouse.\n\n"
	               							   +"Options\n\n"
	               							   +"- target_name\n"
	               							   +"  Name of existing target database.\n\n"
	               							   +"- target_type\n"
	               							   +"  Type of target. The possible values for target type are 'oracle_database' and 'rac_database'.\n\n"
	               							   +"- inst_num\n"
	               							   +"  (optional) Instance number in case of RAC\n\n"
	               							   +"- src_dir\n"
	               							   +"  New dump location for storing AWR snapshots. In case of RAC, either specify an instance using -inst_num or provide a common location accessible to all instances\n\n"
	               							   +"- upload_interval_hrs\n"
	               							   +"   New upload interval (in hours)\n\n"
	               							   +"- retention_days\n"
	               							   +"  New retention period (in days). Set zero to retain forever\n\n"
	               							   +"- db_cred\n"
	               							   +"   New database credential name\n\n"
	               							   +"- host_cred\n"
	               							   +"  New host credential name\n"
	               							   +"Output:\n"
	               							   +"  Success / Error message.\n\n"
	               							   +"Example:\n\n"
	               							   +"The following example reconfigures an AWR Warehouse source database to switch to new dump location.\n\n"
	               							   +"emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -src_dir=\"foo/bar\"\n\n"
	               							   +"The following example change the retention period of source database  to 30 days \n\n"
	               							   +"emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -retention_days=30 \n\n"
	               							   +"The following example change the snapshot upload interval of source db  to 15 hrs  and host credential to MY_HOST_CRED \n\n"
	               							   +"emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -upload_interval_hrs=15 -host_cred=MY_HOST_CRED \n\n\n\n"},
	               							   {CAWRClientSideMsgID.SET_AWR_CRED_USAGE, 
	               								   "\nSet the database and host credential for the AWR Warehouse database specified by the targetName and targetType parameters\n"
	               								   + "\nUsage\n"
	               								   + "\t-target_name            Name of the target database which is a AWR warehouse\n"
	               								   + "\t-target_type            Type of the target database which is a AWR warehouse\n"
	               								   + "\t-db_cred(Optional)      Name of the database credential\n"
	               								   + "\t-host_cred(Optional)    Name of the host credential"
	               						   			
	               							   },
	               							   {CAWRClientSideMsgID.SET_AWR_CRED_SUMMARY,
	               								   "\t\t\t\t--Set the database and host credential for the AWR Warehouse database specified by the targetName and targetType parameters"},
	               								   {CAWRClientSideMsgID.RUN_AWR_DIAG_USAGE,
	               									   "\nRun diagnostics for the AWR Warehouse database specified by the targetName and targetType parameters\n"
	               									   + "\nUsage\n"
	               									   + "\t-target_name            Name of the target database which is a AWR warehouse\n"
	               									   + "\t-target_type            Type of the target database which is a AWR warehouse\n"
	               								   },
	               								   {CAWRClientSideMsgID.RUN_AWR_DIAG_SUMMARY,
	               									   "\t\t\t\t--Run diagnostics for the AWR Warehouse database specified by the targetName and targetType parameters"
	               							     },
	               							     {CAWRClientSideMsgID.RUN_AWR_UPD_PKG_SUMMARY,
		               									   "\t\t\t--This verb submits an EM job to update AWR Warehouse related packages on warehouse and source DBs.\n"	               									   
		               							   },	
		               							  {CAWRClientSideMsgID.RUN_AWR_UPD_PKG_USAGE,
		               									   "\nThis verb submits an EM job to update AWR Warehouse related packages on warehouse and source databases." 
		               							   }	
		               							   
  };

}
