package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class MonitorThreadsTableUI extends SimpleTableUIDataSource
{
    MonitorThreadsTableUI(MonitorThreadsTableDS dataSource)
    {
        // Display adapter for the thread table that shows every column unchanged.
        super(dataSource);

    }


    // Returns the data type. 
    @Override
    public int getColumnType(int col) 
    {
        return super.getColumnType(col);
    }


    // Returns whether colum is hidden (false)
    @Override
    public boolean isColumnHidden(int col) 
    {
        return false;
    }    
}
