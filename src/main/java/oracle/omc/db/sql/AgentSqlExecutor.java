package oracle.omc.db.sql;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.omc.db.cache.CacheManager;
import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.ords.service.OrdsSQLStatement;
import oracle.omc.db.service.DPReaderService;
import oracle.omc.db.service.ServiceException;
import oracle.omc.db.service.ServiceUtil;
import oracle.omc.db.service.cos.response.WorkflowSubmission;
import oracle.omc.db.service.cos.v2.Entity;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreInputStream;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.type.TypeReference;

/**
 * Executes SQL statements through the agent of the entity.
 */
public class AgentSqlExecutor extends BaseSqlExecutor{
    private static final Logger LOGGER = LogManager.getLogger(AgentSqlExecutor.class);
    
    @Override
    public String getType()
    {
        return "Agent";
    }
    
    /**
     * Submit a bulk of SQL statements for execution.
     * 
     * @param tenantId      tenant id
     * @param meId      managed entity id
     * @param zdtGuid   zdt guid
     * @param zdtTimestamp zdt java timestamp
     * @param json      json containing the list of sql requests
     * @return scheduled requests in async mode, otherwise the output of the executed SQL statements
     * @throws Exception 
     */
    @Override
    public Response executeBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json)
            throws Exception
    {
        LOGGER.info("AgentSqlExecutor: begin executeBulk for meid {}", meId);
        
        List<Map> reqStmts = getStatements(json);
        List<OrdsSQLStatement> stmtDefList = getSQLStatements(reqStmts);
        validateInputParams(tenantId, meId, stmtDefList, reqStmts);
        
        boolean async = getConfig().isAsync();

        if (async) { // submit workflow in async mode
            ExecuteSqlWorkflow sqlWf = new ExecuteSqlWorkflow(tenantId, meId, null, 
                    zdtGuid, zdtTimestamp, stmtDefList, reqStmts);
            WorkflowSubmission ws = sqlWf.submit();
            
            // generate the initial response
            List<QueryResult> results = generateExecuteResponse(tenantId, ws.getSubmissionId(), sqlWf.getWorkerNames());
            LOGGER.info("AgentSqlExecutor: done executeBulk for meid {}", meId);
            Response.ResponseBuilder rb = Response.ok(results);
            return addResponseHeaders(rb).build();
        }
        else { // fast invoke
            if (!getConfig().isAtpFastEnabled()) {
                return Response.status(Response.Status.BAD_REQUEST).entity(
                        "Agent fast invocation is not supported").build();
            }
            
            Entity entity = CacheUtil.getEntityInfo(tenantId, meId);
            if (entity == null)
                throw new Exception("Fail to get entity information for entity " + meId);

            String agentId = CacheUtil.getAgent(tenantId, meId);
            if (agentId == null)
                throw new Exception("Fail to get agentId for entity " + meId);
            
            String agentVersion = CacheUtil.getAgentVersion(tenantId, agentId);
            if (agentVersion == null)
                throw new Exception("Fail to get agent version for agent " + agentId);
            
            ExecuteSqlWorkflow sqlWf = new ExecuteSqlWorkflow(tenantId, meId, agentId, 
                    zdtGuid, zdtTimestamp, stmtDefList, reqStmts);
            
            InputStream results = sqlWf.submitSyncATP();
            Response.ResponseBuilder rb = Response.ok(results);
            return addResponseHeaders(rb).build();
        }
    }

    /**
     * Get the status of the submitted SQL requests
     * 
     * @param tenantId      tenant id
     * @param meId      managed entity id
     * @param zdtGuid   zdt guid
     * @param zdtTimestamp zdt java timestamp
     * @param json      requests in JSON
     * @return  result containing the status of the requests
     */
    @Override
    public Response statusBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) 
            throws Exception
    {
        LOGGER.info("AgentSqlExecutor: begin statusBulk for meid {}", meId);
        List<Map> requests = null;
        List<QueryResult> results = new ArrayList<>();
                
        try {
            requests = (List<Map>)ServiceUtil.objMapper.readValue(
                    json, new TypeReference<List<Map>>(){});
            
        } catch (IOException e) {
            throw new Exception("bad request", e);
        }
        
        if (requests != null) {
            LOGGER.info("check status for {} requests", requests.size());
            CacheManager cm = CacheManager.getInstance();
            String reqId = null;
            QueryResult result = null;
            Object obj = null;
            
            for (Map req : requests) {
                reqId = (String)req.get("requestId");
                LOGGER.info("check status for request {}", reqId);
                // get status
                obj = cm.getCachedObject(CacheManager.Caches.SQL_RESULTS_CACHE.getName(), reqId);
                if (obj != null && obj instanceof QueryResult
                        && tenantId != null && tenantId.equals(((QueryResult)obj).getTenantId())) {
                    result = (QueryResult)obj;
                    LOGGER.info("status: {}", result.getStatus());
                }
                else {
                    LOGGER.warn("request {} not found", reqId);
                    result = new QueryResult();
                    result.setRequestId(reqId);
                    result.setTenantId(tenantId);
                    result.setStatus(QueryResult.Status.NOT_FOUND); // just say not found
                }
                
                results.add(result);
            }
        }                
        
        LOGGER.info("AgentSqlExecutor: done statusBulk for meid {}", meId);
        Response.ResponseBuilder rb = Response.ok(results);
        return addResponseHeaders(rb).build();
    }

    /**
     * Get the result of SQL requests
     * 
     * @param tenantId      tenant id
     * @param meId      managed entity id
     * @param zdtGuid   zdt guid
     * @param zdtTimestamp zdt java timestamp
     * @param json      requests in JSON
     * @return  result of the SQL requests. Result contains status of each SQL request. 
     * If the request is not successful, only its status is returned. Otherwise, it will
     * contain the requested query results
     */
    @Override
    public Response resultBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) 
            throws Exception
    {
        LOGGER.info("AgentSqlExecutor: begin requestBulk for meid {}", meId);

        List<Map> requests = null;
        List<QueryResult> results = new ArrayList<>();
                
        try {
            requests = (List<Map>)ServiceUtil.objMapper.readValue(
                    json, new TypeReference<List<Map>>(){});
            
        } catch (IOException e) {
            throw new Exception("bad request", e);
        }
        
        if (requests != null) {
            LOGGER.info("get results for {} requests", requests.size());
            CacheManager cm = CacheManager.getInstance();
            String reqId = null;
            QueryResult result = null;
            Object obj = null;
            
            for (Map req : requests) {
                reqId = (String)req.get("requestId");
                LOGGER.info("get result for request {}", reqId);
                // get status
                obj = cm.getCachedObject(CacheManager.Caches.SQL_RESULTS_CACHE.getName(), reqId);
                if (obj != null && obj instanceof QueryResult
                        && tenantId != null && tenantId.equals(((QueryResult)obj).getTenantId())) {
                    result = (QueryResult)obj;
                    if (result.getStatus() == QueryResult.Status.SUCCESS) {
                        // read the actual result from HDFS
                        result = (QueryResult)result.clone();
                        readResult(result);
                    }
                    else {
                        LOGGER.warn("request {} is not successful. status: {}", reqId, result.getStatus());
                    }
                }
                else {
                    LOGGER.warn("request {} not found", reqId);
                    result = new QueryResult();
                    result.setRequestId(reqId);
                    result.setTenantId(tenantId);
                    result.setStatus(QueryResult.Status.NOT_FOUND);
                }

                results.add(result);
            }
        }

        Response.ResponseBuilder rb = Response.ok(results);
        return addResponseHeaders(rb).build();
    }
    
    /**
     * Generate the QueryResult for the initial execute bulk call.
     * It returns the scheduled status for each of the requests. The user
     * should query for the status and results through the API.
     * 
     * @param tenantId
     * @param submissionId
     * @param workerNames
     * @return list of sql requests
     */
    private List<QueryResult> generateExecuteResponse(
            String tenantId, 
            String submissionId,
            List<String> workerNames) {
        
        LOGGER.info("generating response for execute bulk request");
        List<QueryResult> results = new ArrayList<>();
        
        CacheManager cm = CacheManager.getInstance();     
        CacheUtil.getOrCreateCache(CacheManager.Caches.SQL_RESULTS_CACHE);
        
        for (String name : workerNames) {
            QueryResult result = new QueryResult();
            String reqId = CacheUtil.getWorkerKey(submissionId, name);
            result.setTenantId(tenantId);
            result.setRequestId(reqId);
            result.setStatus(QueryResult.Status.SCHEDULED);
            results.add(result);
            
            // set the status in the cache
            cm.setCachedObject(CacheManager.Caches.SQL_RESULTS_CACHE.getName(), reqId, result);
        }

        LOGGER.info("generated response for execute bulk, worker count: {}", results.size());
        
        return results;
    }

    /**
     * Get the result from HDFS and store it in the given query result
     * 
     * @param result query result holding the hdfs path
     * @throws ServiceException
     * @throws IOException 
     */
    private void readResult(QueryResult result) throws ServiceException, IOException
    {
        LOGGER.info("get result from HDFS for request {}, hdfs path {}", 
                result.getRequestId(), result.getHdfsPath());
        
        String output = null;
        
        DPReaderService drSvc = new DPReaderService("reader", false);

        // get the output stream from HDFS
        InputStream in = drSvc.getHDFSStream(result.getHdfsPath());

        try (PersistStoreInputStream psis =
                new PersistStoreInputStream(in, null)) {

            PersistStoreStream.PersistStoreEntry entry = null;

            // read output stream from HDFS
            if ((entry = psis.getNextEntry()) != null) {
                LOGGER.info("entry size: {}", entry.getSize());
                output = readWorkflowOutput(entry.getInputStream(), true);
            }           
        }
        
        LOGGER.info("done reading result from HDFS for request {}", result.getRequestId());
        result.setResult(output);        
                
    }
    
    /**
     * Read output from the input stream
     * 
     * @param in input stream
     * @param fromHdfs whether the stream comes from HDFS and starts with the workflow key
     * @return output in String
     * @throws IOException 
     */
    private String readWorkflowOutput(InputStream in, boolean fromHdfs) throws IOException 
    {
        LOGGER.info("read workflow output from input stream. output from hdfs: {}", fromHdfs);
        
        // read bytes from hdfs stream... the first 2048 bytes are the workflow key. skip it.
        int SKIP_BYTES = 2048;
        byte[] buf = new byte[1024];
        int len = 0;
        int total = 0;
        int bytesToSkip = SKIP_BYTES;
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        
        try (BufferedInputStream bis = new BufferedInputStream(in)) {
            
            while ((len = bis.read(buf)) != -1) {
                if (!fromHdfs) { // read everything
                    sb.write(buf, 0, len);
                }
                else { // skip first 2048 bytes and pick if data is still around
                    if (bytesToSkip > 0) {
                        if (len > bytesToSkip) {
                            sb.write(buf, bytesToSkip, (len-bytesToSkip));
                            bytesToSkip = 0;
                        }
                        else {
                            bytesToSkip -= len;
                        }
                    }
                    else { // build the string
                        sb.write(buf, 0, len);
                    }
                }
                total += len;
            }
        }
        
        LOGGER.info("total bytes read: {}, output bytes: {}", total, sb.size());
        String output = sb.toString("UTF-8");
        LOGGER.debug("workflow output: {}", output);
        
        // first parse the output string as json
        Map resultSet = ServiceUtil.objMapper.readValue(output, Map.class);

        // add 'resultSet' wrapper
        Map item = new HashMap();
        item.put("resultSet", resultSet);
        
        // nest the result inside items array
        List<Map> items = new ArrayList<>();
        items.add(item);           
        Map<String, Object> map = new HashMap<>();
        map.put("items", items);
        LOGGER.info("done wrapping result inside resultSet");        
        
        return ServiceUtil.objMapper.writeValueAsString(map);
    }    

}
