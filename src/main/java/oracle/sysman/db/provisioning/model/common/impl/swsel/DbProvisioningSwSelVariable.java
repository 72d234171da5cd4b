package oracle.sysman.db.provisioning.model.common.impl.swsel;

import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;

/**
 * A variable of the software selection step (a software library location, an Oracle base or home,
 * a product version): its name, its value and whether it is locked.
 */
public class DbProvisioningSwSelVariable implements DbProvisioningVariableIntf
{
  private String name;
  private String value;
  private boolean lock;

  public DbProvisioningSwSelVariable()
  {
  }

  /**
   * The variable starts unlocked.
   */
  public DbProvisioningSwSelVariable(String name, String value)
  {
    this(name, value, false);
  }

  public DbProvisioningSwSelVariable(String name, String value, boolean lock)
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
