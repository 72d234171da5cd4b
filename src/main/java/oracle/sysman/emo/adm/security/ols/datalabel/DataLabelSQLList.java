/*
 * Holds the SQL text for data labels. The two SELECTs take JDBC ? parameters for the policy name
 * and the label, which is a LIKE pattern in the list query. The PL/SQL blocks carry %s
 * placeholders that DataLabelSQLGenerator fills in order; quoted placeholders expect values whose
 * single quotes are already doubled.
 */
package oracle.sysman.emo.adm.security.ols.datalabel;

/**
 * This class supplies DataLabel specific SQL.
 *
 */

public class DataLabelSQLList
{
	public final static String GET_DATA_LABELS_LIST =
		"SELECT label, label_tag FROM lbacsys.dba_sa_data_labels WHERE policy_name = ? and label LIKE ? ORDER BY 1";

	public final static String GET_GENERAL_DATA_LABELS_DETAILS =
		"SELECT label, label_tag FROM lbacsys.dba_sa_data_labels WHERE policy_name = ? and label = ? ORDER BY 1";

	public final static String CREATE_DATA_LABEL =
		"begin SA_LABEL_ADMIN.CREATE_LABEL(policy_name => '%s', label_tag => %s, label_value => '%s', data_label => TRUE);  end; ";

	public final static String ALTER_DATA_LABEL =
		"begin SA_LABEL_ADMIN.ALTER_LABEL(policy_name => '%s', label_value => '%s', new_label_value => '%s');  end; ";

	public final static String DROP_DATA_LABEL =
		"begin SA_LABEL_ADMIN.DROP_LABEL(policy_name => '%s', label_value => '%s');  end; ";

}
