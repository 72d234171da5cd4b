package oracle.sysman.db.appdatamodels.pojo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Validating an application data model against its target (the sample: ADM 1, target SRC1). */
class ValidateADMTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  /** A host whose repository holds example/adm-sample.sql (the repository doubles as the target). */
  private Host sampleHost() throws SQLException
  {
    System.setProperty("console.repos.data", "example/adm-sample.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      host.repository();
      return host;
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    if (host != null)
      host.close();
  }

  private void sql(String... statements) throws SQLException
  {
    try (Statement s = host.repository().createStatement())
    {
      for (String st : statements)
        s.execute(st);
    }
  }

  private List<String> rows(String query) throws SQLException
  {
    List<String> rows = new ArrayList<>();
    try (Statement s = host.repository().createStatement(); ResultSet rs = s.executeQuery(query))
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

  @SuppressWarnings("unchecked")
  private HashMap<String, ApplicationBean> validate(String target) throws Exception
  {
    return (HashMap<String, ApplicationBean>) host.run("call", ValidateADM.class.getName(), "validateADMforTarget",
                                                       "@repos", "@repos", "1", target);
  }

  private static List<String> tableNames(ApplicationBean app)
  {
    return app.getTableInfo().stream().map(t -> t.getName()).collect(Collectors.toList());
  }

  @Test
  void hostFindsSchemaPayMissingAndTableBonusMissing() throws Exception
  {
    sampleHost();
    HashMap<String, ApplicationBean> invalid = validate("SRC1");
    host.print(invalid);

    assertEquals(2, invalid.size());
    assertFalse(invalid.get("PAY").isValid());
    // an application whose schema is missing is not checked further
    assertTrue(invalid.get("PAY").getTableInfo().isEmpty());
    assertTrue(invalid.get("HR").isValid());
    assertEquals(List.of("BONUS"), tableNames(invalid.get("HR")));
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("PAY\tApplicationBean[") && printed.contains("HR\tApplicationBean["), printed);
  }

  @Test
  void validationRulesForTargetsSchemasAndTables() throws Exception
  {
    sampleHost();
    // every missing table of an application is reported, in name order
    sql("INSERT INTO DB_DDRM_TABLES (DDRM_ID, AS_NAME, TABLE_NAME, TABLE_TYPE) VALUES (1, 'HR', 'AUDIT', 'Transaction Data')");
    assertEquals(List.of("AUDIT", "BONUS"), tableNames(validate("SRC1").get("HR")));
    // the table name is matched exactly as the dictionary stores it
    sql("CREATE TABLE HR.\"Audit\" (ID NUMBER)");
    assertEquals(List.of("AUDIT", "BONUS"), tableNames(validate("SRC1").get("HR")));
    sql("CREATE TABLE HR.AUDIT (ID NUMBER)");
    assertEquals(List.of("BONUS"), tableNames(validate("SRC1").get("HR")));

    // a target not associated with a GENERIC model is checked with the source's mapping;
    // the schema name of an association is compared in upper case
    sql("UPDATE DB_DDRM_TGT_ASSOCS SET SCHEMA_NAME = 'hr' WHERE APPL_SHORT_NAME = 'HR'");
    HashMap<String, ApplicationBean> other = validate("OTHER");
    assertEquals(Map.of("PAY", false, "HR", true),
                 other.entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue().isValid())));
    assertEquals(List.of("BONUS"), tableNames(other.get("HR")));

    // the boolean checks answer for the whole model
    assertFalse(ValidateADM.validateSchema(host.repository(), host.repository(), "1"));
    assertFalse(ValidateADM.validateTables(host.repository(), host.repository(), "1"));
    sql("CREATE SCHEMA PAY", "CREATE TABLE PAY.PAYROLL (ID NUMBER)", "CREATE TABLE HR.BONUS (ID NUMBER)");
    assertTrue(ValidateADM.validateSchema(host.repository(), host.repository(), "1"));
    assertTrue(ValidateADM.validateTables(host.repository(), host.repository(), "1"));
    assertTrue(validate("SRC1").isEmpty());
  }

  @Test
  void aFailingRepositoryOrTargetQueryIsAnErrorNotAValidModel() throws Exception
  {
    sampleHost();
    Connection c = host.repository();
    // a database that holds neither the dictionary views nor the model's tables
    try (Connection other = DriverManager.getConnection("jdbc:h2:mem:"))
    {
      assertThrows(SQLException.class, () -> ValidateADM.validateTables(c, other, "1"));
      assertThrows(SQLException.class, () -> ValidateADM.getInvalidColumnGroups(other, c, "1"));
      assertThrows(SQLException.class, () -> ValidateADM.getInvalidSchema(other, c, "1"));
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  void hostFindsKeyColumnSsnMissing() throws Exception
  {
    sampleHost();
    List<DBTableKeyBean> keys = (List<DBTableKeyBean>) host.run("call", ValidateADM.class.getName(),
                                                                "getInvalidColumnGroups", "@repos", "@repos", "1");
    assertEquals(1, keys.size());
    assertEquals("EMP", keys.get(0).getTableName());
    assertEquals(List.of("SSN"), keys.get(0).getColumnGroup());
  }

  @Test
  void keysOnMissingTablesAndColumnsAreInvalid() throws Exception
  {
    sampleHost();
    // distinct key hashes, as the model's import writes them
    sql("UPDATE DB_DDRM_COL_GRP SET HASH_VALUE = 'K' || GRP_ID",
        "INSERT INTO DB_DDRM_COL_GRP (DDRM_ID, GRP_ID, GRP_TYPE, HASH_VALUE, AS_NAME, TABLE_NAME, COL_NAME, COL_POSITION) "
        + "VALUES (1, 4, 1, 'K4', 'HR', 'BONUS', 'EMP_ID', 1)",
        "INSERT INTO DB_DDRM_COL_GRP (DDRM_ID, GRP_ID, GRP_TYPE, HASH_VALUE, AS_NAME, TABLE_NAME, COL_NAME, COL_POSITION) "
        + "VALUES (1, 5, 1, 'K5', 'HR', 'DEPT', 'NAME', 2)",
        "INSERT INTO DB_DDRM_COL_GRP (DDRM_ID, GRP_ID, GRP_TYPE, HASH_VALUE, AS_NAME, TABLE_NAME, COL_NAME, COL_POSITION) "
        + "VALUES (1, 5, 1, 'K5', 'HR', 'DEPT', 'DEPT_ID', 1)");
    Connection c = host.repository();
    List<String> invalid = ValidateADM.getInvalidColumnGroups(c, c, "1").stream()
      .map(k -> k.getKeyId() + ":" + k.getTableName() + k.getColumnGroup()).sorted().collect(Collectors.toList());
    // key 3 lacks column SSN, key 4's table is missing; keys 1, 2 and the two-column key 5 exist
    assertEquals(List.of("3:EMP[SSN]", "4:BONUS[EMP_ID]"), invalid);
    assertFalse(ValidateADM.validateColumnGroups(c, c, "1"));

    sql("ALTER TABLE HR.EMP ADD SSN VARCHAR(11)", "CREATE TABLE HR.BONUS (EMP_ID NUMBER)");
    assertTrue(ValidateADM.getInvalidColumnGroups(c, c, "1").isEmpty());
    assertTrue(ValidateADM.validateColumnGroups(c, c, "1"));
  }

  @Test
  void hostVerifyWritesTheInvalidRowsAndTheJobStatus() throws Exception
  {
    sampleHost();
    sql("INSERT INTO DB_DDRM_JOB_INFO (DDRM_ID, TARGET_GUID, STATUS) VALUES (1, 'SRC1', '1')");
    host.run("call", ValidateADM.class.getName(), "verifyADM", "@repos", "@repos", "1", "SRC1", "JOB1", "EXEC1", "null");

    // the target (SRC1) is a RAW GUID, read back in hex
    assertEquals(List.of("1|53524331|PAY"), rows("SELECT DDRM_ID, TARGET_GUID, AS_NAME FROM DB_DDRM_INVALID_APPLS"));
    assertEquals(List.of("1|53524331|HR|BONUS|TABLE"), rows("SELECT * FROM DB_DDRM_INVALID_OBJECTS"));
    assertEquals(List.of("1|53524331|3|SSN"), rows("SELECT DDRM_ID, TARGET_GUID, GRP_ID, COLUMN_NAME FROM DB_DDRM_INVALID_COL_GRP"));
    assertEquals(List.of("3"), rows("SELECT STATUS FROM DB_DDRM_JOB_INFO"));
  }

  @Test
  void verifyRechecksFromScratchAndUpgradesTheModel() throws Exception
  {
    sampleHost();
    sql("INSERT INTO DB_DDRM_JOB_INFO (DDRM_ID, TARGET_GUID, STATUS) VALUES (1, 'SRC1', '1')",
        "INSERT INTO DB_DDRM_JOB_INFO (DDRM_ID, TARGET_GUID, STATUS) VALUES (1, 'OTHER', '1')",
        "UPDATE DB_DDRM_DEFS SET FLAGS = '1'",
        "UPDATE DB_DDRM_COL_GRP SET HASH_VALUE = 'K' || GRP_ID",
        // a sensitive column missing in the target
        "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, COLUMN_ID, STATUS) VALUES (1, 'HR', 'EMP', 'SSN', 7, 1)");
    Connection c = host.repository();
    ValidateADM.verifyADM(c, c, "1", "SRC1", "JOB1", "EXEC1", "EBS");

    assertEquals(List.of("7"), rows("SELECT COLUMN_ID FROM DB_DDRM_INVALID_SENS_INFO"));
    assertEquals(List.of("SSN"), rows("SELECT COLUMN_NAME FROM DB_DDRM_INVALID_COL_GRP"));
    // the status of this target's job only; the model needing upgrade is upgraded
    assertEquals(List.of("4F54484552|1", "53524331|3"), rows("SELECT TARGET_GUID, STATUS FROM DB_DDRM_JOB_INFO ORDER BY 1"));
    assertEquals(List.of("null|EBS"), rows("SELECT FLAGS, APPSUITE_NAME FROM DB_DDRM_DEFS"));
    assertEquals("PAY", ValidateADM.getVerifyADMReport(c, "1", "SRC1").getAppList().get(0).getShortName());

    // once the target has everything, a new run leaves no invalid row and reports success
    sql("CREATE SCHEMA PAY", "CREATE TABLE PAY.PAYROLL (PAY_ID NUMBER)", "CREATE TABLE HR.BONUS (ID NUMBER)",
        "ALTER TABLE HR.EMP ADD SSN VARCHAR(11)");
    ValidateADM.verifyADM(c, c, "1", "SRC1", "JOB2", "EXEC2", null);
    for (String t : new String[] { "APPLS", "OBJECTS", "COL_GRP", "SENS_INFO" })
      assertEquals(List.of(), rows("SELECT * FROM DB_DDRM_INVALID_" + t), t);
    assertEquals(List.of("4F54484552|1", "53524331|2"), rows("SELECT TARGET_GUID, STATUS FROM DB_DDRM_JOB_INFO ORDER BY 1"));
    ADMBean report = ValidateADM.getVerifyADMReport(c, "1", "SRC1");
    assertEquals("1", report.getId());
    assertTrue(report.getAppList() == null || report.getAppList().isEmpty());
  }
}
