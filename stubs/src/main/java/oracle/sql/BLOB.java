// Stand-in for the vendor LOB class oracle.sql.BLOB; hands on to a java.sql.Blob made by the connection.
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Wraps a java.sql.Blob; open and close only flip a flag, createTemporary ignores cache and
 * duration, and chunk and buffer sizes are fixed at 8192, where the vendor class asks the
 * database. Stream positions below 1 become 1 rather than failing as java.sql.Blob requires.
 * getBytes() gives an empty array for a zero-length value and wraps SQLException in
 * IllegalStateException.
 */
public class BLOB extends Datum implements Blob {
    public static final int DURATION_SESSION = 10;
    public static final int DURATION_CALL = 12;
    public static final int MODE_READONLY = 0;
    public static final int MODE_READWRITE = 1;

    private final Blob blob;
    private boolean open;
    private boolean temporary;

    public BLOB(Blob blob) {
        this.blob = blob;
    }

    /** Returns the blob as a BLOB (itself when it is one), or null. */
    public static BLOB of(Blob blob) {
        if (blob == null || blob instanceof BLOB) {
            return (BLOB) blob;
        }
        return new BLOB(blob);
    }

    public static BLOB createTemporary(Connection conn, boolean cache, int duration) throws SQLException {
        BLOB b = new BLOB(conn.createBlob());
        b.temporary = true;
        return b;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public static void freeTemporary(BLOB blob) throws SQLException {
        if (blob != null) {
            blob.free();
        }
    }

    public void freeTemporary() throws SQLException {
        free();
    }

    public void open(int mode) throws SQLException {
        open = true;
    }

    public void close() throws SQLException {
        open = false;
    }

    public boolean isOpen() throws SQLException {
        return open;
    }

    public int getChunkSize() {
        return 8192;
    }

    public int getBufferSize() {
        return 8192;
    }

    @Override
    public Object toJdbc() {
        return blob;
    }

    @Override
    public byte[] getBytes() {
        try {
            long len = blob.length();
            return len == 0 ? new byte[0] : blob.getBytes(1, (int) len);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public int putBytes(long pos, byte[] bytes) throws SQLException {
        return blob.setBytes(pos, bytes);
    }

    public OutputStream getBinaryOutputStream() throws SQLException {
        return blob.setBinaryStream(1);
    }

    public OutputStream getBinaryOutputStream(long pos) throws SQLException {
        return blob.setBinaryStream(Math.max(1, pos));
    }

    @Override
    public long length() throws SQLException {
        return blob.length();
    }

    @Override
    public byte[] getBytes(long pos, int length) throws SQLException {
        return blob.getBytes(pos, length);
    }

    @Override
    public InputStream getBinaryStream() throws SQLException {
        return blob.getBinaryStream();
    }

    @Override
    public long position(byte[] pattern, long start) throws SQLException {
        return blob.position(pattern, start);
    }

    @Override
    public long position(Blob pattern, long start) throws SQLException {
        return blob.position(pattern instanceof BLOB ? ((BLOB) pattern).blob : pattern, start);
    }

    @Override
    public int setBytes(long pos, byte[] bytes) throws SQLException {
        return blob.setBytes(pos, bytes);
    }

    @Override
    public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
        return blob.setBytes(pos, bytes, offset, len);
    }

    @Override
    public OutputStream setBinaryStream(long pos) throws SQLException {
        return blob.setBinaryStream(Math.max(1, pos));
    }

    @Override
    public void truncate(long len) throws SQLException {
        blob.truncate(len);
    }

    @Override
    public void free() throws SQLException {
        blob.free();
    }

    @Override
    public InputStream getBinaryStream(long pos, long length) throws SQLException {
        return blob.getBinaryStream(pos, length);
    }
}
