/*
 * Handler that collects ASM instance details and a list of disk groups from the child elements of
 * an information section. startChild reads the attributes of an "ASMInstance" element into the
 * scalar fields and adds one DiskGroupAttributes for each "Diskgroup" element. endChild does
 * nothing.
 */
package oracle.sysman.emo.config.info;

import java.util.ArrayList;

import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;

import org.xml.sax.Attributes;

public class ASMInfo implements IInformationHandler 
{
  private String oracleHome = null;
  private String status = null;
  private String instanceName = null;
  private String version = null;
  /**
   * Defaults to true; only an explicit "false" attribute, in any case, clears it.
   */
  private boolean dbUserInAsmdba = true;
  private ArrayList<DiskGroupAttributes> diskgroups = new ArrayList<DiskGroupAttributes>();
   
  public void startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    // The local name is trimmed but compared case-sensitively, so only these exact element names
    // are handled.
    if(localName.trim().equals("ASMInstance"))
    {
      status = attributes.getValue("status");
      instanceName = attributes.getValue("name");
      oracleHome = attributes.getValue("home");
      version = attributes.getValue("version");
      
      if((attributes.getValue("dbuser_in_asmdba"))!=null && (attributes.getValue("dbuser_in_asmdba")).equalsIgnoreCase("false"))
        dbUserInAsmdba = false;
    }
    else if(localName.trim().equals("Diskgroup"))
    {
      DiskGroupAttributes dg = new DiskGroupAttributes();
      dg.setDgName(attributes.getValue("name"));
      dg.setSize(attributes.getValue("size_mb"));
      dg.setFreeSize(attributes.getValue("free_mb"));
      
      // Normalised to HIGH, NORMAL or EXTERNAL, with "extern" becoming "EXTERNAL". A blank or
      // unrecognised value leaves the redundancy unset.
      String redundancy = attributes.getValue("redundancy");
      if(redundancy != null && !redundancy.trim().equals(""))
      {
        if(redundancy.equalsIgnoreCase("HIGH"))
          dg.setRedundancy("HIGH");
        else if(redundancy.equalsIgnoreCase("NORMAL"))
          dg.setRedundancy("NORMAL");
        else if(redundancy.equalsIgnoreCase("EXTERN"))
          dg.setRedundancy("EXTERNAL");
      }
      
      // Each Diskgroup element appends one entry, so parsing again into the same object adds to
      // the list and does not replace it.
      diskgroups.add(dg);
    }
  }

  public void endChild(String uri, String localName, String name, String chData){}
  
  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }
  public String getOracleHome()
  {
    return oracleHome;
  }
  public void setStatus(String status)
  {
    this.status = status;
  }
  public String getStatus()
  {
    return status;
  }
  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }
  public String getInstanceName()
  {
    return instanceName;
  }
  public void setVersion(String version)
  {
    this.version = version;
  }
  public String getVersion()
  {
    return version;
  }
  public void setDbUserInAsmdba(boolean dbUserInAsmdba)
  {
    this.dbUserInAsmdba = dbUserInAsmdba;
  }
  public boolean isDbUserInAsmdba()
  {
    return dbUserInAsmdba;
  }
  public void setDiskgroups(ArrayList<DiskGroupAttributes> diskgroups)
  {
    // Replaces the list reference; later Diskgroup elements are appended to the list passed in.
    this.diskgroups = diskgroups;
  }
  public ArrayList<DiskGroupAttributes> getDiskgroups()
  {
    return diskgroups;
  }

}
