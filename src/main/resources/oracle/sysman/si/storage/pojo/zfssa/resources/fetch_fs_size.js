// The filesystems of the pool args.pool and their size.
printRecords(records('shares filesystems show pool=' + args.pool));
