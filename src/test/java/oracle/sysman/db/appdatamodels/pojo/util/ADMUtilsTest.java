package oracle.sysman.db.appdatamodels.pojo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Importing an application data model document into ADM 1 of the sample. The import needs a
 * masking, lifecycle or PDB licence on the model's source target; none is licensed here.
 */
class ADMUtilsTest
{
  private Host host;
  private Connection repos;

  @BeforeEach
  void open() throws SQLException
  {
    System.setProperty("console.repos.data", "example/adm-sample.sql");
    try
    {
      host = new Host(System.out);
      repos = host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    host.close();
  }

  private static InputStream adm(String source, String suite)
  {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<DDRM META_VER=\"1.0\"><NAME>Finance</NAME><APP_SUITE_NAME>" + suite + "</APP_SUITE_NAME>"
      + "<SOURCE>" + source + "</SOURCE>"
      + "<APPLICATION><NAME>Finance</NAME><SHORT_NAME>FIN</SHORT_NAME><SCHEMA_NAME>FIN</SCHEMA_NAME>"
      + "<TABLE_INFO><NAME>LEDGER</NAME><TYPE>Transaction Data</TYPE></TABLE_INFO></APPLICATION></DDRM>";
    return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
  }

  private String model() throws SQLException
  {
    try (Statement s = repos.createStatement();
         ResultSet rs = s.executeQuery("SELECT d.APPSUITE_NAME, d.OPS_NAME, (SELECT COUNT(*) FROM DB_DDRM_APPLS), "
                                       + "(SELECT COUNT(*) FROM DB_DDRM_TABLES) FROM DB_DDRM_DEFS d WHERE d.DDRM_ID = 1"))
    {
      rs.next();
      return rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getInt(3) + "|" + rs.getInt(4);
    }
  }

  @Test
  void importWithoutLicenceIsRefusedAndWritesNothing() throws Exception
  {
    String before = model();
    StringBuffer errors = new StringBuffer();
    assertFalse(ADMUtils.importADM(repos, "1", adm("IMPORTED", "GENERIC"), errors, true));
    assertEquals("DM_OR_TDM_LICENSE_NEEDED: no-details", errors.toString());
    assertEquals(before, model());
    assertEquals("GENERIC|null|2|4", before);
  }

  @Test
  void contentOfAnOracleTemplateForEbsIsRefusedBeforeTheLicenceCheck() throws Exception
  {
    StringBuffer errors = new StringBuffer("earlier message");
    assertFalse(ADMUtils.importADM(repos, "1", adm("ORACLE_TEMPLATE", "EBS"), errors, true, true, false));
    assertEquals("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE: no-details", errors.toString());

    // the same template imported as a model (not content), or a template of another suite, goes on
    // to the licence check
    for (boolean content : new boolean[] { false, true })
    {
      errors.setLength(0);
      assertFalse(ADMUtils.importADM(repos, "1", adm("ORACLE_TEMPLATE", content ? "GENERIC" : "EBS"), errors, true,
                                     content, false));
      assertEquals("DM_OR_TDM_LICENSE_NEEDED: no-details", errors.toString());
    }
    assertEquals("GENERIC|null|2|4", model());
  }

  @Test
  void aModelAssociatedWithASecondDatabaseListsItsParentApplicationsOnce() throws Exception
  {
    try (Statement s = repos.createStatement())
    {
      // hrtest associated with the model (its applications copied from the source's), and EMP's DEPT_ID referencing DEPT
      s.execute("INSERT INTO DB_DDRM_TGT_ASSOCS SELECT DDRM_ID, HEXTORAW('6A1C0E84D2F64B7F9E2B1D5C3A7E8F01'), APPL_SHORT_NAME, "
                + "SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS WHERE DDRM_ID = 1");
      s.execute("INSERT INTO DB_DDRM_REF_CONSTRAINTS (DDRM_ID, RRI_ID, REF_AS_NAME, REF_TABLE_NAME, REF_CG_ID, PRI_AS_NAME, "
                + "PRI_TABLE_NAME, PRI_CG_ID) VALUES (1, 1, 'HR', 'EMP', 2, 'HR', 'DEPT', 1)");
    }
    assertEquals(List.of("HR:HR"), ADMUtils.getAppsWithPriKeys(repos, "1").stream()
                 .map((ApplicationBean a) -> a.getShortName() + ":" + a.getSchemaName()).collect(Collectors.toList()));
    // a key that references nothing has no parent key
    assertNull(ADMUtils.getPrimaryKeyForRefKey(repos, "1", "HR", "DEPT", "NAME"));
  }
}
