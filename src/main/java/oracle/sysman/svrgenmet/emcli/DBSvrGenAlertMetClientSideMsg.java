/*
 * Supplies the English texts for the server generated alert metric verb as a ListResourceBundle.
 * getContents returns a fixed table whose rows each pair a key from
 * DBSvrGenAlertMetClientSideMsgID with its text. The three keys are the help-group title, the
 * one-line summary and the full usage text. The inventory class refers to them by these same key
 * strings, so a key renamed on one side and not the other leaves that text unresolved.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, lookups by key go through the table returned by getContents, not
 * through separate methods.
 */
public class DBSvrGenAlertMetClientSideMsg extends ListResourceBundle
{
    /**
     * Returns the same static array on every call and builds nothing per lookup.
     */
    public Object[][] getContents() 
    { 
           return contents; 
    } 

    /**
     * Each row is a two-element key and text pair. The summary text begins with two tabs, and
     * those tabs form part of the displayed string. The usage string is one concatenation. It
     * documents -group and -targets as mutually exclusive, with -fix and -verbose allowed after
     * either one. Targets are written as name:type pairs separated by semicolons, and output is
     * comma-separated with one row per out-of-sync threshold. Changes to the verb's options have
     * to be reflected in this text by hand.
     */
    private static final Object[][] contents = 
    { 
    
    	{ 
           DBSvrGenAlertMetClientSideMsgID.SVRGENMET_HELP_GROUP                    , 
           "Server Generated Alert Metric Verbs" 
        }, 
        
        { 
           DBSvrGenAlertMetClientSideMsgID.VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY, 
           "\t\t Server Generated Alert Metric Verb" 
        }, 
        
        {  
           DBSvrGenAlertMetClientSideMsgID.VALIDATE_SVR_GEN_ALERT_METRICS_USAGE, 
           " emcli validate_server_generated_alerts\n" +
           "     [-group=\"group_name\" [-fix] [-verbose]]\n" +
           "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" +
           "     [-help]\n\n" +
           "  Version: 1\n\n" + 
		   "  Description:\n" +
		   "     This verb can be used to compare and synchronize database server generated alert\n" +
		   "     metric thresholds between Enterprise Manager and target database(s). The verb\n" + 
		   "     can be run by specifying one or more specific database target(s) or an\n" + 
		   "     Enterprise Manager Group. If a Group is specified, compare and synchronize\n" +
		   "     operations will be run for all database targets in the group and all of its sub-groups.\n" + 
		   "     Verb generates one row for each server generated alert metric threshold that is\n" +
		   "     out-of-sync. Each row will contain details such as metric name, object name,\n" +
		   "     critical and warning thresholds in EM and target database. Each of the values\n" +
	       "     will be separated by a comma. Use -verbose option to get a detailed report of\n" + 
		   "     the out-of-sync thresholds.\n" +
		   "     Verb can be used to synchronize thresholds between EM and target database by\n" +
		   "     specifying -fix option. Synchronize uses EM as source of truth. Server Generated\n" +
		   "     Alert metric thresholds in EM will be pushed to target database(s) during\n" + 
		   "     synchronize operation.\n\n" + 
		   "  Options:\n" +
	       "     -fix: Synchronizes server generated alert metric thresholds between Enterprise Manager and the specified database target(s).\n" +  
	       "     -group: Name of Enterprise Manager Group.\n" + 
	       "     -help:  Show help message.\n" + 
	       "     -targets: Target Name, Target Type pair(s). This option is mutually exclusive with -group option.\n" +
	       "     -verbose: Give a detailed report of out-of-sync thresholds.\n\n" + 
	       "  Notes:\n" + 
	       "     - Verb might fails to push some metrics to target database due to un-existing Object(s). For example un-existing tablespace\n" +
           "     - Command's default output format is comma-separated values (CSV)\n\n" + 
		   "  Examples:\n" +
	       "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
	       "        Compares thresholds for all valid targets in 'ProdGroup' group\n\n" + 
	       "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
	       "        Compares and fixes thresholds for all valid targets in 'ProdGroup' group\n\n" +
	       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
	       "        Compares thresholds between Enterprise Manager and 'ProdDb' (including RAC instances) and 'TestDb', individually\n\n" +
		   "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
		   "        Compares and fixes thresholds between Enterprise Manager and target databases 'ProdDb' and 'TestDb', individually\n\n" +
		   "     emcli validate_server_generated_alerts -help\n" +
	       "        Shows this message"
        },
        
        
    };
    
}
