package oracle.sysman.emo.adm.schema.mvlog;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * Attribute holder for one materialized view log. The object keeps two instances, one for the
 * current values and one for the original values.
 */
public class MViewLogAttributes extends SchemaAttributes 
{
	// The table on which the MVLOG is built
	public String m_onTableName;

	// The type of refresh to perform
	public boolean m_bUseRowID;			// User choice	
	public boolean m_bHasPrimaryKey;	// Does the current table have a primary key
	public boolean m_bUsePrimaryKey;	// User choice

	// Value options and the columns on which to filter
	public boolean m_bUseNewValue;
	public boolean m_bUseSequenceValue;
	public Vector  m_availColumns;
	public Vector  m_filterColumns;

	public boolean m_bParallel;
	public boolean m_bDefaultDegree;
	public int	   m_degree;
	public  	   boolean m_bCache;

	// initial value for the integer fields
	public  static final int UNINITIALIZED = -1;

	public MViewLogAttributes()
    {
        m_schemaName = "";
		m_onTableName = "";

		// Rowid refresh is the default because a new table is not known to have a primary key.
		m_bUseRowID = true;
		m_bHasPrimaryKey = false;
		m_bUsePrimaryKey = false;

		m_bUseNewValue = false;
		m_bUseSequenceValue = false;
		m_availColumns = new Vector();
		m_filterColumns = new Vector();

		m_bParallel = false;
		m_bDefaultDegree = true;
	    m_degree = UNINITIALIZED;
		m_bCache = false;
    }
	
	/**
	 * Produces a clone of the current attributes object
	 * @return Object -- The clone of the object.
	 */
	public Object clone()
	{
		MViewLogAttributes clone = null;
		// The segment attributes are cloned separately so the clone does not share them with this
		// object.
		clone = (MViewLogAttributes) super.clone();

		// copy the column lists so the clone does not share them with this object
		if (m_availColumns != null)
			clone.m_availColumns = (Vector) m_availColumns.clone();
		if (m_filterColumns != null)
			clone.m_filterColumns = (Vector) m_filterColumns.clone();

		// copy the segment attributes only when they are present
		if (getSegmentAttributes() != null)
			clone.setSegmentAttributes( (SchemaObjectSegmentAttributes) 
				getSegmentAttributes().clone() );

		return clone;
	}
}
