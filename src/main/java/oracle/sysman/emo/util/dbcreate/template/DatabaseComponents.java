package oracle.sysman.emo.util.dbcreate.template;

import java.util.HashMap;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * Contains all the options selected so that those options can be processed.
 * 
 * It follows the behavior of a SAX Handler
 */
public class DatabaseComponents implements IInformationHandler {
  /**
   * XML Element name for each option.
   */
  public static final String OPTION = "option";

  /**
   * Tablespace option name.
   */
  public static final String OPTION_TABLESPACE = "tablespace";
  
  /**
   * Hash containing all of the selected options from the all options.
   */
  private HashMap<String, String> optionsMap;

  /**
   * Default Constructor.
   */
  public DatabaseComponents() {
    optionsMap = new HashMap<String, String>();
  }

  /**
   * {@inheritDoc} This stores the name and value of each option element in
   * the options hash.
   */
  public void startChild(String namespaceURI, String localName,
      String qName, Attributes atts, String elementValue) {

    // A repeated option name overwrites the earlier value. A missing name is stored under a null
    // key, which HashMap allows.
    if (localName.equalsIgnoreCase(OPTION)) {
      String optionName = atts.getValue("name");
      optionsMap.put(optionName, atts.getValue("value"));      
    }
  }

  /**
   * {@inheritDoc} Nothing is collected at the end tag.
   */
  public void endChild(String namespaceURI, String localName, String qName,
      String elementValue) {
  }

  /**
   * @return Hash containing all of the selected options from the all options.
   */
  public HashMap getDatabaseComponents() {
    return optionsMap;
  }

  /**
   * Checks if the specified option has been selected or not. The value of
   * the option in the hashmap decides whether it has been selected or not.
   * 
   * @param optionName
   *          The option which has to be checked for its selection.
   * @return true if the specified option is found in the hash and it's equal to
   *         "true".
   */
  public boolean isOptionSelected(String optionName) {
    // Values are trimmed and compared ignoring case, so " TRUE " counts as selected. An absent
    // option or any other value counts as not selected.
    if ((optionsMap.get(optionName) != null)
        && optionsMap.get(optionName).trim().equalsIgnoreCase("true")) {
      return true;
    }
    return false;
  }
}
