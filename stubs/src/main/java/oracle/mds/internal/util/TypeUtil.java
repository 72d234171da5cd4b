// Stand-in for the class oracle.mds.internal.util.TypeUtil of the metadata services (the metadata services are not available here): checks the bean type of an element.
package oracle.mds.internal.util;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.type.TypeKey;
import oracle.mds.type.TypeManager;

public class TypeUtil {
    private TypeUtil() {}

    public static boolean isCorrectBeanType(XmlKey xmlKey, ElementDef elementDef, TypeKey typeKey, TypeManager typeMgr) {
        return xmlKey != null && typeKey != null && typeKey.equals(xmlKey.getTypeKey());
    }
}
