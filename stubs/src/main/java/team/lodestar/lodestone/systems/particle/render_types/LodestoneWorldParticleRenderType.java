// Stand-in for Lodestone's LodestoneWorldParticleRenderType: how a particle is blended (names only; nothing is drawn).
package team.lodestar.lodestone.systems.particle.render_types;

public enum LodestoneWorldParticleRenderType { ADDITIVE, TRANSPARENT, LUMITRANSPARENT, TERRAIN_SHEET }
