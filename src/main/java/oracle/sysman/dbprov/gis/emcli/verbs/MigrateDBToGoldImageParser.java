package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the input file of the migrateDBToGoldImage verb: a list of target elements, each giving
 * the target's properties (target_name, target_type, dest_oh, host_creds, privilege_creds,
 * standby_dbhost_creds, primary_dbhost_creds) as child elements or as attributes, e.g.
 * <pre>
 * &lt;targets&gt;
 *   &lt;target&gt;
 *     &lt;target_name&gt;db1&lt;/target_name&gt;
 *     &lt;target_type&gt;oracle_database&lt;/target_type&gt;
 *     &lt;dest_oh&gt;/u01/app/oracle/product/19/db_2&lt;/dest_oh&gt;
 *     &lt;host_creds&gt;ORACLE_USER:EM_USER&lt;/host_creds&gt;
 *   &lt;/target&gt;
 * &lt;/targets&gt;
 * </pre>
 */
public final class MigrateDBToGoldImageParser
{
  private static final String TARGET_ELEMENT = "target";

  private MigrateDBToGoldImageParser()
  {
  }

  /**
   * @param inputFile path of the input file
   * @param err the verb's error stream, told about targets left out
   * @return the properties of each target with a target_name, in the file's order
   * @throws Exception when the file can't be read or is not well-formed XML
   */
  public static List<Map<String, String>> parseXMLFile(String inputFile, PrintStream err) throws Exception
  {
    if (inputFile == null || inputFile.trim().isEmpty())
    {
      throw new IllegalArgumentException("No input file given");
    }
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    dbf.setExpandEntityReferences(false);
    DocumentBuilder db = dbf.newDocumentBuilder();
    Document doc = db.parse(new File(inputFile.trim()));

    List<Map<String, String>> targets = new LinkedList<Map<String, String>>();
    NodeList nodes = doc.getElementsByTagName(TARGET_ELEMENT);
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Element target = (Element) nodes.item(i);
      Map<String, String> props = new LinkedHashMap<String, String>();
      NamedNodeMap attrs = target.getAttributes();
      for (int a = 0; a < attrs.getLength(); a++)
      {
        Node attr = attrs.item(a);
        props.put(attr.getNodeName(), attr.getNodeValue().trim());
      }
      NodeList children = target.getChildNodes();
      for (int c = 0; c < children.getLength(); c++)
      {
        Node child = children.item(c);
        if (child.getNodeType() == Node.ELEMENT_NODE)
        {
          props.put(child.getNodeName(), child.getTextContent().trim());
        }
      }
      String name = props.get("target_name");
      if (name == null || name.isEmpty())
      {
        if (err != null)
        {
          err.println("Target " + (i + 1) + " of the input file has no target_name and is left out.");
        }
        continue;
      }
      targets.add(props);
    }
    return targets;
  }
}
