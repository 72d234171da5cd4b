package oracle.sysman.db.util.data;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;
import console.host.PageRequest;

import org.junit.jupiter.api.Test;

/** The monitor page's URL for a data pump job execution. */
class MonitorDataTest
{
  @Test
  void monitorUrlNamesTheTargetOfTheJob() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      try (Statement st = host.repository().createStatement())
      {
        st.execute("CREATE TABLE MGMT$JOB_STEP_HISTORY (JOB_ID VARCHAR(64), EXECUTION_ID RAW(16))");
        st.execute("CREATE TABLE GC$JOB_EXECUTION_PARAMETERS (EXECUTION_ID RAW(16), PARAMETER_NAME VARCHAR(64), SCALAR_VALUE VARCHAR(64))");
        st.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME) VALUES (HEXTORAW('01'), 'sales', 'oracle_database', 'Sales')");
        st.execute("INSERT INTO MGMT$JOB_TARGETS (JOB_ID, TARGET_GUID) VALUES ('J1', HEXTORAW('01'))");
        st.execute("INSERT INTO MGMT$JOB_STEP_HISTORY VALUES ('J1', HEXTORAW('AB12'))");
        st.execute("INSERT INTO GC$JOB_EXECUTION_PARAMETERS VALUES (HEXTORAW('AB12'), 'db_10_or_higher', 'TRUE')");
      }
      HttpServletRequest request = PageRequest.request(PageRequest.parse("execId=AB12&jobName=EXPORT1"));
      new MonitorData().prepareData(PageRequest.page(request));
      String url = (String) request.getAttribute("monitorURL");
      assertTrue(url.contains("target=Sales") && url.contains("type=oracle_database"), url);
    }
    finally
    {
      host.close();
    }
  }
}
