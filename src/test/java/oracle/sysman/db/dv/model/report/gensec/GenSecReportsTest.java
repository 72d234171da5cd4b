package oracle.sysman.db.dv.model.report.gensec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.dv.DVReportsTest;

import org.junit.jupiter.api.Test;

/** The security reports of the user's database sales (example/db-change-vault.sql), with the rows each case adds. */
class GenSecReportsTest
{
  @Test
  void publicExecuteGrantsOfSysAreSearchedByOwnerWithTheTypeOfTheGrantedObject() throws Exception
  {
    String[] sql = {
      "INSERT INTO SYS.DBA_OBJECTS (OWNER, OBJECT_NAME, OBJECT_TYPE) VALUES ('SYS', 'DBMS_LOCK', 'PACKAGE'), ('HR', 'DBMS_LOCK', 'PROCEDURE')",
      "INSERT INTO DBA_TAB_PRIVS (GRANTEE, OWNER, TABLE_NAME, GRANTOR, PRIVILEGE) VALUES ('PUBLIC', 'SYS', 'DBMS_LOCK', 'SYS', 'EXECUTE')" };
    assertEquals(List.of("SYS DBMS_LOCK PACKAGE"),
                 DVReportsTest.rows(sql, new PublicExecutePrivilegeToSYSPLSQLProcReportDescriptor(), Map.of("OWNER", "SYS")).stream()
                              .map(r -> r.get("OWNER") + " " + r.get("TABLE_NAME") + " " + r.get("OBJECT_TYPE")).collect(Collectors.toList()));
  }

  @Test
  void accountStatusRowsHoldEveryColumnShown() throws Exception
  {
    DatabaseAccountStatusReportDescriptor report = new DatabaseAccountStatusReportDescriptor();
    Map<?, ?> sys = DVReportsTest.rows(new String[0], report, Map.of("USERNAME", "SYS")).get(0);
    assertEquals(List.of(), report.getColumns().stream().map(ColumnDescriptorModel::getName).filter(c -> !sys.containsKey(c))
                                  .collect(Collectors.toList()));
  }
}
