// Stand-in for Bugly's upgrade service Beta: no upgrade is ever offered.
package com.tencent.bugly.beta;

public final class Beta {
    private Beta() {
    }

    /** The pending upgrade; null = none. */
    public static Object getUpgradeInfo() {
        return null;
    }

    /**
     * Does nothing here; Bugly's checkUpgrade asks its server for an upgrade.
     */
    public static void checkUpgrade() {
    }
}
