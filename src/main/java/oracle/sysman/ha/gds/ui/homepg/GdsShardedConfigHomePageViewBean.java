/*
 * Backs the sharded configuration home page by turning the page's ADF iterator bindings into the
 * count strings it displays and by loading the configuration's managed shard director entities
 * from the repository. initializeData fetches the catalog database version and then runs the
 * entity query, whose result the entity getters also load on demand. Director and shardspace
 * counts walk rows by their numeric CurrentStatus against AvailState codes, while service counts
 * compare a text metricStatus. processRefresh starts a configuration refresh job and then
 * refreshes the summary data.
 */
package oracle.sysman.ha.gds.ui.homepg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * class GdsShardedConfigHomePageViewBean - This class serves as the View Bean for the sharded configuration Home page.
 */
public class GdsShardedConfigHomePageViewBean extends EMObject
{
  // Public constants
  public static final String BEAN_NAME = "ha_gds_shardedConfigHomeViewBean";
  
  // Private constants
  private static String SERVICE_SUMM_ITERATOR =  "bindings.GdsCloudServiceSumm1Iterator";
  /**
   * getIteratorBinding resolves these names through AdfUtil on every count request:
   * SD_SUMM_ITERATOR feeds the director counts, SHARDSPACE_SUMM_ITERATOR the pool counts and
   * SHARD_GDS_SERV_SUMM_ITERATOR the service counts.
   */
  private static String SD_SUMM_ITERATOR =  "bindings.ShardDirector1Iterator";
  private static String SHARD_GDS_SERV_SUMM_ITERATOR = "bindings.ShardGdsSumm1Iterator";
  private static String SHARDSPACE_SUMM_ITERATOR = "bindings.Shardspace1Iterator1";


  // Member variable to do i18n logging
  protected static final Logger s_log = Logger.getLogger(GdsShardedConfigHomePageViewBean.class);
  
  // Member variable to store the details for service view by option.
  private String m_serviceViewBy = "0"; 
  
  // Constants used to select which member count is computed.
  private static String TOTAL_MEMBERS = "TOTAL_MEMBERS";
  private static String TOTAL_MEMBERS_UP = "TOTAL_MEMBERS_UP";
  private static String TOTAL_MEMBERS_DOWN = "TOTAL_MEMBERS_DOWN";
  private static String TOTAL_MEMBERS_WARN = "TOTAL_MEMBERS_WARN";
  private static String TOTAL_MEMBERS_UNKOWN = "TOTAL_MEMBERS_UNKOWN";
  /**
   * Stays empty until initializeData stores the version fetched for this target, or
   * setCatDbVersion replaces it.
   */
  private String catDbVersion = "";
  private boolean is122OrHigher = true;
  
  // Managed shard director targets of this configuration
  private List<ManageableEntity> m_mes = null;
    
  @Override
  public void initializeData() 
  {
    // The version lookup and the entity query depend only on the target name and type, and the
    // entity list is rebuilt from scratch on each call.
    s_log.info("GdsShardedConfigHomePageViewBean: InitializeData for target ="+getTargetType()+":"+getTargetName());

   catDbVersion = HaGdsUtil.fetchCatDbVersion(getTargetName(),getTargetType());
   checkNYMTargets();
  }

  // Loads the managed shard director entities registered for this configuration
  private void checkNYMTargets ()
  {
    // The list is replaced before any database work, so a missing or closed connection or an SQL
    // error leaves an empty or partial list rather than null, and the lazy getters then do not
    // query again.
    m_mes = new ArrayList<ManageableEntity>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      Connection repConn = HaGdsUtil.getRepConnection();
      if (repConn == null || repConn.isClosed())
      {
        return;
      }
      // Picks entities of type gds_sd with manage_status '1' whose names appear as shard directors
      // of this configuration in DB_HA_GDS_SD_ECM_V; the four selected columns are read back by
      // positions 1 to 4 below.
      stmt = repConn.prepareStatement("SELECT entity_name, entity_type, entity_guid, emd_url FROM gc_manageable_entities WHERE entity_type='gds_sd' and manage_status = '1' and entity_name in (select sd_target_name from DB_HA_GDS_SD_ECM_V where cm_target_name = ?)");
      stmt.setString(1, getTargetName());
      rs = stmt.executeQuery();

      while (rs != null && rs.next())
      {
        String entityName = rs.getString(1);
        String entityType = rs.getString(2);
        String entityGuid = rs.getString(3);
        String agentUrl = rs.getString(4);
        // Each row becomes an entity keyed by type and name, with its GUID and agent URL attached.
        ManageableEntity me = new ManageableEntity(entityType, entityName);
        me.setEntityGuid(entityGuid);
        me.setAgent(agentUrl);
        m_mes.add(me);
      }
      s_log.info("GdsShardedConfigHomePageViewBean: Found checkNYMTargets ");
    } 
    catch (SQLException e) 
    {
      // The error is only logged; entities added before the failure remain in m_mes.
      s_log.severe("GdsShardedConfigHomePageViewBean:checkNYMTargets: SQLException", e);
    }
    finally 
    {
      // Must close statement and resultset
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get the GDSCTL registered member details
   * @return count
   */
  private String getMemberDetails(JUIteratorBinding iterBinding, String property)
  { 
    // An empty string, not "0", is returned when the binding or its row set cannot be found.
    int count= 0;  
    if(null == iterBinding)
    {
      return "";
    }
    RowSetIterator iter = iterBinding.getRowSetIterator();
    if(null == iter)
    {
      return "";
    }
    // Rewinds so that the next() calls in the loop start from the first row.
    iter.reset();
    iter.getRowCount();
        
    // TOTAL_MEMBERS needs no row scan; TOTAL_MEMBERS_WARN matches none of the branches below, so
    // it yields "0".
    if(property.equals(TOTAL_MEMBERS))
    {
        return Integer.toString(iter.getRowCount());
    }
    
    // The loop reads the rows in order, so rows outside the iterator's current range are reached.
    for(int rowIndex = 0; rowIndex < iter.getRowCount(); ++rowIndex)
    {
      Row row = iter.next();
      Object status = row.getAttribute("CurrentStatus");
      // A null CurrentStatus takes the AVAIL_UNKNOWN code; any other value is cast to
      // oracle.jbo.domain.Number, so an attribute of another type throws ClassCastException.
      int currentStatus = AvailState.AVAIL_UNKNOWN.getStatusCode();
      if(null != status)
        currentStatus = ((oracle.jbo.domain.Number) status).intValue();
      // For three rows whose codes are the up code, the down code and some third value, the up,
      // down and unknown counts each come to 1, since the unknown bucket takes every code that is
      // neither up nor down.
      if((property.equals(TOTAL_MEMBERS_UP) &&  (AvailState.AVAIL_UP.getStatusCode() == currentStatus)) ||
        (property.equals(TOTAL_MEMBERS_DOWN) && (AvailState.AVAIL_DOWN.getStatusCode() == currentStatus)) ||
        ((property.equals(TOTAL_MEMBERS_UNKOWN) && ((AvailState.AVAIL_UP.getStatusCode() != currentStatus) && (AvailState.AVAIL_DOWN.getStatusCode() != currentStatus)))) )
      count++;
    }
    return Integer.toString(count);
  }
  
  private JUIteratorBinding getIteratorBinding(String bindingName)
  {
    // The cast throws ClassCastException if the resolved object is not a JUIteratorBinding.
    return (JUIteratorBinding)AdfUtil.resolveVariable(bindingName);
  }
  
  /**
   * Director counts, like the pool counts, go through getMemberDetails and its numeric status
   * comparison.
   */
  public String getNoGsms()
  {
    return getMemberDetails(getIteratorBinding(this.SD_SUMM_ITERATOR), TOTAL_MEMBERS);
  }
     
  public String getNoGsmsUp()
  {
    return getMemberDetails(getIteratorBinding(this.SD_SUMM_ITERATOR), TOTAL_MEMBERS_UP);
  }
  
  public String getNoGsmsDown()
  {
    return getMemberDetails(getIteratorBinding(this.SD_SUMM_ITERATOR), TOTAL_MEMBERS_DOWN);
  }
 
  public String getNoGsmsUnknown()
  {
    return getMemberDetails(getIteratorBinding(this.SD_SUMM_ITERATOR), TOTAL_MEMBERS_UNKOWN);
  }  

  /**
   * Pool counts read the shardspace iterator.
   */
  public String getNoPools()
  {
    return getMemberDetails(getIteratorBinding(this.SHARDSPACE_SUMM_ITERATOR), TOTAL_MEMBERS);
  } 

  public String getNoPoolsUp()
  {
    return getMemberDetails(getIteratorBinding(this.SHARDSPACE_SUMM_ITERATOR), TOTAL_MEMBERS_UP);
  }

  public String getNoPoolsDown()
  {
    return getMemberDetails(getIteratorBinding(this.SHARDSPACE_SUMM_ITERATOR), TOTAL_MEMBERS_DOWN);
  }
  
  public String getNoPoolsUnknown()
  { 
    return getMemberDetails(getIteratorBinding(this.SHARDSPACE_SUMM_ITERATOR), TOTAL_MEMBERS_UNKOWN);
  }
   
  /**
   * Service counts use getServiceMemberDetails, which compares the text metricStatus, and offer a
   * warning count in place of an unknown one.
   */
  public String getNoServices()
  {
    return getServiceMemberDetails(getIteratorBinding(this.SHARD_GDS_SERV_SUMM_ITERATOR), TOTAL_MEMBERS);
  }

  public String getNoServicesUp()
  {
    return getServiceMemberDetails(getIteratorBinding(this.SHARD_GDS_SERV_SUMM_ITERATOR), TOTAL_MEMBERS_UP);
  }

  public String getNoServicesDown()
  {
    return getServiceMemberDetails(getIteratorBinding(this.SHARD_GDS_SERV_SUMM_ITERATOR), TOTAL_MEMBERS_DOWN);
  }
  
  public String getNoServicesWarn()
  {
    return getServiceMemberDetails(getIteratorBinding(this.SHARD_GDS_SERV_SUMM_ITERATOR), TOTAL_MEMBERS_WARN);
  }

  /**
   * Get the Service status details.
   * @return count
   */
  private String getServiceMemberDetails(JUIteratorBinding iterBinding, String property)
  { 
    int count= 0; 
    if(null == iterBinding)
    {
      return "";
    }
    RowSetIterator iter = iterBinding.getRowSetIterator();
    if(null == iter)
    {
      return "";
    }
    
    // The total is taken from the row count before the reset below, without moving the iterator.
    if(property.equals(TOTAL_MEMBERS))
    {
        return Integer.toString(iter.getRowCount());
    }
    
    // Set the iterator to rewind.
    iter.reset();
        
    for(int rowIndex = 0; rowIndex < iter.getRowCount(); ++rowIndex)
    {
      Row row = iter.next();
      // The status is compared as text with "Up", "Down" and "Up with Warning"; a null status
      // is counted in no bucket, as is any other value.
      String status = (String)row.getAttribute("metricStatus");
      if((property.equals(TOTAL_MEMBERS_UP) &&  "Up".equals(status)) ||
        (property.equals(TOTAL_MEMBERS_DOWN) && "Down".equals(status)) ||
        (property.equals(TOTAL_MEMBERS_WARN) && "Up with Warning".equals(status)) ||
        (property.equals(TOTAL_MEMBERS)) )
      count++;
    }
    return Integer.toString(count);
  }

  /**
   * Runs the refresh job over the repository connection first, then refreshes the
   * ha_shard_gds_summary data; the declared exceptions from either step reach the caller.
   */
  public void processRefresh(ActionEvent actionEvent) throws GdsAdminException, SQLException 
  {
    Connection repConn = HaGdsUtil.getRepConnection();
    HaGdsUtil.refreshConfigJob(repConn,getTargetName(), getTargetType());
    HaGdsUtil.refreshConfiguration(getTargetName(), getTargetType(), "ha_shard_gds_summary");
  }
  
   /**
   * Keeps a copy of the selected service view criteria
   *  
   * @param serviceViewBy
   */
  public void setServiceViewBy(String serviceViewBy)
  {
    m_serviceViewBy = serviceViewBy;
  }

  /**
   * Returns a copy of the selected service view criteria
   * 
   * @return the selected service view criteria
   */
  public String getServiceViewBy()
  {
    return m_serviceViewBy;
  }

   /**
    * Loads the entity list on demand when initializeData has not run yet.
    */
   public int getNoOfManageableEntities()
   {
    if (m_mes == null)
      checkNYMTargets();
    return m_mes.size();
   }

  // Returns at most the first managed entity
  public List<ManageableEntity> getManageableEntities()
  {
    if (m_mes == null)
      checkNYMTargets();
    // A new list holding one entity or none is built on each call, so changes a caller makes to it
    // do not reach m_mes.
    List<ManageableEntity> firstME = new ArrayList<ManageableEntity>();
    if (m_mes.size() > 0)
      firstME.add(m_mes.get(0));
    return firstME;
  }

/**
 * The value set here holds until initializeData runs again and fetches the version anew.
 */
public void setCatDbVersion(String dbVersion)
  {
    this.catDbVersion = dbVersion;
  }

  public String getCatDbVersion()
  {
    return catDbVersion;
  }
}
