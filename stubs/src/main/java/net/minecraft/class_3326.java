// Stand-in for Minecraft's OperatorList (class_3326): ops keyed by profile UUID.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3326 extends class_3331<GameProfile, class_3327> {
    protected String toKey(GameProfile profile) { return profile.id().toString(); }
}
