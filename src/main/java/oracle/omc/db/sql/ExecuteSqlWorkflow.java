package oracle.omc.db.sql;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.ords.service.OrdsSQLBind;
import oracle.omc.db.ords.service.OrdsSQLStatement;
import oracle.omc.db.service.CosFacadeService;
import oracle.omc.db.service.CosSyncEphemExecutorService;
import oracle.omc.db.service.ServiceException;
import oracle.omc.db.service.cos.response.WorkflowSubmission;
import oracle.omc.db.service.cos.v2.Entity;
import oracle.omc.db.service.cos.v2.Input;
import oracle.omc.db.service.cos.v2.Notification;
import oracle.omc.db.service.cos.v2.Plan;
import oracle.omc.db.service.cos.v2.Step;
import oracle.omc.db.service.cos.v2.Workflow;
import oracle.omc.db.service.cos.v2.WorkflowDefinition;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generates a workflow to execute SQL statements on an entity.
 * Create the workflow definition with provided information and submit the workflow to COS. The worker names will be the same
 * order as the input query statements.
 */
public class ExecuteSqlWorkflow
{
    private static final Logger LOGGER = LogManager.getLogger(ExecuteSqlWorkflow.class);
    
    /** Workflow definition name */
    public static final String WF_DEFINITION_NAME = "Entity SQL Workflow Definition";
    /** Workflow definition version */
    public static final String WF_DEFINITION_VERSION = "2.0";
    /** Workflow name */
    public static final String WF_WORKFLOW_NAME = "Entity SQL Workflow";
    /** Workflow source */
    public static final String WF_WORKFLOW_SOURCE = "OMC";
    /** Workflow version */
    public static final String WF_WORKFLOW_VERSION = "1.0";
    /** Workflow step name */
    public static final String WF_STEP_NAME = "execute_sql_step";
    /** Workflow operation type */
    public static final String OPERATION_TYPE = "ENTITY.SQL";
    /** Workflow notification name */
    public static final String WF_NOTIFICATION_NAME = "execute_sql_step_completion";
    /** Workflow notification type */
    public static final String WF_NOTIFICATION_TYPE = "DATAPIPELINE";
    /** Workflow notification status */
    public static final String WF_NOTIFICATION_STATUS = "Step-Completion";
    /** Workflow notification topic */
    public static final String WF_NOTIFICATION_TOPIC = "db_execsql_result";
    
    /** SQL module name for sql tracking */
    public static final String MODULE_NAME = "OMC:db-entity-sql";
    /** SQL action name for sql tracking */
    public static final String ACTION = "executeSql";
    
    private String tenantId = null;
    private String meId = null;
    private String agentId = null;
    private String zdtGuid = null;
    private String zdtTimestamp = null;
    private List<OrdsSQLStatement> stmtDefList = null;
    private List<String> workerNames = null;
    private List<Map> reqStmts = null;

    /**
     * Creates an execute SQL workflow.
     * @param tenantId tenant
     * @param meId ME guid
     * @param agentId agent guid to target; used only for the sync submission.
     * @param zdtGuid ZDT GUID header
     * @param zdtTimestamp ZDT timestamp header
     * @param stmtDefList the sql statement metadata, in the same order as the requested statements.
     * @param reqStmts the sql statements in request, matched to stmtDefList by position.
     */ 
    public ExecuteSqlWorkflow(String tenantId, String meId, String agentId, String zdtGuid, String zdtTimestamp, List<OrdsSQLStatement> stmtDefList, List<Map> reqStmts) 
    {
        this.tenantId = tenantId;
        this.meId = meId;
        this.agentId = agentId;
        this.zdtGuid = zdtGuid;
        this.zdtTimestamp = zdtTimestamp;
        this.stmtDefList = stmtDefList;
        this.reqStmts = reqStmts;
        // Sized to the statement count. Names are appended on every call to
        // createWorkflowDefinition and never cleared, so reusing one instance for a second submit
        // duplicates the list.
        workerNames = new ArrayList<String>(stmtDefList.size());
    }
    
    /**
     * Submits the workflow to COS.
     * @return WorkflowSubmission response
     * @throws ServiceException if an error occurs
     */
    public WorkflowSubmission submit() throws ServiceException
    {
        LOGGER.info("begin execute sql workflow submission for meid: {}", meId);
        // A null agentId leaves the entity without agent info, and false adds the step-completion
        // notification. So async results arrive through the data pipeline topic rather than the
        // response.
        WorkflowDefinition wfDef = createWorkflowDefinition(null, false);
        CosFacadeService cfs = new CosFacadeService("submission/submit/retrieve", false);
        WorkflowSubmission ws = cfs.submitWorkflowV2(tenantId, zdtGuid, zdtTimestamp, wfDef);
        // A null response is turned into an exception, so callers never get a null submission.
        if (ws == null)
            throw new ServiceException("Error in submitting the workflow: null response");

        return ws;
    }
    
    /**
     * Submits the workflow and waits for the return.
     * Used by the ATP sync execute path.
     * @return the workflow results stream
     * @throws ServiceException if an error occurs
     */
    public InputStream submitSyncATP() throws ServiceException
    {
        LOGGER.info("begin execute sql workflow for ATP sync path for meid: {}", meId);
        // The sync path targets the given agent and omits the notification, because results come
        // back directly as the returned stream.
        WorkflowDefinition wfDef = createWorkflowDefinition(agentId, true);
        CosSyncEphemExecutorService cos = new CosSyncEphemExecutorService("submitWorkflow", false);
        return cos.submitWorkflow(tenantId, zdtGuid, zdtTimestamp, wfDef);
    }
    
    public List<String> getWorkerNames()
    {
        return workerNames;
    }
    
    private WorkflowDefinition createWorkflowDefinition(String agentId, boolean isSync)
    {
        LOGGER.info("creating workflow definition");
        WorkflowDefinition wfDef = new WorkflowDefinition();
        wfDef.setName(WF_DEFINITION_NAME);
        wfDef.setVersion(WF_DEFINITION_VERSION);
        
        Workflow wf = new Workflow();
        wfDef.setWorkflow(wf);
        wf.setSource(WF_WORKFLOW_SOURCE);
        wf.setVersion(WF_WORKFLOW_VERSION);
        wf.setName(WF_WORKFLOW_NAME);
        
        Plan plan = new Plan();
        wf.setPlan(plan);

        Step step = new Step();
        step.setName(WF_STEP_NAME);
        plan.addStep(step);

        Map<String, Object> opParams = getOperationParameters(tenantId, meId, agentId);
        Map<String, Object> operation = new LinkedHashMap<String, Object>(4);
        operation.put("type", OPERATION_TYPE);
        operation.put("parameters", opParams);
        
        step.setOperation(operation);
        
        Map<String, Map<String, Object>> workers = new LinkedHashMap<String, Map<String, Object>>();
        Map<String, Object> worker = null;
        String workerName = null;
        
        // stmtDefList and reqStmts are paired by index. reqStmts must have at least as many
        // entries as stmtDefList, or get(i) throws IndexOutOfBoundsException.
        for (int i=0; i < stmtDefList.size(); i++)
        {
            OrdsSQLStatement stmtDef = stmtDefList.get(i);
            workerName = getWorkerName(stmtDef);
            worker = getWorker(stmtDef, reqStmts.get(i));
            // Two statements with the same namespace and sqlId give the same key. The later worker
            // replaces the earlier one in the map, yet both names are still added to workerNames.
            workers.put(workerName, worker);
            // workerNames keeps statement order, which lets callers map results back to the
            // requested statements by position.
            workerNames.add(workerName);
        }

        Input input = new Input();
        input.setWorkerVars(workers);
        wf.setInput(input);
        
        // only the async submission is notified on step completion
        if (!isSync)
        {
            Notification notif = new Notification(WF_NOTIFICATION_NAME, WF_NOTIFICATION_TYPE);
            notif.addStatus(WF_NOTIFICATION_STATUS);
            notif.setDataPipelineServiceName(WF_NOTIFICATION_TOPIC);
            notif.setPayloadDetails("sample payload");
            wfDef.addNotification(notif);
        }

        LOGGER.info("done creating workflow definition");
        return wfDef;
    }
    
    private String getWorkerName(OrdsSQLStatement stmt)
    {
        // Worker name is namespace + "_" + sqlId, e.g. namespace "perf" and sqlId "q1" give
        // "perf_q1".
        StringBuilder sb = new StringBuilder(stmt.getNamespace());
        sb.append("_").append(stmt.getSqlId());
        return sb.toString();
    }
    
    private Map<String, Object> getWorker(OrdsSQLStatement stmtDef, Map reqStmt)
    {
        Map<String, Object> worker = new LinkedHashMap<String, Object>(8);
        worker.put("statement", stmtDef.getQuery());
        if (stmtDef.getType() == OrdsSQLStatement.STATEMENT_TYPE.PL_SQL_BLOCK)
            worker.put("type", "PLSQL");
        else
            worker.put("type", "SQL");
        
        worker.put("binds", getSqlBinds(stmtDef, reqStmt, OrdsSQLBind.MODE.IN));
        worker.put("outbinds", getSqlBinds(stmtDef, reqStmt, OrdsSQLBind.MODE.OUT));
        
        return worker;
    }
    
    private Map<String, Object> getOperationParameters(String tenantId, String meId, String agentId)
    {
         Map<String, Object> params = new LinkedHashMap<String, Object>(4);

         Entity entity = CacheUtil.getEntityInfo(tenantId, meId);
         // An entity missing from the cache still yields a minimal entity built from meId alone,
         // so the operation always carries an entity.
         if (entity == null) entity = new Entity(meId, null, null);
         // Agent info, including its cached version, is attached only when an agent is targeted.
         if (agentId != null) entity.setAgentInfo(agentId, CacheUtil.getAgentVersion(tenantId, agentId));
         params.put("entity", entity.getEntity());

         Map<String, Object> extraOptions = new LinkedHashMap<String, Object>(4);
         // Literal values are passed here, so the blank-module fallback in getSqlModule is not
         // reached from this call.
         extraOptions.put("db.oracle", getSqlModule("OMC:db-entity-sql", "executeSql"));
         params.put("extraOptions", extraOptions);
         
         params.put("credential", "SQLCreds");
         
         return params;
    }
    
    private Map<String, String> getSqlModule(String module, String action)
    {
        // A null or blank module falls back to MODULE_NAME. A null action is omitted rather than
        // sent as null.
        if (module == null || module.trim().isEmpty())
        {
            module = MODULE_NAME;
        }
        
        Map<String, String> diag = new LinkedHashMap<String, String>(4);
        diag.put("module", module);
        
        if (action != null)
        {
            diag.put("action", action);
        }
            
        return diag;
    }
    
    // collects the binds of the statement metadata that match the given mode; INOUT binds match both.
    private List<Map<String, Object>> getSqlBinds(OrdsSQLStatement stmtDef, Map reqStmt, OrdsSQLBind.MODE mode)
    {
        List<Map<String, Object>> binds = new ArrayList<Map<String, Object>>();
        List<OrdsSQLBind> stmtBinds = stmtDef.getBinds();

        if (stmtBinds != null)
        {
            LOGGER.info("statement metadata has {} binds", stmtBinds.size());
            // this is the requested bind name and values.
            Map params = (Map)reqStmt.get("params");
            
            //this is the sql bind metadata.
            for (OrdsSQLBind bind : stmtBinds)
            {
                Map<String, Object> details = new LinkedHashMap<String, Object>(4);
                if (bind.getName() != null)
                    details.put("name", bind.getName());
                else
                    details.put("index", bind.getIndex());
                details.put("data_type", getMappedOrchestrationDataType(bind.getDataType()));
                
                // INOUT binds appear in both lists: with a value among the in-binds, without one
                // among the out-binds.
                if (mode == OrdsSQLBind.MODE.IN && (bind.getMode() == OrdsSQLBind.MODE.IN || bind.getMode() == OrdsSQLBind.MODE.INOUT))
                {
                    // With no "params" in the request, in-binds are still sent, just without a
                    // "value" entry.
                    if (params != null)
                    {
                        details.put("value", params.get(bind.getName() != null ? bind.getName() : String.valueOf(bind.getIndex())));
                    }
                    binds.add(details);
                }
                else if (mode == OrdsSQLBind.MODE.OUT && (bind.getMode() == OrdsSQLBind.MODE.OUT || bind.getMode() == OrdsSQLBind.MODE.INOUT))
                {
                    binds.add(details);
                }
            }
        }
        else
        {
            LOGGER.info("no binds");
        }
        
        return binds;
    }
    
    // from a typical jdbc type, what is orchestration data type?
    private String getMappedOrchestrationDataType(String dataType)
    {
        // default to STRING for any type not mapped below.
        String mappedType = "STRING";

        // make uppercase for case-insensitive compare.
        dataType = dataType.toUpperCase();
        // dataType must not be null, or toUpperCase throws. Any type not listed, such as DATE, is
        // sent as STRING.
        switch (dataType)
        {
        case "VARCHAR":
        case "VARCHAR2":
            mappedType = "STRING";
            break;
        case "NUMBER":
            mappedType = "NUMBER";
            break;
        case "CLOB":
            mappedType = "CLOB";
            break;
        default:
            break;
            
        }
        
        return mappedType;
    }
}
