/*
 * Replaces a call to method_6115 inside the client player's method_6007 with a check of both
 * hands. Holding any of the four staffs in either hand makes the replaced call yield false;
 * otherwise it yields whether player.method_6014() is above zero.
 */
package com.calbeto.mod.mixin;

import com.calbeto.mod.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public class ClientPlayerEntityMixin {
	/**
	 * The original method_6115 result is never consulted here; the value comes only from the staff
	 * check and method_6014.
	 */
	@Redirect(method = "method_6007", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_6115()Z"))
	private boolean calbeToNoSlowdown(class_746 player) {
		class_1799 mainHand = player.method_6047();
		class_1799 offHand = player.method_6079();
		boolean holdingStaff = mainHand.method_31574(ModItems.MAGIC_STAFF)
				|| mainHand.method_31574(ModItems.IRON_STAFF)
				|| mainHand.method_31574(ModItems.GOLD_STAFF)
				|| mainHand.method_31574(ModItems.DIAMOND_STAFF)
				|| offHand.method_31574(ModItems.MAGIC_STAFF)
				|| offHand.method_31574(ModItems.IRON_STAFF)
				|| offHand.method_31574(ModItems.GOLD_STAFF)
				|| offHand.method_31574(ModItems.DIAMOND_STAFF);
		if (holdingStaff) {
			return false;
		}

		// Without a staff, a positive method_6014 value gives true, and zero or less gives false.
		return player.method_6014() > 0;
	}
}
