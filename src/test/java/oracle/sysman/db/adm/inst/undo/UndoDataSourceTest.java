package oracle.sysman.db.adm.inst.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import console.host.Host;

import oracle.sysman.db.rsc.inst.UndoMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The undo retention the advice page changes. */
class UndoDataSourceTest
{
  @Test
  void revertAfterAFailedApplyReturnsToTheDatabasesRetention() throws Exception
  {
    UndoDataSource ds = new UndoDataSource(Locale.US);
    ds.setCurrentUnit(ds.getUnits()[0]);
    ds.origunit = ds.getCurrentUnit();
    ds.origRetentionSeconds = 900;
    ds.setCurrentUndoRetention(1800);
    Host host = new Host(System.out);
    try
    {
      // the database here refuses ALTER SYSTEM
      assertThrows(AdminObjectException.class, () -> ds.apply((EMConnection) host.repository()));
    }
    finally
    {
      host.close();
    }
    ds.revert();
    assertEquals(900, ds.getCurrentUndoRetention());
  }

  @Test
  void aRetentionOfTooManyDaysIsRefused()
  {
    UndoDataSource ds = new UndoDataSource(Locale.US);
    ds.setCurrentUnit(ds.getUnits()[3]);
    Hashtable error = new Hashtable();
    ds.setCurrentUndoRetentionString("200000000000000", error, new Hashtable());
    assertEquals(ResourceBundle.getBundle(UndoMsg.class.getName(), Locale.US).getString("RETENTION_INPUT_TOO_LARGE"),
                 error.get("mainText"));
  }
}
