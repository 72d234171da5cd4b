package oracle.sysman.db.discovery.target.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.junit.jupiter.api.Test;

/** The save of a guided discovery's results. */
class TargetSaveManagerTest
{
  @Test
  void aCdbLeftUnselectedAndAnEmptyEntryAreNotSaved() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      DbTargetEntity cdb = new DbTargetEntity(new TargetInstance("oracle_database", "hr"));
      // configured in the popup, then left unselected
      cdb.setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO);
      TargetEntityList results = new TargetEntityList();
      results.getTargetEntities().add(cdb);
      results.getTargetEntities().add(null);
      DbGuidedDiscoveryBean bean = new DbGuidedDiscoveryBean();
      bean.setGuidedDiscoveryResults(results);

      assertEquals("", new TargetSaveManager().doSave(bean));
    }
    finally
    {
      host.close();
    }
  }
}
