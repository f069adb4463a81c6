// Stand-in for RollViewPager's HintView: the page marks of a RollPagerView.
package com.jude.rollviewpager.hintview;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
