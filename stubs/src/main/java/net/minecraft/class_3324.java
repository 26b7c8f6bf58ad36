// Stand-in for Minecraft's PlayerManager (class_3324): online players and ops.
package net.minecraft;

import com.mojang.authlib.GameProfile;


import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final class_3326 ops = new class_3326();

    /**
     * Connecting a player here only adds it to the list and starts chunk watching, unlike
     * Minecraft, which also loads player data and sends join packets.
     */
    public void method_14570(class_3222 player) {
        players.add(player);
        player.method_51469().getChunkMap().method_17241(player);
    }

    public void method_14611(class_3222 player) {
        players.remove(player);
        player.method_51469().getChunkMap().stopWatching(player);
    }

    public List<class_3222> method_14571() { return players; }

    @Nullable
    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public boolean method_14569(GameProfile profile) { return ops.method_14644(profile); }
    public class_3326 method_14603() { return ops; }
    public void method_14582(GameProfile profile) { ops.method_14633(new class_3327(profile)); }
}
