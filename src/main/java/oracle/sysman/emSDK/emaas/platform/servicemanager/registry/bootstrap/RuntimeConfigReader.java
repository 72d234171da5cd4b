package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

/**
 * This class is used to read runtime configuration parameters from a properties
 * file which can be changed during runtime.
 * <p>
 * Designated properties that are also present in "serviceregistry-client.properties"
 * are overridden by the values from the runtime configuration file.
 */
public class RuntimeConfigReader {

  /**
   * Local logger
   */
  private static final Logger LOGGER = LogManager.getLogger(RuntimeConfigReader.class.getName());

  /**
   * Path of the runtime configuration file
   */
  private String configFile;

  /**
   * Properties holder
   */
  private Properties runtimeConfig;

  /**
   * Constructor
   */
  public RuntimeConfigReader(String runtimeConfigFile) {
    this.configFile = runtimeConfigFile;
  }

  /**
   * Return the file path of the config file
   * @return the file path
   */
  public String getConfigFile() {
    return configFile;
  }

  /**
   * Call this method when runtime config file is necessary
   */
  private void loadRuntimeConfig() {
    // A fresh empty Properties is assigned first, so a missing or unreadable file results in no
    // overrides rather than a null value.
    runtimeConfig = new Properties();
    File f = new File(getConfigFile());
    FileInputStream fis = null;

    //The file can be only be loaded if it exists
    if (f.exists() && f.isFile()) {
      //If the file can be opened, read it into the Properties object
      try {
        runtimeConfig = new Properties();
        fis = new FileInputStream(f);
        // If reading fails partway through, the keys loaded before the error remain in
        // runtimeConfig.
        runtimeConfig.load(fis);
      } catch (Exception exception) {
        //Report the error
        LOGGER.error("Could not read runtime config from " + f.getAbsolutePath(), exception);
      } finally {
        if (fis != null) {
          try {
            // Errors on close are ignored because the properties have already been read, or the
            // read failure has already been logged.
            fis.close();
          } catch (Throwable e) {
            //do nothing for closing fileinputstream exception
          }
        }
      }
    }
  }

  /**
   * Get designated runtime properties from the runtime configuration and override the existing property
   * in serviceProperties.
   *
   * @param propertyNameSet  the set of properties' names
   * @param serviceProperties the Properties to be overridden
   */
  public void getRuntimeProperties(List<String> propertyNameSet, Properties serviceProperties) {
    // A null target returns before the file is read, so the file load is deferred until a later
    // call.
    if (serviceProperties == null) {
      return;
    }
    // The file is read at most once per reader instance. Later edits to the file are seen only by
    // a new RuntimeConfigReader.
    getRuntimeProperties();
    for (String property: propertyNameSet) {
      String value = runtimeConfig.getProperty(property);

      // Keys missing from the runtime file leave the existing value unchanged and never remove it.
      if (value != null) {
        serviceProperties.setProperty(property, value);
      }
    }
  }

  /**
   * return the whole runtime properties
   * @return runtime properties
   */
  public Properties getRuntimeProperties() {
    // The result is cached after the first load, even when the file did not exist and the result
    // was empty.
    if (runtimeConfig == null) {
      loadRuntimeConfig();
    }
    return runtimeConfig;
  }
}
