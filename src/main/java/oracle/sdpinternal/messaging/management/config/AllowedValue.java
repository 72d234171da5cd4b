/*
 * Holds one allowed value of a business rule term, a value string plus an NLS id, and converts it
 * between JAXB-bound XML attributes, Java serialization and JMX open data. The static
 * toCompositeType and the instance toCompositeData both build the same two-item CompositeType. Its
 * localized descriptions come from the Messages resource bundle, loaded in the MBean factory's
 * locale. The static from reverses toCompositeData by reading the two items back by name.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import oracle.as.jmx.framework.PortableMBeanFactory;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class AllowedValue implements Serializable {

    private static final long serialVersionUID = 2614495593276684510L;
    private static final String RESOURCE_BUNDLE_BASENAME = "oracle.sdpinternal.messaging.management.config.Messages";
    private static final String TYPE_NAME = "AllowedValue";
    private static final String TYPE_KEY = "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type";
    private static final String ITEM_NAME_VALUE = "value";
    private static final String ITEM_NAME_NLS_ID = "nlsID";
    /**
     * ITEM_NAMES and ITEM_TYPES are parallel arrays: index 0 is value and index 1 is nlsID, both
     * strings. Their order must match ITEM_DESCRIPTION_KEYS and the values array built in
     * toCompositeData.
     */
    private static final String[] ITEM_NAMES = {ITEM_NAME_VALUE, ITEM_NAME_NLS_ID};
    private static final OpenType[] ITEM_TYPES = {SimpleType.STRING, SimpleType.STRING};
    private static final String[] ITEM_DESCRIPTION_KEYS =
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value",
     "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID"};

    @XmlAttribute(name = ITEM_NAME_VALUE)
    private String value;

    /**
     * The XML attribute is spelled nlsid in lower case, while the open-data item is named nlsID;
     * the two names are independent.
     */
    @XmlAttribute(name = "nlsid")
    private String nlsID;

    public AllowedValue() {
    }

    public AllowedValue(String value, String nlsID) {
        setValue(value);
        setNlsID(nlsID);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String getNlsID() {
        return nlsID;
    }

    public void setNlsID(String nlsID) {
        this.nlsID = nlsID;
    }

    /**
     * Resolves each description key in order, so names[i] describes ITEM_NAMES[i]; a key missing
     * from the bundle throws MissingResourceException.
     */
    private static String[] getLocalizedItemNames(ResourceBundle bundle) {

        String[] names = new String[ITEM_DESCRIPTION_KEYS.length];
        for (int i = 0; i < names.length; i++)
            names[i] = bundle.getString(ITEM_DESCRIPTION_KEYS[i]);
        return names;
    }

    /**
     * Package-private and throwing, so toCompositeData sees the failure that toCompositeType
     * hides. The bundle is looked up again on every call.
     */
    static CompositeType buildCompositeType() throws OpenDataException {
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_BASENAME, new PortableMBeanFactory().getLocale());
        return new CompositeType(TYPE_NAME, bundle.getString(TYPE_KEY), ITEM_NAMES,
                                 getLocalizedItemNames(bundle), ITEM_TYPES);
    }

    /**
     * Returns null instead of throwing when the type cannot be built, whether from an
     * OpenDataException or any other exception such as a missing bundle or key, so callers must
     * check for null.
     */
    public static CompositeType toCompositeType() {

        CompositeType compType = null;
        try {
            compType = buildCompositeType();
        } // try
        catch (OpenDataException e) {
            compType = null;
        } // catch
        catch (Exception e){
            compType = null;
        } // catch

        return compType;
    }
    
    public CompositeData toCompositeData(CompositeType type) {

        // Order matches ITEM_NAMES, value first and nlsID second; either may be null, since
        // CompositeDataSupport accepts null item values.
        final Object[] values = {getValue(), getNlsID()};
        final String[] names = ITEM_NAMES;
        CompositeData cData = null;

        try {
            // The type argument is ignored and the type is built again from the bundle on every
            // call. If that build fails, its original exception is thrown from this line.
            cData = new CompositeDataSupport(buildCompositeType(), names, values);
        } // try
        catch (OpenDataException e) {
            // Rethrow as an unchecked exception.
            throw new RuntimeException(e);
        } // catch
        return cData;
    }
    /**
     * Returns null for null input. Items are read by name and cast to String; data of another type
     * without these item names makes get throw InvalidKeyException.
     */
    public static AllowedValue from(CompositeData data) {

        if (data == null)
            return null;

        return new AllowedValue((String)data.get(ITEM_NAME_VALUE),
                             (String)data.get(ITEM_NAME_NLS_ID));
    }    
}
