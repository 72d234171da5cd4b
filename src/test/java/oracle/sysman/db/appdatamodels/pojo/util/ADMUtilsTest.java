/*
 * Checks that importing an ADM document into model 1 of the sample repository is refused and
 * leaves the model untouched. adm() builds a minimal one-application document with a chosen SOURCE
 * and suite. model() reads the model's suite and name plus the application and table counts as one
 * string, so a before-and-after comparison catches any write. Each refusal is identified by the
 * message code left in the errors buffer.
 */
package oracle.sysman.db.appdatamodels.pojo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import console.host.Host;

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
      // Both calls run while the sample path is set; the property is cleared right after, so only
      // this setup sees it.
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
      // For the sample this gives GENERIC|null|2|4: the suite, a null OPS_NAME, two applications
      // and four tables.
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
    // With the sixth argument true the document is imported as content. The buffer ends holding
    // only the new code, so the earlier text is replaced, not appended to.
    assertFalse(ADMUtils.importADM(repos, "1", adm("ORACLE_TEMPLATE", "EBS"), errors, true, true, false));
    assertEquals("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE: no-details", errors.toString());

    // the same template imported as a model (not content), or a template of another suite, goes on
    // to the licence check
    for (boolean content : new boolean[] { false, true })
    {
      errors.setLength(0);
      // Pairs content=false with suite EBS and content=true with GENERIC: the two cases that must
      // get past the template check.
      assertFalse(ADMUtils.importADM(repos, "1", adm("ORACLE_TEMPLATE", content ? "GENERIC" : "EBS"), errors, true,
                                     content, false));
      assertEquals("DM_OR_TDM_LICENSE_NEEDED: no-details", errors.toString());
    }
    assertEquals("GENERIC|null|2|4", model());
  }
}
