package oracle.sysman.dbTarget.metrics.bsln.model;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class RdbmsBaselineEngineTest
{
  @Test
  void aFailedRetentionReadIsTriedAgainNotTakenAsZero()
  {
    RdbmsBaselineEngine engine = new RdbmsBaselineEngine(1, null);
    engine.setConnection(RdbmsBaselineTest.connection(new int[1], new Object[] {"true"}));
    assertThrows(SQLException.class, () -> engine.getRetention("db1", "oracle_database"));
    assertThrows(SQLException.class, () -> engine.getRetention("db1", "oracle_database"));
  }
}
