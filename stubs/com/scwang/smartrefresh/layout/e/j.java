// Stand-in for SmartRefreshLayout's obfuscated layout interface e.j (= RefreshLayout).
package com.scwang.smartrefresh.layout.e;

public interface j {
}
