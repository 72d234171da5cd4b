// The system disks: their profile and dump device.
printRecords(records('maintenance system disks show'));
