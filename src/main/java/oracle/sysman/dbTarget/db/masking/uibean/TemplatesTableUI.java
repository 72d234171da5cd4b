/*
 * Table model for the masking templates list, built on a two-dimensional data source. When that
 * source is a TemplatesTwoDS, row GUIDs, column alignment, links and tooltips are passed to it;
 * otherwise the base class answers. Column ids from the source name the form values and hide the
 * GUID column.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class TemplatesTableUI extends SimpleTableUIDataSource
{
    public TemplatesTableUI (TwoDDataSource dataSrc)
    {
        super (dataSrc);
        // Display starts at the first row.
        setIndexOfFirstVisibleRow(0);
    }

    public String getGuidAtTable(int rowIndex)
    {
        return twoDDataSource instanceof TemplatesTwoDS ? ((TemplatesTwoDS) twoDDataSource).getGuidAtTable(rowIndex) : null;
    }

    public int getColumnAlignment(int col)
    {
        return twoDDataSource instanceof TemplatesTwoDS ? ((TemplatesTwoDS) twoDDataSource).getColumnAlignment(col) :  super.getColumnAlignment(col);
    }

    public String getUrlAt(int row, int column)
    {
        return twoDDataSource instanceof TemplatesTwoDS ? ((TemplatesTwoDS) twoDDataSource).getUrlAt(row, column) :  super.getUrlAt(row, column);
    }

    public String getFormValueName (int column)
    {
        // This cast is unchecked, so this method and isColumnHidden need the source to be a
        // TemplatesTwoDS.
        String[] columnIds = ((TemplatesTwoDS)twoDDataSource).getColumnIds();
        if (columnIds == null || column < 0 || column >= columnIds.length)
            return null;

        return columnIds[column];
    }

    public String getStyleClassAt (int rowIndex, int columnIndex)
    {
        return super.getStyleClassAt(rowIndex, columnIndex);
    }

    /**
     * Indexes out of range count as hidden. Only the rule_guid column is hidden, so the GUID stays
     * with the row without being shown.
     */
    public boolean isColumnHidden(int columnIndex)
    {
        String[] columnIds = ((TemplatesTwoDS)twoDDataSource).getColumnIds();
        if (columnIds == null || columnIndex < 0 || columnIndex >= columnIds.length)
            return true;

        return "rule_guid".equals(columnIds[columnIndex]);

    }

    public String getShortDescAt(int row, int column)
    {
        return twoDDataSource instanceof TemplatesTwoDS ? ((TemplatesTwoDS) twoDDataSource).getShortDescAt(row, column) :  super.getShortDescAt(row, column);
    }


}
