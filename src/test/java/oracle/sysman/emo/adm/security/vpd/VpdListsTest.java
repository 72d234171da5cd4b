package oracle.sysman.emo.adm.security.vpd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The row-level security pages' tables and the list of a policy's columns, built directly. */
class VpdListsTest
{
  @Test
  void drivingContextsSortBySchemaName()
  {
    DrivingContextList list = new DrivingContextList(Locale.US);
    list.addARow();
    list.putDataAt(0, DrivingContextList.SCHEMA_NAME_INDEX, "SCOTT");
    list.addARow();
    list.putDataAt(1, DrivingContextList.SCHEMA_NAME_INDEX, "HR");
    list.sort(DrivingContextList.SCHEMA_NAME_INDEX, true);
    assertEquals("HR", list.getDataAt(0, DrivingContextList.SCHEMA_NAME_INDEX));
  }

  @Test
  void groupedPoliciesSortByEnabled()
  {
    ManagePoliciesList list = new ManagePoliciesList(Locale.US);
    list.addARow();
    list.putDataAt(0, ManagePoliciesList.ENABLED_INDEX, "true");
    list.addARow();
    list.putDataAt(1, ManagePoliciesList.ENABLED_INDEX, "false");
    list.sort(ManagePoliciesList.ENABLED_INDEX, true);
    assertEquals("false", list.getDataAt(0, ManagePoliciesList.ENABLED_INDEX));
  }

  @Test
  void policyGroupsSortByObjectName()
  {
    PolicyGroupList list = new PolicyGroupList(Locale.US, "oracle_database", "sales");
    list.addARow();
    list.putDataAt(0, PolicyGroupList.OBJECT_INDEX, "ORDERS");
    list.addARow();
    list.putDataAt(1, PolicyGroupList.OBJECT_INDEX, "EMPLOYEES");
    list.sort(PolicyGroupList.OBJECT_INDEX, true);
    assertEquals("EMPLOYEES", list.getDataAt(0, PolicyGroupList.OBJECT_INDEX));
  }

  @Test
  void removingAColumnNameRemovesEveryRowOfIt()
  {
    ColumnsList list = new ColumnsList(Locale.US);
    for (String name : new String[] { "ID", "ID", "NAME" })
    {
      list.addARow();
      list.putDataAt(list.getLength() - 1, ColumnsList.NAME_INDEX, name);
    }
    list.removeRowByData("ID", ColumnsList.NAME_INDEX);
    assertEquals(1, list.getLength());
    assertEquals("NAME", list.getDataAt(0, ColumnsList.NAME_INDEX));
  }

  @Test
  void aCopyKeepsObjectsThatAreNotText()
  {
    DrivingContext context = new DrivingContext();
    ListUtil contexts = new ListUtil(new ArrayList(List.of(context)));
    assertEquals(List.of(context), ((ListUtil) contexts.clone()).getTotalList());
  }

  @Test
  void aCopyKeepsThePendingDeletions()
  {
    ListUtil admins = new ListUtil(new ArrayList(List.of("SALARY", "BONUS")));
    admins.getTotalList().remove("BONUS");
    admins.getDisplayedList().remove("BONUS");
    admins.getDeletedObjs().add("BONUS");
    assertEquals(List.of("BONUS"), ((ListUtil) admins.clone()).getDeletedObjs());
  }
}
