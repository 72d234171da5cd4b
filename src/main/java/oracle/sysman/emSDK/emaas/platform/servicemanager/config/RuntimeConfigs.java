package oracle.sysman.emSDK.emaas.platform.servicemanager.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

/**
 * This class read/write configuration properties.
 *
 */
public class RuntimeConfigs implements ConfigMgr.PropertyChangeObserver
{

  private static Logger LOGGER = LogManager.getLogger (RuntimeConfigs.class.getName ());

  public static final String RUNTIME_CONFIG = "runtime";

  public interface ConfigChangeObserver
  {
    void notifyConfigChanged(
      String configName,
      String value);
  }

  /**
   * OverrideConfig represents a configuration that can be overridden.
   * It holds a default value and an optional current value.
   */
  public static class OverrideConfig {
    private String configName;
    private Class  valueType;
    private Object defValue = null;
    private Object curValue = null;

    public OverrideConfig(
      String configName,
      Class  valueType,
      Object defValue)
    {
      this.configName = configName;
      this.valueType = valueType;
      this.defValue = defValue;
    }

    public String getCfgName()
    {
      return configName;
    }

    /**
     * Get the current value if present. Otherwise return the default value.
     * @return
     */
    public Object getValue()
    {
      return curValue != null ? curValue : defValue;
    }

    public Object getDefaultValue()
    {
      return defValue;
    }

    public void  setValue(String propValue)
    {
      // Based on the type of value, attempt to set. If fail, log warning and don't change
      if(propValue != null) {
        try {
          Object objValue = null;

          // A type outside these five leaves objValue null, which clears curValue so getValue
          // falls back to the default.
          if (valueType == Boolean.class) {
            objValue = Boolean.valueOf(propValue);
          } else if (valueType == Integer.class) {
            // A parse failure throws before curValue is assigned, so the previous value stays in
            // place.
            objValue = Integer.valueOf(propValue);
          } else if (valueType == Long.class) {
            objValue = Long.valueOf(propValue);
          } else if (valueType == Double.class) {
            objValue = Double.valueOf(propValue);
          } else if (valueType == String.class) {
            objValue = propValue;
          }

          curValue = objValue;
        } catch (Exception e) {
          LOGGER.warn("setOverrideConfig : Got invalid {} value {} for {} ",
            new Object[]{valueType, propValue, configName});
        }
      }
      else {
        curValue = null;
      }
    }

    public void  resetValue()
    {
      // Set the curValue to null. getValue will return default
      curValue = null;
    }
  }

  // The following data structures are used for generic configuration override and management.
  // Configs are persisted via the generic ConfigMgr
  //

  // Map of all configs that can be overridden. The values of this are of type OverrideConfig
  private Map<String, OverrideConfig> overrideConfigs = new HashMap<String, OverrideConfig>();

  private static RuntimeConfigs s_instance = null;

  private ConfigMgr cm = null;
  private Properties initProps = null;

  private RuntimeConfigs(Properties initProps)
  {
    this.cm = ConfigMgr.getInstance();
    if(cm == null) {
      throw new IllegalStateException("Cannot initialize RuntimeConfigs before ConfigMgr init");
    }

    // Registering for the runtime type routes file edits picked up by ConfigMgr reloads into
    // setConfigValue and resetValue.
    cm.registerPropertyChangeObserver(RUNTIME_CONFIG, this);
    this.initProps = initProps;
  }

  public static void init()
  {
    init(null);
  }

  public static void init(Properties initProps)
  {
    // ConfigMgr.init must come first; otherwise the constructor throws IllegalStateException.
    s_instance = new RuntimeConfigs(initProps);
  }

  public static RuntimeConfigs getInstance()
  {
    return s_instance;
  }

  /**
   * registerConfig:
   * Register configuration details
   * @param configName
   * @param valueType
   * @param defaultValue
   * @throws ConfigException
   */
  public static void registerConfig(String configName, Class valueType, Object defaultValue) throws ConfigException
  {
    if(s_instance == null) {
      throw new IllegalStateException("RuntimeConfigs not initialized");
    }

    OverrideConfig oc = new OverrideConfig(configName, valueType, defaultValue);
    s_instance.registerConfig(oc);
  }

  private void registerConfig(OverrideConfig oc) throws ConfigException
  {
    if(oc == null) {
      return;
    }
    String cfgName = oc.getCfgName();

    String initPropVal = null;
    if(initProps != null) {
      initPropVal = initProps.getProperty(cfgName);
    }

    Properties cfgProps = cm.getProperties(RUNTIME_CONFIG);
    String cfgVal = null;

    if(cfgProps != null) {
      cfgVal = cfgProps.getProperty(cfgName);
    }

    // The config must be in the map before setConfigValue, which ignores unknown names.
    overrideConfigs.put(cfgName, oc);

    // A value from the runtime config file takes precedence over the initial properties
    String propVal = cfgVal != null ? cfgVal : initPropVal;

    if(propVal != null) {
      // This also writes the value back to the runtime file, so a value taken from initProps is
      // persisted there.
      setConfigValue(cfgName, propVal);
    }
  }

  public static Set<OverrideConfig> getOverrideConfigs()
  {
    if(s_instance == null) {
      throw new IllegalStateException("RuntimeConfigs not initialized");
    }

    // A copy is returned so callers cannot change the registry, but the OverrideConfig objects are
    // shared.
    return new HashSet<OverrideConfig>(s_instance.overrideConfigs.values());
  }

  public static OverrideConfig getOverrideConfig(String configName)
  {
    if(s_instance == null) {
      throw new IllegalStateException("RuntimeConfigs not initialized");
    }

    return s_instance.overrideConfigs.get(configName);
  }

  public static Object getConfigValue(String configName)
  {
    if(s_instance == null) {
      throw new IllegalStateException("RuntimeConfigs not initialized");
    }

    Object retValue = null;
    OverrideConfig oc = s_instance.overrideConfigs.get(configName);
    if(oc != null) {
      retValue = oc.getValue();
    }

    return retValue;
  }

  public static void  setConfigValue(String configName, String value) throws ConfigException
  {
    if(s_instance == null) {
      throw new IllegalStateException("RuntimeConfigs not initialized");
    }

    OverrideConfig oc = s_instance.overrideConfigs.get(configName);
    if(oc != null) {
      // The in-memory value is set before persisting, so it stays changed if setPropertyValue
      // throws; unparseable text is still written to the file and characteristics.
      oc.setValue(value);
      s_instance.cm.setPropertyValue(RUNTIME_CONFIG, oc.getCfgName(), value);
      InfoManager.getInstance().getInfo().setCharacteristic(oc.getCfgName(), value);
      // Notify observers
      s_instance.notifyChange(oc.getCfgName(), value);
    }
  }

  public static void resetValue(String configName) throws ConfigException
  {
    if(s_instance == null) {
      throw new IllegalStateException("RuntimeConfigs not initialized");
    }

    OverrideConfig oc = s_instance.overrideConfigs.get(configName);
    if(oc != null) {
      oc.resetValue();
      Object value = oc.getValue();
      String valueStr = value == null ? null : value.toString();
      // After a reset the default's text is written to the file rather than the key being removed;
      // a null default removes the key.
      s_instance.cm.setPropertyValue(RUNTIME_CONFIG, oc.getCfgName(), valueStr);
      InfoManager.getInstance().getInfo().setCharacteristic(oc.getCfgName(), valueStr);
      // Notify observers
      s_instance.notifyChange(oc.getCfgName(), valueStr);
    }
  }

  // Function to respond to ConfigMgr's property change events
  public void notifyPropertyAdded(String property, String newValue)
  {
    // update the configs
    try {
      // Unregistered names are ignored by setConfigValue. Re-entry is harmless here: the reloaded
      // map already holds the value, so saving is skipped.
      setConfigValue(property, newValue);
    }
    catch(ConfigException e) {
      LOGGER.warn("In RuntimeConfigs, exception in notifyPropertyAdded: " + e.getMessage(), e);
    }
  }

  public void notifyPropertyChanged(String property, String oldValue, String newValue)
  {
    try {
      setConfigValue(property, newValue);
    }
    catch(ConfigException e) {
      LOGGER.warn("In RuntimeConfigs, exception in notifyPropertyChanged: " + e.getMessage(), e);
    }
  }

  public void notifyPropertyRemoved(String property)
  {
    try {
      resetValue(property);
    }
    catch(ConfigException e) {
      LOGGER.warn("In RuntimeConfigs, exception in notifyPropertyRemoved: " + e.getMessage(), e);
    }
  }

  /// Manages the list of observers and managing this notification system
  private Set<ConfigChangeObserver> observers = new HashSet<ConfigChangeObserver>();

  public synchronized void registerConfigChangeObserver(
    ConfigChangeObserver obs)
  {
    observers.add(obs);
  }

  // Used internally to tie together the generic config notifications of ConfigMgr with this class
  public synchronized void notifyChange(String property,String newValue)
  {
    for (ConfigChangeObserver obs : observers) {
      try {
        obs.notifyConfigChanged(property, newValue);
      }
      catch(Exception e) {
        // A failing observer is logged and skipped so the rest are still notified.
        LOGGER.warn("Exception notifying observer of property change : {} ", new Object[] { e.getMessage() });
      }
    }
  }

}
