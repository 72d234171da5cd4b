package oracle.sysman.emo.adm.schema;

/**
 * Attributes of the grant object privileges page: the schema that owns the object (inherited), the
 * object's name (inherited) and its type, such as TABLE or PROCEDURE.
 */
public class GrantObjPrivsAttributes extends SchemaAttributes
{
	public String m_objectType = "";

	public GrantObjPrivsAttributes()
	{
		super();
	}
}
