package oracle.sysman.db.provcommon.ui.util;

/**
 * The database configuration target selector, under the provisioning common package name; it is
 * {@link oracle.sysman.db.config.ui.common.DBConfigTargetSelector} itself. Subclasses give the
 * target query and set up columns and filters in initialize().
 */
public abstract class DBConfigTargetSelector extends oracle.sysman.db.config.ui.common.DBConfigTargetSelector
{
    public DBConfigTargetSelector()
    {
        super();
    }

    /**
     * Hiding standard columns leaves the column list empty until a column is added.
     */
    public DBConfigTargetSelector(boolean hideStandardColumns)
    {
        super(hideStandardColumns);
    }
}
