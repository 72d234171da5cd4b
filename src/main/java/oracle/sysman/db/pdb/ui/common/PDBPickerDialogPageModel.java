/*
 * Holds the PDB picker dialog's state: the option passed in, and a map whose "pdbPickerResultKey"
 * entry is the result object that getPdbPickerResult reads back.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;

/**
 * PDBPickerDialogPageModel
 * Page model for the PDB picker dialog.
 */

public class PDBPickerDialogPageModel
{
	private PDBPickerOption m_pdbPickerOption;
	private Map m_pdbPickerResultMap = new HashMap();
	
	public PDBPickerDialogPageModel()
	{
		// Seeds the map so that getPdbPickerResult returns a non-null, empty result until the map
		// is replaced.
		m_pdbPickerResultMap.put("pdbPickerResultKey", new PDBPickerResult());
	}
	public PDBPickerResult getPdbPickerResult()
	{
		return (PDBPickerResult)m_pdbPickerResultMap.get("pdbPickerResultKey");
	}
	public void setPdbPickerOption(PDBPickerOption pdbPickerOption)
	{
		m_pdbPickerOption = pdbPickerOption;
	}
	public PDBPickerOption getPdbPickerOption()
	{
		return m_pdbPickerOption;
	}

	/**
	 * Replacing the map drops the seeded result, so getPdbPickerResult then returns whatever the
	 * new map holds under the key, or null.
	 */
	public void setPdbPickerResultMap(Map m_pdbPickerResultMap)
	{
		this.m_pdbPickerResultMap = m_pdbPickerResultMap;
	}
	public Map getPdbPickerResultMap()
	{
		return m_pdbPickerResultMap;
	}
}
