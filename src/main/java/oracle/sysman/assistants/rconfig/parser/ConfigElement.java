package oracle.sysman.assistants.rconfig.parser;

import org.xml.sax.Attributes;

/**
 * An object built from an element of an RConfig document. The parse handler offers it each child
 * element as it starts; the object it returns receives the children of that element, and the end
 * of that element.
 */
public interface ConfigElement
{
  /**
   * A child element starts.
   *
   * @param chData the text that came before the child
   * @return the object that handles the child (and receives its end); null when nothing does
   */
  ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData);

  /**
   * An element this object handles ends.
   *
   * @param chData the trimmed text of the element
   */
  void endChild(String uri, String localName, String name, String chData);
}
