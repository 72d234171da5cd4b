/*
 * Step that asks whether software is installed on each cluster node. createNodeList writes one
 * Node element named after each entry of _clusterHosts. parseReturnValue then looks up those same
 * hosts by name under ReturnValue/NodeList. For each host it adds a HostListItem that is marked
 * installed when the node's text equals "Software Installed", ignoring case, and it reads the disk
 * discovery string. Callers read the results through getHostListConfig and getDiskDiscoveryPath
 * after the reply is parsed.
 */
package oracle.sysman.emo.util.rconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ASMLocalNodeCheck is the step to check whether the software
 * is installed on each cluster node
 */
public class ASMLocalNodeCheck extends Step {
	private static final Category m_logger = Category.getInstance("em.jobs");


	/**
	 * Filled in _clusterHosts order and appended to on each parse; nothing in this class clears
	 * it.
	 */
	private ArrayList _hostlistConfig = new ArrayList();
	/**
	 * Stays "" until a reply is parsed, and after a parse it is "" when no DiscoveryString with
	 * empty='no' exists, because XPath STRING of no node is "".
	 */
	private String _diskDiscoveryPath = "";	
	public static final String SOFTWARE_INSTALLED = "Software Installed";

	public ASMLocalNodeCheck(RconfigObject rconfigObj, String requestName) 	{

		super(requestName, rconfigObj);

	}
	
	/**
	 * Returns the cluster hosts with their software installation status
	 * 
	 * @return List of HostListItem
	 */
	public List getHostListConfig() {
	    return _hostlistConfig;
	}
	
	/**
	 * Returns the disk discovery path from the step's return value
	 * 
	 * @return String DiscoveryPath
	 */
	public String getDiskDiscoveryPath() {
        return _diskDiscoveryPath;
    }

	@Override
	protected void parseReturnValue(Document source) throws  XPathExpressionException {

         getHostListForASMConvert(source);        
    }
	
	   
    private void getHostListForASMConvert(Document source) throws XPathExpressionException {
        
        String xpNodeList = _xpBase + "/ReturnValue/NodeList";
        NodeList nodes = (NodeList)xpath.evaluate(xpNodeList, source.getDocumentElement(), XPathConstants.NODESET);
        
        // When the query gives null, neither the host list nor the discovery string is read.
        if ( nodes == null ) {
        	return;
        } 
               
        for (int i = 0; i < _clusterHosts.size(); i++ ) {        
            // For host "node1" the query is .../NodeList/Node[@name='node1']; a host missing from
            // the reply gives "" and is marked as not installed.
            String xpNodeName = _xpBase + "/ReturnValue/NodeList/Node[@name='" + _clusterHosts.get(i) + "']";
            String sInstall = ((String)xpath.evaluate(xpNodeName,  source.getDocumentElement(), XPathConstants.STRING)).trim();           
            
            RConfigLogger.debug(i + "th node, xpath got Value="+sInstall);
            
            // For example, "software installed" gives true, while "" or any other text gives
            // false.
            boolean bInstall = sInstall.equalsIgnoreCase(SOFTWARE_INSTALLED);

            RConfigLogger.debug("bInstall ="+bInstall);
            
            HostListItem hItem = new HostListItem();
            hItem.setName( (String)_clusterHosts.get( i ));
            hItem.setIsSoftwareInstalled( bInstall );

            RConfigLogger.debug("getIsSoftwareInstalled="+(hItem.getIsSoftwareInstalled()));
            
            _hostlistConfig.add( hItem );
        }
        
        // Only a DiscoveryString whose empty attribute is "no" counts; a DiscoveryString with any
        // other attribute value gives "".
        String xpDiskDiscovery = _xpBase + "/ReturnValue/DiscoveryString[@empty='no']";
        _diskDiscoveryPath = ((String)xpath.evaluate(xpDiskDiscovery,  source.getDocumentElement(), XPathConstants.STRING)).trim();
        
        RConfigLogger.debug("_diskDiscoveryPath ="+(_diskDiscoveryPath));
        
        RConfigLogger.debug("Parsed HostList, length="+_hostlistConfig.size());
        
        
    }

	@Override
	protected void createNodeList(Document document, Element nodelist) {
		//put the hostlist into the nodelist
		RConfigLogger.debug("Creating NodeList for ASMLocalNodeCheck");
		RConfigLogger.debug("_clusterHosts.size()="+_clusterHosts.size());
		
		// Hosts are written in the same order that parseReturnValue later uses to look them up.
		for(int i=0; i <_clusterHosts.size();i++) { 
			Element node = XMLHelper.createElement(document, "Node", nodelist);
    		node.setAttribute("name", (String)_clusterHosts.get( i ));
    		RConfigLogger.debug("_clusterHost="+_clusterHosts.get( i ));    		
    	}
		RConfigLogger.debug("Leaving createNodeList of ASMLocalNodeCheck.java");
	}

}
