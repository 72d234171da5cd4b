package oracle.sysman.sbrm.impl.parser;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import console.host.Host;

import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The database object of a backup or recover request, built from the repository. */
class SBRMParserUtilTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aRepositoryFailureReachesTheCaller() throws Exception
  {
    Map<String, String> props = new HashMap<String, String>();
    props.put(SBRMParserUtil.TARGET_NAME_PROP, "sales");
    props.put(SBRMParserUtil.TARGET_TYPE_PROP, "oracle_database");
    Connection repConn = host.repository();
    repConn.close();
    assertThrows(SQLException.class,
        () -> SBRMParserUtil.buildDBObjectName(repConn, props, new EMLogger(SBRMParserUtilTest.class)));
  }
}
