package oracle.sysman.emo.util.dbclone.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.Test;

/** The emcli verb that refreshes a clone: its checks of the options. */
class DBCloneRefreshJobVerbTest
{
  @Test
  void optionsThatFailToReadStopTheVerbBeforeTheRefreshIsBuilt()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    int rc = new DBCloneRefreshJobVerb(null, "SYSMAN", null).execute(new Command("-target_name=sales -target_type=oracle_database"),
                                                                     new PrintStream(out, true, StandardCharsets.UTF_8),
                                                                     new PrintStream(err, true, StandardCharsets.UTF_8));
    assertEquals(1, rc);
    assertEquals("The option -data is required.", err.toString(StandardCharsets.UTF_8).trim());
  }
}
