package oracle.sysman.si.pdu.pojo.impl.http;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.impl.snmp.PduSnmpCommunicator;

/**
 * Interface for getting 
 * parameters.
 *
 */
public interface PduCommunicator {

    /**
     * Returns the parameter value
     * represented by the paramId, or null
     * if not found.
     * @param paramId
     * @return
     * @throws FetchletException
     */
    String getParam(final PduParamId paramId) throws FetchletException;

    /**
     * Returns TRUE if the parameter (as string)
     * is retrieved from a password protected page.
     * @param paramId
     * @return
     */
    boolean isParamPasswordProtected(final PduParamId paramId);

    /**
     * Retrieves the content of a page
     * described by the Id
     * @param requestId
     * @return
     * @throws FetchletException
     */
    String getPageContent(final PduPageId requestId) throws FetchletException;

    /**
     * Returns the representation of a JS array
     * from a page.
     * @param arrayId
     * @return
     * @throws FetchletException
     */
    String[] getJsArray(final PduJsArrayId arrayId) throws FetchletException;

    /**
     * Returns the request environment
     * @return
     */
    Properties getRequestEnv();

    /**
     * Returns the PDU driver in use
     * @return NotNull
     */
    PduHttpDriver getDriver();

    /**
     * Number of modules that this PDU has. In general this is
     * the number of PDU modules that are chained
     * @return NUmber of modules
     */
    int getNumberOfModules() throws FetchletException;

    /**
     * Returns the number of phases for a
     * certain module, if available.
     * If there are no phases for the module, <=0
     * is returned
     * @return Number of phases
     * @throws FetchletException
     */
    int getNumberOfPhases(int moduleNumber) throws FetchletException;
    /**
     * Executes login once for such type of PDU
     * with the given username and password
     * @param username
     * @param password
     * @throws FetchletException
     */
    void loginUser(final String username, final String password) throws FetchletException;

    /**
     * Executes logout operation
     * @throws FetchletException
     */
    void logoutUser() throws FetchletException;

    /**
     * Configures SNMP communities that are required for later SNMP communication
     * and enables SNMP on the PDU.
     * @param snmpCommunicator
     * @param snmpCommunity
     * @throws FetchletException
     */
    void configureAndEnableSnmp(final PduSnmpCommunicator snmpCommunicator, final String snmpCommunity) throws FetchletException;

    /**
     * Checks NMS table on the PDU is capable to hold/already
     * holds the entry. 'Capable' means that there is a free
     * slot available or the slot already includes that entry
     * @param ip
     * @param community may be null
     * @throws FetchletException
     */
    void checkNmsTableNotFull(final String ip, final String community) throws FetchletException;
    
    /**
     * Checks Trap hosts setup table on the PDU is capable to hold/already
     * holds the entry. 'Capable' means that there is a free
     * slot available or the slot already includes that entry
     * @param ip
     * @param community may be null
     * @throws FetchletException
     */
    void checkTrapHostsSetupTableNotFull(final String ip, final String community) throws FetchletException;
    

    
}
