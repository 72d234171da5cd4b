package oracle.sysman.dbTarget.metrics.bsln.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import console.host.PageRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;

import org.junit.jupiter.api.Test;

/** A baseline reads its data sources' thresholds and observations from the target database. */
class RdbmsBaselineTest
{
  @Test
  void aDataSourceWithoutThresholdsKeepsNullParameters() throws Exception
  {
    DataSource ds = baseline(new int[1], new Object[] {"m", "c", 1, "G1", "NULL", null, null, null, null})
      .getBaselinedDataSources()[0];
    assertNull(ds.getWarningParameter());
    assertNull(ds.getCriticalParameter());
    assertNull(ds.getOccurrences());
  }

  @Test
  void aCustomRangeWithinTheCachedOneIsNotQueriedAgain() throws Exception
  {
    int[] queries = new int[1];
    RdbmsBaseline b = baseline(queries, new Object[] {"G1", 1.0, new Timestamp(60000), null, "XX"});
    b._setSubdividedBy("XX");
    javax.servlet.http.HttpServletRequest req = PageRequest.request(new HashMap<>());
    for (int i = 0; i < 2; i++)
    {
      b.getCustomDataSources(req, new DataSource[] {b.newDataSource("G1")}, new Timestamp(0), new Timestamp(3600000));
    }
    assertEquals(1, queries[0]);
  }

  private static RdbmsBaseline baseline(int[] queries, Object[]... rows)
  {
    RdbmsBaselineEngine engine = new RdbmsBaselineEngine(1, null)
    {
      public DataSource instantiate(String target, String type, String guid)
      {
        return instantiate(target, RdbmsBaseline.newMetric("m", "c", "other", 1), guid);
      }
    };
    engine.setConnection(connection(queries, rows));
    return new RdbmsBaseline(engine, "B", "db1", 1, "db1", 1);
  }

  /** A connection whose queries all answer the rows (counted in queries[0]) and whose calls fail. */
  static EMConnection connection(int[] queries, Object[]... rows)
  {
    return proxy(EMConnection.class, (name, args) ->
    {
      if (name.equals("prepareCall"))
        throw new SQLException("failed");
      return !name.endsWith("Statement") ? null : proxy(PreparedStatement.class, (n, a) ->
      {
        if (!n.equals("executeQuery"))
          return null;
        queries[0]++;
        int[] at = {-1};
        return proxy(ResultSet.class, (rn, ra) -> rn.equals("next") ? (Object) (++at[0] < rows.length)
                                                  : rn.startsWith("get") ? rows[at[0]][(Integer) ra[0] - 1] : null);
      });
    });
  }

  private interface Answer { Object apply(String name, Object[] args) throws Exception; }

  private static <T> T proxy(Class<T> type, Answer answer)
  {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) ->
    {
      Object r = answer.apply(m.getName(), a);
      Class<?> rt = m.getReturnType();
      return r != null || !rt.isPrimitive() || rt == void.class ? r : Array.get(Array.newInstance(rt, 1), 0);
    }));
  }
}
