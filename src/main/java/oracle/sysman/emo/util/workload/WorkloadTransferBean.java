/*
 * Holds the settings of one workload file transfer between a source and a destination host, and
 * turns them into a WorkloadTransferJob that can be looked up or built. Changing the direction,
 * purpose or repository id to a different value clears the source directory, the destination
 * directory and the preferred flag. initialize must supply a repository connection before a
 * cluster source can be expanded into its member hosts; createJob does that expansion itself. A
 * set kept by the bean records transfers by their user, directory and host at both ends, so a
 * later request can check whether the same transfer was already registered. The nested ProcessBean
 * forwards cancellation to its thread when that thread can be cancelled.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class WorkloadTransferBean
{
  /* Constants */
  protected final static Logger s_logger = Logger.getLogger("db.util.workload");
  
  /* Members */
  private Locale m_locale = Locale.getDefault();
  private EMConnection m_repCxn;
  private String m_transferDirection;
  private String m_transferPurpose;
  private String m_repositoryId;
  private String m_version;
  private String m_sourceDirectory;
  private String m_sourceHostName;
  private String m_sourceUserName;
  private String m_destinationDirectory;
  private String m_destinationHostName;
  private String m_destinationUserName;
  private String m_targetName;
  private String m_targetType;
  /**
   * One flag is shared by both ends: it means "source preferred" only under DOWNLOAD and
   * "destination preferred" only under UPLOAD.
   */
  private boolean m_preferred = false;
  private boolean m_sourceHostCluster = false;
  /**
   * Raw set of the strings built by _getTransferKey; it can also hold null.
   */
  private Set m_transfers = new HashSet();
  protected EMCredentialReference m_dbHostCredsRef;
  protected EMCredentialReference m_destHostCredsRef;

  public WorkloadTransferBean()
  {
  }

  /* Getters / Setters */
  public void resetBean()
  {
    // Host names, user names, target, version and credentials survive a reset.
    m_sourceDirectory = null;
    resetDestination();
    m_preferred = false;
  }
  
  public void resetDestination()
  {
    m_destinationDirectory = null;
  }
  
  public String getTransferDirection()
  {
    return m_transferDirection;
  }
  
  public void setTransferDirection(String transferDirection)
  {
    // The reset happens only when an earlier value exists and differs. The first call, or a repeat
    // of the same value, keeps the state. For example, DOWNLOAD then UPLOAD clears both
    // directories and the preferred flag.
    if (m_transferDirection != null && !m_transferDirection.equals(transferDirection))
      resetBean();
    m_transferDirection = transferDirection;
  }
  
  public String getTransferPurpose()
  {
    return m_transferPurpose;
  }
  
  public void setTransferPurpose(String transferPurpose)
  {
    // Same rule as the direction: only a change from an earlier, different purpose resets.
    if (m_transferPurpose != null && !m_transferPurpose.equals(transferPurpose))
      resetBean();
    m_transferPurpose = transferPurpose;
  }
  
  public String getRepositoryId()
  {
    return m_repositoryId;
  }

  public void setRepositoryId(String repositoryId)
  {
    // Same rule again: a different capture repository id invalidates the chosen directories.
    if (m_repositoryId != null && !m_repositoryId.equals(repositoryId))
      resetBean();
    m_repositoryId = repositoryId;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getSourceHostName()
  {
    return m_sourceHostName;
  }

  public void setSourceHostName(String sourceHostName)
  {
    m_sourceHostName = sourceHostName;
  }
  
  public String getSourceHostType()
  {
    // Also passed as the composite target type in the cluster member query.
    return isSourceHostCluster() ? "cluster" : "host";
  }
  
  public void setSourceHostType(String sourceHostType)
  {
    // Only the exact lowercase "cluster" selects cluster. Null or any other text means a single
    // host.
    setSourceHostCluster("cluster".equals(sourceHostType));
  }
  
  public String getSourceUserName()
  {
    return m_sourceUserName;
  }

  public void setSourceUserName(String sourceUserName)
  {
    m_sourceUserName = sourceUserName;
  }

  public String getSourceDirectory()
  {
    return m_sourceDirectory;
  }

  public void setSourceDirectory(String sourceDirectory)
  {
    m_sourceDirectory = sourceDirectory;
  }

  public boolean isSourcePreferred()
  {
    // The result is false whenever the direction is not DOWNLOAD, even if the shared flag is set.
    return "DOWNLOAD".equals(m_transferDirection) && m_preferred;
  }
  
  public void setSourcePreferred(boolean sourcePreferred)
  {
    // Under any other direction the call is ignored, so the flag is left for the destination side.
    if ("DOWNLOAD".equals(m_transferDirection))
      m_preferred = sourcePreferred;
  }
  
  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public void setSourceHostCredsRef(EMCredentialReference sourceHostCredsRef)
  {
    m_dbHostCredsRef = sourceHostCredsRef;
  }

  public void setDestinationHostCredsRef(EMCredentialReference destinationHostCredsRef)
  {
    m_destHostCredsRef = destinationHostCredsRef;
  }

  public String getDestinationHostName()
  {
    return m_destinationHostName;
  }

  public void setDestinationHostName(String destinationHostName)
  {
    m_destinationHostName = destinationHostName;
  }

  public String getDestinationUserName()
  {
    return m_destinationUserName;
  }

  public void setDestinationUserName(String destinationUserName)
  {
    m_destinationUserName = destinationUserName;
  }

  public String getDestinationDirectory()
  {
    return m_destinationDirectory;
  }

  public void setDestinationDirectory(String destinationDirectory)
  {
    m_destinationDirectory = destinationDirectory;
  }

  public boolean isDestinationPreferred()
  {
    // The result is false unless the direction is UPLOAD.
    return "UPLOAD".equals(m_transferDirection) && m_preferred;
  }
  
  public void setDestinationPreferred(boolean destinationPreferred)
  {
    // The call is ignored unless the direction is UPLOAD.
    if ("UPLOAD".equals(m_transferDirection))
      m_preferred = destinationPreferred;
  }
  
  public boolean isSourceHostCluster()
  {
    return m_sourceHostCluster;
  }
  
  public void setSourceHostCluster(boolean isCluster)
  {
    m_sourceHostCluster = isCluster;
  }

  public void initialize(EMConnection repCxn)
  {
    m_repCxn = repCxn;
  }
  
  /* Public Methods */
  public String[] getSourceHostNames() throws Exception
  {
    ArrayList sourceHostNames = new ArrayList();
    
    // A plain host needs no repository: the array holds just the source host name, which may be
    // null.
    if (!isSourceHostCluster())
    {
      sourceHostNames.add(getSourceHostName());
    }
    else if (m_repCxn != null)
    {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      try
      {
        // Finds the host of each member target of the composite target whose name and type come
        // from the source host fields.
        stmt = m_repCxn.prepareStatement(
          "SELECT t.host_name" +
          " FROM mgmt$rac_memberships tm," +
          " mgmt_targets t" +
          " WHERE tm.composite_target_name = ?" +
          " AND tm.composite_target_type = ?" +
          " AND t.target_guid = tm.member_target_guid");
        if (stmt != null)
        {
          stmt.setString(1, getSourceHostName());
          stmt.setString(2, getSourceHostType());
          rset = stmt.executeQuery();
          if (rset != null)
          {
            while (rset.next())
            {
              String hostName = rset.getString(1);
              if (s_logger.isFinestEnabled())
                s_logger.finest("getSourceHostNames: adding host: " + hostName +
                  " of cluster: " + getSourceHostName());
              sourceHostNames.add(hostName);
            }
          }
        }
      }
      finally
      {
        // Closes both even when the query throws; the exception still reaches the caller.
        JDBCUtil.close(stmt, rset);
      }
    }
    else
    {
      // With no connection a cluster yields an empty array instead of an exception.
      s_logger.severe("repository connection was null", new Object [] {});
    }
    
    return (String [])sourceHostNames.toArray(new String [sourceHostNames.size()]);
  }

  public WorkloadTransferJob lookupJob() throws Exception
  {
    // Integer.parseInt throws NumberFormatException if the repository id is null or not numeric.
    return WorkloadTransferJob.load(m_repCxn, _getDirection(), _getPurpose(), 
      Integer.parseInt(m_repositoryId), m_version, getSourceHostName(), m_sourceDirectory);
  }

  public WorkloadTransferJob createJob() throws Exception
  {
    WorkloadTransferJob wtJob = new WorkloadTransferJob();
    wtJob.setDirection(_getDirection());
    wtJob.setPurpose(_getPurpose());
    // Like lookupJob, this fails on a null or non-numeric repository id before any host query
    // runs.
    wtJob.setCaptureId(Integer.parseInt(m_repositoryId));
    wtJob.setVersion(m_version);
    // This may query the repository, so initialize must have been called for a cluster source.
    wtJob.setSourceHostNames(getSourceHostNames());
    wtJob.setSourceHostCredsRef(m_dbHostCredsRef);
    wtJob.setTargetName(m_targetName);
    wtJob.setTargetType(m_targetType);
    wtJob.setSourceDirectory(m_sourceDirectory);
    wtJob.setSourceFileList("*"); /* Default to transferring all files in the directory */
    wtJob.setDestinationHostName(getDestinationHostName());
    wtJob.setDestinationHostCredsRef(m_destHostCredsRef);
    wtJob.setDestinationDirectory(m_destinationDirectory);
    return wtJob;
  }

  public void registerTransfer()
  {
    // When the source user name is null the key is null, so all such transfers share one entry.
    m_transfers.add(_getTransferKey());
  }
  
  public boolean isTransferRegistered()
  {
    return m_transfers.contains(_getTransferKey());
  }
  
  public void clearTransferRegistry()
  {
    m_transfers.clear();
  }
  
  /* Private Methods */
  /* Job direction codes: 2 = download, 1 = upload */
  private int _getDirection()
  {
    // Null or any value other than DOWNLOAD maps to upload.
    return "DOWNLOAD".equals(m_transferDirection) ? 2 : 1;
  }
  
  /* Job purpose codes: 5 = replay, 6 = replay client, 4 = preprocess, 3 = capture */
  private int _getPurpose()
  {
    if ("REPLAY".equals(m_transferPurpose))
      return 5;
    else if ("REPLAY_CLIENT".equals(m_transferPurpose))
      return 6;
    else if ("PREPROCESS".equals(m_transferPurpose))
      return 4;
    else if (!"CAPTURE".equals(m_transferPurpose))
      s_logger.warning("Unknown purpose: " + m_transferPurpose + 
        "; defaulting to " + "CAPTURE", new Object [] {});
    // CAPTURE returns 3 silently. Null or an unknown purpose logs a warning first and also returns
    // 3.
    return 3;
  }
  
  /**
   * Builds sourceUser#sourceDir@sourceHost*destUser#destDir@destHost, for example
   * "u1#/src@h1*u2#/dst@h2". Other null fields appear as the text "null", and only a null source
   * user gives a null key.
   */
  private Object _getTransferKey()
  {
    /* Do NOT add password to key! */
    return getSourceUserName() == null ? null :
      new StringBuffer(getSourceUserName()).
          append('#').append(getSourceDirectory()).append('@').append(getSourceHostName()).
          append('*').
          append(getDestinationUserName()).append('#').
          append(getDestinationDirectory()).append('@').append(getDestinationHostName()).toString();
  }

  /* Localization methods */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  /* Inner Classes */
  public static class ProcessBean extends SimpleProcessBean
                                  implements ProcessingCancelable
  {
    /* members */
    private boolean m_inWizard = false;
    /**
     * Stays null when the thread does not implement ProcessingCancelable.
     */
    private ProcessingCancelable m_cancelableThread = null;

    /* init and destroy methods */
    public ProcessBean(Locale locale, SimpleProcessThread thread)
    {
      super(locale, thread);
      
      if (thread instanceof ProcessingCancelable)
        m_cancelableThread = (ProcessingCancelable) thread;
    }

    /* public methods */
    public ProcessingCancelable getCancelableThread()
    {
      return m_cancelableThread;
    }
    
    public boolean isInWizard()
    {
      return m_inWizard;
    }

    public void setInWizard(boolean inWizard)
    {
      m_inWizard = inWizard;
    }

    @Override
    public void cancelProcessing()
    {
      // The thread is told to stop before the base class handles its own cancellation.
      if (m_cancelableThread != null)
        m_cancelableThread.cancelProcessing();
      
      super.cancelProcessing();
    }
  }
}
