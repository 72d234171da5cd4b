/*
 * Reads executor configuration from the child elements of a DOM element and applies it through the
 * inherited ExecutorServiceConfig setters. parse walks the children in document order and strips
 * any namespace prefix from each tag. It then sends each global, service or resource element to a
 * method that walks that element's attributes and calls the matching global, per-service or
 * per-service-and-resource setter. Size attributes are parsed as plain integers by size, and each
 * timeout or frequency attribute by period, which turns a suffixed value into milliseconds. A bad
 * attribute or a bad element is logged as a warning and skipped, so the rest of the configuration
 * is still applied.
 */
package oracle.webcenter.concurrent;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.webcenter.concurrent.resource.ConcurrentResourceBundle;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses XML configuration files.
 * 
 * XML Schema:
 * <blockquote><pre>
 * &lt;global
 *   poolCoreSize="5"
 *   poolMaxSize="50"
 *   ...
 * </pre></blockquote>
 * 
 * XML Schema:
 * <blockquote><pre>
 * &lt;service
 *   service="Database"
 *   timeout..="..."
 * </pre></blockquote>
 * 
 * XML Schema:
 * <blockquote><pre>
 * &lt;resource
 *   service="Database"
 *   resource="blue-pool"
 *   timeout..="..."
 * </pre></blockquote>
 */
public class XMLExecutorServiceConfig extends ExecutorServiceConfig {
  
  /**
   * Only element children are examined; text, comment and other node types between elements fail
   * the node-type test below and are skipped.
   */
  protected void parse(org.w3c.dom.Element element) {
    NodeList rootNodeList = element.getChildNodes();
    if (rootNodeList != null) {
      for (int i = 0; i < rootNodeList.getLength(); i++) {
        Node serviceNode = rootNodeList.item(i);
        if (serviceNode.getNodeType() == Node.ELEMENT_NODE) {
          Element serviceElement = (Element)serviceNode;
          // When the prefix is stripped, "cfg:service" gives indexOf 3 and the tag "service"; a
          // name without a colon gives indexOf -1 and substring(0), which is the whole name.
          String rawTagName = serviceElement.getTagName();
          // strip any namespace prefix
          String tagName = rawTagName.substring(rawTagName.indexOf(":") + 1);
          // Any exception from an element, including the one thrown for an unknown tag and for a
          // missing service or resource attribute, is caught per element and logged with the raw
          // tag name, so later elements are still parsed.
          try {
            if (tagName.equals(TAG_GLOBAL)) {
              parseGlobal(serviceElement);
              }
            else if (tagName.equals(TAG_SERVICE)) {
              parseService(serviceElement);
              }
            else if (tagName.equals(TAG_RESOURCE)) {
              parseResource(serviceElement);
              }
            else {
              throw new RuntimeException(Utils.formatMessage("UNEXPECTED_NAME", tagName));
              }
            }
          catch (java.lang.Exception exception) {
            LOGGER.logp(Level.WARNING, CLASS_NAME, "parse",
                        "ERROR_PARSING_ELEMENT", 
                        new String[]{rawTagName}, exception);
            }
          }
        }
      }
    }
  
  /**
   * Parses the values of the global concurrent and timeout settings.
   * @param element The {@code global} element to be parsed.
   */
  private void parseGlobal(Element element) {
    // Each attribute is handled in its own try block, so a failing parse or setter is logged with
    // the attribute name and value and the loop moves on to the next attribute.
    NamedNodeMap serviceAttributes = element.getAttributes();
    if (serviceAttributes != null) {
      for (int i = 0; i < serviceAttributes.getLength(); i++) {
        String name = serviceAttributes.item(i).getNodeName();
        String value = serviceAttributes.item(i).getNodeValue();
        try {
          if (name.equals(ATTR_QUEUE_SIZE)) {
            // Sizes go through size, a bare Integer.parseInt, so a non-numeric value such as "5x"
            // raises NumberFormatException, which the catch below logs.
            setQueueSize(size(name, value));
            }
          else if (name.equals(ATTR_POOL_CORE_SIZE)) {
            setPoolCoreSize(size(name, value));
            }
          else if (name.equals(ATTR_POOL_MAX_SIZE)) {
            setPoolMaxSize(size(name, value));
            }
          else if (name.equals(ATTR_POOL_KEEP_ALIVE_PERIOD)) {
            // period converts the value to milliseconds before the call, which is why every period
            // setter here is given TimeUnit.MILLISECONDS.
            setPoolKeepAlivePeriod(period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_MIN_PERIOD)) {
            setTimeoutMinPeriod(period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_MAX_PERIOD)) {
            setTimeoutMaxPeriod(period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_DEFAULT_PERIOD)) {
            setTimeoutDefaultPeriod(period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_MONITOR_FREQUENCY)) {
            setTimeoutMonitorFrequency(period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_HANG_MONITOR_FREQUENY)) {
            setHangMonitorFrequency(period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_HANG_ACCEPTABLE_STOP_PERIOD)) {
            setHangAcceptableStopPeriod(period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.startsWith(ATTR_XMLNS)) {
            // Namespace declarations are ignored
            }
          else {
            // Unknown attribute names are turned into an exception so that they reach the same
            // warning path as malformed values.
            throw new IllegalArgumentException(Utils.formatMessage("UNEXPECTED_NAME", name));
            }
          }
        catch (java.lang.Exception exception) {
          LOGGER.logp(Level.WARNING, CLASS_NAME, "parseGlobal", 
                      "ERROR_PARSING_ATTRIBUTE", 
                      new String[]{name, value}, exception);
          }
        }
      }
    }
  
  /**
   * Parses the values of timeout settings specific to a service, for example:
   * <blockquote><pre>
   * &lt;service
   *   service="Database"
   *   timeout..="..."
   * </pre></blockquote>
   * @param element The {@code service} element to be parsed.
   */
  private void parseService(Element element) {
    // DOM getAttribute yields an empty string for an absent attribute, so null and empty are both
    // treated as missing. The exception escapes to parse, which logs it and skips the whole
    // element.
    String serviceName = element.getAttribute(ATTR_SERVICE);
    if (serviceName == null || serviceName.equals("")) {
      throw new java.lang.RuntimeException(Utils.formatMessage("MISSING_ATTRIBUTE", ATTR_SERVICE));
      }
    
    // The service attribute is itself in this map, hence the branch that ignores it; only the
    // three timeout attributes are accepted per service.
    NamedNodeMap serviceAttributes = element.getAttributes();
    if (serviceAttributes != null) {
      for (int i = 0; i < serviceAttributes.getLength(); i++) {
        String name = serviceAttributes.item(i).getNodeName();
        String value = serviceAttributes.item(i).getNodeValue();
        try {
          if (name.equals(ATTR_TIMEOUT_MIN_PERIOD)) {
            // Each setter here also takes the service name, which scopes the period to that
            // service instead of the global settings.
            setTimeoutMinPeriod(serviceName, period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_MAX_PERIOD)) {
            setTimeoutMaxPeriod(serviceName, period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_DEFAULT_PERIOD)) {
            setTimeoutDefaultPeriod(serviceName, period(name, value), TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_SERVICE)) {
            // Already processed
            }
          else if (name.startsWith(ATTR_XMLNS)) {
            // Namespace declarations are ignored
            }
          else {
            throw new IllegalArgumentException(Utils.formatMessage("UNEXPECTED_NAME", name));
            }
          }
        catch (java.lang.Exception exception) {
          LOGGER.logp(Level.WARNING, CLASS_NAME, "parseService", 
                      "ERROR_PARSING_ATTRIBUTE_SERVICE", 
                      new String[]{name, value, serviceName}, exception);
          }
        }
      }
    }

  /**
   * Parses the values of timeout settings specific to a resource of a service, for example:
   * <blockquote><pre>
   * &lt;resource
   *   service="Database"
   *   resource="blue-pool"
   *   timeout..="..."
   * </pre></blockquote>
   * @param element The {@code resource} element to be parsed.
   */
  private void parseResource(Element element) {
    // A resource element needs both the service and the resource attributes; if either is missing
    // or empty, an exception is thrown before any attribute is applied, and parse logs the element
    // and skips it.
    String serviceName = element.getAttribute(ATTR_SERVICE);
    if (serviceName == null || serviceName.equals("")) {
      throw new java.lang.RuntimeException(Utils.formatMessage("MISSING_ATTRIBUTE", ATTR_SERVICE));
      }
    String resourceName = element.getAttribute(ATTR_RESOURCE);
    if (resourceName == null || resourceName.equals("")) {
      throw new java.lang.RuntimeException(Utils.formatMessage("MISSING_ATTRIBUTE", ATTR_RESOURCE));
      }

    NamedNodeMap resourceAttributes = element.getAttributes();
    if (resourceAttributes != null) {
      for (int i = 0; i < resourceAttributes.getLength(); i++) {
        String name = resourceAttributes.item(i).getNodeName();
        String value = resourceAttributes.item(i).getNodeValue();
        try {
          if (name.equals(ATTR_TIMEOUT_MIN_PERIOD)) {
            // These setters take both names, so the timeout applies to that resource on that
            // service.
            setTimeoutMinPeriod(serviceName, resourceName, period(name, value), 
                                TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_MAX_PERIOD)) {
            setTimeoutMaxPeriod(serviceName, resourceName, period(name, value), 
                                TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_TIMEOUT_DEFAULT_PERIOD)) {
            setTimeoutDefaultPeriod(serviceName, resourceName, period(name, value), 
                                    TimeUnit.MILLISECONDS);
            }
          else if (name.equals(ATTR_SERVICE)) {
            // Already processed
            }
          else if (name.equals(ATTR_RESOURCE)) {
            // Already processed
            }
          else if (name.startsWith(ATTR_XMLNS)) {
            // Namespace declarations are ignored
            }
          else {
            throw new IllegalArgumentException(Utils.formatMessage("UNEXPECTED_NAME", name));
            }
          }
        catch (java.lang.Exception exception) {
          // The warning carries the attribute name, value, service and resource so that the
          // failing entry can be located.
          LOGGER.logp(Level.WARNING, CLASS_NAME, "parseResource", 
                      "ERROR_PARSING_ATTRIBUTE_RESOURCE", 
                      new String[]{name, value, serviceName, resourceName}, exception);
          }
        }
      }
    }
  
  /**
   * Parses a time period given as a positive integer followed by a unit suffix:
   * "ms" for milliseconds, "s" for seconds, "m" for minutes or "h" for hours.
   * 
   * e.g. 4000ms, 60s, 30m, 5h
   * @param name The name of the attribute being parsed.
   * @param value The string representation of the time period.
   * @return The time period in milliseconds.
   */
  private long period(String name, String value) {
    long milliseconds;
    // The number of suffix characters to strip is 2 for "ms" and 1 otherwise, so "4000ms" yields
    // "4000" and "60s" yields "60".
    int offset = value.endsWith("ms") ? 2 : 1;
    try {
      // Integer.parseInt limits the number to the int range, while the multiplications below run
      // in long because milliseconds is long, so "5h" gives 5 * 3600000 = 18000000 without
      // overflow.
      milliseconds  = Integer.parseInt(value.substring(0, value.length()-offset));
      if (milliseconds <= 0) {
        throw new IllegalArgumentException(Utils.formatMessage("PROPERTY_MUST_BE_POSITIVE", name));
        }
      else if (value.endsWith("ms")) {
        return milliseconds;
        }
      else if (value.endsWith("s")) {
        return milliseconds * 1000;
        }
      else if (value.endsWith("m")) {
        return milliseconds * 1000 * 60;
        }
      else if (value.endsWith("h")) {
        return milliseconds * 1000 * 60 * 60;
        }
      else {
        throw new IllegalArgumentException(Utils.formatMessage("UNEXPECTED_UNIT", value));
        }
      }
    catch (Exception exception) {
      // Every failure is rewrapped as INVALID_TIME_PERIOD with the original exception as its
      // cause. This includes the positivity and unit checks above and a substring error on a value
      // that is too short.
      throw new RuntimeException(Utils.formatMessage("INVALID_TIME_PERIOD", value), exception);
      }
    }
  
  /**
   * @param name The name of the attribute being parsed.
   * @param value The string representation of the size.
   * @return The size.
   */
  private int size(String name, String value) throws NumberFormatException {
    // Unlike period, size applies no range check; NumberFormatException propagates to the caller's
    // per-attribute catch.
    return Integer.parseInt(value);
    }
  
  /**
   * These are the element tag names that parse matches after it strips the namespace prefix.
   * TAG_SERVICE and ATTR_SERVICE share the text "service", but one names an element and the other
   * an attribute.
   */
  private static final String TAG_GLOBAL = "global";
  private static final String TAG_SERVICE = "service";
  private static final String TAG_RESOURCE = "resource";
  
  /**
   * Prefix of namespace declaration attributes, which are ignored.
   */
  private static final String ATTR_XMLNS = "xmlns";
  
  /**
   * Attribute names are compared exactly and case-sensitively with String.equals, so the XML must
   * use these spellings.
   */
  private static final String ATTR_SERVICE = "service";
  private static final String ATTR_RESOURCE = "resource";
  private static final String ATTR_QUEUE_SIZE = "queueSize";
  private static final String ATTR_POOL_CORE_SIZE = "poolCoreSize";
  private static final String ATTR_POOL_MAX_SIZE = "poolMaxSize";
  private static final String ATTR_POOL_KEEP_ALIVE_PERIOD = "poolKeepAlivePeriod";
  private static final String ATTR_TIMEOUT_MIN_PERIOD = "timeoutMinPeriod";
  private static final String ATTR_TIMEOUT_MAX_PERIOD = "timeoutMaxPeriod";
  private static final String ATTR_TIMEOUT_DEFAULT_PERIOD = "timeoutDefaultPeriod";
  private static final String ATTR_TIMEOUT_MONITOR_FREQUENCY = "timeoutMonitorFrequency";
  private static final String ATTR_HANG_MONITOR_FREQUENY = "hangMonitorFrequeny";
  private static final String ATTR_HANG_ACCEPTABLE_STOP_PERIOD = "hangAcceptableStopPeriod";
  
  private static final Class CLASS = XMLExecutorServiceConfig.class;
  private static final String CLASS_NAME = CLASS.getName();
  
  /**
   * The logger is bound to ConcurrentResourceBundle, so message keys passed to logp, such as
   * ERROR_PARSING_ATTRIBUTE, are resolved through that bundle with their parameters.
   */
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(CLASS, ConcurrentResourceBundle.class.getName());
  
}
