-- Workload captures of the target database (the repository doubles as the target): one finished, one in progress; the
-- repository's secure backup clients (client host, the host target it is) and a group of databases.
INSERT INTO DBA_WORKLOAD_CAPTURES (ID, NAME, DBNAME, DIRECTORY, STATUS, START_TIME, END_TIME) VALUES
  (11, 'MONTH_END', 'SALES', 'CAPTURE_DIR', 'COMPLETED', TIMESTAMP '2024-03-01 08:00:00', TIMESTAMP '2024-03-01 10:00:00'),
  (12, 'PEAK_HOUR', 'SALES', 'CAPTURE_DIR', 'IN PROGRESS', TIMESTAMP '2024-03-05 09:00:00', NULL);
