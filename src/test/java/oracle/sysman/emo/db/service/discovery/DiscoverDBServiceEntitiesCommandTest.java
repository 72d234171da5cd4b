package oracle.sysman.emo.db.service.discovery;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The job command that adds a target for each active service of a database that has none yet. */
class DiscoverDBServiceEntitiesCommandTest
{
  @Test
  void servicesOfOneBaseNameGetNamesOfTheirOwnAndARepeatedServiceOneTarget() throws Exception
  {
    Path data = Files.createTempFile("services", ".sql");
    data.toFile().deleteOnExit();
    Files.writeString(data, "INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('C1'), 'sales.example.com', 'oracle_database');\n"
        + "INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('C1'), 'DBName', 'SALES');\n"
        + "CREATE TABLE DB_ACTIVE_SERVICES_ECM (ECM_SNAPSHOT_ID VARCHAR(64), NAME VARCHAR(256));\n"
        + "INSERT INTO MGMT$ECM_CURRENT_SNAPSHOTS (TARGET_NAME, TARGET_TYPE, SNAPSHOT_TYPE, ECM_SNAPSHOT_ID) VALUES ('sales.example.com', 'oracle_database', 'oracle_db_active_services', 'S1');\n"
        + "INSERT INTO DB_ACTIVE_SERVICES_ECM VALUES ('S1', 'OLTP$1'), ('S1', 'OLTP1'), ('S1', 'OLTP1');\n");
    System.setProperty("console.repos.data", data.toString());
    System.setProperty("oracle.sysman.db.discovery.dbservice", "all");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("command", DiscoverDBServiceEntitiesCommand.class.getName(), "DiscoverDBServiceEntities",
               "dbTargetName=sales.example.com", "dbTargetType=oracle_database");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("oracle.sysman.db.discovery.dbservice");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("Name:OLTP1 ,  Service Name : OLTP$1 will be created.\n"
                                + "New Database service target with Name:OLTP1_1 ,  Service Name : OLTP1 will be created.\n"
                                + "Successfully created new Oracle Database Service target(s) 2."), printed);
  }
}
