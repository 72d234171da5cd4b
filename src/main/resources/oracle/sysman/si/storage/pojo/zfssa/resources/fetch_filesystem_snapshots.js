// The snapshots of the filesystems of the project args.project in the pool args.pool.
printRecords(records('shares select ' + args.project + ' filesystems snapshots show pool=' + args.pool));
