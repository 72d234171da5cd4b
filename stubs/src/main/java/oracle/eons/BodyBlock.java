// Stand-in for the vendor library class oracle.eons.BodyBlock (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class BodyBlock {

    public java.util.List getSegments() {
        throw new UnsupportedOperationException("BodyBlock.getSegments needs the vendor library oracle.eons, which is not available here");
    }
}
