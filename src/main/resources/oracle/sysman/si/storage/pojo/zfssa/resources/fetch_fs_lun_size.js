// The filesystems and the LUNs of the pool args.pool and their size.
printRecords(records('shares filesystems show pool=' + args.pool));
printRecords(records('shares luns show pool=' + args.pool));
