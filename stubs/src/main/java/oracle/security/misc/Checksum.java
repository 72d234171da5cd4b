// Stand-in for the vendor library class oracle.security.misc.Checksum (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.misc;

public class Checksum {

    public static byte[] MD5(byte[] a0, Object a1) {
        throw new UnsupportedOperationException("Checksum.MD5 needs the vendor library oracle.security.misc, which is not available here");
    }

    public static byte[] SHA(byte[] a0, Object a1) {
        throw new UnsupportedOperationException("Checksum.SHA needs the vendor library oracle.security.misc, which is not available here");
    }
}
