package oracle.sysman.emo.adm.schema.mview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** An existing materialized view: its ALTER statement from its loaded and its edited attributes, and its table. */
class MViewTest
{
  private final MView mview = new MView();
  private final MViewAttributes original = (MViewAttributes) mview.getOriginalAttributes();
  private final MViewAttributes current = (MViewAttributes) mview.getCurrentAttributes();

  MViewTest()
  {
    mview.setCreating(false);
    current.m_refreshCalendar = (Calendar) original.m_refreshCalendar.clone();
  }

  @Test
  void switchingAFixedNextDateToEveryKeepingTheIntervalSetsTheNextClause()
  {
    original.m_sRefreshInterval = current.m_sRefreshInterval = "automaticallyOn";
    original.m_sRefreshNext = "on";
    original.m_sNextOnDate = "to_date('01-01-2030','MM-DD-YYYY')";
    assertTrue(mview.getSQLGenerator().getEditSQL(mview).contains(" REFRESH NEXT  trunc(sysdate + 3) + "));
  }

  @Test
  void aDegreeTypedWhileParallelIsOffAltersNothing()
  {
    current.m_sDegreeValue = "4";
    assertEquals("", mview.getSQLGenerator().getEditSQL(mview));
  }

  @Test
  void aQuotedTableNameWithADotAndNoSchemaIsTheWholeTableName()
  {
    mview.setOnSchemaAndObject("\"A.B\"");
    assertEquals("\"A.B\"", mview.getOnTableName());
  }
}
