package oracle.sysman.db.util.workload;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.DbReplayWorkloadBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoParametersUIDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsComparisonDataSource;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReportBean;
import oracle.sysman.emo.util.workload.WorkloadCredentialsBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

public class ReplayController extends CaptureReplayBaseController implements ReplayConstants
{
  private static final Logger s_logger = Logger.getLogger("db.util.workload");
  
  /**
   * A thread which is able to start the replay within a background thread.
   *
   */
  private class StartReplayThread extends SimpleProcessThread
  {
    private EMConnection m_repCxn = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private ReplayBean m_replayBean = null;
    private ReportBean m_reportBean = null;

    public void setRepositoryConnection(EMConnection repCxn)
    {
      m_repCxn = repCxn;
    }

    public void setTargetName(String targetName)
    {
      m_targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
      m_targetType = targetType;
    }

    public void setReplayBean(ReplayBean replayBean)
    {
      m_replayBean = replayBean;
    }

    public void setReportBean(ReportBean reportBean)
    {
      m_reportBean = reportBean;
    } // end setReportBean

    protected String doRun()
    {
      String error = null;
      EMConnection targetConn = getEMConnection();
      
      boolean closeTargetConnection = true;
      try
      {
        if (m_replayBean != null && m_replayBean.isFromTestConsole())
        {
          // we want to set the default job name
          m_replayBean.setJobName(m_replayBean.getDefaultJobName());
          
          // Get the host name for the database
          try
          {
            // Host lookup failure is only logged at fine level; the job is still submitted without
            // a host target name.
            m_replayBean.setDbHostTargetName(CaptureReplayBaseBean.getHostOfInstance(m_repCxn, 
                                                                                     m_replayBean.getTargetName(), 
                                                                                     m_replayBean.getTargetType()));
          }
          catch (Throwable t)
          {
            if (s_logger.isFineEnabled())
            {
              s_logger.fine("Failed to get host target name for target " + m_replayBean.getTargetName() + " of type " + m_replayBean.getTargetType(),
                            t);
            }
          }
          
          // Time to kick off the job.
          try
          {
            // first, synch up the job schedule and directories so that the
            // steps later on will pick up the correct data.
            syncReplaySchedule();
            
            // now we're ready to run the job.
            m_replayBean.submitJob(m_repCxn);
            
            // now, having run the job, the job information will be available that should be
            // saved to the repository.
            syncReplayJobData();                        
          }
          catch (Throwable t)
          {
            // A Throwable with a null message falls through to the localized submit-failure title,
            // so the caller always gets a non-null error once this block is entered.
            if (t != null)
            {
              error = t.getMessage();
            }
            if (error == null)
            {
              ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), m_replayBean.getLocale());
              error = workloadBundle.getString("TITLE_SUBMIT_JOB_FAILURE");
            }
            
            try
            {
              if (targetConn != null)
              {
                // Only a replay still waiting for clients is stopped; a replay that has moved past
                // that state is left running after a submit failure.
                if (ReplayBean.isWaitingForClients(targetConn))
                {
                  ReplayBean.stopReplay(targetConn, null, null);
                }
              }
            }
            catch (SQLException sqle)
            {
              s_logger.warning("Attempt to cancel replay failed", sqle);
            }
          } // end catch
        } // end if
        else
        {
          if (targetConn != null)
          {
            // User call data is imported only on 11.2 or later targets, before the replay starts.
            if (targetConn.isVersionEqualOrHigher("11.2"))
              importUserCall();
            
            CapturedWorkloadBean capture = new CapturedWorkloadBean();
            ReplayedWorkloadBean replay = new ReplayedWorkloadBean();

            try
            {
              ReplayBean.startReplay(targetConn, capture, replay);
              
              // This is a new replay so we want to make sure the ID is blank in the replay bean so that we will
              // add a new replay.
              if (m_replayBean != null && m_replayBean.getReplayedWorkloadBean() != null)
              {
                // An id of -1 marks the replayed workload as new, so a later save adds a replay
                // rather than updating an existing one.
                m_replayBean.getReplayedWorkloadBean().setId(-1);
              }
            }
            catch (SQLException sqle)
            {
              error = sqle.getMessage();
            }

            // The repository sync runs only when replay start succeeded and the repository
            // connection, target name and target type were all supplied; otherwise the replay
            // starts but nothing is recorded.
            if (m_repCxn != null && error == null && m_targetName != null && m_targetType != null)
            {
              // Synchronize the replay.  replay will have the ID we need for synchronization purposes
              try
              {
                replay.setTargetName(m_targetName);
                replay.setTargetType(m_targetType);

                if (s_logger.isLoggable(Level.INFO))
                {
                  s_logger.info(MessageFormat.format("synchronizing replay of {0} on {1} {2} while {3}", capture.getName(), replay.getTargetType(), replay.getTargetName(), "starting replay"));
                }
                replay.synchronizeReplay(m_repCxn, capture);
              } // end try
              catch (Throwable t)
              {
                s_logger.severe(t.getMessage(), t);
              } // end catch
            } // end if
          }
        }
      }
      finally
      {
        // Always true, so both the repository and target connections are closed on every path, and
        // the thread cannot be run again with them.
        if (closeTargetConnection)
        {
          JDBCUtil.close(m_repCxn);
          m_repCxn = null;
        
          JDBCUtil.close(targetConn);
          setEMConnection(null);
        }
      }
      
      return error;
    } // end doRun
    
    private void importUserCall()
    {
      // Capture ids below 1 are treated as absent, and nothing is imported.
      if (m_replayBean == null || m_replayBean.getCaptureId() < 1)
      {
        return;
      }
      
      CallableStatement stmt = null;
      
      try
      {
        // Uses the thread's own connection rather than the one cached in doRun; both are the same
        // object until doRun's finally clears it.
        stmt = getEMConnection().prepareCall("BEGIN dbms_workload_capture.import_uc_graph(?); END;");
        stmt.setInt(1, m_replayBean.getCaptureId());
        stmt.execute();
      }
      catch (SQLException sqle)
      {
        s_logger.warning("Unable to import user call data for capture", sqle);
        // Import failure is logged and swallowed, so starting the replay goes ahead without user
        // call data.
        return;
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
    
    private void syncReplaySchedule()
    {
      // Assumes the replay bean carries a trial bean; a null trial raises a NullPointerException
      // that doRun reports as the submit error.
      DbReplayTrialBean trial = m_replayBean.getDbReplayTrialBean();

      trial.syncReplaySchedule();
    } // end syncReplaySchedule
    
    private void syncReplayJobData()
    {
      DbReplayTrialBean trial = m_replayBean.getDbReplayTrialBean();
      
      trial.setReplayJobName(m_replayBean.getJobName());
      trial.setReplayJobId(m_replayBean.getJobId());
      // The job id and execution id are only known after submitJob, so this must run after the job
      // is submitted.
      trial.setReplayJobExecId(m_replayBean.getExecId());
      trial.setReplayHostTmpStorageDir(m_replayBean.getDirectoryObjectPath(m_replayBean.getPickDirectory()));
      
      // only the first workload supplies the storage dir and host name
      for (Iterator iterator = m_replayBean.getDbReplayWorkloadBeans().iterator(); iterator.hasNext();)
      {
        DbReplayWorkloadBean workload = (DbReplayWorkloadBean) iterator.next();
        
        trial.setExtStorageHostName(workload.getStorageHostName());
        trial.setExtStorageHostDir(workload.getStorageHostDirectory());
        
        break;
      } // end for
      
      EMCredentialReference credRef = m_replayBean.getDBCredentials();
      if (credRef != null)
      {
        trial.setReplayDbCredRefGuid(credRef.getReferenceGuid());
      }
      
      credRef = m_replayBean.getHostCredRef();
      if (credRef != null)
      {
        trial.setReplayHostCredRefGuid(credRef.getReferenceGuid());
      }
      
      WorkloadCredentialsBean credentialsBean = m_replayBean.getWorkloadCredentialsBean();
      // Unlike the two credentials above, the credentials bean itself is not null-checked.
      credRef = credentialsBean.getDestinationHostCredRef();
      if (credRef != null)
      {
        trial.setExtStorageHostCredRefGuid(credRef.getReferenceGuid());
      }
      
      trial.syncReplayJobData();
    } 

  } // end class StartReplayThread


  private class ImportUserCallThread extends SimpleProcessThread
  {
    private ReplayBean m_replayBean = null;

    public void setReplayBean(ReplayBean replayBean)
    {
      m_replayBean = replayBean;
    }

    protected String doRun()
    {
      String returnValue = null;
      
      try
      {
        // The finally block still closes and clears the connection on this early return.
        if (m_replayBean == null)
        {
          return null;
        }
        
        ReplayStatisticsComparisonDataSource dataSource = m_replayBean.getReplayStatisticsComparisonDataSource();
        try
        {
          dataSource.importUserCall(getEMConnection());
        }
        catch (SQLException sqle)
        {
          returnValue = sqle.getMessage();
        } // end catch
        
        return returnValue;
      }
      finally
      {
        JDBCUtil.close(getEMConnection());
        setEMConnection(null);
      }
    } // end doRun
  } // end class ImportUserCallThread


  /**
   * A thread which is able to stop the replay within a background thread.
   *
   */
  private class StopReplayThread extends Thread
  {
    private EMConnection m_targetConnection;
    private EMConnection m_repositoryConnection;
    private String m_targetName;
    private String m_targetType;
    private Exception m_exception;

    public void run()
    {
      try
      {
        if (getTargetConnection() != null)
        {
          CapturedWorkloadBean capture = new CapturedWorkloadBean();
          ReplayedWorkloadBean replay = new ReplayedWorkloadBean();

          try
          {
            // The active replay id is read before stopping, because after the stop it may no
            // longer be reported as active.
            replay.setId(ReplayBean.getActiveReplayId(getTargetConnection()));
            ReplayBean.stopReplay(getTargetConnection(), capture, replay);

            replay.setTargetName(this.getTargetName());
            replay.setTargetType(this.getTargetType());

            if (s_logger.isLoggable(Level.INFO))
            {
              s_logger.info(MessageFormat.format("synchronizing replay of {0} on {1} {2} while {3}", capture.getName(), replay.getTargetType(), replay.getTargetName(), "cancelling replay"));
            }
            try
            {
              replay.synchronizeReplay(getRepositoryConnection(), capture);
            } // end try
            catch (Throwable t)
            {
              s_logger.warning(t.getMessage(), t);
            } // end catch
          }
          catch (SQLException sqle)
          {
            // Only SQL failures from reading the id or stopping the replay are kept for
            // getException; sync failures are just logged.
            m_exception = sqle;
          }
        }
      }
      finally
      {
        // Both connections are closed and cleared on every path, so each instance owns them and
        // runs at most once usefully.
        JDBCUtil.close(getTargetConnection());
        this.setTargetConnection(null);

        JDBCUtil.close(getRepositoryConnection());
        setRepositoryConnection(null);        
      }
    } // end run

    public void setTargetConnection(EMConnection targetConnection)
    {
      m_targetConnection = targetConnection;
    } // end setTargetConnection


    public EMConnection getTargetConnection()
    {
      return m_targetConnection;
    } // end getTargetConnection


    public void setRepositoryConnection(EMConnection repositoryConnection)
    {
      m_repositoryConnection = repositoryConnection;
    } // end setRepositoryConnection


    public EMConnection getRepositoryConnection()
    {
      return m_repositoryConnection;
    } // end getRepositoryConnection


    public void setTargetName(String targetName)
    {
      m_targetName = targetName;
    } // end setTargetName


    public String getTargetName()
    {
      return m_targetName;
    } // end getTargetName


    public void setTargetType(String targetType)
    {
      m_targetType = targetType;
    } // end setTargetType


    public String getTargetType()
    {
      return m_targetType;
    } // end getTargetType


    public Exception getException()
    {
      return m_exception;
    } // end getException
  } // end class StopReplayThread


  /**
   * Keeps track of the thread which is invoking a comparison.  
   */
  private class ReplayCompareReportThread extends SimpleProcessThread
  {
    private String m_id;

    /**
     * @param id id passed to the thread for requesting a compare report.
     */
    ReplayCompareReportThread(String id)
    {
      m_id = id;
    }

    public void setBean(Object bean)
    {
      super.setBean(bean);
    }

    /*
     * @see oracle.sysman.db.adm.inst.SimpleProcessThread#doRun()
     */
    protected String doRun()
    {
      String returnValue = null;
      ReplayBean replayBean = (ReplayBean) getBean();

      if (replayBean != null)
      {
        try
        {
          replayBean.setWorkloadReport(ReplayBean.getReplayCompareReport(getEMConnection(), m_id));
          replayBean.setWorkloadReportSaveRendered(true);
        }
        catch (SQLException sqle)
        {
          // On failure the report is cleared and the save control hidden, so no stale report from
          // an earlier run can be saved.
          replayBean.setWorkloadReport(null);
          replayBean.setWorkloadReportSaveRendered(false);
          returnValue = sqle.getMessage();          
        } // end catch
      } // end if

      return returnValue;
    } // end doRun
  } // end class ReplayCompareReportThread


  /**
   * Keeps track of the thread which is invoking a comparison.
   */
  private class StsCompareReportThread extends SimpleProcessThread
  {
    private String m_id;

    /**
     * @param id - id passed to the thread for requesting a compare report.
     */
    StsCompareReportThread(String id)
    {
      m_id = id;
    }

    public void setBean(Object bean)
    {
      super.setBean(bean);
    }
    
    /*
     * @see oracle.sysman.db.adm.inst.SimpleProcessThread#doRun() 
     */
    protected String doRun()
    {
      String returnValue = null;
      ReplayBean replayBean = (ReplayBean) getBean();

      if (replayBean != null)
      {
        try
        {
          replayBean.setWorkloadReport(ReplayBean.getStsCompareReport(getEMConnection(), m_id));
          replayBean.setWorkloadReportSaveRendered(true);
        }
        catch (SQLException sqle)
        {
          replayBean.setWorkloadReport(null);
          replayBean.setWorkloadReportSaveRendered(false);
          returnValue = sqle.getMessage();
        }
      }
      return returnValue;
    }
  }  // end of StsCompareReportThread


  /**
   * Initialize default or previous replay options.
   *  
   */
  private class InitializeReplayOptionsThread extends SimpleProcessThread
  {
    private ReplayBean m_replayBean = null;

    private ReplayInfoParametersUIDataSource m_parametersBean = null;

    private ReplayInfoConnectionsUIDataSource m_connectionsBean = null;

    private WorkloadFiltersUIDataSource m_filtersBean = null;

    public InitializeReplayOptionsThread(ReplayBean replayBean, ReplayInfoParametersUIDataSource parametersBean, ReplayInfoConnectionsUIDataSource connectionsBean, WorkloadFiltersUIDataSource filtersBean)
    {
      m_replayBean = replayBean;
      m_parametersBean = parametersBean;
      m_connectionsBean = connectionsBean;
      m_filtersBean = filtersBean;
    } // end constructor

    protected String doRun()
    {
      String error = null;
      EMConnection targetConnection = getEMConnection();
      
      try
      {

        // Options are recomputed only once per change; the flag is reset at the end so repeated
        // runs do nothing until the options change again.
        if (targetConnection != null && m_replayBean.isInitialOptionsUpdated())
        {
          if ("PREVIOUS".equals(m_replayBean.getInitialOptions()))
          {
            try
            {
              // A non-numeric previous replay id is reported as the localized
              // previous-replay-not-found message rather than a raw parse error.
              int replayId = Integer.parseInt(m_replayBean.getPreviousReplay());

              // A negative id leaves the data sources' existing ids in place before populating.
              if (replayId > -1)
              {
                m_connectionsBean.setId(replayId);
                m_parametersBean.setId(replayId);
              } // end if

              m_connectionsBean.populate(targetConnection);
              if (!m_replayBean.isConsolidatedReplay())
              {
                // Non-consolidated replays always use a separate descriptor per connection,
                // regardless of what the previous replay stored.
                m_connectionsBean.setConnectMethod("SEPARATE_DESCRIPTOR");
              }
              m_parametersBean.populate(targetConnection);
            } // end try
            catch (NumberFormatException nfe)
            {
              ResourceBundle replayBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), m_replayBean.getLocale());
              error = replayBundle.getString("PREVIOUS_REPLAY_NOT_FOUND");              
            } // end catch
          } // end if
          else
          {
            // For default options a stored separate-descriptor method is reset to a single
            // descriptor.
            if ("SEPARATE_DESCRIPTOR".equals(m_connectionsBean.getConnectMethod()))
            {
              m_connectionsBean.setConnectMethod("SINGLE_DESCRIPTOR");
            }

            if (!m_replayBean.isConsolidatedReplay())
            {
              loadConnectionMappings();
            }

            m_parametersBean.populateDefault(targetConnection);

            // initialize the capture filter option bean
            m_replayBean.setUseCaptureFilters(false);
            m_filtersBean.clear();
          } // end else

          m_replayBean.setInitialOptionsUpdated(false);
        } // end if
      } // end try
      catch (Exception e)
      {
        error = e.getMessage();
      } // end catch
      finally
      {
        JDBCUtil.close(targetConnection);
        setEMConnection(null);        
      }
      
      return error;
    } // end doRun

    private void loadConnectionMappings()
    throws SQLException
    {
      EMConnection targetConnection = getEMConnection();
      
      // possibility of a replay already in progress
      try
      {
        // Stops any replay already in progress so initializeReplay can run; a failure here usually
        // means nothing was running.
        ReplayBean.stopReplay(targetConnection);
      }
      catch (SQLException sqle)
      {
        // failing to stop here is ignored; there was probably nothing to stop.
      }
      
      String replayName = m_replayBean.getDefaultReplayName();
      int replayId = -1;
      
      try
      {
        // A temporary replay is initialized under the default name only to read its connection
        // mappings, then removed in the finally block.
        ReplayBean.initializeReplay(targetConnection, replayName, m_replayBean.getPickDirectory());
        replayId = ReplayBean.getReplayIdByName(targetConnection, replayName);
        m_connectionsBean.setId(replayId);
        m_connectionsBean.populate(targetConnection);
      } // end try
      finally
      {
        // Runs even when initialization fails; then replayId is still -1 when deleteReplayInfo is
        // called, and an exception here replaces any earlier one.
        ReplayBean.stopReplay(targetConnection);
        ReplayBean.deleteReplayInfo(targetConnection, replayId);          
      } // end finally
    } // end loadConnectionMappings

  } // end class InitializeReplayOptionsThread
}
