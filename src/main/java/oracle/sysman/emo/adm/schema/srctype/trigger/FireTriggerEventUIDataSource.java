package oracle.sysman.emo.adm.schema.srctype.trigger;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/* UI data source for the trigger event table, starting at the first row.
 */
public class FireTriggerEventUIDataSource extends SimpleTableUIDataSource
{
    /**
     * Starts display at the first row.
     */
    FireTriggerEventUIDataSource( FireTriggerEventDataSource columnDataSource )
    {
        super(columnDataSource);
        this.indexOfFirstVisibleRow = 0;
    }

}
