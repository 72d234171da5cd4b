/*
 * Handler that ignores every tag except a dependents tag. For that tag it returns a
 * SkippingHandler ending at that tag's depth with getCompoundOrThis() as its previous handler, so
 * the dependents subtree is sent past this handler.
 */
package oracle.sysman.si.common.fmtopo;

import java.util.Properties;

import javax.xml.stream.events.StartElement;

import oracle.sysman.si.common.LogExcUtil;

public class SkipDependantsHandler extends FmtopoHandler.ParentReturnElementHandler
{

	public SkipDependantsHandler(final int endDepth, final FmtopoHandler.ElementHandler prevHandler)
	{
		super(endDepth, prevHandler);
	}

	@Override
	public FmtopoHandler.ElementHandler handleStart(final StartElement elem, final int depth, final Properties requestEnv, final LogExcUtil callerLogger)
	{
		if (FmtopoToMetricsFactory.DEPENDENTS_TAG.equals(elem.getName()))
		{
			return new SkippingHandler(depth, getCompoundOrThis());
		}
		return this;
	}
}
