package oracle.sysman.db.adm.inst;

import java.util.Locale;

/**
 * Same-named subclass in this package that forwards to the undo package class and adds nothing,
 * as UndoAdvisoryDataSource does.
 */
public class UndoDataSource
    extends oracle.sysman.db.adm.inst.undo.UndoDataSource
{
    public UndoDataSource(Locale locale)
    {
        super(locale);
    }
}
