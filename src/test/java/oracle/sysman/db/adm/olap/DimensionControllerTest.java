package oracle.sysman.db.adm.olap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.sysman.db.adm.schm.TableControllerTest;

import org.junit.jupiter.api.Test;

class DimensionControllerTest
{
  @Test
  void aNewDimensionsPagesGiveItsCreateStatementWithTheUsersLevels() throws Exception
  {
    String p = "otype=DIMENSION&target=sales&type=oracle_database";
    String d = "/database/olap/dimension";
    String shown = TableControllerTest.page("page", DimensionController.class.getName(), "?event=create&" + p,
                     "?event=addLevel&pageName=" + d + "/dimensionLevels&" + p,
                     "?event=apply&pageName=" + d + "/dimAddLevel&" + p + "&newLevel=MONTH&selLevelTable=SH.TIMES&Columns:trailing:items=MONTH_ID",
                     "?event=addLevel&pageName=" + d + "/dimensionLevels&" + p,
                     "?event=apply&pageName=" + d + "/dimAddLevel&" + p + "&newLevel=YEAR&selLevelTable=SH.TIMES&Columns:trailing:items=YEAR_ID",
                     "?event=showSql&pageName=" + d + "/dimensionGeneral&" + p + "&schemaName=SH&dimName=TIMES_DIM",
                     "errors", "mainEmoBean.sqlList");
    assertTrue(shown.startsWith("/database/showSQL\nCREATE DIMENSION SH.TIMES_DIM \n LEVEL MONTH IS TIMES.MONTH_ID \n LEVEL YEAR IS TIMES.YEAR_ID \n"),
               shown);
  }

  @Test
  void aLevelRenamedInAnotherCaseIsRenamedInItsHierarchyToo() throws Exception
  {
    String p = "otype=DIMENSION&target=sales&type=oracle_database";
    String d = "/database/olap/dimension";
    String shown = TableControllerTest.page("page", DimensionController.class.getName(), "?event=create&" + p,
                     "?event=addLevel&pageName=" + d + "/dimensionLevels&" + p,
                     "?event=apply&pageName=" + d + "/dimAddLevel&" + p + "&newLevel=month&selLevelTable=SH.TIMES&Columns:trailing:items=MONTH_ID",
                     "?event=addLevel&pageName=" + d + "/dimensionLevels&" + p,
                     "?event=apply&pageName=" + d + "/dimAddLevel&" + p + "&newLevel=YEAR&selLevelTable=SH.TIMES&Columns:trailing:items=YEAR_ID",
                     "?event=addHierarchy&pageName=" + d + "/dimensionHierarchies&source=dimHierarchiesUI&" + p,
                     "?event=apply&pageName=" + d + "/dimAddHierarchy&" + p + "&newHier=CAL&Levels:trailing:items=month;YEAR",
                     "?event=editDimLevel&pageName=" + d + "/dimensionLevels&" + p + "&dimLevelsUI:selected=0",
                     "?event=apply&pageName=" + d + "/dimAddLevel&" + p + "&selectedIndex=0&newLevel=MONTH&selLevelTable=SH.TIMES&Columns:trailing:items=MONTH_ID",
                     "?event=showSql&pageName=" + d + "/dimensionGeneral&" + p + "&schemaName=SH&dimName=TIMES_DIM",
                     "errors", "mainEmoBean.sqlList");
    assertTrue(shown.startsWith("/database/showSQL\nCREATE DIMENSION SH.TIMES_DIM \n LEVEL MONTH IS TIMES.MONTH_ID \n LEVEL YEAR IS TIMES.YEAR_ID \n"
                                + " HIERARCHY CAL (YEAR CHILD OF MONTH) \n"), shown);
  }

  @Test
  void editingALevelThatIsNotThereStaysOnTheLevelsPage() throws Exception
  {
    String p = "otype=DIMENSION&target=sales&type=oracle_database";
    assertEquals("/database/olap/dimension/dimensionLevels\n",
                 TableControllerTest.page("page", DimensionController.class.getName(), "?event=create&" + p,
                                          "?event=editDimLevel&pageName=/database/olap/dimension/dimensionLevels&" + p + "&dimLevelsUI:selected=0"));
  }
}
