/*
 * Supplies HTTP access to V2 PDUs. It registers loaders that read parameters from JavaScript
 * arrays embedded in the device's web pages, chooses the HTTP protocol for each new communicator,
 * and tells loaders whether a page may be fetched, given its access level and the credentials in
 * the request environment. Most loaders take one single-quoted element by index from an array and
 * convert it. The IPv6 loader instead builds a map keyed by address scope.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.TypeConvertor;
import oracle.sysman.si.pdu.pojo.fwk.http.JsArrayEnclosedParamLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpId;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpProtocol;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamLoadersRegistry;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.impl.PduDriverSelector;
import oracle.sysman.si.pdu.pojo.impl.PduParamIds;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.params.ModulesCountParamLoader;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.params.PhasesCountParamLoader;

public class KnuerrV2HttpCommunicatorFactory implements PduHttpCommunicatorFactory<KnuerrV2HttpCommunicator>
{
	@Override
	public void registerParamLoaders(ParamLoadersRegistry registry)
	{
		registry.register(PduParamIds.NUMBER_OF_MODULES, new ModulesCountParamLoader());
		registry.register(PduParamIds.NUMBER_OF_PHASES, new PhasesCountParamLoader());

		// Positions in the module info array: 7 is the MAC, 5 the firmware, 6 the bootloader, 1
		// the serial number, 0 the part number and 8 the device name; each value is taken from
		// between single quotes and kept as a string.
		registry.register(PduParamIds.MAC_ADDRESS, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 7, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
		registry.register(PduParamIds.FIRMWARE_VERSION, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 5, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
		registry.register(PduParamIds.BOOTLOADER_VERSION, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 6, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
		registry.register(PduParamIds.SERIAL_NUMBER, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 1, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
		registry.register(PduParamIds.PART_NUMBER, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 0, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));

		// In the IPv4 settings array, element 1 holds the address and element 2 the mask.
		registry.register(PduParamIds.IP_ADDRESS, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_IP_MASK_GATE_V4, 1, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
		registry.register(PduParamIds.IP_V6_ADDRESSES, new PduParamLoader<Map<String, String>, KnuerrV2HttpCommunicator, KnuerrV2HttpCommunicatorFactory>()
		{
			@Override
			public Map<String, String> getParamValue(KnuerrV2HttpCommunicator communicator, ModulePhaseNumber context) throws FetchletException
			{
				// Arrays with fewer than six elements yield an empty map, because indices up to 5
				// are read below.
				String[] array = communicator.getJsArray(KnuerrV2JsArrayIds.PDU_IPS_V6);
				if (array == null || array.length < 6) return Collections.emptyMap();

				// Entries are keyed by the scope's value, so at most one global and one link-local
				// address are returned.
				Map<String, String> result = new TreeMap<>(); // sort the returned map

				// element 4 set to '1' means the global address is in element 5, otherwise it is in element 1
				if ("1".equals(StringUtils.getEnclosedValue(array[4], '\'', '\'')))
				{
					extractAddressToResult(array, 5, result, IfconfigParser.IPV6Address.Scope.GLOBAL);
				}
				else
				{
					extractAddressToResult(array, 1, result, IfconfigParser.IPV6Address.Scope.GLOBAL);
				}

				// the link-local address is in element 0
				extractAddressToResult(array, 0, result, IfconfigParser.IPV6Address.Scope.LINK_LOCAL);

				return result;
			}

			private void extractAddressToResult(String[] array, int index, Map<String, String> result, IfconfigParser.IPV6Address.Scope scope)
			{
				// The quotes are stripped first; a value that is empty, no longer than two
				// characters or starts with '-' adds nothing to the map, so an element of '-'
				// yields no entry.
				String addr = StringUtils.getEnclosedValue(array[index], '\'', '\'');
				if (!addr.isEmpty() && (addr.length() > 2) && !addr.startsWith("-"))
					result.put(scope.getValue(), addr);
			}

			@Override
			public Class<KnuerrV2HttpCommunicatorFactory> getCommunicatorFactoryClass()
			{
				return KnuerrV2HttpCommunicatorFactory.class;
			}

			@Override
			public boolean isPossibleToLoad(KnuerrV2HttpCommunicatorFactory communicatorFactory, PduDriver driver)
			{
				// Loading is attempted only when the IP settings page can be reached; that page is
				// password protected, so HTTP credentials must be in the request environment.
				return communicatorFactory.canPageBeAccessed(KnuerrV2JsArrayIds.PDU_IPS_V6.getOnPage(), driver);
			}
		});

		registry.register(PduParamIds.IP_MASK, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_IP_MASK_GATE_V4, 2, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
		registry.register(PduParamIds.DEVICE_NAME, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 8, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));

		// Element 0 of the SNMP access array is converted to an Integer, unlike the string-valued
		// loaders above.
		registry.register(PduParamIds.SNMP_ENABLED, new JsArrayEnclosedParamLoader<>(KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS, 0, '\'', KnuerrV2HttpCommunicatorFactory.class, TypeConvertor.StringToIntegerConvertor.INSTANCE));
	}

	@Override
	public KnuerrV2HttpCommunicator createCommunicator(PduDriver driver) throws FetchletException
	{
		// Stays null unless one of the sources below supplies a protocol.
		PduHttpProtocol httpProtocol = null;
		// look for http protocol to use
		PduHttpId httpId = driver.getProtocolId(PduHttpId.class);
		// The protocol recorded in the driver's HTTP ID takes precedence; when there is no HTTP
		// ID, or it carries no protocol, the PDU IP is taken from the dispatch URL and
		// PduDriverSelector determines which protocol that device uses.
		if (httpId != null) httpProtocol = httpId.getProtocol();
		if (httpProtocol == null)
		{
			String pduIp = PduTargetUtils.extractPduIpFromDispatchUrl(driver.getRequestEnv());
			httpProtocol = PduDriverSelector.findUsedHttpProtocol(pduIp, driver.getRequestEnv());
		}

		return new KnuerrV2HttpCommunicator(driver, httpProtocol);
	}

	@Override
	public boolean canPageBeAccessed(PduPageId pageId, PduDriver driver)
	{
		// Any page that is not password protected is allowed; a password-protected page is allowed
		// only when HTTP credentials are in the request environment. For example, Module_Info.htm
		// always passes, while IP_Settings.htm fails without credentials.
		return (!PduPageId.PageAccess.PASSWORD_PROTECTED.equals(pageId.getPageAccess())
		  || (PduPageId.PageAccess.PASSWORD_PROTECTED.equals(pageId.getPageAccess()) && PduTargetUtils.isHttpCredsInRequestenv(driver.getRequestEnv())));
	}

	@Override
	public Class<KnuerrV2HttpCommunicator> getCommunicatorClass()
	{
		return KnuerrV2HttpCommunicator.class;
	}
}
