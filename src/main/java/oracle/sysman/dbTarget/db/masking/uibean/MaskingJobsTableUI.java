/*
 * Table model for the masking jobs list. When it wraps a MaskingJobsTwoDS, it forwards alignment,
 * link and tooltip lookups to it, and otherwise falls back to the superclass. It uses that
 * source's column ids as form value names and hides the execId column.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class MaskingJobsTableUI extends SimpleTableUIDataSource
{
	public MaskingJobsTableUI (TwoDDataSource dataSrc) {
        super(dataSrc);
        setIndexOfFirstVisibleRow(0);
    }
	
	public int getColumnAlignment(int columnIndex) {
        return (twoDDataSource instanceof MaskingJobsTwoDS) ?
            ((MaskingJobsTwoDS)twoDDataSource).getColumnAlignment(columnIndex) :
            super.getColumnAlignment(columnIndex);
    }
	
	public String getUrlAt(int rowIndex, int columnIndex) {
        return (twoDDataSource instanceof MaskingJobsTwoDS) ?
            ((MaskingJobsTwoDS)twoDDataSource).getUrlAt(rowIndex, columnIndex) :
            super.getUrlAt(rowIndex, columnIndex);
    }
	
	public String getShortDescAt(int rowIndex, int columnIndex) {
        return (twoDDataSource instanceof MaskingJobsTwoDS) ?
            ((MaskingJobsTwoDS)twoDDataSource).getShortDescAt(rowIndex, columnIndex) :
            super.getShortDescAt(rowIndex, columnIndex);
    }

    public String getFormValueName(int columnIndex)
    {
        // Casts without the instanceof check used above, so callers must wrap a MaskingJobsTwoDS;
        // out-of-range indexes give null.
        String columnIds[] = ((MaskingJobsTwoDS)twoDDataSource).getColumnIds();
        if(columnIds == null || columnIndex < 0 || columnIndex >= columnIds.length)
            return null;
        else
            return columnIds[columnIndex];
    }
    
    public boolean isColumnHidden(int columnIndex) {
        // Uses the same unchecked cast; only the execId column is hidden, which keeps the
        // execution id out of view while getUrlAt still reads it.
        return columnIndex == ((MaskingJobsTwoDS)twoDDataSource).getColumnIdx("execId");
    }

}
