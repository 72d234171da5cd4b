/*
 * Exposes the overflow segment attributes of a table: setXmlDoc binds the given node and then
 * moves this accessor onto the sibling OVERFLOW/SEGMENT_ATTRIBUTES path, so the inherited segment
 * getters and getAttrs read overflow values. hasOverflowSegment reports whether that lookup left a
 * node.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

public class XMLTableIOTAccessor extends XMLSegmentAccessor {
	private static String TABLE = "TABLE";
	private static String OVERFLOW = "OVERFLOW";
	private static String SEGMENT_ATTRIBUTES = "SEGMENT_ATTRIBUTES";

	protected XMLTableIOTAccessor() {
	}

	protected XMLTableIOTAccessor(XMLNode xmlNode,
			XMLAccessorClient client) throws XMLAccessorException {
		super(xmlNode, client);
	}

	public void setXmlDoc(XMLNode xmlDoc) throws XMLAccessorException {
		// The superclass binding must come first because the ../ path below resolves from the node
		// it sets.
		super.setXmlDoc(xmlDoc);
		// point this accessor at the overflow segment attributes
		XMLNode overflowNode = getNode("../sxml:" + OVERFLOW + "/sxml:" + SEGMENT_ATTRIBUTES);

		this.setXmlNode(overflowNode);
	}

	public boolean hasOverflowSegment() {
		return getXmlNode() != null;
	}

	public String getPctUsed() {
		String sn = super.getPctUsed();
		if (sn != null) {
			return sn;
		}
		// When the overflow segment has no PCTUSED, the fixed default "40" is returned.
		return "40";
	}

	public String getIncluding() {
		// Reads INCLUDING from the OVERFLOW element that holds these segment attributes.
		return selectTextValue(X_INCLUDING);
	}

	public void setIncluding(String incCol) {
		setTextValue(X_INCLUDING, incCol);
	}

	protected String getTypePathElement() {
		return TABLE;
	}

	// ********************************** Constants
	private static String X_INCLUDING = "../sxml:INCLUDING";

	public String toString() {
		String attrs = getAttrs();
		attrs += "   " + "Including: " + nin(getIncluding()) + "\n";
		return "  " + "Overflow segment attributes:\n" + attrs;
	}

}
