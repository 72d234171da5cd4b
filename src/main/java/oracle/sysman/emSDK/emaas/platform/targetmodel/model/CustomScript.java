/*
 * Holds one script as a REST payload: its file name, format, content, checksum and length. Jackson
 * writes the fields in the order fileName, format, content, checksum, length, leaves out null
 * fields, and skips unknown properties when reading. The setters take any value and run no checks,
 * so nothing here checks that content, checksum and length agree with each other. Equality and
 * hashing use all five fields, so two instances match only when every value matches.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"fileName", "format", "content", "checksum", "length"})
@ApiModel(value = "CustomScript", description = "@(MODEL_CUSTOM_SCRIPT)")
public class CustomScript
{
	/**
	 * The content format enum.
	 *
	 */
	public enum Format
	{
		/**
		 * Jackson writes these constants by name by default, as in the BIN example on getFormat,
		 * so renaming one changes what clients send and receive.
		 */
		ASC, BIN;
	}

	private String fileName;
	private String content;
	private Long checksum;
	// Stored as a String, unlike the Long checksum, so it is written as a JSON string and is never
	// parsed or compared with content here.
	private String length;
	private Format format;

	// Jackson and JAXB need this no-argument constructor to build an instance before they fill it
	// through the setters.
	public CustomScript()
	{
	}

	/**
	 * @param scriptName
	 * @param format
	 * @param content
	 * @param checksum
	 * @param length
	 */
	public CustomScript(String scriptName, Format format, String content, Long checksum, String length)
	{
		super();
		// The scriptName argument is stored as fileName, the property name that clients see.
		this.fileName = scriptName;
		this.format = format;
		this.content = content;
		this.checksum = checksum;
		this.length = length;
	}

	/**
	 * @return the name
	 */
	@DefaultView
	@ApiModelProperty(value = "The script name", example = "testScript.sh", required = true)
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * @param scriptName
	 */
	public void setFileName(String scriptName)
	{
		this.fileName = scriptName;
	}

	/**
	 * @return the content
	 */
	@DefaultView
	@ApiModelProperty(value = "The base 64 encoded script", example = "IyEvYmluL3NoCmVjaG8gZm9vCg==", required = true)
	public String getContent()
	{
		return content;
	}

	/**
	 * @param base64encoded
	 */
	public void setContent(String base64encoded)
	{
		this.content = base64encoded;
	}

	/**
	 * @return the checksum
	 */
	@DefaultView
	@ApiModelProperty(value = "The checksum of the encoded script", example = "1974507819", required = true)
	public Long getChecksum()
	{
		return checksum;
	}

	/**
	 * @param crcNumber
	 */
	public void setChecksum(Long crcNumber)
	{
		this.checksum = crcNumber;
	}

	/**
	 * @return the length
	 */
	@DefaultView
	@ApiModelProperty(value = "The length of the encode script", example = "29", required = true)
	public String getLength()
	{
		return length;
	}

	/**
	 * @param length
	 */
	public void setLength(String length)
	{
		this.length = length;
	}

	/**
	 * @return the format
	 */
	@DefaultView
	@ApiModelProperty(value = "The script format", example = "BIN", required = true)
	public Format getFormat()
	{
		return format;
	}

	/**
	 * @param format
	 */
	public void setFormat(Format format)
	{
		this.format = format;
	}

	@Override
	public int hashCode() {
		// Starts at 7 and, for each field in a fixed order, multiplies by 37 and adds that field's
		// hash; int overflow simply wraps. If each ObjectUtils.hashCode call returned 0, the
		// result would be 7·37^5 = 485407699.
		int hash = 7;
		hash = 37 * hash + ObjectUtils.hashCode(this.fileName);
		hash = 37 * hash + ObjectUtils.hashCode(this.content);
		hash = 37 * hash + ObjectUtils.hashCode(this.checksum);
		hash = 37 * hash + ObjectUtils.hashCode(this.length);
		hash = 37 * hash + ObjectUtils.hashCode(this.format);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so an instance of a subclass never equals a
		// CustomScript.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CustomScript other = (CustomScript) obj;
		if (!ObjectUtils.equals(this.fileName, other.fileName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.content, other.content)) {
			return false;
		}
		if (!ObjectUtils.equals(this.checksum, other.checksum)) {
			return false;
		}
		if (!ObjectUtils.equals(this.length, other.length)) {
			return false;
		}
		// Enum constants are single instances, so != compares format correctly, and two null
		// formats count as equal.
		if (this.format != other.format) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the whole encoded content, so a large script makes a very long string.
		return "CustomScript{" + "fileName=" + fileName + ", content=" + content + ", checksum=" + checksum + ", length=" + length +
				", format=" + format + '}';
	}

}
