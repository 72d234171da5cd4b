/*
 * Accessors for a restore request. It has annotation, displayMessage and isOracleHome values, six
 * backup-selection elements, a repeating list of restore hosts and a callback.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface RestoreFilesType {

	public void setAnnotation(String value);

	public String getAnnotation();

	public void setDisplayMessage(String value);

	public String getDisplayMessage();

	public void setIsOracleHome(boolean value);

	public boolean isIsOracleHome();

	public void setSelectEarliestBackup(AnyType value);

	public AnyType getSelectEarliestBackup();

	public void setSelectLatestBackup(AnyType value);

	public AnyType getSelectLatestBackup();

	public void setSelectFromAll(AnyType value);

	public AnyType getSelectFromAll();

	public void setSelectByDateTime(SelectByDateTimeType value);

	public SelectByDateTimeType getSelectByDateTime();

	public void setSelectDateTimeRange(SelectDateTimeRangeType value);

	public SelectDateTimeRangeType getSelectDateTimeRange();

	public void setSelectByBackupId(SelectByBackupIdType value);

	public SelectByBackupIdType getSelectByBackupId();

	/**
	 * The only multi-valued member, with no setter, so hosts are reached through the returned
	 * list.
	 */
	public List getRestoreHost();

	public void setCallback(CallbackType value);

	public CallbackType getCallback();
}
