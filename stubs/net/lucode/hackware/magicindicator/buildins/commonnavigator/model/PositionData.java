// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: only the
// members this project calls. The bounds of one title and of its text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {

    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
