-- The Vault rule of the user's database sales (with example/db-change-vault.sql): rule 5001 HR_WORK_HOURS, in no rule set.
INSERT INTO DVSYS.DV$RULE (ID#, NAME, RULE_EXPR, VERSION, CREATED_BY, CREATE_DATE, UPDATED_BY, UPDATE_DATE) VALUES
  (5001, 'HR_WORK_HOURS', 'TO_CHAR(SYSDATE,''HH24'') BETWEEN ''08'' AND ''18''', 1, 'DVOWNER', DATE '2024-03-01', 'DVOWNER', DATE '2024-03-01');
