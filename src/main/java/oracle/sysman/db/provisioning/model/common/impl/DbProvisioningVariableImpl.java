package oracle.sysman.db.provisioning.model.common.impl;

import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;

/**
 * A procedure variable as the provisioning beans hold it: its name, its value and whether it is
 * locked (a locked variable can't be changed by the user of the wizard).
 */
public class DbProvisioningVariableImpl implements DbProvisioningVariableIntf
{
  private String name;
  private String value;
  private boolean lock;

  public DbProvisioningVariableImpl()
  {
  }

  public DbProvisioningVariableImpl(String name, String value, boolean lock)
  {
    this.name = name;
    this.value = value;
    this.lock = lock;
  }

  /**
   * Sets name, value and lock in one call.
   */
  public void updateData(String name, String value, boolean lock)
  {
    setName(name);
    setValue(value);
    setLock(lock);
  }

  @Override
  public String getValue()
  {
    return value;
  }

  @Override
  public void setName(String name)
  {
    this.name = name;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void setValue(String value)
  {
    this.value = value;
  }

  @Override
  public boolean isLock()
  {
    return lock;
  }

  @Override
  public void setLock(boolean lock)
  {
    this.lock = lock;
  }

  @Override
  public String toString()
  {
    return "Name :" + getName() + " value:" + getValue() + " locked? " + isLock();
  }
}
