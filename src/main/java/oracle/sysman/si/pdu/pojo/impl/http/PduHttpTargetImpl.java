package oracle.sysman.si.pdu.pojo.impl.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.RecordedTcpSocketPing;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.http.knuerrv1.KnuerrV1HttpDriver;
import oracle.sysman.si.pdu.pojo.impl.http.knuerrv2.KnuerrV2HttpDriver;

/**
 * The HTTP access of the legacy PDU code: finds the driver that handles the PDU of the request
 * (Knuerr V2 over the protocol whose port answers, else Knuerr V1 over HTTP) and hands out its
 * communicator.
 */
public class PduHttpTargetImpl
{
  private static final Logger LOGGER = LoggerFactory.getLogger(PduHttpTargetImpl.class);

  private static final String REQUEST_ENV_HTTP_COMMUNICATION_PROTOCOL = "HttpCommunicationProtocol";
  private static final int RETRIES_GET_SUITABLE_COMMUNICATOR = 3;
  private static final int TIME_BETWEEN_RETRIES_MILLIS = 7000;
  private static final int PDU_PING_TIMEOUT = 1000;

  private final Properties requestEnv;

  public PduHttpTargetImpl(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * The communicator of the first driver that recognizes the PDU.
   *
   * @param retry try up to three times, seven seconds apart, when no driver could talk to the
   *        PDU; else try once
   * @throws FetchletException when the PDU can't be reached or no driver supports it
   */
  public PduCommunicator getSuitableCommunicator(boolean retry) throws FetchletException
  {
    String pduIp = PduTargetUtils.extractPduIpFromDispatchUrl(requestEnv);
    PduHttpProtocol protocol = findUsedHttpProtocol(pduIp);

    List<PduHttpDriver> drivers = new ArrayList<PduHttpDriver>();
    drivers.add(new KnuerrV2HttpDriver(protocol));
    if (PduHttpProtocol.HTTP.equals(protocol))
    {
      drivers.add(new KnuerrV1HttpDriver());
    }

    int tries = retry ? RETRIES_GET_SUITABLE_COMMUNICATOR : 1;
    FetchletException lastException = null;
    for (int i = 1; i <= tries; i++)
    {
      PduTargetUtils.log(LOGGER, requestEnv, "PDU HTTP: finding PDU communicator, try {0} of {1}", i, tries);
      boolean allUnsupported = true;
      for (PduHttpDriver driver : drivers)
      {
        try
        {
          PduCommunicator communicator = driver.createCommunicatorIfSuitable(requestEnv);
          if (communicator != null)
          {
            return communicator;
          }
        }
        catch (FetchletException fe)
        {
          if (PduTargetUtils.isDispatchUrlMallformedException(fe))
          {
            throw fe;
          }
          if (!PduTargetUtils.isUnsupportedHwException(fe))
          {
            allUnsupported = false;
          }
          lastException = fe;
        }
      }
      if (allUnsupported || i == tries)
      {
        break;
      }
      try
      {
        Thread.sleep(TIME_BETWEEN_RETRIES_MILLIS);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        break;
      }
    }
    if (lastException == null)
    {
      throw PduTargetUtils.createFetchletExc("UNSUPPORTED_PDU_MODEL", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                                             requestEnv.getProperty("dispatch.url"));
    }
    throw lastException;
  }

  /**
   * The configured protocol (HttpCommunicationProtocol), else the first one whose port answers.
   */
  private PduHttpProtocol findUsedHttpProtocol(String pduIp) throws FetchletException
  {
    String protocolStr = requestEnv.getProperty(REQUEST_ENV_HTTP_COMMUNICATION_PROTOCOL);
    if (protocolStr != null && !protocolStr.isEmpty())
    {
      return PduHttpProtocol.valueOf(protocolStr);
    }
    for (PduHttpProtocol protocol : PduHttpProtocol.values())
    {
      try
      {
        RecordedTcpSocketPing.doTcpPing(pduIp, protocol.getPort(), PDU_PING_TIMEOUT, requestEnv);
        return protocol;
      }
      catch (FetchletException e)
      {
        PduTargetUtils.log(LOGGER, requestEnv, "PDU HTTP: ping to port {0} failed with exception {1}", protocol.getPort(),
                           e.getNestedException());
      }
    }
    throw PduTargetUtils.createFetchletExc("PDU_UNREACHABLE", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                                           requestEnv.getProperty("dispatch.url"));
  }
}
