/*
 * Binds a RestoreFiles element with three unqualified attributes (annotation, displayMessage,
 * isOracleHome), stored as lexical strings through JaxbDatatypeConverter, plus child elements held
 * in numbered slots. Slots 0 to 5 are the single backup-selection elements, slot 6 is the
 * repeating RestoreHost list and slot 7 is Callback, in the order of _RestoreFilesType. When an
 * existing element is wrapped, populateNodeArray matches each direct child by local name and
 * namespace and fills its slot. createJaxbNode turns RestoreHost nodes into RestoreHostTypeImpl
 * objects.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RestoreFilesTypeImpl extends JaxbNode implements RestoreFilesType {

	public RestoreFilesTypeImpl() {

	}

	public RestoreFilesTypeImpl(XMLDocument ownerDoc) {

		super("RestoreFiles", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public RestoreFilesTypeImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public RestoreFilesTypeImpl(XMLElement proxy) {

		super(proxy);
	}

	public void setAnnotation(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("annotation", "", lexval);
	}

	public String getAnnotation() {
		String lexval = super.getJaxbAttr("annotation", "");

		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setDisplayMessage(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("displayMessage", "", lexval);
	}

	public String getDisplayMessage() {
		String lexval = super.getJaxbAttr("displayMessage", "");

		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setIsOracleHome(boolean value) {
		String lexval = JaxbDatatypeConverter.printBoolean(value);
		super.setJaxbAttr("isOracleHome", "", lexval);
	}

	/**
	 * The result is whatever parseBoolean makes of the stored lexical form, such as the string
	 * printBoolean wrote in setIsOracleHome.
	 */
	public boolean isIsOracleHome() {
		String lexval = super.getJaxbAttr("isOracleHome", "");

		boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
		if (value == false) {
			return false;
		}
		return value;
	}

	/**
	 * The cast means a non-null value must be a JaxbNode subclass such as AnyTypeImpl, or a
	 * ClassCastException is thrown before setElement runs.
	 */
	public void setSelectEarliestBackup(AnyType value) {
		super.setElement("SelectEarliestBackup",
				"http://www.oracle.com/sbrm", (JaxbNode) value, 0);
	}

	public AnyType getSelectEarliestBackup() {
		// Each call builds a new AnyTypeImpl on the owner document, hands it to getElement with
		// slot 0 and casts the result back to AnyType.
		AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
		return (AnyType) super.getElement("SelectEarliestBackup",
				"http://www.oracle.com/sbrm", obj, 0);
	}

	/**
	 * Slot 1 matches the second name in _RestoreFilesType and the index populateNodeArray uses for
	 * SelectLatestBackup.
	 */
	public void setSelectLatestBackup(AnyType value) {
		super.setElement("SelectLatestBackup", "http://www.oracle.com/sbrm",
				(JaxbNode) value, 1);
	}

	public AnyType getSelectLatestBackup() {
		AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
		return (AnyType) super.getElement("SelectLatestBackup",
				"http://www.oracle.com/sbrm", obj, 1);
	}

	/**
	 * Slot 2 for SelectFromAll; the setter, getter and child scan must all use the same number, or
	 * they would address another element's slot.
	 */
	public void setSelectFromAll(AnyType value) {
		super.setElement("SelectFromAll", "http://www.oracle.com/sbrm",
				(JaxbNode) value, 2);
	}

	public AnyType getSelectFromAll() {
		AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
		return (AnyType) super.getElement("SelectFromAll",
				"http://www.oracle.com/sbrm", obj, 2);
	}

	/**
	 * Slot 3, the fourth name in _RestoreFilesType.
	 */
	public void setSelectByDateTime(SelectByDateTimeType value) {
		super.setElement("SelectByDateTime", "http://www.oracle.com/sbrm",
				(JaxbNode) value, 3);
	}

	public SelectByDateTimeType getSelectByDateTime() {
		SelectByDateTimeTypeImpl obj = new SelectByDateTimeTypeImpl(
				getOwnerDocument());
		return (SelectByDateTimeType) super.getElement("SelectByDateTime",
				"http://www.oracle.com/sbrm", obj, 3);
	}

	/**
	 * Slot 4, shared with getSelectDateTimeRange and the SelectDateTimeRange branch of
	 * populateNodeArray.
	 */
	public void setSelectDateTimeRange(SelectDateTimeRangeType value) {
		super.setElement("SelectDateTimeRange", "http://www.oracle.com/sbrm",
				(JaxbNode) value, 4);
	}

	public SelectDateTimeRangeType getSelectDateTimeRange() {
		SelectDateTimeRangeTypeImpl obj = new SelectDateTimeRangeTypeImpl(
				getOwnerDocument());
		return (SelectDateTimeRangeType) super.getElement(
				"SelectDateTimeRange", "http://www.oracle.com/sbrm",
				obj, 4);
	}

	/**
	 * Slot 5, the last single-valued selection slot before the RestoreHost list.
	 */
	public void setSelectByBackupId(SelectByBackupIdType value) {
		super.setElement("SelectByBackupId", "http://www.oracle.com/sbrm",
				(JaxbNode) value, 5);
	}

	public SelectByBackupIdType getSelectByBackupId() {
		SelectByBackupIdTypeImpl obj = new SelectByBackupIdTypeImpl(
				getOwnerDocument());
		return (SelectByBackupIdType) super.getElement("SelectByBackupId",
				"http://www.oracle.com/sbrm", obj, 5);
	}

	/**
	 * Slot 6 holds the nested _RestoreHost array rather than a name in the schema array. getList
	 * receives this object together with that slot.
	 */
	public List getRestoreHost() {
		return super.getList("RestoreHost",
				"http://www.oracle.com/sbrm", this, 6);
	}

	/**
	 * Slot 7 follows the RestoreHost list, so Callback is the last entry of _RestoreFilesType.
	 */
	public void setCallback(CallbackType value) {
		super.setElement("Callback", "http://www.oracle.com/sbrm",
				(JaxbNode) value, 7);
	}

	public CallbackType getCallback() {
		CallbackTypeImpl obj = new CallbackTypeImpl(getOwnerDocument());
		return (CallbackType) super.getElement("Callback",
				"http://www.oracle.com/sbrm", obj, 7);
	}

	/**
	 * Only RestoreHost children in the sbrm namespace are wrapped here. Every other node,
	 * including the single-valued selection elements, goes to the superclass factory.
	 */
	public Object createJaxbNode(XMLNode node) {
		String localName = node.getLocalName();
		String URI = node.getNamespaceURI();
		// Maps a missing namespace to an empty string so the equals check below compares two
		// strings, and an unqualified RestoreHost does not match.
		if (URI == null)
			URI = "";

		if (localName.equals("RestoreHost")
				&& URI.equals("http://www.oracle.com/sbrm")) {

			RestoreHostTypeImpl obj = new RestoreHostTypeImpl((XMLElement) node);
			return obj;
		}

		return super.createJaxbNode(node);
	}

	/**
	 * Slots are filled from the direct children first; super.populateNodeArray runs only after the
	 * whole sibling chain has been walked.
	 */
	public void populateNodeArray(XMLNode node) {
		XMLNode child = (XMLNode) (node.getFirstChild());
		int i = 0;

		while (child != null) {
			String childLocalName = child.getLocalName();
			String childURI = child.getNamespaceURI();

			// Nodes with no local name, which DOM gives to text and comment nodes, are skipped
			// before the namespace check.
			if (childLocalName == null) {
				child = (XMLNode) (child.getNextSibling());
				i++;
				continue;
			} else if (childURI == null)
				childURI = "";
			// Each name is tested on its own, so a child matches at most one branch. Two
			// SelectByDateTime children would call setNodeArrayValue for slot 3 twice, and what
			// the slot then keeps is up to that superclass method.
			if (childLocalName != null
					&& childLocalName.equals("SelectEarliestBackup")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(0, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("SelectLatestBackup")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(1, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("SelectFromAll")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(2, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("SelectByDateTime")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(3, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("SelectDateTimeRange")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(4, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("SelectByBackupId")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(5, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("RestoreHost")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				// RestoreHost is the one child passed to setNodeVectorValue, with its name,
				// namespace and slot 6, the same list that getRestoreHost reads.
				super.setNodeVectorValue("RestoreHost",
						"http://www.oracle.com/sbrm", this, 6, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("Callback")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(7, child);
			}

			child = (XMLNode) (child.getNextSibling());
			i++;
		}
		super.populateNodeArray(node);
	}

	protected Object[] getSchemaObject() {
		return _RestoreFilesType;
	}

	// Schema fragment(s) for this class
	protected static final Object[] _RestoreHost = new Object[] {};

	/**
	 * Position n is the slot number used by the accessors and populateNodeArray, with the nested
	 * _RestoreHost array at position 6 marking the repeating element. For example, Callback sits
	 * at position 7 and setCallback passes 7.
	 */
	protected static final Object[] _RestoreFilesType = new Object[] {
			"SelectEarliestBackup", "SelectLatestBackup", "SelectFromAll",
			"SelectByDateTime", "SelectDateTimeRange", "SelectByBackupId",
			_RestoreHost, "Callback", };

}
