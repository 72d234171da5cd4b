/*
 * Holds the In-Memory column store settings of a table, materialized view or tablespace as
 * resource-bundle label keys, and turns them into display text. The loaders (initImcOptions,
 * initTableImcOptions, populateDefaults) pick a version-dependent dictionary query from the
 * getInit*Sql builders and bind the owner and name. They hand the raw column text to
 * setImcParamtersFromQueryResults, which maps substrings such as "capacity low" or "none" onto
 * keys like IMC_CAPACITY_BASED_COMPRESSION and IMC_LOW. The getShow* methods then resolve those
 * keys through the ResourceBundle, so a bundle must be set before calling them; only their "N/A"
 * paths skip it. Service, service name and cell memory columns are read only when the connection
 * reports 12.2.0.0.0 or later, and clone and equals(IMCBean) copy and compare the resulting option
 * state.
 */
package oracle.sysman.emo.adm;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class holds the In-Memory column store options for an
 * Object type like Table, materialized view(MV) or tablespace.
 */
public class IMCBean implements Serializable, Cloneable
{
  /**
   * Object type keys: initImcOptions matches its oType argument against TABLESPACE and MVIEW
   * ignoring case, while isShowCellMemoryOptions compares getObjectType against MVIEW exactly.
   */
  public static final String TBS_OBJECT_TYPE = "TABLESPACE";
  public static final String MV_OBJECT_TYPE = "MVIEW";
  public static final String TABLE_OBJECT_TYPE = "TABLE";
  public static final String PART_OBJECT_TYPE = "PARTITION";
  /**
   * Threshold passed to isVersionEqualOrHigher. At or above it, the queries add service, service
   * name and cell memory columns, which shifts later column positions; in the MV query, for
   * example, PARTITIONED moves from column 6 to column 9.
   */
  public final static String DB_VERSION_122 = "12.2.0.0.0";
  /**
   * Label stored by initTableImcOptions for a column whose in-memory text is non-blank, not a
   * default, and matches none of the known compression phrases.
   */
  public final static String NO_INMEMORY = "NO INMEMORY";

  /**
   * These option fields hold resource-bundle keys such as IMC_QUERY_BASED_COMPRESSION or IMC_LOW,
   * not the raw dictionary text. The constructor starts them as empty strings rather than null.
   */
  private String compression;
  private String capacityOption;
  private String queryOption; 
  private String priority;
  private String priorityOption;
  private String distribution;
  private String duplicate;
  /**
   * service holds a key such as IMC_SERVICE_NAME_LABEL, while serviceName keeps the raw
   * INMEMORY_SERVICE_NAME text that getShowService displays in place of a bundle lookup.
   */
  private String service;
  private String serviceName;
  private String cellMemory;

  private String objectType;
  /**
   * Bundle that every getShow* and tip method uses to turn stored keys into text. It starts null
   * and is assigned only through setResourceBundle.
   */
  private ResourceBundle rb;
  /**
   * Set by setImcParamtersFromQueryResults only when the object reports enabled and at least one
   * of compression, priority, distribution, duplicate or service text is non-blank. It gates every
   * getShow* result except getShowImcEnabled and getShowCellmemory.
   */
  private boolean imcEnabled;
  /**
   * showDefault, edited, disabled, isFromImcHome, imcHomeUrl and mviewImc are only stored and
   * returned. They do not affect loading, display text or equals in this class.
   */
  private boolean showDefault;
  private boolean edited;
  private boolean disabled;
  private boolean isFromImcHome;
  private String imcHomeUrl;
  private boolean mviewImc;
  /**
   * Set by setCellmemoryParamtersFromQueryResults whether or not imcEnabled ends up true.
   */
  private boolean cellmemoryEnabled;
  private boolean isExadata;

  /**
   * The loaders use the connection passed to them, not this field. This field serves
   * isVersion122OrHigher and is handed by reference to clones.
   */
  private oracle.sysman.emSDK.core.util.jdbc.EMConnection connection;
  private boolean indexEnabled ;

  /**
   * Starts every option key as an empty string, with IMC and cell memory off and defaults shown.
   * The connection may be null, in which case isVersion122OrHigher reports false.
   */
  public IMCBean(oracle.sysman.emSDK.core.util.jdbc.EMConnection connection)
  {
      compression = "";
      capacityOption = "";
      queryOption = ""; 
      priority = "";
      priorityOption = "";
      distribution = "";
      duplicate = "";
      service = "";
      serviceName = "";
      cellmemoryEnabled = false;
      cellMemory = "";
      imcEnabled = false;
      disabled = false;
      showDefault = true;
      isExadata = true; //by default set it to true so that EXADATA defaults are applied.
      setConnection( connection );
  }

  /**
   * Sets the compression type.
   * @param compression
   */
  public void setCompression(String compression)
  {
    this.compression = compression;
  }
  /**
   * Returns the compression type.
   * @return
   */
  public String getCompression()
  {
    return compression;
  }

  /**
   * Sets the compression for capacity option.
   * @param capacityOption
   */
  public void setCapacityOption(String capacityOption)
  {
    this.capacityOption = capacityOption;
  }
  /**
   * Gets the compression Capacity option
   * @return
   */
  public String getCapacityOption()
  {
    return capacityOption;
  }

  /**
   * Sets the compression for Query option.
   * @param queryOption
   */
  public void setQueryOption(String queryOption)
  {
    this.queryOption = queryOption;
  }
  /**
   * Gets the compression Query option
   * @return
   */
  public String getQueryOption()
  {
    return queryOption;
  }

  /**
   * Sets the priority.
   * @param priority
   */
  public void setPriority(String priority)
  {
    this.priority = priority;
  }
  /**
   * Returns the priority.
   * @return
   */
  public String getPriority()
  {
    return priority;
  }

  /**
   * Sets the distribution
   * @param distribution
   */
  public void setDistribution(String distribution)
  {
    this.distribution = distribution;
  }
  /**
   * Returns the distribution.
   * @return
   */
  public String getDistribution()
  {
    return distribution;
  }

  /**
   * Sets the duplicate
   * @param duplicate
   */
  public void setDuplicate(String duplicate)
  {
    this.duplicate = duplicate;
  }
  /**
   * Returns the duplicate.
   * @return
   */
  public String getDuplicate()
  {
    return duplicate;
  }

  /**
   * Returns the in-memory service (only supported on db version 12.2 and above)
   * @return
   */
  public String getService()
  {
    return service;
  }

  /**
   * Sets the in-memory service (only supported on db version 12.2 and above)
   * @param service
   */
  public void setService( String service )
  {
    this.service = service;
  }

  /**
   * Returns the in-memory service name (only supported on db version 12.2 and above)
   * @return
   */
  public String getServiceName()
  {
    return serviceName;
  }

  /**
   * Sets the in-memory service name (only supported on db version 12.2 and above)
   * @param serviceName
   */
  public void setServiceName( String serviceName )
  {
    this.serviceName = serviceName;
  }

  /**
   * Returns the cell memory option as:
   * IMC_CAPACITY_BASED_COMPRESSION
   * IMC_QUERY_BASED_COMPRESSION
   * @return
   */
  public String getCellMemory()
  {
    return cellMemory;
  }

  /**
   * Sets the cellMemory. The valid options are
   * IMC_CAPACITY_BASED_COMPRESSION
   * IMC_QUERY_BASED_COMPRESSION
   * @param cellMemory
   */
  public void setCellMemory( String cellMemory )
  {
    this.cellMemory = cellMemory;
  }

  /**
   * Returns the database connection.
   * @return
   */
  public oracle.sysman.emSDK.core.util.jdbc.EMConnection getConnection()
  {
    return connection;
  }

  /**
   * Sets the database connection.
   * @param pConnection
   */
  public void setConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection pConnection)
  {
    this.connection = pConnection;
  }

  /**
   * Sets the objectType as "table" or "mview" or "tablespace"
   * @param objectType
   */
  public void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }

  /**
   * Returns the objectType
   * @return
   */
  public String getObjectType()
  {
    return objectType;
  }

  /**
   * Returns the priority options
   * @return
   */
  public String getPriorityOption()
  {
    return priorityOption;
  }

  /**
   * Sets the priority options
   * @param priorityOption
   */
  public void setPriorityOption(String priorityOption)
  {
    this.priorityOption = priorityOption;
  }

  /**
   * Sets whether the In- Memory feature is enabled.
   * @param imcEnabled
   */
  public void setImcEnabled(boolean imcEnabled)
  {
    this.imcEnabled = imcEnabled;
  }

  /**
   * Returns if In-Memory feature is enabled.
   * @return
   */
  public boolean isImcEnabled()
  {
    return imcEnabled;
  }
  
  /**
   * Returns if In-Memory feature is disabled.
   * @return
   */
  public boolean isImcDisabled()
  {
    return (!isImcEnabled());
  }

  /**
   * If set to true then it displays the default values for compression
   * and priority parameters.
   * @param showDefault
   */
  public void setShowDefault(boolean showDefault)
  {
    this.showDefault = showDefault;
  }

  /**
   * Returns if the defaults for compression and priority parameters
   * need to be displayed.
   * @return
   */
  public boolean isShowDefault()
  {
    return showDefault;
  }

  /**
   * Set resource bundle
   * @param rb
   */
  public void setResourceBundle(ResourceBundle rb)
  {
    this.rb = rb;
  }

  /**
   * Returns the help string for the configure link
   * @return
   */
  public String getConfigureTip()
  {
    // Like the other tip getters, this looks its key up in the bundle given to setResourceBundle,
    // so that call has to come first.
    return this.rb.getString("IMC_CONFIGURE_TIP");
  }

  /**
   * Returns the tip for delayed priority
   * @return
   */
  public String getPriorityDelayedTip()
  {
    return rb.getString("IMC_PRIORITY_DELAYED_TIP");
  }
  /**
   * Returns the tip for Immediate priority
   * @return
   */
  public String getPriorityImmediateTip()
  {
    return rb.getString("IMC_PRIORITY_IMMEDIATE_TIP");
  }

  /**
   * Returns if MVs in schema need ImC ops to be applied on them
   * @return
   */
  public boolean isMviewImc()
  {
    return mviewImc;
  }

  /**
   * Sets whether MVs in a schema are populated into the column store
   * @param mviewImcVal
   */
  public void setMviewImc(boolean mviewImcVal)
  {
    this.mviewImc = mviewImcVal;
  }

  /**
   * Returns if the cellmemory option is enabled.
   * @return
   */
  public boolean isCellmemoryEnabled()
  {
    return cellmemoryEnabled;
  }

  /**
   * Returns if the cellmemory option is disabled.
   * @return
   */
  public boolean isCellmemoryDisabled()
  {
    return !cellmemoryEnabled;
  }

  /**
   * Sets whether cell memory should be enabled or not.
   * @param cellmemoryEnabled
   */
  public void setCellmemoryEnabled(boolean cellmemoryEnabled)
  {
    this.cellmemoryEnabled = cellmemoryEnabled;
  }
  
  /**
   * Clearing this flag hides the cell memory options in isShowCellMemoryOptions, but only when the
   * showSchemaADFMenu property is true.
   */
  public void setIsExadata( boolean isExadata )
  {
    this.isExadata = isExadata;
  }
  
  
  public boolean isExadata()
  {
    return this.isExadata;
  }
  
  /**
   * Populates the default IMC options of the tablespace if available
   * @param con
   * @param oName (tablespace name)
   * @return
   */
  public boolean populateDefaults(EMConnection con, String oName)
  {
    // Reports whether loading the tablespace defaults left any of the five mapped options
    // non-blank. A SQLException from the load is swallowed here and also yields false.
    boolean defaultsFetched = true;
    try{
    // The schema is passed as an empty string because the tablespace query binds only the
    // tablespace name.
    this.initImcOptions(con, "", oName, TBS_OBJECT_TYPE);
    // Cell memory is not part of this test, so a tablespace whose only default is CELLMEMORY still
    // reports no defaults. Fields the load did not touch keep whatever values the bean already
    // held.
    if ((getCompression() == null || getCompression().isEmpty()) &&
        (getPriority() == null || getPriority().isEmpty()) &&
        (getDistribution() == null || getDistribution().isEmpty()) &&
        (getDuplicate() == null || getDuplicate().isEmpty()) &&
        (getService() == null || getService().isEmpty())
       )
    {
      defaultsFetched = false;
    }
    }
    catch(SQLException sqle)
    {
      defaultsFetched = false;
    }
    return defaultsFetched;
  }

  /**
   * Fetches the IMC options on a table
   * @param conn
   * @param schemaNameOriginal
   * @param oNameOriginal
   * @return
   * @throws SQLException
   */
  public Map<String, String> initTableImcOptions(EMConnection conn, String schemaNameOriginal, String oNameOriginal, boolean tableIsPartitioned, boolean isXmlTable) throws SQLException
  {
    // Applies the table-level options to this bean and returns the column-level settings keyed by
    // column name. The result is null when no returned row names a column.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Map<String, String> colImcSettings = null;
    // Owner and name pass through BeanUtils.dnNameprepForSQL and are bound as the owner and
    // table_name parameters. The original arguments are not used after this.
    String oName = BeanUtils.dnNameprepForSQL(oNameOriginal);
    String schemaName = BeanUtils.dnNameprepForSQL(schemaNameOriginal);

    try
    {
      // The query outer-joins the table view to v$im_column_level. It yields one row per column
      // entry with the table's values repeated on each row, or a single row with null column
      // fields when the table has no column entries.
      String sql = getInitTableSql(conn, isXmlTable, tableIsPartitioned);
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, schemaName);
      stmt.setString(2, oName);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        boolean bImcEnabled;
        boolean isFirstIteration = true;
        
        while(rs.next())
        {
          // Because the table-level values repeat on every joined row, they are read and applied
          // once, from the first row.
          if(isFirstIteration)
          {
            // first iteration so fetch values
            String lcompression = rs.getString(1);
            String lpriority = rs.getString(2);
            String ldistribution = rs.getString(3);
            String lduplicate = rs.getString(6);
            
            // Column 7 is INMEMORY decoded to the text 'true' or 'false'; the service columns that
            // follow exist only in the 12.2 variant of the query.
            bImcEnabled = rs.getBoolean(7);
            
            String lservice = "";
            String lserviceName = "";
            String lcellmemory = "";
  
            // Below 12.2 the service, service name and cell memory values stay empty strings.
            // Those count as not valid in the enabled test and leave cell memory off.
            if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
            {
              lservice = rs.getString(8);
              lserviceName = rs.getString(9);
              lcellmemory = rs.getString(10);
            }
           
            setImcParamtersFromQueryResults( bImcEnabled, lcompression, 
                                             lpriority, 
                                             ldistribution, lduplicate, 
                                             lservice, 
                                             lserviceName, 
                                             lcellmemory
                                            );
            isFirstIteration = false;            
          }
          
          // Columns 4 and 5 come from the outer-joined v$im_column_level side. They are null on
          // the single row produced for a table that has no column entries.
          String colName  =   rs.getString(4);
          String colImc   =   rs.getString(5); 
          
          // Rows without a column name are skipped, so a table with no column-level settings makes
          // the method return null rather than an empty map.
          if( colName != null && !colName.trim().isEmpty() )
          {
            // Blank text, or text containing "default" in any case, becomes IMC_DEFAULT. Otherwise
            // the first matching phrase wins in the order shown: for example, NO MEMCOMPRESS maps
            // to IMC_NO_COMPRESSION before "dml" is tried, and FOR QUERY LOW reaches
            // IMC_QUERY_LOW. Text matching none of the phrases becomes NO INMEMORY.
            if( colImc != null && !colImc.trim().isEmpty() && 
                               colImc.toLowerCase(Locale.US).indexOf("default") < 0 )
            {
              if( colImc.toLowerCase(Locale.US).indexOf("no memcompress") >= 0 )
                colImc = "IMC_NO_COMPRESSION";
              else if( colImc.toLowerCase(Locale.US).indexOf("dml") >= 0 )
                colImc = "IMC_COMPRESSION_FOR_DML_LABEL"; 
              else if( colImc.toLowerCase(Locale.US).indexOf("query high") >= 0 )
                colImc = "IMC_QUERY_HIGH";
              else if( colImc.toLowerCase(Locale.US).indexOf("query low") >= 0 )
                colImc = "IMC_QUERY_LOW";
              else if( colImc.toLowerCase(Locale.US).indexOf("capacity high") >= 0 )
                colImc = "IMC_CAPACITY_HIGH";
              else if( colImc.toLowerCase(Locale.US).indexOf("capacity low") >= 0 )
                colImc = "IMC_CAPACITY_LOW";
              else
                colImc = NO_INMEMORY;
            }    
            else 
            { // If there's no disabled or specific column values then 
              // set the column to default label.
              colImc = "IMC_DEFAULT";
            }    
            
            // The map is created on the first named column. A later row with the same column name
            // replaces the earlier value.
            if( colImcSettings == null )
              colImcSettings = new HashMap<String, String>();
              
            colImcSettings.put(colName, colImc);
          }
        }        
      }
    }
    finally
    {
      // Closes the statement and result set whether the loop finishes or a SQLException propagates
      // to the caller.
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
    }    
    return colImcSettings;
  }

  /**
   * Initializes IMC properties
   * @param conn
   * @param schemaNameOriginal
   * @param oNameOriginal
   * @param oType
   * @throws SQLException
   */
  public void initImcOptions(EMConnection conn, String schemaNameOriginal, String oNameOriginal, String oType) throws SQLException
  {

    // Loads the options of a materialized view or a tablespace into this bean. oType must be MVIEW
    // or TABLESPACE, in any case, since only those branches prepare a statement.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement stmt1 = null;
    ResultSet rs1 = null;
    
    String oName = BeanUtils.dnNameprepForSQL(oNameOriginal);
    String schemaName = BeanUtils.dnNameprepForSQL(schemaNameOriginal);
    String sql = "";
    
    String lservice = "";
    String lserviceName = "";
    String lcellmemory = "";

    try
    {
      // MV lookups bind owner then name, while tablespace lookups bind only the name.
      if( MV_OBJECT_TYPE.equalsIgnoreCase(oType) )
      {
        sql = getInitMVSql( conn, false );
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, schemaName);
        stmt.setString(2, oName);
      }
      else if(TBS_OBJECT_TYPE.equalsIgnoreCase(oType))
      {
        sql = getInitTablespaceSql( conn );
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, oName);
      }
      rs = stmt.executeQuery();
      // Only the first row is read. When there is no row, nothing is set and the bean keeps its
      // previous values.
      if (rs != null && rs.next())
      {
        // The MV and tablespace queries put the enabled flag first, unlike the table query, where
        // it is column 7.
        boolean bImcEnabled = rs.getBoolean(1);
        
        String lcompression = rs.getString(2);
        String lpriority = rs.getString(3);
        String ldistribution = rs.getString(4);
        String lduplicate = rs.getString(5);
        
        if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
        {
          lservice = rs.getString(6);
          lserviceName = rs.getString(7);
          lcellmemory = rs.getString(8);
        }

        // A partitioned MV whose table-level INMEMORY is not enabled falls back to the partition
        // defaults in dba_part_tables. If that second query returns a row, its values replace the
        // ones read from the first query.
        if (MV_OBJECT_TYPE.equalsIgnoreCase(oType) && !bImcEnabled )
        {
          String lIsPartitioned;
          
          // PARTITIONED is always the last column: position 9 in the 12.2 query and 6 otherwise.
          if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
            lIsPartitioned = rs.getString(9);
          else
            lIsPartitioned = rs.getString(6);
            
          if ("YES".equalsIgnoreCase(lIsPartitioned))
          {
            try
            {
              sql = getInitMVSql( conn, true );
              stmt1 = conn.prepareStatement(sql);
              stmt1.setString(1, schemaName);
              stmt1.setString(2, oName);
              rs1 = stmt1.executeQuery();
              // The partition-default query orders its columns differently: the four option texts
              // come first and the enabled flag is column 5.
              if (rs1 != null && rs1.next())
              {
                lcompression = rs1.getString(1);
                lpriority = rs1.getString(2);
                ldistribution = rs1.getString(3);
                lduplicate = rs1.getString(4);
                bImcEnabled = rs1.getBoolean(5);
                
                if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
                {
                  lservice = rs1.getString(6);
                  lserviceName = rs1.getString(7);
                  lcellmemory = rs1.getString(8);
                }
                
              }
            }
            catch(SQLException sqle)
            {
              // The exception is printed and rethrown here, and the outer catch prints it again
              // before passing it to the caller.
              sqle.printStackTrace();
              throw sqle;
            }
            finally
            {
              // The inner statement is closed here, before the outer finally closes the first
              // statement and result set.
              oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt1, rs1);
            }
          }
        }

        setImcParamtersFromQueryResults( bImcEnabled, lcompression, 
                                         lpriority, 
                                         ldistribution, lduplicate, 
                                         lservice, 
                                         lserviceName, 
                                         lcellmemory
                                        );
                                        
      }
    }
    catch(SQLException sqle)
    {
      sqle.printStackTrace();
      throw sqle;
    }
    finally
    {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Translates raw dictionary text into bundle keys using case-insensitive substring tests, where
   * each ladder takes its first match. A field whose text is null or matches nothing keeps its
   * previous value. When IMC ends up disabled, no option field is touched at all; cell memory is
   * updated in both cases.
   */
  public void setImcParamtersFromQueryResults(boolean bImcEnabled,
                                               String lcompression,
                                               String lpriority,
                                               String ldistribution,
                                               String lduplicate,
                                               String lservice,
                                               String lserviceName,
                                               String lcellMemory
                                              )  
  {
    // Enabled needs both the flag and at least one non-blank option text, so an enabled object
    // whose option columns all come back blank is treated as disabled. Service name and cell
    // memory do not count toward this test.
    setImcEnabled(bImcEnabled && ( isValidString(lcompression) 
                                    || isValidString(lpriority) 
                                    || isValidString(ldistribution)
                                    || isValidString(lduplicate) 
                                    || isValidString(lservice) )
                 );
    if (isImcEnabled())
    {
      // Text matching none of capacity, query or dml but containing "no" becomes
      // IMC_NO_COMPRESSION. Any other text leaves compression unchanged.
      if(lcompression != null)
      {
        // Capacity is tested before query, and low before high. For example, FOR CAPACITY LOW
        // gives IMC_CAPACITY_BASED_COMPRESSION with capacity option IMC_LOW, and capacity text
        // without "low" gives IMC_HIGH. Only the option field of the matched kind is written.
        if( lcompression.toLowerCase(Locale.US).indexOf("capacity") >= 0 )
        {
          setCompression("IMC_CAPACITY_BASED_COMPRESSION");
          if(lcompression.toLowerCase(Locale.US).indexOf("low") >= 0)
           setCapacityOption("IMC_LOW");
          else
           setCapacityOption("IMC_HIGH");
        }
        else if( lcompression.toLowerCase(Locale.US).indexOf("query") >= 0 )
        {
          setCompression("IMC_QUERY_BASED_COMPRESSION");
          if(lcompression.toLowerCase(Locale.US).indexOf("low") >= 0)
           setQueryOption("IMC_LOW");
          else
           setQueryOption("IMC_HIGH");
        }
        else if( lcompression.toLowerCase(Locale.US).indexOf("dml") >= 0 )
          setCompression("IMC_COMPRESSION_FOR_DML_LABEL");
        else if( lcompression.toLowerCase(Locale.US).indexOf("no") >= 0 )
          setCompression("IMC_NO_COMPRESSION");
      }
      
      if(lpriority != null)
      {
        // "none" maps to delayed. Anything else is immediate with a level, and text without low,
        // medium or high, such as CRITICAL, gets IMC_CRITICAL. For delayed, the priority option
        // keeps its previous value.
        if(lpriority.toLowerCase(Locale.US).indexOf("none") >= 0)
          setPriority("IMC_PRIORITY_DELAYED");
        else
        {
          setPriority("IMC_PRIORITY_IMMEDIATE");
          
          if(lpriority.toLowerCase(Locale.US).indexOf("low") >= 0)
            setPriorityOption("IMC_LOW");
          else if(lpriority.toLowerCase(Locale.US).indexOf("medium") >= 0)
            setPriorityOption("IMC_MEDIUM");
          else if(lpriority.toLowerCase(Locale.US).indexOf("high") >= 0)
            setPriorityOption("IMC_HIGH");
          else
            setPriorityOption("IMC_CRITICAL");
        }
      }
        
      if(ldistribution != null)
      {
        // "subpartition" must be tested before "partition" because every subpartition text also
        // contains "partition". "auto" is checked first.
        if(ldistribution.toLowerCase(Locale.US).indexOf("auto") >= 0)
            setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
        else if(ldistribution.toLowerCase(Locale.US).indexOf("rowid") >= 0)
            setDistribution("IMC_DISTRIBUTE_ROWID_LABEL");
        else if(ldistribution.toLowerCase(Locale.US).indexOf("subpartition") >= 0)
            setDistribution("IMC_DISTRIBUTE_SUBPARTITION_LABEL");
        else if(ldistribution.toLowerCase(Locale.US).indexOf("partition") >= 0)
            setDistribution("IMC_DISTRIBUTE_PARTITION_LABEL");
      }
      
      if(lduplicate != null)
      {
        // "all" is tested first, then any text containing "no" becomes the none label, so the last
        // branch sees only text with "duplicate" and without "no". For example, NO DUPLICATE gives
        // IMC_DUPLICATE_NONE_LABEL and DUPLICATE gives IMC_DUPLICATE_LABEL.
        if(lduplicate.toLowerCase(Locale.US).indexOf("all") >= 0)
          setDuplicate("IMC_DUPLICATE_ALL_LABEL");
        else if(lduplicate.toLowerCase(Locale.US).indexOf("no") >= 0)
          setDuplicate("IMC_DUPLICATE_NONE_LABEL");
        else if(lduplicate.toLowerCase(Locale.US).indexOf("duplicate") >= 0 &&
                lduplicate.toLowerCase(Locale.US).indexOf("no") <0)
            setDuplicate("IMC_DUPLICATE_LABEL");
      }
      
      if( lservice != null )
      {
        // "user" maps to IMC_SERVICE_NAME_LABEL, which getShowService later recognizes by the
        // substring "name" in order to show the raw service name.
        if(lservice.toLowerCase().indexOf("none") >= 0 )
          setService("IMC_SERVICE_NONE_LABEL");
        else if(lservice.toLowerCase().indexOf("all") >= 0 )
          setService("IMC_SERVICE_ALL_LABEL");
        else if(lservice.toLowerCase().indexOf("default") >= 0 )
          setService("IMC_SERVICE_DEFAULT_LABEL");
        else if(lservice.toLowerCase().indexOf("user") >= 0 )
          setService("IMC_SERVICE_NAME_LABEL");
      }
      
      // The raw service name is stored as it came from the query, null included, whenever IMC is
      // enabled.
      setServiceName( lserviceName );
    }

    // This runs regardless of imcEnabled, so cell memory can be on while IMC is reported off.
    setCellmemoryParamtersFromQueryResults(lcellMemory);    
  }
  
  /**
   * Cell memory counts as enabled for any non-blank text that does not contain "disabled". For
   * example, MEMCOMPRESS FOR CAPACITY gives IMC_CAPACITY_BASED_COMPRESSION, while enabled text
   * with neither capacity nor query leaves cellMemory unchanged.
   */
  public void setCellmemoryParamtersFromQueryResults(String lcellMemory)
  {
    if( lcellMemory != null && 
       !lcellMemory.trim().equals("") && 
       lcellMemory.toLowerCase(Locale.US).indexOf("disabled") < 0 )
    {
      setCellmemoryEnabled(true);
    }
    else
      setCellmemoryEnabled(false); 
    
    if( cellmemoryEnabled )
    {
      if(lcellMemory.toLowerCase(Locale.US).indexOf("capacity") >= 0)
        setCellMemory("IMC_CAPACITY_BASED_COMPRESSION");
      else if(lcellMemory.toLowerCase(Locale.US).indexOf("query") >= 0)
        setCellMemory("IMC_QUERY_BASED_COMPRESSION");
    }    
  }

  /**
   * Returns the label to display the compression.
   * @return
   */
  public String getShowCompression()
  {
    // The stored key is matched by substring again: IMC_CAPACITY_BASED_COMPRESSION contains
    // "capacity", so the label is the IMC_CAPACITY text followed by the text for the capacity
    // option key, such as IMC_LOW. An empty or unrecognized key falls through to the
    // no-compression label.
    String showCompression = "N/A";
    if (isImcEnabled())
    {
      String compression = getCompression();
      if (compression !=null && compression.toLowerCase(Locale.US).indexOf("capacity") >= 0)
      {
        showCompression = rb.getString("IMC_CAPACITY") + " "+
                          rb.getString(getCapacityOption());
      }
      else if (compression !=null && compression.toLowerCase(Locale.US).indexOf("query") >= 0)
        showCompression = rb.getString("FOR_QUERY") +" "+
                          rb.getString(getQueryOption());
      else if (compression !=null && compression.toLowerCase(Locale.US).indexOf("dml") >= 0)
        showCompression = rb.getString("IMC_COMPRESSION_FOR_DML_LABEL");
      else
        showCompression = rb.getString("IMC_NO_COMPRESSION");
    }
    return showCompression;
  }

  /**
   *Returns the priority to display
   * @return
   */
  public String getShowPriority()
  {
    // Immediate appends the priority option's label. Any other value, including an empty key,
    // shows as delayed.
    String showPriority = "N/A";
    if (isImcEnabled())
    {
      String priority = getPriority();
      if (priority !=null && priority.toLowerCase(Locale.US).indexOf("immediate")>=0)
        showPriority = rb.getString("IMC_PRIORITY_IMMEDIATE") + " "+
                       rb.getString(getPriorityOption());
      else
        showPriority = rb.getString("IMC_PRIORITY_DELAYED");
    }
    return showPriority;
  }

  /**
   * Returns the message based on the distribute option selected.
   * @return
   */
  public String getShowDistribution()
  {
    // The stored key goes straight to the bundle, so it must already hold one of the distribution
    // labels set during loading.
    if( isImcEnabled() )
      return rb.getString(getDistribution());
    else
      return "N/A";
  }

  /**
   * Returns the message based on duplicate option selected.
   * @return
   */
  public String getShowDuplicate()
  {
    // As with distribution, the stored duplicate key is looked up directly and must already hold a
    // label set during loading.
    if( isImcEnabled() )
      return rb.getString(getDuplicate());
    else
      return "N/A";
  }

  /**
   * Gets the message based on IMC option availability.
   * @return
   */
  public String getShowImcEnabled()
  {
    // Unlike the other show getters, this one consults the bundle even when IMC is off.
    String status = "";
    if( isImcEnabled() )
      status = rb.getString("IMC_AVAILABLE");
    else
      status = rb.getString("IMC_NOT_AVAILABLE");  
    return status;    
  }

  /**
   * Gets the message for 12.2 in-memory service option.
   * @return
   */
  public String getShowService()
  {
    // When IMC is enabled, a service key containing "name" (IMC_SERVICE_NAME_LABEL) shows the raw
    // serviceName, and any other key is looked up in the bundle.
    String showService = "N/A";
    if (isImcEnabled())
    {
      showService = getService();
    
      if( showService.toLowerCase().indexOf("name") >= 0 )
        showService = getServiceName();
      else  
        showService = rb.getString(showService);
      
    }
    return showService;
  }
  
  /**
   * Gets the message for 12.2 in-memory cellmemory option.
   * @return
   */
  public String getShowCellmemory()
  {
    // Depends on cellmemoryEnabled rather than imcEnabled. When cell memory is enabled with a key
    // matching neither capacity nor query, the result stays N/A.
    String showCellmemory = "N/A";
    if( isCellmemoryEnabled() )
    {
      String cellmemory = getCellMemory();
      
      if (cellmemory !=null && cellmemory.toLowerCase(Locale.US).indexOf("capacity") >= 0)
        showCellmemory = rb.getString("COMPRESS_FOR_CAPACITY");
      else if (cellmemory !=null && cellmemory.toLowerCase(Locale.US).indexOf("query") >= 0)
        showCellmemory = rb.getString("COMPRESS_FOR_QUERY");
    }  
    else
       showCellmemory = rb.getString("IMC_CELLMEMORY_NOT_AVAILABLE");
    return showCellmemory;  
  }

  public void setEdited(boolean edited)
  {
    this.edited = edited;
  }

  public boolean isEdited()
  {
    return edited;
  }

  public void setIndexEnabled(boolean indexEnabled)
  {
    this.indexEnabled = indexEnabled;
  }

  public boolean isIndexEnabled()
  {
    return indexEnabled;
  }

  /**
   * Returns a copy of this bean with the same option values.
   */
  @Override
  public IMCBean clone()
  {
    // Builds a new bean through the constructor instead of super.clone, then copies fields through
    // setters; the connection and bundle are shared references. isFromImcHome, imcHomeUrl and
    // mviewImc are not copied and keep their defaults of false, null and false.
    IMCBean clone = new IMCBean(this.connection);
    clone.setCompression(compression);
    clone.setCapacityOption(capacityOption);
    clone.setQueryOption(getQueryOption()); 
    clone.setPriority(priority);
    clone.setPriorityOption(priorityOption);
    clone.setDistribution(distribution);
    clone.setDuplicate(duplicate);
    clone.setService( service );
    clone.setServiceName(serviceName);
    clone.setCellmemoryEnabled( cellmemoryEnabled );
    clone.setCellMemory( cellMemory );
    clone.setObjectType(objectType);
    clone.setImcEnabled(imcEnabled);
    clone.setShowDefault(showDefault);
    clone.setIndexEnabled(indexEnabled);
    clone.setEdited(edited);
    clone.setDisabled(disabled);
    clone.setResourceBundle(rb);
    clone.setIsExadata(isExadata);
    return clone;
  }
  
  /**
   * objects are equal if they have
   * same imcEnabled
   * same compression
   * if compression is capacity
   * then same capacityOption
   * or if compression is  query
   * then same queryOption
   * same priority
   * if priority is immediate
   * then same priorityOption
   * same distribution
   * same duplicate
   * same service
   * same serviceName
   * same cellmemoryEnabled
   * same cellmemory
   *
   * @param obj
   *            the IMCBean with which one needs to compare with.
   * @return <code> true </code> if the objects are equal,
   *         <code> false </code> if the objects are not equal.
   */
  public boolean equals( IMCBean obj )
  {
    if( obj == null )
    {
      return false;
    }

    // The option fields are compared even when both beans are disabled, so values left over from
    // an earlier load affect the result.
    if( imcEnabled != obj.isImcEnabled() )
    {
      return false;
    }

    // equals(IMCBean) overloads and does not override Object.equals, so collections and
    // equals(Object) callers keep identity comparison. Most fields are dereferenced directly, so a
    // null field on this bean throws.
    if( !compression.equals( obj.getCompression()) )
    {
      return false;
    }
    else
    {
      if( compression.equals( "IMC_CAPACITY_BASED_COMPRESSION" ) )
      {
        if( !capacityOption.equals( obj.getCapacityOption() ))
          return false;
      }
      else if( compression.equals( "IMC_QUERY_BASED_COMPRESSION" ) )
      {
        if( !queryOption.equals( obj.getQueryOption() ))
          return false;      
      }
    }

    if( !priority.equals( obj.getPriority()) )
    {
      return false;
    }
    else
    {
      // With IMC_PRIORITY_DELAYED on both beans, differing priority options, for example IMC_LOW
      // and IMC_HIGH, still compare equal.
      if( priority.equals( "IMC_PRIORITY_IMMEDIATE" ) )
      {
        if(!priorityOption.equals( obj.getPriorityOption() ))
          return false;
      }
    }

    if( !distribution.equals(obj.getDistribution()))
    {
      return false;
    }

    if( !duplicate.equals( obj.getDuplicate()) )
    {
      return false;
    }
    
    // Here serviceName is compared null-safely, since the loaders can store a null name.
    if( !service.equals( obj.getService() ) || 
        ( serviceName == null ? obj.getServiceName() != null
                              : !serviceName.equals( obj.getServiceName() ) ) )
    {
      return false;
    }

    if( cellmemoryEnabled != obj.isCellmemoryEnabled() )
      return false;

    if( !cellMemory.equals( obj.getCellMemory() )  )    
      return false;
      
    return true;
  }

  /**
   * Set to true if the option is set to disabled.
   * @param disabled
   */
  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }

  /**
   * Returns if the value of the IMC option is disabled
   * @return
   */
  public boolean isDisabled()
  {
    return disabled;
  }
  /**
   * Sets whether IMC data is fetched from the ImC home page
   * @param isFromImcHome
   */
  public void setIsFromImcHome(boolean isFromImcHome)
  {
    this.isFromImcHome = isFromImcHome;
  }

  /**
   * Returns if IMC data is fetched from the ImcHome page
   * @return
   */
  public boolean isIsFromImcHome()
  {
    return isFromImcHome;
  }

  public void setImcHomeUrl(String imcHomeUrl)
  {
    this.imcHomeUrl = imcHomeUrl;
  }

  public String getImcHomeUrl()
  {
    return imcHomeUrl;
  }  

  /**
   * Returns FALSE without querying when the connection is null, the version is below 12.1.0.2.0,
   * or the edition is not Enterprise. Otherwise it reads the In-Memory Column Store row of
   * V$OPTION, treating TRUE in any case as installed and a query error or missing row as not
   * installed.
   */
  public static Boolean checkImcOptionInstalled(EMConnection targetConnection)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Boolean imcOption = Boolean.FALSE;

    if (targetConnection != null)
    {
      // Check that the version supports ImC option.
      // if not then return with FALSE status
      if (!targetConnection.isVersionEqualOrHigher("12.1.0.2.0") ||
          !targetConnection.isEnterpriseEdition() )
      {
        return imcOption;
      }

      try
      {
        String sql = "SELECT VALUE FROM V$OPTION WHERE PARAMETER = 'In-Memory Column Store'";
        stmt = targetConnection.prepareStatement(sql);
        rs = stmt.executeQuery();
        if (rs != null && rs.next())
        {
          String val = rs.getString(1);
          imcOption = val.equalsIgnoreCase("TRUE");
        }
      }
      catch (java.sql.SQLException sqe)
      {
        imcOption = Boolean.FALSE;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }

    return imcOption;
  }

  /**
   * Whitespace-only strings count as invalid. setImcParamtersFromQueryResults uses this to decide
   * whether any option text is present.
   */
  public static boolean isValidString(String sValue)
  {
    return (sValue != null && sValue.trim().length() > 0);
  }

  /**
   * Chooses one of four queries by partitioning and version. Every variant returns the same first
   * seven columns, so initTableImcOptions reads positions 1 to 7 alike, and the 12.2 variants
   * append service, service name and cell memory as columns 8 to 10. Each binds owner then table
   * name.
   */
  protected String getInitTableSql(EMConnection conn, boolean isXmlTable, boolean isPartitioned)
  {
    String sql = "";
    if(!isPartitioned)
    {
      // XML tables read from dba_object_tables instead of dba_tables. The partitioned branch
      // always uses the DEF_ columns of dba_part_tables.
      String selectFrom = isXmlTable ? "dba_object_tables dt, " : "dba_tables dt, ";
      
      if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
      {
        sql =
        "SELECT " +
        " dt.INMEMORY_COMPRESSION, " +
        " dt.INMEMORY_PRIORITY, " +
        " dt.INMEMORY_DISTRIBUTE, " +
        " col.COLUMN_NAME," +
        " col.INMEMORY_COMPRESSION, " +
        " dt.INMEMORY_DUPLICATE, " +
        " DECODE(dt.INMEMORY, 'ENABLED', 'true', 'false'), " +
        " dt.INMEMORY_SERVICE, " +
        " NVL(dt.INMEMORY_SERVICE_NAME, ''), " +
        " NVL(dt.CELLMEMORY, '') " +
        " FROM " + selectFrom + 
        " v$im_column_level col " +
        " WHERE " +
        " dt.owner = ? and dt.table_name = ? and " +
        " dt.owner = col.OWNER (+) and dt.table_name = col.TABLE_NAME (+) ";
      }
      else
      {
        sql =
          "SELECT " +
          " dt.INMEMORY_COMPRESSION, " +
          " dt.INMEMORY_PRIORITY, " +
          " dt.INMEMORY_DISTRIBUTE, " +
          " col.COLUMN_NAME," +
          " col.INMEMORY_COMPRESSION, " +
          " dt.INMEMORY_DUPLICATE, " +
          " DECODE(dt.INMEMORY, 'ENABLED', 'true', 'false') " +
          " FROM " + selectFrom + 
          " v$im_column_level col " +
          " WHERE " +
          " dt.owner = ? and dt.table_name = ? and " +
          " dt.owner = col.OWNER (+) and dt.table_name = col.TABLE_NAME (+) ";
      }        
    }
    else
    {
      if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
      {
        sql =
        "SELECT " +
        " dt.DEF_INMEMORY_COMPRESSION, " +
        " dt.DEF_INMEMORY_PRIORITY, " +
        " dt.DEF_INMEMORY_DISTRIBUTE, " +
        " col.COLUMN_NAME," +
        " col.INMEMORY_COMPRESSION, " +
        " dt.DEF_INMEMORY_DUPLICATE, " +
        " DECODE(dt.DEF_INMEMORY, 'ENABLED', 'true', 'false'), " +
        " dt.DEF_INMEMORY_SERVICE, " +
        " NVL(dt.DEF_INMEMORY_SERVICE_NAME, ''), " +
        " NVL(dt.DEF_CELLMEMORY, '') " +
        " FROM dba_part_tables dt, v$im_column_level col " +
        " WHERE " +
        " dt.owner = ? and dt.table_name = ? and " +
        " dt.owner = col.OWNER (+) and dt.table_name = col.TABLE_NAME (+) ";
      }   
        else
      {
        sql =
        "SELECT " +
        " dt.DEF_INMEMORY_COMPRESSION, " +
        " dt.DEF_INMEMORY_PRIORITY, " +
        " dt.DEF_INMEMORY_DISTRIBUTE, " +
        " col.COLUMN_NAME," +
        " col.INMEMORY_COMPRESSION, " +
        " dt.DEF_INMEMORY_DUPLICATE, " +
        " DECODE(dt.DEF_INMEMORY, 'ENABLED', 'true', 'false') " +
        " FROM dba_part_tables dt, v$im_column_level col " +
        " WHERE " +
        " dt.owner = ? and dt.table_name = ? and " +
        " dt.owner = col.OWNER (+) and dt.table_name = col.TABLE_NAME (+) ";
      }
    }
    return sql;
  }

  /**
   * The non-partitioned variant puts the enabled flag first and PARTITIONED last. The partitioned
   * variant starts with the four option columns and puts the flag fifth, matching what
   * initImcOptions reads from each result.
   */
  protected String getInitMVSql(EMConnection conn, boolean isPartitioned)
  {
    String sql = "";
    
    if( !isPartitioned)
    {
      if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
      {
        sql =
        "SELECT " +
        " DECODE(dba_tables.INMEMORY, 'ENABLED', 'true', 'false'), " +
        " dba_tables.INMEMORY_COMPRESSION, " +
        " dba_tables.INMEMORY_PRIORITY, " +
        " dba_tables.INMEMORY_DISTRIBUTE, " +
        " dba_tables.INMEMORY_DUPLICATE, " +
        " dba_tables.INMEMORY_SERVICE, " +
        " NVL(dba_tables.INMEMORY_SERVICE_NAME, ''), " +
        " NVL(dba_tables.CELLMEMORY, ''), " +
        " dba_tables.PARTITIONED " +
        " FROM dba_tables " +
        " WHERE dba_tables.owner = ? and dba_tables.table_name = ? ";
      }
      else
      {
        sql =
        "SELECT " +
        " DECODE(dba_tables.INMEMORY, 'ENABLED', 'true', 'false'), " +
        " dba_tables.INMEMORY_COMPRESSION, " +
        " dba_tables.INMEMORY_PRIORITY, " +
        " dba_tables.INMEMORY_DISTRIBUTE, " +
        " dba_tables.INMEMORY_DUPLICATE, " +
        " dba_tables.PARTITIONED " +
        " FROM dba_tables " +
        " WHERE dba_tables.owner = ? and dba_tables.table_name = ? ";
      }  
    }
    else
    {
      if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
      {
        sql =
        "SELECT " +
        " dba_part_tables.DEF_INMEMORY_COMPRESSION, " +
        " dba_part_tables.DEF_INMEMORY_PRIORITY, " +
        " dba_part_tables.DEF_INMEMORY_DISTRIBUTE, " +
        " dba_part_tables.DEF_INMEMORY_DUPLICATE,  " +
        " DECODE(dba_part_tables.DEF_INMEMORY, 'ENABLED', 'true', 'false'), " +
        " dba_part_tables.DEF_INMEMORY_SERVICE, " +
        " NVL(dba_part_tables.DEF_INMEMORY_SERVICE_NAME, ''), " +
        " NVL(dba_part_tables.DEF_CELLMEMORY, '') " +
        " FROM dba_part_tables " +
        " WHERE dba_part_tables.owner = ? and dba_part_tables.table_name = ? ";
      }
      else
      {
        sql =
        "SELECT " +
        " dba_part_tables.DEF_INMEMORY_COMPRESSION, " +
        " dba_part_tables.DEF_INMEMORY_PRIORITY, " +
        " dba_part_tables.DEF_INMEMORY_DISTRIBUTE, " +
        " dba_part_tables.DEF_INMEMORY_DUPLICATE,  " +
        " DECODE(dba_part_tables.DEF_INMEMORY, 'ENABLED', 'true', 'false') " +
        " FROM dba_part_tables " +
        " WHERE dba_part_tables.owner = ? and dba_part_tables.table_name = ? ";
      }  
    }
    return sql;
  }

  /**
   * Binds one parameter, the tablespace name, and returns the tablespace's DEF_ columns in the
   * same order as the non-partitioned MV query, without PARTITIONED.
   */
  protected String getInitTablespaceSql(EMConnection conn)
  {
    String sql = "";
    
    if( conn.isVersionEqualOrHigher( DB_VERSION_122 ) )
    {
      sql = "SELECT " +
      " DECODE(DEF_INMEMORY, 'ENABLED', 'true', 'false'), " +
      " DEF_INMEMORY_COMPRESSION, " +
      " DEF_INMEMORY_PRIORITY, " +
      " DEF_INMEMORY_DISTRIBUTE, " +
      " DEF_INMEMORY_DUPLICATE, " +
      " DEF_INMEMORY_SERVICE, " +
      " NVL(DEF_INMEMORY_SERVICE_NAME, ''), " +
      " NVL(DEF_CELLMEMORY, '') " +
      " FROM " +
      " DBA_TABLESPACES" +
      " WHERE TABLESPACE_NAME = ?";
    }
    else
    {
      sql = "SELECT " +
      " DECODE(DEF_INMEMORY, 'ENABLED', 'true', 'false'), " +
      " DEF_INMEMORY_COMPRESSION, " +
      " DEF_INMEMORY_PRIORITY, " +
      " DEF_INMEMORY_DISTRIBUTE, " +
      " DEF_INMEMORY_DUPLICATE " +
      " FROM " +
      " DBA_TABLESPACES" +
      " WHERE TABLESPACE_NAME = ?";
    }        
    
    return sql;
  }

  /**
   * Uses the bean's own connection rather than a loader argument, and reports false when none is
   * set.
   */
  public boolean isVersion122OrHigher()
  {
    if(connection != null)
      return connection.isVersionEqualOrHigher( DB_VERSION_122 );
    return false;
  }
  
  /**
   * Cell memory options show only for 12.2 or later and non-MVIEW objects, and then only if the
   * showSchemaADFMenu property is false or unset, or the bean is marked Exadata. objectType must
   * have been set before this call.
   */
  public boolean isShowCellMemoryOptions()
  {
    ConfigManager configManager = ConfigManager.getInstance();
    boolean lrgEnv = !configManager.getBooleanProperty( "oracle.sysman.db.menu.showSchemaADFMenu", false );
    return isVersion122OrHigher() && !getObjectType().equals( MV_OBJECT_TYPE ) && (lrgEnv || isExadata());
    
    
  }

}
