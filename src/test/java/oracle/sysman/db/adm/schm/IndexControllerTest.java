package oracle.sysman.db.adm.schm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IndexControllerTest
{
  private static final String P = "otype=INDEX&target=sales&type=oracle_database";
  private static final String GENERAL = "pageName=/database/schema/index/generalPage&" + P
      + "&name=EMP_NAME_IDX&schemaName=SALES&onSchemaName=SALES&onObjectName=EMPLOYEES";

  @Test
  void anIndexOnTheTablesSecondColumnGivesItsCreateStatement() throws Exception
  {
    assertEquals("/database/showSQL\nCREATE  INDEX \"SALES\".\"EMP_NAME_IDX\" ON \"SALES\".\"EMPLOYEES\"  (\"NAME\")\n",
                 TableControllerTest.page("page", IndexController.class.getName(), "?event=create&" + P,
                                          "?event=populate&" + GENERAL,
                                          "?event=showSql&" + GENERAL + "&columnsTableUI:length=2&columnsTableUI:3:1=1",
                                          "errors", "mainEmoBean.sqlList"));
  }

  @Test
  void anIndexWithNoColumnChosenStaysOnItsPageWithTheReason() throws Exception
  {
    String shown = TableControllerTest.page("page", IndexController.class.getName(), "?event=create&" + P,
                                            "?event=populate&" + GENERAL,
                                            "?event=showSql&" + GENERAL + "&columnsTableUI:length=2", "errors");
    assertTrue(shown.startsWith("/database/schema/index/generalPage\n"), shown);
    assertTrue(shown.contains("columnsTableUI\tSpecify the index columns by selecting their order to create a new index\n"), shown);
  }

  @Test
  void aRequestWithNoEventShowsTheIndexPageAgain() throws Exception
  {
    assertEquals("/database/schema/index/generalPage\n2\n",
                 TableControllerTest.page("page", IndexController.class.getName(), "?event=create&" + P,
                                          "?event=populate&" + GENERAL, "?" + GENERAL,
                                          "mainEmoBean.indexColumnDS.columnsTableUI.rowCount"));
  }

  @Test
  void deleteWithNoRowSelectedKeepsTheColumns() throws Exception
  {
    assertEquals("/database/schema/index/generalPage\n2\n",
                 TableControllerTest.page("page", IndexController.class.getName(), "?event=create&" + P,
                                          "?event=populate&" + GENERAL,
                                          "?event=delete&" + GENERAL.replace("otype=INDEX&", "") + "&columnsTableUI:length=2",
                                          "mainEmoBean.indexColumnDS.columnsTableUI.rowCount"));
  }

  @Test
  void theJoinColumnsTableLookupWritesIntoTheFormsCell() throws Exception
  {
    assertEquals("/database/schema/selectSchemaObjectPage\n"
                 + "javascript:lovSelect(window.opener.document.indexForm['joinIndexColumnsUIDS:1:0'])\n",
                 TableControllerTest.page("page", IndexController.class.getName(), "?event=create&" + P,
                                          "?event=selectTable&" + GENERAL.replace("otype=INDEX&", "") + "&tableRow=0&tableCol=1",
                                          "selectSchemaObjectDestination"));
  }
}
