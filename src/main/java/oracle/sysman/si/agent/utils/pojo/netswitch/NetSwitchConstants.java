/*
 * Holds string constants for switch monitoring: key names for CPU, memory, filesystem and
 * SSH-session values, names for CPU mode and free-space fields, and shell commands to run on the
 * device. The class has no behavior; callers reference the fields directly.
 */
package oracle.sysman.si.agent.utils.pojo.netswitch;

public class NetSwitchConstants
{

    public static final String CPU               = "cpu";
    public static final String CPU_USER          = "cpuUser";
    public static final String CPU_KERNEL        = "cpuKernel";
    public static final String CPU_IDLE          = "cpuIdle";
    public static final String MEMORY            = "memory";
    public static final String MEMORY_TOTAL      = "total";
    public static final String MEMORY_USED       = "used";
    public static final String MEMORY_FREE       = "free";    
    public static final String FILESYSTEM_NAME   = "device"; 
    public static final String SSH_SESSIONS      = "sessions";
    
 // Shell names
    public static final String CPU_USER_MODE      = "userMode";
    public static final String CPU_NICE_MODE      = "niceMode";
    public static final String CPU_KERNEL_MODE    = "kernelMode";
    public static final String CPU_IDLE_MODE      = "idleMode";
    public static final String CPU_IOWAIT_MODE    = "ioWait";
    public static final String CPU_HWINTERRUPT_MODE      = "hwInterrupt";
    public static final String CPU_SWINTERRUPT_MODE      = "swInterrupt";
    public static final String TOTAL_FREE_MEMORY = "totalfree"; 	
    public static final String MEMORY_FREE_PERCENT = "freepercent"; 
    public static final String MEMORY_FREE_PERCENTAGE = "freePrecentage";
    public static final String FILESYSTEM = "filesystem";
    public static final String FREE_SIZE = "freesize";  
    public static final String FREE_PCT = "freepct";  
    
  //Shell commands
    public static final String SHOWFREE_CMD = "showfree";
    public static final String SHOWFREE_FILESYSTEM_CMD = "showfree -d";
    public static final String SHOW_SSH_USERS_CMD = "show -d targets /SP/sessions/";
    public static final String CPU_UTILIZATION_IB_CMD ="echo \"$(</proc/stat)\"";
    public static final String SYSTEM_RESOURCES_CMD = "show system resources";
    public static final String FLASH_UTIL_CISCO_CMD = "show hardware capacity module";
    public static final String SHOW_SSH_USERS_CISCO_CMD = "show users";
}
