// Stand-in for the vendor LOB class oracle.sql.CLOB; hands on to a java.sql.Clob made by the connection.
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

public class CLOB extends Datum implements Clob {
    public static final int DURATION_SESSION = 10;
    public static final int DURATION_CALL = 12;
    public static final int MODE_READONLY = 0;
    public static final int MODE_READWRITE = 1;

    private final Clob clob;
    private boolean open;
    private boolean temporary;

    public CLOB(Clob clob) {
        this.clob = clob;
    }

    /** Returns the clob as a CLOB (itself when it is one), or null. */
    public static CLOB of(Clob clob) {
        if (clob == null || clob instanceof CLOB) {
            return (CLOB) clob;
        }
        return new CLOB(clob);
    }

    /**
     * Ignores cache and duration and takes a Clob from conn.createClob, where the driver class
     * creates a temporary LOB in the database with that caching and lifetime.
     */
    public static CLOB createTemporary(Connection conn, boolean cache, int duration) throws SQLException {
        CLOB c = new CLOB(conn.createClob());
        c.temporary = true;
        return c;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public static boolean isTemporary(CLOB clob) {
        return clob != null && clob.temporary;
    }

    public static void freeTemporary(CLOB clob) throws SQLException {
        if (clob != null) {
            clob.free();
        }
    }

    public void freeTemporary() throws SQLException {
        free();
    }

    /**
     * Only sets a flag: the mode is ignored and nothing reaches the database, where the driver
     * class opens the LOB on the server; close likewise only clears the flag.
     */
    public void open(int mode) throws SQLException {
        open = true;
    }

    public void close() throws SQLException {
        open = false;
    }

    public boolean isOpen() throws SQLException {
        return open;
    }

    public Clob getJdbcClob() {
        return clob;
    }

    @Override
    public Object toJdbc() {
        return clob;
    }

    @Override
    public String stringValue() throws SQLException {
        long len = clob.length();
        return len == 0 ? "" : clob.getSubString(1, (int) len);
    }

    public int putString(long pos, String str) throws SQLException {
        return clob.setString(pos, str);
    }

    public Writer getCharacterOutputStream() throws SQLException {
        return clob.setCharacterStream(1);
    }

    public Writer getCharacterOutputStream(long pos) throws SQLException {
        return clob.setCharacterStream(Math.max(1, pos));
    }

    public int putChars(long pos, char[] chars) throws SQLException {
        return clob.setString(pos, new String(chars));
    }

    public Reader characterStreamValue() throws SQLException {
        return clob.getCharacterStream();
    }

    public Reader getCharacterStream(long pos) throws SQLException {
        return clob.getCharacterStream(pos, clob.length() - pos + 1);
    }

    public int getChars(long pos, int length, char[] buffer) throws SQLException {
        String s = clob.getSubString(pos, length);
        s.getChars(0, s.length(), buffer, 0);
        return s.length();
    }

    /**
     * A fixed 8192, where the driver class reports the LOB's chunk size from the database.
     */
    public int getChunkSize() {
        return 8192;
    }

    public int getBufferSize() {
        return 8192;
    }

    public OutputStream getAsciiOutputStream() throws SQLException {
        return clob.setAsciiStream(1);
    }

    @Override
    public long length() throws SQLException {
        return clob.length();
    }

    @Override
    public String getSubString(long pos, int length) throws SQLException {
        return clob.getSubString(pos, length);
    }

    @Override
    public Reader getCharacterStream() throws SQLException {
        return clob.getCharacterStream();
    }

    @Override
    public InputStream getAsciiStream() throws SQLException {
        return clob.getAsciiStream();
    }

    @Override
    public long position(String searchstr, long start) throws SQLException {
        return clob.position(searchstr, start);
    }

    @Override
    public long position(Clob searchstr, long start) throws SQLException {
        return clob.position(searchstr instanceof CLOB ? ((CLOB) searchstr).clob : searchstr, start);
    }

    @Override
    public int setString(long pos, String str) throws SQLException {
        return clob.setString(pos, str);
    }

    @Override
    public int setString(long pos, String str, int offset, int len) throws SQLException {
        return clob.setString(pos, str, offset, len);
    }

    @Override
    public OutputStream setAsciiStream(long pos) throws SQLException {
        return clob.setAsciiStream(Math.max(1, pos));
    }

    @Override
    public Writer setCharacterStream(long pos) throws SQLException {
        return clob.setCharacterStream(Math.max(1, pos));
    }

    @Override
    public void truncate(long len) throws SQLException {
        clob.truncate(len);
    }

    @Override
    public void free() throws SQLException {
        clob.free();
    }

    @Override
    public Reader getCharacterStream(long pos, long length) throws SQLException {
        return clob.getCharacterStream(pos, length);
    }
}
