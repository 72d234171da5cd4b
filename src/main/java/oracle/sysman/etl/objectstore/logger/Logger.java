/*
 * Declares the logging contract: five levels that take a format and arguments, plus Throwable
 * overloads for trace, info, warn and error but not debug.
 */
package oracle.sysman.etl.objectstore.logger;

public interface Logger {

    void trace(String s, Object... args);

    void debug(String s, Object... args);

    void info(String s, Object... args);

    void warn(String s, Object... args);

    void error(String s, Object... args);

    void trace(String s, Throwable e);

    void info(String s, Throwable e);

    void warn(String s, Throwable e);

    void error(String s, Throwable e);
}
