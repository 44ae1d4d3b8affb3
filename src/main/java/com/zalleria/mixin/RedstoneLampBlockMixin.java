/*
 * Injects into class_2453 so that, on a server world where LampModes resolves the position to
 * REFINED, the boolean property class_2741.field_12548 follows RefinedNet.hasRefinedPowerAround
 * instead of the target's own logic. In that mode, neighbor updates set the property directly and
 * cancel the original method, and scheduled ticks are cancelled. Placement first resets the stored
 * mode for the position and then may override the returned state. Worlds that are not class_3218
 * fall through to the original code.
 */
package com.zalleria.mixin;

import com.zalleria.LampModes;
import com.zalleria.RefinedNet;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2453;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_9904;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2453.class)
public abstract class RedstoneLampBlockMixin {

    @Inject(method = "method_9612", at = @At("HEAD"), cancellable = true)
    private void zalleria$neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_9904 wireOrientation, boolean notify, CallbackInfo ci) {
        // Any other world type returns here, so the original method runs unchanged.
        if (!(world instanceof class_3218 serverWorld)) return;

        LampModes.Mode mode = LampModes.resolve(serverWorld, pos);
        if (mode == LampModes.Mode.REFINED) {
            boolean want = RefinedNet.hasRefinedPowerAround(serverWorld, pos);
            // The state is written only when the computed value differs from the current property
            // value.
            if (want != state.method_11654(class_2741.field_12548)) {
                serverWorld.method_8652(pos, state.method_11657(class_2741.field_12548, want), 2);
            }
            // Cancelling at HEAD skips the original body in REFINED mode, even when no write
            // happened; other modes run it as usual.
            ci.cancel();
        }
    }

    @Inject(method = "method_9588", at = @At("HEAD"), cancellable = true)
    private void zalleria$scheduledTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        // Solo en modo refinado se cancelan los ticks programados
        if (LampModes.resolve(world, pos) == LampModes.Mode.REFINED) {
            ci.cancel();
        }
    }

    @Inject(method = "method_9605", at = @At("RETURN"), cancellable = true)
    private void zalleria$placement(class_1750 ctx, CallbackInfoReturnable<class_2680> cir) {
        if (!(ctx.method_8045() instanceof class_3218 serverWorld)) return;
        class_2338 pos = ctx.method_8037();

        // Reiniciar el modo guardado de la lámpara al colocarla
        LampModes.reset(serverWorld, pos);

        class_2680 state = cir.getReturnValue();
        // The override applies only when vanillaConn is false and detectRefined is true;
        // otherwise, or when the original returned null, the returned state stands.
        if (state != null && !LampModes.vanillaConn(serverWorld, pos) && RefinedNet.detectRefined(serverWorld, pos)) {
            cir.setReturnValue(state.method_11657(class_2741.field_12548,
                    RefinedNet.hasRefinedPowerAround(serverWorld, pos)));
        }
    }
}
