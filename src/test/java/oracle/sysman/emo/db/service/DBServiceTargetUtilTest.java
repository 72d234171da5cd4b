package oracle.sysman.emo.db.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** The service target of a database's service, looked up in the repository (an in-memory H2 database). */
class DBServiceTargetUtilTest
{
  @Test
  void aFailedLookupIsNotRememberedAndTheNextOneFindsTheTarget() throws Exception
  {
    try (Connection repos = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle"); Statement st = repos.createStatement())
    {
      // the repository's tables are not there yet: the query fails
      assertEquals(null, DBServiceTargetUtil.getDBServiceTargetName(repos, "hr.example.com", "oracle_database", "HRSVC"));
      st.execute("CREATE TABLE MGMT_TARGETS (TARGET_GUID VARCHAR(32), TARGET_NAME VARCHAR(256), TARGET_TYPE VARCHAR(64))");
      st.execute("CREATE TABLE MGMT_TARGET_PROPERTIES (TARGET_GUID VARCHAR(32), PROPERTY_NAME VARCHAR(64), PROPERTY_VALUE VARCHAR(256))");
      st.execute("CREATE TABLE GC_ASSOC_INSTANCES (ASSOC_TYPE VARCHAR(64), SOURCE_ME_GUID VARCHAR(32), DEST_ME_GUID VARCHAR(32))");
      st.execute("INSERT INTO MGMT_TARGETS VALUES ('D1', 'hr.example.com', 'oracle_database'), ('S1', 'hr_hrsvc', 'oracle_dbservice')");
      st.execute("INSERT INTO MGMT_TARGET_PROPERTIES VALUES ('S1', 'service_name', 'HRSVC')");
      st.execute("INSERT INTO GC_ASSOC_INSTANCES VALUES ('app_composite_contains', 'D1', 'S1')");
      assertEquals("hr_hrsvc", DBServiceTargetUtil.getDBServiceTargetName(repos, "hr.example.com", "oracle_database", "HRSVC"));
    }
  }
}
