package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * A SQL profile or a stored outline of a statement, as the profiles and outlines table lists
 * them and acts on them.
 */
public interface SQLPOtnIF
{
  public String getName();

  /**
   * @return the name qualified as needed to refer to it in statements
   */
  public String getQualifiedName();

  public String getOwner();

  public String getCategory();

  public String getStatus();

  public boolean isEnabled();

  public Timestamp getCreated();

  /**
   * @return the message id of the localized name of its type (profile or outline)
   */
  public String getTypeMsgId();

  /**
   * @return true for a SQL profile, false for a stored outline
   */
  public boolean isSQLProfile();

  /**
   * @return true for a stored outline, false for a SQL profile
   */
  public boolean isOutline();

  /**
   * @return the container id of the pluggable database it belongs to
   */
  public int getPdb();

  /**
   * @return the pluggable database it belongs to, or null
   */
  public String getPdbName();

  /**
   * Enables or disables it in the database.
   */
  public void disableEnable(EMConnection conn, boolean enable) throws SQLException;

  /**
   * Drops it from the database.
   */
  public void delete(EMConnection conn) throws SQLException;

  /**
   * Moves it to another category.
   */
  public void changeCategory(EMConnection conn, String category) throws SQLException;
}
