// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation m_135820_(String id) {
        int i = id.indexOf(':');
        return new ResourceLocation(id.substring(0, i), id.substring(i + 1));
    }
}
