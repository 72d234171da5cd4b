/*
 * Creates lock beans bound to one metadata reference and instance, in one of three ways: directly,
 * by implementation class name, or when unmarshalling a parsed element. The reference and instance
 * come either from the constructor or, via create, from an existing bean metadata object. Every
 * bean made by the instance methods shares them.
 */
package oracle.webcenter.lock.schema.jaxb;

import java.util.Hashtable;

import javax.xml.bind.JAXBException;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.BeanMetadataObject;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.internal.util.TypeUtil;
import oracle.mds.type.TypeManager;

public class ObjectFactory {
    private MDSReference mRef;
    private MDSInstance mInstance;
    private Hashtable props = null;
    public ObjectFactory(MDSReference ref, MDSInstance instance) {
        mRef = ref;
        mInstance = instance;
    }
    public static ObjectFactory create(BeanMetadataObject beanMO) {
        MDSInstance instance = beanMO.getMDSInstance();
        MDSReference ref = beanMO.getReference().getMOName().getMDSReference();
        return new ObjectFactory(ref, instance);
    }
    public Lock createLock() {
        Lock elem = new LockImpl(mRef, mInstance);
        return elem;
    } 
    public LockType createLockType() {
        LockType elem = new LockTypeImpl(mRef, mInstance);
        return elem;
    } 
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        Object newInstance = null;
        String className = javaContentInterface.getName();
        try {
            // Matches implementation class names only. Passing the Lock or LockType interface, or
            // any other class, returns null.
            if ((className.equals("oracle.webcenter.lock.schema.jaxb.LockImpl"))) {
                newInstance = new LockImpl(mRef, mInstance);
            } else if  ((className.equals("oracle.webcenter.lock.schema.jaxb.LockTypeImpl"))) {
                newInstance = new LockTypeImpl(mRef, mInstance);
            } 
            return newInstance;
        } catch (Exception e) {
            // Any failure during construction is rethrown as JAXBException carrying only the
            // cause's text.
            throw new JAXBException(e.toString());
        }
    }
    public static String getMOClassName(String elementName) {
        String className = null;
        // Only the element name lock maps to a class name, the simple name LockMO. Any other name
        // yields null, and a null argument throws NullPointerException.
        if (elementName.equals("lock")) {
            className = "LockMO";
        }
        return className;
    }
    public void setProperty(String name, Object value) {
        // The property table is created on the first call and reused afterwards.
        if (props == null)
            props = new Hashtable();
        props.put(name, value);
    }
    public static Object unmarshal(MDSReference baseDocRef,
                                   String namespace, String qname,
                                   ElementDef elementDef, XmlKey xmlKey,
                                   TypeManager typeMgr,
                                   ConfigId configuredIdInfo) throws JAXBException {
        Object bean = null;
        try {
            // A bean is built only when the element's key and definition match the lock type key;
            // otherwise null is returned.
            if ( TypeUtil.isCorrectBeanType(xmlKey, elementDef, LockImpl._getStaticTypeKey(), typeMgr) ) {
                bean = new LockImpl(baseDocRef, namespace, qname, elementDef, xmlKey, configuredIdInfo);
            }
            return bean;
        } catch (Exception e) {
            throw new JAXBException(e.toString());
        }
    }
}
