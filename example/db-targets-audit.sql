-- The object audit options of HR's tables (with example/db-targets-fetchlet.sql), which the compliance audit
-- checkers read (area db-targets: metric collection on the agent): EMPLOYEES is audited on every SELECT and
-- ALTER, successful or not (A/A); EMP_HISTORY only on successful ones, per session (S/-).
INSERT INTO SYS.DBA_OBJ_AUDIT_OPTS (OWNER, OBJECT_NAME, OBJECT_TYPE, ALT, SEL) VALUES ('HR', 'EMPLOYEES', 'TABLE', 'A/A', 'A/A');
INSERT INTO SYS.DBA_OBJ_AUDIT_OPTS (OWNER, OBJECT_NAME, OBJECT_TYPE, ALT, SEL) VALUES ('HR', 'EMP_HISTORY', 'TABLE', 'S/-', 'S/-');
