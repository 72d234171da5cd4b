package oracle.sysman.si.pdu.pojo.impl.http;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Loads the value of one PDU parameter through the communicator (reading it from a page or an
 * array of the PDU's web interface).
 */
public interface PduParamLoader
{
  String getParamValue(PduCommunicator communicator) throws FetchletException;

  /** Whether the parameter is on a page that needs the HTTP credentials. */
  boolean isParamPasswordProtected();
}
