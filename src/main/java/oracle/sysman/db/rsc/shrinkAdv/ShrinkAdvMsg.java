package oracle.sysman.db.rsc.shrinkAdv;

import java.util.ListResourceBundle;

// All marked text is not translatable and should not be updated
 // ----- @begin-text -----
public class ShrinkAdvMsg 
    extends ListResourceBundle
{

  // ***************************************
  // MISCELLANEOUS WORDS AND PHRASES
  // ***************************************

  static public final String TRAIN_START    = "TRAIN_START";
  /**
   * Each constant's value is the same text as its own name, and getString looks entries up by that
   * value. A constant with no matching row in contents throws MissingResourceException at lookup
   * time.
   */
  static public final String TRAIN_OBJECTS  = "TRAIN_OBJECTS";
  static public final String TRAIN_OPTIONS  = "TRAIN_OPTIONS";
  static public final String TRAIN_SCHEDULE = "TRAIN_SCHEDULE";
  static public final String TRAIN_REVIEW   = "TRAIN_REVIEW";
  /**
   * TRAIN_TYPE shares the wizard train with the stations above. Its row in contents holds the
   * label "Type".
   */
  static public final String TRAIN_TYPE     = "TRAIN_TYPE";
 // ----- @end -----

  // ***************************************
  // WORD OR PHRASE FRAGMENTS OF GREATER SIZE TEXT ITEMS
  // ***************************************

  // Text fragments
  // ----- @begin-text -----
  public static final String EXCEPTION = "EXCEPTION";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S START PAGE
  // ***************************************

  /*
   * Start Page Text
   */

  // Title information (used in <TITLE> tags and main page header)
  // ----- @begin-text -----
  static public final String START_HEADER_BC                                  =
    "START_HEADER_BC";
  /**
   * Its text says "Advisor Mode" rather than "Scope", so pages using this key show a different
   * title from START_HEADER_BC.
   */
  static public final String START_HEADER_LAUNCH_CONTEXT                      =
    "START_HEADER_LAUNCH_CONTEXT";

  // Text Very Near the Top of the Initial Page
  static public final String START_ADVICE_FOR                                 =
    "START_ADVICE_FOR";

  // Item Behind the Label "Shrink Advisor Applies To "
  static public final String SCOPE_TABLESPACES                                =
    "SCOPE_TABLESPACES";
  static public final String SCOPE_SCHEMAS                                    =
    "SCOPE_SCHEMAS";
  static public final String SCOPE_DATABASE                                   =
    "SCOPE_DATABASE";

  // The "Detailed Advisor Help Html" Text Items
  static public final String ADVISOR_PARAMETER_BRIEF                          =
    "ADVISOR_PARAMETER_BRIEF";
  /**
   * The "30 seconds" in this hint matches the wait stated by MIN_TO_COMPLETE. Change both together
   * so the page and the progress screen agree.
   */
  static public final String ADVISOR_PARAMETER_BRIEF_HINT                     =
    "ADVISOR_PARAMETER_BRIEF_HINT";
  /**
   * HINT2 drops the time limit and instead states what happens without statistics: no
   * recommendations are generated.
   */
  static public final String ADVISOR_PARAMETER_BRIEF_HINT2                    =
    "ADVISOR_PARAMETER_BRIEF_HINT2";
  static public final String ADVISOR_PARAMETER_DETAILED                       =
    "ADVISOR_PARAMETER_DETAILED";
  static public final String ADVISOR_PARAMETER_DETAILED_HINT                  =
    "ADVISOR_PARAMETER_DETAILED_HINT";
  /**
   * HINT2 differs from the plain hint by leaving out that the run is scheduled as a job.
   */
  static public final String ADVISOR_PARAMETER_DETAILED_HINT2                  =
    "ADVISOR_PARAMETER_DETAILED_HINT2";

  // description of the comprehensive and limited advisor modes
  static public final String SCOPE_DETAILED_BRIEF_DESC                        =
    "SCOPE_DETAILED_BRIEF_DESC";

  // Overview Section
  static public final String SCOPE_OVERVIEW                                   =
    "SCOPE_OVERVIEW";
  static public final String SCOPE_OVERVIEW_P1                                =
    "SCOPE_OVERVIEW_P1";
  /**
   * P2 repeats P1 word for word and adds the row chaining sentence, so it is a replacement for P1,
   * not a follow-on paragraph.
   */
  static public final String SCOPE_OVERVIEW_P2                                =
    "SCOPE_OVERVIEW_P2";

  static public final String SCOPE_INFO1                                      =
    "SCOPE_INFO1";
  static public final String SCOPE_INFO2                                      =
    "SCOPE_INFO2";
  static public final String ADD                                              =
    "ADD";
  static public final String DELETE                                           =
    "DELETE";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S ADD or DELETE OBJECTS PAGE
  // ***************************************
  // Text Very Near the Top of the Initial Page
  // ----- @begin-text -----
  public static final String SELECT_OBJECTS_TABLESPACES_HEADER     =
    "SELECT_OBJECTS_TABLESPACES_HEADER";
  public static final String SELECT_OBJECTS_TABLESPACES_ADD_HEADER =
    "SELECT_OBJECTS_TABLESPACES_ADD_HEADER";
  public static final String SELECT_OBJECTS_SCHEMA_OBJECTS_HEADER  =
    "SELECT_OBJECTS_SCHEMA_OBJECTS_HEADER";
  public static final String SELECT_OBJECTS_SCHEMA_OBJECTS_ADD_HEADER =
    "SELECT_OBJECTS_SCHEMA_OBJECTS_ADD_HEADER";
  /**
   * The text uses {0} twice, and both take the same argument. Because of the placeholder, it must
   * go through MessageFormat, where a literal apostrophe has to be written as two.
   */
  public static final String RESULTSET_SIZE_EXCEEDED                =
    "RESULTSET_SIZE_EXCEEDED";

  public static final String AUTO_JOB_INFO_HDR                      =
    "AUTO_JOB_INFO_HDR";
  public static final String AUTO_JOB_INFO_ENABLED                  =
    "AUTO_JOB_INFO_ENABLED";
  public static final String AUTO_JOB_INFO_DISABLED                 =
    "AUTO_JOB_INFO_DISABLED";
  /**
   * The versions marked 11 say "task" where the plain versions say "job", and they drop the
   * sentence pointing to a link.
   */
  public static final String AUTO_JOB_INFO_ENABLED11                =
    "AUTO_JOB_INFO_ENABLED11";
  /**
   * Unlike AUTO_JOB_INFO_DISABLED, this text contains no advice to enable the task or link to do
   * so.
   */
  public static final String AUTO_JOB_INFO_DISABLED11                =
    "AUTO_JOB_INFO_DISABLED11";
  /**
   * The label contains the literal scheduler job name, which must stay untranslated.
   */
  public static final String AUTO_TASK_STATUS                      =
    "AUTO_TASK_STATUS";
  public static final String AUTOMATED_TASK_ENABLED                =
    "AUTOMATED_TASK_ENABLED";
  public static final String AUTOMATED_TASK_DISABLED               =
    "AUTOMATED_TASK_DISABLED";
  public static final String TS_ADD_TABLESPACE_INSTR               =
    "TS_ADD_TABLESPACE_INSTR";
  public static final String TS_NO_TABLESPACES                     =
    "TS_NO_TABLESPACES";
  // the title for the "List of tablespaces" in the Select Tablespaces dialog
  public static final String TABLESPACES_TABLE                     =
    "TABLESPACES_TABLE";
  public static final String SCHEMA_ADD_OBJECTS_INSTR              =
    "SCHEMA_ADD_OBJECTS_INSTR";
  public static final String SCHEMA_NO_OBJECTS                     =
    "SCHEMA_NO_OBJECTS";
  public static final String SCHEMA_NO_SEARCH                      =
    "SCHEMA_NO_SEARCH";
  public static final String SCHEMA_NO_ITEMS_FOUND                 =
    "SCHEMA_NO_ITEMS_FOUND";
  public static final String SCHEMAS_ADD_SCHEMA_INSTR              =
    "SCHEMAS_ADD_SCHEMA_INSTR";
  public static final String SCHEMA_NO_SCHEMAS                     =
    "SCHEMA_NO_SCHEMAS";

  /*
   * Show Advanced Options buttons
   */
  public static final String SCOPE_SHOW_OPTIONS                            =
    "SCOPE_SHOW_OPTIONS";

  public static final String SCOPE_HIDE_OPTIONS                            =
    "SCOPE_HIDE_OPTIONS";

  public static final String SEARCH                                =
    "SEARCH";

  public static final String TABLESPACE                            =
    "TABLESPACE";

  // AVAIL_TABLESPACE_OBJECTS
  // The name of the search result table in the "Select Tablespace"
  // popup window

  public static final String AVAIL_TABLESPACE_OBJECTS              =
    "AVAIL_TABLESPACE_OBJECTS";

  public static final String AVAIL_SCHEMA_OBJECTS                  =
    "AVAIL_SCHEMA_OBJECTS";

  // ***************************************
  // TEXT FOR THE WIZARD'S SEARCH/SELECT TABLESPACE FORM
  // ***************************************

  public static final String SEARCH_SEL_TBSPC_HDR                  =
    "SEARCH_SEL_TBSPC_HDR";

  public static final String SELECT_TBSPC_INSTR                    =
    "SELECT_TBSPC_INSTR";

  // ----- @end -----

  // Column Headings in the Generic Table

  // Common names
  // ----- @begin-text -----
  public static final String COLUMN_NAME                           =
    "COLUMN_NAME";

  public static final String COLUMN_TYPE                           =
    "COLUMN_TYPE";

  public static final String COLUMN_EXTENT_MANAGEMENT              =
    "COLUMN_EXTENT_MANAGEMENT";

  public static final String COLUMN_SIZE                           =
    "COLUMN_SIZE";

  public static final String COLUMN_USED                           =
    "COLUMN_USED";

  public static final String COLUMN_USED_PERCENT                   =
    "COLUMN_USED_PERCENT";
  // ----- @end -----

  // The text to display if the user hits the Add button in the
  // Select Tablespace dialogue, but no rows are selected

  // ----- @begin-text -----
  public static final String TS_ADD_OK_NO_ROWS_ERROR               =
    "TS_ADD_OK_NO_ROWS_ERROR";
  // ----- @end -----

  // Tablespace LOV in the Search and Select Table

  // Tablespace management Type messages
  // ----- @begin-text -----
  public static final String SELECT_TABLESPACE                     =
    "SELECT_TABLESPACE";

  public static final String DICTIONARY_TABLESPACE                 =
    "DICTIONARY_TABLESPACE";

  public static final String LOCAL_TABLESPACE                      =
    "LOCAL_TABLESPACE";

  public static final String TABLESPACE_TYPE_TIP                   =
    "TABLESPACE_TYPE_TIP";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S SEARCH/SELECT SCHEMA OBJECTS FORM
  // ***************************************

  // entries of the object type choice
  // ----- @begin-text -----
  public static final String TYPE                                  =
    "TYPE";

  public static final String ALL_TYPES                             =
    "ALL_TYPES";

  public static final String TABLES                                =
    "TABLES";

  public static final String INDEXES                               =
    "INDEXES";

  public static final String TABLE_PARTS                           =
    "TABLE_PARTS";

  public static final String INDEX_PARTS                           =
    "INDEX_PARTS";

  public static final String TABLE_SUB_PARTS                       =
    "TABLE_SUB_PARTS";

  public static final String INDEX_SUB_PARTS                       =
    "INDEX_SUB_PARTS";

  public static final String IOT_OVERFLOW                          =
    "IOT_OVERFLOW";

  public static final String IOT_OVERFLOW_PART                     =
    "IOT_OVERFLOW_PART";
  
  public static final String LOBINDEX                              =
    "LOBINDEX";

  public static final String LOBSEGMENT                            =
    "LOBSEGMENT";

  public static final String LOB_PARTITION                         =
    "LOB_PARTITION";

  public static final String LOB_SUBPARTITION                      =
    "LOB_SUBPARTITION";

  // ----- @end -----

  // Column headings in search and select table
  // ----- @begin-text -----
  public static final String SCHEMA                                =
    "SCHEMA";

  public static final String OBJECT_NAME                           =
    "OBJECT_NAME";

 public static final String SEGMENT_NAME                           =
    "SEGMENT_NAME";

  public static final String PARTITION_NAME                        =
    "PARTITION_NAME";

  public static final String SUBPARTITION_NAME                     =
    "SUBPARTITION_NAME";

  public static final String SIZE                                  =
    "SIZE";

  public static final String PARTITIONED                      =
    "PARTITIONED";
  // ----- @end -----

  // Schema LOV in the Search and Select Table
  // ----- @begin-text -----
  public static final String SELECT_SCHEMA                         =
    "SELECT_SCHEMA";
  // ----- @end -----

  // The text to display if the user hits the Add button in the
  // Search and Select Schema/Object table, but no rows are selected

  // ----- @begin-text -----
  public static final String SCHEMA_ADD_OK_NO_ROWS_ERROR           =
    "SCHEMA_ADD_OK_NO_ROWS_ERROR";
  // ----- @end -----

  // The title for the Schema Objects List in the main table
  // ----- @begin-text -----
  public static final String SCHEMA_OBJECTS_TABLE                  =
    "SCHEMA_OBJECTS_TABLE";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S SEARCH/SELECT  SCHEMA(S) FORM
  // ***************************************
  // ----- @begin-text -----
  public static final String HDR_SEARCH_SEL_SCHEMA                 =
    "HDR_SEARCH_SEL_SCHEMA";
  public static final String SELECT_SCHEMA_INSTR                   =
    "SELECT_SCHEMA_INSTR";

  public static final String SCHEMA_LOV                            =
    "SCHEMA_LOV";
  public static final String NO_SCHEMAS                            =
    "NO_SCHEMAS";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S SEARCH/SELECT TABLESPACE FORM USING PAGELET
  // ***************************************
  // ----- @begin-text -----
  public static final String HDR_SEARCH_SEL_TABLESPACE             =
    "HDR_SEARCH_SEL_TABLESPACE";
  public static final String SELECT_TABLESPACE_INSTR               =
    "SELECT_TABLESPACE_INSTR";

  public static final String TABLESPACE_LOV                        =
    "TABLESPACE_LOV";
  public static final String NO_TABLESPACES                        =
    "NO_TABLESPACES";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S OPTIONS PAGE
  // ***************************************
  /*
   * Options Page Text
   */
  // ----- @begin-text -----
  public static final String OPTIONS_HEADER                        =
    "OPTIONS_HEADER";

  //This is the ADVISOR_PARAMETERS radio button label.
  public static final String ADVISOR_PARAMETERS                    =
    "ADVISOR_PARAMETERS";

  public static final String ADVISOR_PARAMETER_BRIEF_DESC          =
    "ADVISOR_PARAMETER_BRIEF_DESC";

  public static final String ADVISOR_PARAMETER_DETAILED_DESC        =
    "ADVISOR_PARAMETER_DETAILED_DESC";

  // radio button labels
  public static final String TIME_LIMIT                            =
    "TIME_LIMIT";
  /**
   * The key name says SEC, but the label asks for minutes. Whatever reads this field should treat
   * the value as minutes.
   */
  public static final String TIME_LIMIT_SEC                        =
    "TIME_LIMIT_SEC";
  public static final String TIME_LIMIT_LIMITED                    =
    "TIME_LIMIT_LIMITED";
  /**
   * This label also asks for minutes, despite the SECS in the key name.
   */
  public static final String TIME_LIMIT_LIMITED_SECS               =
    "TIME_LIMIT_LIMITED_SECS";
  public static final String TIME_LIMIT_UNLIMITED                  =
    "TIME_LIMIT_UNLIMITED";
  public static final String RETAIN_ADVISOR_RESULTS                =
    "RETAIN_ADVISOR_RESULTS";
  public static final String SHRINK_OFFLINE                        =
    "SHRINK_OFFLINE";
  // Advanced Options Link
  public static final String ADVANCED_OPTIONS                      =
    "ADVANCED_OPTIONS";
  public static final String IMPLEMENTATION_OPTION                 =
    "IMPLEMENTATION_OPTION";
  // verify form errors
  public static final String MSG_NO_TIME_LIMIT                     =
    "MSG_NO_TIME_LIMIT";
  /**
   * Shown when the time limit is not a number or is not above 0.
   */
  public static final String MSG_TIME_LIMIT_NAN                    =
    "MSG_TIME_LIMIT_NAN";
  /**
   * This has the same rule as MSG_TIME_LIMIT_NAN, applied to the retention in days.
   */
  public static final String MSG_RETENTION_RESULT_NAN              =
    "MSG_RETENTION_RESULT_NAN";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S SCHEDULE PAGE
  // ***************************************

 // Schedule Page Text
  // ----- @begin-text -----
  public static final String SCHED_JOB_INFO_HDR                    =
    "SCHED_JOB_INFO_HDR";
  public static final String SCHED_TASK_INFO_HDR                   =
    "SCHED_TASK_INFO_HDR";
  public static final String SCHEDULE_HEADER                       =
    "SCHEDULE_HEADER";
  public static final String SCHEDULE_INSTR                        =
    "SCHEDULE_INSTR";
  public static final String OPTIONS_JOB_NAME                      =
    "OPTIONS_JOB_NAME";
  public static final String OPTIONS_JOB_DESC                      =
      "OPTIONS_JOB_DESC";
  public static final String OPTIONS_TASK_NAME                     =
      "OPTIONS_TASK_NAME";
  public static final String OPTIONS_TASK_DESC                     =
      "OPTIONS_TASK_DESC";
  public static final String SCHED_OPTIONS_HEADER                  =
      "SCHED_OPTIONS_HEADER";
  public static final String MSG_NO_JOB_NAME                       =
      "MSG_NO_JOB_NAME";
  public static final String SUBMIT                                =
      "SUBMIT";
  public static final String DEFAULT_JOB_DESC                      =
          "DEFAULT_JOB_DESC";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S REVIEW PAGE
  // ***************************************

  /*
   * Review Page Text
   */

  // ----- @begin-text -----
  // Title information (used in <TITLE> tags and main page header)
  public static final String REVIEW_HEADER                         =
    "REVIEW_HEADER";

  public static final String REVIEW_INSTR                          =
    "REVIEW_INSTR";

  // The subtable header of the main table

  public static final String SELECTED_OBJECTS                      =
    "SELECTED_OBJECTS";
  
  public static final String TABLESPACE_TYPE                      =
          "TABLESPACE_TYPE";

  // choice group caption

  public static final String ADVISOR_OPTIONS                       =
    "ADVISOR_OPTIONS";

  // radio button group caption

  public static final String ADVISOR_MODE                          =
    "ADVISOR_MODE";

  // radio button labels
 
  public static final String YES                                   =
    "YES";

  public static final String NO                                    =
    "NO";

  // text item
  public static final String SHOW_SQL_HEADER                       =
    "SHOW_SQL_HEADER";
  public static final String CREATE_TASK_AND_OBJECTS               =
    "CREATE_TASK_AND_OBJECTS";
  public static final String EXECUTE_TASK                          =
    "EXECUTE_TASK";
  /**
   * {0} is filled in through MessageFormat when the task is created.
   */
  public static final String TASK_CONFIRMATION                     =
    "TASK_CONFIRMATION";

  // The title for the Generic Table
  public static final String SELECTED_OBJECTS_TABLE                =
    "SELECTED_OBJECTS_TABLE";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S PROGRESS PAGE(s)
  // ***************************************

  /*
   * Progress Page Text
   */

  // ----- @begin-text -----
  // Title information (used in <TITLE> tags and main page header)
  public static final String PROGRESS_HEADER                       =
    "PROGRESS_HEADER";

  // text label
  public static final String SHRINK_ADVISOR_SCR_INFO               =
    "SHRINK_ADVISOR_SCR_INFO";
  public static final String MIN_TO_COMPLETE                       =
    "MIN_TO_COMPLETE";
  public static final String IN_PROGRESS                           =
    "IN_PROGRESS";
  public static final String CALL_SHRINK_ADV_FAILED                =
    "CALL_SHRINK_ADV_FAILED";
  /**
   * {0} receives the exception text.
   */
  public static final String CALL_SHRINK_ADV_FAILED_EXC                =
      "CALL_SHRINK_ADV_FAILED_EXC";
  public static final String CALL_SHRINK_ADV_PARTIAL               =
    "CALL_SHRINK_ADV_PARTIAL";
  public static final String PROGRESS_TIP                          =
    "PROGRESS_TIP";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S RECOMMENDATION DETAILS PAGE(s)
  // ***************************************

  // ----- @begin-text -----
  public static final String RECOMMENDATIONS_MIX                   =
    "RECOMMENDATIONS_MIX";
  public static final String SHRINK_MIX                   =
    "SHRINK_MIX";
  public static final String REORG_MIX                   =
    "REORG_MIX";
  public static final String COMPRESS_MIX                = "COMPRESS_MIX";
  public static final String RECOMMENDATION_DETAIL                   =
    "RECOMMENDATION_DETAIL";
  /**
   * {0} receives the tablespace name.
   */
  public static final String RECOMMENDATION_DETAIL_HDR             =
    "RECOMMENDATION_DETAIL_HDR";
  public static final String SHOW_SQL                              =
    "SHOW_SQL";
  public static final String ALL_RECOMMENDATIONS_VIEW              =
    "ALL_RECOMMENDATIONS_VIEW";
  public static final String RECOMMENDATIONS_LAST_RUN              =
    "RECOMMENDATIONS_LAST_RUN";
  public static final String IMPLEMENT                             =
    "IMPLEMENT";
  public static final String SHRINK                             =
    "SHRINK";  
  public static final String RETURN                             =
      "RETURN";    
  public static final String REORGANIZE                          =
      "REORGANIZE";  
  public static final String COMPRESS                          =
     "COMPRESS";   
  public static final String TASK_INFO_HDR                         =
    "TASK_INFO_HDR";
  public static final String RECOMMENDATION_OPTIONS_HDR            =
    "RECOMMENDATION_OPTIONS_HDR";
  public static final String RECOMMENDATIONS_TO_SHRINK             =
    "RECOMMENDATIONS_TO_SHRINK";
  public static final String ALL_RECOMMENDATIONS                   =
    "ALL_RECOMMENDATIONS";
  /**
   * {0} receives the advisor task name.
   */
  public static final String RECOMMENDATIONS_HEADER                =
    "RECOMMENDATIONS_HEADER";
  public static final String RECOMMENDATIONS_INFO_TB               =
    "RECOMMENDATIONS_INFO_TB";
 /**
  * PRE112 texts leave out compressing from the list of actions. The plain texts name shrinking,
  * reorganizing and compressing.
  */
 public static final String RECOMMENDATIONS_INFO_TB_PRE112          =
    "RECOMMENDATIONS_INFO_TB_PRE112";
  public static final String RECOMMENDATIONS_INFO                  =
    "RECOMMENDATIONS_INFO";
 /**
  * This is the same text as RECOMMENDATIONS_INFO without compressing.
  */
 public static final String RECOMMENDATIONS_INFO_PRE112             =
    "RECOMMENDATIONS_INFO_PRE112";
  public static final String RECOMMENDATIONS_INFO2                 =
    "RECOMMENDATIONS_INFO2";
  public static final String RECOMMENDATIONS_NONE                  =
    "RECOMMENDATIONS_NONE";
  public static final String RECOMMENDATIONS_NONE_SELECTED         =
    "RECOMMENDATIONS_NONE_SELECTED";
  /**
   * The row for this key is the last of the NONE variants. There is no NONE text for compress
   * recommendations.
   */
  public static final String RECOMMENDATIONS_NONE_SHRINK         =
          "RECOMMENDATIONS_NONE_SHRINK";
  public static final String RECOMMENDATIONS_NONE_REORG         =
    "RECOMMENDATIONS_NONE_REORG";
  public static final String SCHEDULE_SHRINK_HDR = "SCHEDULE_SHRINK_HDR";
  public static final String SCHEDULE_COMPRESS_HDR = "SCHEDULE_COMPRESS_HDR";
  public static final String RECOMMENDATIONS_TS                    =
    "RECOMMENDATIONS_TS";
  public static final String RECOMMENDATIONS_SCHEMA                =
    "RECOMMENDATIONS_SCHEMA";
  public static final String RECOMMENDATIONS_OBJECT                =
    "RECOMMENDATIONS_OBJECT";
  public static final String RECOMMENDATIONS_PARTITION             =
    "RECOMMENDATIONS_PARTITION";
  public static final String RECOMMENDATIONS_OBJECT_TYPE           =
    "RECOMMENDATIONS_OBJECT_TYPE";
  public static final String RECOMMENDATIONS_SIZE                  =
    "RECOMMENDATIONS_SIZE";
  public static final String RECOMMENDATIONS_USED_SIZE             =
    "RECOMMENDATIONS_USED_SIZE";
  public static final String RECOMMENDATIONS_WASTED_SPACE          =
    "RECOMMENDATIONS_WASTED_SPACE";
  public static final String RECOMMENDATIONS_WASTED_SPACE_PERCENT   =
    "RECOMMENDATIONS_WASTED_SPACE_PERCENT";
  public static final String RECOMMENDATIONS_MIN_WASTED_SPACE      =
    "RECOMMENDATIONS_MIN_WASTED_SPACE";
  public static final String RECOMMENDATIONS_TOTAL_ROWS            =
    "RECOMMENDATIONS_TOTAL_ROWS";
  public static final String RECOMMENDATIONS_CHAINED_ROWS          =
    "RECOMMENDATIONS_CHAINED_ROWS";
  public static final String RECOMMENDATIONS_ACTION               =
    "RECOMMENDATIONS_ACTION";
  // reclaim space for individual objects/partitions 
  public static final String RECOMMENDATIONS_IND_SEGS              =
    "RECOMMENDATIONS_IND_SEGS";
  public static final String RECOMMENDATIONS                       =
    "RECOMMENDATIONS";
  public static final String RECOMMENDATIONS_START_TIME            =
    "RECOMMENDATIONS_START_TIME";
// segment growth trend link
  public static final String RECOMMENDATIONS_OBJ_GROWTH_TREND      =
    "RECOMMENDATIONS_OBJ_GROWTH_TREND";
  public static final String SELECT_RECOMMENDATION                 =
    "SELECT_RECOMMENDATION";
  public static final String RECOMMENDATIONS_TABLE                 =
          "RECOMMENDATIONS_TABLE";

  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S REVIEW PAGE(s)
  // ***************************************

  /*
   * Review SHRINK Page Text
   */

  // ----- @begin-text -----
  // Title information (used in <TITLE> tags and main page header)
  public static final String SHRINK_OPT_HEADER                     =
    "SHRINK_OPT_HEADER";
  public static final String TABLESPACE_TOTAL_HDR                  =
    "TABLESPACE_TOTAL_HDR";
  public static final String TABLESPACE_TOTAL_INFO                 =
    "TABLESPACE_TOTAL_INFO";
  public static final String SEG_SPACE_MGMT                        =
    "SEG_SPACE_MGMT";
  public static final String TABLESPACE_SIZE                       =
    "TABLESPACE_SIZE";
  public static final String EVALUATED_SIZE                        =
    "EVALUATED_SIZE";
  // ----- @end -----


  public static final String RECOMMENDATIONS_FINDINGS              =
    "RECOMMENDATIONS_FINDINGS";
  public static final String RECOMMENDATIONS_SHRINK                =
    "RECOMMENDATIONS_SHRINK";
  public static final String RECOMMENDATIONS_REORG                 =
    "RECOMMENDATIONS_REORG";
  /**
   * The text " or " has a space at each end, so it can be placed directly between two action
   * names.
   */
  public static final String RECOMMENDATIONS_OR                         =
    "RECOMMENDATIONS_OR";
  public static final String RECOMMENDATIONS_SHRINK_OR_REORG       =
    "RECOMMENDATIONS_SHRINK_OR_REORG";
  public static final String RECOMMENDATIONS_ENABLE_ROW_MOVEMENT    =
    "RECOMMENDATIONS_ENABLE_ROW_MOVEMENT";
  public static final String RECOMMENDATIONS_ENABLE_ROW_MOVEMENT_SHRINK =
         "RECOMMENDATIONS_ENABLE_ROW_MOVEMENT_SHRINK";
  public static final String RECOMMENDATIONS_INSUFFICIENT_DATA     =
    "RECOMMENDATIONS_INSUFFICIENT_DATA";
  public static final String RECOMMENDATIONS_TYPE_NOT_SUPPORTED    =
    "RECOMMENDATIONS_TYPE_NOT_SUPPORTED";
  /**
   * The text ends with a space, and RECOMMENDATIONS_ENABLED or RECOMMENDATIONS_DISABLED is
   * appended to finish the sentence.
   */
  public static final String RECOMMENDATIONS_DATABASE_TASK         =
    "RECOMMENDATIONS_DATABASE_TASK";
  public static final String RECOMMENDATIONS_EVALUATION_FREQUENCY   =
    "RECOMMENDATIONS_EVALUATION_FREQUENCY";
  /**
   * This is lowercase because it completes the RECOMMENDATIONS_DATABASE_TASK sentence.
   * RECOMMENDATIONS_ENABLE is the capitalized action label.
   */
  public static final String RECOMMENDATIONS_ENABLED               =
    "RECOMMENDATIONS_ENABLED";
  public static final String RECOMMENDATIONS_DISABLED              =
    "RECOMMENDATIONS_DISABLED";
  public static final String RECOMMENDATIONS_ENABLE                =
    "RECOMMENDATIONS_ENABLE";
  public static final String RECOMMENDATIONS_DISABLE               =
    "RECOMMENDATIONS_DISABLE";
  public static final String RECOMMENDATIONS_ANALYSIS_BASED        =
    "RECOMMENDATIONS_ANALYSIS_BASED";
  public static final String RECOMMENDATIONS_ANALYSIS_STATS        =
    "RECOMMENDATIONS_ANALYSIS_STATS";
  public static final String RECOMMENDATIONS_ANALYSIS_SAMPLING     =
    "RECOMMENDATIONS_ANALYSIS_SAMPLING";
  public static final String FINDINGS_NONE                         =
    "FINDINGS_NONE";

  // ***************************************
  // TEXT FOR THE WIZARD'S ALL RECOMMENDATIONS PAGES
  // ***************************************

  public static final String ALL_RECOMMENDATIONS_HDR               =
    "ALL_RECOMMENDATIONS_HDR";
  public static final String ALL_RECOMMENDATIONS_INFO_TB           =
    "ALL_RECOMMENDATIONS_INFO_TB";
  /**
   * FLASH texts introduce two tables, one for space and one for I/O. The SPACE and SEG keys below
   * are the captions for those tables.
   */
  public static final String ALL_RECOMMENDATIONS_INFO_TB_FLASH           =
      "ALL_RECOMMENDATIONS_INFO_TB_FLASH";
  public static final String ALL_RECOMMENDATIONS_INFO_TB_FLASH_SPACE		="ALL_RECOMMENDATIONS_INFO_TB_FLASH_SPACE";
  public static final String ALL_RECOMMENDATIONS_INFO_TB_FLASH_SEG		="ALL_RECOMMENDATIONS_INFO_TB_FLASH_SEG";
  /**
   * This is the same as ALL_RECOMMENDATIONS_INFO_TB without compressing.
   */
  public static final String ALL_RECOMMENDATIONS_INFO_TB_PRE112    =
    "ALL_RECOMMENDATIONS_INFO_TB_PRE112";
  public static final String ALL_RECOMMENDATIONS_INFO              =
    "ALL_RECOMMENDATIONS_INFO";
  /**
   * This is the same as ALL_RECOMMENDATIONS_INFO without compressing.
   */
  public static final String ALL_RECOMMENDATIONS_INFO_PRE112         =
    "ALL_RECOMMENDATIONS_INFO_PRE112";
  public static final String VIEW_SEGMENTS                         =
    "VIEW_SEGMENTS";  

  // ***************************************
  // TEXT FOR THE WIZARD'S RECOMMENDATIONS FROM THE LAST RUN PAGE
  // ***************************************

  public static final String AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB           =
    "AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB";
  /**
   * This text has no table sentence of its own; it relies on the FLASH_SPACE and FLASH_SEG texts
   * for that.
   */
  public static final String AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_FLASH           =
      "AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_FLASH";
  /**
   * The last-run texts put a space before "Oracle recommends" in addition to the trailing space on
   * the part before it, so the rendered sentence contains a double space.
   */
  public static final String AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_PRE112          =
    "AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_PRE112";
  public static final String AUTO_LAST_RUN_RECOMMENDATIONS_INFO              =
    "AUTO_LAST_RUN_RECOMMENDATIONS_INFO";
  /**
   * This is the same as AUTO_LAST_RUN_RECOMMENDATIONS_INFO without compressing.
   */
  public static final String AUTO_LAST_RUN_RECOMMENDATIONS_INFO_PRE112       =
    "AUTO_LAST_RUN_RECOMMENDATIONS_INFO_PRE112";  

  // =============================================================
  // Automatic Segment Advisor Job section
  // ----- @begin-text -----
  public static final String PREDEFINED_JOB_CONFIG                 =
    "PREDEFINED_JOB_CONFIG";
  public static final String RECOMMENDATIONS_AUTO_JOB_LAST_RUN     =
    "RECOMMENDATIONS_AUTO_JOB_LAST_RUN";

  // ----- @end -----

  // =============================================================
  // Related links section
  // ----- @begin-text -----
  public static final String RELATED_LINKS                         =
    "RELATED_LINKS";
  public static final String ADVISOR_CENTRAL                       =
    "ADVISOR_CENTRAL";
  public static final String MANUAL_SEG_ADVISOR                    =
    "MANUAL_SEG_ADVISOR";
  public static final String JOB_SCHEDULER                         =
    "JOB_SCHEDULER";
  // ----- @end -----

  // =============================================================
  // Chained rows section
  // ----- @begin-text -----
  public static final String CHAINED_ROW_ANALYSIS                  =
    "CHAINED_ROW_ANALYSIS";
  public static final String CHAINED_ROW_ANALYSIS_INFO             =
    "CHAINED_ROW_ANALYSIS_INFO";
  public static final String CHAINED_ROW_INFO                      =
    "CHAINED_ROW_INFO";
  public static final String PROCESSING_TIME                       =
    "PROCESSING_TIME";
  public static final String REASON                                =
    "REASON";
  // ----- @end -----

  // =============================================================
  // Automatic Segment Advisor Job Details section
  // ----- @begin-text -----
  public static final String SEGS_PROCESSED_LAST_RUN               =
    "SEGS_PROCESSED_LAST_RUN";
  public static final String SEGS_PROCESSED_LAST_RUN_INFO          =
    "SEGS_PROCESSED_LAST_RUN_INFO";
  public static final String ALL_SEGMENTS                          =
    "ALL_SEGMENTS";
  public static final String CONFIG_HDR                            =
    "CONFIG_HDR";
  public static final String CONFIGURATION                         =
    "CONFIGURATION";
  public static final String LAST_RUN_HDR                          =
    "LAST_RUN_HDR";
  public static final String CONFIG_BTN                            =
    "CONFIG_BTN";
  public static final String AUTOMATED_TASK                        =
    "AUTOMATED_TASK";
  public static final String LAST_RUN                              =
    "LAST_RUN";
  public static final String LAST_RUN_TIME                         =
    "LAST_RUN_TIME";
  public static final String LAST_RUN_STATUS                       =
    "LAST_RUN_STATUS";
  public static final String NEXT_RUN                              =
    "NEXT_RUN";
  public static final String WINDOW_NEXT_RUN                       =
      "WINDOW_NEXT_RUN";
  public static final String RUN_HISTORY                           =
    "RUN_HISTORY";
  public static final String SYS_PRIVS                             =
    "SYS_PRIVS";
  /**
   * SYS_PRIVS2 leaves out the CREATE ANY JOB route that SYS_PRIVS offers.
   */
  public static final String SYS_PRIVS2                            =
      "SYS_PRIVS2";
  public static final String SYSDBA_PRIVS                          =
    "SYSDBA_PRIVS";
  /**
   * This allows SYSOPER as well, unlike SYSDBA_PRIVS.
   */
  public static final String SYSDBA_OPER_PRIVS                     =
      "SYSDBA_OPER_PRIVS";

  public static final String AUTO_SEGMENTS_PROCESSED                    =
    "AUTO_SEGMENTS_PROCESSED";
  public static final String AUTO_SEGMENTS_DETAILS                      =
    "AUTO_SEGMENTS_DETAILS";
  /**
   * The text begins with a space, so a caller can append it directly to a preceding word.
   */
  public static final String RUN_DURATION                               =
    "RUN_DURATION";
  /**
   * The text names the scheduler job literally, in parentheses.
   */
  public static final String ACTION_AUTO_JOB                               =
    "ACTION_AUTO_JOB";
  public static final String NOT_AVAILABLE                               =
    "NOT_AVAILABLE";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S SHOW SHRINK SQL
  // ***************************************

  // show shrink sql
  // ----- @begin-text -----
    public static final String SHOW_SHRINK_SQL_HDR                   =
      "SHOW_SHRINK_SQL_HDR";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE OBJECT GROWTH TREND
  // ***************************************

  // ----- @begin-text -----
  public static final String OBJECT_GROWTH_TREND_HDR               =
    "OBJECT_GROWTH_TREND_HDR";
  // ----- @end -----

  // ***************************************
  // TEXT FOR THE WIZARD'S  RELATED SEGMENTS PAGELET
  // ***************************************
  public static final String RELATED_SEGS_INSTR               =
	      "RELATED_SEGS_INSTR";
  public static final String RELATED_SEGS_TIP               =
	      "RELATED_SEGS_TIP";
  public static final String RELATED_SEGS_OBJ               =
	      "RELATED_SEGS_OBJ";
  public static final String RELATED_SEGS_NO_OBJECTS                     =
      "RELATED_SEGS_NO_OBJECTS";  

  // ----- @begin-text -----
  public static final String SUBMIT_JOB_FAILED_EXC                 =
    "SUBMIT_JOB_FAILED_EXC";
  /**
   * {0} receives the reason the launch failed.
   */
  public static final String CANT_LAUNCH                 =
          "CANT_LAUNCH";
  public static final String INSUFFICIENT_PRIVS                 =
          "INSUFFICIENT_PRIVS";
  public static final String ALL_OTHER_RECOMMENDATIONS                 =
          "ALL_OTHER_RECOMMENDATIONS";

  // ----- @end -----
  // flash storage support
  public static final String SEGMENT_ADVISOR				= "SEGMENT_ADVISOR";		
  /**
   * The I/O labels mix units. The MIN variants are per minute, IO_REQ_MS is per millisecond, and
   * IO_WAIT_MS is milliseconds of wait per minute.
   */
  public static final String IO_REQ_MIN					= "IO_REQ_MIN";
  public static final String IO_WAIT_MIN				= "IO_WAIT_MIN";	
  public static final String SEGMENT_SIZE				= "SEGMENT_SIZE";	
  public static final String IO_REQ_MS				    = "IO_REQ_MS";
  /**
   * The key name ends in MS, but the label shows a per-minute rate of wait milliseconds.
   */
  public static final String IO_WAIT_MS				    = "IO_WAIT_MS";	
  public static final String SEG_SPACE_RECOM         = "SEG_SPACE_RECOM";
  /**
   * This is the caption for the I/O table that ALL_RECOMMENDATIONS_INFO_TB_FLASH_SEG describes.
   */
  public static final String SEG_IO_RECOM				= "SEG_IO_RECOM";
  
  
  // The key/text pairs of this bundle
  static final Object[][] contents =
  {
    // *************************
    // MISCELLANEOUS WORDS AND PHRASES
    // ********************************
    { TRAIN_START, "Scope" }, //Name of this station in the steps-to-take wizard train
    { TRAIN_OBJECTS, "Objects" }, // Name of this station in preceding train
    { TRAIN_OPTIONS, "Options" }, // Name of this station in preceding train
    { TRAIN_SCHEDULE, "Schedule" }, // Name of this station in preceding train
    { TRAIN_REVIEW, "Review" }, // Name of this station in preceding train
    { TRAIN_TYPE, "Type" }, //Name of this station in the steps-to-take wizard train

    // *************************
    // WORD OR PHRASE FRAGMENTS OF GREATER SIZE TEXT ITEMS
    // ********************************
    { EXCEPTION, "Exception: {0}" }, // {0} = Java exception description

    // ********************************
    // TEXT FOR THE WIZARD'S START PAGE
    // ********************************
    // TOP OF THE INITIAL PAGE
    { START_HEADER_BC, "Segment Advisor: Scope" }, // Type on the top of the Shrink Advisor wizard pages
    { START_HEADER_LAUNCH_CONTEXT, "Segment Advisor: Advisor Mode" }, // Type on the top of the Shrink Advisor wizard page
    { START_ADVICE_FOR, "You can get advice on shrinking segments for individual schema objects or entire tablespaces." }, // Note at the top of the Advisor Scope page
    /** The Advisor Scope labels */
    { SCOPE_TABLESPACES, "Tablespaces" }, // Radio button option
    { SCOPE_SCHEMAS, "Schema Objects" }, // Radio button option
    { SCOPE_DATABASE, "Database" }, // Radio button option
    { ADVISOR_PARAMETER_BRIEF, "Analysis Based on Available Statistics (Limited)" }, // The label of the Brief / Quick advice option (in the Scope)
    { ADVISOR_PARAMETER_BRIEF_HINT, "The analysis will finish within 30 seconds. Due to the time limitation, the advisor may not be able to finish evaluating all segments." },
    { ADVISOR_PARAMETER_BRIEF_HINT2, "The analysis will be based on statistics collected on the segment. In the absence of statistics, no recommendations will be generated." },
    { ADVISOR_PARAMETER_DETAILED, "Complete Analysis of All Segments (Comprehensive)" }, // The label of the Detailed / In Depth advice option (in Scope)
    { ADVISOR_PARAMETER_DETAILED_HINT, "The advisor will sample selected objects as needed, and generate more complete recommendations. The analysis may take a long time to finish and will be scheduled as a job." },
    { ADVISOR_PARAMETER_DETAILED_HINT2, "In the absence of available statistics, the advisor will sample selected objects as needed, and generate more complete recommendations. The analysis may take a long time to finish." },
    // Description for Scope
    { SCOPE_DETAILED_BRIEF_DESC, "In comprehensive mode, the advisor samples selected objects as needed, and generates more complete recommendations. In limited mode, the advisor makes a quick recommendation using available statistics." },
    // Overview
    { SCOPE_OVERVIEW, "Overview" }, // Sub page header on scope page
    { SCOPE_OVERVIEW_P1, "The segment advisor determines whether objects have unused space that can be released, taking estimated future space requirements into consideration. The estimated future space calculation is based on historical trends. " }, // Overview paragraph 1 on scope page
    { SCOPE_OVERVIEW_P2, "The segment advisor determines whether objects have unused space that can be released, taking estimated future space requirements into consideration. "
                         + "The estimated future space calculation is based on historical trends. It also detects row chaining issues for segments." }, // Overview paragraph 2 on scope page

    { SCOPE_INFO1, "The automated segment analysis task for the entire database is enabled. It will evaluate all segments based on DML activity and historic data. Running this wizard is only necessary if you want to evaluate specific objects in the Comprehensive mode. The most recent findings is at here." }, 
    { SCOPE_INFO2, "Oracle recommends you enable the Automated Segment analysis and you will get Segment Advice updates daily. It will evaluate all segments based on DML activity and historic data." }, 
    { ADD, "Add" },
    { DELETE, "Delete" },

    // ********************************
    // TEXT FOR THE WIZARD'S ADD or DELETE OBJECTS PAGE
    // ********************************
    // TOP OF THE INITIAL PAGE
    { SELECT_OBJECTS_TABLESPACES_HEADER, "Segment Advisor: Tablespaces" }, // Type on the top of the Shrink Advisor wizard pages
    { SELECT_OBJECTS_TABLESPACES_ADD_HEADER, "Tablespaces: Add" }, // Sub header for Select Tablespaces, appears in single target environment
    { SELECT_OBJECTS_SCHEMA_OBJECTS_HEADER, "Segment Advisor: Schema Objects" }, // Type on the top of the Shrink Advisor wizard pages
    { SELECT_OBJECTS_SCHEMA_OBJECTS_ADD_HEADER, "Schema Objects: Add" }, // Sub header for Select Schema Objects, appears in single target environment
      {RESULTSET_SIZE_EXCEEDED, "The number of rows returned by the search is greater than {0}. Only the first {0} rows are displayed. Please narrow your filter criteria and search again. "},
    { AUTO_JOB_INFO_HDR, "Automatic Segment Advisor Information" },

    // Below is the job information. Default text.
    { AUTO_JOB_INFO_ENABLED, "Beginning in Oracle Database 10.2, Oracle provides an Automatic Segment Advisor job which automatically detects segment issues. "
                    + "Any segment issues that have already been detected can be viewed using the link below." },
      { AUTO_JOB_INFO_DISABLED, "Beginning in Oracle Database 10.2, Oracle provides an Automatic Segment Advisor job which automatically detects segment issues.  The advisor job is currently disabled.  "
                    + "Oracle recommends that the advisor job be enabled using the link below." },
 { AUTO_JOB_INFO_ENABLED11, "Beginning in Oracle Database 11, Oracle provides an Automatic Segment Advisor task which automatically detects segment issues." },
      { AUTO_JOB_INFO_DISABLED11, "Beginning in Oracle Database 11, Oracle provides an Automatic Segment Advisor task which automatically detects segment issues.  The advisor task is currently disabled." },
    { AUTO_TASK_STATUS, "AUTO_SPACE_ADVISOR_JOB Status" },
    { AUTOMATED_TASK_ENABLED, "Enabled" },
    { AUTOMATED_TASK_DISABLED, "Disabled" },

    { TS_ADD_TABLESPACE_INSTR, "Add tablespaces to be checked by the Segment Advisor." }, // The instructions to go along with the Select Tablespace
    { TS_NO_TABLESPACES, "No tablespaces selected for analysis" }, // The list of tablespaces to see/run on is empty
    { TABLESPACES_TABLE, "List of Tablespaces" }, // The title for the "List of tablespaces" in the Select Tablespaces dialog
    
    { SCHEMA_ADD_OBJECTS_INSTR, "Add schema objects to be checked by the Segment Advisor." }, // Instructions with Add Objects To Object_names
    { SCHEMA_NO_OBJECTS, "No schema objects selected for analysis" }, // The list of schema objects to run on is empty
    { SCHEMA_NO_SEARCH, "No search conducted" }, // The note besides Object names before search it is run
    { SCHEMA_NO_ITEMS_FOUND, "No items found" }, // The note besides the Schema LOV after search is run
    { SCHEMAS_ADD_SCHEMA_INSTR, "Click Add to add schemas to be checked by the Segment Advisor." }, // The instructions to go along with the Select Schema group box
    { SCHEMA_NO_SCHEMAS, "No schemas selected for analysis" }, // The list of schemas selected to see/run on is empty, initial setting

    { SCOPE_SHOW_OPTIONS,                  "Show Advanced Options" }, // Show advanced options link <a> in the Advanced Info group box
    { SCOPE_HIDE_OPTIONS,                  "Hide Advanced Options" }, // Hide advanced options link <a> in the Advanced Info group box
    { SEARCH,                        "Search" },
    { TABLESPACE,                    "Tablespace" }, // LOV label in Search and Select
    { AVAIL_TABLESPACE_OBJECTS,      "Available Tablespaces" }, // The name of the search result table in the Search and Select Tablespaces page
    { AVAIL_SCHEMA_OBJECTS,          "Results" }, // The name of the search result table in the Search and Select Schema Objects page
    
    { SEARCH_SEL_TBSPC_HDR,          "Search and Select: Tablespace" }, // The top header of the tablespace search and select dialog
    { SELECT_TBSPC_INSTR,            "To find a tablespace, enter all or part of the name in the search field, then click Go. To see a list of all tablespaces, clear the field and click Go." }, // Instructions for SearchTBSPCPage
    { COLUMN_NAME,                   "Name" }, // The name of a "name" column in a table
    { COLUMN_TYPE,                   "Type" }, // The name of a "type" column in a table
    { COLUMN_EXTENT_MANAGEMENT,      "Extent Management" },          // The Extent Management column in a table
    { COLUMN_SIZE,                   "Size (MB)" },                 // The name of a "size" column in a table
    { COLUMN_USED,                   "Used (MB)" },                 // The name of a "used" column in a table
    { COLUMN_USED_PERCENT,           "Used (%)" }, // The name of a "used_percent" column in a table
    { TS_ADD_OK_NO_ROWS_ERROR,       "No tablespace objects have been selected to add to the list of objects.  Specify search criteria, click Search and select objects in the table." }, // Error message pop up on Search and select table
    { SELECT_TABLESPACE,             "Click to select a Tablespace" }, // The text of the link that posts the Select Tablespace dialog
    { DICTIONARY_TABLESPACE,         "DICTIONARY" }, // The dictionary managed icon tips
    { LOCAL_TABLESPACE,              "LOCAL" }, // The locally managed icon tips
    { TABLESPACE_TYPE_TIP,           "Manual segment space managed tablespaces cannot be selected to shrink." }, // The column tips for type matching icon

    { TYPE,                   "Type" }, // Type item on Search and Select Table
    { ALL_TYPES,              "All Types" }, // Selection in the type field in the Schema Object Selection Page
    { TABLES,                 "Table" }, // Selection in the type field in the Schema Object Selection Page
    { INDEXES,                "Index" }, // Selection in the type field in the Schema Object Selection Page
    { TABLE_PARTS,         "Table Partition" }, // Selection in the type field in the Schema Object Selection Page
    { INDEX_PARTS,        "Index Partition" }, // Selection in the type field in the Schema Object Selection Page
    { TABLE_SUB_PARTS,        "Table Subpartition" }, // Selection in the type field in the Schema Object Selection Page
    { INDEX_SUB_PARTS,       "Index Subpartition" }, // Selection in the type field in the Schema Object Selection Page
    { IOT_OVERFLOW,           "IOT Overflow" }, // Selection in the type field in the Schema Object Selection Page
    { IOT_OVERFLOW_PART,           "IOT Overflow Partition" }, // Selection in the type field in the Schema Object Selection Page
    { LOBINDEX,        "Lob Index" }, // Selection in the type field in the Schema Object Selection Page
    { LOBSEGMENT,       "Lob" }, // Selection in the type field in the Schema Object Selection Page
    { LOB_PARTITION,   "Lob Partition" }, // Selection in the type field in the Schema Object Selection Page
    { LOB_SUBPARTITION,      "Lob Subpartition" }, // Selection in the type field in the Schema Object Selection Page

    { SCHEMA,                 "Schema" },     // Column headings in search and select table
    { OBJECT_NAME,            "Object" },         // Column headings in search and select table
    { SEGMENT_NAME,            "Segment" },         // Column headings in search and select table
    { PARTITION_NAME,         "Partition" },  // Column headings in search and select table
    { SUBPARTITION_NAME,      "Subpartition" },  // Column headings in search and select table
    { SIZE,                 "Size (MB)" },        // Column headings in search and select table
    { PARTITIONED,          "Partitioned" },        // Column headings in search and select table
    { SELECT_SCHEMA,      "Click to select a Schema" }, // Text of the link text that calls Schema name LOV
    { SCHEMA_ADD_OK_NO_ROWS_ERROR,  "No schema objects have been selected to add to the list of objects.  Specify search criteria, click Search and select objects in the table." }, // Error message pop up on Search and select table
    { SCHEMA_OBJECTS_TABLE,        "List of Schema Objects" }, // The title for the Schema Objects List in the top table
    { HDR_SEARCH_SEL_SCHEMA,         "Search and Select: Schema" }, // The top header on Search and Select Schema Popup (when schema LOV is called)
    { SELECT_SCHEMA_INSTR,           "To find a schema, enter all or part of the name in the search field, then click Go. To see a list of all schemas, clear the field and click Go." }, // Instructions for SelectSchemaNametbl
    { SCHEMA_LOV,                    "Schema" }, // Column heading on Search and Select Schema
    { NO_SCHEMAS,                    "No Schemas found" }, // When the schema search finds nothing

    // The top header of the tablespace search and select dialog
    { HDR_SEARCH_SEL_TABLESPACE,     "Search and Select: Tablespace" }, // Top Header on Search And Select 
    { SELECT_TABLESPACE_INSTR,       "To find a tablespace, enter all or part of the name in the search field, then click Go. To see a list of all tablespace, clear the field and click Go." }, // Instructions for SearchTBSPCPage 
    { TABLESPACE_LOV,                "Tablespace" }, // Column heading on Search and Select Tablespaces
    { NO_TABLESPACES,                "No tablespaces found" },   // When the tablespace search finds nothing

    // ********************************
    // TEXT FOR THE WIZARD'S OPTIONS PAGE
    // ********************************
    { OPTIONS_HEADER,                "Segment Advisor: Options" }, // Header name for the Options Page
    { ADVISOR_PARAMETERS,            "Advisor Mode" }, // Group Label on the Options Page
    { ADVISOR_PARAMETER_BRIEF_DESC,  "Advisor will make quick recommendations based on available statistics." }, // Description for the Limited option
    { ADVISOR_PARAMETER_DETAILED_DESC,"Advisor will sample the selected objects directly as needed, generating more complete recommendations." }, // Description for the Comprehensive option
    
    { TIME_LIMIT,           "Time Limit for Analysis " }, // Label for the time limit radio button on the Options Page for job based environments
    { TIME_LIMIT_SEC, "Time Limit for Analysis (mins)" }, // The labels for the Options Page 
    { TIME_LIMIT_LIMITED,           "Limited" }, // The Label for the Limited Section of the Options Page in the SingleTargetEnvironment 
    { TIME_LIMIT_LIMITED_SECS,      "Time Limit (mins)" }, // The label for the time limit field in the Options Page in the SingleTargetEnvironment
    { TIME_LIMIT_UNLIMITED,         "Unlimited" }, // The label for the unlimited radio button field in the Options Page in the SingleTargetEnvironment
    { RETAIN_ADVISOR_RESULTS,       "Advisory Results Retention (days)" }, // The labels for the Options Page for Unlimited Section of the Options Page in the SingleTargetEnvironment
    { SHRINK_OFFLINE,                "The shrink operation has a short phase during which queries on the objects could be disrupted." }, // Text memo
    { ADVANCED_OPTIONS,             "Advanced Options" }, // Advanced options button on the menu
    { IMPLEMENTATION_OPTION,             "Implementation Options" }, //Advanced options
    // Error messages
    { MSG_NO_TIME_LIMIT, "A time limit has not been specified." },
    { MSG_TIME_LIMIT_NAN, "Time limit should be a number greater than 0" },
    { MSG_RETENTION_RESULT_NAN, "The Advisory Results Retention should be a number greater than 0" },
    
    // ********************************
    // TEXT FOR THE WIZARD'S SCHEDULE PAGE
    // ********************************
    // Schedule Page Text
    { SCHED_JOB_INFO_HDR,                    "Job Information" },
    { SCHED_TASK_INFO_HDR,                   "Task Information" },
    { SCHEDULE_HEADER,                 "Segment Advisor: Schedule" },
    { SCHEDULE_INSTR,                  "This operation may be resource-intensive and should be scheduled during off-peak hours." },
    { OPTIONS_JOB_NAME,                      "Job Name" },
    { OPTIONS_JOB_DESC, "Job Description" },
    { OPTIONS_TASK_NAME,                      "Task Name" },
    { OPTIONS_TASK_DESC, "Task Description" },
    { SCHED_OPTIONS_HEADER,            "Schedule" },
    { MSG_NO_JOB_NAME, "A job name has not been specified. A job name is required." },
    { SUBMIT, "Submit" },
    { DEFAULT_JOB_DESC, "Get shrink advice based on object growth trend" },

    // ********************************
    // TEXT FOR THE WIZARD'S REVIEW PAGE
    // ********************************
    // Review Page Text
    { REVIEW_HEADER,           "Segment Advisor: Review" }, // Header name for the Review Page
    { REVIEW_INSTR,            "This page allows for review of your chosen input parameters to the Segment Advisor. The advisor will actually be submitted "
                               + "and run as a job. To Change any of these options you must use the Back button to revisit the page where the option was initially set." }, // Instructions for the Review Page
    { SELECTED_OBJECTS,        "Selected Objects" }, // Subpage instructions on Review Page
    { TABLESPACE_TYPE,        "Tablespace" }, // Column headings for the Selected Objects table on the Review Page
    { ADVISOR_OPTIONS,           "Advisor Options" }, // Group Header 
    { ADVISOR_MODE,              "Advisor Mode" }, // Table headings for the Options on the Review By Names
    { YES,                     "Yes" }, // Yes value for table cells
    { NO,                      "No" }, // No value for table cells
    { SHOW_SQL_HEADER, "Review: Show SQL" }, //The text of the link
    { CREATE_TASK_AND_OBJECTS, "Create task and objects script" }, //The text of the link
    { EXECUTE_TASK, "Execute task script" }, //The text of the link
    { TASK_CONFIRMATION, "Advisor task created successfully: {0}" },
    { SELECTED_OBJECTS_TABLE, "List of Selected Objects" }, // The title for the Generic Table

    // ********************************
    // TEXT FOR THE WIZARD'S PROGRESS PAGE(s)
    // ********************************
     // Progress Page Text
    { PROGRESS_HEADER,                 "Processing: Generating Segment Advisor Recommendations" }, // Header name for the Progress Pages
    { SHRINK_ADVISOR_SCR_INFO,         "The Segment Advisor Recommendations are being generated." }, // Instructions for Progress Pages
    { MIN_TO_COMPLETE,                 "The process may take up to 30 seconds to complete." }, // Instructions for Progress Pages
    { IN_PROGRESS,                     "Process is in progress." }, // In-progress message
    { CALL_SHRINK_ADV_FAILED,          "Segment Advisor call failed." }, // Error message for a failed advisor call
    { CALL_SHRINK_ADV_FAILED_EXC,          "Segment Advisor call failed with an exception: {0}" }, // Error message for a failed advisor call, {0} = exception
    { CALL_SHRINK_ADV_PARTIAL,          "Due to time limitation in the Limited Mode the Segment Advisor task was interrupted and only partial results will be available." }, // Warning for an interrupted advisor task
    { PROGRESS_TIP,                    "This operation cannot be canceled. It will continue even if the browser window is closed." }, // Instructions for Progress Pages

    // Recommendation details page
    { RECOMMENDATIONS_MIX, "A mixture of Segments with different recommendations have been selected. Select segments with the same kind of recommendation." },
    // Recommendation details page
    { SHRINK_MIX, "A mixture of Segments with different recommendations have been selected. Select only segments with the Shrink recommendation." },
    // Recommendation details page
    { REORG_MIX, "A mixture of Segments with different recommendations have been selected. Select only segments with the Reorganize recommendation." },
// Recommendation details page
    { COMPRESS_MIX, "A mixture of Segments with different recommendations have been selected. Select only segments with the Compress recommendation." },
    { RECOMMENDATION_DETAIL,                 "Recommendation Details" },
    { RECOMMENDATION_DETAIL_HDR,             "Recommendation Details for Tablespace: {0}" },
    { SHOW_SQL,                              "Show SQL" },
    {
      ALL_RECOMMENDATIONS_VIEW, "All Recommendations"}, { RECOMMENDATIONS_LAST_RUN, "Recommendations from Last Automatic Run" }, {
      IMPLEMENT,
      "Continue"}, {SHRINK, "Shrink"}, {RETURN, "Return"}, {REORGANIZE, "Reorganize"}, {COMPRESS, "Compress"}, {IMPLEMENT, "Implement"}, { TASK_INFO_HDR, "Task Information" },
    { RECOMMENDATION_OPTIONS_HDR, "Reclaimable Space By Segment" }, { RECOMMENDATIONS_TO_SHRINK, "Recommendations" }, {
      ALL_RECOMMENDATIONS, "View all Segments"}, {RECOMMENDATIONS_HEADER, "Segment Advisor Task: {0}"}, {
      RECOMMENDATIONS_INFO_TB,
      "The following table contains the minimum reclaimable space summary for the evaluated segments in that tablespace. " +
      "Oracle recommends shrinking, reorganizing or compressing these segments to release wasted space. " +
      "Select the Recommendation Details button to view and implement the recommendations."
  }, {
      RECOMMENDATIONS_INFO_TB_PRE112,
      "The following table contains the minimum reclaimable space summary for the evaluated segments in that tablespace. " +
      "Oracle recommends shrinking or reorganizing these segments to release wasted space. " +
      "Select the Recommendation Details button to view and implement the recommendations."}, {
      RECOMMENDATIONS_INFO,
      "The following table contains the reclaimable space information for the evaluated segments in the selected tablespace. " +
      "Oracle recommends shrinking, reorganizing or compressing these segments to release wasted space. " +
      "Select the segment to implement the recommendation."
  }, {
      RECOMMENDATIONS_INFO_PRE112,
      "The following table contains the reclaimable space information for the evaluated segments in the selected tablespace. " +
      "Oracle recommends shrinking or reorganizing these segments to release wasted space. " +
      "Select the segment to implement the recommendation."}, {
      RECOMMENDATIONS_INFO2,
      "The advisor has generated recommendations for the following segments. " +
      "Oracle recommends shrinking the segments to release wasted space. " +
      "Select the Recommendation Details button to view and implement the recommendations."}, {
      RECOMMENDATIONS_NONE, "No recommendations generated to shrink"}, { RECOMMENDATIONS_NONE_SELECTED, "No recommended segments have been selected" }, {
      RECOMMENDATIONS_NONE_SHRINK,
      "No objects with Shrink Recommendation have been selected"},
      {
      RECOMMENDATIONS_NONE_REORG, "No objects with Reorganize Recommendation have been selected"},
      {
      SCHEDULE_SHRINK_HDR, "Shrink Segment: Schedule"}, {SCHEDULE_COMPRESS_HDR, "Compress Segment: Schedule"}, {RECOMMENDATIONS_TS, "Tablespace"}, {RECOMMENDATIONS_SCHEMA, "Schema"}, {RECOMMENDATIONS_OBJECT, "Segment"}, {RECOMMENDATIONS_PARTITION, "Partition"}, {RECOMMENDATIONS_OBJECT_TYPE, "Segment Type"}, { RECOMMENDATIONS_SIZE, "Allocated Space (MB)"}, { RECOMMENDATIONS_USED_SIZE, "Used Space (MB)"
    }, {RECOMMENDATIONS_WASTED_SPACE, "Reclaimable Space (MB)"}, {RECOMMENDATIONS_WASTED_SPACE_PERCENT, "Reclaimable Space (%)"}, { RECOMMENDATIONS_MIN_WASTED_SPACE,
      "Minimum Reclaimable Space (MB)"}, {RECOMMENDATIONS_TOTAL_ROWS, "Total Rows"}, {RECOMMENDATIONS_CHAINED_ROWS, "Chained Rows (%)"}, { RECOMMENDATIONS_ACTION, "Recommendation"
    },
      {RECOMMENDATIONS_IND_SEGS, "Reclaim space for individual segments"}, { RECOMMENDATIONS, "Details"
    }, {RECOMMENDATIONS_START_TIME, "Task Start Time"}, {RECOMMENDATIONS_OBJ_GROWTH_TREND, "View Segment Growth Trend"}, {
      SELECT_RECOMMENDATION,
      "Click to select a Recommendation"}, {RECOMMENDATIONS_TABLE, "List of Recommendations"}, {
      RECOMMENDATIONS_FINDINGS,
      "Segment Findings"},
      {
      RECOMMENDATIONS_SHRINK, "Shrink"}, {RECOMMENDATIONS_REORG, "Reorganize"}, {RECOMMENDATIONS_OR, " or "}, {RECOMMENDATIONS_SHRINK_OR_REORG, "Shrink or Reorganize"
    },
      {RECOMMENDATIONS_ENABLE_ROW_MOVEMENT, "Enable Row Movement"}, {
      RECOMMENDATIONS_ENABLE_ROW_MOVEMENT_SHRINK,
      "Enable Row Movement and Shrink"}, { RECOMMENDATIONS_INSUFFICIENT_DATA, "No recommendation - Insufficient historical data"
    }, {RECOMMENDATIONS_TYPE_NOT_SUPPORTED, "No recommendation - Segment type not supported"}, { RECOMMENDATIONS_DATABASE_TASK,
      "Segment Advisor task for the entire database is "}, {RECOMMENDATIONS_EVALUATION_FREQUENCY, "Evaluation frequency"}, {RECOMMENDATIONS_ENABLED, "enabled"
    },
      {RECOMMENDATIONS_DISABLED, "disabled"}, {RECOMMENDATIONS_ENABLE, "Enable"}, {RECOMMENDATIONS_DISABLE, "Disable"}, { RECOMMENDATIONS_ANALYSIS_BASED,
      "Analysis based on"}, {RECOMMENDATIONS_ANALYSIS_STATS, "Existing statistics only"}, {RECOMMENDATIONS_ANALYSIS_SAMPLING, "Existing statistics and sampling"}, {
      FINDINGS_NONE,
      "No segments found"}, { ALL_RECOMMENDATIONS_HDR, "Segment Advisor Recommendations"
    }, {
      ALL_RECOMMENDATIONS_INFO_TB,
      "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " +
      "The following table contains the minimum reclaimable space summary for the evaluated segments in that tablespace. " +
      "The recommendations come from the most recent runs of automatic and user-scheduled segment advisor jobs. " +
      "Oracle recommends shrinking, reorganizing or compressing these segments to release unused space. " +
      "Select the Recommendation Details button to view and implement the recommendations."
  }, {
      ALL_RECOMMENDATIONS_INFO_TB_FLASH,
      "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " +
      "The recommendations come from the most recent runs of automatic and user-scheduled segment advisor jobs. The following tables display information about segments with space and I/O recommendations."
  },
  {
     ALL_RECOMMENDATIONS_INFO_TB_FLASH_SPACE,
     "The following table contains the minimum reclaimable space summary for the evaluated segments in that tablespace. " +
     "Oracle recommends shrinking, reorganizing or compressing these segments to release unused space. " +
     "Select the Recommendation Details button to view and implement the recommendations."},
{
  ALL_RECOMMENDATIONS_INFO_TB_FLASH_SEG,
  "The following table contains the segments with I/O recommendations. " + "Segments with high I/O requests and wait time are recommended to be moved to flash storage for improved performance. " +
  "Select the segment and click on the Reorganize button to move the segment to a tablespace with data file on flash storage. "
  },
      { ALL_RECOMMENDATIONS_INFO_TB_PRE112, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " 
      						+ "The following table contains the minimum reclaimable space summary for the evaluated segments in that tablespace. " 
      						+ "The recommendations come from the most recent runs of automatic and user-scheduled segment advisor jobs. " 
      						+ "Oracle recommends shrinking or reorganizing these segments to release unused space. " 
      						+ "Select the Recommendation Details button to view and implement the recommendations." }, 
      { ALL_RECOMMENDATIONS_INFO, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. "
                   + "The following table contains the reclaimable space information for the evaluated segments in the selected tablespace. "
                   + "The recommendations come from the most recent runs of automatic and user-scheduled segment advisor jobs. " 
                   + "Oracle recommends shrinking, reorganizing or compressing these segments to release unused space. " 
                   + "Select the segment to implement the recommendation." }, 
{ ALL_RECOMMENDATIONS_INFO_PRE112, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " 
        						+ "The following table contains the reclaimable space information for the evaluated segments in the selected tablespace. " 
        						+ "The recommendations come from the most recent runs of automatic and user-scheduled segment advisor jobs. " 
        						+ "Oracle recommends shrinking or reorganizing these segments to release unused space. " 
        						+ "Select the segment to implement the recommendation." },    
     {VIEW_SEGMENTS, "View"},
     { AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " 
                   + "The following table contains the minimum reclaimable space summary for the evaluated segments in that tablespace. " 
                   + "The recommendations come from the last run of the automatic segment advisor job. " 
                   + " Oracle recommends shrinking, reorganizing or compressing these segments to release unused space. " 
                   + "Select the Recommendation Details button to view and implement the recommendations." }, 
     { AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_FLASH, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " 
         + "The recommendations come from the last run of the automatic segment advisor job. The following tables display information about segments with space and I/O recommendations." }, 
{ AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_PRE112, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " 
                   + "The following table contains the minimum reclaimable space summary for the evaluated segments in that tablespace. " 
                   + "The recommendations come from the last run of the automatic segment advisor job. " 
                   + " Oracle recommends shrinking or reorganizing these segments to release unused space. " 
                   + "Select the Recommendation Details button to view and implement the recommendations." }, 
     { AUTO_LAST_RUN_RECOMMENDATIONS_INFO, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " 
                   + "The following table contains the reclaimable space information for the evaluated segments in the selected tablespace. " 
                   + "The recommendations come from the last run of the automatic segment advisor job. " 
                   + " Oracle recommends shrinking, reorganizing or compressing these segments to release unused space. " 
                   + "Select the segment to implement the recommendation." }, 
     { AUTO_LAST_RUN_RECOMMENDATIONS_INFO_PRE112, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. " 
                   + "The following table contains the reclaimable space information for the evaluated segments in the selected tablespace. " 
                   + "The recommendations come from the last run of the automatic segment advisor job. " 
                   + " Oracle recommends shrinking or reorganizing these segments to release unused space. " 
                   + "Select the segment to implement the recommendation." }, 
      { SHRINK_OPT_HEADER,             "Shrink Segment: Options" }, { TABLESPACE_TOTAL_HDR, "Reclaimable Space By Tablespace" }, {
        TABLESPACE_TOTAL_INFO,
        "The following table shows a per tablespace summary of minimum reclaimable space for the evaluated segments."}, {SEG_SPACE_MGMT, "Segment Space Management"}, {TABLESPACE_SIZE, "Tablespace Size (MB)"
    }, {EVALUATED_SIZE, "Evaluated Space (%)"}, { RELATED_LINKS, "Related Links"
    }, {PREDEFINED_JOB_CONFIG, "Automatic Segment Advisor Job"}, {RECOMMENDATIONS_AUTO_JOB_LAST_RUN, "Recommendations from Last Run of the Automatic Segment Advisor Job"
    }, {ADVISOR_CENTRAL, "Advisor Central"}, {MANUAL_SEG_ADVISOR, "Run Segment Advisor Manually"}, {JOB_SCHEDULER, "Job Scheduler"}, {
      CHAINED_ROW_ANALYSIS,
      "Chained Row Analysis"}, {CHAINED_ROW_ANALYSIS_INFO, "Oracle uses the Automatic Segment Advisor job to detect segment issues regularly within maintenance windows. The following table contains the segments that have chained rows. This information comes from all runs of the automatic segment advisor job and any user scheduled segment advisor jobs."
    }, {CHAINED_ROW_INFO, "The following table contains the segments that have chained rows."}, { PROCESSING_TIME, "Processing Time"}, {REASON, "Reason For Processing"}, {
      SEGS_PROCESSED_LAST_RUN,
      "Segments Processed in the Last Run"}, {
      SEGS_PROCESSED_LAST_RUN_INFO,
      "These segments were evaluated during the last run of the automatic segment advisor job." }, { ALL_SEGMENTS, "All Segments"
    }, {CONFIG_HDR, "Automatic Segment Advisor Job"}, {CONFIGURATION, "Configuration"}, {LAST_RUN_HDR, "Last Run"}, {CONFIG_BTN, "Configure"}, {AUTOMATED_TASK, "Job Status"}, { LAST_RUN, "Time"}, { LAST_RUN_TIME, "Last Run Time"}, { LAST_RUN_STATUS, "Status"}, { NEXT_RUN, "Next Run"
    }, {WINDOW_NEXT_RUN, "Window Group for Next Run"},{RUN_HISTORY, "Previous Runs"}, {SYS_PRIVS,
      "SYS user or user with ALTER privileges on the automatic segment advisor job or CREATE ANY JOB privilege can configure and view the automatic segment advisor job, and view previous runs"}, {
      SYS_PRIVS2,
      "SYS user or user with ALTER privileges on the automatic segment advisor job can configure and view the automatic segment advisor job, and view previous runs"}, {
      SYSDBA_PRIVS,
      "SYSDBA privileges are required to configure and view the automatic segment advisor job, and to view previous runs"}, {SYSDBA_OPER_PRIVS, "SYSDBA or SYSOPER privileges are required to configure and view the automatic segment advisor job, and to view previous runs"
    }, {AUTO_SEGMENTS_PROCESSED, "View Processed Segments"}, { AUTO_SEGMENTS_DETAILS, "Details"
    },
      {RUN_DURATION, " Duration (minutes)"}, { ACTION_AUTO_JOB, "A scheduler job has been automatically set up in your database to run the Segment Advisor " +
      "(AUTO_SPACE_ADVISOR_JOB) within the indicated maintenance window group." }, {NOT_AVAILABLE, "Unavailable"
    },
      {SHOW_SHRINK_SQL_HDR, "Show SQL"}, { OBJECT_GROWTH_TREND_HDR, "Object Growth Trend"
    }, {
      RELATED_SEGS_INSTR,
      "Select the related segments you want to get shrink advice on"},
      { RELATED_SEGS_TIP, "Some objects cannot be selected to Shrink. Objects in dictionary managed tablespaces and tables that do not have " +
      "row movement enabled will not be selected. "}, { RELATED_SEGS_NO_OBJECTS, "No related segments selected for analysis"
    },
      {RELATED_SEGS_OBJ, "Related Segments"}, {
      SUBMIT_JOB_FAILED_EXC,
      "Submitting the job failed with an exception : {0}"},
      {
      CANT_LAUNCH, "Error launching Shrink Advisor: {0}"}, {INSUFFICIENT_PRIVS, "You have insufficient privileges to run the Advisor. See Help for information on which privileges are required."}, {
      ALL_OTHER_RECOMMENDATIONS,
      "Findings"}, {SEGMENT_ADVISOR,	"Segment Advisor"}, {		IO_REQ_MIN,	"I/O Requests/min"}, {		IO_WAIT_MIN,	"I/O Waits/min"}, { 		SEGMENT_SIZE,	"Segment Size(MB)"}, {		IO_REQ_MS,	"I/O Requests/ms"}, {		IO_WAIT_MS,	"I/O Waits(ms)/min"}, {SEG_SPACE_RECOM, "Segment Space Recommendations"}, {		SEG_IO_RECOM,	"Segment I/O Recommendations"}
  };

  /**
   * ListResourceBundle calls this lazily and builds its lookup map from the rows, so every row
   * must hold a String key and a non-null value. If a key appears twice, the row read last
   * replaces the earlier one.
   */
  public Object[][] getContents()
  {
    // This hands out the shared array itself, not a copy. A caller that writes into it changes the
    // table for every later load of this class's contents.
    return contents;
  }
}
