/*
 * Hands out loggers from a replaceable function; assigning LOGGER_IMPLEMENTATION changes what
 * later getLogger calls return.
 */
package oracle.sysman.etl.objectstore.logger;

import java.util.function.Function;

public class LoggerFactory {

    public static Function<Class, Logger> LOGGER_IMPLEMENTATION = NoLogger::getLogger;

    public static Logger getLogger(Class clazz) {
        return LOGGER_IMPLEMENTATION.apply(clazz);
    }

}
