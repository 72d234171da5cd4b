package oracle.sysman.emo.perf.comm.ptrn;

/**
 * Rewrites the Form of a PatternMatch: each Transformer names the transforms it supports, and
 * applies one of them to the matched part of a Form in place.
 */
public interface Transformer
{
	/**
	 * Gets the transforms this Transformer can apply.
	 */
	public Object [] getSupportedTransforms ();

	/**
	 * Applies a transform to the Form of a match.
	 * @param transform one of the supported transforms
	 * @param match the match whose Form is rewritten
	 * @return true if the match was handled
	 * @throws FormMismatchException if the transform is not supported or does not fit the Form
	 */
	public boolean applyTransform (Object transform, PatternMatch match)
		throws FormMismatchException;
} // Transformer
