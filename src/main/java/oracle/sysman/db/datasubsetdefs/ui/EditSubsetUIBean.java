/*
 * Backing bean for a page that edits a subset definition made of rules, steps and edges shown in a
 * tree table. Each listener first reads the tree table's selected row into the m_ fields, and
 * later calls reuse those values. The checkbox listener writes an edge flag through a SubsetGraph
 * transaction. The action listener narrows the available-descendants view to edges not yet added
 * for the selected table. Commits and iterator requeries keep the bound views current after
 * changes and returned dialogs. getDoLogin, getDbCredsBean and continueButtonAction log in to the
 * target database and share targetName, targetType and the credential fields, so getDoLogin should
 * run before the credentials bean is first built.
 */
package oracle.sysman.db.datasubsetdefs.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.EditableValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.datasubsetdefs.applicationModule.EditSubsetDefinitionsBean;
import oracle.sysman.db.datasubsetdefs.applicationModule.SubsetModelUtil;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.SubsetGraph;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/** Backing bean for the edit subset definition page.
 */
public class EditSubsetUIBean {
	private static Logger m_log = Logger.getLogger(EditSubsetUIBean.class);
    /**
     * Bound tree table; isAddDescendantsEnabled and both listeners call setRowKey on it to read
     * the selected row, which moves its current row.
     */
    RichTreeTable treeTable;

    /**
     * Ids and names copied from the selected tree row; they keep their previous values when no row
     * is selected, so later listeners may act on an earlier selection.
     */
    private String m_dsmId;
    private String m_ruleId;
    private String m_edgeId;
    private String m_stepId;
    private String m_asName;
    private String m_tableName;
    private String m_disabledExp;
    private String m_disabledImp;
    private String m_selected;
    private String targetName;
    private String targetType;
    /**
     * Toggled by skipParentProcessingValueChangeListener and exposed to the page through
     * isSkipParentProcessingEnabled.
     */
    private boolean m_skipParentProcessingEnabled;
    private EMCredsSegmentBean dbCredsBean = null;
    /**
     * Set by getDoLogin from an existing target connection and reset to null on each getDoLogin
     * call.
     */
    private Connection dbConn = null;
    private EMCredential emcUserCreds = null;
    private EMCredential emcPrefCreds = null;
    /**
     * Reference to the preferred credentials set found by getDoLogin, or to credentials saved in
     * continueButtonAction.
     */
    private EMCredentialReference jobCredsRef = null;

    /**
     * Reacts only to the component with id "sbc1": it commits, requeries the related-rows
     * iterators, and when the value really changes, stores the new flag on the selected edge in
     * its own transaction.
     */
    public void subsetDiagnosticsValueChangeListener(ValueChangeEvent vce) {
        if (vce.getComponent().getId().equals("sbc1")) {
            RowKeySet rks = null;
            if (treeTable != null) {
                rks = treeTable.getSelectedRowKeys();
            }
            if (rks != null) {
                Iterator keys = rks.iterator();
                Row row = null;
                // Every selected key is visited, but only the last one that yields a node leaves
                // its row in row; with single selection that is the selected row.
                while (keys.hasNext()) {
                    List key = (List)keys.next();
                    treeTable.setRowKey(key);
                    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)treeTable.getRowData();
                    if (node != null) {
                        row = node.getRow();
                    }
                }
                if (row != null) {
                    m_dsmId = row.getAttribute("DsmId").toString();
                    m_ruleId = row.getAttribute("RuleId").toString();
                    m_edgeId = row.getAttribute("EdgeId").toString();
                    m_stepId = row.getAttribute("StepId").toString();
                }
            }
            // m_edgeId may be left over from an earlier event when nothing is selected now; the
            // block runs whenever any edge id is known.
            if (m_edgeId != null) {
                // Pending model changes are committed before the iterators requery, so the requery
                // reads what was just saved.
                SubsetModelUtil.executeMethod("Commit", null);

                BindingContext bc = BindingContext.getCurrent();
                DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
                DCIteratorBinding childIterator =
                    (DCIteratorBinding)binding.get("RelatedRowsChildNodeIterator");
                DCIteratorBinding parentIterator =
                    (DCIteratorBinding)binding.get("RelatedRowsParentNodeIterator");

                if (childIterator != null) {
                    childIterator.executeQuery();
                }
                if (parentIterator != null) {
                    parentIterator.executeQuery();
                }

                // A null new value or an unchanged value skips the graph update; only a real
                // change reaches the database.
                if ((String)vce.getNewValue() != null &&
                    !((String)vce.getNewValue()).equals((String)vce.getOldValue())) {
                    SubsetModelUtil.executeMethod("Commit", null);
                    String check = (String)vce.getNewValue();
                    SubsetGraph graph = null;
                    try {
                        Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
                        String targetGuid = dsmRow.getAttribute("SrcGuid").toString();
                        // Counts rows of the special-edges table for this definition, source
                        // target, rule and edge whose processing type is 2; the count decides the
                        // render call further down.
                        String query =
                            "SELECT COUNT(*) FROM DB_DSG_SPL_EDGES WHERE DSM_ID = ? AND TGT_ID = ? AND RULE_ID = ? AND EDGE_ID = ? "+
                             "AND PROCESSING_TYPE = 2 ";
                        ArrayList rows =
                            SubsetModelUtil.executeQuery( SubsetModelUtil.getRepConnection(), query,
                                                         new Object[] { m_dsmId, targetGuid, m_ruleId, m_edgeId },
                                                         1);
                        // Only the first row of the one-column result is read; COUNT(*) always
                        // returns exactly one row, so rows.get(0) holds the count as a string, for
                        // example "0" or "3".
                        String[] row = (String[])rows.get(0);
                        int countAddDesc = Integer.parseInt(row[0]);
                        Connection privRepConn = SubsetModelUtil.getRepositoryConnection();

                        // The graph works on a separate private repository connection, which the
                        // finally block closes whatever the outcome.
                        graph =
                                 new SubsetGraph(-1, Integer.parseInt(m_dsmId), null, privRepConn, null);
                        // The edge update runs between startTransaction and commitTransaction, so
                        // the catch block can roll it back through the same graph.
                        graph.startTransaction();
                        graph.updateEdge(m_ruleId, m_edgeId, check);
                        graph.commitTransaction();
                        // For example, unchecking ("N") an edge with a count of 2 calls
                        // renderResponse, so JSF skips straight to rendering after this phase.
                        if (check.equals("N") && countAddDesc > 0)
                            FacesContext.getCurrentInstance().renderResponse();
                        // clearCache drops rows cached in the view object, so executeQuery fetches
                        // the edge state just committed instead of stale rows.
                        if (childIterator != null) {
                            childIterator.getViewObject().clearCache();
                            childIterator.executeQuery();
                        }
                        if (parentIterator != null) {
                            parentIterator.getViewObject().clearCache();
                            parentIterator.executeQuery();
                        }
                        // Refreshes the component with that client id by partial page rendering,
                        // without a full page reload.
                        AdfUtil.addPartialTarget("emT:pc6:t2");
                    } catch (Exception e) {
                        // Failures are logged and rolled back, an error is shown and the
                        // checkbox value is set back to its previous value.
                        m_log.severe("Error processing edges", e);
                        ((EditableValueHolder)vce.getComponent()).setValue(vce.getOldValue());
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error processing edges",
                                                  "Error processing edges");
                        // graph is still null if the failure came before it was built, so there is
                        // nothing to roll back then.
                        try {
                            if (graph != null)
                                graph.rollbackTransaction();
                        } catch (SQLException sqle) {
                            m_log.severe("Error during rollback", sqle);
                        }
                    } finally {
                        if (graph != null)
                            graph.closePrivRepConn();
                    }
                }
            }
        }
    }

    /**
     * A new value of "N" turns skipping off; any other value turns it on.
     */
    public void skipParentProcessingValueChangeListener(ValueChangeEvent vce) {
        String check = (String)vce.getNewValue();
        if (check.equals("N")) {
            this.setSkipParentProcessingEnabled(false);
        } else {
            this.setSkipParentProcessingEnabled(true);
        }
    }

    /**
     * Reads the selected row into all nine m_ fields and finds the edges already added as
     * descendants of that table. It then filters the available-descendants view to the table and
     * definition, excluding those edges.
     */
    public void actionListener(ActionEvent ae) {
        RowKeySet rks = null;
        Row row = null;
        JUCtrlHierNodeBinding node = null;
        // Stays empty unless added edges are found; an empty value means no EdgeId condition is
        // put on the view criteria.
        String addedDescendants = "";
        List<Integer> parent_key_ids = new ArrayList<Integer>();
        List<Integer> desc_edge_ids = new ArrayList<Integer>();

        if (treeTable != null) {
            rks = treeTable.getSelectedRowKeys();
        }
        if (rks != null) {
            Iterator keys = rks.iterator();
            while (keys.hasNext()) {
                List key = (List)keys.next();
                treeTable.setRowKey(key);
                node = (JUCtrlHierNodeBinding)treeTable.getRowData();
                if (node != null) {
                    row = node.getRow();
                }
            }
            if (row != null) {
                m_dsmId = row.getAttribute("DsmId").toString();
                m_ruleId = row.getAttribute("RuleId").toString();
                m_edgeId = row.getAttribute("EdgeId").toString();
                m_stepId = row.getAttribute("StepId").toString();
                m_asName = row.getAttribute("AsName").toString();
                m_disabledExp = row.getAttribute("DisabledExp").toString();
                m_disabledImp = row.getAttribute("DisabledImp").toString();
                m_tableName = row.getAttribute("TableName").toString();
                m_selected = row.getAttribute("Selected").toString();
            }       
            //Exclude descendants that are already added for the selected table.
            PreparedStatement pStmt =null;
            ResultSet rs1 = null, rs2 = null;
            try {
                // Finds the steps in the processing chain for this definition, rule and table;
                // their ids become the parent steps searched in the second query.
                String qryParentIds =
                    "select step_id from db_dsg_processing_chain where dsm_id = ? and rule_id = ? " +
                    "and as_name = ? and table_name = ?";
                Connection reposConn = SubsetModelUtil.getRepConnection();
                pStmt = reposConn.prepareStatement(qryParentIds);
                pStmt.setInt(1, Integer.parseInt(m_dsmId));
                pStmt.setInt(2, Integer.parseInt(m_ruleId));
                pStmt.setString(3, m_asName);
                pStmt.setString(4, m_tableName);
                rs1 = pStmt.executeQuery();
                
                // Each step id is collected in order, and that order later fixes the bind
                // positions from 4 on.
                while (rs1.next()){
                    parent_key_ids.add(rs1.getInt(1));
                   
                  }
                // Builds one bind placeholder per step id, for example 3 ids give "(?," repeated
                // three times and, after the last comma is dropped, "(?,?,?)".
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for(int i = 0; i< parent_key_ids.size(); i++){
                    sb.append("?,");
                }
                sb.deleteCharAt(sb.length()-1);
                sb.append(")");
                
                //query to get edge ids of the added pjoin tables in the step
                String descEdgeIds =
                    "select edge_id from db_dsg_processing_chain where dsm_id = ? and rule_id = ? " +
                    "and pjoin_col like ? and parent_step_id in "+sb.toString();
                // The first statement and result set are closed before pStmt is reused, and are
                // nulled so the finally block does not close them a second time.
                JDBCUtil.close(pStmt, rs1);
                rs1 = null;
                pStmt = null;
                pStmt = reposConn.prepareStatement(descEdgeIds);
                pStmt.setInt(1, Integer.parseInt(m_dsmId));
                pStmt.setInt(2, Integer.parseInt(m_ruleId));
                // Matches pjoin_col values that start with the selected schema-qualified table,
                // for example AsName "HR" and TableName "EMP" give the pattern "HR.EMP%".
                pStmt.setString(3, m_asName+"."+m_tableName+"%");
                // Parameters 1 to 3 are fixed, so the step ids fill positions 4 onward; with ids 7
                // and 9, 7 goes to 4 and 9 to 5.
                for(int i =0; i< parent_key_ids.size(); i++)
                    pStmt.setInt(i+4, parent_key_ids.get(i));
               
                rs2 = pStmt.executeQuery();
                
                while (rs2.next()) {
                    desc_edge_ids.add(rs2.getInt(1));
                   
                }
                // Each edge id is appended with a leading comma, for example ids 12 and 15 build
                // ",12,15".
                if(!desc_edge_ids.isEmpty()){
                    for(Integer edge_id : desc_edge_ids){
                        addedDescendants = addedDescendants.concat(","+edge_id);
                    }
                }
                if(!addedDescendants.isEmpty())
                    {
                    // substring(1) drops the leading comma, so ",12,15" becomes "NOT IN (12,15)",
                    // which is later set as the EdgeId criterion.
                    int length = addedDescendants.length(); addedDescendants =
                        "NOT IN (" + addedDescendants.substring(1, length) + ")";
                    }
            }
            catch (SQLException e){
                // On a SQL failure the filter still runs below, with whatever addedDescendants
                // held when the error occurred.
                m_log.severe("Error reading added descendants", e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error reading added descendants",
                                          "Error reading added descendants");
            }
            finally{
                JDBCUtil.close(rs1);
                // Both statements go through the one pStmt variable. The first statement is
                // closed before it is reassigned, so the one still open is closed here.
                JDBCUtil.close(pStmt,rs2);
            }
        }  
        
        // This runs even when no row is selected, using whatever m_ values are already held.
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCIteratorBinding avbldesc =(DCIteratorBinding) binding.get("DSDAvailableDescendantsIterator");
        
        ViewObject descvo = avbldesc.getViewObject();
        ViewCriteria vc =descvo.createViewCriteria();
        ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
        // The "=" prefix makes each criterion an equality test on the given value, for example
        // "=EMP".
        vcRow.setAttribute("PriAsName", "="+m_asName);
        vcRow.setAttribute("PriTableName", "="+m_tableName);
        vcRow.setAttribute("DsmId", "="+m_dsmId);
        // The criterion is only set when there are edges to exclude; otherwise every available
        // descendant of the table is shown.
        if(!addedDescendants.isEmpty())
            vcRow.setAttribute("EdgeId", addedDescendants);
        
        vc.add(vcRow);
        // Applies the new criteria to the view object, then executeQuery fetches the filtered rows
        // at once.
        descvo.applyViewCriteria(vc);
        descvo.executeQuery();
    }

    /**
     * Runs when a dialog returns: it commits what the dialog changed, then reloads three iterators
     * so the page shows the saved data.
     */
    public void returnListener(ReturnEvent re) {
        //Load the iterators after commiting.
        SubsetModelUtil.executeMethod("Commit", null);
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCIteratorBinding iter = null;
        // Any of these iterators missing from the current binding container is skipped and only
        // logged at fine level.
        String[] iterators =
        { "RelatedRowsChildNodeIterator", "RelatedRowsParentNodeIterator","DSDSpaceEstimatesIterator" };

         for (String iterator : iterators) {

             iter = binding.findIteratorBinding(iterator);
                m_log.fine("Executing iterator \'" + iterator);
                if (iter != null) {
                 // The cache is cleared first so the requery reads the committed rows instead of
                 // cached copies.
                 iter.getViewObject().clearCache();
                 iter.executeQuery();
                } else {
                    m_log.fine("Iterator \'" + iterator + "\' not found ");
                }
           }

    // Partial refresh of the same component the checkbox listener refreshes.
    AdfUtil.addPartialTarget("emT:pc6:t2");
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

    public void setSelected(String m_selected) {
        this.m_selected = m_selected;
    }

    public String getSelected() {
        return m_selected;
    }

    public void setDsmId(String m_dsmId) {
        this.m_dsmId = m_dsmId;
    }

    public String getDsmId() {
        return m_dsmId;
    }

    public void setRuleId(String m_ruleId) {
        this.m_ruleId = m_ruleId;
    }

    public String getRuleId() {
        return m_ruleId;
    }

    public void setEdgeId(String m_edgeId) {
        this.m_edgeId = m_edgeId;
    }

    public String getEdgeId() {
        return m_edgeId;
    }

    public void setStepId(String m_stepId) {
        this.m_stepId = m_stepId;
    }

    public String getStepId() {
        return m_stepId;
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

    public void setSkipParentProcessingEnabled(boolean m_skipParentProcessingEnabled) {
        this.m_skipParentProcessingEnabled = m_skipParentProcessingEnabled;
    }

    public boolean isSkipParentProcessingEnabled() {
        return m_skipParentProcessingEnabled;
    }
    /**
     * Reads the definition id from the current definition row; any global rule id other than -1
     * counts as a global rule.
     */
    public boolean isGlobalRule()  {

        Row dsmRow =
            SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
        oracle.jbo.domain.Number dsmId =
        (oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId");
         if(SubsetModelUtil.getGlobalRuleId(dsmId)!=-1)
           return true;
        else

        return false;
    }

    /**
     * True only when a selected row has AdditionalDescAvbl equal to "Y"; false when nothing is
     * selected or the table is unbound.
     */
    public boolean isAddDescendantsEnabled() {
        boolean enableAddDescendants = false; 
        RowKeySet rks = null;
        Row row = null;
        if (treeTable != null) {
            rks = treeTable.getSelectedRowKeys();
        }
        if (rks != null) {
            Iterator keys = rks.iterator();
            while (keys.hasNext()) {
                List key = (List)keys.next();
                treeTable.setRowKey(key);
                JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)treeTable.getRowData();
                if (node != null) {
                    row = node.getRow();
                }
            }
            if (row != null) {
              enableAddDescendants = row.getAttribute("AdditionalDescAvbl").toString().equals("Y"); 
              }
        }
        return enableAddDescendants;
    }
    public void setTreeTable(RichTreeTable treeTable) {
        this.treeTable = treeTable;
    }

    public RichTreeTable getTreeTable() {
        return treeTable;
    }
    public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) {
        this.dbCredsBean = dbCredsBean;
    }

    /**
     * Builds the credentials segment bean on first use and caches it, so targetName and targetType
     * must already be set, normally by getDoLogin. It is set up to edit database credentials for
     * that target, with new credentials allowed and always saved.
     */
    public EMCredsSegmentBean getDbCredsBean() {
        if (dbCredsBean == null) {
            try {
                dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_subset_dbcreds");
                dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                dbCredsBean.setStripeName("TARGETS");
                dbCredsBean.setTitle(null);
                dbCredsBean.setInstruction(null);
                dbCredsBean.setNewCredAllowed(true);
                dbCredsBean.setSearchByCredName(true);
                dbCredsBean.setSearchByCredSet(true);
                // Limits the segment to the "DBCreds" credential type, the type
                // continueButtonAction logs in with.
                dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
                dbCredsBean.setAuthenticatingTargetType(targetType);
                dbCredsBean.setTarget(targetName, targetType);
                dbCredsBean.applyInputSettings();
                dbCredsBean.setPasswordVerificationAllowed(false);
                dbCredsBean.setShowTestButton(false);
                dbCredsBean.setAlwaysSaveNewCred(true);
            } catch (Exception e) {
                // Any failure while building is logged and shown as an error dialog. If creation
                // itself failed, the field stays null and the next call tries again.
                String msg = "error";
                if (e.getMessage() == null) {
                    m_log.severe("Cred initialliaztion exception",e);
                } else {
                    m_log.warning("Cred Bean Exception", e);
                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            }
            return dbCredsBean;
        }
        return dbCredsBean;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setDbConn(Connection dbConn) {
        this.dbConn = dbConn;
    }

    public Connection getDbConn() {
        return dbConn;
    }

    public void setEmcUserCreds(EMCredential emcUserCreds) {
        this.emcUserCreds = emcUserCreds;
    }

    public EMCredential getEmcUserCreds() {
        return emcUserCreds;
    }

    public void setEmcPrefCreds(EMCredential emcPrefCreds) {
        this.emcPrefCreds = emcPrefCreds;
    }

    public EMCredential getEmcPrefCreds() {
        return emcPrefCreds;
    }

    public void setJobCredsRef(EMCredentialReference jobCredsRef) {
        this.jobCredsRef = jobCredsRef;
    }

    public EMCredentialReference getJobCredsRef() {
        return jobCredsRef;
    }
    /**
     * Dispatches on the id of the button that fired: "ptb10" reloads the related child rows and
     * repaints the tree table, "ptb101" reloads the table rules and refreshes the job status.
     * Other ids do nothing.
     */
    public void refreshListener(ActionEvent ae){
        String id = ae.getComponent().getId();
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        if ("ptb10".equals(id)) {
            DCIteratorBinding iter =
                (DCIteratorBinding)binding.findIteratorBinding("RelatedRowsChildNodeIterator");
            if(iter != null){
                iter.executeQuery();
                AdfUtil.addPartialTarget(treeTable);
            }
        }
        else if("ptb101".equals(id)) {
            DCIteratorBinding iter =
                (DCIteratorBinding)binding.findIteratorBinding("DSDTableRuleIterator");
            if(iter != null){
                iter.executeQuery();
            }
            //refresh the job status
            EditSubsetDefinitionsBean edb =
                (EditSubsetDefinitionsBean)AdfUtil.resolveVariable("pageFlowScope.db_datasubsetdefs_dsdshuttlebean_model");
            // The job status is fetched by the job id held in the page-flow-scoped definitions
            // bean and written back onto that bean.
            edb.setJobStatus(SubsetExecUtils.checkJobStatus(edb.getJobId()));
        }
    }
    /**
     * Reads the target from page flow scope, clears any earlier connection and credentials, and
     * returns true when the target can be used without asking for credentials. Any exception
     * yields false.
     */
    public boolean getDoLogin() {

        targetName = (String)(AdfUtil.pageFlowScope()).get("target");
        targetType = (String)(AdfUtil.pageFlowScope()).get("type");

        dbConn = null;
        emcPrefCreds = null;
        emcUserCreds = null;
        jobCredsRef = null;

        try {

            EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
            EMTargetConnection emtc = emsc.getTargetConnection(targetName, targetType);
            // With no open connection the code falls back to the user's preferred credentials for
            // this target.
            if (emtc==null){
                // no existing connection, attempt to get preferred credentials
                if (m_log.isFineEnabled())
                    m_log.fine("preferred creds check for target/type: "+targetName+"/"+targetType);
                this.jobCredsRef = SubsetModelUtil.getNewPreferredCredsRef(targetName, targetType);
                // The preferred reference is treated as a credential-set reference and asked for
                // the credential of this target; if none is found, emcPrefCreds stays null.
                if (this.jobCredsRef != null)
                    emcPrefCreds = ((EMCredentialReferenceForCredSet)jobCredsRef).getCredential(targetName);
                if (emcPrefCreds != null){
                    if (m_log.isFineEnabled())
                        m_log.fine("preferred creds found and will be used");
                    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
                    EMConnection repConn = (EMConnection)EMSecurityContext.getConnection();
                    EMTargetLoginService tls = secContext.getTargetLoginService();
                    EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, repConn);
                    // Logs in to the target with the preferred credentials, so a later
                    // getTargetConnection for this target can find a connection.
                    tls.doTargetLogin(jobCredsRef, targetInfo, new HashMap<>(), false, repConn);
                    return true;
                }
                // No preferred credentials: returns false so the caller can ask for credentials.
                return false;
            }else{
                dbConn = (java.sql.Connection)emtc.getConnection();
                // A connection that exists but is already closed counts as no login.
                if(dbConn.isClosed()){
                    return false;
                    }
                if (m_log.isFineEnabled())
                    m_log.fine("use existing connection for target/type: "+targetName+"/"+targetType);
                return true;
            }
                
                
        } catch (Exception e) {
            // The failure is only logged at fine level, with the
            // preferred-credentials-not-available message.
            if (m_log.isFineEnabled())
                m_log.fine(SubsetModelUtil.getDisplayMessage("PREFERRED_CREDS_NOT_AVAILABLE", null));

            return false;
        }
    }

    /**
     * Logs in with the credentials chosen in dbCredsBean, so getDbCredsBean must have built it
     * first. It returns "goto_edit" on success, or null after an error dialog to stay on the page.
     */
    public String continueButtonAction() {
        try {
            emcUserCreds = dbCredsBean.getCredentialReference().getCredential();
            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
            EMConnection repConn = (EMConnection)EMSecurityContext.getConnection();
            EMTargetLoginService tls = secContext.getTargetLoginService();
            EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, repConn);
            // The login is registered with the security context, which is what lets the
            // saved-credentials step below look up the target connection.
            tls.doTargetLogin(dbCredsBean.getCredentialReference(), targetInfo, new HashMap<>(),
                              false, repConn);

            // Saving is optional; a failure while persisting is only logged and does not stop the
            // "goto_edit" navigation.
            if (dbCredsBean.isSaveCredSelected()) {
                try {
                    String credGuid = SubsetModelUtil.persistCredentials(dbCredsBean);

                    // The persisted credentials are attached to the new target connection, and
                    // jobCredsRef keeps the same reference for later use.
                    DBMetaConnection metaConn =
                        (DBMetaConnection)secContext.getTargetConnection(targetName, targetType);
                    jobCredsRef =
                            EMSecurityContext.getCredentialService().getCredentialReference(credGuid);
                    metaConn.setCredentialReference(jobCredsRef);
                } catch (Exception e) {
                    m_log.warning("Exception persisting credentials bean", e);
                }

            }
            return "goto_edit";
        } catch (Exception e) {
            String msg;
            // An exception without a message gets the generic login message; otherwise the
            // exception text is placed into the per-database message.
            if (e.getMessage() == null) {
                msg = SubsetModelUtil.getDisplayMessage("DATABASE_LOGIN_EXCEPTION", null);
                m_log.severe(msg, e);
                
            } else {
                msg =
                        SubsetModelUtil.getDisplayMessage("DB_LOGIN_EXC_FOR_DB", new Object[] { e.getMessage() });
                m_log.warning(msg, e);
                
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            return null;
        }

    }


}
