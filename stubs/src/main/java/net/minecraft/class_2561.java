// Stand-in for the host (Minecraft 1.21.1 / Fabric): text (literal or translatable, with appended parts), plain and minimal.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    /** Host: the language table (key -> text), filled by the launcher from assets/<namespace>/lang/en_us.json. */
    Map<String, String> LANG = new HashMap<>();

    /** The plain string: own content followed by the appended parts. */
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }
}
