/*
 * Container screen for the magic table, widening the standard 176 by 166 layout with an 8-pixel
 * gap and a 132-wide spell panel beside it. Backgrounds and slot frames are drawn with filled
 * rectangles. The spell list is read from the handler every frame and scrolled through
 * spellScrollOffset, which exists only in this screen. Clicking a row sends that row's index as a
 * button id; the upgrade button sends BUTTON_UPGRADE. Both go through field_1761.method_2900 with
 * the handler's field_7763, so the handler decides selection and upgrades, and the screen only
 * redraws what it reports.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.MagicTableScreenHandler;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class MagicTableScreen extends class_465<MagicTableScreenHandler> {
    /** Vanilla container layout */
    private static final int CONTAINER_WIDTH = 176;
    private static final int CONTAINER_HEIGHT = 166;
    /** Separate spell panel */
    private static final int PANEL_WIDTH = 132;
    /**
     * PANEL_HEIGHT matches the container height, so both panels line up top and bottom.
     */
    private static final int PANEL_GAP = 8;
    private static final int PANEL_HEIGHT = CONTAINER_HEIGHT;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_LEFT = 6;
    private static final int ROW_RIGHT = 10;
    private static final int SPELL_LIST_TOP = 28;
    private static final int SPELL_LIST_HEIGHT = 80;
    /**
     * 80 / 20 = 4 rows are visible at once.
     */
    private static final int VISIBLE_SPELL_ROWS = SPELL_LIST_HEIGHT / ROW_HEIGHT;
    /**
     * Index of the first visible spell, kept within 0..maxOffset both when drawing and when
     * scrolling.
     */
    private int spellScrollOffset = 0;
    private class_4185 upgradeButton;

    public MagicTableScreen(MagicTableScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Width covers both panels: 176 + 8 + 132 = 316.
        this.field_2792 = CONTAINER_WIDTH + PANEL_GAP + PANEL_WIDTH;
        this.field_2779 = CONTAINER_HEIGHT;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The button sits at x 192, y 136 from the screen origin and is 116 by 20, so it fits
        // inside the panel (8 + 116 ≤ 132, and 136 + 20 ≤ 166).
        int buttonX = this.field_2776 + CONTAINER_WIDTH + PANEL_GAP + 8;
        int buttonY = this.field_2800 + 136;
        this.upgradeButton = class_4185.method_46430(class_2561.method_43470("Улучшить +1"), button -> {
                    class_310 mc = class_310.method_1551();
                    // Rechecked at click time because the active flag is only refreshed in
                    // method_37432.
                    if (mc.field_1761 != null && this.field_2797.canUpgradeSelectedSpell()) {
                        // The upgrade button id requests an upgrade of the selected spell
                        mc.field_1761.method_2900(this.field_2797.field_7763, MagicTableScreenHandler.BUTTON_UPGRADE);
                    }
                })
                .method_46434(buttonX, buttonY, PANEL_WIDTH - 16, ROW_HEIGHT)
                .method_46431();
        this.method_37063(this.upgradeButton);
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        if (this.upgradeButton != null) {
            // Recomputed on each call so the button greys out as soon as the handler reports that
            // the selected spell can't be upgraded.
            this.upgradeButton.field_22763 = this.field_2797.canUpgradeSelectedSpell();
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.drawItemTooltip(context, mouseX, mouseY);
    }

    private void drawItemTooltip(class_332 context, int mouseX, int mouseY) {
        // 38 covers the 2 table slots, 27 inventory slots and 9 hotbar slots drawn in method_2389;
        // the handler must expose at least that many slots.
        int slotCount = 38;
        for (int i = 0; i < slotCount; i++) {
            class_1735 slot = this.field_2797.method_7611(i);
            int slotX = this.field_2776 + slot.field_7873;
            int slotY = this.field_2800 + slot.field_7872;
            // The hit test uses the 16-pixel item area, and the loop stops at the first slot under
            // the mouse; an empty stack ends it without a tooltip.
            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                class_1799 stack = slot.method_7677();
                if (stack.method_7960()) {
                    return;
                }
                List<class_2561> tooltip = this.method_51454(stack);
                if (!tooltip.isEmpty()) {
                    context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
                }
                return;
            }
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        drawVanillaPanel(context, field_2776, field_2800, CONTAINER_WIDTH, CONTAINER_HEIGHT);
        // Table slots
        drawSlotBackground(context, field_2776 + 44, field_2800 + 35);
        drawSlotBackground(context, field_2776 + 116, field_2800 + 35);

        // Player inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBackground(context, field_2776 + 8 + col * 18, field_2800 + 84 + row * 18);
            }
        }
        // Hotbar
        for (int col = 0; col < 9; col++) {
            drawSlotBackground(context, field_2776 + 8 + col * 18, field_2800 + 142);
        }

        // A one-pixel separator line with the inventory label drawn just below it.
        context.method_25294(field_2776 + 7, field_2800 + 72, field_2776 + CONTAINER_WIDTH - 7, field_2800 + 73, -7697782);
        context.method_51439(this.field_22793, class_2561.method_43471("container.inventory"), field_2776 + 8, field_2800 + 73, 0x404040, false);

        // Spell selection panel
        int panelX = field_2776 + CONTAINER_WIDTH + PANEL_GAP;
        int panelY = field_2800;
        drawVanillaPanel(context, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT);
        context.method_51439(this.field_22793, class_2561.method_43471("magic-staff.magic_table.spells"), panelX + 8, panelY + 7, 0x404040, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Стол " + field_2797.getTableTier()), panelX + 78, panelY + 7, 0x707070, false);

        List<String> spells = field_2797.getAvailableSpellIds();
        // With no spells, the list, scrollbar and selection info are all skipped.
        if (spells.isEmpty()) {
            context.method_51439(this.field_22793, class_2561.method_43471("magic-staff.magic_table.no_spells"), panelX + 8, panelY + 31, 0x606060, false);
            return;
        }

        int selectedIndex = field_2797.getSelectedSpellIndex();
        // For example, 7 spells give maxOffset 3; re-clamping here handles a list that shrank
        // since the last scroll.
        int maxOffset = Math.max(0, spells.size() - VISIBLE_SPELL_ROWS);
        spellScrollOffset = Math.min(spellScrollOffset, maxOffset);

        int listTop = panelY + SPELL_LIST_TOP;
        int listBottom = listTop + SPELL_LIST_HEIGHT;
        // Rows are drawn between method_44379, given the list rectangle, and method_44380.
        context.method_44379(panelX + 4, listTop, panelX + PANEL_WIDTH - 4, listBottom);

        int firstVisible = spellScrollOffset;
        int lastVisible = Math.min(spells.size(), firstVisible + VISIBLE_SPELL_ROWS);
        for (int i = firstVisible; i < lastVisible; i++) {
            String spellId = spells.get(i);
            boolean selected = i == selectedIndex;
            // Rows are placed relative to the scroll: with offset 2, spell 3 lands at listTop +
            // 20.
            int rowY = listTop + (i - spellScrollOffset) * ROW_HEIGHT;
            if (selected) {
                context.method_25294(panelX + ROW_LEFT, rowY, panelX + PANEL_WIDTH - ROW_RIGHT, rowY + ROW_HEIGHT, 0xFF6A5A12);
                context.method_25294(panelX + ROW_LEFT, rowY, panelX + ROW_LEFT + 2, rowY + ROW_HEIGHT, 0xFFFFD84A);
            }
            class_2561 spellName = class_2561.method_43471("enchantment.magic-staff." + spellId);
            context.method_51439(this.field_22793, spellName, panelX + ROW_LEFT + 4, rowY + 5, selected ? 0xFFFFFF : 0x404040, false);
        }
        context.method_44380();

        if (maxOffset > 0) {
            int scrollbarX = panelX + PANEL_WIDTH - 7;
            int scrollbarY = listTop + 2;
            int scrollbarHeight = SPELL_LIST_HEIGHT - 4;
            // With 7 spells the track is 76 high, the handle is 76 * 4 / 7 = 43 (never under 14)
            // and the travel is 33, so offset 3 puts the handle 33 below the track top; maxOffset
            // > 0 keeps the division safe.
            int handleHeight = Math.max(14, scrollbarHeight * VISIBLE_SPELL_ROWS / spells.size());
            int handleRange = scrollbarHeight - handleHeight;
            int handleY = scrollbarY + (handleRange * spellScrollOffset) / maxOffset;
            context.method_25294(scrollbarX, scrollbarY, scrollbarX + 4, scrollbarY + scrollbarHeight, 0xFF8B8B8B);
            context.method_25294(scrollbarX, handleY, scrollbarX + 4, handleY + handleHeight, 0xFF555555);
        }

        // A selected index of -1, or any out-of-range index, hides the selection info.
        if (selectedIndex >= 0 && selectedIndex < spells.size()) {
            int infoY = panelY + 112;
            context.method_51439(this.field_22793, class_2561.method_43471("magic-staff.magic_table.selected"), panelX + 8, infoY, 0x707070, false);
            int stacks = field_2797.getSelectedSpellStacks();
            int maxStacks = field_2797.getSelectedSpellMax();
            context.method_51439(this.field_22793, class_2561.method_43470(stacks + " / " + maxStacks), panelX + 8, infoY + 14, 0x404040, false);
        }
    }

    /**
     * Layers are drawn in order, each over the last: a shadow offset by 2, a dark body, light top
     * and left edges, a light fill, then darker bottom and right inner edges.
     */
    private void drawVanillaPanel(class_332 context, int panelX, int panelY, int width, int height) {
        int dark = 0xFF8B8B8B;
        context.method_25294(panelX + 2, panelY + 2, panelX + width + 2, panelY + height + 2, 0xFF1F1F1F);
        context.method_25294(panelX, panelY, panelX + width, panelY + height, 0xFF373737);
        context.method_25294(panelX + 1, panelY + 1, panelX + width - 1, panelY + 2, 0xFF6F6F6F);
        context.method_25294(panelX + 1, panelY + 1, panelX + 2, panelY + height - 1, 0xFF6F6F6F);
        context.method_25294(panelX + 2, panelY + 2, panelX + width - 2, panelY + height - 2, 0xFFC6C6C6);
        context.method_25294(panelX + 2, panelY + height - 3, panelX + width - 2, panelY + height - 2, dark);
        context.method_25294(panelX + width - 3, panelY + 2, panelX + width - 2, panelY + height - 2, dark);
    }

    private void drawSlotBackground(class_332 context, int slotX, int slotY) {
        context.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFF373737);
        context.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF8B8B8B);
        context.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 2, 0xFFE0E0E0);
        context.method_25294(slotX + 1, slotY + 1, slotX + 2, slotY + 17, 0xFFE0E0E0);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int panelX = field_2776 + CONTAINER_WIDTH + PANEL_GAP;
        int panelY = field_2800;
        List<String> spells = field_2797.getAvailableSpellIds();
        int maxOffset = Math.max(0, spells.size() - VISIBLE_SPELL_ROWS);
        if (maxOffset <= 0) return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        if (mouseX >= panelX && mouseX <= panelX + PANEL_WIDTH && mouseY >= panelY + SPELL_LIST_TOP && mouseY < panelY + SPELL_LIST_TOP + SPELL_LIST_HEIGHT) {
            int delta = verticalAmount > 0 ? -1 : 1;
            spellScrollOffset = Math.max(0, Math.min(maxOffset, spellScrollOffset + delta));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int panelX = field_2776 + CONTAINER_WIDTH + PANEL_GAP;
        int panelY = field_2800;
        List<String> spells = field_2797.getAvailableSpellIds();

        int listTop = panelY + SPELL_LIST_TOP;
        if (mouseX >= panelX + ROW_LEFT && mouseX <= panelX + PANEL_WIDTH - ROW_RIGHT
                && mouseY >= listTop && mouseY < listTop + SPELL_LIST_HEIGHT) {
            int visibleIndex = (int) ((mouseY - listTop) / ROW_HEIGHT);
            int index = spellScrollOffset + visibleIndex;
            if (index >= 0 && index < spells.size()) {
                class_310 mc = class_310.method_1551();
                if (mc.field_1761 != null) {
                    mc.field_1761.method_2900(this.field_2797.field_7763, index);
                }
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
