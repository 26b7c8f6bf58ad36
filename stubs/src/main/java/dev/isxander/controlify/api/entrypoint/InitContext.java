// Stand-in for Controlify's InitContext: what entrypoints get at init (the mod reads none of it).
package dev.isxander.controlify.api.entrypoint;

public interface InitContext {
}
