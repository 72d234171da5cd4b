/*
 * Concrete bean for the lock element in the webcenter lock namespace. All attribute storage and
 * accessors come from LockTypeImpl, and each constructor only forwards its arguments to the
 * matching superclass constructor.
 */
package oracle.webcenter.lock.schema.jaxb;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.type.TypeKey;

public class LockImpl extends LockTypeImpl implements Lock
{
  static final Object[] _Lock = new Object[]{};
  public LockImpl( MDSReference baseDocRef, MDSInstance instance)
  {
    // Fixes the namespace and local name to the lock element and supplies the shared static type
    // key.
    super( baseDocRef, "http://xmlns.oracle.com/webcenter/lock", "lock", instance, _getStaticTypeKey());
  }
  public LockImpl( MDSReference baseDocRef,String namespace, String qname, ElementDef type, XmlKey xmlKey, ConfigId configuredIdInfo)
  {
    super( baseDocRef, namespace, qname, type, xmlKey, configuredIdInfo );
  } 
  
  public LockImpl( MDSReference baseDocRef,String namespace, String qname, MDSInstance _instance, TypeKey _typeKey) 
  { 
    super ( baseDocRef, namespace, qname, _instance, _typeKey );
  }
   

}
