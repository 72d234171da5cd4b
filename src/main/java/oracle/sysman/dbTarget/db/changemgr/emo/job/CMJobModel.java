/*
 * Bridges ChangeMgrJob's two-argument executeSpecific hook to a one-argument abstract version, so
 * subclasses run with only the CommandManager and never see the servlet context.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.io.Serializable;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.job.CommandManager;

public abstract class CMJobModel extends ChangeMgrJob implements Serializable
{

  @Override
  protected void executeSpecific(final CommandManager manager, final ServletContext servletContext) throws SQLException, Exception
  {
    this.executeSpecific(manager);
  }

  protected abstract void executeSpecific(final CommandManager manager) throws SQLException, Exception;

}
