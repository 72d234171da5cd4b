package oracle.sysman.emo.xdb.config;

/**
 * Builds the tags of the XML fragments written to xdbconfig.xml.
 */
public final class TagUtil
{
  private TagUtil()
  {
  }

  /** The start tag of an element, e.g. &lt;nfs-client&gt; */
  public static String getStartTag(String name)
  {
    return "<" + name + ">";
  }

  /** The end tag of an element, e.g. &lt;/nfs-client&gt; */
  public static String getEndTag(String name)
  {
    return "</" + name + ">";
  }
}
