package oracle.sysman.emo.perf.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emo.perf.bean.sqlplan.SpCopyBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The directory of a copy job's dump and log files, read from the database's directory objects
 * (sample: src/test/resources/perf-copy-directories.sql).
 */
class BaseCopyBeanTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-copy-directories.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aWindowsDirectoryWithADriveLetterEndsInABackslash() throws Exception
  {
    assertEquals("C:\\app\\admin\\dpdump\\", host.run("bean", SpCopyBean.class.getName(), "initDirectoryObjects,getDirectoryPath", "@repos"));
  }
}
