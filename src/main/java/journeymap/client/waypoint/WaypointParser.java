package journeymap.client.waypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.class_2338;

/**
 * Reads a waypoint written in chat as a bracketed list of key:value pairs, for example
 * {@code [name:"Home", x:10, y:64, z:-5, dim:minecraft:overworld]}.
 */
public final class WaypointParser {
    private static final Pattern BRACKETS = Pattern.compile("\\[(.*)]");

    /**
     * x, y and z are required whole numbers; a missing name gives the coordinates, a missing dim
     * the overworld. Unknown keys are ignored. The text names no group: the waypoint goes to the
     * group new waypoints go to.
     *
     * @return the waypoint, or null when the text holds none
     */
    public static Waypoint parse(String text) {
        Matcher matcher = text == null ? null : BRACKETS.matcher(text);
        if (matcher == null || !matcher.find()) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        for (String pair : split(matcher.group(1))) {
            int colon = pair.indexOf(':');
            if (colon < 0) {
                return null;
            }
            String value = pair.substring(colon + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            values.put(pair.substring(0, colon).trim().toLowerCase(Locale.ROOT), value);
        }
        try {
            int x = Integer.parseInt(values.get("x"));
            int y = Integer.parseInt(values.get("y"));
            int z = Integer.parseInt(values.get("z"));
            String name = values.getOrDefault("name", x + ", " + y + ", " + z);
            return new ClientWaypointImpl(name, new class_2338(x, y, z), values.getOrDefault("dim", "minecraft:overworld"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Splits on the commas outside double quotes, so a name may hold commas.
    private static List<String> split(String body) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (char c : body.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == ',' && !quoted) {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        if (!current.toString().isBlank()) {
            parts.add(current.toString());
        }
        return parts;
    }
}
