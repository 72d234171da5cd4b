/*
 * Turns an XML document, given as a string, into a metric result by streaming it with StAX and
 * feeding tags to a chain of element handlers. fmtopoXmlToMetric keeps only start and end tags and
 * tracks nesting depth. It asks an ElementReach when the requested object instance is reached.
 * From then on each tag goes to the current FmtopoHandler.ElementHandler, and the handler it
 * returns takes the next tag. The static helpers read and check attributes for those handlers, and
 * every failure surfaces as a FetchletException.
 */
package oracle.sysman.si.common.fmtopo;

import java.io.Reader;
import java.io.StringReader;
import java.util.Locale;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.stream.EventFilter;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.common.LogExcUtil;

public class FmtopoToMetricsFactory
{

	private static final Logger LOGGER = LoggerFactory.getLogger(FmtopoToMetricsFactory.class);

	// xml tags
	public static final QName RANGE_TAG = new QName("range");
	public static final QName NODE_TAG = new QName("node");
	public static final QName PROPVAL_TAG = new QName("propval");
	public static final QName DEPENDENTS_TAG = new QName("dependents");

	// xml attributes
	public static final QName NAME_ATTR = new QName("name");
	public static final QName MIN_ATTR = new QName("min");
	public static final QName MAX_ATTR = new QName("max");
	public static final QName INSTANCE_ATTR = new QName("instance");
	public static final QName VALUE_ATTR = new QName("value");
	public static final QName GROUPING_ATTR = new QName("grouping");

	// xml values
	public static final String ZERO_INSTANCE_VAL = "0";
	public static final String CHILDREN_VAL = "children";
	public static final String FAIL_RANGE_NAME_VAL = "fail";
	public static final String IDENT_RANGE_NAME_VAL = "ident";
	public static final String FAULT_RANGE_NAME_VAL = "fault";

	private static final FmtopoToMetricsFactory INSTANCE = new FmtopoToMetricsFactory();

	/**
	 * Passes only start and end tags, so the parse loop and the handlers never see text, comments
	 * or processing instructions.
	 */
	private static final TagsOnlyFilter TAGS_ONLY_FILTER = new TagsOnlyFilter();

	public static FmtopoToMetricsFactory getInstance()
	{
		return INSTANCE;
	}

	private final XMLInputFactory factory;

	private FmtopoToMetricsFactory()
	{
		this.factory = XMLInputFactory.newInstance();
		this.factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);
		this.factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		this.factory.setProperty(XMLInputFactory.IS_VALIDATING, false);
	}

	/**
	 * Locates the element described by node/instance=objectId together with range/name=objectName,
	 * feeds the tags from there to fmtopoHandler's handlers, and returns
	 * fmtopoHandler.getResult(). If the stream ends without reaching that element, the error
	 * objectNotFoundMsgId is raised with objectId as argument.
	 */
	public <T> T fmtopoXmlToMetric(String fmtopoXmlOutput,
								   String objectId,
								   String objectName,
								   FmtopoHandler<T> fmtopoHandler,
								   Properties requestEnv,
								   LogExcUtil callerLogger,
								   String objectNotFoundMsgId) throws FetchletException
	{
		try
		{
			final Reader reader = new StringReader(fmtopoXmlOutput);
			final XMLEventReader xer = this.factory.createFilteredReader(this.factory.createXMLEventReader(reader), TAGS_ONLY_FILTER);
			final ElementReach objectInstanceReach = new ElementReach.TagAttrValueAfterParentReach(NODE_TAG, INSTANCE_ATTR, objectId, RANGE_TAG, NAME_ATTR, objectName);
			FmtopoHandler.ElementHandler elementHandler = null;
			// Counts the currently open elements. It is raised before a start tag is checked and
			// lowered only after an end tag is handled, so a start tag and its matching end tag
			// report the same depth.
			int depth = 0;
			whileLoop:
			while (xer.hasNext() && (!objectInstanceReach.isReached() || (elementHandler != null)))
			{
				final XMLEvent event = xer.nextEvent();
				if (event.isStartElement())
				{
					++depth;

					final StartElement elem = event.asStartElement();
					if (objectInstanceReach.checkJustReached(elem, depth))
					{
						elementHandler = fmtopoHandler.getFirstHandler(objectInstanceReach.getDepth());
					}
					else if (objectInstanceReach.checkPassed(elem, depth))
					{
						elementHandler = elementHandler.handleStart(elem, depth, requestEnv, callerLogger);
					}
				}
				else if (event.isEndElement())
				{
					if (objectInstanceReach.isReached())
					{
						final EndElement elem = event.asEndElement();
						elementHandler = elementHandler.handleEnd(elem, depth, requestEnv, callerLogger);
						// Stops when the reached element itself closes. For example, if
						// ElementReach recorded depth 3, an end tag arriving while depth is still
						// 3 ends the loop after its handler has run, so nothing past that element
						// is read.
						if (depth == objectInstanceReach.getDepth())
						{
							break whileLoop;
						}
					}
					--depth;
				}
			}
			// in the case object-instance was not found
			if (!objectInstanceReach.isReached())
			{
				throw callerLogger.createFetchletExc(objectNotFoundMsgId, requestEnv, objectId);
			}
			return fmtopoHandler.getResult();
		}
		catch (FetchletException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			final LogExcUtil logger = FmtopoUtils.createLogger(LOGGER, callerLogger);
			throw logger.createFetchletExcExc("INVALID_FMTOPO_XML", requestEnv, e);
		}
	}

	private static class TagsOnlyFilter implements EventFilter
	{

		@Override
		public boolean accept(final XMLEvent event)
		{
			return event.isStartElement() || event.isEndElement();
		}
	}

	public static String formatPhysicaClass(final String componentName)
	{
		return componentName.toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Treats a missing attribute and an empty value the same: name="" and no name attribute both
	 * give null, so callers need only a null check.
	 */
	public static String getAttrValue(final StartElement elem, final QName attributeName)
	{
		final Attribute attr = elem.getAttributeByName(attributeName);
		if (attr != null)
		{
			String attrValue = attr.getValue();
			return ((attrValue == null) || attrValue.isEmpty()) ? null : attrValue;
		}
		return null;
	}

	public static boolean hasAttrValue(final StartElement elem, final QName attributeName, final String attributeValue)
	{
		final String attr = getAttrValue(elem, attributeName);
		return (attr != null) && attr.equals(attributeValue);
	}

	public static boolean hasTagAndAttrValue(final StartElement elem, final QName tagName, final QName attributeName, final String attributeValue)
	{
		return elem.getName().equals(tagName) && hasAttrValue(elem, attributeName, attributeValue);
	}

	/**
	 * Returns the value attribute only for a propval tag whose name matches. For example, <propval
	 * name="label" value="x"/> asked for "label" gives "x". Any other tag or name, or an empty
	 * value, gives null.
	 */
	public static String findPropval(final StartElement elem, final String name)
	{
		if (elem.getName().equals(PROPVAL_TAG) && hasAttrValue(elem, NAME_ATTR, name))
		{
			return getAttrValue(elem, VALUE_ATTR);
		}
		return null;
	}

	public static String findPropvalName(final StartElement elem)
	{
		if (elem.getName().equals(PROPVAL_TAG))
		{
			return getAttrValue(elem, NAME_ATTR);
		}
		return null;
	}

	public static String findPropvalValue(final StartElement elem)
	{
		if (elem.getName().equals(PROPVAL_TAG))
		{
			return getAttrValue(elem, VALUE_ATTR);
		}
		return null;
	}

	public static FetchletException createEmptyAttrExc(final Properties requestEnv, final StartElement elem, final QName attribute, final LogExcUtil callerLogger)
	{
		final LogExcUtil logger = FmtopoUtils.createLogger(LOGGER, callerLogger);
		return logger.createFetchletExc("CANNOT_COMPUTE_ATTRIBUTE_VALUE_EMPTY", requestEnv, attribute.getLocalPart(), elem.getName().getLocalPart());
	}

	public static String getAttrValueExpectNotEmpty(final StartElement elem, final QName attributeName, final Properties requestEnv, final LogExcUtil callerLogger) throws FetchletException
	{
		final String value = getAttrValue(elem, attributeName);
		if ((value == null) || value.isEmpty())
		{
			throw createEmptyAttrExc(requestEnv, elem, attributeName, callerLogger);
		}
		return value;
	}

	/**
	 * Accepts only non-negative ints. "12" gives 12. "-3", "abc", null (Integer.parseInt throws
	 * NumberFormatException) and "3000000000" (past int range) all raise COMPONENT_NUMBER_WRONG
	 * with the attribute name and the raw text.
	 */
	public static int parseIntAttribute(final String attrValue, final QName attrName, final Properties requestEnv, final LogExcUtil callerLogger) throws FetchletException
	{
		int value = -1;
		boolean error = false;
		try
		{
			value = Integer.parseInt(attrValue);
		}
		catch (NumberFormatException nfe)
		{
			error = true;
		}
		if (error || (value < 0))
		{
			final LogExcUtil logger = FmtopoUtils.createLogger(LOGGER, callerLogger);
			throw logger.createFetchletExc("COMPONENT_NUMBER_WRONG", requestEnv, attrName.getLocalPart(), attrValue);
		}
		return value;
	}

	/**
	 * Same rule over the long range, so "3000000000" is accepted here, while "-1" or non-numeric
	 * text still raises COMPONENT_NUMBER_WRONG.
	 */
	public static long parseLongAttribute(final String attrValue, final QName attrName, final Properties requestEnv, final LogExcUtil callerLogger) throws FetchletException
	{
		long value = -1;
		boolean error = false;
		try
		{
			value = Long.parseLong(attrValue);
		}
		catch (NumberFormatException nfe)
		{
			error = true;
		}
		if (error || (value < 0))
		{
			final LogExcUtil logger = FmtopoUtils.createLogger(LOGGER, callerLogger);
			throw logger.createFetchletExc("COMPONENT_NUMBER_WRONG", requestEnv, attrName.getLocalPart(), attrValue);
		}
		return value;
	}
}
