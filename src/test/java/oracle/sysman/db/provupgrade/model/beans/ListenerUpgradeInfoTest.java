package oracle.sysman.db.provupgrade.model.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The listener and database index the upgrade wizard builds from the listeners the user selected. */
class ListenerUpgradeInfoTest
{
  @Test
  void aListenerWithoutAParentIsRecordedWithItsDatabase()
  {
    ListenerTargetBean lsnr = new ListenerTargetBean("LISTENER_db01.example.com", "oracle_listener", "db01.example.com");
    lsnr.setListenerName("LISTENER");
    lsnr.setDbTargetName("sales");
    ListenerUpgradeInfo info = new ListenerUpgradeInfo();

    info.addListener(lsnr);
    info.calculateListenerReferDbTarget();

    List<ListenerDetailsBean> listeners = info.getListenersForDb("sales");
    assertEquals(1, listeners.size());
    assertEquals("LISTENER", listeners.get(0).getListenerName());
    assertEquals("sales", listeners.get(0).getDbName());
  }
}
