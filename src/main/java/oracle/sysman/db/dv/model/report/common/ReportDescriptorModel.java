/*
 * Base class for Database Vault reports. Subclasses supply the name, description, columns, search
 * criteria and base query, and getResults runs that query against a target database. getResults
 * appends an optional where clause, group-by and order-by, wraps the query so at most MAX_ROWS
 * rows return, binds named parameters from a map, and turns each row into a ResultsRowModel keyed
 * by column name. The connection comes from the EM security context for the target. noOfRows is
 * rewritten by each getResults call, so it reflects only the latest run.
 */
package oracle.sysman.db.dv.model.report.common;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dv.model.rsc.DbDvModelMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The model for Oracle Database Vault reports.
 * This model holds the details needed to render the report.
 * ● Name
 * ● Description
 * ● Columns
 * ● Search forms
 * ● SQL to fetch data
 */
abstract public class ReportDescriptorModel extends EMObject
{
  /**
   * getColumnsList runs here, before any subclass field initializers, so an override must not rely
   * on the subclass's instance fields.
   */
  public ReportDescriptorModel()
  {
    setColumns(getColumnsList());
  }

  public abstract String getSQL();
  public abstract List <ColumnDescriptorModel> getSearchCriteria();

  private static final Log4jLogger s_log = Log4jLogger.getInstance (ReportDescriptorModel.class);

  /**
   * Name of the report
   */
  private String name;
  /**
   * Description of the report.
   */
  private String reportDescription;
  /**
   * The column details of this report
   */
  List<ColumnDescriptorModel> columns;

  /**
   * When false, getResults appends the where clause directly after the base query with no keyword
   * or space. The caller's text must then begin with its own connector, such as " AND ".
   */
  public boolean isWhereClauseRequired()
  {
    return false;
  }

  /**
   * An empty or blank value makes getResults add no clause; the same holds for getGroupbySQL.
   */
  public String getOrderbySQL()
  {
    return "";
  }

  public String getGroupbySQL()
  {
    return "";
  }

  private int noOfRows=0;

  public void setName(String name) {
    this.name = name;
  }

  public abstract String getName();

  public abstract String getDescription();

  public void setColumns(List<ColumnDescriptorModel> columns) {
    this.columns = columns;
  }

  public List<ColumnDescriptorModel> getColumns() {
    return columns;
  }

  public abstract List <ColumnDescriptorModel> getColumnsList();

  /**
   * Example: base SQL "SELECT a FROM t WHERE x=1", whereClause " AND y=:y" and order-by "ORDER BY
   * a" give "SELECT a FROM t WHERE x=1 AND y=:y ORDER BY a". That becomes "with tmp as ( ... )
   * select * from tmp where rownum<= 2000". Group-by always precedes order-by, each after one
   * space. A SQLException is rethrown as a RuntimeException.
   */
  public List<ResultsRowModel> getResults(String targetType, String targetName, String whereClause, HashMap attrMap)
  {
    List <ResultsRowModel> resultRows = new ArrayList <ResultsRowModel>();
    Statement stmt = null;
    ResultSet rs = null;
    OraclePreparedStatement namedStmt = null;
    EMConnection conn =  getEMConnection(targetName, targetType);
		String sqlWithCriteria = getSQL();

		String groupBySec = getGroupbySQL();
		String orderBySec = getOrderbySQL();
		// Reset so the count covers only this call's rows.
		noOfRows=0;

		Set keySet  = null;
	    
	    if(attrMap!=null)
			keySet = attrMap.keySet();
		
		s_log.debug("attrMap is " + attrMap);
		s_log.debug("keySet is " + keySet);

	    s_log.debug("Sql without criteria is" + sqlWithCriteria);
    
		if (whereClause!=null && whereClause.trim().length()>0)
		  {
		    // queries whose SQL already contains a WHERE only get the
		    // additional conditions appended
			if (isWhereClauseRequired())
			  sqlWithCriteria += " WHERE " + whereClause;
		    else
			  sqlWithCriteria += whereClause;
		  }
		
		
		// attrMap is the 'known' map of attributes;
		// anything extra in the whereClause is taken at face-value as SQL
		// to add to the query
	    
		
		if (groupBySec!=null && groupBySec.trim().length()>0)	
		  {
	  	    sqlWithCriteria += " " + groupBySec;
		  }

		if (orderBySec!=null && orderBySec.trim().length()>0)
		  {
		    sqlWithCriteria += " " + orderBySec;
		  }

		s_log.debug("Sql with criteria is" + sqlWithCriteria);

		//fix the form of the SQL so that we can limit resultset
		sqlWithCriteria="with tmp as ( " + sqlWithCriteria +
		  " ) " +
		  " select * from tmp where rownum<= " + MAX_ROWS;

	    try
	      {
		namedStmt = (OraclePreparedStatement)conn.prepareStatement(sqlWithCriteria);		
		// Asks the driver for 100 rows per round trip, so a full 2000-row result takes about 20
		// fetches.
		namedStmt.setFetchSize(100);
		s_log.debug("named stmt created");
	      // Each key is bound by name to the matching placeholder. Only String, java.util.Date and
	      // Integer values are bound; a value of any other type, or null, is skipped.
	      if (attrMap!=null)
		{
		  s_log.debug("attrmap ! = null -- ---");
	      Iterator itr = keySet.iterator();
		  s_log.debug("iterator is " +itr);

	      while (itr.hasNext())
		  {
			s_log.debug("entered itr.hasNext");
			String key = (String)itr.next();
			Object value = attrMap.get(key);
			//guess at the type that's needed
			if (value instanceof String)
			  {
			    s_log.debug("Setting setStringAtName key="+key + "value=" + value);
				namedStmt.setStringAtName(key,(String)value);
			  }
			else
			  if (value instanceof java.util.Date)
			    {
			      s_log.debug("Setting setDateAtName key="+key + "value=" + value);
			      // Converted through its millisecond value because setDateAtName takes a
			      // java.sql.Date.
			      namedStmt.setDateAtName(key,new java.sql.Date(((java.util.Date)value).getTime()));
			    }
			  else
			  if (value instanceof Integer)
			    {
				 s_log.debug("Setting setIntAtName key="+key + "value=" + value);
				 namedStmt.setIntAtName(key,((Integer)value).intValue());
			    }
		  }
		}

	      //execute the query and populate the results
	      rs = namedStmt.executeQuery();

		  // Column names are read once from the metadata using JDBC's 1-based indexes and stored
		  // 0-based in colNames.
		  ResultSetMetaData rsmd = rs.getMetaData();

		  int colCount = rsmd.getColumnCount();
		  String [] colNames =  new String[colCount];
		  String colName;

		  	  
		  s_log.debug("Column Count is " + colCount);

		  //get the column names
		  for (int i=1; i <= colCount ; i++)
		  {
			  colName= rsmd.getColumnName(i);
			  colNames[i-1]=colName;
			  s_log.debug("Column Name is " + colName);
		  }

	      // The rownum filter already limits the query to MAX_ROWS rows; noOfRows counts the rows
	      // added.
	      while (rs.next() && (noOfRows <= MAX_ROWS))
		  {
			  ResultsRowModel rowModel = new ResultsRowModel();
			  // The new row's map is a Hashtable, which rejects null values, so nulls are stored
			  // as empty strings below. Every value is read as a string whatever the column type.
			  Hashtable rowValues = (Hashtable)rowModel.getRow();
			  String str;

			  for(int j=0; j<colNames.length ;j++)
			  {
				  str = rs.getString(colNames[j]);
				  s_log.debug("str is ..."+str);

				  rowValues.put(colNames[j], str==null?"":str);
				  s_log.debug("parameter name in hashtable is "+colNames[j]);   
				  s_log.debug("parameter value in hashtable is "+rowValues.get(colNames[j]));
			  }
			  resultRows.add(rowModel);
			  noOfRows++;
		  }	 
		  
	      }
	    catch(SQLException e)
	      {
		s_log.debug("Exception  in getResults.." + e.getMessage());
		s_log.debug("Exception  in getResults.." + e.getCause());
		s_log.debug("Exception  in getResults.." + e);
		e.printStackTrace();
		throw new RuntimeException("Exception in getResults", e);
	      }
	    finally 
	      {
		// Statement and result set are closed on every path, including after an exception.
		JDBCUtil.close(namedStmt,rs);
	      }
	    // Returns null, not an empty list, when no rows match, so callers must check for null.
	    return (resultRows.size()>0?resultRows:null);
    }

    /**
     * Runs the base query with no extra where clause and no binds.
     */
    public List<ResultsRowModel> getResults(String targetType, String targetName)
    {
      return getResults(targetType,targetName,null,null);
    }

  /**
   * targetConn is used without a null check, so the target must be reachable through the EM
   * security context.
   */
  public EMConnection getEMConnection(String targetName, String targetType)
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    s_log.debug("securityContext is "+ secContext);
    EMTargetConnection targetConn = null;
    EMConnection conn = null;
		s_log.debug("Target name in getEMConnectionis" + targetName);
		s_log.debug("Target Type in getEMConnection is" + targetType);
    targetConn = secContext.getTargetConnection(targetName,targetType);
		s_log.debug("targetConn is" + targetConn);

    conn = (EMConnection) targetConn.getConnection();
    
    s_log.debug("conn is" + conn);
    return conn;

  }

  /**
   * Returns false without looking up a connection when target name or type is null or blank.
   * Otherwise it compares the database version with "18.0.0.0.0"; the next three methods do the
   * same for 12.2, 12.1 and 11.1.
   */
  public boolean isVersion18cOrHigher()
  {
    if (getTargetName()==null || getTargetName().trim().equals("") ||
        getTargetType()==null || getTargetType().trim().equals(""))
      return false;
    
    EMConnection conn =  getEMConnection(getTargetName(),getTargetType());
    
    return conn.isVersionEqualOrHigher("18.0.0.0.0");
  }

  public boolean isVersion122OrHigher()
  {
    if (getTargetName()==null || getTargetName().trim().equals("") ||
        getTargetType()==null || getTargetType().trim().equals(""))
      return false;
    
    EMConnection conn =  getEMConnection(getTargetName(),getTargetType());
    
    return conn.isVersionEqualOrHigher("12.2.0.0.0");
  }
  
  public boolean isVersion121OrHigher()
  {
    if (getTargetName()==null || getTargetName().trim().equals("") ||
        getTargetType()==null || getTargetType().trim().equals(""))
      return false;
    
    EMConnection conn =  getEMConnection(getTargetName(),getTargetType());
    
    return conn.isVersionEqualOrHigher("12.1.0.0.0");
  }
  
  public boolean isVersion11gOrHigher()
  {
    if (getTargetName()==null || getTargetName().trim().equals("") ||
        getTargetType()==null || getTargetType().trim().equals(""))
      return false;
    
    EMConnection conn =  getEMConnection(getTargetName(),getTargetType());
    
    return conn.isVersionEqualOrHigher("11.1.0.0.0");
  }
  
  public void setReportDescription(String reportDescription) {
   this.reportDescription = reportDescription;
  }

  public String getReportDescription() {
    return reportDescription;
  }
  
  /**
   * The client locale is read on each call, so the bundle follows the caller's locale.
   */
  public ResourceBundle getBundle() {
    Locale locale = NLSUtil.getClientLocale();
      return ResourceBundle.getBundle(DbDvModelMsg.class.getName(), locale );
    }
  
    /**
     * @return - the UI resourcebundle
     */
    protected ResourceBundle getUIBundle() {
      return ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    }

  /**
   * Setting the value of noOfRows
   * @param noOfRows
   */
  public void setNoOfRows(int noOfRows)
  {
    this.noOfRows = noOfRows;
  }

  /**
   * @return the number of rows fetch from query
   */
  public int getNoOfRows()
  {
    return noOfRows;
  }

  /**
   * The max rows that will be fetched in the query
   */
  private static final int MAX_ROWS=2000;
 
}
