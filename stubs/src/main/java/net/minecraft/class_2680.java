// Stand-in for Minecraft's BlockState, intermediary class_2680: a block's state, shown by the block's id.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    @Override
    public String toString() {
        return this.block.toString();
    }
}
