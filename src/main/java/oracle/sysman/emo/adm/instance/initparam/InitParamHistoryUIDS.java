/*
 * Wraps InitParamHistoryDS for table display, starting with indexOfFirstVisibleRow at -1 and
 * giving every column the form value name "Object".
 */
package oracle.sysman.emo.adm.instance.initparam;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class InitParamHistoryUIDS extends SimpleTableUIDataSource
{
    public InitParamHistoryUIDS(InitParamHistoryDS tableDataSource)
    {
        super(tableDataSource);
        indexOfFirstVisibleRow=-1;
    }
    
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        return super.getDataAt(rowIndex, columnIndex);
    }
    
    public String getFormValueName(int columnIndex)
    {
        return "Object";
    }

  
}
