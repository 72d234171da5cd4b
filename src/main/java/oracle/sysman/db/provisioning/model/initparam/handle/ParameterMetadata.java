/*
 * Holds the metadata for one initialization parameter: its name, default value, description,
 * display and message-key ids, a format pattern, four independent editable flags and three spare
 * string fields. The constructor sets all fourteen fields at once, and each field also has its own
 * setter and getter, so an instance stays mutable after it is built. No value is checked or
 * copied, and nulls are stored as given. ValueValidatorImpl reads getFormat and
 * getDescriptionNlsId when it checks a value.
 */
package oracle.sysman.db.provisioning.model.initparam.handle;

public class ParameterMetadata
{
	private String 		name              		  ;
	private boolean 	show              		  ;
	private String 		defaultValue      		  ;
	private String 		description      		  ;
	private boolean		editableForRman	    	  ;
	private boolean		editableForTP	          ;
	private boolean		editableForDbca     	  ;
	private boolean		editableForDnfs         		  ;
	private String 		nameNlsId         		  ;
	/**
	 * Message key that ValueValidatorImpl looks up in English and appends, after a newline, to its
	 * format error text.
	 */
	private String 		descriptionNlsId  		  ;
	/**
	 * Regular expression that ValueValidatorImpl compiles and applies with matches(), so it must
	 * cover the whole value. For example, [0-9]+ accepts 300 but rejects 300M.
	 */
	private String 		format            		  ;
	private String 		rfield1           		  ;
	private String 		rfield2           		  ;
	private String 		rfield3            		  ;
	
	/**
	 * The four editable flags are all booleans passed by position in the order Rman, TP, Dbca,
	 * Dnfs, so the compiler cannot catch two of them being swapped. The format argument comes
	 * after the two message keys.
	 */
	public ParameterMetadata(String name, boolean show, 
					         String defaultValue, String description, 
							 boolean editableForRman, boolean editableForTP, boolean editableForDbca,boolean editableForDnfs,
							 String nameNlsId, String descriptionNlsId, 
					         String format, String rfield1, String rfield2, String rfield3)
	{
		this.name 			      = name         ;
		this.show 			      = show         ;
		this.defaultValue 		  = defaultValue ;
		this.description          = description ;
		this.editableForRman      = editableForRman;
		this.editableForTP        = editableForTP;
		this.editableForDbca      = editableForDbca;
		this.editableForDnfs      = editableForDnfs;
		this.nameNlsId            = nameNlsId      ;
		this.descriptionNlsId     = descriptionNlsId;
		this.format               = format         ;
		this.rfield1              = rfield1        ;
		this.rfield2              = rfield2        ;
		this.rfield3              = rfield3        ;
		
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
	public boolean isShow() {
		return show;
	}
	
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setEditableForRman(boolean editableForRman) {
		this.editableForRman = editableForRman;
	}

	public boolean isEditableForRman() {
		return editableForRman;
	}

	public void setEditableForTP(boolean editableForTP) {
		this.editableForTP = editableForTP;
	} 

	public boolean isEditableForTP() {
		return editableForTP;
	}

	public void setEditableForDbca(boolean editableForDbca) {
		this.editableForDbca = editableForDbca;
	}

	public boolean isEditableForDbca() {
		return editableForDbca;
	}

	public void setNameNlsId(String nameNlsId) {
		this.nameNlsId = nameNlsId;
	}

	public String getNameNlsId() {
		return nameNlsId;
	}

	public void setDescriptionNlsId(String descriptionNlsId) {
		this.descriptionNlsId = descriptionNlsId;
	}

	public String getDescriptionNlsId() {
		return descriptionNlsId;
	}

	public void setRfield1(String rfield1) {
		this.rfield1 = rfield1;
	}

	public String getRfield1() {
		return rfield1;
	}

	public void setRfield2(String rfield2) {
		this.rfield2 = rfield2;
	}

	public String getRfield2() {
		return rfield2;
	}

	public void setRfield3(String rfield3) {
		this.rfield3 = rfield3;
	}

	public String getRfield3() {
		return rfield3;
	}

	/**
	 * ValueValidatorImpl compiles the pattern again on every validate call, so a new format
	 * applies to the next check on this instance.
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}

	/**
	 * @param editableForDnfs the editableForDnfs to set
	 */
	public void setEditableForDnfs(boolean editableForDnfs) {
		this.editableForDnfs = editableForDnfs;
	}

	/**
	 * @return the editableForDnfs
	 */
	public boolean isEditableForDnfs() {
		return editableForDnfs;
	}


}
