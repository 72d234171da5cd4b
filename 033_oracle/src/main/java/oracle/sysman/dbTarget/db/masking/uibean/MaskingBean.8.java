package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

/**
 * Page bean for the masking UI: it builds row-specific links and icons from the rendering row
 * index of its lists, keeps table selections in step with the request, and keeps per-parent
 * foreign key and dependent column counts.
 */
public class MaskingBean implements TREngGenerationListener {
  private static final Category s_log = Category.getInstance(MaskingBean.class);

  private HttpServletRequest m_request;

  private Locale m_locale;

  private RenderingItemList m_selectedColumns;

  private Hashtable m_columnHT = null;

  private String m_configRowDest;

  private String m_configIconSource;

  private String m_addRelatedDest;

  private String m_removeRelatedColumnDest;

  private int m_selectedColumnsValue = 1;

  private GenDataObjectList m_selectedChildColumns;

  private GenDataObjectList m_selectedChildColumnsHeaders;

  private GenDataObjectList m_selectedChildColumnsFormats;

  private int m_selectedChildColumnsValue = 1;

  private RenderingItemList m_userDefinedDependents;

  private RenderingItemList m_filteredColumns;

  private RenderingItemList m_filteredForeignColumns;

  private MaskingRule m_currMaskingRule;

  private String m_selectedRuleType = "ARRAY_LIST";

  private MaskingRuleEntry m_currRuleEntry;


  public String getConfigIconEnableSource() {
    // The context path is cached on first use and reused on later calls.
    if (m_configIconSource == null)
    {
      m_configIconSource = m_request.getContextPath() + "/";
    }

    int    rowIndex = 0;
    if ( m_filteredColumns != null )
    {
      rowIndex = m_filteredColumns.getRenderingRowIndex();
      DictionaryData d = (DictionaryData) m_filteredColumns.getItem(rowIndex);
      String info[] = MaskingUtils.getDictionaryDataInfo(d, MaskingUtils.COLUMN_DICT_KEYS );
      // Shows the active icon when the fifth entry of COLUMN_DICT_KEYS for the current rendering
      // row is "1", and the inactive icon when there is no filtered list.
      if ( info[4].equals("1"))
      {
        return m_configIconSource + "images/enable_active.png";
      }
    }
    return  m_configIconSource + "images/enable_inactive.png";
  }


  public String getConfigIconGroupEnableSource(String status ) {
    if (m_configIconSource == null)
    {
      m_configIconSource = m_request.getContextPath() + "/";
    }

    if ( status.equals("1"))
    {
      return m_configIconSource + "images/enable_active.png";
    }
    return  m_configIconSource + "images/enable_inactive.png";
  }

  /**
   * Builds a client-side submit for the current rendering row. For example row 3 gives
   * "submitForm('maskingForm',true,{event:'configRule',columnRowIndex:'3'})". Returns null until
   * the list is set.
   */
  public String getConfigRowDest()
  {
    if (m_configRowDest == null)
    {
      m_configRowDest = "submitForm('maskingForm',true,{event:'configRule',columnRowIndex:'";
    }

    int    rowIndex = 0;

    if ( m_filteredColumns == null )
    {
      return null;
    }

    rowIndex = m_filteredColumns.getRenderingRowIndex();

    return m_configRowDest + rowIndex + "'})";
  }


  /**
   * Same pattern as getConfigRowDest, using the rendering row of m_selectedColumns.
   */
  public String getAddRelatedDest()
  {
    if (m_addRelatedDest == null)
    {
      m_addRelatedDest = "submitForm('maskingForm',true,{event:'addDependents',columnRowIndex:'";
    }

    int    rowIndex = 0;

    if ( m_selectedColumns == null )
    {
      return null;
    }

    rowIndex = m_selectedColumns.getRenderingRowIndex();

    return m_addRelatedDest + rowIndex + "'})";
  }


  /**
   * Same pattern as getConfigRowDest, using the rendering row of m_userDefinedDependents.
   */
  public String getRemoveRelatedColumnDest()
  {
    if (m_removeRelatedColumnDest == null)
    {
      m_removeRelatedColumnDest = "submitForm('maskingForm',true,{event:'removeRelatedColumn',columnRowIndex:'";
    }

    int    rowIndex = 0;

    if ( m_userDefinedDependents == null )
    {
      return null;
    }

    rowIndex = m_userDefinedDependents.getRenderingRowIndex();

    return m_removeRelatedColumnDest + rowIndex + "'})";
  }

  public DataObjectList getSelectedChildColumnsHeaders() {
    if (m_selectedChildColumnsHeaders == null) {
      initSelectedChildColumnsHeaders();
    }

    return m_selectedChildColumnsHeaders;
  }

  public DataObjectList getSelectedChildColumnsFormats() {
    if (m_selectedChildColumnsFormats == null) {
      initSelectedChildColumnsFormats();
    }

    return m_selectedChildColumnsFormats;
  }


  /**
   * Order must match initSelectedChildColumnsFormats column by column. The bundle is read with
   * m_locale on the first call only, and later locale changes are not picked up.
   */
  private void initSelectedChildColumnsHeaders()
  {
    ResourceBundle  rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    m_selectedChildColumnsHeaders = new GenDataObjectList(false);

    // Create Table headers

    // OWNER
    DictionaryData col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "OWNER")   );
    col.put("sort" , "yes"  );
    m_selectedChildColumnsHeaders.addItem(col);

    // TABLE
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "TABLE")  );
    col.put("sort" , "yes" );
    m_selectedChildColumnsHeaders.addItem(col);

    // COLUMN
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "COLUMN")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);

    // PARENT OWNER
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "PARENT_OWNER")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);

    // PARENT TABLE
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "PARENT_TABLE")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);

    // PARENT COLUMN
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "PARENT_COLUMN")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);
  }

  /**
   * Six columns whose widths add up to 10+20+20+10+20+20 = 100%.
   */
  private void initSelectedChildColumnsFormats()
  {
    m_selectedChildColumnsFormats = new GenDataObjectList(false);
    DictionaryData   column;

    // OWNER
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put("width" , "10%");
    m_selectedChildColumnsFormats.addItem(column);

    // TABLE
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put("width" , "20%");
    m_selectedChildColumnsFormats.addItem(column);

    // COLUMN
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put( "width" , "20%" );
    m_selectedChildColumnsFormats.addItem(column);

    // PARENT OWNER
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put( "width" , "10%");
    m_selectedChildColumnsFormats.addItem(column);

    // PARENT TABLE
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put( "width" , "20%");
    m_selectedChildColumnsFormats.addItem(column);

    // PARENT COLUMN
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put( "width" , "20%");
    m_selectedChildColumnsFormats.addItem(column);
  }


  public DataObjectList getSelectedChildColumns()
  {
    return m_selectedChildColumns;
  }


  /**
   * Rows are matched with one forward pointer, so the indices must be ascending. For example {1,3}
   * on 5 rows marks rows 1 and 3 TRUE and the rest FALSE. With no indices, every row is cleared.
   */
  private void saveSelections(GenDataObjectList l, String sourceId)
  {
    if ( l == null )
    {
      return;
    }

    int[] indecis = CMUIUtils.getSelectedIndicesFor(m_request, sourceId);

    //
    // 1) save selections in GenDataObjectList
    if ((indecis == null) || (indecis.length <= 0)) {
      // Reset all selections to FALSE
      int i = 0;
      for (int j = 0; j < l.getLength(); j++) {
        DictionaryData item = (DictionaryData)l.getItem(j);

        item.put("selected", Boolean.FALSE);
      }
    } else {
      // Mark only the selected rows
      int i = 0;
      for (int j = 0; j < l.getLength(); j++) {
        DictionaryData item = (DictionaryData)l.getItem(j);

        if ((i < indecis.length) && (j == indecis[i])) {
          item.put("selected", Boolean.TRUE);

          i++;
        } else {
          item.put("selected", Boolean.FALSE);
        }
      }
    }
  }

  /**
   * Maps selected rows of the filtered list l onto the full list m by triplet key. All of m is
   * cleared first, but l keeps its earlier flags except where a match sets them to TRUE. Only the
   * first matching item in m is marked.
   */
  private void mapSelections(GenDataObjectList l, GenDataObjectList m, String sourceId)
  {
    if ( l == null || m == null )
    {
      return;
    }

    int[] indecis = CMUIUtils.getSelectedIndicesFor(m_request, sourceId);

    DictionaryData l_item;
    DictionaryData m_item;

    s_log.debug(  indecis.length + " items got selected");

    // Reset the selected: false
    for ( int j = 0 ; j < m.getMax() ; j++ )
    {
      m_item   = (DictionaryData) m.getItem(j);
      m_item.put("selected", Boolean.FALSE);
    }


      if ((indecis != null) && (indecis.length > 0)) {

        for (int i = 0; i < indecis.length; i++) {
          for (int j = 0; j < l.getMax(); j++) {
            if (j == indecis[i]) {
              l_item = (DictionaryData)l.getItem(j);
              // now we loop through full list to find match
              for (int k = 0; k < m.getMax(); k++) {
                m_item = (DictionaryData)m.getItem(k);
                if (MaskingUtils.getTripletKeyString(l_item).equals(MaskingUtils.getTripletKeyString(m_item))) {
                  m_item.put("selected", Boolean.TRUE);
                  l_item.put("selected", Boolean.TRUE);
                  break;
                }
              }

            }
          }
        }
      }

  }

  /**
   * Appends to out the items of in whose triplet key is not already there, and recounts from
   * scratch over out plus the appended items. Returns the keys of newly added parents; child and
   * dependent passes return an empty map.
   */
  private HashMap populateSelectedColumns(GenDataObjectList out, GenDataObjectList in,
                                          boolean isParent, boolean isChild, HashMap fkCntMap, HashMap newParent,
                                          boolean updateColumnHT)
  {
    if (out == null )
    {
      return null;
    }

    // Child and dependent passes add to counts on parent items found in fkCntMap, so they need the
    // map filled by an earlier parent pass.
    if ( (isParent == false) && (fkCntMap == null) )
    {
       return null;
    }

    HashMap  keyMap  = null;
    int      cnt     = out.getMax();
    String   key     = null;
    String   parentKey = null;
    DictionaryData  oneItem = null;

    keyMap = new HashMap();

    for ( int i = 0 ; i < cnt ; i++ )
    {
      oneItem = (DictionaryData)out.getActualItem(i);

      if ( oneItem != null )
      {
        key = MaskingUtils.getTripletKeyString(oneItem, isParent);
        if ( key != null )
        {
          keyMap.put(key, key);
          if (isParent)
          {
             // Parent counts are reset to zero on every parent pass, so the child and dependent
             // passes must run again afterwards or the counts stay at zero.
             oneItem.put("FOREIGN_KEY_COLUMNS", new Integer(0));
             oneItem.put("DEPENDENT_COLUMNS" , new Integer(0));
             fkCntMap.put(key, oneItem);
          }
          else if ( isChild )
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementFkCnt( fkCntMap, parentKey );
             // newParent collects child keys under a parent key, joined by "; ". For example ""
             // becomes "A.B.C", then "A.B.C; A.B.D". Only parent keys already present in newParent
             // are extended.
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }
          else /* Dependent columns */
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementDepColCnt( fkCntMap, parentKey );
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }
       }
      }
    }

    oneItem = null;
    key     = null;
    parentKey = null;

    HashMap  newColumns = new HashMap();
    String   columnName = null;
    int      n        = in.getMax();

    for ( int i = 0 ; i < n ; i++ )
    {
      oneItem = (DictionaryData)in.getActualItem(i);
      if ( oneItem != null )
      {
        key = MaskingUtils.getTripletKeyString(oneItem, isParent);
        // keyMap holds every key seen so far, so an item already in out, or repeated in in, is
        // added only once.
        if ( keyMap.containsKey(key) == false )
        {
          //
          // populate the key map
          //
          keyMap.put(key, key);
          if (isParent)
          {
             oneItem.put("FOREIGN_KEY_COLUMNS", new Integer(0));
             oneItem.put("DEPENDENT_COLUMNS" , new Integer(0));
             fkCntMap.put(key, oneItem);
             newColumns.put(key, "");
          }
          else if ( isChild )
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementFkCnt( fkCntMap, parentKey );
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }
          else
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementDepColCnt(fkCntMap, parentKey);
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }

          // Newly appended rows always start unselected.
          oneItem.put("selected", Boolean.FALSE);
          out.addItem(oneItem);
          if ( updateColumnHT == true )
          {
            // Parents take the name from COLUMN_NAME and children from CHILD_COLUMN; entries with
            // a null key or name are not stored.
            if ((isParent == true))
            {
               columnName = (String) oneItem.selectValue(null, "COLUMN_NAME");
            }
            else
            {
               columnName = (String) oneItem.selectValue(null, "CHILD_COLUMN");
            }

            populateColumnHT(key, columnName);
          }
        }
      }
    }
    return newColumns;
  }


  private void populateColumnHT(String key, String columnName )
  {
    if ( m_columnHT == null )
    {
      m_columnHT = new Hashtable();
    }

    if ( (key != null) && (columnName != null)  )
    {
      m_columnHT.put(key, columnName);
    }
  }


  private void incrementDepColCnt( HashMap   depMap , String parentKey )
  {
    // Nothing happens when the map is null or has no entry for the parent.
    if ( (depMap != null)&& (depMap.containsKey(parentKey)==true))
    {
      incrementDepColCnt( (DictionaryData) depMap.get( parentKey) );
    }
  }


  private void incrementDepColCnt( DictionaryData   parentItem )
  {
    if ( parentItem == null )
      return;

    Integer   cnt = null;

    if ((cnt =(Integer)parentItem.selectValue(null , "DEPENDENT_COLUMNS"))==null)
       cnt = new Integer ( 0 );

    parentItem.put("DEPENDENT_COLUMNS", new Integer( cnt.intValue() + 1) );
  }


  private void decrementDepColCnt( DictionaryData   parentItem )
  {
    if ((parentItem == null)||(parentItem.selectValue(null, "DEPENDENT_COLUMNS")==null))
         return;

    Integer   cnt = (Integer) parentItem.selectValue(null, "DEPENDENT_COLUMNS");

    // The dependent count never goes below zero.
    if ( (cnt != null ) && (cnt.intValue() > 0))
      parentItem.put ("DEPENDENT_COLUMNS", new Integer(cnt.intValue() - 1));

  }


  private void incrementFkCnt( HashMap  fkCntMap , String parentKey )
  {
    if ((fkCntMap == null)||(parentKey==null))
       return;

    DictionaryData   item = (DictionaryData) fkCntMap.get(parentKey);

    // A parent key missing from the map is ignored and its count is not created.
    if ( item != null )
    {
      Integer  cnt = null;
      if ((cnt =(Integer) item.selectValue(null, "FOREIGN_KEY_COLUMNS"))==null)
         cnt = new Integer(0);
      item.put("FOREIGN_KEY_COLUMNS", new Integer(cnt.intValue() +1));
      fkCntMap.put(parentKey, item);
    }
  }


  /**
   * Failures are swallowed and logged only at debug level, and the caller carries on. Names are
   * passed as bind values, not spliced into the block.
   */
  static void gatherTableStats(Connection conn, String owner, String table) {
    try {
      owner = MaskingUtils.addDoubleQuotes(owner);
      table = MaskingUtils.addDoubleQuotes(table);
      //
      // Try to gather the table stats
      //
      CommandQueryHandler.instance().executeCall(conn, "begin sys.dbms_stats.gather_table_stats(?,?,estimate_percent => sys.dbms_stats.auto_sample_size,degree => sys.dbms_stats.default_degree); end;", new String[] {owner, table});
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug(" Unable to gather table stats for: " + owner + "." + table + " Reason: " + e.getMessage());
    }
  }

  /**
   *  return number of distinct values in column
   *  if value is not in dba_tab_columns then we will try to gather table stats
   */
  static int getDistinctValue(Connection conn, String owner, String table, String column) {
    // -1 means no statistic could be read.
    int distinctVal = -1;
    ArrayList rows = null;
    String params[] = {owner, table, column};

    try {
      rows = CommandQueryHandler.instance().executeQuery(conn,
          "select num_distinct from dba_tab_columns where  owner=? and table_name=? and column_name=?",
          params, 1);
      if (rows != null && rows.size() > 0)
        distinctVal = MaskingUtils.safeParseInt(((String[])rows.get(0))[0]);
    } catch (Exception e) {
      // Logged at error level, but only when debug is enabled.
      if (s_log.isDebugEnabled())
        s_log.error(e, e);
    }

    //
    // do we need to gather stats on table, just collect
    // the stats on table.
    //
    if (distinctVal < 0) {
      //
      // First lets try to collect the stats on the table
      //
      gatherTableStats(conn, owner, table);
      //
      // Now lets see if we can get the distinct count
      //
      try {
        rows = CommandQueryHandler.instance().executeQuery(conn,
            "select num_distinct from dba_tab_columns where  owner=? and table_name=? and column_name=?",
            params, 1);
        if (rows != null && rows.size() > 0)
          distinctVal = MaskingUtils.safeParseInt(((String[])rows.get(0))[0]);
      } catch (Exception e) {
        if (s_log.isDebugEnabled())
          s_log.error(e, e);
      }
    }

    if (s_log.isDebugEnabled())
      s_log.debug(" Select Distinct: " + owner + "." + table + "." + column + " = " + distinctVal);

    return distinctVal;
  }

  /**
   * True when the column is in any unique index, including one on several columns. A query failure
   * leaves count at -1 and gives false.
   */
  static boolean hasUniqueIndex(Connection conn, String owner, String table, String column) {
    ArrayList rows = null;
    int count = -1;
    String params[] = {owner, table, column};
    String sql = "select count(*) from dba_ind_columns ic, dba_indexes i " +
          "   where ic.table_owner = ? and " +
          "         ic.table_name = ? and " +
          "         ic.column_name = ? and " +
          "         i.owner = ic.index_owner and " +
          "         i.index_name = ic.index_name and " +
          "         i.uniqueness = 'UNIQUE'";
    try {
      rows = CommandQueryHandler.instance().executeQuery(conn, sql, params, 1);
      if (rows != null && rows.size() > 0)
        count = MaskingUtils.safeParseInt(((String[])rows.get(0))[0]);
    } catch (SQLException ex) {
      s_log.error(ex,ex);
    }
    return (count > 0);
  }

  private DataObjectList getSelectedColumnsFromSelection(GenDataObjectList l, String sourceId)
  {
    if ( l == null )
    {
      return null;
    }

    // Flags are first refreshed from the request, so the result reflects this submit.
    saveSelections(l, sourceId);

    GenDataObjectList selectedItems = new GenDataObjectList(false);
    int           max = l.getMax();

    DictionaryData d  = null;
    Boolean       B   = Boolean.FALSE;
    Integer       I = null;

    for ( int i = 0 ; i < max ; i++ )
    {
      d = (DictionaryData) l.getActualItem(i);
      if (d != null) {
        B = (Boolean)d.selectValue(null, "selected");
      }
      if ((B != null) && (B.booleanValue()) == true) {
        selectedItems.addItem(d);
      }
    }
    return selectedItems;
  }


  public int getSelectedColumnsValue()
  {
    return m_selectedColumnsValue;
  }


  public void setSelectedColumnsValue(int value)
  {
   m_selectedColumnsValue = value;
  }


  /**
   * 0 when no filtered list is set.
   */
  public int getSelectedColumnsMaxValue()
  {
   return (m_filteredColumns == null ? 0 : m_filteredColumns.getMax());
  }


  public int getSelectedChildColumnsValue()
  {
   return m_selectedChildColumnsValue;
  }


  public void setSelectedChildColumnsValue(int value)
  {
   m_selectedChildColumnsValue = value;
  }


  public int getSelectedChildColumnsMaxValue()
  {
   return (m_filteredForeignColumns == null ? 0 : m_filteredForeignColumns.getMax());
  }

  public String getSelectedRuleType()
  {
    return m_selectedRuleType;
  }


  public void setRuleType(String r)
  {
    m_selectedRuleType = r;
  }


  public MaskingRule getCurrMaskingRule()
  {
    return m_currMaskingRule;
  }

  public MaskingRuleEntry getCurrRuleEntry()
  {
    return m_currRuleEntry;
  }
}
