package oracle.sysman.emo.adm.schema.refgroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class RefGroupTest
{
  /** A group whose next date the dictionary holds none of (null) is loaded as a user expression. */
  @Test
  void clearingTheIntervalOfAGroupWithNoNextDateChangesTheGroup()
  {
    RefGroup group = new RefGroup();
    group.setCreating(false);
    RefGroupAttributes original = (RefGroupAttributes) group.getOriginalAttributes();
    RefGroupAttributes current = (RefGroupAttributes) group.getCurrentAttributes();
    original.m_dateType = current.m_dateType = RefGroupAttributes.USER_EXPRESSION;
    original.m_user_expression = current.m_user_expression = null;
    current.m_calendar = original.m_calendar;
    current.m_interval = "";
    Vector sqls = group.getSQLGenerator().getEditSQLs(group);
    assertEquals(1, sqls.size());
    assertTrue(((String) sqls.get(0)).contains("DBMS_REFRESH.CHANGE(") && ((String) sqls.get(0)).contains("next_date => NULL,"));
  }

  @Test
  void sortingByNextDateOrdersByYearFirst()
  {
    Vector list = new Vector();
    list.add(new MViewInfo("S", "A", "Normal", "01-05-2025 00:00:00", "1"));
    list.add(new MViewInfo("S", "B", "Normal", "02-01-2024 00:00:00", "2"));
    new MViewListDataSource(list).sort(3, true);
    assertEquals("B", ((MViewInfo) list.get(0)).m_name);
  }
}
