// Stand-in for BGABanner (cn.bingoogolapple.bgabanner), written from this app's calls.
package cn.bingoogolapple.bgabanner;

/** Bounds for decoding a local banner image: at most maxWidth x maxHeight, at least minWidth x minHeight. */
public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;
    final float minWidth;
    final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
