/*
 * Wraps the undo pool data source for display, starting at the first row, passing cell reads
 * through, and giving every column the form value name UndoPool.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcplnUndoPoolUIDataSource extends SimpleTableUIDataSource
{
    public RsrcplnUndoPoolUIDataSource(RsrcplnUndoPoolDataSource ds)
    {
        super(ds);
        indexOfFirstVisibleRow= 0;
    }

    public Object getDataAt(int rowIndex, int colIndex) 
    {
        return super.getDataAt(rowIndex,colIndex);
    }
    
    public String getFormValueName(int columnIndex) 
    {
         return "UndoPool";
    }
}
