/*
 * Create-standby job for 10g. Its main addition is destSize, the space needed at the standby
 * destination, in megabytes. For plain files it is twice the primary database size from
 * DB_SIZE_QUERY; with OMF or ASM it is twice the temporary disk space entered, plus one.
 * validatePage4 computes destSize if it is still unset and defaults the OMF locations once before
 * the parent's page checks run.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class CreateJob10g extends CreateJob
{
  /**
   * Sums datafile, tempfile and online log bytes; the tempfile sum becomes 0 when there are no
   * tempfiles.
   */
  public static String DB_SIZE_QUERY = 
  "select (select sum(bytes) from v$datafile) + " +
         "(case when (select sum(bytes) from v$tempfile) IS NULL then 0 else (select sum(bytes) from v$tempfile) end) + " +
         "(select sum(bytes) from v$log) " +
  "from dual";
      
  protected String              destSize;
  /**
   * Ensures initOmfLocations runs at most once per job.
   */
  private   boolean             m_areOMFLocsDefaulted = false;
  
  public CreateJob10g(CreateBean bean)
  {
    super(bean);
  }
  
  public String getDestSize()
  {
    return destSize;
  }
  
  public void setDestSize(String val)
  {
    destSize = val;
  }

  protected void initRecSize() throws VxxStandbyException, SQLException 
  {
    
    // size needed in MB
    if(!createBean.getUseOMFFlag() && !createBean.getConvertASMFlag())
    {
      try
      {
          
        String[] res = StandbyUtil.executeQuery(prmySess,DB_SIZE_QUERY);
        if (res != null) 
        {
          // Needs exactly one non-null column; otherwise destSize is left as it was.
          if (res.length == 1 && res[0] != null)
          {
            // twice the database size, converted from bytes to MB
            long size = (long)(2*(Long.parseLong(res[0])/Math.pow(2,20)));
            destSize = Long.toString(size);
          }
        }
      }
      catch (SQLException e)
      {
        // Failures are logged only at debug level; destSize stays null, so validatePage4 tries
        // again on its next call.
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateJob.initRecSize: SQLException " + e.getMessage());
      }
      catch (NumberFormatException e)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateJob.initRecSize: NumberFormatException " + e.getMessage());
      }
    }
    else
    {
      Hashtable errors = new Hashtable();
      // destSize becomes the temporary disk space added to itself, plus 1; any errors are
      // collected in the table and not checked here.
      destSize = ConvertBeanValidator.addString(createBean.getDestTmpDiskSpace(), 
                                                        createBean.getDestTmpDiskSpace(), errors, createBean.getBeanLocale());
      destSize = ConvertBeanValidator.addString(destSize, "1", errors, createBean.getBeanLocale());
    }
  }
  
  public void setStbyName(String targetname, String spname)
  {
    standbySite.setDisplayName(targetname);
    standbySite.setName(spname);
  }

  public boolean getShowRecArea()
  {
    return true;
  }

  public boolean getShowSPName()
  {
    return true;
  }

  public String getStbyTargetName()
  {
    // no name entered yet: default to the site name
    if (stbyTargetName == null)
      return getSiteName();
    else
      return stbyTargetName;
  }
  
  /** 
   * Get the standby site name from the sys user on the standby
   */
  protected String _getSiteName(EMConnection sess, String target) throws SQLException
  {     
    return _getSiteName10g(sess, target);
  }
  
  protected void checkSpName(EMConnection sess) throws SQLException, VxxStandbyException
  {
    _checkSpName(sess);
 }

  protected String validatePrimary() throws SQLException, VxxStandbyException
  {
    return _validatePrimary10g();
  }
  
  public String validatePage4() throws VxxStandbyException, SQLException
  {
    // Computed lazily, only while no size has been set.
    if (destSize == null)
      initRecSize();
    if (!m_areOMFLocsDefaulted && createBean.getUseOMFFlag())
    {
      Hashtable errors = new Hashtable();
      createBean.initOmfLocations(errors);
      StandbyUtil.checkErrors(errors);
      m_areOMFLocsDefaulted = true;
    }
    return super.validatePage4();
  }
  
  protected CreateStandbyConfig getConfigObj()
  {
    return getConfigObj10g();
  }
}
