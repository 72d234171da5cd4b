package oracle.sysman.emSDK.emaas.platform.servicemanager.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.OrderedStat;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.Statistic;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;

/**
 * This Class is used to manage the configuration details.
 * This is a singleton class used to populate the runtime configuration properties.
 * Config types are uses to group different configuration properties
 *
 */
public class ConfigMgr
{
  private static Logger LOGGER = LogManager.getLogger (ConfigMgr.class.getName ());

  List<String> configTypes = new ArrayList<String>();

  /**
   * Stores the configuration properties
   * Key - config type (e.g. runtime)
   * Value - Properties which have key:value pair of the configuration
   */
  private Map<String, Properties> configProperties = new HashMap<String, Properties>();;

  private static ConfigMgr s_instance = null;

  private String runtimeFile = null;
  private long   lastModified = 0L;

  /**
   * observers contains the map of observers
   * Key - config type
   * Value - List of Property observers
   */
  private Map<String, Set<PropertyChangeObserver>> observers = new HashMap<String, Set<PropertyChangeObserver>>();

  /**
   * ConfigMgr class populates the configuration properties
   * Adds the config types to a configTypes list
   * Sets the run time properties (populateProperties())
   * @param runtimeFile
   * @throws ConfigException
   */
  private ConfigMgr(
      String runtimeFile) throws ConfigException
  {
    // The runtime type is registered before the file is read, so it is always in configTypes and
    // later change events cover it even when the file has no runtime entries.
    addConfType(RuntimeConfigs.RUNTIME_CONFIG);
    this.runtimeFile = runtimeFile;

    // The map built here replaces the one addConfType just filled, so the runtime entry is absent
    // from configProperties when the file does not exist or has no runtime lines.
    this.configProperties = populateProperties();
    //When ConfigMgr is initialized, register the configuration stats

    StatsManager.getInstance();
    StatsManager.registerStat("ConfigMgrEntries", new ConfigMgrEntries());
  }

  /**
   * Creates the ConfigMgr instance and loads the runtime properties
   * @param runtimeFile
   * @throws ConfigException
   */
  public static synchronized void init(
      String runtimeFile) throws ConfigException
  {
    // Each call builds a new instance and registers the stat again; callers holding the old
    // instance keep its map and file state.
    s_instance = new ConfigMgr(runtimeFile);
  }

  public static ConfigMgr getInstance()
  {
    // Returns null until init has run; RuntimeConfigs checks for this.
    return s_instance;
  }

  /**
   * Returns the properties from configProperties map
   * @param configType
   * @return
   */
  public Properties getProperties(
      String configType)
  {
    // Returns null for a type never loaded or added, with no reload first, so a file edit is not
    // seen here until another call triggers reloadIfNecessary.
    return configProperties.get(configType);
  }

  /**
   * Gets the current value of the property and set the property to new value
   * @param configType
   * @param property
   * @param newValue
   * @return
   * @throws ConfigException
   */
  public synchronized Object setPropertyValue(
      String configType,
      String property,
      String newValue) throws ConfigException
  {
    Object retValue = null;

    // Reloading first makes the comparison below and the later save work from the file's latest
    // contents, and fires observer events for outside edits before this change is applied.
    reloadIfNecessary();

    Properties confProps = configProperties.get(configType);

    if(confProps == null) {
      // addConfType both records the type and puts an empty Properties in the map, so confProps is
      // non-null after this.
      addConfType(configType);
      confProps = configProperties.get(configType);
    }
    if(newValue != null) {
      // A null newValue means removal; Properties rejects null values, so it cannot be stored.
      retValue = confProps.setProperty(property, newValue);
    }
    else {
      retValue = confProps.remove(property);
    }

    // Saving only on a real change keeps the file's timestamp unchanged, so setting a key to its
    // current value does not cause a reload.
    if( ((newValue != null) && !newValue.equals(retValue)) ||
        ((newValue == null) && (retValue != null)) ) {
      // Only persist if the property changed.
      saveProperties();
    }

    return retValue;
  }

  /**
   * Adds config type to the configTypes list
   * @param configType
   */
  public synchronized void addConfType(
      String configType)
  {
    // A list, not a set, keeps types in first-seen order, which drives the order of change events
    // and of properties written back to the file.
    if(!configTypes.contains(configType)) {
      configTypes.add(configType);
    }
    if(configProperties.get(configType)==null) {
      configProperties.put(configType, new Properties());
    }

  }

  /**
   * Populates the Configuration properties for every config type
   * In this method,
   *
   * 1. If the configuration file does not exist, return an empty map
   * 2. Record the modification time of the file
   * 3. Read each line of the form configType.property=value, skipping comments
   *    and lines without '=' or without '.' in the name
   * 4. If the config type is not added already, add the config type to the configTypes list
   * 5. Store the property under its config type
   *
   * @return Map<String, Properties>
   * @throws ConfigException
   */
  private synchronized Map<String, Properties> populateProperties() throws ConfigException
  {
    Map<String, Properties> retVal = new HashMap<String, Properties>();
    FileReader fr = null;
    BufferedReader br = null;
    try {
      File configFile = new File(runtimeFile);
      if(!configFile.exists()) {
        return retVal;
      }

      // The timestamp is taken before reading, so reloadIfNecessary compares against the version
      // that was loaded.
      lastModified = configFile.lastModified();
      fr = new FileReader(configFile);
      br = new BufferedReader(fr);

      String line = null;
      while((line=br.readLine()) != null) {
        try {
          String trimline = line.trim();
          if(trimline.startsWith("#")) {
            continue;
          }
          if(!trimline.contains("=")) {
            continue;
          }
          // Limit 2 keeps any '=' in the value, e.g. "runtime.url=a=b" gives value "a=b".
          String[] nv = trimline.split("=",2);
          if(!nv[0].contains(".")) {
            continue;
          }
          // Only the first '.' separates type from property, e.g. "runtime.x.y=1" gives type
          // "runtime" and property "x.y".
          String[] nps = nv[0].trim().split("\\.",2);
          String configType = nps[0];
          String property = nps[1];
          // An empty value after '=' is stored as an empty string; the null branch cannot occur
          // because contains("=") was checked.
          String value = nv.length > 1 ? nv[1].trim() : null;

          Properties confProps = retVal.get(configType);
          if(confProps == null) {
            // Newly added config
            confProps = new Properties();
            retVal.put(configType, confProps);

            if(!configTypes.contains(configType)) {
              // Types found in the file are appended to configTypes without adding them to
              // configProperties, which the caller replaces as a whole.
              configTypes.add(configType);
            }
          }
          confProps.setProperty(property, value);
        }
        catch(Exception e) {
          // A bad line is logged and skipped so one entry cannot stop the rest of the file from
          // loading.
          LOGGER.warn("Exception processing line \"" + line + "\" " + e.getMessage(), e);
        }

      }
    }
    catch(IOException ioe) {
      throw new ConfigException("Failure in populateProperties : " + ioe.getMessage(), ioe);
    }
    finally {
      if(br != null) {
        try { br.close(); } catch(IOException e) {}
      }

      if(fr != null) {
        try {fr.close(); } catch(IOException e) {}
      }
    }

    return retVal;
  }

  /**
   * notifyPropertyAdded:
   * @param configType
   * @param property
   * @param newValue
   */

  private void notifyPropertyAdded(
      String configType,
      String property,
      String newValue)
  {
    Set<PropertyChangeObserver> configObs = observers.get(configType);

    if(configObs == null) {
      return;
    }
    for(PropertyChangeObserver obs : configObs) {
      obs.notifyPropertyAdded(property, newValue);
    }
  }

  /**
   * notifyPropertyChanged:
   * @param configType
   * @param property
   * @param oldValue
   * @param newValue
   */
  private void notifyPropertyChanged(
      String configType,
      String property,
      String oldValue,
      String newValue)
  {
    Set<PropertyChangeObserver> configObs = observers.get(configType);

    if(configObs == null) {
      return;
    }

    for(PropertyChangeObserver obs : configObs) {
      obs.notifyPropertyChanged(property, oldValue, newValue);
    }
  }

  /**
   * notifyPropertyRemoved:
   *
   * @param configType
   * @param property
   */
  private void notifyPropertyRemoved(
      String configType,
      String property)
  {
    Set<PropertyChangeObserver> configObs = observers.get(configType);

    if(configObs == null) {
      return;
    }

    for(PropertyChangeObserver obs : configObs) {
      obs.notifyPropertyRemoved(property);
    }
  }

  /**
   * Registers an observer for property changes of the given config type
   * @param configType
   * @param obs
   */

  public synchronized void registerPropertyChangeObserver(
      String configType,
      PropertyChangeObserver obs)
  {
    Set<PropertyChangeObserver> configObs = observers.get(configType);
    if(configObs == null) {
      configObs = new HashSet<PropertyChangeObserver>();
      observers.put(configType,configObs);
    }
    configObs.add(obs);

  }

  /**
   * reloadIfNecessary:
   *  If configuration file exists and time stamp is updated,
   *  then populate the config file properties from this file
   *
   * @throws ConfigException
   */
  public synchronized void reloadIfNecessary() throws ConfigException
  {
    File configFile = new File(runtimeFile);
    // Any timestamp difference, older or newer, triggers a reload; if the file has been deleted
    // the current values are kept.
    if(configFile.exists() && configFile.lastModified() != lastModified) {
      Map<String, Properties> newProps = populateProperties();
      // Events are generated before the map is swapped, so observers called back during
      // notification still read the old map through getProperties.
      generatePropChangeEvents(configProperties, newProps);

      configProperties = newProps;
    }
  }

  /**
   * In this method,
   * 1. Loop through all the config types.
   * 2. Get old properties (cp) and new properties (ncp) available for particular configType.
   * 3. If both properties are null, continue;
   * 4. If old properties are null, every new property was added
   *    - call notifyPropertyAdded(configType, property, value) for each of them
   * 5. If new properties are null, every old property was removed
   *    - call notifyPropertyRemoved(configType, property) for each key
   * 6. Otherwise
   *    - for each old property missing in the new properties, call notifyPropertyRemoved
   *    - for each old property whose value differs, call notifyPropertyChanged
   *    - for each new property missing in the old properties, call notifyPropertyAdded
   *
   * @param cp is a map of configProperties. Key is configType, value is Properties
   * @param ncp is the map of new configProperties from reloadIfNecessary()
   */
  private void generatePropChangeEvents(
      Map<String, Properties> cp,
      Map<String, Properties> ncp)
  {
    // Based on the difference between cp (original properties hash map) and
    // ncp (new configProperties hash map),
    // 1. Notify added properties
    // 2. Notify removed properties
    // 3. Notify changed propeties
    Map<String, Properties> addProperties = new HashMap<String, Properties>();

    // Only types in configTypes are compared; populateProperties has already appended any new type
    // found in the file, so new types are covered.
    for(int citer = 0; citer < configTypes.size(); citer++) {
      String configType = configTypes.get(citer);
      Properties pold = cp.get(configType);
      Properties pnew = ncp.get(configType);
      LOGGER.info("For " + configType + ", comparing " + pold + " with " + pnew);
      if(pold == null && pnew == null) {
        continue;
      }
      else if(pold == null && pnew != null) {
        for(Map.Entry<Object,Object> entry : pnew.entrySet()) {
          String property = (String) entry.getKey();
          String value = (String) entry.getValue();
          notifyPropertyAdded(configType, property, value);
        }
      }
      else if(pold != null && pnew == null) {
        for(Object ork : pold.keySet()) {
          notifyPropertyRemoved(configType, (String) ork);
        }
      }
      else if(pold != null && pnew != null) {
        for(Map.Entry<Object,Object> entry : pold.entrySet()) {
          String property = (String) entry.getKey();
          String oldValue = (String) entry.getValue();

          String newValue = pnew.getProperty(property);

          if(newValue == null) {
            notifyPropertyRemoved(configType, property);
          }
          else if(!oldValue.equals(newValue)) {
            notifyPropertyChanged(configType, property, oldValue, newValue);
          }
        }

        // Check for added properties
        for(Map.Entry<Object,Object> entry : pnew.entrySet()) {
          String property = (String) entry.getKey();
          String value = (String) entry.getValue();

          if(!pold.containsKey(property)) {
            notifyPropertyAdded(configType, property, value);
          }
        }
      }
    }
  }

  /**
   * Writes the current configuration properties back to the runtime file.
   *
   * The properties are first written to a file with the same name and a .new
   * extension, which then replaces the original file.
   *
   * In this method
   * 1. Read each line of the original file
   * 2. Comment lines, lines without "=" and names without '.' are copied unchanged
   * 3. For a configType.property line
   *    - if the property still has a value, write it with its current value and
   *      add the key to updatedKeys
   *    - otherwise drop the line
   * 4. Write all properties that were not in the original file
   * 5. Close the print writer and rename the new file to the original name
   * @throws ConfigException
   */
  private synchronized void saveProperties() throws ConfigException
  {
    Map<String, Set<String>> updatedKeys = new HashMap<String, Set<String>>();
    FileReader fr = null;
    BufferedReader br = null;
    PrintWriter pw = null;
    try {
      // Writing to a side file first leaves the original intact if writing fails partway.
      String newFileLoc = runtimeFile + ".new";
      File newFile = new File(newFileLoc);
      File origFile = new File(runtimeFile);

      pw = new PrintWriter(newFile);

      if(origFile.exists()) {
        fr = new FileReader(origFile);
        br = new BufferedReader(fr);

        String line = null;
        while((line=br.readLine()) != null) {
          String writeLine = line;
          String trimline = line.trim();
          try {
            // Comments and lines that are not entries pass through unchanged, so the file keeps
            // its layout and comments.
            if(!trimline.startsWith("#") && trimline.contains("=")) {
              String[] nv = trimline.split("=",2);
              if(nv[0].contains(".")) {
                String propName = nv[0].trim();
                String[] nps = propName.split("\\.",2);
                String configType = nps[0];
                String property = nps[1];
                String value = nv.length > 1 ? nv[1].trim() : null;
                String newValue = null;

                Properties confProps = configProperties.get(configType);
                if(confProps != null && confProps.containsKey(property)) {
                  newValue = confProps.getProperty(property);
                }
                // An entry whose key is no longer held in memory is dropped, which is how removals
                // reach the file.
                if(newValue != null) {
                  writeLine = configType + "." + property + "=" + newValue;
                  Set<String> confKeys = updatedKeys.get(configType);
                  if(confKeys == null) {
                    confKeys = new HashSet<String>();
                    updatedKeys.put(configType,confKeys);
                  }
                  // Recording the key stops the loop below from writing it a second time.
                  confKeys.add(property);
                }
                else {
                  writeLine=null;
                }
              }
            }
          }
          catch(Exception e) {
            LOGGER.warn("Exception processing line \"" + line + "\" " + e.getMessage(), e);
          }
          if(writeLine != null) {
            pw.println(writeLine);
          }
        }
      }

      // Keys not already in the file are added at the end, in configTypes order per type, and in
      // Properties' hash order within a type.
      for(int citer = 0; citer < configTypes.size(); citer++) {
        String configType = configTypes.get(citer);
        Properties confProps = configProperties.get(configType);
        if(confProps != null) {
          Set<String> seenKeys = updatedKeys.get(configType);
          for(Map.Entry<Object,Object> entry : confProps.entrySet()) {
            String property = (String) entry.getKey();
            if(seenKeys != null && seenKeys.contains(property)) {
              continue;
            }
            String writeLine = configType + "." + property + "=" +
              (String) entry.getValue();
            pw.println(writeLine);
          }
        }
      }

      // The writer and reader must be closed before the rename, or the rename may fail on
      // platforms that lock open files.
      try {pw.close();} catch(Exception e) {}
      if(pw.checkError()) {
        throw new IOException("Error writing " + newFileLoc);
      }
      try {
        if(br != null) {
          br.close();
        }
      }
      catch(IOException e) {}
      pw = null;
      br = null;

      // A failed rename leaves the .new file behind and is reported as an error.
      if(!newFile.renameTo(origFile)) {
        throw new IOException("Could not rename " + newFileLoc + " to " + runtimeFile);
      }
      // Recording our own write's timestamp stops reloadIfNecessary from treating this save as an
      // outside edit.
      lastModified = origFile.lastModified();
    }
    catch(IOException ioe) {
      throw new ConfigException("Failure in saveProperties : " + ioe.getMessage(), ioe);
    }
    finally {
      if(br != null) {
        try {br.close(); } catch(IOException e) {}
      }
      if(fr != null) {
        try {fr.close(); } catch(IOException e) {}
      }

      if(pw != null) {
        try {pw.close();} catch(Exception e) {}
      }
    }
  }

  /**
   * This interface is used to provide property change events.
   */
  public interface PropertyChangeObserver
  {
    void notifyPropertyAdded(String property, String newValue);

    void notifyPropertyChanged(String property, String oldValue, String newValue);

    /**
     * @param property
     */
    void notifyPropertyRemoved(String property);
  }

  /**
   * ConfigMgrEntries - Stats calls this to get the column names and values
   *
   */
  private class ConfigMgrEntries implements Statistic, OrderedStat {

    /**
     * Returns the description of the statistics
     * @return
     */

    public String getDescription()
    {
      return "Listing of all config contents";
    }

    /**
     * Returns the list of column names
     * @return
     */

    public List<String> getColumnNames()
    {
      // Columns match the rows built in getValues: type, property name, value.
      return Arrays.asList("Config", "Property", "Value");
    }

    /**
     * Returns the number of key columns
     * @return
     */
    public int getNumKeyCols()
    {
      // The first two columns, type and property, together identify a row.
      return 2;
    }


    public List<String> getOrderColumnNames()
    {
      return Arrays.asList("Config", "Property");
    }


    public void getValues(StatFactory factory) throws StatsException
    {
      // Reads the live map under the ConfigMgr lock, so it is not changed during a stats call.
      synchronized(ConfigMgr.this) {
        for(Map.Entry<String, Properties> entry : configProperties.entrySet()) {
          String configType = entry.getKey();
          Properties props = entry.getValue();
          for(Map.Entry<Object,Object> pentry : props.entrySet()) {
            String property = (String) pentry.getKey();
            String value = (String) pentry.getValue();
            factory.addRow(Arrays.<Object>asList(configType, property, value));
          }
        }
      }
    }
  }

}
