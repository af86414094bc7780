/*
 * Runs /staff and /staffbalance through the game's command dispatcher from a player or console
 * source and checks the result. On success it checks the item given, its spell stacks, the balance
 * sheet's lines and the tab completions. For each error case it checks the return value, that
 * exactly one line starting with ERROR: is printed, and that no item reaches the player.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;

import standin.Game;

class CommandsTest {
    @Test
    void staffGivesTheBuildToThePlayer() {
        Game game = TestGame.boot();
        // game.run executes the command and returns the text it printed.
        String printed = game.run("/staff gold fireball 10 repair 5");

        class_1799 staff = game.player.method_6047();
        assertTrue(staff.method_31574(ModItems.GOLD_STAFF));
        // The staff's spell stacks come back as a name-to-count map, so the order of the spells
        // doesn't matter.
        assertEquals(Map.of("fireball", 10, "repair", 5), ModItems.CalbeToItem.getAllSpellStacks(staff));
        assertTrue(printed.startsWith("Выдан золотой посох со стаками: "), printed);
        // Completion works on the text without a slash and offers only the tiers that match the
        // typed prefix.
        assertEquals(List.of("diamond"), game.dispatcher.getCompletionSuggestions("staff d", game.playerSource()));
        // With nothing typed, all four tiers are offered in this fixed order.
        assertEquals(List.of("magic", "iron", "gold", "diamond"),
                game.dispatcher.getCompletionSuggestions("staffbalance ", game.playerSource()));
    }

    @Test
    void staffBalancePrintsTheSheet() {
        Game game = TestGame.boot();
        // The sheet is one multi-line message, split here into its lines.
        List<String> lines = List.of(game.run("/staffbalance diamond laser 50 repair 25 levitation 1").split("\n"));

        // The joined sheet is the failure message, so a wrong count shows every line.
        assertEquals(14, lines.size(), String.join("\n", lines));
        // 50 + 25 + 1 = 76 stacks of the diamond staff's 150.
        assertTrue(lines.contains("§7Стаки: §f76/150"));
        assertTrue(lines.contains("§7Стоимость заклинаний: §f51 маны"));
        assertTrue(lines.contains("§8  repair 25 ст. -> +13 маны"));
        assertTrue(lines.contains("§7Levitation: §f1 → 4 → 15 → 29 маны (1 / 10 / 20 / 25 имп.)"));
        assertTrue(lines.contains("§7Чистый расход: §c-38 маны / импульс"));
        assertTrue(lines.contains("§7Кастов до уничтожения: §f8"));
    }

    @Test
    void everyCheckedErrorIsSaidAndNothingIsGiven() {
        Game game = TestGame.boot();
        // The console source is refused before any arguments are parsed.
        game.runCommand(game.consoleSource(), "staff gold fireball 1");
        assertEquals(List.of("ERROR: Эту команду может использовать только игрок."), game.takeOutput());

        // LinkedHashMap keeps the insertion order, so the cases run and fail in the order written.
        Map<String, String> errors = new LinkedHashMap<>();
        errors.put("staff stone fireball 1", "Неизвестный тип посоха: stone.");
        errors.put("staff gold  ", "Укажи хотя бы одно заклинание");
        errors.put("staff gold fireball", "Для каждого чара нужно указать количество стаков.");
        errors.put("staff gold meteor 1", "Неизвестное заклинание: meteor");
        errors.put("staff gold fireball ten", "Количество стаков должно быть числом: ten");
        // Both 101 and 0 fall outside the 1 to 100 range and give the same message.
        errors.put("staff gold fireball 101", "Количество стаков для fireball должно быть от 1 до 100.");
        errors.put("staff gold fireball 0", "Количество стаков для fireball должно быть от 1 до 100.");
        errors.put("staffbalance stone laser 1", "Неизвестный тип посоха: stone");
        errors.put("staffbalance gold  ", "Пример: /staffbalance");
        errors.put("staffbalance gold laser", "Формат: laser 50 repair 25 freeze 10");
        errors.put("staffbalance gold meteor 1", "Неизвестное заклинание: meteor");
        errors.put("staffbalance gold laser 1.5", "Количество стаков должно быть целым числом: 1.5");
        // pull accepts only a single stack.
        errors.put("staffbalance gold pull 2", "pull: допустимо от 1 до 1 стаков.");
        // 20 + 6 = 26 goes over the magic staff's limit of 25.
        errors.put("staffbalance magic fireball 20 laser 6", "Сумма стаков 26 превышает лимит этого посоха: 25");
        // These two cases fail in the dispatcher itself, one on a misspelt name and one on a
        // missing argument.
        errors.put("staf gold fireball 1", "Unknown or incomplete command");
        errors.put("staff gold", "Unknown or incomplete command");
        errors.forEach((command, error) -> {
            // Every case must return 0 and produce one output line that holds its message.
            assertEquals(0, game.runCommand(game.playerSource(), command), command);
            List<String> output = game.takeOutput();
            assertEquals(1, output.size(), command);
            assertTrue(output.get(0).startsWith("ERROR: ") && output.get(0).contains(error), command + " -> " + output);
        });
        // A player who is not an operator does not reach /staff at all.
        assertEquals(0, game.runCommand(new class_2168(game.player, 0, line -> { }), "staff gold fireball 1"));
        assertTrue(game.takeOutput().get(0).contains("Unknown or incomplete command"));
        // After every refused command, the main hand is still empty.
        assertTrue(game.player.method_6047().method_7960());
    }
}
