/*
 * Base for handlers that build one result object from propval tags. Each propval with a non-empty
 * name and value is passed to setProperty, and other tags are ignored. When allChildrenProcessed
 * runs, resultObj is appended to the shared resultList.
 */
package oracle.sysman.si.common.fmtopo;

import java.util.List;
import java.util.Properties;

import javax.xml.stream.events.StartElement;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.common.LogExcUtil;

public abstract class ToComponentHandler<T> extends FmtopoHandler.ParentReturnElementHandler
{

	protected T resultObj;
	private final List<? super T> resultList;

	/**
	 * startDepth is handed to the base class as its end depth.
	 */
	public ToComponentHandler(final List<? super T> resultList, final int startDepth, final FmtopoHandler.ElementHandler prevHandler)
	{
		super(startDepth, prevHandler);
		this.resultList = resultList;
	}

	@Override
	public FmtopoHandler.ElementHandler handleStart(final StartElement elem, final int depth, final Properties requestEnv, final LogExcUtil callerLogger) throws FetchletException
	{
		final String valName = FmtopoToMetricsFactory.findPropvalName(elem);
		final String valValue = FmtopoToMetricsFactory.findPropvalValue(elem);
		if ((valName != null) && (valValue != null))
		{
			setProperty(valName, valValue, requestEnv);
		}
		return this;
	}

	protected abstract void setProperty(String name, String value, Properties requestEnv) throws FetchletException;

	@Override
	protected void allChildrenProcessed()
	{
		this.resultList.add(this.resultObj);
	}
}
