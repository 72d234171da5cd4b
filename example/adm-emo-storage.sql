-- Redo log groups of the target database (V$LOG, V$LOGFILE; the repository doubles as the target).
INSERT INTO V$LOG VALUES (1, 1, 52428800, 'INACTIVE'), (2, 1, 52428800, 'CURRENT'), (3, 1, 104857600, 'UNUSED');
INSERT INTO V$LOGFILE VALUES (1, '/u01/oradata/sales/redo01a.log'), (1, '/u02/oradata/sales/redo01b.log'), (2, '/u01/oradata/sales/redo02a.log'),
  (3, '+DATA/sales/onlinelog/group_3.263.1')
;
