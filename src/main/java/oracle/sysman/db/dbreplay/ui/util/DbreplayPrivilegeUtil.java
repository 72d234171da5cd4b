package oracle.sysman.db.dbreplay.ui.util;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

/**
 * Privilege checks of the database replay pages: the database replay viewer and operator
 * resource privileges of the user, and the operator privilege on a replay database.
 */
public final class DbreplayPrivilegeUtil
{
  /** May see database replay tasks, workloads and replays. */
  public static final String DB_REPLAY_VIEWER = "DB_REPLAY_VIEWER";

  /** May create and run database replay tasks, workloads and replays. */
  public static final String DB_REPLAY_OPERATOR = "DB_REPLAY_OPERATOR";

  /** Target privilege needed on a replay database. */
  public static final String TARGET_OPERATOR = "OPERATOR_TARGET";

  private DbreplayPrivilegeUtil()
  {
  }

  private static boolean hasSystemPrivilege(String privilege)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc == null)
    {
      return false;
    }
    EMAuthzService authz = sc.getEMAuthzService();
    return authz != null && authz.checkEMPermission(new SystemPermission(privilege));
  }

  /** Whether the user may see database replay (the operator privilege includes it). */
  public static boolean hasDbreplayViewerPrivilege()
  {
    return hasSystemPrivilege(DB_REPLAY_VIEWER) || hasDbreplayOperatorPrivilege();
  }

  /** Whether the user may create and run database replays. */
  public static boolean hasDbreplayOperatorPrivilege()
  {
    return hasSystemPrivilege(DB_REPLAY_OPERATOR);
  }

  /** Whether the user may operate the database target (replay on it). */
  public static boolean hasTargetOperatorPrivilege(String targetName, String targetType)
  {
    if (targetName == null || targetType == null)
    {
      return false;
    }
    return EMAuthzService.checkEMTargetPermission(TARGET_OPERATOR, targetName, targetType);
  }
}
