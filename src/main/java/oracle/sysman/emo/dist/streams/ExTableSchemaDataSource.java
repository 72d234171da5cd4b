package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table data source holding the tables excluded from a schema rule.
 */

public class ExTableSchemaDataSource
  extends AbstractTwoDDataSource {
  private static final Log4jLogger s_log   = Log4jLogger.getInstance(
    "emo.streams");
  /**
   * Resource keys for the two translated headers; getColumnNames adds a third header on its own.
   */
  private String[]                  columnNameIDs = new String[] {
    "TABLE"
    , "REMOVE"
  };

  /**
   * Indexed by column number, so one entry more than columnNameIDs to cover the third, unlabeled
   * column; an index of 3 or more throws.
   */
  private static final int[]        columnTypes   = new int[] {
    106
    , 102
    , 105
  };

  private String[]                 columnNames   = null;
  private ExTableSchemaUIDataSource uiDS         = null;
  private Vector                    data         = null;
  private String                   contextPath   = null;
  private String                   targetName   = null;
  private String                   targetType   = null;
  private int                      INITIAL_SIZE = 5;
  private int                      INCREMENTAL_SIZE = 5;

  public ExTableSchemaDataSource(
    Locale locale
    , String path
    , String tname
    , String ttype
  ) {

    contextPath = path;
    targetName   = tname;
    targetType   = ttype;
    
    setLocale(locale);
    initDataSource();
  }
  
  /**
   * This method populates table data
   */  
  public void populateData(Vector v)
  {
    // Keeps the caller's Vector rather than a copy, so later row edits, deletes and resets change
    // that same Vector.
    data = v;
  }
  
  /**
   * This method clears table data
   *
   */  
  public void resetData()
  {
    // Empties the current Vector in place; a null Vector is left null, so later row calls on it
    // would throw.
    if ( data != null && !data.isEmpty() )
    {
      data.removeAllElements();
    }
  }
  
  
  /** 
   * This method is used to populate the datatype of the column for returning the value
   *
   * @param index
   */
  public int getColumnType(int index) {
    return columnTypes[index];
  }

  /**
   * Delete a given row of data.
   */
  public void deleteRow(int position) {
    // Throws if position is out of range or if populateData was given null; later rows shift up by
    // one.
    data.removeElementAt(position);
  }

  /**
   * Copies the submitted names into the existing rows.
   */
  public void saveLovData(String[] rowData) {
    // rowData must have at least as many entries as there are rows; extra entries are ignored and
    // fewer throws.
    int length = rowData.length;

    if (s_log.isDebugEnabled()) {
      for (int i = 0; i < length; i++) {
        s_log.debug(
          new StringBuilder().append("### ExTableSchemaDataSource saveData : ")
            .append(rowData[i])
            .toString());
      }
    }

    int existingSize = data.size();

    // Only overwrites existing rows and never adds any, so rows appended after the form was built
    // keep their old names.
    for (int j = 0; j < existingSize; ++j) {
      LovObj object = (LovObj) data.elementAt(j);

      // Relies on every element being a LovObj; any other type fails the cast.
      object.setName(rowData[j]);
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("ExTableSchemaDataSource :: saveData => OUT");
    }
  }

  /**
   * Appends five empty rows.
   */
  public void add5Rows() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("ExTableSchemaDataSource :: add5Rows => IN");
    }

    // Does nothing when populateData was given null, so no rows appear.
    if (data != null) {
      for (int i = 0; i < 5; ++i) {
        data.addElement(new LovObj());
      }
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("ExTableSchemaDataSource :: add5Rows => OUT");
    }
  }

  /**
   * Creates the initial five empty rows.
   */
  private void initDataSource() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("ExTableSchemaDataSource : initDataSource => IN");
    }

    // Always true from the constructor, since data starts out null; five blank rows match
    // INITIAL_SIZE.
    if (data == null) {
      data = new Vector(INITIAL_SIZE);
      data.addElement(new LovObj());
      data.addElement(new LovObj());
      data.addElement(new LovObj());
      data.addElement(new LovObj());
      data.addElement(new LovObj());
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("ExTableSchemaDataSource : initDataSource => OUT");
    }
  }

  // AbstractTwoDDataSource

  /**
   * returns Column count  of the datatabale
   */
  public int getColumnCount() {
    // Two named columns plus the untranslated "Selected" column, so this returns 3;
    // isValidColIndex uses it as the upper bound.
    return columnNameIDs.length + 1;
  }

  /**
   * returns the names of column
   */
  public String[] getColumnNames() {

    // Headers are built once for the locale set at construction and cached, so a later locale
    // change does not rename them.
    if (columnNames == null) {
    
      ResourceBundle rb = ResourceBundle.getBundle(
        StrmSetupMsg.class.getName(),
        this.getLocale());
    
      // We dont need to internationalize a Boolean checkbox
      columnNames = new String[3];
      columnNames[0] = rb.getString("TABLE");
      columnNames[1] = rb.getString("REMOVE");
      columnNames[2] = "Selected";
    
    }
    
    return columnNames;  
  }

  public boolean isReadOnly(int r, int c) {

    // Only the table name column is editable; the remove link and the "Selected" column are not.
    if (c == 0) {
      return false;
    } else {
      return true;
    }
    
  }

  /**
   * Row count of the data table
   */
  public int getRowCount() {
    return data.size();
  }

  /**
   * Returns the rows of the table.
   */
  public Vector getPopulatedData() {
    return data;
  }

  /**
   * get the contents of a cell from the data table
   */
  public Object getDataAt(int row, int column) {
    Object          rValue = "";
    LovObj obj;

    // Out-of-range indexes return an empty string instead of throwing, and every column other than
    // 0 also returns an empty string.
    if (isValidColIndex(column) && (isValidRowIndex(row))) {
      obj  = (LovObj) data.get(row);

      switch (column) {
        case 0:

          String tableValue = BeanUtils.prepForDisplay(obj.getName());
          
          rValue = tableValue;
          
          break;
      }
    } else {
      if (s_log.isDebugEnabled()) {
        s_log.debug(
          new StringBuilder().append("Row Index : ").append(row).toString());
        s_log.debug(
          new StringBuilder().append("Column Index : ").append(column)
            .toString());
      }
    }

    return rValue;
  }

  /**
   * set the contents of the cell in the data table.
   */
  public void setDataAt(int row, int col, Object obj) {
    if (s_log.isDebugEnabled()) {
      s_log.debug(new StringBuilder().append("SetDAta At : ").toString());
      s_log.debug(
        new StringBuilder().append("Row : ").append(row).append(" Column : ")
          .append(col)
          .toString());
    }

    // Unlike getDataAt, this does not check the indexes, so a bad row throws; writes to columns
    // other than 0 are ignored.
    LovObj    bean  = (LovObj) data.elementAt(row);

    switch (col) {
      case 0:
        bean.setName((String) obj);

        break;

    }

  }

  public ExTableSchemaUIDataSource getUIDataSource() {

    // Created once on first call; later calls return the same instance even if the context path or
    // target would now differ.
    if (uiDS == null)
      uiDS = new ExTableSchemaUIDataSource(this, contextPath, targetName, targetType);

    return uiDS;
  }

  /*
   * used to validate the Row index
   */
  private boolean isValidRowIndex(int index) {
    return ((index > -1) && (index < data.size()));
  }

  /*
   * used to validate the column index
   */
  private boolean isValidColIndex(int index) {
    return ((index > -1) && (index < getColumnCount()));
  }

}
