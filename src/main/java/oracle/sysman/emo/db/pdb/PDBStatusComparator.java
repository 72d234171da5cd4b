/*
 * Orders pluggable databases by ascending numeric status, so status 0 sorts before status 1.
 */
package oracle.sysman.emo.db.pdb;

import java.util.Comparator;

public class PDBStatusComparator implements Comparator<PluggableDB> {

	@Override
	public int compare(PluggableDB pdb1, PluggableDB pdb2) {
		return pdb1.getStatus() - pdb2.getStatus();
	}

}
