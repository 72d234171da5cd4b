package oracle.sysman.db.dv.model.dbopauth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The edit of a data pump authorization on the user's database (sample: example/db-change-vault.sql, sales): the page
 * keeps the authorization as loaded and takes the user's changes.
 */
class DataPumpAuthModelTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.page.view");
    System.clearProperty("console.page.view.db_dv_dp_orig.grantee");
    System.clearProperty("console.page.view.db_dv_dp_orig.granteeType");
  }

  @Test
  void aNewGranteeMadeAdminGetsTheOwnerRoleAndTheFormerOneDoesNot() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql");
    System.setProperty("console.page.view", "db_dv_dp_orig=" + DataPumpAuthModel.class.getName());
    System.setProperty("console.page.view.db_dv_dp_orig.grantee", "HR");
    System.setProperty("console.page.view.db_dv_dp_orig.granteeType", "USER");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // HR's authorization, edited: the grantee becomes SCOTT, with the owner role
      String sqls = host.run("bean", DataPumpAuthModel.class.getName(), "getSQLs", "targetName=sales",
                             "targetType=oracle_database", "id=7", "originalObject=#{viewScope.db_dv_dp_orig}",
                             "grantee=SCOTT", "granteeType=USER", "dvAdmin=true").toString();
      assertEquals("[begin DVSYS.DBMS_MACADM.UNAUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME('HR',FALSE),"
                   + "SYS.DBMS_ASSERT.ENQUOTE_NAME('%',FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME('%',FALSE)); "
                   + "EXECUTE IMMEDIATE 'GRANT DV_OWNER TO '|| SYS.DBMS_ASSERT.ENQUOTE_NAME('SCOTT',FALSE); "
                   + "DVSYS.DBMS_MACADM.AUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME('SCOTT',FALSE),"
                   + "SYS.DBMS_ASSERT.ENQUOTE_NAME('%',FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME('%',FALSE));  end; ]", sqls);
    }
    finally
    {
      host.close();
    }
  }
}
