package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A summary of SQL Performance Analyzer tasks in tabular form: the columns (localized name and
 * value type) and one row of values per group (for example per task type or status, with its
 * count).
 */
public class SPATaskAggregation
{
    List<Column> columns;
    List<List<Object>> rows = new ArrayList<>();

    /**
     * Single Constructor required for JSON Bind
     */
    public SPATaskAggregation()
    {
    }

    public void setColumns(List<Column> columns)
    {
        this.columns = columns;
    }

    public List<Column> getColumns()
    {
        return columns;
    }

    public void setRows(List<List<Object>> rows)
    {
        this.rows = rows;
    }

    public List<List<Object>> getRows()
    {
        return rows;
    }

    /**
     * Appends a row; its values are in the order of the columns.
     */
    public void addRow(List<Object> row)
    {
        rows.add(row);
    }
}
