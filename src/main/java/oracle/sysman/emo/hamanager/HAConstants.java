package oracle.sysman.emo.hamanager;

public interface HAConstants {

    public static final String SUCCESS = "SUCCESS";
    /**
     * Must match the "-" that HAException.getMessageID puts between prefix and code, or bundle
     * keys will not line up.
     */
    public static final String STR_CONCATINATION_SYMBOL = "-";
    public static final String HA_PREFIX = "HA";
    /**
     * HA_PREFIX plus the separator, i.e. the start of every message id such as "HA-0040".
     */
    public static final String HA_PREFIX_ALL = "HA-";

    // Unknown error id HA-Unknown
    public static final String UNKNOWN_ERROR_CODE  = "Unknown";

    // Error ids
   public static final String CALLBACK_ERROR_CODE  = "0001";
   public static final String CALLBACK_INFO_NEEDED_ERROR_CODE  = "0002";
   public static final String CALLBACK_CONN_CRED_MISSING_ERROR_CODE  = "0003";
   public static final String PROVIDER_ERROR_CODE = "0010";
   public static final String PROVIDER_JMX_CONNECTION_ERROR_CODE  ="0011";
   public static final String JOB_SYSTEM_ERROR_CODE = "0020";
   public static final String PROCEDURE_ERROR_CODE  = "0030";
   public static final String SCRIPT_EXECUTION_ERROR_CODE  = "0040";

   // Sequential task exection
   public static final String SEQENTIAL_EXECUTION = "sequential";

   // Generic status name for task execution
   public static final String TASK_EXECUTION_STATUS = "TaskExecutionStatus";


   // Target name and type pair seperator
   public static final String TARGET_NAME_TYPE_PAIR_SEPERATOR = ";";

   // Target name and type seperator
   public static final String TARGET_NAME_TYPE_SEPERATOR = ",";
}
