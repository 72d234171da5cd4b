/*
 * Defines the lookup keys for the capture and replay message bundle as String constants, each
 * equal to its own name. CaptureReplayMsg uses each constant as the key of exactly one row, so
 * asking that bundle for CaptureReplayMsgID.TITLE_HOME returns "Database Replay". These are
 * compile-time constants, so javac copies their values into every class that reads them, and a
 * changed value reaches those classes only when they are recompiled. Changing a value also breaks
 * any lookup that spells the key as a literal string instead of using the constant.
 */
package oracle.sysman.db.rsc.workload;

/**
 *  Identifiers for capture replay messages.
 */
public class CaptureReplayMsgID
{
   public static final String TITLE_HOME = "TITLE_HOME";
   public static final String PROMPT_OPERATION_TYPE = "PROMPT_OPERATION_TYPE";
   public static final String OVERVIEW_TITLE = "OVERVIEW_TITLE";
   public static final String OVERVIEW_PARAGRAPH_1 = "OVERVIEW_PARAGRAPH_1";
   public static final String OVERVIEW_PARAGRAPH_2 = "OVERVIEW_PARAGRAPH_2";
   /**
    * OVERVIEW_BULLET_1 to _8 are the steps of the plain overview list. In the bundle, bullets 1
    * and 2 are tagged Task 1, bullet 6 Task 3 and bullet 8 Task 4, while bullets 3, 4, 5 and 7
    * have no tag.
    */
   public static final String OVERVIEW_BULLET_1 = "OVERVIEW_BULLET_1";
   public static final String OVERVIEW_BULLET_2 = "OVERVIEW_BULLET_2";
   public static final String OVERVIEW_BULLET_3 = "OVERVIEW_BULLET_3";
   public static final String OVERVIEW_BULLET_4 = "OVERVIEW_BULLET_4";
   public static final String OVERVIEW_BULLET_5 = "OVERVIEW_BULLET_5";
   public static final String OVERVIEW_BULLET_6 = "OVERVIEW_BULLET_6";
   public static final String OVERVIEW_BULLET_7 = "OVERVIEW_BULLET_7";
   public static final String OVERVIEW_BULLET_8 = "OVERVIEW_BULLET_8";
   /**
    * There are four stage labels, and each one matches an INFO_..._GROUP description key of the
    * same stem declared further down.
    */
   public static final String TEXT_CAPTURE_OPERATION_GROUP = "TEXT_CAPTURE_OPERATION_GROUP";
   public static final String TEXT_PREPARE_TEST_DATABASE_OPERATION_GROUP = "TEXT_PREPARE_TEST_DATABASE_OPERATION_GROUP";
   public static final String TEXT_PREPARE_REPLAY_OPERATION_GROUP = "TEXT_PREPARE_REPLAY_OPERATION_GROUP";
   public static final String TEXT_REPLAY_OPERATION_GROUP = "TEXT_REPLAY_OPERATION_GROUP";
   /**
    * Most task labels have an INFO_ key with the same stem. TEXT_COPY_TO_STAGE_OPERATION and
    * TEXT_GO_TO_TARGET have none. Descriptions of copying to the staging area use three separate
    * keys: the capture, preprocess and replay variants.
    */
   public static final String TEXT_CAPTURE_OPERATION = "TEXT_CAPTURE_OPERATION";
   public static final String TEXT_EXPORT_AWR_OPERATION = "TEXT_EXPORT_AWR_OPERATION";
   public static final String TEXT_COPY_TO_STAGE_OPERATION = "TEXT_COPY_TO_STAGE_OPERATION";
   public static final String TEXT_SET_UP_TEST_DATABASE_OPERATION = "TEXT_SET_UP_TEST_DATABASE_OPERATION";
   public static final String TEXT_ISOLATE_TEST_DATABASE_OPERATION = "TEXT_ISOLATE_TEST_DATABASE_OPERATION";
   public static final String TEXT_PREPROCESS_OPERATION = "TEXT_PREPROCESS_OPERATION";
   public static final String TEXT_DEPLOY_CLIENTS_OPERATION = "TEXT_DEPLOY_CLIENTS_OPERATION";
   public static final String TEXT_COPY_CLIENT_WORKLOAD_OPERATION = "TEXT_COPY_CLIENT_WORKLOAD_OPERATION";
   public static final String TEXT_REPLAY_OPERATION = "TEXT_REPLAY_OPERATION";
   public static final String TEXT_ANALYZE_RESULTS_OPERATION = "TEXT_ANALYZE_RESULTS_OPERATION";
   public static final String TEXT_VIEW_CAPTURE_HISTORY = "TEXT_VIEW_CAPTURE_HISTORY";
   public static final String TEXT_GO_TO_TARGET = "TEXT_GO_TO_TARGET";
   public static final String INFO_CAPTURE_OPERATION_GROUP = "INFO_CAPTURE_OPERATION_GROUP";
   public static final String INFO_PREPARE_TEST_DATABASE_OPERATION_GROUP = "INFO_PREPARE_TEST_DATABASE_OPERATION_GROUP";
   public static final String INFO_PREPARE_REPLAY_OPERATION_GROUP = "INFO_PREPARE_REPLAY_OPERATION_GROUP";
   public static final String INFO_REPLAY_OPERATION_GROUP = "INFO_REPLAY_OPERATION_GROUP";
   public static final String INFO_CAPTURE_OPERATION = "INFO_CAPTURE_OPERATION";
   public static final String INFO_EXPORT_AWR_OPERATION = "INFO_EXPORT_AWR_OPERATION";
   public static final String INFO_COPY_CAPTURE_TO_STAGE_OPERATION = "INFO_COPY_CAPTURE_TO_STAGE_OPERATION";
   public static final String INFO_SET_UP_TEST_DATABASE_OPERATION = "INFO_SET_UP_TEST_DATABASE_OPERATION";
   public static final String INFO_ISOLATE_TEST_DATABASE_OPERATION = "INFO_ISOLATE_TEST_DATABASE_OPERATION";
   public static final String INFO_PREPROCESS_OPERATION = "INFO_PREPROCESS_OPERATION";
   public static final String INFO_COPY_PREPROCESS_TO_STAGE_OPERATION = "INFO_COPY_PREPROCESS_TO_STAGE_OPERATION";
   public static final String INFO_DEPLOY_CLIENTS_OPERATION = "INFO_DEPLOY_CLIENTS_OPERATION";
   public static final String INFO_COPY_CLIENT_WORKLOAD_OPERATION = "INFO_COPY_CLIENT_WORKLOAD_OPERATION";
   public static final String INFO_REPLAY_OPERATION = "INFO_REPLAY_OPERATION";
   public static final String INFO_COPY_REPLAY_TO_STAGE_OPERATION = "INFO_COPY_REPLAY_TO_STAGE_OPERATION";
   public static final String INFO_ANALYZE_RESULTS_OPERATION = "INFO_ANALYZE_RESULTS_OPERATION";
   /**
    * These _10G keys repeat the isolate, preprocess and replay descriptions, adding that the step
    * needs database version 11g or higher. The base keys of the same stem leave that note out.
    */
   public static final String INFO_ISOLATE_TEST_DATABASE_OPERATION_10G = "INFO_ISOLATE_TEST_DATABASE_OPERATION_10G";
   public static final String INFO_PREPROCESS_OPERATION_10G = "INFO_PREPROCESS_OPERATION_10G";
   public static final String INFO_REPLAY_OPERATION_10G = "INFO_REPLAY_OPERATION_10G";
   public static final String ACTIVE_CAPTURE_REPLAY = "ACTIVE_CAPTURE_REPLAY";
   public static final String ACTIVE_CAPTURE = "ACTIVE_CAPTURE";
   public static final String WORKLOAD_CAPTURE_HISTORY = "WORKLOAD_CAPTURE_HISTORY";
   public static final String TITLE_COPY_WORKLOAD_TO_REPLAY_CLIENT_HOST = "TITLE_COPY_WORKLOAD_TO_REPLAY_CLIENT_HOST";
   /**
    * The bundle text for this key contains a {0} placeholder, so it reads incomplete until an
    * argument is substituted.
    */
   public static final String WHY_DOWNLOAD_WORKLOAD_TO_REPLAY_CLIENTS = "WHY_DOWNLOAD_WORKLOAD_TO_REPLAY_CLIENTS";
   public static final String REPLAY_CLIENT_HOST_WORKLOAD_LOCATION = "REPLAY_CLIENT_HOST_WORKLOAD_LOCATION";
   public static final String REPLAY_CLIENT_HOST = "REPLAY_CLIENT_HOST";
   public static final String TEXT_MONITOR_OPERATION = "TEXT_MONITOR_OPERATION";
   public static final String INFO_MONITOR_OPERATION = "INFO_MONITOR_OPERATION";
   /**
    * These seven keys carry their own "1." to "7." prefixes in the text, so the numbering is not
    * added by whatever lists them.
    */
   public static final String OVERVIEW_BULLET_1_NUMBERED = "OVERVIEW_BULLET_1_NUMBERED";
   public static final String OVERVIEW_BULLET_2_NUMBERED = "OVERVIEW_BULLET_2_NUMBERED";
   public static final String OVERVIEW_BULLET_3_NUMBERED = "OVERVIEW_BULLET_3_NUMBERED";
   public static final String OVERVIEW_BULLET_4_NUMBERED = "OVERVIEW_BULLET_4_NUMBERED";
   public static final String OVERVIEW_BULLET_5_NUMBERED = "OVERVIEW_BULLET_5_NUMBERED";
   public static final String OVERVIEW_BULLET_6_NUMBERED = "OVERVIEW_BULLET_6_NUMBERED";
   public static final String OVERVIEW_BULLET_7_NUMBERED = "OVERVIEW_BULLET_7_NUMBERED";
   /**
    * This key is the description that goes with TEXT_VIEW_CAPTURE_HISTORY.
    */
   public static final String INFO_VIEW_CAPTURE_HISTORY = "INFO_VIEW_CAPTURE_HISTORY";
   /**
    * The _GC keys form a nine-step overview. Bullets 1 and 2 are tagged Task 1 and bullets 5 and 6
    * Task 3, bullet 4 has no tag, and the last three run Task 4 to Task 6.
    */
   public static final String OVERVIEW_BULLET_1_GC = "OVERVIEW_BULLET_1_GC";
   public static final String OVERVIEW_BULLET_2_GC = "OVERVIEW_BULLET_2_GC";
   public static final String OVERVIEW_BULLET_3_GC = "OVERVIEW_BULLET_3_GC";
   public static final String OVERVIEW_BULLET_4_GC = "OVERVIEW_BULLET_4_GC";
   public static final String OVERVIEW_BULLET_5_GC = "OVERVIEW_BULLET_5_GC";
   public static final String OVERVIEW_BULLET_6_GC = "OVERVIEW_BULLET_6_GC";
   public static final String OVERVIEW_BULLET_7_GC = "OVERVIEW_BULLET_7_GC";
   public static final String OVERVIEW_BULLET_8_GC = "OVERVIEW_BULLET_8_GC";
   public static final String OVERVIEW_BULLET_9_GC = "OVERVIEW_BULLET_9_GC";
}
