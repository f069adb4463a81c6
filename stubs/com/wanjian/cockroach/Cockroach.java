// Stand-in for Cockroach (keeps the main loop alive after a crash): never installed here, so uninstall has nothing to undo.
package com.wanjian.cockroach;

public final class Cockroach {
    private Cockroach() {
    }

    public static void uninstall() {
    }
}
