-- The roles of two users of the target database (the repository doubles as the target; a session's user is the
-- repository's user, -Dconsole.repos.user): SYSTEM is granted DBA, SCOTT only CONNECT and RESOURCE.
INSERT INTO DBA_ROLE_PRIVS (GRANTEE, GRANTED_ROLE, ADMIN_OPTION, DELEGATE_OPTION, DEFAULT_ROLE, COMMON, INHERITED) VALUES
  ('SYSTEM', 'DBA', 'YES', 'NO', 'YES', 'NO', 'NO'),
  ('SCOTT', 'CONNECT', 'NO', 'NO', 'YES', 'NO', 'NO'),
  ('SCOTT', 'RESOURCE', 'NO', 'NO', 'YES', 'NO', 'NO');
