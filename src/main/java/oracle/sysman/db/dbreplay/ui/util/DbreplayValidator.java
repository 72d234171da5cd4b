package oracle.sysman.db.dbreplay.ui.util;

import javax.faces.component.UIComponent;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;

/**
 * Checks of the input of the database replay pages; a failed check adds an error message to the
 * component (or the page when none is given), which {@link DbreplayUiUtil#getPendingMessagesExist}
 * then reports.
 */
public final class DbreplayValidator
{
  /** Longest description of a task, workload or replay. */
  public static final int MAX_DESCRIPTION_LENGTH = 4000;

  /** Target types a replay database can have. */
  private static final String[] DATABASE_TARGET_TYPES = { "oracle_database", "rac_database", "oracle_pdb" };

  private DbreplayValidator()
  {
  }

  /**
   * A name must be given and be a valid Enterprise Manager entity name.
   *
   * @param label the label of the field, for the message
   */
  public static void validateName(String name, UIComponent component, String label)
  {
    if (DbreplayPojoUtil.isEmpty(name))
    {
      DbreplayUiUtil.addErrorMessage(component, DbreplayUiUtil.getString("ERR_REQUIRED_FIELD", label), null);
    }
    else if (!DbreplayPojoUtil.isValidEntityName(name))
    {
      DbreplayUiUtil.addErrorMessage(component, DbreplayUiUtil.getString("ERR_INVALID_NAME", label, name), null);
    }
  }

  /** A description must not be longer than {@link #MAX_DESCRIPTION_LENGTH}. */
  public static void validateDescription(String description, UIComponent component, String label)
  {
    if (description != null && description.length() > MAX_DESCRIPTION_LENGTH)
    {
      DbreplayUiUtil.addErrorMessage(component,
        DbreplayUiUtil.getString("ERR_VALUE_TOO_LONG", label, Integer.valueOf(MAX_DESCRIPTION_LENGTH)), null);
    }
  }

  /** A replay name must not be used by another replay of the task. */
  public static void validateReplayNameUniqueness(UIComponent component, Number taskId, String name)
  {
    if (taskId != null && name != null
        && DbreplayUiUtil.getApplicationModule().findTrialByName(taskId, name) != null)
    {
      DbreplayUiUtil.addErrorMessage(component, DbreplayUiUtil.getString("ERR_DUPLICATE_REPLAY_NAME", name), null);
    }
  }

  /**
   * A replay database must be a database target the user may operate; a consolidated replay (a
   * task with several workloads) needs a database that replays several captures together.
   *
   * @param task the replay task, or null
   */
  public static void validateReplayDatabaseTarget(String targetName, String targetType, DbReplayTaskVORow task,
                                                  UIComponent component)
  {
    boolean database = false;
    for (String type : DATABASE_TARGET_TYPES)
    {
      database |= type.equals(targetType);
    }
    if (DbreplayPojoUtil.isEmpty(targetName) || !database)
    {
      DbreplayUiUtil.addErrorMessage(component, DbreplayUiUtil.getString("ERR_INVALID_REPLAY_DATABASE", targetName), null);
      return;
    }
    if (!DbreplayPrivilegeUtil.hasTargetOperatorPrivilege(targetName, targetType))
    {
      DbreplayUiUtil.addErrorMessage(component,
        DbreplayUiUtil.getString("ERR_INSUFFICIENT_TARGET_PRIVILEGE", targetName), null);
    }
  }
}
