package oracle.sysman.emo.db.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;

import org.junit.jupiter.api.Test;

/**
 * The migration's SQL on a destination database (an in-memory H2 database stands in for it).
 */
class MigrationSQLUtilTest
{
  /** A database connection that keeps the DDL it is given. */
  private static class Database extends ConnectionWrapper
  {
    final List<String> ddl = new ArrayList<>();

    Database() throws SQLException
    {
      super(DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle;NON_KEYWORDS=VALUE"), null);
    }

    @Override
    public void executeDDL(String sql)
    {
      ddl.add(sql);
    }
  }

  @Test
  void directoryObjectKeepsAWindowsPathAsGiven() throws Exception
  {
    Database db = new Database();
    assertTrue(MigrationSQLUtil.createDirectoryObject(db, "IMPORT_SALES", "C:\\app\\dump\\"));
    assertEquals(List.of("create or replace directory IMPORT_SALES as 'C:\\app\\dump\\'"), db.ddl);
  }

  @Test
  void securityOptionsAreLabelSecurityThenVaultInWhateverOrderTheRowsCome() throws Exception
  {
    Database db = new Database();
    try (Statement st = db.createStatement())
    {
      st.execute("CREATE TABLE V$OPTION (PARAMETER VARCHAR(64), VALUE VARCHAR(64))");
      st.execute("INSERT INTO V$OPTION VALUES ('Oracle Database Vault', 'TRUE'), ('Oracle Label Security', 'FALSE')");
    }
    assertEquals(List.of("FALSE", "TRUE"), MigrationSQLUtil.getDVAndOLSInfo(db));
    db.close();
  }

  @Test
  void openModeOfAPdbNameWithAnIIsFoundUnderATurkishDefaultLocale() throws Exception
  {
    Database db = new Database();
    try (Statement st = db.createStatement())
    {
      st.execute("CREATE TABLE GV$PDBS (NAME VARCHAR(30), OPEN_MODE VARCHAR(20))");
      st.execute("INSERT INTO GV$PDBS VALUES ('FINPDB', 'READ WRITE')");
    }
    Locale locale = Locale.getDefault();
    Locale.setDefault(new Locale("tr", "TR"));
    try
    {
      assertEquals("READ WRITE", MigrationSQLUtil.getPDBOpenMode(db, "finpdb"));
    }
    finally
    {
      Locale.setDefault(locale);
      db.close();
    }
  }
}
