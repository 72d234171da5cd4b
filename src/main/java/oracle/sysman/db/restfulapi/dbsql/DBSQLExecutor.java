/*
 * Exposes a POST endpoint that runs a caller-supplied SQL statement against a named target
 * database and returns the rows as text. executeSQL maps sql_type to a statement kind and calls
 * getData. getData checks required fields with validateInputs, binds typed parameters, runs the
 * statement through DBSQLUtil between setContext and removeContext, and formats the rows with
 * dynaBeanToJSONStr. Missing fields give 400, any exception during execution gives 500, and
 * success gives 200.
 */
package oracle.sysman.db.restfulapi.dbsql;

import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Requests reach executeSQL at this base path plus /executeSQL, with form-encoded fields.
 */
@Path("/emws/oracle.sysman.db/{version}/dbsql")
public class DBSQLExecutor extends DbAbstractRestAPI {

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBSQLExecutor.class);

	public DBSQLExecutor(){
		super();
	}

	@Override
	public void initializeManager() throws Exception{
	}
	
	@POST
	@Path("/executeSQL")
	public Response executeSQL(
	@PathParam("version") String version,
	@FormParam("target_name") String targetName,
	@FormParam("target_type") String targetType,
	@FormParam("user_name") String userName,
	@FormParam("password") String password,
	@FormParam("role") String role,	
	@FormParam("sql") String sql,
	@FormParam("sql_params") String sqlParams,	
	@FormParam("sql_type") String sqlType
	) {		

		Response response = null;

		// Matching ignores case: "plsql" selects PLSQL and "sql_update" selects SQL_UPDATE.
		// Anything else, null included, falls back to SQL. The title Result becomes the JSON key
		// that wraps the rows.
		response = getData(targetType, targetName, userName, password, role, sql, sqlParams, "PLSQL".equalsIgnoreCase(sqlType) ? SQL.SQLType.PLSQL : "SQL_UPDATE".equalsIgnoreCase(sqlType) ? SQL.SQLType.SQL_UPDATE : SQL.SQLType.SQL, "Result");
	
		return response;
		
	}	

	private Response getData(String targetType, String targetName, String userName, String password, String role,
			String query, String queryParams, SQL.SQLType queryType, String title) {

		Response response = null;
		response = validateInputs(targetName, targetType, userName, password, role);
		// Validation runs before setContext, so a 400 return skips both the context calls and the
		// finally block.
		if (response != null) return response;

		EMConnection targetCon = null;

		try{					
			
			setContext();

			SQL sql = new SQL(query,SQL.RunsAgainst.TargetDatabase,queryType);			

			// sql_params is a comma separated list of TYPE:value entries
			if(queryParams != null && !"".equals(queryParams) && query.contains("?")) {
				// Parameters are bound only when the statement contains a '?'. Entries are split
				// on every comma, so no value can itself carry a comma.
				String[] params = queryParams.split(",");
				for(String p : params) {
					// Each entry is matched by its leading type name, and its value is everything
					// after the first colon, so STRING:a:b binds "a:b". Entries are added in list
					// order. An entry matching none of the five prefixes is skipped. A matching
					// entry with no colon throws and ends in the 500 response.
					if(p.startsWith("STRING")) sql.addParameter(SQL.InputDataType.STRING, p.split(":", 2)[1]);
					else if (p.startsWith("INT")) sql.addParameter(SQL.InputDataType.INT, p.split(":", 2)[1]);
					else if (p.startsWith("DATE")) sql.addParameter(SQL.InputDataType.DATE, p.split(":", 2)[1]);
					else if (p.startsWith("BYTE")) sql.addParameter(SQL.InputDataType.BYTE, p.split(":", 2)[1]);
					else if (p.startsWith("BOOLEAN")) sql.addParameter(SQL.InputDataType.BOOLEAN, p.split(":", 2)[1]);
				}
			}


			List<DynaBean> rows = null;
			String exeDetails = "";
			// Only the executeSQL call is timed; a start of 1000 and an end of 1250 report 250 in
			// both the log and the response.
			long startTime = System.currentTimeMillis();
			s_log.info("Executing SQL via JDBC");
			if(s_log.isDebugEnabled()) s_log.debug("SQL = " + sql.toString());
			rows = DBSQLUtil.executeSQL(targetName, targetType, sql, userName, password, role);
			long endTime = System.currentTimeMillis();
			long dif = endTime - startTime;
			exeDetails = "Execution completed over " + " JDBC " + " in " + dif  + " milli seconds.";
			s_log.info("Executing SQL via JDBC completed in " + dif + " msec");
			response = Response.status(Response.Status.OK).entity(dynaBeanToJSONStr(rows, title, exeDetails)).build();
		} catch(Exception e) {
			s_log.error("Exception : " + e);
			// The client gets only the exception's localized message; the full exception goes to
			// the log.
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
		} finally {
			
			// setContext sits inside the try, so this runs after success or failure alike and the
			// context never stays set.
			removeContext();

			if(targetCon != null) {
				try {
					targetCon.close();
				} catch (SQLException sqle) {
					s_log.error("Error closing target connection", sqle);					
				}

			}

		}
		
		return response;
	}
	
	/**
	 * Checks all five fields instead of stopping at the first, and collects every missing name
	 * into one message. It returns null when all are present, which getData reads as a pass. For
	 * example, missing user_name and role gives "Missing required parameter -  user_name  role ".
	 */
	private Response validateInputs(String targetName, String targetType, String userName, String password, String role) {
		Response response = null;
		boolean errorBoolean = false;
		String error = "Missing required parameter - ";
		if (targetName == null || "".equals(targetName)){
			errorBoolean = true;	
			error += " target_name ";
		}
		if (targetType == null || "".equals(targetType)){
			errorBoolean = true;
			error += " target_type ";			
		}
		if(userName == null || "".equals(userName)){
			errorBoolean = true;
			error += " user_name ";
		}
		if (password == null || "".equals(password)){
			errorBoolean = true;
			error += " password ";
		}
		if (role == null || "".equals(role)){
			errorBoolean = true;
			error += " role ";
		}
		if(errorBoolean) {			
			s_log.error(error);
			response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
		}
		return response;
	}
	
	/**
	 * Builds the text by hand as one object whose single key is the title and whose value is an
	 * array of row objects. For two rows this gives {"Result" : [{...},{...}]}.
	 */
	private String dynaBeanToJSONStr(List<DynaBean> rows, String title, String exeDetails) {
		StringBuffer sb = new StringBuffer();
		JSONObject json = new JSONObject();
		// A null or empty result returns the bare text No data, not JSON.
		if(rows == null) return "No data";
		int size = rows.size();
		if(size == 0) return "No data";
		try {
			// Column names come from the first row, and every later row is read with those same
			// names.
			DynaProperty [] dp = rows.get(0).getDynaClass().getDynaProperties();
			int count = 1;
			sb.append("{\"");
			sb.append(title);
			sb.append("\" : [");
			for(DynaBean db : rows) {
				for(int i = 0; i < dp.length; i++) {		
					json.put(dp[i].getName(),db.get(dp[i].getName()));
				}
				// One JSONObject is reused for all rows, and each put overwrites the same keys.
				// Appending it serializes its current contents, so each row's text is fixed before
				// the next row changes it.
				sb.append(json);
				// count runs from 1 to size, so every object except the last is followed by a
				// comma.
				if(count < size) sb.append(",");
				count++;
			}
			sb.append("]");
			sb.append("}");
		} catch(JSONException je) {
			// On a JSON error the partial output is dropped, and the exception message becomes the
			// whole result.
			sb = new StringBuffer(je.getMessage());
		}
		return sb.toString();
	}	

}
