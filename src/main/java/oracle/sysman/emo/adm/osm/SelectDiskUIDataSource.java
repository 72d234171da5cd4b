package oracle.sysman.emo.adm.osm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelectDiskUIDataSource extends SimpleTableUIDataSource
{
  //  Combined field for disk size and using unit combo box
  private int[] columnTypes = { 3, 0, 0,
      0, 0, 0, 0,
      1, 4, 3, 
      0, 0, 3, 0 };

  int m_blockSize;


  public SelectDiskUIDataSource(SelectDiskDataSource ds)
  {
    super(ds);
    indexOfFirstVisibleRow = 0;
    m_blockSize = 25;
  }


  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[] getEnumValues(int columnIndex)
  {
    // The same unit list is returned for every column index.
    String[] units = new String[4];
    units[0] = "KB";
    units[1] = "MB";
    units[2] = "GB";
    units[3] = "TB";

    return units;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public int getBlockSize()
  {
    return m_blockSize;
  }

  public boolean isColumnHidden(int columnIndex)
  {
    SelectDiskDataSource ds = (SelectDiskDataSource)getTwoDDataSource();

    if (columnIndex == SelectDiskDataSource.GRID_DISK_INDEX)
    {
      // Hide the column for disk type 2
      if(ds.getTypeOfDisks(false) == 2)
      {
        return true;
      }
    }
    else if(columnIndex == SelectDiskDataSource.QUORUM_INDEX)
    {
      // The quorum column needs 11.2 or later.
      return !ds.isVersionGte11_2();
    } 
    else if (columnIndex == SelectDiskDataSource.IS_SPARSE_DISK)
    {
      return !ds.isSparseSupported();
    }
    else if (columnIndex == SelectDiskDataSource.SITE_INDEX)
    {
      //Do not show the site column if the
      // redundancy is EXTERNAL or if the version is 
      //less than 12.2
      if ("EXTERNAL".equals(ds.getDGRedundancy()) ||
          !ds.isVersionGte12_2())
      {
        return true;
      }
      else return false;
    }
    return false;
  }
}
