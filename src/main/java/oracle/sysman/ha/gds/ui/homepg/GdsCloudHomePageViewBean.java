/*
 * Backs a home page for a GDS cloud target: it counts GSMs, pools and services by availability
 * from ADF iterator bindings, finds managed gds_gsm entities tied to the target, and records
 * whether the catalog database version is 12.2 or later. initializeData sets the version flag and
 * loads the entity list, and the entity getters reload that list lazily while it is still null.
 * Each count getter resolves its iterator by binding path on every call and returns the count as a
 * String, or an empty string when the binding or its row set iterator is missing.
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
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class GdsCloudHomePageViewBean extends EMObject
{
  public static final String BEAN_NAME = "ha_gdsHomeViewBean";

  /**
   * Binding expressions resolved through AdfUtil.resolveVariable each time a count getter runs.
   */
  private static String GSM_SUMM_ITERATOR = "bindings.GdsCloudGsmSumm1Iterator";
  private static String POOL_SUMM_ITERATOR = "bindings.GdsCloudPoolSumm1Iterator";
  private static String SERVICE_SUMM_ITERATOR = "bindings.GdsCloudServiceSumm1Iterator";
  protected static final Logger s_log      = Logger.getLogger(GdsCloudHomePageViewBean.class);

  /**
   * Only stored and returned in this class; starts as "0".
   */
  private String m_serviceViewBy = "0";
  /**
   * Selector keys passed to the count helpers to choose which bucket to count; they are compared
   * with equals and never read as row attributes.
   */
  private static String TOTAL_MEMBERS = "TOTAL_MEMBERS";
  private static String TOTAL_MEMBERS_UP = "TOTAL_MEMBERS_UP";
  private static String TOTAL_MEMBERS_DOWN = "TOTAL_MEMBERS_DOWN";
  private static String TOTAL_MEMBERS_WARN = "TOTAL_MEMBERS_WARN";
  private static String TOTAL_MEMBERS_UNKOWN = "TOTAL_MEMBERS_UNKOWN";
  /**
   * Empty until initializeData or initCatDbVersion sets it, while is122OrHigher stays true until
   * one of them runs.
   */
  private String catDbVersion = "";
  private boolean is122OrHigher = true;

  /**
   * Null means not yet loaded; once checkNYMTargets has run it is a list, empty when no connection
   * was available.
   */
  private List<ManageableEntity> m_mes = null;

  @Override
  public void initializeData()
  {
    s_log.info("GdsCloudHomePageViewBean: InitializeData for target ="
                    + getTargetType() + ":" + getTargetName());
    this.catDbVersion = HaGdsUtil.fetchCatDbVersion(getTargetName(), getTargetType());
    this.is122OrHigher = VersionUtil.compareVersions(this.catDbVersion, "12.2") >= 0;
    checkNYMTargets();
  }

  private void checkNYMTargets(){    
    // Replacing the list before the query keeps it non-null even when the connection check returns
    // early or the query throws; a SQLException mid-loop leaves the rows read so far.
    m_mes = new ArrayList<ManageableEntity>();
    java.sql.PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      Connection repConn = HaGdsUtil.getRepConnection();
      if (repConn == null || repConn.isClosed())
      {
        // Cannot do anything without the connection
        return;
      }

      // Selects gds_gsm entities with manage_status '1' whose names appear as GSMs of this target
      // in DB_HA_GDS_GSM_ECM_V; the target name is bound to the single parameter.
      final String sql = "SELECT entity_name, entity_type, entity_guid, emd_url FROM gc_manageable_entities WHERE entity_type='gds_gsm' and manage_status = '1' and entity_name in (select gsm_target_name from DB_HA_GDS_GSM_ECM_V where cm_target_name = ?)";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, getTargetName());
      rs = stmt.executeQuery();

      while (rs != null && rs.next())
      {
        String entityName = rs.getString(1);
        String entityType = rs.getString(2);
        String entityGuid = rs.getString(3);
        String agentUrl   = rs.getString(4);
        // Each row becomes a ManageableEntity with its GUID and with emd_url set as its agent.
        ManageableEntity me =  new ManageableEntity(entityType, entityName);
        me.setEntityGuid(entityGuid);
        me.setAgent(agentUrl);

        m_mes.add(me);
      }

      s_log.info("GdsCloudHomePageViewBean: Found checkNYMTargets ");
    }
    catch (SQLException e)
    {
      s_log.severe("GdsCloudHomePageViewBean:checkNYMTargets: SQLException", e);
    }
    finally
    {
      // Closes the statement and result set on every path; the repository connection itself is
      // left open.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Reads this target's DBVersion property from the target property tables instead of
   * HaGdsUtil.fetchCatDbVersion; if no row matches, catDbVersion keeps its prior value.
   */
  public void initCatDbVersion()
  {
    java.sql.PreparedStatement stmt = null;
    ResultSet rs = null;
    /**
     * Get the catDB version from the repository.
     */

    try
    {
      Connection repConn = HaGdsUtil.getRepConnection();
      // This early return also skips the flag recomputation below, so is122OrHigher keeps its
      // prior value when no usable connection exists.
      if (repConn == null || repConn.isClosed())
      {
        // Cannot do anything without the connection
        return;
      }

      final String sql = "select p.property_value from mgmt_targets t, mgmt_target_properties p where t.target_guid=p.target_guid and t.target_name=? and t.target_type=? and p.property_name='DBVersion'";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      rs = stmt.executeQuery();

      if (rs != null && rs.next())
      {
        catDbVersion = rs.getString("PROPERTY_VALUE");
      }
    }
    catch (SQLException e)
    {
      s_log.severe("GdsCloudHomePageViewBean:getCatDbVersion: SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Runs after the query even when a SQLException was caught, using whatever catDbVersion then
    // holds.
    this.is122OrHigher = VersionUtil.compareVersions(this.catDbVersion, "12.2") >= 0;

  }

  private String getMemberDetails(JUIteratorBinding iterBinding, String property)
  {
    int count = 0;
    if (iterBinding == null)
      return "";
    RowSetIterator iter = iterBinding.getRowSetIterator();
    if (iter == null)
      return "";
    // Rewinds so each pass of next() below starts at the first row.
    iter.reset();
    iter.getRowCount();
    if (property.equals(TOTAL_MEMBERS))
    {
      return Integer.toString(iter.getRowCount());
    }
    for (int rowIndex = 0; rowIndex < iter.getRowCount(); rowIndex++)
    {
      Row row = iter.next();
      Object status = row.getAttribute("CurrentStatus");
      // A missing CurrentStatus is treated as unknown, so that row lands in the unknown bucket.
      int currentStatus = AvailState.AVAIL_UNKNOWN.getStatusCode();
      if (status != null)
      {
        currentStatus = ((oracle.jbo.domain.Number) status).intValue();
      }
      // && binds tighter than ||, so each property is paired with its own test; the unknown bucket
      // takes every status that is neither up nor down, and TOTAL_MEMBERS_WARN matches no clause,
      // so it yields "0" here. For rows up, down and null the counts are 1 up, 1 down and 1
      // unknown.
      if (property.equals(TOTAL_MEMBERS_UP) && (AvailState.AVAIL_UP.getStatusCode() == currentStatus)
        || property.equals(TOTAL_MEMBERS_DOWN) && (AvailState.AVAIL_DOWN.getStatusCode() == currentStatus)
        || property.equals(TOTAL_MEMBERS_UNKOWN) && (AvailState.AVAIL_UP.getStatusCode() != currentStatus && AvailState.AVAIL_DOWN.getStatusCode() != currentStatus ))
      {
        count++;
      }
    }
    return Integer.toString(count);
  }

  private JUIteratorBinding getIteratorBinding(String bindingName){
    return (JUIteratorBinding)AdfUtil.resolveVariable(bindingName);
  }

  public String getNoGsms(){
    return getMemberDetails(getIteratorBinding(GSM_SUMM_ITERATOR), TOTAL_MEMBERS);
  }

  public String getNoGsmsUp(){
    return getMemberDetails(getIteratorBinding(GSM_SUMM_ITERATOR), TOTAL_MEMBERS_UP);
  }

  public String getNoGsmsDown(){
    return getMemberDetails(getIteratorBinding(GSM_SUMM_ITERATOR), TOTAL_MEMBERS_DOWN);
  }

  public String getNoGsmsUnknown(){
    return getMemberDetails(getIteratorBinding(GSM_SUMM_ITERATOR), TOTAL_MEMBERS_UNKOWN);
  }

  public String getNoPools(){
    return getMemberDetails(getIteratorBinding(POOL_SUMM_ITERATOR), TOTAL_MEMBERS);
  }

  public String getNoPoolsUp(){
    return getMemberDetails(getIteratorBinding(POOL_SUMM_ITERATOR), TOTAL_MEMBERS_UP);
  }

  public String getNoPoolsDown(){
    return getMemberDetails(getIteratorBinding(POOL_SUMM_ITERATOR), TOTAL_MEMBERS_DOWN);
  }

  public String getNoPoolsUnknown(){
    return getMemberDetails(getIteratorBinding(POOL_SUMM_ITERATOR), TOTAL_MEMBERS_UNKOWN);
  }

  public String getNoServices(){
    return getServiceMemberDetails(getIteratorBinding(SERVICE_SUMM_ITERATOR), TOTAL_MEMBERS);
  }

  public String getNoServicesUp(){
    return getServiceMemberDetails(getIteratorBinding(SERVICE_SUMM_ITERATOR), TOTAL_MEMBERS_UP);
  }

  public String getNoServicesDown(){
    return getServiceMemberDetails(getIteratorBinding(SERVICE_SUMM_ITERATOR), TOTAL_MEMBERS_DOWN);
  }

  public String getNoServicesWarn(){
    return getServiceMemberDetails(getIteratorBinding(SERVICE_SUMM_ITERATOR), TOTAL_MEMBERS_WARN);
  }

  /**
   * Service counts match on the metricStatus text. Unlike getMemberDetails, TOTAL_MEMBERS returns
   * before reset(), and a row whose status is null is not counted in any bucket.
   */
  private String getServiceMemberDetails(JUIteratorBinding iterBinding, String property){
    int count =0;
    if(iterBinding == null)
      return "";
    RowSetIterator iter = iterBinding.getRowSetIterator();
    if(iter == null)
      return "";
    if(property.equals(TOTAL_MEMBERS)){
      return Integer.toString(iter.getRowCount());
    }
    iter.reset();
    for (int rowIndex = 0; rowIndex < iter.getRowCount(); rowIndex++) {
      Row row = iter.next();
      String status = (String)row.getAttribute("metricStatus");
      // Matching is exact and case-sensitive, and "Up with Warning" counts only under
      // TOTAL_MEMBERS_WARN, not under up; rows Up, Up with Warning, Down give one in each of the
      // three buckets.
      if((property.equals(TOTAL_MEMBERS_UP) && "Up".equals(status))
        || (property.equals(TOTAL_MEMBERS_DOWN) && "Down".equals(status))
        || (property.equals(TOTAL_MEMBERS_WARN) && "Up with Warning".equals(status))
        || (property.equals(TOTAL_MEMBERS))){
        count++;
      }
    }
    return Integer.toString(count);  
  }

  public void processRefresh(ActionEvent actionEvent)
    throws GdsAdminException, SQLException
  {
    // Runs the refresh job through the repository connection first, then refreshes the
    // configuration under "ha_gds_summary"; an exception from the first call skips the second, and
    // both reach the caller.
    HaGdsUtil.refreshConfigJob(HaGdsUtil.getRepConnection(), getTargetName(), getTargetType());
    HaGdsUtil.refreshConfiguration(getTargetName(), getTargetType(), "ha_gds_summary");
  }

  public void setServiceViewBy(String serviceViewBy){
    m_serviceViewBy = serviceViewBy;
  }

  public String getServiceViewBy(){
    return m_serviceViewBy;
  }

  /**
   * Queries the repository only when the list was never loaded.
   */
  public int getNoOfManageableEntities(){
    if(m_mes == null){
      checkNYMTargets();
    }
    return m_mes.size();
  }

  /**
   * Returns a new list holding at most the first loaded entity; three entities give a one-element
   * list, none give an empty list.
   */
  public List<ManageableEntity> getManageableEntities(){
    if(m_mes == null){
      checkNYMTargets();
    }
    List<ManageableEntity> firstME = new ArrayList<ManageableEntity>();
    if(m_mes.size() > 0){
      firstME.add(m_mes.get(0));
    }
    return firstME;
  }

  /**
   * Sets the version text only; isCatDB122OrHigher keeps its current value until initializeData or
   * initCatDbVersion recomputes it.
   */
  public void setCatDbVersion(String dbVersion)
  {
    this.catDbVersion = dbVersion;
  }

  public String getCatDbVersion()
  {
    return this.catDbVersion;
  }

  public boolean isCatDB122OrHigher()
  {
    return this.is122OrHigher;
  }
}
