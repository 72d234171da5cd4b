/*
 * Finds the cluster targets with a given name in the management repository, along with the targets
 * running on that cluster's hosts, and returns them as a tree of target beans.
 * searchTargetStackForCluster gets a connection from the security context and runs the cluster
 * query. For each cluster row it runs the child query and attaches the children found. Both
 * queries map their rows through setTargetProperties and then addTargets, which fill the bean
 * fields and wrap each bean in a class chosen by target type. A static cluster instance is shared
 * by all instances of this class, and the page interface methods return fixed values.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.dn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provisioning.model.dn.ASMTargetBean;
import oracle.sysman.db.provisioning.model.dn.BaseTargetBean;
import oracle.sysman.db.provisioning.model.dn.ClusterTargetBean;
import oracle.sysman.db.provisioning.model.dn.DatabaseTargetBean;
import oracle.sysman.db.provisioning.model.dn.ListenerTargetBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class DbProvisioningSelectClusterPageModel
  extends EMObject
  implements DbProvisioningUIPageInterface
{
  private DbProvisioningUIPageInterfaceHolder validationIntf;
  private DbProvCommonProcedureConfigData commonProcConfigData;

  /**
   * Static, so every instance of this page model shares one value: a clone of whatever was last
   * passed to setClusterInstance.
   */
  private static BaseTargetBean clusterInstance = null;
  
  private static Logger m_log = Logger.getLogger(DbProvisioningSelectClusterPageModel.class);
  
  public DbProvisioningSelectClusterPageModel()
  {
    m_log.info( " DbProvisioningSelectClusterPageModel CONSTRUCTOR ");
    
  }
  
  
  /**
   * The page interface methods return fixed values (null, false or 0) or have empty bodies, so
   * none of them depend on the search results.
   */
  @Override
  public List getMessages(FacesMessage.Severity severity)
  {
    return null;

  }
  
  @Override
  public boolean doValidation()
  {
    return false;
  }

  @Override
  public int getPageConfigStatus()
  {
    return 0;
  }

  @Override
  public void processSave()
  {

  }

  // Returns a cluster bean built from the given arguments.
  public BaseTargetBean getCluster(String clusterName, String clusterType, String hostName)
  {
	  return new BaseTargetBean(clusterName, clusterType, hostName);
  }
  
  /**
   * Makes callers fail with an SQLException before they prepare a statement when the connection is
   * null or already closed.
   */
  private void checkConnection(Connection conn) throws SQLException
  {
    if (conn != null && !conn.isClosed()) {
      return;
    }
    throw new SQLException("Connection object is either null or closed");
  }

  @Override
public void updateData() {
	
}
  
  /**
   * Lists targets of the seven types named in the query on every host that the cluster_contains
   * association links to the given cluster. The inner joins drop any row that lacks an OracleHome
   * property, a version property, an availability row, or a home target whose INSTALL_LOCATION
   * matches the OracleHome value.
   */
  private List<BaseTargetBean> getAllTargets(BaseTargetBean criteria, Connection conn)
	    throws SQLException
	  {
	    checkConnection(conn);
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    List<BaseTargetBean> bastTgtList = null;
	    try
	    {
	      pStmt = conn.prepareStatement("SELECT DISTINCT ? parent_name,  'cluster' parent_type,           "+
	"deptgts.target_name target_name ,deptgts.target_type target_type,          hosttgt.host_name host_name, "+
"ohtgt.target_name oracle_home_target_name,          ohinfo.property_value home_location,  avail.current_status status,             "+
"hosttgt.target_guid, versionprop.property_value home_version,            "+
"hosttgt.owner, hosttgt.display_name display_name,           deptgts.type_display_name          FROM gc_assoc_instances assocs,"+
"           gc_assoc_instances assocsoh,          mgmt_current_availability avail,           mgmt$target_properties versionprop,           "+
"mgmt$target_properties ohinfo,          mgmt$target_properties ohnameinfo,          mgmt$target clustertgt,          mgmt$target deptgts,      "+
"    mgmt$target hosttgt,          mgmt$target ohtgt          WHERE clustertgt.target_name=?          "+
"AND clustertgt.target_type='cluster'           AND assocs.assoc_type='cluster_contains'          AND clustertgt.target_guid = assocs.source_me_guid          "+
"AND assocs.dest_me_guid = hosttgt.target_guid          AND deptgts.host_name  = hosttgt.host_name          AND deptgts.target_type IN ('has','oracle_listener', 'osm_cluster','osm_instance', 'oracle_database', 'rac_database', 'oracle_emd')          "+
"AND ohinfo.target_guid = deptgts.target_guid          AND ohinfo.property_name='OracleHome'                     AND versionprop.property_name='orcl_gtp_target_version'           "+
"AND versionprop.target_guid=deptgts.target_guid          AND avail.target_guid=deptgts.target_guid          AND deptgts.host_name  = ohtgt.host_name          AND ohnameinfo.target_guid=ohtgt.target_guid          "+
"AND ohnameinfo.property_name='INSTALL_LOCATION'          AND ohnameinfo.property_value=ohinfo.property_value");
	    
	      // The cluster name is bound twice: first as the constant parent_name column of every
	      // row, then as the filter on the cluster target.
	      pStmt.setString(1, criteria.getTargetName());
	      pStmt.setString(2, criteria.getTargetName());
	      pStmt.execute();
	      rs = pStmt.executeQuery();	      
	      bastTgtList = fetchChildrenTargetsFromRepos(criteria, rs);
	    }
	    finally
	    {
	      // Closes the statement and result set whether the query succeeds or throws. The
	      // connection stays open for the next query of the search.
	      JDBCUtil.close(pStmt, rs);
	    }
	    return bastTgtList;
	  }
  
	  /**
	   * Looks up the cluster target with the given name together with its INSTANCE VERSION
	   * property, its OracleHome property, its availability row and a host summary row for its
	   * host. DISTINCT collapses the duplicate rows these joins can produce.
	   */
	  private List<BaseTargetBean> getClusterTargets(BaseTargetBean criteria, Connection conn) throws SQLException
	  {
	    checkConnection(conn);
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    List<BaseTargetBean> bastTgtList = null;
	    try
	    {
	    	pStmt = conn.prepareStatement("SELECT DISTINCT target.target_name target_name,  target.host_name host_name,  target.target_type target_type,  ohinfo.property_value home_location,  target_prop.property_value home_version,"+
	    	  "  avail.current_status status,  target.target_guid target_guid FROM mgmt$target target,  mgmt$target_properties target_prop,  mgmt$os_summary os_summ,  mgmt_current_availability avail,  "+
	    	  "mgmt$target_properties ohinfo,  mgmt$target_properties ohnameinfo "+
	    	  "WHERE target.target_type='cluster' AND target.target_name=? "+
	    	  "AND target.target_guid               = target_prop.target_guid AND target_prop.property_type        ='INSTANCE' AND upper(target_prop.property_name) = 'VERSION' "+
	    	  "AND os_summ.target_name              =target.host_name AND os_summ.target_type              = 'host' AND avail.target_guid                =target.target_guid "+
	    	  "AND ohinfo.target_guid               = target.target_guid AND ohinfo.property_name             ='OracleHome'" );	      
	      pStmt.setString(1, criteria.getTargetName());
	      pStmt.execute();
	      rs = pStmt.executeQuery();
	      // The list is created before the loop, so a name with no matching rows yields an empty
	      // list rather than null.
	      bastTgtList = new ArrayList<BaseTargetBean>();
	      while (rs.next())
	      {
	    	String targetName = rs.getString("target_name");
	   	    String targetType = rs.getString("target_type");
	   	    String hostName = rs.getString("host_name");	
	        // Every row here has type cluster because of the WHERE clause, so addTargets wraps
	        // this bean in a ClusterTargetBean again.
	        ClusterTargetBean clusterTargetBean = new ClusterTargetBean(targetName, targetType, hostName);
	        configAndAddTargets(criteria, rs, clusterTargetBean, bastTgtList);
	      }
	    }
	    finally
	    {
	      JDBCUtil.close(pStmt, rs);
	    }
	    return bastTgtList;
	  }
  /**
   * Turns each child query row into a bean whose parent is set to the criteria bean, in the order
   * the rows arrive.
   */
  private List<BaseTargetBean> fetchChildrenTargetsFromRepos(BaseTargetBean criteria, ResultSet rs)
	    throws SQLException
	  {
    BaseTargetBean baseTargetBean = null;
    BaseTargetBean parent = null;
    List<BaseTargetBean> bastTgtList = new ArrayList<BaseTargetBean>();
    while (rs.next())
    {
        String parentTargetName = rs.getString("parent_name");
        String parentTargetType = rs.getString("parent_type");
        // A row that lacks a parent name or type is skipped and does not appear in the returned
        // list.
        if ((parentTargetName == null) || (parentTargetName.isEmpty()) || 
          (parentTargetType == null) || (parentTargetType.isEmpty())) {
          continue;
        }
        String targetName = rs.getString("target_name");
        String targetType = rs.getString("target_type");
        String host = rs.getString("host_name");
        
        baseTargetBean = new BaseTargetBean(targetName, targetType,
        		host);
        
        baseTargetBean.setParent(criteria);
        configAndAddTargets(criteria, rs, baseTargetBean, bastTgtList);
    }
    return bastTgtList;
  }

  /**
   * Properties are always filled before wrapping, so addTargets receives a fully populated base
   * bean.
   */
  private void configAndAddTargets(BaseTargetBean criteria, ResultSet rs, BaseTargetBean baseTargetBean, List bastTgtList)
  {
    setTargetProperties(criteria, rs, baseTargetBean);
    addTargets(bastTgtList, baseTargetBean);
  }

  // Wraps the bean in the type-specific bean class before adding it.
  private void addTargets(List bastTgtList, BaseTargetBean baseTargetBean)
  {
    // Matching ignores case, so a row typed RAC_DATABASE becomes a DatabaseTargetBean. Rows of
    // type cluster, oracle_emd or has all become ClusterTargetBean, and any other type is added as
    // the plain base bean.
    String targetType = baseTargetBean.getTargetType();
    if ("rac_database".equalsIgnoreCase(targetType) || "oracle_database".equalsIgnoreCase(targetType)) {
      baseTargetBean = new DatabaseTargetBean(baseTargetBean);
    }
    else if ("oracle_listener".equalsIgnoreCase(targetType)) {
      baseTargetBean = new ListenerTargetBean(baseTargetBean);
    }
    else if ("osm_instance".equalsIgnoreCase(targetType) || "osm_cluster".equalsIgnoreCase(targetType)) {
      baseTargetBean = new ASMTargetBean(baseTargetBean);
    }
    else if ("cluster".equalsIgnoreCase(targetType)) {
        baseTargetBean = new ClusterTargetBean(baseTargetBean);
      }
    else if ("oracle_emd".equalsIgnoreCase(targetType)) {
        baseTargetBean = new ClusterTargetBean(baseTargetBean);
      }
    else if ("has".equalsIgnoreCase(targetType)) {
      baseTargetBean = new ClusterTargetBean(baseTargetBean);
    }
    bastTgtList.add(baseTargetBean);
  }
  
  /**
   * Each column is read in its own try block. A column the current query does not select, such as
   * groupname, only logs a message and leaves that property unset, while the other properties are
   * still filled.
   */
  private void setTargetProperties(BaseTargetBean criteria, ResultSet rs, BaseTargetBean baseTargetBean)
  {
	// The ARU id is copied from the criteria bean, so every cluster and child bean carries the ARU
	// id of the bean first passed to the search.
	baseTargetBean.setAruId(criteria.getAruId());
    try {
      baseTargetBean.setVersion(rs.getString("home_version"));
    }
    catch (SQLException e) {
      logFieldMissingMsg("home_version");
    }
    try {
      baseTargetBean.setGroup(rs.getString("groupname"));
    }
    catch (SQLException e) {
      logFieldMissingMsg("groupname");
    }
    try {
      baseTargetBean.setOracleHome(rs.getString("home_location"));
    }
    catch (SQLException e) {
    	logFieldMissingMsg("home_location");
    }
    try {
      baseTargetBean.setOracleHomeTargetName(rs.getString("oracle_home_target_name"));
    }
    catch (SQLException e) {
      logFieldMissingMsg("oracle_home_target_name");
    }
    try {
      // Read as an int from the current_status column of the availability table.
      baseTargetBean.setStatus(rs.getInt("status"));
    }
    catch (SQLException e) {
      logFieldMissingMsg("status");
    }
    try {
      baseTargetBean.setAdditionalProperties(rs.getString("additional_properties"));
    }
    catch (SQLException e) {
      logFieldMissingMsg("additional_properties");
    }
    try
    {
      baseTargetBean.setTargetGuid(rs.getString("target_guid"));
    }
    catch (SQLException e)
    {
      logFieldMissingMsg("target_guid");
    }
    // The display label depends only on the target type, not on the result set, so it is set even
    // when every column read above failed.
    baseTargetBean.setDisplayTargetType(TargetMetricUtil.getLocalizedTargetTypeLabel(baseTargetBean.getTargetType()));
  }
  
  private void logFieldMissingMsg(String fieldName)
  {
    m_log.info("Field:" + fieldName + " is not found");
  }

  public void setValidationIntf(DbProvisioningUIPageInterfaceHolder validationIntf)
  {
    this.validationIntf = validationIntf;
  }
  
  public DbProvisioningUIPageInterfaceHolder getValidationIntf()
  {
    return validationIntf;
  }
  
  public void setCommonProcConfigData(DbProvCommonProcedureConfigData commonProcConfigData)
  {
    this.commonProcConfigData = commonProcConfigData;
  }
  
  public DbProvCommonProcedureConfigData getCommonProcConfigData()
  {
    return commonProcConfigData;
  }
  
  /**
   * Searches using the given cluster bean; a null argument returns null. A cluster
   * is returned only if at least one child target was found. On an SQL error the list built so far
   * is returned, and the error is only logged.
   */
  public ArrayList<BaseTargetBean> searchTargetStackForCluster(ClusterTargetBean clusterBean)
  {
    if (clusterBean == null) {
      return null;
    }
    List<BaseTargetBean> searchedClusterTargets = null;
    List<BaseTargetBean> searchedGITargets = null;
    ArrayList<BaseTargetBean> searchedTargets = new ArrayList<BaseTargetBean>();
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      // The given cluster bean is the search criteria.
      searchedClusterTargets = getClusterTargets(clusterBean, conn);
      // Each cluster row serves as the criteria for its own child query, so its name becomes the
      // children's parent_name and its ARU id passes to them.
      for (BaseTargetBean tgt:searchedClusterTargets){
    	  searchedGITargets = getAllTargets(tgt, conn);
	      // A cluster whose child query returns no rows is left out of the result entirely.
	      if ((searchedGITargets != null) && (searchedGITargets.size() > 0))
	      {    
	        for (BaseTargetBean tgtchild : searchedGITargets)
	        {
	          // Only the children are flagged for deletion; the cluster bean they are attached to
	          // is not.
	          tgtchild.setdeleteTarget(true);
	          tgt.addChild(tgtchild);
	        }
	        searchedTargets.add(tgt);
	      }       
    }
    }
    catch (SQLException e)
    {
      // One catch covers both queries, so a failure in one cluster's child query ends the loop and
      // returns only the clusters added before it.
      m_log.severe("Error occured while fetching target list.", e);
    }
    return searchedTargets;
  }

  /**
   * Two beans match when both their target name and target GUID are equal, and a null or empty
   * list returns false at once. Each list entry must have a non-null name and GUID, because equals
   * is called on the entry's values.
   */
  public boolean isExisting(ArrayList<BaseTargetBean> targetlist, BaseTargetBean tgt)
  {
    boolean existing = false;
    if ((targetlist == null) || (targetlist.size() == 0)) {
      return existing;
    }
    Iterator iter = targetlist.iterator();
    while (iter.hasNext())
    {
      BaseTargetBean target = (BaseTargetBean)iter.next();
      if ((target.getTargetName().equals(tgt.getTargetName())) &&
        (target.getTargetGuid().equals(tgt.getTargetGuid())))
      {
        existing = true;
        break;
      }
    }
    return existing;
  }
  
  public static void setClusterInstance(BaseTargetBean clusterInstance)
  {
      // Stores the result of clone() rather than the argument itself, so the argument must be
      // non-null.
      DbProvisioningSelectClusterPageModel.clusterInstance = clusterInstance.clone();
  }
       
  public static BaseTargetBean getClusterInstance()
  {
      // Returns the stored clone itself, shared by all callers, or null if setClusterInstance was
      // never called.
      return clusterInstance;
  }

}
