package oracle.sysman.db.awrdashboard.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the errors of the AWR warehouse, restricted by the bind variables bindTargetName
 * (a target name pattern, % for all targets) and bindTargetType.
 */
public class CAWErrorsVOImpl extends EMViewObjectImpl
{
  private static final String BIND_TARGET_NAME = "bindTargetName";
  private static final String BIND_TARGET_TYPE = "bindTargetType";

  /**This is the default constructor (do not remove)
   */
  public CAWErrorsVOImpl()
  {
  }

  /**
   * Returns the bind variable value for bindTargetName.
   * @return bind variable value for bindTargetName
   */
  public String getbindTargetName()
  {
    return (String) getNamedWhereClauseParam(BIND_TARGET_NAME);
  }

  /**
   * Sets <code>value</code> for bind variable bindTargetName.
   * @param value value to bind as bindTargetName
   */
  public void setbindTargetName(String value)
  {
    setNamedWhereClauseParam(BIND_TARGET_NAME, value);
  }

  /**
   * Returns the bind variable value for bindTargetType.
   * @return bind variable value for bindTargetType
   */
  public String getbindTargetType()
  {
    return (String) getNamedWhereClauseParam(BIND_TARGET_TYPE);
  }

  /**
   * Sets <code>value</code> for bind variable bindTargetType.
   * @param value value to bind as bindTargetType
   */
  public void setbindTargetType(String value)
  {
    setNamedWhereClauseParam(BIND_TARGET_TYPE, value);
  }
}
