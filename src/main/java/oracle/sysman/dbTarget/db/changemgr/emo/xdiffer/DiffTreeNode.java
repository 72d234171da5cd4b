/*
 * Wraps each DOM node of a compared XML document in a Swing tree node that records a diff type, so
 * one diff result can be printed, merged back into DOM documents, or serialized. createTree builds
 * the children from the node's attributes first and then its DOM children, appending them in order
 * through addXMLNode, which subclasses override so children are of their own kind.
 * setParentDiffDesc flags a node's whole path from the root so writeXMLNode serializes only
 * branches holding a difference. applyDiffToXml walks the tree tagging DOM elements with src,
 * value1 and xpath attributes built from the element path.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * The Swing user object and m_treeNode hold the same DOM node; the constructor marks the node
 * NODE_SAME, and subclasses overwrite m_diffType after calling it.
 */
public class DiffTreeNode extends DefaultMutableTreeNode implements CMXSLParamNames
{
	//
	// diffType constants
	//
	public static final short NODE_NODIFFDESC = 0;
	/**
	 * applyDiffToXml casts any node with this type to InsertedDiffTreeNode, so only that subclass
	 * may carry it.
	 */
	public static final short NODE_INSERTED = 1;
	public static final short NODE_DELETED  = 2;
	public static final short NODE_SAME     = 3;
	/**
	 * applyDiffToXml casts any node with this type to ModifiedDiffTreeNode; startXMLNode writes
	 * the number itself, e.g. DIFF="4".
	 */
	public static final short NODE_MODIFIED = 4;
	/**
	 * Gets no label in getDiffTypeDisplayString and no change in applyDiffToXml.
	 */
	public static final short NODE_MOVE_INSERTED = 5;

	public DiffTreeNode(Node node)
	{
		super(node);
		m_treeNode = node;
		m_diffType = NODE_SAME;
	}
	
	public Node getNodeObject()
	{
		return m_treeNode;
	}

	public short getDiffType()
	{
		return m_diffType;
	}
	
	/**
	 * A position at or past the child count appends instead of failing, e.g. with 2 children a pos
	 * of 5 adds the third child.
	 */
	public void insert(DiffTreeNode newChildNode, int pos) 
	{
		if (getChildCount() <= pos)
		{
			super.add(newChildNode);
		}
		else
		{
		    super.insert(newChildNode,pos);
		}
	}
	
	/**
	 * m_position counts the children added so far, so each call places the new child after the
	 * previous one.
	 */
	protected void addXMLNode(Node node)
	{
		insert(new DiffTreeNode(node),m_position++);
	}
	
	/**
	 * Attributes are added before child nodes, so the first getAttrNum() children are attribute
	 * nodes and the rest follow DOM order.
	 */
	protected void createTree()
	{
		Node node = getNodeObject();
		
		// add the attributes
		NamedNodeMap attributes = node.getAttributes();
		
		if (attributes != null)
		{
			setAttrNum(attributes.getLength());

			for(int i=0;i<getAttrNum();i++)
				addXMLNode(attributes.item(i));
		}

		// add the children nodes
		NodeList childNodes = node.getChildNodes();
		
		int count = childNodes.getLength();
		
		for(int i=0;i<count;i++)
		{
			addXMLNode(childNodes.item(i));
		}
	}
	
	/**
	 * A document type node prints as [DOCUMENT]; a document node falls through to "unknown".
	 */
	public String toString()
	{
		Node node = (Node) getUserObject();
		
		switch (node.getNodeType())
		{
		case Node.ELEMENT_NODE:
			return "<" + ((Element) node).getTagName() + ">";

		case Node.TEXT_NODE:
			return "text:" + ((Text) node).getNodeValue();

		case Node.ATTRIBUTE_NODE:
			return "" + ((Attr) node).getName() + "=\"" + ((Attr) node).getValue() + "\"";

		case Node.COMMENT_NODE:
			return "comment:" + ((Comment) node).getNodeValue();

		case Node.PROCESSING_INSTRUCTION_NODE:
			return "pi:" + ((ProcessingInstruction) node).getData();

		case Node.DOCUMENT_TYPE_NODE:
			return "[DOCUMENT]";

		case Node.DOCUMENT_FRAGMENT_NODE:
			return "[DOCUMENT FRAGMENT]";

		default:
			return "unknown";
		}
	}
	
	protected void setAttrNum(int attrNum)
	{
		m_attrNodes = attrNum;
	}

	protected int getAttrNum()
	{
		return m_attrNodes;
	}
	
	/**
	 * Every non-empty label is 12 characters wide, so printed node labels line up in one column.
	 */
	protected String getDiffTypeDisplayString()
	{
		String typeString;

		switch (m_diffType)
		{
		case NODE_INSERTED:
			typeString =  "INSERTED ++ ";
			break;

		case NODE_DELETED:
			typeString=  "DELETED  -- ";
			break;

		case NODE_SAME:
			typeString =  "            ";
			break;

		case NODE_MODIFIED:
			typeString =  "MODIFIED != ";
			break;

		default:
			typeString = "";
			break;
		}
		
		return typeString;
	}

	/**
	 * Writes depth-first in preorder; a blank label is not written, but that node's children still
	 * are.
	 */
	protected void printNode(BufferedWriter log) throws IOException
	{
		String s = toString();
		
		if ( (s!=null) && !s.trim().equals("") )
		{
			log.write(getDiffTypeDisplayString() + s);
			log.newLine();
		}

		// write out children
		int children = getChildCount();

		for(int i=0;i<children;i++)
		{
        	((DiffTreeNode)getChildAt(i)).printNode(log);
		}
	}
	
	
   /**
    * Starts at the node if it is an element, otherwise at its parent, and climbs element
    * ancestors, returning true at the first whose src equals attrValue ignoring case; it returns
    * false on reaching a non-element such as the document.
    */
   private static boolean checkParentAttribute(Node node, String attrName, String attrValue)
   {
	XMLElement parent = null;
	if (node == null){
            return false;
	}
	Node current = node;
	if ( !(current instanceof XMLElement) ) {
            current = current.getParentNode();
	}
	if ( !(current instanceof XMLElement) ){
		// if you have reached the document node stop
		return false;
	}
	parent = (XMLElement)current;
	if ( parent.getAttribute( SXMLDiffConstants.S_SRC ).compareToIgnoreCase(attrValue) == 0){
            return true;
	}
	return checkParentAttribute( (Node)(parent.getParentNode()), attrName, attrValue);
   }
   
   
   
	
	/**
	 * Starts the walk at this node with an empty xpath and no parent tagging.
	 */
	public void applyDiffToXml(XMLDocument doc1,XMLDocument doc2)
	{
		applyDiffToXml(doc1,doc2,"",false);
	}	
	
	private void applyDiffToXml(XMLDocument doc1,XMLDocument doc2,String parentXPath, boolean setParent)
	{
		
		XMLNode xml = (XMLNode)getUserObject();
		String thisXPath = null;
		
		if (xml.getNodeType() == Node.ELEMENT_NODE)
		{
			String nameAttr = "";
			
			if (((XMLElement)xml).hasAttribute("NAME"))
				nameAttr = "[@NAME='" + ((XMLElement)xml).getAttribute("NAME") + "']";
			
			StringBuffer xpathBuilder = new StringBuffer(parentXPath).append("/sxml:").append(((XMLElement)xml).getTagName()).append(nameAttr);
			
			thisXPath = xpathBuilder.toString();
		}
		else
		{
			// leave the xpath unchanged
			thisXPath = parentXPath;
		}
		
		getDiffType();
		
		// add the diff stuff
		switch(m_diffType)
		{
		case NODE_INSERTED:
           // Text and attribute nodes come along with their element's deep import, so they are not
           // imported by themselves.
           if ( (xml instanceof XMLText) || (xml instanceof XMLAttr) ){
                break;
           }
           InsertedDiffTreeNode insNode =(InsertedDiffTreeNode)this; 
            
           // The destination is the node in doc2 under which the imported copy is appended.
           Node parNode = insNode.getDestNode();
           // make sure none of the parent have been already inserted
           if (!checkParentAttribute( xml, SXMLDiffConstants.S_SRC, SXMLDiffConstants.S_SIDE1)) {
        	   
        		((XMLElement)xml).setAttribute(SXMLDiffConstants.S_SRC,SXMLDiffConstants.S_SIDE1);
               Node importXml = doc2.importNode(xml,true);
               parNode.appendChild( importXml ); 
               // make certain you add the xpath to the corresponding node in the document
               ((XMLElement)importXml).setAttribute("xpath", thisXPath);
               // When setParent is on, the copy's new parent gets the parent path unless it
               // already has an xpath.
               if (setParent && ((XMLElement)importXml.getParentNode()).hasAttribute("xpath") == false ){
            	   ((XMLElement)importXml.getParentNode()).setAttribute("xpath",parentXPath);
               }
           }
           break;
          
		case NODE_DELETED:  
			if ( !(xml instanceof XMLText)  && !(xml instanceof XMLAttr)) {
				// Deleted elements are tagged in place, and a tagged ancestor stops its
				// descendants from being tagged again.
				if (!checkParentAttribute( xml, SXMLDiffConstants.S_SRC, SXMLDiffConstants.S_SIDE2)) {
					((XMLElement)xml).setAttribute(SXMLDiffConstants.S_SRC,SXMLDiffConstants.S_SIDE2);
					((XMLElement)xml).setAttribute("xpath", thisXPath);
                    // Clearing setParent here also keeps this node's children from tagging
                    // parents, unless this element is a COL_LIST_ITEM.
                    if (setParent && ((XMLElement)xml.getParentNode()).hasAttribute("xpath") == false ){
                         ((XMLElement)xml.getParentNode()).setAttribute("xpath",parentXPath);
                         // reset setParent to false as the parent has been set by this node
                         setParent = false;
                    }
				}
			}
		    break;
		   
		case NODE_MODIFIED:
			// The modified counterpart must be set, since getModifiedNode is dereferenced here;
			// its DOM node's parent receives value1 holding this node's value, and nothing is
			// written when that parent is null.
			XMLElement modNode  = (XMLElement)((XMLNode)((ModifiedDiffTreeNode)this).getModifiedNode().getUserObject()).getParentNode();
			
			// value is either text or attribute
			if (modNode != null)
			{	
				String srcVal = xml.getNodeValue();	
				modNode.setAttribute(SXMLDiffConstants.S_VALUE1,srcVal);
				modNode.setAttribute("xpath", thisXPath);
                
                if (setParent && ((XMLElement)modNode.getParentNode()).hasAttribute("xpath") == false ){
                     ((XMLElement)modNode.getParentNode()).setAttribute("xpath",parentXPath);
                }
				
			}
			break;
            
		case NODE_SAME:
		case NODE_MOVE_INSERTED:
		default:
		    break;
		}
				
		// write out children
		int children = getChildCount();

        // children of a COL_LIST_ITEM element also set their parent's xpath
		boolean setThisParentsXpath = setParent || ( xml.getNodeType() == Node.ELEMENT_NODE && ((XMLElement)xml).getTagName().equals("COL_LIST_ITEM"));
        

		for(int i=0;i<children;i++)
		{
			((DiffTreeNode)getChildAt(i)).applyDiffToXml(doc1,doc2,thisXPath, setThisParentsXpath);
		}
	}
	
	protected void setDiffDesc()
	{
		m_hasDiffDesc = true;
	}
	
	//
	// make this & parents have difference desc
	//
	protected void setParentDiffDesc()
	{		
		// get parent
		TreeNode[] nodes = getPath();
		
		// getPath runs from the root down to this node, so every ancestor and the node itself get
		// the flag.
		if (nodes != null)
		{		
			int l = nodes.length;
			
			for(int i=0;i<l;i++)
			{
				DiffTreeNode n = (DiffTreeNode) nodes[i];
				
				if (( n != null ) && (!n.hasDiffDesc()))
					n.setDiffDesc();
			}
		}
	}
	
	protected boolean hasDiffDesc()
	{
		// True for any node whose type is not NODE_SAME, or when setParentDiffDesc has flagged it
		// from a descendant.
		return ((m_diffType != NODE_SAME) || m_hasDiffDesc);
	}
	//
	// write out the xml doc
	//
	protected void writeXMLNode(OutputStream os,String ddl1,String ddl2) throws IOException
	{
		// Children without a difference are skipped with their whole subtree; the DDLs are written
		// after the children and before the closing tag, only when both are non-null and this node
		// is a root element.
		startXMLNode(os);
		
		// write out children
		int children = getChildCount();

		for(int i=0;i<children;i++)
		{
			DiffTreeNode oneChild =(DiffTreeNode) getChildAt(i);
			
			if (oneChild != null && oneChild.hasDiffDesc())
				oneChild.writeXMLNode(os,ddl1,ddl2);
		}

		// the DDLs are written inside the root element
		if ((ddl1 != null) && (ddl2 != null) && m_isRootElement)
			writeDDLs(os,ddl1,ddl2);

		endXMLNode(os);
	}
	
	private static void writeDDLs(OutputStream os,String ddl1,String ddl2) throws IOException
	{
		// Each DDL is wrapped in a CDATA section, so its characters are written without escaping.
		String ddlxmlstr1 = "<MDAPIDDL>" + "<![CDATA[" + ddl1 + "]]>" + "</MDAPIDDL>";
		String ddlxmlstr2 = "<MDAPIDDL>" + "<![CDATA[" + ddl2 + "]]>" + "</MDAPIDDL>";
		
		os.write(ddlxmlstr1.getBytes("UTF-8"));
		os.write(ddlxmlstr2.getBytes("UTF-8"));
	}
	
	protected void endXMLNode(OutputStream os) throws IOException
	{
		// Only elements get a closing tag; text nodes write nothing when closed.
		Node node = (Node) getUserObject();
		
		switch (node.getNodeType())
		{
		case Node.ELEMENT_NODE:
			os.write(("</" + ((Element) node).getTagName() + ">").getBytes("UTF-8"));
			break;
		}		
	}
	
	/**
	 * Only DIFF, NAME and ENCRYPTED are written for elements; other attributes are dropped, and
	 * only the NAME value is escaped.
	 */
	protected void startXMLNode(OutputStream os) throws IOException
	{
		Node node = (Node) getUserObject();
		
		switch (node.getNodeType())
		{
		// All other attributes of the element are dropped from the output tag.
		case Node.ELEMENT_NODE:
			String s = "";
			
			if (m_diffType != NODE_SAME)
				s =" DIFF=\"" + m_diffType +  "\"";

			if (((Element) node).hasAttribute("NAME"))
			{
				s = s + " NAME=\"" + escapeAttr(((Element) node).getAttribute("NAME")) + "\"";
			}
			
			if (((Element) node).hasAttribute("ENCRYPTED"))
			{
				s = s + " ENCRYPTED=\"" + ((Element) node).getAttribute("ENCRYPTED") + "\"";
			}

			os.write(("<" + ((Element) node).getTagName() + s + ">").getBytes("UTF-8")); 
			break;

		case Node.TEXT_NODE:
			String tnode = "";
			
			// The marker follows the text, e.g. deleted text X writes X then <?DELETE ?>.
			if (m_diffType == NODE_INSERTED)
				tnode = "<?INSERT ?>";
			else if (m_diffType == NODE_DELETED)
				tnode = "<?DELETE ?>";
			((XMLText)node).print(os); 
			os.write(tnode.getBytes("UTF-8"));			
			break;
		}		
	}
	
	private static String escapeAttr(String value)
	{
		// & is replaced first so the entities added after it are not escaped a second time, e.g.
		// a<"b" becomes a&lt;&quot;b&quot;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Replaces only \n with a space and caps the result at 1000 characters, e.g. 1500 characters
	 * become the first 1000 plus "... (string truncated)".
	 */
	private String stripLF(String text)
	{
	    final int maxLength=1000;
		StringBuffer sb=new StringBuffer(text);
		// replace line feeds with spaces
		int len = sb.length();
		char []textChars=new char[len];
		sb.getChars(0,len,textChars,0);
	    
		for (int i=0;i<len;i++)
		{
			if (textChars[i]=='\n') sb.setCharAt(i,' ');
		}
		// truncate overly long text
		if (sb.length()>maxLength)
		{
			sb.setLength(maxLength);
			sb.append("... (string truncated)");
		}
		return sb.toString();
	}
	
	//
	// children index
	//
	protected int m_position=0;
	
	//
	// if there is diff desc underneath me or not
	//
	protected boolean m_hasDiffDesc=false;
	
	//
	// Tree node object, could be attributes/text etc 
	//
	private Node m_treeNode;
	
	//
	// attribute node numbers
	//
	private int m_attrNodes = 0;
	
	//
	// identification of the m_diffType
	//
	protected short m_diffType;
	
	//this is to make the root element identification
	protected boolean m_isRootElement=false;
}
