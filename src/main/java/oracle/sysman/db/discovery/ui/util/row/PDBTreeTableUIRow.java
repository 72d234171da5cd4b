/*
 * Holds one PDB row of a tree table, passing false to TreeTableUIRow and copying the Name and
 * ServiceName properties from the target instance once, at construction.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntity;

public class PDBTreeTableUIRow extends TreeTableUIRow
{    
  private String name;
  private String serviceName;
  
  /**
   * This stays null until setChildren is called.
   */
  private List<PDBTreeTableUIRow> children;
  
  public PDBTreeTableUIRow(TargetEntity target)
  {
    super(target, false);

    this.name = target.getTgtInstance().getProperty("Name");
    this.serviceName = target.getTgtInstance().getProperty("ServiceName");
  }

  public String getName()
  {
    return name;
  }

  public String getServiceName()
  {
    return serviceName;
  }
  
  public void setChildren(List<PDBTreeTableUIRow> children)
  {
    this.children = children;
  }
  
  public List<PDBTreeTableUIRow> getChildren()
  {
    return children;
  }  
  
}
