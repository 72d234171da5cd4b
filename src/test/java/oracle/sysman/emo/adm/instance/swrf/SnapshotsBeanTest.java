package oracle.sysman.emo.adm.instance.swrf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class SnapshotsBeanTest
{
  private static Object[] snap(int id)
  {
    return new Object[] { id, 1, new Timestamp(id * 3600000L), "TYPICAL", null, null };
  }

  @Test
  void aRangeListsItsBeginSnapshotOnce()
  {
    ArrayList snaps = new ArrayList();
    for (int id = 10; id <= 12; id++)
      snaps.add(snap(id));
    SnapshotsBean bean = new SnapshotsBean();
    bean.setLocale(Locale.US);
    bean.setSnapshotsList(snaps);
    bean.setBeginSnapshot((Object[]) snaps.get(0));
    bean.setEndSnapshot((Object[]) snaps.get(2));
    bean.initSnapshotsToDelete();
    assertEquals(3, bean.getDeleteSnaps().getLength());
  }
}
