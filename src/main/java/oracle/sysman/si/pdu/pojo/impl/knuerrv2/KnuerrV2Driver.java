/*
 * Driver for the second Knuerr PDU type. It answers parameter requests through a params loader
 * built from the factory's registry, and it forwards SNMP setup, table-capacity checks and the
 * login and credential check to the HTTP communicator. Each forwarded call first checks that the
 * HTTP communicator factory is available and then obtains the communicator from the params loader.
 * SNMP credentials intended for setup are validated locally by actions kept in a static registry
 * keyed by credential class. Module numbering starts at zero.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.ActionWithSnmpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.ObjectByClassStorage;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.PduDriverFactory;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamsLoader;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamId;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3Credentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3SecurityLevel;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.KnuerrV2HttpCommunicator;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.KnuerrV2HttpCommunicatorFactory;

/**
 * Driver implementation for KNURRv2 PDU.
 */
public class KnuerrV2Driver implements PduDriver {

  public static final SnmpVersion DEFAULT_SNMP_VERSION = SnmpVersion.V2;

  /**
   * Modules on this device are numbered from zero, and getFirstModuleNumber reports this value.
   */
  public static final int FIRST_MODULE_NUMBER = 0;

  /**
   * Maps a credential class to the validation run for it. The registry is private and filled only
   * in the static block below, so SNMP v3 credentials are the only class given a check here.
   */
  private static final ActionWithSnmpCredentials.SnmpCredentialActionsRegistry CHECK_SNMP_CREDENTIALS_VALID_ACTIONS = new ActionWithSnmpCredentials.SnmpCredentialActionsRegistry();

  /**
   * Minimum auth password length, enforced for any security level other than NO_AUTH_NO_PRIV; the
   * value is also passed into the error message.
   */
  private static final int MINIMAL_PASSWORD_LENGTH = 8;

  static {
    CHECK_SNMP_CREDENTIALS_VALID_ACTIONS.registerAction(SnmpV3Credentials.class,
                                                        new ActionWithSnmpCredentials<SnmpV3Credentials, KnuerrV2Driver>() {

                                                          // Runs three checks in order and throws a fetchlet
                                                          // exception at the first one that fails: an auth
                                                          // algorithm requires a non-empty auth password, an
                                                          // authenticating security level requires a password
                                                          // of at least eight characters, and any privacy
                                                          // password is refused.
                                                          @Override
                                                          public void doAction(KnuerrV2Driver driver,
                                                                               SnmpV3Credentials credentials,
                                                                               String agentHostIpAddress)
                                                              throws FetchletException
                                                          {
                                                            // 1. Check that for provided auth credentials we have a password.

                                                            // if we use algorithm (so allow auth calculation) -- we must have password
                                                            if((credentials.getAuthAlgorithm() != null) &&
                                                               ((credentials.getAuthPassword() == null) ||
                                                                credentials.getAuthPassword().isEmpty()))
                                                            {
                                                              throw PduTargetUtils
                                                                  .createFetchletExc("INCOMPLETE_SNMP_V3_AUTH_CREDENTIALS",
                                                                                     driver.getRequestEnv(),
                                                                                     PduTargetUtils
                                                                                         .getLogPduIdentifier(driver
                                                                                                                        .getRequestEnv()));
                                                            }

                                                            // 2. If we have security level with authentication -- so auth password must have min length of 8 symbols

                                                            if(!SnmpV3SecurityLevel.NO_AUTH_NO_PRIV.equals(credentials
                                                                                                               .getSecurityLevel()) &&
                                                               (credentials.getAuthPassword().length() < MINIMAL_PASSWORD_LENGTH))
                                                            {
                                                              // Reached when the level is anything other than
                                                              // NO_AUTH_NO_PRIV, a null level included, and the
                                                              // auth password is shorter than the minimum. For
                                                              // example, seven characters fail and eight pass.
                                                              throw PduTargetUtils.createFetchletExc("SHORT_SNMP_V3_AUTH_PASSWORD",
                                                                                                     driver
                                                                                                         .getRequestEnv(),
                                                                                                     PduTargetUtils
                                                                                                         .getLogPduIdentifier(driver
                                                                                                                                        .getRequestEnv()),
                                                                                                     MINIMAL_PASSWORD_LENGTH);
                                                            }

                                                            // A non-empty privacy password is refused whatever
                                                            // the security level, because, as the error key
                                                            // states, privacy is not supported for this setup.
                                                            if((credentials.getPrivacyPassword() != null) &&
                                                               !credentials.getPrivacyPassword().isEmpty())
                                                            {
                                                              throw PduTargetUtils
                                                                  .createFetchletExc("SNMP_V3_CREDENTIALS_PRIVACY_NOT_SUPPORTED",
                                                                                     driver
                                                                                         .getRequestEnv(),
                                                                                     PduTargetUtils
                                                                                         .getLogPduIdentifier(driver
                                                                                                                        .getRequestEnv()));
                                                            }
                                                          }

                                                        });
  }

  private final KnuerrV2DriverFactory driverFactory;

  /**
   * Request environment supplied by the caller; error messages read the PDU identifier from it.
   */
  private final Properties requestEnv;

  private final ParamsLoader paramsLoader;

  /**
   * Protocol identifiers handed in by the factory and looked up by class in getProtocolId.
   */
  private final ObjectByClassStorage<Object> protocolIds;

  KnuerrV2Driver(Properties requestEnv, KnuerrV2DriverFactory driverFactory, ObjectByClassStorage<Object> protocolIds)
  {
    this.requestEnv = requestEnv;
    this.driverFactory = driverFactory;
    // The loader is bound to this driver and built from the factory's shared registry. The HTTP
    // communicator is later obtained from this loader rather than created by the driver.
    this.paramsLoader = new ParamsLoader(KnuerrV2DriverFactory.PARAMS_REGISTRY, this);
    this.protocolIds = protocolIds;
  }

  @Override
  public int getFirstModuleNumber()
  {
    return FIRST_MODULE_NUMBER;
  }

  @Override
  public <T> T getParam(PduParamId<T> paramId) throws FetchletException
  {
    // Passes a null context for parameters requested without a module or phase.
    return paramsLoader.getParam(paramId, null);
  }

  @Override
  public <T> T getParam(PduParamId<T> paramId, ModulePhaseNumber context) throws FetchletException
  {
    return paramsLoader.getParam(paramId, context);
  }

  @Override
  public boolean isPossibleToLoad(PduParamId<?> paramId)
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

  private KnuerrV2HttpCommunicator getHttpCommunicator() throws FetchletException
  {
    // The availability check against the HTTP communicator factory runs before the communicator is
    // fetched, on every SNMP and login call below.
    paramsLoader.checkCommunicatorAvailable(driverFactory
                                                .<KnuerrV2HttpCommunicatorFactory> getCommunicatorFactory(KnuerrV2HttpCommunicatorFactory.class));

    return paramsLoader.getCommunicator(KnuerrV2HttpCommunicator.class);
  }

  @Override
  public boolean configureAndEnableSnmp(PduSnmpExec snmpExec, String agentHostIpAddress) throws FetchletException
  {
    return getHttpCommunicator().configureAndEnableSnmp(snmpExec, agentHostIpAddress);
  }

  @Override
  public void checkSnmpAccessTableNotFull(SnmpCredentials snmpCredentials, String agentHostIpAddress)
      throws FetchletException
  {
    getHttpCommunicator().checkSnmpAccessTableNotFull(snmpCredentials, agentHostIpAddress);
  }

  @Override
  public void checkTrapHostsSetupTableNotFull(SnmpCredentials snmpCredentials, String agentHostIpAddress)
      throws FetchletException
  {
    getHttpCommunicator().checkTrapHostsSetupTableNotFull(snmpCredentials, agentHostIpAddress);
  }

  @Override
  public void checkCredentialsAndParams() throws FetchletException
  {
    // check that login is allowed
    // check that credentials are valid
    getHttpCommunicator().checkLoginAllowedCredentialsValidParamsValid();
  }

  @Override
  public <T> T getProtocolId(Class<T> idClass)
  {
    return protocolIds.get(idClass);
  }

  @Override
  public void checkSnmpCredentialsValidForSetup(SnmpCredentials snmpCredentials) throws FetchletException
  {
    // Dispatches on the credential object's class to the action registered in the static block.
    // The host address is passed as null because the registered check does not read it.
    CHECK_SNMP_CREDENTIALS_VALID_ACTIONS.performAction(this, snmpCredentials, null);
  }
}
