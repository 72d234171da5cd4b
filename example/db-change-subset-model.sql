-- What the subset definition HR_SMALL (example/db-change-subset-list.sql) holds: it is user defined, subsets application HR
-- of ADM 1 (HR model, schema HR on database hrdb) with a rule for all its tables (10% of the rows) and a rule for table
-- EMP (its rows of the department the rule parameter dept names, by default 10).
UPDATE DB_DSM_DEFS SET DESCRIPTION = 'Ten percent of HR', SOURCE = 1 WHERE NAME = 'HR_SMALL';
INSERT INTO DB_DDRM_APPLS (DDRM_ID, APPL_NAME, APPL_SHORT_NAME) VALUES (1, 'Human Resources', 'HR');
INSERT INTO DB_DDRM_TGT_ASSOCS (DDRM_ID, DDRM_REF_TGT_ID, APPL_SHORT_NAME, SCHEMA_NAME) VALUES (1, HEXTORAW('53524331000000000000000000000000'), 'HR', 'HR');
INSERT INTO DB_DSM_APPLS (DSM_ID, APPL_SHORT_NAME) VALUES (1, 'HR');
INSERT INTO DB_DSM_RULES (DSM_ID, RULE_ID, RULE_TYPE, RULE_SCOPE, APPL_SHORT_NAME, TABLE_TYPE, TABLE_NAME, TABLE_RULE_TYPE, ROW_PERCENT, CLAUSE, CL_ROW_PERCENT)
  VALUES (1, 1, 3, 2, 'All Applications', NULL, 'All Tables', 0, 10, 'All Rows', 100),
         (1, 2, 1, 0, 'HR', 'TABLE', 'EMP', 2, 100, 'DEPTNO = :dept', 100);
INSERT INTO DB_DSM_RULE_PARAMS (DSM_ID, NAME, DEFAULT_VALUE, USER_COMMENTS) VALUES (1, 'dept', '10', 'Department of the rows kept');
