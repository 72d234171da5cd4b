/*
 * Empty class whose only member is a no-argument constructor with no body.
 */
package oracle.sysman.db.discovery.target.manager.save;

public class PdbAddSaveManager
{
  public PdbAddSaveManager()
  {
  }
}
