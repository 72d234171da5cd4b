/*
 * Copies the physical storage settings of a materialized view's table segment from an XML
 * description into segment attribute objects. One lazily created instance is shared. Callers can
 * first hand it a segment with setSegment; initialize then fills that segment's current
 * attributes. With no segment, or a segment with no current attributes, it fills the table segment
 * attributes held in the MViewAttributes argument instead. initialize wraps the XML in a segment
 * accessor and delegates to the static initSegmentAttributes, which can also be called directly
 * with any segment accessor.
 */
package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSegmentAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBMViewTableSegmentXmlInitializer extends EMObjectXmlInitializer {
    private static DBMViewTableSegmentXmlInitializer s_instance = null;

    public static DBMViewTableSegmentXmlInitializer instance() {
	// The instance is built on the first call and reused afterwards, so a segment set through
	// setSegment stays in place for every later initialize call until it is replaced.
	if (s_instance == null) {
	    s_instance = new DBMViewTableSegmentXmlInitializer();
	}

	return s_instance;
    }

    private DBMViewTableSegmentXmlInitializer() {
    }

    public void initialize(Attributes attributes, Node xml)
	    throws AdminObjectException {
	if (xml == null) {
	    throw new AdminObjectException(
		    "Invalid (null) xml for table initialization.");
	}

	// An attributes object of another type fails here with ClassCastException before any XML is
	// read.
	MViewAttributes mvAttr = (MViewAttributes) attributes;

	XMLAccessor accessor = null;
	try {
	    // 101: segment accessor type
	    accessor = XMLAccessor.getXMLAccessorForType(
		    101, (XMLNode) xml);
	} catch (XMLAccessorException xae) {
	    // Accessor lookup failures are rethrown as AdminObjectException, keeping the original
	    // message in the text.
	    throw new AdminObjectException(
		    "Invalid (null) MView Table Segment Accessor: "
			    + xae.getMessage());
	}

	SchemaObjectSegmentAttributes segAttrs = null;
	if (m_segment != null) {
	    segAttrs = (SchemaObjectSegmentAttributes) m_segment
		    .getCurrentAttributes();
	}

	// The segment's current attributes are preferred, then the materialized view's own table
	// segment attributes; with neither, initialize stops with an exception and nothing is written.
	if (segAttrs == null) {
	    segAttrs = mvAttr.m_tableSegmentAttr;
	    if (segAttrs == null) {
		throw new AdminObjectException(
			"Null segAttrs in DBMViewTableSegmentXmlInitializer.");
	    }
	}

	// Clearing both flags marks the attributes as read from an existing object rather than as
	// fresh defaults.
	segAttrs.setDefaultInitUsed(false);
	segAttrs.setNew(false);

	XMLSegmentAccessor tabSegAccessor = (XMLSegmentAccessor) accessor;

	initSegmentAttributes(segAttrs, tabSegAccessor);
    }

    public SchemaObjectSegment getSegment() {
	return m_segment;
    }

    public void setSegment(SchemaObjectSegment seg) {
	m_segment = seg;
    }

    public static void initSegmentAttributes(SchemaObjectSegmentAttributes current,
	    XMLSegmentAccessor tabSegAccessor) {
	current.setTblspcName(tabSegAccessor.getTblspcName());
	// The real tablespace name starts out equal to the displayed one.
	current.setRealTblspcName(tabSegAccessor.getTblspcName());
	try {
	    // Each numeric field is parsed on its own, so a non-numeric or null value skips only that
	    // one setter and leaves its prior value in place.
	    int pctfree = Integer.parseInt(tabSegAccessor.getPctFree());
	    current.setPctFree(pctfree);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int pctused = Integer.parseInt(tabSegAccessor.getPctUsed());
	    current.setPctUsed(pctused);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int initrans = Integer.parseInt(tabSegAccessor.getInitTrans());
	    current.setInitTrans(initrans);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int maxtrans = Integer.parseInt(tabSegAccessor.getMaxTrans());
	    current.setMaxTrans(maxtrans);
	} catch (NumberFormatException nfe) {
	}

	// A new storage clause object replaces any earlier one, so a storage field whose parse fails
	// below keeps this new object's default, not a value from a previous load.
	current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());

	try {
	    // The UI works in KB, so divide the byte value by 1024.
	    int initial = Integer.parseInt(tabSegAccessor.getInitExt());
	    // Integer division truncates: 65536 bytes becomes 64 and 1500 becomes 1.
	    current.getStorageAttributes().setInitExtentSize(initial / 1024);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int next = Integer.parseInt(tabSegAccessor.getNextExt()) / 1024;
	    // The UI works in KB, so the byte value is divided by 1024.
	    current.getStorageAttributes().setNextExtentSize(next);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int min = Integer.parseInt(tabSegAccessor.getMinExt());
	    current.getStorageAttributes().setMinExtents(min);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int max = Integer.parseInt(tabSegAccessor.getMaxExt());
	    current.getStorageAttributes().setMaxExtents(max);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int pctinc = Integer.parseInt(tabSegAccessor.getPctInc());
	    current.getStorageAttributes().setPctIncrease(pctinc);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int lists = Integer.parseInt(tabSegAccessor.getLists());
	    current.getStorageAttributes().setFreeLists(lists);
	} catch (NumberFormatException nfe) {
	}
	try {
	    int grps = Integer.parseInt(tabSegAccessor.getGroups());
	    current.getStorageAttributes().setFreeListGroups(grps);
	} catch (NumberFormatException nfe) {
	}

	current.getStorageAttributes().setBufferPool(
		tabSegAccessor.getBufferPool());
	current.setLogging(tabSegAccessor.getLogging());
	// Unlike the fields above, compress is parsed without a catch, so a non-numeric value ends the
	// method with NumberFormatException after all other fields are already set.
	current.setCompress(Integer.parseInt(tabSegAccessor.getCompress()));
    }

    /**
     * Written by setSegment and read by initialize; it lives on the shared instance.
     */
    private SchemaObjectSegment m_segment = null;
}
