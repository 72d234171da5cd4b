/*
 * Static helpers for the auto-index code: they extract schema names from a schema-configuration
 * string, convert dd-MM-yyyy-HH:mm:ss timestamps to epoch milliseconds, and open a database
 * connection either from an explicit JDBC connection string or from the caller's security context
 * for a target.
 */
package oracle.sysman.db.restfulapi.schema.index.autoindex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class AutoIndexConfigHelper {

	private static final Logger logger = Logger.getLogger(AutoIndexConfigHelper.class.getName());
	
	/**
	 * Takes the first parenthesized list after "schema IN" and/or "schema NOT IN" (matched
	 * case-sensitively) and splits it on commas, trimming the spaces around each comma; e.g.
	 * "schema IN (HR, SCOTT)" with includeSchemas gives [HR, SCOTT]. With both flags set, included
	 * names come before excluded ones in one list. Null or empty input gives an empty list.
	 */
	protected static List<String> getSchemaListFromString(String autoSchemaStr,boolean includeSchemas,boolean excludeSchemas ) {
		
		List<String> schemas = new ArrayList<String>();
		Pattern pattern  = null;
		Matcher matcher = null;
		
		if(null != autoSchemaStr  && autoSchemaStr.length() > 0) {
			
			if(includeSchemas){
				pattern = Pattern.compile("schema IN \\((.*?)\\)", Pattern.DOTALL);
				matcher = pattern.matcher(autoSchemaStr);

				if (matcher.find()) {
					String includeSchemaStr = matcher.group(1);
					schemas.addAll(Arrays.asList(includeSchemaStr.split("\\s*,\\s*")));
				}
			}

			if(excludeSchemas){
				pattern = Pattern.compile("schema NOT IN \\((.*?)\\)", Pattern.DOTALL);
				matcher = pattern.matcher(autoSchemaStr);
				if (matcher.find()) {
					String excludeSchemaStr = matcher.group(1);
					schemas.addAll(Arrays.asList(excludeSchemaStr.split("\\s*,\\s*")));
				}
			}
		}
		return schemas;
	}
	
	protected static long getCurrentTime() {
		SimpleDateFormat formatter = null;
		long currentDate = 0;
		try {
			
			formatter = new SimpleDateFormat("dd-MM-yyyy-HH:mm:ss");
			// Formatting and then parsing drops the milliseconds, so the result is the current
			// time truncated to whole seconds; 0 is returned on failure.
			currentDate = formatter.parse(formatter.format(new Date())).getTime();
		}catch(ParseException e) {
			logger.severe("Parse Exception while retrieving auto index report current date time : " + e.getMessage());
		}catch(Exception e) {
			logger.severe("Exception while retrieving auto index report date time" + e.getMessage());
		}
		return currentDate;
	}
	
	protected static long getFormattedTime(String date) {
		SimpleDateFormat formatter = null;
		long formattedDate = 0;
		try {
			
			formatter = new SimpleDateFormat("dd-MM-yyyy-HH:mm:ss");
			// Input must match dd-MM-yyyy-HH:mm:ss and is read in the JVM's default time zone;
			// null, empty or unparsable input returns 0.
			if(null != date && date.length() > 0) {
				formattedDate = formatter.parse(date).getTime();
			}
		}catch(ParseException e) {
			logger.severe("Parse Exception while retrieving auto index report date time for date : "+ date +" with error" + e.getMessage());
		}catch(Exception e) {
			logger.severe("Exception while retrieving auto index report date time" + e.getMessage());
		}
		return formattedDate;
	}
	
	protected static Connection getDBConnection(String dbConnString,String dbUser, String dbPwd, String targetName, String targetType){
		Connection conn = null;
		// A non-empty string is used as a JDBC URL with the given user and password, and a
		// connection failure is logged and leaves null; otherwise the connection comes from the
		// security context for the named target.
		if(dbConnString != null && dbConnString.length() > 0) {
			String URL =  dbConnString;
			try {
				conn = DriverManager.getConnection(URL, dbUser, dbPwd);
			}catch(Exception e) {
				logger.severe("Exception seen while retrieving auto index config data for target name : "+targetName+" and target type: " + "" +targetType+":" + e.getMessage());
			}
		}else {
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
			EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
			conn = (EMConnection) targetConn.getConnection();
		}
		return conn;
		
	}
	
}
