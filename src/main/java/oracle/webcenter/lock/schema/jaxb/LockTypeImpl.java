/*
 * Implements the lock attributes on top of the MDS element bean. Each setter stores its value as
 * an attribute on the underlying element, and each getter reads that attribute back and casts it
 * to the declared type. A single interned type key, built once at class load, identifies the lock
 * element in its namespace. It is passed to the constructors that do not receive a key of their
 * own.
 */
package oracle.webcenter.lock.schema.jaxb;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.melement.MElementBeanImpl;
import oracle.mds.type.TypeKey;

public class LockTypeImpl extends MElementBeanImpl implements LockType
{
  private static final TypeKey sTypeKey = initTypeKey().intern();
 
  private static TypeKey initTypeKey()
  {
    // The element path holds one qualified name, the lock element itself, so the key's path
    // contains no other elements.
    List elmNamePath = new ArrayList();
    elmNamePath.add( QualifiedName.getQualifiedName("http://xmlns.oracle.com/webcenter/lock","lock") );
    TypeKey key = TypeKey.createTypeKey( "http://xmlns.oracle.com/webcenter/lock", "lock", elmNamePath );
    
    return key;
  
  }
  
    public static TypeKey _getStaticTypeKey()
    {
        return sTypeKey;
    }
   
  static final Object[] _LockType = new Object[]{ };
 
  public LockTypeImpl( MDSReference baseDocRef, MDSInstance instance)
  {
    super( baseDocRef, "http://xmlns.oracle.com/webcenter/lock", "lock", instance, _getStaticTypeKey());
  }
  public LockTypeImpl( MDSReference baseDocRef,String namespace, String qname, ElementDef type, XmlKey xmlKey, ConfigId configuredIdInfo)
  {
    super( baseDocRef, namespace, qname, type, xmlKey, configuredIdInfo );
  } 
  
  public LockTypeImpl( MDSReference baseDocRef,String namespace, String qname, MDSInstance _instance, TypeKey _typeKey) 
  { 
    super ( baseDocRef, namespace, qname, _instance, _typeKey );
  }
 
  protected Object[] _getSchemaObject() { return _LockType; }

  public void setExpires(Calendar _value)
  {
    // The empty namespace argument makes this an unqualified attribute, as for every attribute
    // this class reads or writes.
    super._setAttribute( "", "expires", _value );
  }

  public Calendar getExpires()
  {
    // The cast throws ClassCastException if the stored value is not a Calendar; the string getters
    // below behave the same way for non-strings.
    Calendar obj = (Calendar)super._getAttributeValue( "", "expires", null );
    return obj;
  }

  public void setName(String _value)
  {
    super._setAttribute( "", "name", _value );
  }

  public String getName()
  {
    String obj = (String)super._getAttributeValue( "", "name", null );
    return obj;
  }

  public void setType(String _value)
  {
    super._setAttribute( "", "type", _value );
  }

  public String getType()
  {
    String obj = (String)super._getAttributeValue( "", "type", null );
    return obj;
  }

  public void setKey(String _value)
  {
    super._setAttribute( "", "key", _value );
  }

  public String getKey()
  {
    String obj = (String)super._getAttributeValue( "", "key", null );
    return obj;
  }

}
