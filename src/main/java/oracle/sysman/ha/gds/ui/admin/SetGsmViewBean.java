/*
 * Lets a user pick the GSM or shard director through which a GDS target is managed, and keeps the
 * host credentials in step with that pick. Candidates come from a repository query chosen by the
 * target type of the attached GdsDataBean. Each row becomes a GsmDataBean that feeds both a
 * list-of-values model and a directors table popup. Picks made through the LOV, the table dialog
 * or the target's own properties go into the GdsDataBean's selected GSM, are mirrored as a target
 * name in m_selectedGsm, and are pushed to the host credentials bean. setGdsDataBean must run
 * before the selection methods, which read the bean unchecked.
 */
package oracle.sysman.ha.gds.ui.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class SetGsmViewBean {

  /**
   * getGsmList reads columns by position 1 to 4, so every list query must keep the order name,
   * target name, host, Oracle home; the parameter here is the catalog target name, and the join
   * keeps only GSMs registered as gds_gsm targets.
   */
  private final static String GET_GSM_LIST = "SELECT g.gsm_name, g.GSM_TARGET_NAME, g.GSM_HOST, g.GSM_ORACLE_HOME FROM DB_HA_GDS_GSM_ECM_V g, mgmt_targets t where g.CM_TARGET_NAME = ? and t.target_type=\'gds_gsm\' and t.target_name=g.GSM_TARGET_NAME order by g.GSM_TARGET_NAME";
  /**
   * Same columns, but reaches the catalog through the pool view, so the single parameter is a pool
   * target name.
   */
  public final static String GET_GSM_LIST_FOR_POOL = 
    "SELECT g.GSM_NAME, g.GSM_TARGET_NAME, g.gsm_host, g.GSM_ORACLE_HOME FROM DB_HA_GDS_GSM_ECM_V g, DB_HA_GDS_POOL_ECM_V p, MGMT_TARGETS t  where g.CM_TARGET_NAME = p.CM_TARGET_NAME AND p.POOL_TARGET_NAME = ? and t.target_type=\'gds_gsm\' and t.target_name=g.GSM_TARGET_NAME order by g.GSM_TARGET_NAME";
  
  private final static String GET_SD_LIST = "SELECT g.sd_name, g.sd_TARGET_NAME, g.HOST, g.ORACLE_HOME FROM DB_HA_GDS_SD_ECM_V g, mgmt_targets t WHERE g.cm_target_name=? and g.sd_target_name=t.target_name and t.target_type=\'gds_shard_director\' order by g.SD_TARGET_NAME";
  /**
   * The subquery maps a shardgroup name to its catalog; distinct collapses repeated rows so the
   * comparison gets one catalog name.
   */
  private final static String GET_SD_LIST_FOR_SHARDGROUP = "SELECT g.sd_name, g.sd_TARGET_NAME, g.HOST, g.ORACLE_HOME \nFROM DB_HA_GDS_SD_ECM_V g, mgmt_targets t \nWHERE g.cm_target_name=(select distinct(cm_target_name) FROM DB_HA_GDS_SHARDGROUP_ECM_V where shardgroup_target_name=?) \nand g.sd_target_name=t.target_name \nand t.target_type=\'gds_shard_director\' \norder by g.SD_TARGET_NAME";
  private final static String GET_SD_LIST_FOR_SHARDSPACE = "SELECT g.sd_name, g.sd_TARGET_NAME, g.HOST, g.ORACLE_HOME \nFROM DB_HA_GDS_SD_ECM_V g, mgmt_targets t \nWHERE g.cm_target_name=(select distinct(cm_target_name) FROM DB_HA_GDS_SHARDSPACE_ECM_V where shardspace_target_name=?) \nand g.sd_target_name=t.target_name \nand t.target_type=\'gds_shard_director\' \norder by g.SD_TARGET_NAME";
  public final static String GET_SD_LIST_FOR_SHARDED_DB =
   "SELECT g.sd_name, g.sd_TARGET_NAME, g.HOST, g.ORACLE_HOME \n"
 + "    FROM DB_HA_GDS_SD_ECM_V g, mgmt_targets t\n"
 + "    WHERE g.cm_target_name=(select distinct(cm_target_name) FROM DB_HA_GDS_SDB_ECM_V where sdb_target_name=?) \n"
 + "    and g.sd_target_name=t.target_name\n"
 + "    and t.target_type=\'gds_shard_director\'\n"
 + "    order by g.SD_TARGET_NAME";
  /**
   * EL expression that getGsmHostCredsBean resolves to find the credentials segment bean in page
   * flow scope.
   */
  private static String GSM_HOST_CREDS_BEAN = "pageFlowScope.cred";
  /**
   * Client ids used with findComponent; they must match the page's component ids, including the
   * naming container prefix.
   */
  private static String SEL_GSM_LOV_ID = "emT:r2:ilov1";
  private static String SEL_DIRECTOR_FIELD_ID = "emT:r2:dirfld";
  private static String SEL_DIRECTOR_TABLE_ID = "emT:r2:dirtbl";
  public final static String GET_SD_FOR_SHARD_GDS = "SELECT g.sd_name, g.SD_TARGET_NAME, g.HOST, g.ORACLE_HOME FROM DB_HA_GDS_SD_ECM_V g, MGMT_TARGETS t where g.CM_TARGET_NAME = ? and t.target_type=\'gds_shard_director\' and t.target_name=g.SD_TARGET_NAME order by g.SD_TARGET_NAME";
  
  
  
  protected ResourceBundle m_gdsBundle = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",NLSUtil.getClientLocale());

  private GdsDataBean m_gdsDataBean;

  /**
   * Null until getGSMLovModel builds it; directorsPopupListener resets it so the next read queries
   * the repository again.
   */
  private MyEMLovModel m_myLovModel = null;
  private String m_selectedGsm;
  /**
   * Filled only when getGSMLovModel builds the model, and read back by getShardDirectorsList.
   */
  private ArrayList<GsmDataBean> m_gsmList = null;
  private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.admin.Logger");
  private RichRegion m_credsRegion = null;

  // Picks the GSM / shard director list query for the current target type
  private String getGsmListQuery() {
      // Example: gds_pool uses the pool query and gds_cloud the plain GSM list; on a 12.2 catalog,
      // shardgroup and shardspace get their own director queries and any other type gets
      // GET_SD_LIST; older catalogs fall back to GET_GSM_LIST.
      if (m_gdsDataBean.getTargetType().equals("gds_pool")) {
          return GET_GSM_LIST_FOR_POOL;
      }
      else if (m_gdsDataBean.getTargetType().equals("gds_cloud")) {
          return GET_GSM_LIST;
      }
      else if (m_gdsDataBean.getCatalogDataBean().isDB122()){
          String targetType = m_gdsDataBean.getTargetType();
          if (targetType.equals("gds_shardgroup")) {
              return GET_SD_LIST_FOR_SHARDGROUP;
          }
          else if (targetType.equals("gds_shardspace")) {
              return GET_SD_LIST_FOR_SHARDSPACE;
          }
          return GET_SD_LIST;
      }
      else {
          return GET_GSM_LIST;
      }
  }  
  
  // Target type of the rows returned by getGsmListQuery()
  private String getGsmQueryTargetType() {
      // Must follow the branch order of getGsmListQuery so each row gets the type of the query
      // that produced it; the isDB122 branch covers all three director queries.
      if (m_gdsDataBean.getTargetType().equals("gds_pool")) {
          return "gds_gsm";
      }
      else if (m_gdsDataBean.getTargetType().equals("gds_cloud")) {
          return "gds_gsm";
      }
      else if (m_gdsDataBean.getCatalogDataBean().isDB122()){
          return "gds_shard_director";
      }
      else {
          return "gds_gsm";
      }
  }
  
  /**
   * Builds a new list on each call and returns an empty list, not null, when no data bean is set,
   * the target name is empty, or an SQLException is logged.
   */
  public ArrayList<GsmDataBean> getGsmList(){
    String query;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ArrayList<GsmDataBean> gsmList = new ArrayList<GsmDataBean>();    
    try {
      Connection conn = HaGdsUtil.getRepConnection();
      if (m_gdsDataBean != null) {
          query = getGsmListQuery();
          stmt = conn.prepareStatement(query);
          String targetName = m_gdsDataBean.getTargetName();
        // With no target name the statement is prepared and closed without running, since the
        // single bind parameter would be unset.
        if (!HaGdsUtil.isNullOrEmpty(targetName)) {
          stmt.setString(1, targetName);
          rs = stmt.executeQuery();
          GsmDataBean gsmInfo;
          String targetType = getGsmQueryTargetType();
          while (rs != null && rs.next()) {
            gsmInfo = new GsmDataBean();
            gsmInfo.setName(rs.getString(1));
            gsmInfo.setTargetName(rs.getString(2));
            gsmInfo.setHost(rs.getString(3));
            gsmInfo.setOracleHome(rs.getString(4));
            gsmInfo.setTargetType(targetType);
            gsmList.add(gsmInfo);
          }
        }
      }
    } catch (SQLException e) {
        s_log.severe("GdsSetGsmBean SQLException",e);
    } finally {
      // Only the statement and result set are closed here; the repository connection is left to
      // HaGdsUtil.
      JDBCUtil.close(stmt,rs);      
    }
    return gsmList;
  }
  
  /**
   * Calling getGSMLovModel fills m_gsmList on a fresh build; when the model is already cached, the
   * list from that earlier build is returned.
   */
  public ArrayList<GsmDataBean> getShardDirectorsList(){
      getGSMLovModel();
      return m_gsmList;      
  }
  
  /**
   * Dropping the cached model makes the popup query the list again, and clearing the table's row
   * keys stops an earlier pick from staying highlighted.
   */
  public void directorsPopupListener(PopupFetchEvent ev){
      m_myLovModel = null;
      RichTable table = (RichTable) AdfUtil.findComponent(SEL_DIRECTOR_TABLE_ID);
      if (table != null) {
          RowKeySet rks = table.getSelectedRowKeys();
          if (rks != null) {
              rks.clear();
              table.setSelectedRowKeys(rks);
          }
      }
  }

  public void directorsDialogListener(DialogEvent ev){
      // Only the OK outcome acts; cancelling leaves the current selection unchanged.
      if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
          RichTable table = (RichTable) AdfUtil.findComponent(SEL_DIRECTOR_TABLE_ID);
          List selectedRows = TableUtilBean.getSelectedRowData(table);
          // Exactly one non-null row is required; an empty or multiple selection is ignored.
          if (selectedRows != null && selectedRows.size() == 1 &&
              selectedRows.get(0) != null) {
              GsmDataBean selGsmDataBean =
                  (GsmDataBean)selectedRows.get(0);
              m_gdsDataBean.setSelectedGsm(selGsmDataBean);
              m_selectedGsm = m_gdsDataBean.getSelectedGsm().getTargetName();
              updateGsmHostCreds(m_gdsDataBean.getSelectedGsm());
              
              RichInputText fld =
                  (RichInputText)AdfUtil.findComponent(SEL_DIRECTOR_FIELD_ID);
              // Clearing read-only around resetValue lets the field drop its local value and read
              // the new selection from its binding again; the partial target then redraws it.
              fld.setReadOnly(false);
              fld.resetValue();
              fld.setReadOnly(true);
              AdfUtil.addPartialTarget(fld);
          }
      }
  }


  /**
   * Columns map to the GsmDataBean properties name, targetName and host with widths 50, 120 and
   * 150. If the query returns no rows the model stays null, this returns null, and the next call
   * queries again.
   */
  public MyEMLovModel getGSMLovModel(){
      
    if (m_myLovModel ==null) {
      List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
      EMLovColumnDescriptor col2 = new EMLovColumnDescriptor("left", m_gdsBundle.getString("NAME"),"name");
      col2.setWidth(50);
      cols.add(col2);
      EMLovColumnDescriptor col1 = new EMLovColumnDescriptor("left", m_gdsBundle.getString("TARGET_NAME"),"targetName");
      col1.setWidth(120);
      cols.add(col1);
      EMLovColumnDescriptor col3 = new EMLovColumnDescriptor("left", m_gdsBundle.getString("HOST"),"host");
      col3.setWidth(150);
      cols.add(col3);
      m_gsmList = getGsmList();
      if (m_gsmList.size() > 0) {
          m_myLovModel = new MyEMLovModel(m_gsmList, cols, SEL_GSM_LOV_ID);
      }
    }
    
    
    return m_myLovModel;
  }

  /**
   * For a GSM or shard director target, clearing the selection makes getSelectedGsm reload it from
   * the target's own properties; getGsmTargetDetails never returns null, so reading its target
   * name is valid here.
   */
  public void setGdsDataBean(GdsDataBean gdsData){
      m_gdsDataBean = gdsData;
      if (m_gdsDataBean != null && 
          m_gdsDataBean.getTargetType() != null &&
         (m_gdsDataBean.getTargetType().equals("gds_shard_director") || m_gdsDataBean.getTargetType().equals("gds_gsm"))) {
        // reset the selection so it is reloaded from the target itself
        m_gdsDataBean.setSelectedGsm(null);
        m_selectedGsm = getSelectedGsm().getTargetName();
      }
  }
  
  public GdsDataBean getGdsDataBean(){
    return m_gdsDataBean;
  }

  /**
   * Starts from the page bean's target name and type, then fills name, Oracle home and host from
   * mgmt_target_properties; a missing property leaves its field unset, and on an SQLException the
   * partly filled bean is returned.
   */
  private GsmDataBean getGsmTargetDetails() {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    GsmDataBean gsmInfo = new GsmDataBean();
    gsmInfo.setTargetName(m_gdsDataBean.getTargetName());
    gsmInfo.setTargetType(m_gdsDataBean.getTargetType());
    try {
        Connection conn = HaGdsUtil.getRepConnection();
        if (m_gdsDataBean != null) {
        stmt =
            conn.prepareStatement("select p.property_name, p.property_value from mgmt_target_properties p, mgmt_targets t where " +
                                  "p.target_guid=t.target_guid and t.target_name=? and " +
                                  "t.target_type=? and " +
                                  "p.property_name in(\'OracleHome\',\'GsmName\',\'HostName\')");
        stmt.setString(1, m_gdsDataBean.getTargetName());
        stmt.setString(2, gsmInfo.getTargetType());
        rs = stmt.executeQuery();
        while (rs != null && rs.next()) {
          String propertyName = rs.getString("PROPERTY_NAME");
          if(propertyName != null){
            String propertyValue = rs.getString("PROPERTY_VALUE");
            // Example: a row (GsmName, gsm1) sets the name to gsm1; property names not listed in
            // the query never reach this loop.
            if(propertyName.equals("GsmName")){
              gsmInfo.setName(propertyValue);
            }
            else
            if(propertyName.equals("OracleHome")){
              gsmInfo.setOracleHome(propertyValue);
            }
            else
            if(propertyName.equals("HostName")){
              gsmInfo.setHost(propertyValue);
            }
          }
        }
        }
    } catch (SQLException e) {
        s_log.severe("GdsSetGsmBean: getGsmTargetDetails SQLException",e);
    } finally {
        JDBCUtil.close(stmt, rs);
    }
    return gsmInfo;
  }

  /**
   * Writes only to the GdsDataBean; m_selectedGsm and the host credentials are not updated.
   */
  public void setSelectedGsm(GsmDataBean gsmData){
    m_gdsDataBean.setSelectedGsm(gsmData);
  }
  
  public void setSelectedGsmName(String selectedGsm){
    m_selectedGsm=selectedGsm;
  }

  public String getSelectedGsmName(){
    return m_selectedGsm;
  }

    /**
     * Returns the selected GSM, loading it when none is selected yet.
     * @return selected GSM
     */
    public GsmDataBean getSelectedGsm() {
        // Loads on the first call and returns the stored selection afterwards.
        if (m_gdsDataBean.getSelectedGsm() == null) {
            GsmDataBean dataBean = null;
            if (m_gdsDataBean.getTargetType().equals("gds_gsm") ||
                m_gdsDataBean.getTargetType().equals("gds_shard_director")) {
                dataBean = getGsmTargetDetails();
            } else {
                // Other target types ask GdsTargetService for the master GSM; in this branch the
                // third argument is false, since shard director targets take the first branch. A
                // null result leaves the selection null, and null is returned.
                dataBean =
                        GdsTargetService.getMasterGsm(m_gdsDataBean.getTargetName(), m_gdsDataBean.getTargetType(),
                                                      m_gdsDataBean.getTargetType().equals("gds_shard_director"));
            }
            if (dataBean != null) {
                m_gdsDataBean.setSelectedGsm(dataBean);
            }
        }
        return m_gdsDataBean.getSelectedGsm();
    }
  
  private EMCredsSegmentBean getGsmHostCredsBean() {
      // Returns null when the variable does not resolve, and updateGsmHostCreds then does nothing.
      return (EMCredsSegmentBean)AdfUtil.resolveVariable(GSM_HOST_CREDS_BEAN);
  }
  
  public void setCredsRegion(RichRegion region) {
      m_credsRegion = region;
  }
  
  public RichRegion getCredsRegion() {
      return m_credsRegion;
  }
  
  /**
   * Updates admin credentials for the target name and type of the given GSM, then redraws the
   * credentials region. A credential failure is logged using m_selectedGsm, which callers set
   * before calling.
   */
  public void updateGsmHostCreds(GsmDataBean selGsm) {
      EMCredsSegmentBean hostCreds = getGsmHostCredsBean();
      if (hostCreds != null) {
          try {
              HaGdsCredsBean.updateGsmAdminCreds(hostCreds, selGsm.getTargetName(), selGsm.getTargetType());
              AdfUtil.addPartialTarget(m_credsRegion);
          } catch (EMCredentialException e) {
              s_log.severe("SetGsmViewBean: Cannot update credentials for " + m_selectedGsm);
          }
      }
  }
  
  /**
   * Inner, not static, so a selection can write the outer bean's fields and call
   * updateGsmHostCreds.
   */
  public class MyEMLovModel extends EMLovModel {
      private String m_componentName = null;
      public MyEMLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, String name) {
          super(items,cols);
          m_componentName = name;
      }

    @Override
    public void valueSelected(Object object) {
      // The superclass call comes first so getSelection returns the row just picked.
      super.valueSelected(object);
      m_gdsDataBean.setSelectedGsm((GsmDataBean)getSelection());
      m_selectedGsm = m_gdsDataBean.getSelectedGsm().getTargetName();
        // Update HOST credentials based on new GSM target selected
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichInputListOfValues gsmLOV = (RichInputListOfValues)root.findComponent(m_componentName);
        // Sets the LOV field's text to the picked target name so it shows the name and not the row
        // object.
        gsmLOV.setValue(((GsmDataBean) getSelection()).getTargetName());
        updateGsmHostCreds(m_gdsDataBean.getSelectedGsm());
    }
  }

}
