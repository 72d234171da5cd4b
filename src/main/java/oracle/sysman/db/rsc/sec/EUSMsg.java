package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * Texts for the enterprise user security pages. Some keys are built from the component type (1
 * user, 2 group, 3 domain, 4 database, 5 realm), the sub-component type and the property or column
 * number.
 */
public class EUSMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"CONFIGURE_COMPONENT_1_PAGE_TITLE", "Configure Component 1 Page"},
    {"CONFIGURE_COMPONENT_2_PAGE_TITLE", "Configure Component 2 Page"},
    {"CONFIGURE_COMPONENT_3_PAGE_TITLE", "Configure Component 3 Page"},
    {"CONFIGURE_COMPONENT_4_PAGE_TITLE", "Configure Component 4 Page"},
    {"CONFIGURE_COMPONENT_5_PAGE_TITLE", "Configure Component 5 Page"},
    {"CREATE_COMPONENT_1_PAGE_TITLE", "Create Component 1 Page"},
    {"CREATE_COMPONENT_2_PAGE_TITLE", "Create Component 2 Page"},
    {"CREATE_COMPONENT_3_PAGE_TITLE", "Create Component 3 Page"},
    {"CREATE_COMPONENT_4_PAGE_TITLE", "Create Component 4 Page"},
    {"CREATE_COMPONENT_5_PAGE_TITLE", "Create Component 5 Page"},
    {"EUS_COMPONENT_PROPERTY_0_FOR_COMP_1", "Enterprise User Security Component Property 0 for Component 1"},
    {"EUS_COMPONENT_PROPERTY_0_FOR_COMP_2", "Enterprise User Security Component Property 0 for Component 2"},
    {"EUS_COMPONENT_PROPERTY_0_FOR_COMP_3", "Enterprise User Security Component Property 0 for Component 3"},
    {"EUS_COMPONENT_PROPERTY_0_FOR_COMP_4", "Enterprise User Security Component Property 0 for Component 4"},
    {"EUS_COMPONENT_PROPERTY_0_FOR_COMP_5", "Enterprise User Security Component Property 0 for Component 5"},
    {"EUS_COMPONENT_PROPERTY_1_FOR_COMP_1", "Enterprise User Security Component Property 1 for Component 1"},
    {"EUS_COMPONENT_PROPERTY_1_FOR_COMP_2", "Enterprise User Security Component Property 1 for Component 2"},
    {"EUS_COMPONENT_PROPERTY_1_FOR_COMP_3", "Enterprise User Security Component Property 1 for Component 3"},
    {"EUS_COMPONENT_PROPERTY_1_FOR_COMP_4", "Enterprise User Security Component Property 1 for Component 4"},
    {"EUS_COMPONENT_PROPERTY_1_FOR_COMP_5", "Enterprise User Security Component Property 1 for Component 5"},
    {"EUS_COMPONENT_PROPERTY_2_FOR_COMP_1", "Enterprise User Security Component Property 2 for Component 1"},
    {"EUS_COMPONENT_PROPERTY_2_FOR_COMP_3", "Enterprise User Security Component Property 2 for Component 3"},
    {"EUS_COMPONENT_PROPERTY_2_FOR_COMP_4", "Enterprise User Security Component Property 2 for Component 4"},
    {"EUS_COMPONENT_PROPERTY_2_FOR_COMP_5", "Enterprise User Security Component Property 2 for Component 5"},
    {"EUS_COMPONENT_PROPERTY_3_FOR_COMP_4", "Enterprise User Security Component Property 3 for Component 4"},
    {"EUS_COMPONENT_PROPERTY_4_FOR_COMP_4", "Enterprise User Security Component Property 4 for Component 4"},
    {"EUS_COMPONENT_PROPERTY_5_FOR_COMP_4", "Enterprise User Security Component Property 5 for Component 4"},
    {"EUS_DELETE_TEXT", "Enterprise User Security Delete"},
    {"EUS_DUPLICATE_RECORD_TXT", "Enterprise User Security Duplicate Record"},
    {"EUS_ERROR_TEXT", "Enterprise user security error."},
    {"EUS_INSUFFICIENT_ACCESS_RIGHTS", "Enterprise User Security Insufficient Access Rights"},
    {"EUS_IS_NOT_VALID_TXT", "Enterprise user security is not valid."},
    {"EUS_MAPPING_TYPE_DATABASE", "Enterprise User Security Mapping Type Database"},
    {"EUS_MAPPING_TYPE_DOMAIN", "Enterprise User Security Mapping Type Domain"},
    {"EUS_MAPPING_TYPE_ENTRY", "Enterprise User Security Mapping Type Entry"},
    {"EUS_MAPPING_TYPE_SUBTREE", "Enterprise User Security Mapping Type Subtree"},
    {"EUS_NOCHANGE_TEXT", "Enterprise User Security Nochange"},
    {"EUS_OPTION_OR_VALUE_INVALID_TXT", "Enterprise user security option or value is not valid."},
    {"EUS_SIMILAR_RECORD_EXISTS_TXT", "Enterprise user security similar record already exists."},
    {"EUS_SUCCESSFUL_TEXT", "Enterprise User Security Successful"},
    {"EUS_VALUE_REQD_TXT", "Enterprise user security value is required."},
    {"SUBCOMP_102_COMP_3_COL0", "Sub-component 102 Component 3 Column 0"},
    {"SUBCOMP_102_COMP_3_COL1", "Sub-component 102 Component 3 Column 1"},
    {"SUBCOMP_102_COMP_3_COL2", "Sub-component 102 Component 3 Column 2"},
    {"SUBCOMP_102_COMP_3_COL3", "Sub-component 102 Component 3 Column 3"},
    {"SUBCOMP_103_COMP_3_COL0", "Sub-component 103 Component 3 Column 0"},
    {"SUBCOMP_103_COMP_3_COL1", "Sub-component 103 Component 3 Column 1"},
    {"SUBCOMP_103_COMP_3_COL2", "Sub-component 103 Component 3 Column 2"},
    {"SUBCOMP_103_COMP_3_COL3", "Sub-component 103 Component 3 Column 3"},
    {"SUBCOMP_104_COMP_1_COL0", "Sub-component 104 Component 1 Column 0"},
    {"SUBCOMP_104_COMP_1_COL1", "Sub-component 104 Component 1 Column 1"},
    {"SUBCOMP_104_COMP_1_COL2", "Sub-component 104 Component 1 Column 2"},
    {"SUBCOMP_104_COMP_1_COL3", "Sub-component 104 Component 1 Column 3"},
    {"SUBCOMP_104_COMP_1_COL4", "Sub-component 104 Component 1 Column 4"},
    {"SUBCOMP_104_COMP_1_COL5", "Sub-component 104 Component 1 Column 5"},
    {"SUBCOMP_104_COMP_1_COL6", "Sub-component 104 Component 1 Column 6"},
    {"SUBCOMP_104_COMP_1_COL7", "Sub-component 104 Component 1 Column 7"},
    {"SUBCOMP_104_COMP_3_COL0", "Sub-component 104 Component 3 Column 0"},
    {"SUBCOMP_104_COMP_3_COL1", "Sub-component 104 Component 3 Column 1"},
    {"SUBCOMP_104_COMP_3_COL2", "Sub-component 104 Component 3 Column 2"},
    {"SUBCOMP_104_COMP_3_COL3", "Sub-component 104 Component 3 Column 3"},
    {"SUBCOMP_104_COMP_3_COL4", "Sub-component 104 Component 3 Column 4"},
    {"SUBCOMP_104_COMP_3_COL5", "Sub-component 104 Component 3 Column 5"},
    {"SUBCOMP_104_COMP_3_COL6", "Sub-component 104 Component 3 Column 6"},
    {"SUBCOMP_104_COMP_3_COL7", "Sub-component 104 Component 3 Column 7"},
    {"SUBCOMP_104_COMP_4_COL0", "Sub-component 104 Component 4 Column 0"},
    {"SUBCOMP_104_COMP_4_COL1", "Sub-component 104 Component 4 Column 1"},
    {"SUBCOMP_104_COMP_4_COL2", "Sub-component 104 Component 4 Column 2"},
    {"SUBCOMP_104_COMP_4_COL3", "Sub-component 104 Component 4 Column 3"},
    {"SUBCOMP_104_COMP_4_COL4", "Sub-component 104 Component 4 Column 4"},
    {"SUBCOMP_104_COMP_4_COL5", "Sub-component 104 Component 4 Column 5"},
    {"SUBCOMP_104_COMP_4_COL6", "Sub-component 104 Component 4 Column 6"},
    {"SUBCOMP_104_COMP_4_COL7", "Sub-component 104 Component 4 Column 7"},
    {"SUBCOMP_108_COMP_3_COL0", "Sub-component 108 Component 3 Column 0"},
    {"SUBCOMP_108_COMP_3_COL1", "Sub-component 108 Component 3 Column 1"},
    {"SUBCOMP_108_COMP_3_COL2", "Sub-component 108 Component 3 Column 2"},
    {"SUBCOMP_109_COMP_4_COL0", "Sub-component 109 Component 4 Column 0"},
    {"SUBCOMP_109_COMP_4_COL1", "Sub-component 109 Component 4 Column 1"},
    {"SUBCOMP_109_COMP_4_COL2", "Sub-component 109 Component 4 Column 2"},
    {"SUBCOMP_111_COMP_5_COL0", "Sub-component 111 Component 5 Column 0"},
    {"SUBCOMP_111_COMP_5_COL1", "Sub-component 111 Component 5 Column 1"},
    {"SUBCOMP_111_COMP_5_COL2", "Sub-component 111 Component 5 Column 2"},
  };
}
