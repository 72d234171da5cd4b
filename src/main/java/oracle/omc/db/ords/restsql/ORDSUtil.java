package oracle.omc.db.ords.restsql;

import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Quiet close helpers for the REST-enabled SQL classes: failures while closing are logged, never
 * thrown.
 */
public class ORDSUtil {

    private static final Logger LOGGER = LogManager.getLogger(ORDSUtil.class);

    private ORDSUtil() {
    }

    public static void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
                LOGGER.warn("error in closing the stream", ex);
            }
        }
    }

    public static void closeResponse(ClientResponse resp) {
        if (resp != null) {
            try {
                resp.close();
            } catch (Exception ex) {
                LOGGER.warn("error in closing the response", ex);
            }
        }
    }

    /**
     * Closes the result set, the statement and the connection, in that order; any of them may be
     * null.
     */
    public static void close(ResultSet rs, Statement stmt, Connection conn) {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception ex) {
                LOGGER.warn("error in closing the result set", ex);
            }
        }
        if (stmt != null) {
            try {
                stmt.close();
            } catch (Exception ex) {
                LOGGER.warn("error in closing the statement", ex);
            }
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception ex) {
                LOGGER.warn("error in closing the connection", ex);
            }
        }
    }
}
