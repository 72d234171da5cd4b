package oracle.sysman.wlm.xml.recommendations;

/**
 * UNKNOWN covers any rank string that does not match exactly.
 */
public enum Importance
{
  HIGHEST,
  HIGH,
  MEDIUM,
  LOW,
  LOWEST,
  UNKNOWN
}
