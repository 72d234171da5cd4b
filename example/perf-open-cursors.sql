-- The open cursors of the session 12 of sales (the real-time open cursors metric, SESS_OPEN_CUR): the repository
-- database doubles as the target database, whose version (V$INSTANCE) makes the metric read them by SQL_ID.
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales', '19.0.0.0.0');
INSERT INTO V$OPEN_CURSOR (SID, USER_NAME, SQL_ID, SQL_TEXT, CURSOR_TYPE) VALUES
  (12, 'HR', '7h35uxf5uhmm1', 'SELECT * FROM HR.EMPLOYEES WHERE DEPARTMENT_ID = :1', 'OPEN'),
  (12, 'HR', '7h35uxf5uhmm1', 'SELECT * FROM HR.EMPLOYEES WHERE DEPARTMENT_ID = :1', 'OPEN'),
  (12, 'HR', 'f3yfg50ga0r8n', 'UPDATE HR.EMPLOYEES SET SALARY = :1 WHERE EMPLOYEE_ID = :2', 'OPEN'),
  (31, 'SCOTT', '0w2qpuc6u2zsp', 'SELECT * FROM SCOTT.DEPT', 'OPEN');
