/*
 * Presents a Vector of LoadFile rows as a one-column table of file names. Row adds, inserts and
 * removes change the vector passed in, not a copy, so any other holder of that vector sees them. A
 * selected row index lets setParamFileName rename the chosen row's file. The column header is
 * looked up in a resource bundle for the data source's locale.
 */
package oracle.sysman.emo.adm.schema.java;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.schm.JavaSourceTypeMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class LoadFileDataSource extends AbstractTwoDDataSource 
{
  
  private static final int[] columnTypes = 
  {
    0,
  };
 
  private static final String[] columnNames = 
  {
    "FILENAME"
  };
 
  private Vector m_paramlist;
  
  private int m_selectedIndex;
  
  public LoadFileDataSource(Vector plist) {
    m_paramlist = plist;
  }
  
  public void setObjects(Vector plist) {
    m_paramlist = plist;
  }
 
  /**
   * Returns null only for indexes at or past the end; a negative index throws from the Vector.
   */
  public LoadFile getParamAt(int index) {
    if (index >= m_paramlist.size()) {
      return null;
    }
    return (LoadFile)m_paramlist.elementAt(index);
  }
  
  /**
   * Renames the row at the selected index, which starts at 0 and is not checked against the row
   * count here.
   */
  public void setParamFileName(String s) {
    getParamAt(m_selectedIndex).setFilename(s);
  }
  
  public void setSelectedIndex(int index) {
    m_selectedIndex = index;
  }
  
  public int getSelectedIndex(){
    return(m_selectedIndex);
  }
  
  
  
  public int getColumnType(int columnIndex) {
    return(columnTypes[columnIndex]);
  }
  
  public String[] getColumnNames() {
    ResourceBundle rb = ResourceBundle.getBundle(JavaSourceTypeMsg.class.getName(),getLocale());
    String[] newcol = new String[columnNames.length];
    // this localizes the column names 
    for(int i = 0; i < columnNames.length; i++) {
        if (columnNames[i].equals("")) {
            newcol[i] = "";
        } else {
            // The stored column name is used as the resource key; a missing key makes getString
            // throw MissingResourceException.
            newcol[i] = rb.getString(columnNames[i]);
        }
    }
    return newcol;
  }
  
  public int getColumnCount() {
    return(columnTypes.length);
  }
  
  public int getRowCount() {
    return(m_paramlist.size());
  }
  
  public Object getDataAt(int rowIndex, int columnIndex) { 
     LoadFile column = getParamAt(rowIndex);
     switch (columnIndex) {
      case 0:
        return column.getFilename();
      default:
        return null;
    }
  }  

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    LoadFile column = getParamAt(rowIndex);
    switch(columnIndex)
    {
      case 0:
        column.setFilename((String)obj);
      default:
        break;
    }
  }
  
  private boolean objectToBoolean(Object obj) 
  {
    if(obj instanceof Boolean)
      return ((Boolean)obj).booleanValue();
    else if(obj instanceof Integer)
      return ( ((Integer)obj).intValue() != 0) ;
    else 
    {
      String str = obj.toString();
      return str.equalsIgnoreCase("true")||str.equalsIgnoreCase("on");
    }
  }
   
  public void addRow(LoadFile row) {
    m_paramlist.addElement(row);
  }
  
  public void insertRowAt(LoadFile row, int rowIndex) {
    m_paramlist.insertElementAt(row, rowIndex);
  }
  
  public void removeRowAt(int rowIndex) {
    m_paramlist.removeElementAt(rowIndex);
  }
  
  public void removeAllRows() {
    m_paramlist.removeAllElements();
  }
  
  /**
   * Reports 60 as the maximum length for every column.
   */
  public int getMaximumLength(int columnIndex) {
    return 60;
  }
   
  public boolean isColumnHidden(int columnIndex) {
    return false;
  }
  
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return false;
  }
  
}
