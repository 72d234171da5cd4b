/*
 * Defines string keys for the labels, tooltips, advice texts and status messages of a
 * cluster-services page and its start, stop, enable, disable, relocate, create, edit and delete
 * operations. There are no methods, no instance state and no call order; callers only read the
 * constants statically. Most values repeat their field name, but three do not: SERVER_GROUP_LIST,
 * ADVICE_MAIN_ERROR_SERVICE_DOWN and TYPE_HUB. Each field is a compile-time constant String, so
 * javac copies its value into every class that reads it, and a changed value reaches such a class
 * only after that class is recompiled.
 */
package oracle.sysman.db.rsc.rac;

/**
 * Holds only static constants, so no instance is needed; RacServicesMsgID.STATUS, for example,
 * evaluates to the string "STATUS" at every use.
 */
public class RacServicesMsgID
{
    /*Services page */
    public static final String SERVICENAME = "SERVICENAME";
    
    /**
     * NODENAME, INSTANCENAME and SERVICE_INST_TYPE are separate keys, so a caller selects which
     * label it gets only by which constant it passes; the values carry no hierarchy or shared
     * prefix.
     */
    public static final String NODENAME = "NODENAME";
    
    public static final String INSTANCENAME = "INSTANCENAME";

    public static final String SERVICE_INST_TYPE = "SERVICE_INST_TYPE";
       
    /**
     * RUNNING_INSTANCES and RUNNING_SERVERS are two distinct keys, and the string value is all
     * that tells them apart, so two constants must never be given the same text.
     */
    public static final String RUNNING_INSTANCES = "RUNNING_INSTANCES";
    
    public static final String RUNNING_SERVERS = "RUNNING_SERVERS";   
    
    public static final String SERVER_POOL = "SERVER_POOL";
    
    /**
     * The value here is "OBSOLETED", not the field name, so any match made on this constant uses
     * the text OBSOLETED; renaming the field changes nothing a string comparison sees, while
     * editing the value does.
     */
    public static final String SERVER_GROUP_LIST = "OBSOLETED";
    
    public static final String PREFERRED_INSTANCES = "PREFERRED_INSTANCES";

    public static final String AVAILABLE_INSTANCES = "AVAILABLE_INSTANCES";

    /**
     * SINGLETON, SINGLE, UNIFORM and CARDINALITY are four independent keys with four different
     * values; none is derived from another, so adding a fifth option means adding a new constant
     * with its own unique text.
     */
    public static final String SINGLETON = "SINGLETON";

    public static final String SINGLE = "SINGLE";
    
    public static final String UNIFORM = "UNIFORM";

    public static final String CARDINALITY = "CARDINALITY";
    
    /**
     * Tooltip keys are marked only by their _TIP suffix, as in SERVICE_SERVER_POOL_TIP and
     * HUB_SERVERS_TIP; the suffix is part of the value, so the plain and tip keys never collide.
     */
    public static final String SERVICE_SERVER_POOL_TIP = "SERVICE_SERVER_POOL_TIP";

    public static final String HUB_SERVERS_TIP = "HUB_SERVERS_TIP";
    
    public static final String TAF_POLICY = "TAF_POLICY";

    public static final String STATUS = "STATUS";

    /**
     * SERVICE_STATUS has per-instance and per-node variants, and INSTANCE_STATUS is a fourth key;
     * each is its own string, so choosing the variant is entirely the caller's job.
     */
    public static final String SERVICE_STATUS = "SERVICE_STATUS";
    public static final String SERVICE_STATUS_FORINST = "SERVICE_STATUS_FORINST";
    public static final String SERVICE_STATUS_FORNODE = "SERVICE_STATUS_FORNODE";
    public static final String INSTANCE_STATUS = "INSTANCE_STATUS";

    public static final String CONFIGURATION = "CONFIGURATION";

    /**
     * RESPONSE_TIME and RESPONSE_TIME_MICRO differ only by a suffix in their values, so a lookup
     * on either returns a separate entry; neither is built from the other at run time.
     */
    public static final String RESPONSE_TIME = "RESPONSE_TIME";

    public static final String RESPONSE_TIME_MICRO = "RESPONSE_TIME_MICRO";

    public static final String PERCENTAGE_CPU_LOAD = "PERCENTAGE_CPU_LOAD";

    /**
     * INSTANCE_ALERTS and INSTANCE_ALERTS_SHORT are two separate keys, so a short and a long text
     * can differ freely without either overwriting the other.
     */
    public static final String INSTANCE_ALERTS = "INSTANCE_ALERTS";

    public static final String INSTANCE_ALERTS_SHORT = "INSTANCE_ALERTS_SHORT";
    
    public static final String RESPONSE_TIME_AND_CPU_LOAD_TOOLTIP = "RESPONSE_TIME_AND_CPU_LOAD_TOOLTIP";    
    
    /* Reference to the Advice tag */
    public static final String ADVICE = "ADVICE";
    
    /*===============Advices===============*/
    public static final String ADVICE_MAIN_WARNING_SERVICE_DISABLED = "ADVICE_MAIN_WARNING_SERVICE_DISABLED";
    /**
     * The field name says ERROR but the value says WARNING: it is the string
     * "ADVICE_MAIN_WARNING_SERVICE_DOWN". Any entry matched against this constant must use that
     * text. No other field here holds the same value, so it still stays unique.
     */
    public static final String ADVICE_MAIN_ERROR_SERVICE_DOWN = "ADVICE_MAIN_WARNING_SERVICE_DOWN";
    public static final String ADVICE_MAIN_WARNING_SERVICE_RUNNING = "ADVICE_MAIN_WARNING_SERVICE_RUNNING";
    /**
     * The PREFINST, PREFAVAILINST and AVAILINST warning keys differ only in the middle segment of
     * their values; anything selecting among them has to pass the exact constant.
     */
    public static final String ADVICE_MAIN_WARNING_PREFINST_PROBLEM = "ADVICE_MAIN_WARNING_PREFINST_PROBLEM";
    public static final String ADVICE_MAIN_WARNING_PREFAVAILINST_PROBLEM = "ADVICE_MAIN_WARNING_PREFAVAILINST_PROBLEM";
    public static final String ADVICE_MAIN_WARNING_AVAILINST_PROBLEM = "ADVICE_MAIN_WARNING_AVAILINST_PROBLEM";    
    /**
     * ADVICE_MAIN_SERVICE_UP, _SRVGRP, _SINGLETON and ADVICE_MAIN_DEFAULT_SERVICE carry no WARNING
     * or ERROR segment, so a search by severity word in the values does not find them.
     */
    public static final String ADVICE_MAIN_SERVICE_UP = "ADVICE_MAIN_SERVICE_UP";
    public static final String ADVICE_MAIN_SERVICE_SRVGRP = "ADVICE_MAIN_SERVICE_SRVGRP";
    public static final String ADVICE_MAIN_SERVICE_SINGLETON = "ADVICE_MAIN_SERVICE_SINGLETON";
    public static final String ADVICE_MAIN_DEFAULT_SERVICE = "ADVICE_MAIN_DEFAULT_SERVICE";

    
    /* Advices for Policy Managed Services */
    public static final String ADVICE_MAIN_WARNING_SRVGRP_DISABLED = "ADVICE_MAIN_WARNING_SRVGRP_DISABLED";
    /**
     * Unlike the field at 67, this one keeps ERROR in both its name and its value, so the two
     * "down" advice keys follow different spellings; go by the value when pairing a key with its
     * text.
     */
    public static final String ADVICE_MAIN_ERROR_SRVGRP_DOWN = "ADVICE_MAIN_ERROR_SRVGRP_DOWN";
    
    
    /*Detailed Advices for DTP Services*/
    public static final String ADVICE_DETAIL_WARNING_PREFINST_DOWN = "ADVICE_DETAIL_WARNING_PREFINST_DOWN";
    /**
     * The detail keys for preferred instances come in DOWN, DISABLED and STOPPED forms, while
     * those for available instances have only DOWN and DISABLED; a STOPPED detail exists here only
     * for the PREFINST and INST groups.
     */
    public static final String ADVICE_DETAIL_WARNING_PREFINST_DISABLED = "ADVICE_DETAIL_WARNING_PREFINST_DISABLED";
    public static final String ADVICE_DETAIL_WARNING_PREFINST_STOPPED = "ADVICE_DETAIL_WARNING_PREFINST_STOPPED";
    public static final String ADVICE_DETAIL_WARNING_AVAILINST_DOWN = "ADVICE_DETAIL_WARNING_AVAILINST_DOWN";
    public static final String ADVICE_DETAIL_WARNING_AVAILINST_DISABLED = "ADVICE_DETAIL_WARNING_AVAILINST_DISABLED";
    
    /*Detailed Advices for UDP Services*/
    public static final String ADVICE_DETAIL_WARNING_INST_DOWN = "ADVICE_DETAIL_WARNING_INST_DOWN";
    /**
     * The INST detail keys mirror the PREFINST trio with the PREF prefix dropped, so
     * ADVICE_DETAIL_WARNING_INST_DOWN and ADVICE_DETAIL_WARNING_PREFINST_DOWN remain two separate
     * strings.
     */
    public static final String ADVICE_DETAIL_WARNING_INST_DISABLED = "ADVICE_DETAIL_WARNING_INST_DISABLED";
    public static final String ADVICE_DETAIL_WARNING_INST_STOPPED = "ADVICE_DETAIL_WARNING_INST_STOPPED";
    
    /*Advices for PolicyManaged services*/
    public static final String ADVICE_MAIN_WARNING_DOWNDISABLEDINST_SRVGRP = "ADVICE_MAIN_WARNING_DOWNDISABLEDINST_SRVGRP";
    /**
     * The four SRVGRP warning keys cover down, disabled, both together, and partial;
     * DOWNDISABLEDINST is its own key, not a join of the two single ones, so a caller with both
     * conditions must pick it explicitly.
     */
    public static final String ADVICE_MAIN_WARNING_DOWNINST_SRVGRP = "ADVICE_MAIN_WARNING_DOWNINST_SRVGRP";
    public static final String ADVICE_MAIN_WARNING_DISABLEDINST_SRVGRP = "ADVICE_MAIN_WARNING_DISABLEDINST_SRVGRP";
    public static final String ADVICE_MAIN_WARNING_PARTIALINST_SRVGRP = "ADVICE_MAIN_WARNING_PARTIALINST_SRVGRP";

    /*Strings for Services on a Cluster*/
    public static final String SERVICES_TITLE = "SERVICES_TITLE";

    /**
     * SERVICES_TITLE and SERVICES_DESC pair a heading with its description; the same TITLE/DESC
     * pattern recurs for the details, operation, create, edit and delete pages further down.
     */
    public static final String SERVICES_DESC = "SERVICES_DESC";
    
    public static final String MANAGE_SERVICE = "MANAGE_SERVICE";
    
    /**
     * Each service action has a _SERVICE-suffixed key here and a bare verb key from ENABLE onward,
     * such as START_SERVICE and START; they are different strings, so the two can carry different
     * texts.
     */
    public static final String START_SERVICE = "START_SERVICE";
    
    public static final String STOP_SERVICE = "STOP_SERVICE";
    
    public static final String ENABLE_SERVICE = "ENABLE_SERVICE";
    
    public static final String DISABLE_SERVICE = "DISABLE_SERVICE";
    
    public static final String CREATE_SERVICE = "CREATE_SERVICE";
    
    public static final String EDIT_SERVICE = "EDIT_SERVICE";
    
    public static final String DELETE_SERVICE = "DELETE_SERVICE";
    
    public static final String ENABLE = "ENABLE";
    
    public static final String DISABLE = "DISABLE";
    
    public static final String STOP = "STOP";
    
    public static final String START = "START";

    /**
     * RELOCATE has no _SERVICE or _ALL counterpart, unlike start, stop, enable and disable, which
     * each get a bare, a _SERVICE and an _ALL key.
     */
    public static final String RELOCATE = "RELOCATE";
    
    /**
     * The _ALL keys exist only for enable, disable, stop and start; each is a separate value from
     * its single-target key.
     */
    public static final String ENABLE_ALL = "ENABLE_ALL";
        
    public static final String DISABLE_ALL = "DISABLE_ALL";
    
    public static final String STOP_ALL = "STOP_ALL";
    
    public static final String START_ALL = "START_ALL";

    /**
     * SHOW_TNS_STR, its _TITLE variant and UPDATE_TNSNAMES_FILE are three independent keys; the
     * _TITLE suffix is part of the stored value.
     */
    public static final String SHOW_TNS_STR = "SHOW_TNS_STR";

    public static final String SHOW_TNS_STR_TITLE = "SHOW_TNS_STR_TITLE";

    public static final String UPDATE_TNSNAMES_FILE = "UPDATE_TNSNAMES_FILE";
    /*Strings for Service Details*/
    public static final String SERVICE_DETAILS_TITLE = "SERVICE_DETAILS_TITLE";
    
    public static final String SERVICE_DETAILS_DESC = "SERVICE_DETAILS_DESC";
    
    /**
     * OPERATION_DOALL_TEXT is a generic key next to the per-operation ENABLE_, DISABLE_, START_
     * and STOP_DOALL_TEXT keys defined later; the two kinds never share a value.
     */
    public static final String OPERATION_DOALL_TEXT = "OPERATION_DOALL_TEXT";
    
    /**
     * The three TAF tip keys line up with TAF_NONE, TAF_BASIC and TAF_PRECONNECT further down:
     * each label key has a matching key with _TIP_TEXT appended.
     */
    public static final String TAF_NONE_TIP_TEXT = "TAF_NONE_TIP_TEXT";

    public static final String TAF_BASIC_TIP_TEXT = "TAF_BASIC_TIP_TEXT";
    
    public static final String TAF_PRECONNECT_TIP_TEXT = "TAF_PRECONNECT_TIP_TEXT";
    
	/**
	 * TIP_LABEL and PAGE_REFRESHED are indented with tabs, not spaces; whitespace has no effect on
	 * the constants.
	 */
	public static final String TIP_LABEL = "TIP_LABEL";
    
	public static final String PAGE_REFRESHED = "PAGE_REFRESHED";
    /*Strings for Services Page Footer*/
    public static final String PERF_PAGE_LINKTEXT = "PERF_PAGE_LINKTEXT";
    
    /**
     * TOP_CONSUMERS, DETAILS and EDIT are short generic keys; EDIT is distinct from EDIT_SERVICE
     * and EDIT_SERVICE_TITLE, so all three can hold different texts.
     */
    public static final String TOP_CONSUMERS = "TOP_CONSUMERS";

    public static final String DETAILS = "DETAILS";
    
    public static final String EDIT = "EDIT";

    public static final String INSTANCE_HEADER = "INSTANCE_HEADER";

    /**
     * PQ_INSTANCE_HEADER and TYPE_PQ sit beside INSTANCE_HEADER and TYPE_HUB as separate keys; the
     * PQ prefix is only part of the string.
     */
    public static final String PQ_INSTANCE_HEADER = "PQ_INSTANCE_HEADER";

    public static final String TYPE_PQ = "TYPE_PQ";

    /**
     * TYPE_HUB holds the value "TYPE_CORE", not its own name, so matches made on this field use
     * TYPE_CORE; searching the values for HUB will not find it.
     */
    public static final String TYPE_HUB = "TYPE_CORE";

    /*Strings for Credentials Page*/
    public final static String SPECIFY_CREDENTIALS_HEADER="SPECIFY_CREDENTIALS_HEADER";
    
    /**
     * Written as public final static, not public static final; Java ignores modifier order, so
     * these are compile-time constants just like the others. The CLUSTER_PASS_TEXT value below is
     * only the literal key name.
     */
    public final static String SPECIFY_CREDENTIALS_DESC="SPECIFY_CREDENTIALS_DESC";
    
    public final static String CLUSTER_USER_TEXT="CLUSTER_USER_TEXT";
    
    public final static String CLUSTER_PASS_TEXT="CLUSTER_PASS_TEXT";

    /*Common Strings for All Operations*/
    public final static String ACTIONS = "ACTIONS";
    /**
     * The five button keys all end in _BUTTON; NO_BUTTON and YES_BUTTON, defined later, follow the
     * same suffix and are separate values.
     */
    public final static String OK_BUTTON = "OK_BUTTON";
    public final static String CANCEL_BUTTON = "CANCEL_BUTTON";
    public final static String LOGIN_BUTTON = "LOGIN_BUTTON";
    public final static String REFRESH_BUTTON = "REFRESH_BUTTON";
    public final static String GO_BUTTON = "GO_BUTTON";
        

    /*Strings for All Operations*/
        /*Enable Operation*/

    /*Enable Main Page*/    
    public static final String ENABLE_TITLE = "ENABLE_TITLE";

    /**
     * Enable, disable, start and stop each have the same four page keys, TITLE, DESC, DOALL_TEXT
     * and TABLE_DESC, with the operation name as prefix; keeping that pattern keeps every value
     * distinct.
     */
    public static final String ENABLE_DESC = "ENABLE_DESC";
    
    public static final String ENABLE_DOALL_TEXT = "ENABLE_DOALL_TEXT";
    
    public static final String ENABLE_TABLE_DESC = "ENABLE_TABLE_DESC";
    
    /*Disable Operation*/

    /*Disable Main Page*/    
    public static final String DISABLE_TITLE = "DISABLE_TITLE";
    
    public static final String DISABLE_DESC = "DISABLE_DESC";
    
    public static final String DISABLE_DOALL_TEXT = "DISABLE_DOALL_TEXT";
    
    public static final String DISABLE_TABLE_DESC = "DISABLE_TABLE_DESC";
    
    /*Start Operation*/

    /* Start Main Page */
    public static final String START_TITLE = "START_TITLE";
    
    public static final String START_DESC = "START_DESC";
    
    public static final String START_DOALL_TEXT = "START_DOALL_TEXT";
    
    public static final String START_TABLE_DESC = "START_TABLE_DESC";
    
    /*Stop Operation*/
    
        /* Stop Main Page */    
    public static final String STOP_TITLE = "STOP_TITLE";
    
    public static final String STOP_DESC = "STOP_DESC";
    
    public static final String STOP_DOALL_TEXT = "STOP_DOALL_TEXT";
    
    public static final String STOP_TABLE_DESC = "STOP_TABLE_DESC";

    	/* Relocate Main Page */
    public static final String RELOCATE_TITLE = "RELOCATE_TITLE";
    
    /**
     * Relocate breaks the four-key pattern: after TITLE and DESC it has FROMTABLE_DESC and
     * TARGETTABLE_DESC, giving a separate description key for each side of the move.
     */
    public static final String RELOCATE_DESC = "RELOCATE_DESC";

    public static final String RELOCATE_FROMTABLE_DESC = "RELOCATE_FROMTABLE_DESC";

    public static final String RELOCATE_TARGETTABLE_DESC = "RELOCATE_TARGETTABLE_DESC";
    
	    /*Common Messages for All Operations*/
    
    public static final String NO_SERVICES_FOUND = "NO_SERVICES_FOUND";
    
    /**
     * The NO_*_FOUND keys differ only in the state word, and each is its own string, so picking
     * the empty-result message means picking the constant that matches the state.
     */
    public static final String NO_INST_FOUND = "NO_INST_FOUND";

    public static final String NO_ENABLED_INST_FOUND = "NO_ENABLED_INST_FOUND";
    
    public static final String NO_STARTED_INST_FOUND = "NO_STARTED_INST_FOUND";
    
    public static final String NO_DISABLED_INST_FOUND = "NO_DISABLED_INST_FOUND";

    /**
     * The error keys from CONNECTION_ERROR onward mix bare error keys with _MSG and _TITLE pairs;
     * PARSE_ERROR, SQL, INVALID_PROP, SRVCTL, INVALID_CRED and UNKNOWN_ERROR each get a separate
     * title key.
     */
    public static final String CONNECTION_ERROR = "CONNECTION_ERROR";
    
    public static final String NO_EMDS_FOUND = "NO_EMDS_FOUND";
    
    public static final String VALIDATION_ERROR = "VALIDATION_ERROR";
    
    public static final String INVALID_LOGIN = "INVALID_LOGIN";
    
    public static final String STATUS_ERROR = "STATUS_ERROR";
    
	public static final String PROCESS_ERROR = "PROCESS_ERROR";
	
    public static final String PARSE_ERROR_MSG = "PARSE_ERROR_MSG";

    public static final String PARSE_ERROR_TITLE = "PARSE_ERROR_TITLE";

    public static final String SRVCTL_ERROR_MSG = "SRVCTL_ERROR_MSG";

	public static final String SET_PROPS_SQL_ERROR_MSG = "SET_PROPS_SQL_ERROR_MSG";
		
	public static final String GET_PROPS_SQL_ERROR_MSG = "GET_PROPS_SQL_ERROR_MSG";

	public static final String SQL_EXCEPTION_TITLE = "SQL_EXCEPTION_TITLE";

    public static final String INVALID_PROP_ERROR = "INVALID_PROP_ERROR";

	public static final String INVALID_PROP_ERROR_TITLE = "INVALID_PROP_ERROR_TITLE";
	
	public static final String REMOTEOP_ERROR_TITLE = "REMOTEOP_ERROR_TITLE";

	/**
	 * SRVCTL_FROMOP_ERROR_MSG is separate from SRVCTL_ERROR_MSG, while SRVCTL_ERROR_TITLE is one
	 * key that both can sit under.
	 */
	public static final String SRVCTL_FROMOP_ERROR_MSG = "SRVCTL_FROMOP_ERROR_MSG";
	
	public static final String SRVCTL_ERROR_TITLE = "SRVCTL_ERROR_TITLE";

    public static final String INVALID_CRED_TITLE = "INVALID_CRED_TITLE";
	
    public static final String INVALID_CREDENTIALS_MSG = "INVALID_CREDENTIALS_MSG";

    public static final String UNKNOWN_ERROR_MSG = "UNKNOWN_ERROR_MSG";

    public static final String UNKNOWN_ERROR_TITLE = "UNKNOWN_ERROR_TITLE";

	/**
	 * ON_ALL_INSTANCES and ON_ONE_INSTANCE match the _ONE_INSTANCE and _ALL_INSTANCES success keys
	 * of each operation below, but each is still its own string.
	 */
	public static final String ON_ALL_INSTANCES = "ON_ALL_INSTANCES";
    
    public static final String ON_ONE_INSTANCE = "ON_ONE_INSTANCE";

    public static final String FROM_INSTANCE = "FROM_INSTANCE";

    public static final String TO_INSTANCE = "TO_INSTANCE";

    public static final String SELECT_INSTANCE = "SELECT_INSTANCE";
    
    /**
     * SELECT_CORE_INSTANCE is a separate key from SELECT_INSTANCE; the word CORE here is part of
     * the value, as it is in TYPE_HUB's value.
     */
    public static final String SELECT_CORE_INSTANCE = "SELECT_CORE_INSTANCE";

    /**
     * Each operation's message set starts with ERROR, INFO, SUCCESS, SUCCESS_TEXT and
     * NOINSTANCES_TEXT, then adds already-in-state and success keys for one instance, all
     * instances and the service.
     */
    public static final String ENABLE_ERROR = "ENABLE_ERROR";
    
	public static final String ENABLE_INFO = "ENABLE_INFO";
	
	public static final String ENABLE_SUCCESS = "ENABLE_SUCCESS";
    
	public static final String ENABLE_SUCCESS_TEXT = "ENABLE_SUCCESS_TEXT";
	
	public static final String ENABLE_NOINSTANCES_TEXT = "ENABLE_NOINSTANCES_TEXT";
	
	public static final String INSTANCE_ALREADY_ENABLED = "INSTANCE_ALREADY_ENABLED";

	public static final String ENABLE_SUCCESS_ONE_INSTANCE = "ENABLE_SUCCESS_ONE_INSTANCE";

	public static final String ENABLE_SUCCESS_ALL_INSTANCES = "ENABLE_SUCCESS_ALL_INSTANCES";
	
	public static final String ENABLE_SUCCESS_SERVICE = "ENABLE_SUCCESS_SERVICE";

	public static final String SERVICE_ALREADY_ENABLED = "SERVICE_ALREADY_ENABLED";

    public static final String DISABLE_ERROR = "DISABLE_ERROR";
    
	public static final String DISABLE_INFO = "DISABLE_INFO";
	
    public static final String DISABLE_SUCCESS = "DISABLE_SUCCESS";
    
	public static final String DISABLE_SUCCESS_TEXT = "DISABLE_SUCCESS_TEXT";

	public static final String DISABLE_NOINSTANCES_TEXT = "DISABLE_NOINSTANCES_TEXT";
	
    public static final String INSTANCE_ALREADY_DISABLED = "INSTANCE_ALREADY_DISABLED";

	/**
	 * Disable has extra NODISABLE_*_STARTED keys for the instance and the service; enable has no
	 * counterpart of this kind.
	 */
	public static final String NODISABLE_INSTANCE_STARTED = "NODISABLE_INSTANCE_STARTED";

    public static final String DISABLE_SUCCESS_ONE_INSTANCE = "DISABLE_SUCCESS_ONE_INSTANCE";
    
    public static final String DISABLE_SUCCESS_ALL_INSTANCES = "DISABLE_SUCCESS_ALL_INSTANCES";
    
    public static final String DISABLE_SUCCESS_SERVICE = "DISABLE_SUCCESS_SERVICE";
	
	public static final String SERVICE_ALREADY_DISABLED = "SERVICE_ALREADY_DISABLED";

    public static final String NODISABLE_SERVICE_STARTED = "NODISABLE_SERVICE_STARTED";

    /**
     * DEFAULT_SERVICE_OP_NOT_ALLOWED is one key with no operation prefix, so the same text is
     * returned whichever operation is refused.
     */
    public static final String DEFAULT_SERVICE_OP_NOT_ALLOWED = "DEFAULT_SERVICE_OP_NOT_ALLOWED";

    public static final String START_ERROR = "START_ERROR";

	public static final String START_INFO = "START_INFO";
	
    public static final String START_SUCCESS = "START_SUCCESS";
	
    public static final String START_SUCCESS_TEXT = "START_SUCCESS_TEXT";

	public static final String START_NOINSTANCES_TEXT = "START_NOINSTANCES_TEXT";
    
    public static final String INSTANCE_ALREADY_STARTED = "INSTANCE_ALREADY_STARTED";

    /**
     * Start adds NOSTART_*_DISABLED keys and two extra already-started keys, one for SINGLETON and
     * one for CARDINALITY, next to the plain SERVICE_ALREADY_STARTED.
     */
    public static final String NOSTART_INSTANCE_DISABLED = "NOSTART_INSTANCE_DISABLED";

	public static final String START_SUCCESS_ONE_INSTANCE = "START_SUCCESS_ONE_INSTANCE";
    
	public static final String START_SUCCESS_ALL_INSTANCES = "START_SUCCESS_ALL_INSTANCES";
    
	public static final String START_SUCCESS_SERVICE = "START_SUCCESS_SERVICE";

	public static final String SERVICE_ALREADY_STARTED = "SERVICE_ALREADY_STARTED";

    public static final String SERVICE_ALREADY_STARTED_SINGLETON = "SERVICE_ALREADY_STARTED_SINGLETON";
    
    public static final String SERVICE_ALREADY_STARTED_CARDINALITY = "SERVICE_ALREADY_STARTED_CARDINALITY";

	public static final String NOSTART_SERVICE_DISABLED = "NOSTART_SERVICE_DISABLED";

    public static final String STOP_ERROR = "STOP_ERROR";
	
	public static final String STOP_INFO = "STOP_INFO";
	
    public static final String STOP_SUCCESS = "STOP_SUCCESS";
	
    public static final String STOP_SUCCESS_TEXT = "STOP_SUCCESS_TEXT";
	
    public static final String STOP_NOINSTANCES_TEXT = "STOP_NOINSTANCES_TEXT";
    
    /**
     * Stop has no NOSTOP key and no extra already-stopped variants; its set ends with
     * SERVICE_ALREADY_STOPPED.
     */
    public static final String INSTANCE_ALREADY_STOPPED = "INSTANCE_ALREADY_STOPPED";
    
    public static final String STOP_SUCCESS_ONE_INSTANCE = "STOP_SUCCESS_ONE_INSTANCE";
    
    public static final String STOP_SUCCESS_ALL_INSTANCES = "STOP_SUCCESS_ALL_INSTANCES";
    
    public static final String STOP_SUCCESS_SERVICE = "STOP_SUCCESS_SERVICE";
	
	public static final String SERVICE_ALREADY_STOPPED = "SERVICE_ALREADY_STOPPED";

    public static final String RELOCATE_ERROR = "RELOCATE_ERROR";
    
	public static final String RELOCATE_INFO = "RELOCATE_INFO";
	
    public static final String RELOCATE_SUCCESS = "RELOCATE_SUCCESS";
	
    public static final String RELOCATE_SUCCESS_TEXT = "RELOCATE_SUCCESS_TEXT";
	
    public static final String RELOCATE_NOINSTANCES_TEXT = "RELOCATE_NOINSTANCES_TEXT";

    /**
     * Relocate has no already-in-state keys; it has FROMINST_NOTSTARTED and two no-target keys,
     * and RELOCATE_NOTARGETINST_112 has a different value from RELOCATE_NOTARGETINST, so a caller
     * must name the one it wants.
     */
    public static final String RELOCATE_FROMINST_NOTSTARTED = "RELOCATE_FROMINST_NOTSTARTED";

    public static final String RELOCATE_NOTARGETINST = "RELOCATE_NOTARGETINST";

    public static final String RELOCATE_NOTARGETINST_112 = "RELOCATE_NOTARGETINST_112";
	
    /**
     * The state words DISABLED, STOPPED, STARTED and UNKNOWN, and the role words PREFERRED,
     * AVAILABLE and NOT_USED, each end in _TEXT, which keeps them apart from bare keys such as
     * STATUS.
     */
    public static final String DISABLED_TEXT = "DISABLED_TEXT";
	
	public static final String STOPPED_TEXT = "STOPPED_TEXT";

	public static final String STARTED_TEXT = "STARTED_TEXT";

    public static final String UNKNOWN_TEXT = "UNKNOWN_TEXT";

    public static final String PREFERRED_TEXT = "PREFERRED_TEXT";

    public static final String AVAILABLE_TEXT = "AVAILABLE_TEXT";

    public static final String NOT_USED_TEXT = "NOT_USED_TEXT";
    
	/**
	 * The progress keys have a _SERVICE_TEXT form for start, stop, enable, disable, create, edit
	 * and delete, and a plain _TEXT form for start, stop, enable, disable, relocate and page load.
	 */
	public static final String PROCESS_START_SERVICE_TEXT = "PROCESS_START_SERVICE_TEXT";
	
	public static final String PROCESS_STOP_SERVICE_TEXT = "PROCESS_STOP_SERVICE_TEXT";
	
	public static final String PROCESS_ENABLE_SERVICE_TEXT = "PROCESS_ENABLE_SERVICE_TEXT";
	
	public static final String PROCESS_DISABLE_SERVICE_TEXT = "PROCESS_DISABLE_SERVICE_TEXT";

	public static final String PROCESS_CREATE_SERVICE_TEXT = "PROCESS_CREATE_SERVICE_TEXT";

    public static final String PROCESS_EDIT_SERVICE_TEXT = "PROCESS_EDIT_SERVICE_TEXT";

    public static final String PROCESS_DELETE_SERVICE_TEXT = "PROCESS_DELETE_SERVICE_TEXT";
	
	public static final String PROCESS_START_TEXT = "PROCESS_START_TEXT";
	
	public static final String PROCESS_STOP_TEXT = "PROCESS_STOP_TEXT";
	
	public static final String PROCESS_ENABLE_TEXT = "PROCESS_ENABLE_TEXT";
	
    public static final String PROCESS_DISABLE_TEXT = "PROCESS_DISABLE_TEXT";

    public static final String PROCESS_RELOCATE_TEXT = "PROCESS_RELOCATE_TEXT";

    public static final String PROCESS_PAGELOAD_TEXT = "PROCESS_PAGELOAD_TEXT";

    /**
     * The TNS progress keys cover create, edit and delete only; each is distinct from the matching
     * PROCESS_*_SERVICE_TEXT key.
     */
    public static final String PROCESS_TNS_CREATE_SERVICE_TEXT = "PROCESS_TNS_CREATE_SERVICE_TEXT";

	public static final String PROCESS_TNS_EDIT_SERVICE_TEXT = "PROCESS_TNS_EDIT_SERVICE_TEXT";

    public static final String PROCESS_TNS_DELETE_SERVICE_TEXT = "PROCESS_TNS_DELETE_SERVICE_TEXT";
    
    /**
     * Confirmation keys exist only for disable and stop, each in a _SERVICE_TEXT and a plain _TEXT
     * form, under the shared CONFIRM_OP_HEADER key.
     */
    public static final String CONFIRM_OP_HEADER = "CONFIRM_OP_HEADER";

    public static final String CONFIRM_DISABLE_SERVICE_TEXT = "CONFIRM_DISABLE_SERVICE_TEXT";

	public static final String CONFIRM_STOP_SERVICE_TEXT = "CONFIRM_STOP_SERVICE_TEXT";

    public static final String CONFIRM_DISABLE_TEXT = "CONFIRM_DISABLE_TEXT";

	public static final String CONFIRM_STOP_TEXT = "CONFIRM_STOP_TEXT";

    public static final String NO_BUTTON = "NO_BUTTON";
    
    public static final String YES_BUTTON = "YES_BUTTON"; 


    /**
     * Create and edit each have a plain DESC and a POLICYDB_DESC key; delete has only a plain
     * DESC.
     */
    public static final String CREATE_SERVICE_TITLE = "CREATE_SERVICE_TITLE";
    public static final String CREATE_SERVICE_DESC = "CREATE_SERVICE_DESC";
    public static final String CREATE_SERVICE_POLICYDB_DESC = "CREATE_SERVICE_POLICYDB_DESC";

    public static final String EDIT_SERVICE_TITLE = "EDIT_SERVICE_TITLE";
    public static final String EDIT_SERVICE_DESC = "EDIT_SERVICE_DESC";
    public static final String EDIT_SERVICE_POLICYDB_DESC = "EDIT_SERVICE_POLICYDB_DESC";

    public static final String DELETE_SERVICE_TITLE = "DELETE_SERVICE_TITLE";
    public static final String DELETE_SERVICE_DESC = "DELETE_SERVICE_DESC";

    /**
     * These three TAF label keys pair with the _TIP_TEXT keys at 152 through 156.
     */
    public static final String TAF_NONE = "TAF_NONE";
    public static final String TAF_BASIC = "TAF_BASIC";
    public static final String TAF_PRECONNECT = "TAF_PRECONNECT";

    public static final String INSTANCE_CONFIGURATION = "INSTANCE_CONFIGURATION";

    public static final String PQ_SERVICE_CONFIG = "PQ_SERVICE_CONFIG";

    /**
     * Create, edit and delete each use SUCCESS, SUCCESS_TEXT, ERROR and INFO, the same first
     * members as the enable and disable sets, but without the NOINSTANCES key.
     */
    public static final String CREATE_SUCCESS = "CREATE_SUCCESS";
    public static final String CREATE_SUCCESS_TEXT = "CREATE_SUCCESS_TEXT";
    public static final String CREATE_ERROR = "CREATE_ERROR";
    public static final String CREATE_INFO = "CREATE_INFO";
    
    /**
     * UPDATE_TNS_SUCCESS_TEXT and its _SHARED_ variant are two results of a tnsnames update, and
     * NO_UPDATE_TNS_TEXT is a third, separate key.
     */
    public static final String UPDATE_TNS_SUCCESS_TEXT = "UPDATE_TNS_SUCCESS_TEXT";

    public static final String UPDATE_TNS_SUCCESS_SHARED_TEXT = "UPDATE_TNS_SUCCESS_SHARED_TEXT";

	public static final String NO_UPDATE_TNS_TEXT = "NO_UPDATE_TNS_TEXT";

    public static final String EDIT_SUCCESS = "EDIT_SUCCESS";
    public static final String EDIT_SUCCESS_TEXT = "EDIT_SUCCESS_TEXT";
    public static final String EDIT_ERROR = "EDIT_ERROR";
    public static final String EDIT_INFO = "EDIT_INFO";

    public static final String DELETE_SUCCESS = "DELETE_SUCCESS";
    public static final String DELETE_SUCCESS_TEXT = "DELETE_SUCCESS_TEXT";
    public static final String DELETE_ERROR = "DELETE_ERROR";
    public static final String DELETE_INFO = "DELETE_INFO";

 	/**
 	 * NO_PREF_INST_SELECTED has no space before its value; formatting has no effect on the
 	 * constant.
 	 */
 	public static final String NO_PREF_INST_SELECTED ="NO_PREF_INST_SELECTED";

    public static final String SERVICE_EXISTS = "SERVICE_EXISTS";
    
    /**
     * DTP_CARDINALITY_ONE and DTP_SINGLETON are separate from the plain SINGLETON and CARDINALITY
     * keys near the top; the DTP prefix makes them different strings.
     */
    public static final String DTP_CARDINALITY_ONE = "DTP_CARDINALITY_ONE";

    public static final String DTP_SINGLETON = "DTP_SINGLETON";

	public static final String DISCONNECT_EXISTING_SESSIONS = "DISCONNECT_EXISTING_SESSIONS";

	public static final String START_SERVICE_AFTER_ADD = "START_SERVICE_AFTER_ADD";    

    public static final String INSTANCE_CONFIG_TABLE_TIP = "INSTANCE_CONFIG_TABLE_TIP";

    /**
     * TEST_CONNECTION has a success, an error and a service-down result key; each value is
     * distinct, so the caller decides which outcome text to show.
     */
    public static final String TEST_CONNECTION = "TEST_CONNECTION";

    public static final String TEST_CONNECTION_SUCCESS = "TEST_CONNECTION_SUCCESS";

    public static final String TEST_CONNECTION_ERROR = "TEST_CONNECTION_ERROR";

    public static final String TEST_CONNECTION_SERVICE_DOWN = "TEST_CONNECTION_SERVICE_DOWN";

    /**
     * The three *_PROPERTIES keys head property groups; their descriptions use other keys, such as
     * NOTIFICATIONS_DESC and RESOURCE_MGMT_DESC, not a suffix on these.
     */
    public static final String SERVICE_PROPERTIES = "SERVICE_PROPERTIES";
    
    public static final String NOTIFICATION_PROPERTIES = "NOTIFICATION_PROPERTIES";

    public static final String RESOURCE_MGMT_PROPERTIES = "RESOURCE_MGMT_PROPERTIES";

    /**
     * Several toggle keys come with a _TIP companion, such as ENABLE_METRICS_POSTING and
     * ENABLE_AQ_HA_NOTIFICATIONS; ENABLE_PQHELPER instead pairs with ENABLE_PQ_TIP, whose prefix
     * differs.
     */
    public static final String ENABLE_METRICS_POSTING =  "ENABLE_METRICS_POSTING";
    public static final String ENABLE_METRICS_POSTING_TIP =  "ENABLE_METRICS_POSTING_TIP";

    public static final String SERVICE_TIME = "SERVICE_TIME";

    public static final String VELOCITY =  "VELOCITY";

    /**
     * PQ_HELPER_NAME and PQ_HELPER_POOL are separate keys from ENABLE_PQHELPER; note PQHELPER is
     * written without an underscore in that value but with one in these two.
     */
    public static final String ENABLE_PQHELPER =  "ENABLE_PQHELPER";

    public static final String PQ_HELPER_NAME =  "PQ_HELPER_NAME";

    public static final String PQ_HELPER_POOL =  "PQ_HELPER_POOL";

    public static final String ENABLE_PQ_TIP =  "ENABLE_PQ_TIP";
    public static final String PDB_NAME = "PDB_NAME";
    
    public static final String NOTIFICATIONS_DESC =  "NOTIFICATIONS_DESC";

    public static final String ENABLE_AQ_HA_NOTIFICATIONS = "ENABLE_AQ_HA_NOTIFICATIONS";
    public static final String ENABLE_AQ_HA_NOTIFICATIONS_TIP = "ENABLE_AQ_HA_NOTIFICATIONS_TIP";

    public static final String ENABLE_DTP =  "ENABLE_DTP";
    public static final String ENABLE_DTP_TIP =  "ENABLE_DTP_TIP";

    /**
     * CLB has three further keys: a tip, a LONG and a SHORT form, each with its own value.
     */
    public static final String CLB = "CLB";

    public static final String CLB_TIP =  "CLB_TIP";
    public static final String CLB_LONG = "CLB_LONG";
    public static final String CLB_SHORT = "CLB_SHORT";

    /**
     * Threshold keys pair each measure with a WARNING and a CRITICAL key, such as
     * ELAPSED_TIME_THRESH_WARNING; the bare WARNING and CRITICAL keys at 600 and 601 are separate
     * strings.
     */
    public static final String SERVICE_THRESHOLD_LEVELS = "SERVICE_THRESHOLD_LEVELS";
    public static final String THRESHOLDS_DESC = "THRESHOLDS_DESC";

    public static final String ELAPSED_TIME =  "ELAPSED_TIME";
    public static final String ELAPSED_TIME_TIP =  "ELAPSED_TIME_TIP";

    public static final String CPU_TIME = "CPU_TIME";
    public static final String CPU_TIME_TIP =  "CPU_TIME_TIP";

    public static final String ELAPSED_TIME_THRESH_WARNING =  "ELAPSED_TIME_THRESH_WARNING";
    public static final String ELAPSED_TIME_THRESH_CRITICAL =  "ELAPSED_TIME_THRESH_CRITICAL";

    public static final String CPU_TIME_THRESH_WARNING =  "CPU_TIME_THRESH_WARNING";
    public static final String CPU_TIME_THRESH_CRITICAL =  "CPU_TIME_THRESH_CRITICAL";

    public static final String WARNING =  "WARNING";
    public static final String CRITICAL =  "CRITICAL";

    public static final String RESOURCE_MGMT_DESC =  "RESOURCE_MGMT_DESC";

    /**
     * The two link tips and the two mapping keys with their _TIP companions are four distinct
     * values under RESOURCE_MGMT_DESC.
     */
    public static final String CONS_GROUP_LINK_TIP =  "CONS_GROUP_LINK_TIP";
    public static final String JOB_CLASS_LINK_TIP =  "JOB_CLASS_LINK_TIP";

    public static final String CONSUMER_GROUP_MAPPING =  "CONSUMER_GROUP_MAPPING";
    public static final String CONSUMER_GROUP_MAPPING_TIP =  "CONSUMER_GROUP_MAPPING_TIP";

    public static final String JOB_SCHEDULER_MAPPING =  "JOB_SCHEDULER_MAPPING";
    public static final String JOB_SCHEDULER_MAPPING_TIP =  "JOB_SCHEDULER_MAPPING_TIP";

    /**
     * SQL_ERROR is separate from the SQL_EXCEPTION_TITLE and the SET/GET props error keys above,
     * and NONE is separate from TAF_NONE and the FAILOVER_*_NONE keys.
     */
    public static final String SQL_ERROR = "SQL_ERROR";
    public static final String NONE = "NONE";
    public static final String CLICK_HERE = "CLICK_HERE";

    public static final String PROBLEM_SERVICE_ICON_TOOLTIP = "PROBLEM_SERVICE_ICON_TOOLTIP";

    public static final String PERFORMANCE_PAGE_LINK = "PERFORMANCE_PAGE_LINK";

    /**
     * The response-time tooltips come as MIN, MAX and AVG; with the CPU-load and alert tooltips
     * they are six separate keys.
     */
    public static final String MIN_RESPONSE_TIME_TOOLTIP = "MIN_RESPONSE_TIME_TOOLTIP";
    public static final String MAX_RESPONSE_TIME_TOOLTIP = "MAX_RESPONSE_TIME_TOOLTIP";
    public static final String AVG_RESPONSE_TIME_TOOLTIP = "AVG_RESPONSE_TIME_TOOLTIP";
    public static final String PERCENTAGE_CPU_LOAD_TOOLTIP = "PERCENTAGE_CPU_LOAD_TOOLTIP";
    public static final String CRITICAL_ALERTS_TOOLTIP = "CRITICAL_ALERTS_TOOLTIP";
    public static final String WARNING_ALERTS_TOOLTIP = "WARNING_ALERTS_TOOLTIP";

    /**
     * The _FORINST forms of CPU and response time are distinct from CPU_TIME and RESPONSE_TIME,
     * matching the SERVICE_STATUS_FORINST pattern.
     */
    public static final String CPU_TIME_FORINST = "CPU_TIME_FORINST";
    public static final String RESPONSE_TIME_FORINST = "RESPONSE_TIME_FORINST";

    /**
     * FAILOVER_TYPE has NONE, SESSION and SELECT values and FAILOVER_METHOD has NONE and BASIC;
     * FAILOVER_DELAY and FAILOVER_RETRIES have no option keys.
     */
    public static final String FAILOVER_METHOD = "FAILOVER_METHOD";
    public static final String FAILOVER_TYPE = "FAILOVER_TYPE";
    public static final String FAILOVER_DELAY = "FAILOVER_DELAY";
    public static final String FAILOVER_RETRIES = "FAILOVER_RETRIES";
    public static final String FAILOVER_TYPE_NONE = "FAILOVER_TYPE_NONE";
    public static final String FAILOVER_TYPE_SESSION = "FAILOVER_TYPE_SESSION";
    public static final String FAILOVER_TYPE_SELECT = "FAILOVER_TYPE_SELECT";
    public static final String FAILOVER_METHOD_NONE = "FAILOVER_METHOD_NONE";
    public static final String FAILOVER_METHOD_BASIC = "FAILOVER_METHOD_BASIC";

    /**
     * Role keys cover primary and three standby kinds, plus a NOT_SELECTED key and the usual tip
     * and description keys.
     */
    public static final String SERVICE_ROLES = "SERVICE_ROLES";
    public static final String SERVICE_ROLES_PRIMARY = "SERVICE_ROLES_PRIMARY";
    public static final String SERVICE_ROLES_TIP = "SERVICE_ROLES_TIP";
    public static final String SERVICE_ROLES_DESC = "SERVICE_ROLES_DESC";  
    public static final String SERVICE_ROLES_PHYSICAL_STANDBY = "SERVICE_ROLES_PHYSICAL_STANDBY";
    public static final String SERVICE_ROLES_LOGICAL_STANDBY = "SERVICE_ROLES_LOGICAL_STANDBY";
    public static final String SERVICE_ROLES_SNAPSHOT_STANDBY = "SERVICE_ROLES_SNAPSHOT_STANDBY";

    public static final String SERVICE_ROLES_NOT_SELECTED = "SERVICE_ROLES_NOT_SELECTED"; 

    /**
     * MANAGEMENT_POLICY has option keys AUTOMATIC and MANUAL; EDITION and the last message key
     * stand on their own.
     */
    public static final String EDITION = "EDITION";
    public static final String MANAGEMENT_POLICY = "MANAGEMENT_POLICY";
    public static final String AUTOMATIC = "AUTOMATIC";
    public static final String MANUAL = "MANUAL";
    public static final String RAC_ONE_NODE_LAST_SERVICE_MSG = "RAC_ONE_NODE_LAST_SERVICE_MSG";
}
