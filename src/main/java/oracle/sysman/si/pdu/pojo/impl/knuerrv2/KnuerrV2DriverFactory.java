/*
 * Builds the shared setup for V2-format PDUs once, in a static block. It stores three communicator
 * factories (HTTP, original-MIB SNMP and enhanced-MIB SNMP) and lets each one register its
 * parameter loaders in a common registry. It then gives each parameter a selector that names the
 * preferred and backup factory for a given driver. Every selector reads the driver's SNMP protocol
 * ID and prefers enhanced-MIB SNMP when the base OID is the enhanced one; otherwise it falls back
 * to HTTP or original-MIB SNMP, depending on the parameter. Matchers keyed by protocol-ID class
 * decide whether a detected SNMP or HTTP identity belongs to this family.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2;

import java.util.Arrays;
import java.util.List;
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
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.KnuerrV2HttpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.snmp.EnhancedMibSnmpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.impl.snmp.origmib.OriginalMibSnmpCommunicatorFactory;

/**
 * The Factory for the V2 format PDUs.
 */
public class KnuerrV2DriverFactory implements PduDriverFactory
{
	/**
	 * An HTTP identity matches only when its identification text contains this page name, which is
	 * also the file name of the public metering overview page.
	 */
	private static final String HTTP_IDENTIFICATION_STRING = "MeteringOverview.htm";
	/**
	 * The HTTP matcher accepts only plain HTTP and HTTPS protocol IDs.
	 */
	private static final List<PduHttpProtocol> SUPPORTED_HTTP = Arrays.asList(PduHttpProtocol.HTTP, PduHttpProtocol.HTTPS);
	/**
	 * Besides a known base OID, an SNMP ID must report exactly this text as its PDU version to
	 * match.
	 */
	private static final String SNMP_IDENTIFICATION_STRING = "Oracle RMII PDU system";

	// SNMP base OIDs of the original and the enhanced MIB
	private static final String ORIGINAL_SNMP = "1.3.6.1.4.1.2769.1.2";
	private static final String ENHANCED_SNMP = "1.3.6.1.4.1.2769.1.4";

	/**
	 * Static and therefore shared by every instance and every driver; the static block fills it
	 * completely when the class initializes, before any instance exists.
	 */
	static final ParamLoadersRegistry PARAMS_REGISTRY = new ParamLoadersRegistry();
	/**
	 * Holds the three factories put in the static block, so getCommunicatorFactory can hand back
	 * the instance stored for a requested class.
	 */
	private static final ObjectByClassStorage<PduCommunicatorFactory<?>> COMM_FACTORIES;
	/**
	 * Maps a protocol-ID class to its matcher; only the SNMP and HTTP ID classes are put here.
	 */
	private static final ProtocolIdMatcher.Storage PROTOCOL_ID_MATCHERS = new ProtocolIdMatcher.Storage();

	static
	{
		// The factories must be stored before the loop below asks each of them to register its
		// loaders, and the registry check comes last so that it sees every loader and selector.
		COMM_FACTORIES = new ObjectByClassStorage<>(); // 3 communicator factories: 1 HTTP and 2 SNMPs
		COMM_FACTORIES.put(new KnuerrV2HttpCommunicatorFactory());
		COMM_FACTORIES.put(new OriginalMibSnmpCommunicatorFactory());
		COMM_FACTORIES.put(new EnhancedMibSnmpCommunicatorFactory());

		// call register() on all registered communicator factories
		for (PduCommunicatorFactory<?> factory : COMM_FACTORIES) factory.registerParamLoaders(PARAMS_REGISTRY);

		// select preferred and backup loaders for the params
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.SERIAL_NUMBER, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.MAC_ADDRESS, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.IP_ADDRESS, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.IP_V6_ADDRESSES, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.IP_MASK, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.DEVICE_NAME, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.PART_NUMBER, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.FIRMWARE_VERSION, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.BOOTLOADER_VERSION, V2LoaderSelector.INSTANCE);
		// SNMP_ENABLED gets its own selector: SNMP is always preferred, with the MIB chosen from
		// the base OID, and HTTP is always the backup, whereas the shared selector prefers HTTP
		// for original-MIB devices.
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.SNMP_ENABLED, new ParamLoadersRegistry.LoaderSelector<KnuerrV2Driver>()
		{
			@Override
			public Class<? extends PduCommunicatorFactory> choosePreferedLoader(KnuerrV2Driver driver)
			{
				// The null check covers drivers without an SNMP protocol ID; such a driver, like
				// one with the original base OID, gets the original-MIB factory.
				if ((driver.<PduSnmpId>getProtocolId(PduSnmpId.class) != null)
				  && ENHANCED_SNMP.equals(driver.<PduSnmpId>getProtocolId(PduSnmpId.class).getSnmpBaseOid()))
				{
					return EnhancedMibSnmpCommunicatorFactory.class;
				}
				else
				{
					return OriginalMibSnmpCommunicatorFactory.class;
				}
			}

			@Override
			public Class<? extends PduCommunicatorFactory> chooseBackupLoader(KnuerrV2Driver driver)
			{
				return KnuerrV2HttpCommunicatorFactory.class;
			}
		});
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.NUMBER_OF_MODULES, V2LoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.NUMBER_OF_PHASES, V2LoaderSelector.INSTANCE);
		// These four parameters go through the SNMP-only selector, which returns null as the
		// backup factory.
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.OOB_CURRENT_THRESHOLD, V2SnmpLoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.MODULE_CURRENT_STATUS, V2SnmpLoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.CURRENT_LEVEL_THRESHOLDS, V2SnmpLoaderSelector.INSTANCE);
		PARAMS_REGISTRY.registerLoaderSelector(PduParamIds.MODULE_PHASE_CURRENT_STATUS, V2SnmpLoaderSelector.INSTANCE);

		// check that the registry was initialized properly
		PARAMS_REGISTRY.checkInitializedProperly();

		// determine matching protocol attributes which are specific for ALL the V2 PDUs
		PROTOCOL_ID_MATCHERS.put(PduSnmpId.class, new SnmpIdMatcher());
		// prepare to determine matching protocol attributes which are specific for ALL the V2 PDUs
		PROTOCOL_ID_MATCHERS.put(PduHttpId.class, new HttpIdMatcher());
	}

	/**
	 * Accepts an SNMP identity when its base OID is either the original or the enhanced root and
	 * its PDU version equals SNMP_IDENTIFICATION_STRING; for example, the enhanced OID with any
	 * other version text is rejected.
	 */
	private static class SnmpIdMatcher implements ProtocolIdMatcher<PduSnmpId>
	{
		@Override
		public boolean isMatching(PduSnmpId protocolId)
		{
			return ((ENHANCED_SNMP.equals(protocolId.getSnmpBaseOid()) || ORIGINAL_SNMP.equals(protocolId.getSnmpBaseOid()))
			  && (SNMP_IDENTIFICATION_STRING.equals(protocolId.getPduVersion())));
		}

	}

	/**
	 * Accepts an HTTP identity when its protocol is HTTP or HTTPS and its identification is
	 * non-null and contains the metering page name; a null identification returns false instead of
	 * throwing.
	 */
	private static class HttpIdMatcher implements ProtocolIdMatcher<PduHttpId>
	{
		@Override
		public boolean isMatching(PduHttpId protocolId)
		{
			return (SUPPORTED_HTTP.contains(protocolId.getProtocol())
			  && (protocolId.getIdentification() != null)
			  && (protocolId.getIdentification().contains(HTTP_IDENTIFICATION_STRING)));
		}
	}

	// shared selector: enhanced MIB SNMP if available, otherwise HTTP with the original MIB SNMP as backup
	private static final class V2LoaderSelector implements ParamLoadersRegistry.LoaderSelector<KnuerrV2Driver>
	{
		/**
		 * A single stateless instance, reused for every parameter registered with this selector.
		 */
		static final V2LoaderSelector INSTANCE = new V2LoaderSelector();

		@Override
		public Class<? extends PduCommunicatorFactory> choosePreferedLoader(KnuerrV2Driver driver)
		{
			// Example: a driver whose SNMP ID carries the enhanced base OID gets enhanced-MIB SNMP
			// here and HTTP as the backup; a driver with the original OID, or with no SNMP ID,
			// gets HTTP first and original-MIB SNMP as the backup.
			if (driver.<PduSnmpId>getProtocolId(PduSnmpId.class) != null
			  && ENHANCED_SNMP.equals(driver.<PduSnmpId>getProtocolId(PduSnmpId.class).getSnmpBaseOid()))
			{
				return EnhancedMibSnmpCommunicatorFactory.class;
			}
			else
			{
				return KnuerrV2HttpCommunicatorFactory.class;
			}
		}

		@Override
		public Class<? extends PduCommunicatorFactory> chooseBackupLoader(KnuerrV2Driver driver)
		{
			if (driver.<PduSnmpId>getProtocolId(PduSnmpId.class) != null
			  && ENHANCED_SNMP.equals(driver.<PduSnmpId>getProtocolId(PduSnmpId.class).getSnmpBaseOid()))
			{
				return KnuerrV2HttpCommunicatorFactory.class;
			}
			else
			{
				return OriginalMibSnmpCommunicatorFactory.class;
			}
		}
	}

	// shared SNMP-only selector: enhanced or original MIB, without backup
	private static final class V2SnmpLoaderSelector implements ParamLoadersRegistry.LoaderSelector<KnuerrV2Driver>
	{
		static final V2SnmpLoaderSelector INSTANCE = new V2SnmpLoaderSelector();

		@Override
		public Class<? extends PduCommunicatorFactory> choosePreferedLoader(KnuerrV2Driver driver)
		{
			// Uses the same enhanced-OID test as the other selectors; a driver without an SNMP ID
			// still gets the original-MIB factory.
			return (driver.<PduSnmpId>getProtocolId(PduSnmpId.class) != null
			  && ENHANCED_SNMP.equals(driver.<PduSnmpId>getProtocolId(PduSnmpId.class).getSnmpBaseOid()))
			? EnhancedMibSnmpCommunicatorFactory.class
			: OriginalMibSnmpCommunicatorFactory.class;
		}

		@Override
		public Class<? extends PduCommunicatorFactory> chooseBackupLoader(KnuerrV2Driver driver)
		{
			// Returns null as the backup for every driver, whatever its protocol IDs.
			return null;
		}
	}

	@Override
	public <T> ProtocolIdMatcher<T> getProtocolIdMatcher(Class<T> idClass)
	{
		// Looks up the matcher that the static block registered for this ID class.
		return PROTOCOL_ID_MATCHERS.get(idClass);
	}

	@Override
	public PduDriver createDriver(Properties requestEnv, ObjectByClassStorage<Object> protocolIds)
	{
		// The driver receives this factory along with the request environment and the detected
		// protocol IDs, so it can resolve communicator factories through this instance.
		return new KnuerrV2Driver(requestEnv, this, protocolIds);
	}

	@Override
	public <T extends PduCommunicatorFactory> T getCommunicatorFactory(Class<T> communicatorFactoryClass)
	{
		// The cast is unchecked; it holds as long as the storage returns the instance that was put
		// for the requested class.
		return (T) COMM_FACTORIES.get(communicatorFactoryClass);
	}
}
