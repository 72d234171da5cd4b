/*
 * Table segment part of a materialized view that keeps no attributes of its own: every getter and
 * setter reads or replaces the m_tableSegmentAttr field of the parent MView's current or original
 * MViewAttributes, so the parent and this segment share one state. The database initializer is
 * created lazily only when the parent's initialization type is 0, and a segment that is being
 * created but not yet initialized carries -1 as initrans internally and shows it as an empty
 * string.
 */
package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

public class MViewTableSegment extends SchemaObjectSegment
{
	public void initialize ()
	throws AdminObjectException
	{
		super.initialize();
	}

	public EMObjectInitializer getInitializer()
	{
		// The parent must be an MView; any other parent fails the cast.
		MView mview = (MView)getParentAdminObject();
		int	  iniType  = mview.getInitializationType();

		// initialization type 0: read from the database
		if (iniType == 0 &&
				super.getInitializer() == null )
		{
			setInitializer(new DBMViewTableSegmentInitializer());
		}
		return super.getInitializer();
	}

	public ComponentAttributes getCurrentAttributes()
	{
		MViewAttributes current = 
			(MViewAttributes)(((MView)getParentAdminObject())
			.getCurrentAttributes());

		// Runs on every read while creating, so the parent's shared attributes hold -1 until the
		// segment is initialized.
		if ( isCreating() && !isInitialized() )
		{
			current.m_tableSegmentAttr.setInitTrans(-1);
		}
		return current.m_tableSegmentAttr;
	}

	public void setCurrentAttributes(ComponentAttributes segAttrs)
	{
		MViewAttributes current = 
			(MViewAttributes)(((MView)getParentAdminObject())
			.getCurrentAttributes());

		// Replaces the parent's reference rather than copying fields; a value that is not
		// SchemaObjectSegmentAttributes fails the cast.
		current.m_tableSegmentAttr = (SchemaObjectSegmentAttributes)segAttrs;
	}

	public ComponentAttributes getOriginalAttributes()
	{
		MViewAttributes original = 
			(MViewAttributes)(((MView)getParentAdminObject())
			.getOriginalAttributes());

		return original.m_tableSegmentAttr;
	}

	public void setOriginalAttributes(ComponentAttributes segAttrs)
	{
		MViewAttributes original = 
			(MViewAttributes)(((MView)getParentAdminObject())
			.getOriginalAttributes());

		original.m_tableSegmentAttr = 
			(SchemaObjectSegmentAttributes)segAttrs;
	}

	public String getIniTrans()
	{
		String initrans = super.getIniTrans();

		// A segment being created and not yet initialized reports an empty initrans instead of the
		// -1 placeholder.
		if (isCreating() && !isInitialized())
		{
			return "";
		}
		return initrans;
	}

	public EMObjectXmlInitializer getXmlInitializer()
	{
		// One shared XML initializer is returned whatever the initialization type.
		return DBMViewTableSegmentXmlInitializer.instance();
	}
}
