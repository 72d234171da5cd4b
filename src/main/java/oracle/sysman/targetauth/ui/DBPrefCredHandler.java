package oracle.sysman.targetauth.ui;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler;

public class DBPrefCredHandler extends EMPrefCredHandler
{
	public DBPrefCredHandler()
	{
		super();
	}

	/**
	 * One credential can serve several sets only when at most one set is selected.
	 */
	public boolean isSupportsSameCredForDiffCredSets ( List selectedCredsetlist )
	{
		if (selectedCredsetlist.size() > 1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * SYSDBA takes precedence: if both sets are selected, only the SYSDBA filter is applied.
	 */
	public void customizeBean ( List selectedCredsetlist, EMCredsSegmentBean credsBean )
	{
		// Restrict the selectable credentials by role for SYSDBA or normal credential sets
		if (selectedCredsetlist.contains("DBCredsSYSDBA"))
		{
			credsBean.addConfigOption("dbcreds.force_sysdba_role", "true");

			EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
			List roleValues = getDBCredRoleColumnValues("DBCredsSYSDBA");
			// Only credentials whose role is in the lower-cased set metadata values are offered.
			// If the lookup fails, the list falls back to "sysdba".
			credfilter.setCriteria("DBCreds", "DBRole", roleValues,
					EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credsBean.setFilterCriteria(credfilter);

		}
		else if (selectedCredsetlist.contains("DBCredsNormal"))
		{
			credsBean.addConfigOption("dbcreds.force_normal_role", "true");

			EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
			Vector list = new Vector();
			list.addElement("normal");
			credfilter.setCriteria("DBCreds", "DBRole", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credsBean.setFilterCriteria(credfilter);
		}
	}

	public void validateCredentialForSet ( String setName, EMCredential cred ) throws EMCredentialException
	{
		if ("DBCredsNormal".equals(setName))
		{
			DBCreds dbcred = (DBCreds) cred;
			String role = dbcred.getRole();
			// An empty or null role counts as normal.
			if (role != null && role.length() != 0 && !role.equalsIgnoreCase("normal"))
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Role has to be normal",
						"oracle.sysman.db.homepage.ui.DbHomepageUiMsg", "ROLE_NOT_NORMAL");
			}
		}
		else if ("DBCredsSYSDBA".equals(setName))
		{
			DBCreds dbcred = (DBCreds) cred;
			String role = dbcred.getRole();
			// Role values are lower-cased in getDBCredRoleColumnValues, so the role is lowered
			// before lookup. A null role is passed to contains as it is.
			if (role != null && role.length() > 0)
			{
				role = role.toLowerCase();
			}
			List roleValues = getDBCredRoleColumnValues("DBCredsSYSDBA");
			if (!roleValues.contains(role))
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Role has to be sysdba",
						"oracle.sysman.db.homepage.ui.DbHomepageUiMsg", "ROLE_NOT_SYSDBA");
			}
		}
	}

	/**
	 * Returns lower-cased role values for the set. Falls back to "sysdba" if metadata gives none,
	 * or if the lookup throws before any value is read.
	 */
	public List getDBCredRoleColumnValues ( String credSet )
	{
		Vector<String> colValues = new Vector<String>();
		String credSetColumn = "DBRole";

		try
		{
			EMCredTypeMetadataService credTypeSvc = EMCredTypeMetadataService.getInstance();
			EMCredSetMetadata credSetMetadata = credTypeSvc.getCredSetMetadata(getTargetType(), credSet);
			credSetColumn = credSetMetadata.getSetColumnName("DBRole");

			Collection<? extends EMLabelValue> colNLSValues = credSetMetadata.getCredSetColumnValues(credSetColumn);

			for (EMLabelValue lv : colNLSValues)
			{
				if (lv.getValue() != null)
					colValues.add(lv.getValue().toLowerCase());
			}

			// The fallback applies when metadata returned no non-null values; the catch block
			// applies it on an exception.
			if (colValues.size() == 0)
			{
				colValues.addElement("sysdba");
			}

		}
		catch (Exception e)
		{
			if (colValues.size() == 0)
			{
				colValues.addElement("sysdba");
			}
		}

		return colValues;
	}

}
