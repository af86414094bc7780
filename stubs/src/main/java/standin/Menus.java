// Stand-in for the host (Minecraft 1.21.1 / Fabric): opens, ticks and closes players' menus, plain and minimal.
package standin;

import java.util.OptionalInt;

import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3929;

public final class Menus {
    private static int lastSyncId;

    private Menus() {
    }

    /**
     * Builds the server handler from the factory and makes it the player's menu; when a client is
     * running, builds its twin from the handler's type with the client player's inventory, copies
     * the contents over and has the client show the screen (when one is registered for the type). Empty when the factory gives no menu.
     */
    public static OptionalInt open(class_3222 player, class_3908 factory) {
        if (player.field_7512 != null) {
            close(player);
        }
        int syncId = lastSyncId % 100 + 1;
        lastSyncId = syncId;
        class_1703 handler = factory.createMenu(syncId, player.method_31548(), player);
        if (handler == null) {
            return OptionalInt.empty();
        }
        player.field_7512 = handler;

        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && handler.getType() != null) {
            class_1703 twin = handler.getType().create(syncId, client.field_1724.method_31548());
            handler.mirror = twin;
            handler.method_7623();
            // Menus without a registered screen (the vanilla anvil and enchanting table here) stay
            // screenless on the client; their twin is still kept in step.
            if (class_3929.has(handler.getType())) {
                class_2561 title = factory.method_5476();
                client.openHandledScreen(twin, title);
            }
        }
        return OptionalInt.of(syncId);
    }

    // Closes the player's menu: the handler gives back what it holds, the client's screen goes.
    public static void close(class_3222 player) {
        class_1703 handler = player.field_7512;
        if (handler == null) {
            return;
        }
        handler.onClosed(player);
        handler.method_7623();
        player.field_7512 = null;
        class_310 client = class_310.method_1551();
        if (client != null && handler.mirror != null && client.currentScreen != null) {
            client.setScreen(null);
        }
        handler.mirror = null;
    }

    // Each server tick: closes a menu the player can no longer use, else sends its contents.
    public static void tick(class_3222 player) {
        class_1703 handler = player.field_7512;
        if (handler == null) {
            return;
        }
        if (!handler.method_7597(player)) {
            close(player);
        } else {
            handler.method_7623();
        }
    }
}
