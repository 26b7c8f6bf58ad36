// Stand-in for Minecraft's OperatorEntry (class_3327): an op's profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3327 extends class_3330<GameProfile> {
    public class_3327(GameProfile profile) { super(profile); }
}
