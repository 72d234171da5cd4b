/*
 * Mutable holder for one initialization parameter's metadata: its name, default value and
 * description text, whether it is shown, four separate editability flags, message-resource keys
 * for its name and description, a format pattern, and three extra string slots. The constructor
 * fills every field at once, and each setter replaces one field with no checks, so any value, null
 * included, is stored exactly as given. ValueValidatorImpl reads getFormat as a regular expression
 * and getDescriptionNlsId as a resource key when it builds its error message.
 */
package oracle.sysman.db.provcommon.model.initparam.handle;

public class ParameterMetadata
{
    private String name;
    private boolean show;
    private String defaultValue;
    private String description;
    /**
     * The four editability flags are independent; nothing in this class ties them to each other or
     * to show.
     */
    private boolean editableForRman;
    private boolean editableForTP;
    private boolean editableForDbca;
    private boolean editableForDnfs;
    private String nameNlsId;
    /**
     * Resource key that ValueValidatorImpl looks up in the English bundle and appends to its
     * format error message; a key missing from that bundle makes the lookup throw instead.
     */
    private String descriptionNlsId;
    /**
     * ValueValidatorImpl compiles this as a regular expression that the whole value must match; a
     * null or malformed pattern makes that compile throw before any value is checked.
     */
    private String format;
    /**
     * The three rfield slots are stored and returned unchanged; this class gives them no meaning.
     */
    private String rfield1;
    private String rfield2;
    private String rfield3;
    /**
     * Positional constructor whose arguments follow field order; several neighbouring arguments
     * share a type, so swapping two of them, for example nameNlsId and descriptionNlsId, still
     * compiles but stores each value in the other's field.
     */
    public ParameterMetadata(String name, boolean show,
                             String defaultValue, String description,
                             boolean editableForRman, boolean editableForTP,
                             boolean editableForDbca, boolean editableForDnfs,
                             String nameNlsId, String descriptionNlsId,
                             String format, String rfield1,
                             String rfield2, String rfield3) {
        this.name = name;
        this.show = show;
        this.defaultValue = defaultValue;
        this.description = description;
        this.editableForRman = editableForRman;
        this.editableForTP = editableForTP;
        this.editableForDbca = editableForDbca;
        this.editableForDnfs = editableForDnfs;
        this.nameNlsId = nameNlsId;
        this.descriptionNlsId = descriptionNlsId;
        this.format = format;
        this.rfield1 = rfield1;
        this.rfield2 = rfield2;
        this.rfield3 = rfield3;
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
     * ValueValidatorImpl compiles the pattern afresh on each call, so a new format takes effect on
     * the next validation.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }


    public void setEditableForDnfs(boolean editableForDnfs) {
        this.editableForDnfs = editableForDnfs;
    }

    public boolean isEditableForDnfs() {
        return editableForDnfs;
    }

}
