package oracle.sysman.emo.hamanager;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * A unit of HA work that runs against a provider and reports its result as an HAStatus.
 */
public interface HATask {

   // Final statues of backup
    public static final String FINAL_STATUS  = "FinalStatus";

   // Progress message of backup (e.g. Status, method thru which backing up)
    public static final String PROGRESS_MESSAGE  = "ProgressMessage";

   // Backup Configuration such as AutoBackup, BackupLocation
    public static final String BKP_CONFIG  = "BackupConfiguration";

   // Refresh the topology
    public static final String TOPOLOGY_REFRSSH  = "TopologyRefresh";

   // Oracle Enterprise Manager call back
    public static final String CALLBACK   = "Callback";

    // Informational Callback
    public static final String INIT_CALLBACK   = "InitCallback";

   // Oracle Enterprise Manager pre call back
    public static final String PRE_CALLBACK   = "PreCallback";

   // Pre script
    public static final String PRE_SCRIPT   = "PreScript";

   // Database Backup
    public static final String DATABASE_BACKUP    = "DatabaseBackup";

   // File System Backup
    public static final String FILE_SYSTEM_BACKUP    = "FileSystemBackup";

   // Database recovery
    public static final String DATABASE_RECOVERY  = "DatabaseRecovery";

   // File system recovery
    public static final String FILE_SYSTEM_RECOVERY  = "FileSystemRecovery";

   // Post success script
    public static final String POST_SUCCESS_SCRIPT   = "PostSuccessScript";

   // Post failure script
    public static final String POST_FAILURE_SCRIPT   = "PostFailureScript";

   // Oracle Enterprise Manager post call back
    public static final String POST_CALLBACK   = "PostCallback";

    // Oracle Enterprise Manager status call back
    public static final String STATUS_CALLBACK   = "StatusCallback";

    public static final String GET_CONFIGURATION = "GetConfiguration";
    public static final String DATABASE_PURGE = "DatabasePurge";

    /**
     * Runs the task and returns its result; the provider does the actual execution.
     */
    public HAStatus executeTask(Provider provider);
    /**
     * Called before executeTask by HATaskList, which gives every task the same map instance.
     */
    public void setRuntimeParams(HashMap<String, Object> params);
    public String getHostName();
    public String getTaskType();
    public void setLogger(HALogger logger);

   public String getComponentName();
   public void setComponentName(String componentName);
   /**
    * Turns a script exit code into a status string.
    */
   public String mapStatus(int scriptStatus);
   public String getExecutionCommand(Provider provider)
        throws HAException;
    public String getExecutionCommand() throws HAException;

   public String getExecutionScript(Provider provider)
       throws HAException;

   /**
    * Returns the parameters defined for this task.
    */
   public Hashtable getParameters() throws HAException;
   public String getParameter(String key) throws HAException;
   
}
