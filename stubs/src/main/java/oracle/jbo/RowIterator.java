// Stand-in for the ADF Business Components interface oracle.jbo.RowIterator (the framework is not available here).
package oracle.jbo;

public interface RowIterator {
    Row first();
    Row next();
    Row previous();
    Row last();
    boolean hasNext();
    boolean hasPrevious();
    Row getCurrentRow();
    boolean setCurrentRow(Row row);
    void reset();
    int getRowCount();
    long getEstimatedRowCount();
    int getFetchedRowCount();
    Row[] getAllRowsInRange();
    Row getRowAtRangeIndex(int index);
    int getRangeSize();
    int setRangeSize(int size);
    int getRangeStart();
    int getCurrentRowIndex();
    boolean setCurrentRowAtRangeIndex(int index);
    Row createRow();
    void insertRow(Row row);
    void removeCurrentRow();
    Row[] findByKey(Key key, int maxNumOfRows);
    Row getRow(Key key);
}
