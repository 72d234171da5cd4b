/*
 * Wraps a lock element bean as a metadata object. The bean is read and replaced as the object's
 * top element, and new instances are created in a session, by reference, through the base class
 * factory using the class loaded below.
 */
package oracle.webcenter.lock.schema.jaxb;

import javax.xml.namespace.QName;

import oracle.mds.core.BeanMetadataObject;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataExistsException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;

public class LockMO extends BeanMetadataObject
{
  private final static Class sClass;


  static
  {
    // Loads this class through the thread's context class loader. Any failure aborts class
    // initialization with a RuntimeException wrapping the cause.
    try{ sClass = Class.forName("oracle.webcenter.lock.schema.jaxb.LockMO", true, Thread.currentThread().getContextClassLoader()); }
      catch (Exception e) { throw new RuntimeException(e); } 
  } 

  public Lock getLock()
  {
    return (Lock)super.getBean();
  }
   
  public void setLock( Lock bean )
  {
    super.setTopElement( bean );
  }

  public QName getTypeName()
  {
    return new QName("http://xmlns.oracle.com/webcenter/lock","lock");
  }
  
  public static LockMO createInstance(MDSSession sess, String ref) throws MetadataExistsException, ReferenceException, UnsupportedUpdateException
  {
    return (LockMO) createInstance( sess, sClass, ref );
  }
 
}
