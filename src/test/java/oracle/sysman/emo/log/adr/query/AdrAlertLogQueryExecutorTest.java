/*
 * Writes a three-entry XML alert log to a temporary directory and runs AdrAlertLogQueryExecutor
 * through the console Host, both through processRequest and through its main. Responses are
 * records split on '~', with fields split on '|'. captured() swaps System.out for a buffer while a
 * step runs. exitOfMain installs a SecurityManager whose checkExit throws, so the status that main
 * passes to System.exit can be read back without stopping the JVM.
 */
package oracle.sysman.emo.log.adr.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdrAlertLogQueryExecutorTest
{
  /**
   * The incident error carries msg_id kgeade:1. The commas in two of the texts are what the tests
   * expect to find escaped as &#44;.
   */
  static final String LOG =
      "<msg time='2024-03-01T10:15:02.000+00:00' org_id='oracle' comp_id='rdbms' type='NOTIFICATION' level='16' host_id='db1'>\n"
    + " <txt>Starting ORACLE instance (normal)</txt>\n</msg>\n"
    + "<msg time='2024-03-01T10:17:45.000+00:00' org_id='oracle' comp_id='rdbms' type='INCIDENT_ERROR' level='1' host_id='db1' msg_id='kgeade:1'>\n"
    + " <txt>ORA-00600: internal error code, arguments: [kdsgrp1]</txt>\n</msg>\n"
    + "<msg time='2024-03-01T10:25:00.000+00:00' org_id='oracle' comp_id='rdbms' type='WARNING' level='16' host_id='db1'>\n"
    + " <txt>Thread 1 cannot allocate new log, sequence 42</txt>\n</msg>\n";

  @TempDir
  Path dir;

  @Test
  void hostRunsTheAgentsQueryOnTheUsersAlertLog() throws Exception
  {
    Path log = write();
    String out = captured(() -> new Host(System.out).run("call", AdrAlertLogQueryExecutor.class.getName(),
                                                           "processRequest", log.toString(), "0|MSG_TYPE=INCIDENT_ERROR,ERROR"));
    // The first record starts with "0|" and holds the log path and its size. Each entry that
    // matches follows it; only the incident error matches here, which makes 2 records.
    String[] records = out.trim().split("~");
    assertEquals(2, records.length);
    assertTrue(records[0].startsWith("0|"), records[0]);
    assertTrue(records[0].contains("|" + log + "|" + Files.size(log) + "|"), records[0]);
    // In an entry record, field 0 is the record kind "2", field 13 the message id, field 15 the
    // text and field 16 the type.
    String[] entry = records[1].split("\\|");
    assertEquals("2", entry[0]);
    assertEquals("INCIDENT_ERROR", entry[16]);
    assertEquals("kgeade:1", entry[13]);
    // the separators inside the message text are escaped
    assertEquals("ORA-00600: internal error code&#44; arguments: [kdsgrp1]", entry[15]);
  }

  @Test
  void theMainTakesTheQueryFromItsArgumentsOrStandardInput() throws Exception
  {
    Path log = write();
    // TAIL=1 keeps only the last entry, the warning, so the earlier ORA-00600 text is absent.
    String tail = captured(() -> assertEquals(0, exitOfMain(log.toString(), "0|TAIL=1")));
    assertTrue(tail.contains("Thread 1 cannot allocate new log&#44; sequence 42"), tail);
    assertFalse(tail.contains("ORA-00600"), tail);

    // With no arguments, main prints a usage line and exits with status 1.
    String usage = captured(() -> assertEquals(1, exitOfMain()));
    assertTrue(usage.startsWith("java " + AdrAlertLogQueryExecutor.class.getName() + " log_location [query]"), usage);

    InputStream in = System.in;
    try
    {
      // Given only the location, main reads the query from the first line of standard input.
      System.setIn(new ByteArrayInputStream("0|MSG_TYPE=WARNING\n".getBytes()));
      String warnings = captured(() -> assertEquals(0, exitOfMain(log.toString())));
      assertTrue(warnings.contains("|WARNING|"), warnings);
      assertFalse(warnings.contains("|NOTIFICATION|"), warnings);

      // Empty input is reported as an error record with code 1, while main still exits with 0.
      System.setIn(new ByteArrayInputStream(new byte[0]));
      String empty = captured(() -> assertEquals(0, exitOfMain(log.toString())));
      assertEquals("1|Failed to get request from standard input.~", empty.trim());
    }
    finally
    {
      System.setIn(in);
    }
  }

  private Path write() throws Exception
  {
    return Files.writeString(dir.resolve("log.xml"), LOG);
  }

  /**
   * Lets the lambdas passed to captured throw checked exceptions, which Runnable would not allow.
   */
  interface Run
  {
    void run() throws Exception;
  }

  /** What the code printed on standard output while it ran. */
  static String captured(Run run) throws Exception
  {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      run.run();
    }
    finally
    {
      // The previous stream is restored even when run throws, so later tests print to the real
      // output again.
      System.setOut(old);
    }
    return buf.toString();
  }

  /**
   * A SecurityException subtype, because checkExit may only throw unchecked exceptions; it carries
   * the status that main asked to exit with.
   */
  static class Exit extends SecurityException
  {
    final int status;

    Exit(int status)
    {
      this.status = status;
    }
  }

  /** Runs the class's main through the host and returns the status it exits with. */
  @SuppressWarnings("removal")
  private static int exitOfMain(String... args) throws Exception
  {
    // Host.run gets "main", the class name and then the caller's arguments; for example
    // exitOfMain("a") passes {"main", class, "a"}.
    String[] all = new String[args.length + 2];
    all[0] = "main";
    all[1] = AdrAlertLogQueryExecutor.class.getName();
    System.arraycopy(args, 0, all, 2, args.length);
    SecurityManager old = System.getSecurityManager();
    // checkPermission allows everything so that only exits change behaviour; checkExit turns
    // System.exit into an Exit.
    System.setSecurityManager(new SecurityManager()
    {
      @Override
      public void checkPermission(Permission perm)
      {
      }

      @Override
      public void checkExit(int status)
      {
        throw new Exit(status);
      }
    });
    try
    {
      new Host(System.out).run(all);
      // -1 is returned only when main returns without calling System.exit.
      return -1;
    }
    catch (InvocationTargetException e)
    {
      // The Host invokes main reflectively, so Exit arrives as the cause of an
      // InvocationTargetException; any other cause is rethrown.
      if (e.getCause() instanceof Exit)
        return ((Exit) e.getCause()).status;
      throw e;
    }
    finally
    {
      // The old manager goes back even when the run fails, so an exit in a later test ends the JVM
      // as usual again.
      System.setSecurityManager(old);
    }
  }
}
