/*
 * Wraps a partition data source for the table renderer, passing cell values through and adding
 * tablespace-picker scripts, short descriptions and an update icon per cell. The constructor fixes
 * three settings: partition or subpartition mode, whether subpartitions come from a template, and
 * the object type read from the source. These settings choose the script target in getUrlAt() and
 * the casts used in getDataAt() and getImageAt().
 */
package oracle.sysman.emo.adm.schema.partitions;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DataPartitionsUIDataSource extends SimpleTableUIDataSource
{

  /**
   * Rows are addressed in blocks of this size, and getUrlAt() passes only the position within the
   * block; for example, row 23 becomes 3.
   */
  private static final int BLOCKSIZE = 10;

  private static final String UPDATE_ICON = "/em/images/true.gif";

  private String m_path = null;

  // 0 = partitions, 1 = subpartitions
  private byte m_pType = 0;

  private boolean m_isTemplate= false;

  // 1 = table, 3 = index
  private byte m_oType = 1;

  private DataPartitionsDataSource m_dataSource = null;

  public DataPartitionsUIDataSource(DataPartitionsDataSource pDataSource, String path, 
                                    boolean isSubs, boolean isTemplate)
  {
    super(pDataSource);

    m_dataSource = pDataSource;
    m_path = path;

    if(isSubs)
    {
      m_pType = 1;
      m_isTemplate = isTemplate;
    }
    
    m_oType = pDataSource.getObjectType();

    // The inherited first visible row starts at 0; the loaders of DataPartSPartDataSource later
    // set it to -1.
    indexOfFirstVisibleRow = 0;
	}

  /**
   * Clicking a cell runs the same script that getUrlAt() builds.
   */
  public String getOnClickAt(int r,int c)
  {
    return getUrlAt(r,c);
  }

  /**
   * Return the URL that opens the tablespace list of values for the current
   * row/col, or an empty string for an unknown object type.
   *
   * @return  String The URL for the go to function for this column/row.
   */
  public String getUrlAt(int r,int c)
  {
    int relRow = r % BLOCKSIZE;
    
    // Every returned script opens the ListTablespacePerm picker; only the target prefix differs.
    // During PMOP, tables and indexes both target dataPartitionsUI, even in subpartition mode.
    // Otherwise subpartition rows target dataSubpartitionsUI, or dataSubpartTemplateUI while a
    // table is being created from template subpartitions.
    if(m_dataSource.inPMOP())
    {
      if(m_oType == 1)
      {
        return "javascript:startLov('dataPartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
      }
      else if(m_oType == 3)
      {
        return "javascript:startLov('dataPartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
      }
    }
    else
    {
      if(m_oType == 1)
      {
        if(m_dataSource.isCreating())
        {
          String event = "selectTablespace";
          if(m_isTemplate)
          {
            event = "selectSubtempTS";
          }
          
          if(m_pType == 0)
          {
            return "javascript:startLov('dataPartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
          }
          else
          {
            if(m_isTemplate)
              return "javascript:startLov('dataSubpartTemplateUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
              
            return "javascript:startLov('dataSubpartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
          }
        }
        else
        {
          if(m_pType == 0)
          {
            return "javascript:startLov('dataPartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
          }
          else
          {
            return "javascript:startLov('dataSubpartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
          }
        }
      }
      else if(m_oType == 3)
      {
        if(m_pType == 0)
        {
          return "javascript:startLov('dataPartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
        }
        else
        {
          return "javascript:startLov('dataSubpartitionsUI:"+c+":"+relRow+"', 'ListTablespacePerm')";
        }
      }
    }
	  return "";
  }

  /**
   * Return the short description for the current row/col. For the tablespace
   * columns the tablespace description is returned. For all other columns, the
   * value in the table cell is returned.
   *
   * @return  String The short description for the current row/col.
   */
	public String getShortDescAt(int rowIndex, int columnIndex)
	{
    // Tablespace columns are matched by the indices the data source reports. A null or empty cell
    // falls back to the no-value description instead of an empty string.
    if(columnIndex == m_dataSource.getPartTablespaceColIndex() ||
       columnIndex == m_dataSource.getPartOverflowTablespaceColIndex())
      return m_dataSource.getTSShortDesc();

    String val = (String)getDataAt(rowIndex, columnIndex);

    if(val != null && val.length() > 0)
      return val;

    return m_dataSource.getNoValueShortDesc();
	}

	public boolean isColumnHidden(int columnIndex)
	{
		return ((DataPartitionsDataSource)twoDDataSource).isColumnHidden(columnIndex);
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		DataPartitionsDataSource ds = ((DataPartitionsDataSource)twoDDataSource);

    // In subpartition mode, the source is switched to template or non-template subpartitions
    // before every read. This cast requires a DataRPartitionsDataSource.
    if(m_pType == 1)
    {
      ((DataRPartitionsDataSource)ds).setSubpartitionType(m_isTemplate); 
    }
    
		return ds.getDataAt(rowIndex, columnIndex);
	}

	public String getImageAt(int rowIndex, int columnIndex)
	{
		DataPartitionsDataSource ds = ((DataPartitionsDataSource)twoDDataSource);

    if(ds.isColumnHidden(columnIndex))
    	return null;

    // Partition rows use flagRow(); subpartition rows require a DataRCPartitionsDataSource and use
    // flagSubRow(). A flagged row shows the update icon, and a hidden column never gets one.
    if(ds.getIsParts())
    {
      if(ds.flagRow(rowIndex))
        return UPDATE_ICON;
    }
		else
		{
			if(((DataRCPartitionsDataSource)ds).flagSubRow(rowIndex))
				return UPDATE_ICON;
		}
		
		return null;
	}
}
