/*
 * Makes class_1676's method_26958 return false, skipping the original body, when both the
 * projectile and the entity passed in are class_1674 instances; any other pairing gets the
 * original result.
 */
package com.calbeto.mod.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1674;
import net.minecraft.class_1676;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1676.class)
public class FireballProjectileMixin {
    @Inject(method = "method_26958", at = @At("HEAD"), cancellable = true)
    private void calbeTo$ignoreOtherFireballs(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        class_1676 projectile = (class_1676) (Object) this;
        if (projectile instanceof class_1674 && entity instanceof class_1674) {
            cir.setReturnValue(false);
        }
    }
}
