package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * This class adds only constructors, so all accessors and slot handling come from
 * SchedulerTypeImpl.
 */
public class SchedulerImpl
        extends SchedulerTypeImpl
        implements Scheduler  {

    /**
     * Default constructor
     */
    public SchedulerImpl() {
    }

    /**
     * Construct an XML element
     *
     * @param ownerDoc  The owner of the element
     */
    public SchedulerImpl(XMLDocument ownerDoc) {
        // The element name passed here is the same one SchedulerTypeImpl uses by default.
        super("Scheduler", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Construct an XML element given a name and namespace
     *
     * @param name  The name of the element
     * @param namespace  The namespace for the element
     * @param ownerDoc  The owner of the element
     */
    public SchedulerImpl(String name, String namespace, XMLDocument ownerDoc) {
             super(name, namespace, ownerDoc);
    }

    /**
     * Make a Scheduler wrapper for the XML element.
     *
     * @param node  The XML element
     */
    public SchedulerImpl(XMLElement node) {
                // This wraps an existing element instead of creating a new one.
                super(node);
    }
}
