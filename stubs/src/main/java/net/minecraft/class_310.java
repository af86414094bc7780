// Stand-in for the host (Minecraft 1.21.1 / Fabric): MinecraftClient, the client side of the integrated game, plain and minimal.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
    /** Packed light for block light 15 and sky light 15 (the stand-in has no light map: all is lit). */
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;
    /** Host: screen size in GUI pixels. */
    public static final int SCREEN_WIDTH = 427;
    public static final int SCREEN_HEIGHT = 240;

    private static class_310 instance;

    /** world */
    public class_638 field_1687;
    /** player */
    public class_746 field_1724;
    /** interactionManager */
    public class_636 field_1761;
    /** options */
    public final class_315 field_1690 = new class_315();
    public class_437 currentScreen;

    private final class_4184 camera = new class_4184();
    private final class_776 blockRenderManager = new class_776();
    private final class_327 textRenderer = new class_327();
    private Map<class_1299<?>, class_897<?>> renderers;
    private class_4597 lastFrame;
    private int mouseX;
    private int mouseY;

    public class_310(class_636 interactionManager) {
        this.field_1761 = interactionManager;
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /**
     * run: the stand-in has no window loop; it joins the integrated server's world (a client
     * world mirroring it and the client's copy of the player) and returns.
     */
    public void method_1514() {
        if (field_1687 != null || field_1761 == null) {
            return;
        }
        class_3222 serverPlayer = field_1761.serverPlayer();
        class_3218 serverWorld = (class_3218) serverPlayer.method_37908();
        class_638 world = new class_638(serverWorld.method_30349());
        world.syncFrom(serverWorld);
        // The client's player is not in the world's entity list; class_638 finds it by uuid.
        class_746 player = new class_746(world, serverPlayer.getPlayerName());
        player.setId(serverPlayer.getId());
        player.setUuid(serverPlayer.method_5667());
        this.field_1687 = world;
        this.field_1724 = player;
        syncPlayer();
    }

    /** getBlockRenderManager */
    public class_776 method_1541() {
        return blockRenderManager;
    }

    /** Host: the camera of the last frame. */
    public class_4184 camera() {
        return camera;
    }

    public class_327 textRenderer() {
        return textRenderer;
    }

    /**
     * Host: one client tick. The client player takes over the server player's position, rotation,
     * inventory and item use, moves (tickMovement), the screen ticks (or closes when the server
     * closed its menu), then END_CLIENT_TICK fires.
     */
    public void tick() {
        if (field_1724 != null) {
            syncPlayer();
            // The client's movement step (input, item-use slowdown). The server decides where the
            // player is, so the synced position and velocity are put back afterwards.
            class_243 pos = field_1724.method_19538();
            class_243 velocity = field_1724.method_18798();
            field_1724.method_6007();
            field_1724.method_33574(pos);
            field_1724.method_18799(velocity);
        }
        if (currentScreen instanceof class_465<?> handled && field_1761 != null) {
            class_1703 serverMenu = field_1761.serverPlayer().field_7512;
            if (serverMenu == null || serverMenu.mirror != handled.getScreenHandler()) {
                setScreen(null);
            }
        }
        if (currentScreen != null) {
            currentScreen.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void syncPlayer() {
        if (field_1761 == null || field_1724 == null) {
            return;
        }
        class_3222 server = field_1761.serverPlayer();
        class_746 client = field_1724;
        client.syncFrom(server);
        client.prevX = server.prevX;
        client.prevY = server.prevY;
        client.prevZ = server.prevZ;
        client.prevYaw = server.prevYaw;
        client.prevPitch = server.prevPitch;
        class_1661 from = server.method_31548();
        class_1661 to = client.method_31548();
        for (int i = 0; i < from.size(); i++) {
            to.method_5447(i, from.method_5438(i).method_7972());
        }
        to.selectedSlot = from.selectedSlot;
        if (server.method_6115()) {
            client.setActiveItem(server.method_6058(), server.method_6014());
        } else if (client.method_6115()) {
            client.stopUsingItem();
        }
    }

    /** Host: shows the screen for a menu the server opened (built through class_3929). */
    public void openHandledScreen(class_1703 handler, class_2561 title) {
        class_1661 inventory = field_1724 != null ? field_1724.method_31548() : null;
        class_437 screen = class_3929.create(handler, inventory, title);
        if (screen == null) {
            throw new IllegalStateException("No screen registered for menu type " + handler.getType());
        }
        setScreen(screen);
    }

    /** Host: setScreen; null closes the current one. */
    public void setScreen(class_437 screen) {
        if (currentScreen != null) {
            currentScreen.removed();
        }
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    /** Host: the player closes the screen (Escape): the server closes the menu too. */
    public void closeScreen() {
        boolean handled = currentScreen instanceof class_465<?>;
        setScreen(null);
        if (handled && field_1761 != null) {
            standin.Menus.close(field_1761.serverPlayer());
        }
    }

    /**
     * Host: one frame. Each client-world entity with a renderer is drawn at its lerped position
     * relative to the camera (with a shadow when its renderer has one), then AFTER_ENTITIES fires.
     * Returns the recorded vertices.
     */
    public class_4597 renderFrame(float tickDelta) {
        class_4597 consumers = new class_4597();
        if (field_1687 == null || field_1724 == null) {
            return consumers;
        }
        buildRenderers();
        camera.update(field_1724, tickDelta);
        class_243 cam = camera.method_19326();
        class_4604 frustum = new class_4604(cam, field_1690.viewDistance * 16.0);
        class_4587 matrices = new class_4587();
        for (class_1297 entity : field_1687.getEntities()) {
            @SuppressWarnings("unchecked")
            class_897<class_1297> renderer = (class_897<class_1297>) renderers.get(entity.getType());
            if (renderer == null || entity.isRemoved()
                    || !renderer.method_3933(entity, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) {
                continue;
            }
            class_243 pos = entity.method_30950(tickDelta);
            matrices.method_22903();
            matrices.method_22904(pos.field_1352 - cam.field_1352, pos.field_1351 - cam.field_1351, pos.field_1350 - cam.field_1350);
            renderer.method_3936(entity, entity.method_5705(tickDelta), tickDelta, matrices, consumers, FULL_BRIGHT);
            if (renderer.shadowRadius() > 0.0f && renderer.shadowOpacity() > 0.0f) {
                drawShadow(matrices, consumers, renderer.shadowRadius(), renderer.shadowOpacity());
            }
            matrices.method_22909();
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                new WorldRenderContext(field_1687, matrices, consumers, camera, new class_9779(tickDelta), frustum));
        if (!matrices.isEmpty()) {
            throw new IllegalStateException("Matrix stack left unbalanced after the frame");
        }
        lastFrame = consumers;
        return consumers;
    }

    /** Host: the vertices recorded by the last frame. */
    public class_4597 lastFrame() {
        return lastFrame;
    }

    private void buildRenderers() {
        if (renderers != null) {
            return;
        }
        renderers = new LinkedHashMap<>();
        class_5617.class_5618 context = new class_5617.class_5618(this);
        for (Map.Entry<class_1299<?>, class_5617<?>> entry : EntityRendererRegistry.factories().entrySet()) {
            renderers.put(entry.getKey(), entry.getValue().create(context));
        }
    }

    /** Host: the renderer built for an entity type (after the first frame), or null. */
    public class_897<?> rendererFor(class_1299<?> type) {
        buildRenderers();
        return renderers.get(type);
    }

    /** A dark square on the ground under the entity, as wide as the shadow radius. */
    private static void drawShadow(class_4587 matrices, class_4597 consumers, float radius, float opacity) {
        class_4588 vertices = consumers.getBuffer(class_1921.of("entity_shadow",
                class_2960.method_60655("minecraft", "textures/misc/shadow.png")));
        class_4587.class_4665 entry = matrices.method_23760();
        int color = Math.round(Math.min(1.0f, opacity) * 255.0f) << 24;
        float[][] corners = {{-radius, -radius}, {-radius, radius}, {radius, radius}, {radius, -radius}};
        for (float[] corner : corners) {
            vertices.method_56824(entry, corner[0], 0.01f, corner[1])
                    .color(color)
                    .method_22913(corner[0] < 0 ? 0.0f : 1.0f, corner[1] < 0 ? 0.0f : 1.0f)
                    .method_22922(class_4608.field_21444)
                    .method_60803(FULL_BRIGHT)
                    .method_60831(entry, 0.0f, 1.0f, 0.0f);
        }
    }

    /** Host: draws the current screen (on a plain dark backdrop) with the mouse at its last position. */
    public BufferedImage renderScreen() {
        return renderScreen(mouseX, mouseY);
    }

    /** Host: draws the current screen with the mouse at (x, y). */
    public BufferedImage renderScreen(int x, int y) {
        this.mouseX = x;
        this.mouseY = y;
        BufferedImage image = new BufferedImage(SCREEN_WIDTH, SCREEN_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image, textRenderer);
        context.method_25294(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xFF202020);
        if (currentScreen != null) {
            currentScreen.method_25394(context, x, y, 0.0f);
        }
        if (context.scissorDepth() != 0) {
            throw new IllegalStateException("Scissor left enabled after drawing the screen");
        }
        return image;
    }

    /** Host: moves the mouse (used by renderScreen() for hover and tooltips). */
    public void moveMouse(int x, int y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    /** Host: a mouse click on the current screen; true when something took it. */
    public boolean clickScreen(double x, double y, int button) {
        moveMouse((int) x, (int) y);
        return currentScreen != null && currentScreen.method_25402(x, y, button);
    }

    /** Host: a wheel scroll on the current screen (positive = up); true when something took it. */
    public boolean scrollScreen(double x, double y, double amount) {
        moveMouse((int) x, (int) y);
        return currentScreen != null && currentScreen.method_25401(x, y, 0.0, amount);
    }
}
