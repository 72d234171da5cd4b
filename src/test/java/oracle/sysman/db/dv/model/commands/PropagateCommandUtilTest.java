package oracle.sysman.db.dv.model.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** The helpers of the jobs that propagate security components from one database to others. */
class PropagateCommandUtilTest
{
  @Test
  void aStatementWithAnAtSignRunsWhole() throws Exception
  {
    try (Connection con = DriverManager.getConnection("jdbc:h2:mem:"); Statement stmt = con.createStatement())
    {
      stmt.execute("CREATE TABLE RULES (EXPR VARCHAR(200))");
      // a generated script: the statement, then the separator line the generators write after it
      StringBuffer script = new StringBuffer("INSERT INTO RULES VALUES ('USER = ''hr@example.com''')\n--@@@@@ \n");
      assertFalse(PropagateCommandUtil.applySQL(con, script));
      try (ResultSet rs = stmt.executeQuery("SELECT EXPR FROM RULES"))
      {
        assertTrue(rs.next());
        assertEquals("USER = 'hr@example.com'", rs.getString(1));
      }
    }
  }
}
