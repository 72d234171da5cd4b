/*
 * Parses an NFS exports XML document into lists of NFSClient and NFSExportPath beans. setReader
 * must be called first; it stores the parsed DOM in the instance. Both list getters then search
 * the whole document by tag name and build one bean per matching element. Parse errors are
 * swallowed, so a getter returns an empty list if no document was ever parsed.
 */
package oracle.sysman.emo.xdb.config;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class NFSExportsParser implements NFSParameterConstants
{
	private Document document;
	/**
	 * One factory is shared by all instances and is configured once in the static block.
	 */
	private static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

	static
	{
		// Keep external entities from being resolved while parsing
		try
		{
			// A parser that does not support a feature throws ParserConfigurationException, which
			// is ignored, and the factory keeps its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException ex)
		{
		}
	}

	public void setReader(Reader reader)
	{
		// A null reader, or a parse that fails, leaves any earlier document in place.
		if (reader != null)
		{
			try
			{
				// A new builder is made for each parse because a DocumentBuilder is not guaranteed
				// to be thread-safe, while the factory is shared.
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource source = new InputSource(reader);
				document = builder.parse(source);
			}
			catch (ParserConfigurationException ex)
			{
			}
			catch(SAXException ex)
			{
			}
			catch(IOException ex)
			{
			}
		}
	}

	public ArrayList getClientsList()
	{
		if (document == null)
		{
			return new ArrayList();
		}
		else
		{
			// getElementsByTagName finds nfs-client elements at any depth, in document order, and
			// matches the tag name with case sensitivity.
			NodeList nodeList = document.getElementsByTagName(NFS_CLIENT);
			return parseClients(nodeList);
		}
	}

	private static ArrayList parseClients(NodeList nodeList)
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < nodeList.getLength(); ++i)
		{
			Node node = nodeList.item(i);
			NFSClient client = getNFSClient(node);
			list.add(client);
		}
		return list;
	}

	private static NFSClient getNFSClient(Node clientNode)
	{
		NFSClient client = new NFSClient();
		NodeList nodeList = clientNode.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); ++i)
		{
			// Every child node is visited, including whitespace text nodes named #text, which
			// match no tag and are skipped; a repeated child tag overwrites the earlier value.
			Node node = nodeList.item(i);
			String name = node.getNodeName();
			if (name.equalsIgnoreCase(NFS_CLIENT_SUBNET))
			{
				client.setSubNet(getValue(node));
			}
			else if (name.equalsIgnoreCase(NFS_CLIENT_NETMASK))
			{
				client.setNetMask(getValue(node));
			}
			else if (name.equalsIgnoreCase(NFS_CLIENT_DNSNAME))
			{
				client.setDnsName(getValue(node));
			}
			else if (name.equalsIgnoreCase(NFS_CLIENT_ADDRESS))
			{
				client.setAddress(getValue(node));
			}
		}
		return client;
	}

	private static String getValue(Node node)
	{
		NodeList list = node.getChildNodes();
		Node textNode = list.item(0);
		// An empty element has no text child
		if (textNode == null)
		{
			return null;
		}
		// Only the first child's value is used, trimmed; for example, <mode>  </mode> trims to "",
		// which setMode turns into null.
		String value = textNode.getNodeValue();
		if (value != null)
		{
			value = value.trim();
		}
		return value;
	}

	public ArrayList getExportPathList()
	{
		if (document == null)
		{
			return new ArrayList();
		}
		else
		{
			// Unlike the child tags, which are matched ignoring case, the nfs-export-path tag must
			// match exactly.
			NodeList nodeList = document.getElementsByTagName(NFS_EXPORT_PATH);
			return parseExportPath(nodeList);
		}
	}

	private ArrayList parseExportPath(NodeList nodeList)
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < nodeList.getLength(); ++i)
		{
			Node node = nodeList.item(i);
			NFSExportPath exportPath = getExportPath(node);
			list.add(exportPath);
		}
		return list;
	}

	private NFSExportPath getExportPath(Node clientNode)
	{
		NFSExportPath exportPath = new NFSExportPath();
		NodeList nodeList = clientNode.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); ++i)
		{
			Node node = nodeList.item(i);
			String name = node.getNodeName();
			if (name.equalsIgnoreCase(PATH))
			{
				exportPath.setPath(getValue(node));
			}
			else if (name.equalsIgnoreCase(MODE))
			{
				exportPath.setMode(getValue(node));
			}
		}
		return exportPath;
	}
}
