/*
 * Plugs the KnuerrV1 model into the PDU framework. It registers a loader for each parameter,
 * telling where the value lives: a labelled field on the module info page, or a fixed index in one
 * of the scraped JS arrays. The loaders are not given credentials. canPageBeAccessed lets
 * password-protected pages be fetched only when HTTP credentials exist. createCommunicator builds
 * a fresh communicator for each driver.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http;

import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.TypeConvertor;
import oracle.sysman.si.pdu.pojo.fwk.http.JsArrayEnclosedParamLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamLoadersRegistry;
import oracle.sysman.si.pdu.pojo.impl.PduParamIds;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params.MacAddressParamLoader;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params.ModulesCountParamLoader;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params.PageParseParamLoader;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params.PhasesCountParamLoader;

public class KnuerrV1HttpCommunicatorFactory implements PduHttpCommunicatorFactory<KnuerrV1HttpCommunicator> {
    @Override
    public void registerParamLoaders(ParamLoadersRegistry registry) {
        // The module and phase counts reuse the singleton loaders that KnuerrV1HttpCommunicator
        // also calls directly.
        registry.register(PduParamIds.MAC_ADDRESS, new MacAddressParamLoader());

        registry.register(PduParamIds.NUMBER_OF_MODULES, ModulesCountParamLoader.INSTANCE);
        registry.register(PduParamIds.NUMBER_OF_PHASES, PhasesCountParamLoader.INSTANCE);
        // Each page loader gets the module info page and a pattern that starts with the field
        // label, followed by a character class covering the value text.
        registry.register(PduParamIds.FIRMWARE_VERSION, new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "Firmware Ver.:[\\w-\\s.;&\\n]*"));
        registry.register(PduParamIds.BOOTLOADER_VERSION, new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "Bootloader Ver.:[\\w-\\s.;&\\n]*"));
        registry.register(PduParamIds.SERIAL_NUMBER, new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "PDU-Serial Number:[\\w-\\s.;&\\n]*"));
        registry.register(PduParamIds.PART_NUMBER, new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "PDU-Partnumber:[\\w-\\s.;&\\n]*"));
        // IP address, mask and device name are indices 17, 18 and 19 of the 23-element pass array.
        // Quotes are stripped, and the values stay strings.
        registry.register(PduParamIds.IP_ADDRESS, new JsArrayEnclosedParamLoader<>(KnuerrV1JsArrayIds.PDU_IP_MASK_NAME_GATE,
                17, KnuerrV1HttpCommunicator.ENCLOSE_CHAR, KnuerrV1HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));

        registry.register(PduParamIds.IP_MASK, new JsArrayEnclosedParamLoader<>(KnuerrV1JsArrayIds.PDU_IP_MASK_NAME_GATE,
                18, KnuerrV1HttpCommunicator.ENCLOSE_CHAR, KnuerrV1HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
        registry.register(PduParamIds.DEVICE_NAME, new JsArrayEnclosedParamLoader<>(KnuerrV1JsArrayIds.PDU_IP_MASK_NAME_GATE,
                19, KnuerrV1HttpCommunicator.ENCLOSE_CHAR, KnuerrV1HttpCommunicatorFactory.class, TypeConvertor.StringToStringConvertor.INSTANCE));
        // SNMP enabled is index 4 of the nmss array, converted to Integer. enableSnmp treats 1 as
        // enabled and null as unreadable.
        registry.register(PduParamIds.SNMP_ENABLED, new JsArrayEnclosedParamLoader<>(KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS,
                4, KnuerrV1HttpCommunicator.ENCLOSE_CHAR, KnuerrV1HttpCommunicatorFactory.class, TypeConvertor.StringToIntegerConvertor.INSTANCE));

    }

    @Override
    public Class<KnuerrV1HttpCommunicator> getCommunicatorClass() {
        return KnuerrV1HttpCommunicator.class;
    }

    /**
     * A page that is not password-protected is always accessible. A protected page is accessible
     * only when HTTP credentials are in the request environment, and they are not checked here.
     * For example, a PASSWORD_PROTECTED page with no credentials returns false.
     */
    @Override
    public boolean canPageBeAccessed(PduPageId pageId, PduDriver driver) {
        //password protected pages are accessible only if http credentials are given (their validity is not checked here)
        return !PduPageId.PageAccess.PASSWORD_PROTECTED.equals(pageId.getPageAccess())
                || PduPageId.PageAccess.PASSWORD_PROTECTED.equals(pageId.getPageAccess()) && PduTargetUtils.isHttpCredsInRequestenv(driver.getRequestEnv());
    }

    @Override
    public KnuerrV1HttpCommunicator createCommunicator(PduDriver driver) {
        // A new instance is made on every call, so page and array caches are never shared between
        // drivers.
        return new KnuerrV1HttpCommunicator(driver);
    }

}
