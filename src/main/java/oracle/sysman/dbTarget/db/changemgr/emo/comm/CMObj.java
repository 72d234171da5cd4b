package oracle.sysman.dbTarget.db.changemgr.emo.comm;

/**
 * One object of a change management object list (of a baseline, comparison or synchronization,
 * named by its guid and version): its object type code, schema and name. It is what the list's
 * selection hands to bulk actions such as annotating or excluding objects.
 */
public class CMObj
{
	private String m_guid = null; // guid of the baseline, comparison or synchronization
	private int m_objectType; // object type code
	private String m_objectSchema = null;
	private String m_objectName = null;
	private int m_versionNumber; // version of the baseline, comparison or synchronization

	public CMObj()
	{
	}

	public CMObj(String guid, int objectType, String objectSchema, String objectName, int versionNumber)
	{
		m_guid = guid;
		m_objectType = objectType;
		m_objectSchema = objectSchema;
		m_objectName = objectName;
		m_versionNumber = versionNumber;
	}

	/*
	 * The copy constructor
	 */
	public CMObj(CMObj cmObj)
	{
		this(cmObj.getGuid(), cmObj.getObjectType(), cmObj.getObjectSchema(), cmObj.getObjectName(),
		     cmObj.getVersionNumber());
	}

	public String getGuid()
	{
		return m_guid;
	}

	public int getObjectType()
	{
		return m_objectType;
	}

	public String getObjectSchema()
	{
		return m_objectSchema;
	}

	public String getObjectName()
	{
		return m_objectName;
	}

	public int getVersionNumber()
	{
		return m_versionNumber;
	}

	public String toString()
	{
		return m_objectType + ":" + (m_objectSchema == null ? "" : m_objectSchema + ".") + m_objectName
		       + " (" + m_guid + " v" + m_versionNumber + ")";
	}
}
