// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.TableDataProxy (the server is not available here).
package oracle.sysman.emSDK.jsp;

// A table's rows fetched block by block from its result source; the rows themselves come from the server's
// result cache, which is not available here, so only the row count is known.
public class TableDataProxy implements oracle.cabo.ui.data.DataObjectList {
    private int rowCount;
    private int blockSize;
    public TableDataProxy() {}
    public TableDataProxy(int rowCount, int blockSize, Object firstVisibleRow, Object source, String copyParameters,
                          javax.servlet.http.HttpServletRequest request, String showAll) {
        this.rowCount = rowCount;
        this.blockSize = blockSize;
    }
    public int getLength() { return rowCount; }
    public oracle.cabo.ui.data.DataObject getItem(int index) { return null; }
}
