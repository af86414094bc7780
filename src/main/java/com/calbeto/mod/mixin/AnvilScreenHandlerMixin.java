/*
 * Runs after the handler's result update and rewrites the output slot when slot 0 holds one of the
 * four staff items. It merges the staff's stored spell counts and spell enchantments with the
 * spell enchantments on an enchanted book in slot 1. A staff in slot 1, a book with any other
 * enchantment, a spell already on the staff, or a total over the staff's cap empties the output
 * instead. On success the counts and level 1 enchantments go onto a copy, and the cost is set.
 * getSpellId decides what counts as a spell for every helper.
 */
package com.calbeto.mod.mixin;

import com.calbeto.mod.CalbeTo;
import com.calbeto.mod.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_3915;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public class AnvilScreenHandlerMixin {
	@Shadow
	@Final
	private class_3915 field_7770;

	@Inject(method = "method_24928", at = @At("TAIL"))
	private void calbeTo$handleStacking(CallbackInfo ci) {
		// At runtime the mixin instance is the handler, and casting through Object lets it call
		// the handler's own methods.
		class_1706 handler = (class_1706) (Object) this;
		class_1799 firstItem = handler.method_7611(0).method_7677();
		class_1799 secondItem = handler.method_7611(1).method_7677();

		// Anything but a staff in slot 0 leaves the handler's own result untouched.
		if (!isCalbeTo(firstItem)) {
			return;
		}

		boolean secondIsBook = secondItem.method_31574(class_1802.field_8598);
		boolean secondIsStaff = isCalbeTo(secondItem);

		// Staff + Staff gives no result
		if (secondIsStaff) {
			// Two staffs are refused by emptying the output, discarding whatever the handler
			// computed.
			handler.method_7611(2).method_53512(class_1799.field_8037);
			return;
		}

		// Only works with enchanted books
		if (!secondIsBook) {
			return;
		}

		// Works on a copy of the staff's stored counts, then adds any spell enchantment on the
		// staff that the counts lack, at 1.
		Map<String, Integer> mergedStacks = new HashMap<>(ModItems.CalbeToItem.getAllSpellStacks(firstItem));
		migrateVanillaEnchantments(firstItem, mergedStacks);

		if (secondIsBook) {
			// A book with no enchantments, or with any non-spell one, blocks the whole result.
			if (!hasOnlyOurEnchantments(secondItem)) {
				handler.method_7611(2).method_53512(class_1799.field_8037);
				return;
			}

			class_9304 bookEnchantments = getEnchantments(secondItem);
			for (class_6880<class_1887> enchantment : bookEnchantments.method_57534()) {
				if (!isOurEnchantment(enchantment)) {
					continue;
				}

				String spellId = getSpellId(enchantment);
				if (spellId == null) {
					continue;
				}

				int current = mergedStacks.getOrDefault(spellId, 0);
				// A spell already on the staff, counted or migrated, refuses the combination, so a
				// book only ever adds new spells at count 1.
				if (current > 0) {
					handler.method_7611(2).method_53512(class_1799.field_8037);
					return;
				}

				mergedStacks.put(spellId, 1);
			}
		}

		// The cap is on the sum across all spells: with a cap of 3, a staff holding two spells can
		// take one new spell, but a book with two new ones makes 4 and is refused.
		int totalMergedStacks = mergedStacks.values().stream().mapToInt(Integer::intValue).sum();
		if (totalMergedStacks > ModItems.CalbeToItem.getMaxTotalSpellStacks(firstItem)) {
			handler.method_7611(2).method_53512(class_1799.field_8037);
			return;
		}

		if (mergedStacks.isEmpty()) {
			handler.method_7611(2).method_53512(class_1799.field_8037);
			return;
		}

		class_1799 vanillaResult = handler.method_7611(2).method_7677();
		// Starts from the handler's own output when there is one, otherwise from a copy of the
		// staff.
		class_1799 result = vanillaResult.method_7960() ? firstItem.method_7972() : vanillaResult.method_7972();

		for (Map.Entry<String, Integer> entry : mergedStacks.entrySet()) {
			ModItems.CalbeToItem.setSpellStacks(result, entry.getKey(), entry.getValue());
		}

		// The map is keyed by spell id, so each spell from either item is set once on the result,
		// at level 1.
		for (class_6880<class_1887> enchantment : getAllOurEnchantments(firstItem, secondItem).values()) {
			class_1890.method_57531(result, builder -> builder.method_57547(enchantment, 1));
		}

		handler.method_7611(2).method_53512(result);
		this.field_7770.method_17404(Math.max(1, handler.method_17369()));
	}

	private static void migrateVanillaEnchantments(class_1799 stack, Map<String, Integer> stacks) {
		// Reads the staff's applied enchantments directly, not through getEnchantments.
		class_9304 enchantments = class_1890.method_57532(stack);
		for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
			if (!isOurEnchantment(enchantment)) {
				continue;
			}

			String spellId = getSpellId(enchantment);
			// A count already present wins; an enchantment only fills a missing spell with 1.
			if (spellId == null || stacks.containsKey(spellId)) {
				continue;
			}

			stacks.put(spellId, 1);
		}
	}

	private static Map<String, class_6880<class_1887>> getAllOurEnchantments(class_1799 firstItem, class_1799 secondItem) {
		Map<String, class_6880<class_1887>> result = new HashMap<>();
		collectOurEnchantments(firstItem, result);
		collectOurEnchantments(secondItem, result);
		return result;
	}

	private static void collectOurEnchantments(class_1799 stack, Map<String, class_6880<class_1887>> result) {
		// An empty stack contributes nothing.
		if (stack.method_7960()) {
			return;
		}

		class_9304 enchantments = getEnchantments(stack);
		for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
			if (!isOurEnchantment(enchantment)) {
				continue;
			}

			String spellId = getSpellId(enchantment);
			if (spellId != null) {
				result.put(spellId, enchantment);
			}
		}
	}

	/**
	 * A book keeps its enchantments in the stored component, any other item in the applied one.
	 */
	private static class_9304 getEnchantments(class_1799 stack) {
		return stack.method_31574(class_1802.field_8598)
				? stack.method_57825(class_9334.field_49643, class_9304.field_49385) : class_1890.method_57532(stack);
	}

	/**
	 * Only these four items count as staffs, both for slot 0 and for refusing a staff in slot 1.
	 */
	private static boolean isCalbeTo(class_1799 stack) {
		return stack.method_31574(ModItems.MAGIC_STAFF)
				|| stack.method_31574(ModItems.IRON_STAFF)
				|| stack.method_31574(ModItems.GOLD_STAFF)
				|| stack.method_31574(ModItems.DIAMOND_STAFF);
	}

	private static boolean hasOnlyOurEnchantments(class_1799 stack) {
		class_9304 enchantments = getEnchantments(stack);
		// An empty book is refused, so it cannot pass as one holding only spell enchantments.
		if (enchantments.method_57534().isEmpty()) {
			return false;
		}

		for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
			if (!isOurEnchantment(enchantment)) {
				return false;
			}
		}

		return true;
	}

	private static boolean isOurEnchantment(class_6880<class_1887> enchantment) {
		return getSpellId(enchantment) != null;
	}

	private static String getSpellId(class_6880<class_1887> enchantment) {
		// First matches the holder's registry key: the namespace must equal the mod id and the
		// path one of eleven spell names. If the holder has no key or the path misses, it compares
		// against keys built for the same eleven names; null means not a spell.
		Optional<class_5321<class_1887>> keyOptional = enchantment.method_40230();
		if (keyOptional.isPresent()) {
			class_2960 id = keyOptional.get().method_29177();
			if (id.method_12836().equals(CalbeTo.MOD_ID)) {
				String path = id.method_12832();
				if (path.equals("fireball")
						|| path.equals("pull")
						|| path.equals("poison_cloud")
						|| path.equals("lightning")
						|| path.equals("laser")
						|| path.equals("rock_throw")
						|| path.equals("bubble")
						|| path.equals("freeze")
						|| path.equals("violet_pulse")
						|| path.equals("levitation")
						|| path.equals("repair")) {
					return path;
				}
			}
		}

		if (enchantment.method_40225(enchantmentKey("repair"))) return "repair";
		if (enchantment.method_40225(enchantmentKey("fireball"))) return "fireball";
		if (enchantment.method_40225(enchantmentKey("pull"))) return "pull";
		if (enchantment.method_40225(enchantmentKey("poison_cloud"))) return "poison_cloud";
		if (enchantment.method_40225(enchantmentKey("lightning"))) return "lightning";
		if (enchantment.method_40225(enchantmentKey("laser"))) return "laser";
		if (enchantment.method_40225(enchantmentKey("rock_throw"))) return "rock_throw";
		if (enchantment.method_40225(enchantmentKey("bubble"))) return "bubble";
		if (enchantment.method_40225(enchantmentKey("freeze"))) return "freeze";
		if (enchantment.method_40225(enchantmentKey("violet_pulse"))) return "violet_pulse";
		if (enchantment.method_40225(enchantmentKey("levitation"))) return "levitation";

		return null;
	}

	private static class_5321<class_1887> enchantmentKey(String id) {
		// Builds a key in the enchantment registry under the mod's namespace for the given path.
		return class_5321.method_29179(class_7924.field_41265, CalbeTo.id(id));
	}
}
