/*
 * Computes MD5 digests of DOM subtrees so that two XML trees can be compared by hash value.
 * getDOMHash dispatches on node type: an element digest covers its tag name followed by the
 * digests of its children, computed recursively, and a text digest covers the trimmed text. All
 * calls share one MessageDigest whose digest() resets it, so an element gathers its children's
 * digests in a byte buffer before it feeds the digest. setLogicalCompare, checkDef and schemaMap
 * change what is hashed for CONDITION text, constraint-definition children and SCHEMA text, and
 * hashValueEquals compares two results.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

import org.apache.log4j.Category;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class CMDomHash is used in generating the hash value of a DOM node
 */
public class CMDomHash 
{

	public CMDomHash()
	{
		try
		{
			// MD5 digests are 16 bytes; if the algorithm cannot be created, m_md stays null and
			// the failure is printed only in debug mode.
			m_md = MessageDigest.getInstance(s_digest_algo);
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				e.printStackTrace();
		}
	}
	
	void setLogicalCompare(boolean logical)
	{
		m_logicalCompare = logical;
	}

    public byte[] getDOMHash(Node node) 
    {
		return getDOMHash(node, false);
    }

    public byte[] getDOMHash(Node node, boolean checkDef) 
    {
        return getDOMHash(node, checkDef, null);
    }

	/**
	 * Only element and text (also CDATA) nodes are hashed; any other node type, such as a comment or
	 * attribute, gives null.
	 */
	public byte[] getDOMHash(Node node, boolean checkDef, HashMap<String, String> schemaMap)
	{
		byte[] retValue = null;
		switch (node.getNodeType())
		{
						case Node.ELEMENT_NODE:
							retValue = getDigestElementNode((XMLElement)node, checkDef, schemaMap);
							break;
						case Node.TEXT_NODE:
						case Node.CDATA_SECTION_NODE:
							retValue = getDigestTextNode((XMLText)node);
							break;
						default:	break;
        }
		return retValue;
	}

	public byte[] getDigestTextNode(XMLText node, boolean logicalText) 
	{
		// Surrounding whitespace is trimmed, so " A " and "A" give the same digest.
		String text = node.getData().trim();
		if (logicalText)
			text = VxxString.getLogicalSQLString(VxxString.insertSpacesForParenthesis(text));
		return getDigestString(text);
	}

	private byte[] getDigestString(String text) 
	{
		try 
		{
			// The bytes 0,0,0,3 differ from the big-endian int 1 that element hashing writes
			// first, so a string and an element tag with the same characters hash differently.
			m_md.update((byte) (0));
			m_md.update((byte) (0));
			m_md.update((byte) (0));
			m_md.update((byte) (3));  // type marker for string data

			// UnicodeBigUnmarked is UTF-16 big-endian with no byte-order mark; digest() also
			// resets m_md for the next call.
			m_md.update(text.getBytes(s_unicodebigunmarked));
			return m_md.digest();
		}
		catch (Exception e) 
		{
			if (s_log.isDebugEnabled())
				e.printStackTrace();
			return null;
		}
	}

    public byte[] getDigestTextNode(XMLText node) 
    {
		return getDigestTextNode(node, false);
    }
	
    public byte[] getDigestElementNode(XMLElement node) 
    {
		return getDigestElementNode(node, false);
	}

    public byte[] getDigestElementNode(XMLElement node, boolean checkDef) 
    {
        return getDigestElementNode(node, checkDef, null);
    }

    public byte[] getDigestElementNode(XMLElement node, boolean checkDef, HashMap<String, String> schemaMap) 
    {
        try 
        {
			String tagName= node.getTagName();
			boolean condition = false;
			if (m_logicalCompare)
				condition  = "CONDITION".equals(tagName);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(1); // type marker for element data
            dos.write(tagName.getBytes(s_unicodebigunmarked));
            // Two zero bytes end the tag name, so the name bytes cannot run into the first child
            // digest.
            dos.write(0);
            dos.write(0);
            NodeList nl = node.getChildNodes();
            int len = nl.getLength();
            // checkDef filters only this element's direct children; deeper levels are hashed with
            // checkDef false.
            for (int i = 0; i < len; ++i) 
            {
                Node n = nl.item(i);
				// with checkDef, only child elements flagged COMPUTE_CONSTR_DEF contribute
				if (!checkDef || n == null || Node.ELEMENT_NODE != n.getNodeType() ||
								"TRUE".equalsIgnoreCase(((XMLElement) n).getAttribute("COMPUTE_CONSTR_DEF")))
                {
                    if (condition && n != null && Node.TEXT_NODE == n.getNodeType())
                        dos.write(getDigestTextNode((XMLText)n, true));
                    else
                        // Schema comparison
                    if (schemaMap != null && tagName.equals("SCHEMA") && n != null &&
                        Node.TEXT_NODE == n.getNodeType()) 
					{
						// Example: with schemaMap {SCOTT=HR}, the text " SCOTT " is hashed as HR
						// and so matches a SCHEMA element whose text is HR.
						String schema = ((XMLText)n).getData().trim();
						String mappedSchema = schemaMap.get(schema);
                        
						if (mappedSchema != null)
							schema  = mappedSchema;
						dos.write(getDigestString(schema));
                    } 
					else
                    {
                        // Comment, processing-instruction and other unhashed child nodes give no
                        // digest and do not contribute to the element hash.
                        byte[] childHash = getDOMHash(n, false, schemaMap);
                        if (childHash != null)
                            dos.write(childHash);
                    }
                }
            }
            dos.close();

			// The buffer reaches m_md only after the loop, because every child hash above also
			// uses and resets m_md.
			m_md.update(baos.toByteArray());
            return m_md.digest();
        } 
        catch (Exception e) 
        {
            if (s_log.isDebugEnabled())
                e.printStackTrace();
            
            return null;
        }
    }

    public static boolean hashValueEquals(byte[] hash1, byte[] hash2) 
    {
        // Neither array may be null, and arrays of different lengths are never equal.
        int l1 = hash1.length, l2 = hash2.length;
        if (l1 != l2)
            return false;
        for (int i = 0; i < l1; i++)
            if (hash1[i] != hash2[i])
                return false;
        return true;
    }

	private static Category s_log = Category.getInstance(CMDomHash.class);
	private static String s_property_hash = "DOMHash";
	private static String s_digest_algo = "MD5";
	private static String s_unicodebigunmarked = "UnicodeBigUnmarked";

	private MessageDigest m_md;
	private boolean m_logicalCompare = false;

}
