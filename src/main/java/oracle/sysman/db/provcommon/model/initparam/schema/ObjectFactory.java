/*
 * JAXB registry that creates empty InitParameters, Category and Parameter objects and wraps an
 * InitParameters as the root element initParameters in no namespace.
 */
package oracle.sysman.db.provcommon.model.initparam.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{

    /**
     * Element name in the empty namespace, used by the root-element wrapper below.
     */
    private static final QName _InitParameters_QNAME = new QName("", "initParameters");

    public ObjectFactory()
    {
    }

    public InitParameters createInitParameters()
    {
        return new InitParameters();
    }

    public Parameter createParameter()
    {
        return new Parameter();
    }

    public Category createCategory()
    {
        return new Category();
    }

    @XmlElementDecl(namespace = "", name = "initParameters")
    public JAXBElement<InitParameters> createInitParameters(InitParameters value)
    {
        return new JAXBElement<InitParameters>(_InitParameters_QNAME, InitParameters.class, null, value);
    }

}
