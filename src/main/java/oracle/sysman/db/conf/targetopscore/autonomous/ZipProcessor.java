/*
 * Parses a cloud database client credential zip, given either as a file path or as an open stream,
 * and answers questions about its contents. Each constructor records its inputs and calls init,
 * which runs parseZip and keeps both the parsed CloudCredZip and its CloudDbTnsOra in fields.
 * Construction ends with an exception if no CloudDbTnsOra is produced. The query methods then read
 * from those two fields. Net service listings and monitoring descriptors come from CloudDbTnsOra,
 * and keystore and truststore entry streams come from the zip. explodeZipFile passes the zip to
 * ClientCredentialManager to save under a local path.
 */
package oracle.sysman.db.conf.targetopscore.autonomous;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import oracle.sysman.emInternalSDK.db.security.clouddb.ClientCredZipParser;
import oracle.sysman.emInternalSDK.db.security.clouddb.ClientCredentialManager;
import oracle.sysman.emInternalSDK.db.security.clouddb.CloudCredZip;
import oracle.sysman.emInternalSDK.db.security.clouddb.CloudDbTnsOra;
import oracle.sysman.emInternalSDK.db.security.tnsparser.Parameter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ZipProcessor {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ZipProcessor.class);
    String fileLocation;
    InputStream is;
    CloudDbTnsOra cloudDbTnsOra;
    CloudCredZip parsedCredZip;
    String serviceName;
    String protocol;
    int serviceType;
    public static final int ATPD_TYPE = 1;
    public static final int ATPS_TYPE = 2;
    public static final int ADW_TYPE = 3;
    public static final int ADWD_TYPE = 4;
    /**
     * Entry names looked up inside the parsed zip by the two wallet stream getters.
     */
    public static final String TRUST_STORE_JKS = "truststore.jks";
    public static final String KEY_STORE_JKS = "keystore.jks";

    /**
     * Path form: the zip at this path is read and parsed during construction, so a missing or
     * unparsable file surfaces as an exception here rather than later.
     */
    public ZipProcessor(String zipFileLocation, String protocol, String serviceName, int serviceType) throws IOException,
                                                                                                             Exception {
        this.fileLocation = zipFileLocation;
        this.protocol = protocol;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        init();
    }

    /**
     * Stream form: the parser consumes the stream during construction. Unlike the path form, the
     * stream is not closed here, so the caller still owns it.
     */
    public ZipProcessor(InputStream inputStream, String protocol, String serviceName, int serviceType) throws IOException,
                                                                                                              Exception {
        this.is = inputStream;
        this.protocol = protocol;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        init();
    }

    /**
     * Returns the net service entries of the parsed tnsnames data, which is reachable here because
     * init has already rejected a null cloudDbTnsOra.
     */
    public List<Parameter> getAllServiceNames() {
        return this.cloudDbTnsOra.getTnsOra().getNetServices();
    }

    /**
     * Runs once per instance from each constructor. A null cloudDbTnsOra becomes a checked
     * Exception, so later getters can dereference the field without checks.
     */
    private void init() throws IOException, Exception {
        parsedCredZip = parseZip();
        cloudDbTnsOra = parsedCredZip.getCloudDbTnsOra();
        s_log.info("Done parsing zip file at " + fileLocation);
        if (null == cloudDbTnsOra) {
            String message = "Unable to process zip file at " + fileLocation + ". Object cloudDbTnsOra is null";
            s_log.error(message);
            throw new Exception(message);
        }
    }

    /**
     * Hands the already parsed zip object to ClientCredentialManager to write under localPath; the
     * original stream or file is not read again.
     */
    public void explodeZipFile(String localPath) throws Exception {
        ClientCredentialManager.saveClientCredentialOMS(parsedCredZip, localPath);
    }

    /**
     * An input stream takes precedence over the path. A null or blank path with no stream leaves
     * the result null. Any parse failure is logged with its message and rethrown unchanged.
     */
    private CloudCredZip parseZip() throws Exception {
        CloudCredZip credZip = null;
        if (this.is != null) {
            try {
                credZip = ClientCredZipParser.parseCredZip(this.is);
            } catch (Exception ioe) {
                s_log.error("Error occured during parsing of zip file: " + ioe.getMessage());
                throw ioe;
            }
        } else if (null != fileLocation && !"".equals(fileLocation.trim())) {
            try {
                File file = new File(fileLocation);
                // The stream opened here is kept in the field and closed after parsing, which
                // reads the File itself.
                this.is = new FileInputStream(file);
                credZip = ClientCredZipParser.parseCredZip(file);
            } catch (Exception ioe) {
                s_log.error("Error occured during parsing of zip file: " + ioe.getMessage());
                throw ioe;
            } finally {
                if (this.is != null) {
                    this.is.close();
                }
            }
        }
        return credZip;
    }

    /**
     * A null or empty service falls back to the first net service name in the tnsnames data, so at
     * least one entry must be present.
     */
    public String getMonitoringConnectDesc(String service) throws Exception {
        if (service != null && !"".equals(service)) {
            return cloudDbTnsOra.getMonitoringConnectDescriptor(service);
        }
        return cloudDbTnsOra.getMonitoringConnectDescriptor((String) cloudDbTnsOra.getTnsOra().getNetServiceNames()
                                                                                  .get(0));
    }

    /**
     * Unlike getMonitoringConnectDesc, the service comes from the constructor's serviceName field.
     * A null or empty value falls back to the first net service name.
     */
    public String getMonitoringService() {
        if (serviceName != null && !"".equals(serviceName)) {
            return cloudDbTnsOra.getMonitoringService(serviceName);
        }
        return cloudDbTnsOra.getMonitoringService((String) cloudDbTnsOra.getTnsOra().getNetServiceNames().get(0));
    }

    /**
     * Joins name|value pairs with ||. For example, entries (a,x) and (b,y) build ||a|x||b|y, and
     * dropping the leading separator gives a|x||b|y. An empty list gives the empty string.
     */
    private String convertListToDelimitedString(List<Parameter> input) {
        StringBuilder ret = new StringBuilder();
        String retString = "";
        String SAPERATOR = "||";
        for (Parameter param : input) {
            ret.append(SAPERATOR).append(param.getName() + "|" + param.getValue());
        }
        if (ret.length() > 0) {
            retString = ret.substring(SAPERATOR.length());
        }
        return retString;
    }
    public String getTCPDescriptorsListAsString() {
        List<Parameter> tcpConnectStrings = cloudDbTnsOra.listServiceNamesByProtocol("tcp");
        return (convertListToDelimitedString(tcpConnectStrings));
    }

    /**
     * Only null selects every tcp entry. Any other value, including an empty string, is passed to
     * listServiceNames as a filter.
     */
    public String getTCPDescriptorsListAsString(String serviceName) {
        List<Parameter> tcpConnectStrings = null;
        if (serviceName == null) {
            tcpConnectStrings = cloudDbTnsOra.listServiceNamesByProtocol("tcp");
        } else {
            tcpConnectStrings = cloudDbTnsOra.listServiceNames(serviceName, "tcp");
        }
        return (convertListToDelimitedString(tcpConnectStrings));
    }

    public String getTCPSDescriptorsListAsString() {
        List<Parameter> tcpsConnectStrings = cloudDbTnsOra.listServiceNamesByProtocol("tcps");
        return (convertListToDelimitedString(tcpsConnectStrings));
    }

    /**
     * Both null and empty select every tcps entry; any other value filters the listing by
     * serviceName.
     */
    public String getTCPSDescriptorsListAsString(String serviceName) {
        List<Parameter> tcpsConnectStrings = null;
        if (serviceName == null || "".equals(serviceName)) {
            tcpsConnectStrings = cloudDbTnsOra.listServiceNamesByProtocol("tcps");
        } else {
            tcpsConnectStrings = cloudDbTnsOra.listServiceNames(serviceName, "tcps");
        }
        return (convertListToDelimitedString(tcpsConnectStrings));
    }

    public FileInputStream getWalletInputStream() {
        return null;
    }

    /**
     * Failures are logged and swallowed, so callers get null when keystore.jks cannot be read and
     * must check for it.
     */
    public InputStream geKeytWalletInputStream() {
        InputStream entryStream = null;
        try {
            entryStream = parsedCredZip.getZipEntry(KEY_STORE_JKS);
        } catch (Exception ioe) {
            s_log.error("keystore.jks does not exist in the wallet zip: " + ioe.getMessage());
        }
        return entryStream;
    }

    /**
     * Unlike the keystore getter, a failure to read truststore.jks is logged and then rethrown to
     * the caller.
     */
    public InputStream geTrustWalletInputStream() throws Exception {
        InputStream entryStream = null;
        try {
            entryStream = parsedCredZip.getZipEntry(TRUST_STORE_JKS);

        } catch (Exception ioe) {
            s_log.error("Error extracting trust wallet file: " + ioe.getMessage());
            throw ioe;
        }
        return entryStream;
    }

    public String persistAndGetOMSWalletLocation() {
        return "/notimplemented";
    }

    public String getAgentWalletLocation() {
        return "/notimplemented";
    }
}
