package oracle.sysman.emo.adm.storage;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * Description:
 * 	This is a wrapper class for data source for topology element tables (detail, depend).
 *
 */
public class TopologyItemTableUI
    extends SimpleTableUIDataSource
{
    /**
     * Constructor.
     * Calls super class constructor and resets first visible row to zero.
     *
     * @param dataSource A TwoDDataSource instance.
     */
    public TopologyItemTableUI( TwoDDataSource dataSource )
    {
        super(dataSource);
        // The first visible row is reset to 0 so a newly built table starts showing from its first
        // row.
        setIndexOfFirstVisibleRow( 0 );
    }
}
