package oracle.sysman.assistants.rconfig.util;

import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* Helper class to provide methods to prepare XML elements and XML header
* All methods of this class are static so no object instance of this class
* is needed to call any of these methods.
* e.g. call as XMLHelper.methodName(parma1, param2)
*/
public class XMLHelper {

 /**
  * This keeps text and CDATA nodes from being created with null content.
  */
 public static String replaceNullValue( String value) {

   if ( value == null )
     value = "";

   return(value);
 }


  /**
   * This method returns a string containing the end of element
   * To be appended to end of xml element
   * e.g. pass eleName as TABLE and get the string
   * </TABLE>
   * This method always add a new line to be specific because end node is
   * mostly the last part in an xml string representation
   * @return String
   * it is assumed that the element will be sent as '</'+eleName+'>'+'\n'
   * the str contains two parts excluding the value and to maintain
   * the readability, the end node is terminated with new line char
   * Parameters : eleName - Name of the element to be given
   */
  public static String createEndNode(String eleName) {
    String str = "";
    str = str +  "</" + eleName + ">" + "\n";
    return (str);
  }


  /**
   * This method returns a string containing the start of an element
   * without attributes
   * e.g. pass eleName as TABLE and get back <TABLE>
   * @return String
   * For readability and to maintain consistency with createEndNode()
   * method, this method is always added with a new line character '\n'
   * Parameters : eleName - Name of the element to be given
   */
  public static String createStartNode(String eleName) {
    String str = "";
    str =  str + "<" + eleName + ">" + "\n";
    return (str);
  }


  /**
   * This method returns a string containing the start of an element
   * with a single attribute
   * @return String
   * For readability and to maintain consistency with createEndNode()
   * method, this method is always added with a new line character '\n'
   * Parameters :
   * eleName          - Name of the element
   * attributeName    - Name of attribute of the element
   * attributeValue   - Value of the preceding attribute
   */
  public static String createStartNode(String eleName,
                                       String attributeName,
                                       String attributeValue) {
    String str = "";
    // Values are inserted as given, with no escaping, so a value must not contain a double quote.
    str =  str + "<" + eleName + " "+ attributeName + "=" +
            "\""+ attributeValue + "\"" + " >" + "\n";
    return (str);
  }


  /**
   * This method return a string representation of XML element
   * with attributes which method has been created
   * @param nodename String - name of the xml element to create
   * @param attributes String[] -- contains element attribute names
   * @param attributeValues String[] -- contains corresponding element attribute
   * values
   * Please not that the arrays must have same number of elements
   * @return String
   */
  public static String createStartNode(String nodename,
                                       String[] attributes,
                                       String[] attributeValues) {
    // attributeValues must be at least as long as attributes, and extra values are ignored. For
    // example, {"a","b"} with {"1","2"} gives <N a="1" b="2"  > followed by a newline.
    String str = "<" + nodename + " ";
    for (int i = 0; i < attributes.length; i++) {
      str = str + attributes[i] + "=" + getDoubleQuotedValue(attributeValues[i]) + " ";
    }

    str = str + " >" + "\n";
    return (str);
  }


  /**
   * This method returns a string representation of the XML header
   * @return String
   * This method inserts the XML header string in the xml file
   */
  public static String createXMLHeader() {
    // The 8192 capacity only presizes the buffer, and the result is a single header line.
    StringBuffer buf  = new StringBuffer(8192);

    buf  = buf.append("<?xml version=\"1.0\" ?>").append("\n");

    return (buf.toString());
  }


  /**
   * this method returns a value put in single quotes
   * @param input String - value of input
   * @return String
   */
  public static String getQuotedValue(String input) {
    // The value is padded with a space on each side, so x becomes " 'x' ", and
    // mergeSqlValueWithSpace keeps this padding.
    String str = " '" + input + "' ";
    return (str);
  }


  public static String getDoubleQuotedValue(String input) {
    String str = "\"" + input + "\"";
    return (str);
  }

  /**
   * method used to return a 2 element array of properties
   * given a series of tokens of the type key=value
   * The seperator is a " " (space)
   * @param parts String[]
   * @return String[]
   * the parts element contains the tokens like this
   * parts[] = key=value or ctrlfile=name1 or ctrlfile=name1, name2
   * these will be returned as
   * returnValue[] = key  value or ctrlfile name1 or ctrlfile name1, name2
   * while maintaining the seperator of space if any
   */
  public static String[] mergeSqlValueWithSpace(String[] parts) {
      //Try to take care of log_file_name_convert and db_file_name_convert
      parts[1] = parts[1].endsWith(",") ?
                 parts[1].substring(0, parts[1].length() - 1) : parts[1];

      // Only a trailing comma on parts[1] was stripped, and that change is written back into the
      // caller's array. Any parts element with index 2 or higher keeps its text. For example,
      // {"db_file_name_convert", "a,", "b"} yields " 'a' , 'b' ". parts must hold at least two
      // elements.
      String[] namevalue = {parts[0], XMLHelper.getQuotedValue(parts[1]) };

      //values containing more than 2 elements would be like
      //processed_db, db1, db2
      for (int i = 2; i < parts.length; i++) {
        namevalue[1] = namevalue[1] + "," + XMLHelper.getQuotedValue(parts[i]);
        Trace.out("parts of space tokenized string=" + parts[i]);
      }
      Trace.out("Final value=" + namevalue[1]);


    return (namevalue);
  }




  /**
   * A null parent makes the element the document root. A Document accepts only one element child,
   * so a second call with a null parent fails with a DOMException.
   */
  public static Element createElement(Document document, String name, Element parent){

    Element element = document.createElement(name);
    if(parent == null)
      document.appendChild(element);
    else
      parent.appendChild(element);

    return element;

  }


  /**
   * parent must not be null, because the text node is always appended to it.
   */
  public static Node createTextNode(Document document, String value, Element parent){

    Node textNode = document.createTextNode(XMLHelper.replaceNullValue(value));

    parent.appendChild(textNode);

    return textNode;
  }

  public static Node createCDataNode(Document document, String value, Element parent){

        Node cdataNode = document.createCDATASection(XMLHelper.replaceNullValue(value));

        parent.appendChild(cdataNode);

        return cdataNode;
      }


}
