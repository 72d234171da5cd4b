/*
 * Keeps the messaging driver and server configurations for the current partition and checks driver
 * property values against their templates. updateConfigurations swaps in whole new server and
 * driver maps. For drivers it then works out which configs were added, updated or removed,
 * matching old to new by name and type, and gives each a change number. It then notifies the one
 * listener registered for each driver type, through a wrapper that passes on only configs meant
 * for this server or cluster and runs the listener under the class loader captured when it was
 * registered. The static lookups getDriverConfigsByType and getServerConfig read from the same
 * partition's maps. The validate methods throw IllegalArgumentException on the first bad value and
 * return silently otherwise.
 */
package oracle.ucsinternal.messaging.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sdpinternal.messaging.util.PartitionLocal;
import oracle.sdpinternal.messaging.util.ServerPlatformUtil;
import oracle.ucsinternal.messaging.config.MessagingConfig.DriverConfig;
import oracle.ucsinternal.messaging.config.MessagingConfig.Property;
import oracle.ucsinternal.messaging.config.MessagingConfig.ServerConfig;
import oracle.ucsinternal.messaging.config.MessagingConfigTemplate.DriverConfigTemplate;
import oracle.ucsinternal.messaging.config.MessagingConfigTemplate.PropertyTemplate;
import oracle.ucsinternal.messaging.config.id.DriverConfigId;
import oracle.ucsinternal.messaging.config.id.ServerConfigId;

public class MessagingConfigManager
{
    /**
     * Format arguments are, in order, the rejected value, the property name and a text for the
     * accepted values, such as the allowed set, "[true, false]" or "[1, 10]".
     */
    private static final String INVALID_PROPERTY_MSG =
        "The value '%s' for the property '%s' is invalid. Valid values are %s";

    /**
     * Throw an exception with this message if a property pattern does not match
     */
    private static final String INVALID_PROPERTY_PATTERN_MSG =
        "The value '%s' for the property '%s' is invalid. Valid pattern is '%s'";

    /**
     * Replaced as a whole by updateConfigurations and never changed in place, so a reader holding
     * the old map keeps a stable view.
     */
    private ConcurrentHashMap<DriverConfigId, DriverConfig> mDriverConfigs =
        new ConcurrentHashMap<DriverConfigId, DriverConfig>();
    /**
     * Keyed by the exact driver type string, so there is at most one listener per type, and
     * notifications look it up case-sensitively.
     */
    private ConcurrentHashMap<String, DriverTypeConfigListener> mDriverTypeConfigListeners =
        new ConcurrentHashMap<String, DriverTypeConfigListener>();
    /**
     * Keyed by ServerConfigId built either from a cluster name alone or from a server name alone.
     * getServerConfig uses the same two key forms.
     */
    private ConcurrentHashMap<ServerConfigId, ServerConfig> mServerConfigs =
        new ConcurrentHashMap<ServerConfigId, ServerConfig>();

    /**
     * Holds one lazily created manager per partition scope, so getInstance in different partitions
     * returns different managers with separate maps and listeners.
     */
    private static final MessagingConfigManagerPartitionLocal sInstance =
        new MessagingConfigManagerPartitionLocal();

    /**
     * Returned when no entry matches this server or cluster. Every such caller gets this same
     * shared instance, so changes made to it are seen by all of them.
     */
    private static final ServerConfig DEFAULT_SERVER_CONFIG = new ServerConfig();
    
    /**
     * Supplies the per-partition manager through initialValue on first access within a partition.
     */
    private static class MessagingConfigManagerPartitionLocal extends PartitionLocal<MessagingConfigManager>
    {
        @Override
        protected MessagingConfigManager initialValue()
        {
            return new MessagingConfigManager();
        }
    }
    
    /**
     * Every static helper in this class goes through here, so they all act on the calling
     * partition's maps.
     */
    public static MessagingConfigManager getInstance()
    {
        return sInstance.get();
    }
    
    /**
     * Private so that managers are created only by the partition-local initialValue.
     */
    private MessagingConfigManager()
    {
    }

    /**
     * Matches the type case-insensitively, unlike the listener lookup, and keeps only configs
     * whose cluster or server targets this process as decided by driverConfigForThisServer. It
     * reads the current map once and copies the matches into a new HashMap, so the result is the
     * caller's and does not change if a later update swaps the map.
     */
    public static Map<DriverConfigId, DriverConfig> getDriverConfigsByType(String pType)
    {
        String clusterName = ServerPlatformUtil.getClusterName();
        String serverName = ServerPlatformUtil.getServerName();

        Map<DriverConfigId, DriverConfig> configs = new HashMap<DriverConfigId, DriverConfig>();
        MessagingConfigManager configManager = MessagingConfigManager.getInstance();
        Map<DriverConfigId, DriverConfig> driverConfigs = configManager.getDriverConfigs();
        for (Map.Entry<DriverConfigId, DriverConfig> entry : driverConfigs.entrySet())
        {
            DriverConfigId driverId = entry.getKey();
            DriverConfig driverConfig = entry.getValue();
            if (driverConfig.getType().equalsIgnoreCase(pType)
                && driverConfigForThisServer(driverConfig, clusterName, serverName))
            {
                configs.put(driverId, driverConfig);
            }
        }
        return configs;
    }

    /**
     * Synchronized together with the setter, so a thread that reads after updateConfigurations has
     * run sees the newly installed map reference.
     */
    private synchronized ConcurrentHashMap<DriverConfigId, DriverConfig> getDriverConfigs()
    {
        return mDriverConfigs;
    }
    
    private synchronized void setDriverConfigs(
        ConcurrentHashMap<DriverConfigId, DriverConfig> pDriverConfig)
    {
        mDriverConfigs = pDriverConfig;
    }

    private synchronized ConcurrentHashMap<ServerConfigId, ServerConfig> getServerConfigs()
    {
        return mServerConfigs;
    }
    
    private synchronized void setServerConfigs(ConcurrentHashMap<ServerConfigId, ServerConfig> pServerConfig)
    {
        mServerConfigs = pServerConfig;
    }

    /**
     * Two passes are needed. The loop checks only properties present in the config, so a mandatory
     * property missing from the list altogether is caught only by the final
     * validateMandatoryValuesPresent pass over the template's own property list.
     */
    public static void validate(DriverConfig pDriverConfig)
    {
        DriverConfigTemplate driverTemplate =
            MessagingConfigTemplate.getInstance().getDriverTemplate(pDriverConfig.type);

        // Validate values set on the driver
        for (Property p : pDriverConfig.properties)
        {
            PropertyTemplate propertyTemplate =
                driverTemplate.getPropertyTemplate(p.name, pDriverConfig.type);
            MessagingConfigManager.validate(p.name, p.value, propertyTemplate,
                pDriverConfig.properties);
        }
        // Make sure the necessary properties on the driver have values set
        MessagingConfigManager.validateMandatoryValuesPresent(
            driverTemplate.properties, pDriverConfig.properties);
    }

    /**
     * Validate if the property given has a valid value. Throws exception in case
     * of an issue else silent.
     */
    public static void validate(String pName, String pValue,
        PropertyTemplate pPropertyTemplate, List<Property> propertyList)
    {
        // The read-only check runs before the empty check, so a read-only property set to anything
        // other than its template default is rejected even when the value is empty.
        if (pPropertyTemplate.isReadOnly() && !pPropertyTemplate.defaultValue.equals(pValue))
        {
            throw new IllegalArgumentException(String.format(
                    "The the property '%s' is read only", pName));
        }
        // An empty or null value skips all type checks. It fails only if checkIfMandatory finds
        // the property mandatory outright or through its dependency.
        if (pValue == null || pValue.isEmpty())
        {
            // A missing value is only an error if the property is mandatory,
            // either directly or through its dependency
            checkIfMandatory(pPropertyTemplate, propertyList);

            return;
        }

        String type = pPropertyTemplate.getType();
        Set<String> allowedValues = pPropertyTemplate.getAllowedValuesAsValues();
        // A non-empty allowed-values set takes precedence. Type-specific checks such as pattern,
        // range or boolean are then not applied.
        if (allowedValues.size() > 0)
        {
            if (type.equals(String[].class.getName()))
            {
                // The limit of -1 keeps empty tokens. For allowed {SMS, EMAIL}, "SMS, EMAIL"
                // passes after trimming, "SMS,,EMAIL" fails on the empty token, and "SMS,FAX"
                // fails with FAX named in the message.
                String[] values = pValue.split(",", -1);
                if (values.length <= 0)
                {
                    throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_MSG,
                        pValue, pName, allowedValues));
                }
                else
                {
                    for (int x = 0; x < values.length; x++)
                    {
                        String tok = values[x].trim();
                        if (!allowedValues.contains(tok))
                        {
                            throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_MSG,
                                tok, pName, allowedValues));
                        }
                    }
                }
            }
            else if (!allowedValues.contains(pValue))
            {
                throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_MSG, pValue,
                    pName, allowedValues));
            }
        }
        else
        {
            // With no allowed values, the check is chosen by the template's type class name. A
            // type not listed here is accepted without any check.
            if (type.equals(String[].class.getName()))
            {
                validateStringArray(pName, pValue, pPropertyTemplate);
            }
            else if (type.equals(String.class.getName()))
            {
                validateString(pName, pValue, pPropertyTemplate);
            }
            else if (type.equals(Boolean.class.getName()))
            {
                validateBoolean(pName, pValue);
            }
            else if (type.equals(Integer.class.getName()))
            {
                validateInteger(pName, pValue, pPropertyTemplate);
            }
            else if (type.equals(Pattern.class.getName()))
            {
                validatePattern(pName, pValue);
            }
        }
    }

    /**
     * A property counts as missing when it is absent from the list, or present with a null or
     * empty value. Each missing one throws only if checkIfMandatory says it is required.
     */
    public static void validateMandatoryValuesPresent(
        ArrayList<PropertyTemplate> pTemplates, List<Property> pProperties)
    {
        for (PropertyTemplate pt : pTemplates)
        {
            Property property = getProperty(pt.getName(), pProperties);
            if (property == null || property.getValue() == null || property.getValue().isEmpty())
            {
                checkIfMandatory(pt, pProperties);
            }
        }
    }

    /**
     * Matches names exactly and returns the first hit, so with duplicate names the earlier entry
     * wins. Returns null when nothing matches.
     */
    public static Property getProperty(String pName, List<Property> pProperties)
    {
        for (Property property : pProperties)
        {
            if (pName.equals(property.getName()))
            {
                return property;
            }
        }
        return null;
    }

    /**
     * A plain mandatory flag is checked first, so its message is used even when a dependency would
     * also apply.
     */
    private static void checkIfMandatory(PropertyTemplate pPropertyTemplate, List<Property> pProperties)
    {
        if (pPropertyTemplate.mandatory)
        {
            throw new IllegalArgumentException(String.format(
                "The property '%s' is mandatory. It must be set to a valid value.",
                pPropertyTemplate.getName()));
        }
        if (isMandatoryByDependency(pPropertyTemplate, pProperties))
        {
            throw new IllegalArgumentException(String.format(
                "The property '%s' is mandatory since the dependency '%s' is fulfilled. It must be set to a valid value.",
                pPropertyTemplate.getName(), pPropertyTemplate.mandatoryDependency));
        }
    }

    /**
     * Returns false when no dependency is declared. A malformed declaration or a dependency naming
     * a property absent from the list throws IllegalStateException instead, since that is a
     * template error rather than a bad user value.
     */
    private static boolean isMandatoryByDependency(PropertyTemplate pPropertyTemplate,
        List<Property> pProperties)
    {
        String dependency = pPropertyTemplate.mandatoryDependency;
        if (dependency == null || dependency.isEmpty())
        {
            return false;
        }
        else
        {
            // The dependency has the form 'name:value1||value2'. The property is
            // mandatory when the named property has any of the listed values.
            String dependencyName = null;
            String dependencyValues = null;
            // String.split drops trailing empty parts, so "mode:" yields one part and "a:b:c"
            // yields three. Both are rejected because exactly two parts are required.
            String[] split = dependency.split(":");
            if (split != null && split.length == 2)
            {
                dependencyName = split[0];
                dependencyValues = split[1];
            }
            else
            {
                throw new IllegalStateException("The PropertyTemplate for " + pPropertyTemplate.name +
                    " has an invalid mandatory dependency definition. " + dependency);
            }

            if (dependencyName == null || dependencyName.isEmpty())
            {
                throw new IllegalStateException("The PropertyTemplate for " + pPropertyTemplate.name +
                    " has an invalid mandatory dependency definition. " + dependency);
            }
            else
            {
                Property property = null;
                for (Property prop : pProperties)
                {
                    if (prop.getName().equals(dependencyName))
                    {
                        property = prop;
                        break;
                    }
                }

                if (property != null)
                {
                    // Values are compared trimmed and case-insensitively. For
                    // "Protocol:SMTP||IMAP", a Protocol value of " imap " makes this property
                    // mandatory, while a null Protocol value never does.
                    String[] tokens = dependencyValues.split("\\|\\|");
                    for (String token : tokens)
                    {
                        if (property.getValue() != null
                            && property.getValue().trim().equalsIgnoreCase(token.trim()))
                        {
                            return true;
                        }
                    }
                    return false;
                }
                else
                {
                    throw new IllegalStateException("The PropertyTemplate for " + pPropertyTemplate.name +
                        " defines a dependency to a non existing property. Name=" + dependencyName);
                }
            }
        }
    }

    /**
     * Validate a pattern
     */
    private static void validatePattern(String pName, String pValue)
    {
        try
        {
            Pattern.compile(pValue, Pattern.CASE_INSENSITIVE);
        }
        catch (PatternSyntaxException e)
        {
            throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_MSG, pValue,
                pName, "a regular expression"));
        }
    }

    /**
     * Validate an int value
     */
    private static void validateInteger(String pName, String pValue,
        PropertyTemplate pPropertyTemplate)
    {
        int value = 0;
        try
        {
            value = Integer.parseInt(pValue);
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_MSG, pValue,
                pName, "numbers"));
        }
        // Bounds are inclusive. With min 1 and max 10, "10" passes and "0" fails with the range
        // shown as "[1, 10]". A non-numeric value such as "5x" fails earlier with "numbers".
        int min = pPropertyTemplate.getMinAsInt();
        int max = pPropertyTemplate.getMaxAsInt();
        if (value < min || value > max)
        {
            throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_MSG, pValue,
                pName, "[" + min + ", " + max + "]"));
        }
    }

    /**
     * Validate a boolean value
     */
    private static void validateBoolean(String pName, String pValue)
    {
        if (!pValue.equalsIgnoreCase("true") && !pValue.equalsIgnoreCase("false"))
        {
            throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_MSG, pValue,
                pName, "[true, false]"));
        }
    }

    /**
     * Validate a string value
     */
    private static void validateString(String pName, String pValue,
        PropertyTemplate pPropertyTemplate)
    {
        // With no pattern in the template, any non-empty string passes.
        if (pPropertyTemplate.getPattern() != null && !pPropertyTemplate.getPattern().isEmpty())
        {
            // matches() requires the whole value to match, and the flag makes the match ignore
            // case. For the pattern "[a-z]+", "ABC" passes and "abc1" fails. The pattern is
            // compiled again on each call.
            if (!Pattern.compile(pPropertyTemplate.getPattern(), Pattern.CASE_INSENSITIVE)
                .matcher(pValue).matches())
            {
                throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_PATTERN_MSG,
                    pValue, pName, pPropertyTemplate.getPattern()));
            }
        }
    }

    /**
     * Validate a string[] value list
     *
     * @param pName Property
     * @param pValue Value. Comma separated list of strings
     * @param pPropertyTemplate Template for user values
     *
     */
    private static void validateStringArray(String pName, String pValue,
        PropertyTemplate pPropertyTemplate)
    {
        if (pPropertyTemplate.getPattern() != null && !pPropertyTemplate.getPattern().isEmpty())
        {
            Pattern p = Pattern.compile(pPropertyTemplate.getPattern(), Pattern.CASE_INSENSITIVE);
            String[] tokens = pValue.split(",", -1);
            if (tokens.length > 0)
            {
                for (int x = 0; x < tokens.length; x++)
                {
                    String tok = tokens[x].trim();
                    if (!p.matcher(tok).matches())
                    {
                        throw new IllegalArgumentException(String.format(MessagingConfigManager.INVALID_PROPERTY_PATTERN_MSG,
                            tok, pName, pPropertyTemplate.getPattern()));
                    }
                }
            }
        }
    }

    /**
     * The cluster name decides the lookup key. With a cluster, the key has the cluster name and no
     * server name. With a null or empty cluster name, the process is treated as development and
     * the key has only the server name. The same two key forms are used when server configs are
     * stored.
     */
    public static ServerConfig getServerConfig()
    {
        MessagingConfigManager mgr = MessagingConfigManager.getInstance();
        ServerConfig serverConfig = null;
        String currentClusterName = ServerPlatformUtil.getClusterName();
        boolean isDevelopment = (currentClusterName == null) || currentClusterName.isEmpty();

        if (!isDevelopment)
        {
            //In production environment
            ServerConfigId id = new ServerConfigId(currentClusterName, null);
            serverConfig = mgr.getServerConfigs().get(id);
        }
        else
        {
            //In development environment
            String currentServerName = ServerPlatformUtil.getServerName();
            ServerConfigId id = new ServerConfigId(null, currentServerName);
            serverConfig = mgr.getServerConfigs().get(id);
        }
        // In the case that there is no server configuration on this server or cluster
        // we should return a default ServerConfig instance
        if (serverConfig == null)
        {
            serverConfig = DEFAULT_SERVER_CONFIG;
        }
        return serverConfig;
    }

    /**
     * Updates the configuration items
     * <p/>
     * Events are not delivered untill the complete configuration item list has been update.
     *
     * @param pDriverConfigs driver configuration items
     * @param pServerConfigs server configuration items
     */
    public void updateConfigurations (List<DriverConfig> pDriverConfigs,
        List<ServerConfig> pServerConfigs)
    {
        // A null server list leaves the current server configs as they are. Otherwise they are
        // replaced completely, and a later entry with the same id overwrites an earlier one.
        if (pServerConfigs != null)
        {
            ConcurrentHashMap<ServerConfigId, ServerConfig> newServerConfigs =
                new ConcurrentHashMap<ServerConfigId, ServerConfig>(pServerConfigs.size());

            for (ServerConfig serverConfig : pServerConfigs)
            {
                newServerConfigs.put(serverConfig.getId(), serverConfig);
            }
            setServerConfigs(newServerConfigs);
        }
        // A null driver list leaves the driver configs unchanged and sends no notifications. An
        // empty list, by contrast, removes every existing driver and reports each one as removed.
        if (pDriverConfigs == null)
        {
            return;
        }
        //Remove all existing drivers which are not present in the new configurations
        //and also notify about the changes
        ConcurrentHashMap<DriverConfigId, DriverConfig> newDriverConfigs =
        new ConcurrentHashMap<DriverConfigId, DriverConfig>();

        // A later config with the same id overwrites an earlier one, so only the last of any
        // duplicates is stored and notified.
        for (DriverConfig driverConfig : pDriverConfigs)
        {
            newDriverConfigs.put(driverConfig.getId(), driverConfig);
        }

        Map<DriverConfigId, DriverConfig> added =
            new HashMap<DriverConfigId, DriverConfig>();
        Map<DriverConfigId, DriverConfig> updated =
            new HashMap<DriverConfigId, DriverConfig>();
        Map<DriverConfigId, DriverConfig> removed =
            new HashMap<DriverConfigId, DriverConfig>();
        DriverConfig oldDriverConfig;
        // The old config is found by name and type only, not by the full id. A config whose id
        // changes in some other way but keeps its name and type counts as the same driver.
        for (DriverConfig driverConfig : newDriverConfigs.values())
        {
            DriverConfigId id = driverConfig.getId();
            //If an old config does not exist this is a new config otherwise an updated config
            oldDriverConfig = getDriverConfigByNameAndType(mDriverConfigs.values(),
                id.getName(), id.getType());
            // Change numbers track edits per driver. A new driver starts at 1, an unchanged one
            // keeps its old number, and a changed one with old number 3 gets 4. Only new and
            // changed configs are notified.
            if (oldDriverConfig == null)
            {
                //This is a new driver id, as such it should start with change number 1
                driverConfig.setChangeNumber(1);
                added.put(id, driverConfig);
            }
            else if (oldDriverConfig.equals(driverConfig))
            {
                //Reuse the change number from the old driver config
                driverConfig.setChangeNumber(oldDriverConfig.getChangeNumber());
            }
            else
            {
                //This is an updated driver config, so increment the change number
                driverConfig.setChangeNumber(oldDriverConfig.getChangeNumber() + 1);
                updated.put(driverConfig.getId(), driverConfig);
            }
        }
        // Starts from a copy of every old config and removes those still present by name and type,
        // leaving only drivers that no longer exist.
        removed.putAll(mDriverConfigs);

        for (DriverConfigId id : newDriverConfigs.keySet())
        {
            //Drop every existing config that is still present in the new configuration,
            //so that only the removed configs are left in the copy
            DriverConfig driverConfig =
                getDriverConfigByNameAndType(removed.values(), id.getName(), id.getType());
            if (driverConfig != null)
            {
                removed.remove(driverConfig.getId());
            }
        }

        //Update to the new configuration items
        setDriverConfigs(newDriverConfigs);

        //Notify about any configuration items that actually has changed values
        notifyRemovedByType(removed);
        notifyUpdatedByType(updated);
        notifyAddedByType(added);
    }

    /**
     * Exact, case-sensitive match on name and type. Returns the first match, or null if there is
     * none.
     */
    private DriverConfig getDriverConfigByNameAndType (Collection<DriverConfig> pDriverConfigs, String pName,
        String pType)
    {
        for (DriverConfig driverConfig : pDriverConfigs)
        {
            if (driverConfig.getName().equals(pName) && driverConfig.getType().equals(pType))
            {
                return driverConfig;
            }
        }
        return null;
    }

    /**
     * Types with no registered listener are skipped silently. Listeners are all wrappers, so each
     * applies its own server filter before the real callback runs.
     */
    private void notifyUpdatedByType (Map<DriverConfigId, DriverConfig> pUpdatedConfigs)
    {
        for (DriverConfig driverConfig : pUpdatedConfigs.values())
        {
            String type = driverConfig.getType();
            String name = driverConfig.getName();
            DriverTypeConfigListener listener = mDriverTypeConfigListeners.get(type);
            if (listener != null)
            {
                listener.driverConfigUpdated(name, driverConfig);
            }
        }
    }

    private void notifyAddedByType(Map<DriverConfigId, DriverConfig> pAddedConfigs)
    {
        for (DriverConfig driverConfig : pAddedConfigs.values())
        {
            String type = driverConfig.getType();
            String name = driverConfig.getName();
            DriverTypeConfigListener listener = mDriverTypeConfigListeners.get(type);
            if (listener != null)
            {
                listener.driverConfigAdded(name, driverConfig);
            }
        }
    }

    private void notifyRemovedByType(Map<DriverConfigId, DriverConfig>pRemovedConfigs)
    {
        for (DriverConfig driverConfig : pRemovedConfigs.values())
        {
            String type = driverConfig.getType();
            String name = driverConfig.getName();
            DriverTypeConfigListener listener = mDriverTypeConfigListeners.get(type);
            if (listener != null)
            {
                listener.driverConfigRemoved(name, driverConfig);
            }
        }
    }

    /**
     * Add a config listener for given type
     * @param pDriverType
     * @param pListener
     */
    public void addDriverTypeConfigListener(String pDriverType, DriverTypeConfigListener pListener)
    {
        // Registering a second listener for the same type replaces the first. The wrapper captures
        // the caller's context class loader and this process's server and cluster names at this
        // moment.
        mDriverTypeConfigListeners.put(pDriverType, new DriverTypeConfigListenerWrapper(pListener));
    }

    /**
     * Remove a config listener form a given type
     * @param pDriverType
     */
    public void removeDriverTypeConfigListener(String pDriverType)
    {
        // After removal, changes for this type are no longer reported, though the configs are
        // still stored.
        mDriverTypeConfigListeners.remove(pDriverType);
    }

    /**
     * This driver configuration block given can contain multiple server configs.
     * Need to check if this block is relevant for the current server.
     * @param driverConfig driver config block
     * @return true if this is a block relevant for the current server.
     */
    private static boolean driverConfigForThisServer(DriverConfig driverConfig, String clusterName,
                                                     String ownServerName)
    {

        String cluster = driverConfig.getCluster();
        String server = driverConfig.getServer();

        boolean relevantForThisServer = false;
        if (cluster != null)
        {
            if (cluster.equals(clusterName))
            {
                relevantForThisServer = true;
            }
        }
        else if (server != null)
        {
            if (server.equals(ownServerName))
            {
                relevantForThisServer = true;
            }
        }
        return relevantForThisServer;
    }


    /**
     * Adapts each registered listener so that callbacks reach it only for configs aimed at this
     * server or cluster, and run under the class loader it was registered with.
     */
    private static class DriverTypeConfigListenerWrapper implements DriverTypeConfigListener
    {
        private DriverTypeConfigListener mDriverTypeConfigListener;
        private ClassLoader mClassLoader;
        private String mCurrentServer;
        private String mCurrentCluster;

        public DriverTypeConfigListenerWrapper(
            DriverTypeConfigListener pDriverTypeConfigListener)
        {
            mDriverTypeConfigListener = pDriverTypeConfigListener;
            // Stored so that callbacks, which may run on a thread with a different context class
            // loader, resolve classes as the registering code would.
            mClassLoader = Thread.currentThread().getContextClassLoader();
            mCurrentServer = ServerPlatformUtil.getServerName();
            mCurrentCluster = ServerPlatformUtil.getClusterName();
        }

        @Override
        public void driverConfigAdded(String pId, DriverConfig pDriverConfig)
        {
            //This check is to manage server driver configuration, when the same driver type is configured
            //with different cluster ids for different servers.
            if (driverConfigForThisServer(pDriverConfig, mCurrentCluster, mCurrentServer))
            {
                // The thread's own loader is saved so it can be put back in the finally block,
                // even if the listener throws. Otherwise later code on this thread would run under
                // the listener's loader.
                ClassLoader originalContextClassLoader = Thread.currentThread().getContextClassLoader();
                try
                {
                    Thread.currentThread().setContextClassLoader(mClassLoader);
                    mDriverTypeConfigListener.driverConfigAdded(pId, pDriverConfig);
                }
                finally
                {
                    Thread.currentThread().setContextClassLoader(originalContextClassLoader);
                }
            }
        }

        @Override
        public void driverConfigRemoved(String pId, DriverConfig pDriverConfig)
        {
            //This check is to manage server driver configuration, when the same driver type is configured
            //with different cluster ids for different servers.
            if (driverConfigForThisServer(pDriverConfig, mCurrentCluster, mCurrentServer))
            {
                ClassLoader originalContextClassLoader = Thread.currentThread().getContextClassLoader();
                try
                {
                    Thread.currentThread().setContextClassLoader(mClassLoader);
                    mDriverTypeConfigListener.driverConfigRemoved(pId, pDriverConfig);
                }
                finally
                {
                    Thread.currentThread().setContextClassLoader(originalContextClassLoader);
                }
            }
        }

        @Override
        public void driverConfigUpdated(String pId, DriverConfig pDriverConfig)
        {
            //This check is to manage server driver configuration, when the same driver type is configured
            //with different cluster ids for different servers.
            if (driverConfigForThisServer(pDriverConfig, mCurrentCluster, mCurrentServer))
            {
                ClassLoader originalContextClassLoader = Thread.currentThread().getContextClassLoader();
                try
                {
                    Thread.currentThread().setContextClassLoader(mClassLoader);
                    mDriverTypeConfigListener.driverConfigUpdated(pId, pDriverConfig);
                }
                finally
                {
                    Thread.currentThread().setContextClassLoader(originalContextClassLoader);
                }
            }
        }
    };
}
