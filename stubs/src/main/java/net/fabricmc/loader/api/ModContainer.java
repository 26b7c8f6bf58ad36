// Stand-in for Fabric loader's ModContainer: a loaded mod, its metadata and where its files are.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

public interface ModContainer {
    ModMetadata getMetadata();

    List<Path> getRootPaths();

    ModOrigin getOrigin();

    default Path getRoot() {
        return getRootPaths().get(0);
    }
}
