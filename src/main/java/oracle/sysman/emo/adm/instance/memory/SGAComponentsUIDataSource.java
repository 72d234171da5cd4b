/*
 * Adapts an SGAComponentsDataSource to a table UI with two layouts: the SGA tab, with component
 * and current allocation columns, and the disable-auto-tuning page, which adds a new allocation
 * column. The column count, types, names and editable cells all depend on which page the data
 * source reports. Header text comes from the data source's message bundle. isReadOnly reads two
 * request attributes, so setRequest must be called before it.
 */
package oracle.sysman.emo.adm.instance.memory;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SGAComponentsUIDataSource extends SimpleTableUIDataSource
{

  ////////////////////////////////////////////////////////////////////////////////

  /**
   * Here some Rules for the NameSpace.
   *
   * column 0 Memory Type
   * column 1 Current Allocation
   * column 2 New Allocation (only for disable tuning on)
   */

  ///////////////////////////////////////////////////////////////////////////////

  public SGAComponentsUIDataSource(SGAComponentsDataSource dataSource)
  {
    super(dataSource);
    // Kept as its own type so the page-mode, tuning and message bundle methods can be called
    // without casting.
    m_sgaComponentsDataSource = dataSource;
  }

  public SGAComponentsDataSource getSGAComponentsDataSource()
  {
    return m_sgaComponentsDataSource;
  }

  ////////////////////////////////////////////////////////////////////////////////

  public int getColumnCount()
  {
    // Gives 3 on the disable-auto-tuning page and 2 on the SGA tab.
    return getColumnNames().length;
  }


  public int getColumnType(int columnIndex)
  {
    // columnIndex must be valid for the active layout: 0 to 2 on the disable-auto-tuning page, 0
    // to 1 on the SGA tab.
    if(m_sgaComponentsDataSource.isDisableAutoTuningPage())
      return columnTypesDisableAutoTuning[columnIndex];
    else return columnTypesSGATab[columnIndex];
  }

  public int getItemType(int columnIndex, int itemIndex)
  {
    if(columnIndex == 2)
    {
      if(itemIndex == 0)
      {
        return 0;
      }
      else
      {
        return 0;
      }
    }
    else
      return 0;
  }

  public int getItemCount(int columnIndex)
  {
    // Only column 2, which exists only on the disable-auto-tuning page, reports items. It has two,
    // and getItemType gives 0 for both.
    if(columnIndex == 2)
      return 2;
    return 0;
  }


  public int getItemSpacing(int columnIndex)
  {
    return 0;
  }

  ///////////////////////////////////////////////////////////////////////////////////

  /**
   * The following methods have to do with getting the column names.
   * The column set depends on whether the disable auto tuning page
   * or the SGA tab is being displayed.
   */
  public String[] getColumnNames()
  {
    if(m_sgaComponentsDataSource.isDisableAutoTuningPage())
      return getColumnNamesDisableAutoTuning();
    else
      return getColumnNamesSGATab();
  }

  public String[] getColumnNamesDisableAutoTuning()
  {

    // Column names are resolved from the message bundle once and cached.
    if (columnNamesDisableAutoTuning == null)
    {
      columnNamesDisableAutoTuning = new String[columnNameIDsDisableAutoTuning.length];
      // The bundle must be a ResourceBundle. Keys are looked up in array order, so each name lines
      // up with its column index.
      ResourceBundle memoryMsg = (ResourceBundle) getSGAComponentsDataSource().getMsgBundle();
      for (int i=0; i<columnNameIDsDisableAutoTuning.length; i++)
        columnNamesDisableAutoTuning[i] = memoryMsg.getString(columnNameIDsDisableAutoTuning[i]);
    }
    return columnNamesDisableAutoTuning;
  }

  /**
   * Return the column names (headers) used to render the table on
   * the SGA tab.
   */
  public String[] getColumnNamesSGATab()
  {
    // Column names are resolved from the message bundle once and cached.
    if (columnNamesSGATab == null)
    {
      columnNamesSGATab = new String[columnNameIDsSGATab.length];
      ResourceBundle memoryMsg = (ResourceBundle) getSGAComponentsDataSource().getMsgBundle();
      for (int i=0; i<columnNameIDsSGATab.length; i++)
        columnNamesSGATab[i] = memoryMsg.getString(columnNameIDsSGATab[i]);
    }
    return columnNamesSGATab;
  }

  public String[] getEnumValues(int columnIndex)
  {
    String[] enums = new String[3];
    enums[0] = "MB";
    enums[1] = "KB";
    enums[2] = "B";

    return enums;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    //Check ConnectingRole for Variable Size
    String connectingRole = (String) m_request.getAttribute("connectingRole");
    //Check for added 12.1.0.2 values
    String is12102OrHigher = (String) m_request.getAttribute("is12102OrHigher");

    // Both request attributes have already been read by this point, so the request must carry
    // connectingRole and is12102OrHigher. When memory is auto tuned, no cell is editable on either
    // page.
    if (m_sgaComponentsDataSource.isAutoMemoryTuned())
      return true;

    if(m_sgaComponentsDataSource.isDisableAutoTuningPage())
    {
      // For example, row 2 column 2 returns false. Row 4 column 2 is editable only when the role
      // is not "normal" and is12102OrHigher is "true".
      if((columnIndex >= 2) && (rowIndex < 4))
        return false;
      else if(!(connectingRole.equalsIgnoreCase("normal")) && (columnIndex == 2) && (rowIndex == 4) && is12102OrHigher.equals("true"))
      {
        //Check for added 12.1.0.2 values
        return false;
      }
      else
        return true;
    }
    else //SGA Tab
    {
      // On the SGA tab, only the current allocation cell of row 4 can be edited, under the same
      // role and attribute test.
      if(!(connectingRole.equalsIgnoreCase("normal")) && (columnIndex == 1) && (rowIndex == 4) && is12102OrHigher.equals("true"))
      {
        return false; //Check for added 12.1.0.2 values
      }
      else
        return true;
    }
  }

  public void setRequest(HttpServletRequest request)
  {
    this.m_request = request;
  }

  public int getColumnAlignment(int columnIndex)
  {
    if(((columnIndex == 1) || (columnIndex == 2)) && !(m_sgaComponentsDataSource.isDisableAutoTuningPage()))
      return 202;
   else
     return 201;
  }

  public String getStyleClass(int rowIndex, int columnIndex)
  {
    // Rows 0 to 4, the only rows isReadOnly can make editable, use the field style.
    if(rowIndex > 4)
      return "OraDataText";
    else
      return "oraFieldText";
  }

  ///////////////////////////////////////////////////////////////////////////////////

  private static final int[] columnTypesSGATab = {0, 0};

  /**
   * Holds one type per entry in columnNameIDsDisableAutoTuning. The lengths must stay equal
   * because getColumnType indexes this array by column.
   */
  private static final int[] columnTypesDisableAutoTuning = {0, 1, 1};

  private String[] columnNamesSGATab = null;

  private static final String[] columnNameIDsSGATab =
  {
   "SGA_COMPONENT",  "CURRENT_ALLOCATION_MB"
  };

  private String[] columnNamesDisableAutoTuning = null;

  private static final String[] columnNameIDsDisableAutoTuning =
  {
    "SGA_COMPONENT", "CURRENT_SIZE_MB", "NEW_SIZE_MB"
  };

  SGAComponentsDataSource m_sgaComponentsDataSource;

  HttpServletRequest m_request;

  //////////////////////////////////////////////////////////////////////////////////

}
