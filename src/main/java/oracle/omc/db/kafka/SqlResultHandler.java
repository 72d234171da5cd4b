/*
 * Consumes notification events that carry SQL step results and records each step's outcome in the
 * SQL results cache. processEventList deserializes each raw event into a Message, processMessage
 * walks the attached entries of its objects, and processEntry parses each entry's metadata with
 * parseMetadata. processEntry then finds or creates the QueryResult cached under the submission
 * and worker key and sets its status, path and error. When a succeeded step has no usable content
 * location, parseMetadata polls target model metric data through getHDFSLocationFromMetricGroup,
 * sleeping on the calling thread between tries. Events are handled one at a time, in list order.
 */
package oracle.omc.db.kafka;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.omc.db.cache.CacheManager;
import oracle.omc.db.cache.CacheManager.Caches;
import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.service.ServiceException;
import oracle.omc.db.service.TargetModelService;
import oracle.omc.db.service.cos.response.StepExecutionStatus;
import oracle.omc.db.sql.QueryResult;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message.AttachedData;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message.ObjectInfo;
import oracle.sysman.emSDK.emaas.platform.messaging.consumer.Event;
import oracle.sysman.emSDK.emaas.platform.messaging.consumer.EventHandler;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.PropertyNamingStrategy;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class SqlResultHandler implements EventHandler {

    /**
     * Keys in the entry metadata JSON. parseMetadata copies the required ones into its map under
     * the same names, and PROP_CONTENT_LOCATION names both the field inside the nested location
     * object and the map key for the resolved path.
     */
    public static final String PROP_TENANT_ID = "tenantId";
    public static final String PROP_THREAD_ID = "threadId";
    public static final String PROP_EXECUTION_ID = "executionId";
    public static final String PROP_SUBMISSION_ID = "submissionId";
    public static final String PROP_RESULT_HDFS_LOC = "resultHDFSLocation";
    public static final String PROP_STEP_ID = "stepId";
    public static final String PROP_USER_ID = "userId";
    public static final String PROP_STEP_STATUS = "stepStatus";
    public static final String PROP_CONTENT_LOCATION = "contentLocation";
    public static final String PROP_ME_ID = "meId";
    public static final String PROP_WORKER_NAME = "workerName";
    public static final String PROP_STEP_NAME = "stepName";
    public static final String PROP_REPORT_TYPE = "reportType";
    public static final String PROP_REPORT_NAME = "reportName";
	
	private static final Logger LOGGER = LogManager.getLogger(SqlResultHandler.class);

    private static final int RETRY_INTERVAL_MS = 5000;
    
    private static final int MAX_WAIT_TIME_MS = 60 * 60 * 1000;
    
    /**
     * Shared mapper, set up once in the static block. It ignores JSON fields that Message does not
     * declare, and it matches names in lower case with underscores, so a property such as
     * objectPath is read from object_path.
     */
    private static ObjectMapper objMapper = null;
		
	static {
		objMapper = new ObjectMapper();
        objMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        		 .setPropertyNamingStrategy(new PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy());
	}

	@Override
	public void processEventList(List<Event> eventList) {
		int count = eventList.size();
        LOGGER.info("received {} messages", count);
        for (int i = 0; i < count; i++) {
            Event e = eventList.get(i);
            byte[] raw = e.getRawData();
            LOGGER.info("msg: {}", new String(raw));
   
	     	Message msg = null;
	     	
        	// A payload that fails to deserialize is logged and skipped, so one bad event does not
        	// stop the rest of the batch.
        	try {
        		msg = objMapper.readValue(raw, Message.class);
        	} catch (Exception ex) {
        		LOGGER.error("failed to de-serialize the notification", ex);
        		continue;
        	}
        	
        	processMessage(msg);
        	
            LOGGER.info("done processing message {} of {}", i + 1, count);
        }
	}

	/**
	 * this method takes a message and processes the attached entries.
	 * objects without attached entries are skipped
	 * 
	 * @param msg the message notification object
	 */
	private void processMessage(Message msg) {
		LOGGER.info("begin processing message}");
		List<ObjectInfo> objs = msg.getObjects();
		if (objs == null || objs.isEmpty()) {
			LOGGER.warn("no objects found in the notification");
			return;
		}
		LOGGER.info("found {} objects", objs.size());
		for (ObjectInfo obj : objs) {
			// An object whose attached-data map is null is skipped; each entry of a non-null map
			// is processed on its own.
			Map<String,AttachedData> entryMap = obj.getAttachedData();
			if (entryMap == null) {
				LOGGER.warn("no attached entries found for object {}", obj.getObjectPath());
				continue;
			}
			for (Map.Entry<String, AttachedData> entry : entryMap.entrySet()) {
				processEntry(entry);
			}
		}
		LOGGER.info("done processing objects");
	}
	
	private void processEntry(Map.Entry<String, AttachedData> entry) {
		LOGGER.info("processing entry {}", entry.getKey());
		AttachedData aData = entry.getValue();
		
		if (aData == null || aData.getMetadata() == null) {
			LOGGER.warn("no attached data found");
			return;
		}
		
		String metadata = aData.getMetadata();
        
        Map<String,String> map = null;
        
        try {
        	// A parse failure is logged and returns before the cache is touched, so the cached
        	// result for this key keeps its previous state. This includes a missing required field
        	// and a failed metric lookup.
        	map = parseMetadata(metadata);
        } catch (Exception ex) {
        	LOGGER.error("failed to parse metadata", ex);
        	return;
        }
        
        String tenantId = map.get(PROP_TENANT_ID);
        String submissionId = map.get(PROP_SUBMISSION_ID);
        // The worker part of the cache key comes from the threadId field.
        String workerName = map.get(PROP_THREAD_ID);
        String stepStatus = map.get(PROP_STEP_STATUS);
        String hdfsLoc = map.get(PROP_CONTENT_LOCATION);

        //  find or create cache object
        String key = CacheUtil.getWorkerKey(submissionId, workerName);
        CacheUtil.getOrCreateCache(Caches.SQL_RESULTS_CACHE);
        CacheManager cm = CacheManager.getInstance();
    	
        // A cached object that is not a QueryResult is treated as absent.
        Object obj = cm.getCachedObject(Caches.SQL_RESULTS_CACHE.getName(), key);
        QueryResult result = null;
        
        if (obj != null && obj instanceof QueryResult) {
        	result = (QueryResult)obj;
        }
        
        // A fresh result starts with only the tenant and request id set and is cached at once; the
        // updated object is stored again under the same key after the switch.
        if (result == null) {
        	result = new QueryResult();
        	result.setTenantId(tenantId);
        	result.setRequestId(key);
        	cm.setCachedObject(Caches.SQL_RESULTS_CACHE.getName(), key, result);
        }

        //  read the workflow notification data
        switch (StepExecutionStatus.fromString(stepStatus)) {
        // Example: metadata with stepStatus SUCCEEDED but no resultHDFSLocation field skips the
        // metric lookup in parseMetadata. That leaves hdfsLoc null here, and the entry ends as
        // FAILED with "resultSet location not found".
        case SUCCEEDED:
        {
            //  update just the location and status in the result object and cache it
            
            //  find the result location
            if (hdfsLoc == null || hdfsLoc.trim().isEmpty()) {
                LOGGER.warn("content location not found for submission id {}", map.get(PROP_SUBMISSION_ID));
                result.setStatus(QueryResult.Status.FAILED);
                result.setErrorMessage("resultSet location not found");
            } else {
                result.setStatus(QueryResult.Status.SUCCESS);
                result.setHdfsPath(hdfsLoc);
            }
        }
        break;
    
        // Aborted, failed and timed-out steps all become FAILED; the reported location is kept and
        // the raw status is named in the message.
        case ABORTED:
        case FAILED:
        case TIMEOUT:
        {
            result.setStatus(QueryResult.Status.FAILED);
            result.setHdfsPath(hdfsLoc);
            result.setErrorMessage("query execution failed. status " + stepStatus);
        }
        break;
        
        // Any other status value is also recorded as FAILED, with the raw status text in the
        // message.
        default:
        {
            result.setStatus(QueryResult.Status.FAILED);
            result.setHdfsPath(hdfsLoc);
            result.setErrorMessage("invalid status " + stepStatus);
        }
        break;
        }

        //  cache the updated result information
        cm.setCachedObject(Caches.SQL_RESULTS_CACHE.getName(), key, result);
        LOGGER.info("cached the workflow notification details");
        LOGGER.info("done processing entry {}", entry.getKey());
	}
	
	/**
	 * parse the metadata and return a map of its values
	 * 
	 * @param metadata the metadata from the entry
	 * @return a map containing keys and values of interest
	 * @throws JSONException
     */
	private Map<String, String> parseMetadata(String metadata) throws JSONException, Exception {
		// Parses the metadata JSON into a flat map. getString throws when a required key is missing,
		// so those null checks never skip a key and a missing required field fails the whole parse.
		// The result location is optional.
		Map<String, String> map = new HashMap<>();
		
		JSONObject root = new JSONObject(metadata);
        String value = null; 
        
        //  read details that are required
        value = root.getString(PROP_TENANT_ID);
        if (value != null) {
            map.put(PROP_TENANT_ID, value);
        }
        value = root.getString(PROP_SUBMISSION_ID);
        if (value != null) {
            map.put(PROP_SUBMISSION_ID, value);
        }
        value = root.getString(PROP_EXECUTION_ID);
        if (value != null) {
            map.put(PROP_EXECUTION_ID, value);
        }
        value = root.getString(PROP_THREAD_ID);
        if (value != null) {
            map.put(PROP_THREAD_ID, value);
        }
        value = root.getString(PROP_STEP_ID);
        if (value != null) {
            map.put(PROP_STEP_ID, value);
        }
        value = root.getString(PROP_STEP_STATUS);
        if (value != null) {
            map.put(PROP_STEP_STATUS, value);
        }
        
        //  extract the HDFS location
        value = root.optString(PROP_RESULT_HDFS_LOC, null);
        // resultHDFSLocation holds a JSON document as a string, and its contentLocation field is
        // the path. A nested parse error or missing field is swallowed and resets value to null. A
        // blank path leaves value blank. Both cases fall through to the check below.
        if (value != null) {
            try {
                JSONObject loc = new JSONObject(value);
                value = loc.getString(PROP_CONTENT_LOCATION);
                if (value != null && !value.trim().isEmpty()) {
                    map.put(PROP_CONTENT_LOCATION, value);
                }
            } catch (Exception ex) {
                //  ignore error here
                value = null;
            }
            //  if HDFS location not found for a successful step, get it from metric data
            if ((value == null || value.trim().isEmpty())
                    && StepExecutionStatus.fromString(map.get(PROP_STEP_STATUS)) == StepExecutionStatus.SUCCEEDED) {
                // Only a SUCCEEDED step triggers the lookup; other statuses return the map without
                // a location. A null lookup result throws, which processEntry logs as a parse
                // failure, leaving the cache unchanged.
                String hdfsLoc = getHDFSLocationFromMetricGroup(map.get(PROP_TENANT_ID),
                		map.get(PROP_SUBMISSION_ID),
                		map.get(PROP_EXECUTION_ID),
                		map.get(PROP_THREAD_ID),
                		map.get(PROP_STEP_ID));
                if (hdfsLoc == null) {
                	throw new Exception("HDFS location not found");
                }
                map.put(PROP_CONTENT_LOCATION, hdfsLoc);
                LOGGER.info("hdfs path {}", hdfsLoc);
            }
        }
        
        return map;
	}
	
	/**
	 * The meId parameter receives the submission id. Returns the first non-null stepLogRef value
	 * from the row of the given execution, worker and step, or null after all tries.
	 */
	private String getHDFSLocationFromMetricGroup(String tenantId, String meId,
			String executionId, String workerId, String stepId)
			throws Exception {
		
		// Both ids are required for the metric query; this exception propagates through
		// parseMetadata to processEntry.
		if (tenantId == null || meId == null) {
			throw new Exception("null tenantId/meId");
		}
		
		TargetModelService tmSvc = new TargetModelService(false);
		
		MetricGroup mg = null;
		String hdfsLoc = null;
		
		//  searching and waiting if necessary for the relevant metric group to be found
		for (int k = 0; k < 30; k++) {
			// The sleep comes before every try, including the first. With 30 tries of 2000 ms, the
			// caller waits up to about 60 seconds in sleeps before null is returned.
			Thread.sleep(2000);
			try {
				mg = tmSvc.getMetricData(tenantId, meId, "omc_COS_WorkflowStepWorkerStatusMetric");
			} catch (ServiceException ex) {
				// A service error only skips this try; the loop sleeps and queries again.
				continue;
			}
			if (mg != null) {
				List<String> cols = mg.getMetricNames();
				List<List<Object>> values = mg.getMetricValues();
				// Rows are matched on execution, worker and step ids. The first matching row with
				// a non-null stepLogRef ends both loops and the polling.
				for (int i = 0; i < values.size(); i++) {
					List<Object> row = values.get(i);
					if (!isColumnValue(cols, row, "workflowExecutionId", executionId)
							|| !isColumnValue(cols, row, "threadId", workerId)
							|| !isColumnValue(cols, row, "stepId", stepId)) {
						continue;
					}
					for (int j = 0; j < cols.size(); j++) {
						
						if ("stepLogRef".equals(cols.get(j)) || "workflowExecutionId".equals(cols.get(j)) || "threadId".equals(cols.get(j))) {
							LOGGER.info("col: {}, value: {}", cols.get(j), row.get(j));
						}
						
						if ("stepLogRef".equals(cols.get(j)) && row.get(j) != null) {
							hdfsLoc = (String)row.get(j);
							break;
						}
					}
					if (hdfsLoc != null) {
						break;
					}
				}
			}
			if (hdfsLoc != null) {
				break;
			}
		}

		LOGGER.info("hdfs location as obtained from metric data: {}", hdfsLoc);
		return hdfsLoc;
	}

	/**
	 * Whether the row holds the value in the named column; a row without that column does not.
	 */
	private static boolean isColumnValue(List<String> cols, List<Object> row, String col, String value) {
		// indexOf gives -1 for a missing column, which counts as no match. A null cell becomes the
		// text "null" through String.valueOf before the comparison.
		int j = cols.indexOf(col);
		return j >= 0 && value.equals(String.valueOf(row.get(j)));
	}
}
