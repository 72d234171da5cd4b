package oracle.sysman.eml.ecm.util.table;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.sysman.emo.util.UIXDataSourceRow;

/**
 * Table model of the listener and alert log tables: the UIX table model of the database pages
 * (rows of typed cells with paging, sorting and row selection), whose cells may in addition carry
 * a link (URL) and an image. The link and image stay with their row when the table is sorted.
 */
public class UIXDataSource extends oracle.sysman.emo.util.UIXDataSource
{
    /** Links of the cells, per row. */
    private final Map m_urls = new WeakHashMap();

    /** Images of the cells, per row. */
    private final Map m_images = new WeakHashMap();

    public UIXDataSource()
    {
        super();
    }

    public UIXDataSource(int numCols)
    {
        super(numCols);
    }

    public UIXDataSource(int[] colTypes)
    {
        super(colTypes);
    }

    /** Sets the value of a cell; open to the pages that fill and update these tables. */
    public void setDataAt(int rowIndex, int columnIndex, Object data)
    {
        super.setDataAt(rowIndex, columnIndex, data);
    }

    /** Removes a row; open to the pages that edit these tables. */
    public void removeRow(int removeIndex)
    {
        super.removeRow(removeIndex);
    }

    /** Returns the link of a cell, or null. */
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        return getCellValue(m_urls, rowIndex, columnIndex);
    }

    /** Sets the link of a cell; null removes it. */
    public void setUrlAt(int rowIndex, int columnIndex, String url)
    {
        setCellValue(m_urls, rowIndex, columnIndex, url);
    }

    /** Returns the image (its source path) of a cell, or null. */
    public String getImageAt(int rowIndex, int columnIndex)
    {
        return getCellValue(m_images, rowIndex, columnIndex);
    }

    /** Sets the image (its source path) of a cell; null removes it. */
    public void setImageAt(int rowIndex, int columnIndex, String image)
    {
        setCellValue(m_images, rowIndex, columnIndex, image);
    }

    private String getCellValue(Map values, int rowIndex, int columnIndex)
    {
        if (rowIndex < 0 || rowIndex >= m_rows.size() || columnIndex < 0)
            return null;
        String[] cells = (String[]) values.get(m_rows.get(rowIndex));
        return (cells == null || columnIndex >= cells.length) ? null : cells[columnIndex];
    }

    private void setCellValue(Map values, int rowIndex, int columnIndex, String value)
    {
        if (rowIndex < 0 || rowIndex >= m_rows.size())
            throw new IndexOutOfBoundsException("UIXDataSource: rowIndex out of bounds, rowIndex is: "
                    + rowIndex + " size is: " + m_rows.size());
        UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(rowIndex);
        int columns = row.getCells().length;
        if (columnIndex < 0 || columnIndex >= columns)
            throw new IndexOutOfBoundsException("UIXDataSource: columnIndex out of bounds, columnIndex is: "
                    + columnIndex + " columns: " + columns);
        String[] cells = (String[]) values.get(row);
        if (cells == null) {
            if (value == null)
                return;
            cells = new String[columns];
            values.put(row, cells);
        }
        cells[columnIndex] = value;
    }
}
