package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

public class MViewIndexSegment extends SchemaObjectSegment
{
	/**
	 * Returns the initializer, using the database initializer when the
	 * parent materialized view is initialized from the database.
	 */
	public EMObjectInitializer getInitializer()
	{
		MView tbl = (MView)getParentAdminObject();
		int iniType = tbl.getInitializationType();
		// Only type 0 switches to the database initializer. Any other type keeps the initializer
		// already set.
		if (iniType == 0)
			setInitializer(DBMViewIndexSegmentInitializer.getInstance());

		return super.getInitializer();
	}

	//--------------------------------------------------------------------------
	/**
	 * Returns the EMObject's current attributes, cast to the proper
	 * ComponentAttributes type.
	 *
	 * @returns ComponentAttributes current attributes.
 	 * @see ComponentAttributes
	 */
	public ComponentAttributes getCurrentAttributes()
	{
		// The segment keeps no attributes of its own. They live in the parent MView's attribute
		// object, so the parent must be an MView.
		MViewAttributes tblAttrs = (MViewAttributes)((MView) getParentAdminObject()).getCurrentAttributes();
		return (ComponentAttributes)tblAttrs.m_indexSegmentAttr;
	}

	/**
	 * Sets the seg attrs for the parent.
	 */
	public void setCurrentAttributes(ComponentAttributes segAttrs)
	{
		MViewAttributes tblAttrs = (MViewAttributes)((MView) getParentAdminObject()).getCurrentAttributes();
		// Only the parent's current index segment attributes are replaced. Its original attributes
		// stay as they were.
		tblAttrs.m_indexSegmentAttr = (SchemaObjectSegmentAttributes)segAttrs;
	}

	/**
	 * Returns the EMObject's original attributes, cast to the proper
	 * ComponentAttributes type.
	 *
	 * @returns ComponentAttributes original attributes.
 	 * @see ComponentAttributes
	 */
	public ComponentAttributes getOriginalAttributes()
	{
		MViewAttributes tblAttrs = (MViewAttributes)((MView)getParentAdminObject()).getOriginalAttributes();
		return (ComponentAttributes)tblAttrs.m_indexSegmentAttr;
	}

	/**
	 * Sets the seg attrs for the parent.
	 */
	public void setOriginalAttributes(ComponentAttributes segAttrs)
	{
		MViewAttributes tblAttrs = (MViewAttributes)((MView)getParentAdminObject()).getOriginalAttributes();
		tblAttrs.m_indexSegmentAttr = (SchemaObjectSegmentAttributes)segAttrs;
	}

	//--------------------------------------------------------------------------
	/**
	 * Retreives the current tablespace name for this segment
	 *
	 * @return Name of the tablespace for this segment's current attributes,
	 * the tablespace name
	 */
	public String getTablespace()
	{
		SchemaObjectSegmentAttributes segAttrs = (SchemaObjectSegmentAttributes)getCurrentAttributes();
		String tblspcName= segAttrs.getTblspcName();

		// The "<Default>" marker is stored internally but never returned from here.
		if ("<Default>".equals(tblspcName)) {
			// the "<Default>" marker is shown as the parent's default string.
			MView tbl = (MView)getParentAdminObject();
			tblspcName = tbl.getDefaultStr();
		}

		return tblspcName;
	}

	/**
	 * Sets the name of the tablespace for this segment's current
	 * attributes
	 *
	 * @param tablespace Name of the tablespace for this segment
	 */
	public void setTablespace( String tablespace )
	{
		// The comparison uses the shown form, so picking the same default string again does
		// nothing and storage is not reinitialized.
		if (!getTablespace().equals(tablespace)) {
 			SchemaObjectSegmentAttributes segAttrs = (SchemaObjectSegmentAttributes)getCurrentAttributes();
			MView tbl = (MView)getParentAdminObject();
			// This mirrors getTablespace, turning the parent's default string back into the
			// "<Default>" marker.
			if (tbl.getDefaultStr().equals(tablespace)) {
				segAttrs.setTblspcName("<Default>");
			}
			else {
				// Only explicit names go through prepForSQL. The marker is stored unchanged.
				tablespace = BeanUtils.prepForSQL(tablespace);
				segAttrs.setTblspcName(tablespace);
			}
			storageNeedsInit();
		}
	}

	/**
	 * Returns the XML initializer for IndexSegments
	 */
	public EMObjectXmlInitializer getXmlInitializer()
	{
		// Unlike getInitializer, this does not depend on the parent's initialization type.
		return (EMObjectXmlInitializer)DBMViewIndexSegmentXmlInitializer.instance();
	}
}
