package oracle.sysman.emo.adm.schema.table;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** A table's column list, looked up by a column's name. */
class TableColumnsAttributesTest
{
  @Test
  void aNameNoColumnHasFindsNoColumn()
  {
    TableColumnsAttributes columns = new TableColumnsAttributes();
    OneTableColumnAttributes id = new OneTableColumnAttributes();
    id.setColumnName("DEPARTMENT_ID");
    columns.addColumn(id);
    assertNull(columns.getColumnWithName("MANAGER_ID"));
  }
}
