package oracle.sysman.db.provisioning.ui.common.impl;

import oracle.sysman.db.provisioning.ui.common.api.DbProvVariableIntf;

/**
 * A variable of a provisioning page: its name, its value and whether it is locked.
 */
public class DbProvVariableImpl implements DbProvVariableIntf
{
  private String name;
  private String value;
  private boolean lock;

  public DbProvVariableImpl()
  {
  }

  public DbProvVariableImpl(String name, String value, boolean lock)
  {
    this.name = name;
    this.value = value;
    this.lock = lock;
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
