package oracle.sysman.emo.util.rec.bkpmgt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The control file backup table of the backup report pages, filled from rows of the repository
 * database: type, key, checkpoint time, size and two SCNs.
 */
class BkpMgmtBaseDataSourceTest
{
  private static final String SQL =
    "SELECT BTYPE, BTYPE_KEY, CHECKPOINT_TIME, FILESIZE_DISPLAY, CHECKPOINT_CHANGE#, RESETLOGS_CHANGE# FROM CF_BACKUPS";

  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    sql("CREATE TABLE CF_BACKUPS (BTYPE VARCHAR(20), BTYPE_KEY VARCHAR(20), CHECKPOINT_TIME VARCHAR(30), "
        + "FILESIZE_DISPLAY VARCHAR(20), CHECKPOINT_CHANGE# VARCHAR(20), RESETLOGS_CHANGE# VARCHAR(20))");
    sql("INSERT INTO CF_BACKUPS VALUES ('BACKUPSET', '11', '2024-01-05 10:00:00.0', '10M', '100', '1')");
  }

  @AfterEach
  void close() throws Exception
  {
    sql("DROP TABLE CF_BACKUPS");
    host.close();
  }

  private void sql(String statement) throws Exception
  {
    try (Statement s = host.repository().createStatement())
    {
      s.execute(statement);
    }
  }

  @Test
  void aReloadShowsTheNewRows() throws Exception
  {
    BkpMgmtCFDetDS ds = new BkpMgmtCFDetDS(Locale.US);
    ds.setSql(SQL);
    ds.populate((EMConnection) host.repository());
    assertEquals(1, ds.getTableData().size());

    sql("INSERT INTO CF_BACKUPS VALUES ('BACKUPSET', '12', '2024-02-05 10:00:00.0', '10M', '200', '1')");
    ds.populate((EMConnection) host.repository());
    assertEquals(2, ds.getTableData().size());
  }

  @Test
  void datesSortInTheLocaleOfTheTable() throws Exception
  {
    sql("INSERT INTO CF_BACKUPS VALUES ('BACKUPSET', '12', '2024-02-05 10:00:00.0', '10M', '200', '1')");
    BkpMgmtCFDetDS ds = new BkpMgmtCFDetDS(Locale.FRENCH);
    ds.setSql(SQL);
    ds.populate((EMConnection) host.repository());
    ds.sort(2, false);
    assertEquals("12", ds.getRawDataAt(0, 1));
  }

  @Test
  void aSubqueryInTheFilterDoesNotChangeTheColumnCount() throws Exception
  {
    BkpMgmtCFDetDS ds = new BkpMgmtCFDetDS(Locale.US);
    ds.setSql(SQL + " WHERE BTYPE_KEY IN (SELECT BTYPE_KEY FROM CF_BACKUPS)");
    ds.populate((EMConnection) host.repository());
    assertEquals("1", ds.getRawDataAt(0, 5));
  }
}
