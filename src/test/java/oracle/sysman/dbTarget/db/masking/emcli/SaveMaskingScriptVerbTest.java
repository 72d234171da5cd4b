/*
 * Runs the save-masking-script verb through the console host on MASK_HR_SEED with the masking,
 * licence and script data loaded, and checks the printed text. The verb's accept-seed text must
 * come first, followed by the stored script: an UPDATE of HR.EMPLOYEES that ends in a seed-based
 * expression and a COMMIT.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Saving a generated masking definition's script (sample: example/db-change-masking-script.sql, MASK_HR_SEED of hrdb). */
class SaveMaskingScriptVerbTest
{
  @AfterEach
  void clearSettings()
  {
    // Cleared so that later tests don't inherit the three data files.
    System.clearProperty("console.repos.data");
  }

  @Test
  void aGeneratedDefinitionWithASubstituteFormatPrintsTheSeedPrologueThenItsScript() throws Exception
  {
    System.setProperty("console.repos.data",
                       "example/db-change-masking.sql,example/db-change-masking-licence.sql,example/db-change-masking-script.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // the seed check after the script is read asks the repository on the verb's own connection
      assertEquals(0, host.run("verb", SaveMaskingScriptVerb.class.getName(), "execute", "@repos", "SYSMAN",
                               "-definition_name=MASK_HR_SEED", "@out", "@err"));
    }
    finally
    {
      // Closed in finally so that the host is released even if the verb throws.
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    // The prologue is compared with getAcceptSeedText itself, so the test follows any change to
    // that text.
    assertTrue(printed.startsWith(SaveMaskingScriptVerb.getAcceptSeedText() + "UPDATE HR.EMPLOYEES e SET EMAIL = "), printed);
    assertTrue(printed.endsWith(":seed), 100) + 1);\nCOMMIT;\n"), printed);
  }
}
