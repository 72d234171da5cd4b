package oracle.sysman.emo.perf.comm.ptrn;

import java.util.AbstractList;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * A Pattern provides a way to match a Template against some Object-based
 * structured form, returning some information about its matches.  A
 * Pattern is constructed with a particular Template type which it applies
 * to a given Form instance, looping through the subforms of the instance
 * as appropriate.  Subclass Patterns must implement {@link #getDefaultFormTraversal}
 * to provide that appropriate looping contract.
 * <p>
 * For example, the simplest matching Pattern might just be one that expects
 * any Form to match the Template, treating the instance as a one-time-only
 * match.  A fancier Pattern might apply the Template to *any* part of a Form
 * instance's internal structure.  Another might have a sentinel 'WildcardTemplate'
 * which can be used to trigger simultaneous recursion through both the Form and
 * Template structures.
 */
public abstract class Pattern
{
	private static final Category s_log =
		Category.getInstance("oracle.sysman.emo.perf.comm.ptrn.Pattern");

	protected Template m_template;

	// default constructor unaccessible
	private Pattern() { }

	/**
	 * Creates a new Pattern that matches the given Template.
	 */
	protected Pattern (Template template)
	{
		m_template = template;
	}

	/**
	 * Changes the Template to match against a Form.
	 */
	public void setTemplate (Template template)
	{
		m_template = template;
	}

	/**
	 * A default type of FormTraversal is what we need for the Pattern
	 * to make the 'getAllMatchesIn' and 'getFirstMatchIn' methods
	 * provide reasonable (semantically complete and unique results)
	 * with no arguments at the callsites.  This simplifies the
	 * Pattern interface by removing what should be a detail of the
	 * match-making procedure (something the Pattern implementation
	 * already knows intimately but the callsite usually does not).
	 */
	public abstract FormTraversal getDefaultFormTraversal();

	/**
	 * Indicate all of the points in some source object where matches are detected,
	 * using this Pattern's default FormTraversal.  The returned AbstractList will
	 * be ordered according to the FormTraversal used.
	 */
	public final AbstractList getAllMatchesIn (Object form)
		throws FormMismatchException
	{
		return getAllMatchesIn (form, getDefaultFormTraversal());
	}

	/**
	 * Indicate all of the points in some source object where matches are detected,
	 * using the supplied Outer form loop logic.  The returned AbstractList will
	 * be ordered according to the FormTraversal used.
	 */
	public final AbstractList getAllMatchesIn (Object form, FormTraversal traversal)
		throws FormMismatchException
	{
		return getMatchesIn (form, traversal, false);
	}

	/**
	 * Indicate the first occurrence of this Pattern in some source object using 
	 * the default FormTraversal.
	 */
	public final PatternMatch getFirstMatchIn (Object form)
		throws FormMismatchException
	{
		return getFirstMatchIn (form, getDefaultFormTraversal());
	}

	/**
	 * Indicate the first occurrence of this Pattern in some source object.  The
	 * 'traversal' parameter is used to provide a cursor over the given Form.
	 */
	public final PatternMatch getFirstMatchIn (Object form, FormTraversal traversal)
		throws FormMismatchException
	{
		PatternMatch match = null;
		ArrayList matches = getMatchesIn (form, traversal, true);
		// Null means no clean match was found; the firstOnly search never yields more than one.
		if (matches.size() == 1)
			match = (PatternMatch)matches.get (0);
		return match;
	}

	// PRIVATE CODE BELOW


	private final ArrayList getMatchesIn (Object form, FormTraversal traversal, boolean firstOnly)
		throws FormMismatchException
	{
		ArrayList			patternMatches = new ArrayList (2);
		// Saved so the traversal can be handed back in the state the caller gave it, even when
		// matching throws.
		Object				originalGlobalForm = traversal.getGlobalForm ();
		
		try {
			traversal.setGlobalForm (form);
			while (traversal.hasNext())
			{
				Object innerForm = traversal.next ();
				// Forms the Template declines are skipped silently; only applicable ones can
				// produce a match or a logged mismatch.
				if (m_template.isFormApplicable (innerForm)) {
					try {
						patternMatches.add (
							new PatternMatch (
								this,
								m_template,
								innerForm,
								m_template.applyTo (innerForm)));
						// With firstOnly the loop stops at the first clean match, so the list
						// holds at most one entry.
						if (firstOnly)
							break;
						else
							traversal.notifyOfMatch (innerForm);
					}
					catch (TemplateMismatchException tme) {
						// A failed Template application is logged and the search goes on with the
						// next form; it never aborts the whole match.
						s_log.error (tme.getMessage());
					}
				}
			} // while traversing form structure
		}
		finally {
			// Runs in finally so a FormMismatchException from setGlobalForm still leaves the
			// traversal restored.
			traversal.setGlobalForm (originalGlobalForm);
		}
		return patternMatches;
	}
} // Pattern
