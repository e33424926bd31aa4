// Stand-in for SkeletonLayout (com.faltenreich.skeletonlayout), written from this app's calls.
package com.faltenreich.skeletonlayout

/** Something that can be masked as a loading placeholder and shown normally again. */
interface Skeleton {
    fun showSkeleton()
    fun showOriginal()
}
