package oracle.sysman.emo.util.pdbrefresh.clone;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;

import org.junit.jupiter.api.Test;

/** The temporary user and database link a PDB clone makes to reach the source PDB. */
class PDBCloneTempLinkTest
{
  @Test
  void theTemporaryUserGetsTheLinksPasswordNotItsName() throws Exception
  {
    List<String> sqls = new ArrayList<>();
    Connection db = database(sqls);
    PDBClonePreReqFunc func = new PDBClonePreReqFunc();
    set(func, "ctx", context(db));
    set(func, "srcPDBTarget", "sales_HR");
    PluggableDB pdb = new PluggableDB("sales_HR");
    pdb.setName("HR");
    Method m = PDBClonePreReqFunc.class.getDeclaredMethod("createUserAndDBLink", Connection.class, Connection.class,
        ConsolidatedDB.class, PluggableDB.class, String.class, String.class, String.class);
    m.setAccessible(true);
    m.invoke(func, db, db, new ConsolidatedDB("sales", "oracle_database"), pdb, "TEMPLINK_1", "TEMPUSER_1", "Lk9abc");
    assertTrue(sqls.contains("CREATE USER TEMPUSER_1 IDENTIFIED BY \"Lk9abc\""), sqls.toString());
    assertTrue(sqls.toString().contains("connect to TEMPUSER_1 identified by Lk9abc "), sqls.toString());
  }

  @Test
  void aTemporaryLinkUserWithASpaceIsOneQuotedName() throws Exception
  {
    List<String> sqls = new ArrayList<>();
    Connection db = database(sqls);
    Driver driver = (Driver) Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] { Driver.class },
        (p, m, a) -> m.getName().equals("connect") || m.getName().equals("acceptsURL")
            ? (m.getName().equals("connect") ? db : Boolean.TRUE) : none(m.getReturnType()));
    DriverManager.registerDriver(driver);
    try
    {
      PDBCloneFunction func = new PDBCloneFunction();
      Map<String, Object> params = new HashMap<>();
      params.put("SRC_PDB_NAME", "hr");
      params.put("SRC_CDB_TARGET", "sales");
      params.put("SRC_CDB_TYPE", "oracle_database");
      params.put("SRC_CDB_CREDS_REF", new EMCredentialReference()
      {
        @Override
        public EMCredential getCredential()
        {
          return new EMCredential();
        }
      });
      params.put("TEMP_DB_LINK_USER", "clone user");
      params.put("TEMP_DB_LINK_PWD", "Lk9abc");
      ExecutionContext ctx = context(db);
      ctx.getExecutionData().getVariable("IS_SNAPSHOT_COPY").setValue(new ScalarValue("false"));
      set(func, "ctx", ctx);
      set(func, "inputParams", params);
      Method m = PDBCloneFunction.class.getDeclaredMethod("createTempUserForDBLink");
      m.setAccessible(true);
      m.invoke(func);
    }
    finally
    {
      DriverManager.deregisterDriver(driver);
    }
    assertTrue(sqls.contains("CREATE USER \"CLONE USER\" IDENTIFIED BY \"Lk9abc\""), sqls.toString());
    assertTrue(sqls.contains("GRANT CREATE SESSION, CREATE PLUGGABLE DATABASE TO \"CLONE USER\""), sqls.toString());
  }

  private static ExecutionContext context(Connection db)
  {
    return new ExecutionContext()
    {
      @Override
      public Connection getConnection()
      {
        return db;
      }

      @Override
      public Connection getContextConnection()
      {
        return db;
      }
    };
  }

  private static void set(Object target, String name, Object value) throws Exception
  {
    Field f = target.getClass().getDeclaredField(name);
    f.setAccessible(true);
    f.set(target, value);
  }

  /**
   * A database that notes each statement it is given and answers each query with one row: a target's preferred
   * connect string for the repository's property query, else the first value bound (as DBMS_ASSERT returns a name).
   */
  private static Connection database(List<String> sqls)
  {
    return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
        (p, m, a) -> {
          if (m.getName().equals("prepareStatement"))
          {
            sqls.add((String) a[0]);
            return statement((String) a[0], sqls);
          }
          return m.getName().equals("createStatement") ? statement("", sqls) : none(m.getReturnType());
        });
  }

  private static PreparedStatement statement(String sql, List<String> sqls)
  {
    Map<Integer, String> binds = new HashMap<>();
    return (PreparedStatement) Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, (p, m, a) -> {
          switch (m.getName())
          {
            case "setString":
              binds.put((Integer) a[0], (String) a[1]);
              return null;
            case "addBatch":
              sqls.add((String) a[0]);
              return null;
            case "executeBatch":
              return new int[0];
            case "executeQuery":
              return row(sql.contains("MGMT_TARGET_PROPERTIES")
                  ? new String[] { "PreferredConnectString", "(DESCRIPTION=(ADDRESS=(HOST=db01)(PORT=1521)))" }
                  : new String[] { binds.get(1) });
            default:
              return none(m.getReturnType());
          }
        });
  }

  private static ResultSet row(String[] values)
  {
    boolean[] read = { false };
    return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] { ResultSet.class },
        (p, m, a) -> {
          if (m.getName().equals("next"))
          {
            boolean first = !read[0];
            read[0] = true;
            return first;
          }
          return m.getName().equals("getString") ? values[(Integer) a[0] - 1] : none(m.getReturnType());
        });
  }

  private static Object none(Class<?> type)
  {
    if (type == boolean.class)
      return false;
    if (type == int.class)
      return 0;
    if (type == long.class)
      return 0L;
    return null;
  }
}
