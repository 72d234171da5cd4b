package oracle.sysman.emo.rac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.util.ArrayList;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.junit.jupiter.api.Test;

class RacBlockingSessionsTest
{
  @Test
  void aSessionWhoseBlockerIsNotInTheMetricIsShownWithoutADeadlock() throws Exception
  {
    // session 10 waits on session 99, which the metric does not list
    String[] columns = { "userName", "sessId", "instId", "serialNum", "process", "sqlHashValue", "blockingSessId",
                         "waitClass", "waitEvent", "p1", "p1Type", "isP1Trans", "p2", "p2Type", "isP2Trans", "p3",
                         "p3Type", "isP3Trans", "secondsInWait" };
    TypeHeader header = new TypeHeader();
    for (String column : columns)
      header.addColType(new ColType(column, "STRING"));
    MetricResult result = new MetricResult("RAC_BLOCKING_SESSIONS", header, null, new ArrayList());
    ValueRow row = result.addValueRow(columns.length);
    row.setValue("sessId", "10");
    row.setValue("blockingSessId", "99");
    RacBlockingSessions sessions = new RacBlockingSessions();
    Field f = RacBlockingSessions.class.getDeclaredField("m_metricResult");
    f.setAccessible(true);
    f.set(sessions, result);

    sessions.getNodeValue();

    assertFalse(sessions.getHasDeadlock());
    DataObject root = sessions.getTreeData();
    GenDataObjectList nodes = (GenDataObjectList) root.selectValue(null, "nodes");
    assertEquals("10", ((DataObject) nodes.getItem(0)).selectValue(null, "sessId"));
  }
}
