package oracle.sysman.emo.adm.schema.index;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.db.adm.schm.IndexController;

import org.junit.jupiter.api.Test;

/**
 * The new index's general page: its columns table shows the columns of the table the index is on, through the
 * page's table data source (sample: example/adm-pages.sql, SALES.EMPLOYEES with ID and NAME).
 */
class IndexColumnUIDataSourceTest
{
  @Test
  void theColumnsTableShowsTheIndexedTablesColumns() throws Exception
  {
    String p = "otype=INDEX&target=sales&type=oracle_database";
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", IndexController.class.getName(), "?event=create&" + p,
               "?event=populate&pageName=/database/schema/index/generalPage&" + p
               + "&name=EMP_NAME_IDX&schemaName=SALES&onSchemaName=SALES&onObjectName=EMPLOYEES",
               "mainEmoBean.indexColumnDS.columnsTableUI.rowCount", "mainEmoBean.indexColumnDS.columnsTableUI.columnNames");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("/database/schema/index/generalPage\n2\nColumn Name\nData Type\nSorting Order\nOrder\n",
                 bytes.toString().replaceAll("(?m)^SQL:.*\n", ""));
  }
}
