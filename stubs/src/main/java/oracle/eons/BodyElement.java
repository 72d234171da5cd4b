// Stand-in for the vendor library class oracle.eons.BodyElement (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class BodyElement {

    public boolean getName() {
        throw new UnsupportedOperationException("BodyElement.getName needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getValue() {
        throw new UnsupportedOperationException("BodyElement.getValue needs the vendor library oracle.eons, which is not available here");
    }
}
