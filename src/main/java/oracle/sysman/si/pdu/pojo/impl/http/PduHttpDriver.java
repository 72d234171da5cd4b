package oracle.sysman.si.pdu.pojo.impl.http;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;

/**
 * Driver for resolving particular data
 * for particular types of PDU via HTTP
 * protocol
 *
 */
public interface PduHttpDriver {

    /**
     * Creates PDU communicator in case
     * the driver can handle this PDU,
     * otherwise null is returned and
     * another driver will be used
     * @param requestEnv
     * @return
     * @throws FetchletException
     */
    PduCommunicator createCommunicatorIfSuitable(
            final Properties requestEnv) throws FetchletException;

    /**
     * Checks if the containing responseBody
     * is indicating a request to the Login page
     * of the PDU. Then the login page needs
     * credentials for fetching the data
     * @param responseBody may be null
     * @return TRUE if the parameters need login in order to be fetched
     */
    boolean isLoginRequired(final String responseBody);

    /**
     * The HTTP exec used for requests
     * @return NotNull
     */
    HttpExec getHttpExec();

    /**
     * The first existing module of this PDU.
     * This is based on the addressing schema 
     * as sometimes there are two schemas:
     * one with number of modules start from 
     * 0 index, and other - form 1. 
     * @return >=0
     */
    int getFirstModuleNumber();

    /**
     * The max number of tries for a query.
     * If <=0, no request is done
     * @return
     */
    int getMaxNumberOfQueryRetries();

    /**
     * The time in milliseconds between retries
     * @return
     */
    int getTimeBetweenQueryRetries();

    /**
     * Returns the HTTP protocol that the driver
     * expects to communicate with.
     * @return NotNull
     */
    PduHttpProtocol getHttpProtocol();
}
