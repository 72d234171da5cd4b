/*
 * Sends a NodeList naming each cluster host and turns the reply into a list of HostListItem
 * entries plus a Windows service user. parseReturnValue picks the parser by request name:
 * ConvertToRAC looks up each known cluster host in the reply by name, while every other request
 * walks every Node element the reply holds. The host list and service user are filled only once
 * parseReturnValue has run, and each run appends to the same list without clearing it.
 */
package oracle.sysman.emo.util.rconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class will inherit everything from Step except the methods that parse the
 * return value and create the node list, since parsing the return value of
 * LocalNodeCheck is rather involved.
 *
 */

public class LocalNodeCheck extends Step {

  private static final Category m_logger = Category.getInstance("em.jobs");

  /**
   * Raw list of HostListItem objects, returned directly by getHostListConfig, so callers see any
   * later additions.
   */
  private ArrayList _hostlistConfig = new ArrayList();

  private String _winSvcUser = null;
    public static final String SOFTWARE_INSTALLED = "Software Installed";


  public LocalNodeCheck(RconfigObject rconfigObj, String requestName) {
     super(requestName, rconfigObj);
  }

  public List getHostListConfig() {
    return _hostlistConfig;
  }

  public String getWindowsServiceUser() {
    return _winSvcUser;
  }

  @Override
  protected void parseReturnValue(Document source) throws
      TransformerException, XPathExpressionException {
      if (_requestName.equals("ConvertToRAC"))
        getHostListForConvert(source);
      else
        getHostListForAddAndDelete(source);
          // Runs for every request type, after whichever host-list parser was chosen.
          getWindowsServiceUser(source);
  }

  private void getHostListForConvert(Document source) throws
          XPathExpressionException {

    String xpNodeList = _xpBase + "/ReturnValue/NodeList";
    NodeList nodes = (NodeList) xpath.evaluate(xpNodeList, source.getDocumentElement(),
                                               XPathConstants.NODESET);
    if (nodes == null)
      return;
    // You should go through the list of the clusterHost that's given, and
    // access the return value for each cluster host so each one
    // can be uniquely tracked, since they will
    // be enabled and disabled based on the checks that occured.

    for (int i = 0; i < _clusterHosts.size(); i++) {

      // The reply is matched on getNodeName of the host entry, but the item keeps the full entry
      // as its name; a host with no matching Node yields an empty string here and so counts as not
      // installed.
      String nodeName = getNodeName( (String) _clusterHosts.get(i));
      String xpNodeName = _xpBase + "/ReturnValue/NodeList/Node[@name='" +
          nodeName + "']";
      String sInstall = ((String) xpath.evaluate(xpNodeName, source.getDocumentElement(),
                                        XPathConstants.STRING)).trim();
      //sInstall always is of the form "Software Installed"
      RConfigLogger.debug(i + "th node, xpath got Value=" + sInstall);
      // The comparison ignores case and runs after trimming, so " software installed " gives true
      // and anything else gives false.
      boolean bInstall = (sInstall.equalsIgnoreCase( SOFTWARE_INSTALLED ));
      RConfigLogger.debug("bInstall =" + bInstall);

      HostListItem hItem = new HostListItem();
      hItem.setName( (String) _clusterHosts.get(i));
      hItem.setIsSoftwareInstalled(bInstall);
      RConfigLogger.debug("getIsSoftwareInstalled=" +
                          hItem.getIsSoftwareInstalled());
      // Every cluster host is added in _clusterHosts order, whatever its software state.
      _hostlistConfig.add(hItem);

    }
    RConfigLogger.debug("Parsed HostList, length=" + _hostlistConfig.size());

  }
  
  private void getWindowsServiceUser(Document source) throws
         XPathExpressionException {
     String xpWinSecUser = _xpBase + "/ReturnValue/WindowsSvcUser";
        XPath xpath = XPathFactory.newInstance().newXPath();
     // The XPath string value of a missing element is empty, so _winSvcUser ends up as an empty
     // string rather than null when the reply has no WindowsSvcUser.
     _winSvcUser = (String) xpath.evaluate(xpWinSecUser, source.getDocumentElement(), XPathConstants.STRING);
     if (_winSvcUser != null)
         _winSvcUser = _winSvcUser.trim();
     RConfigLogger.debug("Parsed winSecUser:" + _winSvcUser);
  }

  private void getHostListForAddAndDelete(Document source) throws
          XPathExpressionException {

    String xpNodeList = _xpBase + "/ReturnValue/NodeList/Node";
    NodeList nodes = (NodeList) xpath.evaluate(xpNodeList, source.getDocumentElement(),
                                               XPathConstants.NODESET);
    if (nodes == null)
      return;

    RConfigLogger.debug("nodes.length=" + nodes.getLength());
    for (int i = 0; i < nodes.getLength(); i++) {
      Element node = (Element)nodes.item(i);

      // Missing name or instance attributes come back as empty strings, not null.
      String nodeName = node.getAttribute("name");
      RConfigLogger.debug("Node Name=" + nodeName);
      String instanceName = node.getAttribute("instance");
      RConfigLogger.debug("Instance Name=" + instanceName);
      HostListItem hItem = new HostListItem();
      hItem.setName(nodeName);
      hItem.setInstanceName(instanceName);
      // For AddInstanceToRAC each Node is expected to have text as its first child; only nodes
      // whose trimmed text equals SOFTWARE_INSTALLED ignoring case are kept, so a Node reading
      // "Not Installed" is dropped.
      if(_requestName.equals("AddInstanceToRAC")) {
        Text text = (Text)node.getFirstChild();
        String sInstall = text.getNodeValue().trim();
        RConfigLogger.debug("sInstall=" + sInstall);
        boolean bInstall = (sInstall.equalsIgnoreCase( SOFTWARE_INSTALLED ));
        RConfigLogger.debug("bInstall =" + bInstall);
        hItem.setIsSoftwareInstalled(bInstall);
        if(bInstall) {
          _hostlistConfig.add(hItem);
        }
      } else {
        // Other requests keep every node, with the software flag left at false.
        _hostlistConfig.add(hItem); // Add to host list regardless of software status
      }
    }
    RConfigLogger.debug("Parsed HostList, length=" + _hostlistConfig.size());
  }

  /**
   * Writes one Node element per cluster host carrying only a name attribute from getNodeName, with
   * no instance attribute or text.
   */
  @Override
  protected void createNodeList(Document document, Element nodelist) {
      RConfigLogger.debug("Creating NodeList for LocalNodeCheck");
      RConfigLogger.debug("_clusterHosts.size()=" + _clusterHosts.size());
      for (int i = 0; i < _clusterHosts.size(); i++) {
         Element node = XMLHelper.createElement(document, "Node", nodelist);
         node.setAttribute("name",getNodeName( (String) _clusterHosts.get(i)) );
         RConfigLogger.debug("_clusterHost=" + _clusterHosts.get(i));
      }
      RConfigLogger.debug("Leaving createNodeList of LocalNodeCheck.java");
  }
}
