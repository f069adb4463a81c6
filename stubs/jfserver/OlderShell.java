// Part of the server stand-in (JfServer): the older Java version's paths for its home, login and tiles (issue: older version's shell, login, home tiles and dialogs).
package jfserver;

final class OlderShell {
    private OlderShell() {}

    static void register(JfServer s) {
    }
}
