package oracle.sysman.db.dv.model.propagatesql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Base for generators that read Data Vault rows into lists of column-name to string maps and build
 * DDL from them; subclasses register dependent generators in childSQLGenerators.
 */
public abstract class AbstractDVSQLGenerater implements DVSQLGenerater 
{
	private final static Log4jLogger s_log = Log4jLogger.getInstance(AbstractDVSQLGenerater.class);
	protected List<DVSQLGenerater> childSQLGenerators = new ArrayList<DVSQLGenerater>();
	protected enum PARAM_TYPE {INT, STRING}
	
	/**
	   * Wrapper method to populate all records. this method delegates to the populateSelectedRecords method.
	   * 
	   * @param conn - The database connection object
	   * @param listToPopulate - The list that is populated with query records
	   * @param sqlToRun - The SQL for getting our records.
	   * @throws SQLException
	   */
	protected void populateAllRecords (final Connection conn, final List<HashMap> listToPopulate, String sqlToRun) throws SQLException 
	{
		populateSelectedRecords(conn, listToPopulate, sqlToRun, null, true);	
	}

	/**
	   * Wrapper method to populate selected records. this method delegates to the populateSelectedRecords method.
	   * 
	   * @param conn - The database connection object
	   * @param listToPopulate - The list that is populated with query records
	   * @param sqlToRun - The SQL for getting our records.
	   * @param params - Used for specifying whether subs are to be done in the SQL string, 
	   * and if so, to supply the values.
	   * @throws SQLException
	   */
	protected void populateSelectedRecords (final Connection conn, final List<HashMap> listToPopulate, String sqlToRun, List params) throws SQLException 
	{
		populateSelectedRecords(conn, listToPopulate, sqlToRun, params, false);	
	}

	/*
	 * Generic method to populate records selected by given SQL query which might contain %s in the 'where' clause subsection.
	 * Will replace each %s with a '?' 
	 * and then will assign the corresponsing values in 'params' list. 
	 * For eg, params could be {{1,3,7},{2,4}}, then the SQL will be 
	 * " select * from table where col1 in (?,?,?) and col2 in (?,?)
	 * If fetchAllRecords is set to true then flag params and query string won't be updated
	 */
	protected void populateSelectedRecords (final Connection conn, final List<HashMap> listToPopulate, String sqlToRun, List params, final boolean fetchAllRecords) throws SQLException 
	{
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	ResultSetMetaData rsmd = null;
		try
		{
	    	// A null connection is not an error: nothing is queried and the list is left
	    	// unchanged.
	    	if(conn != null)
	        {
	    		// if fetchAllRecords is not set, replace all %s and populate the params
    			if(!fetchAllRecords)
    			{
    				// The SQL must be expanded before prepareStatement, because the placeholder
    				// count is fixed once the statement is prepared.
    				sqlToRun = replaceAllParams(sqlToRun, params);
    			}
        		pstmt = conn.prepareStatement(sqlToRun);
        		// if fetchAllRecords is not set, only then replace the params with the actual value
    			if(!fetchAllRecords)
        		{
	        		setValueForAllParams(pstmt, params);
    			}
	        	rs = pstmt.executeQuery();
	        	rsmd = rs.getMetaData();
	        	
	        	while(rs.next())
	        	{
	        		HashMap<String, String> row = new HashMap<String, String>();
	        		// Keys are the driver's column names, so subclasses must look values up by the
	        		// names selected in their SQL.
	        		for(int i=1;i<=rsmd.getColumnCount();i++)
	        		{
		        		// A null column value is stored as the string "NULL".
		        		String result = "NULL";
		        		// A real value "NULL" cannot be told apart from a database null once
		        		// stored here.
		        		if(rs.getString(i) != null) 
		        		{
		        			result = rs.getString(i);
		        		}
		        		row.put(rsmd.getColumnName(i), result);
	        		}
	        		listToPopulate.add(row);
	        	}
	        }
		}
		finally 
		{
            JDBCUtil.close(pstmt, rs);
		}
	}
	
	/**
	 * This method replaces %s occurences with '?' placeholders for those params which have non null and non zero 
	 * length array of Strings in its members
	 * @param sqlToRun
	 * @param params
	 * @return String
	 */
	protected String replaceAllParams (String sqlToRun, List params)
	{
		// Each entry in params consumes the next %s in order, so the list order must match the %s
		// order in the SQL.
		if(sqlToRun.indexOf("%s") != -1)
		{
			if(params != null && params.size() > 0)
			{
				String[] param = null;
				for(int i = 0; i<params.size();i++)
				{
					param = (String[]) params.get(i);
					// A null or empty array consumes its %s with NULL and binds nothing, as
					// setValueForAllParams also skips it, so later arrays keep their own markers.
					if(param != null && param.length > 0)
					{
						// replace %s with '?,?, ... ?'
						String sqmark = "";						
						for(int j = 0; j<param.length;j++)
						{
							if(j == 0) sqmark = "?";
							else sqmark += (",?");
						}
						// replaceFirst treats "%s" as a regex, which matches literally here; the
						// replacement holds only '?' and ',' so it needs no quoting.
						sqlToRun = sqlToRun.replaceFirst("%s", sqmark);
					}
					else
					{
						sqlToRun = sqlToRun.replaceFirst("%s", "NULL");
					}
				}
			}
		}
		return sqlToRun;
	}

	/**
	 * This method sets the values for params (List of String arrays) into the pstmt in the appropriate locations
	 * @param pstmt
	 * @param params
	 * @throws SQLException
	 */
	protected void setValueForAllParams (PreparedStatement pstmt,  List params) throws SQLException
	{
		// The default binds every value with setInt, so the strings must parse as integers or
		// NumberFormatException is thrown.
		setValueForAllParams(pstmt, params, PARAM_TYPE.INT);
	}

	/**
	 * This method sets the INT or STRING type of values for params (List of String arrays) into the pstmt in the appropriate locations.
	 * @param pstmt
	 * @param params
	 * @param paramType
	 * @throws SQLException
	 */
	protected void setValueForAllParams (PreparedStatement pstmt,  List params, PARAM_TYPE paramType) throws SQLException
	{
		String[] param = null;
		if(params != null && params.size() > 0)
		{
			// JDBC bind indexes start at 1 and run across all arrays; for {{1,3,7},{2,4}} the last
			// value gets index 5.
			int iParamCount = 1;
			for(int i = 0; i<params.size();i++)
			{
				param = (String[]) params.get(i);
				if(param != null && param.length > 0)
				{
					for(int j = 0; j<param.length;j++)
					{
						if(PARAM_TYPE.INT.equals(paramType))
						{
							int iparam = Integer.parseInt(param[j]);
							pstmt.setInt(iParamCount, iparam);							
						}
						else if (PARAM_TYPE.STRING.equals(paramType))
						{
							pstmt.setString(iParamCount, param[j]);
						}
						iParamCount++;
					}
				}
			}
		}
	}

	protected String doSubs(String sqlStatement, String[] bindings) 
	{
		return doSubs(sqlStatement, bindings, "%s");
	}
	
	/**
	 * The doSubs method replaces each occurrence of param with the bindings passed into this method
	 * @param sqlStatement
	 * @param bindings
	 * @param param
	 * @return String
	 */
	protected String doSubs(String sqlStatement, String[] bindings, String param) 
	{
		// With null bindings the statement comes back with its markers untouched.
		if (bindings != null) 
		{
			StringBuffer newStr= new StringBuffer();
			int startPos = 0; 
			int subPos = sqlStatement.indexOf(param, startPos); 
			int whichSub = 0; 
			while( subPos != -1) {   
				newStr.append(sqlStatement.substring(startPos, subPos)); 
				// Markers beyond the bindings are removed with nothing put in their place; extra
				// bindings are ignored.
				if(whichSub < bindings.length) 
				{
					// The exact string "NULL" is written unquoted, so a column null read by
					// populateSelectedRecords becomes SQL NULL, not the text 'NULL'.
					if (bindings[whichSub].equals("NULL")) 
					{
						newStr.append(bindings[whichSub]);
					} 
					else 
					{
						// Other values are single-quoted with embedded quotes doubled, so O'Hare
						// becomes 'O''Hare'.
						newStr.append("'"+escapeSpecialCharacters(bindings[whichSub])+"'");
					}
				}
				int increment = param.length();  
				// Scanning resumes after the marker, so text inserted by a binding is never
				// searched again.
				startPos = subPos + increment; 
				subPos = sqlStatement.indexOf(param, startPos); 
				whichSub++; 
			}   
			newStr.append(sqlStatement.substring(startPos)); 
			sqlStatement = newStr.toString(); 
		}
		
		return sqlStatement; 
	}
	
	protected String escapeSpecialCharacters(String inputStr)
	{
		// Throws NullPointerException on null input, so a binding must not be null.
		if(inputStr.indexOf("'") != -1)
		{
			inputStr = inputStr.replaceAll("'", "''");
		}
		return inputStr;
	}
}
