/*
 * Interface for a runnable extractor configured with a GEFHelper.
 */
package oracle.sysman.db.gefpublic.pojo.api;

public abstract interface GEFExtractor
{
  public abstract void setGEFHelper(GEFHelper helper);
  
  public abstract GEFHelper getGEFHelper();
  
  public abstract void runExtract();
}
