// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type; draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder); }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_;

        protected BufferSource(BufferBuilder builder) { this.f_109904_ = builder; }

        /**
         * Every render type shares one builder here.
         */
        @Override
        public VertexConsumer m_6299_(RenderType type) { return f_109904_; }

        public void m_109911_() {}

    }
}
