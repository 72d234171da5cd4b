package oracle.sysman.core.oh.patch.el;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.core.agent.PatchInfoProvider;
import oracle.sysman.core.agent.PatchInformation;
import oracle.sysman.core.agent.ProductInformation;
import oracle.sysman.core.agent.exceptions.PatchDataException;
import oracle.sysman.core.agent.exceptions.PatchSystemException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ExaPatch based Rack History PatchInfoProvider implementation. 
 * Provides the information regarding the products which are listed in
 * the ExaPatch rack history.<p>
 * If the Products and their history need to folow the existing format.
 * Add the Product details with which they are compatible
 * If the product is new then define its type here
 *   
 */
class ELExapatchRackHistoryPatchInfoProvider implements
    PatchInfoProvider
{
  private static final String RACK_HISTORY_XML     = "rack_history.xml";
  
  private String              m_installLocation    = null;
  /**
   * <p>Constant denoting the value of {@value}.</p>
   * <p>This constant is used when the attribute has a <n>NA</n>
   * value, in which case the attribute value is left out
   */
  private static final String PRODUCT_ID_ATTR_VALUE_NA = "NA";
  
  /**
   * <p>Constant denoting the value of {@value}.</p>
   * <p>This constant is used to build the composite product name of a product.</p>
   * <p>A typical product name may look in its simplest form like: 
   * <n>some_proudct:product's composite id</n>
   */
  private static final String PRODUCT_NAME_INTERNAL_DELIMITER = ":";
  
  /**
   * <p> Enums to defining all possible type of products which can be found 
   * in rack_history.xml. 
   */
  private static enum RackHistoryProductType
  {
    HOST_TYPE_HW, ZFSWORKFLOW, SERVICE,VM_HOST;
    
  }
  private static final Map<String,RackHistoryProductType> sf_productElementTagNames;
  /**
   * <p>This static initializer builds the unmodifiable map of product element
   * tag names vs their internal enumeration values
   */
  static 
  {
    Map<String, RackHistoryProductType> l_productElementTagName_Type_Map = new HashMap<String, RackHistoryProductType>();
    String l_productElementTagName[] = { "compute_node", "zfs_head", "ilom",
        "ib_spine_switch", "ib_gateway_switch", 
        "management_switch", "pdu" };
    for (String l_productTagName : l_productElementTagName )
    {
      l_productElementTagName_Type_Map.put(l_productTagName,
          RackHistoryProductType.HOST_TYPE_HW);
    }
    l_productElementTagName = new String[] { "zfs_workflow" };
    for (String l_productTagName : l_productElementTagName )
    {
      l_productElementTagName_Type_Map.put(l_productTagName,
          RackHistoryProductType.ZFSWORKFLOW);
    }
      
    l_productElementTagName = new String[] {"service"};
    for (String l_productTagName : l_productElementTagName )
    {
      l_productElementTagName_Type_Map.put(l_productTagName,
          RackHistoryProductType.SERVICE);
    }
    
    l_productElementTagName = new String[] {"vserver"};
    for (String l_productTagName : l_productElementTagName )
    {
      l_productElementTagName_Type_Map.put(l_productTagName,
          RackHistoryProductType.VM_HOST);
    }
      
    sf_productElementTagNames = Collections.unmodifiableMap(l_productElementTagName_Type_Map);
  }
  
  ELExapatchRackHistoryPatchInfoProvider(String p_installLocation)
  {
    m_installLocation=p_installLocation;
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.core.agent.PatchInfoProvider#getAppliedPatchListByProduct()
   * <p>The method parses the rack_history.xml and loads the contents in xml document object
   * as per product type it builds the product name as follows
   * <ul>
   *   <li>For Hardware type products like compute nodes,zfs heads,ilom,etc. the 
   *   nomenclature of the product becomes "product name:hostname:server_unique_id:server_ip".
   *   This information is gathered from the attributes of these product tags in rack_history.xml,
   *   a hostname which is missing or equal to NA and a unique id which is missing are dropped
   *   </li>
   *   <li> If the product is of type zfsworkflow we pick its name attribute
   *   </li>
   *   <li>
   *   If the product is of type service then we look at the unique_identifier attribute first and the
   *   service name present in the name attribute.
   *   </li>
   *   <li>
   *   If the product is of type vserver then we pick the simple_name attribute and, if it is set,
   *   append the value of the attribute it names. The host type product id is appended after it.
   *   </li>
   *   <li>
   *   From the event_list tag we pick the list of patch_event tags, and pick their patch_id and patch_detail 
   *   child tags we also pick the version which is a child tag of init_refresh_event
   *   These collected informations are wrapped constitude into ELProductInformaton and the patches in form 
   *   of ELRackHistoryPatchInformation and we pass on the list with the ELProductInformation of the which it's one of the members.
   *   Products without a version are left out
   *   </li>
   *   <li>
   *   Finally the collected product information and patch informations are put into a HashMap<ProductInformation,List<PatchInformation>>
   *   and returned
   *   </li> 
   * </ul>
   */
  @Override
  public Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct()
      throws PatchSystemException
  {
    Map<ProductInformation, List<PatchInformation>> l_productPatchesMap = new HashMap<ProductInformation, List<PatchInformation>>();
    DocumentBuilderFactory l_documentBuilderFactory = DocumentBuilderFactory.newInstance();
    // Namespace awareness is required because getLocalName returns null on elements built by a
    // parser that is not namespace aware, and then no tag would ever match.
    l_documentBuilderFactory.setNamespaceAware(true);
    try
    {
      // These features stop the parser from pulling in external entities or DTDs named by the
      // file.
      l_documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      l_documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      l_documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }
    catch (ParserConfigurationException e)
    {
      // the parser does not support these features, keep its defaults
    }
    File l_rackHistoryXmlFile = new File(m_installLocation,RACK_HISTORY_XML);
    Document l_rackHistoryXml = null;
    try
    {
      l_rackHistoryXml = l_documentBuilderFactory.newDocumentBuilder().parse(l_rackHistoryXmlFile);
    }
    catch (Exception e)
    {
       // The parser message is joined straight onto the path with no separator.
       throw new PatchSystemException("Failed to parse "+ l_rackHistoryXmlFile.getAbsolutePath() + e.getMessage(),e);
    }
    
    // Every element in document order, at any depth, is visited; nested product elements are each
    // reported on their own, and local names need the namespace-aware parsing set above.
    NodeList l_rackHistoryElementsNodeList = l_rackHistoryXml.getElementsByTagName("*");
    if (null!=l_rackHistoryElementsNodeList )
    {
      for ( int i = 0; i < l_rackHistoryElementsNodeList.getLength(); i++ )
      {
        Node l_rackHistoryXmlElement = l_rackHistoryElementsNodeList.item(i);
        String l_nodeName = l_rackHistoryXmlElement.getLocalName();
        // Tags not in the map give null and are skipped, so a new product tag has no effect until
        // it is added to the static initializer.
        RackHistoryProductType l_nodeType  = sf_productElementTagNames.get(l_nodeName);
        /*
         * Process only those nodes matching the product types
         * which means node matching these product types can
         * prsent in the rack_history.xml
         */
        if (null != l_nodeType)
        {
          // Every name starts with the tag name and a colon, e.g. "compute_node:" before the id
          // parts.
          StringBuilder l_productName =  new StringBuilder(l_nodeName).append(PRODUCT_NAME_INTERNAL_DELIMITER);
         
          /*
           * Basically commpute_nodes , zfs_heads , ilom,management_switch,ib_spine and ib gateway switches,PDUs
           * all these types can be categorized with previously decided enum value as HOST_TYPE_HW
           * so they will follow the below retreival values of attributes  logic .
           * Which is  hostname:unique_identifier:ipAddress
           */
          String l_productId = null;
          NamedNodeMap l_productElementAttributes = l_rackHistoryXmlElement.getAttributes();
          switch (l_nodeType ){
            case HOST_TYPE_HW :
              l_productName.append(getHostTypeProductId(l_productElementAttributes));
            break;
            
            case ZFSWORKFLOW :
              // A missing name attribute appends the text "null", because StringBuilder.append
              // writes null as that word.
              l_productName.append(getAttributeValue(l_productElementAttributes,"name"));
            break;
            
            case SERVICE :
              // Because the builder already holds "service:", the delimiter is always added before
              // the name, e.g. "service:ID1:svc".
              l_productName.append(getAttributeValue(l_productElementAttributes,"unique_identifier"));
              appendProductIdToProductNameStringBuilder(l_productName, getAttributeValue(l_productElementAttributes,"name"));
            break;
            
            case VM_HOST :
              /*
               * first part should be the type of VM
               * and then the unique host identifier
               */
              l_productId = getAttributeValue(l_productElementAttributes,"simple_name");
              // The simple_name value is used as the name of a second attribute, and the value of
              // that attribute is what gets appended.
              if ((null != l_productId) && !l_productId.trim().isEmpty() && !PRODUCT_ID_ATTR_VALUE_NA.equals(l_productId))
              {
                l_productName.append(getAttributeValue(l_productElementAttributes,l_productId));
              }
              
              // The builder is never empty here, so a colon always separates the host id, even
              // when nothing came from simple_name.
              appendProductIdToProductNameStringBuilder(l_productName, getHostTypeProductId(l_productElementAttributes));
              break;
             
            default:
            //not recognizable type
          }
          
          ELProductInformation l_elProductInformation = new ELProductInformation();
          l_elProductInformation.setProductName(l_productName.toString());
          
          List<PatchInformation> l_patchInfosList = new ArrayList<PatchInformation>();
          NodeList l_productChildList = l_rackHistoryXmlElement.getChildNodes();
          
          /*
           * We do not need to traverse all the child nodes of anything and everything like
           * product_node or zfs_head we only interested in the event_list
           * so we only processes the event_list nodes and break out of the loop 
           */
          for ( int j = 0; j < l_productChildList.getLength(); j++ )
          {
            Node l_productChild = l_productChildList.item(j);
            if ((null != l_productChild) 
                && Node.ELEMENT_NODE == l_productChild.getNodeType()
                && "event_list".equals(l_productChild.getLocalName()))
            {
              NodeList l_productEventsList = l_productChild.getChildNodes();             
              //we found the event_list we will traverse it
              //then exit the search for the name
              String l_productVersion = null;
              // Events are walked from last to first, so the first version found belongs to the
              // latest init_refresh_event, and patches are collected newest first.
              for ( int z = l_productEventsList.getLength()-1 ; 0<=z ; z--)
              {
                Node l_eventNode = l_productEventsList.item(z);
                if (null != l_eventNode && Node.ELEMENT_NODE == l_eventNode.getNodeType() )
                {
                  String l_eventNodeName = l_eventNode.getLocalName();
                  // A switch on a null String throws NullPointerException, so element children
                  // must have a local name.
                  switch (l_eventNodeName)
                  {
                    /*
                     * retreive version information from init_refresh_event
                     * also ensure that only first we will find the version
                     * from the latest init_refresh_event
                     */
                    case "init_refresh_event":
                      // Later (older) init_refresh_events are ignored once a version is set, even
                      // if that value came back null from a refresh event with no version child.
                      if (null==l_productVersion)
                      {
                        l_productVersion = getVersionFromInitRefreshEvent(l_eventNode);
                      }
                      break;
                    case "patch_event":
                      l_patchInfosList.add(new ELRackHistoryPatchInformation(l_eventNode,l_elProductInformation ));
                      
                      break;
                  }
                }
              }
              l_elProductInformation.setProductVersion(l_productVersion);
              // Only the first event_list child is read; any later event_list is ignored.
              break;
            }
          }
          //if products doesn't have version we ignore the product
          if (null != l_elProductInformation.getProductVersion())
          {
            // Reversing restores document order, oldest patch first, after the backward walk.
            Collections.reverse(l_patchInfosList);
            // The key is a new object each time, so how duplicate product names behave in this map
            // depends on ELProductInformation's equals and hashCode.
            l_productPatchesMap.put(l_elProductInformation, l_patchInfosList);
          }
        }
      }
      
    }
    
    
    return l_productPatchesMap;
  }
  
  /** Returns the product id for host type of products,
   * Which is <hostname>:<unique_identifier>:<ip_address>
   * 
   * @param p_productElementAttributes
   * @return
   */
  private String getHostTypeProductId(NamedNodeMap p_productElementAttributes)
  {
    StringBuilder l_productName =  new StringBuilder();;
    String l_productId = getAttributeValue(p_productElementAttributes,"hostname");
    if ((null != l_productId) && !l_productId.trim().isEmpty() && !PRODUCT_ID_ATTR_VALUE_NA.equals(l_productId))
    {
      l_productName.append(l_productId);
    }
    
    l_productId = getAttributeValue(p_productElementAttributes,"unique_identifier");
    if ((null != l_productId) && !l_productId.trim().isEmpty())
    {
      appendProductIdToProductNameStringBuilder(l_productName, l_productId);
    }
    l_productId = getAttributeValue(p_productElementAttributes,"ip_address");
    appendProductIdToProductNameStringBuilder(l_productName, l_productId);
    
    return l_productName.toString();
  }
  
  /**
   *  Appends the product id to the name of the product for uniquely identifying the product.
   * <p>The delimiter will be added only if the input string builder object is not blank  
   * @param p_productName
   * @param p_productId
   * @return the given string builder
   */
  private StringBuilder appendProductIdToProductNameStringBuilder(StringBuilder p_productName,String p_productId)
  {
    if (0 != p_productName.length())
    {
        p_productName.append(PRODUCT_NAME_INTERNAL_DELIMITER);
    }
    p_productName.append(p_productId);
    return p_productName;
  }
  
  
  /** 
   * <p>This method takes in the list of attributes from a node and a attribute name then returns the 
   * attribute node value if this attribute is present in the list or null if its not present in the list
   * 
   * @param p_productElementAttributes
   * @param p_attributeName
   * @return
   */
  private String getAttributeValue(NamedNodeMap p_productElementAttributes,String p_attributeName)
  {
    String l_productId = null;
    if (null != p_productElementAttributes)
    {
      Node l_attribute = p_productElementAttributes.getNamedItem(p_attributeName);
      if ((null != l_attribute) && Node.ATTRIBUTE_NODE == l_attribute.getNodeType())
      {
        l_productId = l_attribute.getNodeValue(); 
      }
    }
    return l_productId;
  }
  
  /**
   * <p>This returns the product version from the given init_refresh_event
   * of the product
   * @param p_refreshEventNode
   * @return the value of the version tag or null if not found
   */
  private String getVersionFromInitRefreshEvent(Node p_refreshEventNode)
  {
    String l_productVersion = null;
    NodeList l_refreshEventNodeChildrenList = p_refreshEventNode.getChildNodes();
    for(int i=0;i<l_refreshEventNodeChildrenList.getLength();i++)
    {
      Node l_refreshEventNodeChild = l_refreshEventNodeChildrenList.item(i);
      if (Node.ELEMENT_NODE== l_refreshEventNodeChild.getNodeType() && "version".equals(l_refreshEventNodeChild.getLocalName()))
      {
        l_productVersion = l_refreshEventNodeChild.getTextContent();
        break;
      }
    }    
    return l_productVersion;
  }

  /**
   * This is built from one patch_event element. Only the patch_id and patch_detail children are
   * read, and either stays null if it is absent.
   */
  private  class ELRackHistoryPatchInformation implements PatchInformation
  {
   String m_patchId;
   String m_patchDetail;
   ProductInformation m_productInformation;
    
    ELRackHistoryPatchInformation(Node p_productPatchEventElement,ProductInformation p_productInformation )
    {
      m_productInformation = p_productInformation;
      NodeList l_patchEventNodeChildrenList = p_productPatchEventElement.getChildNodes();
      for(int i=0;i<l_patchEventNodeChildrenList.getLength();i++)
      {
        Node l_patchEventNodeChild = l_patchEventNodeChildrenList.item(i);
        String l_patchEventNodeChildElementName = l_patchEventNodeChild.getLocalName();
        // getTextContent is also read for non-element children, but only element values are used.
        // A text node's local name is null, which is why the element check comes before the
        // switch.
        String l_patchEventNodeChildElementValue = l_patchEventNodeChild.getTextContent();
        if (Node.ELEMENT_NODE==l_patchEventNodeChild.getNodeType())
        {
          switch (l_patchEventNodeChildElementName)
          {
            case "patch_id" :
              m_patchId = l_patchEventNodeChildElementValue;
              break;
            case "patch_detail" :
              m_patchDetail = l_patchEventNodeChildElementValue;
              break;
          }
         
        }
       
      }
    }
    /**
     * returns an empty list
     */
    @Override
    public List<String> getBugIds()
    {
      return Collections.emptyList();
    }

    @Override
    public String getDescription()
    {
      return m_patchDetail;
    }

    @Override
    public String getPatchId() throws PatchDataException
    {
      return m_patchId;
    }

    @Override
    public ProductInformation getProductInfo()
    {
      return m_productInformation;
    }

    /**
     * returns null
     */
    @Override
    public String getPrimaryBugId() throws PatchDataException
    {
      return null;
    }
    
  }
}
