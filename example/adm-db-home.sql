-- The target database's instance (the repository doubles as the target): instance sales, open, in ARCHIVELOG mode.
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, STARTUP_TIME, VERSION, HOST_NAME) VALUES (1, 'sales', 'OPEN', TIMESTAMP '2024-03-01 06:30:00', '19.0.0.0.0', 'db1.example.com');
INSERT INTO V$DATABASE (DBID, LOG_MODE) VALUES (1234567890, 'ARCHIVELOG');
