package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.PDBTargetEntity;

/**
 *
 * PDBTableUIRow WILL be used as a data object.
 * Class does NOT provide TBL.discovery.PDBTable.* properties like
 * PDBTableUIBean class. (TBL.* are used as Table UI maps row attributes to UI target fields)
 *
 **/
public class PDBTableUIRow
{
  private PDBTargetEntity target;

  public PDBTableUIRow(PDBTargetEntity target)
  {
    this.target = target;
  }

  /**
   * Reads and writes go straight to the wrapped target, so edits through this row change the
   * PDBTargetEntity itself.
   */
  public String getName()
  {
    return target.getProperty("Name");
  }

  public String getServiceName()
  {
    return target.getProperty("ServiceName");
  }

  public void setName(String _name)
  {
    target.addProperty("Name", _name);
  }

  public void setServiceName(String _serviceName)
  {
    target.addProperty("ServiceName", _serviceName);
  }

  public String getTargetName()
  {
    return target.getTargetName();
  }

  public void setTargetName(String _targetName)
  {
    // Renames the target instance rather than storing a name property.
    target.getTgtInstance().setName(_targetName);
  }

  public PDBTargetEntity getTarget()
  {
    return target;
  }
}
