package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Wrapper over a Scheduler element. Its ten child elements occupy slots 0 to 9 in the order of the
 * schema array.
 */
public class SchedulerTypeImpl
        extends JaxbNode
        implements SchedulerType  {

    /**
     * Default constructor
     */
    public SchedulerTypeImpl() {
    }

    /**
     * Construct an XML element
     *
     * @param ownerDoc  The owner of the element
     */
    public SchedulerTypeImpl(XMLDocument ownerDoc) {
        super("Scheduler", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Construct an XML element given a name and namespace
     *
     * @param name  The name of the element
     * @param namespace  The namespace for the element
     * @param ownerDoc  The owner of the element
     */
    public SchedulerTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
         super(name, namespace, ownerDoc);
    }

    /**
     * Make a SchedulerType wrapper for the XML element.
     *
     * @param node  The XML element
     */
    public SchedulerTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setTimezone(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace means timezone is an unqualified attribute, and the getter reads it
        // back the same way.
        super.setJaxbAttr("timezone", "", lexval);
    }

    /**
     * JAXB-generated method
     * @return String representation of timezone
     */
    public String getTimezone() {
        String lexval =  super.getJaxbAttr("timezone", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setJobName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("jobName", "", lexval);
    }

    /**
     * JAXB-generated method
     * @return String representation of jobName
     */
    public String getJobName() {
        String lexval =  super.getJaxbAttr("jobName", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setJobDescription(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("jobDescription", "", lexval);
    }

    /**
     * JAXB-generated method
     * @return String representation of jobDescription
     */
    public String getJobDescription() {
        String lexval =  super.getJaxbAttr("jobDescription", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * JAXB-generated method
     * @param value AnyType parameter
     */
    public void setStartImmediate(AnyType value) {
         // Slot 0 matches StartImmediate in populateNodeArray and in the schema array.
         super.setElement("StartImmediate", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
    }

    /**
     * JAXB-generated method
     * @return representation of StartImmediate
     */
    public AnyType getStartImmediate() {
        // Each call builds a new wrapper in the owner document for the base class to fill in.
        AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
        return (AnyType) super.getElement("StartImmediate", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * JAXB-generated method
     * @param value DateTimeType parameter
     */
    public void setStartLater(DateTimeType value) {
         super.setElement("StartLater", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
    }

    /**
     * JAXB-generated method
     * @return representation of StartLater
     */
    public DateTimeType getStartLater() {
        DateTimeTypeImpl obj = new DateTimeTypeImpl(getOwnerDocument());
        return (DateTimeType) super.getElement("StartLater", "http://www.oracle.com/sbrm", obj, 1);
    }

    /**
     * JAXB-generated method
     * @param value BigInteger parameter
     */
    public void setGrace(BigInteger value) {
        // The integer is converted to its lexical string before storing, and getGrace parses it
        // back from that string.
        String lexval = JaxbDatatypeConverter.printInteger(value);
        // Grace uses a text-valued element at slot 2 instead of setElement, because its content is
        // a simple integer and not a wrapped node.
        super.setJaxbElement("Grace", "http://www.oracle.com/sbrm", lexval, 2);
    }

    /**
     * JAXB-generated method
     * @return BigInteger representation of Grace
     */
    public BigInteger getGrace() {
        String lexval =  super.getJaxbElement("Grace", "http://www.oracle.com/sbrm", 2);
        // Parsing depends on the text in slot 2 being a valid integer lexical form.
        return JaxbDatatypeConverter.parseInteger(lexval);
    }

    /**
     * JAXB-generated method
     * @param value AnyType parameter
     */
    public void setRepeatOneTime(AnyType value) {
         super.setElement("RepeatOneTime", "http://www.oracle.com/sbrm", (JaxbNode) value, 3);
    }

    /**
     * JAXB-generated method
     * @return representation of RepeatOneTime
     */
    public AnyType getRepeatOneTime() {
        AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
        return (AnyType) super.getElement("RepeatOneTime", "http://www.oracle.com/sbrm", obj, 3);
    }

    /**
     * JAXB-generated method
     * @param value RepeatMonthlyType parameter
     */
    public void setRepeatMonthly(RepeatMonthlyType value) {
         super.setElement("RepeatMonthly", "http://www.oracle.com/sbrm", (JaxbNode) value, 4);
    }

    /**
     * JAXB-generated method
     * @return representation of RepeatMonthly
     */
    public RepeatMonthlyType getRepeatMonthly() {
        RepeatMonthlyTypeImpl obj = new RepeatMonthlyTypeImpl(getOwnerDocument());
        return (RepeatMonthlyType) super.getElement("RepeatMonthly", "http://www.oracle.com/sbrm", obj, 4);
    }

    /**
     * JAXB-generated method
     * @param value RepeatYearlyType parameter
     */
    public void setRepeatYearly(RepeatYearlyType value) {
         super.setElement("RepeatYearly", "http://www.oracle.com/sbrm", (JaxbNode) value, 5);
    }

    /**
     * JAXB-generated method
     * @return representation of RepeatYearly
     */
    public RepeatYearlyType getRepeatYearly() {
        RepeatYearlyTypeImpl obj = new RepeatYearlyTypeImpl(getOwnerDocument());
        return (RepeatYearlyType) super.getElement("RepeatYearly", "http://www.oracle.com/sbrm", obj, 5);
    }

    /**
     * JAXB-generated method
     * @param value RepeatWeeklyType parameter
     */
    public void setRepeatWeekly(RepeatWeeklyType value) {
         super.setElement("RepeatWeekly", "http://www.oracle.com/sbrm", (JaxbNode) value, 6);
    }

    /**
     * JAXB-generated method
     * @return representation of RepeatWeekly
     */
    public RepeatWeeklyType getRepeatWeekly() {
        RepeatWeeklyTypeImpl obj = new RepeatWeeklyTypeImpl(getOwnerDocument());
        return (RepeatWeeklyType) super.getElement("RepeatWeekly", "http://www.oracle.com/sbrm", obj, 6);
    }

    /**
     * JAXB-generated method
     * @param value RepeatIntervalType parameter
     */
    public void setRepeatInterval(RepeatIntervalType value) {
         super.setElement("RepeatInterval", "http://www.oracle.com/sbrm", (JaxbNode) value, 7);
    }

    /**
     * JAXB-generated method
     * @return representation of RepeatInterval
     */
    public RepeatIntervalType getRepeatInterval() {
        RepeatIntervalTypeImpl obj = new RepeatIntervalTypeImpl(getOwnerDocument());
        return (RepeatIntervalType) super.getElement("RepeatInterval", "http://www.oracle.com/sbrm", obj, 7);
    }

    /**
     * JAXB-generated method
     * @param value AnyType parameter
     */
    public void setRepeatUntilIndefinite(AnyType value) {
         // Slot 8 is RepeatUntilIndefinite and slot 9 is RepeatUntil. Both must stay in step with
         // the schema array.
         super.setElement("RepeatUntilIndefinite", "http://www.oracle.com/sbrm", (JaxbNode) value, 8);
    }

    /**
     * JAXB-generated method
     * @return representation of RepeatUntilIndefinite
     */
    public AnyType getRepeatUntilIndefinite() {
        AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
        return (AnyType) super.getElement("RepeatUntilIndefinite", "http://www.oracle.com/sbrm", obj, 8);
    }

    /**
     * JAXB-generated method
     * @param value DateTimeType parameter
     */
    public void setRepeatUntil(DateTimeType value) {
         super.setElement("RepeatUntil", "http://www.oracle.com/sbrm", (JaxbNode) value, 9);
    }

    /**
     * JAXB-generated method
     * @return representation of RepeatUntil
     */
    public DateTimeType getRepeatUntil() {
        DateTimeTypeImpl obj = new DateTimeTypeImpl(getOwnerDocument());
        return (DateTimeType) super.getElement("RepeatUntil", "http://www.oracle.com/sbrm", obj, 9);
    }

    /**
     * JAXB-generated method
     * @param node XMLNode parameter
     */
     // Populate the array of child nodes of the element
    public void populateNodeArray(XMLNode node) {
        // The counter i is incremented for every child but never read for slot selection.
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();

        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // If the local name is null we assume that the node is a
            // comment, a processing instruction, etc., and simply skip it.

            if (name == null) {
                // Advance to the next child
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
            // If the namespace is null we assume no namespace for the element
            if (namespace == null) {
                namespace = "";
            }

            // A child matches only when both its name and the sbrm namespace match. If a name is
            // repeated, the last child with that name fills its slot.
            if (name != null && name.equals("StartImmediate") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(0, n);
            }

            if (name != null && name.equals("StartLater") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(1, n);
            }

            // Grace is indexed like the other children, even though it is accessed as text.
            if (name != null && name.equals("Grace") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(2, n);
            }

            if (name != null && name.equals("RepeatOneTime") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(3, n);
            }

            if (name != null && name.equals("RepeatMonthly") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(4, n);
            }

            if (name != null && name.equals("RepeatYearly") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(5, n);
            }

            if (name != null && name.equals("RepeatWeekly") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(6, n);
            }

            if (name != null && name.equals("RepeatInterval") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(7, n);
            }

            if (name != null && name.equals("RepeatUntilIndefinite") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(8, n);
            }

            if (name != null && name.equals("RepeatUntil") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(9, n);
            }

            // Advance to the next child
            n = (XMLNode) n.getNextSibling();
            i++;
       } // End while
       // The base class runs after the fixed slots below it are filled.
       super.populateNodeArray(node);
    } // End populateNodeArray


    /**
     * Array position equals slot index, from StartImmediate at 0 to RepeatUntil at 9. Every
     * setter, getter and match above depends on this order.
     */
    protected static final Object[] _SchedulerType = new Object[] {"StartImmediate","StartLater","Grace","RepeatOneTime","RepeatMonthly","RepeatYearly","RepeatWeekly","RepeatInterval","RepeatUntilIndefinite","RepeatUntil" };

    protected Object[] getSchemaObject() {
        return _SchedulerType;
    }
}
