// Stand-in for Minecraft's WorldListWidget (class_528): the worlds in <game dir>/saves.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class class_528 {
    private final class_437 field_3237;
    private final class_310 client;
    private final List<class_4272> entries = new ArrayList<>();

    public class_528(class_437 screen, class_310 client) {
        this.field_3237 = screen;
        this.client = client;
        loadLevels();
    }

    private void loadLevels() {
        entries.clear();
        // Every subfolder of saves counts as a world here, while Minecraft lists only folders that
        // hold level data.
        File[] dirs = new File(client.field_1697, "saves").listFiles(File::isDirectory);
        if (dirs == null) return;
        // Worlds are ordered by folder path here, while Minecraft orders them by when they were
        // last played.
        Arrays.sort(dirs);
        for (File dir : dirs) entries.add(new class_4272(this, new class_34(dir.getName(), dir.getName())));
    }

    public List<class_4272> entries() { return entries; }

    public void method_73451() {
        loadLevels();
        client.method_1507(field_3237);
    }

    // Stand-in for WorldListWidget.WorldEntry (class_528.class_4272): a saved world it can delete.
    public static class class_4272 {
        private final class_310 field_19136;
        private final class_34 field_19138;
        private final class_528 field_62205;

        public class_4272(class_528 list, class_34 level) {
            this.field_62205 = list;
            this.field_19136 = list.client;
            this.field_19138 = level;
        }

        public class_34 level() { return field_19138; }

        public void method_33685() {
            Path dir = field_19136.field_1697.toPath().resolve("saves").resolve(field_19138.method_248());
            if (!Files.exists(dir)) return;
            try (Stream<Path> paths = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot delete world " + dir, e);
            }
        }
    }
}
