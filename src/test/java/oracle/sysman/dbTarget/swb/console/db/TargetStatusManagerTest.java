package oracle.sysman.dbTarget.swb.console.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import console.host.PageRequest;

import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.junit.jupiter.api.Test;

class TargetStatusManagerTest
{
  @Test
  void aTargetWhoseStatusCannotBeReadGetsTheFallbackStatus()
  {
    HttpServletRequest req = PageRequest.request(new HashMap<>());
    req.getServletContext().setAttribute(ConnectionService.class.getName(), new ConnectionService()
    {
      public Connection getConnection(HttpServletRequest r) throws SQLException
      {
        throw new SQLException("No repository connection");
      }
    });
    assertEquals(6, TargetStatusManager.getInstance().getStatus(req, "db1", "oracle_database"));
  }
}
