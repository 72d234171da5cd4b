/*
 * Table UI wrapper over a PdbsDS that starts paging at row zero and passes cell reads to the
 * superclass.
 */
package oracle.sysman.db.util.rec;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class PdbsUI extends SimpleTableUIDataSource
{
    public PdbsUI(PdbsDS pdbsDS)
    {
        super(pdbsDS);
        indexOfFirstVisibleRow =0;
    }

    public Object getDataAt(final int rowIndex, final int columnIndex)
    {
        return super.getDataAt(rowIndex, columnIndex);
    }
}
