/*
 * Adapts a SpecListTwoDS to the SimpleTableUIDataSource table model used by the specification list
 * page. Data, URL and alignment queries go to the SpecListTwoDS when the wrapped source is one,
 * and to the base class otherwise. Form names, hidden columns, images, short descriptions and item
 * layouts cast the source directly, so they require a SpecListTwoDS. Three multi-item columns are
 * found by their ids through getColumnIdx: SOURCE, MOST_RECENT_STATUS and PENDING_ACTION. Their
 * item counts and item types come from the synchronization descriptors in SpecListDescriptors.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class SpecListTableUI extends SimpleTableUIDataSource
{
    /**
     * @param dataSrc
     */
    public SpecListTableUI(TwoDDataSource dataSrc)
    {
        super(dataSrc);
        // Paging starts at the first row; ScopeSpecList adds this offset to the page-relative
        // selection to get an absolute row.
        setIndexOfFirstVisibleRow(0);
    }

    /**
     * @param rowIndex int
     * @return String guid of the row at table
     */
    public String getGuidAtTable(int rowIndex)
    {
        // Null when the wrapped source is not a SpecListTwoDS.
        return (twoDDataSource instanceof SpecListTwoDS) ? ((SpecListTwoDS) twoDDataSource).getGuidAtTable(rowIndex)
                : null;
    }

    @Override
    public int getColumnAlignment(int columnIndex)
    {
        // Object columns are aligned left
        if ( getColumnType(columnIndex) == 103 )
        {
            return 201;
        }
        // Every other column takes its alignment from the data source.
        return (twoDDataSource instanceof SpecListTwoDS) ? ((SpecListTwoDS) twoDDataSource)
                .getColumnAlignment(columnIndex)
                : super.getColumnAlignment(columnIndex);
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return (twoDDataSource instanceof SpecListTwoDS) ? ((SpecListTwoDS) twoDDataSource)
                .getDataAt(rowIndex, columnIndex, itemIndex)
                : super.getDataAt(rowIndex, columnIndex, itemIndex);
    }

    @Override
    public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return (twoDDataSource instanceof SpecListTwoDS) ? ((SpecListTwoDS) twoDDataSource)
                .getUrlAt(rowIndex, columnIndex, itemIndex)
                : super.getUrlAt(rowIndex, columnIndex, itemIndex);
    }

    @Override
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        return (twoDDataSource instanceof SpecListTwoDS) ? ((SpecListTwoDS) twoDDataSource)
                .getUrlAt(rowIndex, columnIndex)
                : super.getUrlAt(rowIndex, columnIndex);
    }

    @Override
    public String getFormValueName(int columnIndex)
    {
        // The form value name is the column id at that position; an index outside the id array, or
        // no ids at all, gives null.
        SpecListTwoDS ds = (SpecListTwoDS) twoDDataSource;
        String[] columnIds = ds.getColumnIds();
        if ( columnIds != null && columnIndex >= 0 && columnIndex < columnIds.length )
        {
            return columnIds[columnIndex];
        }
        else
        {
            return null;
        }
    }

    /**
     * This method is called to find out whether the column should be hidden.
     * Only the timezone region column and unknown columns are hidden.
     * 
     * @param columnIndex
     *            column index
     * @return boolean whether the column should be hidden or not
     */
    @Override
    public boolean isColumnHidden(int columnIndex)
    {
        SpecListTwoDS ds = (SpecListTwoDS) twoDDataSource;
        String[] columnIds = ds.getColumnIds();
        if ( columnIds != null && columnIndex >= 0 && columnIndex < columnIds.length )
        {
            // The match is exact and case-sensitive; every in-range column with another id is
            // shown.
            return "TIMEZONE_REGION".equals(columnIds[columnIndex]);
        }
        else
        {
            return true;
        }
    }

    @Override
    public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
    {
        SpecListTwoDS twoDDS = (SpecListTwoDS) twoDDataSource;

        if ( columnIndex == twoDDS.getColumnIdx("SOURCE") )
        {
            // The raw stored value is read rather than the displayed text, and a source type
            // matching none of the three checks falls through to the base class image.
            String sourceType = (String) twoDDS.getRealDataAt(rowIndex,
                    15); // non-translatable
            if ( CMUIUtils.isSourceTypeDatabase(sourceType) )
            {
                return "/em/images/database/synch/database.gif";
            }
            else if ( CMUIUtils.isSourceTypeBaseline(sourceType) )
            {
                return "/em/images/database/synch/baseline.gif";
            }
            else if ( CMUIUtils.isSourceTypeChangePlan(sourceType) )
            {
                return "/em/images/database/synch/change_plan.png";
            }
        }
        else if ( columnIndex == twoDDS
                .getColumnIdx("MOST_RECENT_STATUS") )
        {
            // The icon follows the row's most recent display status, as mapped by SpecDef.
            String mostRecentDisplayStatus = twoDDS.getSynchMostRecentDisplayStatus(rowIndex);
            return SpecDef.getSynchVersionStatusImage(mostRecentDisplayStatus);
        }
        else if ( columnIndex == twoDDS
                .getColumnIdx("PENDING_ACTION") )
        {
            String pendingAction = twoDDS.getSynchPendingActionAt(rowIndex, columnIndex,
                    0);
            // A row with a pending action gets the take-action icon; otherwise the cell has no
            // image and the base class is not consulted.
            if ( pendingAction != null )
            {
                return "/em/sdk/images/takeaction_enabled.gif";
            }

            return null;
        }

        return super.getImageAt(rowIndex, columnIndex, itemIndex);
    }

    @Override
    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return ((SpecListTwoDS) twoDDataSource).getShortDescAt(rowIndex, columnIndex, itemIndex);
    }

    @Override
    public int getItemCount(int columnIndex)
    {
        SpecListTwoDS twoDDS = (SpecListTwoDS) twoDDataSource;

        if ( columnIndex == twoDDS.getColumnIdx("SOURCE") )
        {
            // Each of these columns reports as many items as its descriptor array holds, and
            // getItemType indexes the same arrays, so an itemIndex must stay below this count.
            return SpecListDescriptors.S_COL_SOURCE_ITEM_TYPES_SYNCHRONIZATIONS.length;
        }
        else if ( columnIndex == twoDDS
                .getColumnIdx("MOST_RECENT_STATUS") )
        {
            return SpecListDescriptors.S_COL_MOST_RECENT_STATUS_ITEM_TYPES_SYNCHRONIZATIONS.length;
        }
        else if ( columnIndex == twoDDS
                .getColumnIdx("PENDING_ACTION") )
        {
            return SpecListDescriptors.S_COL_PENDING_ACTION_ITEM_TYPES_SYNCHRONIZATIONS.length;
        }

        return super.getItemCount(columnIndex);
    }

    @Override
    public int getItemSpacing(int columnIndex)
    {
        // Every column uses the same item spacing of 5.
        return 5;
    }

    @Override
    public int getItemType(int columnIndex, int itemIndex)
    {
        SpecListTwoDS twoDDS = (SpecListTwoDS) twoDDataSource;

        if ( columnIndex == twoDDS.getColumnIdx("SOURCE") )
        {
            // Item types for the three multi-item columns come from the synchronization
            // descriptors whatever the list's kind; other columns use the base class.
            return SpecListDescriptors.S_COL_SOURCE_ITEM_TYPES_SYNCHRONIZATIONS[itemIndex];
        }
        else if ( columnIndex == twoDDS
                .getColumnIdx("MOST_RECENT_STATUS") )
        {
            return SpecListDescriptors.S_COL_MOST_RECENT_STATUS_ITEM_TYPES_SYNCHRONIZATIONS[itemIndex];
        }
        else if ( columnIndex == twoDDS
                .getColumnIdx("PENDING_ACTION") )
        {
            return SpecListDescriptors.S_COL_PENDING_ACTION_ITEM_TYPES_SYNCHRONIZATIONS[itemIndex];
        }

        return super.getItemType(columnIndex, itemIndex);
    }
}
