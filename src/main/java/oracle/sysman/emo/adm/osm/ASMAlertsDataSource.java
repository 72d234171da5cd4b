/*
 * Adapts the inherited alerts table for ASM targets. Columns 1 and 2 are hidden only when the type
 * given at construction is "osm_instance". Column 2 values "host" and "cluster" are replaced with
 * localized labels from the DBMsg bundle.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emo.rac.RacAlertsDataSource;

public class ASMAlertsDataSource extends RacAlertsDataSource
{
	private String type = "";

	public ASMAlertsDataSource(ArrayList objs, String inType)
	{
		super(objs);

		type = inType;
	}

	public boolean isColumnHidden(int columnIndex)
	{
		if((columnIndex != 2 && columnIndex != 1))
			return false;

		if(!"osm_instance".equals(type))
			return false;

		return true;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		ResourceBundle				dbrb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

		// Column 2 text other than "host" or "cluster", including null, is returned unchanged.
		if(columnIndex == 2)
		{
			String		message = (String)super.getDataAt(rowIndex, columnIndex);

			if("host".equals(message))
				message = dbrb.getString("HOST");
			else if("cluster".equals(message))
				message = dbrb.getString("ORACLE_CLUSTER");

			return message;
		}

		return super.getDataAt(rowIndex, columnIndex);
	}
}
