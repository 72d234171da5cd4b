/*
 * Loads a messaging configuration template from the classpath XML resource
 * usermessagingconfigtemplate.xml through JAXB, keeps it as a lazily created singleton, and
 * answers questions about driver types and their property templates. getDriverTemplate returns a
 * fresh driver view: the shared common properties come first, and each of the driver's own
 * properties either refines a same-named common one or is appended. The nested template types also
 * convert to and from JMX open data. Each declares parallel arrays of item names, open types and
 * bundle keys, and builds its CompositeType from localized descriptions. Child arrays are nested,
 * so a driver composite carries its properties and each property carries its allowed values.
 */
package oracle.ucsinternal.messaging.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.as.jmx.framework.PortableMBeanFactory;

@XmlRootElement(
   name = "ConfigurationTemplate",
   namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
)
@XmlType(
   name = "",
   namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
)
public class MessagingConfigTemplate {
   /**
    * Read from the SupportedDeliveryTypes wrapper element, one DeliveryType child per entry; the
    * list starts empty rather than null.
    */
   @XmlElementWrapper(
      name = "SupportedDeliveryTypes",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   @XmlElement(
      name = "DeliveryType",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   protected ArrayList<String> deliveryTypes = new ArrayList();
   @XmlElement(
      name = "MessageBundle",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   protected String messageBundle;
   /**
    * Properties shared by all drivers; getDriverTemplate copies them into each driver view before
    * applying that driver's own properties.
    */
   @XmlElementWrapper(
      name = "CommonDriverProperties",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   @XmlElement(
      name = "Property",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   protected ArrayList<MessagingConfigTemplate.PropertyTemplate> commonProperties = new ArrayList();
   /**
    * Driver entries appear as repeated Driver elements with no wrapper; getDriverTemplate,
    * getAllDriverTypes and getDriverTypes scan this list in document order.
    */
   @XmlElement(
      name = "Driver",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   protected ArrayList<MessagingConfigTemplate.DriverConfigTemplate> drivers = new ArrayList();
   /**
    * Cached result of loadConfigTemplate, guarded by the class-level lock of getInstance.
    */
   private static MessagingConfigTemplate sInstance;

   /**
    * Loads the template on the first call and returns the same instance afterwards; because the
    * method is synchronized, concurrent first callers load it only once. If loading throws,
    * sInstance stays null and the next call tries again.
    */
   public static synchronized MessagingConfigTemplate getInstance() {
      if (sInstance == null) {
         sInstance = loadConfigTemplate();
      }

      return sInstance;
   }

   /**
    * Unmarshals the template from the resource found by this class's class loader, and turns JAXB
    * and I/O failures into unchecked RuntimeException.
    */
   private static MessagingConfigTemplate loadConfigTemplate() {
      try {
         InputStream input = MessagingConfigTemplate.class.getClassLoader().getResourceAsStream("usermessagingconfigtemplate.xml");
         // Records the failure from the unmarshal block so the finally block can attach a close
         // failure to it as suppressed, the same handling try-with-resources gives.
         Throwable primaryError = null;

         MessagingConfigTemplate template;
         try {
            // JAXB builds the context from a package name, so this package must offer an
            // ObjectFactory or a jaxb.index listing its bound classes.
            JAXBContext jAXBContext = JAXBContext.newInstance("oracle.ucsinternal.messaging.config");
            Unmarshaller unmarshaller = jAXBContext.createUnmarshaller();
            // The cast holds only if the XML root is the ConfigurationTemplate element in the
            // configtemplate namespace mapped on this class.
            template = (MessagingConfigTemplate)unmarshaller.unmarshal(input);
            return template;
         } catch (Throwable t) {
            primaryError = t;
            // Rethrowing the caught Throwable still leaves JAXBException and IOException as the
            // only checked types, and the outer catches handle both.
            throw t;
         } finally {
            if (input != null) {
               if (primaryError != null) {
                  try {
                     input.close();
                  } catch (Throwable closeError) {
                     primaryError.addSuppressed(closeError);
                  }
               } else {
                  // With no earlier failure, a close error propagates as IOException and is
                  // wrapped below.
                  input.close();
               }
            }

         }
      } catch (JAXBException e) {
         throw new RuntimeException(e);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Finds the first driver whose type equals driverType and returns a new merged view of it, or
    * null if none matches; a null argument throws IllegalArgumentException. Each call builds a new
    * view, so changes to the returned list do not reach the stored drivers. Unmerged common
    * entries in the view are the same objects held in commonProperties.
    */
   public MessagingConfigTemplate.DriverConfigTemplate getDriverTemplate(String driverType) {
      if (driverType == null) {
         throw new IllegalArgumentException();
      } else {
         Iterator driverIterator = this.drivers.iterator();

         MessagingConfigTemplate.DriverConfigTemplate driver;
         do {
            if (!driverIterator.hasNext()) {
               return null;
            }

            driver = (MessagingConfigTemplate.DriverConfigTemplate)driverIterator.next();
         } while(!driverType.equals(driver.type));

         // For common properties [host, port] and driver properties [port, user], the view holds
         // [host, port merged from both, user].
         return new MessagingConfigTemplate.DriverConfigTemplate(driver, this.commonProperties);
      }
   }

   /**
    * Collects the type of each driver, internal ones included; duplicate types collapse into one
    * entry and the set has no order.
    */
   public Set<String> getAllDriverTypes() {
      HashSet retval = new HashSet();
      Iterator driverIterator = this.drivers.iterator();

      while(driverIterator.hasNext()) {
         MessagingConfigTemplate.DriverConfigTemplate driver = (MessagingConfigTemplate.DriverConfigTemplate)driverIterator.next();
         retval.add(driver.type);
      }

      return retval;
   }

   /**
    * Works like getAllDriverTypes but leaves out drivers whose internal attribute is true; a
    * missing attribute counts as not internal.
    */
   public Set<String> getDriverTypes() {
      HashSet retval = new HashSet();
      Iterator driverIterator = this.drivers.iterator();

      while(driverIterator.hasNext()) {
         MessagingConfigTemplate.DriverConfigTemplate driver = (MessagingConfigTemplate.DriverConfigTemplate)driverIterator.next();
         if (!driver.isInternal()) {
            retval.add(driver.type);
         }
      }

      return retval;
   }

   /**
    * Builds a JMX CompositeType whose description and item descriptions come from the Messages
    * bundle for the locale given by PortableMBeanFactory. The three item arrays must line up index
    * by index. A missing bundle or key, or an invalid type definition, surfaces as
    * RuntimeException. The nested types' static blocks call this method, so such an exception also
    * stops their class initialization.
    */
   public static CompositeType toCompositeType(String typeName, String descriptionKey, String[] itemNames, String[] itemDescriptionKeys, OpenType<?>[] itemTypes) {
      try {
         // The bundle is looked up on every call rather than cached.
         ResourceBundle bundle = ResourceBundle.getBundle("oracle.ucsinternal.messaging.config.resources.Messages", (new PortableMBeanFactory()).getLocale());
         return new CompositeType(typeName, bundle.getString(descriptionKey), itemNames, getLocalizedItemNames(bundle, itemDescriptionKeys), itemTypes);
      } catch (OpenDataException e) {
         throw new RuntimeException(e);
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Returns the bundle string for each key, in the same order and with the same length;
    * toCompositeType passes these as item descriptions. A key missing from the bundle throws
    * MissingResourceException.
    */
   private static String[] getLocalizedItemNames(ResourceBundle bundle, String[] unlocalizedNames) {
      String[] retval = new String[unlocalizedNames.length];

      for(int i = 0; i < retval.length; ++i) {
         retval[i] = bundle.getString(unlocalizedNames[i]);
      }

      return retval;
   }

   /**
    * Holds one Driver element, with its type, label and internal attributes plus its Property
    * children. The same class serves as the merged view returned by getDriverTemplate and as the
    * Java form of a driver composite.
    */
   @XmlType(
      name = "DriverTemplate",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   public static class DriverConfigTemplate {
      @XmlAttribute(
         name = "type"
      )
      protected String type;
      @XmlAttribute(
         name = "label"
      )
      protected String label;
      /**
       * Boxed so an absent attribute stays null; isInternal treats null as false.
       */
      @XmlAttribute(
         name = "internal"
      )
      protected Boolean internal;
      @XmlElement(
         name = "Property",
         namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
      )
      protected ArrayList<MessagingConfigTemplate.PropertyTemplate> properties;
      private static final String TYPE_NAME = "DriverConfigTemplate";
      private static final String TYPE_KEY = "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class";
      private static final String ITEM_NAME_TYPE = "type";
      private static final String ITEM_NAME_LABEL = "label";
      private static final String ITEM_NAME_INTERNAL = "internal";
      private static final String ITEM_NAME_PROPERTIES = "properties";

      /**
       * Starts with an empty property list so from() can append to it.
       */
      public DriverConfigTemplate() {
         this.properties = new ArrayList();
      }

      /**
       * Builds the merged driver view: it copies type, label and internal, adds all common
       * properties in their order, then folds in each of the driver's own properties with merge.
       * The order matters, since merging looks for same-named entries that are already present.
       */
      public DriverConfigTemplate(MessagingConfigTemplate.DriverConfigTemplate config, ArrayList<MessagingConfigTemplate.PropertyTemplate> commonProperties) {
         this.type = config.type;
         this.label = config.label;
         this.internal = config.internal;
         this.properties = new ArrayList();
         Iterator propertyIterator = commonProperties.iterator();

         MessagingConfigTemplate.PropertyTemplate commonProperty;
         while(propertyIterator.hasNext()) {
            commonProperty = (MessagingConfigTemplate.PropertyTemplate)propertyIterator.next();
            this.properties.add(commonProperty);
         }

         propertyIterator = config.properties.iterator();

         while(propertyIterator.hasNext()) {
            commonProperty = (MessagingConfigTemplate.PropertyTemplate)propertyIterator.next();
            this.merge(commonProperty);
         }

      }

      public String getDummy() {
         return "Not used";
      }

      public boolean isInternal() {
         return this.internal != null && this.internal;
      }

      /**
       * Replaces every entry with the same name as override by a merged copy, keeping its
       * position, and appends override only when no entry matched. The remove and add at the same
       * index keep the list size, so the index loop still visits each entry once. Names are
       * compared by calling equals on override.name, so an override without a name throws
       * NullPointerException.
       */
      private void merge(MessagingConfigTemplate.PropertyTemplate override) {
         boolean isMapped = false;

         for(int i = 0; i < this.properties.size(); ++i) {
            MessagingConfigTemplate.PropertyTemplate property = (MessagingConfigTemplate.PropertyTemplate)this.properties.get(i);
            if (override.name.equals(property.name)) {
               isMapped = true;
               this.properties.remove(i);
               this.properties.add(i, this.merge(property, override));
            }
         }

         if (!isMapped) {
            this.properties.add(override);
         }

      }

      // Copies baseProp and lets overrideProp replace its default value, read-only flag, allowed values and pattern.
      private MessagingConfigTemplate.PropertyTemplate merge(MessagingConfigTemplate.PropertyTemplate baseProp, MessagingConfigTemplate.PropertyTemplate overrideProp) {
         MessagingConfigTemplate.PropertyTemplate retval = new MessagingConfigTemplate.PropertyTemplate();
         // Name, label, description, the mandatory fields, the credential flag, type, edit group,
         // min and max always come from baseProp.
         retval.name = baseProp.name;
         retval.label = baseProp.label;
         retval.description = baseProp.description;
         retval.mandatory = baseProp.mandatory;
         retval.mandatoryDependency = baseProp.mandatoryDependency;
         retval.encodedCredential = baseProp.encodedCredential;
         retval.type = baseProp.type;
         retval.pattern = baseProp.pattern;
         retval.defaultValue = baseProp.defaultValue;
         retval.readOnly = baseProp.readOnly;
         retval.editGroup = baseProp.editGroup;
         retval.min = baseProp.min;
         retval.max = baseProp.max;
         // Copying into a new list means later changes to the result's list touch neither input.
         retval.allowedValues = new ArrayList(baseProp.allowedValues);
         if (overrideProp.defaultValue != null) {
            retval.defaultValue = overrideProp.defaultValue;
         }

         // An override created with the no-arg constructor starts with readOnly false, so unless
         // that field is cleared, its value replaces the base's even when the override never set
         // it.
         if (overrideProp.readOnly != null) {
            retval.readOnly = overrideProp.readOnly;
         }

         // An empty override list keeps the base's allowed values, so an override cannot clear
         // them.
         if (!overrideProp.allowedValues.isEmpty()) {
            retval.allowedValues = new ArrayList(overrideProp.allowedValues);
         }

         if (overrideProp.pattern != null) {
            retval.pattern = overrideProp.pattern;
         }

         return retval;
      }

      /**
       * Returns the first property whose name equals name; a null name or no match throws
       * IllegalArgumentException. drivertype is used only in the error message.
       */
      public MessagingConfigTemplate.PropertyTemplate getPropertyTemplate(String name, String drivertype) {
         if (name == null) {
            throw new IllegalArgumentException();
         } else {
            Iterator propertyIterator = this.properties.iterator();

            MessagingConfigTemplate.PropertyTemplate property;
            do {
               if (!propertyIterator.hasNext()) {
                  throw new IllegalArgumentException(String.format("Unknown property with name %s for driver of type %s", name, drivertype));
               }

               property = (MessagingConfigTemplate.PropertyTemplate)propertyIterator.next();
            } while(!name.equals(property.name));

            return property;
         }
      }

      /**
       * Item order here must match ITEM_TYPES, ITEM_DESCRIPTION_KEYS and the values array in
       * toCompositeData.
       */
      private static final String[] ITEM_NAMES = new String[]{"type", "label", "internal", "properties"};
      private static final OpenType<?>[] ITEM_TYPES;
      private static final String[] ITEM_DESCRIPTION_KEYS;

      static {
         // The last slot is filled below with an array of PropertyTemplate composites. Building it
         // initializes PropertyTemplate and, through it, AllowedValue, and each of them reads the
         // Messages bundle.
         ITEM_TYPES = new OpenType[]{SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN, null};

         try {
            ITEM_TYPES[ITEM_TYPES.length - 1] = new ArrayType(1, MessagingConfigTemplate.PropertyTemplate.toCompositeType());
         } catch (OpenDataException e) {
            ;
         }

         ITEM_DESCRIPTION_KEYS = new String[]{"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type", "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label", "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.internal", "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties"};
      }

      /**
       * Describes a driver composite named DriverConfigTemplate with the items type, label,
       * internal and properties.
       */
      public static CompositeType toCompositeType() {
         return MessagingConfigTemplate.toCompositeType("DriverConfigTemplate", "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class", ITEM_NAMES, ITEM_DESCRIPTION_KEYS, ITEM_TYPES);
      }

      /**
       * Flattens this driver into a composite: label goes through Localizer, internal may be null,
       * and properties become an array of PropertyTemplate composites. The composite is built
       * against toCompositeType(); CompositeDataSupport rejects values whose types do not match,
       * and that surfaces as RuntimeException.
       */
      public CompositeData toCompositeData(CompositeType type) {
         Object[] itemValues = new Object[]{this.type, (new MessagingConfigTemplate.Localizer()).localize(this.label), this.internal, MessagingConfigTemplate.PropertyTemplate.toCompositeArray(this.properties)};

         CompositeData compositeData;
         try {
            compositeData = new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);
         } catch (OpenDataException e) {
            throw new RuntimeException(e);
         }

         return compositeData;
      }

      /**
       * Rebuilds a driver from a composite made by toCompositeData; null gives null. Labels come
       * back as localized text, not the original keys, and the properties are taken as they are,
       * without merging common ones again.
       */
      public static MessagingConfigTemplate.DriverConfigTemplate from(CompositeData data) {
         if (data == null) {
            return null;
         } else {
            MessagingConfigTemplate.DriverConfigTemplate retval = new MessagingConfigTemplate.DriverConfigTemplate();
            retval.type = (String)data.get("type");
            retval.label = (String)data.get("label");
            retval.internal = (Boolean)data.get("internal");
            CompositeData[] propertiesData = (CompositeData[])data.get("properties");
            if (propertiesData != null) {
               for(int i = 0; i < propertiesData.length; ++i) {
                  MessagingConfigTemplate.PropertyTemplate property = MessagingConfigTemplate.PropertyTemplate.from(propertiesData[i]);
                  retval.properties.add(property);
               }
            }

            return retval;
         }
      }
   }

   /**
    * Holds one configurable property: its metadata attributes, optional default, pattern and
    * limits, and its AllowedValue children.
    */
   @XmlType(
      name = "PropertyTemplate",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   public static class PropertyTemplate {
      @XmlAttribute(
         name = "name"
      )
      protected String name;
      @XmlAttribute(
         name = "label"
      )
      protected String label;
      @XmlAttribute(
         name = "description"
      )
      protected String description;
      @XmlAttribute(
         name = "mandatory"
      )
      protected Boolean mandatory;
      @XmlAttribute(
         name = "mandatoryDependency",
         required = false
      )
      protected String mandatoryDependency;
      @XmlAttribute(
         name = "encodedCredential",
         required = false
      )
      protected Boolean encodedCredential;
      @XmlAttribute(
         name = "defaultValue",
         required = false
      )
      protected String defaultValue;
      @XmlAttribute(
         name = "readOnly",
         required = false
      )
      protected Boolean readOnly;
      @XmlAttribute(
         name = "type"
      )
      protected String type;
      @XmlAttribute(
         name = "pattern"
      )
      protected String pattern;
      @XmlAttribute(
         name = "editGroup"
      )
      protected String editGroup;
      /**
       * Starts empty, so a property without AllowedValue children has an empty list; merge relies
       * on this when it calls isEmpty.
       */
      @XmlElement(
         name = "AllowedValue",
         namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
      )
      protected ArrayList<MessagingConfigTemplate.AllowedValue> allowedValues = new ArrayList();
      /**
       * Kept as text; getMinAsInt and getMaxAsInt parse it on demand.
       */
      @XmlAttribute(
         name = "min"
      )
      protected String min;
      @XmlAttribute(
         name = "max"
      )
      protected String max;
      private static final String TYPE_NAME = "PropertyTemplate";
      private static final String TYPE_KEY = "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class";
      private static final String ITEM_NAME_NAME = "name";
      private static final String ITEM_NAME_LABEL = "label";
      private static final String ITEM_NAME_DESCRIPTION = "description";
      private static final String ITEM_NAME_MANDATORY = "mandatory";
      private static final String ITEM_NAME_MANDATORY_DEPENDENCY = "mandatoryDependency";
      /**
       * The composite item for encodedCredential is named encoded, so from() must read that key.
       */
      private static final String ITEM_NAME_ENCODED = "encoded";
      private static final String ITEM_NAME_DEFAULT_VALUE = "defaultValue";
      private static final String ITEM_NAME_READONLY = "readOnly";
      private static final String ITEM_NAME_TYPE = "type";
      private static final String ITEM_NAME_PATTERN = "pattern";
      private static final String ITEM_NAME_EDIT_GROUP = "editGroup";
      private static final String ITEM_NAME_ALLOWED_VALUES = "allowedValues";

      /**
       * Defaults to not an encoded credential, editable and mandatory; fields not set afterwards
       * keep these values.
       */
      public PropertyTemplate() {
         this.encodedCredential = false;
         this.readOnly = false;
         this.mandatory = true;
      }

      public String getName() {
         return this.name;
      }

      public String getLabel() {
         return this.label;
      }

      public String getDescription() {
         return this.description;
      }

      public Boolean isMandatory() {
         return this.mandatory;
      }

      public String getMandatoryDependency() {
         return this.mandatoryDependency;
      }

      public Boolean isEncodedCredential() {
         return this.encodedCredential;
      }

      public String getDefaultValue() {
         return this.defaultValue;
      }

      /**
       * Unboxes readOnly, so a null value, which from() can produce, throws NullPointerException.
       */
      public boolean isReadOnly() {
         return this.readOnly;
      }

      public String getType() {
         return this.type;
      }

      public String getPattern() {
         return this.pattern;
      }

      public String getEditGroup() {
         return this.editGroup;
      }

      /**
       * Returns the live list, so a caller's changes alter this template.
       */
      public ArrayList<MessagingConfigTemplate.AllowedValue> getAllowedValues() {
         return this.allowedValues;
      }

      /**
       * Returns only the value of each allowed value; duplicates collapse and order is lost.
       */
      public Set<String> getAllowedValuesAsValues() {
         HashSet retval = new HashSet();
         Iterator valueIterator = this.allowedValues.iterator();

         while(valueIterator.hasNext()) {
            MessagingConfigTemplate.AllowedValue allowedValue = (MessagingConfigTemplate.AllowedValue)valueIterator.next();
            retval.add(allowedValue.value);
         }

         return retval;
      }

      /**
       * Returns Integer.MIN_VALUE when min is null or blank, otherwise parses min: "5" gives 5 and
       * "  " gives -2147483648. The blank check trims but the parse does not, so " 5" throws
       * NumberFormatException, as does text outside the int range.
       */
      public int getMinAsInt() {
         int retval = -2147483648;
         if (this.min != null && !this.min.trim().isEmpty()) {
            retval = Integer.parseInt(this.min);
         }

         return retval;
      }

      /**
       * Mirrors getMinAsInt with Integer.MAX_VALUE as the no-limit value: "100" gives 100 and ""
       * gives 2147483647.
       */
      public int getMaxAsInt() {
         int retval = 2147483647;
         if (this.max != null && !this.max.trim().isEmpty()) {
            retval = Integer.parseInt(this.max);
         }

         return retval;
      }

      /**
       * Twelve items, whose order must match ITEM_TYPES, ITEM_DESCRIPTION_KEYS and the values
       * array in toCompositeData.
       */
      private static final String[] ITEM_NAMES = new String[]{"name", "label", "description", "mandatory", "mandatoryDependency", "encoded", "defaultValue", "readOnly", "type", "pattern", "editGroup", "allowedValues"};
      private static final OpenType<?>[] ITEM_TYPES;
      private static final String[] ITEM_DESCRIPTION_KEYS;

      static {
         // Eleven simple types are followed by a placeholder for the allowed-values array, which
         // is filled below.
         ITEM_TYPES = new OpenType[]{SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN, SimpleType.STRING, SimpleType.BOOLEAN, SimpleType.STRING, SimpleType.BOOLEAN, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, null};

         try {
            // A failure here aborts class initialization of PropertyTemplate, which in turn stops
            // DriverConfigTemplate from initializing.
            ITEM_TYPES[ITEM_TYPES.length - 1] = new ArrayType(1, MessagingConfigTemplate.AllowedValue.toCompositeType());
         } catch (OpenDataException e) {
            throw new RuntimeException(e);
         }

         ITEM_DESCRIPTION_KEYS = new String[]{"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues"};
      }

      public static CompositeType toCompositeType() {
         return MessagingConfigTemplate.toCompositeType("PropertyTemplate", "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class", ITEM_NAMES, ITEM_DESCRIPTION_KEYS, ITEM_TYPES);
      }

      /**
       * Converts each property, in iteration order, into a composite. The loop's update clause
       * stores the current property's composite and advances index, so each slot is filled once.
       */
      public static CompositeData[] toCompositeArray(Collection<MessagingConfigTemplate.PropertyTemplate> list) {
         CompositeData[] compositeData = new CompositeData[list.size()];
         int index = 0;

         MessagingConfigTemplate.PropertyTemplate property;
         for(Iterator propertyIterator = list.iterator(); propertyIterator.hasNext(); compositeData[index++] = property.toCompositeData(toCompositeType())) {
            property = (MessagingConfigTemplate.PropertyTemplate)propertyIterator.next();
         }

         return compositeData;
      }

      /**
       * Localizes label and description, nests the allowed values, and builds against
       * toCompositeType(); a value of the wrong type surfaces as RuntimeException.
       */
      public CompositeData toCompositeData(CompositeType type) {
         MessagingConfigTemplate.Localizer loc = new MessagingConfigTemplate.Localizer();
         Object[] itemValues = new Object[]{this.name, loc.localize(this.label), loc.localize(this.description), this.mandatory, this.mandatoryDependency, this.encodedCredential, this.defaultValue, this.readOnly, this.type, this.pattern, this.editGroup, MessagingConfigTemplate.AllowedValue.toCompositeArray(this.allowedValues)};

         CompositeData compositeData;
         try {
            compositeData = new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);
         } catch (OpenDataException e) {
            throw new RuntimeException(e);
         }

         return compositeData;
      }

      /**
       * Rebuilds a property from a composite; null gives null. Every item overwrites the
       * constructor defaults, including with null. allowedValues is replaced only when that item
       * is a non-null array, so otherwise the list stays empty.
       */
      public static MessagingConfigTemplate.PropertyTemplate from(CompositeData compositeData) {
         if (compositeData == null) {
            return null;
         } else {
            MessagingConfigTemplate.PropertyTemplate retval = new MessagingConfigTemplate.PropertyTemplate();
            retval.name = (String)compositeData.get("name");
            retval.label = (String)compositeData.get("label");
            retval.description = (String)compositeData.get("description");
            retval.mandatory = (Boolean)compositeData.get("mandatory");
            retval.mandatoryDependency = (String)compositeData.get("mandatoryDependency");
            retval.encodedCredential = (Boolean)compositeData.get("encoded");
            retval.defaultValue = (String)compositeData.get("defaultValue");
            retval.readOnly = (Boolean)compositeData.get("readOnly");
            retval.type = (String)compositeData.get("type");
            retval.pattern = (String)compositeData.get("pattern");
            retval.editGroup = (String)compositeData.get("editGroup");
            CompositeData[] allowedValueData = (CompositeData[])compositeData.get("allowedValues");
            if (allowedValueData != null) {
               retval.allowedValues = new ArrayList();

               for(int i = 0; i < allowedValueData.length; ++i) {
                  retval.allowedValues.add(MessagingConfigTemplate.AllowedValue.from(allowedValueData[i]));
               }
            }

            return retval;
         }
      }
   }

   /**
    * Holds one permitted value for a property together with its label, which toCompositeData
    * treats as a bundle key.
    */
   @XmlType(
      name = "AllowedValue",
      namespace = "http://www.oracle.com/ucs/messaging/configtemplate"
   )
   public static class AllowedValue {
      @XmlAttribute(
         name = "value"
      )
      protected String value;
      @XmlAttribute(
         name = "label"
      )
      protected String label;
      private static final String TYPE_NAME = "AllowedValue";
      private static final String TYPE_KEY = "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class";
      private static final String ITEM_NAME_VALUE = "value";
      private static final String ITEM_NAME_LABEL = "label";
      private static final String[] ITEM_NAMES = new String[]{"value", "label"};
      private static final OpenType<?>[] ITEM_TYPES;
      private static final String[] ITEM_DESCRIPTION_KEYS;

      public AllowedValue() {
      }

      public AllowedValue(String value, String label) {
         this.value = value;
         this.label = label;
      }

      public static CompositeType toCompositeType() {
         return MessagingConfigTemplate.toCompositeType("AllowedValue", "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class", ITEM_NAMES, ITEM_DESCRIPTION_KEYS, ITEM_TYPES);
      }

      /**
       * Converts each allowed value, by index, into a composite and keeps list order.
       */
      public static CompositeData[] toCompositeArray(ArrayList<MessagingConfigTemplate.AllowedValue> values) {
         CompositeData[] allowed = new CompositeData[values.size()];

         for(int i = 0; i < allowed.length; ++i) {
            allowed[i] = ((MessagingConfigTemplate.AllowedValue)values.get(i)).toCompositeData(toCompositeType());
         }

         return allowed;
      }

      /**
       * value passes through unchanged and label is localized.
       */
      public CompositeData toCompositeData(CompositeType type) {
         MessagingConfigTemplate.Localizer loc = new MessagingConfigTemplate.Localizer();
         String[] itemValues = new String[]{this.value, loc.localize(this.label)};

         CompositeData compositeData;
         try {
            compositeData = new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);
         } catch (OpenDataException e) {
            throw new RuntimeException(e);
         }

         return compositeData;
      }

      /**
       * Null gives null; otherwise both items are copied as they are, so a label read from a
       * composite stays in localized form.
       */
      public static MessagingConfigTemplate.AllowedValue from(CompositeData compositeData) {
         return compositeData == null ? null : new MessagingConfigTemplate.AllowedValue((String)compositeData.get("value"), (String)compositeData.get("label"));
      }

      static {
         // Both items are strings, matching the two entries of ITEM_NAMES.
         ITEM_TYPES = new OpenType[]{SimpleType.STRING, SimpleType.STRING};
         ITEM_DESCRIPTION_KEYS = new String[]{"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value", "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label"};
      }
   }

   /**
    * Looks up display text in the Messages bundle for the PortableMBeanFactory locale; unlike
    * toCompositeType, it does not throw for a missing bundle or a missing key.
    */
   @XmlTransient
   private static class Localizer {
      private ResourceBundle rb;

      public Localizer() {
         try {
            // Any failure to load the bundle falls back to an empty bundle, so every later lookup
            // returns its key.
            this.rb = ResourceBundle.getBundle("oracle.ucsinternal.messaging.config.resources.Messages", (new PortableMBeanFactory()).getLocale());
         } catch (Exception e) {
            this.rb = new MessagingConfigTemplate.EmptyResourceBundle();
         }

      }

      /**
       * Returns the bundle text for key, or key itself when the bundle has no entry. A null key is
       * not handled here, and ResourceBundle.getString throws NullPointerException for it.
       */
      public String localize(String key) {
         try {
            return this.rb.getString(key);
         } catch (MissingResourceException e) {
            return key;
         }
      }
   }

   /**
    * Has no entries, so every getString on it throws MissingResourceException, which localize
    * turns into the key.
    */
   @XmlTransient
   private static class EmptyResourceBundle extends ListResourceBundle {
      Object[][] resources = new Object[0][];

      @Override
      protected Object[][] getContents() {
         return this.resources;
      }
   }
}
