// Stand-in for the UIX interface oracle.cabo.ui.UIConstants: common attribute keys and values.
package oracle.cabo.ui;

public interface UIConstants {
    String MARLIN_NAMESPACE = "http://xmlns.oracle.com/uix/ui";

    AttributeKey DESTINATION_ATTR = AttributeKey.getAttributeKey("destination");
    AttributeKey DISABLED_ATTR = AttributeKey.getAttributeKey("disabled");
    AttributeKey HEIGHT_ATTR = AttributeKey.getAttributeKey("height");
    AttributeKey WIDTH_ATTR = AttributeKey.getAttributeKey("width");
    AttributeKey LONG_DESC_ATTR = AttributeKey.getAttributeKey("longDesc");
    AttributeKey SHORT_DESC_ATTR = AttributeKey.getAttributeKey("shortDesc");
    AttributeKey MESSAGE_ATTR = AttributeKey.getAttributeKey("message");
    AttributeKey MESSAGE_TYPE_ATTR = AttributeKey.getAttributeKey("messageType");
    AttributeKey READ_ONLY_ATTR = AttributeKey.getAttributeKey("readOnly");
    AttributeKey RENDERED_ATTR = AttributeKey.getAttributeKey("rendered");
    AttributeKey SORTABLE_ATTR = AttributeKey.getAttributeKey("sortable");
    AttributeKey TEXT_ATTR = AttributeKey.getAttributeKey("text");
    AttributeKey WRAP_ATTR = AttributeKey.getAttributeKey("wrap");
    AttributeKey ID_ATTR = AttributeKey.getAttributeKey("id");
    AttributeKey NAME_ATTR = AttributeKey.getAttributeKey("name");
    AttributeKey STYLE_CLASS_ATTR = AttributeKey.getAttributeKey("styleClass");
    AttributeKey INLINE_STYLE_ATTR = AttributeKey.getAttributeKey("inlineStyle");
    AttributeKey SOURCE_ATTR = AttributeKey.getAttributeKey("source");
    AttributeKey ON_CLICK_ATTR = AttributeKey.getAttributeKey("onClick");
    AttributeKey ON_CHANGE_ATTR = AttributeKey.getAttributeKey("onChange");
    AttributeKey H_ALIGN_ATTR = AttributeKey.getAttributeKey("hAlign");
    AttributeKey V_ALIGN_ATTR = AttributeKey.getAttributeKey("vAlign");
    AttributeKey VALUE_ATTR = AttributeKey.getAttributeKey("value");
    AttributeKey SELECTED_ATTR = AttributeKey.getAttributeKey("selected");
    AttributeKey SELECTED_VALUE_ATTR = AttributeKey.getAttributeKey("selectedValue");
    AttributeKey REQUIRED_ATTR = AttributeKey.getAttributeKey("required");
    AttributeKey CHECKED_ATTR = AttributeKey.getAttributeKey("checked");
    AttributeKey ROWS_ATTR = AttributeKey.getAttributeKey("rows");
    AttributeKey COLUMNS_ATTR = AttributeKey.getAttributeKey("columns");
    AttributeKey MAXIMUM_LENGTH_ATTR = AttributeKey.getAttributeKey("maximumLength");
    AttributeKey SECRET_ATTR = AttributeKey.getAttributeKey("secret");

    String H_ALIGN_LEFT = "left";
    String H_ALIGN_RIGHT = "right";
    String H_ALIGN_CENTER = "center";
    String H_ALIGN_START = "start";
    String H_ALIGN_END = "end";
    String V_ALIGN_TOP = "top";
    String V_ALIGN_MIDDLE = "middle";
    String V_ALIGN_BOTTOM = "bottom";
    String MESSAGE_TYPE_ERROR = "error";
    String MESSAGE_TYPE_WARNING = "warning";
    String MESSAGE_TYPE_INFO = "info";
    String MESSAGE_TYPE_CONFIRMATION = "confirmation";
    String REQUIRED_YES = "yes";
    String REQUIRED_NO = "no";
    String REQUIRED_UI_ONLY = "uiOnly";
    String REQUIRED_VALIDATER_ONLY = "validaterOnly";
}
