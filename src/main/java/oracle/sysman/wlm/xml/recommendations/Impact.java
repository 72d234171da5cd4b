package oracle.sysman.wlm.xml.recommendations;

/**
 * Projected impact. None is used when the value matches neither Positive nor Negative.
 */
public enum Impact
{
  None,
  Positive,
  Negative 
}
