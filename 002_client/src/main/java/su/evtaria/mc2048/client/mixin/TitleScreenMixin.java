/*
 * Injects into the end of the title screen's init to add a centred button that opens the 2048 game
 * screen, passing the title screen to it. The button's height is worked out from the widgets init
 * has already placed.
 */
package su.evtaria.mc2048.client.mixin;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import su.evtaria.mc2048.client.Game2048Screen;

@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin extends Screen {

    protected TitleScreenMixin(Component title) {
        super(title);
    }

    /**
     * Running at RETURN means init's own widgets already exist, so the scan below finds them.
     */
    @Inject(at = @At("RETURN"), method = "init")
    private void mc2048$addButton(CallbackInfo ci) {
        // Place the button just below the lowest existing widget, kept on screen
        int bottomY = 0;
        for (GuiEventListener child : children()) {
            if (child instanceof AbstractWidget w) {
                bottomY = Math.max(bottomY, w.getBottom());
            }
        }
        // For example, a lowest bottom of 230 on a 240-high screen gives min(234, 216), so 216.
        int btnY = Math.min(bottomY + 4, height - 24);
        // Subtracting half the 110 width from the screen centre centres the button horizontally.
        addRenderableWidget(Button.builder(
                Component.translatable("mc2048.button.play"),
                btn -> minecraft.setScreenAndShow(new Game2048Screen(this))
        ).bounds(width / 2 - 55, btnY, 110, 20).build());
    }
}
