package oracle.sysman.emaas.platform.uifwk.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loggers shared by the UI framework and the dashboard platform.
 */
public final class LogUtil {

    /** Name of the logger of the interactions (calls) between the services. */
    public static final String INTERACTION_LOG_NAME = "oracle.sysman.emaas.platform.uifwk.interaction.log";

    private LogUtil() {
    }

    /**
     * The logger of the interactions between the services.
     */
    public static Logger getInteractionLogger() {
        return LogManager.getLogger(INTERACTION_LOG_NAME);
    }
}
