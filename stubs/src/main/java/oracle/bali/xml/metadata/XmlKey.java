// Stand-in for the class oracle.bali.xml.metadata.XmlKey of the Bali XML library (the framework is not available here): the key of an XML element type.
package oracle.bali.xml.metadata;

import oracle.mds.type.TypeKey;

public class XmlKey {
    private final TypeKey typeKey;

    public XmlKey(TypeKey typeKey) { this.typeKey = typeKey; }

    public TypeKey getTypeKey() { return typeKey; }
}
