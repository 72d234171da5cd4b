package oracle.sysman.emo.util.stats;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Extends from SimpleTableUIDataSource, to create the transforming data source
 * for OptJobListDataSource.
 * 
 */
public class OptJobListUIDataSource extends SimpleTableUIDataSource {
    
        /**
     * Creates a new OptJobListUIDataSource object.
     * 
     * @param rawdata
     *            the rawdata
     */
    public OptJobListUIDataSource(OptJobListDataSource rawdata) {
        super(rawdata);        
        // Shows the table from its first row.
        indexOfFirstVisibleRow = 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.data.TransformingDataSource#getDataAt(int, int)
     */
    public Object getDataAt(int rowIndex, int columnIndex) {        
        return super.getDataAt(rowIndex, columnIndex);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.data.TransformingDataSource#getFormValueName(int)
     */
    public String getFormValueName(int columnIndex) {
        // Every column shares one form value name.
        return "OptJobListTable";
    }

    public int getMaximumLength(int columnIndex) {
        return getTwoDDataSource().getMaximumLength(columnIndex); 
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.data.TwoDDataSource#getUrlAt(int, int)
     */
    public String getUrlAt(int rowIndex, int colIndex)
    {
        // Requires the wrapped source to be an OptJobListDataSource; any other type throws
        // ClassCastException.
        OptJobListDataSource rawdata = (OptJobListDataSource) this.getTwoDDataSource();
        return rawdata.getUrlAt(rowIndex, colIndex);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.data.TwoDDataSource#getColumnType(int)
     */
    public int getColumnType(int columnIndex)
    {
        return getTwoDDataSource().getColumnType(columnIndex);
    }
 
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.data.TwoDDataSource#getShortDescAt(int, int)
     */
    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        OptJobListDataSource rawdata = (OptJobListDataSource) this.getTwoDDataSource();
        return rawdata.getShortDescAt(rowIndex, columnIndex);
    }
    
}
