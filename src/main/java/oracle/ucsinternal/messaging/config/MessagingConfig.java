/*
 * Holds the messaging configuration as read from and written to XML through JAXB field binding: a
 * root version attribute, a list of driver entries and a list of server entries. Each entry is
 * scoped either to a cluster or to a managed server. The create methods build an id, reject one
 * that is already present and then append the entry. Lookup and removal scan each list in order,
 * comparing the given id with one rebuilt from each entry's own fields. Every nested type can also
 * convert to and from JMX open data, and all of them build their CompositeType through the shared
 * static toCompositeType helper, which takes its descriptions from a resource bundle for the
 * factory's locale.
 */
package oracle.ucsinternal.messaging.config;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.ucsinternal.messaging.config.id.DriverConfigId;
import oracle.ucsinternal.messaging.config.id.ServerConfigId;

/**
 * MessagingConfig represents the xml of usermessagingconfig.xml
 *
 * It holds the Driver and Server configurations.
 *
 */
@XmlRootElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "MessagingConfiguration")
@XmlType(namespace = "http://www.oracle.com/ucs/messaging/config", name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class MessagingConfig
{
  public static final String CONFIG_FILE = "usermessagingconfig.xml";

  // the root version info of the configuration xml
  @XmlAttribute(name = "version")
  private String mVersion;

  /**
   * Driver entries, written as repeated Driver elements in list order. If unmarshalling yields two
   * entries with the same id, getDriverConfig and removeDriverConfig act only on the first one the
   * scan reaches.
   */
  @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "Driver")
  private List<DriverConfig> mDriverConfigs;

  /**
   * Server entries, written as repeated Server elements. Lookup and removal follow the same
   * first-match rule as the driver list.
   */
  @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "Server")
  private List<ServerConfig> mServerConfigs;

  /**
   * JAXB needs this no-argument constructor. Starting both lists empty lets the create and lookup
   * methods work on a configuration that was built in code rather than loaded.
   */
  public MessagingConfig()
  {
    super();
    mDriverConfigs = new ArrayList<DriverConfig>();
    mServerConfigs = new ArrayList<ServerConfig>();
  }

  /**
   * Passes null for server, so the DriverConfig constructor's scope check accepts the entry. It
   * throws IllegalArgumentException if an entry with the same type, name and cluster already
   * exists, or if cluster is null.
   */
  public DriverConfig createDriverClusterConfig(String type, String name, String cluster, MessagingConfigTemplate template)
    throws IllegalArgumentException
  {
    return createDriverConfig(type, name, cluster, null, template);
  }

  /**
   * Mirror of createDriverClusterConfig with cluster passed as null. A null server therefore fails
   * the DriverConfig scope check with IllegalArgumentException.
   */
  public DriverConfig createDriverServerConfig(String type, String name, String server, MessagingConfigTemplate template)
    throws IllegalArgumentException
  {
    return createDriverConfig(type, name, null, server, template);
  }

  /**
   * Shared creation path for both scopes. Entries made here start disabled because enabled is
   * passed as false explicitly, while the five-argument public DriverConfig constructor defaults
   * to true. template must be non-null, because its driver template for the type is dereferenced
   * below.
   */
  private DriverConfig createDriverConfig(String type, String name, String cluster, String server,
                                          MessagingConfigTemplate template)
    throws IllegalArgumentException
  {
    DriverConfigId id = new DriverConfigId(type, name, cluster, server);
    // The duplicate check runs before the template lookup and before anything is added. A clash
    // therefore throws with the list left unchanged.
    if (getDriverConfig(id) != null) {
      throw new IllegalArgumentException("DriverConfig already exists for id=" + id);
    }

    // The template is chosen by driver type alone, so two instances of the same type with
    // different names start from the same property set.
    MessagingConfigTemplate.DriverConfigTemplate tmpl = template.getDriverTemplate(type);

    // The constructor checks the scope again and adds one Property per template property. Each
    // gets the template default, or null when there is none.
    DriverConfig cfg = new DriverConfig(name, type, cluster, server, false, tmpl);
    mDriverConfigs.add(cfg);

    return cfg;
  }

  /**
   * Removes only the first entry whose rebuilt id equals the given one, and reports whether
   * anything was removed. A null id is rejected with IllegalArgumentException rather than treated
   * as no match.
   */
  public boolean removeDriverConfig(final DriverConfigId id)
  {
    if (id == null)
    {
      throw new IllegalArgumentException();
    }

    for (Iterator<DriverConfig> itr = mDriverConfigs.iterator(); itr.hasNext();)
    {
      DriverConfig dc = itr.next();
      if (id.equals(dc.getId()))
      {
        itr.remove();
        return true;
      }
    }
    return false;
  }

  /**
   * Linear scan. Each entry's id comes from getId, which rebuilds it from type, name, cluster and
   * server, so enabled and properties play no part in matching. The returned object is the live
   * entry, so edits to it change this configuration. Returns null when nothing matches.
   */
  public DriverConfig getDriverConfig(final DriverConfigId id)
  {
    if (id == null)
    {
      throw new IllegalArgumentException();
    }

    for (DriverConfig dc : mDriverConfigs)
    {
      if (id.equals(dc.getId()))
      {
        return dc;
      }
    }
    return null;
  }

  /**
   * Returns the backing list itself, not a copy. Entries added through it skip the duplicate check
   * that the create methods apply.
   */
  public List<DriverConfig> getDriverConfigs()
  {
    return mDriverConfigs;
  }

  /**
   * Cluster-scoped server entry. A null cluster ends in IllegalArgumentException from the
   * ServerConfig constructor, after the duplicate check has run.
   */
  public ServerConfig createServerClusterConfig(String cluster)
  {
    return createServerConfig(cluster, null);
  }

  /**
   * Managed-server-scoped server entry. It follows the same path as createServerClusterConfig with
   * the arguments in the other slot.
   */
  public ServerConfig createServerManagedServerConfig(String managedServer)
  {
    return createServerConfig(null, managedServer);
  }

  private ServerConfig createServerConfig(String cluster, String managedServer)
  {
    // The id is built through ServerConfig.createConfigId, the same route ServerConfig.getId
    // takes, so it matches the id the new entry will report.
    ServerConfigId id = ServerConfig.createConfigId(cluster, managedServer);
    if (getServerConfig(id) != null) {
      throw new IllegalArgumentException("ServerConfig already exits for id=" + id);
    }
    // The constructor enforces that exactly one of cluster or managedServer is non-empty.
    // Otherwise it throws before the entry is added.
    ServerConfig cfg = new ServerConfig(cluster, managedServer);
    mServerConfigs.add(cfg);

    return cfg;
  }

  /**
   * Same first-match removal as removeDriverConfig, driven by the iterator so the list is changed
   * while it is being walked. Returns false when no entry's id equals the given one.
   */
  public boolean removeServerConfig(final ServerConfigId id)
  {
    if (id == null)
    {
      throw new IllegalArgumentException();
    }

    for (Iterator<ServerConfig> itr = mServerConfigs.iterator(); itr.hasNext();)
    {
      ServerConfig sc = itr.next();
      if (id.equals(sc.getId()))
      {
        itr.remove();
        return true;
      }
    }
    return false;
  }

  /**
   * Scan by id built from cluster and server only. Two server entries that differ only in settings
   * share an id, which is why createServerConfig refuses the second.
   */
  public ServerConfig getServerConfig(ServerConfigId id)
  {
    if (id == null)
    {
      throw new IllegalArgumentException();
    }

    for (ServerConfig sc : mServerConfigs)
    {
      if (id.equals(sc.getId()))
      {
        return sc;
      }
    }
    return null;
  }

  /**
   * Live backing list, with the same caveat as getDriverConfigs: direct additions are not checked
   * for duplicate ids.
   */
  public List<ServerConfig> getServerConfigs()
  {
    return mServerConfigs;
  }

  /**
   * Utility method to build the CompositeType. This method uses PortableMBeanFactory to determine
   * the Locale.
   */
  public static CompositeType toCompositeType(final String typeName, final String typeKey,
                                              final String[] itemNames, final String[] uiNames,
                                              final OpenType<?>[] itemTypes)
  {
    // Each call creates a new factory and asks it for the current locale. The resulting type
    // therefore reflects the locale at the time of the call, and nothing here caches it.
    try {
      PortableMBeanFactory mbf = new PortableMBeanFactory();
      Locale locale = mbf.getLocale();
      // Bundle lookup for that locale. ResourceBundle falls back to less specific locales and then
      // to the base bundle, and throws MissingResourceException if none can be found.
      ResourceBundle myResources =
        ResourceBundle.getBundle("oracle.ucsinternal.messaging.config.resources.Messages",
                                 locale);
      // typeKey picks the type description. A missing key throws MissingResourceException, which
      // the second catch below wraps.
      String desc = myResources.getString(typeKey);
      // uiNames are bundle keys, not item names. Each is replaced by its localized text and paired
      // by index with itemNames, so item names stay fixed while item descriptions follow the
      // locale. CompositeType rejects arrays of unequal length, and empty names or descriptions,
      // with an exception.
      return new CompositeType(typeName, desc, itemNames, getLocalizedItemNames(myResources, uiNames),
                               itemTypes);
    } catch (OpenDataException e) {
      // The checked OpenDataException and every other failure, including missing bundle keys, come
      // out as an unchecked RuntimeException. Callers, including static initializers, therefore
      // need no checked-exception handling.
      throw new RuntimeException(e);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns an array of Strings that have been fetched from the ResourceBundle
   * corresponding to the itemNames array
   */
  private static String[] getLocalizedItemNames(ResourceBundle myResources, String[] itemNames)
  {
    // The result has the same length and order as the keys, which CompositeType needs to match
    // each description to its item. One missing key fails the whole conversion.
    String[] localizedItemNames = new String[itemNames.length];
    for (int i = 0; i < localizedItemNames.length; i++) {
      localizedItemNames[i] = myResources.getString(itemNames[i]);
    }
    return localizedItemNames;
  }

  /**
   * One driver instance, identified by type, name, cluster and server. It carries an enabled flag
   * and an ordered list of name/value properties. The argument constructors insist on exactly one
   * scope, while the no-argument, copy and from paths accept whatever values they are given.
   */
  @XmlType(namespace = "http://www.oracle.com/ucs/messaging/config", name = "DriverInstance")
  public static class DriverConfig
  {
    /**
     * Forms the DriverConfigId together with type, cluster and server. None of these four fields
     * has a setter, so an instance's id stays fixed after construction.
     */
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String type;
    @XmlAttribute
    protected String cluster;
    @XmlAttribute
    protected String server;
    /**
     * A primitive boolean, so a missing enabled attribute unmarshals as false, the field default.
     */
    @XmlAttribute
    protected boolean enabled;

    /**
     * Kept in insertion order. Name lookups return the first match, so a second Property with the
     * same name is shadowed.
     */
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "Property")
    protected List<Property> properties;

    // This is not persisted.
    @XmlTransient
    private AtomicInteger changeNumber = new AtomicInteger(0);

    /**
     * JaxB default constructor
     */
    public DriverConfig()
    {
      // The no-argument constructor, used by JAXB, copy and from, only creates the empty list. It
      // does not check the scope, so such instances may have both or neither of cluster and
      // server.
      properties = new ArrayList<Property>();
    }

    /**
     * Construct a new DriverConfig for the given name, type, cluster or managedServer. Only one of
     * cluster or managedServer can be specified.
     *
     * @param name key for this instance of the driver type
     * @param type driver type
     * @param cluster the name of the Cluster for this DriverConfig. One of cluster or
     *                managedServer must be non-null
     * @param managedServer the name of the ManagedServer for this config. One of cluster or
     *                      managedServer must be non-null
     */
    private DriverConfig(String name, String type, String cluster, String managedServer,
                         boolean enabled) {
      // Chaining to the no-argument constructor first gives the property list. The scope check
      // then runs before any field is assigned, so a rejected call builds nothing usable.
      this();
      validateServerCluster(cluster, managedServer);
      this.name = name;
      this.type = type;
      this.cluster = cluster;
      this.server = managedServer;
      this.enabled = enabled;
    }

    /**
     * Deep copy of the persisted state. Each Property is copied into a fresh list, so later edits
     * to the copy's list or its Property objects leave src untouched. changeNumber starts at 0 in
     * the copy, and a null src gives null.
     */
    public static DriverConfig copy(DriverConfig src)
    {
      if (src == null) return null;
      DriverConfig dc = new DriverConfig();
      dc.name = src.name;
      dc.type = src.type;
      dc.cluster = src.cluster;
      dc.server = src.server;
      dc.enabled = src.enabled;

      for (Property p : src.properties) {
        dc.properties.add(Property.copy(p));
      }
      return dc;
    }

    /**
     * Defaults enabled to true. MessagingConfig.createDriverConfig instead calls the six-argument
     * form with false.
     */
    public DriverConfig(String name, String type, String cluster, String managedServer,
                        MessagingConfigTemplate.DriverConfigTemplate template) {
      // default to enabled
      this(name, type, cluster, managedServer, true, template);
    }

    /**
     * Adds every template property in template order, including those with no default. Properties
     * without a default keep a null value, so getPropertyValue reports them the same way as absent
     * ones.
     */
    public DriverConfig(String name, String type, String cluster, String managedServer,
                        boolean enabled, MessagingConfigTemplate.DriverConfigTemplate template) {
      this(name, type, cluster, managedServer, enabled);

      for (MessagingConfigTemplate.PropertyTemplate pt : template.properties) {
        Property prop = new Property(pt);
        properties.add(prop);
      }
    }

    /**
     * Construct a DriverConfig using a new List of properties. 
     */
    public DriverConfig(String name, String type, String cluster, String managedServer,
                        boolean enabled, List<Property> propList) {
      // Stores the caller's list without copying it, so the caller's later changes show up here.
      // Passing null leaves properties null, and getProperties and the name lookups then throw
      // NullPointerException.
      this(name, type, cluster, managedServer, enabled);
      properties = propList;
    }

    /**
     * Adds a Property for each template property that has a default value and is not
     * yet defined in this instance.
     * @param template the driver template holding the property defaults.
     */
    public void addTemplateProperties(MessagingConfigTemplate.DriverConfigTemplate template)
    {
      // Fills gaps only and never overwrites. Example: template A with default "1" and template B
      // with no default, against an instance holding A="5". A stays "5", B is skipped for lacking
      // a default, and nothing is added. Template properties with a default and no matching name
      // are appended at the end.
      for (MessagingConfigTemplate.PropertyTemplate pt : template.properties) {
        // skip over those properties without default values
        if (pt.defaultValue == null) {
          continue;
        }

        boolean isDefined = false;
        for (Property p : properties) {
          // Exact, case-sensitive name match. Every existing Property must have a non-null name,
          // or this comparison throws NullPointerException.
          if (p.getName().equals(pt.name)) {
            isDefined = true;
            break;
          }
        }

        if (!isDefined) {
          Property prop = new Property(pt);
          properties.add(prop);
        }
      }
    }

    /**
     * Get the name of this instance
     */
    public String getName()
    {
      return name;
    }

    /**
     * Get the type of this instance
     */
    public String getType()
    {
      return type;
    }

    /**
     * Get the cluster of this instance.
     */
    public String getCluster()
    {
      return cluster;
    }

    /**
     * Get the managedServer of this instance.
     */
    public String getServer()
    {
      return server;
    }

    /**
     * Get the enabled state of this instance.
     */
     public boolean getEnabled() {
       return enabled;
     }

     /**
      * Set the enabled state of this instance.
      */
     protected void setEnabled(boolean enableIt) {
       enabled = enableIt;
     }

    /**
     * Get the DriverConfigId for this instance. The returned value is guaranteed to
     * be non-null.
     */
    @XmlTransient
    public DriverConfigId getId()
    {
      // A new DriverConfigId is built on each call from type, name, cluster and server. Two
      // configs differing only in enabled or properties therefore share an id, and MessagingConfig
      // treats them as the same entry.
      return new DriverConfigId(type, name, cluster, server);
    }

    /**
     * Get the list of Property for this instance. The returned List is immutable.
     */
    public List<Property> getProperties()
    {
      // A read-only view over the live list, not a snapshot. Properties appended later by
      // addTemplateProperties appear in a view already handed out, and the Property objects are
      // shared with this instance.
      return Collections.unmodifiableList(properties);
    }

    /**
     * Get a List<String> containing the names of the Property for this instance.
     */
    public List<String> getPropertyNames()
    {
      // A new list on every call, in property order. A name that occurs twice is listed twice.
      List<String> list = new ArrayList<String>();
      for (Property p : properties) {
        list.add(p.getName());
      }
      return list;
    }

    /**
     * 'true' if this instance contains a Property with the given name. 'false'
     * otherwise.
     */
    public boolean hasProperty(String propName)
    {
      return getProperty(propName) != null;
    }

    /**
     * Returns the first Property whose name equals propName exactly. A null propName never
     * matches, but a stored Property with a null name makes p.name.equals throw
     * NullPointerException.
     */
    public Property getProperty(String propName)
    {
      for (Property p : properties) {
        if (p.name.equals(propName)) {
          return p;
        }
      }
      return null;
    }

    /**
     * Returns null both when no Property has the name and when one exists with a null value.
     * Callers cannot tell these two cases apart.
     */
    public String getPropertyValue(String name)
    {
      for (Property p : properties) {
        if (p.name.equals(name)) {
          return p.value;
        }
      }
      return null;
    }

    /**
     * An empty string counts as unset. A stored "" with defValue "x" returns "x", and a stored "y"
     * returns "y".
     */
    public String getPropertyValue(String name, String defValue)
    {
      String value = getPropertyValue(name);
      if ((value == null) || value.isEmpty()) {
        return defValue;
      } else {
        return value;
      }
    }

    /**
     * A null or empty value returns defValue. Any other text must parse with Integer.parseInt:
     * "-12" gives -12, while "5.0", " 5" or values beyond the int range throw
     * IllegalArgumentException with the NumberFormatException as its cause.
     */
    public int getPropertyValueAsInt(String name, int defValue)
    {
        String value = getPropertyValue(name);
        if ((value == null) || value.isEmpty()) {
            return defValue;
        }

        int intValue = 0;
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            String err =
                "Property " + name + " with value='" + value + " ' could not " +
                "be parsed as an int";
            throw new IllegalArgumentException(err, nfe);
        }

        return intValue;
    }

    /**
     * Same rules as the int variant but limited to -128 to 127. "127" gives 127, and "200" throws
     * IllegalArgumentException.
     */
    public byte getPropertyValueAsByte(String name, byte defValue)
    {
        String value = getPropertyValue(name);
        if ((value == null) || value.isEmpty())
        {
            return defValue;
        }

        byte byteValue = 0;
        try
        {
            byteValue = Byte.parseByte(value);
        }
        catch (NumberFormatException nfe)
        {
            String err =
                "Property " + name + " with value='" + value + " ' could not " +
                "be parsed as a byte";
            throw new IllegalArgumentException(err, nfe);
        }

        return byteValue;
    }

    /**
     * Splits on commas with limit -1, so empty fields, including trailing ones, are kept: "a,,b,"
     * gives [a, "", b, ""]. Nothing is trimmed, so "a, b" yields " b". The result is fixed-size,
     * and defValue is returned as given when the value is null or empty.
     */
    public List<String> getPropertyValueAsStringList (String name,
                                                      List<String> defValue)
    {
        List<String> valueAsList = defValue;
        String value = getPropertyValue(name);
        if ((value != null) && (!value.isEmpty()))
        {
            valueAsList = Arrays.asList(value.split(",", -1));
        }

        return valueAsList;
    }

    /**
     * Boolean.parseBoolean does not throw. "TRUE" gives true, and any other non-empty text such as
     * "yes" gives false rather than defValue. Only a null or empty value falls back to defValue.
     */
    public boolean getPropertyValueAsBoolean(String name, boolean defValue)
    {
        boolean booleanValue = defValue;

        String value = getPropertyValue(name);
        if ((value != null) && (!value.isEmpty()))
        {
            booleanValue = Boolean.parseBoolean(value);
        }

        return booleanValue;
    }


    /**
     * Return the current change number. Initialized to 0 and not
     * persisted. Modified via setChangeNumber.
     */
    @XmlTransient public int getChangeNumber()
    {
      return changeNumber.get();
    }

    /**
     * A plain overwrite with no increment or compare. Concurrent callers do not fail, and the last
     * write wins.
     */
    public void setChangeNumber(int changeNumber)
    {
      this.changeNumber.set(changeNumber);
    }

    /** CompositeType handling */
    // All of the CompositeType meta data is in *one* place
    private static final String TYPE_NAME = "DriverConfig";
    /**
     * Bundle key for the type description. The item descriptions use the keys in
     * ITEM_DESCRIPTION_KEYS.
     */
    private static final String TYPE_KEY =
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class";

    private static final String ITEM_NAME_NAME = "name";
    private static final String ITEM_NAME_TYPE = "type";
    private static final String ITEM_NAME_CLUSTER = "cluster";
    private static final String ITEM_NAME_SERVER = "server";
    private static final String ITEM_NAME_ENABLED = "enabled";
    private static final String ITEM_NAME_PROPERTIES = "properties";
    /**
     * Position matters: ITEM_TYPES, ITEM_DESCRIPTION_KEYS and the value array in toCompositeData
     * are matched to these names by index, and from reads values back by these names.
     */
    private static final String[] ITEM_NAMES =
    { ITEM_NAME_NAME, ITEM_NAME_TYPE, ITEM_NAME_CLUSTER, ITEM_NAME_SERVER, ITEM_NAME_ENABLED,
      ITEM_NAME_PROPERTIES };

    // The properties entry has to be filled in static init
    private static final OpenType<?>[] ITEM_TYPES =
    { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
      SimpleType.BOOLEAN, null };

    static {
      // ArrayType's constructor throws the checked OpenDataException, which an array initializer
      // cannot catch, so slot 5 is filled here. The block comes after ITEM_TYPES in the text, so
      // the array exists when the block runs. A failure here, such as a missing Property bundle
      // key, makes loading DriverConfig fail with ExceptionInInitializerError.
      try {
        ITEM_TYPES[5] = new ArrayType<CompositeType>(1, Property.toCompositeType());
      } catch (OpenDataException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * One bundle key per item, in ITEM_NAMES order. MessagingConfig.toCompositeType replaces each
     * key with its localized text.
     */
    private static final String[] ITEM_DESCRIPTION_KEYS =
    {
      // name
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
      // type
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
      // cluster
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
      // managedServer
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
      // enabled
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled",
      // properties
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties"
    };

    /**
     * Returns the CompositeType corresponding to this object
     */
    public static CompositeType toCompositeType()
    {
      // Rebuilt on each call, including the bundle lookup, so a change of factory locale shows up
      // in the next result.
      return MessagingConfig.toCompositeType(TYPE_NAME, TYPE_KEY, ITEM_NAMES,
                                             ITEM_DESCRIPTION_KEYS, ITEM_TYPES);
    }

    /**
     * Returns a CompositeData corresponding to this object
     * @param compositeType the CompositeType to be used for generating the CompositeData
     */
    public CompositeData toCompositeData(CompositeType compositeType)
    {
      // Values follow ITEM_NAMES order. enabled autoboxes to Boolean to match SimpleType.BOOLEAN,
      // and properties become a CompositeData array matching the array type in slot 5.
      Object[] itemValues = new Object[] { name, type, cluster, server, enabled, Property.toCompositeArray(properties) };
      try {
        // CompositeDataSupport checks each value against its item type and accepts nulls. A
        // mismatch throws OpenDataException, which is rethrown unchecked.
        return new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);
      } catch (OpenDataException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * Creates a DriverConfig from a CompositeData
     * @param cd The CompositeData for deriving the DriverConfig.
     */
    public static DriverConfig from(CompositeData cd)
    {
      // Null in, null out, matching copy.
      if (cd == null)
        return null;

      DriverConfig dc = new DriverConfig();
      // name and type are read without a containsKey guard. CompositeData.get throws
      // InvalidKeyException for a name its type lacks, so these items must be present.
      dc.name = (String) cd.get(ITEM_NAME_NAME);
      dc.type = (String) cd.get(ITEM_NAME_TYPE);

      // cluster and server are guarded, so data whose type lacks either item leaves that field
      // null. The scope is not checked on this path.
      if (cd.containsKey(ITEM_NAME_CLUSTER)) {
        dc.cluster = (String) cd.get(ITEM_NAME_CLUSTER);
      }

      if (cd.containsKey(ITEM_NAME_SERVER)) {
        dc.server = (String) cd.get(ITEM_NAME_SERVER);
      }
      // Unboxing the cast value: a null enabled item throws NullPointerException.
      dc.enabled = (Boolean) cd.get(ITEM_NAME_ENABLED);

      // A null array leaves the properties empty. Otherwise each element goes through
      // Property.from in array order, so the order seen at export is restored.
      CompositeData[] cdArr = (CompositeData[]) cd.get(ITEM_NAME_PROPERTIES);
      if (cdArr != null) {
        for (int i = 0; i < cdArr.length; i++) {
          Property p = Property.from(cdArr[i]);
          dc.properties.add(p);
        }
      }

      return dc;
    }

    /**
     * Uses the usual 31-multiplier fold over cluster, server, name, properties and type. enabled
     * and changeNumber are left out, which still keeps hashes equal for configs that equals
     * accepts.
     */
    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((cluster == null) ? 0 : cluster.hashCode());
      result = prime * result + ((server == null) ? 0 : server.hashCode());
      result = prime * result + ((name == null) ? 0 : name.hashCode());
      result = prime * result + ((properties == null) ? 0 : properties.hashCode());
      result = prime * result + ((type == null) ? 0 : type.hashCode());
      return result;
    }

    /**
     * Requires the exact same runtime class, then compares fields one by one. changeNumber takes
     * no part.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      DriverConfig other = (DriverConfig) obj;
      if (name == null) {
        if (other.name != null)
          return false;
      } else if (!name.equals(other.name))
        return false;
      // List.equals compares element by element in order. The same properties in a different order
      // make two configs unequal.
      if (properties == null) {
        if (other.properties != null)
          return false;
      } else if (!properties.equals(other.properties))
        return false;
      if (type == null) {
        if (other.type != null)
          return false;
      } else if (!type.equals(other.type))
        return false;
      else if (enabled != other.enabled)
        return false;
      if (cluster == null) {
        if (other.cluster != null)
          return false;
      } else if (!cluster.equals(other.cluster))
        return false;
      if (server == null) {
        if (other.server != null)
          return false;
      } else if (!server.equals(other.server))
        return false;
      return true;
    }

    @Override
    public String toString()
    {
      return "DriverConfig [name=" + name + ", type=" + type + ", cluster=" + cluster +
             ", server=" + server + ", enabled=" + enabled + ", properties=" + properties +
             ", changeNumber=" + changeNumber + "]";
    }

    public void validate()
    {
      MessagingConfigManager.validate(this);
    }

    /**
     * Throws when both are null, or when both are non-empty. An empty string counts as absent only
     * in the second test. For example, ("c1", null) and ("c1", "") pass, ("c1", "ms1") throws, and
     * ("", null) passes, leaving an empty scope.
     */
    private static void validateServerCluster(String cluster, String managedServer)
    {
      if ((cluster == null) && (managedServer == null))
      {
        throw new IllegalArgumentException("cluster and server cannot be null. One " +
                                           "must be specified");
      }
      if ((cluster != null && cluster.length() > 0) &&
          (managedServer != null && managedServer.length() > 0))
      {
        throw new IllegalArgumentException("cluster and server cannot both be specified." +
          " Only one must be specified");
      }
    }
  }

  /**
   * Supports comparison (compareTo) in order to provide natural ordering.
   */
  @XmlType(namespace = "http://www.oracle.com/ucs/messaging/config", propOrder =
  { "name", "value" }, name = "Property")
  public static class Property implements Comparable<Property>
  {
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String value;

    public Property()
    {
      super();
    }

    public Property(String name, String value)
    {
      super();
      this.name = name;
      this.value = value;
    }

    // The value is set only when the template has a default. Otherwise it stays null, and
    // getPropertyValue on the owning DriverConfig reports it like an absent property.
    public Property(MessagingConfigTemplate.PropertyTemplate template)
    {
      super();
      this.name = template.name;
      if (template.defaultValue != null) {
        this.value = template.defaultValue;
      }

    }

    // A field-by-field copy into a new Property. Both fields are immutable Strings, so the copy
    // shares nothing that can change.
    public static Property copy(Property src)
    {
      if (src == null)
        return null;
      Property p = new Property();
      p.name = src.name;
      p.value = src.value;
      return p;
    }

    public String getName()
    {
      return name;
    }

    public String getValue()
    {
      return value;
    }

    /** CompositeType handling */
    private static final String TYPE_NAME = "Property";
    private static final String TYPE_KEY =
      "oracle.ucs.messaging.config.MessagingConfig.Property.class";

    private static final String ITEM_NAME_NAME = "name";
    private static final String ITEM_NAME_VALUE = "value";
    private static final String[] ITEM_NAMES = 
      {  ITEM_NAME_NAME, ITEM_NAME_VALUE  };

    // Both items are strings in ITEM_NAMES order. Null values are allowed by CompositeDataSupport.
    private static final OpenType<?>[] ITEM_TYPES = 
      {  SimpleType.STRING, SimpleType.STRING  };

    private static final String[] ITEM_DESCRIPTION_KEYS =
      {
        // name
        "oracle.ucs.messaging.config.MessagingConfig.Property.name",
        // value
        "oracle.ucs.messaging.config.MessagingConfig.Property.value"
      };

    /**
     * Returns the CompositeType corresponding to this object
     */
    public static CompositeType toCompositeType()
    {
      // Shares MessagingConfig.toCompositeType with the other nested types. DriverConfig's static
      // initializer calls it to build the element type of its properties array.
      return MessagingConfig.toCompositeType(TYPE_NAME, TYPE_KEY, ITEM_NAMES, ITEM_DESCRIPTION_KEYS, ITEM_TYPES);
    }

    // Output has the same length and order as the list, and an empty list gives an empty array.
    // Each element triggers a separate toCompositeType build with its own bundle lookup. A null
    // list throws NullPointerException.
    public static CompositeData[] toCompositeArray(List<Property> propList)
    {
      CompositeData[] propCompositeDataArray = new CompositeData[propList.size()];

      for (int i = 0; i < propCompositeDataArray.length; i++) {
        propCompositeDataArray[i] = propList.get(i).toCompositeData(toCompositeType());
      }
      return propCompositeDataArray;
    }

    /**
     * Returns a CompositeData corresponding to this object
     * @param compositeType the CompositeType to be used for generating the CompositeData
     */
    public CompositeData toCompositeData(CompositeType compositeType)
    {
      Object[] itemValues = new Object[] { name, value };
      try {
        // Values are matched to ITEM_NAMES by position: name first, then value.
        return new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);
      } catch (OpenDataException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * Creates a Property from a CompositeData
     * @param cd The CompositeData for deriving the Property.
     */
    public static Property from(CompositeData cd)
    {
      // Null in, null out. The fields are then copied without checks, so a null name can come
      // through.
      if (cd == null)
          return null;

      Property p = new Property();
      // A null name here later makes compareTo and DriverConfig's name lookups throw
      // NullPointerException.
      p.name = (String) cd.get(ITEM_NAME_NAME);
      p.value = (String) cd.get(ITEM_NAME_VALUE);

      return p;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      // Uses the same 31-multiplier fold as equals' fields, name then value, so equal properties
      // hash alike.
      result = prime * result + ((name == null) ? 0 : name.hashCode());
      result = prime * result + ((value == null) ? 0 : value.hashCode());
      return result;
    }

    // Both name and value must match. Two properties with the same name and different values are
    // unequal here, yet compareTo returns 0 for them.
    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      Property other = (Property) obj;
      if (name == null) {
        if (other.name != null)
          return false;
      } else if (!name.equals(other.name))
        return false;
      if (value == null) {
        if (other.value != null)
          return false;
      } else if (!value.equals(other.value))
        return false;
      return true;
    }

    @Override
    public int compareTo(Property obj)
    {
      // Orders by name alone, using String.compareTo on UTF-16 code units, so "Zeta" sorts before
      // "alpha". A null name on either side throws NullPointerException. Because value is ignored,
      // a sorted set keeps only one of two same-named properties.
      return name.compareTo(obj.name);
    }

    @Override
    public String toString()
    {
      return "Property [name=" + name + ", value=" + value + "]";
    }

  }

  /**
   * Server settings for one scope, either a cluster or a managed server. Every element field has
   * an initial value, so a new instance is complete without further setup. Its id depends on
   * cluster and server only, while equals and hashCode cover every field. JAXB reads and writes
   * the fields directly, bypassing the setter checks.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(namespace = "http://www.oracle.com/ucs/messaging/config", name = "ServerInstance")
  public static class ServerConfig
  {
    /**
     * getName returns this same name for every instance, whatever its scope.
     */
    public static final String SERVER_CONFIG_NAME = "usermessagingserver";

    /**
     * Field initializers run in every constructor, including the no-argument one JAXB uses. Any
     * element missing from the XML therefore keeps the value shown here. The default is two
     * slash-separated paths joined by ':'.
     */
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "AppReceivingQueuesInfo", required = true)
    private String mAppReceivingQueuesInfo = "OraSDPM/" + "QueueConnectionFactory" + ":" +
                                             "OraSDPM/Queues/OraSDPMAppDefRcvQ1";
    @XmlAttribute(name = "cluster")
    private String mCluster;
    @XmlAttribute(name = "server")
    private String mServer;
    /**
     * required = true marks the element as mandatory in a generated schema. Without schema
     * validation, JAXB still leaves the default of 30 in place when the element is absent.
     */
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "DuplicateMessageRetryDelay", required = true)
    private int mDuplicateMessageRetryDelay = 30;
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "EnginePendingReceiveQueueInfo", required = true)
    private String mEnginePendingReceiveQueueInfo = "OraSDPM/" + "QueueConnectionFactory" + ":" +
                                                    "OraSDPM/Queues/OraSDPMEnginePendingRcvQ";
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "EngineReceivingQueuesInfo", required = true)
    private String mEngineReceivingQueuesInfo = "OraSDPM/" + "QueueConnectionFactory" + ":" +
                                                "OraSDPM/Queues/OraSDPMEngineRcvQ1";
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "EngineSendingQueuesInfo", required = true)
    private String mEngineSendingQueuesInfo = "OraSDPM/" + "QueueConnectionFactory" + ":" +
                                              "OraSDPM/Queues/OraSDPMEngineSndQ1";
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "JpsContext", required = true)
    private String mJpsContext = "";
    /**
     * Kept as text, not a boolean. The setter and the full constructor accept only "true" or
     * "false" in any letter case, and keep the case they were given.
     */
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "ReceivedmessageStatusEnabled", required = true)
    private String mReceivedmessageStatusEnabled = "true";
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "ResendDefault", required = true)
    private int mResendDefault = 2;
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "ResendDelay", required = true)
    private int mResendDelay = 30;
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "ResendMax", required = true)
    private int mResendMax = 10;
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "SecurityPrincipal", required = true)
    private String mSecurityPrincipal = "OracleSystemUser";
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "SessionTimeout", required = true)
    private int mSessionTimeout = 9000;
    /**
     * A comma-separated list. setWhiteList checks each entry's delivery type against whatever this
     * holds when the whitelist is set.
     */
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "SupportedDeliveryTypes", required = true)
    private String mSupportedDeliveryTypes = "EMAIL,SMS,IM,URI";
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "WhiteListEnabled", required = true)
    private String mWhiteListEnabled = "false";
    /**
     * Empty by default. setWhiteList skips its checks for blank input, so "" and null are stored
     * without validation.
     */
    @XmlElement(namespace = "http://www.oracle.com/ucs/messaging/config", name = "WhiteList", required = true)
    private String mWhiteList = "";


    public ServerConfig()
    {
      super();
    }

    /**
     * Same scope rule as DriverConfig: both null throws, and both non-empty throws. An empty
     * string counts as absent only in the second test.
     */
    public ServerConfig(String cluster, String managedServer)
    {
      super();
      if (cluster == null && managedServer == null) {
        throw new IllegalArgumentException("Both cluster and managedServer is null. Exactly one must be set.");
      }
      if ((cluster != null && cluster.length()>0) &&
          (managedServer != null && managedServer.length()>0)) {
        throw new IllegalArgumentException("Both cluster and managedServer specified. Exactly one must be set.");
      }
      mCluster= cluster;
      mServer= managedServer;
    }

    @ConstructorProperties({"appReceivingQueuesInfo", "cluster", "server", 
                            "duplicateMessageRetryDelay", "enginePendingReceiveQueueInfo",
                            "engineReceivingQueuesInfo", "engineSendingQueuesInfo", "jpsContext", 
                            "receivedmessageStatusEnabled", "resendDefault", "resendDelay", "resendMax", "securityPrincipal", 
                            "sessionTimeout", "supportedDeliveryTypes", "whiteListEnabled", "whiteList"})  
    public ServerConfig(String appReceivingQueuesInfo, String cluster, String server,
                        int duplicateMessageRetryDelay, String enginePendingReceiveQueueInfo, 
                        String engineReceivingQueuesInfo, String engineSendingQueuesInfo, String jpsContext, 
                        String receivedmessageStatusEnabled, int resendDefault, int resendDelay, int resendMax, 
                        String securityPrincipal, int sessionTimeout, String supportedDeliveryTypes,
                        String whiteListEnabled, String whiteList) {
      super();

      // Only the two flag strings are checked, before any field is set. "TRUE" and "false" pass,
      // while null or "yes" throw IllegalArgumentException.
      if (! (("true".equalsIgnoreCase(receivedmessageStatusEnabled)) ||
           ("false".equalsIgnoreCase(receivedmessageStatusEnabled)))) {
        throw new IllegalArgumentException("receivedmessageStatusEnabled '" +
                                           receivedmessageStatusEnabled + "'  must be true or false. ");
      }
      if (! (("true".equalsIgnoreCase(whiteListEnabled)) ||
           ("false".equalsIgnoreCase(whiteListEnabled)))) {
        throw new IllegalArgumentException("whiteListEnabled '" +
                                           whiteListEnabled + "'  must be true or false. ");
      }

     
      mAppReceivingQueuesInfo = appReceivingQueuesInfo;
      mCluster = cluster;
      mServer = server;
      mDuplicateMessageRetryDelay = duplicateMessageRetryDelay;
      mEnginePendingReceiveQueueInfo = enginePendingReceiveQueueInfo;
      mEngineReceivingQueuesInfo = engineReceivingQueuesInfo;
      mEngineSendingQueuesInfo = engineSendingQueuesInfo;
      mJpsContext = jpsContext;
      mReceivedmessageStatusEnabled = receivedmessageStatusEnabled;
      mResendDefault = resendDefault;
      mResendDelay = resendDelay;
      mResendMax = resendMax;
      mSecurityPrincipal = securityPrincipal;
      mSessionTimeout = sessionTimeout;
      mSupportedDeliveryTypes = supportedDeliveryTypes;
      mWhiteListEnabled = whiteListEnabled;
      mWhiteList = whiteList;
    }

    /**
     * Derived from cluster and server only, and recomputed on each call. Neither field has a
     * setter, so the id cannot change after construction.
     */
    public ServerConfigId getId() {
      return createConfigId(mCluster, mServer);
    }

    public String getName() {
      return SERVER_CONFIG_NAME;
    }

    /**
     * Single place where server ids are built, shared by getId and
     * MessagingConfig.createServerConfig, so both produce matching ids.
     */
    public static ServerConfigId createConfigId(String cluster,
                                                String managedServer) {
      return new ServerConfigId(cluster, managedServer);
    }

    /**
     * Copies the fields of the given ServerConfig, except cluster and server, into 'this'.
     */
    public void setConfiguration(ServerConfig toBeCopied) {

        // Cluster and server are left untouched, so this entry keeps its id and MessagingConfig
        // can still find it. Values are assigned directly rather than through the setters, so
        // flags and the whitelist are taken exactly as the source holds them. A null source throws
        // NullPointerException.
        mAppReceivingQueuesInfo = toBeCopied.mAppReceivingQueuesInfo;
        mDuplicateMessageRetryDelay = toBeCopied.mDuplicateMessageRetryDelay;
        mEnginePendingReceiveQueueInfo = toBeCopied.mEnginePendingReceiveQueueInfo;
        mEngineReceivingQueuesInfo = toBeCopied.mEngineReceivingQueuesInfo;
        mEngineSendingQueuesInfo = toBeCopied.mEngineSendingQueuesInfo;
        mJpsContext = toBeCopied.mJpsContext;
        mReceivedmessageStatusEnabled = toBeCopied.mReceivedmessageStatusEnabled;
        mResendDefault = toBeCopied.mResendDefault;
        mResendDelay = toBeCopied.mResendDelay;
        mResendMax = toBeCopied.mResendMax;
        mSecurityPrincipal = toBeCopied.mSecurityPrincipal;
        mSessionTimeout = toBeCopied.mSessionTimeout;
        mSupportedDeliveryTypes = toBeCopied.mSupportedDeliveryTypes;
        mWhiteListEnabled = toBeCopied.mWhiteListEnabled;
        mWhiteList = toBeCopied.mWhiteList;

    }

    public String getAppReceivingQueuesInfo() {
        return mAppReceivingQueuesInfo;
    }

    public void setAppReceivingQueuesInfo(String appReceivingQueuesInfo) {
        mAppReceivingQueuesInfo = appReceivingQueuesInfo;
    }

    public String getCluster() {
        return mCluster;
    }

    public String getServer() {
        return mServer;
    }

    public int getDuplicateMessageRetryDelay() {
        return mDuplicateMessageRetryDelay;
    }

    public void setDuplicateMessageRetryDelay(int duplicateMessageRetryDelay) {
        mDuplicateMessageRetryDelay = duplicateMessageRetryDelay;
    }

    public String getEnginePendingReceiveQueueInfo() {
        return mEnginePendingReceiveQueueInfo;
    }

    public void setEnginePendingReceiveQueueInfo(String enginePendingReceiveQueueInfo) {
        mEnginePendingReceiveQueueInfo = enginePendingReceiveQueueInfo;
    }

    public String getEngineReceivingQueuesInfo() {
        return mEngineReceivingQueuesInfo;
    }

    public void setEngineReceivingQueuesInfo(String engineReceivingQueuesInfo) {
        mEngineReceivingQueuesInfo = engineReceivingQueuesInfo;
    }

    public String getEngineSendingQueuesInfo() {
        return mEngineSendingQueuesInfo;
    }

    public void setEngineSendingQueuesInfo(String engineSendingQueuesInfo) {
        mEngineSendingQueuesInfo = engineSendingQueuesInfo;
    }

    public String getJpsContext() {
        return mJpsContext;
    }

    public void setJpsContext(String jpsContext) {
        mJpsContext = jpsContext;
    }

    public String getReceivedmessageStatusEnabled() {
        return mReceivedmessageStatusEnabled;
    }

    /**
     * The check ignores case but the stored value does not: "True" is accepted and stored as
     * "True", which equals later treats as different from "true".
     */
    public void setReceivedmessageStatusEnabled(String receivedmessageStatusEnabled) {
        // Accept only true false as a String
        if (! (("true".equalsIgnoreCase(receivedmessageStatusEnabled)) ||
             ("false".equalsIgnoreCase(receivedmessageStatusEnabled)))) {
          throw new IllegalArgumentException("receivedmessageStatusEnabled '" +
                                             receivedmessageStatusEnabled +
                                             "'  must be true or false. ");
        }
        mReceivedmessageStatusEnabled = receivedmessageStatusEnabled;
    }

    public int getResendDefault() {
        return mResendDefault;
    }

    public void setResendDefault(int resendDefault) {
        mResendDefault = resendDefault;
    }

    public int getResendDelay() {
        return mResendDelay;
    }

    public void setResendDelay(int resendDelay) {
        mResendDelay = resendDelay;
    }

    public int getResendMax() {
        return mResendMax;
    }

    public void setResendMax(int resendMax) {
        mResendMax = resendMax;
    }

    public String getSecurityPrincipal() {
        return mSecurityPrincipal;
    }

    public void setSecurityPrincipal(String securityPrincipal) {
        mSecurityPrincipal = securityPrincipal;
    }

    public int getSessionTimeout() {
        return mSessionTimeout;
    }

    public void setSessionTimeout(int sessionTimeout) {
        mSessionTimeout = sessionTimeout;
    }

    public String getSupportedDeliveryTypes() {
        return mSupportedDeliveryTypes;
    }

    /**
     * Stores the list without rechecking the current whitelist. The new list affects only later
     * setWhiteList calls.
     */
    public void setSupportedDeliveryTypes(String supportedDeliveryTypes) {
        mSupportedDeliveryTypes = supportedDeliveryTypes;
    }

    public String getWhiteListEnabled() {
        return mWhiteListEnabled;
    }

    /**
     * Same check as setReceivedmessageStatusEnabled. A null value also throws, because
     * "true".equalsIgnoreCase(null) is false.
     */
    public void setWhiteListEnabled(String whiteListEnabled) {
        // Accept only true false as a String
        if (! (("true".equalsIgnoreCase(whiteListEnabled)) ||
             ("false".equalsIgnoreCase(whiteListEnabled)))) {
          throw new IllegalArgumentException("whiteListEnabled '" +
                                             whiteListEnabled +
                                             "'  must be true or false. ");
        }
        mWhiteListEnabled = whiteListEnabled;
    }

    public String getWhiteList() {
        return mWhiteList;
    }
    public void setWhiteList(String whiteList) {
        // Make sure the whiteList setting is valid
        if (whiteList != null && whiteList.trim().length() != 0 ) {
            // split drops trailing empty fields, so "SMS:1," passes. A leading empty field, as in
            // ",SMS:1", has no ':' and throws.
            for (String r : whiteList.split(",")) {
                int ix=r.indexOf(":");
                if (ix == -1) {
                    throw new IllegalArgumentException("whiteList must be a comma " +
                                                       " separated String (no spaces)" +
                                                       " of addresses <deliveryType>:<address>." +
                                                       " arg=" + whiteList);
                }

                String dt=r.substring(0, ix);
                boolean foundDt=false;
                // Checks against the current mSupportedDeliveryTypes, so callers changing both
                // values must set the supported types first. A null supported list throws
                // NullPointerException here.
                for (String c : mSupportedDeliveryTypes.split(",")) {
                    if (c.equalsIgnoreCase(dt)) {
                        foundDt = true;
                        break;
                    }
                }
                if (! foundDt) {
                    throw new IllegalArgumentException("Unexpected deliveryType '" +
                                                       dt + "' in whiteList '" +
                                                       whiteList + "' " +
                                                       "Allowed deliveryTypes: " +
                                                       mSupportedDeliveryTypes);
                }
            }
        }
        
        mWhiteList = whiteList;    
    }

    // All of the CompositeType meta data is in one place
    private static final String TYPE_NAME = "ServerConfig";
    /**
     * Bundle key for the ServerConfig description.
     */
    private static final String TYPE_KEY =
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class";

    /**
     * These names mostly match the XML element names, but cluster and server are lowercase. Their
     * order must match ITEM_DESCRIPTION_KEYS, ITEM_TYPES and the value array in toCompositeData,
     * and from looks items up by these exact strings.
     */
    private static final String[] ITEM_NAMES = {
      "AppReceivingQueuesInfo",
      "cluster",
      "server",
      "DuplicateMessageRetryDelay",      
      "EnginePendingReceiveQueueInfo",
      "EngineReceivingQueuesInfo",
      "EngineSendingQueuesInfo",   
      "JpsContext",
      "ReceivedmessageStatusEnabled",
      "ResendDefault",
      "ResendDelay",
      "ResendMax",
      "SecurityPrincipal",
      "SessionTimeout",
      "SupportedDeliveryTypes",
      "WhiteListEnabled",
      "WhiteList"
    };

    /**
     * One bundle key per item, in ITEM_NAMES order. They are replaced by localized descriptions
     * when the type is built.
     */
    private static final String[] ITEM_DESCRIPTION_KEYS =  
        {
            //    Key for AppReceivingQueuesInfo entry
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo",
            //    Key for cluster entry: cluster name
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
            //    Key for managedServer entry: managedServer name
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
            //    Key for DuplicateMessageRetryDelay entry: DuplicateMessageRetryDelay
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay",
            //    Key for EnginePendingReceiveQueueInfo entry: EnginePendingReceiveQueueInfo
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
            //    Key for EngineReceivingQueuesInfo entry: EngineReceivingQueuesInfo
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
            //    Key for EngineSendingQueuesInfo entry: EngineSendingQueuesInfo
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
            //    Key for JpsContext entry: JpsContext
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext",
            //    Key for ReceivedmessageStatusEnabled entry: ReceivedmessageStatusEnabled
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
            //    Key for ResendDefault entry: ResendDefault
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault",
            //    Key for ResendDelay entry: ResendDelay
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay",
            //    Key for ResendMax entry: ResendMax
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax",
            //    Key for SecurityPrincipal entry: SecurityPrincipal
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal",
            //    Key for SessionTimeout entry: SessionTimeout
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout",
            //    Key for SupportedDeliveryTypes entry: SupportedDeliveryTypes
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes",
            //    Key for WhiteListEnabled entry: WhiteListEnabled
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled",
            //    Key for WhiteList entry: WhiteList
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList"
        };
        /**
         * int fields map to SimpleType.INTEGER, so toCompositeData boxes them as Integer and from
         * unboxes them. Changing a field's Java type means changing its entry here.
         */
        private static final OpenType<?>[] ITEM_TYPES = 
        {
            // type of AppReceivingQueuesEntry entry
            SimpleType.STRING,
            // type of cluster entry
            SimpleType.STRING,
            // type of managedServer entry
            SimpleType.STRING,
            // type of DuplicateMessageRetryDelay entry
            SimpleType.INTEGER,
            // type of EnginePendingReceiveQueueInfo entry
            SimpleType.STRING,
            // type of EngineReceivingQueuesInfoentry
            SimpleType.STRING,
            // type of EngineSendingQueuesInfo entry
            SimpleType.STRING,
            // type of JpsContext entry
            SimpleType.STRING,
            // type of ReceivedmessageStatusEnabled entry
            SimpleType.STRING,
            // type of ResendDefault entry
            SimpleType.INTEGER,
            // type of ResendDelay entry
            SimpleType.INTEGER,
            // type of ResendMax entry
            SimpleType.INTEGER,
            // type of SecurityPrincipal entry
            SimpleType.STRING,
            // type of SessionTimeout entry
            SimpleType.INTEGER,
            // type of SupportedDeliveryTypes entry
            SimpleType.STRING,
            // type of WhiteListEnabled entry
            SimpleType.STRING,
            // type of WhiteList entry
            SimpleType.STRING
        };


        public static CompositeType toCompositeType() {
            // Rebuilt on every call with a fresh locale and bundle lookup. toCompositeData calls
            // it once per conversion.
            return MessagingConfig.toCompositeType(TYPE_NAME, TYPE_KEY, ITEM_NAMES, ITEM_DESCRIPTION_KEYS, ITEM_TYPES);
        }

    /**
     * Returns a CompositeData corresponding to this object
     * @param compositeType the CompositeType to be used for generating the CompositeData
     */
    public CompositeData toCompositeData(CompositeType compositeType)
    {
        // Values follow ITEM_NAMES order exactly, and the int fields autobox to Integer to match
        // SimpleType.INTEGER.
        Object[] it_v = new Object[] { 
            mAppReceivingQueuesInfo,
            mCluster,
            mServer,
            mDuplicateMessageRetryDelay,
            mEnginePendingReceiveQueueInfo,
            mEngineReceivingQueuesInfo,
            mEngineSendingQueuesInfo,
            mJpsContext,
            mReceivedmessageStatusEnabled,
            mResendDefault,
            mResendDelay,        
            mResendMax,
            mSecurityPrincipal,
            mSessionTimeout,
            mSupportedDeliveryTypes,
            mWhiteListEnabled,
            mWhiteList
     };
      try {
        // CompositeDataSupport checks each value against its item type and accepts nulls. A
        // mismatch throws OpenDataException, which is rethrown unchecked.
        return new CompositeDataSupport(toCompositeType(), ITEM_NAMES, it_v);
      } catch (OpenDataException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * Creates a ServerConfig from a CompositeData
     * @param cd The CompositeData for deriving the ServerConfig.
     * @return ServerConfig for CompositeData
     */
    public static ServerConfig from(CompositeData cd) {
      // cd is used without a null check, so a null argument throws NullPointerException. The scope
      // follows a fixed preference: a non-null cluster wins even if server is also set, so ("c1",
      // "ms1") gives a cluster-scoped config and the server is dropped.
      String cluster = (String) cd.get("cluster");
      String managedServer = (String) cd.get("server");

      ServerConfig c;
      if (cluster != null) {
        c = new ServerConfig(cluster, null);
      } else if (managedServer != null) {
        c = new ServerConfig(null, managedServer);
      } else {
        // With neither scope item set, the config falls back to a fixed managed-server name
        // instead of failing the constructor's scope check.
        c = new ServerConfig(null, "AdminServer");
      }


      // Copy each non-null item into the ServerConfig
      if (cd.get("AppReceivingQueuesInfo") != null) {
        // Each item is copied only when non-null, so a null item keeps the field's default. Values
        // go through the setters, so flag strings and the whitelist are checked and may throw
        // IllegalArgumentException. A name the type lacks makes cd.get throw InvalidKeyException.
        c.setAppReceivingQueuesInfo((String)cd.get("AppReceivingQueuesInfo"));
      }
      if (cd.get("DuplicateMessageRetryDelay") != null) {
        c.setDuplicateMessageRetryDelay(((Integer)cd.get("DuplicateMessageRetryDelay")).intValue());
      }      
      if (cd.get("EnginePendingReceiveQueueInfo") != null) {
        c.setEnginePendingReceiveQueueInfo((String)cd.get("EnginePendingReceiveQueueInfo"));
      }
      if (cd.get("EngineReceivingQueuesInfo") != null) {
        c.setEngineReceivingQueuesInfo((String)cd.get("EngineReceivingQueuesInfo"));
      }
      if (cd.get("EngineSendingQueuesInfo") != null) {
        c.setEngineSendingQueuesInfo((String)cd.get("EngineSendingQueuesInfo"));
      }
      if (cd.get("JpsContext") != null) {
        c.setJpsContext((String)cd.get("JpsContext"));
      }
      if (cd.get("ReceivedmessageStatusEnabled") != null) {
        // The setter rejects anything other than "true" or "false" in any letter case, so bad
        // exported data fails here rather than being stored.
        c.setReceivedmessageStatusEnabled((String)cd.get("ReceivedmessageStatusEnabled"));
      }
      if (cd.get("ResendDefault") != null) {
        c.setResendDefault(((Integer)cd.get("ResendDefault")).intValue());
      }
      if (cd.get("ResendDelay") != null) {
        c.setResendDelay(((Integer)cd.get("ResendDelay")).intValue());
      }
      if (cd.get("ResendMax") != null) {
        c.setResendMax(((Integer)cd.get("ResendMax")).intValue());
      }
      if (cd.get("SecurityPrincipal") != null) {
        c.setSecurityPrincipal((String)cd.get("SecurityPrincipal"));
      }
      if (cd.get("SessionTimeout") != null) {
        c.setSessionTimeout(((Integer)cd.get("SessionTimeout")).intValue());
      }
      if (cd.get("SupportedDeliveryTypes") != null) {
        // This has to be applied before WhiteList below, because setWhiteList checks entries
        // against the current supported types. In the reverse order, a whitelist naming an added
        // type would be checked against the default list and rejected.
        c.setSupportedDeliveryTypes((String)cd.get("SupportedDeliveryTypes"));
      }
      if (cd.get("WhiteListEnabled") != null) {
        c.setWhiteListEnabled((String)cd.get("WhiteListEnabled"));
      }
      if (cd.get("WhiteList") != null) {
        // Validated against the supported types set just above. A blank whitelist is stored as
        // given.
        c.setWhiteList((String)cd.get("WhiteList"));
      }
        
      return c;
    }
    /**
     * hashCode that iterates over all the fields
     */
    @Override
    public int hashCode() {
      // Folds every persisted field with multiplier 31, matching the fields equals compares. Any
      // setter call changes the hash, so an instance must not be changed while it is a key in a
      // HashMap or an element of a HashSet.
      final int prime = 31;
      int result = 1;
      result =
          prime * result + ((mAppReceivingQueuesInfo == null) ? 0 : mAppReceivingQueuesInfo.hashCode());
      result =
          prime * result + ((mCluster == null) ? 0 : mCluster.hashCode());
      result =
          prime * result + mDuplicateMessageRetryDelay;
      result =
          prime * result + ((mEnginePendingReceiveQueueInfo == null) ? 0 : mEnginePendingReceiveQueueInfo.hashCode());
      result =
          prime * result + ((mEngineReceivingQueuesInfo == null) ? 0 : mEngineReceivingQueuesInfo.hashCode());
      result =
          prime * result + ((mEngineSendingQueuesInfo == null) ? 0 : mEngineSendingQueuesInfo.hashCode());
      result =
          prime * result + ((mJpsContext == null) ? 0 : mJpsContext.hashCode());
      result =
          prime * result + ((mReceivedmessageStatusEnabled == null) ? 0 : mReceivedmessageStatusEnabled.hashCode());
      result =
          prime * result + mResendDefault;
      result =
          prime * result + mResendDelay;
      result =
          prime * result + mResendMax;
      result =
          prime * result + ((mSecurityPrincipal == null) ? 0 : mSecurityPrincipal.hashCode());
      result =
          prime * result + ((mServer == null) ? 0 : mServer.hashCode());
      result =
          prime * result + mSessionTimeout;
      result =
          prime * result + ((mSupportedDeliveryTypes == null) ? 0 : mSupportedDeliveryTypes.hashCode());
      result =
          prime * result + ((mWhiteListEnabled == null) ? 0 : mWhiteListEnabled.hashCode());
      result =
          prime * result + ((mWhiteList == null) ? 0 : mWhiteList.hashCode());
      return result;
    }

    /**
     * equals that compares all the fields
     */
    @Override
    public boolean equals(Object obj) {
      // Requires the exact same runtime class and compares all seventeen persisted fields exactly,
      // including letter case. Two configs with flags "True" and "true" are therefore unequal even
      // though both pass validation.
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      ServerConfig other = (ServerConfig) obj;
      if (mAppReceivingQueuesInfo == null) {
        if (other.mAppReceivingQueuesInfo != null)
          return false;
      } else if (!mAppReceivingQueuesInfo.equals(other.mAppReceivingQueuesInfo))
        return false;
      if (mCluster == null) {
        if (other.mCluster != null)
          return false;
      } else if (!mCluster.equals(other.mCluster))
        return false;
      // Primitive int fields are compared with != directly, and the object fields use null-aware
      // equals.
      if (mDuplicateMessageRetryDelay != other.mDuplicateMessageRetryDelay)
        return false;
      if (mEnginePendingReceiveQueueInfo == null) {
        if (other.mEnginePendingReceiveQueueInfo != null)
          return false;
      } else if (
          !mEnginePendingReceiveQueueInfo.equals(other.mEnginePendingReceiveQueueInfo))
        return false;
      if (mEngineReceivingQueuesInfo == null) {
        if (other.mEngineReceivingQueuesInfo != null)
          return false;
      } else if (
          !mEngineReceivingQueuesInfo.equals(other.mEngineReceivingQueuesInfo))
        return false;
      if (mEngineSendingQueuesInfo == null) {
        if (other.mEngineSendingQueuesInfo != null)
          return false;
      } else if (
          !mEngineSendingQueuesInfo.equals(other.mEngineSendingQueuesInfo))
        return false;
      if (mJpsContext == null) {
        if (other.mJpsContext != null)
          return false;
      } else if (!mJpsContext.equals(other.mJpsContext))
        return false;
      if (mReceivedmessageStatusEnabled == null) {
        if (other.mReceivedmessageStatusEnabled != null)
          return false;
      } else if (
          !mReceivedmessageStatusEnabled.equals(other.mReceivedmessageStatusEnabled))
        return false;
      if (mResendDefault!= other.mResendDefault)
        return false;
      if (mResendDelay != other.mResendDelay)
        return false;
      if (mResendMax != other.mResendMax)
        return false;
      if (mSecurityPrincipal == null) {
        if (other.mSecurityPrincipal != null)
          return false;
      } else if (!mSecurityPrincipal.equals(other.mSecurityPrincipal))
        return false;
      if (mServer == null) {
        if (other.mServer != null)
          return false;
      } else if (!mServer.equals(other.mServer))
        return false;
      if (mSessionTimeout != other.mSessionTimeout)
        return false;
      if (mSupportedDeliveryTypes == null) {
        if (other.mSupportedDeliveryTypes != null)
          return false;
      } else if (
          !mSupportedDeliveryTypes.equals(other.mSupportedDeliveryTypes))
        return false;
      if (mWhiteListEnabled == null) {
        if (other.mWhiteListEnabled != null)
          return false;
      } else if (
          !mWhiteListEnabled.equals(other.mWhiteListEnabled))
        return false;
      if (mWhiteList == null) {
        if (other.mWhiteList != null)
          return false;
      } else if (
          !mWhiteList.equals(other.mWhiteList))
        return false;
      return true;
    }
  } //ServerConfig
}
