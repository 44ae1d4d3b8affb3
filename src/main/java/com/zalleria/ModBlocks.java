/*
 * Registers the mod's blocks, a block item for each, and the transmitter's block entity type under
 * the zalleria namespace, all in static initializers that run when the class is first loaded.
 * Fields initialize in source order, so TRANSMITTER is registered before TRANSMITTER_BE, which is
 * built for it. Calling the empty init loads the class and so performs every registration.
 */
package com.zalleria;

import java.util.function.Function;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * @see RefinedWireBlock
 * @see InverterBlock
 * @see DelayerBlock
 * @see ConverterBlock
 * @see TransmitterBlock
 */
public final class ModBlocks {
    /**
     * The wire gets its own settings chain with no strength or sound setting, unlike the other
     * blocks.
     */
    public static final RefinedWireBlock REFINED_WIRE = register("refined_redstone", RefinedWireBlock::new,
            class_4970.class_2251.method_9637().method_9634().method_9618().method_22488());

    /**
     * The inverter, delayer and converter share one settings chain; the transmitter below differs
     * only in strength, 1.5 instead of 1.0.
     */
    public static final InverterBlock INVERTER = register("inverter", InverterBlock::new, class_4970.class_2251.method_9637().method_9632(1.0F).method_9626(class_2498.field_11544).method_22488());

    public static final DelayerBlock DELAYER = register("delayer", DelayerBlock::new, class_4970.class_2251.method_9637().method_9632(1.0F).method_9626(class_2498.field_11544).method_22488());

    public static final ConverterBlock CONVERTER = register("converter", ConverterBlock::new, class_4970.class_2251.method_9637().method_9632(1.0F).method_9626(class_2498.field_11544).method_22488());

    public static final TransmitterBlock TRANSMITTER = register("transmitter", TransmitterBlock::new, class_4970.class_2251.method_9637().method_9632(1.5F).method_9626(class_2498.field_11544).method_22488());

    /**
     * Block entity type for the transmitter, registered under the same id as the transmitter
     * block.
     */
    public static final class_2591<TransmitterBlockEntity> TRANSMITTER_BE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("zalleria", "transmitter"),
            FabricBlockEntityTypeBuilder.create(TransmitterBlockEntity::new, TRANSMITTER).build());

    /**
     * Builds one id and derives matching block and item registry keys from it. The block key goes
     * into the settings before the factory runs. The block item is registered under the same id
     * with its item key, so each block gets exactly one item.
     */
    private static <T extends class_2248> T register(String name, Function<class_4970.class_2251, T> factory, class_4970.class_2251 settings) {
        class_2960 id = class_2960.method_60655("zalleria", name);
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, id);
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        T block = factory.apply(settings.method_63500(blockKey));
        class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685()));
        return block;
    }

    private ModBlocks() {}

    public static void init() {
    }
}
