/*
 * Backing bean that applies one existing subset rule to each child table the user selected in a
 * bound table, inside a single graph transaction. The action walks the table's selected row keys
 * to collect Rows, then reads the parent step's impacted-row count from the processing chain. It
 * builds an application-to-schema map for the definition's target and resolves the rule's where
 * clause with it. For each selected row it applies the rule to that child and inserts an edge
 * record. The setters for rule, step, schema and table must run before the action, since it reads
 * those fields.
 */
package oracle.sysman.db.datasubsetdefs.ui;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.applicationModule.SubsetModelUtil;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.SubsetGraph;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Bean which handles the addition of descendants to a rows
 */
public class AddDescendantsUIBean implements Serializable
{
  private int m_dsmId;
  private int m_ruleId;
  private int m_parentEdgeId;
  private int m_parentstepId;
  private String m_disabledExp;
  private String m_disabledImp; 
  private String m_selected;
  private String m_asName;
  private String m_tableName;
  private RichTable m_table;
  private static Logger m_log = Logger.getLogger(EditSubsetUIBean.class);

  /**
   * Action to be invoked in the Java View Controller
   * @param ae
   */
  public void actionListener(ActionEvent ae)
  {
    
    SubsetGraph graph = null;
    try
    {
      // The table's current row works as a cursor during the walk below, so its key is saved here
      // and restored afterwards.
      Object oldRowKey = m_table.getRowKey();
      RowKeySet rks = null;
      JUCtrlHierNodeBinding node = null;
      List <Row> selRow = new ArrayList<Row>();
      if (getTable() != null)
      {
        rks = getTable().getSelectedRowKeys();        
      }
      if (rks != null)
      {
        Iterator keys = rks.iterator();
        while (keys.hasNext())
        {
          // Each selected key is a List row key; making it current lets getRowData return that
          // row's tree node binding, whose underlying Row is kept.
          List key = (List)keys.next();
          m_table.setRowKey(key);
         node = (JUCtrlHierNodeBinding) m_table.getRowData();
          if (node != null)
          {
            selRow.add(node.getRow());
          }
        }
      }
      // Restores the current row so the selection walk leaves the table's position unchanged.
      m_table.setRowKey(oldRowKey);   
      
     ArrayList rows =  SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
        "select impacted_rows from db_dsg_processing_chain where dsm_id= ? and rule_id= ? and step_id = ?",
        new Object[]{m_dsmId,m_ruleId,getParentstepId()},
        1);
     
      // Only the first result row is read; an empty result throws here, before the graph exists,
      // so the catch only logs it.
      String[] row = (String[]) rows.get(0);
      // The stored count plus one is passed to every child application, e.g. a stored "5" gives 6.
      int pImpactedRows = Integer.parseInt(row[0].toString()) + 1;
        
      String edgeId = null; 

      // Definition ids come from the iterator's current row; this dsmId goes into the edge rows,
      // while m_dsmId keyed the query above.
      Row defRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
      int ddrmId = Integer.parseInt(defRow.getAttribute("DdrmId").toString());
      int dsmId = Integer.parseInt(defRow.getAttribute("DsmId").toString());
      String targetGuid = defRow.getAttribute("SrcGuid").toString();

      Connection repConn = SubsetModelUtil.getRepConnection();
      graph =
          new SubsetGraph(ddrmId, dsmId, targetGuid, repConn, SubsetModelUtil.getTargetConnection(targetGuid));
      
      // Started before any rule work so that every child application and edge insert is committed
      // together below or rolled back in the catch.
      graph.startTransaction();

      SubsetRule subsetRule = new SubsetRule();
      // The rule loaded for m_ruleId replaces the freshly built one; its scope and id are then set
      // before it is reused for every child.
      subsetRule = (SubsetRule)graph.getRuleList(m_ruleId).get(0);
      subsetRule.setRuleScope(SubsetRule.RuleScope.NONE);
      subsetRule.setRuleId(m_ruleId);    

      ArrayList<String[]> result = null;
      // Maps application short name to schema name; if a short name repeats, the last row read
      // wins.
      HashMap<String, String> appSchemaMap = new HashMap<String, String>();
      String[] appSchemaParams =
      { Integer.valueOf(ddrmId).toString(), targetGuid };
      String sql = 
      "SELECT APPL_SHORT_NAME, SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS WHERE \n" +
      "DDRM_ID = ? AND DDRM_REF_TGT_ID = ?";
      result = ADMUtils.executeQuery(SubsetModelUtil.getRepConnection(), sql, appSchemaParams);
      for (int i = 0; i < result.size(); i++)
      {
        String[] map = (String[]) result.get(i);
        appSchemaMap.put(map[0], map[1]);
      }
      // Resolved once, before the loop, so every child receives the same schema-substituted where
      // clause.
      subsetRule.setWhereClause(SubsetExecUtils.getDetemplatizedWhereClause(subsetRule.getWhereClause(),
                                                                            appSchemaMap, null,null));
      
      subsetRule.setPartitionClause(subsetRule.getPartitionClause());
      subsetRule.setSpartitionClause(subsetRule.getSpartitionClause());

      for(Row selRowDescendant: selRow){
        
        String refAsName = selRowDescendant.getAttribute("RefAsName").toString();
        String refTableName = selRowDescendant.getAttribute("RefTableName").toString();
        edgeId = selRowDescendant.getAttribute("EdgeId").toString();
                
        // Both schemas are looked up by application name in the map; a name with no entry yields
        // null.
        graph.applyRuleToChild(subsetRule, appSchemaMap.get(m_asName), m_tableName,
                               appSchemaMap.get(refAsName), refTableName, pImpactedRows,getParentstepId());        

        // Records the child's edge right after the rule is applied to it, using the same
        // repository connection the graph was built with.
        updateSplEdges (repConn, Integer.valueOf(dsmId).toString(), targetGuid, 
          Integer.valueOf(m_ruleId).toString(), edgeId);
      }          
      graph.commitTransaction();                         
    }
    catch(Exception se) 
    {
      // Any failure is logged; a rollback is attempted only when the graph was already created.
      m_log.severe("Exception inserting additional descendants", se);
      if (graph != null)
      { try
        {
          graph.rollbackTransaction();
        }
       catch (SQLException sqle)
       {
         m_log.severe("Exception rolling back transaction", sqle);
       }
      }
    } 
  }
 
  public void setDsmId(int m_dsmId) {
    this.m_dsmId = m_dsmId;
  }

  public int getDsmId() {
    return m_dsmId;
  }

  public void setRuleId(int m_ruleId) {
    this.m_ruleId = m_ruleId;
  }

  public int getRuleId() {
    return m_ruleId;
  }

  /**
   * Selects which processing-chain row supplies the impacted count and is passed to every child
   * application.
   */
  public void setParentstepId(int m_parentstepId) {
    this.m_parentstepId = m_parentstepId;
  }

  public int getParentstepId() {
    return m_parentstepId;
  }

  public void setDisabledExp(String m_disabledExp) {
    this.m_disabledExp = m_disabledExp;
  }

  public String getDisabledExp() {
    return m_disabledExp;
  }
 
  public void setDisabledImp(String m_disabledImp) {
    this.m_disabledImp = m_disabledImp;
  }

  public String getDisabledImp() {
    return m_disabledImp;
  }

  public void setSelected(String m_selected) {
    this.m_selected = m_selected;
  }

  public String getSelected() {
    return m_selected;
  }

  public void setAsName(String m_asName) {
    this.m_asName = m_asName;
  }

  public String getAsName() {
    return m_asName;
  }

  public void setTableName(String m_tableName) {
    this.m_tableName = m_tableName;
  }

  public String getTableName() {
    return m_tableName;
  }
  /**
   * The table whose selected rows the action reads.
   */
  public void setTable( RichTable m_Table )
  {
    this.m_table = m_Table;
  }

  public RichTable getTable()
  {
    return m_table;
  }
 
  public void setParentEdgeId(int m_parentEdgeId) 
  {
    this.m_parentEdgeId = m_parentEdgeId;
  }

  public int getParentEdgeId() 
  {
    return m_parentEdgeId;
  }
    
  /**
   * Inserts one row with positional values in the table's column order: dsm id, target guid, rule
   * id, edge id and the literal "2".
   */
  private void updateSplEdges (
    Connection repConn, String dsmId, String targetGuid, String ruleId, String edgeId)
  throws SQLException  
  {   
    String sql = "insert into db_dsg_spl_edges values (?, ?, ?, ?, ?)";

    ArrayList<String> params = new ArrayList<String>();

    params.add(dsmId);
    params.add(targetGuid);
    params.add(ruleId);
    params.add(edgeId);
    params.add("2");

    ADMUtils.executeSQL(repConn,sql,params);
  }
}
