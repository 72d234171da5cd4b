package oracle.sysman.dbTarget.db.adm.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Exporting an application data model (sample: example/adm-sample.sql, ADM 'HR model' on hrdb, with
 * example/adm-export.sql, the database plug-in on the management server; no pack is licensed for hrdb unless
 * example/adm-export-licence.sql is added).
 */
class ADMExportVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/adm-sample.sql,example/adm-export.sql");
    System.setProperty("oracle.sysman.emSDK.svlt.ConsoleServerName", "oms1.example.com");
    host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
    System.clearProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
  }

  @Test
  void theVerbExportsNoModelOfADatabaseWithoutTheLicensedPack() throws Exception
  {
    assertEquals(ADMCLIConstants.INVALID_ADM_NAME, host.run("verb", ADMExportVerb.class.getName(), "execute", "SYSMAN", "@repos",
        "-adm_name=\"HR model\" -directory=/tmp -file_name=hr_model.xml", "@out", "@err"));
    assertEquals("", out.toString(StandardCharsets.UTF_8));
  }

  @Test
  void theVerbExportsALicensedModelFromSysmansNamesUpToTheRepositoryPackage() throws Exception
  {
    StringBuilder log = new StringBuilder();
    Logger logger = Logger.getLogger("oracle.sysman.db.appdatamodels.pojo.util.ADMUtils");
    Handler handler = new Handler()
    {
      @Override
      public void publish(LogRecord record)
      {
        log.append(record.getMessage()).append('\n');
      }

      @Override
      public void flush()
      {
      }

      @Override
      public void close()
      {
      }
    };
    Level level = logger.getLevel();
    logger.setLevel(Level.FINE);
    logger.addHandler(handler);
    try
    {
      System.setProperty("console.repos.data", "example/adm-sample.sql,example/adm-export.sql,example/adm-export-licence.sql");
      Host licensed = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      // the repository's export package fails, so the export is an error, not a model cut short
      assertEquals(ADMCLIConstants.ADM_EXCEPTION, licensed.run("verb", ADMExportVerb.class.getName(), "execute", "SYSMAN", "@repos",
          "-adm_name=\"HR model\" -directory=/tmp -file_name=hr_model.xml", "@out", "@err"));
      licensed.close();
    }
    finally
    {
      logger.removeHandler(handler);
      logger.setLevel(level);
    }
    assertEquals("", out.toString(StandardCharsets.UTF_8));
    assertTrue(log.toString().contains("Schema \"MGMT_DDRM_EXPORT_ENG\" not found"), log.toString());
  }
}
