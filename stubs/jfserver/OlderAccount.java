// Part of the server stand-in (JfServer): the older Java version's paths for its user centre, account screens and messages.
package jfserver;

final class OlderAccount {
    private OlderAccount() {}

    static void register(JfServer s) {
    }
}
