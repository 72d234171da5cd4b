/*
 * Drives a load on an Oracle database through one shared LogMinerBean. startTest raises a volatile
 * flag and starts a worker thread, which creates the dgTest user and its objects and then repeats
 * a PL/SQL batch of inserts, updates, deletes and commits until the flag drops. pauseTest only
 * lowers the flag, so the worker ends after its current batch and the objects stay in place.
 * stopTest lowers the flag and also starts a second thread that drops those objects. Both threads
 * take their connection from the bean when they are constructed, and all logging goes to the
 * em.logminer category.
 */
package oracle.sysman.emo.util.lm;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class LMGenRedo
{

  /**
   * Polled by TestThread after each batch. It is volatile, so a write from another thread becomes
   * visible to the worker.
   */
  private volatile boolean m_runTest;
  /**
   * Source of each thread's connection; each thread reads it once, in its constructor.
   */
  private LogMinerBean m_bean;

  public LMGenRedo (LogMinerBean bean)
  {
    m_runTest = false;

    m_bean = bean;
  }

  public boolean runTest ()
  {
    return m_runTest;
  }

  /**
   * The flag is lowered before the delete thread starts, so the worker does not begin another
   * batch.
   */
  public void stopTest ()
  {
    m_runTest = false;
    Thread t = new Thread (new DeleteThread (m_bean));
    t.start ();
  }

  public void pauseTest ()
  {
    m_runTest = false;
  }

  /**
   * Each call starts a new worker, but the flag is shared, so one pause or stop ends every running
   * worker after its current batch.
   */
  public void startTest ()
  {
    m_runTest = true;
    Thread t = new Thread (new TestThread (m_bean));
    t.start ();
  }

  public class DeleteThread implements Runnable
  {
    EMConnection conn = null;
    LogMinerBean bean = null;

    public DeleteThread (LogMinerBean _bean)
    {
      bean = _bean;
      conn = bean.getConnection ();
    }

    public void run ()
    {
      cleanTests (bean, conn);
    }
  }

  public class TestThread implements Runnable
  {
    EMConnection conn = null;
    LogMinerBean bean = null;
    boolean isLog = false;
    public TestThread (LogMinerBean _bean)
    {
      bean = _bean;
      conn = bean.getConnection ();
    }

    public void run ()
    {
      // With isLog false, each pass copies up to 99 rows (rownum < 100) back into the table and
      // deletes up to 99. It also deletes the rows renamed from names starting with DBA and bumps
      // the counter twice. So 200 passes add 400 to progress on each execute.
      String runSQL = "declare " +
        " obj_count NUMBER; " +
        " begin " +
        " for i in 1..200 " +
        "    loop " +
        "     insert into dgTest.dataguard_test select object_name,object_id,dgTest.dgseq.nextval from dgTest.dataguard_test where rownum < "
        + ((isLog) ? "5; " : "100; ")
        + "     update dgTest.dataguard_test set object_name = 'DG Test Demo' where object_name like 'DBA%'; " +
        "     commit; " +
        "     update dgTest.dataguard_counter set progress = (select progress+1 FROM dgTest.dataguard_counter); " +
        "     commit; " +
        "     select count(*) into obj_count from dgTest.dataguard_test where object_name like 'DG Test Demo'; " +
        "     delete dgTest.dataguard_test where object_name like 'DG Test Demo'; " +
        "     delete from dgTest.dataguard_test where rownum < "
        + ((isLog) ? "5; " : "100; ")
        + "     commit; " +
        "     update dgTest.dataguard_counter set progress = (select progress+1 FROM dgTest.dataguard_counter); " +
        "     commit; " +
        "    end loop; " +
        " end; ";

      boolean notSetup = true;
      PreparedStatement stmt = null;
      // Without a connection the worker returns before setup, so nothing is created.
      if (conn == null)
      {
        if (s_log.isInfoEnabled ())
        {
          s_log.info ("LogMiner.runTest: no connection ");
        }
        return;
      }

      if (notSetup)
      {
        // setupTest logs its own SQL failures and does not rethrow them, so the batch loop still
        // runs against whatever objects exist.
        setupTest (conn);
      }
      if (s_log.isInfoEnabled ())
      {
        s_log.info ("LogMiner.runTest: starting test " + isLog);
      }
      int loop = 0;
      try
      {

        try
        {
          // An interrupt during this one-second pause is ignored, and the batch still starts.
          Thread.sleep (1000); // sleep 1 second
        }
        catch (InterruptedException e)
        {
        }
        stmt = conn.prepareStatement (runSQL);

        // The batch runs at least once, even if the flag was lowered before this point. Any
        // exception, including a failed batch, ends the loop, and the statement is closed in
        // finally.
        do
        {
          if (s_log.isInfoEnabled ())
          {
            s_log.info ("LogMiner.runTest: running another test ...");
          }
          stmt.execute ();
          loop++;
        }
        while (runTest ());
      }
      catch (Exception oe)
      {
        if (s_log.isInfoEnabled ())
        {
          s_log.info ("LogMiner.runTest exception " + oe);
        }
      }
      finally
      {
        JDBCUtil.close (stmt);
      }

      if (s_log.isInfoEnabled ())
      {
        s_log.info ("LogMiner.runTest: thread exiting");
      }
    }
  }

  /**
   * Creates the objects in dependency order: the user, the tablespace grant, the sequence, and the
   * test table filled from dba_objects with one sequence value per row. Then comes the counter
   * seeded with 0, then the indexes. The unique index on the nextval column holds because each row
   * got its own sequence value. The first SQLException is logged and skips every later statement;
   * for example, if dgTest already exists, nothing further is created.
   */
  public void setupTest (EMConnection conn)
  {
    PreparedStatement stmt = null;

//generate redo
    String usr = "create user dgTest identified by dgTest";
    String gnt = "grant unlimited tablespace to dgTest";
    String seq = "create sequence dgTest.dgseq start with 1 increment by 1 cache 10000";
    String sql = "create table dgTest.dataguard_test as " +
      "select object_name,object_id,dgTest.dgseq.nextval from dba_objects";
    String ctr = "create table dgTest.dataguard_counter (progress number primary key)";
    String clr = "insert into dgTest.dataguard_counter values (0)";
    String idx = "create index dgTest.dataguard_test_object_name on dgTest.dataguard_test(object_name)";
    String idxU = "create unique index dgTest.counter on dgTest.dataguard_test(nextval)";
    if (s_log.isInfoEnabled ())
    {
      s_log.info ("LogMiner.runTest creating tables ");
    }
    try
    {
      stmt = conn.prepareStatement (usr);
      stmt.execute ();
      JDBCUtil.close (stmt);

      stmt = conn.prepareStatement (gnt);
      stmt.execute ();
      JDBCUtil.close (stmt);

      stmt = conn.prepareStatement (seq);
      stmt.execute ();
      JDBCUtil.close (stmt);

      stmt = conn.prepareStatement (sql);
      stmt.execute ();
      JDBCUtil.close (stmt);

      stmt = conn.prepareStatement (ctr);
      stmt.execute ();
      JDBCUtil.close (stmt);

      stmt = conn.prepareStatement (clr);
      stmt.execute ();
      JDBCUtil.close (stmt);

      stmt = conn.prepareStatement (idx);
      stmt.execute ();
      JDBCUtil.close (stmt);

      stmt = conn.prepareStatement (idxU);
      stmt.execute ();
      JDBCUtil.close (stmt);

      if (s_log.isInfoEnabled ())
      {
        s_log.info ("LogMiner.runTest done creating tables ");
      }
    }
    catch (SQLException oe)
    {
      s_log.error ("LogMiner.setupTest exception " + oe);
      JDBCUtil.close (stmt);
      return;
    }
    finally
    {
      JDBCUtil.close (stmt);
    }
  }

  /**
   * Each drop goes through deleteTestObject, which logs and swallows its own error, so a missing
   * object does not stop the later drops. The user is dropped last, after its objects.
   */
  public void cleanTests (LogMinerBean bean, EMConnection conn)
  {
    if (conn != null)
    {
      deleteTestObject (conn, "drop table dgTest.dataguard_counter");
      deleteTestObject (conn, "drop index dgTest.dataguard_test_object_name");
      deleteTestObject (conn, "drop index dgTest.counter");
      deleteTestObject (conn, "drop sequence dgTest.dgseq");
      deleteTestObject (conn, "drop table dgTest.dataguard_test");
      deleteTestObject (conn, "drop user dgTest");
    }

    if (s_log.isInfoEnabled ())
    {
      s_log.info ("LogMiner.cleanTest: tables dropped - test completed.");
    }
  }

  private static final Category s_log = Category.getInstance ("em.logminer");

  /**
   * Runs a single statement; a failure is logged at error level and not rethrown.
   */
  public void deleteTestObject (EMConnection conn, String sql)
  {
    PreparedStatement stmt = null;

    try
    {
      stmt = conn.prepareStatement (sql);
      stmt.execute ();
      JDBCUtil.close (stmt);
    }
    catch (SQLException oe)
    {
      s_log.error ("LogMiner.deleteTest exception " + oe);
      return;
    }
    finally
    {
      JDBCUtil.close (stmt);
    }
  }
}
