/*
 * Maps wait class names to fixed integer slots and back, and defines the index constants for ASH
 * dimensions and hierarchy levels. The two event lookups turn an event number or name into a class
 * name through WaitsList on the given connection, then hand that name to
 * getWaitStateIndexForClass, so every path ends in the same class-to-index table.
 * getClassForWaitStateIndex is the reverse table, and a slot converted to its name and back lands
 * on the same slot. All members are static and no state is kept between calls.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

/**
 * Helper class for ASH wait state indices, dimensions and levels.
 */
public class AshHelper
{
  /**
   * The wait-state slots cover 0 through 13 with no gaps, CPU first at 0 and Idle last at 13.
   */
  public static final int ADMINISTRATIVE_IDX    = 8;
  public static final int APPLICATION_IDX       = 5;
  public static final int CLUSTER_IDX           = 11;
  public static final int COMMIT_IDX            = 6;
  public static final int CONCURRENCY_IDX       = 4;
  public static final int CONFIGURATION_IDX     = 7;
  public static final int IDLE_IDX              = 13;
  public static final int NETWORK_IDX           = 9;
  public static final int OTHER_IDX             = 12;
  public static final int QUEUEING_IDX          = 10;
  public static final int SCHEDULER_IDX         = 1;
  public static final int SYSTEM_IO_IDX         = 3;
  public static final int USER_IO_IDX           = 2;
  public static final int CPU_IDX               = 0;
  /**
   * 100 lies outside the 0 to 13 wait slots, so the overview slot never collides with a real
   * class.
   */
  public static final int OVERVIEW_IDX              = 100;
  /**
   * The non-idle slots are 0 through 12, which is exactly 13 slots.
   */
  public static final int NON_IDLE_WAIT_STATES = 13;

  // Overview class counts without and with the Cluster wait class.
  public static final int OVERVIEW_CLASS_COUNT_NO_CLUSTER = 12;
  /**
   * The two counts differ by one, the Cluster class at slot 11.
   */
  public static final int OVERVIEW_CLASS_COUNT_WITH_CLUSTER = 13;
  public static final String CPU               = "CPU + CPU Wait";
  public static final String OVERVIEW               = "Overview";

  // ASH dimension indices
  public static final int SQL_DIMENSION      = 0;
  public static final int SESSION_DIMENSION  = 1;
  public static final int FILE_DIMENSION     = 2;
  public static final int OBJ_DIMENSION      = 3;
  public static final int SMA_DIMENSION      = 4;
  public static final int CLIENT_DIMENSION   = 5;
  public static final int PLSQL_DIMENSION    = 6;
  public static final int INSTANCE_DIMENSION = 7;

  /**
   * Matches the eight dimension indices 0 through 7 above.
   */
  public static final int TOTAL_DIMENSION_COUNT = 8;

  // ASH hierarchy levels
  public static final int EVENT_LEVEL    = 0;
  public static final int CLASS_LEVEL    = 1;
  public static final int SYSTEM_LEVEL   = 2;
  public static final int DATABASE_LEVEL = 3;

  /**
   * Boxed and primitive forms of the same -1 sentinel, for map keys and for plain comparisons.
   */
  public static final Long INVALID_SQL_PLAN_HASH_OBJ = new Long(-1L);
  public static final long INVALID_SQL_PLAN_HASH = -1L;

  /**
   * Returns index corresponding to the class of an event with the given event number.
   * 
   * @param eventNum
   * @param conn
   * @return index
   */
  public static int getWaitStateIndexForEvent(int eventNum, EMConnection conn)
  {
  	// Event number -1 means CPU and is answered without any database lookup.
  	if (eventNum == -1)
  	{
  		return CPU_IDX;
  	}
    // Two lookups on the connection: number to event name, then event name to wait class.
    String eventName = WaitsList.getEventNameFromNum(eventNum, conn);
    String className = WaitsList.getWaitClass(eventName, conn);
    return getWaitStateIndexForClass(className);
  }

  /**
   * Returns index corresponding to the class of an event with the given event name.
   * 
   * @param eventName
   * @param conn
   * @return index
   */
  public static int getWaitStateIndexForEvent(String eventName, EMConnection conn)
  {
    // The literal event name "CPU" short-circuits the same way that -1 does for numbers.
    if ("CPU".equals(eventName))
      return CPU_IDX;
        
    String className = WaitsList.getWaitClass(eventName, conn);
    return getWaitStateIndexForClass(className);
  }
  
  /**
   * Returns index corresponding to the wait state name
   * 
   * @param className
   *          name of the class
   * @return index
   */
  public static int getWaitStateIndexForClass(String className)
  {

    // Each test calls equals on the literal, so a null className reaches the final else and gets
    // OTHER_IDX instead of throwing; for example "User I/O" gives 2 and "Foo" gives 12.
    if ("Administrative".equals(className))
    {
      return ADMINISTRATIVE_IDX;
    }
    else if ("Application".equals(className))
    {
      return APPLICATION_IDX;
    }
    else if ("Cluster".equals(className))
    {
      return CLUSTER_IDX;
    }
    else if ("Commit".equals(className))
    {
      return COMMIT_IDX;
    }
    else if ("Concurrency".equals(className))
    {
      return CONCURRENCY_IDX;
    }
    else if ("Configuration".equals(className))
    {
      return CONFIGURATION_IDX;
    }
    else if ("Network".equals(className))
    {
      return NETWORK_IDX;
    }
    else if ("Other".equals(className))
    {
      return OTHER_IDX;
    }
    else if ("Queueing".equals(className))
    {
      return QUEUEING_IDX;
    }
    else if ("Scheduler".equals(className))
    {
      return SCHEDULER_IDX;
    }
    else if ("System I/O".equals(className))
    {
      return SYSTEM_IO_IDX;
    }
    else if ("User I/O".equals(className))
    {
      return USER_IO_IDX;
    }
    else if ("Idle".equals(className))
    {
      return IDLE_IDX;
    }
    else if ("CPU Used".equals(className))
    {
      // Three spellings ("CPU Used", the combined CPU label and plain "CPU") all map to slot 0.
      return CPU_IDX;
    }
    else if (CPU.equals(className))
    {
      return CPU_IDX;
    }
    else if ("CPU".equals(className))
    {
      return CPU_IDX;
    }
    else if (OVERVIEW.equals(className))
    {
      return OVERVIEW_IDX;
    }
    else
    {
      // Unrecognised and null names both fall into Other, so the result is always a valid slot or
      // 100.
      return OTHER_IDX;
    }
  }

  /**
   * Returns wait state name corresponding to the given index.
   * 
   * @param waitStateIdx
   *          index
   * @return wait state name
   */
  public static String getClassForWaitStateIndex(int waitStateIdx)
  {
    String waitStateName = null;
    // Any index outside the table, such as 14 or -1, yields "Unknown", never null; "Unknown" fed
    // back to the forward table gives OTHER_IDX.
    switch (waitStateIdx)
    {
      case ADMINISTRATIVE_IDX:
        waitStateName = "Administrative";
        break;
      case APPLICATION_IDX:
        waitStateName = "Application";
        break;
      case CLUSTER_IDX:
        waitStateName = "Cluster";
        break;
      case COMMIT_IDX:
        waitStateName = "Commit";
        break;
      case CONCURRENCY_IDX:
        waitStateName = "Concurrency";
        break;
      case CONFIGURATION_IDX:
        waitStateName = "Configuration";
        break;
      case IDLE_IDX:
        waitStateName = "Idle";
        break;
      case NETWORK_IDX:
        waitStateName = "Network";
        break;
      case OTHER_IDX:
        waitStateName = "Other";
        break;
      case QUEUEING_IDX:
        waitStateName = "Queueing";
        break;
      case SCHEDULER_IDX:
        waitStateName = "Scheduler";
        break;
      case SYSTEM_IO_IDX:
        waitStateName = "System I/O";
        break;
      case USER_IO_IDX:
        waitStateName = "User I/O";
        break;
      case CPU_IDX:
        // Slot 0 returns the combined CPU label rather than "CPU", and the forward table maps that
        // label back to 0.
        waitStateName = CPU;
        break;
      case OVERVIEW_IDX:
        waitStateName = "Overview";
        break;
      default:
        waitStateName = "Unknown";
        break;
    }
    return waitStateName;
  }

}
