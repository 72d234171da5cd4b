/*
 * Adds no behavior of its own; everything comes from ParentReturnElementHandler, given the end
 * depth and the previous handler.
 */
package oracle.sysman.si.common.fmtopo;

public class SkippingHandler extends FmtopoHandler.ParentReturnElementHandler
{

	public SkippingHandler(final int endDepth, final FmtopoHandler.ElementHandler prevHandler)
	{
		super(endDepth, prevHandler);
	}
}
