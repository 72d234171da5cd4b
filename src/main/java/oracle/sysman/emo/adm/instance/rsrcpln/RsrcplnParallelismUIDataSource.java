package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Title: 	   RsrcplnParallelismUIDataSource Class
 * Description:	return a RsrcplnParallelismDataSource instance for backing data
 */

public class RsrcplnParallelismUIDataSource extends SimpleTableUIDataSource
{
   /**
    * Constructor for the Parallelism UI Datasource
    * @param ds
    */
	public RsrcplnParallelismUIDataSource(RsrcplnParallelismDataSource ds)
	{
      super(ds);
      // The table opens on its first row each time this wrapper is built.
      indexOfFirstVisibleRow = 0;
	}

	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getDataAt(int, int)
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
      return super.getDataAt(rowIndex, columnIndex);
	}  

	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getFormValueName(int)
	 */
	public String getFormValueName(int columnIndex)
	{
		// Every column posts under the same form name.
		return "Parallelism";
	}

}
