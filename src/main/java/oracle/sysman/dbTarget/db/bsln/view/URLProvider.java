package oracle.sysman.dbTarget.db.bsln.view;

import java.util.Map;

/**
 * Provides URLs to pages
 */
public interface URLProvider
{
  /**
   * Returns the URL for the specified page
   * 
   * @param pageName page name
   * @param props URL parameters
   * 
   * @returns URL for specified page
   */
  public String getPageURL(String pageName, Map props);
  
  /**
   * Returns the URL for the specified local page
   * 
   * @param pageName page name
   * @param props URL parameters
   * 
   * @returns URL for specified local page
   */
   public String getLocalURL(String pageName, Map props);
} // URLProvider
