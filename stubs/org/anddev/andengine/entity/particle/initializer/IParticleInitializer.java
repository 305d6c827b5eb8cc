// Stand-in for AndEngine's IParticleInitializer (GLES1 branch): sets up a new particle; none is emitted here.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
