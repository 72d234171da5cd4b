// Stand-in for the vendor library class oracle.eons.BodySegment (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class BodySegment {

    public java.util.List getElements() {
        throw new UnsupportedOperationException("BodySegment.getElements needs the vendor library oracle.eons, which is not available here");
    }

    public String getName() {
        throw new UnsupportedOperationException("BodySegment.getName needs the vendor library oracle.eons, which is not available here");
    }
}
