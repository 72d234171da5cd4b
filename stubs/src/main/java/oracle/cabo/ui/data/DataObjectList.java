// Stand-in for the UIX interface oracle.cabo.ui.data.DataObjectList: an indexed list of DataObjects.
package oracle.cabo.ui.data;

public interface DataObjectList {
    int getLength();
    DataObject getItem(int index);

    /**
     * Lists that can grow override this, or take any DataObject with a public addItem(DataObject)
     * of their own, which this hands the item on to; a plain list is read-only.
     */
    default void addItem(DictionaryData item) {
        java.lang.reflect.Method add;
        try {
            add = getClass().getMethod("addItem", DataObject.class);
        } catch (NoSuchMethodException e) {
            throw new UnsupportedOperationException("this DataObjectList is read-only");
        }
        try {
            add.invoke(this, item);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
