package oracle.sysman.emo.cmu;

import java.util.ArrayList;

import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class represents the quota usage information of a user needed to
 * generate the summary for problems, if any.
 *
 */

public class CMFPQuotaUsage extends CMFPRoot
{
  // Constructor
  public CMFPQuotaUsage(String userName, CMFPClient cmfpClient) throws TRDBAccessException
  {
    // The queries in init need the client's connection, so the client must be set first.
    super(cmfpClient);
    m_userName = userName;
    m_failed = false;
    m_tbspNotFound = false;
    
    init();
  }
  
  // Initialize my values
  private void init() throws TRDBAccessException
  {
    TRDBStatement  stmt = null;
    TRDBResultSet  rs = null;

    try 
    {
      stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_unlimitedTbspSql);
      stmt.bindParameter(m_userName);
      rs = getTargetDBAccess().executeQuery(stmt);
      // Any row returned means the user has unlimited quota everywhere, and the per-tablespace
      // list is then never built. Later lookups depend on this flag guarding access to a null
      // list.
      m_bUnlimited = rs.next();
      
      if (!m_bUnlimited)
        initQuotaArrayList();
    }
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1 && s_log.isEnabledFor(Priority.INFO))  
        s_log.info("CMFPQuotaUsage.init: " + e.getReason() + " : " + e.getSQLStatement());

      throw e;
    }
    finally // close resources
    {
      if (rs != null) 
        rs.close();
        
      rs = null;
      
      if (stmt != null)
        stmt.close();     
        
      stmt = null;
    }
  }

  /**
   * Builds one item per tablespace, then fills in this user's quota. Tablespaces with no quota row
   * keep an allocation of 0, meaning no quota.
   */
  private void initQuotaArrayList() throws TRDBAccessException
  {
    // SQL to retrieve tablespace quota usage of given userName
    TRDBStatement  stmt = null;
    TRDBResultSet  rs = null;

    m_quotaItemArrayList = new ArrayList();

    try 
    {
      // First pass : collect list of tablespaces
      stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_tbspSql);
      rs = getTargetDBAccess().executeQuery(stmt);
      
      String tbspName;
      while (rs.next())
      {
        tbspName = rs.getString(1);
        m_quotaItemArrayList.add(new CMFPQuotaItem(tbspName));
      }
      
      // add the interim tablespace as if there were a quota allocation
      // displayed for it in the select below 
      String interimTSName = getInterimTSName();
      String targetTSName  = getTargetTSName();
      
      if (interimTSName != null)
        m_quotaItemArrayList.add(new CMFPQuotaItem(interimTSName));
      
      rs.close();
      stmt.close();
      
      // Second pass : collect quota allocation information for the tablespaces
      String usrDlr = "sys.user$";
      // use sys."_BASE_USER" if the database version is 12.1 or later
      if (getTargetDBAccess().compareDatabaseProductVersionTo("12.1") >= 0) {
          usrDlr = "sys.\"_BASE_USER\"";
      }
      stmt = getTargetDBAccess().createStatement(CMFPSQLList.getTbspQuotaSql(usrDlr));
      stmt.clearParameters(); // Allow re-use
      stmt.bindParameter(m_userName);
      rs = getTargetDBAccess().executeQuery(stmt);

      while (rs.next()) 
      {
        tbspName = rs.getString(1);
        int chargedSize = rs.getInt(2);
        int quotaSize = rs.getInt(3);

        // Update the tablespace quota information this user has on the 
        // tablespace; a quota size of -1 means unlimited quota
        CMFPQuotaItem thisItem = findQuotaItem(tbspName);
        thisItem.updateQuotaInfo(quotaSize, chargedSize);
        
        // If this tablespace is the target tablespace and an interim tablespace
        // exists, give the interim the same quota with nothing charged
        if (interimTSName != null && targetTSName.equals(tbspName)) 
        {
          thisItem = findQuotaItem(interimTSName);
          thisItem.updateQuotaInfo(quotaSize, 0);
        }
      } // while
    } // try
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1 && s_log.isEnabledFor(Priority.INFO))  
        s_log.info("CMFPQuotaUsage.initQuotaArrayList: " + e.getReason() + " : " + e.getSQLStatement());
      
      throw e;
    }
    finally // close resources
    {
      if (rs != null) 
        rs.close();
        
      rs = null;
      
      if (stmt != null)
        stmt.close();
        
      stmt = null;
    }
  }

  /** 
  * Set state of quota item to indicate failure of prediction test 
  * This is called from CMFPObject and not from within this class
  */
  protected void setFailed(String tsName)
  {
    m_failed = true;
    findQuotaItem(tsName).m_state = FAILED;
  }
  
  /**
  * Log a summary of quota failures for this user.
  */
  public void logFailurePredictionSummary()
  {
    // if there is a tablespace somewhere I'm unaware of, don't log the summary
    if (m_tbspNotFound)
      return;
      
    // When nothing failed, or the user has unlimited quota everywhere, this branch is taken and an
    // "offline" impact is logged instead.
    if (m_failed && !m_bUnlimited)// check if failure
    {
      // generate failure summary
      CMFPQuotaItem qu = null;
      
      for (int i=0; i<m_quotaItemArrayList.size(); i++) 
      {
        qu =(CMFPQuotaItem)m_quotaItemArrayList.get(i);
        
        // -1 marks unlimited quota in this tablespace.
        if (qu.m_allocated!=-1) // unlimited quota will never fail
        {
          if (qu.m_state == FAILED)
          {
            getCMFPClient().logImpact("0009", "0010", 
                   new CMUtilComment("7012", getName(), qu.m_tsName), 
                   new CMUtilComment("7013", getName(), qu.m_tsName, 
                   String.valueOf(qu.m_maxCharged), getSizeUnitAsString(2)),
                   16, getName());
          }
        }
      }
    }
    else
    {
      // generate offline summary
      getCMFPClient().logImpact("0009", "0004", new CMUtilComment("7016", getName()), 
                             new CMUtilComment("7017"), 16, getName());
    }
  }
  
  /**
  * Returns true if quota info for user is unlimited.
  */
  protected boolean isUnlimited()
  {
    return m_bUnlimited;
  }

  /** 
  * Determine if user is unlimited in this tablespace.
  * @return true if unlimited, false if not unlimited in this tbsp
  */
  protected boolean isUnlimitedInTS(String tsName)
  {
    if (m_bUnlimited)
      return true;
    
   if (findQuotaItem(tsName).m_allocated == -1)
      return true;
    else 
      return false; 
  }

  /** 
  * Assuming user does not have a fully unlimited quota, return available 
  * quota in this tablespace.
  * @return unlimited quota(-1) or remaining quota
  */    
  protected int getAvailableQuotaTheoretical(String tsName)
  {
    if (m_bUnlimited)
      return -1;

    CMFPQuotaItem qu = findQuotaItem(tsName);
    
    if (qu.m_allocated == -1)
      return -1;
      
    // The size is computed against the larger of the allocated quota and the
    // highest charged amount seen so far, to allow for space which is
    // expected to be freed again during a reorg.
    int maxQuota = Math.max(qu.m_allocated, qu.m_maxCharged);

    if (maxQuota > qu.m_charged)
      return maxQuota - qu.m_charged;
    else
      return 0; 
  }
  
  /** 
  * Assumes the fully unlimited case was checked earlier using isUnlimited()
  * 
  *@return unlimited quota(-1) or available actual quota
  */
  protected int getAvailableQuotaActual(String tsName)
  {
    if (m_bUnlimited)
      return -1;

    CMFPQuotaItem qu = findQuotaItem(tsName);
    
    if (qu.m_allocated == -1)
      return -1;
      
    // The size is computed as (allocated - charged) which is the space
    // which can be allocated within this quota
    
    if (qu.m_allocated > qu.m_charged)
      return qu.m_allocated - qu.m_charged;
    else
      return 0;
  }

  public String getName()
  {
    return m_userName;
  }
  
  // Mutators *********************************************************************************
  
  /**
  * Called to add an objects size to the quota size requested in this tablespace for this user
  */
  protected void incrChargedQuota(String tsName, int estSpace)
  {
    if (m_bUnlimited)
      return;
      
    CMFPQuotaItem qu = findQuotaItem(tsName);
    qu.m_charged += estSpace;

    // check this against the user usage max, if we exceed that, the save this as max for TS
    if (qu.m_charged > qu.m_maxCharged)
      qu.m_maxCharged = qu.m_charged;
  }
  
  /**
  * Called to remove an objects size from the quota size requested in this tablespace for this user
  */
  protected void decrChargedQuota(String tsName, int estSpace)
  {
    if (m_bUnlimited)
      return;
      
    CMFPQuotaItem qu = findQuotaItem(tsName);
    
    // don't allow charged to go into negatives
    if (qu.m_charged < estSpace)
      qu.m_charged = 0;
    else
      qu.m_charged -= estSpace;
  }
  
  // Find the quota item of the given tablespace, adding an unlimited one if not listed
  private CMFPQuotaItem findQuotaItem(String tsName)
  {
    CMFPQuotaItem item = null;
    
    for (int i=0; i<m_quotaItemArrayList.size(); i++) 
    {
      item = (CMFPQuotaItem)m_quotaItemArrayList.get(i);
      
      if (item.equals(tsName))
        return item;
    }
      
    if (s_log.isEnabledFor(Priority.DEBUG))  
      s_log.debug("*** In CMFPQuotaItem.findQuotaItem: couldn't find quotaItem for: " + 
        m_userName + " on " + tsName);

    // quota was not found to be listed.
    m_tbspNotFound = true;
    item = new CMFPQuotaItem(tsName);
    int quotaSize = -1;
    int chargedSize = 0;
    item.updateQuotaInfo(quotaSize, chargedSize);
    m_quotaItemArrayList.add(item);
    
    return item;
  }
  
  
  // Private Inner Class ****************************************** 

  private class CMFPQuotaItem
  {
    // Constructor  
    protected CMFPQuotaItem(String tsName)
    {
      m_tsName = tsName;
      m_allocated = 0;
      m_charged = 0;
      m_maxCharged = 0;
      m_state = NORMAL;
    }
  
    // Public methods
    protected void updateQuotaInfo(int allocated, int charged)
    {
      m_allocated = allocated;
      m_maxCharged = charged;
      m_charged = charged;
    }

    /**
     * An overload taking a String, not an override of Object.equals, so it compares the tablespace
     * name only.
     */
    protected boolean equals(String tsName)
    {
      return m_tsName.equals(tsName);
    }
    
    protected String m_tsName;
    protected int    m_allocated;
    protected int    m_charged;
    protected int    m_maxCharged; // Highest charged value reached
    protected int    m_state;
  }

  // Private Variables *****************************************************************
  
  //log4j logger for cmu logging
  private static final Category s_log = Category.getInstance("emo.cmu");
  
  private String  m_userName;
  private boolean m_bUnlimited = false;  
  private ArrayList m_quotaItemArrayList;
  
  private boolean m_failed;
  private boolean m_tbspNotFound;
  
  
  // Quota States ****************
  /** normal quota state: ie. all statistics will be collected and reported. */
  protected static final int NORMAL = 0;
  /** quota failed state.  */
  protected static final int FAILED = 1;

};
