/*
 * Builds a HoldClip from the start time only; the clip's duration is always Integer.MAX_VALUE,
 * whatever duration the builder got.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.clips.HoldClip;

public class HoldClipBuilder extends ClipBuilder<HoldClip> {

    public HoldClipBuilder(int startTime, int duration) {
        super(startTime, duration);
    }

    @Override
    public HoldClip build() {
        return new HoldClip(startTime);
    }

}
