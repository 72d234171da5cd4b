/*
 * Accessors for a restore host: to and from values, plus FromFiles, ToFiles and ToOracleBase
 * strings.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RestoreHostType {

	public void setTo(String value);

	public String getTo();

	public void setFrom(String value);

	public String getFrom();

	public void setFromFiles(String value);

	public String getFromFiles();

	public void setToFiles(String value);

	public String getToFiles();

	public void setToOracleBase(String value);

	public String getToOracleBase();
}
