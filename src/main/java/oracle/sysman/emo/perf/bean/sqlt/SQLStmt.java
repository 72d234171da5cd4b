/*
 * Holds one SQL statement's identifying data (the SQL id kept in signature, child number, plan
 * hash value and snapshot range) and fills in its first portion of text and its parsing schema by
 * querying through an EMConnection. The data source field decides where the text comes from:
 * CURSOR_CACHE statements use the cursor cache query and SWRF statements use the snapshot-based
 * queries. Setting a non-negative begin or end snapshot id switches a statement to SWRF. init
 * fills a single statement, while initAll and initBothCCandAWR fill whole arrays in batches and
 * use locateSQLStmt to match result rows back to statements by SQL id and, where given, plan hash
 * value. The batched query text comes from TuningSQL, built from the statement array, and the
 * binding loops here bind the parameters in array order.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SQLStmt
{
  public SQLStmt()
  {
  }

  /**
   * Leaves the data source at its CURSOR_CACHE default; length is stored as given and is not
   * checked against the text.
   */
  public SQLStmt(String aSignature, long aLength,
                 String aFirstPortion, String aParsingSchema)
  {
    signature = aSignature;
    length = aLength;
    firstPortion = aFirstPortion;
    parsingSchema = aParsingSchema;
  }

  /**
   * Stores the SQL id in signature, which getSqlId returns, and marks the statement as
   * cursor-cache sourced; text and parsing schema stay null until an init method fills them.
   */
  public SQLStmt(String sqlId, String childNumber, long planHashValue)
  {
    signature = sqlId;
    m_childNumber = childNumber;
    m_planHashValue = planHashValue;
    m_dataSource = CURSOR_CACHE;
  }

  /**
   * Same as the four-argument constructor, plus the advisor object and task ids, which otherwise
   * stay at -1.
   */
  public SQLStmt(String aSignature, long aLength,
                 String aFirstPortion, int aAdvisorObjectId,
                 int aTaskId, String aParsingSchema)
  {
    signature = aSignature;
    length = aLength;
    firstPortion = aFirstPortion;
    advisorObjectId = aAdvisorObjectId;
    taskId = aTaskId;
    parsingSchema = aParsingSchema;
  }

  public int getDataSource()
  {
    return m_dataSource;
  }

  public void setDataSource(int dataSource)
  {
    m_dataSource = dataSource;
  }

  public String getParsingSchema()
  {
    return parsingSchema;
  }

  public void setParsingSchema( String ps )
  {
    parsingSchema = ps;
  }

  public String getFirstPortion()
  {
    return firstPortion;
  }

  /**
   * Keeps length in step with the text; a null argument throws NullPointerException from length().
   */
  public void setFirstPortion( String fp )
  {
    firstPortion = fp;
    length = firstPortion.length();
  }
  
  /**
   * The SQL id and signature are the same field.
   */
  public String getSqlId()
  {
    return signature;
  }

  public String getChildNumber()
  {
    return m_childNumber;
  }
  
  public void setPlanHashValue(long planHashValue)
  {
    m_planHashValue = planHashValue;
  }
  
  public long getPlanHashValue()
  {
    return m_planHashValue;
  }
  
  /**
   * A non-negative id switches the data source to SWRF; a negative one only stores the value and
   * never switches the source back to CURSOR_CACHE.
   */
  public void setBeginSnapId(int beginSnapId)
  {
    m_beginSnapId = beginSnapId;
    if( beginSnapId >= 0 )
    {
      m_dataSource = SWRF;
    }
  }
  
  public int getBeginSnapId()
  {
    return m_beginSnapId;
  }
  
  /**
   * Same rule as setBeginSnapId: a non-negative end id forces SWRF.
   */
  public void setEndSnapId(int endSnapId)
  {
    m_endSnapId = endSnapId;
    if( endSnapId >= 0 )
    {
      m_dataSource = SWRF;
    }
  }
  
  public int getEndSnapId()
  {
    return m_endSnapId;
  }

  // constract SQLStmt objects including derived members from a given EM connection
  public void init( EMConnection aConn ) throws SQLException
  {
    // Remembered for getEMConnection. Queries run only while the text is still missing, so a
    // statement that already has a first portion, or whose data source is ANY, is left untouched
    // apart from this field.
    conn =  aConn;

    PreparedStatement stmt = null;
    ResultSet rset = null;
    
    try
    {
      // The cursor cache query supplies text and parsing schema in one row; if no row comes back,
      // both stay null and length keeps its old value.
      if( m_dataSource == CURSOR_CACHE && firstPortion == null )
      {
        String query = TuningSQL.getSQLInfoFromCursorCache;
        stmt = conn.prepareStatement( query );
        stmt.setString(1, signature);
        rset = stmt.executeQuery();
  
        if(rset.next())
        {
          firstPortion = rset.getString( 1 );
          length = firstPortion.length();
          parsingSchema = rset.getString( 2 );
        }
      }
      else if( m_dataSource == SWRF && firstPortion == null )
      {
        String getText = TuningSQL.getSqlTextFromSWRF;

        stmt = conn.prepareStatement( getText );
        stmt.setString(1, signature);
        
        rset = stmt.executeQuery();
        if(rset.next())
        {
          Clob sqlTextClob = rset.getClob(1);  // is a CLOB
          // Clob positions start at 1, so this reads at most the first PORTION_LENGTH (1000)
          // characters.
          firstPortion = sqlTextClob.getSubString(1L, PORTION_LENGTH);
          length = firstPortion.length();
        }
        
        // Closed here because stmt and rset are reused for the schema query, and the finally block
        // only closes the last pair.
        JDBCUtil.close(stmt, rset);
        
        // Now get the parsing schema for this sqlid, plan_hash_value
        String getParsingSchema = TuningSQL.getParsingSchemaForSqlFromSWRF;

        if( m_planHashValue <= 0 )
        {
          // Without a plan hash value a different query is used to get the parsing schema.
          getParsingSchema = TuningSQL.getParsingSchemaForSqlFromSWRFWithoutPlanHashValue;
        }

        stmt = conn.prepareStatement(getParsingSchema);
        // Bind positions shift with the optional plan hash value: with a positive value the order
        // is SQL id 1, plan hash 2, begin 3, end 4; with 0 or -1 it is SQL id 1, begin 2, end 3.
        int index = 1;
        stmt.setString(index++, signature);
        if( m_planHashValue > 0 )
        {
          stmt.setLong(index++, m_planHashValue);
        }
        stmt.setInt(index++, m_beginSnapId);
        stmt.setInt(index++, m_endSnapId);
        
        rset = stmt.executeQuery();
        
        // The schema lookup runs even when no text row was found, and only its first row is used.
        if(rset.next())
        {
          parsingSchema = rset.getString( 1 );
        }
      }
    }
    finally
    {
      // Closes whichever pair is still open, including when a query throws.
      JDBCUtil.close(stmt, rset);
    }
  }
  
  // same as initAll but handles statements from both cursor cache and awr at the same time
  public static void initBothCCandAWR(EMConnection aConn, SQLStmt[] stmts) throws SQLException
  {
    // Unlike initAll, every statement is tried against the cursor cache first, whatever its data
    // source or existing text, so a cursor-cache hit overwrites text and schema that were already
    // set.
    PreparedStatement queryStmt = null;
    ResultSet rset = null;
    
    try
    {
      // 1. Get all the text for statements in cursor cache
      for( int i=0; i<stmts.length; i++ )
      {
        // Version 12 or higher uses a separate cursor-cache query; the choice is made again on
        // each pass.
        String query = TuningSQL.getSQLInfoFromCursorCache;
        
        if( aConn.isVersionEqualOrHigher( "12" ))
        {
          query = TuningSQL.getSQLInfoFromCursorCache12;
        }
        
        SQLStmt stmt = stmts[i];
        queryStmt = aConn.prepareStatement(query);
        queryStmt.setString(1, stmt.getSqlId());
        
        rset = queryStmt.executeQuery();
        if(rset.next())
        {
          stmt.setFirstPortion(rset.getString(1));
          stmt.setParsingSchema(rset.getString(2));
        }
        
        // Closed on each pass because the statement is prepared again for the next SQL id.
        JDBCUtil.close(queryStmt, rset);
      }

      // 2. Get all the text for statements in AWR
      // Get all the SQLStmts that don't have first portion yet
      ArrayList awrStatements = new ArrayList();
      // Only statements the cursor cache gave no text for are looked up in the snapshot data.
      for( int i=0; i<stmts.length; i++ )
      {
        if(stmts[i].getFirstPortion() == null)
        {
          awrStatements.add(stmts[i]);
        }
      }
      
      // Now get the first 1000 characters of each of these statements
      if( awrStatements.size() > 0 )
      {
        SQLStmt[] awrStmts = (SQLStmt[])awrStatements.toArray(new SQLStmt[0]);
        // One batched query covers all remaining statements, even when there is only one; the SQL
        // ids are bound at positions 1 to n in array order.
        String getText = TuningSQL.getSqlsTextFromSWRFCmd(awrStmts);
        
        queryStmt = aConn.prepareStatement(getText);
        for( int i=0; i<awrStmts.length; i++ )
        {
          queryStmt.setString(i+1, awrStmts[i].getSqlId());
        }
        
        rset = queryStmt.executeQuery();
        while(rset.next())
        {
          String sqlId = rset.getString(1);
          // Rows are matched by SQL id alone (plan hash -1), so the first list entry with that id
          // receives the row, and a later row for the same id overwrites its text.
          SQLStmt stmt = locateSQLStmt(awrStatements, sqlId, -1);
          Clob sqlTextClob = rset.getClob(2);  // is a CLOB
          stmt.setFirstPortion(sqlTextClob.getSubString(1L, PORTION_LENGTH));
        }
        
        JDBCUtil.close(queryStmt, rset);
        
        // Now get the parsing schema.
        SQLStmt firstStmt = (SQLStmt)awrStatements.get(0);
        SQLStmt[] noPHVStmts = (SQLStmt[])awrStatements.toArray(new SQLStmt[0]);
        String getParsingSchema = TuningSQL.getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd(noPHVStmts);

        if( aConn.isVersionEqualOrHigher( "12" ))
        {
          getParsingSchema = TuningSQL.getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd12(noPHVStmts);
        }
        
        queryStmt = aConn.prepareStatement(getParsingSchema);
        
        int length = noPHVStmts.length;
        for(int i=0; i<length; i++)
        {
          queryStmt.setString(i+1, noPHVStmts[i].getSqlId());
        }
        
        queryStmt.setInt(length+1, firstStmt.getBeginSnapId());
        queryStmt.setInt(length+2, firstStmt.getEndSnapId());
        
        rset = queryStmt.executeQuery();
        while(rset.next())
        {
          String sqlId = rset.getString(1);
          SQLStmt stmt = locateSQLStmt(awrStatements, sqlId, -1);
          stmt.setParsingSchema(rset.getString(2));
        }
      }
    }
    finally
    {
      JDBCUtil.close(queryStmt, rset);
    }
  }
  
  // constract SQLStmt objects including derived members from a given EM connection.
  public static void initAll(EMConnection aConn, SQLStmt[] stmts) throws SQLException
  {
    // 1. Save the SQLStmts according to data source
    // There are two sets. The first set include the statements from cursor cache.
    // The 2nd set include the statements from AWR
    ArrayList fromCursorCacheStmts = new ArrayList();
    
    // Further, separate the ones with valid plan hash value and ones without into two groups
    // because the SQL used to get the parsing schema are different for these two kind of SQLStmt.
    // allFromSWRFStmts = fromSWRFStmtsWithPlanHashValueStmts + fromSWRFWithoutPlanHashValueStmts
    ArrayList allFromSWRFStmts = new ArrayList();
    ArrayList fromSWRFStmtsWithPlanHashValueStmts = new ArrayList();
    ArrayList fromSWRFWithoutPlanHashValueStmts = new ArrayList();

    // Cursor-cache statements are always queried. Any other statement (SWRF or ANY) is queried
    // only if it has no text yet, and then goes into exactly one plan-hash group, so one that
    // already has text gets neither a text nor a schema lookup.
    for( int i=0; i<stmts.length; i++ )
    {
      if( stmts[i].getDataSource() == CURSOR_CACHE )
      {
        fromCursorCacheStmts.add(stmts[i]);
      }
      else if( stmts[i].getFirstPortion() == null )
      {
        allFromSWRFStmts.add(stmts[i]);
      
        // Separate statements with and without plan hash values
        if(stmts[i].getPlanHashValue() <= 0)
        {
          // Zero counts as missing, the same as the default -1.
          fromSWRFWithoutPlanHashValueStmts.add(stmts[i]);
        }
        else
        {
          fromSWRFStmtsWithPlanHashValueStmts.add(stmts[i]);
        }
      }
    }
    
    PreparedStatement queryStmt = null;
    ResultSet rset = null;
    
    try
    {
      // 2. Get all the text for statements in cursor cache
      if( fromCursorCacheStmts.size() > 0 )
      {
        // Each cursor-cache statement gets its own query, so this costs one round trip per
        // statement.
        for( int i=0; i<fromCursorCacheStmts.size(); i++ )
        {
          String query = TuningSQL.getSQLInfoFromCursorCache;
          
          if( aConn.isVersionEqualOrHigher( "12" ))
          {
            query = TuningSQL.getSQLInfoFromCursorCache12;
          }
          
          SQLStmt stmt = (SQLStmt)fromCursorCacheStmts.get(i);
          queryStmt = aConn.prepareStatement(query);
          queryStmt.setString(1, stmt.getSqlId());
          
          rset = queryStmt.executeQuery();
          if(rset.next())
          {
            // setFirstPortion also updates length; when there is no row, text and schema keep
            // their previous values.
            stmt.setFirstPortion(rset.getString(1));
            stmt.setParsingSchema(rset.getString(2));
          }
          
          JDBCUtil.close(queryStmt, rset);
        }
      }

      // 3. Get all the text statements in AWR
      if(allFromSWRFStmts.size() > 0)
      {
        // The single-statement query returns the text in column 1, while the batched query returns
        // the SQL id in column 1 and the text in column 2.
        if( allFromSWRFStmts.size() == 1 )
        {
          SQLStmt stmt = (SQLStmt) allFromSWRFStmts.get(0);
          String getText = TuningSQL.getSqlTextFromSWRF;
          
          queryStmt = aConn.prepareStatement(getText);
          queryStmt.setString(1, stmt.getSqlId());
          
          rset = queryStmt.executeQuery();
          if(rset.next())
          {
            Clob sqlTextClob = rset.getClob(1); // is a CLOB
            stmt.setFirstPortion(sqlTextClob.getSubString(1L, PORTION_LENGTH));
          }
        }
        else
        {
          SQLStmt[] SWRFStmts = (SQLStmt[])allFromSWRFStmts.toArray(new SQLStmt[0]);
          String getText = TuningSQL.getSqlsTextFromSWRFCmd(SWRFStmts);

          queryStmt = aConn.prepareStatement(getText);
          for(int i=0; i<SWRFStmts.length; i++)
            queryStmt.setString(i+1, SWRFStmts[i].getSqlId());
          
          rset = queryStmt.executeQuery();
          while(rset.next())
          {
            String sqlId = rset.getString(1);
            // Matched on SQL id only, so the first entry with that id is filled.
            SQLStmt stmt = locateSQLStmt(allFromSWRFStmts, sqlId, -1);
            Clob sqlTextClob = rset.getClob(2);  // is a CLOB
            stmt.setFirstPortion(sqlTextClob.getSubString(1L, PORTION_LENGTH));
          }
        }
      }

      // Closes the step-3 pair, including the single-statement case that has no close of its own,
      // before step 4 reuses the variables.
      JDBCUtil.close(queryStmt, rset);
      
      // 4. Get the parsing schema for SQLStmts with valid plan hash values
      if(fromSWRFStmtsWithPlanHashValueStmts.size() > 0)
      {
        // The single-statement form binds SQL id, plan hash value, begin and end snapshot ids at
        // positions 1 to 4.
        if( fromSWRFStmtsWithPlanHashValueStmts.size() == 1 )
        {
          SQLStmt stmt = (SQLStmt)fromSWRFStmtsWithPlanHashValueStmts.get(0);
          String getText = TuningSQL.getParsingSchemaForSqlFromSWRF;
          
          if( aConn.isVersionEqualOrHigher( "12" ))
          {
            getText = TuningSQL.getParsingSchemaForSqlFromSWRF12;
          }
          
          queryStmt = aConn.prepareStatement(getText);
          queryStmt.setString(1, stmt.getSqlId());
          queryStmt.setLong(2, stmt.getPlanHashValue());
          queryStmt.setInt(3, stmt.getBeginSnapId());
          queryStmt.setInt(4, stmt.getEndSnapId());
          
          rset = queryStmt.executeQuery();
          if(rset.next())
          {
            stmt.setParsingSchema(rset.getString(1));
          }
        }
        else
        {
          // Only the first statement's snapshot range is bound, so every statement in this batch
          // is looked up within that range.
          SQLStmt firstStmt = (SQLStmt)fromSWRFStmtsWithPlanHashValueStmts.get(0);
          SQLStmt[] PHVStmts = (SQLStmt[])fromSWRFStmtsWithPlanHashValueStmts.toArray(new SQLStmt[0]);
          String getParsingSchema = TuningSQL.getParsingSchemaForSqlsFromSWRFCmd(PHVStmts);
          
          if( aConn.isVersionEqualOrHigher( "12" ))
          {
            getParsingSchema = TuningSQL.getParsingSchemaForSqlsFromSWRFCmd12(PHVStmts);
          }
          
          queryStmt = aConn.prepareStatement(getParsingSchema);
          
          int length = PHVStmts.length;
          for(int i=0; i<length; i++)
          {
            queryStmt.setString(i+1, PHVStmts[i].getSqlId());
          }
          
          // Plan hash values follow the SQL ids and are bound as strings; with three statements
          // the ids go to 1 to 3, the hash values to 4 to 6, the begin snapshot to 7 and the end
          // to 8.
          for(int i=0; i<length; i++)
          {
            queryStmt.setString(i+length+1, Long.toString(PHVStmts[i].getPlanHashValue()));
          }
          queryStmt.setInt(length+length+1, firstStmt.getBeginSnapId());
          queryStmt.setInt(length+length+2, firstStmt.getEndSnapId());
          
          rset = queryStmt.executeQuery();
          while(rset.next())
          {
            String sqlId = rset.getString(1);
            // Rows carry the plan hash value, so matching uses both id and hash, and two plans of
            // one SQL id reach different statements.
            long hashValue = rset.getLong(2);
            SQLStmt stmt = locateSQLStmt(fromSWRFStmtsWithPlanHashValueStmts, sqlId, hashValue);
            stmt.setParsingSchema(rset.getString(3));
          }
        }
      }

      // Closes the step-4 pair before step 5 reuses the variables.
      JDBCUtil.close(queryStmt, rset);

      // 5. Get the parsing schema for SQLStmts with invalid plan hash values
      if( fromSWRFWithoutPlanHashValueStmts.size() > 0 )
      {
        if( fromSWRFWithoutPlanHashValueStmts.size() == 1 )
        {
          SQLStmt stmt = (SQLStmt)fromSWRFWithoutPlanHashValueStmts.get(0);
          String getText = TuningSQL.getParsingSchemaForSqlFromSWRFWithoutPlanHashValue;
          
          if( aConn.isVersionEqualOrHigher( "12" ))
          {
            getText = TuningSQL.getParsingSchemaForSqlFromSWRFWithoutPlanHashValue12;
          }
          
          // The bind order here is SQL id 1, begin 2, end 3, since there is no plan hash value.
          queryStmt = aConn.prepareStatement(getText);
          queryStmt.setString(1, stmt.getSqlId());
          queryStmt.setInt(2, stmt.getBeginSnapId());
          queryStmt.setInt(3, stmt.getEndSnapId());
          
          rset = queryStmt.executeQuery();
          if(rset.next())
          {
            stmt.setParsingSchema(rset.getString(1));
          }
        }
        else
        {
          // As in step 4, the first statement's snapshot range stands for the whole batch; with n
          // ids the range is bound at n+1 and n+2.
          SQLStmt firstStmt = (SQLStmt)fromSWRFWithoutPlanHashValueStmts.get(0);
          SQLStmt[] noPHVStmts = (SQLStmt[])fromSWRFWithoutPlanHashValueStmts.toArray(new SQLStmt[0]);
          String getParsingSchema = TuningSQL.getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd(noPHVStmts);
          
          if( aConn.isVersionEqualOrHigher( "12" ))
          {
            getParsingSchema = TuningSQL.getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd12(noPHVStmts);
          }
          
          queryStmt = aConn.prepareStatement(getParsingSchema);
          
          int length = noPHVStmts.length;
          for(int i=0; i<length; i++)
          {
            queryStmt.setString(i+1, noPHVStmts[i].getSqlId());
          }
          
          queryStmt.setInt(length+1, firstStmt.getBeginSnapId());
          queryStmt.setInt(length+2, firstStmt.getEndSnapId());
          
          rset = queryStmt.executeQuery();
          while(rset.next())
          {
            String sqlId = rset.getString(1);
            // Matched on SQL id alone because these statements have no usable plan hash value.
            SQLStmt stmt = locateSQLStmt(fromSWRFWithoutPlanHashValueStmts, sqlId, -1);
            stmt.setParsingSchema(rset.getString(2));
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(queryStmt, rset);
    }
  }

  // find a SQLStmt given a list of SQLStmt and a SQL ID
  private static SQLStmt locateSQLStmt(ArrayList stmts, String sqlId, long planHashValue)
  {
    // Returns the first list entry whose SQL id equals sqlId. A positive planHashValue must also
    // equal the entry's plan hash value, while zero or a negative value matches any plan; null
    // comes back when nothing matches.
    for(int i=0; i<stmts.size(); i++)
    {
      SQLStmt stmt = (SQLStmt)stmts.get(i);
      if(stmt.getSqlId().equals(sqlId) &&
         ((planHashValue > 0 && stmt.getPlanHashValue() == planHashValue) || planHashValue <= 0))
      {
        return stmt;
      }
    }
        
    return null;
  }

  /**
   * Null until init has run; the static init methods do not set it.
   */
  public EMConnection getEMConnection()
  {
    return conn;
  }

  public int getAdvisorObjectId()
  {
    return advisorObjectId;
  }

  public int getTaskId()
  {
    return taskId;
  }

  public boolean getHintsetRecommendation()
  {
    return hintsetRecommendation;
  }

  public void setHintsetRecommendation( boolean b )
  {
    hintsetRecommendation = b;
  }

  public boolean getMiscRecommendation()
  {
    return miscRecommendation;
  }

  /**
   * Maximum number of characters read from a snapshot text CLOB; cursor-cache text is not cut to
   * this length here.
   */
  public static final int PORTION_LENGTH = 1000;

  /**
   * Data source codes held in m_dataSource; init acts only on CURSOR_CACHE and SWRF.
   */
  public static final int CURSOR_CACHE = 0;
  public static final int SWRF = 1;
  /**
   * Has no branch of its own: init skips it, while initAll treats it like SWRF when the text is
   * missing.
   */
  public static final int ANY = 2;

  private EMConnection conn = null;
  String firstPortion;
  /**
   * Character count of firstPortion, -1 until a constructor or a text lookup sets it.
   */
  long   length     = -1;
  String signature;
  String parsingSchema;
  int    advisorObjectId = -1;
  int    taskId     = -1;
  private String m_childNumber;
  /**
   * -1 means no plan hash value; any value of 0 or less selects the queries without one.
   */
  private long m_planHashValue = -1;
  private int m_dataSource = CURSOR_CACHE;
  /**
   * -1 means unset; setting either snapshot id to 0 or more switches the source to SWRF.
   */
  private int m_endSnapId = -1;
  private int m_beginSnapId = -1;

  boolean statisticsRecommendation;
  boolean hintsetRecommendation;
  boolean indexRecommendation;
  boolean rewriteRecommendation;
  boolean miscRecommendation;

  boolean error;

  static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
}
