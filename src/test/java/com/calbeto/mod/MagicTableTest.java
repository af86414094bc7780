/*
 * Places a magic table block at TABLE, opens it through the player, and drives the resulting
 * MagicTableScreenHandler three ways: quick moves by slot index, place and pickUp, and button
 * clicks sent through the client or screen clicks. Slot 0 holds the staff and slot 1 the page
 * fragments. Main-inventory slots 9–35 appear as menu slots 2–28 and hotbar slots 0–8 as 29–37.
 * The tests check fragment-paid upgrades up to the table's and the spell's caps, which items each
 * slot accepts, when the menu closes, what survives NBT save and load, and what the screen draws.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbeto.mod.ModItems.CalbeToItem;
import com.calbeto.mod.client.MagicTableScreen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;

import org.junit.jupiter.api.Test;

import standin.Game;

class MagicTableTest {
    private static final class_2338 TABLE = new class_2338(0, 0, 2);
    // The 427x240 screen centres the 316x166 background at (55, 37); the spell panel starts 184 to its right.
    private static final int PANEL_X = 239;
    private static final int LIST_TOP = 65;

    @Test
    void aPlayerUpgradesASpellOfHisStaffAtAPlacedTable() throws Exception {
        Game game = TestGame.boot();
        TestGame.staff(game, "gold fireball 10 bubble 4 freeze 3");
        // Inventory slot 9 is menu slot 2.
        game.player.method_31548().method_5447(9, new class_1799(ModItems.PAGE_FRAGMENT, 3));
        MagicTableScreenHandler menu = open(game, ModBlocks.MAGIC_TABLE_2);
        // Quick-moves the staff from the first hotbar slot (29) into the table, then the fragments
        // from slot 2.
        menu.method_7601(game.player, 29);
        menu.method_7601(game.player, 2);
        game.tick(1);

        // Rows are 20 pixels apart, so an offset of 45 falls in the third row, freeze.
        assertTrue(game.client.clickScreen(PANEL_X + 20, LIST_TOP + 45, 0));
        game.tick(1);
        BufferedImage image = game.client.renderScreen();
        // Saves the rendered screen under target for inspection; the directory must exist.
        ImageIO.write(image, "png", new File("target/magic_table_screen.png"));
        // Two clicks on the button at 37 + 146, each followed by a sync, raise freeze from 3 to 5
        // and use up 2 of the 3 fragments.
        game.client.clickScreen(PANEL_X + 60, 37 + 146, 0);
        game.tick(1);
        game.client.clickScreen(PANEL_X + 60, 37 + 146, 0);
        game.client.closeScreen();

        // The table kept the staff and the last fragment; take the staff back out.
        menu = open(game, ModBlocks.MAGIC_TABLE_2);
        assertEquals(1, menu.method_7611(1).method_7677().method_7947());
        // The staff goes back to the end of the hotbar, inventory slot 8.
        menu.method_7601(game.player, 0);
        class_1799 staff = game.player.method_31548().method_5438(8);
        assertEquals(Map.of("fireball", 10, "bubble", 4, "freeze", 5), CalbeToItem.getAllSpellStacks(staff));
    }

    @Test
    void slotsTakeOnlyTheirItemsAndShiftClickMovesAsQuickMoveSays() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "iron laser 3");
        var inventory = game.player.method_31548();
        inventory.method_5447(9, new class_1799(ModItems.PAGE_FRAGMENT, 5));
        inventory.method_5447(10, new class_1799(ModItems.MAGIC_STAFF));
        inventory.method_5447(11, new class_1799(class_1802.field_8687, 2));
        MagicTableScreenHandler menu = open(game, ModBlocks.MAGIC_TABLE);

        // place refuses a fragment in the staff slot and a staff in the fragment slot.
        assertFalse(menu.place(0, new class_1799(ModItems.PAGE_FRAGMENT)));
        assertFalse(menu.place(1, staff.method_7972()));
        menu.method_7601(game.player, 29);
        assertTrue(menu.method_7611(0).method_7677().method_31574(ModItems.IRON_STAFF));
        // A second staff finds the staff slot full and stays where it is.
        assertTrue(menu.method_7601(game.player, 3).method_7960());
        assertTrue(menu.method_7611(3).method_7677().method_31574(ModItems.MAGIC_STAFF));
        assertFalse(menu.place(0, new class_1799(ModItems.MAGIC_STAFF)));
        menu.method_7601(game.player, 2);
        assertEquals(5, menu.method_7611(1).method_7677().method_7947());

        // Other items go from the main inventory to the hotbar and back.
        menu.method_7601(game.player, 4);
        assertTrue(menu.method_7611(29).method_7677().method_31574(class_1802.field_8687));
        menu.method_7601(game.player, 29);
        assertTrue(menu.method_7611(2).method_7677().method_31574(class_1802.field_8687));

        // Table slots empty into the player's inventory from the hotbar end.
        menu.method_7601(game.player, 0);
        menu.method_7601(game.player, 1);
        assertTrue(menu.method_7611(37).method_7677().method_31574(ModItems.IRON_STAFF));
        assertEquals(5, menu.method_7611(36).method_7677().method_7947());
        assertTrue(menu.method_7611(0).method_7677().method_7960());
    }

    @Test
    void upgradesStopAtTheLowerOfTheTableAndSpellCapsAndRefusalsChangeNothing() {
        Game game = TestGame.boot();
        List<class_2248> tables = List.of(ModBlocks.MAGIC_TABLE, ModBlocks.MAGIC_TABLE_2, ModBlocks.MAGIC_TABLE_3, ModBlocks.MAGIC_TABLE_4);
        List<String> names = List.of("I", "II", "III", "IV");
        // The stack cap of each table tier, in the same order as tables.
        int[] caps = {10, 25, 50, 100};
        MagicTableScreenHandler menu = null;
        for (int tier = 0; tier < 4; tier++) {
            menu = open(game, tables.get(tier));
            assertEquals("Magic Table " + names.get(tier), game.client.currentScreen.getTitle().getString());
            // Each staff starts one stack below the tier's cap, with two fragments beside it.
            menu.place(0, TestGame.staff(game, "diamond fireball " + (caps[tier] - 1)));
            menu.place(1, new class_1799(ModItems.PAGE_FRAGMENT, 2));
            // Button 0 selects the first spell; button 100 upgrades, and the second press hits the
            // cap.
            click(game, 0);
            click(game, 100);
            click(game, 100);
            assertEquals(caps[tier], CalbeToItem.getSpellStacks(menu.getTableStaff(), "fireball"), names.get(tier));
            // Only one of the two fragments is used, so the refused second upgrade costs nothing.
            assertEquals(1, menu.method_7611(1).method_7677().method_7947());
        }

        // On table IV pull stops at its own cap of 1.
        menu.pickUp(game.player, 0);
        menu.place(0, TestGame.staff(game, "diamond pull 1"));
        click(game, 0);
        click(game, 100);
        assertEquals(1, CalbeToItem.getSpellStacks(menu.getTableStaff(), "pull"));
        assertEquals(1, menu.method_7611(1).method_7677().method_7947());

        // A button past the list clears the selection; nothing is then upgraded.
        menu.pickUp(game.player, 0);
        menu.place(0, TestGame.staff(game, "diamond laser 5"));
        click(game, 0);
        // The list has one spell, so button 7 lies past it and clears the selection to −1.
        click(game, 7);
        assertEquals(-1, menu.getSelectedSpellIndex());
        click(game, 100);
        assertEquals(5, CalbeToItem.getSpellStacks(menu.getTableStaff(), "laser"));
        assertEquals(1, menu.method_7611(1).method_7677().method_7947());
    }

    @Test
    void theMenuClosesWhenTheTableIsGoneOrThePlayerIsMoreThanEightBlocksAway() {
        Game game = TestGame.boot();
        open(game, ModBlocks.MAGIC_TABLE);
        // Moving 0.1 further along z is enough to close the menu.
        game.player.method_5808(0.5, 0, 10.4, 0, 0);
        game.tick(1);
        assertInstanceOf(MagicTableScreen.class, game.client.currentScreen);
        game.player.method_5808(0.5, 0, 10.5, 0, 0);
        game.tick(1);
        // game.player.field_7512, which open() casts to the handler, is cleared together with the
        // client screen.
        assertNull(game.player.field_7512);
        assertNull(game.client.currentScreen);

        game.player.method_5808(0.5, 0, 0.5, 0, 0);
        open(game, ModBlocks.MAGIC_TABLE);
        // Removing the block closes the menu on the next tick even with the player standing next
        // to it.
        game.world.setBlockState(TABLE, class_2246.AIR.method_9564());
        game.tick(1);
        assertNull(game.player.field_7512);
        assertNull(game.client.currentScreen);
    }

    @Test
    void theTableKeepsItsStaffAndFragmentsThroughSaveAndLoad() {
        Game game = TestGame.boot();
        MagicTableScreenHandler menu = open(game, ModBlocks.MAGIC_TABLE_3);
        MagicTableBlockEntity table = (MagicTableBlockEntity) game.world.method_8321(TABLE);
        table.createNbt(game.registries);
        menu.place(0, TestGame.staff(game, "iron laser 7 repair 2"));
        menu.place(1, new class_1799(ModItems.PAGE_FRAGMENT, 4));
        // Placing items through the menu marks the block entity dirty.
        assertTrue(table.isDirty());

        class_2487 saved = table.createNbt(game.registries);
        // loadFromNbt rebuilds a new block entity from the saved compound and the block state at
        // TABLE.
        var loaded = (MagicTableBlockEntity) class_2586.loadFromNbt(TABLE, game.world.method_8320(TABLE), saved, game.registries);
        class_1799 staff = loaded.getInventory().method_5438(0);
        assertTrue(staff.method_31574(ModItems.IRON_STAFF));
        assertEquals(Map.of("laser", 7, "repair", 2), CalbeToItem.getAllSpellStacks(staff));
        assertEquals(4, loaded.getInventory().method_5438(1).method_7947());

        // Loading a save without items empties the table instead of keeping the old stacks.
        loaded.method_11014(new class_2487(), game.registries);
        assertTrue(loaded.getInventory().method_5438(0).method_7960());
        assertTrue(loaded.getInventory().method_5438(1).method_7960());

        // Fragments alone come back in the fragment slot, not in the staff slot.
        loaded.getInventory().method_5447(1, new class_1799(ModItems.PAGE_FRAGMENT, 3));
        var reloaded = (MagicTableBlockEntity) class_2586.loadFromNbt(TABLE, game.world.method_8320(TABLE),
                loaded.createNbt(game.registries), game.registries);
        // An empty staff slot is saved and read back in its place, so the fragments stay in slot
        // 1.
        assertTrue(reloaded.getInventory().method_5438(0).method_7960());
        assertEquals(3, reloaded.getInventory().method_5438(1).method_7947());
    }

    @Test
    void theScreenDrawsTheStaffsSpellsScrollsAndSelectsThroughTheServer() {
        Game game = TestGame.boot();
        MagicTableScreenHandler menu = open(game, ModBlocks.MAGIC_TABLE_4);
        // Six spells, of which the list shows four rows at a time.
        menu.place(0, TestGame.staff(game, "gold fireball 5 laser 2 rock_throw 2 bubble 4 freeze 3 repair 1"));
        game.tick(1);
        BufferedImage image = game.client.renderScreen();
        List<String> names = List.of("Fireball", "Laser", "Rock Throw", "Bubble");
        for (int row = 0; row < 4; row++) {
            // Each name starts at PANEL_X + 10, so its last pixel ends at that plus its text
            // width, within two pixels.
            assertEquals(PANEL_X + 10 + game.client.textRenderer().getWidth(names.get(row)), textEnd(image, LIST_TOP + row * 20 + 3, 0xFF404040), 2, names.get(row));
        }
        // The scroll bar's column sits 7 pixels left of the panel's right edge at 132.
        int bar = PANEL_X + 132 - 7;
        assertEquals(0xFF555555, image.getRGB(bar, LIST_TOP + 2));

        // One wheel step down shows the list from Laser, the handle moves, and a click on the
        // top row selects Laser on the server.
        assertTrue(game.client.scrollScreen(PANEL_X + 40, LIST_TOP + 10, -1.0));
        image = game.client.renderScreen();
        assertEquals(0xFF8B8B8B, image.getRGB(bar, LIST_TOP + 2));
        assertEquals(0xFF555555, image.getRGB(bar, LIST_TOP + 15));
        assertTrue(game.client.clickScreen(PANEL_X + 20, LIST_TOP + 5, 0));
        // The click on the top row, now Laser, is sent to the server, where the selected index
        // becomes 1.
        assertEquals(1, menu.getSelectedSpellIndex());
        image = game.client.renderScreen();
        // The selected row's name is drawn in white instead of grey.
        assertEquals(PANEL_X + 10 + game.client.textRenderer().getWidth("Laser"), textEnd(image, LIST_TOP + 3, 0xFFFFFFFF), 2);
        assertEquals(0xFF6A5A12, image.getRGB(PANEL_X + 100, LIST_TOP + 2));
        // Its stacks over the lower cap, read from the tier the client got from the server.
        assertEquals(PANEL_X + 8 + game.client.textRenderer().getWidth("2 / 100"), textEnd(image, 37 + 124, 0xFF404040), 2);
    }

    /**
     * Only sets the block when a different one stands there, so reopening the same table finds
     * what was left inside.
     */
    private static MagicTableScreenHandler open(Game game, class_2248 table) {
        if (game.world.method_8320(TABLE).method_26204() != table) {
            game.world.setBlockState(TABLE, table.method_9564());
        }
        // Using the block must open the screen on the client; the server-side handler is then read
        // from the player.
        game.player.useBlock(TABLE);
        assertInstanceOf(MagicTableScreen.class, game.client.currentScreen);
        return (MagicTableScreenHandler) game.player.field_7512;
    }

    /** A click of the client's interaction manager on the open menu's button. */
    private static void click(Game game, int button) {
        // Sends the button id through the client's interaction manager with the open handler's
        // field_7763, the same way the screen's own buttons reach the server.
        game.client.field_1761.method_2900(game.player.field_7512.field_7763, button);
    }

    /** The x just past the last pixel of the colour in a 12-pixel band of the spell panel (glyphs may overhang by one), or -1. */
    private static int textEnd(BufferedImage image, int top, int argb) {
        // Looks only in a 12-pixel-high band from PANEL_X + 6 to PANEL_X + 121 and needs an exact
        // ARGB match, so anti-aliased or tinted pixels are not counted.
        int end = -1;
        for (int y = top; y < top + 12; y++) {
            for (int x = PANEL_X + 6; x < PANEL_X + 122; x++) {
                if (image.getRGB(x, y) == argb) {
                    end = Math.max(end, x + 1);
                }
            }
        }
        return end;
    }
}
