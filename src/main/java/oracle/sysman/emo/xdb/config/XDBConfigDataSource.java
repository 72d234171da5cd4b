package oracle.sysman.emo.xdb.config;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Data Source class for layering onto the XDBConfig bean
 * for Simple Table UI
 * 
 */
public class XDBConfigDataSource extends AbstractTwoDDataSource
{
  
  /**
   * Resource bundle keys for the column headers. The order must match the XDBPARAMTABLE_COLINDX_*
   * constants below, since those indexes are used against this array.
   */
  public static final String[] PARAM_COLNAME_ID = 
    new String[]{"XDBPARAMTABLE_COL_NAME",
		 "XDBPARAMTABLE_COL_HELP",
		 "XDBPARAMTABLE_COL_REVISIONS", 
		 "XDBPARAMTABLE_COL_VALUE",
		 "XDBPARAMTABLE_COL_TYPE", 
		 "XDBPARAMTABLE_COL_BASIC",
		 "XDBPARAMTABLE_COL_DEFAULT",
		 "XDBPARAMTABLE_COL_DYNAMIC",
		 "XDBPARAMTABLE_COL_CATEGORY"
};

  public static final int XDBPARAMTABLE_COLINDX_NAME = 0;
  public static final int XDBPARAMTABLE_COLINDX_HELP = 1;
  public static final int XDBPARAMTABLE_COLINDX_REVISIONS = 2;
  public static final int XDBPARAMTABLE_COLINDX_VALUE = 3;
  public static final int XDBPARAMTABLE_COLINDX_TYPE = 4;
  public static final int XDBPARAMTABLE_COLINDX_BASIC = 5;
  public static final int XDBPARAMTABLE_COLINDX_DEFAULT = 6;
  public static final int XDBPARAMTABLE_COLINDX_DYNAMIC = 7;
  public static final int XDBPARAMTABLE_COLINDX_CATEGORY = 8;

  /** store param data */
  private Vector m_vData;
  
  /**
   * Constructor
   */
  public XDBConfigDataSource()
  {
    // Starts with an empty row list, so the row count is zero.
    this(new Vector());
  }

  /**
   * Constructor
   * @param v Vector data
   */
  public XDBConfigDataSource(Vector v)
  {
    // The vector is stored as given, so later changes by the caller show up in this table.
    m_vData = v;
  }
	
  /**
   * return the count of columns which is predefined.
   * 
   * @return int the count of columns
   * 
   */
  public int getColumnCount()
  {
    return PARAM_COLNAME_ID.length;
  }
	
  /**
   * return the array of column names
   * 
   * @return String[] the array of column names
   */
  public String[] getColumnNames()
  {
    // If no bundle is found, the array is returned with null entries.
    String[] arrColNames = new String[PARAM_COLNAME_ID.length];

   /*
    * Get the resource bundle 
    */
    ResourceBundle rb =
        ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());

    if (rb!=null)
    {
      /*
       * iterate through the bundle values and pick out its value
       */
      for(int i=0; i<arrColNames.length; i++)
      {
	arrColNames[i] = rb.getString(PARAM_COLNAME_ID[i]);
      }
    }
    return arrColNames;
  }
	
  /**
   * return the count of rows
   * 
   * @return int the count of rows
   */
  public int getRowCount()
  {
    return m_vData.size();
  }
	
	
  /**
   * return the data at the given position   
   * @param rowIndex
   * @param columnIndex
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Out-of-range rows, rows that are not XDBConfigParameter and unknown columns all yield an
    // empty string.
    String cellValue = "";

    int rowLength = getRowCount();
	  
    if(isValidRowIndex(rowIndex)
       && m_vData.get(rowIndex) instanceof XDBConfigParameter)
    {
      XDBConfigParameter xdbParam = (XDBConfigParameter) m_vData.get(rowIndex);
      switch(columnIndex)
      {
	case XDBPARAMTABLE_COLINDX_NAME
	   :  cellValue = xdbParam.getParamName();
              break;
	case XDBPARAMTABLE_COLINDX_HELP
	   :  cellValue = xdbParam.getHelpID();
              break;
	case XDBPARAMTABLE_COLINDX_REVISIONS
	   :  cellValue = xdbParam.getRevisions();
              break;
	case XDBPARAMTABLE_COLINDX_VALUE
	   :  cellValue = xdbParam.getValue();
              break;
	case XDBPARAMTABLE_COLINDX_TYPE
	   :  cellValue = xdbParam.getType();
              break;
	case XDBPARAMTABLE_COLINDX_BASIC
	   :  cellValue = new Boolean(xdbParam.isBasic()).toString();
              break;
	case XDBPARAMTABLE_COLINDX_DEFAULT
	   :  cellValue = new Boolean(xdbParam.isDefault()).toString();
              break;
	case XDBPARAMTABLE_COLINDX_DYNAMIC
	   :  cellValue = new Boolean(xdbParam.isDynamic()).toString();
              break;
	case XDBPARAMTABLE_COLINDX_CATEGORY
	   :  cellValue = xdbParam.getCategory();
	      break;
      }
    }

    return cellValue;
  }


  
  /**
   * set the <code>obj</code> to the given rowIndex and columnIndex
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    super.setDataAt(rowIndex, columnIndex, obj);
  }

  /** 
   * return whether the cell at the given row and column is read only;
   * only the value column is editable.
   * @param rowIndex the row whose value is to be queried
   * 
   * @param columnIndex the column whose value is to be queried
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    boolean readOnly = true ;

    // Only the value column of an existing row is editable. Every other cell, including
    // out-of-range ones, is read only.
    if (isValidRowIndex(rowIndex) && isValidColIndex(columnIndex))
    {
      if ( XDBPARAMTABLE_COLINDX_VALUE == columnIndex )
      {
	readOnly = false ;
      }
    }

    return readOnly;
  }

  /**
   * Returns whether the index is valid or not
   * 
   * @param index index to be verified
   */	
  private boolean isValidRowIndex(int index)
  {
    return (  (index >-1) && ( index < m_vData.size()) );
  }

  /**
   * return whether the index is valid or not
   * 
   * @param index index to be verified
   */
  private boolean isValidColIndex(int index)
  {
    return (  (index >-1) && (index < PARAM_COLNAME_ID.length)  );
  }

}
