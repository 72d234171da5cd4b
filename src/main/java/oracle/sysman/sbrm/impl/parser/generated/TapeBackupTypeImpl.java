/*
 * Maps a complex element with three single children, OSBAdminServer, DBTapeBackup and
 * FSTapeBackup, onto fixed slots 0, 1 and 2 of a JaxbNode. populateNodeArray assigns each matching
 * child of a loaded node to its slot, setters write a supplied node into that slot, and getters
 * hand getElement a new implementation bound to the same owner document and cast the result. The
 * slot numbers, the tests in populateNodeArray and the names in _TapeBackupType must keep one
 * order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TapeBackupTypeImpl
    extends JaxbNode
    implements TapeBackupType
{


    public TapeBackupTypeImpl() {
        super();
    }

    public TapeBackupTypeImpl(XMLDocument ownerDoc) {
        super("TapeBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public TapeBackupTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public TapeBackupTypeImpl(XMLElement node) {
        super(node);
    }



    public void setOSBAdminServer(OSBAdminServerType value) {
        // The cast requires a JaxbNode such as OSBAdminServerTypeImpl; any other
        // OSBAdminServerType implementation throws ClassCastException here.
        super.setElement("OSBAdminServer", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
    }

    public OSBAdminServerType getOSBAdminServer() {
        // Builds a new OSBAdminServerTypeImpl on each call and passes it to getElement along with
        // slot 0.
        OSBAdminServerTypeImpl obj = new oracle.sysman.sbrm.impl.parser.generated.OSBAdminServerTypeImpl(getOwnerDocument());
        return (OSBAdminServerType) super.getElement("OSBAdminServer", "http://www.oracle.com/sbrm", obj, 0);
    }


    public void setDBTapeBackup(DBTapeBackupType value) {
        super.setElement("DBTapeBackup", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
    }

    public DBTapeBackupType getDBTapeBackup() {
        DBTapeBackupTypeImpl obj = new oracle.sysman.sbrm.impl.parser.generated.DBTapeBackupTypeImpl(getOwnerDocument());
        return (DBTapeBackupType) super.getElement("DBTapeBackup", "http://www.oracle.com/sbrm", obj, 1);
    }


    public void setFSTapeBackup(FSTapeBackupType value) {
        super.setElement("FSTapeBackup", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
    }

    public FSTapeBackupType getFSTapeBackup() {
        FSTapeBackupTypeImpl obj = new oracle.sysman.sbrm.impl.parser.generated.FSTapeBackupTypeImpl(getOwnerDocument());
        return (FSTapeBackupType) super.getElement("FSTapeBackup", "http://www.oracle.com/sbrm", obj, 2);
    }


    public void populateNodeArray(XMLNode node) {
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                // ignore processing instruction or comment
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null)
                namespace = "";
            // Each test is separate, but a child matches at most one since the names differ; a
            // second child of the same name is passed to the same slot again, after the first.
            if (((name != null) && (name.equals("OSBAdminServer"))) && (namespace.equals("http://www.oracle.com/sbrm"))) {
                super.setNodeArrayValue(0, n);
            }
            // Example: a child named DBTapeBackup in the schema namespace fails the test above,
            // passes this one and goes to slot 1, the slot its getter and setter use.
            if (((name != null) && (name.equals("DBTapeBackup"))) && (namespace.equals("http://www.oracle.com/sbrm"))) {
                super.setNodeArrayValue(1, n);
            }
            if (((name != null) && (name.equals("FSTapeBackup"))) && (namespace.equals("http://www.oracle.com/sbrm"))) {
                super.setNodeArrayValue(2, n);
            }
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }


    /**
     * Entry order here mirrors slots 0 to 2 used by the accessors and populateNodeArray.
     */
    protected final static Object[] _TapeBackupType = new Object[] {
        "OSBAdminServer",
        "DBTapeBackup",
        "FSTapeBackup"
    };

    protected Object[] getSchemaObject() {
        return _TapeBackupType;
    }

}
