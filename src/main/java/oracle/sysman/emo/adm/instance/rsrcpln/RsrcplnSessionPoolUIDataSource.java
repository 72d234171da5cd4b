/*
 * Wraps the session pool data source for display, starting at the first row and passing cell reads
 * straight through; every column reports the same form value name, SessionPool.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcplnSessionPoolUIDataSource extends SimpleTableUIDataSource
{
    /*
     * Constructor
     */
    public RsrcplnSessionPoolUIDataSource(RsrcplnSessionPoolDataSource ds)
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
         return "SessionPool";
    }
}
