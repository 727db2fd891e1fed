// The example host: does Fabric's, the game's and Axiom's part. It loads the mod's entrypoints from
// fabric.mod.json, then reads commands from standard input and runs a frame of the selected tool after each.
package example;

import com.moulberry.axiomclientapi.CustomTool;

import imgui.moulberry92.ImGui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/**
 * Runs the mod outside the game: it builds and initializes the "main" entrypoints, then the
 * "client" ones, listed in fabric.mod.json, then reads standard input line by line, skipping blank
 * lines and lines starting with #. Each command selects a tool, queues panel input, aims and calls
 * the tool, prints a world column or runs data generation. After every command, frame draws the
 * selected tool's panel and render once, and again if input was queued. The selected tool is the
 * shared state, and selecting another resets the old one first.
 */
public final class ExampleHost {
    private static CustomTool tool;

    private ExampleHost() {
    }

    public static void main(String[] args) throws IOException {
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        System.out.println("Axiom's tools: " + AxiomStandIn.TOOLS.stream().map(CustomTool::name).toList());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                run(line);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("Could not read the numbers in: " + line);
            }
            frame();
        }
    }

    /** Creates the entrypoints that fabric.mod.json names under this key, as Fabric does. */
    public static List<Object> entrypoints(String key) throws IOException {
        String modJson;
        try (InputStream stream = ExampleHost.class.getResourceAsStream("/fabric.mod.json")) {
            modJson = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<Object> entrypoints = new ArrayList<>();
        Matcher list = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(modJson);
        if (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (name.find()) {
                try {
                    // Only plain class-name strings are handled, each built through its
                    // no-argument constructor. Fabric also accepts objects naming a language
                    // adapter, and "Class::member" references to static members; here those end in
                    // IllegalStateException.
                    entrypoints.add(Class.forName(name.group(1)).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name.group(1), e);
                }
            }
        }
        return entrypoints;
    }

    private static void run(String line) throws IOException {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).strip();
        switch (words[0]) {
            case "tool" -> select(rest);
            case "set" -> {
                int equals = rest.indexOf('=');
                if (equals < 0) {
                    System.out.println("Use: set LABEL=VALUE");
                } else {
                    ImGui.input(rest.substring(0, equals).strip(), rest.substring(equals + 1).strip());
                }
            }
            case "press" -> ImGui.input(rest, "");
            case "use" -> {
                class_3965 hit = words.length > 1 && words[1].equals("air") ? AxiomStandIn.MISS : aim(words);
                if (hit != null) {
                    AxiomStandIn.target = hit;
                }
                if (hit != null && tool != null) {
                    System.out.println("Right-click taken: " + tool.callUseTool());
                }
            }
            case "enter" -> {
                if (tool != null) {
                    System.out.println("Enter: " + tool.callConfirm());
                }
            }
            case "delete" -> {
                if (tool != null) {
                    System.out.println("Delete: " + tool.callDelete());
                }
            }
            case "column" -> column(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "datagen" -> {
                FabricDataGenerator generator = new FabricDataGenerator();
                for (Object entrypoint : entrypoints("fabric-datagen")) {
                    ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
                }
                System.out.println("Data generation created " + generator.packs().size() + " pack(s).");
            }
            default -> System.out.println("Unknown command: " + words[0]);
        }
        if (tool == null && List.of("set", "press", "use", "enter", "delete").contains(words[0])) {
            System.out.println("Select a tool first: tool NAME");
        }
    }

    // Axiom's tool menu: the tool left behind is reset
    private static void select(String name) {
        for (CustomTool candidate : AxiomStandIn.TOOLS) {
            if (candidate.name().equals(name)) {
                if (tool != null) {
                    tool.reset();
                }
                tool = candidate;
                ImGui.showAll();
                System.out.println("Selected " + name);
                return;
            }
        }
        System.out.println("No tool named '" + name + "'.");
    }

    private static class_3965 aim(String[] words) {
        if (words.length < 4) {
            System.out.println("Use: use X Y Z [FACE], or use air");
            return null;
        }
        String face = words.length > 4 ? words[4] : "up";
        for (class_2350 side : class_2350.values()) {
            if (side.getName().equals(face)) {
                class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                return new class_3965(class_239.class_240.field_1332, pos, side);
            }
        }
        System.out.println("No face '" + face + "': up, down, north, south, east or west.");
        return null;
    }

    // The world's blocks in a column, bottom to top, a run of the same block a line
    private static void column(int x, int z) {
        Map<Integer, class_2680> blocks = AxiomStandIn.column(x, z);
        System.out.println("Column " + x + " " + z + ": " + blocks.size() + " blocks");
        int from = 0;
        int to = 0;
        class_2680 runState = null;
        for (Map.Entry<Integer, class_2680> entry : blocks.entrySet()) {
            if (entry.getValue() != runState || entry.getKey() != to + 1) {
                printRun(from, to, runState);
                from = entry.getKey();
                runState = entry.getValue();
            }
            to = entry.getKey();
        }
        printRun(from, to, runState);
    }

    private static void printRun(int from, int to, class_2680 state) {
        if (state != null) {
            System.out.println("  y " + from + (to > from ? " to " + to : "") + ": " + state);
        }
    }

    private static void frame() {
        if (tool == null) {
            ImGui.endFrame(); // no panel is open to take the input
            return;
        }
        boolean input = ImGui.hasInput();
        drawFrame();
        if (input) {
            // Another frame, so the panel shows what the input changed
            drawFrame();
        }
    }

    private static void drawFrame() {
        tool.displayImguiOptions();
        tool.render(new class_4184(), 1.0f, System.nanoTime(), new class_4587(), new Matrix4f());
        for (String label : ImGui.endFrame()) {
            System.out.println("No control labelled '" + label + "' on this panel.");
        }
    }
}
