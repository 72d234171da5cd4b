package oracle.sysman.emo.adm.instance.rsrcutil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The SQL the resource manager pages show, its bindings put in place of the markers. */
class SQLVecHelperTest
{
  @Test
  void aBindingsOwnQuestionMarkAndBackslashAreShownAsTheyAre()
  {
    HashMap statement = new HashMap();
    statement.put("sql", "create_consumer_group(consumer_group => ?, comment => ?, cpu_mth => ?);");
    statement.put("args", new Vector(List.of("REPORTS", "Who runs C:\\reports?", "ROUND-ROBIN")));
    assertEquals(List.of("create_consumer_group(consumer_group => 'REPORTS', comment => 'Who runs C:\\reports?', cpu_mth => 'ROUND-ROBIN');"),
                 SQLVecHelper.getSqlListWithBindingValues(new Vector(List.of(statement))));
  }
}
