// Stand-in for AndEngine's IParticleModifier (GLES1 branch): changes a particle over its life; none is emitted here.
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
