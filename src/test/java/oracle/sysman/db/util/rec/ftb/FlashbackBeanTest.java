package oracle.sysman.db.util.rec.ftb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.RecoveryMsg;

import org.junit.jupiter.api.Test;

/**
 * The flashback table wizard's check of its SCN page and the statement it builds, as the wizard's controller calls
 * them once the page's form is set on the bean.
 */
class FlashbackBeanTest
{
  private static final ResourceBundle MSG = ResourceBundle.getBundle(RecoveryMsg.class.getName(), Locale.ENGLISH);

  private static FlashbackBean bean()
  {
    FlashbackBean bean = new FlashbackBean();
    bean.setLocale(Locale.ENGLISH);
    bean.initMessageBundle();
    return bean;
  }

  @Test
  void anUnknownScnAfterARestorePointWasChosenAsksForTheTable()
  {
    FlashbackBean bean = bean();
    bean.setFlashbackType("use_RestorePoint");
    bean.setFlashbackType("unknown_scn");
    Hashtable errors = new Hashtable();
    bean.validateSCNTimePage(errors);
    assertTrue(errors.containsKey(MSG.getString("TABLE_LABEL")), errors.toString());
  }

  @Test
  void aRestorePointFlashesTheTableBackToIt() throws Exception
  {
    FlashbackBean bean = bean();
    bean.setOperationType("flashback_table");
    bean.setAdvanceOperationType("flashback_table");
    bean.setDependOption("none");
    bean.setFlashbackTablesStr("HR.EMP");
    bean.setFlashbackType("use_RestorePoint");
    bean.setFlashbackRestorePoint("BEFORE_LOAD");
    assertEquals(List.of("FLASHBACK TABLE HR.EMP TO RESTORE POINT 'BEFORE_LOAD'"), List.copyOf(bean.getSqlList()));
  }

  @Test
  void twelveAmFlashesTheTableBackToMidnight() throws Exception
  {
    FlashbackBean bean = bean();
    bean.setOperationType("flashback_table");
    bean.setAdvanceOperationType("flashback_table");
    bean.setDependOption("none");
    bean.setFlashbackTablesStr("HR.EMP");
    bean.setFlashbackType("use_Timestamp");
    bean.setFlashbackDate("Jan 5, 2024");
    bean.setFlashbackTimeAmPm("AM");
    bean.setFlashbackTimeHour("12");
    bean.setFlashbackTimeMinute("30");
    String sql = (String) bean.getSqlList().get(0);
    assertTrue(sql.startsWith("FLASHBACK TABLE HR.EMP TO TIMESTAMP to_timestamp('2024-01-05 00:30:"), sql);
  }
}
