package oracle.sysman.db.list.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DBListModelTest
{
  private Host host;

  @BeforeEach
  void repository() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
    sql("INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME) VALUES ('R1', 'rac1', 'rac_database', 'Sales RAC'), ('I1', 'rac1_1', 'oracle_database', NULL), "
        + "('I2', 'rac1_2', 'oracle_database', 'rac1_2'), ('P1', 'pdb1', 'oracle_pdb', 'Pdb One'), "
        + "('S1', 'svc1', 'oracle_dbservice', 'svc1'), ('D1', 'hr', 'oracle_database', 'HR'), ('H1', 'host1', 'host', 'host1')",
        "INSERT INTO MGMT$AVAILABILITY_CURRENT VALUES ('R1', 1), ('I1', 1), ('I2', 0), ('D1', 3)",
        "INSERT INTO MGMT$TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES ('R1', 'orcl_gtp_target_version', '19.3.0.0'), ('D1', 'orcl_gtp_target_version', 'null'), "
        + "('D1', 'orcl_gtp_location', 'Berlin'), ('R1', 'orcl_gtp_location', 'Paris')",
        "INSERT INTO MGMT$TARGET_MEMBERS (MEMBER_TARGET_GUID, MEMBER_TARGET_TYPE, AGGREGATE_TARGET_GUID, AGGREGATE_TARGET_TYPE) VALUES ('I1', 'oracle_database', 'R1', 'rac_database'), ('I2', 'oracle_database', 'R1', 'rac_database'), "
        + "('P1', 'oracle_pdb', 'I1', 'oracle_database'), ('P1', 'oracle_pdb', 'R1', 'rac_database'), "
        + "('S1', 'oracle_dbservice', 'R1', 'rac_database'), ('D1', 'oracle_database', 'I1', 'oracle_database')",
        "INSERT INTO MGMT$INCIDENTS (TARGET_GUID, SEVERITY, OPEN_STATUS) VALUES ('I1', 'Critical', 1), ('I2', 'Critical', 1), ('R1', 'Warning', 1), ('R1', 'Fatal', 0), ('P1', 'Fatal', 1)",
        "INSERT INTO MGMT$CS_EVAL_SUMMARY VALUES ('rac1', 'rac_database', 70), ('rac1', 'rac_database', 81)");
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void hostListsTheDatabaseTargetsAsRootRowsByDisplayName() throws Exception
  {
    List<?> rows = (List<?>) host.run("bean", DBListModel.class.getName(), "getTableRootRows");
    assertEquals(List.of("HR", "Sales RAC"), names(rows));
  }

  @Test
  void childrenAreGroupedAndRollUpTheirIncidentsAndStates()
  {
    DBRow rac = new DBListModel().getTableRootRows().get(1);
    assertEquals(List.of("Instances", "Pluggable Databases", "Services"), names(rac.getVisibleChildren()));
    DBRow instances = rac.getVisibleChildren().get(0);
    assertEquals("N", instances.getIsTargetRow());
    assertEquals(List.of("rac1_1", "rac1_2"), names(instances.getVisibleChildren()));
    assertEquals(List.of("Pdb One"), names(rac.getVisibleChildren().get(1).getVisibleChildren()));
    assertEquals(2, rac.getCriticalIncidents());
    assertEquals(1, rac.getWarningIncidents());
    assertEquals(1, rac.getFatalIncidents());
    assertEquals(1, rac.getStatusSummaryUp());
    assertEquals(1, rac.getStatusSummaryDown());
    assertEquals(76, rac.getComplyInt());
    assertEquals("19.3.0.0", rac.getVersionStr());

    DBRow hr = new DBListModel().getTableRootRows().get(0);
    assertEquals("AVAIL_BLACKOUT", hr.getAvailStatusStr());
    assertEquals("", hr.getVersionStr());
    assertFalse(hr.isComplyIntAvailable());
    assertEquals(null, hr.getVisibleChildren());
    DBRow pdb = rac.getVisibleChildren().get(1).getVisibleChildren().get(0);
    assertEquals("AVAIL_STATE_NA", pdb.getAvailStatusStr());
  }

  @Test
  void simpleSearchKeepsMatchesWithTheirAncestorsAndShowsTheColumn()
  {
    DBListModel model = new DBListModel();
    model.getTableRootRows();
    model.setFindText("rac1_2");
    model.runSimpleSearch();
    List<DBRow> roots = model.getTableRootRows();
    assertEquals(List.of("Sales RAC"), names(roots));
    assertEquals(List.of("Instances"), names(roots.get(0).getVisibleChildren()));
    assertEquals(List.of("rac1_2"), names(roots.get(0).getVisibleChildren().get(0).getVisibleChildren()));

    assertFalse(model.getColumnMgr().isColumnVisible(DBListModel.LOCATION));
    model.setFindDrop(DBListModel.LOCATION);
    model.setFindText("berl");
    model.runSimpleSearch();
    assertEquals(List.of("HR"), names(model.getTableRootRows()));
    assertTrue(model.getColumnMgr().isColumnVisible(DBListModel.LOCATION));

    model.setFindText(" ");
    model.runSimpleSearch();
    assertEquals(2, model.getTableRootRows().size());
  }

  @Test
  void aSearchBeforeTheFirstReadRunsTheQuery()
  {
    DBListModel model = new DBListModel();
    model.setFindText("rac1_2");
    model.runSimpleSearch();
    assertEquals(List.of("Sales RAC"), names(model.getTableRootRows()));
  }

  @Test
  void aFailedSideQueryLeavesOnlyItsPartEmpty() throws Exception
  {
    sql("DROP TABLE MGMT$CS_EVAL_SUMMARY", "DROP TABLE MGMT$INCIDENTS");
    DBRow rac = new DBListModel().getTableRootRows().get(1);
    assertEquals("Sales RAC", rac.getTargetDisplayName());
    assertFalse(rac.isComplyIntAvailable());
    assertEquals(0, rac.getCriticalIncidents());
    assertEquals(3, rac.getVisibleChildren().size());

    sql("DROP TABLE MGMT$AVAILABILITY_CURRENT");
    assertTrue(new DBListModel().getTableRootRows().isEmpty());
  }

  private void sql(String... statements) throws Exception
  {
    try (Statement s = host.repository().createStatement())
    {
      for (String st : statements)
        s.execute(st);
    }
  }

  private static List<String> names(List<?> rows)
  {
    List<String> names = new ArrayList<>();
    for (Object row : rows)
      names.add(((DBRow) row).getTargetDisplayName());
    return names;
  }
}
