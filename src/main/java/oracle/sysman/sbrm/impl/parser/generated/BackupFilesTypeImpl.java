/*
 * Maps the backup-files element onto JaxbNode, with five unqualified attributes, a single Callback
 * child in slot 0 and a repeating Host child in slot 1. Attributes go through
 * JaxbDatatypeConverter, and Callback is written and read by slot like a single element. Host
 * children are collected by setNodeVectorValue during populateNodeArray and exposed through
 * getList, and createJaxbNode wraps each Host node as a HostTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BackupFilesTypeImpl extends JaxbNode implements BackupFilesType 
{
    public BackupFilesTypeImpl() 
    {
        super();
    }

    public BackupFilesTypeImpl(XMLDocument ownerDoc)
    {
        super("BackupFiles", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupFilesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupFilesTypeImpl(XMLElement node)
    {
        super(node);
    }


    public void setAnnotation(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("annotation", "", lexval); 
    }

    public String getAnnotation() 
    {
        String lexval = super.getJaxbAttr("annotation", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setBackupTag(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("backupTag", "", lexval); 
    }

    public String getBackupTag() 
    {
        String lexval = super.getJaxbAttr("backupTag", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setDisplayMessage(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("displayMessage", "", lexval); 
    }

    public String getDisplayMessage() 
    {
        String lexval = super.getJaxbAttr("displayMessage", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setIsOracleHome(boolean value)
    {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbAttr("isOracleHome", "", lexval); 
    }

    public boolean isIsOracleHome() 
    {
        String lexval = super.getJaxbAttr("isOracleHome", "");
        boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
        if (!value) value = false;
        return value;
    }

    public void setFusionDir(boolean value)
    {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbAttr("fusionDir", "", lexval); 
    }

    public boolean isFusionDir() 
    {
        String lexval = super.getJaxbAttr("fusionDir", "");
        boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
        if (!value) value = false;
        return value;
    }

    /**
     * The value must extend JaxbNode or the cast throws ClassCastException; null passes the cast.
     */
    public void setCallback(CallbackType value) 
    {
        super.setElement("Callback", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
    }
    
    /**
     * Builds a new CallbackTypeImpl under the owner document on every call and asks getElement for
     * slot 0.
     */
    public CallbackType getCallback() 
    {
        CallbackTypeImpl obj = new CallbackTypeImpl(getOwnerDocument());
        return (CallbackType)super.getElement("Callback", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Host may repeat, so it gets a list accessor instead of a getter and setter. The call passes
     * this node and slot 1, the same slot that populateNodeArray fills for Host.
     */
    public List getHost()
    {
        return super.getList("Host", "http://www.oracle.com/sbrm", this, 1);
    }

    /**
     * Chooses the wrapper class for a child node. A Host in the sbrm namespace becomes a
     * HostTypeImpl around the existing element, and any other node is left to JaxbNode.
     */
    public Object createJaxbNode(XMLNode node) 
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // Turning a null namespace into the empty string lets the equals call below run without a
        // null check. Such a node then falls through to the superclass.
        if (namespace == null) namespace = "";
        if (name.equals("Host") && namespace.equals("http://www.oracle.com/sbrm"))
        {
            HostTypeImpl obj = new HostTypeImpl((XMLElement)node);
            return obj;
        }
        return super.createJaxbNode(node);
    }

    /**
     * Walks the direct children in order and skips nodes with a null local name. A Callback in the
     * sbrm namespace goes to slot 0 through setNodeArrayValue. Each Host goes through
     * setNodeVectorValue for slot 1, which is the call used for the repeating child. JaxbNode's
     * version runs last.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null) 
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            if (name == null) 
            {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }

            if (namespace == null) namespace = "";
            if (name != null && name.equals("Callback") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(0, n);
            if (name != null && name.equals("Host") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeVectorValue("Host", "http://www.oracle.com/sbrm", this, 1, n);
            n = (XMLNode)n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

   protected static final Object[] _Host = new Object[] {
    };
   /**
    * Slot 0 is named by a string, but slot 1 holds the empty _Host array instead, which is the
    * form this class uses for the repeating Host child.
    */
   protected static final Object[] _BackupFilesType = new Object[] {
        "Callback", 
        _Host, 
    };

    protected Object[] getSchemaObject()
    {
        return _BackupFilesType;
    }

}
