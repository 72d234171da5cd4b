package oracle.sysman.emo.dist.advRepl.setupmv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emo.dist.advRepl.setup.SchemaList;

import org.junit.jupiter.api.Test;

/**
 * The schema table of the materialized view site setup lists every user of the master database
 * (SYS.DBA_USERS of the repository database here).
 */
class MVSiteSetupCommandHandlerTest
{
  @Test
  void schemaTableCountsEveryUserOfTheMaster() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try (Connection conn = host.repository(); Statement st = conn.createStatement();
         ResultSet rs = st.executeQuery("select count(*) from (" + MVSetupSQLList.schemalist + ")"))
    {
      rs.next();
      SchemaList list = new SchemaList(Locale.US);

      MVSiteSetupCommandHandler.getInstance().populateMSSchemaList(conn, list);

      assertEquals(rs.getInt(1), list.getRowCount());
    }
    finally
    {
      host.close();
    }
  }
}
