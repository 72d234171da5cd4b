/*
 * Turns the spfile sids recorded by RacRecoveryInitializer into ALTER SYSTEM RESET statements, one
 * per parameter and instance, for parameters that have been changed. getResetSQLs reads the
 * current attributes of a RacRecovery object and checks each known parameter against the names
 * passed in; the statements come out in a fixed block order, not in the order of paramNames, and
 * parameter names outside those blocks are ignored.
 */
package oracle.sysman.emo.rac.recovery;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class RacRecoverySQLGenerator
      extends EMObjectSQLGenerator
{
   /**
    * Get reference to an instance of this class
    * @return  instance of this class
    */
   public static RacRecoverySQLGenerator getInstance()
   {
      // Creates the shared instance on first call and returns the same one afterwards; the private
      // constructor leaves this as the only way to get one.
      if (s_instance == null)
         s_instance = new RacRecoverySQLGenerator();

      return s_instance;
   }

   /**
    * Constructor
    */
   private RacRecoverySQLGenerator()
   {

   }
   
   /**
    * Create and return SQLs to reset those init parameters back to spfile.
    * @param paramNames Those names of init parameters that have been changed
    *                   for spfile
    * @param recObj The RacRecovery object that SQLs to reset might be applied
    * @return the vector containing SQLs to reset those init parameters back to 
    *         spfile.
    */
   public Vector getResetSQLs(Vector paramNames, RacRecovery recObj)
   {
      Vector rst = new Vector();
      // args is reused for every statement: slot 0 holds the parameter name, slot 1 one sid.
      String[] args = new String[2];

      // The cast requires the recovery object's current attributes to be a RacRecoveryAttributes.
      RacRecoveryAttributes curAtt = (RacRecoveryAttributes)recObj.getCurrentAttributes();

      // Apart from the two recovery-area parameters further down, statements are built only when
      // useSPFile is set.
      if (curAtt.useSPFile)
      {
        if (paramNames.contains("log_archive_format"))
        {
          args[0] = "log_archive_format";
          if (curAtt.LAFResetInsts!=null)
          for (int i=0; i< curAtt.LAFResetInsts.size(); i++)
          {
            args[1] = (String) curAtt.LAFResetInsts.elementAt(i);
            // With LAFResetInsts ["rac1","rac2"] this adds ALTER SYSTEM RESET log_archive_format
            // SCOPE=SPFILE SID='rac1' and the same statement for rac2.
            rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
          }
        }
  
        if (paramNames.contains("fast_start_mttr_target"))
        {
          args[0] = "fast_start_mttr_target";
          if (curAtt.FSMTResetInsts!=null)
          for (int i=0; i< curAtt.FSMTResetInsts.size(); i++)
          {
            args[1] = (String) curAtt.FSMTResetInsts.elementAt(i);
            rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
          }
        }
  
        if (paramNames.contains(RacRecoveryAttributes.LOG_ARCHIVE_START))
        {
          args[0] = RacRecoveryAttributes.LOG_ARCHIVE_START;
          if (curAtt.LASResetInsts!=null)
          for (int i=0; i< curAtt.LASResetInsts.size(); i++)
          {
            args[1] = (String) curAtt.LASResetInsts.elementAt(i);
            rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
          }
        }
  
        // Set when any numbered destination name is in paramNames, even if that name has no
        // recorded sids; it triggers the log_archive_dest and log_archive_duplex_dest resets
        // below.
        boolean modifyLogArchiveDest = false;
        if (curAtt.LADResetInstsAry!=null)
        for (int i=0; i<curAtt.logArchiveDestParamNames.length; i++)
        {
          if (paramNames.contains(curAtt.logArchiveDestParamNames[i]))
          {
            modifyLogArchiveDest = true;
            args[0] = curAtt.logArchiveDestParamNames[i];
            if (curAtt.LADResetInstsAry[i]!=null)
            for (int j=0; j<curAtt.LADResetInstsAry[i].size(); j++)
            {
              args[1] = (String) curAtt.LADResetInstsAry[i].elementAt(j);
              rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
            }
          }
        }
  
         // These two are reset only for archive versions of 81 or above and only alongside a
         // numbered destination change, never because their own names appear in paramNames.
         if (curAtt.m_oracleVersionForArchive >= 81 && modifyLogArchiveDest)
         {
           args[0] = "log_archive_dest";
           if (curAtt.LADResetInsts!=null)
           for (int i=0; i< curAtt.LADResetInsts.size(); i++)
           {
             args[1] = (String) curAtt.LADResetInsts.elementAt(i);
             rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
           }
  
           args[0] = "log_archive_duplex_dest";
           if (curAtt.LADDResetInsts!=null)
           for (int i=0; i< curAtt.LADDResetInsts.size(); i++)
           {
             args[1] = (String) curAtt.LADDResetInsts.elementAt(i);
             rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
           }
         }
       }
  
       // These two blocks sit outside the useSPFile check; the initializer fills their sid vectors
       // only when useSPFile is set.
       if (paramNames.contains("db_recovery_file_dest_size"))
       {
         args[0] = "db_recovery_file_dest_size";
         if (curAtt.DRFDSResetInsts!=null)
         for (int i=0; i< curAtt.DRFDSResetInsts.size(); i++)
         {
           args[1] = (String) curAtt.DRFDSResetInsts.elementAt(i);
           rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
         }
       }
  
       if (paramNames.contains("db_recovery_file_dest"))
       {
         args[0] = "db_recovery_file_dest";
         if (curAtt.DRFDResetInsts!=null)
         for (int i=0; i< curAtt.DRFDResetInsts.size(); i++)
         {
           args[1] = (String) curAtt.DRFDResetInsts.elementAt(i);
           rst.addElement(MessageFormat.format(RESET_SQL_TEMPLATE, args));
         }
       }
      return rst;
   }


   private static RacRecoverySQLGenerator s_instance=null;

   /**
    * Doubled quotes are MessageFormat's escape for a literal quote, so the sid is emitted inside
    * single quotes while the parameter name in {0} is inserted unquoted.
    */
   private static String RESET_SQL_TEMPLATE = 
                          "ALTER SYSTEM RESET {0} SCOPE=SPFILE SID=''{1}''";
}
