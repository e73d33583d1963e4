/*
 * Base for track kinds: an ordered, growable list of clips, which getClips returns live so callers
 * can change it.
 */
package com.bridatro.biohazardchanges.client.vfx.base;

import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectTrack {
    private final List<EffectClip> clips = new ArrayList<>();

    public void addClip(EffectClip clip) {
        clips.add(clip);
    }

    public List<EffectClip> getClips() {
        return clips;
    }
}
