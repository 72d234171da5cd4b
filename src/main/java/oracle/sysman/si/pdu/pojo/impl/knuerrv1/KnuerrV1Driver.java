/*
 * Implements the PDU driver for this device family by handing parameter lookups to a ParamsLoader
 * and SNMP setup and credential checks to an HTTP communicator. The ParamsLoader is built over the
 * registry that the factory fills in its static initializer. Each HTTP-backed method first checks
 * that the communicator is available through the factory's registered HTTP communicator factory,
 * and only then fetches it from the loader. SNMP setup accepts only V1 or V2 credentials. Module
 * numbering starts at 1.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.PduDriverFactory;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamsLoader;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamId;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicator;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicatorFactory;

public class KnuerrV1Driver implements PduDriver
{
  /**
   * IpCommunityItemV1.isVersionMatching compares against this value, so access-table rows are
   * treated as matching only SNMP V2.
   */
  public static final SnmpVersion DEFAULT_SNMP_VERSION = SnmpVersion.V2;
  public static final int PDU_KNUERR_MAX_COUNT_OF_SUPPORTED_MODULES = 4;
  public static final int FIRST_MODULE_NUMBER = 1;

  private final KnuerrV1DriverFactory driverFactory;
  private final Properties requestEnv;
  private final ParamsLoader paramsLoader;

  /**
   * Package-private and called from KnuerrV1DriverFactory.createDriver. The loader is bound to
   * this driver and to the factory's static registry, so every driver shares the same loader
   * registrations.
   */
  KnuerrV1Driver(final Properties requestEnv, final KnuerrV1DriverFactory driverFactory)
  {
    this.requestEnv = requestEnv;
    this.driverFactory = driverFactory;
    this.paramsLoader = new ParamsLoader(KnuerrV1DriverFactory.PARAMS_REGISTRY, this);
  }

  @Override
  public int getFirstModuleNumber()
  {
    return FIRST_MODULE_NUMBER;
  }

  @Override
  public <T> T getParam(final PduParamId<T> paramId) throws FetchletException
  {
    // A null context requests the parameter without naming a module or phase.
    return paramsLoader.getParam(paramId, null);
  }

  @Override
  public <T> T getParam(final PduParamId<T> paramId, final ModulePhaseNumber context) throws FetchletException
  {
    return paramsLoader.getParam(paramId, context);
  }

  @Override
  public boolean isPossibleToLoad(final PduParamId<?> paramId)
  {
    return paramsLoader.isPossibleToLoad(paramId);
  }

  @Override
  public Properties getRequestEnv()
  {
    return requestEnv;
  }

  @Override
  public PduDriverFactory getDriverFactory()
  {
    return driverFactory;
  }

  private KnuerrV1HttpCommunicator getHttpCommunicator() throws FetchletException
  {
    // Availability is checked before the communicator is fetched, so a missing HTTP communicator
    // factory fails here rather than in the calls below.
    paramsLoader.checkCommunicatorAvailable(driverFactory.getCommunicatorFactory(KnuerrV1HttpCommunicatorFactory.class));

    return paramsLoader.getCommunicator(KnuerrV1HttpCommunicator.class);
  }

  @Override
  public boolean configureAndEnableSnmp(final PduSnmpExec snmpExec, final String agentHostIpAddress) throws FetchletException
  {
    return getHttpCommunicator().configureAndEnableSnmp(snmpExec, agentHostIpAddress);
  }

  @Override
  public void checkSnmpAccessTableNotFull(final SnmpCredentials snmpCredentials, final String agentHostIpAddress) throws FetchletException
  {
    getHttpCommunicator().checkSnmpAccessTableNotFull(snmpCredentials, agentHostIpAddress);
  }

  @Override
  public void checkTrapHostsSetupTableNotFull(final SnmpCredentials snmpCredentials, final String agentHostIpAddress) throws FetchletException
  {
    getHttpCommunicator().checkTrapHostsSetupTableNotFull(snmpCredentials, agentHostIpAddress);
  }

  @Override
  public void checkSnmpCredentialsValidForSetup(final SnmpCredentials snmpCredentials) throws FetchletException
  {
    // Any version other than V1 or V2, for example V3, is rejected with the SNMPV3_NOT_SUPPORTED
    // error, built from the request environment and the PDU log identifier.
    if (!SnmpVersion.V1.equals(snmpCredentials.getForVersion()) && !SnmpVersion.V2.equals(snmpCredentials.getForVersion()))
    {
      throw PduTargetUtils.createFetchletExc("SNMPV3_NOT_SUPPORTED", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv));
    }
  }

  @Override
  public void checkCredentialsAndParams() throws FetchletException
  {
    // Credentials are validated only through the HTTP login check; SNMP is not consulted here.
    getHttpCommunicator().checkLoginAllowedCredentialsValid();
  }

  @Override
  public <T> T getProtocolId(final Class<T> idClass)
  {
    // Returns null for every id class, so this driver exposes no protocol id.
    return null;
  }
}
