/*
 * Adds link, click and tooltip behaviour to a PlaceIndexesDataSource table. Each cell opens a
 * tablespace list of values through a JavaScript call keyed by column and block-relative row, and
 * tooltips come from the partitions data source for the tablespace column or from the cell value
 * otherwise.
 */
package oracle.sysman.emo.adm.schema.partitions;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class PlaceIndexesUIDataSource extends SimpleTableUIDataSource
{
  private static final int BLOCKSIZE                            = 10;

  private String m_path = null;
  private DataPartitionsDataSource m_dataSource = null;
  private PlaceIndexesDataSource m_pDataSource = null;

  public PlaceIndexesUIDataSource(PlaceIndexesDataSource dataSource, DataPartitionsDataSource dSource,
                                  String path)
  {
    super(dataSource);
    m_dataSource = dSource;
    m_pDataSource = dataSource;
    m_path = path;
    // Sets the inherited field so the view starts at the first row.
    indexOfFirstVisibleRow = 0;
  }

  public String getOnClickAt(int rowIndex, int columnIndex)
  {
    // Click handling uses the same JavaScript call as the cell link.
    return getUrlAt(rowIndex, columnIndex);
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Row position within the current block of visible rows
    int relRow = rowIndex % BLOCKSIZE;

    return "javascript:startLov(\'placeIndexesUI" +
            ":" + columnIndex + ":" + relRow +
            "\', " + "\'ListTablespacePerm\')";
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    String str;

    if(columnIndex == PlaceIndexesDataSource.TABLESPACE_COL)
    {
      str = m_dataSource.getTSShortDesc();
    }
    else
    {
      // Other columns use their own cell text as the tooltip, or null for an unknown column.
      str = (String)m_pDataSource.getDataAt(rowIndex, columnIndex);
    }
    return str;
  }
}
