package oracle.sysman.emo.config.validation;

/**
 * This interface provides methods that must be implemented by any ValidationStep
 * in case it needs
 * to add custom options into the XML for the RConfig Validation request.
 *
 */
public interface ICustomOptions
{
  /**
   * Provider should return a non-null, non-empty String representing 
   * a well-formed XML fragment to be included in the
   * RConfig Validation request XML.
   */
  String getCustomOptionsXML();

  /**
   * Name of the class that handles the fragment from getCustomOptionsXML; the two are expected to
   * be supplied together.
   */
  String getCustomOptionsHandlerClass();
}
