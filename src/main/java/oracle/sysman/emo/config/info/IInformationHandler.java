package oracle.sysman.emo.config.info;

import org.xml.sax.Attributes;

/**
 * Receives the child elements of one named "Information" node while InformationParser walks the
 * response.
 */
public interface IInformationHandler 
{
  /**
   * start parsing the Information node child
   * 
   * @param uri
   * @param localName
   * @param qName
   * @param attributes
   * @param chData
   */
  public void startChild(String uri, String localName, String qName, Attributes attributes, String chData); 
  
  /**
   * end parsing the Information node child
   * 
   * @param uri
   * @param localName
   * @param name
   * @param chData
   */
  public void endChild(String uri, String localName, String name, String chData);
}
