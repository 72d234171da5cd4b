package oracle.sysman.emo.hamanager;

import javax.management.MBeanServerConnection;

/**
 * Holds everything needed to run one callback: the MBean name, the method, the parameter type
 * names with matching values, and either a ready JMX connection, a URL with user and password, or
 * target and credential set details.
 */
public class JMXCallbackData {
  private String methodName;
  private String serviceName;
  private String jmxUrl; 
  private String jmxUser;
  private String jmxPassword;
  /**
   * When true, jmxPassword holds Base64 ciphertext, and keyFile and algorithm must be set so it
   * can be decoded.
   */
  private boolean passwordEncrypted   = false;
  private String keyFile;
  private String algorithm;
  private MBeanServerConnection jmxConnection;
  /**
   * Must be the same length as paramValues, with each entry a fully qualified class name for the
   * value at the same index.
   */
  private String[] paramTypes;
  private Object[] paramValues;
  private String targetName;
  private String targetType;
  private String credentialSetName;
  private String emUser;
  private String credentialName;
  
  public JMXCallbackData() {
    super();
  }

  public void setMethodName(String newValue) {
    this.methodName = newValue;
  }

  public String getMethodName() {
    return this.methodName;
  }

  public void setServiceName(String newValue) {
    this.serviceName = newValue;
  }

  public String getServiceName() {
    return this.serviceName;
  }

  public void setJmxUrl(String newValue) {
    this.jmxUrl = newValue;
  }

  public String getJmxUrl() {
    return this.jmxUrl;
  }
  
  public void setJmxUser(String newValue) {
    this.jmxUser = newValue;
  }

  public String getJmxUser() {
    return this.jmxUser;
  }
  
  public void setJmxPassword(String newValue) {
    this.jmxPassword = newValue;
  }

  public String getJmxPassword() {
    return this.jmxPassword;
  }
  
  public void setParamTypes(String[] newValue) {
    this.paramTypes = newValue;
  }

  public String[] getParamTypes() {
    return this.paramTypes;
  }
  
  public void setParamValues(Object[] newValue) {
    this.paramValues = newValue;
  }

  public Object[] getParamValues() {
    return this.paramValues;
  }

  public void setTargetName(String newValue) {
    this.targetName = newValue;
  }

  public String getTargetName() {
    return this.targetName;
  }
  
  public void setTargetType(String newValue) {
    this.targetType = newValue;
  }

  public String getTargetType() {
    return this.targetType;
  }

  public void setCredentialSetName(String newValue) {
    this.credentialSetName = newValue;
  }

  public String getCredentialSetName() {
    return this.credentialSetName;
  }

  public void setEmUser(String newValue) {
    this.emUser = newValue;
  }

  public String getEmUser() {
    return this.emUser;
  }
  
  public void setJmxConnection(MBeanServerConnection newjmxConnection) {
    this.jmxConnection = newjmxConnection;
  }

  public MBeanServerConnection getJmxConnection() {
    return this.jmxConnection;
  }
  
  public void setKeyFile(String keyFile) {
    this.keyFile = keyFile;
  }
  
  public String getKeyFile() {
    return this.keyFile;
  }
  
  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }
  
  public String getAlgorithm() {
    return this.algorithm;
  }
  
  public void setPasswordEncrypted(boolean passwordEncrypted) {
    this.passwordEncrypted = passwordEncrypted;    
  }
  
  public boolean isPasswordEncrypted() {
    return this.passwordEncrypted;
  }

  public String getCredentialName() {
    return this.credentialName;
  }

  public void setCredentialName(String credentialName) {
    this.credentialName = credentialName;
  }
}
