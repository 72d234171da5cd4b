/*
 * Describes a delete-instance request step. The request body carries the source database home as
 * text, a SourceDBInfo element built from the SID and database credentials, and a NodeList filled
 * by the inherited node-list builder.
 */
package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeleteInstance extends Step {

    private String _port;

    private String _prefix;

    private String _recoveryAreaLocation;

    private String _datafilesLocation;

    private String _newStorageType;

    /**
     * constructor
     */
    public DeleteInstance(RconfigObject rconfigObj, String requestName) {

        super(requestName, rconfigObj);

        // Port, prefix, recovery area, database area and local storage type are copied from
        // rconfigObj once, at construction, so later changes to that object are not reflected in
        // this step.
        _port = rconfigObj.getListenerPort();
        _prefix = rconfigObj.getInstancePrefix();
        _recoveryAreaLocation = rconfigObj.getRecoveryArea();
        _datafilesLocation = rconfigObj.getDatabaseArea();
        _newStorageType = rconfigObj.getLocalStorageType();
        
    }

    @Override
    protected void parseReturnValue(Document source) throws TransformerException
    {
        String xpReturnValue = _xpBase + "/ReturnValue";
    }

    @Override
    protected void createChildren(Document document, Element step) throws StepExecutionException
    {

        Element oracleHome = XMLHelper.createElement(document, "SourceDBHome", step);
        XMLHelper.createTextNode(document, _oraclehome, oracleHome);
        createInstanceElement(document, "SourceDBInfo", _sid, getDBCredentials(), null, step);
        Element nodelist = XMLHelper.createElement(document, "NodeList", step);
        createNodeList(document, nodelist);
    }
}
