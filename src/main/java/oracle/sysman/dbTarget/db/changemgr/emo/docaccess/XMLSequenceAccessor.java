/*
 * Exposes a sequence's settings from its sxml element. Numeric options are returned as element
 * text, while cycle and order are true only when their elements exist. toString appends all of
 * them to the base description, turning the two flags into text through YorN.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

public class
XMLSequenceAccessor
  extends XMLSchemaObjAccessor
{
  // path element for the sequence type
  protected static String SEQUENCE          = "SEQUENCE";  

  protected
  XMLSequenceAccessor()
  {
    super();
  }

  protected
  XMLSequenceAccessor(XMLNode xn, XMLAccessorClient xmlAccessorClient) throws XMLAccessorException
  {
    super(xn, xmlAccessorClient);
  }

  protected String
  getTypePathElement()
  {
    return SEQUENCE;
  }

  // minvalue
  public String
  getMinVal()
  {
    return selectTextValue(X_MINVALUE);
  }

  // maxvalue
  public String
  getMaxVal()
  {
    return selectTextValue(X_MAXVALUE);
  }

  // interval
  public String
  getInterval()
  {
    return selectTextValue(X_INCREMENT);
  }

  // cycle
  public boolean
  getCycle()
  {
    // Only the element's presence counts; its content is never read.
    return nodeExists(X_CYCLE);
  }

  // order
  public boolean
  getOrder()
  {
    return nodeExists(X_ORDER);
  }

  // cache
  public String
  getCache()
  {
    return selectTextValue(X_CACHE);
  }

  // last number, read from the start-with value
  public String
  getLast()
  {
    // The value comes from START_WITH, so it is the configured start value, not a number the
    // sequence has since reached.
    return selectTextValue(X_START_WITH);
  }

  
  // ** Node paths follow
  private static final String X_MINVALUE  = "sxml:MINVALUE";
  private static final String X_MAXVALUE  = "sxml:MAXVALUE";
  private static final String X_INCREMENT = "sxml:INCREMENT";
  private static final String X_CYCLE     = "sxml:CYCLE";
  private static final String X_ORDER     = "sxml:ORDER";
  private static final String X_CACHE     = "sxml:CACHE";
  private static final String X_START_WITH = "sxml:START_WITH";
  
  
  public String toString()
  {
    // The base description comes first, followed by one indented line per setting.
    return super.toString() +
      "  Start With: " + getLast() + "\n" +
      "  Increment: " + getInterval() + "\n" +
      "  Minvalue: " + getMinVal() + "\n" +
      "  Maxvalue: " + getMaxVal() + "\n" +
      "  Cycle: " + YorN(getCycle()) + "\n" +
      "  Cache: " + getCache() + "\n" +
      "  Order: " + YorN(getOrder()) + "\n";
  }

}
