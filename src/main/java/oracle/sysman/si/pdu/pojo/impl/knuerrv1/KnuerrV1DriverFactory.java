/*
 * Recognizes this PDU type from SNMP or HTTP identification data and creates KnuerrV1Driver
 * instances. All drivers share static communicator factories and one parameter registry. The
 * static initializer registers the HTTP and original-MIB SNMP communicator factories and lets each
 * add its parameter loaders. It then sets selectors for three parameters and validates the
 * registry last. Protocol id matchers are stored by id class and returned on request.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1;

import java.util.Properties;

import oracle.sysman.si.pdu.pojo.fwk.ObjectByClassStorage;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.PduDriverFactory;
import oracle.sysman.si.pdu.pojo.fwk.ProtocolIdMatcher;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpId;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpProtocol;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamLoadersRegistry;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpId;
import oracle.sysman.si.pdu.pojo.impl.PduParamIds;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.impl.snmp.origmib.OriginalMibSnmpCommunicatorFactory;

public class KnuerrV1DriverFactory implements PduDriverFactory
{
  /**
   * Matched as a substring of the HTTP identification, not as an exact value.
   */
  private static final String HTTP_IDENTIFICATION_STRING = "CurrMeas.htm";
  private static final PduHttpProtocol SUPPORTED_HTTP = PduHttpProtocol.HTTP;
  /**
   * Must equal the SNMP pduVersion exactly.
   */
  private static final String SNMP_IDENTIFICATION_STRING = "Oracle PDU-Ethernet system";
  private static final String SUPPORTED_MIB = "1.3.6.1.4.1.2769.1.2";

  /**
   * Package-private so that KnuerrV1Driver can build its ParamsLoader over it.
   */
  static final ParamLoadersRegistry PARAMS_REGISTRY = new ParamLoadersRegistry();
  private static final ObjectByClassStorage<PduCommunicatorFactory<?>> COMM_FACTORIES = new ObjectByClassStorage<>();
  private static final ProtocolIdMatcher.Storage PROTOCOL_ID_MATCHERS = new ProtocolIdMatcher.Storage();

  static
  {
    COMM_FACTORIES.put(new KnuerrV1HttpCommunicatorFactory());
    COMM_FACTORIES.put(new OriginalMibSnmpCommunicatorFactory());

    // Every factory registers its loaders before the selectors are added and before
    // checkInitializedProperly runs, so the check sees every loader and selector.
    for (final PduCommunicatorFactory<?> factory : COMM_FACTORIES)
    {
      factory.registerParamLoaders(PARAMS_REGISTRY);
    }

    // For these three parameters the selector names the HTTP factory as preferred and the
    // original-MIB SNMP factory as backup, whatever the driver.
    PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.SNMP_ENABLED, V1LoaderSelector.INSTANCE);
    PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.NUMBER_OF_MODULES, V1LoaderSelector.INSTANCE);
    PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.NUMBER_OF_PHASES, V1LoaderSelector.INSTANCE);

    PARAMS_REGISTRY.checkInitializedProperly();

    PROTOCOL_ID_MATCHERS.put(PduSnmpId.class, new SnmpIdMatcher());
    PROTOCOL_ID_MATCHERS.put(PduHttpId.class, new HttpIdMatcher());
  }

  private static class SnmpIdMatcher implements ProtocolIdMatcher<PduSnmpId>
  {
    @Override
    public boolean isMatching(final PduSnmpId protocolId)
    {
      // Both the base OID and the version string must match exactly. With the constants on the
      // left, null fields give false instead of an exception.
      return (SUPPORTED_MIB.equals(protocolId.getSnmpBaseOid()) && SNMP_IDENTIFICATION_STRING.equals(protocolId.getPduVersion()));
    }
  }

  private static class HttpIdMatcher implements ProtocolIdMatcher<PduHttpId>
  {
    @Override
    public boolean isMatching(final PduHttpId protocolId)
    {
      // Only plain HTTP qualifies, and a null identification gives false. For example, an
      // identification containing "/CurrMeas.htm" matches.
      return (SUPPORTED_HTTP.equals(protocolId.getProtocol()) &&
              null != protocolId.getIdentification() && protocolId.getIdentification().contains(HTTP_IDENTIFICATION_STRING));
    }
  }

  private static final class V1LoaderSelector implements ParamLoadersRegistry.LoaderSelector<KnuerrV1Driver>
  {
    static final V1LoaderSelector INSTANCE = new V1LoaderSelector();

    @Override
    public Class<? extends PduCommunicatorFactory> choosePreferedLoader(final KnuerrV1Driver driver)
    {
      return KnuerrV1HttpCommunicatorFactory.class;
    }

    @Override
    public Class<? extends PduCommunicatorFactory> chooseBackupLoader(final KnuerrV1Driver driver)
    {
      return OriginalMibSnmpCommunicatorFactory.class;
    }
  }

  @Override
  public <T> ProtocolIdMatcher<T> getProtocolIdMatcher(final Class<T> idClass)
  {
    return PROTOCOL_ID_MATCHERS.get(idClass);
  }

  @Override
  public PduDriver createDriver(final Properties requestEnv, final ObjectByClassStorage<Object> protocolIds)
  {
    return new KnuerrV1Driver(requestEnv, this);
  }

  @Override
  public <T extends PduCommunicatorFactory> T getCommunicatorFactory(final Class<T> communicatorFactoryClass)
  {
    // The cast is unchecked and depends on the storage returning an object of the requested class.
    return (T)COMM_FACTORIES.get(communicatorFactoryClass);
  }
}
