package oracle.sysman.emo.dist.common;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

class ReplicationManagerTest
{
  @Test
  void aDatabaseErrorReadingTheComponentsReachesTheCaller()
  {
    EMConnection conn = (EMConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EMConnection.class },
                                                              (p, m, a) -> {
                                                                if (m.getName().equals("isVersionEqualOrHigher"))
                                                                  return true;
                                                                throw new SQLException("ORA-01031: insufficient privileges");
                                                              });
    ReplicationManager manager = ReplicationManager.getInstance();
    manager.setEMConnection(conn);
    assertThrows(SQLException.class, () -> manager.getReplicationComponentsList("all", null, conn, conn, "sales", "oracle_database"));
  }
}
