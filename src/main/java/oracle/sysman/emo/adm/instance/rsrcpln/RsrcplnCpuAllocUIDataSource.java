package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/*
 *       RsrcplnCpuAllocUIDataSource class
 * 
 *       This class acts as the bridge between the
 *       property model data and how it is displayed
 */
 
public class RsrcplnCpuAllocUIDataSource extends SimpleTableUIDataSource {

    public RsrcplnCpuAllocUIDataSource ( RsrcplnCpuAllocDataSource ds ) {
        super( ds );
        // Display always starts from the first row.
        indexOfFirstVisibleRow=0;
    }
    
    public Object getDataAt( int rowIndex, int columnIndex ) {
        return super.getDataAt( rowIndex, columnIndex );
    }
    
    /*
     * Returns the Form value name associated with the table
     */
    public String getFormValueName(int columnIndex)
    {
        // Every column shares one form value name.
        return "CpuAllocTable";
    }

    public int getMaximumLength(int columnIndex)
    {
        // Uses the data source limit, so non-name cells accept at most three characters.
        return getTwoDDataSource().getMaximumLength(columnIndex);
    }

}
