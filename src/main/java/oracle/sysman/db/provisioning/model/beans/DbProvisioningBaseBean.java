package oracle.sysman.db.provisioning.model.beans;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

/**
 * A bean of the provisioning wizard that captures one group of procedure variables: it is loaded
 * from the procedure's configuration data, saved back to it, and tells whether its variables are
 * all given and all locked (which the task list shows as the task's status).
 */
public abstract class DbProvisioningBaseBean
{
  /**
   * @return the configuration data the bean was last loaded from
   */
  public abstract ConfigData getDpBean();

  /**
   * Loads the bean's values from the procedure's configuration data.
   */
  public abstract void updateBeanFromDP(ConfigData procData);

  /**
   * Writes the bean's values back to its configuration data.
   */
  public abstract void saveBeanToDP();

  /**
   * @return true when every variable of the bean has a value
   */
  public abstract boolean isAllVarsValueSet();

  /**
   * @return true when every variable of the bean is locked
   */
  public abstract boolean isAllVarsLocked();

  /**
   * A bean counts as configured once all its variables have values.
   */
  public boolean isBeanConfigured()
  {
    return isAllVarsValueSet();
  }
}
