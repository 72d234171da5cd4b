package oracle.sysman.emo.dist.streams.apply;

import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Class provides UIX component for ApplyHandler statement.
 */
public class StatementsList extends UIXDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private EMConnection emConn = null;
  private ResourceBundle applyRB = null;

  // Table columns.
  private static final int NUM_COLS = 3; // Handler statement and execution sequential,isExisting

  // Column indices
  public static final int HANDLER_STATEMENT = 0;
  public static final int EXECUTION_SEQUENCE = 1;
  public static final int IS_EXISTING = 2;

  // 1 marks a numeric column, 0 a string column
  private static int[] m_colTypes = {0, 1, 0};

  /**
   * Constructor.
   */
  public StatementsList(EMConnection emConnection)
  {
    super(NUM_COLS);
    // Initialize table states
    setBlockSize(5);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("********** StatementsList:StatementsList() ***************");
    }
    setEMConnection(emConnection);
    for (int i = 0; i < NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);

      if (m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      } else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    // Set after the loop so the execution sequence overrides the status 1 given to every column.
    setColumnSortingStatus(EXECUTION_SEQUENCE, 2);
  }

  /**
   * Method can be used to set EMConnection to the data source.
   * @param conn
   */
  public void setEMConnection(EMConnection conn)
  {
    emConn = conn;
  }

  /**
   * Method used to get EMConnection, can be null
   * @return
   */
  public EMConnection getEMConnection()
  {
    return emConn;
  }

  /**
   * Method to get data for UIX components from Statement list.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    if (select.equals("HANDLER_STATEMENT"))
    {
      retObj = getDataAt(m_rowIndex, HANDLER_STATEMENT);
      // The empty-statement check reads the raw cell; the placeholder text is returned only when a
      // bundle has been set, otherwise the null or blank value passes through.
      String stmt = (String) getDataAt(m_rowIndex, HANDLER_STATEMENT);
      if (stmt == null || stmt.trim().equalsIgnoreCase(""))
      {
        if (getResourceBundle() != null)
        {
          stmt = getResourceBundle().getString("ENTER_STATEMENT");
          retObj = stmt;
        }
      }

    } else if (select.equals("EXECUTION_SEQUENCE"))
    {
      retObj = getDataAt(m_rowIndex, EXECUTION_SEQUENCE);
    } else if (select.equals("execSeqDisabled"))
    {
      // The cell must hold a Boolean or be null; any other type makes this cast throw. A missing
      // value counts as not existing.
      Boolean isExisting = (Boolean) getDataAt(m_rowIndex, IS_EXISTING);
      if (isExisting != null && isExisting.booleanValue() == true)
      {
        retObj = new Boolean(true); // True while exist
      } else
      {
        retObj = new Boolean(false);
      }
    } else if (select.equals("blockTab"))
    {
      retObj = super.getBlockSizeInteger();
    } else if (select.equals("numRows"))
    {
      retObj = new Integer(getRowCount());
    } else if (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    } else if (select.equals("selected"))
    {
      retObj = super.getSelected(m_rowIndex);
    } else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }

    // Unknown keys give null here; they are not passed to the superclass.
    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  /**
   * Method to add a row to the statement list.
   */
  public void addARow()
  {
    addRows(1);
  }

  /**
   * Reset the contents of table.
   * @see oracle.sysman.emo.util.UIXDataSource#reset()
   */
  public void reset()
  {
    super.reset();
  }

  /**
   * Method to get resource bundle.
   * @return
   */
  public ResourceBundle getResourceBundle()
  {
    return applyRB;
  }

  /**
   * Method to set the bundle.
   * @param applyRB applyRB to set
   */
  public void setResourceBundle(ResourceBundle applyRB)
  {
    this.applyRB = applyRB;
  }
}
