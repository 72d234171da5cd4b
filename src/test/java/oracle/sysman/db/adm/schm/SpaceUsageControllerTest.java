package oracle.sysman.db.adm.schm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SpaceUsageControllerTest
{
  private static final String P = "otype=TABLE&target=sales&type=oracle_database&sname=SALES&oname=EMPLOYEES";

  @Test
  void aBlankSegmentSelectionOpensTheSpaceUsageTab() throws Exception
  {
    assertEquals("/database/schema/utilities/spaceUsagePage\n",
                 TableControllerTest.page("page", TableController.class.getName(), "?event=edit&" + P,
                                          "?event=subTabSpaceUsage&pageName=/database/schema/table/generalPage&" + P
                                          + "&relatedSegsTable:selected="));
  }
}
