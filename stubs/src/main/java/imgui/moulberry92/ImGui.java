// Stand-in for Axiom's bundled ImGui (imgui.moulberry92): shows the panel as text on standard output
// and takes the user's input for a control by its label. A control returns true only on the frame
// its input arrives, as ImGui's do.
package imgui.moulberry92;

import imgui.moulberry92.type.ImInt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImGui {
    private static final Map<String, String> INPUT = new LinkedHashMap<>();
    private static final Map<String, String> SHOWN = new HashMap<>();
    private static final Set<String> DRAWN = new HashSet<>();

    private ImGui() {
    }

    /** The user's input for the control with this label: a number, an item's name, or "" for a click. */
    public static void input(String label, String value) {
        INPUT.put(label, value);
    }

    public static boolean hasInput() {
        return !INPUT.isEmpty();
    }

    /** The next frame shows the whole panel, as when it opens. */
    public static void showAll() {
        SHOWN.clear();
    }

    /** Ends a frame; input that no control took is dropped and its labels returned. */
    public static Set<String> endFrame() {
        // A control that was hidden is shown in full when it comes back
        SHOWN.keySet().retainAll(DRAWN);
        DRAWN.clear();
        Set<String> unused = new LinkedHashSet<>(INPUT.keySet());
        INPUT.clear();
        return unused;
    }

    public static void textWrapped(String text) {
        show("text", text);
    }

    public static void separator() {
        show("separator", "----");
    }

    public static boolean sliderInt(String label, int[] value, int min, int max) {
        Double number = number(label, min, max);
        if (number != null) {
            value[0] = (int) Math.round(number);
        }
        show(label, label + ": " + value[0]);
        return number != null;
    }

    public static boolean sliderFloat(String label, float[] value, float min, float max) {
        Double number = number(label, min, max);
        if (number != null) {
            value[0] = number.floatValue();
        }
        show(label, label + ": " + value[0]);
        return number != null;
    }

    public static boolean button(String label) {
        boolean clicked = INPUT.remove(label) != null;
        show(label, "[" + label + "]");
        return clicked;
    }

    public static boolean checkbox(String label, boolean checked) {
        boolean clicked = INPUT.remove(label) != null;
        show(label, label + ": " + (checked ? "on" : "off"));
        return clicked;
    }

    public static boolean combo(String label, ImInt index, String[] items) {
        String input = INPUT.remove(label);
        int item = input == null ? -1 : List.of(items).indexOf(input);
        if (input != null && item < 0) {
            System.out.println("No item '" + input + "' in " + label + ".");
        } else if (item >= 0) {
            index.set(item);
        }
        show(label, label + ": " + items[index.get()]);
        return item >= 0;
    }

    // The user's number for a slider, kept between its min and max as dragging would
    private static Double number(String label, double min, double max) {
        String input = INPUT.remove(label);
        if (input == null) {
            return null;
        }
        try {
            return Math.max(min, Math.min(max, Double.parseDouble(input)));
        } catch (NumberFormatException e) {
            System.out.println(label + " takes a number from " + min + " to " + max + ".");
            return null;
        }
    }

    private static void show(String key, String line) {
        DRAWN.add(key);
        if (!line.equals(SHOWN.put(key, line))) {
            System.out.println("| " + line);
        }
    }
}
