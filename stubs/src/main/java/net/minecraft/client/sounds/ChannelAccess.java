// Stand-in for Minecraft's ChannelAccess: hands out channel handles; runs channel tasks at once.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;
import java.util.function.Consumer;

public class ChannelAccess {
    public ChannelHandle m_120128_() { return new ChannelHandle(new Channel()); }

    public class ChannelHandle {
        private final Channel channel;
        private boolean stopped;

        ChannelHandle(Channel channel) { this.channel = channel; }

        public void m_120154_(Consumer<Channel> task) {
            if (!stopped) task.accept(channel);
        }

        public void m_120155_() { stopped = true; }
    }
}
