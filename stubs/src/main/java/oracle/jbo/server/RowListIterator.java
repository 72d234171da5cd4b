// Part of the ADF Business Components stand-ins (oracle.jbo.server): an in-memory row list with a current-row cursor.
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

abstract class RowListIterator implements RowSetIterator {

    protected final List<Row> rows = new ArrayList<>();
    private int current = -1;
    private int rangeSize = -1;
    private int rangeStart = 0;

    protected abstract Row newRow();

    protected void clearRows() { rows.clear(); current = -1; rangeStart = 0; }

    protected void addRow(Row row) { rows.add(row); }

    private Row at(int i) {
        if (i < 0 || i >= rows.size()) return null;
        current = i;
        return rows.get(i);
    }

    public Row first() { return at(0); }
    public Row last() { return at(rows.size() - 1); }
    public Row next() { return at(current + 1); }
    public Row previous() { return at(current - 1); }
    public boolean hasNext() { return current + 1 < rows.size(); }
    public boolean hasPrevious() { return current > 0; }
    public Row getCurrentRow() { return current >= 0 && current < rows.size() ? rows.get(current) : null; }

    public boolean setCurrentRow(Row row) {
        int i = rows.indexOf(row);
        if (i < 0) return false;
        current = i;
        return true;
    }

    public void reset() { current = -1; }
    public int getRowCount() { return rows.size(); }
    /**
     * Returns the number of rows already held, unlike ADF, where the estimate can come from a
     * count query.
     */
    public long getEstimatedRowCount() { return rows.size(); }
    public int getFetchedRowCount() { return rows.size(); }

    public Row[] getAllRowsInRange() {
        int end = rangeSize < 0 ? rows.size() : Math.min(rows.size(), rangeStart + rangeSize);
        int start = Math.min(rangeStart, end);
        return rows.subList(start, end).toArray(new Row[0]);
    }

    public Row getRowAtRangeIndex(int index) {
        int i = rangeStart + index;
        return i >= 0 && i < rows.size() ? rows.get(i) : null;
    }

    public int getRangeSize() { return rangeSize; }

    public int setRangeSize(int size) {
        int old = rangeSize;
        rangeSize = size;
        return old;
    }

    public int getRangeStart() { return rangeStart; }
    public int setRangeStart(int start) { int old = rangeStart; rangeStart = Math.max(0, start); return old; }
    public int getCurrentRowIndex() { return current - rangeStart; }

    public boolean setCurrentRowAtRangeIndex(int index) {
        int i = rangeStart + index;
        if (i < 0 || i >= rows.size()) return false;
        current = i;
        return true;
    }

    public Row createRow() { return newRow(); }

    public void insertRow(Row row) {
        int at = current < 0 ? 0 : current;
        rows.add(Math.min(at, rows.size()), row);
        current = rows.indexOf(row);
    }

    public void removeCurrentRow() {
        if (current >= 0 && current < rows.size()) {
            rows.remove(current);
            if (current >= rows.size()) current = rows.size() - 1;
        }
    }

    public Row[] findByKey(Key key, int maxNumOfRows) {
        List<Row> found = new ArrayList<>();
        for (Row r : rows) {
            if (key != null && key.equals(r.getKey())) {
                found.add(r);
                if (maxNumOfRows > 0 && found.size() >= maxNumOfRows) break;
            }
        }
        return found.toArray(new Row[0]);
    }

    public Row getRow(Key key) {
        Row[] found = findByKey(key, 1);
        return found.length == 0 ? null : found[0];
    }

    /**
     * Only resets the cursor here, unlike ADF, whose closeRowSetIterator closes and releases the
     * iterator.
     */
    public void closeRowSetIterator() { reset(); }

    public abstract RowSet getRowSet();
}
