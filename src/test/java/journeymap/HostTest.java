package journeymap;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.example.ExampleHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game with the mod as the example start does, once per test class (each class runs in
 * its own JVM), and joins a world.
 */
public abstract class HostTest {
    @TempDir
    protected static Path gameDir;
    protected static ExampleHost host;
    protected static final List<String> out = new ArrayList<>();

    @BeforeAll
    static void startHost() {
        host = new ExampleHost(gameDir, out::add).join("world");
    }
}
