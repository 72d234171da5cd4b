package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Active session samples of a cluster database (an in-memory H2 database stands in for it). */
class RacTopActivitySubMetricTest
{
  private static final long NOW = 1_700_000_000_000L;

  private Connection h2;

  @BeforeEach
  void openDatabase() throws Exception
  {
    h2 = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
    try (Statement st = h2.createStatement())
    {
      st.execute("CREATE TABLE V$INSTANCE (VERSION VARCHAR(17))");
      st.execute("INSERT INTO V$INSTANCE VALUES ('11.2.0.4.0')");
      st.execute("CREATE TABLE V$THREAD (ENABLED VARCHAR(8))");
      st.execute("INSERT INTO V$THREAD VALUES ('PUBLIC'), ('PUBLIC')");
      st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(16), HOST_NAME VARCHAR(64), INSTANCE_MODE VARCHAR(16))");
      st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'node1', 'REGULAR'), (2, 'sales2', 'node2', 'REGULAR')");
      st.execute("CREATE TABLE V$EVENT_NAME (EVENT# NUMBER, EVENT_ID NUMBER, NAME VARCHAR(64), WAIT_CLASS VARCHAR(64))");
      st.execute("INSERT INTO V$EVENT_NAME VALUES (1, 1, 'gc cr request', 'Cluster')");
      st.execute("CREATE TABLE GV$ACTIVE_SESSION_HISTORY (EVENT VARCHAR(64), SQL_ID VARCHAR(13), SQL_PLAN_HASH_VALUE NUMBER, "
                 + "SQL_OPCODE NUMBER, SESSION_ID NUMBER, SESSION_SERIAL# NUMBER, MODULE VARCHAR(64), ACTION VARCHAR(64), CLIENT_ID VARCHAR(64), "
                 + "WAIT_TIME NUMBER, TIME_WAITED NUMBER, SERVICE_HASH NUMBER, USER_ID NUMBER, PROGRAM VARCHAR(64), SAMPLE_TIME TIMESTAMP, "
                 + "P1 NUMBER, P2 NUMBER, P3 NUMBER, CURRENT_FILE# NUMBER, CURRENT_OBJ# NUMBER, CURRENT_BLOCK# NUMBER, QC_SESSION_ID NUMBER, "
                 + "QC_INSTANCE_ID NUMBER, PLSQL_OBJECT_ID NUMBER, PLSQL_SUBPROGRAM_ID NUMBER, INST_ID NUMBER, REMOTE_INSTANCE# NUMBER)");
    }
  }

  @AfterEach
  void closeDatabase() throws Exception
  {
    h2.close();
  }

  private void sample(int session, String p1, String remoteInstance) throws Exception
  {
    try (PreparedStatement ps = h2.prepareStatement("INSERT INTO GV$ACTIVE_SESSION_HISTORY VALUES ('gc cr request', 'sql1', 0, 3, " + session
                                                     + ", 1, 'billing', 'post', 'c1', 0, 20, 0, 0, 'app', ?, " + p1 + ", " + p1 + ", " + p1
                                                     + ", 4, 5, 6, 0, 0, 0, 0, 1, " + remoteInstance + ")"))
    {
      ps.setTimestamp(1, new Timestamp(NOW - 60_000L));
      ps.execute();
    }
  }

  private RacAshRawData[] fetch() throws Exception
  {
    RacTopActivitySubMetric subMetric = new RacTopActivitySubMetric(RacWaitBottleNecksTest.collectorThread(h2));
    return subMetric.getAshRawDataForTime(NOW);
  }

  @Test
  void aSampleWithoutWaitParametersIsReadWithZeros() throws Exception
  {
    sample(1, "NULL", "NULL");
    sample(2, "9", "2");

    RacAshRawData[] rows = fetch();

    assertEquals(2, rows.length);
    for (RacAshRawData row : rows)
      assertEquals(row.getSessionId() == 1 ? BigInteger.ZERO : BigInteger.valueOf(9), row.getP1());
  }

  @Test
  void aSessionNotBlockedByAnotherInstanceIsNotCountedAsBlocked() throws Exception
  {
    sample(1, "9", "2");
    sample(2, "9", "NULL");

    RacAshRawData[] rows = fetch();

    assertEquals(new Hashtable(Collections.singletonMap("1", new Hashtable(Collections.singletonMap(2, 1)))), rows[0].getCulpritInst());
  }
}
