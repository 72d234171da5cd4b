// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.JAXBUtil (the agent is not available here); hands on to javax.xml.bind.
package oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

public class JAXBUtil {

    public static JAXBContext getJAXBContext(String contextPath) throws CCCException {
        try {
            return JAXBContext.newInstance(contextPath, JAXBUtil.class.getClassLoader());
        } catch (JAXBException e) {
            throw new CCCException("Cannot create the JAXB context for " + contextPath, e);
        }
    }

    /** The schema file of that name in the directory, when validation is asked for and the file is there. */
    static Schema getSchema(String xsdDir, String xsdName, boolean validate) throws CCCException {
        if (!validate || xsdDir == null) {
            return null;
        }
        File xsd = new File(xsdDir, xsdName);
        if (!xsd.isFile()) {
            return null;
        }
        try {
            return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd);
        } catch (org.xml.sax.SAXException e) {
            throw new CCCException("Cannot read the schema " + xsd, e);
        }
    }
}
