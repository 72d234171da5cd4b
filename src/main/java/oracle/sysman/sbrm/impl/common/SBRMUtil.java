/*
 * Static helpers used around backup requests, holding no state. getJMXCallbackDataObject copies a
 * parsed callback element (method, service, connection URL, credentials and typed parameters) into
 * a JMXCallbackData that also carries the JMX connection and the EM user.
 * getHostFromConnectDescriptor pulls the host out of a database connect string in host:port, HOST=
 * descriptor or host/service form, and getHostDomain reuses it to return everything after the
 * host's first dot, both relying on splitString.
 */
package oracle.sysman.sbrm.impl.common;

import java.util.List;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;

import oracle.sysman.emo.hamanager.JMXCallbackData;
import oracle.sysman.sbrm.impl.parser.generated.BasicCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.CallbackType;
import oracle.sysman.sbrm.impl.parser.generated.EMCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.ParameterType;

public class SBRMUtil {

    public static JMXCallbackData getJMXCallbackDataObject(CallbackType cb,
                                                           String emUser,
                                                           MBeanServerConnection jmxConnection) {

        // Created before the null check so a null callback still yields an empty object rather
        // than null.
        final JMXCallbackData returnValue = new JMXCallbackData();

        if (cb != null) {

            // Connection stored with the callback data for performing JMX operations
            returnValue.setJmxConnection(jmxConnection);

            // Callback Details
            returnValue.setMethodName(cb.getMethod());
            returnValue.setServiceName(cb.getServiceName());

            // Store the connection URL, if any, in the callback object.
            returnValue.setJmxUrl(cb.getConnectionURL());

            // EM credentials win when both kinds are present; the basic-credential branch runs
            // only when getEMCredentials is null.
            if (cb.getConnectionCredentials() != null) {
                if (cb.getConnectionCredentials().getEMCredentials() != null) {
                    // Get credential set and credential name
                    final EMCredentialsType prefCreds = cb.getConnectionCredentials().getEMCredentials();
                    returnValue.setCredentialSetName(prefCreds.getCredentialSetName());
                    returnValue.setCredentialName(prefCreds.getCredentialName());
                    // Username is needed for this
                    returnValue.setEmUser(emUser);

                } else {
                    // Get user name
                    final BasicCredentialsType credObj = cb.getConnectionCredentials().getBasicCredentials();
                    returnValue.setJmxUser(credObj.getUser());
                    // Get password and whether it is encrypted
                    returnValue.setJmxPassword(credObj.getPassword().getValue());
                    returnValue.setPasswordEncrypted(credObj.getPassword().isEncrypted());
                    // Store any key and algorithm information if this is an encrypted password.
                    returnValue.setKeyFile(credObj.getPasswordKeyFile());
                    returnValue.setAlgorithm(credObj.getAlgorithm());
                    // DES is filled in only for an encrypted password whose algorithm is null or
                    // blank, e.g. "  " trims to length 0; a plain password keeps whatever
                    // algorithm was given.
                    if (returnValue.isPasswordEncrypted() &&
                        (returnValue.getAlgorithm() == null || returnValue.getAlgorithm().trim().length() == 0)) {
                        // Use default algorithm for password encryption, if none is specified
                        returnValue.setAlgorithm("DES");
                    }

                }

            }

            final List params = cb.getParameter();
            // A null parameter list gives zero-length arrays, so the setters below receive empty
            // arrays, not null.
            final int paramSize = params == null ? 0 : params.size();

            // Store parameter types and values for this callback
            final String[] paramTypeNames = new String[paramSize];
            final Object[] paramValues = new Object[paramSize];

            if (params != null) {

                // The two arrays stay index-aligned, paramTypeNames[i] being the type of
                // paramValues[i]; the raw List is cast element by element to ParameterType.
                for (int i = 0; i < paramSize; i++) {
                    final ParameterType param = (ParameterType) params.get(i);
                    paramValues[i] = param.getValue();
                    paramTypeNames[i] = param.getType();
                }
            }

            returnValue.setParamValues(paramValues);
            returnValue.setParamTypes(paramTypeNames);

        }
        return returnValue;

    }
    
    
    /**
     * Returns "" for null or blank input. A colon anywhere wins first: "db1.dom:1521/svc" gives
     * "db1.dom". Otherwise spaces are removed and HOST= is searched case-insensitively, so
     * "(ADDRESS=(HOST = db1)(PORT=1521))" becomes "(ADDRESS=(HOST=db1)(PORT=1521))" and the text
     * between HOST= and the next ")" gives "db1". Failing that, the text before the first slash,
     * else the whole string.
     */
    public static String getHostFromConnectDescriptor(String descriptor){
        String host ="";
        if(descriptor != null && (descriptor.trim().length() != 0)){
            if(descriptor.indexOf(":")!= -1){
                host = descriptor.substring(0, descriptor.indexOf(":"));
            }else{
                descriptor = descriptor.replaceAll(" ", "");
                if(descriptor.toUpperCase().indexOf("HOST=") != -1){
                    host = splitString(splitString(descriptor,"HOST=")[1],")")[0];
                }else if(descriptor.indexOf("/") != -1){
                    host = descriptor.substring(0, descriptor.indexOf("/"));
                }else{
                    host = descriptor;
                }
            }
        }
        return host;
    }
    /**
     * Everything after the host's first dot: "db1.dom.com:1521" gives "dom.com"; a host with no
     * dot, or an empty host, yields at most one token and so gives "".
     */
    public static String getHostDomain(String descriptor){
        String host = getHostFromConnectDescriptor(descriptor);
        String domain;
        StringTokenizer st = new StringTokenizer(host,".");
        if(st.countTokens() <= 1)
            domain = "";
        else
            domain = splitString(host,".")[1];
        
        return domain;
    }
    
    /**
     * Splits at the first match of delim in the upper-cased text, so an upper-case delim matches
     * any case while the returned parts keep the original case. delim must be present: an index of
     * -1 makes substring throw StringIndexOutOfBoundsException.
     */
    private static String[] splitString(String descriptor,String delim){
        String[] parts = new String[2];
        int index = descriptor.toUpperCase().indexOf(delim);
        parts[0] = descriptor.substring(0,index);
        parts[1] = descriptor.substring(index+delim.length());
        return parts;
    }
}
