/*
 * Builds the body of a conversion request. The constructor copies the listener port, RAC One
 * service name, instance prefix, storage type and locations, agent home and cluster name from the
 * RconfigObject. createChildren first lets Step add its content, then appends these values as
 * child elements of the step. parseReturnValue builds the ReturnValue path but reads nothing from
 * the response.
 */
package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Convert extends Step {
    private String _port;
    private String _prefix;
    private String _recoveryAreaLocation;
    private String _datafilesLocation;
    private String _newStorageType;
    private String _agentHome;
    private String _clusterName;
    private String racOneService;
    private RconfigObject rconf;

    /**
     * Values are copied once here, so createChildren writes what the RconfigObject held when this
     * step was constructed.
     */
    public Convert(RconfigObject rconfigObj, String requestName) {
        super(requestName, rconfigObj);
        rconf = rconfigObj;
        _port = rconfigObj.getListenerPort();
        racOneService = rconfigObj.getRacOneServiceName();
        _prefix = rconfigObj.getInstancePrefix();
        _recoveryAreaLocation = rconfigObj.getRecoveryArea();
        _datafilesLocation = rconfigObj.getDatabaseArea();
        _newStorageType = rconfigObj.getLocalStorageType();
        _agentHome = rconfigObj.getAgentHome();
        _clusterName = rconfigObj.getClusterName();

    }

    @Override
    protected void parseReturnValue(Document source) throws TransformerException {
        String xpReturnValue = _xpBase + "/ReturnValue";
    }

    @Override
    protected void createChildren(Document document, Element step) throws StepExecutionException {
        // Running the parent first places Step's elements ahead of the conversion elements in the
        // step.
        super.createChildren(document, step);

        // RacOneNode is written only for a ConvertToRAC request on a RAC One configuration, and it
        // comes before InstancePrefix.
        if ((_requestName.equals("ConvertToRAC")) && rconf.isRacOne()) {
            // Conversion to RAC One Node
            Element racOne = XMLHelper.createElement(document, "RacOneNode", step);
            racOne.setAttribute("servicename", racOneService);
        }
        Element prefix = XMLHelper.createElement(document, "InstancePrefix", step);
        XMLHelper.createTextNode(document, _prefix, prefix);

        Element listener = XMLHelper.createElement(document, "Listener", step);
        listener.setAttribute("port", _port);

        // SharedStorage carries the storage type as an attribute and holds the database area and
        // recovery area locations as its child elements.
        Element sharedStorage = XMLHelper.createElement(document, "SharedStorage", step);
        sharedStorage.setAttribute("type", _newStorageType);

        Element datafilesArea = XMLHelper.createElement(document, "TargetDatabaseArea", sharedStorage);
        XMLHelper.createTextNode(document, _datafilesLocation, datafilesArea);

        Element recoveryArea = XMLHelper.createElement(document, "TargetFlashRecoveryArea", sharedStorage);
        XMLHelper.createTextNode(document, _recoveryAreaLocation, recoveryArea);

        // Agent_Home and ClusterName follow SharedStorage, and ClusterName is always the last
        // element added to the step.
        Element agentHome = XMLHelper.createElement(document, "Agent_Home", step);
        XMLHelper.createTextNode(document, _agentHome, agentHome);

        Element clusterName = XMLHelper.createElement(document, "ClusterName", step);
        XMLHelper.createTextNode(document, _clusterName, clusterName);

    }

}
