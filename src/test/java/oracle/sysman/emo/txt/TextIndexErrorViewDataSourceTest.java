package oracle.sysman.emo.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextIndexErrorViewDataSourceTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void purgingTheSelectedErrorsCommitsAndLeavesTheConnectionInAutoCommit() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE SCHEMA IF NOT EXISTS CTXSYS");
      s.execute("CREATE TABLE CTXSYS.\"DR$INDEX_ERROR\" (ERR_INDEX_OWNER VARCHAR(128), ERR_INDEX_NAME VARCHAR(128), "
                + "ERR_TIMESTAMP DATE, ERR_TEXTKEY VARCHAR(18), ERR_TEXT VARCHAR(4000))");
      s.execute("CREATE VIEW CTXSYS.CTX_INDEX_ERRORS AS SELECT * FROM CTXSYS.\"DR$INDEX_ERROR\"");
      s.execute("INSERT INTO CTXSYS.\"DR$INDEX_ERROR\" VALUES "
                + "('SCOTT', 'DOCS_IDX', TIMESTAMP '2024-03-01 10:15:00', 'AAAR1', 'DRG-11513: unable to open file'), "
                + "('SCOTT', 'DOCS_IDX', TIMESTAMP '2024-03-02 11:00:00', 'AAAR2', 'DRG-11513: unable to open file')");
    }
    assertTrue(conn.getAutoCommit());

    TextIndexErrorViewDataSource errors = new TextIndexErrorViewDataSource(Locale.ENGLISH, conn, "DOCS_IDX", null);
    errors.setIndexOwner("SCOTT");
    errors.populateIndexErrors(false);
    errors.setRowsToBePurged(new int[] { 0 });
    errors.purgeSelectedErrors();

    assertTrue(conn.getAutoCommit());
    try (Statement s = conn.createStatement();
         ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM CTXSYS.\"DR$INDEX_ERROR\""))
    {
      rs.next();
      assertEquals(1, rs.getInt(1));
    }
  }
}
