package oracle.omc.db.sql;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.core.Response;

import oracle.omc.db.ords.service.OrdsSQLBind;
import oracle.omc.db.ords.service.OrdsSQLRegistry;
import oracle.omc.db.ords.service.OrdsSQLStatement;
import oracle.omc.db.service.ServiceUtil;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.HttpResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.RestStepResult;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.type.TypeReference;

/**
 * Base class for the sql executors
 */
public class BaseSqlExecutor implements SqlExecutor {
    private static final Logger LOGGER = LogManager.getLogger(BaseSqlExecutor.class);
    
    protected SqlExecutorConfig config = null;
    
    public BaseSqlExecutor() {
        config = SqlExecutorConfig.getInstance();
    }

    public SqlExecutorConfig getConfig() {
        return config;
    }
    
    public String getType()
    {
        return null;
    }
    
    /**
     *  Execute a bulk of SQL statements. 
    */
    public Response executeBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     *  Get status for a bulk of sql statements
     */    
    public Response statusBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) 
            throws Exception {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     *  Get result for a bulk of requests.
     */
    public Response resultBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) 
            throws Exception {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Parse the input json for statements to execute.
     * 
     * @param json
     * @return List<Map> statements to be executed
     * @throws IOException 
     */
    protected List<Map> getStatements(String json) throws IOException {
        List<Map> stmts = (List<Map>)ServiceUtil.objMapper.readValue(
                json, new TypeReference<List<Map>>(){});
        LOGGER.info("input stmt count: {}", (stmts != null ? stmts.size() : 0));
        return stmts;
    }
    
    protected String getRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
    
    public List<OrdsSQLStatement> getSQLStatements(List<Map> reqStmts) {
        // go through the input statements and read the metadata for the input
        LOGGER.info("reading metadata for the input statements");
        List<OrdsSQLStatement> stmts = new LinkedList<>();
        
        // look up the statement definition for each input statement
        for (Map reqStmt : reqStmts ) {               
            stmts.add(OrdsSQLRegistry.getOrdsStatement(reqStmt));
        }               
                
        LOGGER.info("done reading metadata. stmt count {}", stmts.size());
        
        return stmts;
    }    
        
    /**
     * Validate the input params for correctness
     * 
     * @param stmtDefList statement definition
     * @param reqStmts    input statements
     * @return true if validation is successful, otherwise an IllegalArgumentException is thrown
     */
    protected boolean validateInputParams(String tenantId,
            String meId,
            List<OrdsSQLStatement> stmtDefList, 
            List<Map> reqStmts) {
         
        // go through statement definitions and make sure all input are there
        LOGGER.info("begin validating input params");
        
        if (tenantId == null || "".equals(tenantId.trim()))
            throw new IllegalArgumentException("tenantId cannot be null");
        
        if (meId == null || "".equals(meId.trim()))
            throw new IllegalArgumentException("meid cannot be null");
        
        StringBuilder errorMsg = new StringBuilder();
        int index = 0;

        // for each statement check if input (IN, INOUT) are there if they are required in the definition
        for (OrdsSQLStatement stmtDef:stmtDefList) {
            
            Map reqStmt = reqStmts.get(index);
            
            Map bindParams = (Map)reqStmt.get("params");
            
            List<OrdsSQLBind> sqlBinds = stmtDef.getBinds();
            
            // loop for the bind var definitions for the statement. Does the input have all the input parameters? 
            for (OrdsSQLBind bind : sqlBinds) {
                if (bind.getMode() == OrdsSQLBind.MODE.IN || bind.getMode() == OrdsSQLBind.MODE.INOUT) {
                    // check if the bind var is required and present
                    if (bind.isRequired()) {
                        if (bindParams == null || !bindParams.containsKey(bind.getName())) {
                            errorMsg.append("\n [ Missing parameter ").append(bind.getName()).append(
                                    " for statementId ").append(reqStmt.get("statementId")).append("]");
                        }
                    }
                }
            }           
            index++;
        }

        if (errorMsg.length() > 0) {
            LOGGER.error("input parameter validation failed: {}", errorMsg);
            throw new IllegalArgumentException(errorMsg.toString());
        }
        else {
            LOGGER.info("input parameter validation successful");                
            return true;
        }
        
    }   
    
    /**
     * Get credential name to access the ORDS endpoint
     * 
     * @param tenantId
     * @param meId
     * @return credential name
     * @throws Exception 
     */    
    protected String getCredName(String tenantId, String meId) throws Exception
    {
        return meId + "_dbperf_ords";
    }    
    
    /**
     * The request id has at most 32 chars
     * @param prefix    prefix string
     * @return request id for ADWC sql execution
     */
    protected String getRequestId(String prefix){
        
        if (prefix == null || prefix.trim().length() == 0) {
            prefix = "omc-dbperf-";
        }
        String reqId = prefix + System.currentTimeMillis();
        
        if (reqId.length() > 32)
            reqId = reqId.substring(0, 32);
        
        LOGGER.info("adwc request id: {}", reqId);
        return reqId;
    }  
    
    protected String getUrlEncodedFormData(Map<String, String> formParams)
    {
        if (formParams == null || formParams.isEmpty())
            return "";
        
        StringBuilder sb = new StringBuilder();

        for (String key: formParams.keySet()) {
            if (sb.length() > 0)
                sb.append("&");
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(formParams.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {

            }
        }

        return sb.toString();
    } 
    
    protected InputStream getSyncRestResponseAsStream(Tuple<String, RestStepResult> tuple) throws Exception
    {
        LOGGER.info("reading rest step result. key: {}", tuple.getFst());

        RestStepResult stepResult = tuple.getSnd();            

        HttpResult httpResult = stepResult.getHttpResult();

        if (httpResult != null && httpResult.getHttpStatusCode() == Response.Status.OK.getStatusCode()) {
            LOGGER.info("sync rest call successful. status: {}", httpResult.getHttpStatusCode());
            return httpResult.getHttpResponseBody();
        }

        int errCode = -1;
        String errMsg = "Unknown error";

        if (httpResult != null) {
            errCode = httpResult.getHttpStatusCode();
            LOGGER.info("rest call status: {}", errCode);
            try {
                errMsg = readStream(httpResult.getHttpResponseBody());
            } catch (IOException ex) {
                LOGGER.warn("error reading response body", ex);
            }
        }
        else if (stepResult.getError() != null) {
            InfrastructureFailure failure = stepResult.getError();
            errCode = failure.getErrorCode();
            errMsg = Arrays.toString(failure.getErrorDetails());
            LOGGER.info("infrastructure failure. code: {}", errCode);
        }
        
        LOGGER.warn("error code: {}, details: {}", errCode, errMsg);
        throw new Exception("Error in executing SQL. statement: " + tuple.getFst() + ", error code: " + errCode + ", message: " + errMsg);
    }   
    
    /**
     * Read output from the input stream
     * 
     * @param in input stream
     * @return output in String
     * @throws IOException 
     */
    public String readStream(InputStream in) throws IOException 
    {
        LOGGER.info("read input stream into a string");
        
        byte[] buf = new byte[1024];
        int len = 0;
        int total = 0;
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        try (BufferedInputStream bis = new BufferedInputStream(in)) {
            
            while ((len = bis.read(buf)) != -1) {
                // read everything
                bos.write(buf, 0, len);
              
                total += len;
            }
            sb.append(bos.toString("UTF-8"));
        }
        
        LOGGER.info("total bytes read: {}, output bytes: {}", total, sb.length());
        LOGGER.debug("input stream as string: {}", sb);
        
        return sb.toString();
    }     
    
    /**
     * Add required http headers to the given response
     * @param rb response builder
     * 
     * @return updated response builder with headers
     */
    protected Response.ResponseBuilder addResponseHeaders(Response.ResponseBuilder rb)
    {
        if (rb != null && getType() != null) {
            rb.header("X-ORCL-OMC-SQL-EXECUTOR", getType());
        }
        
        return rb;
    }
}
