package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The replication components of a database, read through one list query. */
class StreamsReplicationCommandHandlerTest
{
  @Test
  void theListStatementIsClosedWhenTheQueryFails()
  {
    boolean[] closed = { false };
    PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PreparedStatement.class },
                                                                        (p, m, a) -> {
                                                                          if ("close".equals(m.getName()))
                                                                            return closed[0] = true;
                                                                          throw new SQLException("ORA-01013: user requested cancel of current operation");
                                                                        });
    EMConnection conn = (EMConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EMConnection.class },
                                                              (p, m, a) -> stmt);
    Vector<String> binds = new Vector<>();
    binds.add("%");
    assertThrows(SQLException.class, () -> StreamsReplicationCommandHandler.getInstance().executeSQL(conn, "select 1 from dual where 'x' like ?", binds));
    assertTrue(closed[0]);
  }
}
