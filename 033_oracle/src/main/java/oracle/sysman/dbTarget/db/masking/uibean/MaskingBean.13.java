package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

/**
 * The Session bean associated with the masking UI.
 * 
 */
public class MaskingBean implements TREngGenerationListener
{

  private static final Category s_log = Category.getInstance(MaskingBean.class);

  /**
   * The target guid of the original (production) database instance
   */
  private String                m_origGuid;

  /**
   * The target guid of the database instance where masking will be performed.
   * This can be the same as the source database (source = originalGuid).
   */
  private String                m_targetGuid;

  /**
   * Connection to the database instance were masking is performed. Note: this
   * can be different from the "repository" connection.
   */
  private EMConnection          m_targetConn;

  /**
   * HttpRequest
   */
  private HttpServletRequest    m_request;

  /**
   * ServletContext
   */
  private ServletContext        m_context;

  /**
   * locale of the user
   */
  private Locale                m_locale;

  /* ############################################################# */
  /* Filtered Columnns Table (Selected Columns) */
  /* ############################################################# */
  /** 
   * selected columns table
   */
  private RenderingItemList  m_selectedColumns;

  /**
   * Receives the same parent columns as m_selectedColumns but never updates m_columnHT.
   */
  private RenderingItemList m_changedColumns;
  
  /**
   * hashtable of the columns already selected, keyed by schema, table and column
   */
  private Hashtable            m_columnHT                   = null;

  /**
   * selected columns table Value;
   */
  private int                  m_selectedColumnsValue       = 1;

  /* ############################################################# */
  /* Filtered Foreign Key Columns Table */
  /* ############################################################# */

  /**
   * selected foreign key columns table.
   */
  private GenDataObjectList    m_selectedChildColumns;

  /* selected foreign key columns table Value; */
  private int                  m_selectedChildColumnsValue  = 1;

  /* ############################################################# */
  /* Filtered User Defined Dependent Columns Table */
  /* ############################################################# */
  /** 
   * user defined dependent table
   */
  private RenderingItemList  m_userDefinedDependents;

  /* user defined dependent table Value; */
  private int                  m_userDefinedDependentsValue = 1;

  /* ############################################################# */
  /* Filtered Columns Table (Selected) */
  /* ############################################################# */
  /** 
   * filter columns table
   */
  private RenderingItemList  m_filteredColumns;

  /** 
   * filter foreign columns table
   */
  private RenderingItemList  m_filteredForeignColumns;

  /** 
   * filter dependent columns table
   */
  private RenderingItemList  m_filteredDependentColumns;

  /* ############################################################# */
  /* Filtered Columnns Table (Current Dependent Columns) */
  /* ############################################################# */
  /** 
   * selected dependent columns table
   */
  private GenDataObjectList    m_currDependents;

  /* selected dependent columns table Value; */
  private int                  m_currDependentsValue        = 1;

  /* ############################################################# */
  /* Search Columns Table */
  /* ############################################################# */
  /* name of the schema where columns are being searched */
  private String               m_searchColumnsSchema        = "";

  /* name of the table where the columns are being search */
  private String               m_searchColumnsTable         = "";

  /* name of the column to search */
  private String               m_searchColumnsColumn        = "";

  /* comment of column to search */
  private String               m_searchColumnsComment       = "";

  /**
   * Rebuilt by every populateSearchColumns call. Columns already present in m_columnHT are left
   * out.
   */
  private GenDataObjectList    m_searchColumns;

  /* search Columns table value */
  private int                  m_searchColumnsValue         = 1;

  /** 
   * temp variable for bulk selection
   */
  private GenDataObjectList    m_bulkSelectedColumns;

  /**
   * XDBCatalog column exists in mgmt$instance_parameters
   */
  private boolean              m_xdbCatalogExists           = false;

  /**
   * masking mode
   */
  private int                  m_mode                       = 0;

  /** 
   * map storing info about the root parent of the table
   * key=user.table ; value = user.table.column
   * this map is populated by doDependencyAnalysis.
   */
  private HashMap                  m_rootParentMap;

  /**
   * The current search key parameters.
   */
  private int                  m_admId                      = -1;
  /**
   * An m_admId of -1 means no id has been looked up. When m_admName is set, populateSearchColumns
   * looks the id up again from the name.
   */
  private String               m_admName                    = "";
  private String               m_searchSensitiveType        = "";
  private String               m_searchObjectType        = "";
  
  /**
   * Masking mode.
   */
  private boolean m_maskAsGroup = false;
  
  /* ############################################################# * 
   *                        Methods                                *
   * ############################################################# */
    
  /**
   *  Populates the columns for selection.
   *  Filters / searchs the list of columns based on the input search criteria.
   * 
   * The sensitive columns are read from the repository, columns already
   * selected in the masking definition are skipped, and the metadata
   * (datatype, comments, distinct values) of the rest is read from the
   * target database.
   * 
   * @throws SQLException
   */
  public void populateSearchColumns() throws SQLException
  {
    // Without a target connection the previous search result is left unchanged.
    if (m_targetConn == null)
    {
      return;
    }
    // set initial values to search key
    String owner = "%%%";
    String table = "%%%";
    String column = "%%%";
    String sensitiveType = "%%%";
    String objectType = "%%%";
    String comment = null;

    //Column expressions used in the sensitive column list SQL
    String object_name  = null;
    String column_name = null;
    String schema_name = null;
    String sensitive_type_name = null;
    String object_type = null;
    
    // construct owner
    if ((m_searchColumnsSchema != null)
        && !m_searchColumnsSchema.trim().equals(""))
    {
      owner = SearchKeyUtils.convertSearchKey(m_searchColumnsSchema);
    }

    // construct table
    if ((m_searchColumnsTable != null)
        && !m_searchColumnsTable.trim().equals(""))
    {
      table = SearchKeyUtils.convertSearchKey(m_searchColumnsTable);
    }

    // construct column
    if ((m_searchColumnsColumn != null)
        && !m_searchColumnsColumn.trim().equals(""))
    {
      column = SearchKeyUtils.convertSearchKey(m_searchColumnsColumn);
    }
   
    //construct sensitive type
    if ((m_searchSensitiveType != null)
        && !m_searchSensitiveType.trim().equals(""))
    {
      sensitiveType = SearchKeyUtils.convertSearchKey(m_searchSensitiveType);
    }
    
    //construct object type
    if ((m_searchObjectType != null)
        && !m_searchObjectType.trim().equals(""))
    {
      objectType = SearchKeyUtils.convertSearchKey(m_searchObjectType);
    }
    
    // construct comment
    boolean searchComments = false;
    if ((m_searchColumnsComment != null)
        && !m_searchColumnsComment.trim().equals("") && !MaskingUtils.allWildCardCharacters(m_searchColumnsComment))
    {
      // The trailing % makes the comment match as a prefix, e.g. "card" becomes "card%". A comment
      // made only of wildcard characters does not filter at all.
      comment = m_searchColumnsComment.trim() + "%";
      searchComments = true;
    }
    
    //construct the quoted versions of column names if
    //they are quoted.    
    if(SearchKeyUtils.isDoubleQuoted(m_searchColumnsSchema))
    {
      schema_name = "ta.schema_name";
    }
    else
    {
      schema_name = "upper(ta.schema_name)";
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchColumnsTable))
    {
      object_name = "si.object_name";
    }
    else
    {
      object_name = "upper(si.object_name) ";    
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchObjectType))
    {
      object_type = "si.object_type";
    }
    else
    {
      object_type = "upper(si.object_type) ";
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchColumnsColumn))
    {
      column_name = "si.column_name";
    }
    else
    {
      column_name = "upper(si.column_name)";
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchSensitiveType))
    {
      sensitive_type_name = "st.name";
    }
    else
    {
      sensitive_type_name = "upper(st.name)";
    }
    
    String s_getSensitiveColumnList = MaskingSQLList.s_getSensitiveColumnList(object_name, column_name , schema_name, sensitive_type_name, object_type);
    
    // create the SearchColumns
    m_searchColumns = new GenDataObjectList(true, 25);
    m_searchColumns.setSortState(0, true);
    MaskingUtils.setColumnInfo(m_searchColumns,
        (GenDataObjectList) getSearchColumnsHeaders(),
        (GenDataObjectList) getSearchColumnsFormats(),
        MaskingDescriptors.S_SEARCH_COLUMNS_IDS );
    // Each search builds a new list and returns to the first page.
    this.m_searchColumnsValue = 1;
    
    // execute the appropriate query
    Connection repConn = null;
    PreparedStatement insertStmt = null;
    PreparedStatement selectStmt = null;
    ResultSet rs = null;
    boolean committed = false;
    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      if (m_targetGuid == null) 
        initTargetGuid(repConn);
      
      // A negative id means none has been looked up yet. A non-empty name always forces a fresh
      // lookup, so the name takes precedence over an id already held.
      if((m_admId < 0) || (m_admName.length() != 0))
         m_admId = CommandQueryHandler.getAdmId(repConn, m_admName);
      
      //run the query on the repository
      ArrayList rows = CommandQueryHandler.instance().executeQuery(repConn, s_getSensitiveColumnList,
           new String[]{String.valueOf(m_admId), table, objectType, column, m_targetGuid, owner, sensitiveType} , 7);
      
      // A result of exactly 2000 rows prompts the user to narrow the search criteria.
      if ((rows != null) && (rows.size() == 2000))
           CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(
             DataMaskingMsg.class.getName(), m_locale),
             "info", null, "SPECIFY_SEARCH_COLUMN_CRITERIA");
      
      // When nothing matched, an info message naming m_admName is shown.
      if((rows == null) || (rows.size() == 0))
         CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(
           DataMaskingMsg.class.getName(), m_locale),
           "info", null, "ERR_INVALID_SEARCH_DETAILS", 
           new String[]{m_admName});


      // The temporary table must start empty, since the metadata query reads all of its rows.
      // Left-over sno values from an earlier search would index the wrong entries of rows.
      createOrTruncateGTT();
      
      //create the SQL string to insert all the columns into        
      insertStmt = m_targetConn.prepareStatement("insert into " +
      "mgmt$dm_sensitive_cols values(?, ?, ?, ?)");

      int size = rows.size();
      String key = null;
      for(int c = 0; c<size; c++)
      {
        String[] row = (String[]) (String[]) rows.get(c);
        
        if(m_columnHT != null)
        {
          // Rows carry the owner at 0, the table at 1 and the column at 3. Entries 2, 5 and 6 are
          // read later as object type, sensitive type id and sensitive type name.
          key = MaskingUtils.getTripletKeyString(row[0], row[1], row[3]); 
          if(key != null && (m_columnHT.get(key) != null) )
          {
            // column already selected: skip it, but still flush the batch
            if((c % 2000 == 0) || (c == (size-1) ) )
            {
              // Flushing on the skip path too means the pending batch still runs when the last row
              // is one that is skipped.
              insertStmt.executeBatch();
            }
            
            continue;
           
          }
        }

        
        // The sequence number is the row's position in rows. Skipped columns leave gaps in the
        // numbering, which is harmless because only inserted numbers come back from the select.
        insertStmt.setInt(1, c);
        insertStmt.setString(2, row[0]);
        insertStmt.setString(3, row[1]);
        insertStmt.setString(4, row[3]);
        insertStmt.addBatch();
        
        
        // Flushes at indexes 0, 2000, 4000 and at the last row. With 4500 rows and none skipped,
        // the batches hold 1, 2000, 2000 and 499 rows.
        if((c % 2000 == 0) || (c == (size-1) ) )
        {
          insertStmt.executeBatch();
        }  
      }  
      // The temporary table keeps its rows on commit, so this commit leaves them in place for the
      // select below. Setting committed stops the finally block from rolling them back.
      m_targetConn.commit();
      committed = true;
      int sno = 0;
      String sql = null;
      String refPtnQry ="";
      
      // From 11.1 on, columns of a reference-partitioning constraint, or of the constraint such a
      // constraint refers to, are left out of the result. Older versions add no extra condition.
      if ( m_targetConn.isVersionEqualOrHigher("11.1") )
      {
          refPtnQry = "  and  (tc.owner, tc.table_name, tc.column_name)   not in (select dc.owner,dc.table_name,dc.column_name  "   
              +" from dba_cons_columns dc, mgmt$dm_sensitive_cols sc1  "  
              +" where dc.owner = sc1.owner and dc.table_name=sc1.table_name  "  
              +" and dc.constraint_name in  "  
              +" (select ref_ptn_constraint_name from dba_part_tables   "
              +" where partitioning_type='REFERENCE' union  "
              +" select r_constraint_name from dba_constraints  "
              +" where  constraint_name in  "
              +" (select ref_ptn_constraint_name from dba_part_tables   "
              +"  where partitioning_type='REFERENCE'))) ";

      }


        sql = MaskingSQLList.s_getColumnMetadata(refPtnQry);
        
      String dataType = null;
      String length = null;
      String precision = null;
      String scale = null;
      String nDistinct = null;
      String cLength = null;
      String colComment = null;

      DictionaryData oneRow = null;

      // The comment filter is appended before the order by clause. Its value is the only bind
      // parameter, so it is bound at index 1.
      if( searchComments) 
      {
          sql = sql + " and cc.comments like ?";
      }

      sql = sql +" order by sc.sno";

      selectStmt = m_targetConn.prepareStatement(sql);

      if( searchComments)
      {
         selectStmt.setString(1, comment);
      }

      rs = selectStmt.executeQuery();

      // The order by sno returns the columns in the same order as the repository rows.
      while(rs.next())
      {
         sno = rs.getInt(1);
         owner = rs.getString(2);
         table = rs.getString(3);
         column = rs.getString(4);
         dataType = rs.getString(5);
         length = rs.getString(6);
         precision = rs.getString(7);
         scale = rs.getString(8);
         nDistinct = rs.getString(9);
         cLength = rs.getString(10);
         colComment = rs.getString(11);
         
         // sno is the loop index written by the insert loop, so it indexes straight back into
         // rows. The insert must keep writing c, never a count of inserted rows.
         String[] row = (String[])(String[])rows.get(sno);
         // Folds length, precision, scale and character length into one display type.
         dataType = MaskingUtils.getDataType(dataType, length, precision, scale, cLength);
         oneRow = MaskingUtils.createOneColumnData(owner, table, column, "");
         oneRow.put("OBJECT_TYPE", row[2]);
         if(colComment != null)
         {
           oneRow.put("COMMENT" , colComment);
         }

         if(dataType != null)
         {  oneRow.put("DATA_TYPE", dataType); }
         if(row[5] != null)
         { oneRow.put("SENSITIVE_COLUMN_TYPE_ID", row[5]); }
         if(row[6] != null)
         { oneRow.put("SENSITIVE_COLUMN_TYPE", row[6]); }
         if(nDistinct != null)
         {  oneRow.put("DISTINCT_VALUE", nDistinct); }

         m_searchColumns.addItem(oneRow); 
       }

    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      throw e;
    }
    finally
    {
      // Rolls back only when the insert phase did not reach its commit. A failure in the metadata
      // select leaves the committed rows in the table until the next truncate.
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(m_targetConn);
      }
      // close database resources
      JDBCUtil.close(insertStmt);
      JDBCUtil.close(selectStmt, rs);
    }
  }

  /**
   * Makes mgmt$dm_sensitive_cols exist and be empty on the target. As a global temporary table its
   * rows belong to the current session. ORA-00955 from the create means the table already exists,
   * and truncating it drops rows left by an earlier search. Any other error is rethrown.
   */
  private void createOrTruncateGTT() throws SQLException
  {
    try
    {
      CommandQueryHandler.instance().executeDDL(m_targetConn, "create global temporary table " +
              "mgmt$dm_sensitive_cols( " +
              "  sno  int,  " +
              "  owner varchar2(128),  " +
              "  table_name varchar2(128),  " +
              "  column_name varchar2(128) " +
              ") on commit preserve rows ");
    }
    catch(SQLException e)
    {
      if(e.getMessage() != null && e.getMessage().indexOf("ORA-00955") >= 0)
      {
        //ORA-00955: name is already used by an existing object
        //This exception can be thrown if the GTT already exists
        //Ignore it
        try
        {
          CommandQueryHandler.instance().executeDDL(m_targetConn, "truncate table mgmt$dm_sensitive_cols ");
        }
        catch(SQLException e1)
        {
          throw e1;
        }
      }
      else
        throw e;
    }
  }

  /**
   *  Returns the SQL for populating the initial list of columns to display to the user
   *  for selection.
   * 
   * @param searchComments whether the query searches the column comments
   * @param dependentColumns returns the query for the current dependent columns
   * @return query corresponding to input parameters
   */
  private String getSearchColumnsSQL(boolean searchComments,
                                      boolean dependentColumns)
  {
    //XDB Catalog table is used only if autodetection is enabled
    final boolean xdbEnabled = m_targetConn != null &&
                             m_targetConn.isOptionSupported((short) 22);
    //Use _CURRENT_EDITION_OBJ
    final boolean is112orHigher = m_targetConn != null && 
                                  m_targetConn.isVersionEqualOrHigher("11.2");

    if (s_log.isDebugEnabled())
    {
      s_log.debug(" XDB Enabled: " + xdbEnabled + ", searchComments: "
              + searchComments + ", dependentColumns: " + dependentColumns );
    }

    //The XDB tables are joined only when XDB is enabled and the catalog exists;
    //the editions view is chosen separately by version
    final boolean joinXDBCatalog = xdbEnabled && m_xdbCatalogExists;

    String sql = null;

    String objTable = is112orHigher?"SYS.\"_CURRENT_EDITION_OBJ\"":"SYS.OBJ$";

    // Search queries differ on whether comments are searched. Dependent-column queries ignore that
    // flag.
    if (!dependentColumns)
    {
      if (joinXDBCatalog)
      {
        sql = searchComments? 
                        MaskingSQLList.getSearchColumnsNoXMLTbls(objTable, this.userDlr()):
                        MaskingSQLList.getSearchColumnsAllNoXMLTbls(objTable,this.userDlr());
      } 
      else
      {
        sql = searchComments? 
                        MaskingSQLList.getSearchColumns(objTable,this.userDlr()):
                        MaskingSQLList.getSearchColumnsAll(objTable,this.userDlr());
      }
    } 
    else
    {
      sql = joinXDBCatalog ? 
              MaskingSQLList.getSearchCurrentDependentColumnsNoXMLTbls(objTable,this.userDlr()):
              MaskingSQLList.getSearchCurrentDependentColumns(objTable,this.userDlr());
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug(" Masking Search Column SQL = " + sql);
    }
    return sql;
  }

  /**
   * Callback handler invoked when doing table navigation for search columns
   * tab.
   */
  public void handleSearchColumnsTableNavigation()
  {
    // keep the selections made so far before navigating
    saveSelections(m_searchColumns, "searchColumns");
    int ret = CMUIUtils.navigate(m_searchColumns, m_request);
    // A negative result leaves the current page value unchanged.
    if (ret >= 0)
    {
      this.m_searchColumnsValue = ret;
    }
  }

  
  /**
   * Callback handler invoked when doing table navigation for selected columns
   * tab.
   */
  public void handleSelectedColumnsTableNavigation()
  {
    // keep the selections made so far before navigating
    saveSelections(m_filteredColumns, "selectedColumnsTable");
    int ret = CMUIUtils.navigate(m_filteredColumns, m_request);
    if (ret >= 0)
    {
      this.m_selectedColumnsValue = ret;
    }
  }

  /* Handles navigation on the table of foreign key columns */
  public void handleSelectedChildColumnsTableNavigation()
  {
    
    // Unlike the search, selected and dependents tables, this table and the user defined one do
    // not save selections before navigating.
    int ret = CMUIUtils.navigate(m_filteredForeignColumns, m_request);
    if (ret >= 0)
    {
      this.m_selectedChildColumnsValue = ret;
    }
  }

  /**
   * Handles navigation on the table of user defined dependent columns.
   */
  public void handleUserDefinedTableNavigation()
  {
    int ret = CMUIUtils.navigate(m_filteredDependentColumns, m_request);
    if (ret >= 0)
    {
      this.m_userDefinedDependentsValue = ret;
    }
  }


  /**
   * Callback handler invoked when doing table navigation for dependents table.
   */
  public void handleSearchDependentsTableNavigation()
  {
    // keep the selections made so far before navigating
    saveSelections(m_currDependents, "currDependents");
    int ret = CMUIUtils.navigate(m_currDependents, m_request);
    if (ret >= 0)
    {
      this.m_currDependentsValue = ret;
    }
  }

  
  /**
   *  Adds columns selected in the search table to the list of columns currently 
   *  selected for masking (m_selectedColumns).
   *  
   *  @return boolean false if the validation failed and messages were added,
   *  true otherwise
   *  
   * @throws CMUtilAssertionException
   * @throws SQLException
   */
  public boolean doAddSearchColumns() throws CMUtilAssertionException,
      SQLException
  {
    // Nothing has been searched yet, so there is nothing to add and no message is shown.
    if(m_searchColumns == null)
    {
      return true;
    }
    
    GenDataObjectList selectedColumns = (GenDataObjectList) getSelectedColumnsFromSelection(m_searchColumns, "searchColumns");

    Connection repConn = null;
    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil
          .getService(m_context, ConnectionService.class.getName());

      // A private repository connection is used here and is always closed in the finally block.
      repConn = connSrv.getPrivateConnection();

      return addColumns(selectedColumns, repConn);
    } finally
    {
      JDBCUtil.close(repConn);
    }
  }

  
  /**
   * Adds all the columns specified in a generic datalist, to be eventually masked.
   * 
   * @param selectedColumns list of columns to be added
   * @param repConn repository connection
   * @return boolean indicating whether the addition of columns succeeded or not
   * @throws CMUtilAssertionException
   * @throws SQLException
   */
  public boolean addColumns( GenDataObjectList selectedColumns, Connection repConn)
  throws CMUtilAssertionException, SQLException
  {
    // An empty or missing list counts as success with nothing to do.
    if (selectedColumns == null || (selectedColumns.getMax() == 0))
    {
      return true;
    }

    // Checked before the dependency analysis, so a rejected list leaves the bean's tables and root
    // parent map untouched.
    if (!validateNoMoreThanOneParent(selectedColumns))
    {
      return false;
    }
    GenDataObjectList parents = new GenDataObjectList(false);
    GenDataObjectList children = new GenDataObjectList(false);
    GenDataObjectList dependents = new GenDataObjectList(false);

    /*
     * The root parent key map gets populated by doDependencyAnalysis and
     * is kept in the bean.
     */
    if(this.m_rootParentMap == null)
    {
      // Created once and kept across calls, so root parents found for earlier additions stay
      // known.
      this.m_rootParentMap = new HashMap();
    }      

    //Get to the root parent and the dependents of the current list of selected columns
    //The method populates the rootParentMap for storing the root parent infos.
    CommandQueryHandler.instance().doDependencyAnalysis(repConn, selectedColumns, parents,
        children, dependents, m_rootParentMap, this.m_admId, m_targetGuid, m_origGuid );
    
    // The group mode checks need the parents found by the dependency analysis, so they run after
    // it. A failure here returns false with the root parent map already updated.
    if(m_maskAsGroup)
    {
      if(!validateAllColumnsAreParents(selectedColumns, parents))
      {
        return false;
      }
        
      if(!validateLOBColumns(selectedColumns))
      {
        return false;
      }
    }

    try
    {
      /*
       * Adding the non populated properties to the data
       */
      populateMetadata(parents);
    } catch (SQLException ex)
    {
      // Missing metadata is only logged. The parents are still added.
      s_log.error(ex, ex);
    }

    // Holds only the parents of this call and does not update m_columnHT.
    m_bulkSelectedColumns = new GenDataObjectList(false);
    HashMap newTables = new HashMap();

    populateSelectedColumns(
                      m_bulkSelectedColumns,
                      parents, // selected columns 
                      true, // add to columns table
                      false, // add to foreign key columns
                      newTables, // map of added table
                      null, // newly added columns
                      false);//do not update the columnHT hashtable here.
 
                      //These columns are created only when they are added
                      //so they should not be there in the HT at this time.
 
    
    if (m_selectedColumns == null)
    {
      /*
       * The true ( first param to GenDataObjectList) says whether the
       * GenDataObjectList is supposed to be in-memory or paginated
       */
      m_selectedColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo(m_selectedColumns,
          (GenDataObjectList) getSelectedColumnsHeaders(),
          (GenDataObjectList) getSelectedColumnsFormats(),
          MaskingDescriptors.S_SELECTED_COLUMNS_IDS );
    }
    
    newTables = new HashMap();
    // This is the only parent insertion that records the columns in m_columnHT, which is what
    // makes later searches skip them. The returned map is keyed by parent and is then filled with
    // child and dependent strings.
    HashMap newColumns = populateSelectedColumns(
                        m_selectedColumns,
                        parents, // selected columns 
                        true, // add to columns table
                        false, // add to foreign key columns
                        newTables, // map of added columns
                        null, // newly added columns HashMap
                        true);//update the columnHT hashtable here.


  if(m_changedColumns == null)
  {
    /*
     * The true ( first param to GenDataObjectList) says whether the
     * GenDataObjectList is supposed to be in-memory or paginated
     */
    m_changedColumns = new RenderingItemList(true, 10);
    MaskingUtils.setColumnInfo(m_changedColumns,
        (GenDataObjectList) getSelectedColumnsHeaders(),
        (GenDataObjectList) getSelectedColumnsFormats(),
        MaskingDescriptors.S_SELECTED_COLUMNS_IDS );
  }

  // The child and dependent calls below reuse this map, which by then holds the tables added to
  // m_changedColumns.
  newTables = new HashMap();
  populateSelectedColumns(m_changedColumns,
                      parents, // selected columns 
                      true, // add to columns table
                      false, // add to foreign key columns
                      newTables, // map of added columns
                      null, // newly added columns HashMap
                      false);//do not update the columnHT hashtable here.


  

    if (m_selectedChildColumns == null)
    {
      m_selectedChildColumns = new GenDataObjectList(true, 10);
      MaskingUtils.setColumnInfo(m_selectedChildColumns,
          (GenDataObjectList) getSelectedChildColumnsHeaders(),
          (GenDataObjectList) getSelectedChildColumnsFormats(),
          MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS );
    }
    populateSelectedColumns(
        m_selectedChildColumns ,
        children, // child columns
        false, // add to columns table
        true, // add to selected foreign key columns
        newTables, // map of tables
        newColumns, // newly added columns HashMap
        true);//update the columnHT HashMap here.
    
    Hashtable msgs = new Hashtable();
    ResourceBundle rb =ResourceBundle.getBundle(
        DataMaskingMsg.class.getName(), m_locale);
    
    if(newColumns != null && !newColumns.isEmpty())
    {
      Set pkeys = newColumns.keySet();
      Iterator it  = pkeys.iterator();
      String pkey = null;
      String childrenString = null;
      
      while(it.hasNext())
      {
        pkey = (String)it.next();
        childrenString = (String)newColumns.get(pkey);
        if(childrenString != null && 
           !childrenString.trim().equals(""))
        {   
          msgs.put( pkey, MaskingUtils.processDataString(childrenString, 369));
        }
      }
    
      // The values are cleared once their messages are built, so after the dependents call only
      // new dependent strings remain to report.
      it = newColumns.keySet().iterator();
      while(it.hasNext())
      {
        newColumns.put(it.next(), "");
      }

    }
  
    if (m_userDefinedDependents == null)
    {
      m_userDefinedDependents = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo(m_userDefinedDependents,
          (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
          (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
          MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS );
    }
    
    
    populateSelectedColumns(
        m_userDefinedDependents ,
        dependents, // selected dependents i.e. user defined ones
        false, // add to columns table
        false, // add to foreign key columns
        newTables, // map of tables
        newColumns, // newly added columns
        true); //update the columnHT HashMap here.
    
 
    
    if(newColumns != null && !newColumns.isEmpty())
    {
      Set pkeys = newColumns.keySet();
      Iterator it  = pkeys.iterator();
      String pkey = null;
      String value = null;
      String childrenString = null;
      
      while(it.hasNext())
      {
        pkey = (String)it.next();
        value = (String) msgs.get(pkey);
        childrenString = (String)newColumns.get(pkey);
        if(childrenString != null && 
           !childrenString.trim().equals(""))
        {
          if(value != null)
          {
            // A parent with both foreign key children and dependents gets a single message, with
            // the two parts separated by "; ".
            value = value + "; " 
            + MaskingUtils.processDataString(childrenString, 369);
          }
          else
          {
            value = MaskingUtils.processDataString(childrenString, 369);
          }              
          msgs.put( pkey, value);
        }
        
      }
    }
    
    // In mode 999 the columns are added without showing the related columns message.
    if(m_mode != 999 && 
       msgs != null && 
       !msgs.isEmpty() )
    {      
      CMUIUtils.setupMessaging(m_request,
                              rb,
                              msgs,
                              "info", null,
                              "FK_RELATED_COLUMNS_ADDED");
    }
    
    // The filtered views are rebuilt from the updated lists so that the additions show up.
    initFilteredColumns();
    initFilteredDependentColumns();
    initFilteredForeignColumns();
    
    return true;
  }
}// end Class MaskingBean
