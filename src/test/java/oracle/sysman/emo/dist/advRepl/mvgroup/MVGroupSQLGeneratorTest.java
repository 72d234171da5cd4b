package oracle.sysman.emo.dist.advRepl.mvgroup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.emo.dist.advRepl.setupmvg.StorageSettingsBean;

import org.junit.jupiter.api.Test;

/** The statements that add a table to a materialized view group. */
class MVGroupSQLGeneratorTest
{
  @Test
  void storageFieldsLeftBlankGiveNoStorageClause()
  {
    MVGObject table = new MVGObject();
    table.setSchema("HR");
    table.setName("T");
    table.setType("TABLE");
    StorageSettingsBean storage = new StorageSettingsBean();
    storage.setInitialSize("");
    table.setStorageClause(storage);
    MVGroup group = new MVGroup();
    group.setMasterSite("M1");
    ((MVGroupAttributes) group.getOriginalAttributes()).setMasterSite("M1");
    ((MVGroupAttributes) group.getCurrentAttributes()).getSelectedMasterGroupObjectsList().add(table);
    String sql = (String) MVGroupSQLGenerator.getInstance().getEditSQLs(group).get(0);
    assertEquals("CREATE SNAPSHOT \"HR\".\"T\"\nREFRESH COMPLETE\nAS SELECT  FROM \"HR\".\"T\"@M1 c \n/\n", sql);
  }
}
