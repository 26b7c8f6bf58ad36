// Stand-in for Fabric loader's Version: a mod's version as written in its fabric.mod.json (its text is toString).
package net.fabricmc.loader.api;

public interface Version {
}
