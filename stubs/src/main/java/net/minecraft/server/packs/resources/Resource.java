// Stand-in for Minecraft's Resource: one file of a pack.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final String sourcePackId;
    /**
     * Kept in memory, unlike Minecraft, which reads the pack anew on each open.
     */
    private final byte[] content;

    public Resource(String sourcePackId, byte[] content) {
        this.sourcePackId = sourcePackId;
        this.content = content;
    }

    public String m_215506_() { return sourcePackId; }

    public InputStream m_215507_() { return new ByteArrayInputStream(content); }

    public BufferedReader m_215508_() { return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8)); }
}
