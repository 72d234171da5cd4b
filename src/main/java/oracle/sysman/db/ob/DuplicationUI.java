/*
 * Wraps a DuplicationDS as the table's display source, starting at row zero so the selection
 * offsets in DuplicationDS begin there.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DuplicationUI extends SimpleTableUIDataSource {

    DuplicationDS ds;    
    /**
     * @param duplicationDS
     */
    public DuplicationUI(DuplicationDS duplicationDS) {
       super(duplicationDS);
       ds= duplicationDS;
       indexOfFirstVisibleRow = 0;
    }   
    
    
    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
       return super.getDataAt(rowIndex, columnIndex);
    }    
}
