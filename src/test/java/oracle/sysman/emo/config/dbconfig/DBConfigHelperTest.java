package oracle.sysman.emo.config.dbconfig;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * The scripts the database configuration steps run on the target host.
 */
class DBConfigHelperTest
{
  private static String passwordFileScript(String version) throws Exception
  {
    HashMap<String, String> params = new HashMap<>();
    params.put("targetOracleHome", "/u01/app/oracle/product/db");
    params.put("targetSID", "orcl");
    params.put("targetDBPassword", "welcome1");
    params.put("JOB_PARAM_TARGET_DB_VERSION", version);
    return new DBConfigHelper(params).getCreatePasswordFileCommand();
  }

  @Test
  void a9iHomeGetsThePlainPasswordAndA10gR2HomeTheHashedOne() throws Exception
  {
    assertTrue(passwordFileScript("9.2.0.8.0").contains("&br_createPasswordFile(q'NO' ,"));
    assertTrue(passwordFileScript("10.2.0.5.0").contains("&br_createPasswordFile(q'YES',"));
  }
}
