/*
 * Keeps a disk cache in which every key is a file in one directory, named by the key's hashCode.
 * getCacheAt hands out one FileCache for each directory path and process id. Writes go through
 * putBytes, which drops the old file from the totals, writes the bytes and then calls addFile;
 * addFile evicts the files with the oldest use times until the count and size limits fit. An entry
 * stored with an expiry carries a text header of a save time and a number of seconds; reads strip
 * that header and delete the entry once it has expired. SizeLimitedStore counts the files already
 * on disk on a background thread, so its totals can lag until that scan ends.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    /**
     * Keyed by absolute path plus "_" and the process id, so separate processes never share an
     * entry.
     */
    private static final Map<String, FileCache> instances = new HashMap<>();
    private final SizeLimitedStore cache;

    /**
     * Uses the directory if it exists or can be created, and throws RuntimeException otherwise.
     */
    private FileCache(File file, long maxSize, int maxCount) {
        if (file.exists() || file.mkdirs()) {
            this.cache = new SizeLimitedStore(file, maxSize, maxCount);
            return;
        }
        throw new RuntimeException("can't make dirs in " + file.getAbsolutePath());
    }

    public static FileCache getCache(Context context) {
        return getCacheNamed(context, "ACache");
    }

    public static FileCache getCacheNamed(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // Allows 50,000,000 bytes with no real limit on file count.
        long maxSize = 50000000;
        return getCacheAt(file, maxSize, Integer.MAX_VALUE);
    }

    public static FileCache getCacheAt(File file, long maxSize, int maxCount) {
        // Once an instance exists for this path, a later call returns it and ignores its own size
        // and count limits.
        FileCache fileCache = instances.get(file.getAbsolutePath() + getProcessSuffix());
        if (fileCache == null) {
            fileCache = new FileCache(file, maxSize, maxCount);
            instances.put(file.getAbsolutePath() + getProcessSuffix(), fileCache);
        }
        return fileCache;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public void clear() {
        this.cache.clearFiles();
    }

    /**
     * Touching the file first makes a read count as a use, which delays the file's eviction. A
     * missing file gives null. An expired entry falls out of the try, and it is removed after the
     * file is closed. An entry without a header comes back unchanged.
     */
    public byte[] getBytes(String key) {
        RandomAccessFile randomAccessFile = null;
        try {
            File touchFile = this.cache.touchFile(key);
            if (!touchFile.exists()) {
                return null;
            }
            randomAccessFile = new RandomAccessFile(touchFile, "r");
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.read(bytes);
            if (!ExpiringBytes.checkExpired(bytes)) {
                return ExpiringBytes.stripHeader(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // expired entries are removed once the file is closed
        remove(key);
        return null;
    }

    /**
     * Uses Java serialization; a failed read gives null, just as a missing key does.
     */
    public Object getObject(String key) {
        byte[] bytes = getBytes(key);
        if (bytes == null) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void putObject(String key, Serializable value) {
        // Passes -1, which means no expiry header.
        putObjectWithExpiry(key, value, -1);
    }

    public void putObjectWithExpiry(String key, Serializable value, int expiryInSeconds) {
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(value);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Every value but -1 adds a header, including 0, which makes the entry expire as soon
            // as the clock moves past its write time.
            if (expiryInSeconds != -1) {
                putBytesWithExpiry(key, byteArray, expiryInSeconds);
            } else {
                putBytes(key, byteArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                objectOutputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * forgetFile runs before the overwrite because it subtracts the old file's current length.
     * addFile sits in finally, so it records the file even when the write failed.
     */
    public void putBytes(String key, byte[] data) {
        File fileFor = this.cache.fileFor(key);
        this.cache.forgetFile(fileFor);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(fileFor);
            fileOutputStream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.cache.addFile(fileFor);
        }
    }

    public void putBytesWithExpiry(String key, byte[] data, int seconds) {
        putBytes(key, ExpiringBytes.prependHeader(seconds, data));
    }

    /**
     * Returns File.delete's result, which is false when no file existed.
     */
    public boolean remove(String key) {
        return this.cache.deleteFile(key);
    }

    /**
     * Maps each tracked file to its last use time in a synchronized map, and keeps the total byte
     * size and the file count in atomics for the eviction checks.
     */
    public static class SizeLimitedStore {
        private final Map fileTimes;
        private final AtomicInteger fileCount;
        protected File cacheDir;
        private final int maxCount;
        private final long maxSize;
        private final AtomicLong totalSize;

        private SizeLimitedStore(File baseDir, long sizeLimit, int countLimit) {
            Map synchronizedMap = Collections.synchronizedMap(new HashMap());
            this.fileTimes = synchronizedMap;
            this.cacheDir = baseDir;
            this.maxSize = sizeLimit;
            this.maxCount = countLimit;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            scanInBackground();
        }

        /**
         * Runs the directory listing off the caller's thread; files that puts have registered in
         * the meantime are skipped there.
         */
        private void scanInBackground() {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    FileCache.SizeLimitedStore.this.loadExistingFiles();
                }
            }).start();
        }

        private long fileSize(File file) {
            return file.length();
        }

        /**
         * Deletes every file in the directory and empties the map and the size total.
         */
        private void clearFiles() {
            this.fileTimes.clear();
            this.totalSize.set(0L);
            File[] listFiles = this.cacheDir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    file.delete();
                }
            }
        }

        /**
         * Always updates the file's lastModified, but updates the map only for a file it already
         * tracks.
         */
        private File touchFile(String key) {
            File fileFor = fileFor(key);
            long currentTimeMillis = System.currentTimeMillis();
            fileFor.setLastModified(currentTimeMillis);
            synchronized (this.fileTimes) {
                if (this.fileTimes.containsKey(fileFor)) {
                    this.fileTimes.put(fileFor, Long.valueOf(currentTimeMillis));
                }
            }
            return fileFor;
        }

        /**
         * Seeds each untracked file's use time from its lastModified, then adds the scanned sizes
         * and count to the totals in one step.
         */
        private void loadExistingFiles() {
            File[] listFiles = this.cacheDir.listFiles();
            if (listFiles != null) {
                int i = 0;
                int length = 0;
                for (File file : listFiles) {
                    synchronized (this.fileTimes) {
                        if (this.fileTimes.containsKey(file)) {
                            continue;
                        }
                        this.fileTimes.put(file, Long.valueOf(file.lastModified()));
                    }
                    length = (int) (length + fileSize(file));
                    i++;
                }
                this.totalSize.addAndGet(length);
                this.fileCount.addAndGet(i);
            }
        }

        /**
         * The name is the decimal hashCode of the key, so keys with equal hash codes share one
         * file.
         */
        private File fileFor(String key) {
            return new File(this.cacheDir, "" + key.hashCode());
        }

        /**
         * First evicts while one more file would pass maxCount, lowering the count each time, and
         * then evicts while the new size would pass maxSize. With maxCount 2 and 2 files, 3 is
         * over 2, so one file is evicted, the count drops to 1 and then rises back to 2.
         */
        private void addFile(File file) {
            int count = this.fileCount.get();
            while (count + 1 > this.maxCount) {
                this.totalSize.addAndGet(-evictOldest());
                count = this.fileCount.addAndGet(-1);
            }
            this.fileCount.addAndGet(1);
            long fileSize = fileSize(file);
            long total = this.totalSize.get();
            while (true) {
                if (fileSize + total > this.maxSize) {
                    total = this.totalSize.addAndGet(-evictOldest());
                } else {
                    this.totalSize.addAndGet(fileSize);
                    long currentTimeMillis = System.currentTimeMillis();
                    file.setLastModified(currentTimeMillis);
                    this.fileTimes.put(file, Long.valueOf(currentTimeMillis));
                    return;
                }
            }
        }

        private boolean deleteFile(String key) {
            File file = fileFor(key);
            forgetFile(file);
            return file.delete();
        }

        /**
         * Changes the totals only for a tracked file, so an untracked one is never subtracted. It
         * must run before the file changes, since it measures the file's length.
         */
        private void forgetFile(File file) {
            if (this.fileTimes.remove(file) != null) {
                this.totalSize.addAndGet(-fileSize(file));
                this.fileCount.addAndGet(-1);
            }
        }

        /**
         * Scans every entry for the smallest use time, deletes that file and returns its size for
         * the caller to subtract; an empty map frees 0 bytes.
         */
        private long evictOldest() {
            if (this.fileTimes.isEmpty()) {
                return 0L;
            }
            File file = null;
            Set<Map.Entry> entrySet = this.fileTimes.entrySet();
            synchronized (this.fileTimes) {
                Long oldest = null;
                for (Map.Entry entry : entrySet) {
                    if (file == null) {
                        file = (File) entry.getKey();
                        oldest = (Long) entry.getValue();
                    } else {
                        Long time = (Long) entry.getValue();
                        if (time < oldest) {
                            file = (File) entry.getKey();
                            oldest = time;
                        }
                    }
                }
            }
            long fileSize = fileSize(file);
            file.delete();
            this.fileTimes.remove(file);
            return fileSize;
        }
    }

    /**
     * An expiring entry holds a 13-digit save time in ms padded with zeros, then '-', then the
     * seconds, then a space, and after that the payload.
     */
    private static abstract class ExpiringBytes {

        private static byte[] stripHeader(byte[] value) {
            // The payload begins after the first space.
            return hasHeader(value) ? copyRange(value, indexOfChar(value, ' ') + 1, value.length) : value;
        }

        private static byte[] copyRange(byte[] from, int start, int end) {
            int length = end - start;
            if (length < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            }
            byte[] range = new byte[length];
            // Copies at most what remains of the source; any extra length stays zero.
            System.arraycopy(from, start, range, 0, Math.min(from.length - start, length));
            return range;
        }

        private static String buildHeader(int seconds) {
            // A save time of 123 ms with 60 seconds gives "0000000000123-60 ".
            StringBuilder sb = new StringBuilder(System.currentTimeMillis() + "");
            while (sb.length() < 13) {
                sb.insert(0, "0");
            }
            return sb + "-" + seconds + " ";
        }

        private static String[] splitHeader(byte[] value) {
            if (hasHeader(value)) {
                // Returns the save-time text and the seconds text, which lie between index 14 and
                // the first space.
                return new String[]{new String(copyRange(value, 0, 13)), new String(copyRange(value, 14, indexOfChar(value, ' ')))};
            }
            return null;
        }

        private static boolean hasHeader(byte[] value) {
            // The header needs more than 15 bytes, a '-' at index 13 and its first space after
            // index 14.
            return value != null && value.length > 15 && value[13] == '-' && indexOfChar(value, ' ') > 14;
        }

        private static int indexOfChar(byte[] bytes, char c) {
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        private static boolean checkExpired(byte[] bytes) {
            String[] splitHeader = splitHeader(bytes);
            if (splitHeader != null && splitHeader.length == 2) {
                String str = splitHeader[0];
                while (str.startsWith("0")) {
                    str = str.substring(1);
                }
                // With a save time of 5000 and 60 seconds, the entry has expired once the clock
                // passes 65000 ms.
                return System.currentTimeMillis() > Long.parseLong(str) + (Long.parseLong(splitHeader[1]) * 1000);
            }
            return false;
        }

        private static byte[] prependHeader(int seconds, byte[] data) {
            byte[] header = buildHeader(seconds).getBytes();
            byte[] bytes = new byte[header.length + data.length];
            System.arraycopy(header, 0, bytes, 0, header.length);
            System.arraycopy(data, 0, bytes, header.length, data.length);
            return bytes;
        }
    }
}
