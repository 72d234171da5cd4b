/*
 * Writes timestamped log lines to standard output through Logger instances built per class. Each
 * instance tags its lines with the class's simple name in brackets and sends every level through
 * one shared formatting method. The Throwable overloads also print the stack trace to standard
 * error.
 */
package oracle.sysman.etl.objectstore.logger;

import java.text.MessageFormat;
import java.time.Instant;

public class ConsoleLogger {

    private static void print(String level, String prefix, String format, Object... args) {
        String msg = Instant.now() + " " + prefix + " " + level + ":" + format;
        // Only calls with arguments run the format through MessageFormat, so a message without
        // arguments keeps braces and quotes verbatim; e.g. info("loaded {0} rows", 5) prints
        // "<instant> [Loader] INFO:loaded 5 rows".
        if (args.length != 0) {
            msg = Instant.now() + " " + prefix + " " + level + ":" + MessageFormat.format(format, args);
        }
        System.out.println(msg);
    }

    public static Logger getLogger(Class clazz) {
        String prefix = "[" + clazz.getSimpleName() + "]";
        return new Logger() {
            @Override
            public void debug(String format, Object... args) {
                print("DEBUG", prefix, format, args);
            }

            @Override
            public void info(String format, Object... args) {
                print("INFO", prefix, format, args);
            }

            @Override
            public void warn(String format, Object... args) {
                print("WARN", prefix, format, args);
            }

            @Override
            public void error(String format, Object... args) {
                print("ERROR", prefix, format, args);
            }

            @Override
            public void info(String msg, Throwable ex) {
                // Calls the varargs overload with no arguments, so msg is printed unformatted
                // before the stack trace.
                info(msg);
                ex.printStackTrace();
            }

            @Override
            public void warn(String msg, Throwable ex) {
                warn(msg);
                ex.printStackTrace();
            }

            @Override
            public void error(String msg, Throwable ex) {
                error(msg);
                ex.printStackTrace();
            }

            @Override
            public void trace(String format, Object... args) {
                print("TRACE", prefix, format, args);

            }

            @Override
            public void trace(String msg, Throwable ex) {
                trace(msg);
                ex.printStackTrace();
            }
        };
    }
}
