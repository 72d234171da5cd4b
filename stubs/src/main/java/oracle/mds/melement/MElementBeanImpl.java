// Stand-in for the class oracle.mds.melement.MElementBeanImpl of the metadata services (the metadata services are not available here): a metadata element bean holding its attributes in memory.
package oracle.mds.melement;

import java.util.HashMap;
import java.util.Map;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.type.TypeKey;

public class MElementBeanImpl {
    private final MDSReference baseDocRef;
    private final String namespace;
    private final String qname;
    private final Map<String, Object> attributes = new HashMap<>();

    public MElementBeanImpl(MDSReference baseDocRef, String namespace, String qname, MDSInstance instance,
            TypeKey typeKey) {
        this.baseDocRef = baseDocRef;
        this.namespace = namespace;
        this.qname = qname;
    }

    public MElementBeanImpl(MDSReference baseDocRef, String namespace, String qname, ElementDef type, XmlKey xmlKey,
            ConfigId configuredIdInfo) {
        this.baseDocRef = baseDocRef;
        this.namespace = namespace;
        this.qname = qname;
    }

    public MDSReference getBaseDocReference() { return baseDocRef; }

    protected void _setAttribute(String attrNamespace, String name, Object value) {
        String key = attrNamespace + "|" + name;
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    protected Object _getAttributeValue(String attrNamespace, String name, Object defaultValue) {
        Object v = attributes.get(attrNamespace + "|" + name);
        return v == null ? defaultValue : v;
    }
}
