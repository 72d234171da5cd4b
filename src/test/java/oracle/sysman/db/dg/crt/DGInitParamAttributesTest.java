package oracle.sysman.db.dg.crt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The standby's file_name_convert value, built from the primary's and the standby's file names. */
class DGInitParamAttributesTest
{
  @Test
  void aFirstFileThatKeepsItsNameDoesNotLoseTheLaterDirectoryPair()
  {
    // no wizard behind the attributes: the standby's global name is given
    DGCloneAttributes attrs = new DGCloneAttributes(null)
    {
      @Override
      public String getDestGlobalName()
      {
        return "sales_sb";
      }
    };
    attrs.setAdminDumpDirs(new String[] {"/u01/bdump", "/u01/cdump", "/u01/udump"});
    DGInitParamAttributes params = new DGInitParamAttributes(attrs) {};

    assertEquals("'/u01/oradata/sales'#'/u02/oradata/sales_sb'\n",
                 params.getDbFileList(new String[] {"/u01/oradata/sales/system01.dbf", "/u01/oradata/sales/users01.dbf"},
                                      new String[] {"/u01/oradata/sales/system01.dbf", "/u02/oradata/sales_sb/users01.dbf"}));
  }
}
