/*
 * Models a replication master group for the admin framework. Most properties are read from and
 * written to the MasterGroupAttributes held as the current attribute set, while a second
 * MasterGroupAttributes set made in the constructor holds the original values for comparison. An
 * initializer and a SQL generator are created lazily and reused. validate checks only the step
 * chosen by setValidateStep. Helper methods copy rows from AvailableDBLinkList and RepObjectsList
 * into the current maps, build a text summary of the group, and decide whether definition-site
 * options are disabled by comparing the original and current link maps.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.advRepl.MasterGroupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 *
 * Master Group object model class 
 *
 */

public class MasterGroup extends DBObject
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("MasterGroup.class"); 

    /** GEN_STEP for the master group name and definition site */
    public final static int GEN_STEP = 0;

    /** OBJ_STEP for the replicated objects */    
    public final static int OBJ_STEP = 1;

    /** MS_STEP for the master sites */
    public final static int MS_STEP = 2;    


    /**
     * Built on the first getInitializer call with the locale at that moment, and reused
     * afterwards.
     */
    private MasterGroupInitializer masterGrpInitializer = null;
    private MasterGroupSQLGenerator sqlGenerator = null;
    private String createMGSummary;
    private String linkType;
    private String[] linkOptions;
    /**
     * Starts at GEN_STEP, so validate checks the group name until a caller changes the step.
     */
    private int validateStep=GEN_STEP;
    // This flag indicates if the master definition site options are disabled.
    private boolean defSiteOptionsDisabled;

    /**
     * Both sets must be MasterGroupAttributes: the accessors below cast the current set, and
     * isDefSiteOptionsDisabled casts the original one.
     */
    public MasterGroup()
    {
      super();
      setCurrentAttributes(new MasterGroupAttributes());
      setOriginalAttributes(new MasterGroupAttributes());
    }

    protected void initCreating()
    {
      // set the current site as default to master definition.
      EMConnection conn = getEMConnection();
      MasterGroupCommandUtil.getInstance().setCurrentSiteAsDefSite(conn,this);
    }

    public EMObjectInitializer getInitializer()
    {
        if ( masterGrpInitializer == null )
        {
            masterGrpInitializer = new MasterGroupInitializer(this.getLocale());
        }
        return masterGrpInitializer;
    }
    
    public void initializeAll()
      throws AdminObjectException
    {
        // initialize only when not creating
        if ( !isCreating() )
        {
            initialize();
        }

    }
    
    
    public EMObjectSQLGenerator getSQLGenerator()
    {
        // Created on first use and reused, so all SQL generation for this group goes through one
        // instance.
        if ( sqlGenerator == null )
        {
            sqlGenerator = new MasterGroupSQLGenerator();
        }

        return sqlGenerator;
    }

    public void validate(Hashtable errors)
    {

        // we're just checking for a blank name here
        ResourceBundle rb =
            ResourceBundle.getBundle(
                MasterGroupMsg.class.getName(),
                getLocale());


        // Only GEN_STEP can add an error; OBJ_STEP, MS_STEP and any other value add nothing.
        switch (validateStep)
        {

            case GEN_STEP:
                String masterGrpName=getGrpName();
                // A null name passes. Only a non-null name that is empty after trimming fails: for
                // example, "  " adds one entry keyed by the localized NAME label, while null adds
                // none.
                if (masterGrpName != null && masterGrpName.trim().length() == 0)
                {
                    errors.put(
                        rb.getString("NAME"),
                        rb.getString("BLANK_NAME"));
                }
                break;
            case OBJ_STEP:
                break;
            case MS_STEP:
                break;
            default:
                break;
        }
    } // validate


    /**
     * This and the property accessors that follow touch only the current attribute set, leaving
     * the original set for isDefSiteOptionsDisabled to compare against.
     */
    public void setNotMasterDef(boolean masterDef)
    {
      ((MasterGroupAttributes)getCurrentAttributes()).setNotMasterDef(masterDef);
    }

    public boolean isNotMasterDef()
    {
      return ((MasterGroupAttributes)getCurrentAttributes()).isNotMasterDef();
    }

    public void setNotifyMasters( boolean notifyMasters )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setNotifyMasters(notifyMasters);
    }

    public boolean isNotifyMasters()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).isNotifyMasters();
    }
    public void setNotifyCurrentMDef( boolean notifyCurrentMDef )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setNotifyCurrentMDef(notifyCurrentMDef);
    }

    public boolean isNotifyCurrentMDef()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).isNotifyCurrentMDef();
    }
    public void setLinkQualifier( String linkQualifier )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setLinkQualifier(linkQualifier);
    }
    public String getLinkQualifier()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getLinkQualifier();
    }
    public void setMasterDefSite( String masterDefSite )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setMasterDefSite(masterDefSite);
    }
    public String getMasterDefSite()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getMasterDefSite();
    }

    public void setGrpName( String grpName )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setGrpName(grpName);
    }
    public String getGrpName()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getGrpName();
    }

    public void setReplicationStatus( String replicationStatus )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setReplicationStatus(replicationStatus);
    }
    public String getReplicationStatus()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getReplicationStatus();
    }


    public void setLinkToMasterSites( Map links )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setLinkToMasterSites(links);
    }
    public Map getLinkToMasterSites()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getLinkToMasterSites();
    }

    public void setDescription( String description )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setDescription(description);
    }
    public String getDescription()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getDescription();
    }

    public void setRepObjects( Map repObjects )
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setRepObjects(repObjects);
    }
    public Map getRepObjects()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getRepObjects();
    }

    public void setGenRepSupportNReplication(boolean genRepSupportNReplication)
    {
      ((MasterGroupAttributes)getCurrentAttributes())
      .setGenRepSupportNReplication(genRepSupportNReplication);
    }
    public boolean isGenRepSupportNReplication()
    {
      return((MasterGroupAttributes)getCurrentAttributes()).isGenRepSupportNReplication();
    }

    /**
     * Meant for GEN_STEP, OBJ_STEP or MS_STEP; any other value is stored and makes validate add
     * nothing.
     */
    public void setValidateStep(int validateStep)
    {
      this.validateStep = validateStep;
    }

    public int getValidateStep()
    {
      return this.validateStep;
    }


    /**
     * Method to save the selected dblinks in AvailableDBLinkList data source to Master Group.
     * @param uiDS the available database links data source
     */
    public void saveSelectedDBLinks(AvailableDBLinkList uiDS)
    {
      // Only selected rows are copied into the current links map, which must be non-null. Existing
      // entries stay, and a link saved again has its options replaced, since the map is keyed by
      // link name.
      int totalRows = uiDS.getRowCount();
      String dbLinkName = "";
      Map linksToSites = getLinkToMasterSites();
      for (int i = 0; i < totalRows; i++)
      {
        if(uiDS.getSelected(i))
        {
          dbLinkName = (String) uiDS.getDataAt(i, AvailableDBLinkList.COL_IDX_LINK_NAME);
          // Options layout: [0] is the use-existing-objects flag and [1] the copy-row-data flag,
          // each as "TRUE" or "FALSE", and [2] is the propagation text in upper case. For example,
          // a row holding Boolean.TRUE, Boolean.FALSE and "async" gives {"TRUE", "FALSE",
          // "ASYNC"}. The casts throw if those cells are null or of another type.
          String[] options = new String[3];
          options[0] = new String(
              ((Boolean) (uiDS
                  .getDataAt(i, AvailableDBLinkList.COL_IDX_USE_EXIST_OBJ)))
                  .toString().toUpperCase());
          options[1] = new String(
              ((Boolean) (uiDS
                  .getDataAt(i, AvailableDBLinkList.COL_IDX_COPY_ROW_DATA)))
                  .toString().toUpperCase());
          options[2] = ((String) uiDS
            .getDataAt(i, AvailableDBLinkList.COL_IDX_PROPAGATION)).toUpperCase();
          linksToSites.put(dbLinkName, options);
        }
      }
    }
    
    /**
     * Method to get a list of replication objects that are going to be
     * removed from a Master Group.
     */    
    public List getDeletedObjects()
    {    
      return ((MasterGroupAttributes)getCurrentAttributes()).getDeletedObjects();
    }

    /**
     * Method to get a list of replication objects that are going to be
     * added to a Master Group.
     */        
    public List getAddedObjects()
    {    
      return ((MasterGroupAttributes)getCurrentAttributes()).getAddedObjects();
    }
    
    /**
     * Method to get a list of replication objects that are going to be
     * modified in a Master Group.
     */    
    public List getModifiedObjects()
    {    
      return ((MasterGroupAttributes)getCurrentAttributes()).getModifiedObjects();
    }    

    public void setLinkType(String linkType)
    {
      this.linkType = linkType;
    }

    public String getLinkType()
    {
      // A null type is replaced by the localized ALL_LINKS text and cached in the field, so
      // setLinkType(null) brings this default back on the next call.
      if(this.linkType == null)
      {
        ResourceBundle thisRB = ResourceBundle.getBundle(MasterGroupMsg.class
            .getName(), getLocale());
        linkType = thisRB.getString("ALL_LINKS");
      }
      return linkType;
    }

    public void setPrimaryKeyTables(Map primaryKeyTables)
    {
        ((MasterGroupAttributes)getCurrentAttributes()).setPrimaryKeyTables(primaryKeyTables);
    }
    
    public Map getPrimaryKeyTables()
    {
        return ((MasterGroupAttributes)getCurrentAttributes()).getPrimaryKeyTables();
    }

    public String[] getLinkOptions()
    {
      // Built once from the bundle for the locale at the first call, then cached. The same array
      // is returned each time, so changes a caller makes to it persist. Index 2 is the same text
      // getLinkType falls back to.
      if(linkOptions == null)
      {
        ResourceBundle thisRB = ResourceBundle.getBundle(MasterGroupMsg.class
            .getName(), getLocale());
        linkOptions = new String[3];
        linkOptions[0] = thisRB.getString("LINKS_REP_SITES");
        linkOptions[1] = thisRB.getString("PUBLIC_LINKS");
        linkOptions[2] = thisRB.getString("ALL_LINKS");
      }
      return linkOptions;
    }

     
    public String getCreateMGSummary()
    {
      // Rebuilds the text on every call and also stores it in createMGSummary. With group G,
      // definition site S, one object key O and one link key L it yields
      // "<NAME>:\tG\n\n<MASTER_DEF_SITE>:\tS\n\n<OBJ>:\n\tO\n<MS>:\n\tL\n", where each bracketed
      // label is the bundle text.
      StringBuffer tmp = new StringBuffer();
      
      ResourceBundle thisRB = ResourceBundle.getBundle(MasterGroupMsg.class
          .getName(), getLocale());
      String mgName = thisRB.getString("NAME")+":\t" +getGrpName()+ "\n\n";
      tmp.append(mgName);

      String mds = thisRB.getString("MASTER_DEF_SITE")+":\t" +getMasterDefSite()+ "\n\n";
      tmp.append(mds);
      
      String objs = thisRB.getString("OBJ")+":"+ "\n";
      tmp.append(objs);      
      
      String objects[] = new String[getRepObjects().size()];
      // toArray into a String[] requires every key to be a String; keys appear in the map's
      // iteration order, not sorted.
      objects = (String[]) getRepObjects().keySet().toArray(objects);
      
      for (int i = 0; i < objects.length; i++)
      {
       tmp.append( "\t"+objects[i]+ "\n");
      }
      
      String msites = thisRB.getString("MS")+":"+ "\n";
      tmp.append(msites);     
      String links[] = new String[getLinkToMasterSites().size()];
      links = (String[]) getLinkToMasterSites().keySet().toArray(links);
      for ( int i = 0; i < links.length; i++)
      {
       tmp.append("\t"+links[i]+ "\n" );
      }
      createMGSummary = tmp.toString();
      return createMGSummary ; 
    }
    

    /**
     * With fewer than two original master sites the options are disabled. Otherwise they are
     * enabled only when the current links map has the same keys and option contents as the original.
     */
    public boolean  isDefSiteOptionsDisabled()
    {     
      // The original links map must be non-null. For example, with original links {A, B} and
      // current links with the same keys and equal option arrays, the result is false; adding or
      // dropping a link, or changing an option, gives true.
      MasterGroupAttributes orgAttr = (MasterGroupAttributes)getOriginalAttributes();
      
      // Disable when there are fewer than two master sites.
      if(orgAttr.getLinkToMasterSites().size() <2)  
        defSiteOptionsDisabled = true;
      else
      {
        // Enable the option only when the master sites are unchanged.
        if(sameLinks(orgAttr.getLinkToMasterSites(), getLinkToMasterSites()))
          defSiteOptionsDisabled = false;
        else
          defSiteOptionsDisabled = true;
      }
      // The field is rewritten on every call, so it reflects only the last computation.
      return defSiteOptionsDisabled;
    }
    
    private static boolean sameLinks(Map a, Map b)
    {
      // Two maps match when their sizes are equal and each key of a is in b with an equal value;
      // with equal sizes this makes the key sets equal too. A null a throws.
      if (b == null || a.size() != b.size())
        return false;
      for (Iterator it = a.keySet().iterator(); it.hasNext();)
      {
        Object key = it.next();
        if (!b.containsKey(key))
          return false;
        Object v1 = a.get(key);
        Object v2 = b.get(key);
        // Array values, such as the String[] options from saveSelectedDBLinks, are compared
        // element by element because arrays do not override equals. Other values use equals, with
        // two nulls counted as equal.
        if (v1 instanceof Object[] && v2 instanceof Object[])
        {
          if (!Arrays.equals((Object[]) v1, (Object[]) v2))
            return false;
        }
        else if (v1 == null ? v2 != null : !v1.equals(v2))
          return false;
      }
      return true;
    }

    public boolean isDescChanged()
    {
      return ((MasterGroupAttributes)getCurrentAttributes()).isDescChanged();
    }

    public boolean isMasterDefSiteChanged()
    {
      return ((MasterGroupAttributes)getCurrentAttributes()).isMasterDefSiteChanged();
    }
    
    public boolean isMasterSitesChanged()
    {
      return ((MasterGroupAttributes)getCurrentAttributes()).isMasterSitesChanged();
    }

    /**
     *  Save the replication objects in the RepObjectsList data source to the
     * MasterGroup.
     */
    public void saveRepObjectsToMasterGroup(RepObjectsList uiDS)
    {
      // Get the replication objects.
      Map objects = getRepObjects();
      
      // clear all the objects in MG.
      objects.clear();
            
      // The map was cleared just above, so afterwards it holds exactly the data source rows; the
      // bound is re-read on each pass. When rows share a key, only the last one is kept.
      for (int i = 0; i < uiDS.getRowCount(); i++)
      {
        // Slots 0-3 come from columns 1-4 as Strings, slot 4 from column 8, and slots 5-7 from
        // columns 5-7, each flag as "true" or "false"; slot 8 comes from column 0. The Boolean
        // casts throw on null or non-Boolean cells.
        String[] objAttr = new String[9];
     
        // map the data source columns to the object attribute slots
        objAttr[0] = (String)uiDS.getDataAt(i, 1);
        objAttr[1] =(String)uiDS.getDataAt(i, 2);
        objAttr[2] =(String)uiDS.getDataAt(i, 3);
        objAttr[3] = (String)uiDS.getDataAt(i, 4);
        if(((Boolean)uiDS.getDataAt(i, 8)).booleanValue())
          objAttr[4] = "true";       
        else
          objAttr[4] = "false";      

        if(((Boolean)uiDS.getDataAt(i, 5)).booleanValue())
          objAttr[5] = "true";
        else
          objAttr[5] = "false";

        if(((Boolean)uiDS.getDataAt(i, 6)).booleanValue())
          objAttr[6] = "true";
        else
          objAttr[6] = "false";
       
        if(((Boolean)uiDS.getDataAt(i, 7)).booleanValue())
          objAttr[7] = "true";
        else
          objAttr[7] = "false";
        
        objAttr[8] =(String)uiDS.getDataAt(i, 0);        
        System.out.println("saveRepObjectsToMasterGroup: "+objAttr[8]);


        // The key is slot 0, an underscore, then slot 8; for example, "A" in column 1 and "B" in
        // column 0 give "A_B".
        String key = objAttr[0] + "_"+ objAttr[8];
        
        // add or modify the set in the map...
        objects.put(key,objAttr);
      }      
    }

} // MasterGroup
