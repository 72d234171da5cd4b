package oracle.sysman.emo.dist.streams.capture;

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

class CaptureCommandHandlerTest
{
  private Host host;
  private EMConnection conn;

  @BeforeEach
  void repository() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    conn = (EMConnection) host.repository();
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aCaptureOfGlobalRulesOnlyHasTheirSourceDatabase() throws Exception
  {
    Statement st = conn.createStatement();
    for (String view : new String[] {"SCHEMA", "TABLE", "GLOBAL"})
      st.execute("CREATE TABLE DBA_STREAMS_" + view + "_RULES (STREAMS_NAME VARCHAR(128), STREAMS_TYPE VARCHAR(11), SOURCE_DATABASE VARCHAR(128))");
    st.execute("INSERT INTO DBA_STREAMS_GLOBAL_RULES VALUES ('CAPTURE1', 'CAPTURE', 'SALES.EXAMPLE.COM')");
    assertEquals("SALES.EXAMPLE.COM", CaptureCommandHandler.getInstance().get92SourceDBName(conn, "CAPTURE1"));
  }

  @Test
  void theSplitStatusIsTheLatestOne() throws Exception
  {
    Statement st = conn.createStatement();
    st.execute("CREATE TABLE DBA_STREAMS_SPLIT_MERGE (ORIGINAL_CAPTURE_NAME VARCHAR(128), STATUS_UPDATE_TIME TIMESTAMP, STATUS VARCHAR(32))");
    st.execute("INSERT INTO DBA_STREAMS_SPLIT_MERGE VALUES ('CAPTURE1', TIMESTAMP '2024-03-04 09:00:00', 'SPLIT DONE'), "
               + "('CAPTURE1', TIMESTAMP '2024-03-05 09:00:00', 'MERGE DONE')");
    CaptureDetailsBean details = new CaptureDetailsBean();
    details.setCaptureName("CAPTURE1");
    details.setLocale(Locale.ENGLISH);
    CaptureCommandHandler.getInstance().getCaptureSplitStatus(conn, details, "sales", "oracle_database");
    assertEquals("MERGE DONE", details.getCaptureSplitStatus());
  }
}
