package oracle.sysman.ha.gds.ui.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The shard setup console's model: its procedure and configuration lists come from the repository.
 */
class ShardSetupModelBeanTest
{
  @Test
  void theConsoleIsBuiltWhenTheProceduresCannotBeRead()
  {
    // no repository connection here: the lists stay empty and every stage counts nothing
    ShardSetupModelBean bean = new ShardSetupModelBean();
    assertEquals(6, bean.getSetupItems().size());
    assertEquals("0", bean.getSetupItems().get(0).getProcedureAll());
  }
}
