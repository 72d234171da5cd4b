/*
 * Loads one index's definition and statistics from the data dictionary into an IndexAttributes
 * object. initialize picks a query that fits the database version from getGeneralInitializationSQL
 * and binds owner and index name. initializeGeneralAttributes then maps the single row by column
 * position, and initialize reads the automatic-index and advanced-compression columns only when
 * the version allows. For an XML index, a second query fills the path table, asynchronous-sync and
 * path-subsetting settings. The column order in every SELECT must stay in step with the positional
 * reads here. The static initializeAttributes reads a tablespace and storage block for callers
 * that supply their own result set.
 */
package oracle.sysman.emo.adm.schema.index;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;

public class DBIndexInitializer extends EMObjectInitializer
{

  //---------- Singleton pattern - single static instance ----------//
  private static DBIndexInitializer s_instance = null;
  /**
   * Creates the single instance on the first call and returns that same object on every later
   * call.
   */
  public static DBIndexInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new DBIndexInitializer();

    return s_instance;
  }

  //---------- Constructor(s). Private. (singleton pattern) ----------//
  private DBIndexInitializer()
  {
  }


  /**
   * Read DB attributes from database
   */
  public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
  {
    // Any other Attributes subtype fails here with a ClassCastException, which escapes uncaught
    // because the catch below handles only SQLException.
    IndexAttributes indexAttr = (IndexAttributes)attribute;

    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      int paramIndex = 1;
      
      // A missing connection becomes an SQLException so that it reaches the caller as the same
      // AdminObjectException as a query failure.
      if (conn == null)
        throw new SQLException();

      stmt = conn.prepareStatement(getGeneralInitializationSQL(conn));
      // Bind order must match the query's "owner = ? AND index_name = ?": the schema name goes
      // first, then the index name.
      stmt.setString(paramIndex++, indexAttr.m_schemaName);
      stmt.setString(paramIndex++, indexAttr.name);

      result = stmt.executeQuery();
      
      // At most one row is consumed. If the index is not found, the attributes keep whatever
      // values they already held.
      if (result.next())
      {
        indexAttr.setOrigObjName(indexAttr.name);
        
        // The 9i flag decides whether columns 23 to 25 are read. Those columns exist only in the
        // 9-and-later and 19-and-later query variants.
        initializeGeneralAttributes(indexAttr, result, conn.isVersionEqualOrHigher("9"));
        if(isAutomaticIndexSupported(conn))
        {
          // Column 26, auto, is selected only by the 19-and-later query, so this guard uses the
          // same isAutomaticIndexSupported test that chose the SQL.
          indexAttr.m_isAutoIndex = result.getString(26);
        }
        if (conn.isVersionEqualOrHigher("12.1") && conn.isCompatibleVersionEqualOrHigher("12.1"))
        {
          // Column 12 is re-read as an int so that the decode codes 0, 1, 12 (advanced low) and 13
          // (advanced high) survive, rather than only the boolean read in
          // initializeGeneralAttributes.
          indexAttr.setAdvancedCompress(result.getInt(12));
        }
      }

      // The index type tested here is the one assigned in initializeGeneralAttributes, where an
      // index_type of XMLINDEX is stored unchanged.
      if (indexAttr.getIndexType().equals("XMLINDEX"))
        initializeXMLIndex(indexAttr, conn);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize Index object: "+e.getMessage());
    }
    finally
    {
      // Runs on success and on failure, so the statement and result set are released in both
      // cases.
      JDBCUtil.close(stmt, result);      
    }
  }

  /* This method initializes all attributes except:
   * table space, physical, storage
   */
  protected void initializeGeneralAttributes(IndexAttributes attr, ResultSet result, boolean is9i) throws AdminObjectException
  {
    String tableTypeStr;
    String indexTypeStr;
    String degree, instances;
    String bitmapJoin, domidx_opstatus, domidx_status;
    try
    {
      tableTypeStr = result.getString(1);
      // Indexes on clusters report table_type CLUSTER; every other value counts as an index on a
      // table.
      attr.m_bOnTable = !tableTypeStr.equals("CLUSTER");

      //----------        ON  object ----------//
      attr.m_onSchemaName = result.getString(2);
      attr.m_onObjectName = result.getString(3);
      // Uniqueness is forced off for cluster indexes even when the row says UNIQUE.
      attr.m_bUnique = result.getBoolean(4) && attr.m_bOnTable;
      
      indexTypeStr = result.getString(5);
      // Upper-casing with Locale.US keeps the comparisons below independent of the default locale.
      // A null type becomes an empty string, so no branch matches.
      indexTypeStr = indexTypeStr == null?"":indexTypeStr.toUpperCase(Locale.US);

      // Types not listed, such as NORMAL, leave the stored index type untouched. In the
      // 9-and-later queries, nvl(ityp_name, index_type) makes indextype names like CONTEXT or
      // CTXCAT appear here.
      if ((indexTypeStr.equals("BITMAP")) ||
          (indexTypeStr.equals("FUNCTION-BASED BITMAP")))
        attr.setIndexType("bitmapIndex");
      else if (indexTypeStr.equals("XMLINDEX"))
          attr.setIndexType("XMLINDEX");
      else if (indexTypeStr.equals("CONTEXT") || 
               indexTypeStr.equals("CTXCAT") || 
               indexTypeStr.equals("CTXRULE") || 
               indexTypeStr.equals("CTXPATH") ||
               indexTypeStr.equals("DOMAIN"))
        attr.setIndexType("domainIndex");

      attr.m_status = result.getString(6);

      //------------ Options tab -----------------//
      attr.m_bReverse  = indexTypeStr.indexOf("/REV") >= 0;
      attr.m_bPartitioned = result.getBoolean(7);
      attr.m_bFunctionalIndex = result.getBoolean(8);
      attr.m_bFunctionalIndexEnabled = result.getBoolean(9);

      //----------- Parallel tab - both-------------//
      degree = result.getString(10).trim();

      // store "default" and pre-set degree to -1
      if (degree.equals("DEFAULT"))
      {
        // The DEFAULT degree means parallel with the database default, and -1 serves as the "no
        // explicit degree" value.
        attr.m_bParallel       = true;
        attr.m_bDefaultDegree = true;
        attr.m_degree          = -1;
      }
      else
      {
        // A numeric degree such as "4" keeps 4 and turns parallel on. "1" turns parallel off and
        // resets the degree to -1. A non-numeric value throws NumberFormatException, which the
        // SQLException catch does not handle.
        attr.m_degree          = Integer.parseInt(degree);
        attr.m_bDefaultDegree = false;

        if (attr.m_degree > 1)
        {
          attr.m_bParallel     = true;
        }
        else
        {
          attr.m_bParallel     = false;
          attr.m_degree        = -1;
        }
      }

      instances = result.getString(11).trim();

      // store "default" and pre-set instances to -1
      if (instances.equals("DEFAULT"))
      {
        // DEFAULT instances also imply parallel execution, even when the degree step turned it
        // off.
        attr.m_instancesNumber   = -1;
        attr.m_bDefaultInstancesNumber = true;
        attr.m_bParallel = true;
      }
      else
      {
        // For example, "2" keeps 2 and sets parallel, while "1" or "0" becomes -1 and leaves the
        // parallel flag as the degree step set it. Parallel is only ever switched on here, never
        // off.
        attr.m_instancesNumber = Integer.parseInt(instances);

        if (attr.m_instancesNumber > 1)
        {
          attr.m_bDefaultInstancesNumber = false;
          attr.m_bParallel     = true;
        }
        else
        {
          attr.m_instancesNumber   = -1;
          attr.m_bDefaultInstancesNumber = false;
        }
      }

      // The prefix length is meaningful only for compressed indexes. When compression is off, -1
      // is stored and column 13 is not read.
      attr.m_bCompress         = result.getBoolean(12);
      attr.m_prefixLength      = attr.m_bCompress ? result.getInt(13) :
                                    -1;
      // The text is formatted by to_char as YYYY-MM-DD HH24:MI:SS, which matches the
      // SimpleDateFormat pattern used in setCalendarDate.
      attr.m_lastAnalyzed      = result.getString(14);

      //set calendar for analysis date
      setCalendarDate(attr, attr.m_lastAnalyzed);

      //------------ Statistics information
      attr.m_blevel            = result.getString(15);
      // The statistics columns are wrapped in nvl(..., -1), so a value that was never gathered
      // arrives as "-1" rather than null.
      attr.m_distinctKeys      = result.getString(16);
      attr.m_clusteringFactor  = result.getString(17);
      attr.m_leafBlocks        = result.getString(18);
      attr.m_avgLeafBlocksPerKey = result.getString(19);
      attr.m_avgDataBlocksPerKey = result.getString(20);

      attr.m_numRows           = result.getString(21);
      attr.m_sampleSize        = result.getString(22);

      // Columns 23 to 25 (join_index, domidx_opstatus, domidx_status) are selected only by the
      // 9-and-later queries.
      if (is9i)
      {
        bitmapJoin = result.getString(23);
        domidx_opstatus = result.getString(24);
        domidx_status = result.getString(25);

        attr.m_bBitmapJoin       = (bitmapJoin.equals("YES"));

        // A failed domain-index status or operation status overrides the dictionary status.
        // Putting the constant first avoids a null dereference when either column is null.
        if("FAILED".equals(domidx_status) || "FAILED".equals(domidx_opstatus))
          attr.m_status = "FAILED";
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize Index object: "+e.getMessage());
    }
  }

  /*
   * Reads table space, physical and storage attributes
   */
  public static void initializeAttributes(SchemaObjectSegmentAttributes attr, ResultSet result, int index) throws AdminObjectException
  {
    try
    {
      // The caller passes the first column of a 14-column block in this order: tablespace,
      // logging, pctfree, pctused, initrans, maxtrans, seven storage integers, then buffer pool.
      // For example, a start of 5 reads columns 5 through 18, and the final read does not advance
      // the index.
      attr.setTblspcName(result.getString(  index++ ));
      attr.setLogging( result.getInt(  index++ ));
      attr.setPctFree(result.getInt(  index++ ));
      attr.setPctUsed(result.getInt(  index++ ));
      attr.setInitTrans(result.getInt(  index++ ));
      attr.setMaxTrans(result.getInt(  index++ ));
      
      // A storage holder is created only when none exists; otherwise the existing one is
      // overwritten field by field.
      if (attr.getStorageAttributes() == null)
        attr.setStorageAttributes(new  SchemaObjectStorageClauseAttributes() );
      
      SchemaObjectStorageClauseAttributes storageAttr =
                    attr.getStorageAttributes();

      storageAttr.setInitExtentSize(result.getInt(  index++ ));
      storageAttr.setNextExtentSize(result.getInt(  index++ ));
      storageAttr.setMinExtents(result.getInt(  index++ ));
      storageAttr.setMaxExtents(result.getInt(  index++ ));
      storageAttr.setPctIncrease(result.getInt(  index++ ));
      storageAttr.setFreeLists(result.getInt(  index++ ));
      storageAttr.setFreeListGroups(result.getInt(  index++ ));
      storageAttr.setBufferPool(result.getString(  index ));
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
  }

  protected String getGeneralInitializationSQL(EMConnection conn)
  {
    // Versions are checked from newest to oldest. The 19-and-later query adds auto as column 26.
    // Both it and the 9 query use nvl(ityp_name, index_type), map compression to 0, 1, 12, 13 or
    // -1, and add columns 23 to 25.
    if(isAutomaticIndexSupported(conn))
    {
      return "SELECT table_type, table_owner, table_name, " +
                   "decode(uniqueness, 'UNIQUE', 1, 0), " +
                   "nvl(ityp_name, index_type), status, decode(partitioned, 'YES', 1, 0), decode(funcidx_status, null, 0, 1), " +
                   "decode(funcidx_status, 'ENABLED', 1, 0),  degree, instances, " +
                   "decode(compression, 'DISABLED',0, 'ENABLED',1, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1), prefix_length,  " +
                   "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  " +
                   "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  " +
                   "nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, " +
                   "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, " +
                   "nvl(avg_data_blocks_per_key,-1) avg_data_blocks_per_key, " +
                   "nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size, " +
                   " join_index,  domidx_opstatus, domidx_status, auto " +
                   "FROM sys.dba_indexes WHERE owner = ? AND index_name = ?";
    }
    else if (conn.isVersionEqualOrHigher("9"))
    {
      return "SELECT table_type, table_owner, table_name, " +
               "decode(uniqueness, 'UNIQUE', 1, 0), " +
               "nvl(ityp_name, index_type), status, decode(partitioned, 'YES', 1, 0), decode(funcidx_status, null, 0, 1), " +
               "decode(funcidx_status, 'ENABLED', 1, 0),  degree, instances, " +
               "decode(compression, 'DISABLED',0, 'ENABLED',1, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1), prefix_length,  " +
               "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  " +
               "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  " +
               "nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, " +
               "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, " +
               "nvl(avg_data_blocks_per_key,-1) avg_data_blocks_per_key, " +
               "nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size, " +
               " join_index,  domidx_opstatus, domidx_status " +
                   "FROM sys.dba_indexes WHERE owner = ? AND index_name = ?";
    }
    else  if (conn.isVersionEqualOrHigher("8.1"))
    {
      // From 8.1, compression reduces to 1 or 0, and there are no join-index or domain-index
      // status columns, so the row ends at column 22.
      return "SELECT table_type, table_owner, table_name, " +
  	     "decode(uniqueness, 'UNIQUE', 1, 0), " +
  	     "index_type, status, decode(partitioned, 'YES', 1, 0), decode(funcidx_status, null, 0, 1), " +
  	     "decode(funcidx_status, 'ENABLED', 1, 0),  degree, instances, " +
  	     "decode(compression, 'ENABLED', 1, 0), prefix_length, " +
  	     "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  " +
  	     "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  " +
  	     "nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, " +
  	     "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, " +
  	     "nvl(avg_data_blocks_per_key,-1) avg_data_blocks_per_key, " +
  	     "nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size " +
  	     " FROM sys.dba_indexes WHERE owner = ? AND index_name = ?";
    }

    // Older releases lack the function-index and compression columns. The constants 0, 0, 0 and -1
    // keep every later column at the same position the readers expect.
    return "SELECT table_type, table_owner, table_name, " +
           "decode(uniqueness, 'UNIQUE', 1, 0), " +
           "index_type, status, decode(partitioned, 'YES', 1, 0), 0, 0, degree, instances, 0, -1, " +
           "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  " +
           "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  " +
           "nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, " +
           "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, " +
           "nvl(avg_data_blocks_per_key,-1) avg_data_blocks_per_key, " +
           "nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size " +
           " FROM sys.dba_indexes WHERE owner = ? AND index_name = ?";


  }
  /**
  * Finds if automatic indexes are supported by the database.
  * @return boolean true if supported . False otherwise
  */
  public boolean isAutomaticIndexSupported(EMConnection conn)
  {
    // Automatic indexes are treated as available from major version 19; this one test governs both
    // the SQL choice and the read of column 26.
    return conn.isVersionEqualOrHigher("19");
  }
  /**
    * Sets calendar for analysis date. This is from the last analyzed string
    */
   protected void setCalendarDate(IndexAttributes attr, String sDate)
   {
     // A null or blank last-analyzed value leaves the calendar untouched.
     if ((sDate == null) || (sDate.trim().length() == 0))
       return;
     Date date=null;
     try
     {
       // The pattern mirrors the query's to_char format. A new formatter is built per call, and
       // Locale.US fixes how the digits are parsed.
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
       date = sdf.parse(sDate);
       // This assumes m_analysisCalendar is already allocated in the attributes object.
       attr.m_analysisCalendar.setTime(date);
     }
     catch (ParseException e)
     {
       // an unparsable date leaves the calendar unchanged
     }
   }
   /*
      Handles  initialization of XML index attributes
   */
   private void initializeXMLIndex(IndexAttributes attribute, EMConnection conn) throws AdminObjectException
   {
    IndexAttributes indexAttr = attribute;

    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      int paramIndex = 1;
      
      if (conn == null)
        throw new SQLException();

      // The XSL transform joins each parameters/paths/path entry into one comma-separated string.
      // The inner join to dba_tables supplies the path table's tablespace, so no row is returned
      // when that table is absent from dba_tables.
      stmt = conn.prepareStatement("SELECT x.path_table_name, t.tablespace_name path_tablespace, "+
        "XMLTRANSFORM(x.PARAMETERS, XMLTYPE.CREATEXML('<?xml version=\"1.0\" encoding=\"UTF-8\" ?> <xsl:stylesheet xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" version=\"1.0\">   <xsl:template match=\"/\">     <xsl:for-each select=\"parameters/paths/path\">       <xsl:value-of select=\".\"/>       <xsl:if test=\"position()!=last()\">         <xsl:text>,</xsl:text>       </xsl:if>     </xsl:for-each>   </xsl:template> </xsl:stylesheet>')).getStringVal() index_paths, "+
         "x.async, extractValue(x.parameters, '/parameters/async/job/interval') freq_interval, x.ex_or_include " +
         " FROM dba_xml_indexes x, dba_tables t WHERE x.index_owner = ? AND x.index_name = ? AND x.path_table_name = t.table_name AND x.index_owner = t.owner");
      stmt.setString(paramIndex++, indexAttr.m_schemaName);
      stmt.setString(paramIndex++, indexAttr.name);

      result = stmt.executeQuery();
      
      // With no matching row, the XML settings stay at whatever values the attributes already
      // held.
      if (result.next())
      {
        initializeXmlIndexAttributes(indexAttr, result);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize Index object: "+e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);      
    }
   }

  private void initializeXmlIndexAttributes(IndexAttributes attr, ResultSet result) throws AdminObjectException
  {
    try
    {
      // The index is pre-incremented, so the reads walk columns 1 to 6 in SELECT order: path
      // table, tablespace, paths, async, interval, include/exclude.
      int index = 0;
      String pathTable = result.getString(++index);
      if ( (pathTable != null) && (pathTable.trim().length() > 0) )
      {
        attr.setPathTable(pathTable);
        attr.setPathTableRequired(true);
      }

      String pathTablespace = result.getString(++index);
      if ( (pathTablespace != null) && (pathTablespace.trim().length() > 0) )
      {
        attr.setPathTablespace(pathTablespace);
        attr.setPathTablespaceRequired(true);
      }
      

      String indexPaths = result.getString(++index);      
      String async = result.getString(++index);
      String asyncInterval = result.getString(++index);
      
      // Defaults are set first (synchronous, type "every", HOURLY, interval 1). They are replaced
      // only when the async column is present.
      attr.setAsynchronousIndex(false);
      attr.setAsynchronousIndexType("every");
      attr.setFrequency("HOURLY");
      attr.setInterval(1);
      if (async != null)
      {
        attr.setAsynchronousIndex((async.trim().length() > 0));
        if (async.length() > 0)
        {
          attr.setAsynchronousIndexType(async.toLowerCase(Locale.US));
          // The job interval is parsed only for the case-insensitive "every" mode and only when an
          // interval string exists.
          if ( (asyncInterval != null) && (async.toLowerCase(Locale.US).equals("every")) )
          {
            String s;
            String freqStr, intStr;
            // Splitting on ';' and space turns "FREQ=MINUTELY; INTERVAL=5" into the tokens
            // "FREQ=MINUTELY" and "INTERVAL=5". Each token is then split on '=' to produce
            // frequency MINUTELY and interval 5.
            StringTokenizer st2, st = new StringTokenizer(asyncInterval, "; ", false);            
            while ( st.hasMoreTokens() )
            {
               s = st.nextToken();
               if ( s.trim().startsWith("FREQ") )
               {
                 freqStr = s;
                 st2 = new StringTokenizer(freqStr, "=; ", false);
                 st2.nextToken(); // skip "FREQ"
                 if ( st2.hasMoreTokens() )
                 {
                   freqStr = st2.nextToken().trim(); // SECONDLY or MINUTELY or HOURLY or DAILY or WEEKLY or MONTHLY
                   // Any unrecognised frequency, including HOURLY itself, ends up as HOURLY.
                   if (freqStr.equals("SECONDLY"))
                      attr.setFrequency("SECONDLY");
                   else if (freqStr.equals("MINUTELY"))
                      attr.setFrequency("MINUTELY");
                   else if (freqStr.equals("DAILY"))
                      attr.setFrequency("DAILY");
                   else if (freqStr.equals("WEEKLY"))
                      attr.setFrequency("WEEKLY");
                   else if (freqStr.equals("MONTHLY"))
                      attr.setFrequency("MONTHLY");
                   else
                      attr.setFrequency("HOURLY");
                 }
               }
               else if ( s.trim().startsWith("INTERVAL") )
               {
                 intStr = s;
                 st2 = new StringTokenizer(intStr, "=; ", false);
                 st2.nextToken(); // skip "INTERVAL"
                 if ( st2.hasMoreTokens() )
                 {
                   intStr = st2.nextToken().trim();
                   // A non-numeric interval throws NumberFormatException, which is not converted
                   // to AdminObjectException.
                   attr.setInterval(Integer.valueOf(intStr));
                 }
               }
             }
          }
        }
      }

      // A null or unrecognised ex_or_include value means every path is indexed and no subsetting
      // clause is required. INCLUDE and EXCLUDE select the matching "below" mode.
      String pathIncludeClause = result.getString(++index);
      if (pathIncludeClause == null)
      {
          attr.setPathSubsetting("includeAll");
          attr.setPathSubsettingRequired(false);
      }
      else if (pathIncludeClause.equals("INCLUDE"))
      {
          attr.setPathSubsetting("includeBelow");
          attr.setPathSubsettingRequired(true);
      }
      else if (pathIncludeClause.equals("EXCLUDE"))
      {
         attr.setPathSubsetting("excludeBelow");
         attr.setPathSubsettingRequired(true);
      }
      else
      {
         attr.setPathSubsetting("includeAll");
         attr.setPathSubsettingRequired(false);          
      }

      // The paths arrive as the comma-separated list built by the XSL transform in the query.
      if (indexPaths != null)
        attr.setPathSubsettingPaths(indexPaths);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize Index object: "+e.getMessage());
    }
  }



}
