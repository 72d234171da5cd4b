/*
 * Builds and parses Oracle Net connect descriptors. A caller gets an empty builder from
 * getInstance, adds one or more listeners, and sets a service name or SID plus optional flags. It
 * then calls getConnectDescriptor, which nests the output of getAddressListString and
 * getConnectDataString inside a DESCRIPTION clause. valueOf goes the other way: it lowercases the
 * input and fills a new builder from either a full descriptor or an easy-connect string such as
 * host:port/service. All state lives in one builder's fields, which are built up step by step and
 * read only when the descriptor is produced.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBConnectionStringBuilder {
    private static final Logger s_log = Logger.getLogger(DBConnectionStringBuilder.class);    
    /**
     * Listeners in the order they were added; the ADDRESS entries in the output keep that order.
     */
    private List<ListenerInfo> interfaceList = new ArrayList<ListenerInfo>();
    private String m_sid;
    private String m_serviceName;
    private String m_instanceName;
    
    private boolean useAdmin;
    private boolean dedicatedServer;
    private boolean loadBalance;
    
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
    
    private DBConnectionStringBuilder(){}
    
    public static DBConnectionStringBuilder getInstance() {
        return new DBConnectionStringBuilder();
    }
    
    public void addListener(String hostName, String port) throws InvalidArgumentException{
        // Defaults the protocol to TCP with no agent URL.
        addListener(hostName, port, "TCP");
    }
    
    public void addListener(String hostName, String port, String protocol) throws InvalidArgumentException{
        addListener(hostName, port, protocol, null);
    }
    
    /**
     * An empty host, port or protocol throws before anything is stored, so the list only holds
     * complete entries; agentUrl may be null.
     */
    public void addListener(String hostName, String port, String protocol, String agentUrl) throws InvalidArgumentException{
        if(!Utils.isValidStringValue(new String[]{hostName}))
            throw new InvalidArgumentException("hostName must not be null or empty string.");
        if(!Utils.isValidStringValue(new String[]{port}))
            throw new InvalidArgumentException("port must not be null or empty string.");
        if(!Utils.isValidStringValue(new String[]{protocol}))
            throw new InvalidArgumentException("protocol must not be null or empty string.");
        
        ListenerInfo obj = new ListenerInfo(hostName, port, protocol);
        obj.setAgentUrl(agentUrl);
        interfaceList.add(obj);
    }
    
    public List<ListenerInfo> getListenerList(){
        // A new list is returned so callers cannot add or remove listeners through it; the
        // ListenerInfo objects themselves are shared, not copied.
        List<ListenerInfo> list = new ArrayList<ListenerInfo>();       
        for(ListenerInfo l: interfaceList) list.add(l);
        return list;
    }
    
    public void setSid(String sid){
        this.m_sid = sid;
    }
    
    public String getSid() {
        return this.m_sid;
    }
    
    public void setServiceName(String serviceName){
        this.m_serviceName = serviceName;
    }
    
    public String getServiceName() {
        return this.m_serviceName;
    }
    
    public void setInstanceName(String instanceName){
        this.m_instanceName = instanceName;
    }
    
    public String getInstanceName() {
        return this.m_instanceName;
    }
    
    public void useLoadBalance(){
        this.loadBalance = true;
    }
    
    public void useDedicatedServer(){
        this.dedicatedServer = true;
    }
    
    public void useAdmin(){
        this.useAdmin = true;
    }
    
    /**
     * With one TCP listener h:1521 and service orcl, this gives (DESCRIPTION = (ADDRESS =
     * (PROTOCOL = TCP)(HOST = h)(PORT = 1521))(CONNECT_DATA = (SERVICE_NAME = orcl))); it throws
     * when no listener was added or neither a service name nor a SID is usable.
     */
    public String getConnectDescriptor() throws InvalidArgumentException {
        String connectString = getAddressListString() + getConnectDataString();
        connectString = getKeyValStr(DESCRIPTION, connectString);
        
        return connectString;
    }
    
    @Override
    public String toString() {
        // Returns null instead of throwing when the descriptor cannot be built, and logs the cause
        // only at fine level.
        String connectString = null;
        try{
            connectString = getConnectDescriptor();
        }catch(InvalidArgumentException e){
            if(s_log.isFineEnabled())
                s_log.fine("Caught exception while build connect string", e);
        }
        return connectString;
    }
    
    public static DBConnectionStringBuilder valueOf(String connectString) throws InvalidArgumentException{
        DBConnectionStringBuilder builder = null;
        // Lowercasing makes the keyword search case-insensitive, but it also lowercases the host,
        // service and SID values stored in the result.
        String connectDesc = connectString.toLowerCase(Locale.US);
        // Input is treated as a full descriptor when connect_data is found past position 0;
        // anything else is parsed as easy-connect.
        if(connectDesc.indexOf("connect_data") > 0)
            builder = parseConnectDescriptor(connectDesc);
        else
            builder = parseEasyConnectionString(connectDesc);
        return builder;
    }
    
    private String getAddressListString() throws InvalidArgumentException {
        if(interfaceList.isEmpty())
            throw new InvalidArgumentException("Listener information didn't set.");
        
        StringBuilder addressBuf = new StringBuilder();
        
        // LOAD_BALANCE goes before the addresses; with a single listener it is not wrapped in
        // ADDRESS_LIST and sits directly inside DESCRIPTION.
        if(loadBalance)
            addressBuf.append(getKeyValStr(LOAD_BALANCE, "ON"));
            
        for(ListenerInfo curr: this.interfaceList){
            StringBuilder addressLineBuf = new StringBuilder();
            addressLineBuf.append(getKeyValStr(PROTOCAL, curr.getProtocol()));
            addressLineBuf.append(getKeyValStr(HOST, curr.getInsterfaceName()));
            addressLineBuf.append(getKeyValStr(PORT, curr.getPort()));
            // Wraps the three attributes in place, turning them into (ADDRESS = (PROTOCOL =
            // TCP)(HOST = h)(PORT = 1521)).
            addressLineBuf.replace(0, addressLineBuf.length(), getKeyValStr(ADDRESS, addressLineBuf));
            addressBuf.append(addressLineBuf);
        }
        
        // ADDRESS_LIST is added only for two or more listeners; a single listener yields a bare
        // ADDRESS.
        if(this.interfaceList.size() > 1)
            addressBuf.replace(0, addressBuf.length(), getKeyValStr(ADDRESS_LIST, addressBuf));
        
        return addressBuf.toString();
    }
    
    private String getConnectDataString() throws InvalidArgumentException {
        StringBuilder connectData = new StringBuilder();
        boolean isValidConnectData = false;
        
        // A usable service name takes precedence, and the SID is used only when no service name is
        // set; the instance name is emitted only together with a service name.
        if(Utils.isValidStringValue(new String[]{m_serviceName})){
            connectData.append(getKeyValStr(SERVICE_NAME, m_serviceName));
            isValidConnectData = true;
        }
        
        if (isValidConnectData) {
            if (Utils.isValidStringValue(new String[]{this.m_instanceName}))
                connectData.append(getKeyValStr(INSTANCE_NAME, this.m_instanceName));
        }
        else if(Utils.isValidStringValue(new String[]{this.m_sid})){
            connectData.append(getKeyValStr(SID, this.m_sid));
            isValidConnectData = true;
        }
        
        if(isValidConnectData == false)
            throw new InvalidArgumentException("Invalid sid or service name.");
        
        // SERVER and UR follow the name entries, and then the whole set is wrapped in
        // CONNECT_DATA.
        if(this.dedicatedServer)
            connectData.append(getKeyValStr(SERVER, "DEDICATED"));
        
        if(this.useAdmin)
            connectData.append(getKeyValStr(UR, "A"));
                        
        connectData.replace(0, connectData.length(), getKeyValStr(CONNECT_DATA, connectData.toString()));
        return connectData.toString();
    }
    
    private String getKeyValStr(String key, StringBuilder val){
        return getKeyValStr(key, val.toString());
    }
    
    /**
     * Formats one clause as (KEY = value); the spaces around the equals sign are what
     * getConnectStringAttr trims away when parsing.
     */
    private String getKeyValStr(String key, String val){
        StringBuilder keyValBuf = new StringBuilder(OB);
        keyValBuf.append(key);
        keyValBuf.append(EQ);
        keyValBuf.append(val);
        keyValBuf.append(CB);
        return keyValBuf.toString();
    }
    
    private static DBConnectionStringBuilder parseEasyConnectionString(String easyConnDesc) throws InvalidArgumentException{
        
        DBConnectionStringBuilder builder = getInstance();
        String host = null;
        String port = null;
        // Three shapes are told apart by the number of colon-separated parts: host/service with
        // one part (port defaults to 1521), host:port/service with two, and host:port:sid with
        // three; more parts throw.
        String[] address = easyConnDesc.split(":");
        
        if(address.length < 1)
                throw new InvalidArgumentException("Invalid connect string: " + easyConnDesc);
        
        if(address.length == 1){
            address = easyConnDesc.split("/");
            
            if(address.length < 2)
                throw new InvalidArgumentException("Invalid connect string: " + easyConnDesc);               
            
            host = address[0];
            port = "1521";
            
            builder.setServiceName(address[1].trim());
            
        }else if(address.length == 2){            
            host = address[0];
            // For db1:1522/sales the colon split gave db1 and 1522/sales, and this slash split
            // yields port 1522 and service sales; a missing slash throws.
            address = address[1].split("/");
            
            if(address.length < 2)
                throw new InvalidArgumentException("Invalid connect string: " + easyConnDesc);
            
            port = address[0];
            builder.setServiceName(address[1].trim());
        }else if(address.length == 3){
            host = address[0];
            port = address[1];
            builder.setSid(address[2].trim());
        }else
            throw new InvalidArgumentException("Invalid connect string: " + easyConnDesc);
        
        // Goes through the two-argument addListener, so the protocol becomes TCP and an empty host
        // or port is rejected.
        builder.addListener(host, port);
        
        return builder;
    }
    
    //ConnectionDescriptor is a case Insensitive string. we need to convert this string in lower string to avoid case sensitive.
    private static DBConnectionStringBuilder parseConnectDescriptor(String connectDesc) throws InvalidArgumentException{
        DBConnectionStringBuilder builder = getInstance();        
        
        connectDesc = connectDesc.toLowerCase(Locale.US);
        
        String temp = null;
        // load_balance is looked for only after address_list, and only the value on enables it.
        int startIndex = connectDesc.indexOf("address_list");
        
        if(startIndex > -1){
            startIndex = startIndex + "address_list".length();
            temp = getConnectStringAttr(connectDesc, "load_balance", startIndex);
            
            if(temp != null && temp.equals("on"))
                builder.useLoadBalance();
        }else
            startIndex = 0;
        
        // Starting past the address_list keyword makes the first hit the first ADDRESS clause
        // rather than the list keyword itself.
        startIndex = connectDesc.indexOf("address", startIndex);
        
        if(startIndex < 0 || startIndex > connectDesc.length())
            throw new InvalidArgumentException("Invalid connect string: " + connectDesc);
        
        // Each pass reads protocol, port and host from their first occurrence at or after the
        // current address, then jumps past it to the next address; the loop ends when no further
        // address is found. A missing attribute stays null, which addListener rejects with an
        // exception.
        while(startIndex > -1){
            String port = null;
            String protocol = null;
            String host =  null;
            
            temp = getConnectStringAttr(connectDesc, "protocol", startIndex);
            if(temp != null)
                protocol = temp;
            // The leading parenthesis ties the match to the start of a key.
            temp = getConnectStringAttr(connectDesc, "(port", startIndex);
            if(temp != null)
                port = temp;
            temp = getConnectStringAttr(connectDesc, "host", startIndex);
            if(temp != null)
                host = temp;
            
            builder.addListener(host, port, protocol);
            startIndex = connectDesc.indexOf("address", startIndex + ADDRESS.length());
        }
        
        startIndex = connectDesc.indexOf("connect_data");
        
        if(startIndex < 0 || startIndex > connectDesc.length())
            throw new InvalidArgumentException("Invalid connect string: " + connectDesc);
        
        // Connect-data attributes are searched from connect_data onward; a descriptor carrying
        // both service_name and sid sets both, and getConnectDataString then uses the service
        // name.
        temp = getConnectStringAttr(connectDesc, "service_name", startIndex);
        if(temp != null)
            builder.setServiceName(temp);
        
        temp = getConnectStringAttr(connectDesc, "sid", startIndex);
        if(temp != null)
            builder.setSid(temp);
        
        temp = getConnectStringAttr(connectDesc, "instance_name", startIndex);
        if(temp != null)
            builder.setInstanceName(temp);
        
        temp = getConnectStringAttr(connectDesc, "(server", startIndex);
        if(temp != null && temp.equals("dedicated"))
            builder.useDedicatedServer();
        
        temp = getConnectStringAttr(connectDesc, "(ur", startIndex);
        if(temp != null && temp.equals("a"))
            builder.useAdmin();

        return builder;
    }
    
    /**
     * Finds attrName at or after startIndex, cuts up to the next closing parenthesis, splits on
     * the equals sign and returns the trimmed right side, so (port = 1521) gives 1521. It returns
     * null when the name is not found, is found at index 0, or the cut piece does not split into
     * exactly two parts.
     */
    private static String getConnectStringAttr(String connectDesc, String attrName, int startIndex){
        String resStr = null;
        if(startIndex < 0 || startIndex > connectDesc.length())
            return resStr;
        
        int l_startIndex = connectDesc.indexOf(attrName, startIndex);
        String[] parts;
        if(l_startIndex > 0 && l_startIndex < connectDesc.length()){
            int endIndex = connectDesc.indexOf(")", l_startIndex);
            String temp = connectDesc.substring(l_startIndex, endIndex);
            parts = temp.split("=");
            if(parts.length == 2)
                resStr = parts[1].trim();
        }
        return resStr;
    }
}
