package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.naming.NamingException;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.TransactionEvent;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.datasubsetdefs.applicationModule.common.DataSubsetDefsAM;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.GraphUtil;
import oracle.sysman.db.datasubsetdefs.graph.SubsetException;
import oracle.sysman.db.datasubsetdefs.graph.SubsetGraph;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameter;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRule;
import oracle.sysman.db.datasubsetdefs.model.view.DSDSelfUpdateTemplateVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class DataSubsetDefsAMImpl extends EMApplicationModuleImpl 
                                  implements DataSubsetDefsAM, SubsetModelConstants {    

    private AppDetailCollectionJobBean jobBean = null;
    private SubsetGraph m_subsetGraph = null;
    private boolean m_commitSuccess = false;
    private Connection m_reposConn = null;
    private Connection targetConn = null;

    private static Logger m_log = Logger.getLogger(DataSubsetDefsAMImpl.class);

    /**
     * This is the default constructor (do not remove)
     */
    public DataSubsetDefsAMImpl() {
    }
    /**
     * Container's getter for Mgmt_Target
     */
    public EMViewObjectImpl getMgmt_Target() {
        return (EMViewObjectImpl)findViewObject("Mgmt_Target");
    }

    /**
     * Container's getter for Mgmt_Target_Properties
     */
    public EMViewObjectImpl getMgmt_Target_Properties() {
        return (EMViewObjectImpl)findViewObject("Mgmt_Target_Properties");
    }

    /**
     * Container's getter for DSDDefinition
     */
    public EMViewObjectImpl getDSDDefinition() {
        return (EMViewObjectImpl)findViewObject("DSDDefinition");
    }

    /**
     * Container's getter for DSDApplication
     */
    public EMViewObjectImpl getDSDApplication() {
        return (EMViewObjectImpl)findViewObject("DSDApplication");
    }

    /**
     * Container's getter for DSDJobExecute
     */
    public EMViewObjectImpl getDSDJobExecute() {
        return (EMViewObjectImpl)findViewObject("DSDJobExecute");
    }

    /**
     * Container's getter for DSDTableRule
     */
    public EMViewObjectImpl getDSDTableRule() {
        return (EMViewObjectImpl)findViewObject("DSDTableRule");
    }

    /**
     * Container's getter for DSDRuleParameter
     */
    public EMViewObjectImpl getDSDRuleParameter() {
        return (EMViewObjectImpl)findViewObject("DSDRuleParameter");
    }

    /**
     * Container's getter for AppSpaceEstimates
     */
    public EMViewObjectImpl getAppSpaceEstimates() {
        return (EMViewObjectImpl)findViewObject("AppSpaceEstimates");
    }

    /**
     * Container's getter for TableSpaceEstimate
     */
    public EMViewObjectImpl getTableSpaceEstimate() {
        return (EMViewObjectImpl)findViewObject("TableSpaceEstimate");
    }

    /**
     * Container's getter for DSDDependentTable
     */
    public EMViewObjectImpl getDSDDependentTable() {
        return (EMViewObjectImpl)findViewObject("DSDDependentTable");
    }

    /**
     * Container's getter for ADMDefinition
     */
    public EMViewObjectImpl getADMDefinition() {
        return (EMViewObjectImpl)findViewObject("ADMDefinition");
    }

    /**
     * Container's getter for ADMApplication
     */
    public EMViewObjectImpl getADMApplication() {
        return (EMViewObjectImpl)findViewObject("ADMApplication");
    }

    /**
     * Container's getter for Target
     */
    public EMViewObjectImpl getTarget() {
        return (EMViewObjectImpl)findViewObject("Target");
    }

    /**
     * Container's getter for TargetToTargetProperties1
     */
    public ViewLinkImpl getTargetToTargetProperties1() {
        return (ViewLinkImpl)findViewLink("TargetToTargetProperties1");
    }

    /**
     * Container's getter for DSDDefinitionVOToDSDApplication
     */
    public ViewLinkImpl getDSDDefinitionVOToDSDApplication() {
        return (ViewLinkImpl)findViewLink("DSDDefinitionVOToDSDApplication");
    }

    /**
     * Container's getter for DSDDefinitionVOToDSDJobExecute
     */
    public ViewLinkImpl getDSDDefinitionVOToDSDJobExecute() {
        return (ViewLinkImpl)findViewLink("DSDDefinitionVOToDSDJobExecute");
    }

    /**
     * Container's getter for DSDApplicationVOToDSDTableRule
     */
    public ViewLinkImpl getDSDApplicationVOToDSDTableRule() {
        return (ViewLinkImpl)findViewLink("DSDApplicationVOToDSDTableRule");
    }

    /**
     * Container's getter for DSDDefinitionVOToDSDRuleParameters
     */
    public ViewLinkImpl getDSDDefinitionVOToDSDRuleParameters() {
        return (ViewLinkImpl)findViewLink("DSDDefinitionVOToDSDRuleParameters");
    }

    /**
     * Container's getter for DSDAppSpaceEstimatesVOToDSDTableSpaceEstimates
     */
    public ViewLinkImpl getDSDAppSpaceEstimatesVOToDSDTableSpaceEstimates() {
        return (ViewLinkImpl)findViewLink("DSDAppSpaceEstimatesVOToDSDTableSpaceEstimates");
    }

    /**
     * Container's getter for DSDTableRuleVOToDSDDependentTable
     */
    public ViewLinkImpl getDSDTableRuleVOToDSDDependentTable() {
        return (ViewLinkImpl)findViewLink("DSDTableRuleVOToDSDDependentTable");
    }

    /**
     * Container's getter for DSDDefinitionVOToADMApplicationVO
     */
    public ViewLinkImpl getDSDDefinitionVOToADMApplicationVO() {
        return (ViewLinkImpl)findViewLink("DSDDefinitionVOToADMApplicationVO");
    }

    /**
     * Returns the source target GUID of the current definition row. It fails if there is no
     * current row or if SrcGuid is null.
     */
    public String getTargetGUID(){
        Raw guid = (Raw)getDSDDefinition().getCurrentRow().getAttribute("SrcGuid");
        return guid.toString();
    }

    public Connection getReposConnection() throws SQLException, NamingException {
        return SubsetModelUtil.getRepositoryConnection();
    }

    /**
     * Transaction events for /afterCommit
     */

    public void afterCommit(TransactionEvent transactionEvent) {
        
        m_log.fine("Inside afterCommit.....");     
        
        
        getDSDApplication().clearCache();
        getDSDTableRule().clearCache();
                  
        super.afterCommit(transactionEvent);
        
    }

    /**
     * Submits the SubsetGraph job that collects application details for the current definition's
     * target. It first tests the chosen database credential against the target; a failed test sets
     * status 21 and no job is submitted. Returns the execution id, or an empty string on failure,
     * in which case an error message has already been shown. Status codes are 21 for credential
     * problems, 22 for SQL or other errors, and 0 for success.
     */
    public String submitAppDetailCollectionJob(HashMap jobParams){


        int status = -1;
        String error = "";
        String executionId = "";
        
        try {

            m_log.fine("-------------DSM App Coll Job Submission details----------");
            m_log.fine("Job Name :" +jobParams.get("PARAM_JOB_NAME"));
            m_log.fine("Job Description :" +jobParams.get("PARAM_JOB_DESCRIPTION"));
            
            ArrayList targets = SubsetModelUtil.getTargetDBNameAndType(getTargetGUID());            
 
            // Only the first target row is used. Index 0 is the target name and index 1 is the
            // target type.
            String target[] = (String[])targets.get(0); 
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();
            Connection con = EMSecurityContext.getConnection();
           
            oracle.jbo.domain.Number ddrmid = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DdrmId");
            oracle.jbo.domain.Number dsmid = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DsmId");
            
            // Feature usage is logged before the credential test, so it is recorded even if the
            // test fails.
            SubsetExecUtils.logSubsetFeatureUsage(getRepConnection(), target[0], target[1]);
            
            Job job = Job.createForNew(jobParams.get("PARAM_JOB_NAME").toString(), "SubsetGraph", jobParams.get("PARAM_JOB_DESCRIPTION").toString());
            job.setSchedule((Schedule)jobParams.get("PARAM_JOB_SCHEDULE"));
            
            //To set the credentials
            EMCredsSegmentBean credBean = (EMCredsSegmentBean)(jobParams.get("PARAM_JOB_DB_CREDS_BEAN"));            
            EMCredentialReference credRef = credBean.getCredentialReference();
            
            // A credential set must be bound to the target name before getCredential or the
            // credential test can resolve it.
            if(credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                ((EMCredentialReferenceForCredSet)credRef).setTargetName(target[0]);
                
            TestDBCredentialHandler thc = new TestDBCredentialHandler();
            EMCredential dbCreds = credRef.getCredential();
            EMTestResult etr = thc.testCredential(target[0],target[1], dbCreds);

            // A non-zero exit code from the credential test means the credentials are rejected for
            // this target. The job is never created with them.
            if(etr.getExitCode()!=0) {
                error = etr.getError();
                status = 21;
            } else {

                // The credential reference is saved first and then reloaded by its guid, so the
                // job holds the stored reference and not the one entered in the UI.
                String credGuid = svc.saveCredentialReference(con, credRef);
                credRef = svc.getCredentialReference(credGuid);

                // Set up the credential data for the job and submit the job
                CredentialData credData = new CredentialData();
                credData.addCredential(new JobTarget(target[0], target[1]), 
                                       "space_estimation_job_creds", 
                                       credRef);


                job.addJobCredentials(credData);
                job.addVariable(new JobVariable("adm_id", new ScalarObject(ddrmid.toString())));
                job.addVariable(new JobVariable("dsm_id", new ScalarObject(dsmid.toString())));               
                job.addTarget(new JobTarget(target[0], target[1]));                                
                // SUBSET_IMPORT

                SubsetImportBean importBean  = (SubsetImportBean)jobParams.get("PARAM_IMPORT_BEAN");
                // Import mode copies the imported table rules and rule parameters into their view
                // objects before the job is submitted. They are persisted on the next commit of
                // this application module.
                if(importBean!=null){
                    importBean.getSubsetRules();
                    ViewObject tableRule = getDSDTableRule();                
                    for(SubsetRule subsetRule : importBean.getSubsetRules()) {
                        Row rule = tableRule.createRow();
                        rule.setAttribute("RuleType", subsetRule.getRULETYPE() );
                        rule.setAttribute("ApplShortName", subsetRule.getAPPSHORTNAME());
                        rule.setAttribute("TableType", subsetRule.getTABLETYPE());
                        rule.setAttribute("TableName", subsetRule.getTABLENAME());
                        rule.setAttribute("Clause", subsetRule.getCLAUSE());
                        rule.setAttribute("Pclause", subsetRule.getPCLAUSE());
                        rule.setAttribute("Spclause", subsetRule.getSPCLAUSE());
                        rule.setAttribute("RowPercent", subsetRule.getROWPERCENT());
                        rule.setAttribute("RuleScope", subsetRule.getRULESCOPE());
                        rule.setAttribute("TableRuleType", subsetRule.getTABLERULETYPE());
                        rule.setAttribute("ClRowPercent", subsetRule.getCLROWPERCENT());
                     
                        tableRule.insertRow(rule);                 
                    }
                    ViewObject ruleParameter = getDSDRuleParameter();
                    for(RuleParameter ruleParam : importBean.getRuleParameters()) {
                        Row param = ruleParameter.createRow();
                        param.setAttribute("Name", ruleParam.getPARAMNAME());
                        param.setAttribute("DefaultValue", ruleParam.getDEFAULTVALUE());
                        param.setAttribute("UserComments", ruleParam.getCOMMENTS());
                     
                        ruleParameter.insertRow(param);                    
                    }
                    ViewObject columnRule = getDSDColumnRule();
                    importBean.getColumnRules();
                    for(ColumnRule subsetColRule : importBean.getColumnRules()) {
                        Row colRule = columnRule.createRow();
                        colRule.setAttribute("ApplShortName", subsetColRule.getSCHEMA());
                        colRule.setAttribute("TableName", subsetColRule.getTABLE());
                        colRule.setAttribute("ColumnName", subsetColRule.getCOLUMN());
                        colRule.setAttribute("ColumnType", subsetColRule.getCOLUMNTYPE());
                        colRule.setAttribute("FormatType", subsetColRule.getFORMATTYPE());
                        colRule.setAttribute("FormatText", subsetColRule.getFORMATTEXT());                        
                        columnRule.insertRow(colRule);
                    }
                    ViewObject dsdMaskingDef = getDSDMaskingDefs();
                    for(Object maskDef:importBean.getMaskingDefs()){
                        Row dsdMaskDefRow = dsdMaskingDef.createRow();
                        RowSetIterator rsi = null;
                        rsi = getMaskingDefs().createRowSetIterator(null);
                        while(rsi.hasNext()){
                            Row r = rsi.next();
                            String ssName=(String)r.getAttribute("SsName");
                            if(ssName.equals(maskDef.toString())){
                                dsdMaskDefRow.setAttribute("DmId",(Raw)r.getAttribute("SsGuid") );
                            }
                        }
                        rsi.closeRowSetIterator();
                        dsdMaskingDef.insertRow(dsdMaskDefRow);
                    }
                }
                // The mode is chosen in order: create by default, import when an import bean is
                // present, and reassociate whenever PARAM_REASSOCIATE is true, which overrides
                // import.
                String mode = "create";
                if(importBean!=null)                   
                   mode = "import";
                
            
                // PARAM_REASSOCIATE must be present. toString on a missing value throws, and that
                // is caught below as status 22.
                if (Boolean.parseBoolean(jobParams.get("PARAM_REASSOCIATE").toString()))
                    mode = "reassociate";

                job.addVariable(new JobVariable("mode", new ScalarObject(mode))); 
                JobManager.instance().submitJob(con, job);
                // The job submission is committed on the repository connection; without this
                // commit the job is not persisted.
                con.commit();
                executionId = job.getExecutionId();
                status = 0;
                
                m_log.fine("Schedule : "+jobParams.get("PARAM_JOB_SCHEDULE"));
                m_log.fine("DDRM ID: "+ddrmid.toString());
                m_log.fine("DSM ID: "+dsmid.toString());
                m_log.fine("Target name: "+target[0]+" type: "+target[1] + " guid: " + getTargetGUID());
                m_log.fine("Job execid: "+job.getExecutionId());
                m_log.fine("job id : "+job.getJobId());
                
                m_log.fine("-----------------------------end----------------------------");
            }

        }catch(SQLException sqle) {
            m_log.severe("SQL Exception in app detail collection submitJob ", sqle);
            status = 22;
            if(sqle!=null) error = sqle.getMessage();
        }catch(EMCredentialException ce){
            m_log.severe("Credential exception in app detail collection submitJob ", ce);
            status = 21;
            if(ce!=null) error = ce.getMessage();
        }
        catch(Exception e) {
            m_log.severe("Exception in app detail collection submitJob ", e);
            status = 22;
            if(e!=null) error = e.getMessage();
        }
            
        if (status!= 0 )SubsetModelUtil.showMessage( status, error, AdfUtil.MESSAGE_TYPE.ERROR);
        return executionId;
    }

    /**
     * Brings the application rows of the current definition in line with the given short names.
     * Rows whose name is not in the list are removed, and a new row is added for each name not yet
     * present. With a null list, every existing row is removed. Changes stay pending until the
     * transaction commits, and any exception is only logged.
     */
    public void updateApplicationsforCurrentDSD(ArrayList appShortNames) { 
        m_log.fine("Entering updateApplicationsforCurrentDSD");

        try {
            // create a copy of the list of applications to be persisted
            // this list is used to keep track of separate application names
            List<String> copyOfAppShortNames = new ArrayList<String>();

            if (appShortNames != null) {

                for (Object appshortName : appShortNames) {
                    // A copy is worked on so the caller's list is not changed. Each name found in
                    // the view object is crossed off, and only the remainder is added afterwards.
                    copyOfAppShortNames.add(appshortName.toString());
                    m_log.fine("Creating copy.." + appshortName);
                }
            }
            ViewObject dsdApplications = getDSDApplication();
            RowSetIterator rsi = null;        
            rsi = dsdApplications.createRowSetIterator(null);

            // iterate over the Row set and remove the entries that are no longer selected
            while (rsi.hasNext()) {

                Row r = rsi.next();

                String appShortName = (String)r.getAttribute("ApplShortName");
                m_log.fine("Printing current app short name" + appShortName);
                // appShortName name is already found in the VO
                if (copyOfAppShortNames.contains(appShortName)) {
                    copyOfAppShortNames.remove(appShortName);
                    m_log.fine("Removed \'" + appShortName + "\'from selected list");
                    continue;
                } else {

                    // application name not found in the list, 
                    // and there by it is deselected
                    // hence remove the entry from the VO
                    m_log.fine("Removed \'" + appShortName + "\'from VO");
                    r.remove();

                }
            }

            // close the iterator
            rsi.closeRowSetIterator();

            // for the remaining list elements, create a new
            // row and add into the view object
            for (String applsShortNameToAdd : copyOfAppShortNames) {

                // The row is inserted before its attributes are set. Each new row takes DsmId from
                // the current definition row, which links it to that definition.
                Row newRow = dsdApplications.createRow();
                dsdApplications.insertRow(newRow);

                    m_log.fine("Added \'" + applsShortNameToAdd + "\' to VO");
                    newRow.setAttribute("ApplShortName", applsShortNameToAdd);

                m_log.fine("Added applsShortNameToAdd \'" + applsShortNameToAdd + "\' to VO");

                oracle.jbo.domain.Number dsmid = 
                    (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DsmId");

                newRow.setAttribute("DsmId", dsmid);

                m_log.fine("Added DsmId\'" + dsmid + "\' to VO");
            }
            
        } catch (Exception e) {
            m_log.severe("Exception in updateApplicationsforCurrentDSD :"+e) ;
        }
    }
    
    
    /**
     *  Call this init before making changes to the SubsetGraph.
     **/
    public void initSubsetGraphTransaction () {
        initSubsetGraphTransaction(null);
    }

    /**
     * Builds a fresh SubsetGraph for the current definition and starts its transaction. Callers
     * then change the graph and commit or roll back. A null targetGUID falls back to the current
     * definition's source target. Failures are logged and leave m_subsetGraph null, so no graph
     * from an earlier call is reused.
     */
    public void initSubsetGraphTransaction(String targetGUID) {
        m_log.fine("Entering initSubsetGraphTransaction");       
        try{
            oracle.jbo.domain.Number dsmid = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DsmId");
            oracle.jbo.domain.Number ddrmid = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DdrmId");
            String targetGuid = (targetGUID != null) ? targetGUID : getTargetGUID() ;
             
            // The target name and type always come from the current definition's source target,
            // even when a different targetGUID is passed in.
            ArrayList rows = SubsetModelUtil.getTargetDBNameAndType(getTargetGUID());
            String row[] = (String[])rows.get(0);
            rows =SubsetModelUtil.getTargetDBProps(row[0], row[1]);            
            SubsetModelUtil.getEMUser();
            SubsetModelUtil.getRepConnection();
            oracle.sysman.emSDK.sec.authz.EMSecurityContext secContext = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext(); 
            oracle.sysman.emSDK.sec.targetauth.EMTargetConnection targetConn = secContext.getTargetConnection(row[0], row[1]);
            Connection conn = null;
            // Without a target connection, the graph is built with a null target connection.
            if (targetConn != null) {
                conn = (Connection)targetConn.getConnection();
            }
 
             Connection reposConn = getReposConnection(); 
            // The DDRM and DSM ids come in as ADF Number values and are passed as int through
            // their string form. For example, 42 becomes "42", which becomes 42; a value with a
            // fraction would throw NumberFormatException.
            m_subsetGraph = new SubsetGraph(Integer.parseInt(ddrmid.toString()), Integer.parseInt(dsmid.toString()), targetGuid, reposConn, conn);
            m_subsetGraph.startTransaction();

        } catch (Exception e) {
            m_log.severe("Exception in initSubsetGraph", e);
            m_subsetGraph = null;
        }

    }


    /**
     * add Rule to the subset and update statistics. Returns 2 on success, else an error status
     * @param subsetRule
     * @return status
     */
    public int addRuleAndUpdateStats(oracle.sysman.db.datasubsetdefs.graph.SubsetRule subsetRule){
        m_log.fine("Inside addRuleAndUpdateStats");
        Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
        int status = -1;
        oracle.jbo.domain.Number dsmId =(oracle.jbo.domain.Number) dsmRow.getAttribute("DsmId");
        oracle.jbo.domain.Number ddrmid = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DdrmId");
    
        // The global rule id is read before the job is built and passed to the job, so the job
        // knows which global rule, if any, is present.
        int globalRuleId = SubsetModelUtil.getGlobalRuleId(dsmId);
        
        try {
 
            // set up job information
            String jobName = "AddRule_"+dsmId+"_"+Calendar.getInstance(Locale.US).getTimeInMillis();
            String jobComments = "Adding table rule to Subset definition";

            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

            // create the job to add the rule-execution
            Job job = Job.createForNew(jobName, "SubsetAddTableRule", jobComments);

            // set up job variables
            List<Variable> variables = new ArrayList<Variable>();
            
            variables.add( new JobVariable("global_rule_id", new ScalarObject(globalRuleId)));
            variables.add( new JobVariable("ddrm_id", new ScalarObject(ddrmid.intValue())));
            variables.add( new JobVariable("dsm_id", new ScalarObject(dsmId.intValue())));
            variables.add( new JobVariable("target_guid", getTargetGUID()));
            variables.add( new JobVariable("rule_id", new ScalarObject(subsetRule.getRuleId())));

            ArrayList targets = SubsetModelUtil.getTargetDBNameAndType(getTargetGUID());
            
            String target[] = (String[])targets.get(0); 

            variables.add(new JobVariable("target_name", target[0]));            
            variables.add(new JobVariable("target_type", target[1]));
    
            variables.add(new JobVariable("rule_type", subsetRule.getRuleType().name()));
            variables.add(new JobVariable("schema_name", subsetRule.getSchemaName()));               
            variables.add(new JobVariable("app_short_name",subsetRule.getAppShortName()));
            // Optional clauses are added as job variables only when they are non-null and
            // non-empty. The job must therefore treat a missing variable as no clause.
            if (subsetRule.getTableName() != null && !"".equals(subsetRule.getTableName()))
                variables.add(new JobVariable("table_name", subsetRule.getTableName()));
            if (subsetRule.getTableType() != null && !"".equals(subsetRule.getTableType()))
                variables.add(new JobVariable("table_type", subsetRule.getTableType())); 
            variables.add(new JobVariable("subset_type",subsetRule.getSubsetType().name()));
            variables.add(new JobVariable("row_pct", new ScalarObject( subsetRule.getRowPct())));
            if (subsetRule.getWhereClause() != null && !"".equals(subsetRule.getWhereClause()))
                variables.add(new JobVariable("where_clause", subsetRule.getWhereClause())); 
            if (subsetRule.getPartitionClause() != null && !"".equals(subsetRule.getPartitionClause()))
                variables.add(new JobVariable("partition_clause", subsetRule.getPartitionClause())); 
            if (subsetRule.getSpartitionClause() != null && !"".equals(subsetRule.getSpartitionClause()))
                variables.add(new JobVariable("subpartition_clause",subsetRule.getSpartitionClause()));
            variables.add(new JobVariable("where_clause_pct", new ScalarObject(subsetRule.getWhereClauseRowPct())));                
            variables.add(new JobVariable("rule_scope", subsetRule.getRuleScope().name()));

            DBMetaConnection metaConn = (DBMetaConnection)secContext.getTargetConnection(target[0],
                                                                                             target[1]);
     
            // now select the credentials
            EMCredentialReference jobCredsRef = metaConn.getCredentialReference();                                                                    

            EMCredentialService cs = EMSecurityContext.getCredentialService();

            // A single space is passed as the guid rather than an empty string, which the job
            // variable may reject.
            String guid = " ";
            variables.add(new JobVariable("guid", guid));

            // A credential set has to be bound to the target name before it can be resolved for
            // the job.
            if (jobCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                ((EMCredentialReferenceForCredSet)jobCredsRef).setTargetName(target[0]);
            else if (jobCredsRef.getCredReferenceType() ==
                     EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {

                // If the credential is new, we need to save this in the
                // credential store, and then set it in the DBMetaConnection object
                String credGuid =
                    cs.saveCredentialReference(EMSecurityContext.getConnection(), jobCredsRef);
                jobCredsRef = cs.getCredentialReference(credGuid);
                metaConn.setCredentialReference(jobCredsRef);
            }

            job.addVariables(variables);
            JobTarget t = new JobTarget(target[0],target[1]);
            job.addTarget(t);

            // Set up the credential data for the job and submit the job
            CredentialData credData = new CredentialData();
            credData.addCredential(t, "db_cred", jobCredsRef);
            job.addJobCredentials(credData);

            JobManager.instance().submitJob(EMSecurityContext.getConnection(), job);
            EMSecurityContext.getConnection().commit();

            // Status 2 is set only after submission returns. Any earlier exception leaves a
            // different status, and the finally block then rolls back.
            status = 2;
            
            subsetRule.setJobName(jobName);
            subsetRule.setJobId(job.getExecutionId());

        } catch (SQLException sqle) {
            m_log.severe("Exception in addRuleAndUpdateStats,executing rollback :", sqle);
            status = 23;
            SubsetModelUtil.showMessage( status, sqle.getMessage(), AdfUtil.MESSAGE_TYPE.ERROR);           
            return status;

        } catch (Exception e) {
            m_log.severe("Exception in addRuleAndUpdateStats,executing rollback :", e);
            status = 23;
            SubsetModelUtil.showMessage( status, e.getMessage(), AdfUtil.MESSAGE_TYPE.ERROR);

            return status;
                    
       } finally {
           // The finally block runs after the catch blocks' returns, so every failure path rolls
           // back the current subset graph transaction.
           if ( status != 2){
                rollbackSubsetGraphTransaction();            
           }
        
       }

        return status; 
    }    


    /**
     * Update size of a column rule impacting a subset 
     * 
     * @param applShortName
     * @param schemaName
     * @param tableName
     * @param size
     * @return status
     */
    public int updateColRuleImpact(String applShortName, String schemaName, String tableName, double size){

        int status = -1;
       
        try{
            initSubsetGraphTransaction();
            m_subsetGraph.updateColRuleNode(applShortName, schemaName, tableName, size);
            m_subsetGraph.commitTransaction();
        }catch (SQLException sqle) {
            rollbackSubsetGraphTransaction();
            return status;   

        } catch (Exception e) {
            rollbackSubsetGraphTransaction();
            return status;
                    
       }finally {
            // The private repository connection is closed after both commit and rollback.
            m_subsetGraph.closePrivRepConn();   
       }
        
        return status;
        
    }

    /**
     *  update graph applications selected attribute
     * @param selectedApps
     */
    public void updateGraphSelectedApps(ArrayList selectedApps){
        m_log.fine("Entering updateGraphSelectedApps");
        try{
                       
            initSubsetGraphTransaction();
            m_subsetGraph.updateAppsSelectedAttribute(selectedApps);             
            m_subsetGraph.commitTransaction();
            
        } catch (Exception e) {
            m_log.severe("Exception in updateGraphSelectedApps", e);            
            rollbackSubsetGraphTransaction();
            return;
                    
       } finally {
            m_subsetGraph.closePrivRepConn();  
       }
    }

    
    /**
     * Remove the subset content of the graph; changes committed
     */
    public void removeSubset(){
        
        m_log.fine("Inside removeSubset");
       try{
            oracle.jbo.domain.Number dsmid = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DsmId");
            oracle.jbo.domain.Number ddrmid = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DdrmId");
            String targetGuid = getTargetGUID();
            Connection reposConn = getReposConnection(); 
            Connection conn = null;
             // Passing a null target connection limits this graph to repository-side work.
             m_subsetGraph = new SubsetGraph(Integer.parseInt(ddrmid.toString()), Integer.parseInt(dsmid.toString()), targetGuid, reposConn, conn);
            m_subsetGraph.startTransaction();         
             m_subsetGraph.removeSubset();  
            m_subsetGraph.commitTransaction();
        } catch (Exception e) {
            m_log.severe("Exception in removeSubset,executing rollback :", e);
            rollbackSubsetGraphTransaction();
            return;
                    
       } finally {
           m_subsetGraph.closePrivRepConn();  
        }
    }

    /**
     * remove subset definition;  changes committed
     */
    public void removeSubsetGraph(){

        m_log.fine("Inside removeSubsetGraph");
       try{
             initSubsetGraphTransaction();
             m_subsetGraph.remove();            
             m_subsetGraph.commitTransaction();
        } catch (Exception e) {
            m_log.severe("Exception in addRuleAndUpdateStats,executing rollback :", e);
            rollbackSubsetGraphTransaction();
            return;
                    
       } finally {
            m_subsetGraph.closePrivRepConn();   
       }
    }

  
 
    /**
     * Commits the graph transaction that initSubsetGraphTransaction started, and records success
     * in m_commitSuccess. On failure it rolls back, which sets the flag to false.
     */
    public void commitSubsetGraphTransaction(){
        m_log.fine("entering commitSubsetGraphTransaction") ;
        try{
            m_subsetGraph.commitTransaction();
            m_commitSuccess = true;
        }catch(Exception e){
            m_log.severe("Exception in commitSubsetGraphTransaction" +e);
            rollbackSubsetGraphTransaction();
        }
    }

    /**
     * Rolls back the current graph transaction and clears m_commitSuccess. Exceptions are only
     * logged so this can be called from catch and finally blocks.
     */
    public void rollbackSubsetGraphTransaction () {

        try {
            m_subsetGraph.rollbackTransaction();
            m_commitSuccess = false;
        } catch (Exception e) {
            m_log.severe("Exception in rollbackSubsetGraphTransaction" + e);
        }

    }




    /**
     *  Delete rule from graph
     */
    public boolean deleteRuleFromGraph() {

        try {
            oracle.jbo.domain.Number ruleId = (oracle.jbo.domain.Number)getDSDTableRule().getCurrentRow().getAttribute("RuleId");
            m_log.fine("Deleting rule id ==>"+ruleId);
            if (ruleId == null)
                return false;

            initSubsetGraphTransaction(); 
            m_subsetGraph.deleteRule(Integer.parseInt(ruleId.toString()));
            m_subsetGraph.commitTransaction();
            return true;
        } catch (Exception e) {
            m_log.severe("Exception in deleteRuleFromGraph", e);
            rollbackSubsetGraphTransaction(); 
            return false;
        } finally {
            m_subsetGraph.closePrivRepConn();   
        }
    }

    /**
     * Submits the SubsetExec job that generates the subset using the chosen mode. Returns the
     * execution id, or an empty string after an error message has been shown. Status 1 means
     * success, 21 a credential error, and 22 a SQL or other error.
     */
    public String submitGenerateSubsetJob(HashMap jobParams) {

        int status = -1;
        String error = "";
        String executionId = "";
        String[] target = null;
        
        try {

            m_log.fine("------------------Printing Job Params--------------------");
            m_log.fine("PARAM_SUBSET_MODE ==>"+jobParams.get("PARAM_SUBSET_MODE"));
            m_log.fine("TMP_DIR_OBJECT ==>"+jobParams.get("TMP_DIR_OBJECT"));
            m_log.fine("PARAM_DB_GUID ==>"+jobParams.get("PARAM_DB_GUID"));
            m_log.fine("PARAM_DISABLE_LOGGING ==>"+jobParams.get("PARAM_DISABLE_LOGGING"));
            m_log.fine("PARAM_RULE_PARAMETERS ==>"+jobParams.get("PARAM_RULE_PARAMETERS"));
            m_log.fine("PARAM_EXP_FILE_DIR ==>"+jobParams.get("PARAM_EXP_FILE_DIR"));
            m_log.fine("PARAM_EXP_FILE_NAME ==>"+jobParams.get("PARAM_EXP_FILE_NAME"));
            m_log.fine("PARAM_MAX_FILE_SIZE ==>"+jobParams.get("PARAM_MAX_FILE_SIZE"));
            m_log.fine("PARAM_MAX_THREADS ==>"+jobParams.get("PARAM_MAX_THREADS"));                                
            m_log.fine("PARAM_GEN_LOG_FILE_OPTION ==>"+jobParams.get("PARAM_GEN_LOG_FILE_OPTION"));
            m_log.fine("PARAM_LOG_FILE_DIR ==>"+jobParams.get("PARAM_LOG_FILE_DIR"));
            m_log.fine("PARAM_LOG_FILE_NAME ==>"+jobParams.get("PARAM_LOG_FILE_NAME"));            
            m_log.fine("PARAM_GEN_IMPORT_SCRIPT ==>"+jobParams.get("PARAM_GEN_IMPORT_SCRIPT"));
            m_log.fine("PARAM_REORG_RECLAIM_OPTION ==>"+jobParams.get("PARAM_REORG_RECLAIM_OPTION"));
            m_log.fine("PARAM_DROP_TABLES_WITH_NO_ROWS ==>"+jobParams.get("PARAM_DROP_TABLES_WITH_NO_ROWS"));
            m_log.fine("PARAM_CONFIRM_NON_PRODUCTION ==>"+jobParams.get("PARAM_CONFIRM_NON_PRODUCTION"));
            m_log.fine("PARAM_JOB_NAME ==>"+jobParams.get("PARAM_JOB_NAME"));
            m_log.fine("PARAM_JOB_DESCRIPTION ==>"+jobParams.get("PARAM_JOB_DESCRIPTION"));
            m_log.fine("----------------------------------------------------------");
            
            ArrayList targets = SubsetModelUtil.getTargetDBNameAndType((String)jobParams.get("PARAM_DB_GUID"));            
            target = (String[])targets.get(0); 
            Job job = Job.createForNew(jobParams.get("PARAM_JOB_NAME").toString(), "SubsetExec", jobParams.get("PARAM_JOB_DESCRIPTION").toString());
            job.setSchedule((Schedule)jobParams.get("PARAM_JOB_SCHEDULE"));

            EMSecurityContext.getSecurityContext(); 
            EMSecurityContext.getCredentialService();
            Connection con = EMSecurityContext.getConnection();
             String dbUserName = null;
             String dbPassword = null;
             String dbRole = null;
             String hostUserName = null; 
             String hostPassword = null;                       

            EMSecurityContext.getSecurityContext();  

            CredentialData credData = new CredentialData();

            EMCredentialReference ecr = (EMCredentialReference)jobParams.get("PARAM_JOB_DB_CREDS_REF");
             
            // Both the database and the host credential sets are bound to the target name and type
            // before they are attached to the job.
            if (ecr.getCredReferenceType() ==
                EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                ((EMCredentialReferenceForCredSet)ecr).setTargetName(target[0],target[1]);
            }
             
            credData.addCredential(new JobTarget(target[0],target[1]), 
                                   "dbCreds", 
                                   ecr);

            EMCredentialReference ecrHost = (EMCredentialReference)jobParams.get("PARAM_JOB_HOST_CREDS_REF");

            if (ecrHost.getCredReferenceType() ==
                EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                ((EMCredentialReferenceForCredSet)ecrHost).setTargetName(target[0], target[1]);
            }

            credData.addCredential(new JobTarget(target[0], target[1]), "dbHostCreds", ecrHost);

            job.addJobCredentials(credData);

            oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)getDSDDefinition().getCurrentRow().getAttribute("DsmId");
            
            ClobDomain preProcessScript = (ClobDomain) getDSDDefinition().getCurrentRow().getAttribute("PreProcessScript");
            ClobDomain postProcessScript = (ClobDomain) getDSDDefinition().getCurrentRow().getAttribute("PostProcessScript");
            m_log.fine("DsmID in jobBean"+dsmId);
            job.addVariable(new JobVariable("sourceDBName", new ScalarObject(target[0]))); 
            job.addVariable(new JobVariable("sourceDBType", new ScalarObject(target[1]))); 
            
            job.addVariable(new JobVariable("sourceDBGuid", new ScalarObject(GraphUtil.getTargetGuid(SubsetModelUtil.getRepConnection(), target[0], target[1])))); 
 
            job.addVariable(new JobVariable("dsmId", new ScalarObject(dsmId.toString())));   
            job.addVariable(new JobVariable("dsmSrcTgtGuid", new ScalarObject(getTargetGUID())));

            // The mode is mapped by enum ordinal: 0 to exportDump, 1 to inplaceReplace, and 2 to
            // createBundle. Reordering the enum constants changes which job method runs. Any other
            // ordinal leaves the value empty.
            String subsetMode = "";
            if ( ((Enum)jobParams.get("PARAM_SUBSET_MODE")).ordinal() == 0 )
                subsetMode = "exportDump";
            else if ( ((Enum)jobParams.get("PARAM_SUBSET_MODE")).ordinal() == 1 )
                subsetMode = "inplaceReplace";
            else if ( ((Enum)jobParams.get("PARAM_SUBSET_MODE")).ordinal() == 2 )
                subsetMode = "createBundle";
            
            String exportMode = "";
            
            // Ordinal 0 means export of the subset only, and ordinal 1 means a full database
            // export.
            if ( ((Enum)jobParams.get("PARAM_EXPORT_MODE")).ordinal() == 0 )
                exportMode = "onlySubsetExport";
            else if ( ((Enum)jobParams.get("PARAM_EXPORT_MODE")).ordinal() == 1 )
                exportMode = "FullDatabaseExport";

            // A single space stands in for no rule parameters, so the job always receives a
            // non-empty value.
            String subsetParams =  " ";
            if ( jobParams.get("PARAM_RULE_PARAMETERS") != null && jobParams.get("PARAM_RULE_PARAMETERS").toString().trim().length() > 0 )
                subsetParams = jobParams.get("PARAM_RULE_PARAMETERS").toString();

            job.addVariable(new JobVariable("method", new ScalarObject(subsetMode))); 
            job.addVariable(new JobVariable("export_type", new ScalarObject(exportMode))); 
            job.addVariable(new JobVariable("tmpDirObject", new ScalarObject(jobParams.get("TMP_DIR_OBJECT").toString())));
            String omsOH = null;                        
            // The job's static SQL files are taken from the OMS home of the deployed
            // oracle.sysman.db plugin. On Unix the path becomes <home>/sql/db/latest/subset/.
            ArrayList result = SubsetModelUtil.executeQuery(con,"select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS'" ,null,1);
            String [] resultRow = (String[]) result.get(0);
            omsOH = resultRow[0];
            String driverLoc = omsOH + File.separator + "sql"+File.separator +"db"+File.separator+"latest"+File.separator+
                                                                "subset"+ File.separator;

            job.addVariable(new JobVariable("staticFilesSrc", new ScalarObject(driverLoc))); 
            job.addVariable(new JobVariable("execBundleLocation", new ScalarObject(jobParams.get("PARAM_EXEC_BUNDLE_LOCATION").toString())));
            job.addVariable(new JobVariable("dumpLocation", new ScalarObject(jobParams.get("PARAM_EXP_FILE_DIR").toString())));
            job.addVariable(new JobVariable("dumpName", new ScalarObject("subset_graph.dmp")));
            job.addVariable(new JobVariable("exportFileDir", new ScalarObject(jobParams.get("PARAM_EXP_FILE_DIR").toString())));
            job.addVariable(new JobVariable("exportFileName", new ScalarObject(jobParams.get("PARAM_EXP_FILE_NAME").toString())));
            job.addVariable(new JobVariable("logFileDir", new ScalarObject(jobParams.get("PARAM_LOG_FILE_DIR").toString())));
            job.addVariable(new JobVariable("logFileName", new ScalarObject(jobParams.get("PARAM_LOG_FILE_NAME").toString())));
            job.addVariable(new JobVariable("subsetParams", new ScalarObject(subsetParams)));
            job.addVariable(new JobVariable("disableLogging", new ScalarObject(jobParams.get("PARAM_DISABLE_LOGGING").toString())));            
            // The size is passed in megabytes; for example, an input of 500 becomes 500M.
            job.addVariable(new JobVariable("maxFileSize", new ScalarObject(jobParams.get("PARAM_MAX_FILE_SIZE").toString() + "M")));
            job.addVariable(new JobVariable("maxThreads", new ScalarObject(jobParams.get("PARAM_MAX_THREADS").toString())));             
            job.addVariable(new JobVariable("generateExportLog", new ScalarObject(jobParams.get("PARAM_GEN_LOG_FILE_OPTION").toString())));
            job.addVariable(new JobVariable("generateImportScript", new ScalarObject(jobParams.get("PARAM_GEN_IMPORT_SCRIPT").toString())));                        
            job.addVariable(new JobVariable("reorgReclaim", new ScalarObject(jobParams.get("PARAM_REORG_RECLAIM_OPTION").toString())));
            job.addVariable(new JobVariable("deleteTablesWithNoRows", new ScalarObject(jobParams.get("PARAM_DROP_TABLES_WITH_NO_ROWS").toString())));
            job.addVariable(new JobVariable("reentrantMode", new ScalarObject("FALSE")));
            job.addVariable(new JobVariable("forceCleanExistingTables", new ScalarObject("TRUE")));
            job.addVariable(new JobVariable("seed", new ScalarObject(jobParams.get("PARAM_MASK_SEED").toString())));
            job.addVariable(new JobVariable("enableCompression", new ScalarObject(jobParams.get("PARAM_ENABLE_COMPRESSION").toString())));
            job.addVariable(new JobVariable("enableEncryption", new ScalarObject(jobParams.get("PARAM_ENABLE_ENCRYPTION").toString())));
            // The password is added only when encryption is on. PARAM_ENABLE_ENCRYPTION must be a
            // Boolean, because unboxing a null value throws.
            if ((Boolean) jobParams.get("PARAM_ENABLE_ENCRYPTION")) {
                job.addVariable(new JobVariable("encryptPassword", new ScalarObject(jobParams.get("PARAM_ENCRYPT_PASSWORD").toString())));
           }
            
            int dsmID = Integer.parseInt(dsmId.toString());

            if(SubsetModelUtil.isColumnRulesExist(dsmID))
                job.addVariable(new JobVariable("isColumnRulesExist", new ScalarObject("TRUE")));
            else
                job.addVariable(new JobVariable("isColumnRulesExist", new ScalarObject("FALSE")));
            if(SubsetModelUtil.isMaskingDefinitionsExist(dsmID))
                job.addVariable(new JobVariable("isMaskingDefinitionExist", new ScalarObject("TRUE")));
            else
                job.addVariable(new JobVariable("isMaskingDefinitionExist", new ScalarObject("FALSE")));

            // The pre and post scripts run only when the definition row holds a script CLOB.
            if (preProcessScript == null)
                job.addVariable(new JobVariable("runPreScript", new ScalarObject("FALSE")));
            else    
                job.addVariable(new JobVariable("runPreScript", new ScalarObject("TRUE")));
            if (postProcessScript == null)
                job.addVariable(new JobVariable("runPostScript", new ScalarObject("FALSE")));
            else
                job.addVariable(new JobVariable("runPostScript", new ScalarObject("TRUE")));
            
            JobTarget jobtarget = new JobTarget(target[0],target[1]);
            job.addTarget(jobtarget);
            JobManager.instance().submitJob(con, job);

            // The submission is committed on the repository connection before the execution id is
            // read.
            con.commit();
            executionId = job.getExecutionId();
            status = 1;
            m_log.fine("~~ jobid/execid: "+job.getJobId()+"/"+job.getExecutionId());
        }catch(SQLException sqle) {
            m_log.severe("SQL Exception in app detail collection submitJob ", sqle);
            status = 22;
            if(sqle!=null) error = sqle.getMessage();
        }catch(EMCredentialException ce){
            m_log.severe("Credential exception in app detail collection submitJob ", ce);
            status = 21;
            if(ce!=null) error = ce.getMessage();
        }
        catch(Exception e) {
            m_log.severe("Exception in app detail collection submitJob ", e);
            status = 22;
            if(e!=null) error = e.getMessage();
        }
            
        if (status!= 1 )SubsetModelUtil.showMessage( status, error, AdfUtil.MESSAGE_TYPE.ERROR);
        return executionId;
    }

    /**
     * Adds the single global rule to the subset in two phases. First it re-processes every rule
     * whose scope is ancestors and dependents with the global flag on and commits. Then it adds
     * the global rule to the graph and, only if that commits, inserts the matching model row.
     * Returns 2 on success, 24 if the graph already holds the rule, 23 on other failures, and -1
     * if a SubsetException carries any other message.
     */
    public int addGlobalRule(){
        
        try {
            
            this.initSubsetGraphTransaction();
            //check if there are ancestor_descendant rules for re-processing
            m_subsetGraph.global_rule = true;
            // Only rules with scope ANCESTORS_AND_DEPENDENTS are re-processed. Other scopes are
            // left as they are when the global rule appears or disappears.
            for(oracle.sysman.db.datasubsetdefs.graph.SubsetRule rule: m_subsetGraph.getRuleList() ){
                if(rule.getRuleScope() == oracle.sysman.db.datasubsetdefs.graph.SubsetRule.RuleScope.ANCESTORS_AND_DEPENDENTS)
                    m_subsetGraph.updateRule(rule); 
            }
            m_subsetGraph.commitTransaction();

        } catch (Exception e) {
            m_log.severe("Exception in Re-Processing of rules with scope Ancestors and Descendants: ", e);
        } finally {
            // The private repository connection is closed even when re-processing fails. The
            // method then goes on to add the rule anyway.
            m_subsetGraph.closePrivRepConn();
        }
        
        int status = -1;
        //add global rule to view object, in order to make that get cascaded to model level table_rules view object
        ViewObject modelRule = this.getDSDTableRule();
        // The row is created here only so its RuleId can be read. The graph rule must share that
        // id, and the row is inserted into the view object only after the graph commit succeeds.
        Row row = modelRule.createRow();        
                                    
        // user bean for graph
        
        oracle.sysman.db.datasubsetdefs.graph.SubsetRule graphRule = new oracle.sysman.db.datasubsetdefs.graph.SubsetRule();
        
        // RuleId is expected to be filled in when the row is created. A null value here throws
        // NullPointerException before any graph work starts.
        int ruleId = Integer.parseInt(row.getAttribute("RuleId").toString());
        graphRule.setRuleId(ruleId);        
        graphRule.setRuleType(oracle.sysman.db.datasubsetdefs.graph.SubsetRule.RuleType.GLOBAL_RULE);
        graphRule.setRuleScope(oracle.sysman.db.datasubsetdefs.graph.SubsetRule.RuleScope.NONE);
        graphRule.setSubsetType(oracle.sysman.db.datasubsetdefs.graph.SubsetRule.SubsetType.ALL_ROWS);
        // A global rule keeps every row, so both percentages are 100.
        graphRule.setRowPct(100);
        graphRule.setWhereClauseRowPct(100);
        
        try {
            initSubsetGraphTransaction();
            m_subsetGraph.addRule(graphRule);
            m_subsetGraph.commitTransaction();
        
        status = 2;
        
        } catch (SubsetException se) {
            // see if rule exists
            if ( se.getMessage().equals("RULE_EXISTS")) {
                status = 24;
                SubsetModelUtil.showMessage( status, null, AdfUtil.MESSAGE_TYPE.ERROR);
            }       
        } catch (SQLException sqle) {
            m_log.severe("Exception in addGlobalRule,executing rollback :", sqle);
            status = 23;
            SubsetModelUtil.showMessage( status, sqle.getMessage(), AdfUtil.MESSAGE_TYPE.ERROR);

        } catch (Exception e) {
            m_log.severe("Exception in addGlobalRule,executing rollback :", e);
            status = 23;
            SubsetModelUtil.showMessage( status, e.getMessage(), AdfUtil.MESSAGE_TYPE.ERROR);
             
        } finally {
            if ( status != 2){
                 rollbackSubsetGraphTransaction();            
            }
            m_subsetGraph.closePrivRepConn();
         }
         // The model row is inserted only after the graph has committed the rule, so the graph and
         // the table rule view object stay in step.
         if ( status == 2){
            // Status drops back to -1 while the attributes are set, so an exception thrown from
            // setAttribute or insertRow is not reported as success.
            status = -1;       
            // These numeric codes are the model-side values for a global rule with scope none and
            // all rows. They mirror the graph rule built above.
            row.setAttribute("RuleType", 3);
            row.setAttribute("TableName","All Tables");
            row.setAttribute("ApplShortName", "All Applications");
            row.setAttribute("Clause", "All Rows");
            row.setAttribute("RowPercent", 100);
            row.setAttribute("RuleScope", 2);
            row.setAttribute("TableRuleType", 0);
            row.setAttribute("ClRowPercent", 100);
            modelRule.insertRow(row);
            status = 2;
         }    
        
        
        return status;       
    
    }
    
    /**
     * Removes the global rule from both the graph and the model, then re-processes
     * ancestor-and-dependent rules with the global flag off. Returns 3 only when both deletions
     * succeed, and -1 otherwise. The re-processing step runs either way and does not change the
     * status.
     */
    public int deleteGlobalRule(){        
        int status = -1;
        Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");              
        oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId");            
        try {

            int globalRuleId = SubsetModelUtil.getGlobalRuleId(dsmId);
            // The model rule is deleted only if the graph deletion returned true, because &&
            // short-circuits, so a failed graph delete leaves the model row in place.
            if ( deleteGraphRule ( globalRuleId ) &&
                SubsetModelUtil.deleteModelRule(globalRuleId, dsmId))
            status = 3;                        
       
          
        }catch (Exception e) {
            m_log.severe("Exception in deleting global rule ", e);
            status = -1;
        } 
        try {

            initSubsetGraphTransaction();
            // The flag is cleared before updateRule so the re-processed rules no longer take the
            // global rule into account.
            m_subsetGraph.global_rule = false;
            for ( oracle.sysman.db.datasubsetdefs.graph.SubsetRule rule: m_subsetGraph.getRuleList() ) {
                if ( rule.getRuleScope() == oracle.sysman.db.datasubsetdefs.graph.SubsetRule.RuleScope.ANCESTORS_AND_DEPENDENTS )
                    m_subsetGraph.updateRule(rule);
            }
            
            m_subsetGraph.commitTransaction();

        } catch (Exception e) {
            m_log.severe("Exception in Re-Processing of rules with scope Ancestors and Descendants: ", e); 
        } finally {
            m_subsetGraph.closePrivRepConn();
        }

        return status;        
    }
    
    /**
     *  Delete rule from graph
     */
    public boolean deleteGraphRule(int ruleId) {

        try {
            
            // Non-positive ids are treated as no rule. This covers the value getGlobalRuleId
            // yields when no global rule exists, if it uses that convention.
            if (ruleId <= 0)
                return false;

            initSubsetGraphTransaction(); 
            m_subsetGraph.deleteRule(ruleId);
            m_subsetGraph.commitTransaction();
            return true;
        } catch (Exception e) {
            m_log.severe("Exception in deleteRuleFromGraph", e);
            rollbackSubsetGraphTransaction(); 
            return false;
        } finally {
            // This finally block also runs on the early return for a bad id. In that case
            // m_subsetGraph is whatever an earlier call left there.
            m_subsetGraph.closePrivRepConn();   
        }
    }
    
    
    /**
     * Validates a table rule against the target named by the given GUID inside a subset graph
     * transaction. Returns 4 when validation commits and 27 when a SQLException is thrown; in
     * every other case the graph transaction is rolled back before the private repository
     * connection is closed.
     */
    public int validateRuleParameters(oracle.sysman.db.datasubsetdefs.graph.SubsetRule rule, String targetGUID, String ruleParam){
    
        int status = -1;
        
        try {
            
            initSubsetGraphTransaction(targetGUID);
            m_subsetGraph.validateTableRule(rule);
            m_subsetGraph.commitTransaction();
            // Status 4 is set only after the commit returns, so a commit failure still leads to
            // rollback in the finally block.
            status = 4;

        } catch (SQLException sqle) {
            status = 27;
            
        } finally {
            // Any status other than 4 means validation or commit did not finish, so the graph work
            // is undone here rather than in a catch block.
            if ( status != 4)
                rollbackSubsetGraphTransaction();
            m_subsetGraph.closePrivRepConn();
        }
        
        return status;
    }
    
    
    /**
         * Container's getter for DSDTablesFromSelectedAppls
         */
        public EMViewObjectImpl getDSDTablesFromSelectedAppls() {
            return (EMViewObjectImpl)findViewObject("DSDTablesFromSelectedAppls");
        }

        /**
         * Container's getter for TableType1
         */
        public EMViewObjectImpl getTableType1() {
            return (EMViewObjectImpl)findViewObject("TableType1");
        }

        /**
         * Container's getter for TableType2
         */
        public EMViewObjectImpl getTableType2() {
            return (EMViewObjectImpl)findViewObject("TableType2");
        }

        /**
         * Container's getter for DSDDefinitionVOToDSDTableRule
         */
        public ViewLinkImpl getDSDDefinitionVOToDSDTableRule() {
            return (ViewLinkImpl)findViewLink("DSDDefinitionVOToDSDTableRule");
        }

        /**
         * Container's getter for DSDDefinitionVOToTableTypeVO
         */
        public ViewLinkImpl getDSDDefinitionVOToTableTypeVO() {
            return (ViewLinkImpl)findViewLink("DSDDefinitionVOToTableTypeVO");
        }
        
    // for model proxy to get EM (repository) user name 
    public String getEMUser() {
        String emUser = null;
        EMSecurityContext sc = null; 
        sc = EMSecurityContext.getSecurityContext();
        if ( sc != null ) {
            emUser = sc.getEMUser();           
        }       
        return emUser;
    }
    
    /**
     * Returns the repository connection of the current security context. Returns null when there
     * is no context or when getting the connection throws SQLException.
     */
    public static Connection getRepConnection() {
        EMSecurityContext sc = null;
        sc = EMSecurityContext.getSecurityContext();
        if ( sc != null ) {
            try {
                return EMSecurityContext.getConnection();               
            } catch (SQLException e ) {
                m_log.severe("error in getRepConnection : ", e);
                return null;
            }    
        }
        return null;
    }
    
        /**
         * Container's getter for DSDDefinitionVOToDSDSpaceEstimates
         */
        public ViewLinkImpl getDSDDefinitionVOToDSDSpaceEstimates() {
            return (ViewLinkImpl)findViewLink("DSDDefinitionVOToDSDSpaceEstimates");
        }

        /**
         * Container's getter for DSDSpaceEstimates
         */
        public EMViewObjectImpl getDSDSpaceEstimates() {
            return (EMViewObjectImpl)findViewObject("DSDSpaceEstimates");
        }

        /**
         * Container's getter for DSDSpaceEstimatesVOToDSDAppSpaceEstimatesVO
         */
        public ViewLinkImpl getDSDSpaceEstimatesVOToDSDAppSpaceEstimatesVO() {
            return (ViewLinkImpl)findViewLink("DSDSpaceEstimatesVOToDSDAppSpaceEstimatesVO");
        }

        /**
         * Container's getter for DSDAssociatedTargets
         */
        public EMViewObjectImpl getDSDAssociatedTargets() {
            return (EMViewObjectImpl)findViewObject("DSDAssociatedTargets");
        }
        
        public EMViewObjectImpl getDSDColumnRule() {
            return (EMViewObjectImpl)findViewObject("DSDColumnRule");
        }
        
        public ViewLinkImpl getDSDDefinitionVOToDSDColumnRuleVO() {
            return (ViewLinkImpl)findViewLink("DSDDefinitionVOToDSDColumnRuleVO");
        }

        /**
             * Container's getter for DSDMaskingDefs1
             */
            public EMViewObjectImpl getDSDMaskingDefs1() {
                return (EMViewObjectImpl)findViewObject("DSDMaskingDefs1");
            }

            /**
             * Container's getter for DSDDefinition1
             */
            public EMViewObjectImpl getDSDDefinition1() {
                return (EMViewObjectImpl)findViewObject("DSDDefinition1");
            }

            /**
             * Container's getter for DSDMaskingDefs2
             */
            public EMViewObjectImpl getDSDMaskingDefs2() {
                return (EMViewObjectImpl)findViewObject("DSDMaskingDefs2");
            }

            /**
             * Container's getter for DSDDefinitionVOToDSDMaskingDefsVO
             */
            public ViewLinkImpl getDSDDefinitionVOToDSDMaskingDefsVO() {
                return (ViewLinkImpl)findViewLink("DSDDefinitionVOToDSDMaskingDefsVO");
            }

            /**
             * Container's getter for DSDMaskingDefs
             */
            public EMViewObjectImpl getDSDMaskingDefs() {
                return (EMViewObjectImpl)findViewObject("DSDMaskingDefs");
            }

            /**
             * Container's getter for MaskingDefs
             */
            public EMViewObjectImpl getMaskingDefs() {
                return (EMViewObjectImpl)findViewObject("MaskingDefs");
            }

            /**
             * Container's getter for DSDDefinitionToDSDMaskingDefs
             */
            public ViewLinkImpl getDSDDefinitionToDSDMaskingDefs() {
                return (ViewLinkImpl)findViewLink("DSDDefinitionToDSDMaskingDefs");
            }
            
            /**
             * Container's getter for DSDSelfUpdateTemplate
             */
            public DSDSelfUpdateTemplateVOImpl getDSDSelfUpdateTemplate() {
                return (DSDSelfUpdateTemplateVOImpl) findViewObject("DSDSelfUpdateTemplate");
            }

        /**
         * Container's getter for RelatedRowsParentNode
         */
        public EMViewObjectImpl getRelatedRowsParentNode() {
            return (EMViewObjectImpl)findViewObject("RelatedRowsParentNode");
        }

        /**
         * Container's getter for RelatedRowsChildNode
         */
        public EMViewObjectImpl getRelatedRowsChildNode() {
            return (EMViewObjectImpl)findViewObject("RelatedRowsChildNode");
        }      

        /**
         * Container's getter for DbDsmProcessingChainFkLink1
         */
        public ViewLinkImpl getDbDsmProcessingChainFkLink1() {
            return (ViewLinkImpl)findViewLink("DbDsmProcessingChainFkLink1");
        }

        /**
         * Container's getter for DSDTableRule1
         */
        public EMViewObjectImpl getDSDTableRule1() {
            return (EMViewObjectImpl)findViewObject("DSDTableRule1");
        }

        /**
         * Container's getter for DSDProcessingChain1
         */
        public EMViewObjectImpl getDSDProcessingChain1() {
            return (EMViewObjectImpl)findViewObject("DSDProcessingChain1");
        }

        /**
         * Container's getter for ViewLink
         */
        public ViewLinkImpl getViewLink() {
            return (ViewLinkImpl)findViewLink("ViewLink");
        }

        /**
         * Container's getter for DSDAvailableDescendants1
         */
        public EMViewObjectImpl getDSDAvailableDescendants1() {
            return (EMViewObjectImpl)findViewObject("DSDAvailableDescendants1");
        }

        /**
         * Container's getter for DSDTableRuleVoToDSDProcessingChainVO
         */
        public ViewLinkImpl getDSDTableRuleVoToDSDProcessingChainVO() {
            return (ViewLinkImpl)findViewLink("DSDTableRuleVoToDSDProcessingChainVO");
        }

        /**
         * Container's getter for DSDAvailableDescendants2
         */
        public EMViewObjectImpl getDSDAvailableDescendants2() {
            return (EMViewObjectImpl)findViewObject("DSDAvailableDescendants2");
        }

        /**
         * Container's getter for DSDProcessingChainVOToDSDAvailableDescendantsVO
         */
        public ViewLinkImpl getDSDProcessingChainVOToDSDAvailableDescendantsVO() {
            return (ViewLinkImpl)findViewLink("DSDProcessingChainVOToDSDAvailableDescendantsVO");
        }

        /**
         * Container's getter for DSDAvailableDescendants
         */
        public EMViewObjectImpl getDSDAvailableDescendants() {
            return (EMViewObjectImpl)findViewObject("DSDAvailableDescendants");
        }

        /**
         * Container's getter for DSDProcessingChain2
         */
        public EMViewObjectImpl getDSDProcessingChain2() {
            return (EMViewObjectImpl)findViewObject("DSDProcessingChain2");
        }

        /**
         * Container's getter for DSDProcessingChainToDSDAvailableDescendants
         */
        public ViewLinkImpl getDSDProcessingChainToDSDAvailableDescendants() {
            return (ViewLinkImpl)findViewLink("DSDProcessingChainToDSDAvailableDescendants");
        }
}
