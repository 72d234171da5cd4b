/*
 * Exposes the undo package's advisory data source in this package, passing locale, context, target
 * and type straight through.
 */
package oracle.sysman.db.adm.inst;

import java.util.Locale;

public class UndoAdvisoryDataSource
    extends oracle.sysman.db.adm.inst.undo.UndoAdvisoryDataSource
{
    public UndoAdvisoryDataSource(Locale locale, String context,
                                  String target, String type)
    {
        super(locale, context, target, type);
    }

}
