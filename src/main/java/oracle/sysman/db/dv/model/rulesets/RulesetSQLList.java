/*
 * Holds the PL/SQL call texts that create, update, rename and fill rule sets through
 * DVSYS.DBMS_MACADM, each with positional ? markers that callers bind in the order the named
 * parameters appear. The plain create and update texts are bare procedure calls ending in a
 * semicolon, while the _11g variants are complete DECLARE ... END blocks that take one extra
 * leading bind for the static flag.
 */
package oracle.sysman.db.dv.model.rulesets;

/***
 * This class holds the sql strings for all the rule set related functions
 *
 */
public interface RulesetSQLList {


public final static String RENAME_RULESET = " DVSYS.DBMS_MACADM.RENAME_RULE_SET(rule_set_name => ?, new_name => ?); ";

/**
 * Ten binds in this order: name, description, enabled, eval options, audit options, fail options,
 * fail message, fail code, handler options, handler; UPDATE_RULESET takes the same ten in the same
 * order.
 */
public final static String CREATE_RULE_SET = " DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
                                             "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ?); ";

public final static String UPDATE_RULESET = " DVSYS.DBMS_MACADM.UPDATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
                                            "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ?); ";

/**
 * The first ? lands in x, and only the exact text 'Y' sets is_static to TRUE; any other value,
 * NULL included, takes the ELSE branch. A caller therefore binds eleven values: 'Y' followed by
 * the ten CREATE_RULE_SET values gives a static rule set, and 'N' gives a non-static one.
 */
public final static String CREATE_RULE_SET_11g = " DECLARE x VARCHAR2(40);static_option BOOLEAN := FALSE; BEGIN x:=?; IF x = 'Y' THEN " + 
                                              " static_option := TRUE; "+
                                              " ELSE "+
                                              " static_option := FALSE; "+
                                              " END IF; "+        
                                             " DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
                                             "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ?," +
                                             "is_static => static_option); END; ";

public final static String UPDATE_RULESET_11g = " DECLARE x VARCHAR2(40); static_option BOOLEAN := FALSE; BEGIN x:=?; IF x = 'Y' THEN " + 
                                              " static_option := TRUE; "+
                                              " ELSE "+
                                              " static_option := FALSE; "+
                                              " END IF; "+ 
                                            " DVSYS.DBMS_MACADM.UPDATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
                                            "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ? ," +
                                            "is_static => static_option); END; ";
                                            
/**
 * Binds rule set name, rule name, rule order and enabled flag, in that order.
 */
public final static String ADD_RULE_TO_RULESET = " DVSYS.DBMS_MACADM.ADD_RULE_TO_RULE_SET(rule_set_name => ?, rule_name => ?, rule_order => ?, enabled => ?); ";


public final static String DELETE_RULE_FROM_RULESET = " DVSYS.DBMS_MACADM.DELETE_RULE_FROM_RULE_SET(rule_set_name => ?, rule_name => ?); ";



}
