package oracle.sysman.emo.adm.storage.tmptbsgrp;

import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.TmptbsgrpMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Read-only table model over a group's tablespaces. In view mode it shares the group's list;
 * otherwise it works on copies that apply and revert swap between.
 */
public class TbsTableDS extends AbstractTwoDDataSource
{
    public static final int TBSNAME_INDEX = 0;
    public static final int TBSSIZE_INDEX = 1;

    /**
     * Static, so column headers are shared by all instances and the last locale passed to
     * setColumnNames wins.
     */
    private static String[] m_columnNames = new String [2];

    private  int[] m_columnTypes =       {
                                              0,
                                              0
    };

   private  int[] m_viewColumnTypes =       {
                                              0,
                                            0
  } ;

    private TmptbsGroup    m_tmptbsgrp;
    private TmptbsObjectList m_origtbslist;
    private TmptbsObjectList m_currenttbslist;


    private TbsTableUI     m_tbstableUI;
    protected int[]             sortingStatus  = null;
    protected BaseComparator[] columnComparator = null;
    protected int sortedColumnIndex = -1;
    protected boolean sortedColumnAscending = true;


    private boolean m_isView = false;

    public TbsTableDS(TmptbsGroup tmptbsgrp, boolean isView) throws AdminObjectException
    {
        m_tmptbsgrp = tmptbsgrp;
        m_isView    = isView;
        setDefault();
    }

    public boolean isView()
    {
        return m_isView;
    }

    public String getTmptbsgrpName()
    {
        return m_tmptbsgrp.getTmptbsgrpName();
    }

    public String getTargetName()
    {
        return m_tmptbsgrp.getTargetName();
    }

    public String getDBType()
    {
        return m_tmptbsgrp.getDBType();
    }

    public void setTbsList(TmptbsObjectList v)
    {
        m_currenttbslist = v;
    }

    public void setColumnNames()
    {
        ResourceBundle rb = ResourceBundle.getBundle(TmptbsgrpMsg.class.getName(),
                                                     getLocale());
      m_columnNames[0] = rb.getString("TBSNAME_COLUMN");
      m_columnNames[1] = rb.getString("SIZE");
    }

    /**
     * Edit mode keeps two separate clones, one current and one original, so sorting the current
     * list leaves the group's list and the revert copy untouched.
     */
    private void initTbsList() throws AdminObjectException
    {
        if (isView())
        {
            m_currenttbslist = m_tmptbsgrp.getTmptbsList();

        }
        else
        {
            m_currenttbslist =  (TmptbsObjectList)(m_tmptbsgrp.getTmptbsList()).clone();
            m_origtbslist = (TmptbsObjectList)(m_tmptbsgrp.getTmptbsList()).clone();
        }
    }

     /**
      * Only valid outside view mode; in view mode the original list is never built and this and
      * revert throw NullPointerException.
      */
     public void apply()
  {
    m_origtbslist = (TmptbsObjectList) m_currenttbslist.clone();
  }

  public void revert()
  {
    m_currenttbslist = (TmptbsObjectList) m_origtbslist.clone();
  }

  /**
   * Get the <code>ColumnType</code> for a column.
   *
   * @param columnIndex Zero-based column index.
   * @return One of <code>ELEMENT_TYPE_TEXT_FIELD</code>,
   *         <code>ELEMENT_TYPE_DROP_DOWN_LIST</code>, or one of the
   *         other <code>ELEMENT_TYPE_</code> constants.
   */
  public int getColumnType(int columnIndex)
  {
        if ( isView())
          return  m_viewColumnTypes[columnIndex];
        else
          return m_columnTypes[columnIndex];
  }

  /**
   * Get the number of columns that this data source represents.
   *
   * @return Number of columns in the table.
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  /**
   * Get the number of rows that this data source represents.
   *
   * @return Number of rows in the table.
   */
  public int getRowCount()
  {
    return m_currenttbslist.getObjectList().size();
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Is a specific cell read-only?
   *
   * @param rowIndex Zero-based row index.
   * @param columnIndex Zero-based column index of the cell in question.
   * @return Whether the specified cell is read-only.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
      return true;
  }

  /**
   * Get the maximum length of the data in a column.
   *
   * @param columnIndex Zero-based column index.
   * @return The maximum length that can be saved to a cell of the column.
   */
  public int getMaximumLength(int columnIndex){
        return 50;
  }

  /**
   * Get the data in a specific cell.
   *
   * @param rowIndex Zero-based row index.
   * @param columnIndex Zero-based column index of the cell from which the data
   *                    should be retrieved.
   * @return Data from the specified cell.
   */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Any column other than the name column returns the size, wrapped as Integer.
        TmptbsObject obj = (TmptbsObject)m_currenttbslist.getObjectList().elementAt(rowIndex);

        if (columnIndex == TBSNAME_INDEX)
        {
            return obj.name;
        }
        else
        {
            return new Integer(obj.size);
        }
    }


  /**
   * Set the data in a specific cell. The table is read-only, so this does nothing.
   *
   * @param rowIndex Zero-based row index.
   * @param columnIndex Zero-based column index of the cell into which the data
   *                    should be saved.
   * @param newData Data to put into the specified row/column.
   */
  public void setDataAt(int rowIndex, int columnIndex,
                        Object newData) {
  }

    private boolean objectToBoolean(Object obj)
    {
        if (obj instanceof Boolean)
            return ((Boolean) obj).booleanValue();
        if (obj instanceof Integer)
            return ((Integer) obj).intValue() != 0;
        String str = obj.toString();
        return (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on"));
    }

    public TbsTableUI getTbsTableUI()
    {
        if (m_tbstableUI == null)
            m_tbstableUI = new TbsTableUI(this);
        return m_tbstableUI;
    }

    /**
     * View mode skips sort setup, so sort must not be called there; getColumnSortingStatus returns
     * 0 for it instead.
     */
    public void setDefault() throws AdminObjectException
    {
        initTbsList();
        if(isView()) return;
        initializeColumnSortStatus();
        setColumnComparators();
    }

    /**
     * Status 1 marks a column as unsorted; sort uses 2 for ascending and 3 for descending.
     */
    protected void initializeColumnSortStatus(){
        // just initialize sortingStatus to the number of columns
        sortingStatus = new int[m_columnNames.length];
        for(int i=0; i<m_columnNames.length; i++){
            sortingStatus[i] = 1;
        }
    }


  public int getColumnSortingStatus(int columnIndex){
     if(isView()) return 0;
    return sortingStatus[columnIndex];
  }



  protected void setColumnComparators(){
      columnComparator = new BaseComparator[m_columnNames.length];
      for(int columnIndex=0; columnIndex < m_columnNames.length; columnIndex++){
              columnComparator[columnIndex] = new StringComparator(columnIndex);
      }
  }

     /**
      * Re-sorting the same column in the other direction just reverses the list, avoiding a
      * comparison sort.
      */
     public void sort(int columnIndex, boolean ascending){
   if (columnIndex == sortedColumnIndex) {
     if(sortedColumnAscending == ascending) return;
     m_currenttbslist.reverse();
   }
   else {
     columnComparator[columnIndex].setAscending(ascending);
     m_currenttbslist.sort(columnComparator[columnIndex]);
   }

   // reset sort status flag for all columns
   for(int i=0; i < sortingStatus.length; i++){
     sortingStatus[i] = 1;
   }
   sortingStatus[columnIndex] = ascending ? 2 : 3;
     }


    abstract class BaseComparator implements Comparator{
        protected int columnIndex;
        protected boolean ascending;

        public BaseComparator(int columnIndex, boolean ascending){
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }

    public BaseComparator(int columnIndex){
      this(columnIndex, true);
    }

    public void setAscending(boolean value) {
      ascending = value;
    }
    public abstract int compare(Object o1, Object o2);
  }

 class StringComparator extends BaseComparator {

     public StringComparator(int columnIndex, boolean ascending){
         super(columnIndex, ascending);
     }

     public StringComparator(int columnIndex){
         this(columnIndex, true);
     }

     /**
      * Name comparison throws NullPointerException if a row has a null name. Unknown columns
      * return -1, which breaks comparator symmetry.
      */
     public int compare(Object o1, Object o2){
         TmptbsObject row1 = (TmptbsObject) o1;
         TmptbsObject row2 = (TmptbsObject) o2;
         String value1 = null;
         String value2 = null;
         Integer val1 = null;
         Integer val2 = null;

         if (columnIndex == TBSNAME_INDEX){
              value1 = row1.name;
              value2 = row2.name;
              if (ascending) {
                  return value1.compareTo(value2);
              }
              else {
                  return value2.compareTo(value1);
              }
         }
         else if (columnIndex == TBSSIZE_INDEX) {
              val1 = new Integer(row1.size);
              val2 = new Integer(row2.size);
              if (ascending) {
                  return val1.compareTo(val2);
              }
              else {
                  return val2.compareTo(val1);
              }
         }
         return -1;
     }
 }

}
