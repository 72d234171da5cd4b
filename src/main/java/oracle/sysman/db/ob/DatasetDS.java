package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.DatasetItem;
import oracle.sysman.emo.ob.DatasetObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Class DatasetDS manages back-end DB operations, maintains the dataset information and manages UI
 * operations to display the dataset information.
 */
public class DatasetDS extends SortableDataSource
{
  /**
   * An object of org.apache.log4j.Category.
   */
  private static final Category m_logger = Category.getInstance("em.ob");

  /**
   * Column names for UI table
   */
  private String[]             m_columnNames;

  /**
   * UI class to display table
   */
  private DatasetUI            m_datasetUI = null;

  /**
   * ArrayList of DatasetItem. Each DatasetItem is a row of the table.
   */
  private ArrayList            m_datasets;

  /**
   * Object of DatasetObject class, responsible for back-end DB operations
   */
  private DatasetObject        m_obj;

  /**
   * A copy of HttpServletRequest
   */
  private HttpServletRequest   m_request;

  /**
   * A copy of ResourceBundle
   */
  private ResourceBundle       m_bundle;

  /**
   * Index of selected dataset
   */
  private int                  m_selectedDatasetIndex;

  /**
   * Selected DatasetItem. Which row of the table the user selects
   */
  private DatasetItem          m_datasetItem = null;

  /**
   * Datatypes of all columns of the table (both string columns). Used when populating table headers
   */
  private static final int[]   s_columnTypes = { 0, 0 };

  /**
   * Index in the table of NAME column
   */
  public static final int      NAME_IDX      = 0;

  /**
   * Index in the table of PATH column
   */
  public static final int      PATH_IDX      = 1;

  /**
   * Constructor to create a DatasetDS object
   * @param obj a DatasetObject object
   * @param bundle a ResourceBundle object
   * @param req a HttpServletRequest object
   */
  public DatasetDS(DatasetObject obj, ResourceBundle bundle, HttpServletRequest req)
  {
    m_obj = obj;
    m_request = req;
    m_bundle = bundle;

    // Column order must match NAME_IDX and PATH_IDX used by getDataAt.
    m_columnNames = new String[2];
    m_columnNames[0] = m_bundle.getString("NAME");
    m_columnNames[1] = m_bundle.getString("CATEGORY");
  }

  /**
   * Getter method to get index of the dataset which the user selects
   * @return an int value indicating the index of selected dataset
   */
  public int getSelectedDataset()
  {
    return m_selectedDatasetIndex;
  }

  /**
   * Setter method to setup selected dataset index
   * @param index an int value indicating the index of selected dataset
   */
  public void setSelectedDataset(int index)
  {
    m_selectedDatasetIndex = index;
  }

  /**
   * Getter method to get datatype of specified column (columnIndex)
   * @param columnIndex an int value indicating column index
   * @return datatype of the column
   */
  public int getColumnType(int columnIndex)
  {
    // Only indexes 0 and 1 are valid; others throw ArrayIndexOutOfBoundsException.
    return s_columnTypes[columnIndex];
  }

  /**
   * Getter method to get the simple table ui object
   * @return a simple table UI object, DatasetUI object
   */
  public SimpleTableUIDataSource getDatasetUI()
  {
    // Created lazily and then reused, so page state such as the first visible row is kept between
    // calls.
    if (m_datasetUI == null)
      m_datasetUI = new DatasetUI(this);
    return m_datasetUI;
  }

  /**
   * Getter method to get column names
   * @return a String[] object, which contains names of columns
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Getter method to get the row count of the table, equals to the size of m_datasets
   * @return an int value, row count
   */
  public int getRowCount()
  {
    if (m_datasets == null)
      return 0;
    else
      return m_datasets.size();
  }

  /**
   * Getter method to get the column count of the table, equals to the size of m_columnNames
   * @return an int value, column count
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  /**
   * Getter method to get ArrayList of all DatasetItems
   * @return an ArrayList object
   */
  public ArrayList getAllItems()
  {
    return m_datasets;
  }

  /**
   * Retrieves datasets information from m_obj and sets up the ArrayList of DatasetItem.
   * Does nothing when a DatasetObject is already present.
   * @param repConn a valid repository connection
   * @param targetName name of the target database
   * @param ec credentials for target database
   * @param osb_ec credentials for OSB server
   * @param realPath real path passed on to the DatasetObject
   * @throws Exception
   */
  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String realPath) throws Exception
  {
    // Runs only once per instance: a DatasetObject passed to the constructor, or one built by an
    // earlier call, skips the lookup, so m_datasets stays as it was and may still be null.
    if (m_obj == null)
    {
      m_obj = new DatasetObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
      // retrieve the datasets
      m_datasets = m_obj.getSelectedDatasets(true);
      // Called after m_datasets is set so the parent class sees the loaded rows.
      super.populate();
    }
  }

  /**
   * An interface method implemented from SimpleTableUIDataSource. 
   * Returns the value at the specified rowIndex and columnIndex
   * @param rowIndex 
   * @param columnIndex
   * @return the dataset name, the display dir, or the DatasetItem object for other columns
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Assumes populate has loaded m_datasets; otherwise this throws NullPointerException.
    DatasetItem objItem = (DatasetItem) m_datasets.get(rowIndex);
    if (columnIndex == NAME_IDX)
      return objItem.getName();
    else if (columnIndex == PATH_IDX)
      return objItem.getDisplayDir();
    else
      return objItem;
  }
  
  /**
   * Getter method to get the selected DatasetItem name, retrieved from web page
   * @param pageInfo a PageInfo object
   * @param source refers to the dataset table
   * @return a String, the name of selected dataset
   */
  public String getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int firstVisibleRow = this.getDatasetUI().getIndexOfFirstVisibleRow();
    ArrayList<DatasetItem> selected = new ArrayList<DatasetItem>();
    String results = "";

    // The ":length" parameter is parsed but not used below; a non-numeric value still throws
    // NumberFormatException here.
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);
    }

    Enumeration theEnum = request.getParameterNames();
    String name = null;
    while (theEnum.hasMoreElements())
    {
      name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Parameter names are split on ':'; only names of the form "<source>:selected..." count. A
      // name with no ':' after the source is skipped.
      if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens())
      {
        if ("selected".equals(tokenizer.nextToken()))
        {
          // check element is selected or not
          String index = request.getParameter(name);
          int idx = Integer.parseInt(index) + firstVisibleRow;
          // Indexes past the end are ignored, leaving the previous selection and the result
          // unchanged; a negative index is not checked and would throw from get.
          if (idx < m_datasets.size())
          {
            // retrieve selected dataset
            m_selectedDatasetIndex = idx;
            DatasetItem item = (DatasetItem) m_datasets.get(idx);
            results = item.getName();
            m_datasetItem = item;
          }
        }
      }
    }

    // Returns "" when no matching row was found; m_datasetItem then keeps any earlier selection.
    return results;
  }

  /**
   * Getter method to get the selected DatasetItem object
   * @return the selected DatasetItem object
   */
  public DatasetItem getDatasetItem()
  {
    return m_datasetItem;
  }

  /**
   * Check if m_datasets is empty or not set
   * @return true when the table doesn't contain datasets, otherwise, return false
   */
  public boolean isEmptyDatasets()
  {
    return m_datasets == null || m_datasets.size() == 0;
  }

  /**
   * Check whether a dataset with specified name and dir exists or not
   * Here compares the name and dir, not displayDir, which contains prefix
   * @param name the name of input dataset to be checked
   * @param dir the dir of input dataset to be checked
   * @return true when the dataset with specified name and dir exists, otherwise return false
   */
  public boolean ifExists(String name, String dir)
  {
    // Builds a probe item so indexOf can match through DatasetItem.equals; only name and dir are
    // set on it.
    DatasetItem objItem = new DatasetItem();
    objItem.setName(name);
    objItem.setDir(dir);
    if (m_datasets == null)
      return false;
    else
      return m_datasets.indexOf(objItem) > -1;
  }
}
