/*
 * Draws the manager's alerts as a stack of HUD toasts each frame, anchored by the config's
 * position string. render() walks the list newest first and moves a running y offset by each
 * toast's height plus a gap, downward from the top or upward from the bottom. renderToast() sets x
 * from the horizontal anchor and applies an eased slide-in offset and a linear dismiss offset
 * along one axis. It then draws the background, the priority border, an optional icon,
 * width-trimmed text and an optional progress bar, all faded by the dismiss alpha.
 */
package com.raltetia.alert;

import com.raltetia.config.RalteTiaConfig;
import com.raltetia.util.ColorUtil;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class AlertRenderer {
    private static final int BORDER_WIDTH = 2;
    private static final int PADDING = 4;
    private static final int ICON_SIZE = 16;
    private static final int TOAST_GAP = 4;
    private static final int SCREEN_MARGIN = 10;
    private static final int PROGRESS_BAR_HEIGHT = 3;
    private static final int DISMISS_DURATION_MS = 200;

    private final RalteTiaConfig config;

    public AlertRenderer(RalteTiaConfig config) {
        this.config = config;
    }

    public void render(GuiGraphicsExtractor context, AlertManager manager) {
        List<Alert> alerts = manager.getVisibleAlerts();
        if (alerts.isEmpty()) return;

        // Alerts stay hidden while muted even though the manager keeps ticking, so unmuting shows
        // any that are still alive.
        if (!config.masterEnabled) return;

        Minecraft client = Minecraft.getInstance();
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        String position = config.alertPosition;
        // Parsed by prefix and suffix: a value starting with "bottom" stacks upward, one ending
        // with "left" anchors left, and only the exact "center-top" centers. Any other value lands
        // top-right.
        boolean fromBottom = position.startsWith("bottom");
        boolean fromLeft = position.endsWith("left");
        boolean centerTop = position.equals("center-top");

        int yOffset = fromBottom ? screenHeight - SCREEN_MARGIN : SCREEN_MARGIN;
        if (!fromBottom) {
            // Top stacks start 22 pixels below the margin, so the first toast's top is at y = 32.
            yOffset += 22;
        }

        for (int i = 0; i < alerts.size(); i++) {
            Alert alert = alerts.get(i);
            int toastHeight = getToastHeight(alert);

            if (fromBottom) {
                // Bottom stacks subtract the height first so y is the toast's top edge. Example:
                // at scaled height 240, a 32-tall toast is drawn at 240 − 10 − 32 = 198, and the
                // next one ends at 194.
                yOffset -= toastHeight;
            }

            renderToast(context, client, alert, screenWidth, screenHeight, yOffset, fromLeft, centerTop);

            if (fromBottom) {
                yOffset -= TOAST_GAP;
            } else {
                yOffset += toastHeight + TOAST_GAP;
            }
        }
    }

    private int getToastHeight(Alert alert) {
        // Compact height ignores progress bars, matching the bar being skipped in compact mode.
        if (config.compactMode) return 24;
        if (config.showProgressBars && alert.getProgress() >= 0) {
            return 40; // taller for progress bar
        }
        return 32; // default
    }

    private void renderToast(GuiGraphicsExtractor context, Minecraft client, Alert alert, int screenWidth, int screenHeight, int baseY, boolean fromLeft, boolean centerTop) {
        int toastWidth = config.toastWidth;
        int toastHeight = getToastHeight(alert);
        Font textRenderer = client.font;

        // X position with slide animation
        int baseX;
        if (centerTop) {
            baseX = (screenWidth - toastWidth) / 2;
        } else if (fromLeft) {
            baseX = SCREEN_MARGIN;
        } else {
            baseX = screenWidth - toastWidth - SCREEN_MARGIN;
        }

        // Slide-in animation: offset from off-screen
        float slideEased = easeOut(alert.getSlideProgress());
        int slideOffset;
        if (fromLeft) {
            // Example: at slide progress 0.5 the eased value is 0.75, so with toastWidth 160 a
            // left toast sits (1 − 0.75) × −170 = −42.5, truncated to −42 pixels from its place.
            slideOffset = (int) ((1.0f - slideEased) * -(toastWidth + SCREEN_MARGIN));
        } else if (centerTop) {
            // Centered toasts slide down from above, so the offset uses height plus margin.
            slideOffset = (int) ((1.0f - slideEased) * -(toastHeight + SCREEN_MARGIN));
        } else {
            slideOffset = (int) ((1.0f - slideEased) * (toastWidth + SCREEN_MARGIN));
        }

        // Dismiss animation (fade out + slide)
        float alpha = 1.0f;
        int dismissOffset = 0;
        if (alert.isDismissing()) {
            long dismissAge = System.currentTimeMillis() - alert.getDismissStartTime();
            // Example: 100 ms into a dismiss gives progress 0.5, half alpha and half the exit
            // offset; it clamps at 1 after 200 ms.
            float dismissProgress = Math.min(1.0f, (float) dismissAge / DISMISS_DURATION_MS);
            alpha = 1.0f - dismissProgress;
            if (fromLeft) {
                dismissOffset = (int) (dismissProgress * -(toastWidth + SCREEN_MARGIN));
            } else if (centerTop) {
                dismissOffset = (int) (dismissProgress * -(toastHeight + SCREEN_MARGIN));
            } else {
                dismissOffset = (int) (dismissProgress * (toastWidth + SCREEN_MARGIN));
            }
        }

        // A centered toast slides vertically, so its offsets move y instead of x.
        int x = centerTop ? baseX : baseX + slideOffset + dismissOffset;
        int y = centerTop ? baseY + slideOffset + dismissOffset : baseY;

        // Draw background
        int bgColor = ColorUtil.withAlpha(ColorUtil.TOAST_BG, config.toastOpacity * alpha);
        context.fill(x, y, x + toastWidth, y + toastHeight, bgColor);

        // Draw left border (colored by priority)
        int borderColor = ColorUtil.getPriorityColor(alert.getPriority());
        if (alert.getPriority() == AlertPriority.CRITICAL && !alert.isDismissing()) {
            // Pulsing effect for critical alerts
            float pulse = (float) (0.7 + 0.3 * Math.sin(System.currentTimeMillis() / 200.0));
            borderColor = ColorUtil.withAlpha(borderColor, pulse * alpha);
        } else {
            borderColor = ColorUtil.withAlpha(borderColor, alpha);
        }
        context.fill(x, y, x + BORDER_WIDTH, y + toastHeight, borderColor);

        // Content layout
        int contentX = x + BORDER_WIDTH + PADDING;
        int contentY = y + PADDING;
        int textStartX = contentX;

        // Draw item icon
        if (config.showItemIcons && alert.getIconStack() != null && !alert.getIconStack().isEmpty()) {
            // Center icon vertically within the visible content region (top area above progress bar)
            int visibleHeight = Math.min(toastHeight, 32);
            // Example: compact height 24 puts the icon 4 pixels below the top; heights 32 and 40
            // both put it at 8, keeping it above the progress bar.
            int iconY = y + (visibleHeight - ICON_SIZE) / 2;
            context.item(alert.getIconStack(), contentX, iconY);
            textStartX = contentX + ICON_SIZE + PADDING;
        }

        // Draw text
        Component displayText = alert.getDisplayText();
        int textColor = ColorUtil.withAlpha(ColorUtil.TEXT_WHITE, alpha);

        // Truncate text to fit
        int maxTextWidth = (x + toastWidth - PADDING) - textStartX;
        String rawText = displayText.getString();
        String trimmedText = textRenderer.plainSubstrByWidth(rawText, maxTextWidth);

        // Compact mode centers the 8-pixel text line: (24 − 8) / 2 = 8 below the top.
        int textY = config.compactMode ? y + (toastHeight - 8) / 2 : contentY;
        context.text(textRenderer, trimmedText, textStartX, textY, textColor, true);

        // Progress bar
        if (config.showProgressBars && alert.getProgress() >= 0 && !config.compactMode) {
            // For a 40-tall toast, the bar sits at y + 33, leaving PADDING below it.
            int barY = y + toastHeight - PROGRESS_BAR_HEIGHT - PADDING;
            int barX = contentX;
            int barMaxWidth = (x + toastWidth - PADDING) - barX;

            // Background
            int trackColor = ColorUtil.withAlpha(0xFF_333333, alpha * 0.5f);
            context.fill(barX, barY, barX + barMaxWidth, barY + PROGRESS_BAR_HEIGHT, trackColor);

            // Fill
            int filledWidth = (int) (barMaxWidth * Math.max(0, Math.min(1, alert.getProgress())));
            if (filledWidth > 0) {
                int barColor = ColorUtil.withAlpha(ColorUtil.getProgressColor(alert.getProgress()), alpha);
                context.fill(barX, barY, barX + filledWidth, barY + PROGRESS_BAR_HEIGHT, barColor);
            }
        }
    }

    /**
     * Example: t = 0.2 gives 0.36, so motion is fastest at the start and slows near the end.
     */
    private float easeOut(float t) {
        // Quadratic ease-out: 1 - (1-t)^2
        return 1.0f - (1.0f - t) * (1.0f - t);
    }
}
