/*
 * Checks the conversion verb's option checks, first through the Host and then directly with no
 * connection. Every run here stops at an option or target check, and the printed error is compared
 * trimmed.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.Test;

/** The emcli verb that converts a database to a cluster database: its checks of the options. */
class SubmitRconfigJobVerbTest
{
  /**
   * This string lacks -racConfigType, which each case appends.
   */
  private static final String SOURCE = "-sourceTargetName=sales -sysdbaCreds=SYS_SALES -hostCreds=HOST_SALES ";

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  @Test
  void hostRunsTheVerbAndAPolicyManagedConversionNeedsItsServerPools() throws Exception
  {
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      Object rc = host.run("verb", SubmitRconfigJobVerb.class.getName(), "execute", "@repos", "sysman", "null",
                           SOURCE + "-racConfigType=POLICY_MANAGED", "@out", "@err");
      assertEquals(SubmitRconfigJobVerb.INVALID_COMMAND_OPTION, rc);
      // A policy-managed conversion without -serverPoolList returns INVALID_COMMAND_OPTION, and
      // this one line is all that appears on err.
      assertEquals("Specify serverpool list", err.toString(StandardCharsets.UTF_8).trim());
    }
    finally
    {
      System.setErr(before);
      host.close();
    }
  }

  private int run(String options)
  {
    // The verb gets no connection and a null third argument; the last test shows that the lookup
    // of the source then reports an invalid target.
    return new SubmitRconfigJobVerb(null, "sysman", null).execute(new Command(options),
                                                                 new PrintStream(out, true, StandardCharsets.UTF_8),
                                                                 new PrintStream(err, true, StandardCharsets.UTF_8));
  }

  @Test
  void onlyAdminOrPolicyManagedIsAcceptedAndABlankPoolListCountsAsNone()
  {
    assertEquals(SubmitRconfigJobVerb.INVALID_COMMAND_OPTION, run(SOURCE + "-racConfigType=SERVER_MANAGED"));
    assertEquals("Specified value for configuration type is invalid. Valid value is either ADMIN_MANAGED or POLICY_MANAGED",
                 err.toString(StandardCharsets.UTF_8).trim());

    // The err buffer is shared, so it is emptied between runs.
    err.reset();
    // The type is matched regardless of case, and the quoted option whose value is a single blank
    // counts as no server pools.
    assertEquals(SubmitRconfigJobVerb.INVALID_COMMAND_OPTION, run(SOURCE + "-racConfigType=policy_managed \"-serverPoolList= \""));
    assertEquals("Specify serverpool list", err.toString(StandardCharsets.UTF_8).trim());
  }

  @Test
  void anAcceptedConfigurationGoesOnToLookUpTheSourceDatabase()
  {
    // admin managed (the default, in any case) needs no server pools; the source database is looked up next
    assertEquals(SubmitRconfigJobVerb.INVALID_TARGET, run(SOURCE + "-racConfigType=admin_managed"));
    // The run reaches the lookup with no -serverPoolList, since admin managed needs none.
    assertEquals("Invalid database target", err.toString(StandardCharsets.UTF_8).trim());
  }
}
