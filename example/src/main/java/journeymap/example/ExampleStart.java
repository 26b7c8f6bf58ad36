package journeymap.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;

/**
 * The example start: a world with the mod, driven by typed lines.
 * Arguments: the game folder (default {@code run}) and the world name (default {@code example}).
 */
public class ExampleStart {
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        ExampleHost host = new ExampleHost(gameDir, System.out::println).join(args.length > 1 ? args[1] : "example");
        System.out.println("joined " + gameDir.resolve("saves") + "; type /jmc pending, click <label>, key <name>, quit");
        host.report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            host.line(line);
        }
        host.quit();
        System.out.println("stopped; world saved in " + gameDir.resolve("saves"));
    }
}
