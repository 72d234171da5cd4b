package oracle.sysman.dbTarget.db.masking.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;

import org.junit.jupiter.api.Test;

class MaskingCLIUtilsTest
{
  @Test
  void aPasswordWithAColonIsKeptWhole()
  {
    HashMap creds = MaskingCLIUtils.getCredsfromParameters(new CommandOptions(),
        "db_username:scott;db_password:ti:ger;db_role:NORMAL", null, false, new VerbPrintStream());
    assertEquals("ti:ger", creds.get("db_password"));
  }
}
