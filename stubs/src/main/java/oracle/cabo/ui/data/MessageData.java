// Stand-in for the UIX class oracle.cabo.ui.data.MessageData: a page message and a list of errors.
package oracle.cabo.ui.data;

public class MessageData extends DictionaryData {

    public static final String MESSAGE_KEY = "message";
    public static final String ERRORS_KEY = "errors";

    private final ListDataObjectList errors = new ListDataObjectList();

    public MessageData() {
        put(ERRORS_KEY, errors);
    }

    public void setMessage(String message) { put(MESSAGE_KEY, message); }

    public String getMessage() { return (String) get(MESSAGE_KEY); }

    public void addError(String key, String message, String description) {
        addError(null, key, null, message, description);
    }

    public void addError(String formName, String fieldName, String label, String message, String description) {
        DictionaryData error = new DictionaryData();
        error.put("formName", formName);
        error.put("fieldName", fieldName);
        error.put("label", label);
        error.put("message", message);
        error.put("description", description);
        errors.addItem(error);
    }

    public DataObjectList getErrors() { return errors; }

    /** Data provider that gives this message data under the name "messageData". */
    public DataProvider toDataProvider() {
        final MessageData data = this;
        return (context, namespace, name) -> "messageData".equals(name) ? data : null;
    }
}
