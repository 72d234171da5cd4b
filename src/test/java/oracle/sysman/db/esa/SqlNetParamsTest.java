/*
 * Runs SqlNetParams on example/ha-sqlnet.ora and captures its standard output. A verbose run
 * prints name=value=kind for each named parameter the file sets. A quiet run prints NA as the
 * kind. Parameters the file does not set print nothing.
 */
package oracle.sysman.db.esa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.net.nl.NLParamParser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The sqlnet.ora check the agent runs (sample: example/ha-sqlnet.ora): which of the named parameters the file sets. */
class SqlNetParamsTest
{
  private static final String ORA = "example/ha-sqlnet.ora";

  /**
   * One buffer is shared by every capture and reset after each, so captures do not pile up.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @AfterEach
  void quiet()
  {
    // opt_verbose is static and outlives a test, so it is reset and a verbose run cannot carry
    // over.
    SqlNetParams.opt_verbose = false;
  }

  private String printed(Runnable run)
  {
    PrintStream before = System.out;
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      run.run();
    }
    finally
    {
      System.setOut(before);
    }
    String text = out.toString(StandardCharsets.UTF_8).trim();
    out.reset();
    return text;
  }

  @Test
  void hostRunsTheCheckAndTheVerboseRunNamesTheKindOfEachValue()
  {
    // CRYPTO_CHECKSUM_SERVER is asked for but the file does not set it, so only two lines print.
    assertEquals("SQLNET.ENCRYPTION_SERVER=REQUIRED=Atom\nNAMES.DIRECTORY_PATH=TNSNAMES=CommaSeparatedList", printed(() -> {
      try
      {
        new Host(System.out).run("main", SqlNetParams.class.getName(), ORA, "verbose", "SQLNET.ENCRYPTION_SERVER",
                                 "SQLNET.CRYPTO_CHECKSUM_SERVER", "NAMES.DIRECTORY_PATH");
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }));
  }

  @Test
  void theQuietRunPrintsNaAndVerboseIsOnlyTheSecondArgument() throws Exception
  {
    // parseArgs drops the file path. "verbose" in third place is not the flag and stays among the
    // names.
    String[] names = SqlNetParams.parseArgs(new String[] { ORA, "SQLNET.EXPIRE_TIME", "verbose" });
    assertArrayEquals(new String[] { "SQLNET.EXPIRE_TIME", "verbose" }, names);
    NLParamParser nlpp = new NLParamParser(ORA);
    // "verbose" as a parameter name matches nothing, so only EXPIRE_TIME prints.
    assertEquals("SQLNET.EXPIRE_TIME=10=NA", printed(() -> SqlNetParams.parseQuiet(nlpp, names)));
    // In second place, "VERBOSE" is taken as the flag even in capitals, which leaves no names.
    assertArrayEquals(new String[0], SqlNetParams.parseArgs(new String[] { ORA, "VERBOSE" }));
  }
}
