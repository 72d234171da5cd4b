/*
 * Marks the lock bean as both its attribute type and JAXB element.
 */
package oracle.webcenter.lock.schema.jaxb;

import javax.xml.bind.Element;

public interface Lock extends LockType, Element {


}
