/*
 * Runs the job-swapping step through the host on a repository seeded with jobs on two databases,
 * then reads every job's targets back to see which moved. The step gets its two targets as one
 * {name:type}{name:type} string. It prints an output log and a status line, which the helper
 * returns trimmed and with carriage returns removed, so the comparison holds on any platform.
 */
package oracle.sysman.ha.dbru.model.func;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The rolling upgrade's step that moves the jobs of the primary and the standby to each other's database
 * (sample: example/jobs-swap.sql, SYSMAN's jobs on sales and sby).
 */
class SwapJobsFunctionTest
{
  /**
   * JUnit makes a new test instance, and so a new buffer, for each test, so output from the two
   * tests never mixes.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  private String run(Host host, String targets) throws Exception
  {
    host.run("step", SwapJobsFunction.class.getName(), "execute", targets);
    // Returns everything printed so far, not only this run's lines.
    return out.toString(StandardCharsets.UTF_8).trim().replace("\r", "");
  }

  @Test
  void hostHandsTheStepItsTwoTargetsAndTheStepMovesTheirScheduledJobsOfTheDataGuardRole() throws Exception
  {
    System.setProperty("console.repos.data", "example/jobs-swap.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The log names the primary and its standby, followed by the succeeded status line.
      assertEquals("-- output log\nMoved the jobs of sales to sby.\nSwapJobsFunction: Succeeded",
                   run(host, "{sales:oracle_database}{sby:oracle_database}"));
      // Rows are sorted by job, then target, so a job on both databases appears twice, once for
      // each target.
      List<String> targets = new ArrayList<>();
      try (Statement s = host.repository().createStatement();
           ResultSet rs = s.executeQuery("SELECT j.JOB_NAME, t.TARGET_NAME FROM MGMT$JOBS j JOIN MGMT$JOB_TARGETS t ON t.JOB_ID = j.JOB_ID "
                                         + "ORDER BY j.JOB_NAME, t.TARGET_NAME"))
      {
        while (rs.next())
          targets.add(rs.getString(1) + " " + rs.getString(2));
      }
      // each database's own job moves to the other; the job on both and the job of another type stay
      assertEquals(List.of("DG_REPORT sales", "DG_REPORT sby", "NIGHTLY_PURGE sby", "SBY_VALIDATE sales", "WEEKLY_STATS sales"), targets);
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void oneTargetIsRefusedWithTheStepsMessage() throws Exception
  {
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // A single target is not enough. The step fails with its own message, which the host prints
      // after the step's name.
      assertEquals("SwapJobsFunction: Failed: The step was given too few arguments or invalid arguments.",
                   run(host, "{sales:oracle_database}"));
    }
    finally
    {
      host.close();
    }
  }
}
