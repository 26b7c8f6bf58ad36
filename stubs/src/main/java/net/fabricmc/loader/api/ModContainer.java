// Stand-in for Fabric loader's ModContainer: a loaded mod, its metadata and where its files are.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

public interface ModContainer {
    ModMetadata getMetadata();

    Path getRoot();

    ModOrigin getOrigin();
}
