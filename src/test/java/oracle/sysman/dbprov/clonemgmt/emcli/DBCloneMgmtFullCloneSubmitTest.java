/*
 * Submits a full LIVE clone of sales through the clone verb with a properties file, then follows
 * the printed execution GUID into the repository. From there it reads the submission and three of
 * its variables. Multi-valued variables come back as one row per value, so INIT_PARAM_LIST appears
 * once per parameter. The property is set before the Host is built and cleared in finally with
 * closing the Host.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * A full live clone of sales, everything it needs given (example/jobs-clone-input.properties), submits the clone
 * procedure with the clone's properties and the init parameters of sales (samples: example/sdk-jobs.sql,
 * example/jobs-clone.sql).
 */
class DBCloneMgmtFullCloneSubmitTest
{
  @Test
  void theCloneIsSubmittedWithItsPropertiesAndTheSourcesInitParametersAndItsExecutionIsPrinted() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-clone.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", DBCloneMgmtController.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-createFullClone -target_name=sales -target_type=oracle_database -clone_type=LIVE "
                               + "-input_file=data:example/jobs-clone-input.properties", "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8);
      // This message quotes the GUID with double quotes, unlike the single quotes matched in the
      // other verbs' output.
      String guid = printed.replaceAll("(?s).*submitted successfully with execution_guid=\"([0-9A-F]{32})\".*", "$1");
      assertEquals(32, guid.length(), printed);
      // The trailing space makes sure the whole 32-character GUID is printed in the follow-up
      // command and nothing is run onto it.
      assertTrue(printed.contains("emcli get_instance_status -exec=" + guid + " "), printed);
      String submission;
      try (PreparedStatement s = host.repository().prepareStatement("SELECT SUBMISSION_GUID FROM GC$PAF_ALL_EXECUTIONS WHERE EXECUTION_GUID = ?"))
      {
        s.setString(1, guid);
        try (ResultSet rs = s.executeQuery())
        {
          assertTrue(rs.next());
          submission = rs.getString(1);
        }
      }
      List<String> values = new ArrayList<>();
      // Ordering by VALUE_INDEX after the name keeps INIT_PARAM_LIST in its stored order, so the
      // five parameters below are compared in that order and not alphabetically.
      try (PreparedStatement s = host.repository().prepareStatement(
             "SELECT VARIABLE_NAME, VARIABLE_VALUE FROM GC$PAF_SUBMISSION_VARIABLES WHERE SUBMISSION_GUID = ? "
             + "AND VARIABLE_NAME IN ('COMMON_DB_SID', 'TARGET_HOST_LIST', 'INIT_PARAM_LIST') ORDER BY VARIABLE_NAME, VALUE_INDEX"))
      {
        s.setString(1, submission);
        try (ResultSet rs = s.executeQuery())
        {
          while (rs.next())
            values.add(rs.getString(1) + "=" + rs.getString(2));
        }
      }
      // the clone's init.ora: the provisioning's parameters, with sales's values where it has them
      assertEquals(List.of("COMMON_DB_SID=SCLONE1", "INIT_PARAM_LIST=*.sga_target=4294967296", "INIT_PARAM_LIST=*.pga_aggregate_target=1073741824",
                           "INIT_PARAM_LIST=*.db_block_size=8192", "INIT_PARAM_LIST=*.open_cursors=500", "INIT_PARAM_LIST=*.processes=600",
                           "TARGET_HOST_LIST=db01.example.com"), values);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
