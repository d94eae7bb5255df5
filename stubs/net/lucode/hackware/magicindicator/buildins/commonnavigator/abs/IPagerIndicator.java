// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: only the
// members this project calls. The mark under the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where the titles are, in the navigator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
