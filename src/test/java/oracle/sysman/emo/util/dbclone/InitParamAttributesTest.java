package oracle.sysman.emo.util.dbclone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The init parameters a clone changes for its destination database. */
class InitParamAttributesTest
{
  private static DBCloneAttributes cloneOf(String srcDbVersion)
  {
    DBCloneAttributes attrs = new DBCloneAttributes();
    attrs.m_srcDbVersion = srcDbVersion;
    attrs.m_destDbName = "SCLONE1";
    attrs.setAdminDumpDirs(new String[] {"/u01/admin/bdump", "/u01/admin/cdump", "/u01/admin/udump"});
    return attrs;
  }

  @Test
  void aCloneOfAnotherReleaseLeavesTheParameterNamesOfAnEarlierClone()
  {
    InitParamAttributes clone9i = new InitParamAttributes(cloneOf("9.2.0.1.0"));
    String names = clone9i.getModifiedInitParametersNames();
    new InitParamAttributes(cloneOf("10.2.0.1.0"));
    assertEquals(names, clone9i.getModifiedInitParametersNames());
  }
}
