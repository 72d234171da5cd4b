/*
 * Holds one OSS account's service name, service URL, user name and password, each set once by the
 * constructor.
 */
package oracle.sysman.emaas.cos.oss.credential;

/**
 * Wrapper class holding the OSS account credentials
 * <p>
 */
public class OSSCredential
{
    private final String serviceName;
    private final String serviceUrl;
    private final String userName;
    /**
     * The password is kept as a char array so it can be overwritten. getPassword hands out this
     * same array, so a caller that blanks it, as the connector's upload does, changes this object.
     */
    private final char[] password;

    public String getServiceName()
    {
        return serviceName;
    }

    public String getServiceUrl()
    {
        return serviceUrl;
    }

    public String getUserName()
    {
        return userName;
    }

    public char[] getPassword()
    {
        return password;
    }

    /**
     * A null password throws NullPointerException at toCharArray.
     */
    public OSSCredential(final String serviceName, final String serviceUrl, final String userName, final String password)
    {
        this.serviceName = serviceName;
        this.serviceUrl = serviceUrl;
        this.userName = userName;
        this.password = password.toCharArray();
    }

    /**
     * Leaves out the user name and password, which lets OSSConfig write the object to its debug
     * log.
     */
    @Override
    public String toString()
    {
        return "OSSCredential{" +
                "serviceName='" + serviceName + '\'' +
                ", serviceUrl='" + serviceUrl + '\'' +
                '}';
    }
}
