// Stand-in for Lodestone's LodestoneBehaviorComponent: how a particle is oriented (billboard, spark...).
package team.lodestar.lodestone.systems.particle.world.behaviors.components;

public enum LodestoneBehaviorComponent { BILLBOARD, SPARK, DIRECTIONAL }
