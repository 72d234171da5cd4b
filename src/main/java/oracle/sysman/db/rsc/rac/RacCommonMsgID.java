/*
 * Declares a long list of message-ID keys as public String constants, grouped into commented
 * sections by page or feature. The class has no methods and no mutable state, so callers read a
 * field statically and use the returned text as a key. Most values spell out the field's own
 * identifier exactly, while a few differ from it and some repeat another field's value. Every
 * field is a compile-time constant, so javac copies its literal into each class that refers to it,
 * and a changed value reaches those classes only after they are recompiled.
 */
package oracle.sysman.db.rsc.rac;

/**
Message Resource : This file stores the msgIds used for common resource Message
 */
public class RacCommonMsgID
{

  /**
   * Reading a field such as RAC_DATABASE from another class does not trigger initialization of
   * RacCommonMsgID, because a final String field set to a literal is a constant variable under the
   * Java rules and its value is inlined at the point of use.
   */
  public final static String RAC_DATABASE                            = "RAC_DATABASE";
  public final static String RAC_INSTANCE                            = "RAC_INSTANCE";
  public final static String CLUSTER_TYPE                            = "CLUSTER_TYPE";
  public final static String NAME                                    = "NAME";
  /**
   * Unlike its neighbours, this field's value is not spelled like its identifier, so code that
   * reads MONITORING receives the stored spelling; any entry it is meant to select has to be keyed
   * by that stored text, not by the field name.
   */
  public final static String MONITORING                              = "MORNITORING";
  public final static String RELATED_LINKS                           = "RELATED_LINKS";
  public final static String TOP_SESSIONS                            = "TOP_SESSIONS";
  public final static String TOP_CONSUMERS                           = "TOP_CONSUMERS";

  /**
   * DATABASE_LOCKS and RAC_DATABASE_LOCKS hold different strings even though one name contains the
   * other, so each selects its own entry and neither can stand in for the other.
   */
  public final static String DATABASE_LOCKS                          = "DATABASE_LOCKS";
  public final static String RAC_DATABASE_LOCKS                      = "RAC_DATABASE_LOCKS";

  /**
   * HEALTH_OVERVIEW heads a run of distinct literals; a new key added here that must select a
   * separate entry needs a value not used elsewhere in the class, because two fields holding one
   * value are interchangeable.
   */
  public final static String HEALTH_OVERVIEW                         = "HEALTH_OVERVIEW";
  public final static String NO_ALERTS_ALT                           = "NO_ALERTS_ALT";
  public final static String NO_COMPS_ALT                            = "NO_COMPS_ALT";
  public final static String NO_DATA_ALT                             = "NO_DATA_ALT";
  public final static String NO_CLUSTERDB                            = "NO_CLUSTERDB";
  
  /**
   * STARTUP_TIME and BROWSE_SESSIONS sit outside any section comment; field order and section
   * placement have no effect at run time, since callers reach each constant only by its name.
   */
  public final static String STARTUP_TIME                            = "STARTUP_TIME";
  public final static String BROWSE_SESSIONS                         = "BROWSE_SESSIONS";

  // ---- rac_monitoring_locks page
  public final static String PAGE_REFRESHED                          = "PAGE_REFRESHED";   
  /**
   * REFRESH_BUTTON belongs to the section marked above along with PAGE_REFRESHED; moving a field
   * to another section changes nothing for the classes that read it.
   */
  public final static String REFRESH_BUTTON                          = "REFRESH_BUTTON";
  /**
   * OS_USER_NAME/OS_USER_PASS and DB_USER_NAME/DB_USER_PASS form two name-and-password key pairs;
   * their values are only the identifiers themselves, so no user or password text is stored in the
   * class.
   */
  public final static String OS_USER_NAME                            = "OS_USER_NAME";     
  public final static String OS_USER_PASS                            = "OS_USER_PASS";     
  public final static String DB_USER_NAME                            = "DB_USER_NAME";
  public final static String DB_USER_PASS                            = "DB_USER_PASS";
  public final static String ERROR_EMPTY                             = "ERROR_EMPTY";
  public final static String BLOCK_STATISTICS                        = "BLOCK_STATISTICS";
  public final static String GES_HEADER                      = "GES_HEADER";
  public final static String LIBRARY_CACHE                           = "LIBRARY_CACHE";

  public final static String INSTANCE_ACTIVITY                     = "INSTANCE_ACTIVITY";

	// common strings
	public final static String HOST_NAME                                = "HOST_NAME";
	/**
	 * AVAILABLE_INSTANCES and SELECTED_INSTANCES differ from the similar pairs
	 * AVAILABLE_LIST/SELECTED_LIST, AVAIL_HOSTS/SEL_HOSTS and AVAIL_SRV_POOLS/SEL_SRV_POOLS
	 * declared further down, so moving a caller from one pair to another changes which entries it
	 * reads.
	 */
	public final static String AVAILABLE_INSTANCES                      = "AVAILABLE_INSTANCES";
	public final static String SELECTED_INSTANCES                       = "SELECTED_INSTANCES";

	// startup / shutdown / restart
	public final static String FORCE_START                              = "FORCE_START";
	/**
	 * FORCE_START, FORCE_SHUTDOWN and RESTRICT_START are three separate keys; the shared START
	 * word in two of them does not link their values in any way.
	 */
	public final static String FORCE_SHUTDOWN                           = "FORCE_SHUTDOWN";
	public final static String RESTRICT_START                           = "RESTRICT_START";
	// credentials
  public final static String SPECIFY_CREDENTIALS_HEADER               = "SPECIFY_CREDENTIALS_HEADER";
  /**
   * Credential keys come as header/description pairs, SPECIFY_CREDENTIALS_HEADER with
   * SPECIFY_CREDENTIALS_DESC and SPECIFY_CLUSTER_CREDENTIALS with
   * SPECIFY_CLUSTER_CREDENTIALS_DESC; the _DESC suffix is part of the stored value, so each member
   * of a pair is its own key.
   */
  public final static String SPECIFY_CREDENTIALS_DESC                 = "SPECIFY_CREDENTIALS_DESC";
  public final static String SPECIFY_CLUSTER_CREDENTIALS              = "SPECIFY_CLUSTER_CREDENTIALS";
  public final static String SPECIFY_CLUSTER_CREDENTIALS_DESC         = "SPECIFY_CLUSTER_CREDENTIALS_DESC";
  
  //  OMotion
  public final static String OMOTION                                  = "OMOTION";
  /**
   * PROCESS_OMOTION_TEXT follows the PROCESS_<action>_TEXT pattern also used by
   * PROCESS_DB_START_TEXT, PROCESS_DB_SHUT_TEXT and PROCESS_PAGELOAD_TEXT later in the class; each
   * of them is a separate literal.
   */
  public final static String PROCESS_OMOTION_TEXT                     = "PROCESS_OMOTION_TEXT";

  /**
   * The stored value reads SPECIFY_CLUSTER_CREDENTIALS_HEADER rather than this field's identifier;
   * no other field in the class holds that text (SPECIFY_CLUSTER_CREDENTIALS and
   * SPECIFY_CREDENTIALS_HEADER both differ), so this field is the one way to obtain it here.
   */
  public final static String SPECIFY_OMOTION_CREDENTIALS_HEADER       = "SPECIFY_CLUSTER_CREDENTIALS_HEADER";
  public final static String CANDIDATE_NODES                          = "CANDIDATE_NODES";
  public final static String DESTINATION_SERVER                       = "DESTINATION_SERVER";
  /**
   * OMOTION_TIMEOUT is the base of a family of timeout keys declared below: value errors,
   * no-change errors, tips and modify tips, several with a _720 twin.
   */
  public final static String OMOTION_TIMEOUT                          = "OMOTION_TIMEOUT";
  public final static String SPECIFY_OMOTION_CREDENTIALS_DESC         = "SPECIFY_OMOTION_CREDENTIALS_DESC";
  /**
   * OMOTION_JOB_MSG, VIEW_JOB_MSG and OMOTION_VIEW_JOB_MSG are three distinct values; the generic
   * VIEW_JOB_MSG does not resolve to the OMOTION one.
   */
  public final static String OMOTION_JOB_MSG                          = "OMOTION_JOB_MSG";
  
  
  /**
   * OMOTION_NO_VALUE_CHANGE_ERR and OMOTION_NO_TIMEOUT_VALUE_CHANGE_ERR differ only by the TIMEOUT
   * word and name different entries.
   */
  public final static String OMOTION_NO_VALUE_CHANGE_ERR              = "OMOTION_NO_VALUE_CHANGE_ERR";
  /**
   * START_OMOTION, ABORT_OMOTION and SUBMIT_OMOTION are three action keys sharing one suffix;
   * ABORT_OMOTION_JOB_MSG further down is a separate key, not derived from ABORT_OMOTION.
   */
  public final static String START_OMOTION                            = "START_OMOTION";
  public final static String ABORT_OMOTION                            = "ABORT_OMOTION";
  public final static String SUBMIT_OMOTION                           = "SUBMIT_OMOTION";
  public final static String OMOTION_STATUS                           = "OMOTION_STATUS";
  public final static String OMOTION_JOB_DESC                         = "OMOTION_JOB_DESC";
  /**
   * JOB_FAILURE and JOB_SUCCESS carry no OMOTION prefix, unlike OMOTION_SUBMIT_JOB_FAILURE and
   * OMOTION_SUBMIT_JOB_SUCCESS just after them, so the two pairs select different entries.
   */
  public final static String JOB_FAILURE                              = "JOB_FAILURE";
  public final static String JOB_SUCCESS                              = "JOB_SUCCESS";
  public final static String OMOTION_SUBMIT_JOB_FAILURE               = "OMOTION_SUBMIT_JOB_FAILURE";
  public final static String OMOTION_SUBMIT_JOB_SUCCESS               = "OMOTION_SUBMIT_JOB_SUCCESS";
  public final static String VIEW_JOB_MSG                             = "VIEW_JOB_MSG";
  public final static String OMOTION_VIEW_JOB_MSG                     = "OMOTION_VIEW_JOB_MSG";
  /**
   * VIEW_JOB is distinct from VIEW_JOB_MSG above; the _MSG suffix alone separates them.
   */
  public final static String VIEW_JOB                                 = "VIEW_JOB";
  

  /**
   * Each _720 key here has a twin without the suffix, for example OMOTION_TIMEOUT_VALUE_ERR_720
   * and OMOTION_TIMEOUT_VALUE_ERR. The twins are different strings, so a caller choosing between
   * them selects different entries, and renaming one does not rename the other.
   */
  public final static String OMOTION_TIMEOUT_VALUE_ERR_720            = "OMOTION_TIMEOUT_VALUE_ERR_720";
  public final static String OMOTION_TIMEOUT_VALUE_ERR                = "OMOTION_TIMEOUT_VALUE_ERR";
  public final static String OMOTION_NO_TIMEOUT_VALUE_CHANGE_ERR      = "OMOTION_NO_TIMEOUT_VALUE_CHANGE_ERR";
  public final static String OMOTION_TIMEOUT_TIP_720                  = "OMOTION_TIMEOUT_TIP_720";
  /**
   * OMOTION_TIMEOUT_TIP and OMOTION_TIMEOUT_TIP_720 above it, plus the two MODIFY_TIP keys below,
   * give four distinct tip keys: {TIP, MODIFY_TIP} crossed with {plain, _720}.
   */
  public final static String OMOTION_TIMEOUT_TIP                      = "OMOTION_TIMEOUT_TIP";
  
  public final static String OMOTION_TIMEOUT_MODIFY_TIP_720           = "OMOTION_TIMEOUT_MODIFY_TIP_720";
  public final static String OMOTION_TIMEOUT_MODIFY_TIP               = "OMOTION_TIMEOUT_MODIFY_TIP";

  /**
   * The two candidate-node tips differ by the POLICY or ADMIN word after OMOTION_; both end in
   * _CANDIDATE_NODES_TIP and neither equals CANDIDATE_NODES.
   */
  public final static String OMOTION_POLICY_CANDIDATE_NODES_TIP       = "OMOTION_POLICY_CANDIDATE_NODES_TIP";
  public final static String OMOTION_ADMIN_CANDIDATE_NODES_TIP        = "OMOTION_ADMIN_CANDIDATE_NODES_TIP";
  
  /**
   * OMOTION_MODIFY_SUCCESS stands alone; no OMOTION_MODIFY_FAILURE key is declared, while
   * MODIFY_NODE_ERR below carries no OMOTION prefix.
   */
  public final static String OMOTION_MODIFY_SUCCESS                   = "OMOTION_MODIFY_SUCCESS";
  
  /**
   * Keys ending in _BUTTON appear across many sections (EDIT_SERVERS_BUTTON, SAVE_BUTTON,
   * EDIT_SETTINGS_BUTTON, STARTUP_BUTTON, OK_BUTTON, CUSTOMIZE_BUTTON and others); the suffix is
   * only part of the text and carries no type information.
   */
  public final static String EDIT_SERVERS_BUTTON                      = "EDIT_SERVERS_BUTTON";
  /**
   * From here most fields are declared public static final rather than public final static; Java
   * gives modifier order no meaning, so both spellings declare the same kind of constant.
   */
  public static final String SAVE_BUTTON                              = "SAVE_BUTTON";
  public static final String MODIFY_NODE_ERR                          = "MODIFY_NODE_ERR";
  
  public static final String OMOTION_INTRO_TEXT                       = "OMOTION_INTRO_TEXT";
  /**
   * Four edit-intro keys cover each combination of the POLICYDB and 720 suffixes: plain, _720,
   * _POLICYDB and _POLICYDB_720. In the combined key POLICYDB comes before 720, and each field
   * holds its full literal, so no suffix is appended at run time.
   */
  public static final String EDIT_OMOTION_INTRO_TEXT                  =  "EDIT_OMOTION_INTRO_TEXT";
  public static final String EDIT_OMOTION_INTRO_TEXT_720              =  "EDIT_OMOTION_INTRO_TEXT_720";
  public static final String EDIT_OMOTION_INTRO_TEXT_POLICYDB_720     =  "EDIT_OMOTION_INTRO_TEXT_POLICYDB_720";
  public static final String EDIT_OMOTION_INTRO_TEXT_POLICYDB         =  "EDIT_OMOTION_INTRO_TEXT_POLICYDB";
  /**
   * OMOTION_NO_SERVER_SEL_ERR is a separate key from CONFR_OMOTION_SUBMIT_JOB_MSG_NO_SERVER below,
   * even though both involve a server selection.
   */
  public static final String OMOTION_NO_SERVER_SEL_ERR                =  "OMOTION_NO_SERVER_SEL_ERR";

  /**
   * The confirmation key has a _NO_SERVER variant; the two literals differ, so the variant must be
   * read through its own field.
   */
  public static final String CONFR_OMOTION_SUBMIT_JOB_MSG            =  "CONFR_OMOTION_SUBMIT_JOB_MSG";
  public static final String CONFR_OMOTION_SUBMIT_JOB_MSG_NO_SERVER  =  "CONFR_OMOTION_SUBMIT_JOB_MSG_NO_SERVER";
  public static final String ABORT_OMOTION_JOB_MSG                   =  "ABORT_OMOTION_JOB_MSG";
  public static final String RETRIEVE_MODIFY_NODE_TXT                = "RETRIEVE_MODIFY_NODE_TXT";
  public static final String EDIT_SETTINGS_BUTTON              = "EDIT_SETTINGS_BUTTON";
  /**
   * OMOTION_SPECIFY_CLUSTER_CREDENTIALS_DESC adds an OMOTION_ prefix to
   * SPECIFY_CLUSTER_CREDENTIALS_DESC, making it a different key from the one in the credentials
   * section.
   */
  public static final String OMOTION_SPECIFY_CLUSTER_CREDENTIALS_DESC = "OMOTION_SPECIFY_CLUSTER_CREDENTIALS_DESC";
  /**
   * The host credential pair repeats the header/_DESC pattern; SPECIFY_HOST_CREDENTIALS has no
   * _HEADER suffix, unlike SPECIFY_CREDENTIALS_HEADER.
   */
  public static final String SPECIFY_HOST_CREDENTIALS                 = "SPECIFY_HOST_CREDENTIALS";
  public static final String SPECIFY_HOST_CREDENTIALS_DESC            = "SPECIFY_HOST_CREDENTIALS_DESC";
  /**
   * SPECIFY_DATABASE_CREDENTIALS has no _DESC partner of its own name; the nearby descriptions are
   * SPECIFY_RAC_CREDENTIALS_DESC and SPECIFY_SYSDBA_CREDENTIALS_DESC.
   */
  public static final String SPECIFY_DATABASE_CREDENTIALS          = "SPECIFY_DATABASE_CREDENTIALS";
  public static final String SPECIFY_RAC_CREDENTIALS_DESC          = "SPECIFY_RAC_CREDENTIALS_DESC";
  public static final String SPECIFY_SYSDBA_CREDENTIALS_DESC       = "SPECIFY_SYSDBA_CREDENTIALS_DESC";
  
  /**
   * SINGLE_INST_STARTSHUT_TEXT and SINGLE_INST_STARTSHUT_LINK differ only in the last word and
   * name two entries.
   */
  public static final String SINGLE_INST_STARTSHUT_TEXT        = "SINGLE_INST_STARTSHUT_TEXT";
  public static final String SINGLE_INST_STARTSHUT_LINK        = "SINGLE_INST_STARTSHUT_LINK";
  public static final String VIEW_STATUS                       = "VIEW_STATUS";
  /**
   * CHANGE_STATUS_DESC has a cluster variant just below and a SIHA variant,
   * CHANGE_STATUS_DESC_SIHA, declared much later; all three are separate literals.
   */
  public static final String CHANGE_STATUS                     = "CHANGE_STATUS";
  public static final String CHANGE_STATUS_DESC                = "CHANGE_STATUS_DESC";
  public static final String CLUSTER_CHANGE_STATUS             = "CLUSTER_CHANGE_STATUS";
  public static final String CLUSTER_CHANGE_STATUS_DESC        = "CLUSTER_CHANGE_STATUS_DESC";
  /**
   * RAC_INST_STATUS_HEADER has _NORMAL and _PQ variants, matching the NORMAL and PQ words also
   * used by INST_TYPE_NORMAL and INST_TYPE_PQ; the header keys and type keys are still distinct
   * strings.
   */
  public static final String RAC_INST_STATUS_HEADER            = "RAC_INST_STATUS_HEADER";
  public static final String RAC_INST_STATUS_HEADER_NORMAL     = "RAC_INST_STATUS_HEADER_NORMAL";
  public static final String RAC_INST_STATUS_HEADER_PQ         = "RAC_INST_STATUS_HEADER_PQ";
  public static final String STARTSHUT_UPSTATUS_CLARIFY        = "STARTSHUT_UPSTATUS_CLARIFY";
  
  /**
   * RAC_OPERATION_DESC, RAC_STARTUP_OPT and RAC_SHUTDOWN_OPT share the RAC_ prefix but carry
   * unrelated values.
   */
  public static final String RAC_OPERATION_DESC              = "RAC_OPERATION_DESC";
  public static final String RAC_STARTUP_OPT                  = "RAC_STARTUP_OPT";
  public static final String RAC_SHUTDOWN_OPT                 ="RAC_SHUTDOWN_OPT";
  
  /**
   * STARTUP_BUTTON and STARTUP_ALL_BUTTON, like the SHUTDOWN pair below, differ only by _ALL_;
   * RESTART_BUTTON has no _ALL_ twin.
   */
  public static final String STARTUP_BUTTON                   = "STARTUP_BUTTON";
  public static final String STARTUP_ALL_BUTTON               = "STARTUP_ALL_BUTTON";
  public static final String SHUTDOWN_BUTTON                  = "SHUTDOWN_BUTTON";
  public static final String SHUTDOWN_ALL_BUTTON              = "SHUTDOWN_ALL_BUTTON";
  public static final String RESTART_BUTTON                   = "RESTART_BUTTON";
  public static final String ADVANCED_OPTIONS_BUTTON          = "ADVANCED_OPTIONS_BUTTON";
  
  /**
   * YES and NO hold the bare words as keys; because such short words occur widely, tracing their
   * use is easier by searching for the qualified field names than for the literals.
   */
  public static final String YES                             = "YES";
  public static final String NO                               = "NO";
  
  /**
   * DB_START_HEADER, DB_SHUT_HEADER and DB_RESTART_HEADER are separate from
   * STARTUP_DATABASE_HEADER and SHUTDOWN_DATABASE_HEADER declared below, which use the longer
   * words.
   */
  public static final String DB_START_HEADER                  = "DB_START_HEADER";
  public static final String DB_SHUT_HEADER                   = "DB_SHUT_HEADER";
  public static final String DB_RESTART_HEADER                = "DB_RESTART_HEADER";
  /**
   * RETURN is a string constant, not the Java keyword; the field name is legal because identifiers
   * are case-sensitive and the keyword is lowercase.
   */
  public static final String RETURN                           ="RETURN";
  
  /**
   * CONFIRM_STARTSHUT_HEADER and CONFIRMATION are independent keys; neither value is built from
   * the other.
   */
  public static final String CONFIRM_STARTSHUT_HEADER         ="CONFIRM_STARTSHUT_HEADER";
  public static final String CONFIRMATION                     ="CONFIRMATION";
      
  /**
   * Start and shutdown modes follow START_<mode>_TEXT and SHUT_<mode>_TEXT, with three start modes
   * (OPEN, MOUNT, NOMOUNT) and four shutdown modes (NORMAL, IMMEDIATE, TRANSACTIONAL, ABORT); a
   * caller mapping a mode to a key must use these exact spellings.
   */
  public static final String START_OPEN_TEXT                  = "START_OPEN_TEXT";
  public static final String START_MOUNT_TEXT                  = "START_MOUNT_TEXT"; 
  public static final String START_NOMOUNT_TEXT                = "START_NOMOUNT_TEXT"; 
  public static final String SHUT_NORMAL_TEXT                  = "SHUT_NORMAL_TEXT";
  public static final String SHUT_IMMEDIATE_TEXT               = "SHUT_IMMEDIATE_TEXT";
  public static final String SHUT_TRANSACTIONAL_TEXT           = "SHUT_TRANSACTIONAL_TEXT";
  public static final String SHUT_ABORT_TEXT                   = "SHUT_ABORT_TEXT";
  
  /**
   * PROCESS_PAGELOAD_HEADER and PROCESS_PAGELOAD_TEXT form a header/text pair, separate from the
   * PROCESS_DB_* texts that follow.
   */
  public static final String PROCESS_PAGELOAD_HEADER          = "PROCESS_PAGELOAD_HEADER";
  public static final String PROCESS_PAGELOAD_TEXT            = "PROCESS_PAGELOAD_TEXT";
  
  /**
   * PROCESS_DB_START_NODE_TEXT is a per-node variant of PROCESS_DB_START_TEXT; the SHUT and
   * RESTART texts have no _NODE_ variant.
   */
  public static final String PROCESS_DB_START_TEXT =    "PROCESS_DB_START_TEXT";
  public static final String PROCESS_DB_START_NODE_TEXT =    "PROCESS_DB_START_NODE_TEXT";
  public static final String PROCESS_DB_SHUT_TEXT =    "PROCESS_DB_SHUT_TEXT"; 
  public static final String PROCESS_DB_RESTART_TEXT  =   "PROCESS_DB_RESTART_TEXT"; 

  /**
   * START_SUCCESS has an _ON_NODE variant, parallel to PROCESS_DB_START_NODE_TEXT; SHUT_SUCCESS
   * and RESTART_SUCCESS do not. The three _NOT_ALLOWED keys below cover START, SHUT and RESTART
   * alike.
   */
  public static final String START_SUCCESS                    = "START_SUCCESS";
  public static final String START_SUCCESS_ON_NODE            = "START_SUCCESS_ON_NODE";
  public static final String SHUT_SUCCESS                     = "SHUT_SUCCESS";
  public static final String RESTART_SUCCESS                  = "RESTART_SUCCESS";
  public static final String START_NOT_ALLOWED                    = "START_NOT_ALLOWED";
  public static final String SHUT_NOT_ALLOWED                     = "SHUT_NOT_ALLOWED";
  public static final String RESTART_NOT_ALLOWED                  = "RESTART_NOT_ALLOWED";
  
  /**
   * Six title keys cross START, SHUT and RESTART with ERROR_TITLE and SUCCESS_TITLE; for example
   * SHUT with ERROR_TITLE gives SHUT_ERROR_TITLE. They are separate from the START_SUCCESS-style
   * keys above, which lack the _TITLE suffix.
   */
  public final static String START_ERROR_TITLE                = "START_ERROR_TITLE";
  public final static String SHUT_ERROR_TITLE                 = "SHUT_ERROR_TITLE";
  public final static String RESTART_ERROR_TITLE              = "RESTART_ERROR_TITLE";
  public final static String START_SUCCESS_TITLE             = "START_SUCCESS_TITLE";
  public final static String SHUT_SUCCESS_TITLE             = "SHUT_SUCCESS_TITLE";
  public final static String RESTART_SUCCESS_TITLE            = "RESTART_SUCCESS_TITLE";
  
  /**
   * STARTUP_DATABASE_HEADER and SHUTDOWN_DATABASE_HEADER have no RESTART counterpart in this
   * spelling, unlike the DB_*_HEADER trio.
   */
  public final static String STARTUP_DATABASE_HEADER               = "STARTUP_DATABASE_HEADER";
  public final static String SHUTDOWN_DATABASE_HEADER               = "SHUTDOWN_DATABASE_HEADER";
  
  /**
   * The two hint keys are numbered RADIO1 and RADIO2; the digits are part of each literal.
   */
  public static final String RAC_STARTUP_DESC                      = "RAC_STARTUP_DESC";
  public static final String RAC_STARTUP_HINT_RADIO1          = "RAC_STARTUP_HINT_RADIO1";
  public static final String RAC_STARTUP_HINT_RADIO2          = "RAC_STARTUP_HINT_RADIO2";
  //////////////////////////////////////////////////////////////
  //METRIX_HTML_GENERATOR
  public static final String ALERTS_SEVERITY                    = "ALERTS_SEVERITY";
  /**
   * ALERTS_CATEGORY through ALERTS_TIME share the ALERTS_ prefix with ALERTS_SEVERITY, but
   * CURRENT_STATUS and the keys after it drop the prefix, so the prefix alone does not find every
   * key in this section.
   */
  public static final String ALERTS_CATEGORY                    = "ALERTS_CATEGORY";
  public static final String ALERTS_METRIC_NAME                 = "ALERTS_METRIC_NAME";
  public static final String ALERTS_MESSAGE                     = "ALERTS_MESSAGE";
  public static final String ALERTS_TARGET                      = "ALERTS_TARGET";
  public static final String ALERTS_TYPE                        = "ALERTS_TYPE";
  public static final String ALERTS_TRIGGERED                   = "ALERTS_TRIGGERED";
  public static final String ALERTS_LAST_VALUE                  = "ALERTS_LAST_VALUE";
  public static final String ALERTS_TIME                        = "ALERTS_TIME";
  /**
   * CURRENT_STATUS, STATUS, ACTIVITY_STATUS, MOUNT_STATUS, QOS_STATUS and RCONFIG_STATUS are all
   * distinct values scattered through the class.
   */
  public static final String CURRENT_STATUS                    = "CURRENT_STATUS";
  public static final String STATUS            = "STATUS";
  public static final String NUM_OF_ALERTS            = "NUM_OF_ALERTS";
  public static final String CONFIG_ADVICE            = "CONFIG_ADVICE";
  public static final String HDM_RECOMM            = "HDM_RECOMM";
  /////////////////////////////////////////////////////////////
  public static final String OSM_NAME                    = "OSM_NAME";
  /**
   * AVAILABILITY, COMPONENTS and the INST_/HOST_ component keys are independent; INST_COMPONENTS
   * and HOST_COMPONENTS are not derived from COMPONENTS at run time.
   */
  public static final String AVAILABILITY                    = "AVAILABILITY";
  public static final String COMPONENTS                    = "COMPONENTS";
  public static final String INST_COMPONENTS                    = "INST_COMPONENTS";
  public static final String HOST_COMPONENTS                    = "HOST_COMPONENTS";
  /**
   * INSTANCES and NODES are plain counterparts to ACTIVE_INSTANCES here and to UP_INSTANCES,
   * CURRENT_UP_INSTANCES, UP_NODES and ALL_NODES elsewhere; each is its own key.
   */
  public static final String INSTANCES                    = "INSTANCES";
  public static final String NODES                            = "NODES";
  public static final String ACTIVE_INSTANCES                = "ACTIVE_INSTANCES";
  public static final String NODE_NAME                       = "NODE_NAME";
  public static final String RESPONSE_TIME                    = "RESPONSE_TIME";
  public static final String SESSIONS_IN_WAIT                 = "SESSIONS_IN_WAIT";
  public static final String WAIT_TIME                       = "WAIT_TIME";
  public static final String ACTIVE_SESSIONS         = "ACTIVE_SESSIONS";
  /**
   * INSTANCE_ID, INSTANCE_NUM and INSTANCE_NAME are three separate keys; INSTANCE_NAME also
   * differs from IC_INSTANCE_NAME, IC_INST_NAME and RCONFIG_INST_NAME.
   */
  public static final String INSTANCE_ID                     = "INSTANCE_ID";
  public static final String INSTANCE_NUM                    = "INSTANCE_NUM";
  public static final String DATABASE_THROUGHPUT_RATE          = "DATABASE_THROUGHPUT_RATE";
  public static final String SERVICE_TIME                    = "SERVICE_TIME";
  
  public static final String INSTANCE_NAME                   = "INSTANCE_NAME";
  public static final String TOTAL_TRANSFER                  = "TOTAL_TRANSFER";
  public static final String PHYSICAL_READS                   = "PHYSICAL_READS";
  public static final String LOGICAL_READS                    = "LOGICAL_READS";
  public static final String NAME_SPACE              = "NAME_SPACE";
  /**
   * DLM_LOCK_REQUESTS, DLM_PIN_REQUESTS, DLM_INVALIDATION, DLM_REQUESTS and DLM_CONFLICTS share
   * the DLM_ prefix; CONFLICT_PRCNT, though related by wording, does not carry it.
   */
  public static final String DLM_LOCK_REQUESTS                = "DLM_LOCK_REQUESTS";
  public static final String DLM_PIN_REQUESTS                 = "DLM_PIN_REQUESTS";
  public static final String DLM_INVALIDATION   = "DLM_INVALIDATION";
  public static final String PARAMETER               = "PARAMETER";
  public static final String DLM_REQUESTS                  = "DLM_REQUESTS";
  public static final String DLM_CONFLICTS                  = "DLM_CONFLICTS";
  public static final String CONFLICT_PRCNT                  = "CONFLICT_PRCNT";
  
  /**
   * AVG_CONVERT_TIME and AVG_GET_TIME line up with GLOBAL_CACHE_CONVERTS and GLOBAL_CACHE_GETS
   * below by their CONVERT and GET words only; the values are independent.
   */
  public static final String AVG_CONVERT_TIME             = "AVG_CONVERT_TIME";
  public static final String AVG_GET_TIME                 = "AVG_GET_TIME";
  
  public static final String GLOBAL_CACHE_CONVERTS             = "GLOBAL_CACHE_CONVERTS";
  public static final String GLOBAL_CACHE_GETS                 = "GLOBAL_CACHE_GETS";
  
  /**
   * Block-request keys come in current and CR forms: AVG_CURRENT_BLOCK_REQUEST_TIME and
   * AVG_CR_BLOCK_REQUEST_TIME, CURRENT_BLOCKS_REQUESTED and CR_BLOCKS_REQUESTED; only the current
   * form has a SERVE_TIME key.
   */
  public static final String AVG_CURRENT_BLOCK_SERVE_TIME   = "AVG_CURRENT_BLOCK_SERVE_TIME";
  public static final String AVG_CURRENT_BLOCK_REQUEST_TIME   = "AVG_CURRENT_BLOCK_REQUEST_TIME";
  public static final String CURRENT_BLOCKS_REQUESTED         = "CURRENT_BLOCKS_REQUESTED";
  
  public static final String AVG_CR_BLOCK_REQUEST_TIME  = "AVG_CR_BLOCK_REQUEST_TIME";
  public static final String CR_BLOCKS_REQUESTED            = "CR_BLOCKS_REQUESTED"; 
  
 
  /**
   * BY_INSTANCE differs from BYINST and from the _BY_INST suffix used widely below; the three
   * spellings never resolve to one another.
   */
  public static final String BY_INSTANCE = "BY_INSTANCE";
  public static final String VIEW = "VIEW";
  
  /**
   * The header keys here pair by name with the _BY_INST keys further down:
   * GLOBAL_CACHE_CONVERT_HEADER with GLOBAL_CACHE_CONVERT_BY_INST, and likewise for the current
   * and CR block requests. Each is a separate literal.
   */
  public static final String GLOBAL_CACHE_CURRENT_BLOCK_REQUEST_HEADER = "GLOBAL_CACHE_CURRENT_BLOCK_REQUEST_HEADER";  
  public static final String GLOBAL_CACHE_CR_BLOCK_REQUEST_HEADER = "GLOBAL_CACHE_CR_BLOCK_REQUEST_HEADER";

  public static final String GLOBAL_CACHE_CONVERT_HEADER = "GLOBAL_CACHE_CONVERT_HEADER";
  
  /**
   * Dropping TOP_5_ and _HEADER from these two gives LIBRARY_CACHE_LOCK and ROW_CACHE_LOCK, which
   * reappear with _BY_INST below; the digit 5 is part of the literal.
   */
  public static final String TOP_5_LIBRARY_CACHE_LOCK_HEADER = "TOP_5_LIBRARY_CACHE_LOCK_HEADER";
  public static final String TOP_5_ROW_CACHE_LOCK_HEADER = "TOP_5_ROW_CACHE_LOCK_HEADER";
  
  /**
   * SEG_STATS_HEADER pairs by name with SEG_STATS_BY_INST, while SEGMENT_STATS_INTRO_TEXT spells
   * the word out in full, so a search for SEG_STATS does not find the intro key.
   */
  public static final String SEG_STATS_HEADER = "SEG_STATS_HEADER";
  
  public static final String TOP_SEGMENTS              = "TOP_SEGMENTS";
  
  /**
   * TOTAL_TRANSFER_BY_INST is the only _BY_INST key whose stem, TOTAL_TRANSFER, also exists as a
   * key on its own.
   */
  public static final String TOTAL_TRANSFER_BY_INST              = "TOTAL_TRANSFER_BY_INST";
  public static final String LIBRARY_CACHE_LOCK_BY_INST       = "LIBRARY_CACHE_LOCK_BY_INST";
  public static final String ROW_CACHE_LOCK_BY_INST           = "ROW_CACHE_LOCK_BY_INST";

  public static final String GLOBAL_CACHE_CONVERT_BY_INST     = "GLOBAL_CACHE_CONVERT_BY_INST";  
  public static final String GLOBAL_CACHE_CURRENT_BLOCK_REQUEST_BY_INST   = "GLOBAL_CACHE_CURRENT_BLOCK_REQUEST_BY_INST";  
  public static final String GLOBAL_CACHE_CR_BLOCK_REQUEST_BY_INST       = "GLOBAL_CACHE_CR_BLOCK_REQUEST_BY_INST";
  
  
  public static final String SEG_STATS_BY_INST                      = "SEG_STATS_BY_INST";
  /**
   * EXCLUDE_SYS and TOP_BY are single-purpose keys unrelated to the BY_INSTANCE spellings nearby.
   */
  public static final String EXCLUDE_SYS                        = "EXCLUDE_SYS";
  public static final String TOP_BY                             = "TOP_BY";
  public static final String VIEW_INSTANCE              = "VIEW_INSTANCE";
  public static final String VIEW_LOCAL_INSTANCE              = "VIEW_LOCAL_INSTANCE";
  /**
   * LOCAL_INSTANCE and REMOTE_INSTANCE share their values with LOCAL_INSTASNCE and
   * REMOTE_INSTASNCE further down. Equal string literals are interned, so LOCAL_INSTANCE ==
   * LOCAL_INSTASNCE is true and either field selects the same entry; using both as case labels in
   * one switch on a String is a compile error for duplicate labels.
   */
  public static final String LOCAL_INSTANCE                   = "LOCAL_INSTANCE";
  public static final String REMOTE_INSTANCE                  = "REMOTE_INSTANCE";
  public static final String CLASS                            = "CLASS";
  /**
   * Six keys cross CUR and CR with BLOCK, BUSY and CONGESTED, for example CR with BUSY gives
   * CR_BUSY.
   */
  public static final String CUR_BLOCK                        = "CUR_BLOCK";  
  public static final String CUR_BUSY                         = "CUR_BUSY";
  public static final String CUR_CONGESTED                    = "CUR_CONGESTED";
  public static final String CR_BLOCK                         = "CR_BLOCK";  
  public static final String CR_BUSY                          = "CR_BUSY";
  public static final String CR_CONGESTED                     = "CR_CONGESTED";  
  /**
   * ADDITIONAL_LINKS and ADDITIONAL_INSTANCE_MONITORING_LINKS differ in their middle words and
   * select separate entries.
   */
  public static final String ADDITIONAL_LINKS      = "ADDITIONAL_LINKS";
  public static final String ADDITIONAL_INSTANCE_MONITORING_LINKS    = "ADDITIONAL_INSTANCE_MONITORING_LINKS";
  
  public static final String ADMIN_TIP = "ADMIN_TIP";
  
  /**
   * CUR_CACHE_TRANSFER_BY_INST and CR_CACHE_TRANSFER_BY_INST reuse the CUR/CR split of the block
   * keys above; the intro text key below carries neither prefix.
   */
  public static final String CUR_CACHE_TRANSFER_BY_INST    = "CUR_CACHE_TRANSFER_BY_INST";
  public static final String CR_CACHE_TRANSFER_BY_INST     = "CR_CACHE_TRANSFER_BY_INST";
  public static final String CACHE_TRANSFER_INTRO_TEXT             = "CACHE_TRANSFER_INTRO_TEXT";
  /**
   * CCC_INTRO_TEXT and CCC_TIP_TEXT begin a set of CCC_-prefixed keys that also includes
   * CCC_PAGE_TITLE, CCC_DRILL_TITLE and CCC_ASH_HDR; CCCMETRIC_* keys later run the prefix into
   * the next word.
   */
  public static final String CCC_INTRO_TEXT             = "CCC_INTRO_TEXT";
  public static final String CCC_TIP_TEXT               = "CCC_TIP_TEXT";

  
  public static final String SEGMENT_STATS_INTRO_TEXT = "SEGMENT_STATS_INTRO_TEXT";
  
  public static final String CCC_PAGE_TITLE      = "CCC_PAGE_TITLE";
  public static final String CCC_DRILL_TITLE     = "CCC_DRILL_TITLE";
  public static final String VIEW_INSTANCES      = "VIEW_INSTANCES";

  /**
   * Prefixing TILE_CHART_ORDER_BY_ to AVERAGE_VALUE, AVGHALF_VALUE or MAXHALF_VALUE gives a key
   * declared later, but MAX_VALUE's ordering counterpart is spelled
   * TILE_CHART_ORDER_BY_MAXIMUM_VALUE, and CURRENT_VALUE has none; HIST_AVG_VALUE and
   * HIST_MAX_VALUE are yet another spelling.
   */
  public static final String CURRENT_VALUE        = "CURRENT_VALUE";
  public static final String AVERAGE_VALUE        = "AVERAGE_VALUE";
  public static final String MAX_VALUE            = "MAX_VALUE";
  public static final String AVGHALF_VALUE        = "AVGHALF_VALUE";
  public static final String MAXHALF_VALUE        = "MAXHALF_VALUE";
	
	
  //strings for RAC overall home page
  public static final String SELECT_INST_SHORT_DESC = "SELECT_INST_SHORT_DESC";
  /**
   * CRITICAL is distinct from CRITICAL_ALERT, CRITICAL_ALERTS, CRITICAL_LABEL, RESOURCE_CRITICAL
   * and CRITICAL_INCIDENTS_NUM; each selects its own entry.
   */
  public static final String CRITICAL                     = "CRITICAL";
	
	/**
	 * AVERAGE_CPU and AVERAGE_CPU_CORES are separate keys; HOSTS_LOAD_AVERAGE_CPU_CORE below uses
	 * the singular CORE.
	 */
	public static final String AVERAGE_CPU           = "AVERAGE_CPU";

	public static final String AVERAGE_CPU_CORES     = "AVERAGE_CPU_CORES";

	/**
	 * SQL_OBJECT, SQL_ID and HASH_VALUE precede the statistic keys DISK_READS through PARSE_CALLS;
	 * none of these values is built from another.
	 */
	public static final String SQL_OBJECT            = "SQL_OBJECT";
	public static final String SQL_ID     = "SQL_ID";
  public static final String HASH_VALUE     = "HASH_VALUE";
  public static final String DISK_READS             = "DISK_READS";
  public static final String BUFFER_GETS            = "BUFFER_GETS";
  public static final String EXECUTIONS           = "EXECUTIONS";

  public static final String SHARABLE_MEM          = "SHARABLE_MEM";

  public static final String SORTS                = "SORTS";

	public static final String PARSE_CALLS         = "PARSE_CALLS";	
	
	//RAC_DATABASE_CLUSTER
	public static final  String CLUSTER_DATABASE_LIST = "CLUSTER_DATABASE_LIST";
	/**
	 * UP_NODES is separate from UP_INSTANCES and from the node keys HUB_NODES, RIM_NODES and
	 * ALL_NODES near the end.
	 */
	public static final  String UP_NODES              = "UP_NODES";
	
	/**
	 * CLUSTERWARE_STATUS differs from CLUSTERWARE_ON_HUB, CLUSTERWARE_ON_RIM and
	 * CLUSTERWARE_ADMINISTRATION elsewhere in the class.
	 */
	public static final  String CLUSTERWARE_STATUS              = "CLUSTERWARE_STATUS";
	
	//RAC instance deletion related keys
  public static final String RAC_INSTANCE_DELETE = "RAC_INSTANCE_DELETE";
  /**
   * The two agent error keys differ by the COMP_ word; RAC_COMP_DELETE_AGENT_ERROR_MSG is not
   * derived from RAC_DELETE_AGENT_ERROR_MSG.
   */
  public static final String RAC_DELETE_AGENT_ERROR_MSG = "RAC_DELETE_AGENT_ERROR_MSG";
  public static final String RAC_COMP_DELETE_AGENT_ERROR_MSG = "RAC_COMP_DELETE_AGENT_ERROR_MSG";    
  //RAC db deletion related keys
  public static final String RAC_DATABASE_DELETE = "RAC_DATABASE_DELETE";
  /**
   * RAC_DATABASE_DELETE is followed by variants suffixed _SYSDB, _SERVICES, _CDB, _INSTANCE and
   * _WARNING, plus RAC_DATABASE_CDB_PDB_DELETE, where the extra words sit before DELETE rather
   * than after it.
   */
  public static final String RAC_DATABASE_DELETE_SYSDB = "RAC_DATABASE_DELETE_SYSDB";
  public static final String RAC_DATABASE_DELETE_SERVICES = "RAC_DATABASE_DELETE_SERVICES";
  public static final String RAC_DATABASE_CDB_PDB_DELETE = "RAC_DATABASE_CDB_PDB_DELETE";
  public static final String RAC_DATABASE_DELETE_CDB = "RAC_DATABASE_DELETE_CDB";
  public static final String RAC_DATABASE_DELETE_INSTANCE = "RAC_DATABASE_DELETE_INSTANCE";
  public static final String RAC_DATABASE_DELETE_WARNING = "RAC_DATABASE_DELETE_WARNING";
  
  /**
   * CLUSTER_DELETE and HAS_DELETE are separate keys; only HAS_DELETE has _FAIL and _SUCCESS
   * variants.
   */
  public static final String CLUSTER_DELETE = "CLUSTER_DELETE";
  public static final String HAS_DELETE = "HAS_DELETE";
  public static final String HAS_DELETE_FAIL = "HAS_DELETE_FAIL";
  
  public static final String HAS_DELETE_SUCCESS = "HAS_DELETE_SUCCESS";
  /**
   * DELETE_DB_WITH_DBSYS does not share the RAC_DATABASE_DELETE_ prefix, so it is not found by
   * searching for that family.
   */
  public static final String DELETE_DB_WITH_DBSYS = "DELETE_DB_WITH_DBSYS";
  
  /**
   * CLUSTER_READY_DELETE, HAS_MEMBER_OF_CLUSTER and HAS_INSTANCE_DELETE are three independent keys
   * despite the shared CLUSTER and HAS words.
   */
  public static final String CLUSTER_READY_DELETE = "CLUSTER_READY_DELETE";
  public static final String HAS_MEMBER_OF_CLUSTER = "HAS_MEMBER_OF_CLUSTER";
  public static final String HAS_INSTANCE_DELETE = "HAS_INSTANCE_DELETE";

  /**
   * OK_BUTTON, CANCEL_BUTTON and CONTINUE_BUTTON are plain button keys; CANCEL_ALL and
   * CANCEL_DISCOVERY later are separate values.
   */
  public static final String OK_BUTTON = "OK_BUTTON";
  public static final String CANCEL_BUTTON = "CANCEL_BUTTON";

  public static final String CONTINUE_BUTTON = "CONTINUE_BUTTON";
  /**
   * Field and value share the spelling NOT_AVALIABLE, so any entry this field selects is keyed by
   * that exact spelling.
   */
  public static final String NOT_AVALIABLE = "NOT_AVALIABLE";
  /**
   * The TARGETS_ keys are independent of TARGET and TARGETS_VIEW declared elsewhere; TARGETS_TAB,
   * TARGETS_LOCATION, TARGETS_HOST and TARGETS_LAST_LOAD_TIME each hold their own literal.
   */
  public static final String TARGETS_TAB = "TARGETS_TAB";
  public static final String TARGETS_LOCATION = "TARGETS_LOCATION";
  public static final String TARGETS_HOST = "TARGETS_HOST";
  public static final String TARGETS_LAST_LOAD_TIME = "TARGETS_LAST_LOAD_TIME";
  /**
   * WARNING_ALERT and CRITICAL_ALERT are singular, while WARNING_ALERTS and CRITICAL_ALERTS in the
   * topology section are plural; the four values are all different.
   */
  public static final String WARNING_ALERT = "WARNING_ALERT";
  public static final String CRITICAL_ALERT = "CRITICAL_ALERT";
  public static final String UP_SINCE = "UP_SINCE";
  
  /**
   * DATABASE_NAME, DATABASE_CONFIG_TYPE and CONNECTION_DESCRIPTOR are unrelated to IC_DB_NAME and
   * DATABASE_TYPE_LABEL, which appear in other sections.
   */
  public static final String DATABASE_NAME = "DATABASE_NAME";
  public static final String DATABASE_CONFIG_TYPE = "DATABASE_CONFIG_TYPE";
  public static final String CONNECTION_DESCRIPTOR        = "CONNECTION_DESCRIPTOR";
  /**
   * UP_INSTANCES and CURRENT_UP_INSTANCES differ by the CURRENT_ prefix and are two keys.
   */
  public static final String UP_INSTANCES          = "UP_INSTANCES";   
  public static final String CURRENT_UP_INSTANCES         = "CURRENT_UP_INSTANCES";
  /**
   * STATUS_NOT_READY_WARNING and its _TITLE twin form a body/title pair, the same shape as
   * RAC_NO_INSTANCE_MSG and RAC_NO_INSTANCE_TITLE.
   */
  public static final String STATUS_NOT_READY_WARNING         = "STATUS_NOT_READY_WARNING";
  public static final String STATUS_NOT_READY_WARNING_TITLE   = "STATUS_NOT_READY_WARNING_TITLE";

/////////////////////////////////////////////////////////////
// CCC: Throughput for Database, Instance, and Services

  public final static String THROUGHPUT                   = "THROUGHPUT";

  /**
   * Several keys here have _BY_INST counterparts later: DB_THROUGHPUT to DB_THROUGHPUT_BY_INST and
   * DB_PQ to DB_PQ_BY_INST, while DB_SERVICES and DB_INSTANCES map only loosely, to
   * DB_SERVICE_SUMMARY_BY_INST and DB_INSTANCE_SUMMARY_BY_INST.
   */
  public final static String DB_THROUGHPUT                = "DB_THROUGHPUT";

  public final static String DB_PQ                        = "DB_PQ";

  public final static String DB_IO                        = "DB_IO";

  public final static String DB_SERVICES                  = "DB_SERVICES";

  public final static String DB_INSTANCES                 = "DB_INSTANCES";

  /**
   * RAC_IO and RATE are standalone; RATE is distinct from the IC_*_RATE keys and
   * DATABASE_THROUGHPUT_RATE.
   */
  public final static String RAC_IO                       = "RAC_IO";

  public final static String RATE                         = "RATE";

//////////////////////////////////////////////////////////////
// CCC: Session Activity  

  public final static String SESSION_ACTIVITY             = "SESSION_ACTIVITY";

  /**
   * COHERENCY_VS_READS is one of several _VS_ keys, along with VS_LOGREADS_BYINST,
   * PHYREADS_VS_LOGREADS and GLOBAL_CACHE_TRANSFERS_VS_LOGREADS; each is a full literal.
   */
  public final static String COHERENCY_VS_READS           = "COHERENCY_VS_READS";

////////////////////////////////////////////////////////////////////
// CCC upper heading static charts
    public final static String TRANSACTIONS = "TRANSACTIONS";

    /**
     * LOGONS, REDOSIZE and PHYREADS are compact spellings; PHYREADS is distinct from
     * PHYSICAL_READS and PHYSICAL declared elsewhere.
     */
    public final static String LOGONS       = "LOGONS";

    public final static String REDOSIZE     = "REDOSIZE";

    public final static String PHYREADS     = "PHYREADS";

    /**
     * CHART and TABLE form a pair of one-word keys; TILE_CHART_ORDER_USING_TABLE later is
     * unrelated to TABLE by value.
     */
    public final static String CHART        = "CHART";

    public final static String TABLE        = "TABLE";

    /**
     * BYINST, with no underscore, is distinct from BY_INSTANCE and from the _BY_INST suffix, so
     * searches for one spelling miss the others.
     */
    public final static String VS_LOGREADS_BYINST = "VS_LOGREADS_BYINST";
    public final static String BYINST = "BYINST";

    /**
     * MS_UNIT, BLOCKS_UNIT and PERC_UNIT are unit keys; the host section's CPU_UTIL_UNIT,
     * MEM_UTIL_UNIT and IO_UTIL_UNIT are a separate set.
     */
    public final static String MS_UNIT = "MS_UNIT";
    public final static String BLOCKS_UNIT = "BLOCKS_UNIT";

    public final static String PERC_UNIT = "PERC_UNIT";
  
  // CCC HTML Strings url constants

   public final static String RATIO_HEADER    = "RATIO_HEADER";
   /**
    * RATIO_HEADER groups with CURRATIO and CRRATIO by position only; the header value contains
    * neither word.
    */
   public final static String CURRATIO        = "CURRATIO";
   public final static String CRRATIO         = "CRRATIO";
   
   /**
    * TRANSFER_HEADER sits with TOTAL, LOGICAL and PHYSICAL; these one-word keys differ from
    * TOTAL_TRANSFER, LOGICAL_READS and PHYSICAL_READS above.
    */
   public final static String TRANSFER_HEADER = "TRANSFER_HEADER";
   public final static String TOTAL           = "TOTAL";
   public final static String LOGICAL         = "LOGICAL";
   public final static String PHYSICAL        = "PHYSICAL";
   
   /**
    * TIME_HEADER sits with AVGCURTIME, AVGCRTIME, ROWLCKWAITS and BUFBUSY; AVGCURTIME and
    * AVGCRTIME are compact forms unrelated by value to AVG_CURRENT_BLOCK_REQUEST_TIME and
    * AVG_CR_BLOCK_REQUEST_TIME.
    */
   public final static String TIME_HEADER     = "TIME_HEADER";
   public final static String AVGCURTIME      = "AVGCURTIME";
   public final static String AVGCRTIME       = "AVGCRTIME";
   public final static String ROWLCKWAITS     = "ROWLCKWAITS";
   public final static String BUFBUSY         = "BUFBUSY";
   
   /**
    * OBJNAME and OBJTYPE differ from IC_OBJTYPE in the interconnect section, which carries the IC_
    * prefix.
    */
   public final static String OBJNAME  = "OBJNAME";
   public final static String OBJTYPE  = "OBJTYPE";
   
   /**
    * WARNING_HEADER and ERROR_HEADER are generic headers, distinct from the start/shut/restart
    * ERROR_TITLE keys.
    */
   public final static String ADVISOR_INTRO_TEXT  = "ADVISOR_INTRO_TEXT";
   public final static String WARNING_HEADER = "WARNING_HEADER";
   public final static String ERROR_HEADER = "ERROR_HEADER";

  /*************************************************************************
   * 
   * Keys for ByHost and ByInstance link messages.
   *
  **************************************************************************/
   public final static String EMD_DOWN_TEXT  = "EMD_DOWN_TEXT";
   /**
    * EMD_DOWN_TEXT and IGNORE_EMD_STATUS_LABEL share the EMD word but are two unrelated literals.
    */
   public final static String IGNORE_EMD_STATUS_LABEL  = "IGNORE_EMD_STATUS_LABEL";
   /**
    * HOSTS_LOAD_AVERAGE has _R2 and _CPU_CORE variants; all three are separate keys, and the
    * suffixes carry no meaning in code.
    */
   public final static String HOSTS_LOAD_AVERAGE      = "HOSTS_LOAD_AVERAGE";
   public final static String HOSTS_LOAD_AVERAGE_R2   = "HOSTS_LOAD_AVERAGE_R2";
   public final static String HOSTS_LOAD_AVERAGE_CPU_CORE      = "HOSTS_LOAD_AVERAGE_CPU_CORE";
   public final static String HOSTS_RUNQUEUE_LENGTH     = "HOSTS_RUNQUEUE_LENGTH";
   public final static String HOSTS_PAGING_RATE          = "HOSTS_PAGING_RATE";
   /**
    * AVG_HOSTS, MAX_HOSTS and MIN_HOSTS are the host-side aggregates; the AVG spelling here
    * contrasts with AVERAGE_VALUE elsewhere.
    */
   public final static String AVG_HOSTS                 = "AVG_HOSTS";
   public final static String MAX_HOSTS               = "MAX_HOSTS";
   public final static String MIN_HOSTS               = "MIN_HOSTS";
  // Strings for default ByINSTance page data labels

   public final static String DB_THROUGHPUT_BY_INST                = "DB_THROUGHPUT_BY_INST";
   public final static String ACTIVE_SESSIONS_BY_INST      = "ACTIVE_SESSIONS_BY_INST";
   public final static String DB_IO_LATENCY_BY_INST          = "DB_IO_LATENCY_BY_INST";
   public final static String DB_IO_FUNCTION_BY_INST         = "DB_IO_FUNCTION_BY_INST";
   public final static String DB_IO_TYPE_BY_INST     = "DB_IO_TYPE_BY_INST";
   public final static String DB_IO_CG_BY_INST = "DB_IO_CG_BY_INST";
   public final static String DB_IO_FUNCTION_BYTES_BY_INST  = "DB_IO_FUNCTION_BYTES_BY_INST";
   public final static String DB_IO_FUNCTION_REQS_BY_INST = "DB_IO_FUNCTION_REQS_BY_INST";
   public final static String DB_IO_TYPE_BYTES_BY_INST = "DB_IO_TYPE_BYTES_BY_INST";
   public final static String DB_IO_TYPE_REQS_BY_INST                   =  "DB_IO_TYPE_REQS_BY_INST";
   public final static String DB_IO_CG_BYTES_BY_INST   = "DB_IO_CG_BYTES_BY_INST";
   public final static String DB_IO_CG_REQS_BY_INST        = "DB_IO_CG_REQS_BY_INST";
   public final static String DB_PQ_BY_INST              = "DB_PQ_BY_INST";
   public final static String DB_SERVICE_SUMMARY_BY_INST     = "DB_SERVICE_SUMMARY_BY_INST";
   public final static String DB_INSTANCE_SUMMARY_BY_INST         = "DB_INSTANCE_SUMMARY_BY_INST";

   // by host
   public final static String CPU_UTIL_HEADER         = "CPU_UTIL_HEADER";
   public final static String MEM_UTIL_HEADER         = "MEM_UTIL_HEADER";
   public final static String IO_UTIL_HEADER         = "IO_UTIL_HEADER";
   public final static String CPU_UTIL_UNIT         = "CPU_UTIL_UNIT";
   public final static String MEM_UTIL_UNIT         = "MEM_UTIL_UNIT";
   public final static String IO_UTIL_UNIT         = "IO_UTIL_UNIT";
   
   // by cluster
   public final static String CLUSTER_OS = "CLUSTER_OS";
   public final static String CLUSTER_HW  = "CLUSTER_HW";
   public final static String CLUSTER_VER  = "CLUSTER_VER";
   
   /**
    * VIOLATIONS differs from POLICY_VIOLATIONS in the topology section; POLICY_COMPLIANCE is a
    * third, unrelated key.
    */
   public final static String VIOLATIONS = "VIOLATIONS";
   public final static String POLICY_COMPLIANCE = "POLICY_COMPLIANCE";

/////////////////////////////////////////////////////////////////////////////////////////////////////
  // SELECTION LIST

   public final static String SELECT_INSTLIST_INTRO_TEXT  = "SELECT_INSTLIST_INTRO_TEXT";
   /**
    * SELECT_INSTLIST_INTRO_TEXT and SELECT_HOSTLIST_INTRO_TEXT differ by INST and HOST and select
    * two entries.
    */
   public final static String SELECT_HOSTLIST_INTRO_TEXT  = "SELECT_HOSTLIST_INTRO_TEXT";
   public final static String AVAILABLE_LIST              = "AVAILABLE_LIST";
   public final static String SELECTED_LIST               = "SELECTED_LIST";

///////////////////////////////////////////////////////////////////////////////////////////////////  
  // CUSTOMIZATION
  public final static String CUSTOMIZE_BUTTON            = "CUSTOMIZE_BUTTON";
  /**
   * CUSTOMIZE_HEADER differs from CUSTOMIZATION_HEADER in the next section; despite the similar
   * spelling they are separate keys.
   */
  public final static String CUSTOMIZE_HEADER            = "CUSTOMIZE_HEADER";
  public final static String UPDATE_BUTTON               = "UPDATE_BUTTON";
  
///////////////////////////////////////////////////////////////////////////////////////////////////
  // SCALABILITY ANALYSIS
  
  public final static String SCALABILITY_INTRO_TEXT      = "SCALABILITY_INTRO_TEXT";
  /**
   * SCALABILITY_WARNING_TEXT and its _TITLE twin form a body/title pair; NO_SELECTION_WARNING_TEXT
   * has no title twin.
   */
  public final static String SCALABILITY_WARNING_TEXT    = "SCALABILITY_WARNING_TEXT";
  public final static String SCALABILITY_WARNING_TITLE   = "SCALABILITY_WARNING_TITLE";
  public final static String NO_SELECTION_WARNING_TEXT   = "NO_SELECTION_WARNING_TEXT";


/////////////////////////////////////////////////////////////////////////////////////////////////////
//  RAC CUSTOMIZATION RELATED 

  public final static String CUSTOMIZATION_HEADER       = "CUSTOMIZATION_HEADER";

  /**
   * ADD_CLUSTER and PROMOTE_CLUSTER have HAS twins, ADD_HAS and PROMOTE_HAS, and the bare words
   * ADD and PROMOTE are separate keys again.
   */
  public final static String ADD_CLUSTER                = "ADD_CLUSTER";
  public final static String PROMOTE_CLUSTER                = "PROMOTE_CLUSTER";
  public final static String CLUSTER_NAME               = "CLUSTER_NAME";
  public final static String MGMT_DBNAME                = "MGMT_DBNAME";
  /**
   * CRS_HOME and CRS_HOME_TIP pair with HAS_HOME and HAS_HOME_TIP; CLUSTER_NAME pairs with
   * HAS_NAME, but MGMT_DBNAME has no HAS twin.
   */
  public final static String CRS_HOME                   = "CRS_HOME";
  public final static String CRS_HOME_TIP               = "CRS_HOME_TIP";
  public final static String ADD_HAS                    = "ADD_HAS";
  public final static String PROMOTE_HAS                    = "PROMOTE_HAS";
  public final static String HAS_NAME                = "HAS_NAME";
  public final static String HAS_HOME                   = "HAS_HOME";
  public final static String HAS_HOME_TIP               = "HAS_HOME_TIP";
  /**
   * AVAIL_HOSTS and AVAIL_SERVERS differ in the last word; only AVAIL_HOSTS has a SEL_ partner,
   * SEL_HOSTS.
   */
  public final static String AVAIL_HOSTS                = "AVAIL_HOSTS";
  public final static String AVAIL_SERVERS                = "AVAIL_SERVERS";  
  public final static String SEL_HOSTS                  = "SEL_HOSTS";
  public final static String SEL_HOST_MSG               = "SEL_HOST_MSG";
  public final static String ADD                        = "ADD";
  public final static String PROMOTE                        = "PROMOTE";
  /**
   * The cluster validation keys each have a twin with _HAS appended, for example ERR_DUP_NAME and
   * ERR_DUP_NAME_HAS; ERR_REMOTE_HOST and ERR_NO_CHG below have none.
   */
  public final static String ERR_DUP_NAME               = "ERR_DUP_NAME";
  public final static String ERR_EMP_NAME               = "ERR_EMP_NAME";
  public final static String ERR_SPC_NAME               = "ERR_SPC_NAME";
  public final static String ERR_EMP_HOST               = "ERR_EMP_HOST";
  public final static String ERR_HST_IN_CLS             = "ERR_HST_IN_CLS";
  public final static String ERR_DUP_NAME_HAS        = "ERR_DUP_NAME_HAS";
  public final static String ERR_EMP_NAME_HAS        = "ERR_EMP_NAME_HAS";
  public final static String ERR_SPC_NAME_HAS        = "ERR_SPC_NAME_HAS";
  public final static String ERR_EMP_HOST_HAS        = "ERR_EMP_HOST_HAS";
  /**
   * The field name ERR_HST_IN_HAS breaks the naming pattern, but its value ERR_HST_IN_CLS_HAS
   * still equals ERR_HST_IN_CLS with _HAS appended, matching the other twins by value.
   */
  public final static String ERR_HST_IN_HAS      = "ERR_HST_IN_CLS_HAS";
  /**
   * CONFIGURE_CLUSTER and CONFIGURE_HAS mirror the ADD/PROMOTE split; DELETE_CLUSTER has no HAS
   * form with that spelling.
   */
  public final static String CONFIGURE_CLUSTER          = "CONFIGURE_CLUSTER";
  public final static String CONFIGURE_HAS          = "CONFIGURE_HAS";
  public final static String DELETE_CLUSTER             = "DELETE_CLUSTER";
  public final static String UPDATE                     = "UPDATE";
  public final static String ERR_REMOTE_HOST            = "ERR_REMOTE_HOST";
  public final static String ERR_NO_CHG                 = "ERR_NO_CHG";
  /**
   * Save and update keys use CLUST and SIHA: SAVE_CLUST/SAVE_SIHA,
   * SAVE_CLUST_T_HOST/SAVE_SIHA_T_HOST and UPDATE_CLUST/UPDATE_SIHA; DELETE_CLUST has no SIHA
   * twin.
   */
  public final static String SAVE_CLUST                 = "SAVE_CLUST";
  public final static String SAVE_SIHA                  = "SAVE_SIHA";
  public final static String SAVE_CLUST_T_HOST          = "SAVE_CLUST_T_HOST";
  public final static String SAVE_SIHA_T_HOST          = "SAVE_SIHA_T_HOST";
  /**
   * DONE and SAVED are separate from the SAVE_ and UPDATE keys around them; neither is built from
   * another value.
   */
  public final static String DONE                       = "DONE";
  public final static String SAVED                      = "SAVED";
  public final static String UPDATE_CLUST               = "UPDATE_CLUST";
  public final static String UPDATE_SIHA               = "UPDATE_SIHA";
  public final static String DELETE_CLUST               = "DELETE_CLUST";
  /**
   * CONFIG_TITLE, CONFIG_MSG and CONFIG_LINK form a title/message/link trio and differ from
   * CONFIG_ADVICE and the CONFIG_HOST_* keys.
   */
  public final static String CONFIG_TITLE               = "CONFIG_TITLE";
  public final static String CONFIG_MSG                 = "CONFIG_MSG";
  public final static String CONFIG_LINK                = "CONFIG_LINK";  
    
  //INTERCONNECTS
  public final static String IC_INTERCONNECTS           = "IC_INTERCONNECTS";
  /**
   * IC_CURR_IC and IC_CONF_IC reappear with _ICON appended in the topology section, and
   * IC_DB_CURR_IC adds DB_; each of these is a separate literal.
   */
  public final static String IC_CURR_IC                 = "IC_CURR_IC";
  public final static String IC_CONF_IC                 = "IC_CONF_IC";
  public final static String IC_NAME                    = "IC_NAME";
  public final static String IC_IP                      = "IC_IP";
  public final static String IC_TYPE                    = "IC_TYPE";
  public final static String IC_OBJTYPE                    = "IC_OBJTYPE";
  public final static String IC_SRC                     = "IC_SRC";
  public final static String IC_SUBNET                  = "IC_SUBNET";
  public final static String IC_NODE                    = "IC_NODE";
  /**
   * Interconnect traffic keys cross INPUT, OUTPUT and TOTAL with _RATE and _ERRORS, for example
   * OUTPUT with ERRORS gives IC_OUTPUT_ERRORS; IC_TRANS_RATE stands outside that grid.
   */
  public final static String IC_INPUT_RATE              = "IC_INPUT_RATE";
  public final static String IC_OUTPUT_RATE             = "IC_OUTPUT_RATE";
  public final static String IC_TOTAL_RATE              = "IC_TOTAL_RATE";
  public final static String IC_TRANS_RATE              = "IC_TRANS_RATE";
  public final static String IC_INPUT_ERRORS            = "IC_INPUT_ERRORS";
  public final static String IC_OUTPUT_ERRORS           = "IC_OUTPUT_ERRORS";
  public final static String IC_TOTAL_ERRORS            = "IC_TOTAL_ERRORS";
  /**
   * IC_INST_NAME here and IC_INSTANCE_NAME below are two different values; both exist, so the
   * short and long spellings are not interchangeable.
   */
  public final static String IC_TARGET_NAME              = "IC_TARGET_NAME";
  public final static String IC_DB_NAME                  = "IC_DB_NAME";
  public final static String IC_INST_NAME              = "IC_INST_NAME";
  public final static String IC_NO_DATA                 = "IC_NO_DATA";  
  public final static String IC_TYPE_INTERFACE            = "IC_TYPE_INTERFACE";
  public final static String IC_STATS_TIP                  = "IC_STATS_TIP";
  /**
   * The value keeps the spelling IC_PUBLIC_UNKDOWN, matching its field name; an entry selected
   * through it must use that same spelling.
   */
  public final static String IC_PUBLIC_UNKDOWN            = "IC_PUBLIC_UNKDOWN";
  public final static String IC_INSTANCE_NAME            =   "IC_INSTANCE_NAME";
   public final static String IC_DETAILS                  = "IC_DETAILS";
   /**
    * IC_PUBLIC, IC_PRIVATE, IC_ASM, IC_PRIVATE_AND_ASM and IC_TYPE_ALL are type keys;
    * IC_PRIVATE_AND_ASM is one literal, not a join of the two before it.
    */
   public final static String IC_PUBLIC                  = "IC_PUBLIC";
   public final static String IC_PRIVATE                  = "IC_PRIVATE";
   public final static String IC_ASM                       = "IC_ASM";
   public final static String IC_PRIVATE_AND_ASM          = "IC_PRIVATE_AND_ASM";
   public final static String IC_TYPE_ALL                 = "IC_TYPE_ALL";
   /**
    * CRS_VERSION sits among the IC_ keys but carries no IC_ prefix, so a search for IC_ misses it.
    */
   public final static String CRS_VERSION                    =     "CRS_VERSION";
   public final static String IC_PRIVATE_RATE                 = "IC_PRIVATE_RATE";
   public final static String IC_INST_RATE_TIP                ="IC_INST_RATE_TIP";
   public final static String IC_TARGET_TYPE           = "IC_TARGET_TYPE";
   public final static String IC_PRIVATE_TRANS_RATE_TIP          = "IC_PRIVATE_TRANS_RATE_TIP";  
   public final static String IC_PAGE_DESC                  = "IC_PAGE_DESC";
   /**
    * IC_PAGE_DESC_9I is a variant of IC_PAGE_DESC; the two differ by the _9I suffix and select
    * separate entries.
    */
   public final static String IC_PAGE_DESC_9I             ="IC_PAGE_DESC_9I"; 
   public final static String IC_FINDINGS                 ="IC_FINDINGS";
   public final static String IC_CONF_DESC                = "IC_CONF_DESC";
   public final static String IC_CURR_DESC                =  "IC_CURR_DESC";
   public final static String IC_DB_CURR_IC               = "IC_DB_CURR_IC";
   public final static String IC_PUBLIC_TIP               = "IC_PUBLIC_TIP";
////////////////////////////////////////////////////////////////////////////////////////////////////////
//  TOPOLOGY
  public final static String TOPOLOGY                   = "TOPOLOGY";
  public final static String TARGETS_VIEW                 = "TARGETS_VIEW";
  public final static String MEMBERS_VIEW                 = "MEMBERS_VIEW";
  public static final String TOPOLOGY_TARGETS_INTRODUCTION_TEXT = "TOPOLOGY_TARGETS_INTRODUCTION_TEXT";
  public static final String TOPOLOGY_HOSTS_INTRODUCTION_TEXT = "TOPOLOGY_HOSTS_INTRODUCTION_TEXT";
  public static final String TOPOLOGY_DB_INTRODUCTION_TEXT = "TOPOLOGY_DB_INTRODUCTION_TEXT";
  /**
   * VIEW_STATUS_OPTION differs from VIEW_STATUS, and VIEW_CFG_OPTION has no shorter form; both end
   * in _OPTION.
   */
  public final static String VIEW_STATUS_OPTION           = "VIEW_STATUS_OPTION";
  public final static String VIEW_CFG_OPTION              = "VIEW_CFG_OPTION";
  public final static String SHOW_TOPOLOGY                = "SHOW_TOPOLOGY";
  public final static String SWITCH_TOPOLOGY              = "SWITCH_TOPOLOGY";
  public final static String EXCLUDE_HOSTS                ="EXCLUDE_HOSTS";
  public final static String CFG_INTERCONNECTS            ="CFG_INTERCONNECTS";
  
  /**
   * INTERFACE, INTERFACES, INTERFACE_NAME, INTERFACE_TYPE and INTERFACE_IN_USE are five distinct
   * keys; IC_TYPE_INTERFACE in the interconnect section is another.
   */
  public final static String INTERFACE                         = "INTERFACE";
  public final static String INTERFACE_IN_USE        = "INTERFACE_IN_USE";
  public final static String INTERFACE_NAME              = "INTERFACE_NAME";
  public final static String INTERFACES              = "INTERFACES";
  /**
   * CRITICAL_LABEL and WARNING_LABEL form a pair distinct from the _ALERT and _ALERTS pairs.
   */
  public final static String CRITICAL_LABEL          = "CRITICAL_LABEL";
  public final static String WARNING_LABEL            = "WARNING_LABEL";
  public final static String INTERFACE_TYPE           = "INTERFACE_TYPE";

  /**
   * CLUSTER_ASM is distinct from CLUSTER_ASM_TARGET and NO_CLUSTER_ASM; none is derived from
   * another.
   */
  public final static String CLUSTER_ASM              = "CLUSTER_ASM";
////////////////////////////////////////////////////////////////////////
//  TOPOLOGY- New
  public final static String  TOPO_LEGEND_INTRO    = "TOPO_LEGEND_INTRO";
  public final static String  TOPO_ICON            = "TOPO_ICON";
  /**
   * The declaration spans two source lines, but the value is still one literal and a compile-time
   * constant like the rest.
   */
  public final static String  TOPO_CLUSTER_DATABASE_INSTANCE  = 
                                             "TOPO_CLUSTER_DATABASE_INSTANCE";
  public final static String  ICONS                = "ICONS";
  /**
   * Appending _ICON to IC_INTERCONNECTS, IC_CURR_IC and IC_CONF_IC gives these three keys; the
   * plain forms are declared in the interconnect section.
   */
  public final static String  IC_INTERCONNECTS_ICON = "IC_INTERCONNECTS_ICON";
  public final static String  IC_CURR_IC_ICON      =  "IC_CURR_IC_ICON";  
  public final static String  IC_CONF_IC_ICON       =  "IC_CONF_IC_ICON";  
  public final static String  TYPE                 = "TYPE";
  public final static String  HOST                 = "HOST";
  /**
   * CRITICAL_ALERTS, WARNING_ALERTS and POLICY_VIOLATIONS are the plural topology keys; the
   * singular CRITICAL_ALERT and WARNING_ALERT are separate.
   */
  public final static String  CRITICAL_ALERTS      = "CRITICAL_ALERTS";
  public final static String  WARNING_ALERTS       = "WARNING_ALERTS";
  public final static String  POLICY_VIOLATIONS      = "POLICY_VIOLATIONS";

  public final static String  VIEW_TOPOLOGY        = "VIEW_TOPOLOGY";
  public final static String  GOTO_HOMEPAGE        = "GOTO_HOMEPAGE";
  
  /**
   * STARTUP_SHUTDOWN and STARTUP_SHUTDOWN_CLUSTER differ by the _CLUSTER suffix and select
   * separate entries.
   */
  public final static String  STARTUP_SHUTDOWN     = "STARTUP_SHUTDOWN";
  public final static String  SERVICE_MANAGEMENT   = "SERVICE_MANAGEMENT";
  public final static String  VIEW_DETAILS         = "VIEW_DETAILS";
  public final static String  STARTUP_SHUTDOWN_CLUSTER = "STARTUP_SHUTDOWN_CLUSTER";
  public final static String  INSTVW_GO_BUTTON     = "INSTVW_GO_BUTTON";
  /**
   * INST_TYPE_CHOICE_DESC and INST_TYPE_PROMPT introduce the two choices INST_TYPE_NORMAL and
   * INST_TYPE_PQ.
   */
  public final static String INST_TYPE_CHOICE_DESC      = "INST_TYPE_CHOICE_DESC";
  public final static String INST_TYPE_PROMPT           = "INST_TYPE_PROMPT";
  public final static String INST_TYPE_NORMAL           = "INST_TYPE_NORMAL";
  public final static String INST_TYPE_PQ               = "INST_TYPE_PQ";
  /**
   * REMOVE_CLS_WRN uses the CLS abbreviation, so it does not show up in searches for CLUSTER.
   */
  public final static String REMOVE_CLS_WRN            = "REMOVE_CLS_WRN";
  public final static String FAILED_REP_CON            = "FAILED_REP_CON";
  public final static String DEL_HOST_MSG            = "DEL_HOST_MSG";
  public final static String DELETED                    = "DELETED";
  public final static String DELETION_JOB_SUBMITTED    = "DELETION_JOB_SUBMITTED";
  /**
   * Host-removal messages come as plain, _ASM and _BOTH_RAC_AND_ASM variants, and the
   * REMOVE_ERROR_ keys follow a similar RACDB, CLUSTERASM and RACCLUSTERASM split.
   */
  public final static String CANNOT_REMOVE_HOST_MSG    = "CANNOT_REMOVE_HOST_MSG";
  public final static String CANNOT_REMOVE_HOST_MSG_ASM   = "CANNOT_REMOVE_HOST_MSG_ASM";
  public final static String CANNOT_REMOVE_HOST_MSG_BOTH_RAC_AND_ASM    = "CANNOT_REMOVE_HOST_MSG_BOTH_RAC_AND_ASM";
  public final static String OPER_MAY_TAKE_LONG        = "OPER_MAY_TAKE_LONG";
  /**
   * ADDING, UPDATING and DELETING form three _IN_PROGRESS keys; the space before some semicolons
   * does not affect the constant.
   */
  public final static String TARGET_ADDING_IN_PROGRESS    = "TARGET_ADDING_IN_PROGRESS" ;
  public final static String TARGET_UPDATING_IN_PROGRESS   = "TARGET_UPDATING_IN_PROGRESS" ;
  public final static String TARGET_DELETING_IN_PROGRESS   = "TARGET_DELETING_IN_PROGRESS";
  public final static String OPER_CANNOT_CANCEL       = "OPER_CANNOT_CANCEL" ;
  public final static String REMOVE_ERROR_RACDB  = "REMOVE_ERROR_RACDB" ;
  public final static String REMOVE_ERROR_CLUSTERASM   ="REMOVE_ERROR_CLUSTERASM" ;
  public final static String REMOVE_ERROR_RACCLUSTERASM   ="REMOVE_ERROR_RACCLUSTERASM" ;
  public final static String REMOVE_CONFIRM   ="REMOVE_CONFIRM";
  /**
   * WARN_ keys pair cluster and SIHA forms: NO_CLUSTER_FOUND/NO_SIHA_FOUND,
   * INVALID_CRSHOME/INVALID_SIHAHOME and MAIN_TEXT/MAIN_TEXT_SIHA; WARN_CLUSTER_DETECTED and
   * WARN_DIF_CLUSTER_DETECTED have no SIHA form.
   */
  public final static String WARN_NO_CLUSTER_FOUND  = "WARN_NO_CLUSTER_FOUND";
  public final static String WARN_NO_SIHA_FOUND  = "WARN_NO_SIHA_FOUND";
  public final static String WARN_CLUSTER_DETECTED  = "WARN_CLUSTER_DETECTED";
  public final static String WARN_DIF_CLUSTER_DETECTED = "WARN_DIF_CLUSTER_DETECTED";
  public final static String WARN_INVALID_CRSHOME = "WARN_INVALID_CRSHOME";
  public final static String WARN_INVALID_SIHAHOME = "WARN_INVALID_SIHAHOME";
  public final static String WARN_MAIN_TEXT     = "WARN_MAIN_TEXT";
  public final static String WARN_MAIN_TEXT_SIHA = "WARN_MAIN_TEXT_SIHA";
  /**
   * DEL_RACDB_MSG and DEL_CLUSTERASM_MSG follow the RACDB and CLUSTERASM words used by the
   * REMOVE_ERROR keys above.
   */
  public final static String DEL_RACDB_MSG    = "DEL_RACDB_MSG";
  public final static String DEL_CLUSTERASM_MSG    = "DEL_CLUSTERASM_MSG";
  public final static String FAILED               = "FAILED";
  public final static String CLUSTER_ASM_TARGET    = "CLUSTER_ASM_TARGET";
  public final static String CLUSTER_DATABASE    = "CLUSTER_DATABASE";
  public final static String VERSION    = "VERSION";
  /**
   * MASTER_HOST_TIP, DELETED_TARGET_TIP and OLD_DATA_TIP are standalone tips; MASTER_HOST_TIP
   * differs from the MASTER_AGENT_* keys later.
   */
  public final static String MASTER_HOST_TIP   = "MASTER_HOST_TIP";  
  public final static String DELETED_TARGET_TIP = "DELETED_TARGET_TIP";  
  public final static String OLD_DATA_TIP = "OLD_DATA_TIP";
  
  //activity
  public final static String INST_COLUMN_NAME     = "INST_COLUMN_NAME";
  public final static String ACTIVITY_AGGREGATION   = "ACTIVITY_AGGREGATION";  
  public final static String TILE_CHART_VIEW         = "TILE_CHART_VIEW";
  public final static String TOP_CHART_VIEW          = "TOP_CHART_VIEW";
  public final static String METRIC                       = "METRIC";
  /**
   * NUM_CHARTS_PER_ROW differs from TILE_CHART_MAX_PER_ROW and the two TILE_CHART_INV_PER_ROW keys
   * below, so each per-row key is its own entry.
   */
  public final static String NUM_CHARTS_PER_ROW       = "NUM_CHARTS_PER_ROW";
  public final static String UPDATE_CHARTS         = "UPDATE_CHARTS";
  public final static String THROUGHPUT_CATEGORY        = "THROUGHPUT_CATEGORY";
  public final static String MOVE_UP       = "MOVE_UP";
  public final static String MOVE_DOWN  = "MOVE_DOWN";
  public final static String DESTINATION        = "DESTINATION";
  public final static String CHART_FORMAT        = "CHART_FORMAT";
  public final static String TILE_CHART_SVG_TIP  = "TILE_CHART_SVG_TIP";
  /**
   * Six chart families each have a _WITHOUT_SVG and _WITH_SVG key: TILE_CHART, WAITCLASS,
   * THROUGHPUT, HOSTLOAD, CCCMETRIC and TOP_CHART. TILE_CHART_SVG_TIP stands outside these pairs.
   */
  public final static String TILE_CHART_WITHOUT_SVG = "TILE_CHART_WITHOUT_SVG";
  public final static String TILE_CHART_WITH_SVG = "TILE_CHART_WITH_SVG";
  public final static String CHART_LAYOUT  = "CHART_LAYOUT";
  public final static String CHART_CONTENTS = "CHART_CONTENTS";
  public final static String TOP_CHART_HDR  = "TOP_CHART_HDR";
  public final static String HISTORICAL_CHART_HDR = "HISTORICAL_CHART_HDR";
  public final static String WAITCLASS_WITHOUT_SVG = "WAITCLASS_WITHOUT_SVG";
  public final static String WAITCLASS_WITH_SVG = "WAITCLASS_WITH_SVG";
  public final static String THROUGHPUT_WITHOUT_SVG = "THROUGHPUT_WITHOUT_SVG";
  public final static String THROUGHPUT_WITH_SVG = "THROUGHPUT_WITH_SVG";
  public final static String HOSTLOAD_WITHOUT_SVG = "HOSTLOAD_WITHOUT_SVG";
  public final static String HOSTLOAD_WITH_SVG = "HOSTLOAD_WITH_SVG";
  public final static String CCCMETRIC_WITHOUT_SVG = "CCCMETRIC_WITHOUT_SVG";
  public final static String CCCMETRIC_WITH_SVG = "CCCMETRIC_WITH_SVG";
  public final static String TOP_CHART_WITHOUT_SVG = "TOP_CHART_WITHOUT_SVG";
  public final static String TOP_CHART_WITH_SVG = "TOP_CHART_WITH_SVG";
  /**
   * MIN_MAX_AVG_HDR has one tip each for WAITCLASS, THROUGHPUT, HOSTLOAD and CCCMETRIC, four of
   * the six SVG families; TILE_CHART and TOP_CHART have no such tip.
   */
  public final static String MIN_MAX_AVG_HDR = "MIN_MAX_AVG_HDR";
  public final static String MIN_MAX_AVG_WAITCLASS_TIP = "MIN_MAX_AVG_WAITCLASS_TIP";
  public final static String MIN_MAX_AVG_THROUGHPUT_TIP = "MIN_MAX_AVG_THROUGHPUT_TIP";
  public final static String MIN_MAX_AVG_HOSTLOAD_TIP = "MIN_MAX_AVG_HOSTLOAD_TIP";
  public final static String MIN_MAX_AVG_CCCMETRIC_TIP = "MIN_MAX_AVG_CCCMETRIC_TIP";
  public final static String INSTANCES_DATA_HDR = "INSTANCES_DATA_HDR";
  public final static String INSTANCES_DATA_TIP = "INSTANCES_DATA_TIP";
  /**
   * TOP_CHART_CSTMZ_TIP has a single form, while the tile chart version is split into _INSTANCES
   * and _HOSTS keys.
   */
  public final static String TOP_CHART_CSTMZ_TIP = "TOP_CHART_CSTMZ_TIP";
  public final static String TILE_CHART_CSTMZ_TIP_INSTANCES = "TILE_CHART_CSTMZ_TIP_INSTANCES";
  public final static String TILE_CHART_CSTMZ_TIP_HOSTS = "TILE_CHART_CSTMZ_TIP_HOSTS";
  /**
   * Limit keys cross MAX and NO with TOP_CHART instances and TILE_CHART instances and hosts,
   * giving six keys such as TILE_CHART_NO_HOSTS; TOP_CHART has no HOSTS variant.
   */
  public final static String TOP_CHART_MAX_INSTANCES = "TOP_CHART_MAX_INSTANCES";
  public final static String TOP_CHART_NO_INSTANCES = "TOP_CHART_NO_INSTANCES";
  public final static String TILE_CHART_MAX_INSTANCES = "TILE_CHART_MAX_INSTANCES";
  public final static String TILE_CHART_NO_INSTANCES = "TILE_CHART_NO_INSTANCES";
  public final static String TILE_CHART_MAX_HOSTS = "TILE_CHART_MAX_HOSTS";
  public final static String TILE_CHART_NO_HOSTS = "TILE_CHART_NO_HOSTS";
  public final static String TILE_CHART_MAX_PER_ROW = "TILE_CHART_MAX_PER_ROW";
  public final static String TILE_CHART_INV_PER_ROW_WITHOUT_SVG = "TILE_CHART_INV_PER_ROW_WITHOUT_SVG";
  public final static String TILE_CHART_INV_PER_ROW_WITH_SVG = "TILE_CHART_INV_PER_ROW_WITH_SVG";
  /**
   * TILE_CHART_ORDER_LABEL heads the ordering keys; the ORDER_BY set names instance name, host
   * name and four value kinds.
   */
  public final static String TILE_CHART_ORDER_LABEL = "TILE_CHART_ORDER_LABEL";
  public final static String TILE_CHART_ORDER_BY_INSTANCE_NAME = "TILE_CHART_ORDER_BY_INSTANCE_NAME";
  public final static String TILE_CHART_ORDER_BY_HOST_NAME = "TILE_CHART_ORDER_BY_HOST_NAME";
  public final static String TILE_CHART_ORDER_BY_AVERAGE_VALUE = "TILE_CHART_ORDER_BY_AVERAGE_VALUE";
  public final static String TILE_CHART_ORDER_BY_MAXIMUM_VALUE = "TILE_CHART_ORDER_BY_MAXIMUM_VALUE";
  public final static String TILE_CHART_ORDER_BY_AVGHALF_VALUE = "TILE_CHART_ORDER_BY_AVGHALF_VALUE";
  public final static String TILE_CHART_ORDER_BY_MAXHALF_VALUE = "TILE_CHART_ORDER_BY_MAXHALF_VALUE";
  public final static String TILE_CHART_ORDER_USING_TABLE = "TILE_CHART_ORDER_USING_TABLE";
  /**
   * MAX_NUMBER_CHARTS carries no TILE_ or TOP_ prefix and is distinct from the _MAX_ limit keys
   * above.
   */
  public final static String MAX_NUMBER_CHARTS = "MAX_NUMBER_CHARTS";
  //navdata
  public final static String RESOURCES  = "RESOURCES";
  /**
   * VIEW_RESOURCES, VIEW_SERVER_GROUPS and ADD_SERVER_GROUPS add a verb prefix to RESOURCES and
   * SERVER_GROUPS; ADD_RESOURCE below is singular.
   */
  public final static String VIEW_RESOURCES  = "VIEW_RESOURCES";
  public final static String SERVER_GROUPS  = "SERVER_GROUPS";
  public final static String VIEW_SERVER_GROUPS  = "VIEW_SERVER_GROUPS";
  public final static String ADD_SERVER_GROUPS  = "ADD_SERVER_GROUPS";
  public final static String ADMINISTRATION = "ADMINISTRATION";
  /**
   * RESOURCE_TYPES and MANAGE_RESOURCE_TYPES are plural, whereas ADD_RESOURCE_TYPE later is
   * singular.
   */
  public final static String RESOURCE_TYPES = "RESOURCE_TYPES";  
  public final static String MANAGE_RESOURCE_TYPES = "MANAGE_RESOURCE_TYPES";  
  //legacy
  public final static String TOP_INST_COLUMN = "TOP_INST_COLUMN";
  /**
   * TOP_INST_CULP_INST_COLUMN extends TOP_INST_COLUMN with CULP_INST; the two values are separate.
   */
  public final static String TOP_INST_CULP_INST_COLUMN = "TOP_INST_CULP_INST_COLUMN";
  public final static String TOP_INSTANCE = "TOP_INSTANCE";
  public final static String APPQOS_PROP = "APPQOS_PROP";
  /**
   * WLM_LINK, WLM_CREATE_POLICY_LINK and WLM_POLICY_LINK are joined later by WLM_HOME_LINK,
   * WLM_METRIC_LINK, WLM_RECO_LINK and WLM_DB_CONFIG_LINK; APPQOS_MANAGE_USERS_LINK uses a
   * different prefix.
   */
  public final static String WLM_LINK = "WLM_LINK";
  public final static String WLM_CREATE_POLICY_LINK = "WLM_CREATE_POLICY_LINK";
  public final static String WLM_POLICY_LINK = "WLM_POLICY_LINK";
  public final static String APPQOS_MANAGE_USERS_LINK = "APPQOS_MANAGE_USERS_LINK";
  //ASH
  public final static String ACTIVE_SESSIONS_WAIT = "ACTIVE_SESSIONS_WAIT";
  /**
   * CCC_ASH_HDR and ASH_EVENT_HDR end in _HDR while ASH_HEADER ends in _HEADER, so the header
   * suffix is not uniform.
   */
  public final static String CCC_ASH_HDR = "CCC_ASH_HDR";
  public final static String UNKNOWN_RESOURCE = "UNKNOWN_RESOURCE";
  public final static String ADD_HELP = "ADD_HELP";
  public final static String ASH_HEADER = "ASH_HEADER";
  public final static String PROBLEM_SERVICES = "PROBLEM_SERVICES";
  public final static String DBNAME_SERVICENAME = "DBNAME_SERVICENAME";
  /**
   * MISSING_VERSION_MESSAGE is a message key like the others; its value is only the identifier
   * text.
   */
  public final static String MISSING_VERSION_MESSAGE = "MISSING_VERSION_MESSAGE";
  
  /**
   * DB_VIEW and SERVICES_VIEW are separate from DB_CENTRIC and SERVICE_CENTRIC declared later,
   * which use the singular SERVICE.
   */
  public final static String DB_VIEW = "DB_VIEW";
  public final static String SERVICES_VIEW = "SERVICES_VIEW";
  
  //Web Services
  public static final String SUMMARY_CHART_NUM_HOSTS = "SUMMARY_CHART_NUM_HOSTS";
  /**
   * Summary chart keys cross NUM and SEL with HOSTS and INSTS; only the NUM keys have _TIP and
   * _TIP2 forms.
   */
  public static final String SUMMARY_CHART_NUM_INSTS = "SUMMARY_CHART_NUM_INSTS";
  public static final String SUMMARY_CHART_SEL_HOSTS = "SUMMARY_CHART_SEL_HOSTS";
  public static final String SUMMARY_CHART_SEL_INSTS = "SUMMARY_CHART_SEL_INSTS";
  public static final String SUMMARY_CHART_NUM_HOSTS_TIP = "SUMMARY_CHART_NUM_HOSTS_TIP";
  public static final String SUMMARY_CHART_NUM_INSTS_TIP = "SUMMARY_CHART_NUM_INSTS_TIP";
  public static final String SUMMARY_CHART_NUM_HOSTS_TIP2 = "SUMMARY_CHART_NUM_HOSTS_TIP2";
  public static final String SUMMARY_CHART_NUM_INSTS_TIP2 = "SUMMARY_CHART_NUM_INSTS_TIP2";
  /**
   * PERF_PAGE_CUST_INSTR is a single key with no variants.
   */
  public static final String PERF_PAGE_CUST_INSTR = "PERF_PAGE_CUST_INSTR";

  /**
   * PHYREADS_VS_LOGREADS and GLOBAL_CACHE_TRANSFERS_VS_LOGREADS both end in _VS_LOGREADS, unlike
   * VS_LOGREADS_BYINST, which starts with VS_.
   */
  public static final String PHYREADS_VS_LOGREADS = "PHYREADS_VS_LOGREADS";
  public static final String GLOBAL_CACHE_TRANSFERS_VS_LOGREADS = "GLOBAL_CACHE_TRANSFERS_VS_LOGREADS";
  /**
   * LOCAL_INSTASNCE and REMOTE_INSTASNCE repeat the values of LOCAL_INSTANCE and REMOTE_INSTANCE
   * declared earlier; changing the value of one field of a pair leaves the other as it was, so the
   * two would then select different entries.
   */
  public static final String LOCAL_INSTASNCE = "LOCAL_INSTANCE";
  public static final String REMOTE_INSTASNCE = "REMOTE_INSTANCE";
    /**
     * TOP_INSTANCES_TIP and REMAINING_INSTANCES are separate keys; neither equals TOP_INSTANCE.
     */
    public static final String TOP_INSTANCES_TIP = "TOP_INSTANCES_TIP";
    public static final String REMAINING_INSTANCES = "REMAINING_INSTANCES";
    
    /**
     * TITLE_DB_HEALTH_PAGE puts TITLE first, unlike the _TITLE suffix used by most title keys
     * here.
     */
    public static final String TITLE_DB_HEALTH_PAGE = "TITLE_DB_HEALTH_PAGE";
    public static final String DATABASE_TYPE_LABEL = "DATABASE_TYPE_LABEL";
    /**
     * RAC_ONE_NODE and RAC_ONE_NODE_DATABASE use underscores, while RACONENODE_ACTIVITY and
     * RACONENODE_RECONFIG_PAGE_DESCRIPTION_TEXT run the words together, so a search for one
     * spelling misses the other.
     */
    public static final String RAC_ONE_NODE = "RAC_ONE_NODE";
    public static final String RAC_ONE_NODE_DATABASE = "RAC_ONE_NODE_DATABASE";
    /**
     * MASTER_AGENT_ keys include LABEL, SHORT_LABEL, TIP, CLU_TIP, CLU_BIG_CLS_TIP and
     * SINCE_LABEL; SWITCH_MASTER_AGENT_LABEL in the events section puts SWITCH_ first.
     */
    public static final String MASTER_AGENT_LABEL = "MASTER_AGENT_LABEL";
    public static final String MASTER_AGENT_SHORT_LABEL = "MASTER_AGENT_SHORT_LABEL";
    public static final String MASTER_AGENT_TIP = "MASTER_AGENT_TIP";
    public static final String MASTER_AGENT_CLU_TIP = "MASTER_AGENT_CLU_TIP";
    public static final String MASTER_AGENT_CLU_BIG_CLS_TIP = "MASTER_AGENT_CLU_BIG_CLS_TIP";
    public static final String MASTER_AGENT_SINCE_LABEL = "MASTER_AGENT_SINCE_LABEL";
    /**
     * SOURCE_HOST, DESTINATION_HOST and EVENT_TIME differ from RCONFIG_SRC_HOST, RCONFIG_DEST_HOST
     * and RCONFIG_OCCUR_TIME, and from DESTINATION and DESTINATION_SERVER.
     */
    public static final String SOURCE_HOST = "SOURCE_HOST";
    public static final String DESTINATION_HOST = "DESTINATION_HOST";
    public static final String EVENT_TIME = "EVENT_TIME"; 
    public static final String RECONFIGURATION_HISTORY = "RECONFIGURATION_HISTORY";
    //RCI
    public final static String RECONFIGURATION_ACTIVITY    = "RECONFIGURATION_ACTIVITY";
    /**
     * RECONFIGURATION_ACTIVITY_PROGRESS extends RECONFIGURATION_ACTIVITY; both are separate from
     * RECONFIGURATION_HISTORY.
     */
    public final static String RECONFIGURATION_ACTIVITY_PROGRESS    = "RECONFIGURATION_ACTIVITY_PROGRESS";
    public final static String RACONENODE_ACTIVITY    = "RACONENODE_ACTIVITY";
    public static final String WLM_HOME_LINK = "WLM_HOME_LINK";
    public static final String WLM_METRIC_LINK = "WLM_METRIC_LINK";
    public static final String WLM_RECO_LINK = "WLM_RECO_LINK";
    public static final String WLM_DB_CONFIG_LINK = "WLM_DB_CONFIG_LINK";
    public static final String VIEW_ALL = "VIEW_ALL";
    /**
     * SCAN_NAME and SCAN_PORT have singular _TIP keys later, while the discovery section uses
     * CRS_DISCOVERY_SCAN_NAME_TIPS and CRS_DISCOVERY_SCAN_PORT_TIPS in the plural.
     */
    public static final String SCAN_NAME = "SCAN_NAME";
    public static final String SCAN_PORT = "SCAN_PORT";
    public static final String REMOVE_ALL = "REMOVE_ALL";
    /**
     * AUTO_ADD_INST and APPLY_NEW are standalone keys and do not share the RAC_INST wording below.
     */
    public static final String AUTO_ADD_INST = "AUTO_ADD_INST";
    public static final String APPLY_NEW              = "APPLY_NEW";
    /**
     * FOUND_NEW_RAC_INST and NOT_FOUND_NEW_RAC_INST form a pair; ADD_RAC_INST, REMOVED_RAC_INST
     * and REMOVED_ALL_RAC_INST complete the RAC_INST group.
     */
    public final static String FOUND_NEW_RAC_INST  = "FOUND_NEW_RAC_INST";
    public final static String NOT_FOUND_NEW_RAC_INST  = "NOT_FOUND_NEW_RAC_INST";
    public final static String ADD_RAC_INST       = "ADD_RAC_INST";
    public final static String REMOVED_RAC_INST       = "REMOVED_RAC_INST";
    public final static String REMOVED_ALL_RAC_INST       = "REMOVED_ALL_RAC_INST";
    /**
     * ADD_CLUSTER_AND_HAS is one literal, not a join of ADD_CLUSTER and ADD_HAS.
     */
    public final static String ADD_CLUSTER_AND_HAS        = "ADD_CLUSTER_AND_HAS";
    //discovery
    public static final String CRS_DISCOVER_TARGET_BUTTON    = 
      "CRS_DISCOVER_TARGET_BUTTON";
    /**
     * The button key just above uses CRS_DISCOVER_ without a trailing Y, unlike the CRS_DISCOVERY_
     * keys here, so a search for CRS_DISCOVERY_ misses it.
     */
    public static final String CRS_DISCOVERY_REMOVED_TARGET_MSG = "CRS_DISCOVERY_REMOVED_TARGET_MSG";
    public static final String CRS_DISCOVERY_CONTINUE_MSG = "CRS_DISCOVERY_CONTINUE_MSG";
    public static final String CRS_DISCOVERY_FAILED_MSG = "CRS_DISCOVERY_FAILED_MSG";
    public static final String CRS_DISCOVERY = "CRS_DISCOVERY";

    /**
     * CRS_PROP_VALUE is distinct from the CRS_DISCOVERY_PROPERTIES keys; PROP and PROPERTIES are
     * separate spellings.
     */
    public final static String CRS_PROP_VALUE       = "CRS_PROP_VALUE";

    /**
     * CRS_HAS_DISCOVERY places HAS between CRS_ and DISCOVERY, unlike HAS_DISCOVERY_* which starts
     * with HAS_.
     */
    public static final String CRS_HAS_DISCOVERY = "CRS_HAS_DISCOVERY";
    public static final String CRS_TARGET_NAME = "CRS_TARGET_NAME";
    public static final String CRS_DISCOVERY_HOST = "CRS_DISCOVERY_HOST";
    
  /**
   * The discovery wizard keys share the CRS_DISCOVERY_ prefix and cover host messages, results,
   * review, save and validation; each is its own literal.
   */
  public static final String CRS_DISCOVERY_HOST_MSG = "CRS_DISCOVERY_HOST_MSG";
  public static final String CRS_DISCOVERY_RESULT = "CRS_DISCOVERY_RESULT";
  public static final String CRS_DISCOVERY_REVIEW = "CRS_DISCOVERY_REVIEW";
  public static final String CRS_DISCOVERY_SAVE_CLUSTER = "CRS_DISCOVERY_SAVE_CLUSTER";
  public static final String CRS_DISCOVERY_VALIDATE_TARGET = "CRS_DISCOVERY_VALIDATE_TARGET";
  /**
   * CRS_DISCOVERY_ADD_HOST and CRS_DISCOVERY_REMOVE_HOST differ from
   * CRS_DISCOVERY_TARGET_UPDATE_ADD_HOST and CRS_DISCOVERY_TARGET_UPDATE_REMOVE_HOST further down.
   */
  public static final String CRS_DISCOVERY_ADD_HOST = "CRS_DISCOVERY_ADD_HOST";
  public static final String CRS_DISCOVERY_REMOVE_HOST = "CRS_DISCOVERY_REMOVE_HOST";
  public static final String CRS_DISCOVERY_NONE = "CRS_DISCOVERY_NONE";
  public static final String CRS_DISCOVERY_HOST_TARGET = "CRS_DISCOVERY_HOST_TARGET";
  public static final String CRS_DISCOVERY_HAS_TARGET = "CRS_DISCOVERY_HAS_TARGET";
  public static final String CRS_DISCOVERY_ADD_HOST_SUMMARY = "CRS_DISCOVERY_ADD_HOST_SUMMARY";
  public static final String CRS_DISCOVERY_HAS_TARGET_EMPTY = "CRS_DISCOVERY_HAS_TARGET_EMPTY";
  public static final String CRS_DISCOVERY_TARGET_ADDED = "CRS_DISCOVERY_TARGET_ADDED";
  /**
   * CRS_DISCOVERY_WARN_NO_CLUSTER_FOUND carries the discovery prefix and is a different key from
   * WARN_NO_CLUSTER_FOUND in the topology section.
   */
  public static final String CRS_DISCOVERY_WARN_NO_CLUSTER_FOUND = "CRS_DISCOVERY_WARN_NO_CLUSTER_FOUND";
  /**
   * CRS_DISCOVERY_HOST_TBL_HEADER pairs with CRS_DISCOVERY_HOST_TBL_DESC, and the deleted-host
   * table uses _HEADER with _MSG instead of _DESC.
   */
  public static final String CRS_DISCOVERY_HOST_TBL_HEADER = "CRS_DISCOVERY_HOST_TBL_HEADER"; 
  
  public static final String CRS_DISCOVERY_PROPERTIES = "CRS_DISCOVERY_PROPERTIES";
  public static final String CRS_DISCOVERY_EMPTY_HOST_ERROR = "CRS_DISCOVERY_EMPTY_HOST_ERROR";
  public static final String CRS_DISCOVERY_HOST_REMOVE_ERROR = "CRS_DISCOVERY_HOST_REMOVE_ERROR";
  public static final String CRS_DISCOVERY_TARGET_REMOVED = "CRS_DISCOVERY_TARGET_REMOVED";
  /**
   * CRS_DISCOVERY_ADD_TARGET, PROMOTE_TARGET and UPDATE_TARGET have HAS_DISCOVERY_ counterparts
   * below; CRS_DISCOVERY_UPDATE_TARGET_CHANGED has none.
   */
  public static final String CRS_DISCOVERY_ADD_TARGET = "CRS_DISCOVERY_ADD_TARGET";
  public static final String CRS_DISCOVERY_PROMOTE_TARGET = "CRS_DISCOVERY_PROMOTE_TARGET";
  public static final String CRS_DISCOVERY_UPDATE_TARGET_CHANGED = "CRS_DISCOVERY_UPDATE_TARGET_CHANGED";
  public static final String CRS_DISCOVERY_UPDATE_TARGET = "CRS_DISCOVERY_UPDATE_TARGET";
  public static final String CRS_DISCOVERY_TARGET_UPDATE_ADD_HOST = "CRS_DISCOVERY_TARGET_UPDATE_ADD_HOST";
  public static final String CRS_DISCOVERY_TARGET_UPDATE_REMOVE_HOST = "CRS_DISCOVERY_TARGET_UPDATE_REMOVE_HOST"; 
  public static final String CRS_DISCOVERY_HOST_TBL_DESC = "CRS_DISCOVERY_HOST_TBL_DESC";   
  public static final String CRS_DISCOVERY_HOSTS = "CRS_DISCOVERY_HOSTS";
  /**
   * The _TIPS keys here are plural (PROPERTIES, SCAN_NAME, SCAN_PORT, EONS), unlike the singular
   * SCAN_NAME_TIP, SCAN_PORT_TIP and EONS_PORT_TIP declared later.
   */
  public static final String CRS_DISCOVERY_PROPERTIES_TIPS = "CRS_DISCOVERY_PROPERTIES_TIPS";
  public static final String CRS_DISCOVERY_SCAN_NAME_TIPS = "CRS_DISCOVERY_SCAN_NAME_TIPS";
  public static final String CRS_DISCOVERY_SCAN_PORT_TIPS = "CRS_DISCOVERY_SCAN_PORT_TIPS";
  public static final String CRS_DISCOVERY_EONS_TIPS = "CRS_DISCOVERY_EONS_TIPS";
  public static final String CRS_DISCOVERY_PROPERTIES_DESC = "CRS_DISCOVERY_PROPERTIES_DESC";
  public static final String CRS_DISCOVERY_GLOBAL_PROP_MSG = "CRS_DISCOVERY_GLOBAL_PROP_MSG";
  public static final String CRS_DISCOVERY_SET_TARGET_PROP = "CRS_DISCOVERY_SET_TARGET_PROP";
  public static final String CRS_DISCOVERY_SPECIFY_HAS = "CRS_DISCOVERY_SPECIFY_HAS";
  /**
   * CRS_DISCOVERY_FAILED and CRS_DISCOVERY_FAILED_MSG are two keys differing only by _MSG.
   */
  public static final String CRS_DISCOVERY_FAILED = "CRS_DISCOVERY_FAILED";
  public static final String CRS_DISCOVERY_REVIEW_MSG = "CRS_DISCOVERY_REVIEW_MSG";
  /**
   * CRS_SPECIFY_TARGET_NAME and CRS_SPECIFY_HOME drop the DISCOVERY word, so they sit outside the
   * CRS_DISCOVERY_ prefix.
   */
  public static final String CRS_SPECIFY_TARGET_NAME = "CRS_SPECIFY_TARGET_NAME";
  public static final String CRS_SPECIFY_HOME = "CRS_SPECIFY_HOME";
  public static final String CRS_DISCOVERY_DELETED_HOST_TBL_HEADER = "CRS_DISCOVERY_DELETED_HOST_TBL_HEADER";
  public static final String CRS_DISCOVERY_DELETED_HOST_TBL_MSG = "CRS_DISCOVERY_DELETED_HOST_TBL_MSG";
  public static final String CRS_DISCOVERY_TARGET_REMOVE_WARNING = "CRS_DISCOVERY_TARGET_REMOVE_WARNING";
  public static final String CRS_DISCOVERY_CRS_NOT_FOUND_WARNING = "CRS_DISCOVERY_CRS_NOT_FOUND_WARNING";
  /**
   * CRS_CONFIG_TARGET pairs with HAS_CONFIG_TARGET in the HAS section.
   */
  public static final String CRS_CONFIG_TARGET = "CRS_CONFIG_TARGET";
  
  //HAS Target
  public static final String HAS_DISCOVERY_UPDATE_TARGET = "HAS_DISCOVERY_UPDATE_TARGET";
  public static final String HAS_DISCOVERY_ADD_TARGET = "HAS_DISCOVERY_ADD_TARGET";
  public static final String HAS_DISCOVERY_PROMOTE_TARGET = "HAS_DISCOVERY_PROMOTE_TARGET";
  /**
   * CRS_PROMOT_DISCOVERY and HAS_PROMOT_DISCOVERY share the PROMOT spelling, unlike PROMOTE used
   * by the _PROMOTE_TARGET keys.
   */
  public static final String CRS_PROMOT_DISCOVERY = "CRS_PROMOT_DISCOVERY";
  public static final String HAS_CONFIG_TARGET = "HAS_CONFIG_TARGET";
  public static final String HAS_PROMOT_DISCOVERY = "HAS_PROMOT_DISCOVERY";
  /**
   * HAS_DISCOVERY_PROPERTIES and its _DESC twin mirror CRS_DISCOVERY_PROPERTIES and
   * CRS_DISCOVERY_PROPERTIES_DESC.
   */
  public static final String HAS_DISCOVERY_PROPERTIES_DESC = "HAS_DISCOVERY_PROPERTIES_DESC";
  public static final String HAS_DISCOVERY_PROPERTIES = "HAS_DISCOVERY_PROPERTIES";
  
  /**
   * AWR_BASELINES_HDR uses the _HDR suffix with a matching _TIP key.
   */
  public static final String AWR_BASELINES_HDR = "AWR_BASELINES_HDR";
  public static final String AWR_BASELINES_TIP = "AWR_BASELINES_TIP";
  public static final String HIST_AVG_VALUE = "HIST_AVG_VALUE";
  public static final String HIST_MAX_VALUE = "HIST_MAX_VALUE";

  /**
   * EONS_PORT has a singular tip key, EONS_PORT_TIP, alongside the SCAN tips.
   */
  public static final String EONS_PORT = "EONS_PORT";
  public static final String SCAN_NAME_TIP = "SCAN_NAME_TIP";
  public static final String SCAN_PORT_TIP = "SCAN_PORT_TIP";
  public static final String EONS_PORT_TIP = "EONS_PORT_TIP";
  /**
   * The value reads OBSOLETED rather than the field's identifier; code that reads TB_TARGET_TIP
   * receives that text.
   */
  public static final String TB_TARGET_TIP = "OBSOLETED";
  /**
   * DISCOVERY_HINTS has _DESC, _FORMAT_WRONG and _UNSUPPORTED variants, each a separate literal.
   */
  public static final String DISCOVERY_HINTS = "DISCOVERY_HINTS";
  public static final String DISCOVERY_HINTS_DESC = "DISCOVERY_HINTS_DESC";
  public static final String DISCOVERY_HINTS_FORMAT_WRONG = "DISCOVERY_HINTS_FORMAT_WRONG";
  public static final String DISCOVERY_HINTS_UNSUPPORTED = "DISCOVERY_HINTS_UNSUPPORTED";
  /**
   * DISCOVERY_ON_HOST and DISCOVERY_CANCEL_HOST share no prefix with the CRS_DISCOVERY_ keys;
   * CANCEL_ALL is unrelated to CANCEL_BUTTON.
   */
  public static final String DISCOVERY_ON_HOST = "DISCOVERY_ON_HOST";
  public static final String DISCOVERY_CANCEL_HOST = "DISCOVERY_CANCEL_HOST";
  public static final String CANCEL_ALL = "CANCEL_ALL";
  //rc
  public static final String DB_CENTRIC = "DB_CENTRIC";
  public static final String SERVICE_CENTRIC = "SERVICE_CENTRIC";
  /**
   * The field SERVICE_POOLS holds the value SERVER_POOLS, so code reading this field gets the
   * SERVER spelling; PQ_SERVER_POOLS and SERVER_POOL_TOOL_TIP use SERVER too.
   */
  public static final String SERVICE_POOLS = "SERVER_POOLS";
  public static final String PQ_SERVER_POOLS = "PQ_SERVER_POOLS";
  public static final String SERVER_POOL_TOOL_TIP = "SERVER_POOL_TOOL_TIP";
  //new sib
  public static final String CLUSTERWARE_ADMINISTRATION = "CLUSTERWARE_ADMINISTRATION";
  /**
   * ADD_RESOURCE and ADD_RESOURCE_TYPE are singular, unlike RESOURCE_TYPES and
   * MANAGE_RESOURCE_TYPES in the navigation keys.
   */
  public static final String ADD_RESOURCE = "ADD_RESOURCE";
  public static final String ADD_RESOURCE_TYPE = "ADD_RESOURCE_TYPE";
  //errors
  public static final String MGMTDB_USER = "MGMTDB_USER";
  /**
   * MGMTDB_USER and MGMTDB_PASSWORD hold only their own identifiers as values, so the class stores
   * no user name or password text.
   */
  public static final String MGMTDB_PASSWORD = "MGMTDB_PASSWORD";
  
  public static final String CANCEL_DISCOVERY_PROGRESS = "CANCEL_DISCOVERY_PROGRESS";
  public static final String CANCEL_DISCOVERY = "CANCEL_DISCOVERY";
  /**
   * The value keeps the spelling DISCOEVRY_PAGE_FORWARD, matching the field, so any entry it
   * selects uses that exact spelling.
   */
  public static final String DISCOEVRY_PAGE_FORWARD = "DISCOEVRY_PAGE_FORWARD";
  
  //RAC target is present but no instance is found
  public final static String RAC_NO_INSTANCE_TITLE           = "RAC_NO_INSTANCE_TITLE";
  /**
   * RAC_NO_INSTANCE_MSG and RAC_NO_INSTANCE_TITLE form a body/title pair.
   */
  public final static String RAC_NO_INSTANCE_MSG             = "RAC_NO_INSTANCE_MSG";
  
  //Centralized PMF
  public static final String RCONFIG_ACT_ADD_ORACLE_DATABASE = "RCONFIG_ACT_ADD_ORACLE_DATABASE";
  /**
   * RCONFIG_ACT_ keys combine an action (ADD, MODIFY, CONFIG, REMOVE, RELOCATE, OMOTION) with a
   * target word, for example RELOCATE with ORACLE_LISTENER gives
   * RCONFIG_ACT_RELOCATE_ORACLE_LISTENER; only some combinations exist.
   */
  public static final String RCONFIG_ACT_ADD_OSM_INSTANCE = "RCONFIG_ACT_ADD_OSM_INSTANCE";
  public static final String RCONFIG_ACT_ADD_ORACLE_LISTENER = "RCONFIG_ACT_ADD_ORACLE_LISTENER";
  public static final String RCONFIG_ACT_MODIFY_ORACLE_LISTENER = "RCONFIG_ACT_MODIFY_ORACLE_LISTENER";
  public static final String RCONFIG_ACT_ADD_HOST = "RCONFIG_ACT_ADD_HOST";
  public static final String RCONFIG_ACT_CONFIG_HOST = "RCONFIG_ACT_CONFIG_HOST";
  public static final String RCONFIG_ACT_REMOVE_HOST = "RCONFIG_ACT_REMOVE_HOST";
  public static final String RCONFIG_ACT_RELOCATE_ORACLE_DATABASE = "RCONFIG_ACT_RELOCATE_ORACLE_DATABASE";
  public static final String RCONFIG_ACT_OMOTION_ORACLE_DATABASE = "RCONFIG_ACT_OMOTION_ORACLE_DATABASE";
  public static final String RCONFIG_ACT_RELOCATE_ORACLE_LISTENER = "RCONFIG_ACT_RELOCATE_ORACLE_LISTENER";
  /**
   * RCONFIG_TYPE through RCONFIG_TARGET_TYPE are column-style keys sharing the RCONFIG_ prefix;
   * none derives from another.
   */
  public static final String RCONFIG_TYPE = "RCONFIG_TYPE";
  public static final String RCONFIG_SRC_HOST = "RCONFIG_SRC_HOST";
  public static final String RCONFIG_DEST_HOST = "RCONFIG_DEST_HOST";
  public static final String RCONFIG_OCCUR_TIME = "RCONFIG_OCCUR_TIME";
  public static final String RCONFIG_STATUS = "RCONFIG_STATUS";
  public static final String RCONFIG_INST_NAME = "RCONFIG_INST_NAME";
  public static final String RCONFIG_TARGET_NAME = "RCONFIG_TARGET_NAME";
  public static final String RCONFIG_TARGET_TYPE = "RCONFIG_TARGET_TYPE";
  /**
   * RCONFIG_JOB_DEL_MESSAGE and RCONFIG_JOB_DEL_DESC_MESSAGE differ by the DESC_ word.
   */
  public static final String RCONFIG_JOB_DEL_MESSAGE = "RCONFIG_JOB_DEL_MESSAGE";
  public static final String RCONFIG_JOB_DEL_DESC_MESSAGE = "RCONFIG_JOB_DEL_DESC_MESSAGE";
  /**
   * RCONFIG_ACTVITIES_HEADER and RCONFIG_ACTVITY_STOP_ALT share the ACTVIT spelling, so a search
   * for ACTIVIT does not find them.
   */
  public static final String RCONFIG_ACTVITIES_HEADER = "RCONFIG_ACTVITIES_HEADER";

  //database server pool change 
  public static final String CHANGE_DATABASE_SRVPOOL = "CHANGE_DATABASE_SRVPOOL";
  /**
   * CHANGE_DATABASE_SRVPOOL has _CRED_HEADER and _HEADER variants; all three are distinct
   * literals.
   */
  public static final String CHANGE_DATABASE_SRVPOOL_CRED_HEADER = "CHANGE_DATABASE_SRVPOOL_CRED_HEADER";
  public static final String CHANGE_DATABASE_SRVPOOL_HEADER = "CHANGE_DATABASE_SRVPOOL_HEADER";
  public static final String AVAIL_SRV_POOLS = "AVAIL_SRV_POOLS";
  public static final String SEL_SRV_POOLS = "SEL_SRV_POOLS";
  /**
   * SEL_SRV_POOLS_MSG and SEL_SRV_POOLS_FORCE_MSG extend SEL_SRV_POOLS; the FORCE variant is a
   * separate key.
   */
  public static final String SEL_SRV_POOLS_MSG = "SEL_SRV_POOLS_MSG";
  public static final String SEL_SRV_POOLS_FORCE_MSG = "SEL_SRV_POOLS_FORCE_MSG";
  public static final String PQ_TIP = "PQ_TIP";
  public static final String LOAD_SRV_POOLS = "LOAD_SRV_POOLS";
  /**
   * UPDATE_DB_SRV_POOLS and the SEL_*_DB_SRV_POOLS_* keys use the DB_SRV_POOLS wording, unlike the
   * DB_SRVPOOL_CHANGE_* keys further down.
   */
  public final static String UPDATE_DB_SRV_POOLS                = "UPDATE_DB_SRV_POOLS"; 
  public final static String SEL_DB_SRV_POOLS_EMPTY                = "SEL_DB_SRV_POOLS_EMPTY";   
  public final static String SEL_NORMAL_DB_SRV_POOLS_EMPTY                = "SEL_NORMAL_DB_SRV_POOLS_EMPTY";   
  public final static String SEL_DB_SRV_POOLS_UNCHANGED                = "SEL_DB_SRV_POOLS_UNCHANGED";
  public final static String DB_POOLS_CHANGE_SUCC                = "DB_POOLS_CHANGE_SUCC";
  /**
   * The CRS_EVT_PROC_ keys split into GENERIC (four), AGENT (two) and REPOS (two) groups by their
   * third word.
   */
  public final static String CRS_EVT_PROC_GENERIC_OP_SUCCESS = "CRS_EVT_PROC_GENERIC_OP_SUCCESS";
  public final static String CRS_EVT_PROC_GENERIC_INVALID_PARAM_VAL = "CRS_EVT_PROC_GENERIC_INVALID_PARAM_VAL";
  public final static String CRS_EVT_PROC_GENERIC_INIT_TGT_INST_FAIL = "CRS_EVT_PROC_GENERIC_INIT_TGT_INST_FAIL";
  public final static String CRS_EVT_PROC_GENERIC_CONFIG_EM_USER_ACTION_REQ = "CRS_EVT_PROC_GENERIC_CONFIG_EM_USER_ACTION_REQ";
  public final static String CRS_EVT_PROC_AGENT_OP_FAIL  = "CRS_EVT_PROC_AGENT_OP_FAIL"; 
  public final static String CRS_EVT_PROC_AGENT_UNREACHABLE  = "CRS_EVT_PROC_AGENT_UNREACHABLE";
  public final static String CRS_EVT_PROC_REPOS_OP_FAIL  = "CRS_EVT_PROC_REPOS_OP_FAIL"; 
  public final static String CRS_EVT_PROC_REPOS_CONN_FAIL      = "CRS_EVT_PROC_REPOS_CONN_FAIL"; 
  /**
   * QOS_STATUS is followed by DISABLED, ENABLED, ACTIVE and INACTIVE; these state words are
   * generic keys, not QOS-prefixed.
   */
  public final static String QOS_STATUS                         = "QOS_STATUS";
  public final static String DISABLED                         = "DISABLED";
  public final static String ENABLED                         = "ENABLED";
  public final static String ACTIVE                         = "ACTIVE";
  public final static String INACTIVE                         = "INACTIVE";
  /**
   * LOGIN_FAILURE is standalone and differs from JOB_FAILURE and the _FAIL keys.
   */
  public final static String LOGIN_FAILURE                         = "LOGIN_FAILURE";
  //rac home page
  public final static String SPECIFY_CLUSTER_CREDS        ="SPECIFY_CLUSTER_CREDS";
  /**
   * CLUSTER_PERF_MSG is separate from SPECIFY_CLUSTER_CREDS just above, which itself differs from
   * SPECIFY_CLUSTER_CREDENTIALS.
   */
  public final static String CLUSTER_PERF_MSG            ="CLUSTER_PERF_MSG";
  
  /**
   * MKD_TGT_DEL and MKD_TGT_DEL2 further down are two keys differing by the trailing digit.
   */
  public static final String MKD_TGT_DEL = "MKD_TGT_DEL";
  
  //Resource Summary
  public static final String RESOURCE_SUMMARY = "RESOURCE_SUMMARY";
  /**
   * RESOURCE_ summary keys cover problem wording and states (ONLINE, OFFLINE, UNKNOWN,
   * INTERMEDIATE) plus RESOURCE_COUNT; each is a separate literal.
   */
  public final static String RESOURCE_PROBLEM   = "RESOURCE_PROBLEM";
  public final static String RESOURCE_NO_PROBLEMS = "RESOURCE_NO_PROBLEMS";
  public final static String RESOURCE_WARNING = "RESOURCE_WARNING";
  public final static String RESOURCE_CRITICAL = "RESOURCE_CRITICAL";
  public final static String RESOURCE_COUNT = "RESOURCE_COUNT";
  public final static String RESOURCE_ONLINE = "RESOURCE_ONLINE";
  public final static String RESOURCE_OFFLINE = "RESOURCE_OFFLINE";
  public final static String RESOURCE_UNKNOWN = "RESOURCE_UNKNOWN";
  public final static String RESOURCE_INTERMEDIATE = "RESOURCE_INTERMEDIATE";
  /**
   * LABEL1 holds the digit as part of its value; no LABEL key without the digit is declared here.
   */
  public final static String LABEL1 = "LABEL1";

  public final static String DATE = "DATE";
  public final static String TARGET = "TARGET";
  /**
   * CHANGE_STATUS_DESC_SIHA is the SIHA twin of CHANGE_STATUS_DESC declared near the start.
   */
  public static final String CHANGE_STATUS_DESC_SIHA = "CHANGE_STATUS_DESC_SIHA";
  /**
   * DB_SRVPOOL_CHANGE_FORCE_OPTION has no digit while its siblings end in 2 and 3, so looping by
   * number would need the first key special-cased.
   */
  public final static String DB_SRVPOOL_CHANGE_CONFIRM_MESSAGE = "DB_SRVPOOL_CHANGE_CONFIRM_MESSAGE";
  public final static String DB_SRVPOOL_CHANGE_CONFIRM_DESC_MESSAGE = "DB_SRVPOOL_CHANGE_CONFIRM_DESC_MESSAGE";
  public static final String DB_SRVPOOL_CHANGE_FORCE_CONFIRM_DESC_MESSAGE = "DB_SRVPOOL_CHANGE_FORCE_CONFIRM_DESC_MESSAGE";
  public static final String DB_SRVPOOL_CHANGE_FORCE_TIP = "DB_SRVPOOL_CHANGE_FORCE_TIP";
  public static final String DB_SRVPOOL_CHANGE_FORCE_OPTION = "DB_SRVPOOL_CHANGE_FORCE_OPTION";
  public static final String DB_SRVPOOL_CHANGE_FORCE_OPTION2 = "DB_SRVPOOL_CHANGE_FORCE_OPTION2";
  public static final String DB_SRVPOOL_CHANGE_FORCE_OPTION3 = "DB_SRVPOOL_CHANGE_FORCE_OPTION3";
  public static final String MKD_TGT_DEL2 = "MKD_TGT_DEL2";
  public static final String RCONFIG_ACTVITY_STOP_ALT = "RCONFIG_ACTVITY_STOP_ALT";
  /**
   * CONFIG_HOST_ keys include CRED_HEADER, PRE_CHECK, CHECK and the plain CONFIG_HOST; the extra
   * space in the next declaration's modifiers has no effect.
   */
  public final static String CONFIG_HOST_CRED_HEADER = "CONFIG_HOST_CRED_HEADER";
  public final static String CONFIG_HOST_PRE_CHECK = "CONFIG_HOST_PRE_CHECK";
  public final static String CONFIG_HOST_CHECK      = "CONFIG_HOST_CHECK";  
  public final static String CONFIG_HOST = "CONFIG_HOST";
  public  final static String CONFIG_HOST_CONFIRM_MESSAGE            = "CONFIG_HOST_CONFIRM_MESSAGE";
  public final static String CONFIG_HOST_CONFIRM_DESC_MESSAGE        = "CONFIG_HOST_CONFIRM_DESC_MESSAGE";
  /**
   * CONFIG_HOST_CONFIRM_DESC_MESSAGE is followed by _1, _2 and _3 forms, four keys in all.
   */
  public final static String CONFIG_HOST_CONFIRM_DESC_MESSAGE_1      = "CONFIG_HOST_CONFIRM_DESC_MESSAGE_1";
  public final static String CONFIG_HOST_CONFIRM_DESC_MESSAGE_2      = "CONFIG_HOST_CONFIRM_DESC_MESSAGE_2";
  public final static String CONFIG_HOST_CONFIRM_DESC_MESSAGE_3      = "CONFIG_HOST_CONFIRM_DESC_MESSAGE_3";
  public final static String CONFIG_HOST_MESSAGE                     = "CONFIG_HOST_MESSAGE"; 
  /**
   * The node-add keys (REMOVE_ADD_NODE_ALERT_MSG through PENDING_NODE_ADD) share no common prefix,
   * so a search by prefix does not find them together.
   */
  public static final String REMOVE_ADD_NODE_ALERT_MSG              = "REMOVE_ADD_NODE_ALERT_MSG";
  public static final String SELECT_NODE_MSG              = "SELECT_NODE_MSG";
  public static final String NO_AVAIL_ADD_NODE_MSG              = "NO_AVAIL_ADD_NODE_MSG";
  public static final String CLUSTER_ADD_NODE_CREDS_DESC              = "CLUSTER_ADD_NODE_CREDS_DESC";
  public static final String SELECT_NODE_INTRODUCTION_MSG              = "SELECT_NODE_INTRODUCTION_MSG";
  public static final String PENDING_NODE_ADD = "PENDING_NODE_ADD";

  public static final String RECONFIG_STOP_BUTTON_TIP = "RECONFIG_STOP_BUTTON_TIP";
  public static final String RECONFIG_PAGE_DESCRIPTION_TEXT =  "RECONFIG_PAGE_DESCRIPTION_TEXT";
  /**
   * RACONENODE_RECONFIG_PAGE_DESCRIPTION_TEXT extends RECONFIG_PAGE_DESCRIPTION_TEXT with a
   * prefix; the two values are distinct.
   */
  public static final String RACONENODE_RECONFIG_PAGE_DESCRIPTION_TEXT = "RACONENODE_RECONFIG_PAGE_DESCRIPTION_TEXT";

  /**
   * MOUNT_STATUS, SHOW_ALL, ACTIVITY_STATUS, ERR_OCCUR and BREAK_DOWN are unrelated keys grouped
   * by position only.
   */
  public static final String MOUNT_STATUS                         = "MOUNT_STATUS";
  public static final String  SHOW_ALL             = "SHOW_ALL";
  public final static String  ACTIVITY_STATUS               = "ACTIVITY_STATUS";
  public final static String  ERR_OCCUR                      = "ERR_OCCUR";
  public final static String  BREAK_DOWN                      = "BREAK_DOWN";
//events
  public static final String EVENTS                         = "EVENTS";
  /**
   * EVENTS, TOP_EVENTS and WAIT_EVENTS are plural, while WAIT_EVENT near the end is singular and a
   * different key.
   */
  public static final String TOP_EVENTS                         ="TOP_EVENTS";
  public static final String ASH_EVENT_HDR                         = "ASH_EVENT_HDR";
  public static final String  SWITCH_MASTER_AGENT_LABEL      ="SWITCH_MASTER_AGENT_LABEL";
  public static final String WAIT_EVENTS                         ="WAIT_EVENTS";
  
  /**
   * The EM__SYS__ keys use doubled underscores; the GTP set spells LIFECYCLE while the stage keys
   * spell LIFECYLE, so a search for one spelling misses the other set.
   */
  public final static String  EM__SYS__GTP_CONTACT            ="EM__SYS__GTP_CONTACT"; 
  public final static String  EM__SYS__GTP_LOCATION           ="EM__SYS__GTP_LOCATION"; 
  public final static String  EM__SYS__GTP_LINE_OF_BUS        ="EM__SYS__GTP_LINE_OF_BUS"; 
  public final static String  EM__SYS__GTP_COMMENT            ="EM__SYS__GTP_COMMENT"; 
  public final static String  EM__SYS__GTP_LIFECYCLE_STATUS   ="EM__SYS__GTP_LIFECYCLE_STATUS"; 
  public final static String  EM__SYS__GTP_DEPARTMENT         ="EM__SYS__GTP_DEPARTMENT"; 
  public final static String  EM__SYS__LIFECYLE_STG           ="EM__SYS__LIFECYLE_STG"; 
  public final static String  EM__SYS__LIFECYLE_DEV           ="EM__SYS__LIFECYLE_DEV"; 
  public final static String  EM__SYS__LIFECYLE_TST           ="EM__SYS__LIFECYLE_TST"; 
  public final static String  EM__SYS__LIFECYLE_REL           ="EM__SYS__LIFECYLE_REL"; 
  public final static String  EM__SYS__LIFECYLE_PRD           ="EM__SYS__LIFECYLE_PRD"; 
  public final static String  EM__SYS__LIFECYLE_CRT           ="EM__SYS__LIFECYLE_CRT"; 
  
  //rac incidents
   public final static String  INCIDENTS_HEADER = "INCIDENTS_HEADER";
   /**
    * FATAL and WARNING are bare state keys; CRITICAL, declared much earlier, completes the set
    * used by the _INCIDENTS_NUM keys.
    */
   public final static String  FATAL = "FATAL";
   public final static String  WARNING = "WARNING";
   public final static String  ESCALATED = "ESCALATED";
   public final static String  NO_INCIDENTS = "NO_INCIDENTS";
   /**
    * INCIDENT_COUNT sits with four count keys that prefix FATAL, CRITICAL, WARNING and ESCALATED
    * to _INCIDENTS_NUM.
    */
   public final static String  INCIDENT_COUNT       = "INCIDENT_COUNT";
   public final static String  FATAL_INCIDENTS_NUM   = "FATAL_INCIDENTS_NUM";
   public final static String  CRITICAL_INCIDENTS_NUM   = "CRITICAL_INCIDENTS_NUM";
   public final static String  WARNING_INCIDENTS_NUM   = "WARNING_INCIDENTS_NUM";
   public final static String  ESCALATED_INCIDENTS_NUM   = "ESCALATED_INCIDENTS_NUM";
   
   /**
    * SPECIFY_RESTART_CREDENTIALS_HEADER differs from SPECIFY_CREDENTIALS_HEADER and from the
    * OMOTION header key.
    */
   public final static String  SPECIFY_RESTART_CREDENTIALS_HEADER   = "SPECIFY_RESTART_CREDENTIALS_HEADER";
   
   public final static String  VALIDATION_ERROR   = "VALIDATION_ERROR";
   /**
    * HUB_NODES and RIM_NODES pair with CLUSTERWARE_ON_HUB/RIM and LISTENERS_ON_HUB/RIM below;
    * ALL_NODES is separate.
    */
   public final static String  HUB_NODES   = "HUB_NODES";
   public final static String  RIM_NODES   = "RIM_NODES";
   
   public final static String  ALL_NODES   = "ALL_NODES";
   public final static String  CLUSTER_MODE   = "CLUSTER_MODE";
   
  /**
   * BIG_CLUSTER and REGULAR_CLUSTER form a pair; CLUSTER_MODE above is a distinct key.
   */
  public final static String  BIG_CLUSTER      ="BIG_CLUSTER"; 
  public final static String  REGULAR_CLUSTER      ="REGULAR_CLUSTER";
  
  public final static String  ACTIVE_NODE_ROLE      ="ACTIVE_NODE_ROLE";
  public final static String  SHOW_RIM_NODES      ="SHOW_RIM_NODES";
  /**
   * The two hub-node tips differ only by the trailing digit 1 or 2.
   */
  public final static String  BIG_CLS_HOST_REGION_ONLY_HUB_NODES_TIP1      ="BIG_CLS_HOST_REGION_ONLY_HUB_NODES_TIP1";
  public final static String  BIG_CLS_HOST_REGION_ONLY_HUB_NODES_TIP2      ="BIG_CLS_HOST_REGION_ONLY_HUB_NODES_TIP2";
  
 public final static String  NO_CLUSTER_ASM      ="NO_CLUSTER_ASM";
 
 /**
  * The ASM and listener status keys below (ASM_INSTANCES through SYSTEMS_MEMBERS) share no prefix,
  * and SCAN_LISTENERS differs from SCAN_NAME and SCAN_PORT.
  */
 public final static String  ASM_INSTANCES      ="ASM_INSTANCES";
 public final static String  STATUS_SUMMARY      ="STATUS_SUMMARY";
 public final static String  ASM_IO_SERVERS      ="ASM_IO_SERVERS";
 public final static String  ASM_LISTENERS      ="ASM_LISTENERS";
 public final static String  CLUSTERWARE_ON_HUB      ="CLUSTERWARE_ON_HUB";    
 public final static String  CLUSTERWARE_ON_RIM      ="CLUSTERWARE_ON_RIM";
 public final static String  LISTENERS_ON_HUB      ="LISTENERS_ON_HUB";
 public final static String  LISTENERS_ON_RIM      ="LISTENERS_ON_RIM";
 public final static String  SCAN_LISTENERS      ="SCAN_LISTENERS";
 public final static String  SYSTEMS_MEMBERS      ="SYSTEMS_MEMBERS";
 
  /**
   * BLOCKING_SESS_HEADER heads the blocking-session keys: SESSIONS_BLOCKED, LOCK_SID,
   * LOCK_SERIAL_NUMBER and SECONDS_IN_WAIT.
   */
  public final static String BLOCKING_SESS_HEADER    = "BLOCKING_SESS_HEADER";
  public final static String SESSIONS_BLOCKED = "SESSIONS_BLOCKED";
  public final static String LOCK_SID   = "LOCK_SID";
  public final static String LOCK_SERIAL_NUMBER   = "LOCK_SERIAL_NUMBER";
  public final static String SECONDS_IN_WAIT   = "SECONDS_IN_WAIT";
  /**
   * WAIT_CLASS and WAIT_EVENT are singular, distinct from WAIT_EVENTS and WAIT_TIME declared
   * elsewhere.
   */
  public static final String WAIT_CLASS         = "WAIT_CLASS";
  public static final String WAIT_EVENT         = "WAIT_EVENT";
  
  /**
   * P1_HEADER, P2_HEADER and P3_HEADER differ only by their digit; each is a separate literal.
   */
  public static final String P1_HEADER         = "P1_HEADER";
  public static final String P2_HEADER         = "P2_HEADER";
  public static final String P3_HEADER         = "P3_HEADER";
}
