/*
 * Sorts the container root first, then application roots, then application PDBs, then all others.
 * Two entries of the same kind compare equal.
 */
package oracle.sysman.emo.db.pdb;

import java.util.Comparator;

public class PDBParentComparator implements Comparator<PluggableDB> {

	@Override
	public int compare(PluggableDB pdb1, PluggableDB pdb2) {

		// Root is checked before any application flag, so a root wins even if it is also marked as
		// an application root.
		if (pdb1.isRoot()) { return -1; }
		if (pdb2.isRoot()) { return 1; }
		if (pdb1.isAppRoot() && pdb2.isAppRoot()) { return 0; }
		if (pdb1.isAppRoot() && !pdb2.isAppRoot())  { return -1; }
		if (!pdb1.isAppRoot() && pdb2.isAppRoot()) { return 1; }
		// both not root or approot
		if (!pdb1.isAppRoot() && !pdb2.isAppRoot()) {
			if (pdb1.isAppPdb() && pdb2.isAppPdb()) { return 0; }
			if (!pdb1.isAppPdb() && pdb2.isAppPdb()) { return 1; }
			if (pdb1.isAppPdb() && !pdb2.isAppPdb())  { return -1; }
			return 0;
		}
		return 0;
	}

}
