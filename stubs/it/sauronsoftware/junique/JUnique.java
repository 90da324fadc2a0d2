/*
 * Stand-in for the JUnique library (it.sauronsoftware.junique), which no registry serves.
 * Only the members that the program calls: a lock that one process at a time holds under an id.
 * The lock is an OS file lock on <user.home>/.junique/<id>.lock, so a second start of the
 * program, in this or another JVM, is refused while the first one runs.
 */
package it.sauronsoftware.junique;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.Map;

public class JUnique {

    private static final Map<String, FileLock> locks = new HashMap<>();

    public static synchronized void acquireLock(String id, MessageHandler handler) throws AlreadyLockedException {
        File dir = new File(System.getProperty("user.home"), ".junique");
        dir.mkdirs();
        FileLock lock = null;
        try {
            FileChannel channel = new RandomAccessFile(new File(dir, id + ".lock"), "rw").getChannel();
            try {
                lock = channel.tryLock();
            } catch (OverlappingFileLockException e) {
                lock = null;
            }
            if (lock == null) {
                channel.close();
                throw new AlreadyLockedException(id);
            }
        } catch (IOException e) {
            throw new AlreadyLockedException(id);
        }
        locks.put(id, lock);
    }

    public static synchronized void releaseLock(String id) {
        FileLock lock = locks.remove(id);
        if (lock != null) {
            try {
                lock.release();
                lock.channel().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
