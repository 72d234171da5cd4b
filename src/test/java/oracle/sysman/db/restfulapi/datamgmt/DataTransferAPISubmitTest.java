package oracle.sysman.db.restfulapi.datamgmt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A complete transfer request submits the data transfer procedure the repository holds (sample: example/sdk-jobs.sql). */
class DataTransferAPISubmitTest
{
  @Test
  void theProcedureIsRecordedWithTheRequestsVariablesUnderTheGuidTheResourceAnswers() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      String response = (String) host.run("rest", DataTransferAPI.class.getName(), "POST", "data/transfer",
                                           "@example/perf-rest-transfer-full.json");
      assertTrue(response.startsWith("201\nData transfer procedure succesfully submitted with execution guid "), response);
      Map<String, String> variables = new TreeMap<>();
      try (Connection c = host.repository();
           PreparedStatement s = c.prepareStatement("SELECT v.VARIABLE_NAME, v.VARIABLE_VALUE FROM GC$PAF_SUBMISSIONS p "
                                                    + "JOIN GC$PAF_PROCEDURES d ON d.PROCEDURE_GUID = p.PROCEDURE_GUID "
                                                    + "JOIN GC$PAF_SUBMISSION_VARIABLES v ON v.SUBMISSION_GUID = p.SUBMISSION_GUID "
                                                    + "WHERE p.SUBMISSION_GUID = ? AND d.NAME = 'data_migration'"))
      {
        s.setString(1, response.substring(response.lastIndexOf(' ') + 1).trim());
        try (ResultSet rs = s.executeQuery())
        {
          while (rs.next())
            variables.put(rs.getString(1), rs.getString(2));
        }
      }
      assertEquals("{DEST_HOST=db02.example.com, DEST_LOCATION=/u02/imp, IS_DESTINATION_OPC=N, IS_SOURCE_OPC=N, "
                   + "SOURCE_LOCATION=/u01/exp, SRC_HOST=db01.example.com}", variables.toString());
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
