package oracle.sysman.db.rac.util;

import java.util.ArrayList;

import oracle.sysman.emo.rac.ListnerInfoBean;

/**
 * This class helps to generate a connect descriptor for any database.
 * It helps to generate DEDICATED/SHARED connection, 
 * load balance descriptor, SERVICE_NAME, SID, INSTANCE_NAME, SERVER and UR = A.
 */
public class DBConnectDescriptorBuilder {
  
  private boolean loadBalance; 
  private boolean useServiceName; 
  private boolean useInstanceName; 
  private boolean useAdmin;
  private boolean useSid;
  /**
   * A Boolean rather than a boolean, so null means no SERVER entry is written; it becomes true or
   * false only after useDedicatedServer or useSharedServer is called.
   */
  private Boolean dedicatedServer; 
  private String serviceName;
  private String instanceName;
  private String sid;

  private static final String DESCRIPTION = "DESCRIPTION";
  private static final String CONNECT_DATA = "CONNECT_DATA";
  private static final String SERVICE_NAME = "SERVICE_NAME";
  private static final String SID = "SID";
  private static final String INSTANCE_NAME = "INSTANCE_NAME";
  private static final String SERVER = "SERVER";
  private static final String UR = "UR";
  private static final String ADDRESS_LIST = "ADDRESS_LIST";
  private static final String LOAD_BALANCE = "LOAD_BALANCE";
  private static final String ADDRESS = "ADDRESS";
  private static final String PROTOCAL = "PROTOCOL";
  private static final String HOST = "HOST";
  private static final String PORT = "PORT";

  private static final String EQ = " = ";
  private static final String OB = "(";
  private static final String CB = ")";

  private ArrayList<ListnerInfoBean> lsnrBean;


  /**
   * Constructor.
   * @param lsnrBean reference of ArrayList of ListnerInfoBean objects.
   */
  public DBConnectDescriptorBuilder(ArrayList<ListnerInfoBean> lsnrBean) {
    this.lsnrBean = lsnrBean;
  }

  /**
   * Constructor.
   * @param lsnrBean reference of ArrayList of ListnerInfoBean objects.
   * @param serviceName service name for the connect descriptor.
   */
  public DBConnectDescriptorBuilder(ArrayList<ListnerInfoBean> lsnrBean, String serviceName) {
    this.serviceName = serviceName;
    this.lsnrBean = lsnrBean;
  }


  /**
   * generates load balance descriptor string if set.
   */
  public void useLoadBalance (boolean value) {
    loadBalance = value;
  }

  /**
   * set option to add dedicated server.
   */
  public void useDedicatedServer () {
    dedicatedServer = true;
  }

  /**
   * set option to add shared server.
   */
  public void useSharedServer () {
    dedicatedServer = false;
  }

  /**
   * use the given sid name.
   */
  public void useThisSid (String sid) {
    useSid = true;
    this.sid = sid;
  }

  /**
   * use the constructor initialized service name.
   */
  public void addServiceName () {
    // Writes whatever serviceName holds, which is null when the single-argument constructor was
    // used and no name was set later.
    useServiceName = true;
  }

  /**
   * use the given service name.
   */
  public void useThisServiceName (String serviceName) {
    useServiceName = true;
    this.serviceName = serviceName;
  }

  /**
   * use the given instance name.
   */
  public void useThisInstanceName (String instanceName) {
    useInstanceName = true;
    this.instanceName = instanceName;
  }

  /**
   * set option to add/remove UR = A descriptor.
   */
  public void useAdmin (boolean value) {
    useAdmin = value;
  }

  /**
   * returns assembled connect descriptor string.
   */
  public String getConnectDescriptor() {
    //get address list string.   
    String connectString = getAddressListString() +  getConnectDataString();
    // append description key value pairs.
    connectString = getKeyValStr(DESCRIPTION, connectString);
    return connectString;
  } 


  /***
   * assemble address list data here.
   */
  private String getAddressListString() {
    StringBuilder addressBuf = new StringBuilder();
    // LOAD_BALANCE comes first among the addresses, for example (LOAD_BALANCE = ON)(ADDRESS =
    // ...)(ADDRESS = ...).
    if (loadBalance) {
      addressBuf.append(getKeyValStr(LOAD_BALANCE,"ON"));  
    }

    StringBuilder addressLineBuf;
    // A null listener list causes a NullPointerException here; an empty list produces no address
    // entries.
    for (ListnerInfoBean curr :  lsnrBean) {
      addressLineBuf = new StringBuilder();
      addressLineBuf.append(getKeyValStr(PROTOCAL, curr.getProtocal()));
      addressLineBuf.append(getKeyValStr(HOST, curr.getNodeName()));  
      addressLineBuf.append(getKeyValStr(PORT, curr.getNodePort()));
      // Wraps each line, so PROTOCOL, HOST and PORT become (ADDRESS = (PROTOCOL = tcp)(HOST =
      // n1)(PORT = 1521)).
      addressLineBuf.replace(0, addressLineBuf.length(), getKeyValStr(ADDRESS, addressLineBuf)); 
      addressBuf.append(addressLineBuf);
    }

    // ADDRESS_LIST is added only for two or more listeners, and it also encloses the LOAD_BALANCE
    // entry when that is set.
    if (lsnrBean.size() > 1) {
      addressBuf.replace(0,addressBuf.length(), getKeyValStr(ADDRESS_LIST, addressBuf)); 
    }
    return addressBuf.toString();
  }


  /**
   * assemble connect data 
   */
  private String getConnectDataString() {
    StringBuilder connectData = new StringBuilder();
    // Entries are written in a fixed order: SERVICE_NAME, INSTANCE_NAME, SID, SERVER, then UR.
    if (useServiceName) {
      connectData.append(getKeyValStr(SERVICE_NAME, serviceName));  
    }
    if (useInstanceName) {
      connectData.append(getKeyValStr(INSTANCE_NAME, instanceName));  
    }
    if (useSid) {
      connectData.append(getKeyValStr(SID, sid));  
    }
    if (dedicatedServer != null) {
      connectData.append(getKeyValStr(SERVER, dedicatedServer?"DEDICATED":"SHARED"));  
    }
    if (useAdmin) {
      connectData.append(getKeyValStr(UR, "A"));  
    }
    // CONNECT_DATA is always written, even when empty, giving (CONNECT_DATA = ).
    connectData.replace(0, connectData.length(), getKeyValStr(CONNECT_DATA, connectData.toString())); 
    return connectData.toString();

  }

  /**
   * generate key value pair with '(A = B)'
   */
  private String getKeyValStr (String key, StringBuilder val){  
    return getKeyValStr(key, val.toString()); 
  }

  /**
   * generate key value pair with '(A = B)'
   */
  private String getKeyValStr (String key, String val){  
    // Produces "(" + key + " = " + val + ")", and a null val is written as the text null.
    StringBuilder keyValBuf = new StringBuilder(OB);
    keyValBuf.append(key); 
    keyValBuf.append(EQ); 
    keyValBuf.append(val); 
    keyValBuf.append(CB); 
    return keyValBuf.toString(); 
  }
}
