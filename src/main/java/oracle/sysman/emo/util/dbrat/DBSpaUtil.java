/*
 * Classifies targets by their type string and, for autonomous cloud types, recognises users whose
 * work counts as internal.
 */
package oracle.sysman.emo.util.dbrat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DBSpaUtil
{
  private static Set autonomousTypes = new HashSet(Arrays.asList("oracle_cloud_atp",
                                                                 "oracle_cloud_adw"));
  public static boolean isInternalAutonomousTask(String targetType, String user)
  {
    boolean isAutonomous = false;
    if(targetType != null && !targetType.isEmpty() && user != null &&
       !user.isEmpty() && autonomousTypes.contains(targetType))
    {
      // Users qualify when named SYS or SYSTEM in any case, or prefixed exactly C## or c##; for
      // example oracle_cloud_adw with c##ops returns true, while the same user on any type outside
      // the set returns false.
      if(user.equalsIgnoreCase("SYS") || user.equalsIgnoreCase("SYSTEM") ||
         user.startsWith("C##") || user.startsWith("c##"))
      {
        isAutonomous = true;
      }
    }
    return isAutonomous;
  }

  public static boolean isAutonomousDatabase(String targetType)
  {
    boolean isAutonomous = false;
    if(targetType != null && !targetType.isEmpty() &&
       autonomousTypes.contains(targetType))
    {
        isAutonomous = true;
    }
    return isAutonomous;
  }

  public static boolean isRacDatabase(String targetType)
  {
    boolean isRAC = false;
    if(targetType != null && !targetType.isEmpty())
    {
      isRAC = "rac_database".equals(targetType);
    }
    return isRAC;
  }

}
