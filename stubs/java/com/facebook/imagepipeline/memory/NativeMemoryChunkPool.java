/*
 * Stand-in for Fresco's native memory pool (artifact memory-type-native: native code that cannot load
 * on the JVM). Fresco.initialize(context) with its default settings looks this class up by name; its
 * chunks here are Java buffers, as with MemoryChunkType.BUFFER_MEMORY.
 */
package com.facebook.imagepipeline.memory;

import com.facebook.common.memory.MemoryTrimmableRegistry;

public class NativeMemoryChunkPool extends BufferMemoryChunkPool {

    public NativeMemoryChunkPool(MemoryTrimmableRegistry memoryTrimmableRegistry, PoolParams poolParams, PoolStatsTracker poolStatsTracker) {
        super(memoryTrimmableRegistry, poolParams, poolStatsTracker);
    }
}
