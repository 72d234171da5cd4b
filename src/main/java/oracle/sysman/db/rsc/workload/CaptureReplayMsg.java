/*
 * Holds the default text for the database replay screens as a ListResourceBundle. A static table
 * pairs each key from CaptureReplayMsgID with its display string, and getContents hands that table
 * to the ListResourceBundle lookup. When the bundle is loaded through ResourceBundle.getBundle,
 * that lookup answers getString calls for this class or for a locale subclass such as
 * CaptureReplayMsg_en. The strings fall into families that share a key prefix: TEXT_ short labels,
 * INFO_ longer descriptions, OVERVIEW_ paragraphs and bullets, and title, prompt and history
 * strings. The table is set once during class initialization and is the only data the class has.
 */
package oracle.sysman.db.rsc.workload;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its key map from getContents on the first lookup. Every key must be a
 * String and every value non-null, or that first lookup fails with ClassCastException or
 * NullPointerException. If a key is missing here and in any parent bundle, getString throws
 * MissingResourceException. getString also casts the value to String, which works because every
 * value in this table is a String literal. To add a message, declare a constant in
 * CaptureReplayMsgID and add one row here that uses it.
 */
public class CaptureReplayMsg extends ListResourceBundle
{
   /**
    * This method is declared public, which widens the protected method it overrides, so code
    * outside the package can call it directly. ListResourceBundle calls it once per bundle
    * instance when that instance loads its lookup map. After that, lookups are served from the map
    * and this method is not called again.
    */
   public Object[][] getContents() {
      // The shared static array is returned itself on every call. As a result, this bundle and the
      // inherited CaptureReplayMsg_en bundle both build their lookups from one table. Row order
      // does not change any lookup, because the rows are copied into a hash map keyed by the first
      // element. If a key were listed twice, the later row's value would be the one kept.
      return contents;
   }

   /**
    * Each row is a two-element array of {key, value}. The key is a CaptureReplayMsgID constant,
    * and each constant's value equals its own name, so getString("TITLE_HOME") and
    * getString(CaptureReplayMsgID.TITLE_HOME) return the same text. Long values are joined with +
    * from literals only, so javac folds each into one constant string. The "(Task n)" tags inside
    * the texts are plain literals and are not computed from anything, so reordering steps means
    * editing them by hand. WHY_DOWNLOAD_WORKLOAD_TO_REPLAY_CLIENTS holds a {0} inside escaped
    * double quotes. Formatted with MessageFormat and the argument Replay Client Host, it ends: by
    * editing the "Replay Client Host".
    */
   static final Object[][] contents =
   {
   {CaptureReplayMsgID.TITLE_HOME, "Database Replay"},
   {CaptureReplayMsgID.PROMPT_OPERATION_TYPE, "Choose a database replay task"},
   {CaptureReplayMsgID.OVERVIEW_TITLE,         "Overview"},
   {CaptureReplayMsgID.OVERVIEW_PARAGRAPH_1,   "Database Replay allows workloads to be captured from " +
                                   "production systems and re-executed with high fidelity on test copies of " +
                                   "production databases. This enables detailed analysis of how the proposed " +
                                   "changes may affect production systems; for instance, patching or upgrading " +
                                   "database software."},
   {CaptureReplayMsgID.OVERVIEW_PARAGRAPH_2,   "The following are the typical steps to perform Database Replay:"},
   {CaptureReplayMsgID.OVERVIEW_BULLET_1,      "Capture the workload on a database. (Task 1)"},
   {CaptureReplayMsgID.OVERVIEW_BULLET_2,      "Optionally export the AWR data. (Task 1)"},
   {CaptureReplayMsgID.OVERVIEW_BULLET_3,      "Restore the replay database on a test system to match the capture database at the start of the workload capture."},
   {CaptureReplayMsgID.OVERVIEW_BULLET_4,      "Make changes (such as perform an upgrade) to the test system as needed."},
   {CaptureReplayMsgID.OVERVIEW_BULLET_5,      "Copy the captured workload to the test system."},
   {CaptureReplayMsgID.OVERVIEW_BULLET_6,      "Preprocess the captured workload. (Task 3)"},
   {CaptureReplayMsgID.OVERVIEW_BULLET_7,      "Configure the test system for the replay."},
   {CaptureReplayMsgID.OVERVIEW_BULLET_8,      "Replay the workload on the restored database. (Task 4)"},

   {CaptureReplayMsgID.TEXT_CAPTURE_OPERATION_GROUP, "Capture Production Workload"},
   {CaptureReplayMsgID.TEXT_PREPARE_TEST_DATABASE_OPERATION_GROUP, "Prepare Test Database"},
   {CaptureReplayMsgID.TEXT_PREPARE_REPLAY_OPERATION_GROUP, "Prepare for Replay"},
   {CaptureReplayMsgID.TEXT_REPLAY_OPERATION_GROUP, "Replay Workload on Test Database"},

   {CaptureReplayMsgID.TEXT_CAPTURE_OPERATION, "Capture Workload"},
   {CaptureReplayMsgID.TEXT_EXPORT_AWR_OPERATION, "Export AWR Data"},
   {CaptureReplayMsgID.TEXT_COPY_TO_STAGE_OPERATION, "Copy to Workload Staging Area"},
   {CaptureReplayMsgID.TEXT_SET_UP_TEST_DATABASE_OPERATION, "Set Up Test Database"},
   {CaptureReplayMsgID.TEXT_ISOLATE_TEST_DATABASE_OPERATION, "Isolate Test Database"},
   {CaptureReplayMsgID.TEXT_PREPROCESS_OPERATION, "Preprocess Workload"},
   {CaptureReplayMsgID.TEXT_DEPLOY_CLIENTS_OPERATION, "Deploy Replay Clients"},
   {CaptureReplayMsgID.TEXT_COPY_CLIENT_WORKLOAD_OPERATION, "Copy Workload to Replay Client Hosts"},
   {CaptureReplayMsgID.TEXT_REPLAY_OPERATION, "Replay Workload"},
   {CaptureReplayMsgID.TEXT_ANALYZE_RESULTS_OPERATION, "Analyze Results"},
   {CaptureReplayMsgID.TEXT_VIEW_CAPTURE_HISTORY, "View Workload Capture History"},
   {CaptureReplayMsgID.TEXT_GO_TO_TARGET, "Go to Database Replay for a target"},

   {CaptureReplayMsgID.INFO_CAPTURE_OPERATION_GROUP, "Initiate or schedule a workload capture, export AWR data after capture, " +
                                         "and copy captured files to the workload staging area."},
   {CaptureReplayMsgID.INFO_PREPARE_TEST_DATABASE_OPERATION_GROUP, "Set up a test database from production, " +
                                         "upgrade or otherwise modify the test database, and isolate the " +
                                         "test database prior to replay."},
   {CaptureReplayMsgID.INFO_PREPARE_REPLAY_OPERATION_GROUP, "Prepare the workload capture files " +
                                         "for replay (preprocess), copy the preprocessed workload files to the " +
                                         "workload staging area, deploy the Replay Clients, and copy the " +
                                         "preprocessed workload files to the Replay Client hosts."},
   {CaptureReplayMsgID.INFO_REPLAY_OPERATION_GROUP, "Set up the workload replay on the test database, copy the replay results to the workload staging " +
                                         "area, and analyze the results."},

   {CaptureReplayMsgID.INFO_CAPTURE_OPERATION, "Capture a workload from the production environment. " +
                                         "This can be scheduled to accommodate a database restart if desired."},
   {CaptureReplayMsgID.INFO_EXPORT_AWR_OPERATION, "Export AWR data to provide a better performance comparison " +
                                         "between captured and replayed workloads."},
   {CaptureReplayMsgID.INFO_COPY_CAPTURE_TO_STAGE_OPERATION, "Copy captured files away from production to the " +
                                         "workload staging area for later preprocessing. For a cluster " +
                                         "database, captured files from different database instances can be " +
                                         "consolidated in the workload staging area."},
   {CaptureReplayMsgID.INFO_SET_UP_TEST_DATABASE_OPERATION, "Clone the production database to a test environment. " +
                                         "The test database should be restored to match the capture database " +
                                         "at the start of capture. You may make any changes to the test " +
                                         "environment as needed."},
   {CaptureReplayMsgID.INFO_ISOLATE_TEST_DATABASE_OPERATION, "Isolate the test system from production environment prior to the workload replay." +
                                         " This task must be performed on the test database target."},
   {CaptureReplayMsgID.INFO_PREPROCESS_OPERATION, "Preprocessing prepares a captured workload for replay. You must do this once " +
                                         "for every captured workload. Preprocessing is best performed in the test " +
                                         "database. The captured workload must be accessible from the test database."},
   {CaptureReplayMsgID.INFO_COPY_PREPROCESS_TO_STAGE_OPERATION, "Copy preprocessed workload files to the workload staging " +
                                          "area. The preprocessed workload files must be accessible by the " +
                                          "database server and the Replay Clients during replay."},
   {CaptureReplayMsgID.INFO_DEPLOY_CLIENTS_OPERATION, "Deploy the Replay Client to one or more host machines. Replay Clients are " +
                                                "used to replay the preprocessed workload."},
   {CaptureReplayMsgID.INFO_COPY_CLIENT_WORKLOAD_OPERATION, "Copy the preprocessed workload to one or more Replay Client host machines. " +
                                                  "Each Replay Client must be able to access the preprocessed workload during replay."},
   {CaptureReplayMsgID.INFO_REPLAY_OPERATION, "Replay the preprocessed workload on a test copy of the production " +
                                          "database."},
   {CaptureReplayMsgID.INFO_COPY_REPLAY_TO_STAGE_OPERATION, "Copy replay results to the workload staging area for " +
                                                  "comparison analysis with future replays."},
   {CaptureReplayMsgID.INFO_ANALYZE_RESULTS_OPERATION, "Analyze the effects of changes on workload performance."},

   {CaptureReplayMsgID.INFO_ISOLATE_TEST_DATABASE_OPERATION_10G, "Isolate the test system from production environment prior to the " +
                                         "workload replay on a database version 11g or higher. This task must be performed on the test " +
                                         "database target."},

   {CaptureReplayMsgID.INFO_PREPROCESS_OPERATION_10G, "Preprocessing prepares a captured workload for replay. You must do this once " +
                                         "for every captured workload. Preprocessing is best performed in the test " +
                                         "database version 11g or higher. The captured workload must be accessible from the test database."},
   {CaptureReplayMsgID.INFO_REPLAY_OPERATION_10G, "Replay the preprocessed workload on a test copy of the production " +
                                          "database version 11g or higher."},

 {CaptureReplayMsgID.ACTIVE_CAPTURE_REPLAY, "Active Capture and Replay"},
 {CaptureReplayMsgID.ACTIVE_CAPTURE,     "Active Capture"},
 {CaptureReplayMsgID.WORKLOAD_CAPTURE_HISTORY, "Workload Capture History"},

 {CaptureReplayMsgID.TITLE_COPY_WORKLOAD_TO_REPLAY_CLIENT_HOST, "Copy Workload to Replay Client Host"},
 {CaptureReplayMsgID.WHY_DOWNLOAD_WORKLOAD_TO_REPLAY_CLIENTS, "The preprocessed workload needs to be accessible to each of the " +
                                                    "replay client hosts. If needed, copy the workload to each replay client " +
                                                    "host. After each successful copy, you can copy to another replay client " +
                                                    "host by editing the \"{0}\"."},
 {CaptureReplayMsgID.REPLAY_CLIENT_HOST_WORKLOAD_LOCATION, "Replay Client Host Workload Directory Location"},
 {CaptureReplayMsgID.REPLAY_CLIENT_HOST, "Replay Client Host"},

 {CaptureReplayMsgID.TEXT_MONITOR_OPERATION, "View or stop active capture or replay"},
 {CaptureReplayMsgID.INFO_MONITOR_OPERATION, "Choose this option to view the active capture or replay."},

 {CaptureReplayMsgID.OVERVIEW_BULLET_1_NUMBERED, "1. Capture the workload on a database."},
 {CaptureReplayMsgID.OVERVIEW_BULLET_2_NUMBERED, "2. Restore the database on a test system to the SCN at the start of " +
                                                 "the workload capture."},
 {CaptureReplayMsgID.OVERVIEW_BULLET_3_NUMBERED, "3. Perform upgrade and make necessary changes to the test system as needed."},
 {CaptureReplayMsgID.OVERVIEW_BULLET_4_NUMBERED, "4. Copy the workload to the test system."},
 {CaptureReplayMsgID.OVERVIEW_BULLET_5_NUMBERED, "5. Preprocess the captured workload."},
 {CaptureReplayMsgID.OVERVIEW_BULLET_6_NUMBERED, "6. Configure the test system for the replay."},
 {CaptureReplayMsgID.OVERVIEW_BULLET_7_NUMBERED, "7. Replay the workload on the restored database."},

 {CaptureReplayMsgID.INFO_VIEW_CAPTURE_HISTORY, "Choose this option to view history of workload capture on this database."},

 {CaptureReplayMsgID.OVERVIEW_BULLET_1_GC,      "Capture the workload on a database. (Task 1)"},
 {CaptureReplayMsgID.OVERVIEW_BULLET_2_GC,      "Optionally export the AWR data. (Task 1)"},
 {CaptureReplayMsgID.OVERVIEW_BULLET_3_GC,      "Set up a test database for replay. (Task 2)"},
 {CaptureReplayMsgID.OVERVIEW_BULLET_4_GC,      "Make changes to the test system as needed."},
 {CaptureReplayMsgID.OVERVIEW_BULLET_5_GC,      "Copy the captured workload to the test system. (Task 3)"},
 {CaptureReplayMsgID.OVERVIEW_BULLET_6_GC,      "Preprocess the captured workload. (Task 3)"},
 {CaptureReplayMsgID.OVERVIEW_BULLET_7_GC,      "Deploy the Replay Client to one or more host machines as needed. (Task 4)"},
 {CaptureReplayMsgID.OVERVIEW_BULLET_8_GC,      "Copy the preprocessed workload to the Replay Client hosts. (Task 5)"},
 {CaptureReplayMsgID.OVERVIEW_BULLET_9_GC,      "Replay the workload on the restored database. (Task 6)"}

   };

} // end of class CaptureReplayMsg
