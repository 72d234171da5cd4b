package oracle.sysman.emo.util.testdb;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The scripts the test database job runs on the test database's host. */
class TestDBConfigHelperTest
{
  @TempDir
  Path perlDir;

  @Test
  void aPasswordWithDollarAndAtReachesTheScriptsAsTyped() throws Exception
  {
    Files.writeString(perlDir.resolve("db_clone_10_2.pl"), "");
    HashMap params = new HashMap();
    params.put("omsPerlPath", perlDir.toString());
    params.put("sourceHost", "host1");
    params.put("targetHost", "host2");
    params.put("targetOracleHome", "/u01/home");
    params.put("targetSID", "tdb");
    params.put("targetGdbName", "tdb");
    params.put("postCloneScriptExist", "yes");
    params.put("postCloneIsScriptFile", "no");
    TestDBConfigHelper helper = new TestDBConfigHelper();
    helper.initialize(params);
    helper.setPostCloneScript("select 1 from dual;");
    EMCredential cred = new EMCredential();
    cred.setAttributeValue("DBUserName", "sys".toCharArray());
    cred.setAttributeValue("DBPassword", "pa$s@1\"x".toCharArray());
    EMCredentialReference ref = new EMCredentialReference()
    {
      @Override
      public EMCredential getCredential()
      {
        return cred;
      }
    };

    String expected = "my $dbUserPasswd = \"pa\\$s\\@1\\\"x\";";
    assertTrue(helper.getPostNIDScript(ref, false).contains(expected));
    assertTrue(helper.getCustomerPostCloneScript(ref).contains(expected));
  }
}
