-- Scheduler programs of the target database (the repository doubles as the target): PURGE_LOGS of HR, a stored procedure with one argument.
INSERT INTO ALL_SCHEDULER_PROGRAMS VALUES ('HR', 'PURGE_LOGS', 'STORED_PROCEDURE', 'HR.PURGE_OLD_LOGS', 1, 'TRUE', 'Deletes log rows older than the given days');
INSERT INTO ALL_SCHEDULER_PROGRAM_ARGS VALUES ('HR', 'PURGE_LOGS', 'DAYS', 1, 'NUMBER', '30', 'FALSE');
INSERT INTO ALL_SCHEDULER_PROGRAMS VALUES ('HR', 'NIGHTLY_STATS', 'PLSQL_BLOCK', 'BEGIN DBMS_STATS.GATHER_SCHEMA_STATS(''HR''); END;', 0, 'TRUE', NULL);
