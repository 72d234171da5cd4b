/*
 * Supplies the text for the preprocess step pages, their navigation links, the preprocessing job
 * steps and the copy-to-staging page, as a ListResourceBundle. Its keys are string literals rather
 * than constants from an ID class. A misspelled key at a call site therefore shows up only at run
 * time, as a MissingResourceException from getString.
 */
package oracle.sysman.db.rsc.workload;

import java.util.ListResourceBundle;

/**
 * Bundle of messages for the Preprocess Captured Workload RSC.
 */
public class PreprocessMsg extends ListResourceBundle
{
   /**
    * The shared static table is returned. ListResourceBundle loads it into a hash map on first
    * lookup, so row position does not matter. For example, AFTER_PREPROCESS_STEP_3 sits far from
    * steps 1 and 2 yet is found the same way.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Several values are java.text.MessageFormat patterns. In PROMPT_REVIEW, ''{1}'' becomes a
    * single-quoted argument, so arguments 5 and TESTDB give: Workload 5 will be preprocessed on
    * database 'TESTDB'. Read with getString but never formatted, the doubled quotes stay doubled.
    * JOB_CREATED_ADF uses {0} twice, as the link title and link text, and {1} as the href. Each
    * TITLE_ key has a TRAIN_LINK_ key with the same suffix, for example TITLE_VERSION and
    * TRAIN_LINK_VERSION.
    */
   static final Object[][] contents =
   {
   {"TITLE_LOCATE_WORKLOAD", "Preprocess Captured Workload: Locate Workload"},
   {"TITLE_COPY_WORKLOAD", "Preprocess Captured Workload: Copy Workload"},
   {"TITLE_SELECT_DIRECTORY", "Preprocess Captured Workload: Select Directory"},
   {"TITLE_SCHEDULE", "Preprocess Captured Workload: Schedule"},
   {"TITLE_REVIEW", "Preprocess Captured Workload: Review"},
   {"TITLE_SELECT_PREPROCESSED_WORKLOAD", "Copy to Workload Staging Area: Select Preprocessed Workload"},

   {"TRAIN_LINK_LOCATE_WORKLOAD", "Locate Workload"},
   {"TRAIN_LINK_COPY_WORKLOAD", "Copy Workload"},
   {"TRAIN_LINK_SELECT_DIRECTORY", "Select Directory"},
   {"TRAIN_LINK_SCHEDULE", "Schedule"},
   {"TRAIN_LINK_REVIEW", "Review"},

   {"PREPROCESS_WARNING", "The current database version is {0}."},
   {"PREPROCESS_VERSION_MESSAGE", "Continue only if you intend to replay the captured workload on a database of the same version."},
   {"PROMPT_REVIEW", "Workload {0} will be preprocessed on database ''{1}''."},
   {"PROMPT_REVIEW_CONSOLIDATED", "Multiple workloads will be preprocessed on database ''{0}''."},
   {"PROMPT_SCHEDULE", "Specify the following information to schedule the preprocessing job."},
   {"JOB_CREATED", "Job ''{0}'' to prepare the workload has been created successfully."},
   {"JOB_CREATED_ADF", "<html><body>Job <a title=\"{0}\" href=\"{1}\">''{0}''</a> to prepare the workload has been " +
                       "created successfully.</body></html>"},
   {"AFTER_PREPROCESS_INSTRUCTION", "Once the job is complete you will need to do the following, if you have not already, prior to replaying the workload on the replay system:"},
   {"AFTER_PREPROCESS_STEP_1", "1. Deploy the Replay Client to one or more host machines as needed."},
   {"AFTER_PREPROCESS_STEP_2", "2. Copy the preprocessed workload to the Replay Client hosts."},
   {"SELECT_PREPROCESSED_WORKLOAD_INSTRUCTION", "Select a preprocessed workload to copy to the workload staging area. " +
                                                "The workload staging area is a location separate from any managed databases where this capture will be maintained."},
   {"NO_PREPROCESSED_CAPTURES", "No database workload capture has been preprocessed on this database. There are no preprocessed captures to copy to the workload staging area."},
   {"SELECT_CAPTURE_TO_COPY_INSTRUCTION", "Select a preprocessed workload to copy."},

   {"WorkloadPreprocess_JobType", "Database Replay Process Workload"},
   {"WorkloadPreprocess_Analyze", "Analyze"},
   {"WorkloadPreprocess_SaveAnalyzerReport", "Save Workload Analyzer Report"},
   {"WorkloadPreprocess_Preprocess", "Preprocess"},
   {"WorkloadPreprocess_SyncPreprocess", "Save Preprocess Results"},
   {"WorkloadPreprocess_EstimateClients", "Estimate Replay Clients Needed"},
   {"WorkloadPreprocess_SyncEstimateClients", "Save Estimate Results"},
   {"WorkloadPreprocess_GenerateReplayCalibrationEstimate", "Generate and Save Replay Calibration Estimate"},
   {"WorkloadPreprocess_WorkloadTransfer", "Copy Workload"},
   {"WorkloadPreprocess_db_username", "DB Username"},
   {"WorkloadPreprocess_db_role_suffix", "DB Role"},
   {"WorkloadPreprocess_host_username", "Username"},

   {"COLLECT_JOB_ISSUES", "Collect Job Issues"},
   {"SAVE_WORKLOAD_CONNECTIONS", "Save Workload Connections"},
   {"AFTER_PREPROCESS_STEP_3", "3. Copy the workload to the test system."},

   {"TITLE_VERSION", "Preprocess Captured Workload: Database Version"},
   {"TRAIN_LINK_VERSION", "Database Version"},

   {"DEFAULT_JOB_NAME_PREFIX", "Preprocess"}

   };

} // end of class PreprocessMsg
