package oracle.sysman.emo.adm.instance.autotask;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.ui.beans.DictionaryData;

import org.junit.jupiter.api.Test;

class AutoTaskSQLGeneratorTest
{
  private static GenDataObjectList windows(String tuesdayOpt)
  {
    GenDataObjectList list = new GenDataObjectList();
    DictionaryData add = new DictionaryData();
    add.put("window", "");
    add.put("showLink", "TRUE");
    list.addItem(add);
    for (String name : new String[] { "MONDAY_WINDOW", "TUESDAY_WINDOW" })
    {
      DictionaryData row = new DictionaryData();
      row.put("window", name);
      row.put("opt", name.startsWith("TUESDAY") ? tuesdayOpt : "TRUE");
      row.put("health", "FALSE");
      row.put("seg", "TRUE");
      row.put("sql", "TRUE");
      list.addItem(row);
    }
    return list;
  }

  @Test
  void changeOnTheFirstWindowOfTheReversedListIsApplied()
  {
    AutoTask task = new AutoTask();
    ((AutoTaskAttributes) task.getOriginalAttributes()).m_windowList = windows("TRUE");
    GenDataObjectList current = windows("FALSE");
    // a second click on the window header reverses the list: TUESDAY first, the add row last
    current.setSortState(0, false);
    current.sort(0, true);
    ((AutoTaskAttributes) task.getCurrentAttributes()).m_windowList = current;

    Vector<?> sqls = new AutoTaskSQLGenerator().getEditSQLs(task);
    assertEquals("BEGIN\ndbms_auto_task_admin.disable(client_name => 'auto optimizer stats collection', "
                 + "operation => NULL, window_name => 'TUESDAY_WINDOW');\nEND;\n", sqls.get(0));
  }
}
