/*
 * Registers two Brigadier commands that each take a staff type followed by spell and stack-count
 * pairs. /staff needs permission level 2. It checks every pair, writes the stacks onto a new staff
 * and gives that staff to the calling player. /staffbalance checks the same kind of input against
 * per-spell and per-staff limits, writes it onto a throwaway staff and prints a mana report. Both
 * commands use createStaff to look up the type and the SPELLS list to check names. They stop at
 * the first bad token, report it and return 0.
 */
package com.calbeto.mod;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModCommands {

    /**
     * These constants are used only by the levitation preview. The cost of pulse n is ceil(1.0 ×
     * 1.15^(n-1)), so each pulse costs 15% more than the one before.
     */
    private static final double LEVITATION_PREVIEW_BASE_MANA = 1.0D;
    private static final double LEVITATION_PREVIEW_GROWTH = 1.15D;

    /**
     * Input is lowercased with Locale.ROOT before it is matched against these ids, so "Iron"
     * matches "iron". This list also drives tab completion for both commands.
     */
    private static final List<String> STAFF_TYPES = List.of("magic", "iron", "gold", "diamond");
    /**
     * A spell is accepted only if its id is in this list. Both commands check against it.
     */
    private static final List<String> SPELLS = List.of(
            "fireball", "pull", "poison_cloud", "lightning", "laser",
            "rock_throw", "bubble", "freeze", "violet_pulse", "levitation", "repair"
    );

    public static void initialize() {
        // greedyString consumes the rest of the line, so spellData has to be the last argument,
        // after staffType.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("staff")
                            // Giving a staff is for operators (level 2, as for giving items).
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("staffType", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(STAFF_TYPES, builder))
                                    .then(class_2170.method_9244("spellData", StringArgumentType.greedyString())
                                            .executes(ModCommands::executeStaff)
                                    )
                            )
            );

            // There is no requires here, so any source can run this command. It never gives an
            // item; it only builds a temporary staff to measure.
            dispatcher.register(
                    class_2170.method_9247("staffbalance")
                            .then(class_2170.method_9244("staffType", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(STAFF_TYPES, builder))
                                    .then(class_2170.method_9244("spellData", StringArgumentType.greedyString())
                                            .executes(ModCommands::executeStaffBalance)
                                    )
                            )
            );
        });
    }

    /**
     * Validates the staff type and then every spell/count pair. The staff reaches the player only
     * if all of them pass. Returns 1 on success and 0 after sending an error.
     */
    private static int executeStaff(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        class_3222 player;
        // method_9207 throws when the source is not a player, for example the console. The catch
        // turns that into an error message and a result of 0.
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Эту команду может использовать только игрок."));
            return 0;
        }

        String staffType = StringArgumentType.getString(context, "staffType").toLowerCase(Locale.ROOT);
        class_1799 staff = createStaff(staffType);
        // createStaff returns class_1799.field_8037 for an unknown type, and this check rejects
        // that value.
        if (staff.method_7960()) {
            source.method_9213(class_2561.method_43470("Неизвестный тип посоха: " + staffType + ". Используй: magic, iron, gold или diamond."));
            return 0;
        }

        String spellData = StringArgumentType.getString(context, "spellData").trim();
        if (spellData.isEmpty()) {
            source.method_9213(class_2561.method_43470("Укажи хотя бы одно заклинание и количество стаков."));
            return 0;
        }

        // Tokens must alternate between spell and count. "laser 5 freeze 2" splits into four
        // tokens. An odd count means some spell has no number after it.
        String[] tokens = spellData.split("\\s+");
        if (tokens.length % 2 != 0) {
            source.method_9213(class_2561.method_43470("Для каждого чара нужно указать количество стаков."));
            return 0;
        }

        for (int i = 0; i < tokens.length; i += 2) {
            String spell = tokens[i].toLowerCase(Locale.ROOT);
            String stacksText = tokens[i + 1];

            if (!SPELLS.contains(spell)) {
                source.method_9213(class_2561.method_43470("Неизвестное заклинание: " + spell));
                return 0;
            }

            int stacks;
            try {
                stacks = Integer.parseInt(stacksText);
            } catch (NumberFormatException e) {
                source.method_9213(class_2561.method_43470("Количество стаков должно быть числом: " + stacksText));
                return 0;
            }

            // The limit here is the global MAX_SPELL_STACKS. /staffbalance instead checks a
            // per-spell maximum and a total limit for the staff.
            if (stacks < 1 || stacks > ModItems.CalbeToItem.MAX_SPELL_STACKS) {
                source.method_9213(class_2561.method_43470("Количество стаков для " + spell + " должно быть от 1 до 100."));
                return 0;
            }

            // Stacks are written as each pair passes. The staff is only handed over after the
            // loop, so a bad pair later on discards the whole staff.
            ModItems.CalbeToItem.setSpellStacks(staff, spell, stacks);
        }

        player.method_7270(staff);
        // formatStacks reads the stacks back from the staff, so the message shows what was
        // actually stored.
        source.method_9226(() -> class_2561.method_43470("Выдан " + getStaffName(staffType) + " со стаками: " + formatStacks(staff)), false);
        return 1;
    }

    private static int executeStaffBalance(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        String staffType = StringArgumentType.getString(context, "staffType").toLowerCase(Locale.ROOT);
        class_1799 staff = createStaff(staffType);
        if (staff.method_7960()) {
            source.method_9213(class_2561.method_43470("Неизвестный тип посоха: " + staffType));
            return 0;
        }

        String spellData = StringArgumentType.getString(context, "spellData").trim();
        if (spellData.isEmpty()) {
            source.method_9213(class_2561.method_43470("Пример: /staffbalance diamond laser 100 repair 50"));
            return 0;
        }

        // When parseBalanceBuild returns null, it has already reported the error.
        Map<String, Integer> build = parseBalanceBuild(source, spellData, staff);
        if (build == null) return 0;

        // The stacks are written to the staff before the totals are read, so getTotalSpellStacks
        // reflects this build.
        for (Map.Entry<String, Integer> entry : build.entrySet()) {
            ModItems.CalbeToItem.setSpellStacks(staff, entry.getKey(), entry.getValue());
        }

        int totalStacks = ModItems.CalbeToItem.getTotalSpellStacks(staff);
        int maxTotalStacks = getMaxTotalStacks(staff);
        int maxMana = staff.method_7936();

        int manaCost = CalbeToBalance.getCastManaCost(build, 1);
        // Repair counts as mana gained. Its stack count goes through getRepairAmount, and the
        // result is subtracted from the cast cost.
        int repairStacks = build.getOrDefault("repair", 0);
        int repairAmount = ModItems.CalbeToItem.getRepairAmount(repairStacks);
        int netManaChange = manaCost - repairAmount;

        String castsToBreak;
        if (netManaChange <= 0) {
            castsToBreak = "не ограничено маной";
        } else {
            // Ceiling division done in long. maxMana 250 with a net change of 30 gives (250+29)/30
            // = 9 casts. The long literal stops the sum from overflowing int.
            long casts = (maxMana + netManaChange - 1L) / netManaChange;
            castsToBreak = String.valueOf(casts);
        }

        List<String> buildParts = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : build.entrySet()) {
            buildParts.add(entry.getKey() + "=" + entry.getValue());
        }
        String buildText = String.join(", ", buildParts);

        sendBalanceLine(source, "§d§l=== Magic Staff Balance ===");
        sendBalanceLine(source, "§7Посох: §f" + getStaffName(staffType));
        sendBalanceLine(source, "§7Билд: §f" + buildText);
        sendBalanceLine(source, "§7Стаки: §f" + totalStacks + "/" + maxTotalStacks);
        sendBalanceLine(source, "§7Мана: §f" + maxMana);
        sendBalanceLine(source, "§7Стоимость заклинаний: §f" + manaCost + " маны");
        for (Map.Entry<String, Integer> entry : build.entrySet()) {
            String spellId = entry.getKey();
            int stacks = entry.getValue();
            int spellCost;
            // The levitation row shows only the first-pulse cost and ignores its stack count. The
            // growth line further down shows the cost of later pulses.
            if (spellId.equals("levitation")) {
                spellCost = getLevitationPreviewCost(1);
            } else {
                spellCost = CalbeToBalance.getSpellManaCost(spellId, stacks);
            }

            // The repair row shows the whole repairAmount as a gain, not as a cost.
            if (spellId.equals("repair")) {
                sendBalanceLine(source, "§8  " + spellId + " " + stacks + " ст. -> +" + repairAmount + " маны");
            } else {
                sendBalanceLine(source, "§8  " + spellId + " " + stacks + " ст. -> " + spellCost + " маны");
            }
        }
        if (build.containsKey("levitation")) {
            sendBalanceLine(source, "§7Levitation: §f"
                    + getLevitationPreviewCost(1) + " → "
                    + getLevitationPreviewCost(10) + " → "
                    + getLevitationPreviewCost(20) + " → "
                    + getLevitationPreviewCost(25) + " маны (1 / 10 / 20 / 25 имп.)");
        }
        sendBalanceLine(source, "§7Repair: §f+" + repairAmount + " маны");
        // There are three cases. A positive net change drains mana on each pulse, zero is neutral,
        // and a negative net change is shown as the amount restored, with its sign flipped.
        if (netManaChange > 0) {
            sendBalanceLine(source, "§7Чистый расход: §c-" + netManaChange + " маны / импульс");
        } else if (netManaChange == 0) {
            sendBalanceLine(source, "§7Чистый расход: §a0 маны / импульс");
        } else {
            sendBalanceLine(source, "§7Чистое восстановление: §a+" + (-netManaChange) + " маны / импульс");
        }
        sendBalanceLine(source, "§7Кастов до уничтожения: §f" + castsToBreak);
        sendBalanceLine(source, "§8Расчёт не учитывает cooldown отдельных заклинаний.");
        return 1;
    }

    /**
     * Parses spell/count pairs into a map and returns null after reporting the first problem. Each
     * count must be between 1 and getMaxStacksForSpell for that spell, and the sum must not exceed
     * the staff's total limit. A repeated spell replaces its earlier count, so "laser 10 laser 20"
     * keeps laser=20 and only 20 counts toward the total.
     */
    private static Map<String, Integer> parseBalanceBuild(class_2168 source, String spellData, class_1799 staff) {
        String[] tokens = spellData.split("\\s+");
        if (tokens.length % 2 != 0) {
            source.method_9213(class_2561.method_43470("Формат: laser 50 repair 25 freeze 10"));
            return null;
        }

        // LinkedHashMap keeps the order in which spells were typed, and the report prints them in
        // that order.
        Map<String, Integer> build = new LinkedHashMap<>();
        for (int i = 0; i < tokens.length; i += 2) {
            String spellId = tokens[i].toLowerCase(Locale.ROOT);

            if (!SPELLS.contains(spellId)) {
                source.method_9213(class_2561.method_43470("Неизвестное заклинание: " + spellId));
                return null;
            }

            int stacks;
            try {
                stacks = Integer.parseInt(tokens[i + 1]);
            } catch (NumberFormatException e) {
                source.method_9213(class_2561.method_43470("Количество стаков должно быть целым числом: " + tokens[i + 1]));
                return null;
            }

            int spellMaxStacks = ModItems.CalbeToItem.getMaxStacksForSpell(spellId);
            if (stacks < 1 || stacks > spellMaxStacks) {
                source.method_9213(class_2561.method_43470(spellId + ": допустимо от 1 до " + spellMaxStacks + " стаков."));
                return null;
            }

            build.put(spellId, stacks);
        }

        int totalStacks = 0;
        for (int stacks : build.values()) {
            totalStacks += stacks;
        }

        int maxTotalStacks = getMaxTotalStacks(staff);
        if (totalStacks > maxTotalStacks) {
            source.method_9213(class_2561.method_43470("Сумма стаков " + totalStacks + " превышает лимит этого посоха: " + maxTotalStacks));
            return null;
        }

        return build;
    }

    /**
     * Pulse 10 gives 1.15^9 ≈ 3.52, which rounds up to 4. A pulse number of 0 or less is treated
     * as pulse 1. A non-finite or too-large result is clamped to Integer.MAX_VALUE before the int
     * cast, and Math.max keeps the cost at least 1.
     */
    private static int getLevitationPreviewCost(int pulseNumber) {
        if (pulseNumber <= 0) pulseNumber = 1;
        double rawCost = LEVITATION_PREVIEW_BASE_MANA * Math.pow(LEVITATION_PREVIEW_GROWTH, pulseNumber - 1);
        if (!Double.isFinite(rawCost) || rawCost >= Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return Math.max(1, (int) Math.ceil(rawCost));
    }

    private static void sendBalanceLine(class_2168 source, String text) {
        source.method_9226(() -> class_2561.method_43470(text), false);
    }

    private static int getMaxTotalStacks(class_1799 staff) {
        return ModItems.CalbeToItem.getMaxTotalSpellStacks(staff);
    }

    /**
     * Every call builds a new staff, so separate command runs never write to a shared one. An
     * unknown type returns field_8037.
     */
    private static class_1799 createStaff(String type) {
        return switch (type) {
            case "magic" -> new class_1799(ModItems.MAGIC_STAFF);
            case "iron" -> new class_1799(ModItems.IRON_STAFF);
            case "gold" -> new class_1799(ModItems.GOLD_STAFF);
            case "diamond" -> new class_1799(ModItems.DIAMOND_STAFF);
            default -> class_1799.field_8037;
        };
    }

    /**
     * Gives the staff's display name for feedback messages. The default branch is never reached
     * from the commands, because createStaff rejects unknown types first.
     */
    private static String getStaffName(String type) {
        return switch (type) {
            case "magic" -> "магический посох";
            case "iron" -> "железный посох";
            case "gold" -> "золотой посох";
            case "diamond" -> "алмазный посох";
            default -> "посох";
        };
    }

    /**
     * Joins key=value entries in the order the map returned by getAllSpellStacks iterates.
     */
    private static String formatStacks(class_1799 staff) {
        Map<String, Integer> stacks = ModItems.CalbeToItem.getAllSpellStacks(staff);
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : stacks.entrySet()) {
            parts.add(entry.getKey() + "=" + entry.getValue());
        }
        return String.join(", ", parts);
    }
}
