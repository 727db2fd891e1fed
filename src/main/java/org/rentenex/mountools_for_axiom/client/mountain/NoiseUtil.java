package org.rentenex.mountools_for_axiom.client.mountain;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Smooth 2D value noise layered into fractal Brownian motion, in [-1, 1]. The tools
 * scale it by their roughness and height.
 */
@Environment(EnvType.CLIENT)
public final class NoiseUtil {
    private NoiseUtil() {
    }

    public static double fbm(double x, double z, int seed, int octaves) {
        double sum = 0.0;
        double amplitude = 1.0;
        double totalAmplitude = 0.0;
        for (int octave = 0; octave < octaves; octave++) {
            // Each octave has twice the frequency and half the amplitude of the one before
            sum += amplitude * valueNoise(x, z, seed + octave);
            totalAmplitude += amplitude;
            x *= 2.0;
            z *= 2.0;
            amplitude *= 0.5;
        }
        return totalAmplitude > 0.0 ? sum / totalAmplitude : 0.0;
    }

    private static double valueNoise(double x, double z, int seed) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        double fx = smooth(x - x0);
        double fz = smooth(z - z0);
        double near = lerp(corner(x0, z0, seed), corner(x0 + 1, z0, seed), fx);
        double far = lerp(corner(x0, z0 + 1, seed), corner(x0 + 1, z0 + 1, seed), fx);
        return lerp(near, far, fz);
    }

    // A value in [-1, 1] hashed from the lattice point and the seed
    private static double corner(int x, int z, int seed) {
        long h = x * 0x9E3779B97F4A7C15L + z * 0xC2B2AE3D27D4EB4FL + seed * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        return (h & 0xFFFFFFL) / (double) 0xFFFFFFL * 2.0 - 1.0;
    }

    private static double smooth(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }
}
