package oracle.sysman.si.core.os.common;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Parser of the service tag registry as exported by "stclient -x": a registry element with one
 * service_tag element per registered product instance.
 */
public class ServiceTagParser
{
  private static Logger logger = LoggerFactory.getLogger(ServiceTagParser.class);

  private ServiceTagParser()
  {
  }

  private static Document parse(String xml)
  {
    if (ParserUtils.isNullOrEmpty(xml))
    {
      return null;
    }
    int start = xml.indexOf('<');
    if (-1 == start)
    {
      return null;
    }
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      return db.parse(new ByteArrayInputStream(xml.substring(start).getBytes(StandardCharsets.UTF_8)));
    }
    catch (Exception e)
    {
      logger.error("Failed to parse the service tag registry", e);
      return null;
    }
  }

  private static String text(Element e, String child)
  {
    NodeList l = e.getElementsByTagName(child);
    if (l.getLength() == 0)
    {
      return null;
    }
    String t = l.item(0).getTextContent();
    if (null == t)
    {
      return null;
    }
    t = t.trim();
    return t.isEmpty() ? null : t;
  }

  private static List<Element> serviceTags(Document doc)
  {
    List<Element> ret = new ArrayList<Element>();
    if (null == doc)
    {
      return ret;
    }
    NodeList l = doc.getElementsByTagName("service_tag");
    for (int i = 0; i < l.getLength(); i++)
    {
      Node n = l.item(i);
      if (n instanceof Element)
      {
        ret.add((Element) n);
      }
    }
    return ret;
  }

  /** One row per service tag with the product and its installation details. */
  public static List<EcmServicetagRegistry> parseEcmServicetagRegistry(String xml)
  {
    List<EcmServicetagRegistry> retList = new ArrayList<EcmServicetagRegistry>();
    for (Element st : serviceTags(parse(xml)))
    {
      retList.add(new EcmServicetagRegistry(text(st, "instance_urn"), text(st, "product_name"),
                                            text(st, "product_version"), text(st, "product_urn"),
                                            text(st, "product_parent_urn"), text(st, "product_defined_inst_id"),
                                            text(st, "product_vendor"), text(st, "platform_arch"),
                                            text(st, "container"), text(st, "source")));
    }
    return retList;
  }

  /** One row per service tag: its instance and product. */
  public static List<EcmServicetagInstances> parseEcmServicetagInstances(String xml)
  {
    List<EcmServicetagInstances> retList = new ArrayList<EcmServicetagInstances>();
    for (Element st : serviceTags(parse(xml)))
    {
      retList.add(new EcmServicetagInstances(text(st, "instance_urn"), text(st, "product_urn")));
    }
    return retList;
  }
}
