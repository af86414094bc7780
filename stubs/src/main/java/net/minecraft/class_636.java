// Stand-in for the host (Minecraft 1.21.1 / Fabric): ClientPlayerInteractionManager sending clicks to the integrated server, plain and minimal.
package net.minecraft;

public class class_636 {
    private final class_3222 serverPlayer;

    public class_636(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** Host: the server-side player this client acts for. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    /**
     * clickButton: the server runs the button on the player's open menu (if its sync id matches)
     * and sends the menu's contents back.
     */
    public void method_2900(int syncId, int buttonId) {
        class_1703 menu = serverPlayer.field_7512;
        if (menu == null || menu.field_7763 != syncId) {
            return;
        }
        menu.method_7604(serverPlayer, buttonId);
        menu.method_7623();
    }
}
