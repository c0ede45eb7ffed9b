/*
 * Adds a button to the title screen that opens the 2048 screen. It runs after the title screen
 * finishes its own init, so all its widgets already exist. The new screen gets the title screen as
 * its parent, so leaving the game returns there.
 */
package su.evtaria.mc2048.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import su.evtaria.mc2048.client.Game2048Screen;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {
    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(at = @At("RETURN"), method = "method_25426")
    private void mc2048$addButton(CallbackInfo ci) {
        int bottomY = 0;
        // The lowest bottom edge among the existing widgets sets where the new button is placed.
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_339 widget) {
                bottomY = Math.max(bottomY, widget.method_55443());
            }
        }
        // Four pixels below the lowest widget, but never closer than 24 px to the bottom, so the
        // 20 px button stays on screen.
        int btnY = Math.min(bottomY + 4, this.field_22790 - 24);

        // 110 px wide and centred horizontally.
        this.method_37063(
                class_4185
                        .method_46430(class_2561.method_43471("mc2048.button.play"),
                                btn -> this.field_22787.method_1507(new Game2048Screen(this)))
                        .method_46434(this.field_22789 / 2 - 55, btnY, 110, 20).method_46431());
    }
}
