package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** The restore step of the statistics wizard. */
class StatsBeanTest
{
  @Test
  void aPastRestoreTimeIsValidBeforeTheHistoryIsRead()
  {
    StatsBean bean = new StatsBean();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    bean.validateRestoreTimestamp(errors);

    StatsRestoreTimestamp restore = new StatsRestoreTimestamp();
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DATE, -1);
    restore.setStartDate(yesterday);
    bean.setStatsRestoreTimestamp(restore);
    bean.validateRestoreTimestamp(errors);
    assertEquals(0, errors.size());
  }
}
