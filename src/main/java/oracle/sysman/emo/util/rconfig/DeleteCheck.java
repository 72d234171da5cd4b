package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Step that sends the source database home, the source database info and
 * the node list for the delete check request. Its return value is not parsed.
 */
public class DeleteCheck extends Step {

    private static final Category m_logger = Category.getInstance("em.jobs");

    public DeleteCheck(RconfigObject rconfigObj, String requestName) {
        super(requestName, rconfigObj);
    }

    @Override
    protected void parseReturnValue(Document source) throws TransformerException
    {
    }

    @Override
    protected void createChildren(Document document, Element step) throws StepExecutionException {
        Element oracleHome = XMLHelper.createElement(document, "SourceDBHome", step);
        XMLHelper.createTextNode(document, _oraclehome, oracleHome);
        createInstanceElement(document, "SourceDBInfo", _sid, getDBCredentials(), null, step);
        Element nodelist = XMLHelper.createElement(document, "NodeList", step);
        createNodeList(document,nodelist);
    }

}
