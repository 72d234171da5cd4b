package oracle.sysman.dbTarget.db.adm.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * Associating a database with an application data model (samples: example/adm-sample.sql, ADM 'HR model' on hrdb, and
 * example/adm-assoc.sql, hrtest whose masking and subsetting pack is licensed).
 */
class ADMAssociatedDatabaseVerbTest
{
  @Test
  void theDatabaseGetsTheModelsApplicationSchemasUnderItsGuid() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-sample.sql,example/adm-assoc.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    List<String> schemas = new ArrayList<>();
    try
    {
      assertEquals(0, host.run("verb", ADMAssociatedDatabaseVerb.class.getName(), "execute", "SYSMAN", "@repos",
          "-adm_name=\"HR model\" -target_name=hrtest -target_type=oracle_database", "@out", "@err"));
      // the target's GUID, read as hexadecimal text, is bound back into the RAW column as the GUID itself
      try (PreparedStatement ps = host.repository().prepareStatement(
          "SELECT APPL_SHORT_NAME || ':' || SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS WHERE DDRM_REF_TGT_ID = HEXTORAW('6A1C0E84D2F64B7F9E2B1D5C3A7E8F01') ORDER BY 1");
           ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
          schemas.add(rs.getString(1));
      }
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("Target hrtest has been successfully associated to the ADM HR model.", out.toString(StandardCharsets.UTF_8).trim());
    assertEquals(List.of("HR:HR", "PAY:PAY"), schemas);
  }
}
