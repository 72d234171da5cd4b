package oracle.sysman.db.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.junit.jupiter.api.Test;

/**
 * The property rows of a PDB's add or edit page.
 */
class PDBConfigUITest
{
  @Test
  void aTargetNameWithoutUnderscoreLeavesAnEmptyContainerName()
  {
    PDBConfigObject pdb = new PDBConfigObject(new TargetInstance("oracle_pdb", "HRPDB"), null);
    pdb.m_instProps = new Vector<InstanceProperty>();
    pdb.m_instProps.add(new InstanceProperty("container_name", "Container", null, null, false, false, true));

    PDBConfigUI ui = new PDBConfigUI(pdb, false);

    DictionaryData row = (DictionaryData) ui.getPropsData().getItem(0);
    assertEquals("", row.selectValue(null, "propValue"));
  }
}
