// Stand-in for the vendor messaging library class oracle.ucsinternal.messaging.commons.logging.Logger; hands on to java.util.logging.
package oracle.ucsinternal.messaging.commons.logging;

import java.util.logging.Level;

public class Logger<K extends MessageKey> {
    private final java.util.logging.Logger log;

    public Logger(String name) {
        log = java.util.logging.Logger.getLogger(name);
    }

    public void log(K key, Object... args) {
        Level level = key.getType() == null ? Level.INFO : Level.parse(key.getType().name());
        log.log(level, key.getKey(), args);
    }

    public void severe(String msg) {
        log.severe(msg);
    }

    public void warning(String msg) {
        log.warning(msg);
    }

    public void info(String msg) {
        log.info(msg);
    }

    public void fine(String msg) {
        log.fine(msg);
    }

    public void finer(String msg) {
        log.finer(msg);
    }

    public void finest(String msg) {
        log.finest(msg);
    }

    public boolean isLoggable(Level level) {
        return log.isLoggable(level);
    }
}
