// Stand-in for the vendor library class oracle.net.common.netObject.DList (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class DList {

    public void addListElement(oracle.net.common.netObject.Description a0) {
        throw new UnsupportedOperationException("DList.addListElement needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public oracle.net.common.netObject.Description getElementAt(int a0) {
        throw new UnsupportedOperationException("DList.getElementAt needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public int getListSize() {
        throw new UnsupportedOperationException("DList.getListSize needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void removeListElement(oracle.net.common.netObject.Description a0) {
        throw new UnsupportedOperationException("DList.removeListElement needs the vendor library oracle.net.common.netObject, which is not available here");
    }
}
