// Stand-in for Minecraft's PlayerEntity (class_1657): game profile and abilities.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile gameProfile;
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world, GameProfile gameProfile) {
        super(world, gameProfile.id());
        this.gameProfile = gameProfile;
    }

    public GameProfile method_7334() { return gameProfile; }
    public GameProfile method_72498() { return gameProfile; }
    public class_1656 method_31549() { return abilities; }
}
