/*
 * Plain holder for the tablespace list that PDBInfoParser builds from the PDB XML.
 */
package oracle.sysman.emo.util.pdbrefresh.util;

import java.util.List;

public class PDBInfo {
	private List<Tablespace> tablespaces;

	public List<Tablespace> getTablespaces() {
		return tablespaces;
	}

	public void setTablespaces(List<Tablespace> tablespaces) {
		this.tablespaces = tablespaces;
	}

}
