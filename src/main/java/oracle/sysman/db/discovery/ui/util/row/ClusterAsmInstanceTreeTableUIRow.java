/*
 * Tree table row wrapping a target entity and passing false to its base constructor; unlike the
 * other tree rows shown, its children list starts null until setChildren is called.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntity;

public class ClusterAsmInstanceTreeTableUIRow extends TreeTableUIRow 
{

	private List<ClusterAsmInstanceTreeTableUIRow> children;
	
	public ClusterAsmInstanceTreeTableUIRow(TargetEntity targetEntity) 
	{
		super(targetEntity, false);
	}
	
	public void setChildren(List<ClusterAsmInstanceTreeTableUIRow> children) 
	{
		this.children = children;
	}
	
	public List<ClusterAsmInstanceTreeTableUIRow> getChildren() 
	{
		return this.children;
	}

	
	
}
