package oracle.sysman.emo.perf.comm.ptrn;

/**
 * Detects whether some part of a Form belongs in a field of a Template, and binds it to that
 * field when it does.
 */
public interface TemplateFieldMatcher
{
	/**
	 * Matches a part of a Form against a field of the Template.
	 * @param fieldName the name of the Template field
	 * @param subForm the part of the Form offered for that field
	 * @return the binding of the part to the field
	 * @throws TemplateMismatchException if the part does not belong in the field
	 */
	public TemplateFieldBinding match (String fieldName, Object subForm)
		throws TemplateMismatchException;
} // TemplateFieldMatcher
