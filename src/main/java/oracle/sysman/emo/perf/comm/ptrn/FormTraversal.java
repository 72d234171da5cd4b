package oracle.sysman.emo.perf.comm.ptrn;

import java.util.Iterator;

/**
 * A cursor over the parts of a Form that a Pattern tries its Template against. The Pattern sets
 * the Form to traverse (the global form), iterates over its inner forms, tells the traversal of
 * each inner form that matched (so that it can, for example, skip the parts of a match), and
 * finally restores the global form it found.
 */
public interface FormTraversal extends Iterator
{
	/**
	 * Gets the Form currently traversed (null if none).
	 */
	public Object getGlobalForm ();

	/**
	 * Sets the Form to traverse and restarts the traversal at its beginning.
	 * @param form the Form, or null to clear the traversal
	 * @throws FormMismatchException if the Form is not of a kind this traversal can walk
	 */
	public void setGlobalForm (Object form)
		throws FormMismatchException;

	/**
	 * Tells the traversal that the Template matched the given inner form.
	 * @param form the inner form last returned by next()
	 */
	public void notifyOfMatch (Object form);
} // FormTraversal
