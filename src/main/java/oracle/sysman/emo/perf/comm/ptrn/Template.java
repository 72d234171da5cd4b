package oracle.sysman.emo.perf.comm.ptrn;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A Template is a subject-independent description of some structure
 * that one may find in a particular type f Form.  The Template
 * description is named and sequenced into 'field' names
 * in such a way that it may be used as a guide to traversing
 * a well-matched Form structure.  Each field name has an appropriate
 * TemplateFieldMatcher which can detect whether or not some object
 * belongs in such a field, association or what have you.
 * Pattern classes provide the logic to walk Template structures
 * within the context of all structured Forms.
 */
public abstract class Template
{
	private ArrayList m_fieldNames;

	/**
	 * Create a Template to sequence subsections of the target Object structure.
	 * Subclasses register their field names with {@link #addFieldName}.
	 */
	protected Template ()
	{
		m_fieldNames = new ArrayList (4);
	}

	/**
	 * This method provides an iterator over the names of Fields expected
	 * for the appliance of this Template.  They can thereby map
	 * to a TemplateFieldMatcher on one-for-one basis.
	 */
	public final Iterator fieldNameIterator ()
	{
		return m_fieldNames.iterator ();
	}

	protected final void addFieldName (String fieldName)
	{
		// Null names are dropped, so the field count only counts real names.
		if (fieldName != null)
			m_fieldNames.add (fieldName);
	}

	/**
	 * This method finds an appropriate TemplateFieldMatcher for a field
	 * of this Template.  The fieldName parameter should be one pulled
	 * from the iterator of field names, as thereby used to discover the
	 * sub-objects of any Form being matched.
	 */
	public abstract TemplateFieldMatcher getFieldMatcher (String fieldName)
		throws TemplateMismatchException;

	/**
	 * When asked to see if the supplied Form «fits» the Template,
	 * this method will perform matching and internal discovery
	 * operations at the Pattern's request.
	 * <p>
	 * This base method just checks that the number of «visible»
	 * sub-objects of the Form matches the number of field names
	 * of the Template.  Its use of the 'subFormIterator' is the maximum
	 * effort goes into guaranteeing the Form has enough parts;
	 * it is already presumed knowledge that the Form is the right type of
	 * object for the Template (the Pattern ensured that prerequisite).
	 * <p>
	 * @param form the Form possibly meant to be treated as a Template match
	 * @returns an ArrayList of TemplateFieldBindings, one for each field
	 * of the Template provided the operation matches cleanly.
	 */
	final AbstractList applyTo (Object form)
		throws TemplateMismatchException
	{
		// Extra sub-forms beyond the field count are ignored; only a shortage is an error. For
		// example, 2 fields against 3 sub-forms binds the first 2.
		ArrayList bindings = new ArrayList ();
		TemplateFieldMatcher matcher = null;
		String currFieldName = "";
		Object currSubForm = null;
		Iterator fieldNameIter = fieldNameIterator ();
		Iterator subFormIter = subFormIterator (form);

		while (fieldNameIter.hasNext ())
		{
			currFieldName = fieldNameIter.next ().toString ();
			if (subFormIter.hasNext ()) {
				// The matcher is looked up before the sub-form is consumed, so an unknown field
				// name throws without advancing the sub-form iterator.
				matcher = getFieldMatcher (currFieldName);
				bindings.add (matcher.match (currFieldName, subFormIter.next ()));
			} else {
				// A Form with fewer visible sub-forms than field names fails on the first field
				// left over.
				throw new TemplateMismatchException (this, currFieldName);
			}
		}

		return bindings;
	}

	/**
	 * A Pattern may require a means of testing whether a Template may
	 * be used to match against a given Form outright.  It can do this
	 * by asking the Template whether the form is Applicable.  A template
	 * that varies in polymorphic behavior based on the type of the Form
	 * supplied should override this predicate based on the Form type.
	 * @param form the source Form which may have some structure in common
	 * with the described Template
	 */
	public boolean isFormApplicable (Object form)
	{
		// Default accepts every Form; subclasses narrow it so Pattern skips forms that applyTo
		// could not handle.
		return true;
	}

	/**
	 * This method provides an iterator over internal structures of
	 * the given Form so that they can be 'seen' for the purposes
	 * of Template matching.  Note that not all Forms represent structures
	 * (not all Forms are 'complex'), and not all structures are by
	 * default exposed 'as is'.
	 * @param form the object to get the pieces of
	 */
	public abstract Iterator subFormIterator (Object form)
		throws TemplateMismatchException;

} // Template
