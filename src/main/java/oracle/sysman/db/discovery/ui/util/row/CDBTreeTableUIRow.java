/*
 * Tree table row that passes true to its base constructor and holds its PDBTreeTableUIRow children
 * in a list that starts empty and is replaced whole by setChildren.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntity;

public class CDBTreeTableUIRow extends TreeTableUIRow {
	
	private List<PDBTreeTableUIRow> children = new ArrayList<PDBTreeTableUIRow>();

	public CDBTreeTableUIRow(TargetEntity target) {
		super(target, true);
	}
	
	public void setChildren(List<PDBTreeTableUIRow> children) {
		this.children = children;
	}
	
	public List<PDBTreeTableUIRow> getChildren() {
		return children;
	}

}
