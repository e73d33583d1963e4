// Stand-in for Minecraft's SkinManager: no skins are downloaded, so profiles get their default skin.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public ResourceLocation m_240306_(GameProfile profile) { return DefaultPlayerSkin.m_118627_(profile.getId()); }

    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) { return Map.of(); }

    /**
     * Minecraft also downloads and registers the texture; this only makes a name.
     */
    public ResourceLocation m_118825_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        return new ResourceLocation("skins", Integer.toHexString(texture.getUrl().hashCode()));
    }
}
