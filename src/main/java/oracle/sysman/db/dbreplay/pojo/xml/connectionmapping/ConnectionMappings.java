package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The connection mappings of a replay, one per workload, by workload id; kept with the replay as
 * an XML document:
 * <pre>
 * &lt;connectionMappings&gt;
 *   &lt;connectionMapping workloadId="12" method="SHARED_DESCRIPTOR"&gt;
 *     &lt;sharedDescriptor&gt;(DESCRIPTION=...)&lt;/sharedDescriptor&gt;
 *   &lt;/connectionMapping&gt;
 *   &lt;connectionMapping workloadId="13" method="SEPARATE_DESCRIPTORS"&gt;
 *     &lt;separateDescriptor captureValue="..." replayValue="..."/&gt;
 *   &lt;/connectionMapping&gt;
 * &lt;/connectionMappings&gt;
 * </pre>
 * A SERVICE_NAME mapping has a serviceName element instead.
 */
public class ConnectionMappings
{
  private static final String ROOT = "connectionMappings";
  private static final String MAPPING = "connectionMapping";
  private static final String WORKLOAD_ID = "workloadId";
  private static final String METHOD = "method";
  private static final String SHARED_DESCRIPTOR = "sharedDescriptor";
  private static final String SERVICE_NAME = "serviceName";
  private static final String SEPARATE_DESCRIPTOR = "separateDescriptor";
  private static final String CAPTURE_VALUE = "captureValue";
  private static final String REPLAY_VALUE = "replayValue";

  private final Map<Number, ConnectionMapping> m_mappings = new LinkedHashMap<Number, ConnectionMapping>();

  public ConnectionMappings()
  {
  }

  /** The mappings by workload id, in document order; the live map, put into it directly. */
  public Map<Number, ConnectionMapping> getMappings()
  {
    return m_mappings;
  }

  /**
   * Reads a connection mappings document.
   *
   * @throws XMLUtil.XMLConversionException when the text is not such a document: not well formed,
   *         another root element, a mapping without a numeric workload id or with an unknown method
   */
  public static ConnectionMappings parseXmlString(String xml) throws XMLUtil.XMLConversionException
  {
    Element root = XMLUtil.convertStringToDOM(xml, null);
    if (!ROOT.equals(localName(root)))
    {
      throw new XMLUtil.XMLConversionException("Not a connection mappings document: " + localName(root));
    }
    ConnectionMappings mappings = new ConnectionMappings();
    NodeList children = root.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node node = children.item(i);
      if (node.getNodeType() != Node.ELEMENT_NODE || !MAPPING.equals(localName(node)))
      {
        continue;
      }
      Element element = (Element) node;
      Number workloadId;
      ConnectionMethod method;
      try
      {
        workloadId = new Number(Long.parseLong(element.getAttribute(WORKLOAD_ID).trim()));
        method = ConnectionMethod.valueOf(element.getAttribute(METHOD).trim());
      }
      catch (IllegalArgumentException e)
      {
        throw new XMLUtil.XMLConversionException("Invalid connection mapping: " + e.getMessage(), e);
      }
      ConnectionMapping mapping = new ConnectionMapping(method);
      NodeList values = element.getChildNodes();
      for (int j = 0; j < values.getLength(); j++)
      {
        Node value = values.item(j);
        if (value.getNodeType() != Node.ELEMENT_NODE)
        {
          continue;
        }
        String name = localName(value);
        if (SHARED_DESCRIPTOR.equals(name))
        {
          mapping.setSharedDescriptor(value.getTextContent());
        }
        else if (SERVICE_NAME.equals(name))
        {
          mapping.setServiceName(value.getTextContent());
        }
        else if (SEPARATE_DESCRIPTOR.equals(name))
        {
          Element sd = (Element) value;
          mapping.getSeparateDescriptors().add(new SeparateDescriptor(sd.getAttribute(CAPTURE_VALUE),
                                                                      sd.getAttribute(REPLAY_VALUE)));
        }
      }
      mappings.getMappings().put(workloadId, mapping);
    }
    return mappings;
  }

  /** This document as XML text, in the form parseXmlString reads. */
  public String toXmlString() throws XMLUtil.XMLConversionException
  {
    Document doc;
    try
    {
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException e)
    {
      throw new XMLUtil.XMLConversionException(e.getMessage(), e);
    }
    Element root = doc.createElement(ROOT);
    doc.appendChild(root);
    for (Map.Entry<Number, ConnectionMapping> entry : m_mappings.entrySet())
    {
      ConnectionMapping mapping = entry.getValue();
      Element element = doc.createElement(MAPPING);
      element.setAttribute(WORKLOAD_ID, Long.toString(entry.getKey().longValue()));
      element.setAttribute(METHOD, mapping.getMethod().name());
      if (mapping.getSharedDescriptor() != null)
      {
        Element sd = doc.createElement(SHARED_DESCRIPTOR);
        sd.setTextContent(mapping.getSharedDescriptor());
        element.appendChild(sd);
      }
      if (mapping.getServiceName() != null)
      {
        Element sn = doc.createElement(SERVICE_NAME);
        sn.setTextContent(mapping.getServiceName());
        element.appendChild(sn);
      }
      for (SeparateDescriptor descriptor : mapping.getSeparateDescriptors())
      {
        Element sd = doc.createElement(SEPARATE_DESCRIPTOR);
        sd.setAttribute(CAPTURE_VALUE, descriptor.getCaptureValue());
        sd.setAttribute(REPLAY_VALUE, descriptor.getReplayValue());
        element.appendChild(sd);
      }
      root.appendChild(element);
    }
    return XMLUtil.convertDOMToString(root);
  }

  private static String localName(Node node)
  {
    String name = node.getLocalName();
    return (name != null) ? name : node.getNodeName();
  }
}
