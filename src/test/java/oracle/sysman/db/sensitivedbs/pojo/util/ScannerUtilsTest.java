package oracle.sysman.db.sensitivedbs.pojo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveAttrBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.AppSigDiscoveryBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.AppSignatureBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.DiscoveryObjectBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ProtectionBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ProtectionsDiscoveryBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Choosing the schemas a sensitive data scan covers, and recording what a discovery found. */
class ScannerUtilsTest
{
  private Host host;
  private Connection repos;

  @BeforeEach
  void open() throws SQLException
  {
    System.setProperty("console.repos.data", "example/adm-sample.sql");
    try
    {
      host = new Host(System.out);
      repos = host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    host.close();
  }

  private void sql(String... statements) throws SQLException
  {
    try (Statement s = repos.createStatement())
    {
      for (String st : statements)
        s.execute(st);
    }
  }

  private List<String> rows(String query) throws SQLException
  {
    List<String> rows = new ArrayList<>();
    try (Statement s = repos.createStatement(); ResultSet rs = s.executeQuery(query))
    {
      while (rs.next())
      {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          row.append(i > 1 ? "|" : "").append(rs.getString(i));
        rows.add(row.toString());
      }
    }
    return rows;
  }

  private List<String> schemas(String include, String exclude) throws SQLException
  {
    List<String> found = ScannerUtils.getSchemasFromTarget(repos, include, exclude);
    found.sort(null);
    return found;
  }

  @Test
  void hostListsTheTargetSchemasToScan() throws Exception
  {
    Object found = host.run("call", ScannerUtils.class.getName(), "getSchemasFromTarget", "@repos", " hr ", "null");
    assertEquals(List.of("HR"), found);
  }

  @Test
  void schemaPatternsAreUpperCasedUnlessQuotedAndExclusionsAllApply() throws Exception
  {
    sql("CREATE SCHEMA \"Sales\"", "CREATE SCHEMA SALES", "CREATE SCHEMA SALES_ARCHIVE");
    assertEquals(List.of("SALES", "SALES_ARCHIVE"), schemas("sales%", null));
    assertEquals(List.of("Sales"), schemas("\"Sales\"", ""));
    assertEquals(List.of("HR", "SALES", "Sales"), schemas("hr, \"Sales\", sales", null));
    // exclusions alone, and together with inclusions: a schema is kept when it matches none
    assertEquals(List.of("HR", "Sales"), schemas(null, "INFORMATION_SCHEMA,PUBLIC,SYS%,DVSYS,GSMADMIN_INTERNAL,sales%"));
    assertEquals(List.of("SALES"), schemas("SALES%,HR", "%ARCHIVE, hr"));
  }

  @Test
  void sensitiveColumnsFoundAreRecordedOnceUnderTheirType() throws Exception
  {
    sql("INSERT INTO DB_DDRM_SENSITIVE_TYPES (NAME, TYPE_ID) VALUES ('SSN', 4)",
        "INSERT INTO DB_DD_SENSITIVE_COL_RESULTS (DISCOVERY_ID, SENSITIVE_TYPE_ID, AS_NAME, TABLE_NAME, COLUMN_NAME, RANK) "
        + "VALUES (20, 4, 'HR', 'EMP', 'SSN', 'old')");
    SensitiveDiscoveryBean found = new SensitiveDiscoveryBean();
    found.setAppName("HR");
    found.setType("SSN");
    for (String[] c : new String[][] { { "EMP", "SSN", "new" }, { "EMP", "TAX_ID", "1" }, { "CONTRACTOR", "SSN", "2" } })
    {
      SensitiveAttrBean col = new SensitiveAttrBean();
      col.setTableName(c[0]);
      col.setColumnName(c[1]);
      col.setRank(c[2]);
      col.setSampleValue("123-45-6789");
      found.addAttrBean(col);
    }
    // the column already recorded for this discovery is passed over, the others are added
    ScannerUtils.populateSensitiveDiscovery(repos, "20", found);
    assertEquals(List.of("4|HR|CONTRACTOR|SSN|2|123-45-6789", "4|HR|EMP|SSN|old|null", "4|HR|EMP|TAX_ID|1|123-45-6789"),
                 rows("SELECT SENSITIVE_TYPE_ID, AS_NAME, TABLE_NAME, COLUMN_NAME, RANK, SAMPLE_DATA FROM DB_DD_SENSITIVE_COL_RESULTS "
                      + "WHERE DISCOVERY_ID = 20 ORDER BY TABLE_NAME, COLUMN_NAME"));
  }

  @Test
  void matchedSignaturesAndProtectionsAreRecordedByTheirIds() throws Exception
  {
    sql("INSERT INTO DB_DD_APP_SIGNATURES (APP_SIG_ID, NAME, IS_SYS_DEFINED) VALUES (3, 'EBS', 'Y')",
        "INSERT INTO DB_DD_APP_SIGNATURES (APP_SIG_ID, NAME, IS_SYS_DEFINED) VALUES (5, 'PSFT', 'Y')",
        "INSERT INTO DB_DD_DATA_PROTECTIONS (PROTECTION_ID, NAME) VALUES (1, 'TDE')",
        "INSERT INTO DB_DD_DATA_PROTECTIONS (PROTECTION_ID, NAME) VALUES (4, 'REDACTION')");
    AppSigDiscoveryBean sigs = new AppSigDiscoveryBean();
    AppSignatureBean psft = new AppSignatureBean("PSFT");
    psft.addMatchedObject(new DiscoveryObjectBean("TABLE", "SYSADM", "PSOPRDEFN"));
    psft.addMatchedObject(new DiscoveryObjectBean("SCHEMA", "SYSADM", null));
    sigs.addAppSig(psft);
    ScannerUtils.populateAppSigDiscovery(repos, "30", sigs);
    assertEquals(List.of("5|SCHEMA|null|SYSADM", "5|TABLE|PSOPRDEFN|SYSADM"),
                 rows("SELECT APP_SIG_ID, OBJ_TYPE, OBJ_NAME, OBJ_OWNER FROM DB_DD_APP_SIG_RESULTS WHERE DISCOVERY_ID = 30 ORDER BY OBJ_TYPE"));

    ProtectionsDiscoveryBean pros = new ProtectionsDiscoveryBean();
    ProtectionBean redaction = new ProtectionBean("REDACTION");
    DiscoveryObjectBean col = new DiscoveryObjectBean("COLUMN", "HR", "SSN");
    col.setObjectTable("EMP");
    col.setPolicyName("HIDE_SSN");
    redaction.addMatchedObject(col);
    pros.addProtection(redaction);
    ScannerUtils.populateProtectionsDiscovery(repos, "30", pros);
    assertEquals(List.of("4|HIDE_SSN|COLUMN|SSN|HR|EMP"), rows("SELECT PROTECTION_TYPE, POLICY_NAME, OBJ_TYPE, OBJ_NAME, "
                                                               + "OBJ_OWNER, OBJ_TABLE FROM DB_DD_PROTECTION_RESULTS WHERE DISCOVERY_ID = 30"));

  }

  @Test
  void hostNamesTheProtectionBits() throws Exception
  {
    assertEquals("TDE, VPD, OLS, Redaction", host.run("call", ScannerUtils.class.getName(), "decodeProtections", "15"));
    assertEquals("VPD, Redaction", ScannerUtils.decodeProtections("10"));
    assertEquals("", ScannerUtils.decodeProtections(null));
    assertThrows(NumberFormatException.class, () -> ScannerUtils.decodeProtections("TDE"));
  }
}
