package oracle.sysman.emo.config.dbconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The step that exports the source database's TDE wallet, unless a staged wallet file is given.
 */
class ExportTDEFunctionTest
{
  @Test
  void aStageDirectoryWithADotInItsPathGetsTheWalletNameAppended() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", ExportTDEFunction.class.getName(), "execute",
               "SRC_STAGE_LOCATION=/u01/app/12.1.0/stage", "WALLET_NAME=ewallet.p12");
    }
    finally
    {
      host.close();
    }
    assertEquals("-- output log\nWallet file is provided (/u01/app/12.1.0/stage/ewallet.p12). No export required. Skipping...\n"
                 + "ExportTDEFunction: Succeeded", out.toString(StandardCharsets.UTF_8).trim().replace("\r", ""));
  }
}
