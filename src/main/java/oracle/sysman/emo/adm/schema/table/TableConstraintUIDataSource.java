/*
 * Wraps a TableConstraintDataSource for table display, starting at the first row and delegating
 * each column-hidden check to that source.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class TableConstraintUIDataSource extends SimpleTableUIDataSource
{
	TableConstraintUIDataSource(TableConstraintDataSource dataSource)
	{
		super(dataSource);
		
		indexOfFirstVisibleRow = 0;
	}

    @Override
    public boolean isColumnHidden(int columnIndex)
    {
    	TableConstraintDataSource ds = (TableConstraintDataSource)twoDDataSource;
    	return ds.isColumnHidden(columnIndex);
    }
}
