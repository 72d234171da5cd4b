/*
 * Adapts a ClientConnectionsDataSource for display, delegating rows and the chosen row to it while
 * adding table presentation. The output column is replaced by an image that, when clicked, submits
 * the form with the row index. getChosenOutput later joins that chosen row's message list into
 * text. Actual counts below a positive expected count get an error style, the OS type column is
 * hidden, and populate reloads the underlying data and then restores its sort order.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.ImageBean;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * A UI data source for viewing client connections.  Pages should use this class instead of using
 * ClientConnectionsDataSource directly.
 */
public class ClientConnectionsUIDataSource extends SimpleTableUIDataSource
{
  public static final String SOURCE_NAME = "clientConnectionsUIDataSource";

  public static final int MAX_COLUMN_LENGTH = 50;
  public static final int BLOCK_SIZE = 25;



  /**
   * Same object as the one passed to the superclass; rows and the chosen row are read from and
   * written to it.
   */
  private ClientConnectionsDataSource m_dataSource = null;
  /**
   * One image bean serves every row; each output-column call of getDataAt overwrites its source
   * and click handler and returns this same instance.
   */
  private ImageBean m_outputImage = new ImageBean();


  private String m_contextPath = null;
  private boolean m_editable = false;



  /**
   * Constructor.
   * @param dataSource  underlying data source.
   */
  public ClientConnectionsUIDataSource(ClientConnectionsDataSource dataSource)
  {
    super(dataSource);

    m_dataSource = dataSource;
    setIndexOfFirstVisibleRow(0);

    ResourceBundle bundle = m_dataSource.getResourceBundle(
      WorkloadMsg.class.getName());
    // The image tooltip uses the same bundle key as the output column header.
    m_outputImage.setShortDesc(bundle.getString("OUTPUT"));
  } // End of constructor.


  /**
   * Gets the UI data source.
   */
  public ClientConnectionsUIDataSource getClientConnectionsUIDataSource()
  {
    return this;
  }




  // Override methods from SimpleTableUIDataSource.
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && rowIndex < m_dataSource.getRowCount())
    {
      Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
      if (columnIndex == ClientConnectionsDataSource.COLUMN_INDEX_OUTPUT)
      {
        // Missing image for NULL.
        String image = (data == null ? null : "/images/eyeglasses.gif");
        String source = null;
        String onClick = null;
        if (image != null)
        {
          // Prefixes the context path when one is set; for example, "/em" gives
          // "/em/images/eyeglasses.gif".
          source = (getContextPath() == null || "".equals(getContextPath())) ?
            image : getContextPath() + image;
          // Doubled quotes become single quotes and quoted braces become literal braces, so row 3
          // gives submitForm('form', true, { event: 'viewReplayClientOutput', chosenRow: '3' }).
          onClick = MessageFormat.format("submitForm(''form'', true, '{' event: ''viewReplayClientOutput'', chosenRow: ''{0}'' '}')",
            String.valueOf(rowIndex));
        } // End of if ().
        
        // A null output leaves the source and click handler null, so the cell shows no working
        // link.
        m_outputImage.setSource(source);
        m_outputImage.setOnClick(onClick);
        
        data = m_outputImage;
      }
      
      return data;
    }
    else
      return null;
  }

  
  public int getMaximumLength(int columnIndex)
  {
    return MAX_COLUMN_LENGTH;
  }



  public int getColumnAlignment(int columnIndex)
  {
    // 202 = right alignment, 203 = center alignment.
    if (columnIndex == ClientConnectionsDataSource.COLUMN_INDEX_EXPECTED_CLIENT_COUNT ||
      columnIndex == ClientConnectionsDataSource.COLUMN_INDEX_ACTUAL_CLIENT_COUNT)
      return 202;
    else if (columnIndex == ClientConnectionsDataSource.COLUMN_INDEX_OUTPUT)
      return 203;
    else
      return super.getColumnAlignment(columnIndex);
  }



  public String getStyleClassAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == ClientConnectionsDataSource.COLUMN_INDEX_ACTUAL_CLIENT_COUNT)
    {
      int expected = 0;
      Object data = m_dataSource.getDataAt(rowIndex,
        ClientConnectionsDataSource.COLUMN_INDEX_EXPECTED_CLIENT_COUNT);
      if (data instanceof Integer)
        expected = ((Integer) data).intValue();

      // Hosts with no positive expected count are never flagged.
      if (expected < 1)
        return super.getStyleClassAt(rowIndex, columnIndex);
      else
      {
        int actual = 0;
        data = m_dataSource.getDataAt(rowIndex,
          ClientConnectionsDataSource.COLUMN_INDEX_ACTUAL_CLIENT_COUNT);
        if (data instanceof Integer)
          actual = ((Integer) data).intValue();

        // For example, expected 4 with actual 2 gives the error style; 4 with 4 does not.
        if (expected > actual)
          return "OraErrorText";
        else
          return super.getStyleClassAt(rowIndex, columnIndex);
      } // End of else.
    } // End of if ().
    else
      return super.getStyleClassAt(rowIndex, columnIndex);
  }



  public boolean isColumnHidden(int columnIndex)
  {
    // Hides every column after the output column, which is the OS type column.
    if (columnIndex > ClientConnectionsDataSource.COLUMN_INDEX_OUTPUT)
      return true;
    else
      return super.isColumnHidden(columnIndex);
  }


  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // Every cell is read-only unless setEditable(true) was called.
    return !m_editable;
  }



  public boolean isEditable()
  {
    return m_editable;
  }


  public void setEditable(boolean editable)
  {
    m_editable = editable;
  }


  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }


  /**
   * Populates the data source and re-sorts it.
   * Does not catch exceptions but propagates them to page level.
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    m_dataSource.populate(pageInfo);
    // Resort has to follow populate because populate rebuilds the rows in insertion order.
    m_dataSource.resort();
  }


  //=== Public helper methods.
  public void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }

  public String getContextPath()
  {
    return m_contextPath;
  }

  
  public void setChosenRow(int chosenRow)
  {
    m_dataSource.setChosenRow(chosenRow);
  }


  public int getChosenRow()
  {
    return m_dataSource.getChosenRow();
  }


  public String getChosenOutput()
  {
    // Returns null when no row is chosen, the index is out of range, or the output is not a List,
    // such as for a Windows host whose messages are less than a minute old.
    if (getChosenRow() >= 0 && getChosenRow() < getRowCount())
    {
      Object output = m_dataSource.getDataAt(getChosenRow(),
        ClientConnectionsDataSource.COLUMN_INDEX_OUTPUT);
      if (output instanceof List)
      {
        List messages = (List) output;
        StringBuffer buffer = new StringBuffer();
        boolean firstRow = true;
        Iterator msgIter = messages.iterator();
        while (msgIter.hasNext())
        {
          String message = (String) msgIter.next();
          // Joins the messages with newline separators and no trailing newline, so "a" and "b"
          // give "a\nb".
          if (!firstRow)
            buffer.append("\n");
          else
            firstRow = false;
          buffer.append(message);
        } // End of while ().
        
        return buffer.toString();
      } // End of if ().
      else
        return null;
    } // End of if ().
    else
      return null;
  }


}
