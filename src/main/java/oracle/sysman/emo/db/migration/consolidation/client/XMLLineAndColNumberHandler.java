/*
 * A SAX filter that passes every event on unchanged while recording where a chosen element sits.
 * It finds the mappingIndex-th "mapping" start tag, counting from zero, then the
 * elementTagIndex-th start tag named elementName inside it. The getters return that element's
 * position. If the element was not found they return the mapping's position, and -1 if neither was
 * found.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

public class XMLLineAndColNumberHandler extends XMLFilterImpl
{
  private int mappingIndex;
  /**
   * Counters start at -1 so the first match becomes index 0; positions stay -1 until found.
   */
  private int mappingIndexCnt = -1;
  private String elementName;
  private int elementTagIndex = 0;
  private int elementTagIndexCnt = -1;
  private int mappingLineNo = -1;
  private int lineNo = -1;
  private int mappingColNo = -1;
  private int colNo = -1;
  private boolean mappingEnded = false;
  XMLLineAndColNumberHandler(XMLReader xmlReader, int mappingIndex, String elementName, int elementTagIndex)
  {
    super(xmlReader);
    this.mappingIndex = mappingIndex;
    this.elementName = elementName;
    this.elementTagIndex = elementTagIndex;
  }

  private Locator locator=null;
  @Override
  public void setDocumentLocator(Locator locator)
  {
    super.setDocumentLocator(locator);
    // Kept for startElement; the parser must supply it before the first element or the position
    // lookups fail.
    this.locator=locator;
  }
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    super.startElement(uri, localName, qName, attributes);
    // Locate the requested mapping first, then the requested element inside it
    if(mappingLineNo == -1 && "mapping".equals(qName))
    {
      mappingIndexCnt++;
      // Example: with mappingIndex 1 the first mapping raises the counter to 0 and is skipped, the
      // second raises it to 1 and its position is recorded.
      if(mappingIndex == mappingIndexCnt)
      {
        mappingLineNo = locator.getLineNumber();
        mappingColNo = locator.getColumnNumber();
      }
    }
    else if(mappingLineNo != -1 && !mappingEnded && lineNo == -1 && elementName != null && elementName.equals(qName))
    {
      elementTagIndexCnt++;
      if(elementTagIndexCnt == elementTagIndex)
      {
        lineNo = locator.getLineNumber();
        // Set together with lineNo so the line and column come from the same tag.
        colNo = locator.getColumnNumber();
      }
    }
  }
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    super.endElement(uri, localName, qName);
    if(mappingLineNo != -1 && "mapping".equals(qName))
    {
      // Stops the element search at the chosen mapping's closing tag, so tags in later mappings
      // are never counted.
      mappingEnded = true;
    }
  }
  public int getLineNo()
  {
    return lineNo == -1? mappingLineNo : lineNo;
  }
  public int getColNo()
  {
    return colNo == -1? mappingColNo : colNo;
  }
}
