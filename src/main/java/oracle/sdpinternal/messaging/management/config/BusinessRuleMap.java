/*
 * Holds the list of business rule map entries, each identified by its business term name, and
 * converts that list to and from JMX open data. The list is a synchronized list, and each compound
 * step (find then update or add, find then remove, snapshot) locks on the list itself so these
 * steps do not interleave. The public add merges by term name, updating an existing entry in place
 * or appending a new one. toCompositeData wraps an array of entry composites in a one-item
 * composite of the type toCompositeType builds, and from rebuilds a map from such a composite.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.as.jmx.framework.PortableMBeanFactory;

@XmlType
@XmlAccessorType(XmlAccessType.NONE)
public class BusinessRuleMap implements Serializable {

    private static final long serialVersionUID = -8331252269777712861L;
    private static final String RESOURCE_BUNDLE_BASENAME = "oracle.sdpinternal.messaging.management.config.Messages";
    private static final String TYPE_NAME = "BusinessRuleMap";
    private static final String TYPE_KEY = "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type";
    private static final String ITEM_NAME_ENTRIES = "BusinessRuleMapEntries";
    private static final String[] ITEM_NAMES = new String[] {ITEM_NAME_ENTRIES };
    private static final String[] ITEM_DESCRIPTION_KEYS = new String[] {
       "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries"};

    /**
     * JAXB reads and writes only this field because the accessor type is NONE; each entry becomes
     * one businessRuleMapEntry element.
     */
    @XmlElement(name = "businessRuleMapEntry",
                namespace = "http://www.oracle.com/sdp/messaging/config/site")
    private List<BusinessRuleMapEntry> businessRuleMapEntries =
                                                 Collections.synchronizedList(new ArrayList<BusinessRuleMapEntry>());

    public BusinessRuleMap() {
    }

    /**
     * Returns the live synchronized list, not a copy, so a caller iterating it must hold its lock
     * as the methods here do.
     */
    public List<BusinessRuleMapEntry> getBusinessRuleMapEntries() {
        return businessRuleMapEntries;
    }

    public BusinessRuleMapEntry addBusinessRuleMapEntry(String businessTerm,
                                                        String businessTermType,
                                                        String businessTermDescription,
                                                        String businessTermResourceBundle,
                                                        String businessTermMediaTypes,
                                                        String businessTermFactProvider,
                                                        List<AllowedValue> allowedValues) {
        BusinessRuleMapEntry btme;
        // Holding the list lock across find and add keeps two callers with the same term from both
        // appending an entry; the nested locks taken by findBusinessRuleMapEntry and the private
        // add are reentrant.
        synchronized (this.businessRuleMapEntries) {
            btme = findBusinessRuleMapEntry(businessTerm); // get an existing entry
            // For an existing term, only type, description and resource bundle change; its media
            // types, fact provider and allowed values keep their old values and the arguments for
            // them are not used.
            if (btme != null) {
                // BT name is an unique list key. update type, description and resource bundle
                btme.setBtType(businessTermType);
                btme.setBtDesc(businessTermDescription);
                btme.setBtRes(businessTermResourceBundle);
            } else {
                btme = new BusinessRuleMapEntry(businessTerm, businessTermType, businessTermDescription,
                                                businessTermResourceBundle, businessTermMediaTypes,
                                                businessTermFactProvider, allowedValues);
                // Resolves to the private overload that takes an entry, since the argument is a
                // BusinessRuleMapEntry.
                addBusinessRuleMapEntry(btme);
            }
        }
        return btme;
    }

    /**
     * Returns the removed entry, or null when the term is null or not present.
     */
    public BusinessRuleMapEntry deleteBusinessRuleMapEntry(String businessTerm) {
        BusinessRuleMapEntry btme = null;

        synchronized (this.businessRuleMapEntries) {
            btme = findBusinessRuleMapEntry(businessTerm);
            if (btme != null)
                this.businessRuleMapEntries.remove(btme);
        }
        return btme;
    }

    public void clearBusinessRuleMapEntries() {
        synchronized (this.businessRuleMapEntries) {
            this.businessRuleMapEntries.clear();
        }
    }

    private BusinessRuleMapEntry addBusinessRuleMapEntry(BusinessRuleMapEntry btme) {

        // A null entry is ignored and returned as null, so a null result from
        // BusinessRuleMapEntry.from inside from adds nothing.
        if (btme == null)
            return null;
        synchronized (this.businessRuleMapEntries) {
            this.businessRuleMapEntries.add(btme);
        }
        return btme;
    }

    /**
     * Linear search by exact, case-sensitive match on each entry's term name; returns the first
     * match, or null for a null name or no match.
     */
    private BusinessRuleMapEntry findBusinessRuleMapEntry(String businessRule) {
        if (businessRule == null)
            return null;
        synchronized (this.businessRuleMapEntries) {
            for (Iterator iterator = this.businessRuleMapEntries.iterator(); iterator.hasNext();) {
                BusinessRuleMapEntry btme = (BusinessRuleMapEntry)iterator.next();
                if (businessRule.equals(btme.getBt())) {
                    return btme;
                }
            }
        }
        return null;
    }
    
    private static String[] getLocalizedItemNames(ResourceBundle bundle)
    {
        // names[i] is the localized description of ITEM_NAMES[i]; a missing key throws
        // MissingResourceException, which toCompositeType wraps.
        String[] names = new String[BusinessRuleMap.ITEM_DESCRIPTION_KEYS.length];
        for (int i = 0; i < names.length; i++)
            names[i] = bundle.getString(BusinessRuleMap.ITEM_DESCRIPTION_KEYS[i]);
        return names;
    }

    /**
     * Unlike AllowedValue.toCompositeType, this rethrows any failure wrapped in a RuntimeException
     * instead of returning null. Failures from the bundle lookup and from building the nested
     * entry type both end up here.
     */
    public static CompositeType toCompositeType() {
        CompositeType compType = null;        
        try {            
            ResourceBundle bundle =
                ResourceBundle.getBundle(RESOURCE_BUNDLE_BASENAME, new PortableMBeanFactory().getLocale());

            OpenType[] type = new OpenType[1];
            // The single item is a one-dimensional array whose elements have the entry composite
            // type.
            type[0] = new ArrayType(1, BusinessRuleMapEntry.toCompositeType());

            compType =
                    new CompositeType(TYPE_NAME, bundle.getString(TYPE_KEY), ITEM_NAMES, 
                          getLocalizedItemNames(bundle),
                          type);

        } catch (OpenDataException e) {
            throw new RuntimeException(e);
        } catch (Exception e){
            throw new RuntimeException(e);            
        }
        return compType;
    }

    public CompositeData toCompositeData(CompositeType type) {
        CompositeData[] entries = null;
        if (businessRuleMapEntries != null) {
            List<BusinessRuleMapEntry> bMapEntries = null;
            // The copy is taken under the lock so the conversion below runs without holding it;
            // entries added or removed meanwhile are not reflected.
            synchronized (this.businessRuleMapEntries) {
                bMapEntries = new ArrayList(this.businessRuleMapEntries);
            }
            entries = new CompositeData[bMapEntries.size()];
            for (int i = 0; i < entries.length; i++) {
                // Each element gets a freshly built entry type. The type argument of this method
                // is not used either; toCompositeType rebuilds the outer type below.
                entries[i] =
                        (bMapEntries.get(i)).toCompositeData(BusinessRuleMapEntry.toCompositeType());
            }
        }
        // When the field is null, entries stays null and the composite holds a null array item.
        final Object[] values = {entries};
        final String[] names = BusinessRuleMap.ITEM_NAMES;
        CompositeData cData = null;

        try {
            cData = new CompositeDataSupport(toCompositeType(), names, values);
        } // try
        catch (OpenDataException e) {
            // Rethrow as an unchecked exception.
            throw new RuntimeException(e);
        } // catch
        return cData;        
        
    }
    /**
     * Returns null for null input; otherwise returns a new map, empty when the entries item is
     * null. Entries are appended through the private add, so duplicate term names in the data stay
     * as separate entries instead of being merged.
     */
    public static BusinessRuleMap from(CompositeData data) {

        if (data == null)
            return null;
        BusinessRuleMap map = new BusinessRuleMap();
        CompositeData[] entries = (CompositeData[])data.get(ITEM_NAME_ENTRIES);
        if (entries != null) {
            for (int i = 0; i < entries.length; i++)
                map.addBusinessRuleMapEntry(BusinessRuleMapEntry.from(entries[i]));
        }        
        return map;
    }

}
