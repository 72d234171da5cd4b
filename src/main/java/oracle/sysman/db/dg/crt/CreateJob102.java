/*
 * Adds standby redo log (SRL) handling to the 10g create-standby job. validatePage2 creates the
 * SRL table once. validatePage3 registers primary host credentials with it, validates it and reads
 * the total SRL size. initRecSize then adds twice that size to the recovery-area estimate.
 * getReinitTables rebuilds a copy of the template log file list, with OMF markers and one inserted
 * row per SRL, which getLogfileList returns; createSRLs has the table create the logs.
 */
package oracle.sysman.db.dg.crt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CreateJob102 extends CreateJob10g
{
  public CreateJob102(CreateBean bean)
  {
    super(bean);
  }
  
  /**
   * Total SRL size as read from the table, in bytes; initRecSize replaces it with whole megabytes.
   */
  private    String            srlSize;
  private    String            m_useOmfString;
  /**
   * Null until getReinitTables builds it; each element is a String row of group#, file name, size
   * in bytes, file name, status.
   */
  private    ArrayList         m_logFileList;
  
  public final static String GROUP_SQL = "select group# from v$logfile"; 
  
  protected void initRecSize() throws VxxStandbyException, SQLException {
    super.initRecSize();
    // Example: srlSize 104857600 bytes becomes 100 MB, and "200" is added to destSize.
    if (srlSize != null && destSize != null)
    {
      Hashtable errors = new Hashtable();
      // size comes in bytes
      long lsize = (long) (Long.parseLong(srlSize)/Math.pow(2,20));
      srlSize = Long.toString(lsize);
      String recadd = Long.toString(lsize * 2);
      destSize = ConvertBeanValidator.addString(recadd, destSize, errors, createBean.getBeanLocale());
      StandbyUtil.checkErrors(errors);
    }
  }
  
  protected boolean getReinitTables() throws VxxStandbyException, SQLException
  {
    // False tells the caller the list was not rebuilt.
    if (createBean.getUseOMFFlag() || createBean.getConvertASMFlag())
    {
      return false; // no log file table for OMF or ASM
    }
    // Rebuilds when the list was never built, when there is no SRL table (so on every call), or
    // when file names changed.
    if ((m_logFileList == null) || (srlTable == null) || srlTable.getNamesChanged())
    {
      // name changes can come from DB Files page
      // or SRL page
      m_useOmfString = m_DGBundle.getString("USING_OMF");
      // clone before modifying
      ArrayList templateList = createBean.getTemplateAttributes().logFileList;
      // The template list is cloned so it is not modified; the clone shares its row arrays, so
      // rows are copied before they are edited.
      m_logFileList = (templateList == null) ? null : (ArrayList) templateList.clone();
      if (m_logFileList == null)
      {
        StandbyUtil.logger.error("Null logfile list");
        return false;
      }
      if (getDisableSALChoice() && m_prmyRecArea != null) 
      {
        // replace OMF files in the primary recovery area with the OMF marker
        // skip the first 3 files
        for (int i=3;  i < m_logFileList.size(); i++)
        {
          // Copied because the row array is shared with the template list.
          String [] row = (String[])((String[])m_logFileList.get(i)).clone();
          // don't do empty rows
          if (row[1]!=null && !row[1].equals(m_useOmfString))
          {
            // Only OMF files under the primary recovery area get the marker; the size column is
            // kept.
            if (StandbyUtil.isOMFFile(row[1])  && row[1].startsWith(m_prmyRecArea))
            {
              // keep the bytes, since that's what getLogfileList will do
              row[1] = m_useOmfString;
              row[3] = m_useOmfString;
            }
            m_logFileList.set(i, row);
          }
        }
      }
      Vector groupvec = new Vector();
      if (srlTable != null)
      {
        if (srlTable.getRowCount() != 0)
        {
          PreparedStatement pstmt = null;
          ResultSet rset = null;
          try
          {
            pstmt =(OraclePreparedStatement) prmySess.prepareStatement(GROUP_SQL);
            rset =  (OracleResultSet) pstmt.executeQuery();
            while (rset.next())
            {
              groupvec.addElement(new Integer(rset.getInt(1)));
            }
          }
          finally
          {
            JDBCUtil.close(pstmt, rset);
          }
          // add one row per SRL, each using the next group# not yet in V$LOGFILE
          int group= 1;
          for (int i=0;  i < srlTable.getRowCount(); i++)
          {
            // The empty loop skips group numbers already in use; the increment when a group is
            // assigned keeps new groups distinct.
            for(; groupvec.contains(new Integer(group)); group++);
            int index = group +2;
            String [] row = new String[5];
            row[0] = Integer.toString(group++);
            row[1] = (String)srlTable.getDataAt(i,3);
            // The size column is parsed as a decimal, truncated and multiplied by 1024; "51200"
            // gives 52428800.
            long _nsize = Double.valueOf((String)srlTable.getDataAt(i,2)).longValue()*1024;
            row[2] = Long.toString(_nsize);
            row[3] = (String)srlTable.getDataAt(i,3);
            row[4] = "INACTIVE";
            m_logFileList.add(index,row);
          }
        }
       
        // Cleared so the next call does not rebuild unless names change again.
        srlTable.setNamesChanged(false);
      }
      return true;
    }
    return false;
  }
  
  protected String getUseOmfString()
  {
    return m_useOmfString; 
  }

  protected ArrayList getLogfileList()
  {
    return m_logFileList;
  }
  
  /**
   * Validation for page3.
   * Registers the primary host credentials with the SRL table
   * ({@link CreateStandbyRedoLogsTable}), validates it and reads the total SRL size.
   */
  public String validatePage3() throws VxxStandbyException, SQLException
  {
    String warn = super.validatePage3();
    if(StandbyUtil.logger.isDebugEnabled()) 
    {
      StandbyUtil.logger.debug("CreateJob102.validatePage3()");
    }
    Object[] phostcreds = null;
    try
    {
      // If the credential reference cannot be read, this throws VxxStandbyException with the same
      // message.
      phostcreds = new Object[]{createBean.getSrcHostCredRef()};
    }
    catch(EMCredentialException e)
    {
      throw new VxxStandbyException(e.getMessage());
    }
    if(srlTable!=null)
    {
      if(srlTable.getRowCount()!=0)
      {
        String key = createBean.getPrmyInfo().hostName;
        // A clustered primary uses cluster name, "_", broker name as the key; any other primary
        // uses its host name.
        if (createBean.getTruePrmyInfo().ClusterName != null)
          key= (new StringBuffer(createBean.getTruePrmyInfo().ClusterName)).append("_").append(primarySite.getBrokerName()).toString();
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("CreateJob102.validatePage3(): adding creds using key " + key);
        }
        srlTable.getConfig().getConfigBean().getHostCredMgr().addCredentials(key,phostcreds);
        if(createBean.getPageInfo()!=null)
          srlTable.getConfig().getConfigBean().setPageInfo(createBean.getPageInfo());
        // Validation comes before the size is read, and initRecSize later uses that size.
        srlTable.validate(createBean.getRepConnection());
        srlSize = srlTable.getTotalSRLSize(createBean.getPrmyInfo().targetName);
      }
    }
    return warn;
  }

  public String validatePage2() throws VxxStandbyException, SQLException
  {
    String warn = super.validatePage2();
    if (srlTable == null)
    {
      // Created only once, so later visits keep the table and its edits.
      srlTable = new CreateStandbyRedoLogsTable(createBean, primarySite);
      // neither OMF nor ASM: hide the OMF checkbox and don't use OMF
      if (!createBean.getUseOMFFlag() && !createBean.getConvertASMFlag() && !getDisableSALChoice())
      {
        srlTable.setShowOMFCheckbox(false);
        srlTable.setUseOMF(false);
      }
      srlTable.getSRLsNeeded();
    }
    return warn;
  }
  
  /**
   * Creates the standby redo logs listed in the SRL table
   * ({@link CreateStandbyRedoLogsTable}).
   * @throws SQLException
   * @throws VxxStandbyException
   */
  protected void createSRLs() throws VxxStandbyException, SQLException
  {
    if(srlTable!=null)
    {
      if(srlTable.getRowCount()!=0)
        srlTable.createSRLs();
    }
  }
  
  public String getUseOMFTip()
  {
    // The ASM tip is shown when any SRL row is on ASM.
    if(srlTable != null && srlTable.getIsAnyASM())
      return m_DGBundle.getString("SRL_OMF_ASM_CHECKBOX_TIP");
    else 
      return m_DGBundle.getString("SRL_OMF_CHECKBOX_TIP");
  }
  
  public CreateStandbyRedoLogsTable getStandbyRedoLogsTable()
  {
    return srlTable;
  }
  
  public boolean getShowSRLTable()
  {
    return srlTable.getRowCount()!=0 ;
  }
}
