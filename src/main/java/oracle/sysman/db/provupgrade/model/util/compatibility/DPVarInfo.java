/*
 * Supplies the variable names and zone names a runtime bean lets through.
 */
package oracle.sysman.db.provupgrade.model.util.compatibility;

import java.util.Set;

public interface DPVarInfo
{
	public Set<String> getDpVars();

	public Set<String> getDpVarZones();
}
