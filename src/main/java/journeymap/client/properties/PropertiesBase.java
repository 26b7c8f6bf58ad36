/*
 * Keeps a set of Property values in <minecraft dir>/journeymap/config/<name>.properties, where
 * subclasses give the name and the list, and only listed properties are read or written. load
 * fills the properties from the file, then save writes every listed value back with
 * String.valueOf. As a result, keys missing from the file appear in it with their current values.
 */
package journeymap.client.properties;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import journeymap.client.io.FileHandler;
import journeymap.common.Journeymap;

/**
 * Settings kept in a plain properties file under the game folder, so a user can change them.
 */
public abstract class PropertiesBase {
    protected abstract String getName();

    protected abstract List<Property<?>> getProperties();

    public Path getFile() {
        return FileHandler.getMinecraftDirectory().toPath().resolve("journeymap").resolve("config").resolve(getName() + ".properties");
    }

    /**
     * Reads the file when it exists, then writes it back so that every setting is listed.
     */
    public <P extends PropertiesBase> P load() {
        Path file = getFile();
        // With no file, every property keeps its default and the save below creates the file.
        if (Files.exists(file)) {
            Properties props = new Properties();
            try (Reader reader = Files.newBufferedReader(file)) {
                props.load(reader);
                for (Property<?> property : getProperties()) {
                    String text = props.getProperty(property.getKey());
                    // An absent key keeps the property's current value; keys in the file that are
                    // not in the list are ignored.
                    if (text != null) {
                        try {
                            property.setFromString(text);
                        } catch (IllegalArgumentException e) {
                            Journeymap.getLogger().warn("Bad value for " + property.getKey() + " in " + file + ": " + text);
                        }
                    }
                }
            } catch (IOException e) {
                Journeymap.getLogger().error("Cannot read " + file + ": " + e);
            }
        }
        // Runs even after a read error, writing the values the properties hold at that point.
        save();
        return (P) this;
    }

    public void save() {
        Path file = getFile();
        Properties props = new Properties();
        for (Property<?> property : getProperties()) {
            props.setProperty(property.getKey(), String.valueOf(property.get()));
        }
        try {
            // Creates the journeymap/config folders on the first save.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                props.store(writer, getName());
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Cannot write " + file + ": " + e);
        }
    }
}
