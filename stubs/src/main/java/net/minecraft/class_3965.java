// Stand-in for Minecraft's BlockHitResult, intermediary class_3965: the block and face hit, or a miss.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;
    private final class_2350 side;

    /**
     * Takes the hit type directly, unlike Minecraft, which takes a hit point, face, block and
     * inside flag and marks misses through createMissed.
     */
    public class_3965(class_239.class_240 type, class_2338 pos, class_2350 side) {
        super(type);
        this.pos = pos;
        this.side = side;
    }

    public class_2338 method_17777() {
        return this.pos;
    }

    public class_2350 method_17780() {
        return this.side;
    }
}
