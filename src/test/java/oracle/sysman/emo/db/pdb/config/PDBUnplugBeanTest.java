package oracle.sysman.emo.db.pdb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;

import org.junit.jupiter.api.Test;

/** The unplug wizard's choices, written into the procedure's configuration. */
class PDBUnplugBeanTest
{
  @Test
  @SuppressWarnings("unchecked")
  void keepingThePdbOverAConfigurationSavedWithDropIsWritten() throws Exception
  {
    ConfigData data = new ConfigData();
    data.getVariable("IS_DROP_PDB").setValue(new ScalarValue("Y"));
    data.getVariable("UNPDB_IS_SWLIB").setValue(new ScalarValue("N"));
    data.getVariable("SWLIB_TEMPORARY_STAGE_LOCATION").setValue(new ScalarValue());
    PDBUnplugBean bean = new PDBUnplugBean();
    bean.setConfigData(data);
    bean.setDropPDB(false);
    bean.writeDestinationData();
    assertEquals("N", data.getVariable("IS_DROP_PDB").getValue().toString());
  }
}
