package oracle.sysman.emo.rac.initparam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;

import org.junit.jupiter.api.Test;

/** The running initialization parameters table of a cluster database. */
class RACRunningInitParametersUIDSTest
{
  private static RACRunningInitParametersUIDS table(String dbVersion)
  {
    InitParametersAttributesList params = new InitParametersAttributesList();
    params.setDBVersion(dbVersion);
    return new RACRunningInitParametersUIDS(new RACRunningInitParametersTwoDDS(params, null), new Vector(), "sales");
  }

  @Test
  void aTableKeepsItsElevenColumnsWhenATableOfAnOlderDatabaseIsBuiltAfterIt()
  {
    RACRunningInitParametersUIDS newer = table("19.0.0.0");
    table("9.2.0.8");
    // the Category column, the last of the eleven
    assertEquals(0, newer.getColumnType(10));
  }
}
