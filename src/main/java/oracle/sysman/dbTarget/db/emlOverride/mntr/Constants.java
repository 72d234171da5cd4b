package oracle.sysman.dbTarget.db.emlOverride.mntr;

/**
 * Shared constants of the monitoring pages of database targets that override the console's
 * monitoring pages. The preference pages implement it; their own separators and cache names are
 * declared where they are used.
 */
public interface Constants
{
}
