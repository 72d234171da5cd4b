// Stand-in for the UIX interface oracle.cabo.ui.data.DataObjectList: an indexed list of DataObjects.
package oracle.cabo.ui.data;

public interface DataObjectList {
    int getLength();
    DataObject getItem(int index);

    /** Lists that can grow override this; a plain list is read-only. */
    default void addItem(DictionaryData item) {
        throw new UnsupportedOperationException("this DataObjectList is read-only");
    }
}
