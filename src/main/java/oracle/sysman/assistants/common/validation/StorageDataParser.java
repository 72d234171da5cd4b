/*
 * Collects storage requirements from StorageLocation elements as the element callbacks feed it,
 * for later use by the shared-storage and space checks. Each location has its {…} variables
 * expanded, using the Oracle home and the source database's SID, name and unique name. An ASM path
 * is then cut to its '+diskgroup' part. Every location is appended to the volume list, duplicates
 * included. When reqdSpace is given, its value is summed per location into the mandatory map, or
 * into the optional map when mandatory is "false".
 */
package oracle.sysman.assistants.common.validation;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.CustomData;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.util.attributes.CommonAttributes;

import org.xml.sax.Attributes;

public class StorageDataParser extends CustomData {

  /**
   * Locations are kept in element order, and the same location can appear more than once.
   */
  private ArrayList m_volList = new ArrayList();
  private HashMap m_map = new HashMap();
  private HashMap m_optionalMap = new HashMap();

  public StorageDataParser() {
  }

  public void startChild(String uri,String localName,String qName, Attributes attributes, String chData) {
    if(localName.equalsIgnoreCase("StorageLocation")) {
      String location = attributes.getValue("location");
      String mandatory = attributes.getValue("mandatory");
      String space = attributes.getValue("reqdSpace");

      oracle.ops.mgmt.trace.Trace.out("StorageDataParser location " + location + ", " + space + ", " + mandatory);

      // Expansion is tried only when both braces occur; if the replacement fails, the failure is
      // traced and the unexpanded location is kept.
      if (location.indexOf("{") != -1 && location.indexOf("}") != -1)
      {
        CommonAttributes commonAttr = new CommonAttributes(this.getContext().getOracleHome(), null);
        DatabaseInfo dbInfo = this.getContext().getSourceDbInfo();
        // Without source database info, the SID, DB_NAME and DB_UNIQUE_NAME variables are not set
        // before replacement.
        if (dbInfo != null)
        {
          commonAttr.setVariable("SID", dbInfo.getDbSid());
          commonAttr.setVariable("DB_NAME", dbInfo.getDBName());
          commonAttr.setVariable("DB_UNIQUE_NAME", dbInfo.getDbUniqueName());
        }

        try {
            location = commonAttr.replaceVariables(location);
            oracle.ops.mgmt.trace.Trace.out("Location after replaceVar: " + location);
        }
        catch (Exception e)
        {
            oracle.ops.mgmt.trace.Trace.out("Ignoring exception while replacing variables: " + e.getMessage());
        }
      }

      // Extract Diskgroup name from the location if it starts with '+'.
      if (location.startsWith("+") && location.indexOf("/") > 0) {
          // For example '+DATA/orcl/datafile' becomes '+DATA', while a bare '+DATA' has no '/' and
          // is kept whole.
          location = location.substring(0, location.indexOf("/"));
          oracle.ops.mgmt.trace.Trace.out("Extracted Diskgroup: " + location);
      }

      m_volList.add(location);

      if(space != null && !space.trim().equals("")) {
        // reqdSpace must parse as a long; a non-numeric value throws NumberFormatException out of
        // this callback.
        Long sizeVal = new Long(space);
        HashMap map = m_map;

        // Any value other than "false" (case ignored), including a missing attribute, counts as
        // mandatory.
        if (mandatory != null && "false".equalsIgnoreCase(mandatory)) {
            map = m_optionalMap;
        }

        long sizeRequired = sizeVal.longValue();

        // Repeated locations add up: two entries of 100 and 250 for '+DATA' store 350.
        if(map.containsKey(location))
          sizeRequired += ((Long)map.get(location)).longValue();

        sizeVal = new Long(sizeRequired);
        map.put(location,sizeVal);
      }
    }
  }

  public void endChild(String uri,String localName,String name, String chData) {
    /* no op */
  }

  public ArrayList getVolumesList(){
    return m_volList;
  }

  public HashMap getMandatorySpaceMap() {
    return m_map;
  }

  public HashMap getOptionalSpaceMap() {
    return m_optionalMap;
  }


}
