// The filesystems of the pool args.pool with their reserved space.
printRecords(records('shares filesystems show pool=' + args.pool));
