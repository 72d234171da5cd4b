package oracle.sysman.db.provisioning.model.profiles;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.provisioning.model.beans.profiles.DatabaseBean;

import org.junit.jupiter.api.Test;

/**
 * The database profiles page's used-by list: the databases whose latest test master edition uses a profile version.
 */
class ProfilesSummaryModelTest
{
  @Test
  void aDatabaseOutsideACloudZoneIsListedWithoutAPool() throws Exception
  {
    // the profiles page is being served: the model reads its session
    System.setProperty("console.page.request", "event=load");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // clone1 runs in no zone, clone2 in the zone zone1; both use the version V1
      try (Statement s = host.repository().createStatement())
      {
        s.execute("INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME, OWNER) VALUES"
                  + " (HEXTORAW('C1000000000000000000000000000001'), 'clone1', 'oracle_database', 'db01.example.com', 'SYSMAN'),"
                  + " (HEXTORAW('C1000000000000000000000000000002'), 'clone2', 'oracle_database', 'db02.example.com', 'SYSMAN')");
        s.execute("INSERT INTO DB_TM_TARGET_VERSIONS (TM_VERSION_ID, TARGET_GUID, TM_EDITION) VALUES"
                  + " ('TV1', HEXTORAW('C1000000000000000000000000000001'), 1), ('TV2', HEXTORAW('C1000000000000000000000000000002'), 1)");
        s.execute("INSERT INTO DB_TM_TARGET_PROPERTIES (TM_VERSION_ID, PROPERTY_ID, PROPERTY_VALUE) VALUES ('TV1', 11, 'V1'), ('TV2', 11, 'V1')");
        s.execute("INSERT INTO MGMT$TARGET_ASSOCIATIONS (ASSOCIATION_TYPE, SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE, ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE)"
                  + " VALUES ('runs_on_provider', 'clone2', 'oracle_database', 'zone1', 'oracle_cloud_zone')");
      }
      List<?> databases = (List<?>) host.run("bean", ProfilesSummaryModel.class.getName(), "getUsedByDetails", "V1");
      assertEquals(List.of("clone1 null", "clone2 zone1"), databases.stream().map(d -> ((DatabaseBean) d).getTargetName() + " " + ((DatabaseBean) d).getPool())
                                                                   .sorted().collect(Collectors.toList()));
    }
    finally
    {
      host.close();
      System.clearProperty("console.page.request");
    }
  }
}
