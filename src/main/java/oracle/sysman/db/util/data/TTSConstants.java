package oracle.sysman.db.util.data;

/**
 * Marks the classes of the transportable tablespace pages (generate and integrate), which share
 * their page and parameter names through their beans.
 */
public interface TTSConstants {
}
