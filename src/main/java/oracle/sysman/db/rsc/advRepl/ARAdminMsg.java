/*
 * Supplies the English display text for the advanced replication administration pages as a
 * ListResourceBundle. Each row of contents pairs a key string taken from ARAdminMsgID with the
 * label, column heading, tip or confirmation message shown for it. Callers load the bundle through
 * ResourceBundle.getBundle with this class's fully qualified name and a locale, then call
 * getString with an ARAdminMsgID constant. The library calls getContents, turns the rows into a
 * lookup table on first use, and answers later lookups from that table. ARAdminMsg_en inherits
 * both the class and its contents, so English locales resolve to the same text.
 */
package oracle.sysman.db.rsc.advRepl;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means getContents is the only member a bundle has to supply; the
 * inherited handleGetObject, getKeys and getString all read from the table built out of it. Every
 * key and value must be a non-null String: building the table casts each key to String and rejects
 * a null key or value with NullPointerException, and getString casts each value to String. A key
 * with no row, here or in any parent bundle, makes getString throw MissingResourceException rather
 * than return null. The class stays public with the implicit public no-argument constructor,
 * because getBundle creates it by reflection from its name.
 */
public class ARAdminMsg extends ListResourceBundle
{
 /**
  * ListResourceBundle calls this when it builds its lookup table. That happens lazily, on the
  * first lookup or key enumeration, and only once per bundle instance, so the rows are read a
  * single time for each bundle object. Beyond this override the class holds only data, and
  * ARAdminMsg_en reuses it unchanged through inheritance.
  */
 @Override
 public Object[][] getContents()
 {
   // Hands back the static array itself, not a copy, so ARAdminMsg and ARAdminMsg_en instances
   // return the same rows. The library copies the pairs into its own map, so an edit made to the
   // array after a bundle's first lookup does not show in that bundle. If two rows carry the same
   // key, the later row wins, because each pair is put into the map in array order and a later put
   // overwrites an earlier one.
   return contents;
 }

/**
 * Each row is {key, text}, where the key is the value of an ARAdminMsgID constant. For example,
 * ARAdminMsgID.OVERVIEW holds the string "OVERVIEW", so getString("OVERVIEW") returns "Overview".
 * Long messages are built with + from literals, which Java joins into one constant string. No
 * space is added at a join, so each fragment must carry its own trailing space. Different keys may
 * share text: ROUND_TRIPS_TOTAL and TRANSACTIONS_TOTAL both give "Total", and EVERY and INTERVAL
 * both give "Interval", so callers tell them apart only by key. The AUTOMATIC_REFRESH key holds no
 * period; the one minute appears only in its text. Row order does not affect lookup.
 */
static final Object[][] contents = {
  //General tab Messages
  
  {ARAdminMsgID.OVERVIEW, "Overview"},
  {ARAdminMsgID.STATISTICS, "Statistics"},
  {ARAdminMsgID.PURGE_SCHEDULE, "Purge Schedule"},
	{ARAdminMsgID.HEADER, "Advanced Replication: Administration"},
  {ARAdminMsgID.GENERAL, "General"},
  {ARAdminMsgID.SCHEDULED_LINKS, "Scheduled Links"},
  {ARAdminMsgID.DEFERRED_TRANSACTIONS, "Deferred Transactions"},
  {ARAdminMsgID.ERROR_TRANSACTIONS, "Error Transactions"},    
  {ARAdminMsgID.MULTIMASTER_REPLICATION, "Multimaster Replication"}, 
  {ARAdminMsgID.MASTER_GROUPS, "Master Groups"}, 

  {ARAdminMsgID.MATERIALIZED_VIEW_REPLICATION, "Materialized View Replication"},
  {ARAdminMsgID.MASTER_SITE, "Master Site"}, 
  {ARAdminMsgID.MATERIALIZED_VIEW_LOGS, "Materialized View Logs"},     
  {ARAdminMsgID.TEMPLATES, "Templates"}, 
  {ARAdminMsgID.MATERIALIZED_VIEW_SITE, "Materialized View Site"},  
  {ARAdminMsgID.MATERIALIZED_VIEW_GROUPS, "Materialized View Groups"},  
  {ARAdminMsgID.MATERIALIZED_VIEWS, "Materialized Views"},  
  {ARAdminMsgID.REFRESH_GROUPS, "Refresh Groups"},        	
  
  {ARAdminMsgID.MULTIMASTER_REPLICATION_MSG, "Multimaster replication consists of multiple " +
                                          "master sites equally participating in an update-anywhere " +
                                          "model. Updates made to an individual master site are " +
                                          "propagated (sent) to all other participating master sites " +
                                          "using database links."},

  {ARAdminMsgID.MATERIALIZED_VIEW_REPLICATION_MSG, "Materialized View Replication allows " +
                                            "complete or partial replicas of tables on the source " +
                                               "database (called the master site) to be created on one or " +
                                               "more destination databases (called materialized view sites)."},
                                               
  {ARAdminMsgID.ERROR_TRANSACTIONS_MSG, "These are the deferred transactions from another master site or materialized view site " +
                                            "that could not be applied successfully at the current master site. " +
                                            "User can remove, retry or see the details of the error in the "+
                                            "error transaction page."},
                                               
  {ARAdminMsgID.DEFERRED_TRANSACTIONS_MSG, "These are the data manipulation language (DML) changes on a table which " +
                                               "are stored in a queue in an asynchronous replication environment. The " +
                                               "deferred transactions are propagated to the target destinations at " +
                                               "scheduled intervals or on-demand. User can remove, push the transaction "+
                                               "manually, or see the details of the transaction in "+
                                               "Deferred transaction page."},
                                               
  {ARAdminMsgID.SCHEDULED_LINKS_MSG, "A scheduled link is a database link with a user-defined schedule " +
                                               "to push deferred transactions. It determines how a master site " +
                                               "propagates its deferred transactions to another master site, or " +
                                               "how a materialized view site propagates its deferred transactions " +
                                               "to its master site. User can schedule each link and also set the " +
                                               "additional options like propagation, stop on error etc., on the " +
                                               "Scheduled link page."},  
                                               
   {ARAdminMsgID.TOPOLOGY, "Topology"},  
   {ARAdminMsgID.RELATED_LINKS, "Related Links"},  
   {ARAdminMsgID.SETUP, "Setup"},  
   {ARAdminMsgID.JOBS, "Jobs"},                                             	   	  	
  
	{ARAdminMsgID.PAGE_REFRESHED, "Page Refreshed"},
	{ARAdminMsgID.REFRESH,"Refresh"},
	{ARAdminMsgID.VIEW_DATA,"View Data"},
	{ARAdminMsgID.MANUAL_REFRESH, "Manual Refresh"},
	{ARAdminMsgID.AUTOMATIC_REFRESH, "1 Minute Refresh"},
	{ARAdminMsgID.SCHEDULED_LINK_STATS, "Scheduled Link Statistics"},
	{ARAdminMsgID.STATISTICS_TIP, "All values are stored since the start of the current database instance and are maintained till the last reset of the statistics."},
	{ARAdminMsgID.SCHEDULED_LINK_STATS_MSG, "Scheduled Link Statistics contains statistics for propagation of deferred transactions from the current site to the sites listed in the Database Link column. Also, these statistics are valid only for replication environments that are using parallel propagation (parallelism set to 1 or higher)."},
	{ARAdminMsgID.DATABASE_LINK,"Database Link"},                                           	  	
	{ARAdminMsgID.ROUND_TRIPS, "Round Trips"},
	{ARAdminMsgID.ROUND_TRIPS_TOTAL, "Total"},
	{ARAdminMsgID.ROUND_TRIPS_PER_TRANSACTION, "Per Transaction"},
	{ARAdminMsgID.TRANSACTIONS, "Transactions"},
	{ARAdminMsgID.TRANSACTIONS_TOTAL, "Total"},
	{ARAdminMsgID.TRANSACTIONS_ERROR, "Error"},
	{ARAdminMsgID.TOTALBYTES, "Total Bytes"},
	{ARAdminMsgID.TOTALBYTES_SENT, "Sent"},
	{ARAdminMsgID.TOTALBYTES_RECEIVED, "Received"},
	{ARAdminMsgID.TOTAL_ADMINREQUESTS, "Total Administration Requests"},
	{ARAdminMsgID.AVGBYTES_PER_TRANSACTION, "Average Bytes Per txn"},
	{ARAdminMsgID.AVERAGE_THROUGHPUT, "Average Throughput(Avg txns/sec)"},
	{ARAdminMsgID.AVERAGE_LATENCY, "Average Latency(sec)"},
	{ARAdminMsgID.TOTAL_SLEEP_TIME, "Total Sleep Time(sec)"},
	{ARAdminMsgID.PERCENT_SLEEPING, "Sleeping (%)"},
	{ARAdminMsgID.CLEAR_STATISTICS, "Clear Statistics"},
	{ARAdminMsgID.TABLE_SELECTION, "Click to select an Object"},
	{ARAdminMsgID.TRANSACTION_QUEUE_STATISTICS, "Transaction Queue Statistics"},
	{ARAdminMsgID.AVERAGE_NUMOF_CALLS, "Average Number Of Calls"},
	{ARAdminMsgID.CALLS_ENQUEUED, "Calls Enqueued"},
	{ARAdminMsgID.INCOMING_RATEOF_TRANS, "Incoming Rate (txns/sec)"},
	{ARAdminMsgID.LAST_ENQUEUE_TIME, "Time Since Last Enqueue"},
	{ARAdminMsgID.LAST_PURGE_TIME, "Time Since Last Purge"},
	{ARAdminMsgID.TRANSACTIONS_ENQUEUED, "Transactions Enqueued"},
	{ARAdminMsgID.TRANSACTIONS_PURGED, "Transactions Purged"},
	{ARAdminMsgID.STATISTICS_CLEAR_SUCCESSFULL, "Statistics cleared successfully"},
	{ARAdminMsgID.SCHEDULE, "Schedule"},
	{ARAdminMsgID.DISABLE, "Disable"},
	{ARAdminMsgID.ENABLE, "Enable"},
	{ARAdminMsgID.SIMPLE, "Simple"},
	{ARAdminMsgID.ADVANCED, "Advanced"},
	{ARAdminMsgID.ADVANCED_MSG, "Enter function to set the schedule"},
	{ARAdminMsgID.NEXT_DATE, "Next Date"},
	{ARAdminMsgID.EVERY, "Interval"},
	{ARAdminMsgID.OPTIONS, "Options"},
	{ARAdminMsgID.DELAY_SECONDS, "Delay (sec)"},
	{ARAdminMsgID.DELAY_SECONDS_MSG, "The default amount of time the job will poll " +
                                        "after starting the push of the local deferred " +
                                        "transaction queue, even if the queue is empty"},
                                        
	{ARAdminMsgID.USING_ROLLBACK_SEGS, "Rollback Segment"},
	{ARAdminMsgID.PURGE_ENABLE_SUCCESSFULL, "Purge job scheduled successfully"},
	{ARAdminMsgID.PURGE_DISABLE_SUCCESSFULL, "Purge job disabled successfully"},
	{ARAdminMsgID.SCHEDULED_LINKS_LIST, "Scheduled Links List"},
	{ARAdminMsgID.SCHEDULED_LINKS_HEADER, "Administration: Scheduled Links"},
	{ARAdminMsgID.SCHEDULED_LINKS_MESSAGE, "View the scheduling information for each scheduled database" +
                                           " links. Edit a scheduled link by clicking the edit button. You can also " +
                                           "manually push all the deferred transactions in the queue for the selected " +
                                           "scheduled link."},
                                           
	{ARAdminMsgID.PUSH_SCHEDULE, "Push"},
	{ARAdminMsgID.JOB_ID, "Job ID"},
	{ARAdminMsgID.JOB_OWNER, "Job Owner"},
  {ARAdminMsgID.START_DATE, "Start Date"},
  {ARAdminMsgID.LAST_PUSHED, "Last Pushed"},
	{ARAdminMsgID.EDIT_PUSH_SCHEDULE_HEADER, "Edit Push Schedule"},
	{ARAdminMsgID.EDIT_PUSH_SCHEDULE_MESSAGE, "Set the push schedule for the selected database link. " +
                                   "The schedule you specify determines the regular schedule for pushing "+
                                   "deferred transactions to the destination site."},
                                   
  
	{ARAdminMsgID.INTERVAL, "Interval"},
  {ARAdminMsgID.PROPAGATION_PROCESSES, "Propagation Processes"},
  {ARAdminMsgID.PROPAGATION_PROCESSES_MSG, "Set propagation processes to at least 1 for parallel " +
                                            "propagation. Specify '0' for serial propagation."},
  {ARAdminMsgID.STOP_ON_ERROR, "Stop On Error"},
  {ARAdminMsgID.STOP_ON_ERROR_MSG, "Check the option to specify that a push operation should " +
                                    "stop whenever an error is encountered."},
	{ARAdminMsgID.NOT_SCHEDULED, "Not Scheduled"},
	{ARAdminMsgID.PERIODIC_PUSH, "Periodic Push"},
	{ARAdminMsgID.DISABLE_SCHEDULE, "Disable the Schedule"},
	{ARAdminMsgID.PERIODIC_PUSH_SUCCESSFULL, "Periodic push scheduled successfully"},
	{ARAdminMsgID.PERIODIC_PUSH_NOTSCHEDULED_SUCCESSFULL, "Periodic push not scheduled successfully"},
	{ARAdminMsgID.SCHEDULED_LINK_PUSH_SUCCESSFULL, "Scheduled link pushed successfully"},
	{ARAdminMsgID.DEFERRED_TRANSACTIONS_LIST_HEADER, "Administration: Deferred Transactions"},
	{ARAdminMsgID.TRANSACTIONS_LIST, "Transactions List"},
	{ARAdminMsgID.TRANSACTIONS_ID, "Transactions ID"},
	{ARAdminMsgID.DESTINATION, "Destination"},
	{ARAdminMsgID.START_TIME, "Start Time"},
	{ARAdminMsgID.NUMBER_OF_CALLS, "Number Of Calls"},
	{ARAdminMsgID.DEFERRED_TRANSACTIONS_MESSAGE, "The table displays the deferred transactions at the master site " +
                                              "that are in queue for execution."},

	{ARAdminMsgID.DEFTRANS_REMOVE_SUCCESSFULL, "Deferred transaction removed successfully"},
	{ARAdminMsgID.ERROR_TRANSACTIONS_LIST_HEADER, "Administration: Error Transactions"},
	{ARAdminMsgID.ERROR_MESSAGE, "Error Message"},
	{ARAdminMsgID.RETRY, "Retry"},
	{ARAdminMsgID.ERROR_TRANSACTIONS_MESSAGE, "These are the deferred transactions from another master site or " +
                                              "materialized view site which could not be applied successfully at " +
                                              "the current master site. You can either remove or retry the transaction."},

  {ARAdminMsgID.SOURCE, "Source"},


	{ARAdminMsgID.RPC,"Remote Procedure Calls"},
	{ARAdminMsgID.TABLE,"Table"},
	{ARAdminMsgID.SCHEMA, "Schema"},
	{ARAdminMsgID.OPERATION, "Operation"},
	{ARAdminMsgID.ERROR_TRANS_INFO_MESSAGE,
                        "The table displays the list of the remote procedure calls " +
                        "in the error transaction. You can also view the details " +
                        "of each RPC."},
	{ARAdminMsgID.ERROR_TRANS_INFO_HEADER,"Error Transaction" },
	{ARAdminMsgID.DEFERRED_TRANS_INFO_HEADER,"Deferred Transaction" },

	{ARAdminMsgID.DEFERRED_TRANS_INFO_MESSAGE,
                        "The table displays the list of the remote procedure " +
                        "calls that caused the error in the transaction. You " +
                        "can also see the details of each RPCs. "},

	{ARAdminMsgID.DETAILS, "Details"},
	{ARAdminMsgID.TRANSACTION_INFO_LIST, "Transaction Information List"},
	{ARAdminMsgID.ADVREP_INITPARAMS_HEADER, "Advanced Replication Initialization Parameters"},
	{ARAdminMsgID.GLOBAL_NAMES_MESG, "Specifies whether a database link is required to have " +
                              "the same name as the database to which it connects. It is " +
                              "recommended to set global_names to TRUE at each database that " +
                              "is participating in your replication environment, including both " +
                              "master sites and materialized view sites."},
	{ARAdminMsgID.JOB_QUEUE_PROCESSES_MSG, "Propagation is handled by job queue processes. The " +
                        "number of job queue processes started in an instance is controlled by " +
                        "this parameter. The default value of this parameter is 0. For message " +
                        "propagation to take place, this parameter must be set to at least 2. " +
                        "It can be set to higher values if there are many queues from which the " +
                        "messages must be propagated, or if there are many destinations to which " +
                        "the messages must be propagated, or if there are other jobs in the job queue."},
	{ARAdminMsgID.INITIALIZATION_PARAMETERS, "Initialization Parameters"},
  {ARAdminMsgID.RELATED_LINK, "Related Link"},
  {ARAdminMsgID.COLUMN, "Column"},
  {ARAdminMsgID.DATA_TYPE, "Data Type"},
  {ARAdminMsgID.ORIGINAL_VALUE, "Original Value"},
  {ARAdminMsgID.NEW_VALUE, "New Value"},
  {ARAdminMsgID.TRANS_DETAILS_MESSAGE, "You can view the columns in the table and the datatype " +
                                        "for each column. The original value and/or new values " +
                                        "may be displayed for each column depending on the " +
                                        "operation. INSERT operation will display the new " +
                                        "value, DELETE operation will display the original " +
                                        "value and UPDATE operation will display both the " +
                                        "original and  new values."},
  {ARAdminMsgID.TRANSACTION_DETAILS_LIST, "Transaction Details List"}		 

   };

  }
