/*
 * Serves target, credential and metric information from an Enterprise Manager repository database
 * as JSON responses. Each request carries a JSON payload. setRpositoryAsDefaultIfRequired fills in
 * its JDBCURL and namedCredential keys, and the fetch methods read them to open either a
 * repository connection or a remote one built from a named credential. A typical fetch checks
 * payload values against length limits and checks that the requested targets appear in the
 * caller's target list for the type. It then builds an SQL object with bound parameters and hands
 * the connection to executeAndStreamAsJson, which returns a StreamingOutput that writes the rows
 * as a JSON array and closes the statement, result set and connection once writing ends. Every
 * connection is tagged with module, action and client id client info, which closeConnection clears
 * before closing.
 */
package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.util.EMCredsUtil;

import org.apache.commons.beanutils.DynaBean;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class MetricService {

	private static final LoggerWrapper s_log = 
			LoggerWrapper.getInstance("em.Grafana") ;

	/**
	 * Maximum value lengths keyed by lower-case payload property name; validatePayloadValue
	 * lower-cases the name before lookup, so "targetType" and "targettype" share the 64 limit, and
	 * any name missing here makes validation throw.
	 */
	public static final HashMap<String, Integer> maxAllowedLengthMap = new HashMap<String, Integer>();

	public static final String GET_LIST_OF_ALLOWED_TARGETS = "select target_type,target_name from sysman.mgmt$target where target_type in <target_type_list> order by 1";
	public static final String GET_ALL_TARGET_TYPES = "select distinct target_type as \"targetType\",nvl(type_display_name,target_type) as \"displayName\" from sysman.mgmt$target order by 2 ";
	public static final String GET_ALL_TARGETS = "SELECT target_name as \"targetName\",nvl(DISPLAY_NAME,target_name) as \"displayName\" FROM sysman.MGMT$TARGET WHERE target_type = ? order by 1 ";
	/**
	 * The <target_name> placeholder is replaced in the SQL text with the output of
	 * convertJSONArrayToSQL; only the target type is bound through the single ? parameter.
	 */
	public static final String GET_ALL_METRIC_GROUPS = "SELECT A.TARGET_NAME as \"targetName\", B.METRIC_GROUP_NAME AS \"metricGroup\",nvl(B.metric_group_label,B.METRIC_GROUP_NAME) AS \"displayName\", decode(a.IS_ENABLED,'1','true','false') AS \"isEnabled\"  FROM sysman.MGMT$TARGET_METRIC_COLLECTIONS A, sysman.GC$METRIC_GROUPS_TARGET B  WHERE A.target_type = ? AND A.TARGET_NAME IN<target_name> AND A.TARGET_NAME = B.ENTITY_NAME AND A.metric_name = B.METRIC_GROUP_NAME  AND B.ENTITY_TYPE = A.TARGET_TYPE ORDER BY 2 ";
	/**
	 * Same result shape as GET_ALL_METRIC_GROUPS, but joined with EM_METRIC_GROUPS so that only
	 * groups with at least one numeric or string column are kept.
	 */
	public static final String GET_ALL_METRIC_GROUPS_FILTERED = "SELECT A.TARGET_NAME as \"targetName\", B.METRIC_GROUP_NAME AS \"metricGroup\",nvl(B.metric_group_label,B.METRIC_GROUP_NAME) AS \"displayName\", decode(a.IS_ENABLED,'1','true','false') AS \"isEnabled\"  FROM sysman.MGMT$TARGET_METRIC_COLLECTIONS A, sysman.GC$METRIC_GROUPS_TARGET B ,sysman.EM_METRIC_GROUPS C  WHERE A.target_type = ? AND A.TARGET_NAME IN<target_name> AND A.TARGET_NAME = B.ENTITY_NAME AND A.metric_name = B.METRIC_GROUP_NAME  AND B.ENTITY_TYPE = A.TARGET_TYPE  AND c.target_type = b.entity_type AND c.metric_group_name = b.metric_group_name  AND (c.num_numeric_cols > 0 or c.num_string_cols > 0)  ORDER BY 2 ";
	public static final String GET_ALL_NUMERIC_METRICS_V1 = "SELECT metric_column_name AS \"metricName\", nvl(metric_column_label,metric_column_name) AS \"displayName\",nvl(unit,'') AS \"unit\" FROM sysman.gc$metric_columns WHERE entity_type = ? AND metric_group_name = ? AND column_type = 'DATA' and data_column_type='NUMBER' order by 2";
	public static final String GET_METRIC_UNIT = "SELECT nvl(UNIT,'') as unit  FROM sysman.gc$metric_columns WHERE entity_type=?    AND METRIC_GROUP_NAME = ? AND metric_column_name=? order by 1";
	/**
	 * The time column adds the first %s as hours (n/24 days) to coll_ts, subtracts the epoch date,
	 * and multiplies the day difference by 86400 to get whole seconds, then multiplies by the
	 * second %s. For example, with offset 0 and scale "1", a collection time one day after the
	 * epoch gives 86400. The four ? parameters bind group, type, name and column in that order,
	 * and any date filter is appended after the closing parenthesis.
	 */
	public static final String GET_NUMERIC_TIME_SERIES_FOR_METRIC_RAW = "SELECT  value as \"value\" ,trunc((cast(coll_ts+(%s/24) AS date) - to_date('1970-01-01', 'YYYY-MM-DD')) * 24 * 60 * 60)*%s as \"time\"  ,KEY_PART_1 as \"key_part_1\",KEY_PART_2 as \"key_part_2\",KEY_PART_3 as \"key_part_3\",KEY_PART_4 as \"key_part_4\" ,KEY_PART_5 as \"key_part_5\",KEY_PART_6 as \"key_part_6\",KEY_PART_7 as \"key_part_7\"  FROM (SELECT cast(collection_time_utc as timestamp) AS coll_ts,value  ,KEY_PART_1 as \"KEY_PART_1\",KEY_PART_2 as \"KEY_PART_2\",KEY_PART_3 as \"KEY_PART_3\",KEY_PART_4 as \"KEY_PART_4\" ,KEY_PART_5 as \"KEY_PART_5\",KEY_PART_6 as \"KEY_PART_6\",KEY_PART_7 as \"KEY_PART_7\"  FROM sysman.GC$METRIC_VALUES  WHERE metric_group_name = ?  AND entity_type = ?  AND entity_name = ?  AND metric_column_name = ? ) ";
	/**
	 * Like the raw query, but the third %s becomes the inner select's value expression, which is
	 * why the caller checks the column name before formatting it in.
	 */
	public static final String GET_TIME_SERIES_FOR_METRIC_DAILY = "SELECT value as \"value\",trunc((cast(coll_ts+(%s/24) AS date) - to_date('1970-01-01', 'YYYY-MM-DD')) * 24 * 60 * 60)*%s as \"time\"  ,KEY_PART_1 as \"key_part_1\",KEY_PART_2 as \"key_part_2\",KEY_PART_3 as \"key_part_3\",KEY_PART_4 as \"key_part_4\" ,KEY_PART_5 as \"key_part_5\",KEY_PART_6 as \"key_part_6\",KEY_PART_7 as \"key_part_7\"  FROM (SELECT cast(collection_time_utc as timestamp) AS coll_ts,%s as value  ,KEY_PART_1 as \"KEY_PART_1\",KEY_PART_2 as \"KEY_PART_2\",KEY_PART_3 as \"KEY_PART_3\",KEY_PART_4 as \"KEY_PART_4\" ,KEY_PART_5 as \"KEY_PART_5\",KEY_PART_6 as \"KEY_PART_6\",KEY_PART_7 as \"KEY_PART_7\"  FROM sysman.GC$METRIC_VALUES_DAILY  WHERE metric_group_name = ?  AND entity_type = ?  AND entity_name = ?  AND metric_column_name = ? ) ";
	public static final String GET_TIME_SERIES_FOR_METRIC_HOURLY = "SELECT value as \"value\",trunc((cast(coll_ts+(%s/24) AS date) - to_date('1970-01-01', 'YYYY-MM-DD')) * 24 * 60 * 60)*%s as \"time\"  ,KEY_PART_1 as \"key_part_1\",KEY_PART_2 as \"key_part_2\",KEY_PART_3 as \"key_part_3\",KEY_PART_4 as \"key_part_4\" ,KEY_PART_5 as \"key_part_5\",KEY_PART_6 as \"key_part_6\",KEY_PART_7 as \"key_part_7\"  FROM (SELECT cast(collection_time_utc as timestamp) AS coll_ts,%s as value  ,KEY_PART_1 as \"KEY_PART_1\",KEY_PART_2 as \"KEY_PART_2\",KEY_PART_3 as \"KEY_PART_3\",KEY_PART_4 as \"KEY_PART_4\" ,KEY_PART_5 as \"KEY_PART_5\",KEY_PART_6 as \"KEY_PART_6\",KEY_PART_7 as \"KEY_PART_7\"  FROM sysman.GC$METRIC_VALUES_HOURLY  WHERE metric_group_name = ?  AND entity_type = ?  AND entity_name = ?  AND metric_column_name = ? ) ";
	public static final String GET_ALL_METRICS = "SELECT a.metric_column_name AS \"metricName\", nvl(a.metric_column_label,a.metric_column_name) AS  \"displayName\",nvl(a.unit,'') AS \"unit\", a.data_column_type as \"dataType\" FROM sysman.gc$metric_columns a,sysman.MGMT$TARGET_METRIC_COLLECTIONS b WHERE a.entity_type = ? AND a.metric_group_name = ? AND a.column_type = 'DATA' and (a.data_column_type='NUMBER' or a.data_column_type='STRING') and b.target_type=a.entity_type and b.metric_name=a.metric_group_name and b.is_enabled=1 order by 2";
	public static final String GET_ALL_NUMERIC_METRICS = "SELECT metric_column_name AS \"metricName\", nvl(metric_column_label,metric_column_name) AS \"displayName\",nvl(unit,'') AS \"unit\", data_column_type as \"dataType\" FROM sysman.gc$metric_columns WHERE entity_type = ? AND metric_group_name = ? AND column_type = 'DATA' and data_column_type='NUMBER' order by 2";
	/**
	 * String values are timed by last_collection_time_utc rather than collection_time_utc, but
	 * they come out under the same "value" and "time" labels as the numeric series.
	 */
	public static final String GET_STRING_TIME_SERIES_FOR_METRIC_RAW = "SELECT  value as \"value\" ,trunc((cast(coll_ts+(%s/24) AS date) - to_date('1970-01-01', 'YYYY-MM-DD')) * 24 * 60 * 60)*%s as \"time\"  ,KEY_PART_1 as \"key_part_1\",KEY_PART_2 as \"key_part_2\",KEY_PART_3 as \"key_part_3\",KEY_PART_4 as \"key_part_4\" ,KEY_PART_5 as \"key_part_5\",KEY_PART_6 as \"key_part_6\",KEY_PART_7 as \"key_part_7\"  FROM (SELECT cast(last_collection_time_utc as timestamp) AS coll_ts,value  ,KEY_PART_1 as \"KEY_PART_1\",KEY_PART_2 as \"KEY_PART_2\",KEY_PART_3 as \"KEY_PART_3\",KEY_PART_4 as \"KEY_PART_4\" ,KEY_PART_5 as \"KEY_PART_5\",KEY_PART_6 as \"KEY_PART_6\",KEY_PART_7 as \"KEY_PART_7\"  FROM sysman.GC$METRIC_STR_VALUES  WHERE metric_group_name = ?  AND entity_type = ?  AND entity_name = ?  AND metric_column_name = ? ) ";
	/**
	 * getEMVersion reads the single value of this query through the "version" key of the returned
	 * bean.
	 */
	public static final String GET_EM_VERSION = "select sysman.GC$MAINT_SDK.get_ru_version('oracle.sysman.core') as version from dual";

	static {
		maxAllowedLengthMap.put("targettype", new Integer(64));
		maxAllowedLengthMap.put("targetname", new Integer(256));
		maxAllowedLengthMap.put("metricgroup", new Integer(64));
		maxAllowedLengthMap.put("metric", new Integer(64));
	}

	//this is to fetch multiple columns as json response
	private Response fetchMultiColumnDataWithSQL(final EMConnection conn, SQL sql, final int rowLimit, final int colLimit) 
			throws Exception{


		// A null extra list means rows get no added field, so a one-column result is written as
		// bare values instead of objects.
		return this.executeAndStreamAsJson(sql, rowLimit, colLimit, conn, null);

	}

	/**
	 * Only the first pair of extraValueToAdd is written, into every row. Any non-null list forces
	 * rows to be written as objects, even for a single column.
	 */
	private Response fetchMultiColumnData(final EMConnection conn, SQL sql, final int rowLimit, final int colLimit,final List<String[]> extraValueToAdd) 
			throws Exception{
		return this.executeAndStreamAsJson(sql, rowLimit, colLimit, conn, extraValueToAdd);
	}

	// opens the connection given in the payload and streams the query result as json
	private Response fetchSingleColumnData(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson,final SQL sql, final int rowLimit, final int colLimit) throws Exception{

		Response resp = null ;
		EMConnection connection = null;

		try {
			final JSONArray data = new JSONArray();
			final String jdbcUrl = (String)fieldsJson.get("JDBCURL");
			final String namedCred = (String)fieldsJson.get("namedCredential");

			// On success, the connection opened here is closed by the stream that
			// executeAndStreamAsJson returns, not by this method.
			connection = this.getNonMgmtConnection(jdbcUrl,namedCred);
			// adding code to implement e2e
			MetricService.setClientInfo(E2E_MODULE, currentURL, connection , httpRequest);

			return this.executeAndStreamAsJson(sql, rowLimit, colLimit, connection, null);

		}catch(Exception e) {
			resp = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Exception while fetching target type results: " + e.getMessage()).build();
			throw e;
		}catch(Throwable e) {
			resp = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Exception while fetching target type results: " + e.getMessage()).build();
			throw e;
		}
	}

	public void setRpositoryAsDefaultIfRequired(JSONObject fieldsJson) throws Exception {
		Boolean isRemote = false ;
		try {
			try {
				// This call only probes for the property: a missing or non-object value throws
				// JSONException and leaves isRemote false.
				JSONObject json = fieldsJson.getJSONObject("remoteConnection");
				isRemote = true ;
			} catch (JSONException ex) {
				s_log.debug("remoteConnection json property error:"+ex.getMessage(),ex);
			}

			if(isRemote) {

				try {
					JSONObject remoteConn = fieldsJson.getJSONObject("remoteConnection");

					// getString throws when a key is missing; the checkNameValuePairs call below
					// then rejects keys that are present but empty.
					String hostPort = remoteConn.getString("hostPort");
					String serviceType = remoteConn.getString("serviceType");
					String serviceName = remoteConn.getString("serviceName");
					String namedCred = remoteConn.getString("namedCredential");

					HashMap<String, String> fieldsMap = new HashMap<String, String>();
					fieldsMap.put("hostPort", hostPort);
					fieldsMap.put("serviceType", serviceType);
					fieldsMap.put("serviceName", serviceName);
					fieldsMap.put("namedCred",namedCred);

					this.checkNameValuePairs(fieldsMap);

					// The match is exact and case-sensitive, so "service name" is rejected.
					this.isValidValue("serviceType", serviceType, new String[] {"SID","Service Name"});

					String serviceSeparator = ":";
					if(serviceType.equals("Service Name")) {
						serviceSeparator = "/" ;
					}

					String jdbcUrl = String.format("jdbc:oracle:thin:@%1$s%2$s%3$s",hostPort,serviceSeparator,serviceName);
					fieldsJson.put("JDBCURL", jdbcUrl);
					fieldsJson.put("namedCredential", namedCred);

				}catch(Exception ex) {
					s_log.error("error while parsing remoteConnection payload:"+ex.getMessage(),ex);
					throw ex ;
				}

			} else {
				// Keys are set to empty strings rather than removed, so later get calls find them
				// and getConnection picks the repository path.
				fieldsJson.put("JDBCURL", "");
				fieldsJson.put("namedCredential", "");
			}
		}catch(Exception ex) {
			s_log.error("error while parsing remoteConnection property:"+ex.getMessage(),ex);
			throw ex ;
		}
	}

	/**
	 * Throws on the first empty or null value met; HashMap iteration order decides which field
	 * name the message reports when several are empty.
	 */
	private void checkNameValuePairs(HashMap<String, String> fieldValues) throws Exception
	{
		Iterator<Map.Entry<String, String>> iter = fieldValues.entrySet().iterator();

		while (iter.hasNext()) {
			final Map.Entry<String, String> field = iter.next();
			checkRequiredFieldValue(field.getKey(), field.getValue());
		}
	}

	private void checkRequiredFieldValue(String fieldName , String value) throws Exception
	{
		if(value == null || value.isEmpty())
		{
			throw new Exception("Required field :" + fieldName + " is missing in the JSON.");
		}
	}

	/**
	 * Throws IllegalArgumentException when the inputs themselves are unusable, and a plain
	 * Exception when value equals none of the allowed entries.
	 */
	private void isValidValue(String fieldName , String value , String[] values) throws Exception
	{
		if(value==null || values == null || values.length==0)
		{
			throw new IllegalArgumentException("Invalid arguments passed for:"+fieldName);
		}

		boolean isValid = false;

		for(int i=0;i<values.length ; i++)
		{
			if(value.equals(values[i])){
				isValid = true;
			}
		}

		if(!isValid){
			throw new Exception(fieldName +" contains invalid value:"+value);
		}
	}

	/**
	 * The true flag selects the security context's view connection when no remote URL is given.
	 */
	public EMConnection getMgmtConnection(final String remoteJDBCURL,final String namedCred) throws Exception {

		return this.getConnection(remoteJDBCURL,true,namedCred);

	}

	public EMConnection getNonMgmtConnection(final String remoteJDBCURL,final String namedCred) throws Exception {

		return this.getConnection(remoteJDBCURL,false,namedCred);

	}

	/**
	 * A URL that is null, empty or still contains the literal "<host>" selects a local connection:
	 * the security context's view connection when mgmtViewConnection is true, otherwise the
	 * repository connection. Any other URL requires a named credential whose attributes give the
	 * user at index 0 and the password at index 1. Every connection returned is set read-only.
	 */
	public EMConnection getConnection(final String remoteJDBCURL,final boolean mgmtViewConnection, final String namedCred) throws Exception {

		EMConnection conn = null;
		if(remoteJDBCURL == null || remoteJDBCURL.isEmpty() || remoteJDBCURL.indexOf("<host>")!=-1) {

			if(mgmtViewConnection) {

				EMSecurityContext.getSecurityContext();
				conn = (EMConnection)EMSecurityContext.getViewConnection();

			} else {
				conn = (EMConnection)DBSQLUtil.getReposConnection();
			}

		} else {

			// namedCred must be non-null on this path; an empty value is rejected with a message.
			if(namedCred.isEmpty()) {
				throw new Exception("namedCredential is missing!");
			}

			String credsOfNC[] = DBSQLUtil.getCredAttributes(namedCred);

			if(credsOfNC == null) {
				throw new Exception("Could not get connection details for the Named Credential:"+namedCred);
			}

			final String remoteDBUser = credsOfNC[0];
			final String remoteDBPwd = credsOfNC[1];

			conn = this.getDBConnection(remoteDBUser, remoteDBPwd, remoteJDBCURL);
		}

		conn.setReadOnly(true);

		return conn ;


	}
	
	/**
	 * Maps each requested target type to the names of its targets, as seen through the connection
	 * selected by fieldsJson. Types with no rows are absent from the map, and rows with a null or
	 * empty type or name are skipped. The connection is closed in the finally block, because
	 * nothing is streamed.
	 */
	public Map<String,List<String>> getTargetLists(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson,final List<String> targetTypeList, final int rowLimit, final int colLimit) throws Exception{
		final Map<String,List<String>> resultsMap = new HashMap<String,List<String>>() ;
		ResultSet rs = null;
		List<Object> listObj = null;
		PreparedStatement statement = null;
		
		final String inclauseValues = getAsCommaSeparated(targetTypeList);

		// The <target_type_list> text is replaced with the quoted list built by
		// getAsCommaSeparated, so the target types are spliced into the SQL rather than bound.
		String query =  "select target_type,target_name from sysman.mgmt$target where target_type in <target_type_list> order by 1" ;
		query = query.replace("<target_type_list>", inclauseValues) ;

		final SQL sql = new SQL(query, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
		
		final String jdbcUrl = (String)fieldsJson.get("JDBCURL");
		final String namedCred = (String)fieldsJson.get("namedCredential");
		EMConnection connection = null ;
		connection = this.getNonMgmtConnection(jdbcUrl, namedCred);

		// adding code to implements e2e
		setClientInfo(E2E_MODULE,currentURL, connection , httpRequest);

		try {
			listObj = DBSQLUtil.getResultSet(connection, sql);
			rs = (ResultSet) listObj.get(DBSQLUtil.RESULTSET_IDX);
			statement = (PreparedStatement) listObj.get(DBSQLUtil.STMT_IDX);
			
			// Starting from an empty string works because rows with an empty type are skipped, so
			// the first kept row always opens a new list.
			String prevTargetType = "" ;
			List<String> targetList = null ;
			while (rs.next()) {

				String curTargetType = rs.getString(1) ;
				String curTargetName  = rs.getString(2);

				if(curTargetType == null || curTargetType.isEmpty() || curTargetName == null || curTargetName.isEmpty()) {
					continue ;
				}

				// Grouping relies on "order by 1" keeping each type's rows together. Rows
				// (db,c),(host,a),(host,b) give {db:[c], host:[a,b]}. If a type showed up again
				// after another type, its new list would replace the earlier one in the map.
				if(!prevTargetType.equals(curTargetType)) {

					if(targetList != null) {
						// add the previous one
						resultsMap.put(prevTargetType, targetList) ;
					}

					targetList = new ArrayList<String>();
					// add current target type and target name to a new array
					targetList.add(curTargetName) ;

					prevTargetType = curTargetType ;

				} else {
					targetList.add(curTargetName) ;

				}

			}

			// The last group is never followed by a type change, so it is stored here after the
			// loop.
			if(targetList != null) {
				// add the last one
				resultsMap.put(prevTargetType, targetList) ;
			}
			
			
		} catch (Throwable t) {
			
			s_log.error("error while getting list of targets of a target type:"+inclauseValues+":"+t.getMessage(),t);
			throw t ;
			
		} finally {
			JDBCUtil.close(statement, rs);
			closeConnection(connection);
		}
		
		

		return resultsMap;
	}
	
	/**
	 * Builds an SQL IN list. For ["host","o'x"], data becomes ", 'host', 'o''x'", substring(1)
	 * drops the leading comma, and the result is "(  'host', 'o''x' ) ". An empty list gives " ()
	 * ", and a null element becomes 'null' through String.valueOf.
	 */
	private String getAsCommaSeparated(final List<String> list) {

		String data = "" ;

		for(int i=0;i<list.size();i++) {

			// quotes are doubled so that a value cannot end the SQL literal
			data = data + ", '"+String.valueOf(list.get(i)).replace("'", "''")+"'" ;

		} 

		if(list.size() == 0) {
			return " () " ;
		}

		return "( "+data.substring(1)+" ) " ;


	}

	/**
	 * Lists distinct target types with display names. The payload is used only to choose the
	 * connection, and the stream closes that connection after writing.
	 */
	public Response fetchTargetTypes(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson, final int rowLimit, final int colLimit) throws Exception{


		final SQL sql = new SQL(GET_ALL_TARGET_TYPES,SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
		
		final String jdbcUrl = (String)fieldsJson.get("JDBCURL");
		final String namedCred = (String)fieldsJson.get("namedCredential");
		EMConnection connection = null ;
		connection = this.getNonMgmtConnection(jdbcUrl, namedCred);

		// adding code to implements e2e
		setClientInfo(E2E_MODULE,currentURL, connection , httpRequest);
		return fetchMultiColumnData(connection, sql, rowLimit, colLimit,null);
	}
	
	/**
	 * Streams, per requested target, the preferred credentials of emUserName followed by the
	 * target's other non-global named credentials. The target type and every name are
	 * length-checked and checked against the caller's visible targets before any credential
	 * lookup.
	 */
	public Response fetchNamedCredentials(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,String emUserName,JSONObject fieldsJson, final int rowLimit, final int colLimit) throws Exception{
		
		String targetType ;
		
		try {
			// get throws JSONException for a missing key, so the catch falls back to the
			// camel-case spelling; if that key is missing too, the exception propagates.
			targetType = (String)fieldsJson.get("targettype");
		}catch(Exception ex) {
			targetType = (String)fieldsJson.get("targetType");
		}
		
		validatePayloadValue("targetType",targetType);
		
		// A missing key makes getJSONArray throw before this check, so the check mainly catches an
		// empty array.
		final JSONArray targetNamesArray = fieldsJson.getJSONArray("targetNames");
		
		if(targetNamesArray == null || targetNamesArray.length() == 0) {
			throw new Exception("targetName is missing/empty in the payload.");
		}
		
		for(int i =0;i<targetNamesArray.length();i++) {
			String targetName = targetNamesArray.getString(i);
			validatePayloadValue("targetName",targetName);
		}
		
		// now validate if the user can see the targets
		validateTargets(E2E_MODULE,httpRequest,currentURL,targetType, fieldsJson, rowLimit, colLimit);

		String targetName = "" ;
		
		try {
			
			// LinkedHashMaps keep the payload order in the output; a target name repeated in the
			// payload keeps one entry, holding the later lookup's result.
			final LinkedHashMap<String, List<EMCredentialInfo>> credsMap = new LinkedHashMap<String, List<EMCredentialInfo>>() ;
			final LinkedHashMap<String,List<String>> prefCredsMap = new LinkedHashMap<String,List<String>>() ;
			
			for(int idx = 0 ;idx<targetNamesArray.length();idx++) {
				
				targetName = targetNamesArray.getString(idx);
				
				// Credentials are looked up before the stream is built, so lookup failures reach
				// the outer catch here instead of failing while the response is being written.
				List<EMCredentialInfo>  credsList = EMCredsUtil.getCredsList(targetName, targetType);
				credsMap.put(targetName, credsList);
				List<String> preferredCreds =  EMCredsUtil.fetchPreferredCredentials(targetName,targetType,emUserName) ;
				prefCredsMap.put(targetName, preferredCreds);
			}


			// Writes [{"targetName":..., "namedCreds":[{"credScope":..., "credName":...}, ...]},
			// ...], with preferred entries first and the scope written as "preferred".
			final StreamingOutput stream = new StreamingOutput() {
					public void write(OutputStream os) throws IOException, WebApplicationException {

						final ObjectMapper objectMapper = new ObjectMapper();

						try {
							final JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);

							jg.writeStartArray();

							for (Map.Entry<String, List<EMCredentialInfo>> entry : credsMap.entrySet()) {
								
								final String targetName = entry.getKey();
								final List<EMCredentialInfo> credsList = entry.getValue(); 
								final List<String> preferredCreds = prefCredsMap.get(targetName);
								
								jg.writeStartObject();
								jg.writeObjectField("targetName", targetName); 
								
								jg.writeFieldName("namedCreds");
								jg.writeStartArray();
								
								if(preferredCreds != null) {
									for(String preferredCred : preferredCreds) {
										jg.writeStartObject();		
										jg.writeObjectField("credScope", "preferred");
										jg.writeObjectField("credName", preferredCred);
										jg.writeEndObject();
									}

								}
								
								if(credsList != null) {
									for(EMCredentialInfo credInfo : credsList) {

										// A credential already listed as preferred is skipped so
										// it appears only once, and any credential with global
										// scope is left out entirely.
										if((preferredCreds != null && preferredCreds.contains(credInfo.getCredName())) || credInfo.getCredScope().getStringValue().equalsIgnoreCase("global"))
										{
											// exclude the preferred and global credentials
										}else {
											jg.writeStartObject();		
											jg.writeObjectField("credScope", credInfo.getCredScope().getStringValue());
											jg.writeObjectField("credName", credInfo.getCredName());	
											jg.writeEndObject();
										}
									}
								}
								
								jg.writeEndArray();
								
								jg.writeEndObject();	// end of each row
							
							}
					
							jg.writeEndArray();   // end of array
							jg.flush();
							jg.close();
						} catch (Throwable e) {
							s_log.error("Error while getting named credentials",e);
							throw new WebApplicationException(e);
						} 

					}	
				};

				return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build();
			
		}catch (Throwable e) { 
			s_log.error("The exception while finding assocaited named creds for target:"+targetName,e);
			throw e ;
		} 

	}

	/**
	 * Lists target names and display names for one type. The type is read from "targettype", or
	 * "targetType" if that key is missing, and checked for blank and length before being bound as
	 * a parameter.
	 */
	public Response fetchTargets(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson, final int rowLimit, final int colLimit) throws Exception{
		
		String targetType ;
		
		try {
			targetType = (String)fieldsJson.get("targettype");
		}catch(Exception ex) {
			targetType = (String)fieldsJson.get("targetType");
		}
		
		if (targetType == null || targetType.trim().length() ==0) {
			throw new Exception("targetType contains Invalid data");
		}

		validatePayloadValue("targetType",targetType);

		final SQL sql = new SQL(GET_ALL_TARGETS,
				SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
		
		sql.addParameter(SQL.InputDataType.STRING, targetType);
		final String jdbcUrl = (String)fieldsJson.get("JDBCURL");
		final String namedCred = (String)fieldsJson.get("namedCredential");
		EMConnection connection = null ;
		connection = this.getNonMgmtConnection(jdbcUrl, namedCred);

		// adding code to implements e2e
		setClientInfo(E2E_MODULE,currentURL, connection , httpRequest);
		return fetchMultiColumnData(connection, sql, rowLimit, colLimit,null);
	}
	
	/**
	 * Reads targetNames from the payload and checks them through the list overload. When
	 * targetNames is absent or cannot be read as an array, the exception is only logged and no
	 * target check is made.
	 */
	private void validateTargets(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,String targetType,final JSONObject fieldsJson , final int rowLimit, final int colLimit) throws Exception {
		
		JSONArray targetNamesArray = null;
		
		try {
			targetNamesArray = fieldsJson.getJSONArray("targetNames");
		}catch(Throwable te) {
			s_log.debug("error parsing targetNames array:"+te.getMessage(),te);
		}
		
		if(targetNamesArray != null) {
			
			final List<String> targetNamesList = new ArrayList<String>();
			
			for(int i = 0;i< targetNamesArray.length();i++) {
				targetNamesList.add(targetNamesArray.getString(i)) ;
			}
			
			// now validate if the user can see the targets
			validateTargets(E2E_MODULE,httpRequest,currentURL,targetType, targetNamesList, fieldsJson, rowLimit, colLimit);
		}
	}
	
	/**
	 * Fetches the visible targets of targetType through the payload's connection and throws on the
	 * first input name not among them. Matching is exact and case-sensitive, and a type with no
	 * visible targets throws even for an empty input list.
	 */
	private void validateTargets(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,String targetType,final List<String> targetNames,final JSONObject fieldsJson , final int rowLimit, final int colLimit) throws Exception {
		
		final ArrayList<String> targetTypeList = new ArrayList<String>() ;
		targetTypeList.add(targetType);
		
		final Map<String,List<String>> targetsMap = this.getTargetLists(E2E_MODULE, httpRequest, currentURL, fieldsJson, targetTypeList, rowLimit, colLimit);
		
		final List<String> allowedTargets = targetsMap.get(targetType);
		
		// if there are no permission on any of the targets for this target type, throw an exception
		if(allowedTargets == null || allowedTargets.isEmpty()) {
			throw new Exception("You dont have permission to view any target for targetType:"+targetType);
		}
		
		// now check if all inputted targets belong to the allowed targets. If not, it means the user doesnt have permission
		for(String inputTargetName:targetNames) {
			
			if(!allowedTargets.contains(inputTargetName)) {
				String errMsg = "You dont have permission to view targetName:"+inputTargetName+" details!" ;
				throw new Exception(errMsg);
			}

		}
		

	}

	/**
	 * Lists metric groups with enabled flags for the given targets of one type. When filtered is
	 * true, only groups with numeric or string columns are listed. Names are validated and
	 * permission-checked before being spliced into the <target_name> placeholder, and
	 * fetchSingleColumnData opens its own connection from the payload.
	 */
	public Response fetchMetricGroups(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson, final int rowLimit, final int colLimit, final boolean filtered) throws Exception{
		
		String targetType ;
		
		try {
			targetType = (String)fieldsJson.get("targettype");
		}catch(Exception ex) {
			targetType = (String)fieldsJson.get("targetType");
		}
		
		if (targetType == null || targetType.trim().length() ==0) {
			throw new Exception("targetType contains Invalid data");
		}

		validatePayloadValue("targetType",targetType);

		final JSONArray targetNamesArray = fieldsJson.getJSONArray("targetNames");
		
		if(targetNamesArray == null || targetNamesArray.length() == 0) {
			throw new Exception("targetName is missing/empty in the payload.");
		}
		
		for(int i =0;i<targetNamesArray.length();i++) {
			String targetName = targetNamesArray.getString(i);
			validatePayloadValue("targetName",targetName);
		}

		// now validate if the user can see the targets
		validateTargets(E2E_MODULE,httpRequest,currentURL,targetType, fieldsJson, rowLimit, colLimit);

		// convert array to sql convertJSONArrayToSQL
		String targetNames = this.convertJSONArrayToSQL(targetNamesArray) ;

		String query = GET_ALL_METRIC_GROUPS; // get all metric groups

		if(filtered) {
			// only list metric groups that have numeric or string metrics
			query = GET_ALL_METRIC_GROUPS_FILTERED;
		}

		// Target names go into the SQL text, while the target type is the single bound parameter.
		query = query.replace("<target_name>", targetNames);

		
		final SQL sql = new SQL(query,
				SQL.RunsAgainst.Repository, SQL.SQLType.SQL);

		sql.addParameter(SQL.InputDataType.STRING, targetType);
		return this.fetchSingleColumnData(E2E_MODULE,httpRequest,currentURL,fieldsJson, sql, rowLimit, colLimit);
	}

	/**
	 * The returned text replaces the <target_name> placeholder in the metric group queries.
	 */
	public String convertJSONArrayToSQL(JSONArray jsonArray) {
		return Utils.convertJSONArrayToSQL(jsonArray);
	}

	/**
	 * Lists the metric columns of one metric group. metricDataType "ALL" picks GET_ALL_METRICS
	 * whatever the apiVersion. Otherwise apiVersion "v1" picks the numeric query without a
	 * dataType column, and any other version picks the numeric query with it; for example,
	 * "NUMBER" with "v2" uses GET_ALL_NUMERIC_METRICS. Both equals calls require non-null
	 * arguments.
	 */
	public Response fetchMetricsOfGroup(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson, final int rowLimit, final int colLimit , final String metricDataType, final String apiVersion) throws Exception{


		ArrayList<String> expectedPayloadFields = new ArrayList<String>();
		expectedPayloadFields.add("targetType");
		expectedPayloadFields.add("metricGroup");

		// check if all fields are present
		this.checkAllFieldsArePresentInPayload(expectedPayloadFields, fieldsJson);

		String targetType = (String)fieldsJson.get("targetType");

		this.validatePayloadValue("targetType",targetType);

		String metricGroup = (String)fieldsJson.get("metricGroup");

		this.validatePayloadValue("metricGroup",metricGroup);

		// now validate if the user can see the targets
		validateTargets(E2E_MODULE,httpRequest,currentURL,targetType, fieldsJson, rowLimit, colLimit);

		String query = "";

		if(metricDataType.equals("ALL")) {

			query = GET_ALL_METRICS;

		} else if(apiVersion.equals("v1")) {

			query = GET_ALL_NUMERIC_METRICS_V1;

		} else {

			query = GET_ALL_NUMERIC_METRICS;

		}



		final SQL sql = new SQL(query, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);

		sql.addParameter(SQL.InputDataType.STRING, targetType);
		sql.addParameter(SQL.InputDataType.STRING, metricGroup);

		EMConnection conn = null ;

		Response resp = null ;

		try {

			final String jdbcUrl = (String)fieldsJson.get("JDBCURL");
			final String namedCred = (String)fieldsJson.get("namedCredential");


			conn = this.getNonMgmtConnection(jdbcUrl, namedCred);

			// adding code to implements e2e
			setClientInfo(E2E_MODULE,currentURL, conn , httpRequest);

			if(targetType == null || targetType.isEmpty() || metricGroup == null || metricGroup.isEmpty()) {
				resp = Response.status(Response.Status.NOT_FOUND).entity("No target & targettype & metricgroup  found in the payload").build();
				return resp ;
			}

			// The stream built for this response closes conn after writing.
			return fetchMultiColumnData(conn, sql, rowLimit, colLimit,null);

		} catch(Throwable ex){
			s_log.error("error occurred:"+ex.getMessage(),ex);
			throw ex;
		}

	}

	/**
	 * Streams one metric's time series for a single target, adding the metric's unit to every
	 * point. targetType, targetName, metricGroup and metricName must be present, since get throws
	 * for a missing key. A time window is applied only when both fromDateUTC and toDateUTC are
	 * given and non-empty. The empty offsetTxt makes getMetricTimeSeriesQuery use an offset of 0
	 * hours, so times stay in UTC seconds.
	 */
	public Response fetchTimeseries(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson, final String seriesType, final int rowLimit, final int colLimit) throws Exception{

		final String targetType = (String)fieldsJson.get("targetType"); 
		final String targetName = (String)fieldsJson.get("targetName");
		final String metricGroup = (String)fieldsJson.get("metricGroup");
		final String metricName = (String)fieldsJson.get("metricName");
		final String offsetTxt = ""; // no offset, times stay in UTC

		String fromDate = "";
		try {
			fromDate = (String)fieldsJson.get("fromDateUTC");
		}catch(JSONException ex) {
			// ignore cause its not provided.
		}

		String toDate = "";
		try {
			toDate = (String)fieldsJson.get("toDateUTC") ;
		}catch(JSONException ex) {
			// ignore cause its not provided.
		}

		String valueColumnName = "value";
		try {
			// If the key is missing, get throws before the assignment, so "value" stays the
			// default.
			valueColumnName = (String)fieldsJson.get("valueColumnName");
		}catch(Exception ex) {
			//ignore cause its not provided ..
		}


		// check if targetname has permission
		final List<String> targetNameList = new ArrayList<String>();
		targetNameList.add(targetName);
		// Only the permission check runs on these values here; the single target name is wrapped
		// in a list for the list overload.
		validateTargets(E2E_MODULE,httpRequest,currentURL,targetType, targetNameList, fieldsJson, rowLimit, colLimit);

		String remoteJdbcUrl = (String)fieldsJson.get("JDBCURL"); 
		String namedCred = (String)fieldsJson.get("namedCredential");

		final SQL unitQuerySQL = new SQL(GET_METRIC_UNIT, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
		unitQuerySQL.addParameter(SQL.InputDataType.STRING, targetType);
		unitQuerySQL.addParameter(SQL.InputDataType.STRING, metricGroup);
		unitQuerySQL.addParameter(SQL.InputDataType.STRING, metricName);

		EMConnection conn = null ;
		try {

			conn = this.getNonMgmtConnection(remoteJdbcUrl, namedCred);

			// adding code to implements e2e
			setClientInfo(E2E_MODULE,currentURL, conn , httpRequest);

			// If the unit query returns several rows, the loop keeps the last row's unit; with no
			// rows the unit stays "".
			List<DynaBean> unitData = DBSQLUtil.executeSQL(conn, unitQuerySQL);
			String unitValue = "";
			if(unitData!=null&&!unitData.isEmpty()) {
				for(int i=0;i<unitData.size();i++) {
					final DynaBean metricResult = unitData.get(i);

					unitValue = (String)metricResult.get("unit");
				}
			}

			// now build the time series query

			final SQL timeseriesQuery =  this.getMetricTimeSeriesQuery(targetName, targetType, metricGroup, metricName, offsetTxt, fromDate, toDate, seriesType,valueColumnName,"1","NUMBER");

			final String[] unitValPair =  new String[2];
			unitValPair[0] = "unit";
			unitValPair[1] = unitValue;

			final List<String[]> additionalData = new ArrayList<String[]>() ;
			additionalData.add(unitValPair);

			// The unit pair is written into every row object, for example "unit":"MB" alongside
			// "value" and "time".
			return this.fetchMultiColumnData(conn, timeseriesQuery, rowLimit, colLimit,additionalData);

		}catch(Exception e) {

			final String msg = e.getMessage() == null?"null pointer exception":e.getMessage();
			s_log.error("Error while performing query operation: "+msg,e);
			// On failure the connection is closed here. On success the returned stream owns it and
			// closes it after writing.
			closeConnection(conn);
			throw new Exception("Error while getting metric operation.",e);
		}


	}

	/**
	 * Returns the version column of the last row of GET_EM_VERSION, or "" when no row comes back.
	 * Failures are logged and rethrown with the original message. The connection is closed in
	 * finally, because the value is read right away rather than streamed.
	 */
	public String getEMVersion(String E2E_MODULE,HttpServletRequest httpRequest,String currentURL,JSONObject fieldsJson) throws Throwable{

		final SQL versionSQL = new SQL(GET_EM_VERSION, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);

		EMConnection conn = null ;

		String versionValue = "";

		try {

			final String remoteJdbcUrl = (String)fieldsJson.get("JDBCURL");
			final String namedCred = (String)fieldsJson.get("namedCredential");

			conn = this.getNonMgmtConnection(remoteJdbcUrl, namedCred);

			// adding code to implements e2e
			setClientInfo(E2E_MODULE,currentURL, conn , httpRequest);



			List<DynaBean> versionData = DBSQLUtil.executeSQL(conn, versionSQL);

			if(versionData!=null&&!versionData.isEmpty()) {
				for(int i=0;i<versionData.size();i++) {
					final DynaBean metricResult = versionData.get(i);
					versionValue = (String)metricResult.get("version");
				}
			}

			s_log.debug("EM version returned from repository is:"+versionValue);


		}catch(Throwable e) {
			final String msg = e.getMessage() == null?"null pointer exception":e.getMessage();
			s_log.error("Error while getting EM version details from repository: "+msg,e);

			versionValue = "0.0.0.0";
			throw new Exception(msg);
		} finally {
			closeConnection(conn);
		}

		return versionValue;


	}

	/**
	 * Opens a read-only connection to jdbcURL through the shared factory. A user name equal to
	 * "sys" in any case connects with role SYSDBA, and any other name with role "normal".
	 */
	public EMConnection getDBConnection(String dbUserName, String dbUserPassword, String jdbcURL) throws Exception {
		DBCreds cred = null;
		EMConnection conn = null;

		String dbUserRole = "normal";
		if (dbUserName.equalsIgnoreCase("sys")) {
			dbUserRole = "SYSDBA";
		}

		try {
			s_log.debug(" Inside getTargetConnection ");
			if (((dbUserName != null) || (dbUserName.length() > 0))
					&& ((dbUserPassword != null)||(dbUserPassword.length() > 0))&& ((dbUserRole != null) || (dbUserRole.length() > 0))) {
				cred = DBCreds
						.createDBCreds(dbUserName, dbUserPassword, dbUserRole);
				s_log.debug(" Inside getTargetConnection - DB user name and role "+dbUserName +" : "+ dbUserRole);

			}
			DBConnectionFactory connFactory = (DBConnectionFactory) DBConnectionFactory
					.getSharedFactory();
			conn = (EMConnection) connFactory.createConnection(jdbcURL, cred,
					false, false);
			conn.setReadOnly(true);
		}
		catch (SQLException e) {
			s_log.error(" Inside getTargetConnection - SQLException block while connecting to target database"
					+ e.getMessage());
			throw e;

		} catch (Exception e) {
			s_log.error(" Inside getTargetConnection - Exception block - while connecting to target database"
					+ e.toString());
			throw e;
		}

		return conn;
	}

	/**
	 * Builds the bound SQL for one metric series. offsetTxt "5h" gives an offset of 5 hours and
	 * "2d" gives 48; any other suffix, including "", gives 0, and a non-numeric prefix such as
	 * "xh" makes Integer.valueOf throw. seriesType picks the RAW, DAILY or HOURLY template, and
	 * for RAW dataType picks the NUMBER or STRING table. Parameters are added in the order of the
	 * ? markers.
	 */
	public SQL getMetricTimeSeriesQuery(String targetName,String targetType,String metricGroup,String metricName,String offsetTxt , String fromDateUTC, String toDateUTC,String seriesType,String valueColumnName,String scale,String dataType) throws Exception {

		Timestamp fromTimestamp = null;
		Timestamp toTimestamp = null;
		String sqlTxt = "";
		int offset = 0; // default UTC timezone - means no offset

		if(offsetTxt.endsWith("h")) {
			offset = Integer.valueOf(offsetTxt.replace("h", ""));
		}else if (offsetTxt.endsWith("d")) {
			offset = Integer.valueOf(offsetTxt.replace("d", "")) * 24;
		} 

		if(fromDateUTC != null && !fromDateUTC.isEmpty() && toDateUTC != null && !toDateUTC.isEmpty()) {

			// Dates must match this pattern exactly. Parsing and Timestamp.toString both use the
			// JVM default time zone, so the string bound later keeps the same wall-clock digits as
			// the input.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
			Date fromDate = format.parse(fromDateUTC);
			Date toDate = format.parse(toDateUTC);
			fromTimestamp = new Timestamp(fromDate.getTime());
			toTimestamp = new Timestamp(toDate.getTime());

		}


		// The seriesType comparison ignores case, but dataType must be exactly "NUMBER" or
		// "STRING".
		if(seriesType.equalsIgnoreCase("RAW")) {

			if(dataType.equals("NUMBER")) {
				sqlTxt = GET_NUMERIC_TIME_SERIES_FOR_METRIC_RAW;
				// The arguments fill the hours offset and then the scale; with offset 0 and scale
				// "1" the template gets "(0/24)" and "*1".
				sqlTxt = String.format(sqlTxt ,offset,scale);
			}else if(dataType.equals("STRING"))
			{
				sqlTxt = GET_STRING_TIME_SERIES_FOR_METRIC_RAW;
				sqlTxt = String.format(sqlTxt ,offset,scale);
			}


		} else if (seriesType.equalsIgnoreCase("DAILY")) {

			checkColumnName(valueColumnName);

			sqlTxt = GET_TIME_SERIES_FOR_METRIC_DAILY;

			// The third argument becomes the inner value expression, which is why checkColumnName
			// runs first.
			sqlTxt = String.format(sqlTxt ,offset,scale,valueColumnName);

		}  else if (seriesType.equalsIgnoreCase("HOURLY")) {

			checkColumnName(valueColumnName);

			sqlTxt = GET_TIME_SERIES_FOR_METRIC_HOURLY;

			sqlTxt = String.format(sqlTxt ,offset,scale,valueColumnName);

		} 

		sqlTxt = sqlTxt.replace("<target_name>", targetName);

		if(fromTimestamp != null && toTimestamp != null) {


			// This filter applies to the outer query over the subquery, so coll_ts is the
			// unshifted UTC time. Both bounds are inclusive and moved back by the offset hours,
			// which is 0 from fetchTimeseries.
			sqlTxt = sqlTxt + " WHERE cast(coll_ts as date) >= cast(TO_TIMESTAMP(?, 'YYYY-MM-DD HH24:MI:SS.FF')-(?/24) as date) AND cast(coll_ts as date) <= cast(TO_TIMESTAMP(?, 'YYYY-MM-DD HH24:MI:SS.FF')-(?/24) as date)" ;
		}

		// Sorting by all key parts and then time keeps each key combination's points together and
		// in time order.
		sqlTxt = sqlTxt + " order by \"key_part_1\",\"key_part_2\",\"key_part_3\",\"key_part_4\" ,\"key_part_5\",\"key_part_6\",\"key_part_7\",\"time\" " ;

		s_log.debug("Query:"+sqlTxt);

		final SQL sqlObj = new SQL(sqlTxt, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);

		// The order must follow the ? markers: the four inner filters first, then from, offset, to
		// and offset for the window.
		sqlObj.addParameter(SQL.InputDataType.STRING, metricGroup);
		sqlObj.addParameter(SQL.InputDataType.STRING, targetType);
		sqlObj.addParameter(SQL.InputDataType.STRING, targetName);
		sqlObj.addParameter(SQL.InputDataType.STRING, metricName);

		if(fromTimestamp != null && toTimestamp != null) {
			sqlObj.addParameter(SQL.InputDataType.STRING, fromTimestamp.toString());
			sqlObj.addParameter(SQL.InputDataType.INT, offset);
			sqlObj.addParameter(SQL.InputDataType.STRING, toTimestamp.toString());
			sqlObj.addParameter(SQL.InputDataType.INT, offset);
		}

		return sqlObj;

	}

	// the value column name is put into the SQL text, so only plain identifiers are accepted
	private void checkColumnName(String columnName) throws Exception {
		// Only letters, digits, '_', '$' and '#' pass, so "value" is accepted and "value, x" is
		// rejected; a null name is not rejected here.
		if(columnName != null && !columnName.matches("[A-Za-z0-9_$#]+")) {
			throw new Exception("valueColumnName contains invalid data.");
		}
	}

	/**
	 * Runs the query right away, so SQL errors surface here and the catch closes everything. Row
	 * writing is deferred until the returned StreamingOutput is written, and its finally block
	 * closes the statement, result set and conn. Callers hand over ownership of conn and must not
	 * close it themselves.
	 */
	private Response executeAndStreamAsJson(final SQL sql, final Integer rowLimit,final Integer colLimit,final EMConnection  conn,final List<String[]> extraValueToAddForEachrow) throws Exception {

		ResultSet rs = null;
		List<Object> listObj = null;
		PreparedStatement statement  = null;
		try {

			listObj = DBSQLUtil.getResultSet(conn, sql);
			rs = (ResultSet) listObj.get(DBSQLUtil.RESULTSET_IDX);
			// Final copies are needed because the anonymous StreamingOutput can only capture
			// effectively final locals, and rs and statement are reassigned.
			final ResultSet rs2 = rs ;
			statement = (PreparedStatement) listObj.get(1);
			final PreparedStatement statement2 = statement;

			final StreamingOutput stream = new StreamingOutput() {
				public void write(OutputStream os) throws IOException, WebApplicationException {

					try {
						extractDataAsJsonIntoStream(os, rs2, rowLimit, colLimit,extraValueToAddForEachrow);

					} catch (Throwable e) {
						s_log.error(e);
						throw new WebApplicationException(e);
					} finally {
						// clean up
						JDBCUtil.close(statement2, rs2);
						closeConnection(conn);

					}


				}
			};

			return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build();

		} catch(Throwable t){

			// No stream will run on this path, so the resources are closed here before rethrowing.
			s_log.error("Error occurred:"+t.getMessage(),t);
			JDBCUtil.close(statement, rs);
			closeConnection(conn);
			throw t ;
		} 

	}

	/**
	 * Wraps the response stream in a UTF-8 Jackson generator and closes the result set when done;
	 * the caller's finally closes it again together with the statement.
	 */
	private void extractDataAsJsonIntoStream(OutputStream os,ResultSet rs,int rowLimit, int colLimit, final List<String[]> extraValueToAdd) throws Exception {

		final ObjectMapper objectMapper = new ObjectMapper();

		try {
			final JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);

			writeResultSetToJson(rs, jg , rowLimit, colLimit,extraValueToAdd);
			jg.flush();
			jg.close();

		} catch (Throwable e) {
			s_log.error("error occurred:"+e.getMessage(),e);
			throw e;
		} finally {
			JDBCUtil.close(rs);
		}

	}

	/**
	 * Writes one JSON array. Rows become objects keyed by column label when there is more than one
	 * column or an extra value list; otherwise each row is a bare value, so one-column rows 3 and
	 * 5 give [3,5]. LOB columns are skipped, string "true" or "false" become booleans, null
	 * strings become "", and -1 disables either limit.
	 */
	private void writeResultSetToJson(ResultSet rs,JsonGenerator jg,int rowLimit, int colLimit,final List<String[]> extraValueToAdd) throws Exception {
		final ResultSetMetaData rsmd = rs.getMetaData();
		final int columnCount = rsmd.getColumnCount();

		boolean isMultiColumnResult = false ;

		if(columnCount>1||extraValueToAdd != null) {
			isMultiColumnResult = true ;
		}

		String className ;

		jg.writeStartArray();

		int r = 1;

		while (rs.next()) {

			if(isMultiColumnResult) {
				jg.writeStartObject();
			}

			for (int i = 1; i <= columnCount; i++) {

				className = rsmd.getColumnClassName(i);

				// Columns whose class name contains Blob or Clob are left out of the output, but
				// they still count toward colLimit.
				final boolean isLOB = (className.indexOf("Blob") != -1 ? true : (className.indexOf("Clob") != -1 ? true : false));
				final boolean isString = (className.indexOf("String") != -1);

				if (!isLOB) {
					if(isMultiColumnResult) {

						if(isString) {
							Object value  = null ;
							String strValue =  (String)rs.getObject(i) ;
							if(strValue == null) {
								strValue = "";
							}
							// Any casing of "true" or "false" becomes a JSON boolean, so an
							// isEnabled value of 'true' is written as true rather than as a
							// string.
							if(strValue.equalsIgnoreCase("true")||strValue.equalsIgnoreCase("false")) {
								value = new Boolean(strValue);
							}else {
								value = strValue ;
							}
							jg.writeObjectField(rsmd.getColumnLabel(i), value);
						} else {
							// Non-string values are written by Jackson's default serialization of
							// the JDBC object.
							jg.writeObjectField(rsmd.getColumnLabel(i), rs.getObject(i));
						}

					} else {

						jg.writeObject(rs.getObject(i));
					}
				}

				// colLimit counts columns from 1, so colLimit 2 writes at most columns 1 and 2.
				if (colLimit != -1 && i == colLimit) {
					break;
				}
			} //end of for each column

			if(isMultiColumnResult) {

				if(extraValueToAdd != null) {

					// Only the first name/value pair is used, however many the list holds.
					final String[] nameValuePair = extraValueToAdd.get(0);

					jg.writeObjectField(nameValuePair[0], nameValuePair[1]);
				}

				jg.writeEndObject();	// end of each row
			}
			// r counts the rows written, so rowLimit 100 stops after the 100th row; rowLimit 0
			// never equals r, which starts at 1, so it behaves like no limit.
			if (rowLimit != -1 && r == rowLimit) {
				break;
			} else {
				r++;
			}

		} // end of while
		
		jg.writeEndArray();   // end of array

	}

	/**
	 * Clears the client info, then closes. A null connection is ignored, and an SQLException from
	 * close is logged, not thrown.
	 */
	private void closeConnection(EMConnection con) {
		if (con != null) {
			try {
				resetClientInfo(con);
				con.close();
			} catch (SQLException sqle) {
				s_log.error("Error closing target connection", sqle);
			}
		}
	}

	/**
	 * Tags the physical Oracle connection with module, action and client id. The action keeps the
	 * URL up to any '$' and then its last 32 characters. Each of the four values is then cut to
	 * the EMConnection.E2E_MAX_LEN entry at the same position, and entry 2 is trimmed but never
	 * sent.
	 */
	public static void setClientInfo(String E2E_MODULE,String currentURL,EMConnection connection, HttpServletRequest request) throws Exception
	{            
		OracleConnection conn = (OracleConnection)connection.getUnWrappedConnection();
		if (conn != null)
		{

			// the action keeps the part of the URL before any '$', at most its last 32 characters
			int di = currentURL.indexOf("$");
			if (di != -1)
			{
				currentURL = currentURL.substring(0, di);
			}
			int len = currentURL.length();
			if (len > 32)
			{
				currentURL = currentURL.substring(len-32);
			}

			// The array positions index E2E_MAX_LEN, so their order matters for trimming.
			String[] e2eMetrics = new String[]{E2E_MODULE, currentURL, EMConnection.E2E_METRIC_NOCHANGE,LoginUtil.getClientId(request)};
			// loop through e2eMetrics and trim if the length exceeds.
			for (int i=0;i < e2eMetrics.length;i++)
			{
				if (e2eMetrics[i] != null && e2eMetrics[i].length() > EMConnection.E2E_MAX_LEN[i]){
					e2eMetrics[i] = e2eMetrics[i].substring(0, EMConnection.E2E_MAX_LEN[i]);
				}
			}               
			conn.setClientInfo("OCSID.MODULE", e2eMetrics[0]);
			conn.setClientInfo("OCSID.ACTION", e2eMetrics[1]);           
			conn.setClientInfo("OCSID.CLIENTID", e2eMetrics[3]);
		}
	}

	/**
	 * Clears the three client info keys and runs a one-second validity check. Every exception is
	 * swallowed, so closeConnection still goes on to close the connection.
	 */
	public static void resetClientInfo(EMConnection conn)
	{     
		try
		{            
			conn.setClientInfo("OCSID.CLIENTID", null);
			conn.setClientInfo("OCSID.MODULE", null);
			conn.setClientInfo("OCSID.ACTION", null);
			conn.isValid(1);             
		}           
		catch(Exception e){
		}
	}

	/**
	 * Looks up the limit by the lower-cased property name and throws when the name has no limit.
	 * Null becomes "", and blank or over-long values are rejected; for example, a 256-character
	 * targetName passes and 257 characters fail. Length is measured before trimming, and the
	 * method returns true whenever it does not throw.
	 */
	public static boolean validatePayloadValue(final String payloadPropertyName,final String payloadValue) throws Exception {

		String value = payloadValue ;

		if(value == null) {

			value = "";
		}

		s_log.debug("validating "+payloadPropertyName+" length with value:"+value);

		Integer maxLengthAllowed = 0;

		if(maxAllowedLengthMap.containsKey(payloadPropertyName.toLowerCase())){

			maxLengthAllowed = maxAllowedLengthMap.get(payloadPropertyName.toLowerCase());

		} else {

			throw new Exception(payloadPropertyName+"is missing maximum allowed length setup in the code.");
		}

		if(value == null || value.trim().length() == 0 ||  maxLengthAllowed < value.length()) {
			throw new Exception(payloadPropertyName+" contains invalid data.");
		}

		return true ;

	}

	/**
	 * Checks only that each key exists, in list order, and throws for the first missing one;
	 * values are not checked here.
	 */
	public void checkAllFieldsArePresentInPayload( ArrayList<String> fieldsList, JSONObject fieldsJson) throws Exception {

		for(String fieldName: fieldsList) {

			try{

				fieldsJson.get(fieldName);

			}catch(JSONException e) {

				throw new Exception(fieldName +" is missing in the payload");

			}
		}
	}



}
