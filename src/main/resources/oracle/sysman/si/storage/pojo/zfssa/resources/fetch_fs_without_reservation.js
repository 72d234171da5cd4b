// The filesystems of the pool args.pool with their space.
printRecords(records('shares filesystems show pool=' + args.pool));
