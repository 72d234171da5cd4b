package oracle.sysman.emo.adm.schema.srctype.trigger;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/* UI data source for the updated-columns table, starting at the first row.
 */
public class FireTriggerOnUpdColumnUIDataSource extends SimpleTableUIDataSource
{
    /**
     * Starts display at the first row of the updated-columns table.
     */
    public FireTriggerOnUpdColumnUIDataSource( FireTriggerOnUpdColumnDataSource columnDataSource )
    {
        super(columnDataSource);
        this.indexOfFirstVisibleRow = 0;
    }

}
