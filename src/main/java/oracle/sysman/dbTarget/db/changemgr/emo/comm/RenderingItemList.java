package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

/**
 * Data object list that remembers the index of the last row requested.
 */
public class RenderingItemList extends GenDataObjectList 
{
    private int m_rowIndex = 0;

    /**
     * Default constructor.
     */
    public RenderingItemList()
    {
        super();
    }

    /**
     * Creates a list, passing the pieceMeal flag to the parent list.
     */
    public RenderingItemList(boolean pieceMeal)
    {
        super(pieceMeal);
    }

    /**
     * Creates a list, passing the pieceMeal flag and block size to the parent list.
     */
    public RenderingItemList(boolean pieceMeal, int bufferSize)
    {
        super(pieceMeal, bufferSize);
    }

    /**
     * Returns a data object at <em>index</em> in the list and records
     * the index as the row being rendered.
     *
     * @param index the index of the item
     */
    public DataObject getItem(int index)
    {
        // Tracks only the most recent call, so the recorded index is the last row fetched and not
        // necessarily the one being drawn if items are read out of order.
        m_rowIndex = index;
        return super.getItem(index);
    }

    /**
     * Returns the index of the row in the table that needs to be rendered.
     */
    public int getRenderingRowIndex() 
    {
        return (m_rowIndex);
    }

}
