/*
 * Reads an InputStream to its end into a list of fixed 32 KB chunks, then joins them on request.
 * load fills the chunks and totalBytes, and copyAndExportData must come after a successful load,
 * because it sizes its result from totalBytes.
 */
package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 数据加载类，将数据加载到chunk中。
 */
public class DataLoader {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.util.DataLoader.load");
    private static final int CHUNK_SIZE = 32 * 1024;

    private boolean loaded = false;
    /**
     * Each entry holds the bytes of one read, kept in read order.
     */
    private ArrayList chunks;
    private int totalBytes;
    private InputStream input;

    public DataLoader(InputStream ioStream) {
        chunks = new ArrayList(10);
        input = ioStream;
    }

    /**
     * Reads until read() returns 0 or less. On an exception, the method returns false and
     * totalBytes keeps its old value. The loaded flag is set after a successful load, so a
     * second call returns true without reading further.
     */
    public boolean load() {
        DebugContext dc = debugContext;
        dc.entry();
        boolean isLoaded = loaded;
        int totalBytesRead = 0;
        // 判断加载标志
        if (loaded == false) {
            try {
                for (; isLoaded == false; ) {
                    // A fresh chunk per read; read may fill it only partly, so its length is
                    // recorded apart from its capacity.
                    Chunk chunk = new Chunk(CHUNK_SIZE);
                    int bytesRead = input.read(chunk.data);
                    // A read of 0 bytes is treated as the end, the same as -1.
                    if (bytesRead > 0) {
                        totalBytesRead += bytesRead;
                        chunk.length = bytesRead;
                        chunks.add(chunk);
                    }
                    else {
                        isLoaded = true;
                    }
                }
                totalBytes = totalBytesRead;
                loaded = true;
            } catch (Exception e) {
                dc.exception(e);
            }
        }
        dc.exit();
        return isLoaded;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public byte[] copyAndExportData() {
        // Before a load totalBytes is 0 and an empty array is returned; each call allocates a new
        // array. Example: reads of 32768 and 100 bytes give a 32868-byte result.
        byte[] allData = new byte[totalBytes];
        Chunk chunk;
        int currentPosition = 0;
        for (int i = 0; i < chunks.size(); i++) {
            chunk = (Chunk) chunks.get(i);
            System.arraycopy(chunk.data, 0, allData, currentPosition, chunk.length);
            currentPosition += chunk.length;
        }
        return allData;
    }

    private class Chunk {
        private byte[] data;
        private int length;

        private Chunk(int bufferSize) {
            data = new byte[bufferSize];
        }
    }
}
