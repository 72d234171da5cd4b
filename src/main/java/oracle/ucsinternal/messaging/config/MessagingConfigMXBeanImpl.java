package oracle.ucsinternal.messaging.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanRegistrationException;
import javax.management.ObjectName;

import oracle.as.jmx.framework.util.PMConfigMBeanSupport;
import oracle.sdpinternal.messaging.util.ServerPlatformUtil;
import oracle.ucsinternal.messaging.config.MessagingConfig.DriverConfig;
import oracle.ucsinternal.messaging.config.MessagingConfig.Property;
import oracle.ucsinternal.messaging.config.MessagingConfig.ServerConfig;
import oracle.ucsinternal.messaging.config.MessagingConfigTemplate.DriverConfigTemplate;
import oracle.ucsinternal.messaging.config.MessagingConfigTemplate.PropertyTemplate;
import oracle.ucsinternal.messaging.config.id.DriverConfigId;
import oracle.ucsinternal.messaging.config.id.ServerConfigId;

public class MessagingConfigMXBeanImpl extends PMConfigMBeanSupport<MessagingConfig> implements MessagingConfigMXBean
{
    private MessagingConfigTemplate mConfigTemplate;
    private Map<DriverConfigId, ObjectName> mDriverConfigObjectNameMap = new HashMap<DriverConfigId, ObjectName>();
    private Map<ServerConfigId, ObjectName> mServerConfigObjectNameMap = new HashMap<ServerConfigId, ObjectName>();

    public MessagingConfigMXBeanImpl()
    {
        mConfigTemplate = MessagingConfigTemplate.getInstance();
    }   

    /** Get all delivery types supported by messaging. */
    public List<String> getAllDeliveryTypes()
    {
        // Callers get a read-only view. Attempts to modify it throw UnsupportedOperationException.
        return Collections.unmodifiableList(mConfigTemplate.deliveryTypes);
    }

    /** Get the message bundle of the configuration template. */
    public String getMessageBundle()
    {
        return mConfigTemplate.messageBundle;
    }    

    /** 
     * Get ObjectName given driver name and driver type for a driver configuration targeted at a 
     * cluster. Can be used to check whether driver configuration targeted at given cluster already  
     * exists for given drivername and drivertype. Can return null if no matching configuration exists. 
     */    
    public ObjectName getObjectNameForDriverClusterConfig(String driverName, String driverType, 
                                                          String clusterName)
    {
        // Driver ids take the type before the name, the reverse of this method's parameters. A
        // cluster-targeted id has a null server, so it never matches a server-targeted entry with
        // the same names.
        DriverConfigId id = new DriverConfigId(driverType, driverName, clusterName, null);
        return mDriverConfigObjectNameMap.get(id);
    }

    /** Remove driver configuration targeted at a cluster. */
    public void removeDriverClusterConfig(String driverName, String driverType, String clusterName)
    {
        removeDriverConfig(driverName, driverType, clusterName, null);
    }

    /** 
     * Get ObjectName given driver name and driver type for a driver configuration targeted at a 
     * managed server. Can be used to check whether driver configuration targeted at given server  
     * exists for given drivername and drivertype. Can return null if no matching configuration exists. 
     */
    public ObjectName getObjectNameForDriverServerConfig(String driverName, String driverType, 
                                                         String serverName)
    {
        // A server-targeted id has a null cluster, so a driver defined for a cluster is not found
        // here even if this server belongs to it.
        DriverConfigId id = new DriverConfigId(driverType, driverName, null, serverName);
        return mDriverConfigObjectNameMap.get(id);
    }

    /** Remove driver configuration targeted at a managed server. */
    public void removeDriverServerConfig(String driverName, String driverType, String serverName)
    {
        removeDriverConfig(driverName, driverType, null, serverName);
    }

    /** Create a driver configuration targeted at a cluster. */    
    public ObjectName createDriverClusterConfig(String driverName, String driverType,
                                                String clusterName) throws MBeanRegistrationException
    {
        validateCluster(clusterName);
        return createDriverConfig(driverName, driverType, clusterName, null);
    }

    /** Create a driver configuration targeted at a managed server. */
    public ObjectName createDriverServerConfig(String driverName, String driverType,
                                               String serverName) throws MBeanRegistrationException
    {
        validateServer(serverName);
        return createDriverConfig(driverName, driverType, null, serverName);
    }

    /** Return driver ObjectNames using which this driver configuration can be accessed/modified/removed. */
    public ObjectName[] getDriverConfigs() 
    {
        // Returns a snapshot array, which is empty when no driver configuration is registered.
        return mDriverConfigObjectNameMap.values().toArray(new ObjectName[mDriverConfigObjectNameMap.size()]);
    }

    /** Return all driver types. */
    public Set<String> getDriverTypes()
    {
        return mConfigTemplate.getDriverTypes();
    }

    /** Return driver configuration template for a driver type. */
    public DriverConfigTemplate getConfigTemplate(String driverType) 
    {
        return mConfigTemplate.getDriverTemplate(driverType);
    }

    /** Return driver configuration targeted at a cluster */
    public DriverConfig getDriverClusterConfig(String driverName, String driverType, String clusterName)
    {
        DriverConfigId id = new DriverConfigId(driverType, driverName, clusterName, null);
        return getConfigObject().getDriverConfig(id);
    }

    /** Return driver configuration targeted at a managed server. */
    public DriverConfig getDriverServerConfig(String driverName, String driverType, String serverName)
    {
        DriverConfigId id = new DriverConfigId(driverType, driverName, null, serverName);
        return getConfigObject().getDriverConfig(id);
    }

    /** Check whether the cluster name is a valid cluster name. */    
    private void validateCluster(String clusterName) throws IllegalArgumentException
    {
        // Whitespace-only names are rejected as well as null and empty ones.
        if (clusterName == null || clusterName.trim().length() == 0)
        {
            throw new IllegalArgumentException("cluster is null or empty");
        }

        if (!ServerPlatformUtil.isExistingClusterName(clusterName))
        {
            throw new IllegalArgumentException("'" + clusterName + "' is not an existing cluster name");
        }
    }
    
    /** Check whether the server name is a valid managed server name. */
    private void validateServer(String serverName) throws IllegalArgumentException
    {
        if (serverName == null || serverName.trim().length() == 0)
        {
            throw new IllegalArgumentException("server is null or empty");
        }

        //check whether given server is an existing managed server
        if (!ServerPlatformUtil.isExistingServerName(serverName))
        {
            throw new IllegalArgumentException("'" + serverName + 
                                               "' is not an existing managed server name");
        }

        //managed server cannot be part of a cluster
        String cluster = ServerPlatformUtil.getClusterNameByServerName(serverName);
        if (cluster != null)
        {
            throw new IllegalArgumentException("'" + serverName + "' is part of cluster '" + cluster + "'");
        }
    }

    /** Remove a driver configuration matching the given driver parameters. */
    private void removeDriverConfig(String driverName, String driverType, String clusterName,
                                    String serverName)
    {
        // Only the name is checked. A null type or target simply produces an id that matches
        // nothing, and the call ends in the "does not exists" exception.
        if (driverName == null)
        {
            throw new IllegalArgumentException("driverName is null");
        }
        
        //construct the driver config id
        DriverConfigId id = new DriverConfigId(driverType, driverName, clusterName, serverName);
        // The configuration is removed first, then the map entry, then the MBean. If unregistering
        // fails, the first two steps are not undone, and the RuntimeException carries the cause.
        if (getConfigObject().removeDriverConfig(id))
        {
            ObjectName name;
            synchronized (mDriverConfigObjectNameMap)
            {
                name = mDriverConfigObjectNameMap.remove(id);
            }
            try
            {
                //remove the driver configuration mbean
                getJMXSupport().getMBeanFactorySupport().unregisterChildConfigMBean(name);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }

        }        
        else
        {
            // Reached when no configuration matches the id, including when a wrong target kind is
            // given for an existing driver.
            throw new IllegalArgumentException(String.format("Driver configuration for driverName=%s ," +
                                                             " clusterName=%s and serverName=%s does not exists",
                                                             driverName, clusterName, serverName));
        }
    }
    
    /** Create a driver configuration and register its MBean. */    
    private ObjectName createDriverConfig(String driverName, String driverType, String clusterName,
                                          String serverName) throws MBeanRegistrationException  
    {
        // Any failure, whether in creating the configuration, building the name or registering, is
        // wrapped in MBeanRegistrationException. If registration fails after the configuration was
        // created, the configuration stays but gets no map entry.
        try
        {
            DriverConfig config;
            // Exactly one of clusterName and serverName is non-null here. The public callers
            // validate and pass null for the other.
            if (clusterName != null) //cluster   
            {
                config = getConfigObject().createDriverClusterConfig(driverType, driverName, clusterName, 
                                                                     mConfigTemplate);
            }
            else //managed server
            {
                config = getConfigObject().createDriverServerConfig(driverType, driverName, serverName, 
                                                                    mConfigTemplate);
            }

            //register the new driver MXBean with the MBeanServer and get its ObjectName
            ObjectName configName = registerDriverBean(config);

            //update the configuration to ObjectName map
            synchronized (mDriverConfigObjectNameMap)
            {
                mDriverConfigObjectNameMap.put(config.getId(), configName);
            }
            
            return configName;
        }
        catch (Exception e)
        {
            throw new MBeanRegistrationException(e);
        }
    }

   /** Create a server configuration targeted at a cluster. */
    public ObjectName createServerClusterConfig(String clusterName)  throws MBeanRegistrationException
    {
        //check whether given cluster name is valid
        validateCluster(clusterName);
        return createServerConfig(clusterName, null);
    }

    /** Create a server configuration targeted at a managed server. */
    public ObjectName createServerManagedServerConfig(String serverName) throws MBeanRegistrationException
    {
        //check whether given server name is valid
        validateServer(serverName);

        return createServerConfig(null, serverName);
    } 
    
    /** Get server configuration targeted at a cluster. */
    public ServerConfig getServerClusterConfig(String clusterName) 
    {
        ServerConfigId id = ServerConfig.createConfigId(clusterName, null);
        // The result is null when no configuration exists for the id.
        return getConfigObject().getServerConfig(id);
    }

    /** Get server configuration targeted at a managed server. */
    public ServerConfig getServerManagedServerConfig(String serverName)
    {
        ServerConfigId id = ServerConfig.createConfigId(null, serverName);
        return getConfigObject().getServerConfig(id);
    }
    
    /** Get all server MBeans ObjectName's . */
    public ObjectName[] getServerConfigs() 
    {
        return  mServerConfigObjectNameMap.values().toArray(new ObjectName[mServerConfigObjectNameMap.size()]);
    }

    /** Get the ObjectName for the server configuration targeted at a cluster. */
    public ObjectName getObjectNameForServerClusterConfig(String clusterName)
    {
        // A null name is rejected here, while the driver lookups above just return null.
        if(clusterName == null)
        {
            throw new IllegalArgumentException("clusterName is null");
        }
        ServerConfigId id = ServerConfig.createConfigId(clusterName, null);
        
        return  mServerConfigObjectNameMap.get(id);
    }

    /** Get the ObjectName for the server configuration targeted at a managed server. */
    public ObjectName getObjectNameForServerManagedServerConfig(String serverName)
    {
        if(serverName == null)
        {
            throw new IllegalArgumentException("serverName is null");
        }

        ServerConfigId id = ServerConfig.createConfigId(null, serverName);
        return  mServerConfigObjectNameMap.get(id);
    }

    /** Remove a server configuration targeted at a cluster. */
    public void removeServerClusterConfig(String clusterName)
    {
        if(clusterName == null)
        {
            throw new IllegalArgumentException("clusterName is null");
        }
       
        removeServerConfig(clusterName, null);
    }

    /** Remove a server configuration targeted at a managed server. */
    public void removeServerManagedServerConfig(String serverName)
    {
        if(serverName == null)
        {
            throw new IllegalArgumentException("serverName is null");
        }

        removeServerConfig(null, serverName);
    } 

    private void removeServerConfig(String clusterName, String serverName)  
    {
        ServerConfigId id = ServerConfig.createConfigId(clusterName, serverName);
        if (getConfigObject().removeServerConfig(id))
        {
            ObjectName name = mServerConfigObjectNameMap.remove(id);
            try
            {
                //remove the server configuration mbean
                getJMXSupport().getMBeanFactorySupport().unregisterChildConfigMBean(name);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }

        }
        else
        {
            throw new IllegalArgumentException(String.format("Server configuration for cluster=%s " +
                                                             "server=%s does not exists", 
                                                             clusterName, serverName));
        }
    }

   private ObjectName createServerConfig(String clusterName, String serverName) throws MBeanRegistrationException
   {
        try
        {
            ServerConfig config;
            if (clusterName != null) //cluster   
            {
                config = getConfigObject().createServerClusterConfig(clusterName);
            }
            else //managed server
            {
                config = getConfigObject().createServerManagedServerConfig(serverName);
            }

            ObjectName configName = registerServerBean(config);

            //update the configuration to ObjectName map
            mServerConfigObjectNameMap.put(config.getId(), configName);
            
            return configName;
        }
        catch (Exception e)
        {
            throw new MBeanRegistrationException(e);
        }
    }
    
    
    /** Register the DriverConfig MBean with the MBeanServer unless it is already registered. */
    private ObjectName registerDriverBean(DriverConfig config) throws Exception   
    {
        // A name that already has a registered MBean is returned without registering anew, so an
        // existing bean for that name keeps serving requests. The new impl is then discarded.
        ObjectName configName = buildDriverBeanName(config);

        DriverConfigMXBeanImpl impl = new DriverConfigMXBeanImpl(
            config, mConfigTemplate.getDriverTemplate(config.type));
        
        if(!getJMXSupport().getMBeanServer().isRegistered(configName))
        {
            getJMXSupport().getMBeanFactorySupport().createAndRegisterChildConfigMBean(impl,
                                                                                       DriverConfigMXBean.class,
                                                                                       configName);
        }
        return configName;

    }
    
    /** Register the ServerConfig MBeans with the MBeanServer. */
    private ObjectName registerServerBean(ServerConfig config) throws Exception
    {
        ObjectName configName = buildServerBeanName(config);

        ServerConfigMXBeanImpl impl = new ServerConfigMXBeanImpl(config);

        // As for drivers, an already registered name is reused rather than replaced.
        if(!getJMXSupport().getMBeanServer().isRegistered(configName))
        {
            getJMXSupport().getMBeanFactorySupport().createAndRegisterChildConfigMBean(impl,
                                                                                       ServerConfigMXBean.class,
                                                                                       configName);
        }

        return configName;
    }

    /** Build the name of the driver MXBean. */ 
    private ObjectName buildDriverBeanName(DriverConfig config) throws Exception
    {    
        // Example: a parent named "d:type=T,name=N" with driver "drv", type "email" and cluster
        // "c1" gives "d:type=T.DriverConfig,T=N,cluster=c1,name=drv,driverType=email". Values are
        // appended unquoted, so a name containing ',', '=' or ':' makes the ObjectName constructor
        // throw.
        ObjectName objectName = getJMXSupport().getObjectName();   
        
        String type = objectName.getKeyProperty("type");

        StringBuffer buffer = new StringBuffer();
        buffer.append(objectName.getDomain())
            .append(':')
            .append("type=")
            .append(type)
            .append(".DriverConfig")
            .append(",")
            .append(type)
            .append('=')
            .append(objectName.getKeyProperty("name"));
        
        if (config.cluster != null)
        {
            buffer.append(",cluster=")
                .append(config.cluster); 
        }
        else
        {
            buffer.append(",server=")
                .append(config.server);
        }
        
        buffer.append(",name=")
            .append(config.getName());

        buffer.append(",driverType=")
            .append(config.getType());

        // The key order in the string does not matter to ObjectName equality, but every key here
        // must be unique.
        ObjectName name = new ObjectName(buffer.toString());
        return getJMXSupport().translateObjectNameToGlobalNameSpace(name);
    }

   /** Build the name of the server MXBean. */ 
    private ObjectName buildServerBeanName(ServerConfig config) throws Exception
    {
        // Same layout as the driver name without driverType. Example:
        // "d:type=T.ServerConfig,T=N,server=s1,name=x".
        ObjectName objectName = getJMXSupport().getObjectName();   
        
        String type = objectName.getKeyProperty("type");

        StringBuffer buffer = new StringBuffer();
        buffer.append(objectName.getDomain())
            .append(':')
            .append("type=")
            .append(type)
            .append(".ServerConfig")
            .append(",")
            .append(type)
            .append('=')
            .append(objectName.getKeyProperty("name"));
        
        if (config.getCluster() != null)
        {
            buffer.append(",cluster=")
                .append(config.getCluster()); 
        }
        else
        {
            buffer.append(",server=")
                .append(config.getServer());
        }
        
        buffer.append(",name=")
            .append(config.getName());

        ObjectName name = new ObjectName(buffer.toString());
        return getJMXSupport().translateObjectNameToGlobalNameSpace(name);
    }

    /**
     * Called after the configuration object has been reloaded: unregisters the existing child
     * MBeans, updates the runtime configurations and registers child MBeans for the reloaded
     * driver and server configurations.
     */
    public void configObjectReloaded() 
    {        
        try
        {
            // Old beans are unregistered and both maps cleared before the reloaded lists are
            // registered. Otherwise names of removed configurations would linger in the maps and
            // in the MBean server.
            unregisterChildMBeans();
            
            MessagingConfig config = getConfigObject();
            List<DriverConfig> driverConfigs = config.getDriverConfigs();
            List<ServerConfig> serverConfigs = config.getServerConfigs();
            
            //update the runtime configurations
            MessagingConfigManager.getInstance().updateConfigurations(driverConfigs, serverConfigs);
            
            //create and register driver beans
            synchronized (mDriverConfigObjectNameMap) 
            {
                for (DriverConfig driverConfig : driverConfigs) 
                {
                    ObjectName configName = registerDriverBean(driverConfig);
                    //update the configuration to ObjectName map
                    mDriverConfigObjectNameMap.put(driverConfig.getId(), configName);
                }
            }

            //create and register server beans
            synchronized (mServerConfigObjectNameMap)
            {
                for (ServerConfig serverConfig : serverConfigs) 
                {
                    ObjectName configName = registerServerBean(serverConfig);
                    //update the configuration to ObjectName map
                    mServerConfigObjectNameMap.put(serverConfig.getId(), configName);
                }                
            }

        }
        catch (Exception e)
        {
            // A failure part way leaves only the beans registered so far, and the maps hold only
            // those entries.
            throw new RuntimeException(e);
        }
    }
    
    private void unregisterChildMBeans() throws Exception
    {
        //unregister and remove driver MBeans
        synchronized (mDriverConfigObjectNameMap)
        {
            for (ObjectName name : mDriverConfigObjectNameMap.values())
            {
                // The check tolerates names whose MBean was already unregistered elsewhere.
                // Without it, unregistering would throw and stop the reload.
                if(getJMXSupport().getMBeanServer().isRegistered(name))
                {
                    getJMXSupport().getMBeanFactorySupport().unregisterChildConfigMBean(name);
                }
            }
            // The map is cleared only after every listed bean has been handled. An exception above
            // leaves the map intact.
            mDriverConfigObjectNameMap.clear();
        }

        //unregister and remove server MBeans
        synchronized (mServerConfigObjectNameMap)
        {
            for (ObjectName name : mServerConfigObjectNameMap.values())
            {
                if(getJMXSupport().getMBeanServer().isRegistered(name))
                {
                    getJMXSupport().getMBeanFactorySupport().unregisterChildConfigMBean(name);
                }
            }                    
            mServerConfigObjectNameMap.clear();
        }
    }
    
    private void unregisterChildMBean(ObjectName name) throws Exception
    {  
        if(getJMXSupport().getMBeanServer().isRegistered(name))
        {
            getJMXSupport().getMBeanFactorySupport().unregisterChildConfigMBean(name);
        }
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the enclosing bean.
     * Its no-argument constructor leaves both fields null, and every accessor then throws
     * NullPointerException.
     */
    public class DriverConfigMXBeanImpl implements DriverConfigMXBean
    {
        private DriverConfig mDriverConfig;
        private DriverConfigTemplate mDriverConfigTemplate;

        public DriverConfigMXBeanImpl()
        {
        }

        public DriverConfigMXBeanImpl(DriverConfig config, DriverConfigTemplate template)
        {
            mDriverConfig = config;
            mDriverConfigTemplate = template;
        }

        public String getName()
        {
            return mDriverConfig.name;
        }

        public String getType()
        {
            return mDriverConfig.type;
        }

        public String getCluster()
        {
            return mDriverConfig.cluster;
        }

        /**
         * Returns the live list, so changes by the caller bypass validation.
         */
        public List<Property> getProperties()
        {
            return mDriverConfig.properties;
        }
        
        /**
         * Set the driver configuration properties and enable the configuration. Since the configuration
         * properties can be considered of type set and each property has unique name the order of
         * properties does not matter.
         * 
         * @param properties The set of configuration properties to assign to this driver. 
         */
        public void setConfiguration(List<Property> properties)
        {
            // Setting properties through this overload always enables the configuration.
            setConfiguration(true, properties);
        }
        
        /**
         * Set whether or not the driver configuration is enabled and its configuration properties. 
         * 
         * Since the configuration properties can be considered of type set and each property has unique
         * name the order of properties does not matter.
         * 
         * @param enabled Whether or not the driver configuration is enable.
         * @param properties The set of configuration properties to assign to this driver. 
         */
        public void setConfiguration(boolean enabled, List<Property> properties)
        {
            //trim properties to cleanup input value
            trim(properties);
            
            //validate properties, will throw exception if any property is invalid
            for (Property property : properties)
            {
                // Each property is checked against the whole incoming list, so cross-property
                // rules see the new values rather than the current ones.
                validate(property.name, property.value, properties);
            }

            //validate mandatory values
            MessagingConfigManager.validateMandatoryValuesPresent(mDriverConfigTemplate.properties, properties);

            // The stored list is replaced only after every check passed. A rejected call leaves
            // the current properties and enabled flag unchanged.
            mDriverConfig.properties.clear();
            mDriverConfig.properties.addAll(properties);
            mDriverConfig.setEnabled(enabled);
        }

        public String getProperty(String name)
        {
            if (name == null)
            {
                throw new IllegalArgumentException();
            }
            
            // The first property with a matching name wins. Null is returned both when the name is
            // absent and when its value is null.
            for (MessagingConfig.Property prop : mDriverConfig.properties)
            {
                if (name.equals(prop.name))
                {
                    return prop.value;
                }
            }
            
            return null;
        }
        
        public void setProperty(String name, String value)
        {
            // The value is trimmed with the template's type before validation, so a String[]
            // property is checked in its comma-trimmed form.
            String ret = trim(value, 
                              mDriverConfigTemplate.getPropertyTemplate(name, mDriverConfig.type));
            
            //validate the specified property -- throws exception on error
            validate(name, ret, mDriverConfig.properties); 
            
            //set the value using the specified name
            for (MessagingConfig.Property prop : mDriverConfig.properties)
            {
                if (prop.name.equals(name))
                {
                    prop.value = ret;
                }
            }
        }

        /**
         * Validate the given (name, value) with the given property list.
         */
        private void validate(String name, String value, List<Property> list) 
        {
            MessagingConfigManager.validate(name, value, 
                                            mDriverConfigTemplate.getPropertyTemplate(name, mDriverConfig.type), 
                                            list);
        }        
        
        /**
         * Trim input value to get rid of extra whitespace.
         * Currently it supports trimming of comma separated values in case of string array.
         */
        private String trim(String value, PropertyTemplate pt) 
        {
            if (value == null)
            {
                return null;
            }
            
            // Properties typed as a string array hold comma-separated text. Each element is
            // trimmed rather than only the ends; for example " a , b " becomes "a,b" if Utils
            // trims each item.
            if (pt.getType().equals(String[].class.getName())) 
            {
                return Utils.trimCommaSeparatedString(value);
            }
            
            return value.trim();
        }
        
        /** Trim all the passed in properties to cleanup input value */
        private void trim(List<Property> props)
        {
            for (Property prop : props)
            {
                prop.value = trim(prop.value, mDriverConfigTemplate.getPropertyTemplate(prop.name, mDriverConfig.type));
            }
        }
    }
    
    
    /**
     * Static, unlike the driver bean, since it needs nothing from the enclosing instance. Every
     * accessor simply delegates to the wrapped ServerConfig.
     */
    public static class ServerConfigMXBeanImpl implements ServerConfigMXBean
    {
        private MessagingConfig.ServerConfig mServerConfig;

        public ServerConfigMXBeanImpl()
        {
        }

        public ServerConfigMXBeanImpl(ServerConfig config)
        {
            mServerConfig = config;
        }

        public String getAppReceivingQueuesInfo()
        {
            return mServerConfig.getAppReceivingQueuesInfo();
        }

        public void setAppReceivingQueuesInfo(String appReceivingQueuesInfo)
        {
            mServerConfig.setAppReceivingQueuesInfo(appReceivingQueuesInfo);
        }

        public String getCluster()
        {
            return mServerConfig.getCluster();
        }

        public int getDuplicateMessageRetryDelay()
        {
            return mServerConfig.getDuplicateMessageRetryDelay();
        }

        public void setDuplicateMessageRetryDelay(int duplicateMessageDelay)
        {
            mServerConfig.setDuplicateMessageRetryDelay(duplicateMessageDelay);
        }

        public String getEnginePendingReceiveQueueInfo()
        {
            return mServerConfig.getEnginePendingReceiveQueueInfo();
        }

        public void setEnginePendingReceiveQueueInfo(String enginePendingReceiveQueueInfo)
        {
            mServerConfig.setEnginePendingReceiveQueueInfo(enginePendingReceiveQueueInfo);
        }

        public String getEngineReceivingQueuesInfo()
        {
            return mServerConfig.getEngineReceivingQueuesInfo();
        }

        public void setEngineReceivingQueuesInfo(String engineReceivingQueuesInfo)
        {
            mServerConfig.setEngineReceivingQueuesInfo(engineReceivingQueuesInfo);
        }

        public String getEngineSendingQueuesInfo()
        {
            return mServerConfig.getEngineSendingQueuesInfo();
        }

        public void setEngineSendingQueuesInfo(String engineSendingQueuesInfo)
        {
            mServerConfig.setEngineSendingQueuesInfo(engineSendingQueuesInfo);
        }

        public String getJpsContext()
        {
            return mServerConfig.getJpsContext();
        }

        public void setJpsContext(String jpsContext)
        {
            mServerConfig.setJpsContext(jpsContext);
        }

        public String getReceivedmessageStatusEnabled()
        {
            return mServerConfig.getReceivedmessageStatusEnabled();
        }

        public void setReceivedmessageStatusEnabled(String receivedmessageStatusEnabled)
        {
            mServerConfig.setReceivedmessageStatusEnabled(receivedmessageStatusEnabled);
        }

        public int getResendDefault()
        {
            return mServerConfig.getResendDefault();
        }

        public void setResendDefault(int resendDefault)
        {
            mServerConfig.setResendDefault(resendDefault);
        }

        public int getResendDelay()
        {
            return mServerConfig.getResendDelay();
        }

        public void setResendDelay(int resendDelay)
        {
            mServerConfig.setResendDelay(resendDelay);
        }

        public int getResendMax()
        {
            return mServerConfig.getResendMax();
        }

        public void setResendMax(int resendMax)
        {
            mServerConfig.setResendMax(resendMax);
        }

        public String getSecurityPrincipal()
        {
            return mServerConfig.getSecurityPrincipal();
        }

        public void setSecurityPrincipal(String securityPrincipal)
        {
            mServerConfig.setSecurityPrincipal(securityPrincipal);
        }

        public int getSessionTimeout()
        {
            return mServerConfig.getSessionTimeout();
        }

        public void setSessionTimeout(int sessionTimeout)
        {
            mServerConfig.setSessionTimeout(sessionTimeout);
        }

        public String getSupportedDeliveryTypes()
        {
            return mServerConfig.getSupportedDeliveryTypes();
        }

        public void setSupportedDeliveryTypes(String supportedDeliveryType)
        {
            mServerConfig.setSupportedDeliveryTypes(supportedDeliveryType);
        }

        public String getWhiteListEnabled()
        {
            return mServerConfig.getWhiteListEnabled();
        }

        public void setWhiteListEnabled(String whiteListEnabled)
        {
            mServerConfig.setWhiteListEnabled(whiteListEnabled);
        }
        
        public String getWhiteList()
        {
            return mServerConfig.getWhiteList();
        }
        
        public void setWhiteList(String whiteList)
        {
            mServerConfig.setWhiteList(whiteList);
        }

        /**
         * Returns the live configuration object rather than a copy made here.
         */
        public ServerConfig getConfiguration()
        {
            return mServerConfig;
        }

        public void setConfiguration(ServerConfig configuration)
        {
            // Values are copied into the wrapped configuration rather than replacing it, so the
            // instance held by the configuration object stays the same.
            mServerConfig.setConfiguration(configuration);
        }

    }  

}
