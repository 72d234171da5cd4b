/*
 * Table-state wrapper around PdbPickerListDS that starts at row 0, names the form fields for the
 * three columns, and shows the PDB name in the selection column.
 */
package oracle.sysman.emo.db.pdb.util;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class PdbPickerListUI extends SimpleTableUIDataSource
{

	public PdbPickerListUI(PdbPickerListDS pdbListDS)
	{
		super(pdbListDS);
		this.indexOfFirstVisibleRow = 0;
	}


	@Override
	public String getFormValueName(int colindex)
	{
		if (colindex == 0)
		{
			return "Pluggable Database";
		}
		if (colindex == 1)
		{
			return "Status";
		}

		return "Selected";
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// The selection column (index 2) takes its value from the name column
		if(2 == columnIndex){
			columnIndex = 0;
		}
		
		return super.getDataAt(rowIndex, columnIndex);
	}
}
