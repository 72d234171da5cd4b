package oracle.sysman.emInternalSDK.dbcsperf.core.fwk.service;

import java.util.Random;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

public class ECIDStore {

    /** The Constant rand. */
    public static Random rand = new Random();
    
    /** The Constant ECID_CONSTANT. */
    public static final String ECID_CONSTANT = "ecid";
    
    /** The Constant ECID_HTTP_HEADER. */
    public static final String ECID_HTTP_HEADER = "X-ORACLE-DMS-ECID";

    /** The Constant logger. */
    private static final Logger logger = LogManager.getLogger(ECIDStore.class);

    /**
     * The Class ecidThreadLocal.
     */
    private static final ThreadLocal<String> ecidThreadLocal = new ThreadLocal<String>() {

        /**
         * initialValue overriden to provide a new unique value for each thread.
         *
         * @return the intial value of this variable
         */
        @Override
        protected String initialValue() {

            return new UUID(rand.nextLong(), rand.nextLong()).toString();
        }
    };

    /**
     * Sets the ecid.
     *
     * @param ecid
     *            the new ecid
     */
    public static void setECID(String ecid) {

        ecidThreadLocal.set(ecid);
        /* Also set ThreadContext ECID for the benefit of logging */
        ThreadContext.put(ECID_CONSTANT, ecid);
    }

    /**
     * Gets the ecid.
     *
     * @return the ecid
     */
    public static String getECID() {

        return ecidThreadLocal.get();
    }

    /**
     * Clear ecid.
     */
    public static void clearECID() {

        ecidThreadLocal.remove();
        ThreadContext.remove(ECID_CONSTANT);
    }
}
