// Stand-in for Minecraft's SkullBlockEntity: only its profile completion is used; the stand-in has no profile service, so the profile is returned as given.
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import java.util.function.Consumer;

public final class SkullBlockEntity {
    private SkullBlockEntity() {}

    public static void m_155738_(GameProfile profile, Consumer<GameProfile> callback) { callback.accept(profile); }
}
