package oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.Statistic;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StatExprEvaluatorTest
{
  private static final String STAT = "StatExprEvaluatorTest";

  @AfterEach
  void deregister()
  {
    StatsManager.deregisterStat(STAT);
  }

  private static void register(final List<String> columns, final int keyCols, final List<Object> row)
  {
    StatsManager.registerStat(STAT, new Statistic() {
      public String getDescription() { return STAT; }
      public List<String> getColumnNames() { return columns; }
      public int getNumKeyCols() { return keyCols; }
      public void getValues(StatFactory factory) { factory.addRow(row); }
    });
  }

  @Test
  void aStatWithoutKeyColumnsIsEvaluatedPerRow() throws Exception
  {
    register(Collections.singletonList("Count"), 0, Collections.<Object>singletonList(2.0));
    List<Map.Entry<String, Object>> rowVals = new ArrayList<>();

    new StatExprEvaluator(STAT, "Count", null).evaluatePerRow(rowVals);

    assertEquals(Collections.singletonList(new AbstractMap.SimpleEntry<String, Object>("", 2.0)), rowVals);
  }

  @Test
  void aRowWithAnEmptyCellGivesNoValue() throws Exception
  {
    register(Arrays.asList("Name", "Count"), 1, Arrays.<Object>asList("a", null));
    List<Map.Entry<String, Object>> rowVals = new ArrayList<>();

    new StatExprEvaluator(STAT, "Count", null).evaluatePerRow(rowVals);

    assertEquals(Collections.emptyList(), rowVals);
  }
}
