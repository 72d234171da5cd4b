package oracle.sysman.emo.util.data;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * This is the DataSource Class for UIs of table type
 * This class is used for Dumpfile source UI
 */
public class FilesTableDS extends AbstractTwoDDataSource
{
  private String[] m_columnNames = null;

  /**
   * Column headers are resource keys, resolved through the ExportMsg bundle for the locale.
   */
  private static String[] m_columnNameIDs =  { "FILE_NAME" };
  private static String[] m_columnNameIDsExport10i =  { "FILE_DIRECTORY", "FILE_NAME","MAX_FILE_SIZE" };
  private static String[] m_columnNameIDsImport10i =  { "FILE_DIRECTORY", "FILE_NAME" };

  /**
   * Types are indexed by column; the 10i array has four entries while at most three columns are
   * shown.
   */
  private int[] m_columnTypes = { 106 };
  private int[] m_columnTypes10i = { 4, 0, 0, 4 };

  private ExportBean m_exportbean;
  private ImportBean m_importbean;
  private int m_selectedIndex = 0;
  private Locale m_locale = Locale.getDefault();

  private static String[] SIZE_UNITS = {"K_BYTES", "M_BYTES", "G_BYTES" };

  //by default set to export
  private boolean isExport = true;

  /**
   * Chooses the column layout from the database version of whichever bean this source wraps.
   */
  private boolean is10i()
  {
     return isExport ? m_exportbean.isDB10orHigher():m_importbean.isDB10orHigher();
  }
  
  public FilesTableDS(ExportBean exportbean)
  {
    m_exportbean = exportbean;
    m_importbean = null;
    isExport = true;
    // The bean's locale replaces the default one for translated headers.
    setLocale(exportbean.getLocale());
  }

  public FilesTableDS(ImportBean importbean)
  {
    m_exportbean = null;
    m_importbean = importbean;
    isExport = false;
    setLocale(importbean.getLocale());
  }

  /**
   * Retrieves the Locale
   */
  protected Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Sets the Locale
   */
  public void setLocale(Locale l)
  {
    m_locale = l;
  }


  /**
   * Retrieves the type of the column
   * @param columnIndex  The index of the column
   * @return column type
   */
  public int getColumnType(int columnIndex)
  {
    // No bounds check; a column index past the array throws.
    if (is10i()) return m_columnTypes10i[columnIndex];
    else return m_columnTypes[columnIndex];
  }

  /**
   * Retrives the number of columns
   * @return number of columns
   */
  public int getColumnCount()
  {
    if (is10i()) {
       if (isExport) return m_columnNameIDsExport10i.length;
       else return m_columnNameIDsImport10i.length;
    }
    else return m_columnNameIDs.length;
  }

  /**
   * @return  number of rows
   */
  public int getRowCount()
  {
    if (isExport)
    {
      // A null file list counts as zero rows rather than an error.
      if (m_exportbean.getDumpFileNames() == null)  {
        return 0;
      }
      return m_exportbean.getDumpFileNames().size();
    }
    else
    {
      if (m_importbean.getImportFile() == null) {
        return 0;
      }
      return m_importbean.getImportFile().size();
    }
  }


  /**
   * Get the column names to display
   * @return column names translated from the message resource bundle
   */
  public String[] getColumnNames() {
    String[] columnNameIDs = null;

    if (is10i()) {
      if (isExport) {
          columnNameIDs = m_columnNameIDsExport10i;
      } else {
          columnNameIDs = m_columnNameIDsImport10i;
      }
    } else {
       columnNameIDs = m_columnNameIDs;
    }
    // Translated again on each call, since the layout may change with the database version.
    m_columnNames = getTranslatedText(columnNameIDs);
    return m_columnNames;
  }

  /**
   * Returns a list of translated text when provided an array
   * of text IDs.
   * @param textIDs  an array of strings that represent
   *                 resource bundle keys, null is allowed.
   * @return         resolved translated text array or
   *                   null if textIDs is null.
   */
  private String[] getTranslatedText(String[] textIDs) {
    if (textIDs == null) return null;

    int length = textIDs.length;
    String[] columnNames = new String[length];
    // Get resource bundle
    ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

    for ( int i = 0 ; i < length; i++ )
    {
      // A missing key throws MissingResourceException.
      columnNames[i] = rb.getString(textIDs[i]);
    }

    return columnNames;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return false;
  }


/**
  * get the maximum length (number of characters) displayed for the column
  * @param columnIndex  The index of the column
  * @return The maximum length for the column
  */
  public int getMaximumLength(int columnIndex){
    if( is10i() ){
      // Under 10i: directory 25 characters, file name 80, anything else (max size) 10.
      return ((columnIndex==0) ? 25 :(columnIndex==1) ? 80 : 10);
    }else return 80;
  }


  /**
   * Maps a column to the bean list behind it; returns null for columns with no list, so callers
   * skip them.
   */
  private Vector getVectorAt(int columnIndex){
    Vector vector =  null;
    if(isExport) {
      if (this.is10i()) {
        if(columnIndex==0) vector = m_exportbean.getFileDirectoryObjects();
        else if(columnIndex==1) vector = m_exportbean.getDumpFileNames();
        else if(columnIndex==2) vector = m_exportbean.getFileMaxSizes();
      } else {
        if(columnIndex==0) vector = m_exportbean.getDumpFileNames();
      }
    }
    else {
      if (this.is10i()) {
        if(columnIndex==0) vector = m_importbean.getFileDirectoryObjects();
        else if(columnIndex==1) vector = m_importbean.getImportFile();
        else if(columnIndex==2) vector = m_importbean.getFileMaxSizes();
      } else {
        if(columnIndex==0) vector = m_importbean.getImportFile();
      }
    }
    return vector;
  }

  /**
   * Retrieves the value for the specifed row and column
   * @param rowIndex     The row whose value is to be queried
   * @param columnIndex  The column whose value is to be queried
   * @return The value<br>
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Vector vector = getVectorAt(columnIndex);
    if(vector==null) return null;
    // Rows are indexed against each column's own list, so all lists must stay the same length.
    return vector.elementAt(rowIndex);
  }

  /**
   * Modifies the value for the specifed row and column.
   * @param rowIndex     The row whose value is to be changed
   * @param columnIndex  The column whose value is to be changed
   * @param newValue     The new value
   */
  public void setDataAt(int rowIndex, int columnIndex, Object newValue)
  {
    Vector vector = getVectorAt(columnIndex);
    if(vector==null) return;
    // Only String values are accepted; anything else throws ClassCastException.
    String item = (String)newValue;
    vector.setElementAt(item, rowIndex);

    if(isExport)
    {
      // Only the file-name list is written back through the setter; the others change in place.
      if (vector == m_exportbean.getDumpFileNames())
        m_exportbean.setDumpFileNames(vector);
    }
    else
    {
      if (vector == m_importbean.getImportFile())
        m_importbean.setImportFile(vector);
    }
  }

  public void addRow() {
    Vector directorys = null, files = null,maxsizes=null;
    if(isExport) {
      directorys = m_exportbean.getFileDirectoryObjects();
      files = m_exportbean.getDumpFileNames();
      maxsizes=m_exportbean.getFileMaxSizes();
    } else {
      directorys = m_importbean.getFileDirectoryObjects();
      files = m_importbean.getImportFile();
      maxsizes=m_importbean.getFileMaxSizes();
    }
    if (directorys != null) {
      // A new row copies the last row's directory, or an empty string if there are none.
      String newElem = "";
      int size = directorys.size();
      if (size > 0)
        newElem = (String)directorys.elementAt(size - 1);
      directorys.add(newElem);
    }
    if (files != null) {
      files.add("");
    }
    if (maxsizes != null)
      {
	String autoExtend="";
        maxsizes.add(autoExtend);
    }
    // Assumes the file list is not null; the new last row becomes selected, e.g. size 3 gives
    // index 2.
    m_selectedIndex = (files.size() - 1);

    if (isExport)
      m_exportbean.setDumpFileNames(files);
    else
      m_importbean.setImportFile(files);

  }

  public void removeRow(int selectedIndex){
    Vector directorys=null, files = null,maxsizes=null;
    if(isExport) {
      directorys = m_exportbean.getFileDirectoryObjects();
      files = m_exportbean.getDumpFileNames();
      maxsizes=m_exportbean.getFileMaxSizes();
    } else {
      directorys = m_importbean.getFileDirectoryObjects();
      files = m_importbean.getImportFile();
      maxsizes=m_importbean.getFileMaxSizes();
    }
    // At least one file row is always kept; removing the last one is ignored.
    if (files.size() <= 1) {
      return;
    }
    if (directorys != null) {
      directorys.removeElementAt(selectedIndex);
    }
    if (files != null) {
      files.removeElementAt(selectedIndex);
    }
    if (maxsizes != null)
    {
      maxsizes.removeElementAt(selectedIndex);
    }
    // Selection stays at the same index, or moves up when the last row was removed, e.g. removing
    // index 2 of 3 selects 1.
    if (selectedIndex < files.size()) {
      m_selectedIndex = selectedIndex;
    } else {
      m_selectedIndex = selectedIndex - 1;
    }

    if (isExport)
      m_exportbean.setDumpFileNames(files);
    else
      m_importbean.setImportFile(files);
  }


  public void moveRowUp(int selectedIndex){
    Vector directorys=null, files = null,maxsizes=null;
    if(isExport) {
      directorys = m_exportbean.getFileDirectoryObjects();
      files = m_exportbean.getDumpFileNames();
      maxsizes=m_exportbean.getFileMaxSizes();
    } else {
      directorys = m_importbean.getFileDirectoryObjects();
      files = m_importbean.getImportFile();
      maxsizes=m_importbean.getFileMaxSizes();
    }
    // Row 0 cannot move up; all parallel lists move together so rows stay aligned.
    if ((selectedIndex > 0) && (selectedIndex < files.size())) {
      if (directorys != null) {
        Object temp = directorys.elementAt(selectedIndex);
        directorys.removeElementAt(selectedIndex);
        directorys.insertElementAt(temp, selectedIndex - 1);
      }
      if (files != null) {
        Object temp = files.elementAt(selectedIndex);
        files.removeElementAt(selectedIndex);
        files.insertElementAt(temp, selectedIndex - 1);
      }
      if (maxsizes != null) {
        Object temp = maxsizes.elementAt(selectedIndex);
        maxsizes.removeElementAt(selectedIndex);
        maxsizes.insertElementAt(temp, selectedIndex - 1);
      }
      m_selectedIndex = selectedIndex - 1;
      if (isExport)
        m_exportbean.setDumpFileNames(files);
      else
        m_importbean.setImportFile(files);
    }
  }

  public void moveRowDown(int selectedIndex){
    Vector directorys=null, files = null,maxsizes=null;
    if(isExport) {
      directorys = m_exportbean.getFileDirectoryObjects();
      files = m_exportbean.getDumpFileNames();
      maxsizes=m_exportbean.getFileMaxSizes();
    } else {
      directorys = m_importbean.getFileDirectoryObjects();
      files = m_importbean.getImportFile();
      maxsizes=m_importbean.getFileMaxSizes();
    }
    // The last row cannot move down.
    if ((selectedIndex >= 0) && (selectedIndex < (files.size() - 1))) {
      if (directorys != null) {
        Object temp = directorys.elementAt(selectedIndex);
        directorys.removeElementAt(selectedIndex);
        directorys.insertElementAt(temp, selectedIndex + 1);
      }
      if (files != null) {
        Object temp = files.elementAt(selectedIndex);
        files.removeElementAt(selectedIndex);
        files.insertElementAt(temp, selectedIndex + 1);
      }
      if (maxsizes != null) {
        Object temp = maxsizes.elementAt(selectedIndex);
        maxsizes.removeElementAt(selectedIndex);
        maxsizes.insertElementAt(temp, selectedIndex + 1);
      }
      m_selectedIndex = selectedIndex + 1;
      if (isExport)
        m_exportbean.setDumpFileNames(files);
      else
        m_importbean.setImportFile(files);
    }
  }

  public int getSelectedIndex() {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int index) {
    m_selectedIndex = index;
  }


  private String[] m_sizeUnits = null;
  public String[] getMaxSizeUnits() {
    if (m_sizeUnits == null) {
      // Translated once and cached, so a later locale change is not reflected.
      m_sizeUnits = getTranslatedText(SIZE_UNITS);
    }
    return m_sizeUnits;
  }
  
  public String [] getEnumValues (int columnIndex) {

	  switch ( columnIndex )
	  {
	  	// Only the directory column offers a choice list.
	  	case 0:
	  		if (isExport)
	  			return m_exportbean.getAllDirectoryObjects();
	  		else 
	  			return m_importbean.getAllDirectoryObjects();
	  	default:
	  		return null;
	  }
	  
  }

  /** Get the url used for page refreshes when a cell is selected and
   *   is clicked
   * @param rowIndex  row of cell
   * @param columnIndex  col of cell
   */
  public String getOnClickAt(int rowIndex, int columnIndex) {
      return getUrlAt(rowIndex, columnIndex);
  }

  public String getUrlAt(int rowIndex, int columnIndex) {
      // The file browser link is offered only before 10i; 10i layouts return an empty string.
      if(!is10i()){
        // Target name has the form filesTableUI:column:row, e.g. filesTableUI:0:2.
        final String sTargetName = "filesTableUI" + ":" + columnIndex + ":" + rowIndex;
        return "javascript:startFileBrowser(" + "'" + sTargetName +"')";
      }
      return "";
  }

}
