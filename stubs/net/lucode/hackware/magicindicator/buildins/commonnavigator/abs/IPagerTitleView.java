// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: only the
// members this project calls. One tab title. Percents run from 0 to 1 while a page scroll moves away from or onto it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
