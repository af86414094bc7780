/*
 * Makes class_1297's method_5659 return true for any class_1674 instance before the original body
 * runs, skipping it; every other entity gets the original result.
 */
package com.calbeto.mod.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1674;
import net.minecraft.class_1927;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class FireballExplosionMixin {
    @Inject(method = "method_5659", at = @At("HEAD"), cancellable = true)
    private void calbeTo$fireballExplosionImmunity(class_1927 explosion, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object lets the mixin class refer to itself as the target type.
        class_1297 self = (class_1297) (Object) this;
        if (self instanceof class_1674) {
            cir.setReturnValue(true);
        }
    }
}
