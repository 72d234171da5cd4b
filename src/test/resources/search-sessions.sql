-- Three sessions of sales, a 19c database (the repository database doubles as the target database).
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales', '19.0.0.0.0');
INSERT INTO V$SESSION (SID, SERIAL#, USERNAME, PROGRAM, SERVICE_NAME, MACHINE, OSUSER, CON_ID) VALUES
  (11, 101, 'HR', 'sqlplus', 'sales', 'host1', 'oracle', 0),
  (12, 102, 'SCOTT', 'sqlplus', 'sales', 'host1', 'oracle', 0),
  (13, 103, NULL, 'oracle (PMON)', 'SYS$BACKGROUND', 'host1', 'oracle', 0);
