package oracle.sysman.db.provisioning.model.beans;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

/**
 * A provisioning bean that others can listen to: subclasses load and save their values in
 * updateProvBeanToDP and saveProvBeanToDP, and each save is followed by a call to every
 * registered listener, in the order they were added.
 */
public abstract class DbProvisioningAdvancedBean extends DbProvisioningBaseBean
{
  private final List<DbProvisioningBeanListener> m_listeners =
    new ArrayList<DbProvisioningBeanListener>();

  /**
   * Loads the bean's values from the configuration data.
   */
  public abstract void updateProvBeanToDP(ConfigData procData);

  /**
   * Writes the bean's values to its configuration data.
   */
  public abstract void saveProvBeanToDP();

  public void addListener(DbProvisioningBeanListener listener)
  {
    if (listener != null && !m_listeners.contains(listener))
    {
      m_listeners.add(listener);
    }
  }

  public void removeListener(DbProvisioningBeanListener listener)
  {
    m_listeners.remove(listener);
  }

  @Override
  public void updateBeanFromDP(ConfigData procData)
  {
    updateProvBeanToDP(procData);
  }

  /**
   * Saves the values, then tells the listeners.
   */
  @Override
  public void saveBeanToDP()
  {
    saveProvBeanToDP();
    for (DbProvisioningBeanListener listener : new ArrayList<DbProvisioningBeanListener>(m_listeners))
    {
      listener.onSaveBeanToDP(this);
    }
  }
}
