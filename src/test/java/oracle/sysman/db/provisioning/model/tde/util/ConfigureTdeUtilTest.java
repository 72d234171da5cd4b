package oracle.sysman.db.provisioning.model.tde.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.junit.jupiter.api.Test;

/** The master key rekey of the TDE configuration step, on a connection that records what the statement is bound to. */
class ConfigureTdeUtilTest
{
  @Test
  void aDatabaseBefore12cIsRekeyedWithTheWalletPassword() throws Exception
  {
    Map<Object, Object> bound = new TreeMap<>();
    CallableStatement call = (CallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CallableStatement.class },
        (p, m, a) -> {
          if (m.getName().equals("setString"))
            bound.put(a[0], a[1]);
          return m.getName().equals("execute") ? Boolean.FALSE : null;
        });
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
        (p, m, a) -> m.getName().equals("prepareCall") ? call : null);
    TargetInstance db = new TargetInstance("oracle_database", "sales");
    db.addProperty(new TargetProperty("DBVersion", "11.2.0.4.0"));

    ConfigureTdeUtil.performRekey(conn, db, "wallet-secret", false);

    assertEquals(Map.of(1, "wallet-secret"), bound);
  }
}
