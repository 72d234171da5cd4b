package oracle.sysman.wlm.xml.policyset;

/**
 *  Enum for Tier Type
 */
public enum   TierType   {
  /**
   * Application Server
  */
  ASTier,
  /**
   * Database
  */
  DBTier
}
