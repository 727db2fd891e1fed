// Stand-in for Minecraft's Blocks, intermediary class_2246: the blocks the tools offer, by Minecraft id.
package net.minecraft;

public final class class_2246 {
    /**
     * Each block here is built from its id string alone, unlike Minecraft's Blocks, whose fields
     * hold registered blocks built from their settings, and this stub lists far fewer blocks.
     */
    public static final class_2248 field_10340 = new class_2248("minecraft:stone");
    public static final class_2248 field_10445 = new class_2248("minecraft:cobblestone");
    public static final class_2248 field_9989 = new class_2248("minecraft:mossy_cobblestone");
    public static final class_2248 field_10056 = new class_2248("minecraft:stone_bricks");
    public static final class_2248 field_28888 = new class_2248("minecraft:deepslate");
    public static final class_2248 field_10115 = new class_2248("minecraft:andesite");
    public static final class_2248 field_10508 = new class_2248("minecraft:diorite");
    public static final class_2248 field_10474 = new class_2248("minecraft:granite");
    public static final class_2248 field_27165 = new class_2248("minecraft:tuff");
    public static final class_2248 field_27114 = new class_2248("minecraft:calcite");
    public static final class_2248 field_28049 = new class_2248("minecraft:dripstone_block");
    public static final class_2248 field_22091 = new class_2248("minecraft:basalt");
    public static final class_2248 field_23869 = new class_2248("minecraft:blackstone");
    public static final class_2248 field_10540 = new class_2248("minecraft:obsidian");
    public static final class_2248 field_10255 = new class_2248("minecraft:gravel");
    public static final class_2248 field_10219 = new class_2248("minecraft:grass_block");
    public static final class_2248 field_10566 = new class_2248("minecraft:dirt");
    public static final class_2248 field_10253 = new class_2248("minecraft:coarse_dirt");
    public static final class_2248 field_10520 = new class_2248("minecraft:podzol");
    public static final class_2248 field_10402 = new class_2248("minecraft:mycelium");
    public static final class_2248 field_28681 = new class_2248("minecraft:moss_block");
    public static final class_2248 field_37576 = new class_2248("minecraft:mud");
    public static final class_2248 field_10460 = new class_2248("minecraft:clay");
    public static final class_2248 field_10102 = new class_2248("minecraft:sand");
    public static final class_2248 field_10534 = new class_2248("minecraft:red_sand");
    public static final class_2248 field_9979 = new class_2248("minecraft:sandstone");
    public static final class_2248 field_10344 = new class_2248("minecraft:red_sandstone");
    public static final class_2248 field_10491 = new class_2248("minecraft:snow_block");
    public static final class_2248 field_27879 = new class_2248("minecraft:powder_snow");
    public static final class_2248 field_10295 = new class_2248("minecraft:ice");
    public static final class_2248 field_10225 = new class_2248("minecraft:packed_ice");
    public static final class_2248 field_10384 = new class_2248("minecraft:blue_ice");
    public static final class_2248 field_10415 = new class_2248("minecraft:terracotta");
    public static final class_2248 field_10611 = new class_2248("minecraft:white_terracotta");
    public static final class_2248 field_10184 = new class_2248("minecraft:orange_terracotta");
    public static final class_2248 field_10143 = new class_2248("minecraft:yellow_terracotta");
    public static final class_2248 field_10328 = new class_2248("minecraft:red_terracotta");
    public static final class_2248 field_10123 = new class_2248("minecraft:brown_terracotta");
    public static final class_2248 field_10515 = new class_2248("minecraft:netherrack");
    public static final class_2248 field_10092 = new class_2248("minecraft:magma_block");
    public static final class_2248 field_10164 = new class_2248("minecraft:lava");

    private class_2246() {
    }
}
