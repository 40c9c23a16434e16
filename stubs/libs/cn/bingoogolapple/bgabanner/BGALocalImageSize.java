// Stand-in for BGABanner 2.2.x's BGALocalImageSize: local banner pictures are decoded at most
// this large (in pixels); the least size is taken and not needed here.
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
