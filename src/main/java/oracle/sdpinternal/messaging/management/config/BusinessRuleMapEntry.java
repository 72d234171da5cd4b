/*
 * Holds one business-term mapping entry (term, type, description, resource bundle name, media
 * types, fact provider and a list of allowed values), bound to XML through its fields and
 * convertible to and from JMX open data. toCompositeType builds a localized seven-item
 * CompositeType whose last item is an array of the AllowedValue composite type. toCompositeData
 * takes a snapshot of the allowed values, converts each one through AllowedValue, and packs all
 * seven values in ITEM_NAMES order. from reverses this by reading items by name and rebuilding
 * each AllowedValue.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import javax.xml.bind.annotation.XmlType;

import oracle.as.jmx.framework.PortableMBeanFactory;

/**
 * With field access, JAXB reads and writes the private fields directly, so the XML names come from
 * the field annotations below, not from the getter names.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessRuleMapEntry implements Serializable {

    /**
     * Used only as the logger name when toCompositeType fails.
     */
    private static final String CLASS_NAME = BusinessRuleMapEntry.class.getName();
    private static final long serialVersionUID = 9009960175419412295L;
    /**
     * Same bundle base name as AllowedValue, so both composite types take their descriptions from
     * one bundle.
     */
    private static final String RESOURCE_BUNDLE_BASENAME = "oracle.sdpinternal.messaging.management.config.Messages";
    private static final String TYPE_NAME = "BusinessRuleMapEntry";
    private static final String TYPE_KEY = "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type";
    /**
     * These item names are the keys inside CompositeData; from reads by them, so renaming one
     * stops it from reading data built under the old name.
     */
    private static final String ITEM_NAME_TERM_NAME = "bt";
    private static final String ITEM_NAME_TERM_TYPE = "btType";
    private static final String ITEM_NAME_TERM_DESCRIPTION = "btDesc";
    private static final String ITEM_NAME_TERM_RESOURCE = "btRes";
    private static final String ITEM_NAME_TERM_MEDIA_TYPES = "btMediaTypes";
    private static final String ITEM_NAME_TERM_FACT_PROVIDER = "btFactProvider";
    private static final String ITEM_NAME_ALLOWED_VALUES = "allowedValues";
    /**
     * Item order must stay matched to ITEM_DESCRIPTION_KEYS, to the OpenType array in
     * toCompositeType, and to the value array in toCompositeData.
     */
    private static final String[] ITEM_NAMES =
    { ITEM_NAME_TERM_NAME, ITEM_NAME_TERM_TYPE, ITEM_NAME_TERM_DESCRIPTION,
        ITEM_NAME_TERM_RESOURCE, ITEM_NAME_TERM_MEDIA_TYPES, ITEM_NAME_TERM_FACT_PROVIDER,
        ITEM_NAME_ALLOWED_VALUES };
    /**
     * Each key must exist in the bundle; a missing one makes getString throw, and toCompositeType
     * then returns null.
     */
    private static final String[] ITEM_DESCRIPTION_KEYS = new String[]
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription",
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource",
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues" };    

    
    /**
     * XML attribute names differ from the composite item names; for example the XML "term"
     * attribute holds the value sent as item "bt".
     */
    @XmlAttribute(name = "term")
    private String businessTerm;

    @XmlAttribute(name = "termtype")
    private String businessTermType;

    @XmlAttribute(name = "termdescription")
    private String businessTermDescription;

    @XmlAttribute(name = "termresourcebundle")
    private String businessTermResourceBundle;

    @XmlAttribute(name = "mediatypes")
    private String businessTermMediaTypes;

    /**
     * Allowed values are namespaced child elements, not attributes. The default keeps a fresh
     * entry's list non-null and empty.
     */
    @XmlElement(name = "AllowedValue",
                namespace = "http://www.oracle.com/sdp/messaging/config/site")
    private List<AllowedValue> allowedValues = 
    Collections.synchronizedList(new ArrayList<AllowedValue>());

    /**
     * Declared after the list but sixth in ITEM_NAMES; field order has no effect on composite item
     * order.
     */
    @XmlAttribute(name = "factprovider")
    private String businessTermFactProvider;

    /**
     * JAXB needs a no-argument constructor to create instances while unmarshalling.
     */
    public BusinessRuleMapEntry() {
       
    }

    /**
     * The other strings stay null and the allowed values keep the default empty list.
     */
    public BusinessRuleMapEntry(String businessTerm, String businessTermType) {
        this.businessTerm = businessTerm;
        this.businessTermType = businessTermType;
    }

    public BusinessRuleMapEntry(String businessTerm, String businessTermType,
                                String businessTermDescription,
                                String businessTermResourceBundle,
                                String businessTermMediaTypes,
                                String businessTermFactProvider,
                                List<AllowedValue> allowedValues) {
        this.businessTerm = businessTerm;
        this.businessTermType = businessTermType;
        this.businessTermDescription = businessTermDescription;
        this.businessTermResourceBundle = businessTermResourceBundle;
        this.businessTermMediaTypes = businessTermMediaTypes;
        
        this.businessTermFactProvider = businessTermFactProvider; 
        // A null or empty list keeps the default empty synchronized list. Otherwise the caller's
        // list is stored without copying.
        if(allowedValues!=null && allowedValues.size() >0 ) {            
            this.allowedValues = allowedValues;
        }
    }

    /**
     * Only this setter trims its input. The constructor stores the fact provider as given.
     */
    public void setFactProvider(String businessTermFactProvider) {
        // For example " Provider " is stored as "Provider"; null is stored as null.
        if (businessTermFactProvider != null)
            businessTermFactProvider = businessTermFactProvider.trim();
        this.businessTermFactProvider = businessTermFactProvider;
    }

    public String getFactProvider() {
        return this.businessTermFactProvider;
    }



    /**
     * Stores the list as given, which may be null or unsynchronized; with null, toCompositeData
     * sends a null array and hashCode adds 0 for it.
     */
    public void setAllowedValues(List<AllowedValue> allowedValues) {
        this.allowedValues = allowedValues;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this entry, in equals and
     * in its hash.
     */
    public List<AllowedValue> getAllowedValues() {
        return this.allowedValues;
    }

    public void setMediaTypes(String businessTermMediaTypes) {
        this.businessTermMediaTypes = businessTermMediaTypes;
    }

    public String getMediaTypes() {
        return this.businessTermMediaTypes;
    }


    /**
     * The short accessor names mirror the composite item names "bt", "btType", "btDesc" and
     * "btRes".
     */
    public void setBt(String businessTerm) {
        this.businessTerm = businessTerm;
    }

    public String getBt() {
        return this.businessTerm;
    }

    public void setBtType(String businessTermType) {
        this.businessTermType = businessTermType;
    }

    public String getBtType() {
        return this.businessTermType;
    }

    public void setBtDesc(String businessTermDescription) {
        this.businessTermDescription = businessTermDescription;
    }

    public String getBtDesc() {
        return this.businessTermDescription;
    }

    public void setBtRes(String businessTermResourceBundle) {
        this.businessTermResourceBundle = businessTermResourceBundle;
    }

    public String getBtRes() {
        return this.businessTermResourceBundle;
    }


    /**
     * businessTermResourceBundle is left out here and in equals. Two entries that differ only in
     * that field are equal.
     */
    @Override
    public int hashCode() {
        // Each field folds into result as 31 * result + fieldHash, with 0 for null. With all six
        // fields null, result goes 1, 31, 961 ... up to 31^6 = 887503681.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((businessTerm == null) ? 0 : businessTerm.hashCode());
        result =
                prime * result + ((businessTermType == null) ? 0 : businessTermType.hashCode());
        result =
                prime * result + ((businessTermDescription == null) ? 0 : businessTermDescription.hashCode());
        result =
                prime * result + ((businessTermMediaTypes == null) ? 0 : businessTermMediaTypes.hashCode());                
        result =
                prime * result + ((businessTermFactProvider == null) ? 0 : businessTermFactProvider.hashCode());
        // The allowed values list is part of the hash. Changing the list while an entry is in a
        // hash-based collection changes its hash.
        result =
                prime * result + ((allowedValues == null) ? 0 : allowedValues.hashCode());                
        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a base instance, even with the
        // same field values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BusinessRuleMapEntry other = (BusinessRuleMapEntry)obj;
        // Compare the same fields that take part in hashCode().
        return Objects.equals(businessTerm, other.businessTerm)
               && Objects.equals(businessTermType, other.businessTermType)
               && Objects.equals(businessTermDescription, other.businessTermDescription)
               && Objects.equals(businessTermMediaTypes, other.businessTermMediaTypes)
               && Objects.equals(businessTermFactProvider, other.businessTermFactProvider)
               && Objects.equals(allowedValues, other.allowedValues);
    }

    /**
     * Looks up each description key in order, so descriptions line up with ITEM_NAMES by index.
     */
    private static String[] getLocalizedItemNames(ResourceBundle bundle) {

        String[] names = new String[ITEM_DESCRIPTION_KEYS.length];
        for (int i = 0; i < names.length; i++)
            names[i] = bundle.getString(ITEM_DESCRIPTION_KEYS[i]);
        return names;
    }

    /**
     * Returns null on any failure, including a failure to build the AllowedValue type; the failure
     * is logged.
     */
    public static CompositeType toCompositeType() {
        CompositeType compType = null;
        try {

            // Six string items followed by the allowed-values array, in ITEM_NAMES order.
            OpenType[] type = new OpenType[7];
            // Items 0 to 5 are the six string fields.
            type[0] = SimpleType.STRING;
            type[1] = SimpleType.STRING;
            type[2] = SimpleType.STRING;
            type[3] = SimpleType.STRING;
            type[4] = SimpleType.STRING;
            type[5] = SimpleType.STRING;            
            // A one-dimensional array of the AllowedValue composite type. buildCompositeType
            // throws rather than returning null, so its failure lands in the catch blocks below.
            type[6] = new ArrayType(1, AllowedValue.buildCompositeType());

            // The locale comes from the factory, as in AllowedValue, so both types use the same
            // language.
            ResourceBundle bundle =
                    ResourceBundle.getBundle(RESOURCE_BUNDLE_BASENAME,
                                             new PortableMBeanFactory().getLocale());
            compType =
                    new CompositeType(TYPE_NAME, bundle.getString(TYPE_KEY), ITEM_NAMES, getLocalizedItemNames(bundle),
                                      type);
        } // try
        catch (OpenDataException e) {
            // The exception goes only to the log; callers see just the null result.
            Logger.getLogger(CLASS_NAME).log(Level.WARNING, "Unable to build composite type " + TYPE_NAME, e);
            compType = null;
        } // catch
        catch (Exception e){
            Logger.getLogger(CLASS_NAME).log(Level.WARNING, "Unable to build composite type " + TYPE_NAME, e);
            compType = null;
        } // catch
        return compType;
    }

    public CompositeData toCompositeData(CompositeType type) {
        
        CompositeData[] entries = null;
        // entries stays null when there are no allowed values, which CompositeDataSupport accepts
        // for an array item.
        if (allowedValues != null) {
            List<AllowedValue> aValues = null;
            // Locking on the list works only while it is the default synchronized list.
            synchronized (this.allowedValues) {
                // The copy is taken under the lock, so the loop below runs over a snapshot that
                // later list changes cannot disturb.
                aValues = new ArrayList(this.allowedValues);
            }
            // An empty list gives a zero-length array, not null.
            entries = new CompositeData[aValues.size()];
            for (int i = 0; i < entries.length; i++) {
                // Each element builds the AllowedValue type twice, once here and once inside its
                // toCompositeData, and toCompositeType below builds it once more. Two allowed
                // values therefore mean 2 * 2 + 1 = 5 builds in one call.
                entries[i] =
                        (aValues.get(i)).toCompositeData(AllowedValue.toCompositeType());
            }
        }        
        // The value order must match ITEM_NAMES. getBtRes is sent here, although equals ignores
        // that field.
        final Object[] values = 
            new Object[] { getBt(), getBtType(), getBtDesc(),
                           getBtRes(), getMediaTypes(), getFactProvider(), entries };
        
        final String[] names = BusinessRuleMapEntry.ITEM_NAMES;
        CompositeData cData = null;

        try {
            // The type argument is ignored. A null type from a failed build makes this line throw.
            cData = new CompositeDataSupport(toCompositeType(), names, values);
        } // try
        catch (OpenDataException e) {
            // Rethrow as an unchecked exception.
            throw new RuntimeException(e);
        } // catch
        return cData;
    }

    /**
     * Returns null for null input; every item is read by its name rather than by position.
     */
    public static BusinessRuleMapEntry from(CompositeData data) {

        if (data == null)
            return null;
        
        
        // A null entries item passes null, so the constructor keeps its empty default list.
        ArrayList<AllowedValue> aValues = null;
        // The array item holds AllowedValue composites, as the array type set up in
        // toCompositeType declares.
        CompositeData[] entries = (CompositeData[])data.get(ITEM_NAME_ALLOWED_VALUES);
        if (entries != null) {
            // A zero-length array gives an empty list, which the constructor treats like null and
            // replaces with its default synchronized list; a non-empty list is stored as this
            // plain ArrayList.
            aValues = new ArrayList();
            for (int i = 0; i < entries.length; i++)
                aValues.add(AllowedValue.from(entries[i]));
        }


        // CompositeData.get throws InvalidKeyException if the data lacks any of these item names,
        // so data built under a different type cannot be read here.
        return new BusinessRuleMapEntry((String)data.get(ITEM_NAME_TERM_NAME), (String)data.get(ITEM_NAME_TERM_TYPE),
                                     (String)data.get(ITEM_NAME_TERM_DESCRIPTION),
                                     (String)data.get(ITEM_NAME_TERM_RESOURCE),
                                     (String)data.get(ITEM_NAME_TERM_MEDIA_TYPES),
                                     (String)data.get(ITEM_NAME_TERM_FACT_PROVIDER),
                                     aValues);
    }


    
}
