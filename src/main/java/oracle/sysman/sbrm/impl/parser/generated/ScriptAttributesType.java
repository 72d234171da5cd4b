/*
 * Declares string accessors for a script's annotation, host, interpreter, location and interpreter
 * location, plus an accessor for host credentials.
 */
package oracle.sysman.sbrm.impl.parser.generated;

/**
 * JAXB-generated interface
 */
public interface ScriptAttributesType {

    public void setAnnotation(String value);

    public String getAnnotation();

    public void setHost(String value);

    public String getHost();

    public void setInterpreter(String value);

    public String getInterpreter();

    public void setLocation(String value);

    public String getLocation();

    public void setInterpreterLocation(String value);

    public String getInterpreterLocation();

    /**
     * Credentials are the only property here that uses a structured type rather than a plain
     * string.
     */
    public void setHostCredentials(HostCredentialsType value);

    public HostCredentialsType getHostCredentials();

}
