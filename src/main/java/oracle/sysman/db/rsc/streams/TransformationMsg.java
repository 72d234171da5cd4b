package oracle.sysman.db.rsc.streams;

import java.util.ListResourceBundle;

/**
 * Texts for the message transformation pages.
 */
public class TransformationMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"ATTRIBUTE_EXPRESSION", "Attribute Expression"},
    {"ERR_INDIVIDUAL_ATTRIBUTES", "Error: individual attributes."},
    {"ERR_SCHEMA_NAME", "Error: schema name."},
    {"ERR_TRANSFORMATION_FROM", "Error: transformation from."},
    {"ERR_TRANSFORMATION_NAME", "Error: transformation name."},
    {"ERR_TRANSFORMATION_TO", "Error: transformation to."},
    {"NO_TRANSFORMATIONS_FOUND", "No transformations found."},
    {"TRANSFORMATIONS", "Transformations"},
    {"TRANSFORMATION_ENTIRE_OBJECT", "Transformation Entire Object"},
    {"TRANSFORMATION_EXPRESSION", "Transformation Expression"},
    {"TRANSFORMATION_INDIVIDUAL_ATTRIBUTE", "Transformation Individual Attribute"},
  };
}
