// Stand-in for SmartRefreshLayout's obfuscated refresh listener f.d_2 (a = onRefresh).
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.e.j;

public interface d_2 {
    void a(j refreshLayout);
}
