/*
 * Backs the home page of a sharded database target. initializeData runs these loads on one
 * repository connection: the sharded database's GDS attributes, then the catalog database version,
 * then the service status counts, and then counts of shard directors by availability through an
 * ADF operation binding and iterator. Shard and catalog lists are loaded on first access and
 * cached, and each is wrapped in a tree model whose children come from the "standbyDB" property.
 * initializeData clears those caches, and the catalog query reads m_gdsTargetName and
 * m_catalogDBTargetType, which the attribute load fills in. actionListener either submits a deploy
 * procedure or refreshes the configuration and the page, depending on the id of the clicked
 * component.
 */
package oracle.sysman.ha.gds.ui.homepg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.ha.gds.ui.ContainerDataBean;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.MetricCollectionStatus;
import oracle.sysman.ha.gds.ui.ServiceDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardsBean;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class GdsShardedDatabaseHomePageViewBean extends EMObject
{
  public static final String BEAN_NAME               = "ha_gds_sdbHomeViewBean";
  /**
   * Expression-language path that getIteratorBinding resolves to the shard director iterator of
   * the current binding container; it is read after ShardDirectorExecuteWithParams has run.
   */
  private static String      SHARD_DIRECTORS_ITERATOR= "bindings.ShardDirector1Iterator";
  protected static final Logger s_log = Logger.getLogger(GdsShardedDatabaseHomePageViewBean.class);

  /**
   * Holds how services are to be shown, as a string defaulting to "0"; this class only stores and
   * returns it.
   */
  private String m_serviceViewBy                     = "0";
  /**
   * Selector keys passed to getMemberDetails to choose which count it returns; they are compared
   * with equals.
   */
  private static String TOTAL_MEMBERS                = "TOTAL_MEMBERS";
  private static String TOTAL_MEMBERS_UP             = "TOTAL_MEMBERS_UP";
  private static String TOTAL_MEMBERS_DOWN           = "TOTAL_MEMBERS_DOWN";
  private static String TOTAL_MEMBERS_WARN           = "TOTAL_MEMBERS_WARN";
  private static String TOTAL_MEMBERS_UNKOWN         = "TOTAL_MEMBERS_UNKOWN";

  /**
   * Filled from the first row of the attribute query in initGdsInfoFromGdsComp; when no row
   * matches or the query fails they keep their earlier values, which start as null.
   */
  private String             m_gdsName;
  private String             m_gdsTargetName;
  private String             m_catalogDBTargetName;
  private String             m_catalogDBTargetType;
  private String             m_catalogDBVersion;
  private String             m_shardingType;
  private String             m_replicationType;
  private String             m_sdbName;

  /**
   * servDataBeanList is rebuilt on every load, while shardsList and catalogList are caches that
   * stay null until first read and are set back to null by initializeData.
   */
  private ArrayList<ServiceDataBean> servDataBeanList = null;
  private ArrayList<DatabaseDataBean> shardsList = null;
  private ArrayList<ContainerDataBean> catalogList = null;

  /**
   * Each service row read adds to exactly one of these four counters, so after a full load they
   * sum to the number of services.
   */
  private int                numServicesUp           = 0;
  private int                numServicesUpWarn       = 0;
  private int                numServicesDown         = 0;
  private int                numServicesUnk          = 0;

  /**
   * Total is the iterator's row count, and unknown counts every row that is neither up nor down,
   * so up, down and unknown together equal the total.
   */
  private int                numDirectorsTotal       = 0;
  private int                numDirectorsUp          = 0;
  private int                numDirectorsDown        = 0;
  private int                numDirectorsUnk         = 0;
  
  /**
   * Passed to GenerateGDSCTLScripts.getDeployScript when the deploy action runs; starts as true.
   */
  private boolean            m_rebalance             = true;

  @Override
  public void initializeData()
  {
    s_log.info("initializeData for target = " + getTargetType() + ":" + getTargetName());
    // Attributes are reloaded before the caches are cleared, so the next lazy load of shards or
    // catalogs uses the fresh m_gdsTargetName and catalog type.
    initGdsInfoFromGdsComp();
    shardsList = null;
    shardsTreeModel=null;
    catalogList = null;
    catalogsTreeModel = null;
  }

  /**
   * Each of the three queries has its own try block, so a failure is logged and the next step
   * still runs. Later steps depend on earlier ones: the version query binds the catalog name and
   * type, and the director operation binds the GDS target name, all read by the first query.
   */
  private void initGdsInfoFromGdsComp()
  {
    /*Read shard specific GDS attributes*/
    PreparedStatement stmt = null;
    ResultSet rset = null;
    OracleConnection repConn = null;
    try
    {
      repConn = (OracleConnection) HaGdsUtil.getRepConnection();
      if (repConn == null || repConn.isClosed())
      {
        // Returning here skips every later step, including the reset of the service list and the
        // director counts, so the values from the last load remain.
        return;
      }

      //One row per sharded database
      stmt = repConn.prepareStatement("select c.gds_cloud_name, " + "c.cm_target_name, " + "c.catalog_db_target_name, "
          + "c.catalog_db_target_type, " + "c.sharding_type, " + "c.replication_type, "
          + "sdb.sdb_name " + "from db_ha_shard_gds_ecm_v c, db_ha_gds_sdb_ecm_v sdb "
          + "where c.cm_target_name = " + "(select distinct(cm_target_name) from sysman.db_ha_gds_sdb_ecm_v where cm_target_name=?) "
          + "and c.master_gsm_target_name in " + "(select target_name from mgmt_targets where target_type='gds_shard_director') "
          + "and c.cm_target_name=sdb.cm_target_name");
      // The subquery checks that the page's target name is a sharded database cm target, and the
      // master GSM filter keeps only clouds whose master is a shard director target.
      stmt.setString(1, getTargetName());
      rset = stmt.executeQuery();
      // Only the first row is read, even if the join returns more.
      if(rset.next())
      {
          m_gdsName = rset.getString(1);
          m_gdsTargetName = rset.getString(2);
          m_catalogDBTargetName = rset.getString(3);
          m_catalogDBTargetType = rset.getString(4);
          m_shardingType = rset.getString(5);
          m_replicationType = rset.getString(6);
          m_sdbName = rset.getString(7);
      }
    }
    catch (Exception e)
    {
      s_log.warning("Exception getting sharded database attributes", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    try
    {
      stmt = repConn.prepareStatement("select p.property_value from mgmt_targets t, "
          + "mgmt_target_properties p where t.target_name=? and t.target_type=? and "
          + "t.target_guid=p.target_guid and p.property_name='Version'");
      // These come from the first query; if it found no row they are null.
      stmt.setString(1, m_catalogDBTargetName);
      stmt.setString(2, m_catalogDBTargetType);
      rset = stmt.executeQuery();
      if(rset.next())
      {
        // Read by column label rather than by position.
        m_catalogDBVersion = rset.getString("PROPERTY_VALUE");
      }
    }
    catch (Exception e)
    {
      s_log.warning("Exception getting catalog database version", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    // The list and counters are reset before the query, so repeated loads do not add to the old
    // totals.
    servDataBeanList = new ArrayList<ServiceDataBean>();
    numServicesUp = 0;
    numServicesUpWarn = 0;
    numServicesDown = 0;
    numServicesUnk = 0;
    try
    {
      stmt = repConn.prepareStatement("SELECT s.service_name, m.value as status, s.role "
          + "FROM db_ha_shard_gds_serv_ecm_v s, GC$METRIC_STR_VALUES_LATEST m "
          + "WHERE s.cm_target_name=? "
          + "AND s.cm_target_name=m.entity_name(+) "
          + "AND s.service_name=m.key_part_1(+) "
          + "AND m.entity_type(+)='gds_sharded_database' "
          + "AND m.metric_group_name(+)='global_service_status' "
          + "AND m.metric_column_name(+)='serviceStatus' "
          + "ORDER BY 1");
      // The metric table is outer-joined with (+), so a service with no collected status still
      // comes back, with a null STATUS that is counted as UNKNOWN; ORDER BY 1 sorts by service
      // name.
      stmt.setString(1, getTargetName());
      rset = stmt.executeQuery();
      while(rset != null && rset.next())
      {
        ServiceDataBean servDataBean = new ServiceDataBean();
        servDataBean.setName(rset.getString("SERVICE_NAME"));

        String status = rset.getString("STATUS");
        // "Up", "Up with Warning" and "Down" are stored as they are and counted in their own
        // counters; any other text, an empty value or null becomes "UNKNOWN" and adds to
        // numServicesUnk.
        if(!HaGdsUtil.isNullOrEmpty(status))
        {
          if(status.equals("Up"))
          {
            servDataBean.setStatus(status);
            numServicesUp++;
          }
          else if(status.equals("Up with Warning"))
          {
            servDataBean.setStatus(status);
            numServicesUpWarn++;
          }
          else if(status.equals("Down"))
          {
            servDataBean.setStatus(status);
            numServicesDown++;
          }
          else
          {
            servDataBean.setStatus("UNKNOWN");
            numServicesUnk++;
          }
        }
        else
        {
          servDataBean.setStatus("UNKNOWN");
          numServicesUnk++;
        }

        // Role code "1" maps to PRIMARY and "2" to PHYSICAL_STANDBY; any other code, an empty
        // value or null maps to UNKNOWN.
        String role = rset.getString("ROLE");
        if(!HaGdsUtil.isNullOrEmpty(role))
        {
          if(role.equals("1"))
          {
            servDataBean.setRole("PRIMARY");
          }
          else if(role.equals("2"))
          {
            servDataBean.setRole("PHYSICAL_STANDBY");
          }
          else
          {
            servDataBean.setRole("UNKNOWN");
          }
        }
        else
        {
          servDataBean.setRole("UNKNOWN");
        }
        servDataBeanList.add(servDataBean);
      }

    }
    catch (Exception e)
    {
      s_log.warning("Exception getting sharded database services", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    //Get directors iterator
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer dcbCon = (DCBindingContainer) bc.getCurrentBindingsEntry();    
    // If the page has no operation of this name, the director counts keep their earlier values.
    OperationBinding oper = dcbCon.getOperationBinding("ShardDirectorExecuteWithParams");
    if(oper != null)
    {
      // The cloud target name read by the first query is set as the parameter before execute, so
      // the iterator holds only this cloud's directors.
      oper.getParamsMap().put("gdsCloudTargetName", getGdsTargetName());
      oper.execute();
      // Each call resolves the iterator again, and getMemberDetails resets it, so the four passes
      // do not affect one another.
      numDirectorsTotal = getMemberDetails(getIteratorBinding(SHARD_DIRECTORS_ITERATOR), TOTAL_MEMBERS);
      numDirectorsUp = getMemberDetails(getIteratorBinding(SHARD_DIRECTORS_ITERATOR), TOTAL_MEMBERS_UP);
      numDirectorsDown = getMemberDetails(getIteratorBinding(SHARD_DIRECTORS_ITERATOR), TOTAL_MEMBERS_DOWN);
      numDirectorsUnk = getMemberDetails(getIteratorBinding(SHARD_DIRECTORS_ITERATOR), TOTAL_MEMBERS_UNKOWN);
    }
  }

  public ArrayList<ServiceDataBean> getServDataBeanList()
  {
    // Gives the page an empty list instead of null when no load has built one.
    if(servDataBeanList == null)
    {
      servDataBeanList = new ArrayList<ServiceDataBean>();
    }
    return servDataBeanList;
  }

  public void setGdsName(String m_gdsName)
  {
    this.m_gdsName = m_gdsName;
  }

  public String getGdsName()
  {
    return m_gdsName;
  }

  public void setGdsTargetName(String m_gdsTargetName)
  {
    this.m_gdsTargetName = m_gdsTargetName;
  }

  public String getGdsTargetName()
  {
    return m_gdsTargetName;
  }

  public void setCatalogDBTargetName(String catalogDBTargetName)
  {
    m_catalogDBTargetName = catalogDBTargetName;
  }

  public String getCatalogDBTargetName()
  {
    return m_catalogDBTargetName;
  }

  public void setCatalogDBTargetType(String catalogDBTargetType)
  {
    m_catalogDBTargetType = catalogDBTargetType;
  }

  public String getCatalogDBTargetType()
  {
    return m_catalogDBTargetType;
  }

  public String getCatalogDBVersion()
  {
    return m_catalogDBVersion;
  }

  public int getNumServices()
  {
    // Counts the entries built by the last service load.
    return servDataBeanList.size();
  }

  public int getNumServicesUp()
  {
    return numServicesUp;
  }

  public int getNumServicesUpWarn()
  {
    return numServicesUpWarn;
  }

  public int getNumServicesDown()
  {
    return numServicesDown;
  }

  public int getNumServicesUnknown()
  {
    return numServicesUnk;
  }

  public int getNumDirectorsTotal()
  {
    return numDirectorsTotal;
  }

  public int getNumDirectorsUp()
  {
    return numDirectorsUp;
  }

  public int getNumDirectorsDown()
  {
    return numDirectorsDown;
  }

  public int getNumDirectorsUnknown()
  {
    return numDirectorsUnk;
  }

  public void setServiceViewBy(String serviceViewBy)
  {
    this.m_serviceViewBy = serviceViewBy;
  }

  public String getServiceViewBy()
  {
    return m_serviceViewBy;
  }

  /**
   * Dispatches on the id of the component that raised the event; ids other than "deploy" and
   * "sync" do nothing.
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent()
                           .getId();
    if (id.equals("deploy"))
    {
      GdsSessionBean sessionBean = (GdsSessionBean) AdfUtil.resolveVariable("ha_gds_sessionBean");
      // The session bean is found by its expression-language name, and its GDS data for this
      // target is cast to the sharded GDS type.
      ShardGdsDataBean gdsBean = (ShardGdsDataBean) sessionBean.getGdsData(getTargetName(), getTargetType());
      try
      {
        SubmitGDSCTLDP submitDp = new SubmitGDSCTLDP();
        // The script is built with the current m_rebalance value. The message returned by submitDP
        // is shown in an information dialog, and any failure is logged and shown in an error
        // dialog in the same inline layout.
        submitDp.init(gdsBean, GenerateGDSCTLScripts.getDeployScript(gdsBean, m_rebalance));
        submitDp.setProcedureName("Deploy Shards");
        String msg = submitDp.submitDP();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
      }
      catch (Exception e)
      {
        String msg = "Error submitting deployment procedure: " + e.getLocalizedMessage();
        s_log.warning(msg, e);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
      }

    }
    else if(id.equals("sync"))
    {
      //Sync shard GDS and child targets
      List<MetricCollectionStatus> statusList = HaGdsUtil.refreshShardGdsConfig(getTargetName(), getTargetType());
      // Null entries are skipped. Successes are logged at fine level only when it is enabled,
      // which avoids building the string otherwise, and failures are logged at severe level with
      // the exception message when one exists.
      if(!HaGdsUtil.isNullOrEmpty(statusList))
      {
        for(MetricCollectionStatus metricCollStatus:statusList)
        {
          if(metricCollStatus != null)
          {
            if(metricCollStatus.isSuccess())
            {
              if(s_log.isFineEnabled())
              {
                s_log.fine("Metric collection succeeded for target/type/metric: " + 
                           metricCollStatus.getTargetName() + "/" + metricCollStatus.getTargetType()
                           + "/" + metricCollStatus.getCollectionName());
              }
            }
            else
            {
              if(metricCollStatus.getException() != null)
              {
                s_log.severe("Metric collection failed for target/type/metric: " + 
                           metricCollStatus.getTargetName() + "/" + metricCollStatus.getTargetType()
                           + "/" + metricCollStatus.getCollectionName(), metricCollStatus.getException().getMessage());
              }
              else
              {
                s_log.severe("Metric collection failed for target/type/metric: " + 
                           metricCollStatus.getTargetName() + "/" + metricCollStatus.getTargetType()
                           + "/" + metricCollStatus.getCollectionName());
              }
            }
          }
        }
      }

      // The page refresh runs whether or not any collection succeeded or the status list was
      // empty.
      RefreshBean.refreshPage();
    }
  }


  public String getShardingType()
  {
    return m_shardingType;
  }

  public String getReplicationType()
  {
    return m_replicationType;
  }

  public String getSdbName()
  {
    return m_sdbName;
  }
  /**
   * Returns 0 when the binding or its row set iterator is missing. For example, rows with statuses
   * up, down, up and null give a total of 4, up 2 and down 1, and the unknown count holds every
   * row whose code is neither up nor down.
   */
  private int getMemberDetails(JUIteratorBinding iterBinding, String property)

  {
    if (iterBinding == null)
    {
      return 0;
    }
    RowSetIterator iter = iterBinding.getRowSetIterator();
    if (iter == null)
    {
      return 0;
    }
    // Resetting moves the iterator before the first row, so each count starts from the beginning
    // whatever position an earlier pass left it in.
    iter.reset();

    if (property.equals(TOTAL_MEMBERS))
    {
      return iter.getRowCount();
    }

    int count = 0;
    for (int rowIndex = 0; rowIndex < iter.getRowCount(); rowIndex++)
    {
      // Rows are read in order, so rows outside the iterator's current range are covered too.
      Row row = iter.next();
      Object status = row.getAttribute("CurrentStatus");
      // A row with no CurrentStatus is given the unknown availability code.
      int currentStatus = AvailState.AVAIL_UNKNOWN.getStatusCode();
      if (status != null)
      {
        // The attribute is an ADF Number domain object, which is converted to an int for the
        // comparisons.
        currentStatus = ((oracle.jbo.domain.Number) status).intValue();
      }

      if ((property.equals(TOTAL_MEMBERS_UP) && AvailState.AVAIL_UP.getStatusCode() == currentStatus)
          ||
          (property.equals(TOTAL_MEMBERS_DOWN) && AvailState.AVAIL_DOWN.getStatusCode() == currentStatus)
          ||
          (property.equals(TOTAL_MEMBERS_UNKOWN) &&
              AvailState.AVAIL_UP.getStatusCode() != currentStatus &&
              AvailState.AVAIL_DOWN.getStatusCode() != currentStatus))
      {
        count++;
      }
    }

    return count;
  }
  private JUIteratorBinding getIteratorBinding(String bindingName)
  {
    return (JUIteratorBinding)AdfUtil.resolveVariable(bindingName);
  }


  public ArrayList<DatabaseDataBean> getShardsList()
  {
    if(shardsList == null){
      // Loaded once per GDS target name and kept until initializeData clears it.
      shardsList=ShardsBean.getShardsForShardedDb(m_gdsTargetName);
    }
    
    
    return shardsList;
  }
  
  
  private TreeModel shardsTreeModel = null;
  /**
   * Any model set here is replaced the next time getShardsTreeModel is called.
   */
  public void setShardsTreeModel(TreeModel shardsTreeModel) {
    this.shardsTreeModel=shardsTreeModel;
  }
 
  public TreeModel getShardsTreeModel() {
    if(this.shardsList ==null)
    {
      getShardsList();
    }
    // A new model is built on every call from the cached list, with each bean's "standbyDB"
    // property giving its children.
    shardsTreeModel = new ChildPropertyTreeModel(this.shardsList,"standbyDB");
    return shardsTreeModel; 

  }

  public boolean isRebalance()
  {
    return m_rebalance;
  }

  public void setRebalance(boolean rebalance)
  {
    this.m_rebalance = rebalance;
  }

  private TreeModel catalogsTreeModel = null;
  public void setCatalogsTreeModel(TreeModel ctalogsTreeModel) {
    this.catalogsTreeModel=ctalogsTreeModel;
  }
 
  public TreeModel getCatalogsTreeModel() throws Exception{

    // Exceptions from getCatalogsList propagate to the caller, and catalogList stays null so the
    // next call queries again.
    if(catalogList == null){
      catalogList = getCatalogsList();
    
    }
    catalogsTreeModel = new ChildPropertyTreeModel(catalogList,"standbyDB");
    return catalogsTreeModel; 

  }

  public ArrayList<ContainerDataBean> getCatalogsList() throws Exception
  {
    // Collects every non-primary row; once the rows are read they become the children of the
    // single primary catalog, giving a one-level tree.
    ArrayList <ContainerDataBean> standByCatalogDBs = new ArrayList<ContainerDataBean>();
    ContainerDataBean primary = null;
    // The query runs once until initializeData clears catalogList. On failure catalogList is reset
    // to null, so later calls retry the query.
    if (catalogList == null)
    {
      catalogList = new ArrayList<ContainerDataBean>();
      PreparedStatement stmt = null;
      ResultSet rset = null;
      OracleConnection repConn = null;
      try
      {
        repConn = (OracleConnection)HaGdsUtil.getRepConnection();
        if (repConn == null || repConn.isClosed())
        {
          s_log.warning("Error in getting repository connection.");
          // This exception is caught below, which resets catalogList to null and rethrows with the
          // bundle message for fetch failures.
          throw new Exception(HaGdsUtil.getBundleMessage("EXCEPTION_GETTING_REPO_CONNECTION"));
        }

       // For a PDB catalog, the query finds the PDB's container database and takes its role from
       // the container's HA info. Standbys come from splitting the container's comma-separated
       // standby list into rows with regexp_substr and CONNECT BY, then matching PDBs named after
       // the standby container plus the primary PDB's suffix. For example, container "cdb1" with
       // PDB "cdb1_cat" gives substr from position 5, which is "_cat", so standby container "cdb2"
       // matches PDB "cdb2_cat".
       if(m_catalogDBTargetType.equals("oracle_pdb")) {

        stmt = repConn.prepareStatement(
                  "With prim_catalog_pdb as " +
                  "(SELECT st1.target_guid container_guid,st1.target_name container_name, dt1.target_guid pdb_guid ,dt1.target_name pdb_name,dt1.target_type pdb_target_type,avail.current_status status,avail.CURRENT_SUB_STATUS sub_status"+
                  "    FROM mgmt_targets st1, gc_assoc_instances a1,mgmt_targets dt1 ,CM$DB_HA_SHARD_GDS_ECM cat,mgmt_current_availability avail" + 
                  "                where " +
                  "                 st1.target_type='oracle_database' " +
                  "                 and dt1.target_type = 'oracle_pdb' " + 
                  "                 and a1.source_me_guid= st1.target_guid" + 
                  "                 and a1.dest_me_guid = dt1.target_guid and a1.assoc_type='app_composite_contains'"+
                  "               and CAT.CATALOG_DB_TARGET_NAME = dt1.target_name "+
                  "               and avail.target_guid=dt1.target_guid "+
                  "               and cat.cm_target_name = ?) " +
                  "select prim_catalog_pdb.pdb_name AS CAT_TARGET_NAME,prim_catalog_pdb.pdb_target_type  AS CAT_TARGET_TYPE,dg1.database_role CAT_DG_ROLE,prim_catalog_pdb.container_name CAT_CONTAINER_NAME ,PRIM_CATALOG_PDB.STATUS STATUS, PRIM_CATALOG_PDB.sub_status" + 
                  "    from prim_catalog_pdb,cm$mgmt_ha_info_ecm dg1" + 
                  "    where dg1.cm_target_guid=prim_catalog_pdb.container_guid " + 
                  " union select dt2.target_name  AS CAT_TARGET_NAME,dt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE,st2.target_name CAT_CONTAINER_NAME,avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status"+
                  "   from mgmt$ha_dg_target_summary dg2, gc_assoc_instances a2,mgmt_targets dt2 ,mgmt_targets st2,prim_catalog_pdb, mgmt_current_availability avail" + 
                  "   where avail.target_guid = dt2.target_guid "+
                  " and dg2.db_unique_name in ("+
                  "     select DISTINCT regexp_substr(stby_list,'[^,]+', 1, level)" + 
                  "         from mgmt$ha_dg_target_summary dg , prim_catalog_pdb"+
                  "       where prim_catalog_pdb.CONTAINER_GUID=dg.target_guid"+
                  "         CONNECT BY regexp_substr(stby_list, '[^,]+', 1, level) IS NOT NULL ) "+
                  "         and dg2.target_guid=a2.source_me_guid " + 
                  "          and st2.target_guid=dg2.target_guid "+
                  "         and st2.target_type='oracle_database'"+
                  "         and dt2.target_guid=a2.dest_me_guid"+
                  "         and a2.assoc_type='app_composite_contains'"+
                  "         and dt2.target_type='oracle_pdb' "+
                  "         and dt2.target_name = st2.target_name" +
                  " || substr(prim_catalog_pdb.pdb_name,length(prim_catalog_pdb.container_name || '_' ))");

       }else{

        // For a non-PDB catalog, the primary must be an oracle_database or rac_database target.
        // Its standbys are the databases whose unique names appear in its comma-separated standby
        // list, and the container column is a constant empty literal.
        stmt = repConn.prepareStatement(
                  "      With prim_catalog_db as  " +
                  "        (select mt.target_guid prim_cat_guid, mt.target_name prim_cat_name ,mt.target_type prim_cat_type, " +
                  "        avail.current_status prim_cat_status,avail.CURRENT_SUB_STATUS sub_status " +
                  "           from CM$DB_HA_SHARD_GDS_ECM sh, mgmt_targets mt,mgmt_current_availability avail " +
                  "           where sh.CATALOG_DB_TARGET_type in ('oracle_database','rac_database') "+
                  "              and sh.cm_target_name = ?" +
                  "              and sh.catalog_db_target_name=mt.target_name " + 
                  "               and sh.CATALOG_DB_TARGET_type=mt.target_type " + 
                  "               and avail.target_guid=mt.target_guid ) " +
                  "          select prim_cat_name AS CAT_TARGET_NAME,prim_cat_type AS CAT_TARGET_TYPE,dg1.database_role CAT_DG_ROLE,'' CAT_CONTAINER_NAME, "+
                  "       prim_cat_status status,sub_status" +
                  "          from prim_catalog_db, cm$mgmt_ha_info_ecm dg1 "+
                  "        where dg1.cm_target_guid=prim_catalog_db.prim_cat_guid"+ 
                  "      union        "+     
                  "               select mt2.target_name  AS CAT_TARGET_NAME,mt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE,'' CAT_CONTAINER_NAME, "+
                  "      avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status" +
                  "           from mgmt$ha_dg_target_summary dg2, mgmt_targets mt2,mgmt_current_availability avail " +
                  "           where  avail.target_guid = mt2.target_guid and dg2.target_guid=mt2.target_guid and " +
                  "               dg2.db_unique_name in ( " +
                  "              select DISTINCT regexp_substr(DG.STBY_LIST,'[^,]+', 1, level) " + 
                  "                 from mgmt$ha_dg_target_summary dg ,prim_catalog_db" +
                  "             where prim_catalog_db.prim_cat_guid=dg.target_guid" +
                  "             CONNECT BY regexp_substr(DG.STBY_LIST, '[^,]+', 1, level) IS NOT NULL ) ");
       }
        // Both queries take one bind value, matched against the cm target name of the sharding
        // catalog.
        stmt.setString(1, m_gdsTargetName);
        rset = stmt.executeQuery();
        while (rset.next())
        {
          ContainerDataBean coBean = new ContainerDataBean();
          coBean.setName(rset.getString(1));
          coBean.setTargetName(rset.getString(1));
          coBean.setTargetType(rset.getString(2));
          coBean.setDGRole(rset.getString(3));
          coBean.setContainerName(rset.getString(4));
          // getInt returns 0 when the status or sub-status column is SQL NULL.
          coBean.setCurrentStatus(rset.getInt(5));
          coBean.setCurrentSubStatus(rset.getInt(6));
          // A row with role PRIMARY becomes the primary, and if several match, the last one read
          // wins; every other row is taken as a standby.
          if(rset.getString(3).equals("PRIMARY")) {
            primary=coBean;
          }
          else standByCatalogDBs.add(coBean);
        }
        // With no primary row, catalogList stays an empty list rather than null, so it is not
        // queried again until initializeData clears it.
        if(primary!=null)
        {
          // The standbys are attached under the "standbyDB" property that ChildPropertyTreeModel
          // reads for the children of a node.
          primary.setStandbyDB((List) standByCatalogDBs);
          catalogList.add(primary);
        }

      }
      catch (Exception e)
      {
        s_log.warning("Exception occured in fetching catalog databases.",e);
        catalogList = null;
        throw new Exception(HaGdsUtil.getBundleMessage("EXCEPTION_FETCH_CATALOG_DBS",e.getMessage()));
      }
      finally{
        
        // Closes the repository connection together with the statement and the result set.
        JDBCUtil.close(repConn, stmt, rset);
      }
    }
    return catalogList;
  }
}
