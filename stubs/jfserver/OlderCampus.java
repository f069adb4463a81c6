// Part of the server stand-in (JfServer): the older Java version's paths for its lost and found, fees, tuition, dorms, meter and school management.
package jfserver;

final class OlderCampus {
    private OlderCampus() {}

    static void register(JfServer s) {
    }
}
