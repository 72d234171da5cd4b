package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;

/**
 * utilities for ServiceException
 */
public class CosExceptionUtils {

    /**
     * Utility method to capture a throwable object in the log file and throw back the same exception that caller can
     * always react upon; This avoids manual duplication of Log and Exceptions
     *
     * @param Log    Logger context
     * @param level  log level which determines the log priority of handling the exceptional scenario
     * @param errMsg error message containing exception info
     * @param e      throwable object
     * @throws ServiceException always, wrapping the given exception
     */
    public static void handleException(Logger Log, Level level, String errMsg, Exception e) throws ServiceException {

        // The exception is logged first so the cause is recorded even if the caller swallows the
        // rethrown one.
        Log.log(level, errMsg, e);

        // Always throws, so a caller's code after this call never runs.
        throw new ServiceException(errMsg, e);
    }
}
