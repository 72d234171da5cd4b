/*
 * Adapts the table editor's column list to the UIX DataSet and DataObject interfaces, so the
 * column table and the per-column detail panels can read and write column attributes. Three
 * positions are kept: the selected column, held by TableColumns; the current row, set by getItem
 * while a table iterates; and the one-based start index of the visible page. selectValue resolves
 * a key in three tiers: first keys about the whole table, then keys about the selected column,
 * then keys about the row last handed out by getItem. Reads go through getDataAt, which turns
 * stored attributes into display values, and writes go through setDataAt, which parses them back.
 * Some type changes also query the data dictionary.
 */
package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

/**
 ** This class is the dataSource for the column table on the table 
 ** editor creation panel.
 **/
public class TableColumnDataSource implements  DataSet
{
  //vector containing the names of the possible object types
  private Vector            m_objectTypes	= null;

  //columns for this table
  private TableColumns      m_columns		= null;
  
  //table owning the columns
  private Table 			m_tbl 			= null;

  /**
   * True only while addRows is looping, so that each addRow call skips moving the page. addRows
   * then moves the page once, to the page holding the first new row.
   */
  private boolean			m_bMultiAdd		= false;
  /**
   * Key that selectValue answers, for the current row, with the URL built by
   * getAdvSpatialColumnDest.
   */
  public static final String S_SPATIALCOL_DEST = "tableColNameDest";

  /**
   * Set through setPageInfo. getAdvSpatialColumnDest reads the servlet request from it, so it must
   * be set before the S_SPATIALCOL_DEST key is asked for.
   */
  public oracle.sysman.emSDK.svlt.PageInfo m_pageInfo = null; 

  private Log4jLogger    cat  = Log4jLogger.getInstance
				    ("oracle.sysman.emo.adm.schema.table"); 


  /**
   * Column indexes accepted by getDataAt and setDataAt. getDataAt has no case for ALGO and returns
   * null for it, and setDataAt has no case for SECUREFILE and ignores it.
   */
  public static final int   NAME                    = 0;
  public static final int   DATA_TYPE               = 1;
  public static final int   SIZE                    = 2;
  public static final int   SCALE                   = 3;
  public static final int   NOT_NULL                = 4;
  public static final int   DEFAULT_VALUE           = 5;
  public static final int   ENCRYPTED     		    = 6;	
  public static final int   SALT     				= 7;	
  public static final int   ALGO     				= 8;	
  public static final int   SECUREFILE        = 9;	
  public static final int   IMC_ENABLED       = 10;	
  public static final int   IMC_COMPRESSION   = 11;	


  /*
   ** Define where the column names are
   */
  private String[]               m_uiColumnNames = null;

  /*
   ** Define the UI type and the sort state of each column
   */
   public static final int UI_COL_TYPE = 0;
   /**
    * m_uiColumnSettings holds one row per UI column. The UI_COL_TYPE cell is what getColumnType
    * and getColumnTypes return, and the UI_COL_SORT cell holds the sort state: sort() sets it to 1
    * for unsorted columns, 2 for ascending and 3 for descending. It has seven rows, so only
    * indexes 0 to 6 are valid.
    */
   public static final int UI_COL_SORT = 1;
   private int[][] m_uiColumnSettings =
      {{ 0, 1 },
       { 4, 1 },
       { 1, 1 },
       { 1, 1 },
       { 3, 1 },
       { 0, 1 },
       { 3, 1 } };

  /**
   * Names one of the data column constants for each of seven UI columns, in the same order as the
   * rows of m_uiColumnSettings.
   */
  public static final int[] m_colTypes =
  {
    NAME, NOT_NULL,
    DATA_TYPE, DATA_TYPE,
    SCALE,
    NAME,
    SCALE
	  };
  /**
   * Image paths that selectValue passes to table.getImageURLPrefix for the key and secure-file
   * markers in the column table.
   */
  private static final String PRIMARY_KEY_PIC =
    "/images/key.gif";
  private static final String UNIQUE_CHECK_PIC =
    "/images/true.gif";
  private static final String BLANK_PIC =
    "/images/blank.gif";

  private static final String LOCK_PIC =
    "/images/txt.gif";
  
  /**
   * The row last requested through getItem. The third tier of selectValue reads from this row, so
   * a renderer must call getItem(i) before it asks for those keys.
   */
  private int m_rowIndex = 0;
  /**
   * One-based index of the first visible row. getMultiCols passes m_startIndex - 1 as the page
   * start, and removeRowAt and getSelectedIndexUI convert between page-relative and absolute rows
   * with it.
   */
  private int		m_startIndex = 1;
  /**
   * Returned unchanged for the "insertColumnType" key. setInsertColumnType is the only method that
   * changes it.
   */
  private int		m_insertColType = 5;
  // true when the character length semantics of a column can be set
  private boolean		m_bCharUsedAvail = false;

  /*
   ** Public Constructor for the class
   **
   ** @param columns table columns that can be modified
   **/
  public TableColumnDataSource(TableColumns columns)
  {
    m_columns = columns;
    // The parent admin object must be a Table, or this cast throws ClassCastException. m_tbl is
    // used later for NLS messages and mode checks.
    m_tbl = (Table)m_columns.getParentAdminObject();
    // character semantics are available once the XML settings are initialized, or from database version 9.0 on
    if(m_tbl.isXmlInitialized()){
    	m_bCharUsedAvail = true;
    }else{
  	  // This branch calls the connection directly, so the parent table needs a live connection
  	  // whenever it is not XML-initialized.
  	  EMConnection conn = m_tbl.getEMConnection();
  	  m_bCharUsedAvail = conn.isVersionEqualOrHigher("9.0");
    }
  }


  /**
   ** Sets the attribute name at the selected row
   **
   ** @param attrName name of the attribute
   **/
  public void setAttrName(String attrName)
  {
    // The name goes through setDataAt, so it is passed through BeanUtils.prepForSQL. If the
    // selected index is out of range, getColumnAt yields null and nothing is written.
    setDataAt(getSelectedIndex(), NAME, attrName);
  }

  /**
   ** Gets the attribute name at the selected row
   **/
  public String getAttrName()
  {
    // Returns null when the selected index is out of range, because getDataAt returns null for a
    // missing column.
    return (String) getDataAt(getSelectedIndex(), NAME);
  }

  /**
   ** Gets the destination for the table
   **/
  public String getDestination()
  {
    return m_columns.getDestination();
  }

  public int getRowCount()
  {  
    // The row count is the column count, so getLength, paging and the removal arithmetic all use
    // this same number.
    return m_columns.getNumberColumns();
  }
  
  public String getNotNullName(int rowIndex)
  {
    // A blank or missing constraint name is shown as the localized SYSTEM_ASSIGNED text. For
    // example, a name of " " trims to length 0 and becomes that text.
    OneTableColumnAttributes column =
      this.getColumnAt(rowIndex);
    String name = column.getConstraintName();
    String sysAssigned = m_tbl.getDbNLSMsg("SYSTEM_ASSIGNED");

    if (name == null || name.trim().length() == 0)
    {
      name = sysAssigned;
    }

    // The localized placeholder is returned as is. Any real name goes through prepForDisplay.
    return (sysAssigned.equals(name)) ? name : BeanUtils.prepForDisplay(name);
  }

  public void setNotNullName(int rowIndex, String name)
  {
    // Mirrors getNotNullName. A blank name, or the placeholder text itself, is stored unconverted
    // as the localized SYSTEM_ASSIGNED text, so getNotNullName recognises it when it reads the
    // name back. Any other name is passed through prepForSQL.
    OneTableColumnAttributes column =
      this.getColumnAt(rowIndex);
    String sysAssigned = m_tbl.getDbNLSMsg("SYSTEM_ASSIGNED");

    if (name == null || name.trim().length() == 0)
    {
      name = sysAssigned;
    }

    column.setConstraintName(sysAssigned.equals(name) ? name : BeanUtils.prepForSQL(name));
  }

  /**
   ** Gets the Length at the selected row
   **/
  private Object getSizeOnly(int rowIndex)
  {
    // A stored length of -1 means no size and yields "". Any other length is boxed, so a length of
    // 20 returns Short 20. getDataAt and the cColSize key both rely on "" meaning unset.
    OneTableColumnAttributes column =
      this.getColumnAt(rowIndex);
    Object size = "";

    if (column != null && column.getLength() != -1)
    {
      size = new Short(column.getLength());
    }

    return size;
  }

  /**
   ** Sets the size attribute for the column with the given row index
   */
  public void setSizeOnly(int rowIndex, short size)
  {
    // Stores the raw length without touching the character semantics. An out-of-range row is
    // ignored.
    OneTableColumnAttributes column =	this.getColumnAt(rowIndex);

    if (column != null)
    {
      column.setLength(size);
    }
  }
  
  /**
   ** Gets the Length Semantics at the selected row
   **/
  private Byte getSizeSemantics(int rowIndex)
  {
    // Only CHAR and VARCHAR2 columns report their char-used byte. Every other type, and a missing
    // column, reports -1. getDataAt turns 2 into a " CHAR" suffix and 1 into a " BYTE" suffix.
    OneTableColumnAttributes column = this.getColumnAt(rowIndex);
    byte semantics = -1;

    if (column != null && (column.getDatatype().equals("CHAR") || column.getDatatype().equals("VARCHAR2")))
    {
      semantics = column.getCharUsed();
    }

    return new Byte(semantics);
  }

  /**
   ** Sets the size semantics attribute for the column with the given row index
   */
  public void setSizeSemantics(int rowIndex, byte semantics)
  {
    // Stores the semantics byte directly, with no check on the datatype. An out-of-range row is
    // ignored.
    OneTableColumnAttributes column =	this.getColumnAt(rowIndex);

    if (column != null)
    {
      column.setCharUsed(semantics);
    }
  }

  /**
   ** Should sizesemantics be available
   */
  private Boolean	isSizeSemanticsAvailable(int	rowIndex)
  {
	    // Unlike the other row helpers, this one dereferences the column without a null check, so
	    // the row index must be in range.
	    OneTableColumnAttributes column = this.getColumnAt(rowIndex);
	    boolean showSemantics = false;

    if (column.getDatatype().equals("CHAR") || column.getDatatype().equals("VARCHAR2"))
    {
    	showSemantics = true;
    }
    
    return new Boolean(showSemantics);
  }

  /**
   ** Sets the datatype
   */
  public void setDatatype(int rowIndex, String type)
  {
    // Sets the type as given, without the time zone, interval and schema handling that setDataAt
    // applies to DATA_TYPE.
    OneTableColumnAttributes column =	this.getColumnAt(rowIndex);

    if (column != null)
    {
      column.setDatatype(type);
    }
  }

  /**
   ** Gets the data at the column in the given row
   **/
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Returns null when the row is out of range or when the column index has no case below.
    OneTableColumnAttributes column =
      this.getColumnAt(rowIndex);
    Object obj = null;

    if (column != null)
    {
      switch(columnIndex)
      {
        case NAME :
          obj = BeanUtils.prepForDisplay(column.getColumnName());
          break;

        case DATA_TYPE :
          obj = BeanUtils.prepForDisplay(column.getDatatype());

          // For column types other than 0, 1 and 7 that carry a non-empty schema, the type is
          // shown schema-qualified. For example, schema HR and type ADDR_T display as "HR.ADDR_T",
          // the form that setSchemaAndDatatype splits apart again.
          if (column.getColumnType() != 0 &&
              column.getColumnType() != 1 &&
              column.getColumnType() != 7 &&
              column.getSchemaName().length() > 0)
          {
            obj = BeanUtils.prepForDisplay(column.getSchemaName()) + "." +
                  (String)obj;
          }
          break;

        case SIZE :
          // Builds the text that setDataAt SIZE parses back. For example, length 20 with semantics
          // 2 gives "20 CHAR", with semantics 1 gives "20 BYTE", and with semantics 0 or -1 gives
          // "20". A length of -1 gives "" with no suffix.
          obj = getSizeOnly(rowIndex);

          if (obj.toString().length() > 0)
          {
            byte semantics = getSizeSemantics(rowIndex);
            if(semantics == 2)
    		{
              obj = obj.toString()+" CHAR";
    		}
            else if(semantics == 1)
    		{
              obj = obj.toString()+" BYTE";
    		}
          }

          break;

        case SCALE :

          // A precision of -1 means unset and shows as an empty string.
          if (column.getPrecision() == -1)
          {
            obj = "";
          }
          else
          {
            obj = new Short(column.getPrecision());
          }

          break;

        case NOT_NULL :
          // NOT_NULL is the inverse of the stored allow-null flag. setDataAt inverts it back.
          obj = new Boolean(!column.getAllowNull());
          break;

        case DEFAULT_VALUE :
          obj = column.getDefaultValue();
          break;
    
        case ENCRYPTED :
          // The flag is read negated, so a false getAllowEncrypted shows as encrypted.
          // cEncryptionAlgo and comparator case 6 read it the same way.
          obj = new Boolean(!column.getAllowEncrypted());
        	break;
        
        case SALT :
          obj = new Boolean(column.getColSalt());
          break;
          
        case SECUREFILE :
          obj = new Boolean(column.getSecureLobCol());
          break;
        
        case IMC_ENABLED :
          obj = new Boolean(column.isIMCEnabled());
          break;
        
        case IMC_COMPRESSION :
          obj = column.getIMCCompression();
          break;
         
      }
    }

    return obj;
  }

  /**
   ** Returns the current page of columns
   **/
  private DataObjectList getMultiCols()
  {
    // Returns null when there is no column list. Otherwise it pages this data set itself,
    // getBlockSize rows at a time, so rows are served through getLength and getItem.
    if ( m_columns == null )
      return null;

    return new PagedDataObjectList( this, getBlockSize(), m_startIndex-1 );
  }
  
  /**
   * Builds the same paged list as getMultiCols.
   */
  private DataObjectList getMultiColsView()
  {
    if ( m_columns == null )
      return null;

    return new PagedDataObjectList( this, getBlockSize(), m_startIndex-1 );
  }

  /**
   ** Sets the start index for which to display data
   **/
  public void setStartIndex(int startIndex)
  {
    // The value is not validated. Callers pass a one-based row index, and adjustVisibleRowAfterAdd
    // and removeRowAt keep it on a page boundary.
    m_startIndex = startIndex;
  }
  
  /**
   ** Returns the start index for which to display data
   **/
  public int getStartIndex()
  {
    return m_startIndex;
  }
  

  public int getLength()
  {
    return getRowCount();
  }

  /**
   * Returns this object rather than a separate object per row, and each call moves m_rowIndex.
   * Values read from a returned item therefore reflect whichever row was requested last.
   */
  public DataObject getItem(int index)
  {
    m_rowIndex = index;
    return this;
  }
  
  /**
   ** Returns the value for the given select key: table properties first,
   ** then properties of the selected column, then properties of the current row
   **/
  public Object selectValue( RenderingContext context, Object select)
  {
    Object retVal = null;
    Table table = (Table)m_columns.getParentAdminObject();

    // First tier: keys that don't depend on any column.
    if ( select.equals("selectedIndexUI") )
      retVal = new Integer(getSelectedIndexUI());
    else if ( select.equals("abstractPageInsertText") )
      retVal = getAbstractPageInsertText();
    else if ( select.equals("attrName" ) )
      retVal = getAttrName();
    else if ( select.equals("rowCount") )
      retVal = new Integer(getRowCount());
    else if ( select.equals("insertColumnType") )
      retVal = new Integer(getInsertColumnType());
    else if ( select.equals("tblBlockSize") )
      retVal = new Integer(getBlockSize());
    else if ( select.equals("colShowPrimaryKeyCol") )
      retVal = new Boolean(table.getMode() != 0);

    // A key that found a non-null value returns here. Otherwise lookup falls through to the column
    // tiers, and a key unmatched in every tier yields null.
    if ( retVal != null )
      return retVal;

    // table column specific properties
    int selectedIndex = getSelectedIndex();
    // Second tier: properties of the selected column. currCol is fetched before the key is tested,
    // so this tier expects a selected column to exist.
    OneTableColumnAttributes currCol = m_columns.getColumnAt(selectedIndex);
    if ( select.equals("cColName" ) )
      retVal = BeanUtils.prepForDisplay(currCol.getColumnName());
    else if ( select.equals("cColPrimaryKey") )
      retVal = new Boolean(currCol.getPrimaryKeyCol());
    else if ( select.equals("cColDataType") )
      retVal = TableColumnDataSource.this.getDataAt(selectedIndex, DATA_TYPE);
    else if ( select.equals("cColSize" ) )
      retVal = TableColumnDataSource.this.getSizeOnly(selectedIndex);
    else if ( select.equals("cColSizeType" ) )
      retVal = TableColumnDataSource.this.getSizeSemantics(selectedIndex);
    else if ( select.equals("cColSizeTypeAvail" ) )
      retVal = TableColumnDataSource.this.isSizeSemanticsAvailable(selectedIndex);
    else if ( select.equals("cColScale" ) )
      retVal = TableColumnDataSource.this.getDataAt(selectedIndex, SCALE);
    else if ( select.equals("cColNotNull" ) )
      retVal = TableColumnDataSource.this.getDataAt(selectedIndex, NOT_NULL);
    else if ( select.equals("cColDefaultValue" ) )
      retVal = TableColumnDataSource.this.getDataAt(selectedIndex, DEFAULT_VALUE);
    else if ( select.equals("cColEncrypted") )
      retVal = TableColumnDataSource.this.getDataAt(selectedIndex, ENCRYPTED);
    else if ( select.equals("cEncryptionAlgo") )
      {
        // Walks the original attributes for the first colCount - 4 columns, where the count comes
        // from the current column list, and keeps the algorithm of the last one whose
        // getAllowEncrypted is false. For example, with 6 columns only indexes 0 and 1 are
        // checked. If none match, retVal stays null and the key ends up unanswered.
        int colCount = m_columns.getNumberColumns();
        TableColumnsAttributes orig = (TableColumnsAttributes) m_columns.getOriginalAttributes();
        for (int i = 0; i < colCount - 4; i++)
        {
           OneTableColumnAttributes origCol = orig.getColumnAt(i);
           if(origCol.getAllowEncrypted()==false)
             retVal = BeanUtils.prepForDisplay(origCol.getAlgo());
        }
      }
    else if ( select.equals("ckeySelect") )
      retVal = BeanUtils.prepForDisplay(m_columns.getKeySelect());
    else if ( select.equals("attrDefaultPageHeader") )
      retVal = getAttrDefaultPageHeader();
    else if ( select.equals("encryDefaultPageHeader") )
      retVal = getEncryDefaultPageHeader();
    else if ( select.equals("attrNotNew") )
      retVal = new Boolean(!isSelectedColumnNew());
    else if (select.equals("cColSizeDisabled"))
      retVal = new Boolean(isSizeDisabled(getSelectedIndex()));
    else if (select.equals("cColScaleDisabled"))
      retVal = new Boolean(isScaleDisabled(getSelectedIndex()));
    else if (select.equals("cColIsNestedTable"))
      retVal = new Boolean(isNestedType(getSelectedIndex()));
    else if (select.equals("cColNotNullDisabled") )
      retVal = new Boolean(getNotNullDisabled(table, getSelectedIndex()));
    else if ( select.equals("colSalt" ) )
      retVal = TableColumnDataSource.this.getDataAt(selectedIndex, SALT);
    else if ( select.equals("seed") )
      retVal = BeanUtils.prepForDisplay(m_columns.getSeed());
    else if ( select.equals("confirmSeed") )
      retVal = BeanUtils.prepForDisplay(m_columns.getConfirmSeed());
    else if ( select.equals("seedDisabled") )
      retVal = new Boolean(getSeedBoxDisabled());
    else if ( select.equals("confirmSeedDisabled") )
      retVal = new Boolean(getSeedBoxDisabled());
    else if ( select.equals("nestedTableName") )
      retVal = getNestedTableName();
    else if ( select.equals("lobtype") )
      retVal = new Boolean(isLobtype());
    else if ( select.equals("cColEncryptedExisting") )
	    retVal =  new Boolean(getEncryptedExisting(table, getSelectedIndex()));
    else if ( select.equals("cColNotNullName") )
      retVal = getNotNullName(getSelectedIndex());
    else if ( select.equals("spatialtype") )
      retVal = new Boolean(isSpatialtype());
    else if ( select.equals("viewspatialcoltype") )
        retVal = new Boolean(isViewSpatialColtype());
    else if ( select.equals("timestampType") )
      retVal = new Boolean(isTimestampType());
    else if (select.equals("isVersionEqualOrHigher10204"))
	   retVal = new Boolean(table.isVersionEqualOrHigher10204());
    else if (select.equals("isVersionEqualOrHigher11"))
      retVal = new Boolean(table.isVersionEqualOrHigher11());
    else if ( select.equals("selectedColumnType"))
      retVal = String.valueOf(getSelectedColumnType());

    // Third tier: properties of the row set by the last getItem call.
    if ( retVal != null )
      return retVal;

    // table column specifc properties that are related to rowIndex
    
    OneTableColumnAttributes colData =
	      m_columns.getColumnAt(m_rowIndex);
    
    if ( select.equals("multiCols") )
      retVal = getMultiCols();
    else if ( select.equals("multiColsView") )
        retVal = getMultiColsView();
    else if ( select.equals("numCols") )
      retVal = new Integer(getLength());
    else if ( select.equals("startIndex") )
      retVal = new Integer(getStartIndex());
    else if ( select.equals("colPrimaryKey") )
    {
      // A primary key column reports PRIMARY even if it is also a secure-file column. Secure file
      // is only reported for columns without a primary key.
      if (colData.getPrimaryKeyCol())
         retVal = "PRIMARY";
       // Secure File column should be of CLOB/BLOB type,
       // can not be of Key type either Primary based key or Unique key.
       else if (colData.getSecureLobCol())
         retVal = "SECURE";
       else
         retVal = "NONE";
    }
    
    else if (select.equals("colUniqueKey"))
      if (colData.getUniqueKeyCol() )
         retVal = "UNIQUE";
       else
         retVal = "NONE";

    else if ( select.equals("colPrimaryKeyImage") )
      retVal = table.getImageURLPrefix(PRIMARY_KEY_PIC);
    else if ( select.equals("colUniqueKeyImage") )
      retVal = table.getImageURLPrefix(UNIQUE_CHECK_PIC);
    else if ( select.equals("colNoPrimaryKeyImage") )
      retVal = table.getImageURLPrefix(BLANK_PIC);
    else if (select.equals("colSecureFileImage"))
      retVal = table.getImageURLPrefix(LOCK_PIC);
    else if ( select.equals("name") )
      retVal = BeanUtils.prepForDisplay(colData.getColumnName());
    else if ( select.equals("dataType") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, DATA_TYPE);
    else if ( select.equals(S_SPATIALCOL_DEST) )
        retVal = getAdvSpatialColumnDest(m_rowIndex);
    else if ( select.equals("cColAbstType") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, DATA_TYPE);
    else if ( select.equals("size") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, SIZE);
    else if ( select.equals("scale") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, SCALE);
    else if ( select.equals("notNull") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, NOT_NULL);
    else if ( select.equals("encrypted") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, ENCRYPTED);
    else if ( select.equals("IMCCompression") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, IMC_COMPRESSION);
    else if ( select.equals("IMCEnabled") )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, IMC_ENABLED);
    else if ( select.equals("defaultValue" ) )
      retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, DEFAULT_VALUE);
    else if (select.equals("isNameDisabledFalse"))
      retVal = new Boolean(!isNameDisabled(m_rowIndex) && !isDisabled(table));
    else if (select.equals("isViewSpatial"))
      retVal = new Boolean(isViewSpatial(m_rowIndex));
    else if (select.equals("isViewNotSpatial"))
        retVal = new Boolean(isViewNotSpatial(m_rowIndex));
    else if ( select.equals("standardTypesDropDownList") )
        retVal = getDataTypeChoiceValues();
    else if ( select.equals("dataTypeOptions"))
        retVal = getDataTypeOptions();
    else if ( select.equals("standardTypesDropDownListChoice") )
      {
        // Maps the displayed type to a drop-down value. Any type ending in "TIME ZONE" becomes
        // DATA_TYPES[17], and interval types collapse to their prefix, so "INTERVAL YEAR(2) TO
        // MONTH" becomes "INTERVAL YEAR". setDataAt undoes this mapping on write.
        retVal = TableColumnDataSource.this.getDataAt(m_rowIndex, DATA_TYPE);
        if ( ((String)retVal).endsWith("TIME ZONE"))           
        {
          retVal = TableConst.DATA_TYPES[17];           
        }
        else if ( ((String)retVal).startsWith("INTERVAL DAY"))
        {
          retVal = "INTERVAL DAY";           
        }
        else if ( ((String)retVal).startsWith("INTERVAL YEAR"))
        {
          retVal = "INTERVAL YEAR";           
        }        
      }
    else if ( select.equals("isAbstractTypeOrDisabled") ){
      // && binds tighter than ||, so the result is true for an existing column whose type is not
      // 0, 1 or 7, or when the table is disabled. The else branch can only yield false.
      if ((colData != null) &&
           (colData.getColumnType() != 0 &&
              colData.getColumnType() != 1 &&
         colData.getColumnType() != 7) ||
        isDisabled(table))
    	retVal = new Boolean(true);
      else
          retVal = new Boolean(isDisabled(table));
    }
    else if ( select.equals("colSizeDisabled") )
      retVal = new Boolean(isSizeDisabled(m_rowIndex));
    else if ( select.equals("colScaleDisabled") )
      retVal = new Boolean(isScaleDisabled(m_rowIndex));
    else if ( select.equals("colNotNullIsDisabled") )
        retVal = new Boolean(getNotNullDisabled(table, m_rowIndex));
    else if ( select.equals("colEncryptedDisabled") )
	    retVal = new Boolean(getEncryptedColDisabled(table));
    else if ( select.equals("colEncryptButtonDisabled") )
    retVal = new Boolean(getEncryptedButtonDisabled(table));
    else if ( select.equals("isEnabled"))
      retVal = new Boolean(!isDisabled(table));
    else if ( select.equals("isDisabled") )
      retVal = new Boolean(isDisabled(table));
    else if ( select.equals("showSize"))
        retVal = new Boolean(isShowSize(colData.getColumnType()));
    else if ( select.equals("showScale"))
        retVal = new Boolean(isShowScale(colData.getColumnType()));
    else if ( select.equals("showDefault"))
        retVal = new Boolean(isShowDefault(colData.getColumnType()));      

    return retVal;
  }
  
  // Not null cannot be edited when the table is disabled, for nested table
  // columns, or for primary key columns when the table mode is not 0.
  public boolean getNotNullDisabled(Table table, int rowIndex)
  {
    // && binds tighter than ||, so a primary key column is locked only when the table mode is not
    // 0. setDataAt skips NOT_NULL writes whenever this method returns true.
    OneTableColumnAttributes colData =  this.getColumnAt(rowIndex);
    return isDisabled(table) ||  isNestedType(rowIndex) || 
      colData.getPrimaryKeyCol() && table.getMode() != 0;
  }

  public boolean getSeedBoxDisabled()
  {
    Table table = (Table)m_columns.getParentAdminObject();

    // The seed boxes are disabled only when the key selection is the string "0". Any other value,
    // including null, leaves them enabled.
    if (Integer.toString(0).equals(m_columns.getKeySelect()))
    {
      return true;
    }

    return false;
  }

  public boolean getEncryptedColDisabled(Table table)
  {
    // The encryption column is editable only when the table is not in mode 2 and the wallet status
    // is exactly "OPEN".
    if(((table.getMode() != 2) && (table.getWalletStatus().equals("OPEN"))))
        return false;
    return true;
  }
  
  public boolean getEncryptedButtonDisabled(Table table)
  {
	if((table.getMode() == 2))
	return true;
    return false;
  }
  
  public boolean getNotNullExisting(Table table, int rowIndex)
  {
    // A constraint counts as existing when it is not marked new and the table mode is not 0. The
    // mode is read from m_tbl, not from the table argument.
    boolean existingConstraint = false;
    OneTableColumnAttributes col = this.getColumnAt(rowIndex);
    existingConstraint = !col.getNewConstraint() && (m_tbl.getMode() != 0);
    return existingConstraint;
   }

  public boolean getEncryptedExisting(Table table, int rowIndex)
  {
    // Uses the same test as getNotNullExisting, based on the column's new-constraint flag and the
    // m_tbl mode.
    boolean existingConstraint = false;
    OneTableColumnAttributes col = this.getColumnAt(rowIndex);
    existingConstraint = !col.getNewConstraint() && (m_tbl.getMode() != 0);
    return existingConstraint;
   }
  
  
  public int getBlockSize()
  {
    // Ten rows per page, except in mode 2, where every column fits on one page. removeRowAt,
    // adjustVisibleRowAfterAdd and getSelectedIndexUI all use this size.
    int blockSize = 10;
    Table table = (Table)m_columns.getParentAdminObject();

    if(table.getMode()== 2)
      blockSize = this.m_columns.getNumberColumns();

    return blockSize;
  }
  
  public ListDataObjectList getDataTypeOptions()
  {
	// Each type name is used both as the option's value and as its shown text.
	String[] dataTypes = getDataTypeChoiceValues();
	ListDataObjectList supportedTypes = new ListDataObjectList();
	for (String dt: dataTypes) 
	{
	  DictionaryData data1 = new DictionaryData();
	  data1.put("valueKey", dt);
	  data1.put("textKey", dt);
	  supportedTypes.addItem(data1);
	}
	return supportedTypes;
  }
  
  public String [] getDataTypeChoiceValues()
  {
    Table table = (Table)m_columns.getParentAdminObject();
    EMConnection conn = table.getEMConnection();
    // Chooses the type list by connection capability. When option 22 is reported as supported, the
    // XMLType lists are used, split at version 10.0. Otherwise the lists are chosen by version:
    // 10.0 and up, 9, or older. With no connection the default list is returned.
    if(conn != null)
    {
      if(conn.isOptionSupported((short) 22)){
      	if(conn.isVersionEqualOrHigher("10.0"))
    	{
    	   return TableConst.DISP_DATA_TYPES_WITH_XMLTYPE;
    	}
    	return TableConst.DISP_DATA_TYPES_WITH_XMLTYPE_9i;
      }
      
      if(conn.isVersionEqualOrHigher("10.0"))
	   {
	     return TableConst.DISP_DATA_TYPES;
	   }
	   else if(conn.isVersionEqualOrHigher("9"))
    	{
    	   return TableConst.DISP_DATA_TYPES_9i;
    	}
	   return TableConst.DISP_DATA_TYPES_8i;
    }
    
    return TableConst.DISP_DATA_TYPES;
  }

  /*
   ** Determines if the table is disabled
   **
   ** @return true if the table mode is 2, else false
   **/
  private boolean isDisabled(Table table)
  {
    return table.getMode() == 2;
  }
  
  public void encryptionAlgoSetting(String algoName)
  {
    m_columns.setEncryptionAlgo(algoName);
  }

  /**
   ** Sets the data at the column in the given row
   **/
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // An out-of-range row is ignored. The table is fetched for the NOT_NULL lock check.
    OneTableColumnAttributes column =	this.getColumnAt(rowIndex);
    Table table = (Table)m_columns.getParentAdminObject();

    if (column != null)
    {
      switch (columnIndex)
      {
        case NAME :
          column.setColumnName(BeanUtils.prepForSQL((String) obj));
          break;

        case DATA_TYPE :
          // Writing the current type again does nothing.
          if (!((String)obj).equals(column.getDatatype()))
          {
    		  // The drop-down shows every time zone type as DATA_TYPES[17]. Receiving that value
    		  // back for a column already ending in "TIME ZONE" keeps the exact stored variant
    		  // instead of replacing it.
    		  if (column.getDatatype().endsWith("TIME ZONE") &&
    		    ((String)obj).equals(TableConst.DATA_TYPES[17] ))
    		  {
    		    break;
    		  }
    		  else if ( ((String)obj).startsWith("INTERVAL YEAR"))
    		  {
    		    // Any "INTERVAL YEAR…" or "INTERVAL DAY…" choice is stored as the fixed
    		    // DATA_TYPES[20] or DATA_TYPES[21] value. The break leaves the switch, so these
    		    // types are never split for a schema.
    		    column.setDatatype(TableConst.DATA_TYPES[20]);
    			break;
    		  }
    		  else if ( ((String)obj).startsWith("INTERVAL DAY"))
    		  {
    		    column.setDatatype(TableConst.DATA_TYPES[21]);
    			break;
    		  }
    		  
            column.setDatatype((String)obj);               	  
            
          	// For column types other than 0, 1 and 6, the value is split into schema and type, and
          	// the collection kind is looked up afterwards. The lookup needs the schema that the
          	// split sets.
          	if (column.getColumnType() != 0 &&
          	      column.getColumnType() != 1 &&
                column.getColumnType() != 6)
          	{
          	  this.setSchemaAndDatatype(column, (String)obj);
          	  setNonStandardColumnType(column);
          	}
          }
          break;

        case SIZE :
        {
    	  String sLength = null;
   		  if (obj != null)
    	  {
	        // Upper-casing with Locale.US makes the suffix match independent of the server locale.
	        // For example, "20 char" becomes "20 CHAR".
	        sLength = ((String)obj).trim().toUpperCase(Locale.US);
	      }
        	
	      // Short.parseShort also rejects values above 32767 with NumberFormatException. An empty
	      // or null size leaves the semantics unchanged and stores -1.
	      if(sLength != null && !sLength.equals("")){
            // the length may carry a BYTE or CHAR suffix
        	int byteIdx = sLength.indexOf("BYTE");
    		int charIdx = sLength.indexOf("CHAR");
    		// BYTE is checked before CHAR. The suffix is stripped and the number kept, as in "20
    		// CHAR", where index 3 gives "20" and semantics 2. When semantics can't be set, the
    		// suffix is still stripped but the semantics byte is left unchanged.
    		if(byteIdx>-1){
    	        if(m_bCharUsedAvail){
    		      column.setCharUsed((byte) 1);
    	        }
                sLength = sLength.substring(0, byteIdx).trim(); 
                column.setLength(Short.parseShort(sLength));

   		    } else if(charIdx>-1){
    	        if(m_bCharUsedAvail){
    		      column.setCharUsed((byte) 2);
    	        }
                sLength = sLength.substring(0, charIdx).trim();
                column.setLength(Short.parseShort(sLength));
   		    }else{
     	        // With no suffix, the semantics byte is reset to 0.
     	        column.setCharUsed((byte) 0);
                // The trimmed copy is parsed here, so surrounding spaces are accepted. Any
                // non-numeric text makes Short.parseShort throw NumberFormatException.
                column.setLength(Short.parseShort(sLength));
  		    }
          }else{
        	column.setLength((short)-1);
          }
	      break;
        }
        case SCALE :
        {
          String sPrecision = null;

          if (obj != null)
          {
            sPrecision = (String)obj;
          }

          // Unlike SIZE, the precision text is parsed untrimmed, so " 2" throws
          // NumberFormatException, while "" or null stores -1 as unset.
          if (sPrecision == null || sPrecision.equals(""))
          {
            column.setPrecision((short) -1);
          }
          else
          {
            column.setPrecision(Short.parseShort((String)obj));
          }

          break;
        }

        case NOT_NULL :
          // Writes are ignored while getNotNullDisabled is true. The value is stored inverted, as
          // allow-null.
          if (!getNotNullDisabled(table, rowIndex))
          {
            column.setAllowNull(!objectToBoolean(obj));
          }

          break;

        case DEFAULT_VALUE :
          column.setDefaultValue((String)obj);
          break;

        case ENCRYPTED :
            column.setAllowEncrypted(objectToBoolean(obj));
            break;

        case SALT :
          column.setColSalt(objectToBoolean(obj));
          break;

        case ALGO :
            column.setAlgo((String)obj);
            break;  

        case IMC_ENABLED :
          // objectToBoolean accepts a Boolean, a non-zero Integer, or the text "true" or "on".
          boolean imcEnabled = objectToBoolean(obj);
          column.setIMCEnabled(imcEnabled);
          break;
            
        case IMC_COMPRESSION :
          column.setIMCCompression((String)obj);        
          break;
            
      }
    }
  }

  public void setSchemaAndDatatype(OneTableColumnAttributes col, String type)
  {
    // Without quotes, the split is at the first dot, so "A.B.C" gives schema A and type "B.C".
    // When quotes are present, each quote toggles validDot and the last dot outside quotes wins.
    // For "\"A.B\".T" the dot at index 2 is skipped, index 5 is used, and the result is schema
    // "\"A.B\"" and type T.
    int dotIndex = type.indexOf(".");

    if (type.indexOf("\"") != -1)
    {
        dotIndex = -1;
        boolean validDot = true;
        char[] refChars = type.toCharArray();

        for (int i = 0; i < refChars.length; i++)
        {
            if (refChars[i] == '"')
            {
                validDot = !validDot;
            }

            if (refChars[i] == '.' && validDot)
            {
                dotIndex = i;
            }
        }
    }

    // With no usable dot, the schema is cleared and the whole string becomes the type.
    if (dotIndex == -1)
    {
      col.setSchemaName("");
      col.setDatatype(BeanUtils.prepForSQL(type));
    }
    else
    {
      col.setSchemaName(BeanUtils.prepForSQL(type.substring(0, dotIndex)));
      col.setDatatype(BeanUtils.prepForSQL(type.substring(dotIndex + 1)));
    }
  }

  /**
   ** add a row to the tableModel
   */
  public void addRow()
  {
    // New columns start from the current column-set attributes. IMC is enabled by default, and
    // that default is replaced by the parent table's IMC bean setting when the bean exists.
    OneTableColumnAttributes col =
      new OneTableColumnAttributes(
        (TableColumnsAttributes)m_columns.getCurrentAttributes());
    col.setIMCEnabled(true);  //Enabled by default
        
    if ( m_columns.getParentAdminObject() != null &&
         m_columns.getParentAdminObject() instanceof Table )
    {
      Table parent = (Table)m_columns.getParentAdminObject();
      if ( parent.getImcBean() != null )
      {
        col.setIMCEnabled(parent.getImcBean().isImcEnabled());
      }
    }
    
    m_columns.addColumn(col);

    //show the page containing the new row
    if (!m_bMultiAdd)
    {
      // Moves to the page holding the new last row. For example, with block size 10 and 11 rows,
      // index 10 gives a start index of 11.
      adjustVisibleRowAfterAdd(getRowCount() - 1);
    }
  }   
 
  /*
   ** add multiple rows to the tableModel
   */
   public void addRows(int numNewRows)
   {
      OneTableColumnAttributes oneCol = null;
      int numOldRows = getRowCount();

      // The flag keeps each addRow from repaging. Afterwards the view moves to the page holding
      // the first new row: with 8 old rows and block size 10, the start index becomes (8/10)*10+1
      // = 1.
      m_bMultiAdd = true;
      for (int i = 0; i < numNewRows; i++)
      {
         addRow();
      }
      m_bMultiAdd = false;
      adjustVisibleRowAfterAdd(numOldRows);
   }

  /**
   ** insert a row at the given index to the tableModel
   */
  public void insertRowAt(int index)
  {
    // Uses the same IMC defaulting as addRow, but leaves the visible page unchanged.
    OneTableColumnAttributes col = new OneTableColumnAttributes((TableColumnsAttributes)m_columns.getCurrentAttributes());
    col.setIMCEnabled(true); //Enabled by default
    
    if ( m_columns.getParentAdminObject() != null &&
         m_columns.getParentAdminObject() instanceof Table )
    {
      Table parent = (Table)m_columns.getParentAdminObject();
      if ( parent.getImcBean() != null )
      {
        col.setIMCEnabled(parent.getImcBean().isImcEnabled());
      }
    }
    
    m_columns.addColumnAt(col, index);
  }
  
  /**
   ** Removes the row at the given index of the current page and moves
   ** back one page when the last page becomes empty
   **/
  public void removeRowAt(int index)
  {
    // index is relative to the current page, so it is converted to an absolute zero-based row. For
    // example, a start index of 11 and index 0 give row 10.
    int rowNum = getStartIndex() + index - 1;
    int blocksize = getBlockSize();

    m_columns.removeColumnAt(rowNum);

    // If the removed row was the only row on the last page, the view moves back a page. For
    // example, removing row 10 leaves 10 rows, 10 % 10 == 0, and the start index becomes 1.
    if(rowNum>=blocksize && rowNum == getRowCount() && rowNum%blocksize == 0)
      setStartIndex(rowNum - blocksize + 1);

  }
  
  /**
   ** Remove all the rows
   **/
  public void removeAllRows()
  {
    m_columns.removeAllColumns();
  }
  

  /**
   ** This method gets the OneTableColumnAttribute from the
   ** TableColumnsAttributes instance
   **
   ** @param index column number to lookup
   ** @return OneTableColumnAttributes class containing information
   ** from the DB for the specified column
   **/
  public OneTableColumnAttributes getColumnAt(int index)
  {
    OneTableColumnAttributes col = null;
    
    // Out-of-range indexes, including negative ones, yield null. Most row helpers rely on that
    // null instead of range-checking themselves.
    if ( index > -1 && index < m_columns.getNumberColumns() )
      col = m_columns.getColumnAt(index);

    return col;
  }

  /**
   ** Gets the column at the given index, loading its LOB attributes if needed
   **/
  private OneTableColumnAttributes getColumnAttrs(int index)
    throws AdminObjectException
  {
    OneTableColumnAttributes col = m_columns.getColumnAt(index);

    // Only type 1 columns get LOB attributes. When they are missing, the column's TableLob is
    // given this column as its current attributes and initialized, which loads them from the
    // database. The method declares AdminObjectException.
    if ( col.getColumnType() == 1 )
    {
      LobSegmentAttributes lobAttrs = col.getLobAttrs();

      // if the lob feature attributes aren't already here,
      // then go get them, make the "Initialize" queries to the DB
      // now so that we won't have to make them later
      if ( lobAttrs == null )
      {
        TableLob lob = m_columns.getLob(index);
        DBTableLobInitializer lobInit = (DBTableLobInitializer)lob.getInitializer();
        lob.setCurrentAttributes(col);
        lob.initialize();
      }
    }

    return col;
  }

  /*
   ** Gets the maximum string length in the editor for the given column
   **/
  public int getMaximumLength(int columnIndex)
  {
    int size = 10;

    // Indexes 0 and 5, NAME and DEFAULT_VALUE, allow 25 characters. Every other column allows 10.
    if (columnIndex == 0 || columnIndex == 5)
    {
      size = 25;
    }

    return size;
  }

  /*
   ** Returns the data types shown in the type drop down list.
   **/
  public String[] getEnumValues(int columnIndex)
  {
    // Ignores columnIndex and the database version, and always returns the default list.
    return TableConst.DISP_DATA_TYPES;
  }
  

  
  /**
   ** This method is used to find all of the object types that have been
   ** created in the schema.
   **/
  public Vector getObjectTypes()
  {
    // The vector is rebuilt on every call. Any SQLException is swallowed, so a failed query
    // returns whatever rows were read so far, possibly none.
    m_objectTypes = new Vector();

    Table table = (Table)m_columns.getParentAdminObject();
    java.sql.ResultSet        result    = null;
    java.sql.PreparedStatement stmt      = null;

    try
    {
      EMConnection conn = table.getEMConnection();
      
      // With no connection the empty vector is returned. The finally block still runs.
      if(conn == null)	// not fatal, just do not give any type list
        return m_objectTypes;
      
      String schema = this.getColumnSchemaName();

      // A null or empty schema name is replaced by the table schema.
      if (schema == null || schema.length() == 0) schema = table.getSchemaName();
      // With the additional privileges, the dictionary base tables are read directly, using the
      // edition-aware object view when option 25 is supported, _BASE_USER from 12.0 on, and user$
      // otherwise. Without them, dba_types is filtered to OBJECT types. Each query has one bind,
      // the schema, and sorts by name.
      if ( conn.hasAdditionalDbappsPrivs() )
      {
        if(conn.isOptionSupported((short) 25))
        {
          // check addditional restrictions needed for editions support
          stmt = conn.prepareStatement(
             "select o.name type_name from sys.\"_BASE_USER\" u, sys.type$ t, sys.\"_CURRENT_EDITION_OBJ\" o " +
             "where decode(bitand(t.properties, 64), 64, null, u.name) = ? and " +
                    "t.typecode = 108 and o.owner# = u.user# and o.oid$ = t.tvoid and o.subname IS NULL and o.type# <> 10 and u.type# !=2 " + "ORDER BY 1"
          );
        }
        else if (conn.isVersionEqualOrHigher("12.0"))
        {
          stmt = conn.prepareStatement(
             "select o.name type_name from sys.\"_BASE_USER\" u, sys.type$ t,sys.obj$ o " +    
             "where decode(bitand(t.properties, 64), 64, null, u.name) = ? and " +
                    "t.typecode = 108 and o.owner# = u.user# and o.oid$ = t.tvoid and o.subname IS NULL and o.type# <> 10" + " ORDER BY 1"                    
          );
        }
        else
        {
          stmt = conn.prepareStatement(
            "select o.name type_name from sys.user$ u, sys.type$ t,sys.obj$ o " +    
            "where decode(bitand(t.properties, 64), 64, null, u.name) = ? and " +
                   "t.typecode = 108 and o.owner# = u.user# and o.oid$ = t.tvoid and o.subname IS NULL and o.type# <> 10" + " ORDER BY 1"                    
          );
        } 
      }
      else
      {
        stmt = conn.prepareStatement(
          "SELECT type_name " +
           "FROM sys.dba_types " +
           "WHERE owner = ? AND " +
                  "typecode = 'OBJECT' " +
           "ORDER BY type_name"
        );
      }

      stmt.setString(1, schema);

      result = stmt.executeQuery();

      //fill vector with the arrays
      while(result.next())
      {
        m_objectTypes.addElement(new String(result.getString(1)));
      }

    }
    catch (SQLException e)
    {
    }
    finally
    {
      // The statement and result set are closed whether the query succeeded or failed.
      JDBCUtil.close(stmt, result);
    }

    return m_objectTypes;
  }

  /**
   ** Gets The number of columns to display in m_table
   **
   ** @return number of columns
   **/
  public int getColumnCount()
  {
    return m_uiColumnNames.length;
  }
  

  public boolean isNestedType(int rowIndex)
  {
    // Only column type 2 counts as nested. A row out of range gives false.
    boolean nested = false;
    OneTableColumnAttributes column =
      this.getColumnAt(rowIndex);

    if (column != null)
    {
       if(column.getColumnType() == 2)
       {
          nested = true;
       }
    }

    return nested;
  }
  
  /**
   ** Gets the UI column type of the given column
   **/
  public int getColumnType(int columnIndex)
  {
    // Indexes past the last settings row give 0.
    int columnType = 0;

    if (columnIndex < m_uiColumnSettings.length)
    {
      columnType = m_uiColumnSettings[columnIndex][UI_COL_TYPE];
    }

    return columnType;
  }

  /**
   ** Gets the UI column types of all the columns
   **/
  public int[] getColumnTypes()
  {
    int[] columnTypes = new int[m_uiColumnSettings.length];

    for (int i=0; i<m_uiColumnSettings.length; i++)
    {
      columnTypes[i] = m_uiColumnSettings[i][UI_COL_TYPE];
    }

    return columnTypes;
  }
  
  /**
   ** Gets The column names to display in m_table
   **
   ** @return column names
   **/
  public String[] getColumnNames()
  {
    return m_uiColumnNames;	
  } 

  private boolean objectToBoolean(Object obj)
  {
    // A Boolean is unwrapped, an Integer is true when non-zero, and anything else is true only for
    // "true" or "on" in any case. For example, "ON" gives true and "yes" gives false. A null obj
    // throws NullPointerException at toString.
    boolean returnVal = false;

    if (obj instanceof Boolean)
    {
      returnVal = ((Boolean)obj).booleanValue();
    }
    else if (obj instanceof Integer)
    {
      returnVal = (((Integer) obj).intValue() == 0) ? false : true;
    }
    else
    {
      String str = obj.toString();
      returnVal = (str.equalsIgnoreCase("true") ||
                   str.equalsIgnoreCase("on"));
    }

    return returnVal;
  }

  public boolean isNameDisabled(int rowIndex)
  {
    // The name is locked only for existing columns on databases older than 9.2. New columns, and
    // rows out of range, stay editable.
    boolean disabled = false;

    OneTableColumnAttributes col =	this.getColumnAt(rowIndex);
    Table table = (Table)m_columns.getParentAdminObject();
    
    if (col != null)
    {
      disabled = !col.getNew() && !table.isVersionEqualOrHigher92();
    }

    return disabled;
  }
  
  public void setPageInfo( oracle.sysman.emSDK.svlt.PageInfo pageInfo)
  { 
    m_pageInfo = pageInfo;
  }

  public oracle.sysman.emSDK.svlt.PageInfo getPageInfo()
  {
    return m_pageInfo;
  }

  private String getAdvSpatialColumnDest(int rowindex)
  {
     // Builds a link back to the table's general page with this row preselected under
     // "columns:selected". The table name passes through prepForSQL, while the schema is used as
     // stored.
     Table table = (Table)m_columns.getParentAdminObject();
     OneTableColumnAttributes column =
      this.getColumnAt(rowindex);

     javax.servlet.http.HttpServletRequest request = m_pageInfo.getServletRequest();
     String url = request.getContextPath()+
              "/console/database/schema/table";

     String schema = table.getSchemaName();
     column.getColumnName();
     String oname = BeanUtils.prepForSQL(table.getTableName()); 
     java.util.HashMap props = new java.util.HashMap();

     props.put("sname", schema);
     props.put("oname", oname);
     props.put("otype", "TABLE");
     props.put("event", "attributes");
     props.put("pageName", "/database/schema/table/generalPage");
     props.put("columns:selected", Integer.toString(rowindex));

     String dest = oracle.sysman.emSDK.util.jdk.URLUtil.getURL(url, props);

     // Carries the target and type parameters of the current request over to the link. m_pageInfo
     // must be set before this runs.
     return ParamUtil.appendParams(dest, "target, type", m_pageInfo.getServletRequest());
    }

  public boolean isScaleDisabled(int rowIndex)
  {
    // Scale is editable only for DATA_TYPES[1] and DATA_TYPES[21]. DATA_TYPES[21] is the value
    // setDataAt stores for an INTERVAL DAY choice.
    boolean disabled = true;
    OneTableColumnAttributes col = this.getColumnAt(rowIndex);
    if (col !=null && ((TableConst.DATA_TYPES[1]).equals(col.getDatatype())
    	|| (TableConst.DATA_TYPES[21]).equals(col.getDatatype())))
    {
      disabled = false;
    }
     
    return disabled;
  }
  
  /**
   ** Sees if the size of the column is disabled (not editable)
   **
   ** @param rowIndex row to lookup
   ** @return true if the size cannot be set for the column's data type
   ** or column type
   **/
  public boolean isSizeDisabled(int rowIndex)
  {
    boolean disabled = false;

    OneTableColumnAttributes col =	this.getColumnAt(rowIndex);

    // A missing column leaves dt null and colType -1, which matches nothing below, so its size
    // counts as editable.
    String dt = null;
    short colType = -1;
    if (col != null)
    {
      dt = col.getDatatype();
      colType = col.getColumnType();
    }

    
    // The listed types never take a size. Column types 2, 3 and 4 are the values
    // setNonStandardColumnType assigns to TABLE, VARYING ARRAY and other collection kinds.
    if ((TableConst.DATA_TYPES[2]).equals(dt)
        || (TableConst.DATA_TYPES[8]).equals(dt)
        || (TableConst.DATA_TYPES[9]).equals(dt)
        || (TableConst.DATA_TYPES[11]).equals(dt)
        || (TableConst.DATA_TYPES[13]).equals(dt)
        || (TableConst.DATA_TYPES[14]).equals(dt)
        || (TableConst.DATA_TYPES[15]).equals(dt)
        || (TableConst.DATA_TYPES[16]).equals(dt)
        || (TableConst.DATA_TYPES[23]).equals(dt)
        || (TableConst.DATA_TYPES[24]).equals(dt)
        || 2 == colType
        || 3 == colType
        || 4 == colType
       )
    {
      disabled = true;
    }

    return disabled;
  }

  /** Moves the start index to the first row of the page containing the given row
   */
  protected void adjustVisibleRowAfterAdd(int firstNewRow)
  {
    int blocksize = getBlockSize();
    
    // Integer division snaps the start index to a page boundary. For example, row 25 with block
    // size 10 gives a start index of 21.
    setStartIndex( (firstNewRow/blocksize)*blocksize + 1 );
  }
  
  public Vector getSchemaNames()
  {
    Table table = (Table)m_columns.getParentAdminObject();
    return table.getSchemaNames();
  }
  
  public boolean getParentImcEnabled()
  {
    Table table = (Table)m_columns.getParentAdminObject();
    // Returns false when the table or its IMC bean is missing.
    if (table != null && table.getImcBean() != null)
      return table.getImcBean().isImcEnabled();
    
    return false;
  }

  public int getSelectedIndex()
  {
    return m_columns.getSelectedCol();
  }
  
  public void setSelectedIndex(int index)
  {
    m_columns.setSelectedCol(index);
  }

  /**
   ** The page only deals with the rows on the screen and
   ** a selected row relative to the rows on screen
   **
   ** this method converts the real selected column index to the
   ** selectedIndexUI which is locally the row number to look
   ** at
   **/
  public int getSelectedIndexUI()
  {
    // Converts the absolute selection into a page-relative row. For example, selection 13 with
    // start index 11 gives 2. A selection off the current page, or past the row count, falls back
    // to 0.
    int index = getSelectedIndex() - getStartIndex() + 1;
    if( index < 0 || 
        index >= getBlockSize() || 
      index >= getRowCount() )
    {
      index = 0;
    }

    return index;
  }

  public String getColumnSchemaName()
  {
    // Returns "" when no column is selected. getObjectTypes then falls back to the table schema.
    String schema = "";

    if(getColumnAt(getSelectedIndex()) != null)
      schema = getColumnAt(getSelectedIndex()).getSchemaName();

    return schema;
  }

  public void setColumnSchemaName(String schema)
  {
    if(getColumnAt(getSelectedIndex()) != null)
      getColumnAt(getSelectedIndex()).setSchemaName(schema);
  }
  
  public int getInsertColumnType()
  {
    return m_insertColType;
  }
  
  public void setInsertColumnType(int type)
  {
    m_insertColType = type;
  }
  
  public void sort(int columnIndex, boolean ascending)
  {
    //Sort the data
    TableColumnsAttributes cols = (TableColumnsAttributes)m_columns.getCurrentAttributes();
    // Sorts the current column list in place. The selection is held as an index, so after sorting
    // it refers to whichever column now occupies that position.
    Collections.sort(cols.getColumnList(), new RowComparator(columnIndex, ascending));
    
    //Reset sorting state
    for(int i=0; i<m_uiColumnSettings.length; i++)
    {
       m_uiColumnSettings[i][UI_COL_SORT] = 1;
    }
    
    //Set selected column sort state
    m_uiColumnSettings[columnIndex][UI_COL_SORT] = ascending ?
       2 :
       3;
  }
  
  public int getColumnSortingStatus(int columnIndex)
  {
    return m_uiColumnSettings[columnIndex][UI_COL_SORT];
  }
  
  /**
   * Compares column attributes by data-column index. Cases 0 to 6 follow NAME to ENCRYPTED, and 10
   * and 11 follow the IMC constants. Any index without a case compares equal, and since
   * Collections.sort is stable, the list order is kept.
   */
  class RowComparator implements Comparator
  {
    private int m_columnIndex = 0;
    private boolean m_ascending = false;
    
    public RowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }
    
    public int compare(Object o1, Object o2)
    {
      OneTableColumnAttributes col1 = (OneTableColumnAttributes)o1;
      OneTableColumnAttributes col2 = (OneTableColumnAttributes)o2;
      
      switch(m_columnIndex)
      {
      case 0:
         if ( m_ascending )
            return col1.getColumnName().compareTo(col2.getColumnName());
         else
            return col2.getColumnName().compareTo(col1.getColumnName());
            

      case 1:
         if ( m_ascending )
            return col1.getDatatype().compareTo(col2.getDatatype());
         else
            return col2.getDatatype().compareTo(col1.getDatatype());

      case 2:
         // Lengths are shorts, so the int subtraction cannot overflow. An unset length of -1 sorts
         // before any set length when ascending.
         if ( m_ascending )
            return col1.getLength() - col2.getLength();
         else 
            return col2.getLength() - col1.getLength();

      case 3:
         if ( m_ascending )
            return col1.getPrecision() - col2.getPrecision();
         else 
            return col2.getPrecision() - col1.getPrecision();

      case 4:
         // In ascending order NOT NULL columns come first, because a column that allows null
         // compares greater. Descending order puts nullable columns first.
         if ( col1.getAllowNull() == col2.getAllowNull() )
            return 0;

         if ( m_ascending )
            return col1.getAllowNull() ? 1 : -1;
         else 
            return col2.getAllowNull() ? 1 : -1;

      case 5:
         // Compares default values as strings. A null default value makes compareTo throw
         // NullPointerException.
         if ( m_ascending )
            return col1.getDefaultValue().compareTo(col2.getDefaultValue());
         else
            return col2.getDefaultValue().compareTo(col1.getDefaultValue());

      case 6:
         // A false getAllowEncrypted is treated as encrypted and compares greater, so unencrypted
         // columns come first when ascending.
         if ( col1.getAllowEncrypted() == col2.getAllowEncrypted() )
           return 0;
         if ( m_ascending )
           return !col1.getAllowEncrypted() ? 1 : -1;
         else 
           return !col2.getAllowEncrypted() ? 1 : -1;
           
      // IMC-enabled columns compare greater, so disabled ones come first when ascending.
      case 10:
          if ( col1.isIMCEnabled() == col2.isIMCEnabled() )
            return 0;
          if ( m_ascending )
            return col1.isIMCEnabled() ? 1 : -1;
          else 
            return col2.isIMCEnabled() ? 1 : -1;           

      case 11:
          if ( m_ascending )
            return col1.getIMCCompression().compareTo(col2.getIMCCompression());
           else
            return col2.getIMCCompression().compareTo(col1.getIMCCompression());
      }

         
      return 0;
    }
    
    //Return true if both comparators are same 
    public boolean equals(Object obj)
    {
       // Two comparators are equal when they sort the same index in the same direction.
       if ( !(obj instanceof RowComparator ) )
          return false;
       final RowComparator c = (RowComparator)obj;
       
       return (c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending);
    }
  }
  
  public boolean isSelectedColumnNew()
  {
	// There must be a selected column. getColumnAt returns null otherwise, and the next line
	// dereferences it.
	OneTableColumnAttributes column = getColumnAt(getSelectedIndex());
	
	return column.getNew();
  }
  
  public boolean isShowSize(int type)
  {
	// isShowSize, isShowScale and isShowDefault all return true only for column type 7.
	return disableOnXmlType(type);
  }
  
  public boolean isShowScale(int type)
  {
	return disableOnXmlType(type);
  }
  
  public boolean isShowDefault(int type)
  {
	return disableOnXmlType(type);
  }
  
  private boolean disableOnXmlType(int type)
  {
    if (type == 7)
      {
       return true;
      }
    else
      return false;
  }
  // true for LOB columns, and for XMLType columns that require LOB storage
  public boolean isLobtype()
  {
	boolean returnValue = false;
	Table table = (Table)m_columns.getParentAdminObject();
	// Type 1 columns are always LOB columns. For type 7 the answer comes from the column's XMLType
	// attributes. The selected column must exist.
	OneTableColumnAttributes column = getColumnAt(getSelectedIndex());
	short type = column.getColumnType();
	if(type == 1){
    returnValue = true;
  } else if(type == 7){
   	returnValue = column.getXmlTypeAttribs().isLOBActionRequired();
  }
	return returnValue;
  }
  
  public boolean isSpatialtype()
  {
	// Type 6 is the spatial type, and setDataAt leaves it out of the schema split.
	return (getColumnAt(getSelectedIndex()).getColumnType() == 6);
  }
  
  public boolean isViewSpatialColtype() {
   Table table = (Table)m_columns.getParentAdminObject();	  
   // True only for a spatial selected column while the table is in mode 2.
   return this.isSpatialtype() && (table.getMode() == 2);
  }
  
  public boolean isViewSpatial(int rowindex)
  {
    OneTableColumnAttributes column = getColumnAt(rowindex);
    Table table = (Table) m_columns.getParentAdminObject();
    // Applies when the row can't be edited, either because the name is locked or because the table
    // is in mode 2. This method matches SDO_GEOMETRY columns and isViewNotSpatial matches every
    // other type.
    return (isNameDisabled(rowindex) || isDisabled(table)) && column.getDatatype().equals("SDO_GEOMETRY");
  }
  
  public boolean isViewNotSpatial(int rowindex)
  {
    OneTableColumnAttributes column = getColumnAt(rowindex);
    Table table = (Table) m_columns.getParentAdminObject();
    return (isNameDisabled(rowindex) || isDisabled(table)) && !column.getDatatype().equals("SDO_GEOMETRY");
  }
  
  public boolean isTimestampType()
  {
	String type = getColumnAt(getSelectedIndex()).getDatatype();
	
	// Only these exact strings match, so a type carrying a precision such as "TIMESTAMP(6)" gives
	// false.
	if ("TIMESTAMP".equals(type)
		|| "TIMESTAMP WITH TIME ZONE".equals(type)
        || "TIMESTAMP WITH LOCAL TIME ZONE".equals(type)
		)
	{
	  return true;
	}
	else
	  return false;
  }
  
  // getting the selected column type
  public int getSelectedColumnType()
  {
   // Returns 0 when no column is selected.
   int returnValue = 0;
   if (getColumnAt(getSelectedIndex()) != null)
      returnValue = getColumnAt(getSelectedIndex()).getColumnType();
    return returnValue;
  }
  /*
   ** called to fetch page header.
   */
  // returns the attributes Default page header
  public String getAttrDefaultPageHeader()
  {
    // The message arguments are the displayed, possibly schema-qualified, type and the column
    // name, both read from the selected row.
    String datatype = (String) getDataAt(getSelectedIndex(), DATA_TYPE);
    String columnName = (String) getDataAt(getSelectedIndex(), NAME);          
    Object[] args = {datatype, columnName};
                      
    return m_tbl.getNLSMsg("ATTRS_DEFAULT_PAGE_HEADER", args);
  }
  // returns  the encryption default page header
  public String getEncryDefaultPageHeader()
  {
    String datatype = (String) getDataAt(getSelectedIndex(), DATA_TYPE);
    String columnName = (String) getDataAt(getSelectedIndex(), NAME);             
    OneTableColumnAttributes col = getColumnAt(getSelectedIndex());
    String tableName = m_tbl.getTableName();
    // The message arguments are the table name and the selected column name.
    Object[] args = {tableName,columnName};

    return m_tbl.getNLSMsg("ENCRY_DEFAULT_PAGE_HEADER", args);
  }
  /*
   ** called to fetch insert text
   */
  public String getAbstractPageInsertText()
  {    
    // Formats the insert message with the selected column's display name, which is null when no
    // column is selected.
    String columnName  = (String) getDataAt(getSelectedIndex(), NAME);
    Object[] args = {columnName};
        
    return m_tbl.getNLSMsg("INSERT_NEWCOLUMN_MESSAGE", args);
  }
  public String getNestedTableName()
  {
    return getAttrNestedTableName(getSelectedIndex());
  }

  public  String getAttrNestedTableName(int row)
  {
    // With no column, an empty name is passed to prepForDisplay.
    String name = "";
    OneTableColumnAttributes col =
      this.getColumnAt(row);

    if (col != null)
    {
       name = col.getNestedTableName();
    }
    return BeanUtils.prepForDisplay(name);
  }

  public void setAttrNestedTableName(String name, int row)
  {
    OneTableColumnAttributes col =	this.getColumnAt(row);

    if (col != null)
    {
      // Stores the name converted by prepForSQL. getAttrNestedTableName converts it back for
      // display.
      col.setNestedTableName(BeanUtils.prepForSQL(name));
    }
  }

  public short getDBColumnType(int row)
  {
    // Returns 0 when the row is out of range.
    short colType = 0;
    OneTableColumnAttributes col =	this.getColumnAt(row);
    if (col != null)
    {
      colType= col.getColumnType();
    }
    return colType;
  }
  public void setNonStandardColumnType(OneTableColumnAttributes col)
  {
    EMConnection conn = ((Table)m_columns.getParentAdminObject()).getEMConnection();
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Runs only when the column has a schema. dba_coll_types is searched for the type in that
      // schema, and DECODE maps TABLE to 2, VARYING ARRAY to 3 and any other collection kind to 4.
      // When no row is found the column type is left unchanged, and a SQLException is swallowed.
      if (conn != null && col != null &&
                          col.getSchemaName().length() > 0)
      {
        int i = 1;

        stmt = conn.prepareStatement(
                "SELECT DECODE(coll_type, 'TABLE', 2, 'VARYING ARRAY', 3, 4) "+
                "FROM sys.dba_coll_types " +
                "WHERE type_name=? AND " +
                       "owner=?"
           );

        //get the Coll Type
        stmt.setString(i++, col.getDatatype());
        // The bind order follows the placeholders: type_name first, then owner.
        stmt.setString(i++, col.getSchemaName());
        result = stmt.executeQuery();

        if (result.next())
          col.setNonStandardColumnType(result.getShort(1));
      }
    }
    catch (SQLException e)
    {
    }
    finally
    {
      {
        JDBCUtil.close(stmt, result);
      }
    }
  }  
}
