// Stand-in for SmartRefreshLayout's obfuscated refresh + load-more listener f.e.
package com.scwang.smartrefresh.layout.f;

public interface e extends d_2, b_2 {
}
