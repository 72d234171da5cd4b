package oracle.sysman.emo.xdb.config;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.xdb.XDBRequestParams;

/*
 * This class represents the Data Source related to Table (like Access Control List, NFS Clients Lists etc.)
 * from which the UI Data Source gets its data.
 */
public abstract class NFSBaseDataSource extends AbstractTwoDDataSource implements Cloneable , NFSParameterConstants {

  protected int permission;
  protected ArrayList rowData = new ArrayList();
  protected XDBRequestParams requestParams;
  private String[] columnNames;

  /**
   * Constructor
   * 
   * @param requestParams - XDBRequestParams
   * @param permission - int
   */
  public NFSBaseDataSource(XDBRequestParams requestParams, int permission) {
    // setRequestParams also sets the locale from the params, so requestParams must not be null
    // here; getColumnNames later reads that locale.
    setRequestParams(requestParams);
    setPermission(permission);
  }

  /**
   * Removes row at given index.
   * 
   * @param rowIndex - int - index of the row which will be removed.
   */
  public void removeRowAt(int rowIndex) {
    // The index must be inside 0 to getRowCount()-1, or the list throws IndexOutOfBoundsException.
    rowData.remove(rowIndex);
  }

  /**
   * This method will return number of Row Objects.
   * 
   * @return - int - no. of rows
   */
  public int getRowCount() {
    return rowData.size();
  }

  /**
   * This methods will determine that whether this column should be read only.
   * 
   * @param rownum - int - Row Number
   * @param columnID - int - column
   *  
   * @return - boolean - True if cell at (rownum, columnId) is read only.
   */
  public boolean isReadOnly(int rownum, int columnID) {
    // Every cell shares one rule: read only unless the permission includes the update bit,
    // whatever the row or column.
    return (!isUpdateAllowed());
  }

  /**
   * This abstract method will set the data in Row Object at rowIndex for specific columnIndex.
   * 
   * @param rowIndex - int
   * @param columnIndex - int
   * @param obj - Object
   */
  public abstract void setDataAt(int rowIndex, int columnIndex, Object obj);

  /**
   * This abstract method will get the Empty Row .
   * 
   * @return NFSBaseRowObject - specific Row Object.
   */
  public abstract NFSBaseRowObject getEmptyRowBean();

  /**
   * This method will append the given number of empty rows.
   * 
   * @param numRows - int
   */
  public void addRows(int numRows) {
    // A zero or negative numRows adds nothing; each row comes from the subclass so the list holds
    // its row type only.
    for (int i = 0; i < numRows; i++) {
      NFSBaseRowObject rowObject = getEmptyRowBean();
      rowData.add(rowObject);
    }
  }

  public int getPermission() {
    return permission;
  }

  public void setPermission(int permission) {
    this.permission = permission;
  }

  public XDBRequestParams getRequestParams() {
    return requestParams;
  }

  public void setRequestParams(XDBRequestParams requestParams) {
    this.requestParams = requestParams;
    setLocale(requestParams.getLocale());
  }

  /**
   * Sets row objects i.e. objects to be displayed in flex table.
   * @param data
   */
  public void setObjects(ArrayList data) {
    // The given list replaces the current one, not a copy, so later changes by the caller show up
    // in this data source.
    rowData = data;
  }

  /**
   * @return Returns true if data is updatable else false.
   */
  public boolean isUpdateAllowed() {
    // Only bit value 4 counts; for example permission 6 allows updates and permission 3 does not.
    return ((permission & 4) == 4) ? true : false;
  }

  /**
   * @return Abstract method. Returns array of column resource keys.
   */
  public abstract String[] getColumnIDs();

  public String[] getColumnNames() {
    // Names are looked up once and cached, so a later locale change does not relabel the columns.
    if (columnNames == null) {
      ResourceBundle resBundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());

      String[] COLUMN_IDS = getColumnIDs();
      columnNames = new String[COLUMN_IDS.length];

      for (int i = 0; i < columnNames.length; i++) {
        // A column ID missing from the bundle makes getString throw MissingResourceException.
        columnNames[i] = resBundle.getString(COLUMN_IDS[i]);
      }

    }
    return columnNames;

  }

  /**
   * This method will clone and return the current Object
   * 
   * @return - Object - cloned Object
   */
  public Object clone() {
    try {
      // super.clone shares the row list, so a new list of cloned rows is built below; otherwise
      // editing the copy would change the original rows.
      NFSBaseDataSource clone = (NFSBaseDataSource) super.clone();

      //Need to perform deep clone.
      ArrayList newData = new ArrayList();
      for (int i = 0; i < rowData.size(); i++) {

        NFSBaseRowObject nfsBaseRowObject = (NFSBaseRowObject) rowData.get(i);
        NFSBaseRowObject nfsRowObject = (NFSBaseRowObject) nfsBaseRowObject.clone();
        newData.add(nfsRowObject);
      }
      clone.setObjects(newData);
      return clone;
    } catch (CloneNotSupportedException cne) {
      // A clone failure gives null rather than an exception, so callers must check the result.
      return null;
    }
  }

  /**
   * This method will return true if current Data Source is equal to other Data Source.
   * otherwise false.
   */
  public boolean equals(Object o) {

    // Only the row lists are compared, in order; permission and request params do not count. A
    // non-NFSBaseDataSource argument throws ClassCastException.
    NFSBaseDataSource clone = ((NFSBaseDataSource) o);
    ArrayList ol = clone.rowData;
    boolean isEqual = (rowData.equals(ol));
    return (isEqual);
  }

  /**
   * This method will clear all the rows from this Data Source.
   */
  public void clearData() {
    rowData.clear();
  }
}
