-- Two more table rules of the subset definition HR_SMALL (example/db-change-subset-list.sql,
-- example/db-change-subset-model.sql) whose clauses name rule parameters without a value: loc_id (whose name begins
-- with that of the definition's parameter loc, which no rule uses) and country.
INSERT INTO DB_DSM_RULES (DSM_ID, RULE_ID, RULE_TYPE, RULE_SCOPE, APPL_SHORT_NAME, TABLE_TYPE, TABLE_NAME, TABLE_RULE_TYPE, ROW_PERCENT, CLAUSE, CL_ROW_PERCENT)
  VALUES (1, 3, 1, 0, 'HR', 'TABLE', 'DEPT', 2, 25, 'LOCATION_ID = :loc_id', 25),
         (1, 4, 1, 0, 'HR', 'TABLE', 'LOCATIONS', 2, 25, 'COUNTRY_ID = :country OR LOCATION_ID = :loc_id', 25);
INSERT INTO DB_DSM_RULE_PARAMS (DSM_ID, NAME, DEFAULT_VALUE, USER_COMMENTS) VALUES (1, 'loc', '1700', 'Location of the rows kept');
