/*
 * Holds a changed node paired through setModifiedNode with the other side's node; it builds no
 * children. Its startXMLNode writes the element tag with a NAME update marker, or writes the text
 * followed by an UPDATE instruction carrying the other side's text.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.io.IOException;
import java.io.OutputStream;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

class ModifiedDiffTreeNode extends DiffTreeNode
{
	public ModifiedDiffTreeNode(Node node)
	{
		super(node);
		
		m_diffType = NODE_MODIFIED;
		
		// The field is static, so it keeps the first instance created for the whole class.
		if (null == m_firstNode)
			m_firstNode = this;
	}
	
	protected void createTree()
	{
	}
	
	protected void startXMLNode(OutputStream os) throws IOException
	{
		Node node = (Node) getUserObject();
		
		switch (node.getNodeType())
		{
		case Node.ELEMENT_NODE:
			// only report a name update when the old and modified names differ
			String leftName = ((XMLElement) node).getAttribute("NAME");
			String rightName = null;
			if (m_modifiedNode != null){
				Node modifiedObject = (Node) m_modifiedNode.getUserObject();
				if (modifiedObject.getNodeType() == Node.ELEMENT_NODE){
					rightName = ((XMLElement)modifiedObject).getAttribute("NAME");
				}
			}
			// An update is reported only when both names are non-blank after trimming and differ
			// ignoring case, e.g. EMP against emp writes nothing extra, while EMP against EMP2
			// writes <NAME>EMP<?UPDATE EMP2?></NAME>.
			boolean updated = leftName != null && !(leftName =leftName.trim()).equals("");
			updated = updated && rightName != null && !(rightName = rightName.trim()).equals("");
			updated = updated && !leftName.equalsIgnoreCase(rightName);
			// The opening tag carries no attributes; endXMLNode writes its closing tag.
			StringBuffer data=new StringBuffer("<" + ((Element) node).getTagName() + ">");
			if (updated){
				data.append("<").append("NAME").append(">").append(escapeText(leftName)).
				append("<?").append("UPDATE").append(" ").append(rightName).append("?>").
				append("</").append("NAME").append(">");
			}
			os.write(data.toString().getBytes("UTF-8"));
			break;

		case Node.TEXT_NODE:
			((XMLText)node).print(os); 
			String modifiedFrom = "";
			if (m_modifiedNode != null){
				Node modifiedObject = (Node) m_modifiedNode.getUserObject();
				if (modifiedObject.getNodeType() == Node.TEXT_NODE){
					modifiedFrom = ((Text) modifiedObject).getNodeValue();
				}
			}
			updated = false;
			// Other-side text that is blank after trimming writes no UPDATE marker.
			if (modifiedFrom != null){
				modifiedFrom = modifiedFrom.trim();
				updated =  !"".equals(modifiedFrom);
			}
			if (updated){
				os.write(("<?UPDATE " + modifiedFrom+ "?>").
					getBytes("UTF-8"));
			}
			break;
		}		
	}

	/**
	 * Escapes &, < and > for element content; quotes are left as they are.
	 */
	private static String escapeText(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			if (c == '&') sb.append("&amp;");
			else if (c == '<') sb.append("&lt;");
			else if (c == '>') sb.append("&gt;");
			else sb.append(c);
		}
		return sb.toString();
	}

	protected void setModifiedNode(ModifiedDiffTreeNode mdNode)
	{
		m_modifiedNode = mdNode;
	}
	protected ModifiedDiffTreeNode getModifiedNode()
	{
		return m_modifiedNode;
	}
	
	// for tracking textual changes
	private ModifiedDiffTreeNode m_modifiedNode;
	
	//
	//  m_firstNode
	//
	protected static ModifiedDiffTreeNode m_firstNode;
}
