package com.base.util

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * The app's caches: the internal cache directory and, when storage is mounted, the external one.
 */
object DataCleanManager {

    private fun cacheDirs(context: Context): List<File> {
        val dirs = arrayListOf(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { dirs.add(it) }
        }
        return dirs
    }

    /**
     * The size of both caches as text, e.g. "1.50MB".
     */
    fun getTotalCacheSize(context: Context): String {
        var size = 0L
        for (dir in cacheDirs(context)) {
            size += FileUtils.getLength(dir).coerceAtLeast(0L)
        }
        return ConvertUtils.byte2FitMemorySize(size)
    }

    /**
     * Empties both caches; the directories stay.
     */
    fun clearAllCache(context: Context) {
        for (dir in cacheDirs(context)) {
            FileUtils.deleteAllInDir(dir)
        }
    }
}
