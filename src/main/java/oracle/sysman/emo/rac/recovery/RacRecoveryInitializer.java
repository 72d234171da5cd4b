/*
 * Reads a clustered database's recovery and archiving settings into a RacRecoveryAttributes
 * object. Parameter entries come from RACInitParametersInitializer, are tagged with sid '*' as the
 * cluster-wide value and added to allParameterList, with a clone() going to allSPParameterList
 * when useSPFile is set. For each parameter it also records, from v$spparameter, the sids of
 * instances with their own spfile value, which RacRecoverySQLGenerator turns into reset
 * statements. Where instances disagree, the shared value is blanked and a matching ...Dif flag
 * set. State is shared only through the attributes object, so initRecoveryInitParameters, which
 * replaces allSPParameterList, must run before the steps that append to it.
 */
package oracle.sysman.emo.rac.recovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.adm.instance.recovery.LogArchiveDestStruct;
import oracle.sysman.emo.adm.instance.recovery.RecoveryAttributes;
import oracle.sysman.emo.adm.instance.recovery.RecoveryInitializer;
import oracle.sysman.emo.rac.initparam.RACInitParametersInitializer;

import org.apache.log4j.Category;

public class RacRecoveryInitializer extends RecoveryInitializer
{
  /**
   * Get current instance of this class
   * @return  The only instance of this class
   */
  public static RecoveryInitializer getInstance()
  {
    // Creates the shared instance on first call and returns the same one afterwards; the
    // constructor is private, so this is the only way to obtain an instance.
    if (s_instance == null)
      s_instance = new RacRecoveryInitializer();
    return s_instance;
  }

  /**
   * Constructor
   */
  private RacRecoveryInitializer()
  {

  }

  /**
   * Initialize the archiving related init parameters and fast_start_mttr_target
   * @param   currAtt    The current attribute of this recoveryObject
   * @param   con        The database connection
   * @exception AdminObjectException If error occurs
   */
  protected void initRecoveryInitParameters(RecoveryAttributes currAtt,
                                        EMConnection con)
                                        throws AdminObjectException
  {
     // The cast requires a RacRecoveryAttributes; any other RecoveryAttributes subclass throws
     // ClassCastException here.
     RacRecoveryAttributes current = (RacRecoveryAttributes) currAtt;
     
     RACInitParametersInitializer racInitParamInter = 
                      RACInitParametersInitializer.getInstance();
     OneInitParameterAttribute initparam = null;
     // The names fetched in one group are the format and MTTR target, every numbered destination
     // name, and, for archive versions of 81 or above, the plain and duplex destination parameters
     // too.
     ArrayList paramNames=new ArrayList();
     paramNames.add("log_archive_format");    
     paramNames.add("fast_start_mttr_target");

     for (int i=0; i<current.logArchiveDestParamNames.length; i++)
     {
        paramNames.add(current.logArchiveDestParamNames[i]);
     }
     if (current.m_oracleVersionForArchive>=81)
     {
       paramNames.add("log_archive_dest");
       paramNames.add("log_archive_duplex_dest");
     }

     // Each element of the returned list is an InitParametersAttributesList; only its first entry
     // is kept, retagged with sid '*', and empty lists are skipped, so a name with no entry simply
     // adds nothing.
     ArrayList paramListArrayList = 
                racInitParamInter.reinitializeParameterGroup(paramNames, 0, con,
                                               current.useSPFile, false);
     // Fresh all-false flags, one per destination name; initLogArchiveDestArray writes into this
     // array without allocating it, so this method has to run first.
     current.LADValuesDifAry = new boolean[current.logArchiveDestParamNames.length];
     for (Iterator itr = paramListArrayList.iterator(); itr.hasNext();)
     {
        InitParametersAttributesList paramList = (InitParametersAttributesList) itr.next();
        if (paramList.size()>0)
        {
           initparam = (OneInitParameterAttribute) paramList.elementAt(0);
           initparam.sid = "*";
           current.allParameterList.addElement(initparam);
        }                    
     }
     // One slot per destination name; a slot stays null when no instance has its own spfile value
     // for that name, and getResetSQLs skips null slots.
     current.LADResetInstsAry = new Vector[current.logArchiveDestParamNames.length];
     
     if (current.useSPFile)
     {
        // One query answers for all names; a name missing from the map has no instance-specific
        // spfile entry, and the null checks then leave the matching field as it was.
        HashMap<String,Vector> values = 
                            getInstsWithValueSetInSPFile(con, paramNames);
        Vector value = values.get("log_archive_format");
        if (value!=null)
          current.LAFResetInsts = value;

        value = values.get("fast_start_mttr_target");
        if (value!=null)
          current.FSMTResetInsts = value;
          
        if (current.m_oracleVersionForArchive>=81)
        {
          value = values.get("log_archive_dest");
          if (value!=null)
            current.LADResetInsts = value;
          
          value = values.get("log_archive_duplex_dest");
          if (value!=null)
            current.LADDResetInsts = value;
        }
        
        for (int i=0; i<current.logArchiveDestParamNames.length; i++)
        {
          value = values.get(current.logArchiveDestParamNames[i]);
          if (value!=null)
            current.LADResetInstsAry[i] = value;                       
        }
     }

     //Also added to allSPParameterList
     if (current.useSPFile)
     {
       // A new list built from clone() of every allParameterList entry replaces
       // allSPParameterList, so anything appended to allSPParameterList before this call is
       // discarded.
       InitParametersAttributesList paramList = new InitParametersAttributesList();
 
 
       for (int i = 0; i < current.allParameterList.size(); i++)
         paramList.addElement(((OneInitParameterAttribute)
                              current.allParameterList.elementAt(i)).clone());  
       current.allSPParameterList = paramList;
     }        
  }

   /**
   * Get, for each of the given parameters, all instances that have it set in spfile
   * @param con The database connection
   * @param paramNames Given init.ora names
   * @return the map from parameter name to the vector containing the sids of
   *         all the instances whose parameter is set in spfile
   * @exception AdminObjectException If error occurs
   */
   private HashMap getInstsWithValueSetInSPFile(EMConnection con, 
                                           ArrayList<String> paramNames) 
                                           throws AdminObjectException
   {
      // Builds one placeholder per name between the two SQL fragments, e.g. three names give "...
      // name IN (?,?,?) AND ... ORDER BY name"; the names are bound as parameters, not spliced
      // into the text.
      StringBuffer buf = new StringBuffer(RacRecoverySQLList.GetInstsWithValueSetInSPFileNamed);
      for (int i=0; i<paramNames.size(); i++)
      {
        if (i!=0)
          buf.append(",");
        buf.append("?");
      }
      buf.append(RacRecoverySQLList.GetInstsWithValueSetInSPFileNamed2);
      HashMap<String, Vector> values = 
                          new HashMap<String, Vector>();
      PreparedStatement stmt = null;
      ResultSet result = null;     
      try
      {
        stmt = con.prepareStatement(buf.toString());
        int i=1;
        for (String name : paramNames)
          stmt.setString(i++, name);
          
        result = stmt.executeQuery();
        // Rows arrive sorted by name, so a change of name starts a new vector; rows
        // (A,s1),(A,s2),(B,s1) give {A=[s1,s2], B=[s1]}. If one name's rows were not contiguous, a
        // later vector would replace the earlier one in the map.
        String prevName = null;
        Vector sids = null;
        while (result.next())
        {          
          String name = result.getString(1);
          if (!name.equals(prevName))
          {
            sids = new Vector();
            values.put(name, sids);
            prevName = name;
          }
          sids.addElement(result.getString(2));
        }
      }
      catch (SQLException e)
      {
        // SQL errors are rethrown as AdminObjectException carrying only the exception text; the
        // finally block still closes the statement and result set.
        throw new AdminObjectException(e.toString());
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
      return values;
   }
   
   
   
   /**
   * Get all instances that have parameter paramName set in spfile
   * @param con The database connection
   * @param paramName Given init.ora name
   * @return the vector containing the sids of all the instances whose paramName
   *         is set in spfile, or null if there are none
   * @exception AdminObjectException If error occurs
   */
   protected Vector getInstsWithValueSetInSPFile(EMConnection con, String paramName)
                                                 throws AdminObjectException
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      Vector rst = new Vector();
      try
      {
         stmt = con.prepareStatement(
                    RacRecoverySQLList.GetInstsWithValueSetInSPFile);
         stmt.setString(1, paramName);
         result = stmt.executeQuery();
         while (result.next())
         {
           rst.addElement(result.getString(1));
         }
      }
      catch (SQLException e)
      {
        throw new AdminObjectException(e.toString());
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
      // An empty result is returned as null rather than an empty vector, which matches the null
      // checks made on these sid vectors in getResetSQLs.
      if (rst.size()==0)
        rst = null;

      return rst;
   }
   
  /**
   * initialize the AutoArchiveMode of the RacRecoveryAttributes
   * @param   con        The database connection
   * @param   currAtt   The current attribute of this recoveryObject
   * @exception AdminObjectException If error occurs
   */
   protected void initAutoArchiveMode(EMConnection con,
                        RecoveryAttributes currAtt)
                        throws AdminObjectException
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      String val = null, nextVal = null;
      RacRecoveryAttributes current = (RacRecoveryAttributes) currAtt;

      try
      {
         stmt = con.prepareStatement(RacRecoverySQLList.RacAutoArchiveLog);
         result = stmt.executeQuery();
         // The first row's archiver value is the reference; each later row is compared with it
         // ignoring case, and the scan stops at the first mismatch. With no rows val stays null.
         if (result.next())
         {
            val = result.getString(1);
         }
         while (result.next())
         {
            nextVal = result.getString(1);
            if (!val.equalsIgnoreCase(nextVal))
            {
              current.AAMValuesDif = true;
              break;
            }
         }
      }
      catch(SQLException e)
      {
         throw new AdminObjectException(e.getMessage());
      }
      finally
      {
         JDBCUtil.close(stmt, result);
      }

      // Differing instances give AUTO_ARCHIVE_DIF; otherwise the mode is enabled only when the
      // common value is STARTED in any letter case, and disabled for anything else, including no
      // rows at all.
      if (current.AAMValuesDif)
        current.racAutoArchiveMode = RacRecoveryAttributes.AUTO_ARCHIVE_DIF;
      else if (val!=null && val.equalsIgnoreCase("STARTED"))
        current.racAutoArchiveMode = RacRecoveryAttributes.AUTO_ARCHIVE_ENABLED;
      else
        current.racAutoArchiveMode = RacRecoveryAttributes.AUTO_ARCHIVE_DISABLED;


      //Quickly add the static data to make them consistent
      RACInitParametersInitializer racInitParamInter = 
                      RACInitParametersInitializer.getInstance();
      // The log_archive_start entry's value is overwritten to agree with the mode just computed:
      // empty when instances differ, TRUE when enabled, FALSE otherwise.
      InitParametersAttributesList paramList = 
           racInitParamInter.reinitializeParameterGroup(
                              RacRecoveryAttributes.LOG_ARCHIVE_START,
                              0, con, current.useSPFile, false);
      OneInitParameterAttribute initparam = null;
      if(paramList.size() > 0)
      {
        initparam = (OneInitParameterAttribute)paramList.elementAt(0);
        if (current.AAMValuesDif)
          initparam.value = "";
        else if (current.racAutoArchiveMode == RacRecoveryAttributes.AUTO_ARCHIVE_ENABLED)
          initparam.value = "TRUE";
        else
          initparam.value = "FALSE";

        initparam.sid="*";
        current.allParameterList.addElement(initparam);
      }
      
      // The reset sids are recorded even when no entry was found, but a clone goes to
      // allSPParameterList only when there is an entry.
      if (current.useSPFile)
      {
         current.LASResetInsts = getInstsWithValueSetInSPFile(con, RacRecoveryAttributes.LOG_ARCHIVE_START);
         if (initparam!=null)
           current.allSPParameterList.addElement(initparam.clone());
      }

      // Called last, once racAutoArchiveMode, the flag and both parameter lists are set.
      current.initRacAutoArchiveMode();
   }

  /**
   * Get the maximum estimated mttr value across all instances.
   * @param con The database connection to be used
   * @return the initializing estimated mttr value
   * @exception AdminObjectException if exception occurs
   */
   protected String getCurrentEstimatedMTTR(EMConnection con)
                                    throws AdminObjectException
   {
      String val = null;
      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
        // MAX over gv$instance_recovery gives the highest estimate across all instances; val stays
        // null when no row comes back, and getString also yields null for a SQL NULL maximum.
        stmt = con.prepareStatement("SELECT MAX(estimated_mttr) FROM gv$instance_recovery");
        result = stmt.executeQuery();
        if(result.next())
          val = result.getString(1);
      }
      catch(SQLException e)
      {
         throw new AdminObjectException(e.getMessage());
      }
      finally
      {
         JDBCUtil.close(stmt, result);
      }

      return val;
   }

  /**
   * Initialize the logArchiveDestArray, set the array elements. If all
   * elements have consistent values, set those values, otherwise
   * set it as empty string.
   * @param currAtt   The current attribute of this recoveryObject
   * @param con       The database connection
   * @exception   AdminObjectException    If there is an error getting the data
   */
   public void initLogArchiveDestArray(RecoveryAttributes currAtt,
                                       EMConnection con) 
                                       throws AdminObjectException
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      RacRecoveryAttributes current = (RacRecoveryAttributes) currAtt;
      int index, col;
      String curDestId, preDestId, curStat, curDest, curQuota;

      // Both arrays are sized by the destination parameter names. Extra rows beyond that size are
      // ignored by the slot check below.
      current.logArchiveDestArray = new LogArchiveDestStruct[current.logArchiveDestParamNames.length];
      current.LADQuotaDifAry = new boolean[current.logArchiveDestParamNames.length];

      // -1 marks the archive version as not yet known; it is looked up once and cached on the
      // attributes object for the checks below and in other methods.
      if (current.m_oracleVersionForArchive==-1)
        current.m_oracleVersionForArchive = getOracleVersionForArchive(con);      

      // Archive versions of 80 or below reach the else branch and are rejected with an
      // AdminObjectException.
      if(current.m_oracleVersionForArchive > 80)
      {
         try
         {
            // Only the query for version 90 and above returns quota_size, read as column 7 below;
            // for older versions quota is always empty.
            if (current.m_oracleVersionForArchive>=90)
              stmt = con.prepareStatement(RacRecoverySQLList.GetAllArchiveDest90);
            else
              stmt = con.prepareStatement(RacRecoverySQLList.GetAllArchiveDest);

            result = stmt.executeQuery();

            // gv$archive_dest returns a row per instance and the query orders by dest_id, so
            // consecutive rows with the same dest_id describe one destination on different
            // instances; index is the current slot and starts before the first.
            preDestId = null;
            index = -1;
            while(result.next())
            {
               // Columns 1 to 3 are read for every row; col is then left at 4, where binding,
               // target and reopen_secs are read only for the first row of each destination.
               col = 1;
               curDestId = result.getString(col++);
               curDest = result.getString(col++);
               curStat = result.getString(col++);
               if (current.m_oracleVersionForArchive>=90)
                 curQuota = result.getString(7);
               else
                 curQuota = null;
                 
               if (curQuota==null)
                 curQuota = "";
               
               // some auto formatting
               if(curDest == null)
                  curDest = "";
               // An empty destination or a missing status also blanks status and quota, so unused
               // destinations compare equal across instances.
               if(curDest.equals("") || curStat==null)
               {
                  curStat= "";
                  curQuota = "";                  
               }

               // Same dest_id as the previous row, so it is compared with the slot filled from the
               // first instance. Rows (1,'/a') then (1,'/b') blank slot 0's destination, status
               // and quota and set LADValuesDifAry[0]; a differing quota alone blanks only quota
               // and sets LADQuotaDifAry[0]. Once set, each flag stops further comparison of its
               // value.
               if(preDestId != null && curDestId.equals(preDestId))
               {
                  // check for inconsistent value
                  if(!current.LADValuesDifAry[index] &&
                       !current.logArchiveDestArray[index].destination.equals(curDest))
                  {
                     current.logArchiveDestArray[index].destination = "";
                     current.logArchiveDestArray[index].status = "";
                     current.logArchiveDestArray[index].quota = "";
                     current.LADValuesDifAry[index] = true;
                  }
                  if(!current.LADQuotaDifAry[index] &&
                       !current.logArchiveDestArray[index].quota.equals(curQuota))
                  {
                     current.logArchiveDestArray[index].quota = "";
                     current.LADQuotaDifAry[index] = true;
                  }
               }
               else
               {
                  // The break leaves the loop entirely rather than skipping the row, so no later
                  // rows are examined either.
                  if ((index+1) >= current.logArchiveDestArray.length)
                    break;
                  index++;
                  current.logArchiveDestArray[index] = new LogArchiveDestStruct();
                  current.logArchiveDestArray[index].destination = curDest;
                  current.logArchiveDestArray[index].status = curStat;
                  current.logArchiveDestArray[index].quota = curQuota;
                  current.LADValuesDifAry[index] = false;
                  current.LADQuotaDifAry[index] = false;                  

                  current.logArchiveDestArray[index].binding = result.getString(col++);
                  current.logArchiveDestArray[index].target = result.getString(col++);
                  current.logArchiveDestArray[index].reopen_secs = result.getString(col++);
                  preDestId = curDestId;
               }
            }
            // add markers if there are fewer entries in the table
            // than there are items
            if(index + 1 < current.logArchiveDestArray.length)
            {
               // Padded slots get empty strings in every field, so every slot of the array is
               // non-null after a successful scan.
               for(int i=index+1; i< current.logArchiveDestArray.length; i++)
               {
                  current.logArchiveDestArray[i] = new LogArchiveDestStruct();
                  current.logArchiveDestArray[i].destination = "";
                  current.logArchiveDestArray[i].status= "";
                  current.logArchiveDestArray[i].binding= "";
                  current.logArchiveDestArray[i].target ="";
                  current.logArchiveDestArray[i].reopen_secs ="";
                  current.logArchiveDestArray[i].quota ="";
               }
            }
         }
         catch(SQLException e)
         {
            throw new AdminObjectException(e.getMessage());
         }
         finally
         {
            JDBCUtil.close(stmt, result);
         }
         // Quota adjustment runs only for the versions whose query supplied quota_size, after the
         // result set has been closed.
         if (current.m_oracleVersionForArchive>=90)
           adjustQuotaUnit(current.logArchiveDestArray);
      }
      else
         throw new AdminObjectException("The database has archive version of "+
                                  String.valueOf(current.m_oracleVersionForArchive)+", "+
                                  "which is not supported by EM. ");
   }

   /**
    * Left empty; log_archive_start is handled inside initAutoArchiveMode instead.
    */
   protected void initLogArchiveStart(RecoveryAttributes currAtt, 
                                      EMConnection con)
   {
     //Do nothing ...
       
   }

   protected void initRecoveryArea(RecoveryAttributes currAtt, 
                                       EMConnection con)
                                       throws AdminObjectException
     {
       // Runs only when the connection reports version 10.0.0 or higher; otherwise no
       // recovery-area field, list or init method is touched.
       if (con.isVersionEqualOrHigher("10.0.0"))
       {
         RacRecoveryAttributes current = (RacRecoveryAttributes) currAtt;
         RACInitParametersInitializer racInitParamInter = 
                          RACInitParametersInitializer.getInstance();
         OneInitParameterAttribute initparam = null;    
         // tmpList gathers just the entries added by this method, so only they are cloned into
         // allSPParameterList at the end.
         InitParametersAttributesList paramList = null, tmpList = new InitParametersAttributesList();
         paramList = racInitParamInter.reinitializeParameterGroup("db_recovery_file_dest_size", 
                               0, con, current.useSPFile, false);   
         if(paramList.size() > 0)
         {
           initparam = (OneInitParameterAttribute)paramList.elementAt(0);
           // Here more than one entry blanks the shared value and sets DRFDSValuesDif;
           // db_recovery_file_dest below follows the same rule with DRFDValuesDif.
           if (paramList.size() > 1)
           {             
             initparam.value = ""; 
             current.DRFDSValuesDif = true;
           }
           initparam.sid = "*";
           current.allParameterList.addElement(initparam);
           tmpList.addElement(initparam);
         }    
         if (current.useSPFile)
           current.DRFDSResetInsts = getInstsWithValueSetInSPFile(con, "db_recovery_file_dest_size"); 
  
         paramList = racInitParamInter.reinitializeParameterGroup("db_recovery_file_dest",
                              0, con, current.useSPFile, false); 
         if(paramList.size() > 0)
         {
           initparam = (OneInitParameterAttribute)paramList.elementAt(0);
           if (paramList.size() > 1)
           {
             initparam.value = ""; 
             current.DRFDValuesDif = true;
           }
           initparam.sid = "*";
           current.allParameterList.addElement(initparam);
           tmpList.addElement(initparam);
         } 
         if (current.useSPFile)
           current.DRFDResetInsts  =   getInstsWithValueSetInSPFile(con, "db_recovery_file_dest");    
  
         if (current.useSPFile)
         {
           for (int i = 0; i < tmpList.size(); i++)
             current.allSPParameterList.addElement(((OneInitParameterAttribute)tmpList.elementAt(i)).clone());
         }    
           
         // Both calls come after the entries, flags and reset sids for the two parameters are in
         // place.
         current.initDBRecoveryFileDest();
         current.initDBRecoveryFileDestSize();
       }
     }
   
   private static RacRecoveryInitializer s_instance = null;
   private static final Category s_logger = 
                         Category.getInstance("db.rac");
}
