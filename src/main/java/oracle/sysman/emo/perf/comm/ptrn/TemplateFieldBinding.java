package oracle.sysman.emo.perf.comm.ptrn;

/**
 * An association between a Template field name and some
 * part of a Form known to match that field.
 */
public class TemplateFieldBinding
{
	protected String m_fieldName;
	protected Object m_subForm;

	/**
	 * This constructor associates a Form (or block of a Form) with
	 * the field name to which it belongs.  These bindings are constructed
	 * when a Template is felt to match against a Form.
	 * @param fieldName name of the Field in some Template
	 * @param subForm smaller Form object which belongs in
	 * that field of the Template
	 */
	public TemplateFieldBinding (String fieldName, Object subForm)
	{
		m_fieldName = fieldName;
		m_subForm = subForm;
	}

	/**
	 * May be null or empty when the missing field was unknown, since callers pass whatever name
	 * they hold.
	 */
	public String getFieldName ()
	{
		return m_fieldName;
	}
	
	public Object getSubForm ()
	{
		return m_subForm;
	}

} // TemplateFieldBinding
