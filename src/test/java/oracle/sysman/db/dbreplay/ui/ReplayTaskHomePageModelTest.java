/*
 * Tests ReplayTaskHomePageModel against a repository filled from a replay sample. One test reads a
 * task through the Host's bean runner. The other registers a DbReplayAppModelImpl by hand as the
 * data control, duplicates one trial, removes another, commits, and reads the result back. The
 * data file is named before each test and cleared after it.
 */
package oracle.sysman.db.dbreplay.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import console.host.Host;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.DbReplayAppModelImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The replay task home page's model reads the user's task (example/db-change-replay.sql) through the
 * replay application module the start registers as the page's data control.
 */
class ReplayTaskHomePageModelTest
{
  /**
   * JUnit makes a new instance for each test method by default, so each test has its own Host,
   * which close() shuts.
   */
  private final Host host = new Host(System.out);

  @BeforeEach
  void usersTask()
  {
    // Set before any repository is opened in the test, so both tests read this sample.
    System.setProperty("console.repos.data", "example/db-change-replay.sql");
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void thePageModelReadsTheUsersTaskWithItsWorkloadAndReplays() throws Exception
  {
    // taskId=1 is given to the bean before getTask runs.
    DbReplayTaskVORow task = (DbReplayTaskVORow) host.run("bean", ReplayTaskHomePageModel.class.getName(), "getTask", "taskId=1");
    assertEquals("SALES_UPGRADE_TEST", task.getName());
    assertEquals(Integer.valueOf(1), task.getNumberOfWorkloads());
    // The task's one workload has capture id 7.
    assertEquals(Long.valueOf(7), task.getDbReplayWorkload().getCaptureId());
    assertEquals(2, task.getDbReplayTrials().getRowCount());
  }

  @Test
  void aReplayCreatedLikeAnotherIsWrittenOnCommitAndARemovedOneIsDeleted() throws Exception
  {
    // Opens the host's repository before the application module and page model are made.
    host.repository();
    DbReplayAppModelImpl am = new DbReplayAppModelImpl();
    ReplayTaskHomePageModel model = new ReplayTaskHomePageModel();
    model.setTaskId(new Number(1));
    // Registered on the current binding context under the data-control name.
    oracle.adf.model.BindingContext.getCurrent().addDataControl("DbReplayAppModelDataControl",
      new oracle.adf.model.binding.DCDataControl("DbReplayAppModelDataControl", am));
    DbReplayTrialVORow source = am.findTrialById(new Number(21));
    // The null arguments leave those settings unset by the test; the target and synchronization
    // checked below are the same as trial 21's.
    model.createDuplicateTrial("REPLAY_AGAIN", null, null, null, source);
    am.findTrialById(new Number(22)).remove();
    // One commit writes both the new trial and the deletion of trial 22.
    am.getTransaction().commit();

    // A second application module finds the copy by task id and name.
    DbReplayTrialVORow copy = new DbReplayAppModelImpl().findTrialByName(new Number(1), "REPLAY_AGAIN");
    assertEquals("sales19", copy.getReplayTargetName());
    assertEquals("SCN", copy.getSynchronization());
    assertEquals("SALES_UPGRADE_TEST", copy.getDbReplayTask().getName());
    // The removed trial is no longer found after the commit.
    assertNull(am.findTrialById(new Number(22)));
  }
}
