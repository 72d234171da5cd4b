package oracle.sysman.emo.trc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ArchivePurgeBeanTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/perf-trace.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostSummarisesTheArchiveAndPurgeTheUserChose() throws Exception
  {
    assertEquals("Trace files matching *.trc that are older than 7 days will be archived and then purged from database SALES.",
                 host.run("bean", ArchivePurgeBean.class.getName(), "getArchiveSelectionInfo", "locale=en", "sourceDB=SALES",
                          "archivePurgeAge=7", "traceFilePattern=*.trc", "purgeRequired=true"));
  }

  @Test
  void withNoLocaleSetThePromptsUseTheDefaultLocale() throws Exception
  {
    assertEquals("Destination Host", host.run("bean", ArchivePurgeBean.class.getName(), "getHostPrompt"));
  }

  @Test
  void archiveOnlyAndPurgeOnlyHaveTheirOwnSummaries()
  {
    ArchivePurgeBean bean = bean();
    assertEquals("Trace files matching *ora*.trc that are older than 30 days will be archived from database SALES.",
                 bean.getArchiveSelectionInfo());
    assertEquals("Trace files matching *ora*.trc that are older than 30 days will be purged from database SALES.",
                 bean.getPurgeSelectionInfo());
  }

  @Test
  void theSourceHostAndDumpDirectoriesComeFromTheDatabaseTarget() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    ArchivePurgeBean bean = bean();
    bean.setSourceHost(conn);
    bean.setUserDumpLocation(conn);
    bean.setBackGroundDumpLocation(conn);
    assertEquals("dbhost1.example.com", bean.getSourceHost());
    assertEquals("/u01/app/oracle/diag/rdbms/sales/SALES/trace", bean.getUserDumpLocation());
    assertEquals("/u01/app/oracle/diag/rdbms/sales/SALES/bdump", bean.getBackGroundDumpLocation());
  }

  @Test
  void anUnknownDatabaseHasNoHostAndNoDumpDirectory() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    ArchivePurgeBean bean = bean();
    bean.setSourceDB("NOSUCH");
    bean.setSourceHost(conn);
    bean.setUserDumpLocation(conn);
    assertNull(bean.getSourceHost());
    assertNull(bean.getUserDumpLocation());
  }

  private static ArchivePurgeBean bean()
  {
    ArchivePurgeBean bean = new ArchivePurgeBean();
    bean.setLocale(Locale.ENGLISH);
    bean.setSourceDB("SALES");
    bean.setSourceType("oracle_database");
    bean.setArchivePurgeAge(30);
    return bean;
  }
}
