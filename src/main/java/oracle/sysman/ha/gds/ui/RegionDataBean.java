/*
 * Holds a region's name, its buddy region and its GSM names, and joins the GSM names into one
 * comma-separated string for display.
 */
package oracle.sysman.ha.gds.ui;

public class RegionDataBean {

  public RegionDataBean() {
  }

  private String name;
  private String buddyRegion;
  private String[] gsms = null;
  
  public void setName(String name) {
    this.name = name.trim();
  }

  public String getName() {
    return name;
  }

  public void setBuddyRegion(String buddyRegion) {
    this.buddyRegion = buddyRegion;
  }

  public String getBuddyRegion() {
    return buddyRegion;
  }

  public void setGsms(String[] gsms) {
    this.gsms = gsms;
  }

  public String[] getGsms() {
    return gsms;
  }
  
  /**
   * Joins with commas and no spaces: [g1, g2] gives "g1,g2" and an empty array gives "". gsms
   * starts as null, so calling this before setGsms throws NullPointerException.
   */
  public String getGsmString() {
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (int i=0; i<gsms.length; i++) {
      if (i!= 0)
        sb.append(",");
      sb.append(gsms[i]);
    }
    return sb.toString();
  }
}
