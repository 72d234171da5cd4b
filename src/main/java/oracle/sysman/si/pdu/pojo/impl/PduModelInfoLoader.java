/*
 * Looks up a PDU's model, description and vendor in a bundled properties resource, keyed by a
 * prefix of its part number. The constructor does all the work, so the getters only return what it
 * found. Any of the three values can remain null. That happens when the part number is null or
 * shorter than seven characters, or when its key is absent, and the miss is only logged. An I/O
 * error while reading the resource becomes a FetchletException.
 */
package oracle.sysman.si.pdu.pojo.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class PduModelInfoLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(PduModelInfoLoader.class);

    /**
     * Classpath resource, read through the current thread's context class loader each time an
     * instance is constructed.
     */
    private static final String PATH_TO_PDU_PROPERTIES_FILE = "oracle/sysman/si/pdu/pojo/impl/data/pdu_part_numbers.properties";

    private String model = null;

    private String modelDescription = null;

    private String manufacturer = null;

    public PduModelInfoLoader(String partNumber, Properties requestEnv) throws FetchletException {
        init(partNumber, requestEnv);
    }

    private void init(String partNumber, Properties requestEnv) throws FetchletException {
        // Returning early leaves all three values null without raising an error.
        if (partNumber == null) {
            PduTargetUtils.log(LOGGER, requestEnv,
                "PDU HTTP: Not able to get model and description from properties file; part number is null.");
            return;
        }
        if (partNumber.length() < 7) {
            PduTargetUtils.log(LOGGER, requestEnv,
                "PDU HTTP: Not able to get model and description from properties file; part number length is less then seven.");
            return;
        }
        try (InputStream is =
                Thread.currentThread().getContextClassLoader()
                        .getResourceAsStream(PATH_TO_PDU_PROPERTIES_FILE)) {
            Properties props = new Properties();
            props.load(is);
            final String keySuffix;
            // A dash at index 3 selects the eight-character key form: for example 123-4567X gives
            // the suffix 123-4567, while 1234567AB gives 1234567.
            if (partNumber.length() > 7 && partNumber.charAt(3) == '-') {
                keySuffix = partNumber.substring(0, 8);
            } else {
                keySuffix = partNumber.substring(0, 7);
            }

            // The three values are looked up independently, so the file may define some of the
            // keys for a part number and omit others.
            model = props.getProperty("MODEL_" + keySuffix);
            if (model == null) {
                PduTargetUtils.log(LOGGER, requestEnv,
                    "PDU HTTP: Model is null, MODEL_{0} key not found in the properties file", keySuffix);
            }
            modelDescription = props.getProperty("DESCRIPTION_" + keySuffix);
            if (modelDescription == null) {
                PduTargetUtils
                        .log(LOGGER, requestEnv,
                            "PDU HTTP: modelDescription is null, DESCRIPTION_{0} key not found in the properties file",
                            keySuffix);
            }
            manufacturer = props.getProperty("VENDOR_" + keySuffix);
            if (manufacturer == null) {
                PduTargetUtils.log(LOGGER, requestEnv,
                    "PDU HTTP: manufacturer is null, VENDOR_{0} key not found in the properties file", keySuffix);
            }
        } catch (IOException e) {
            // The resource path is passed as a message argument so the failing file is named in
            // the error.
            throw PduTargetUtils.createFetchletExcExc("ERROR_LOADING_PDU_MODELS_FILE", requestEnv, e,
                PATH_TO_PDU_PROPERTIES_FILE);
        }
    }

    public String getModel() {
        return model;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public String getManufacturer() {
        return manufacturer;
    }

}
