// Stand-in for SmartRefreshLayout's obfuscated load-more listener f.b_2 (b = onLoadMore).
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.e.j;

public interface b_2 {
    void b(j refreshLayout);
}
