package com.ixvitor.nationtrades.client.gui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationtrades.client.ItemPreviewPanel;
import com.ixvitor.nationtrades.client.UiRenderer;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.network.MsgAction;
import com.ixvitor.nationtrades.network.MsgClientData;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.security.StringVault;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiTrade
        extends GuiScreen {

    private static final int DESIGN_WIDTH = 780; // base design size for fixed UI scaling
    private static final int DESIGN_HEIGHT = 440;

    private JsonObject tradeJson = new JsonObject();
    private final List<ItemStack> offerItems = new ArrayList<ItemStack>();
    private final List<ItemStack> partnerItems = new ArrayList<ItemStack>();
    private final List<ItemStack> vaultItems = new ArrayList<ItemStack>();

    // Preview of the selected item stack
    private final ItemPreviewPanel itemPanel = new ItemPreviewPanel();

    // UI state
    private boolean pickerOpen;
    private boolean sendCloseOnExit = true;
    private boolean initialized;
    private boolean lastReady;
    private boolean lastPartnerReady;
    private int lastCountdown = -2;
    private int selectedSlot = -1;

    // Dynamic layout values computed each frame
    private float scale = 1.0F;
    private int scaledWidth;
    private int scaledHeight;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int offersY;
    private int listHeight;

    public GuiTrade(MsgClientData msg) {
        update(msg);
    }

    // Called when server sends updated trade data
    public void update(MsgClientData message) {
        JsonObject json = new JsonParser().parse(message.json).getAsJsonObject();

        // the values that drive the UI sounds
        boolean isReady = json.get(StringVault.decode("", 1696812460)).getAsBoolean();
        boolean isPartnerReady = json.get(StringVault.decode("", 2115561655)).getAsBoolean();
        int countdown = json.get(StringVault.decode("", 1539965374)).getAsInt();

        // sounds when own readiness, the partner's readiness or the countdown changes
        if (initialized) {
            if (isReady != lastReady) {
                UiRenderer.playClickSound(
                        StringVault.decode("", -1526893562),
                        isReady ? 1.45F : 0.8F);
            }
            if (isPartnerReady && !lastPartnerReady) {
                UiRenderer.playClickSound(
                        StringVault.decode("", -2130247618),
                        1.25F);
            }
            if (countdown >= 0 && countdown != lastCountdown) {
                UiRenderer.playClickSound(StringVault.decode(
                        "", -1892165343),
                        1.05F + Math.min(5, countdown) * 0.04F);
            }
        }
        lastReady = isReady;
        lastPartnerReady = isPartnerReady;
        lastCountdown = countdown;
        initialized = true;
        tradeJson = json;

        // Split the incoming item stacks into three groups: own offers, partner's offers, and own vault items
        offerItems.clear(); partnerItems.clear(); vaultItems.clear();
        int offerCount = tradeJson.get(StringVault.decode("", -328148150)).getAsInt();
        int partnerCount = tradeJson.get(StringVault.decode("", 1600937058)).getAsInt();
        int index = 0;
        for (int j = 0; j < offerCount && index < message.items.size(); j++, index++) offerItems.add(message.items.get(index));
        for (int j = 0; j < partnerCount && index < message.items.size(); j++, index++) partnerItems.add(message.items.get(index));
        while (index < message.items.size()) vaultItems.add(message.items.get(index++));
        while (vaultItems.size() < TradeConfig.vaultSlots) vaultItems.add(null);
    }

    @Override
    public void func_73866_w_() {
        computeLayout();
        UiRenderer.playClickSound(StringVault.decode("", -812622441), 0.9F);
    }

    private void computeLayout() {
        // Scale the UI proportionally
        scale = Math.min(1.0F, Math.min((float) field_146294_l / DESIGN_WIDTH, (float) field_146295_m / DESIGN_HEIGHT));
        if (scale <= 0.0F) scale = 1.0F;
        scaledWidth = Math.round(field_146294_l / scale);
        scaledHeight = Math.round(field_146295_m / scale);

        // Calculate main panel dimensions
        panelX = 6;
        panelY = 6;
        panelWidth = scaledWidth - 12;
        panelHeight = scaledHeight - 12;

        // Compute vertical layouts
        offersY = panelY + 62;
        listHeight = panelHeight - 128;
    }

    @Override
    public void func_73876_c() {
        itemPanel.tick();
    }

    public void serverClose() {
        sendCloseOnExit = false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        computeLayout();

        // Convert real mouse position to scaled GUI coordinates
        int scaledMouseX = (int) (mouseX / scale);
        int scaledMouseY = (int) (mouseY / scale);

        // Scale the entire GL matrix for consistent rendering
        GL11.glPushMatrix();
        GL11.glScalef(scale, scale, 1.0f);

        // Draw background overlay
        func_73734_a(0, 0, scaledWidth, scaledHeight, UiRenderer.COLOR_PANEL_DARK);

        // Draw main panel
        UiRenderer.drawPanel(panelX, panelY, panelWidth, panelHeight);

        // Draw UI sections:
        drawHeader();
        drawPanels(scaledMouseX, scaledMouseY);
        drawButtons(scaledMouseX, scaledMouseY);

        // Draw item picker overlay when open
        if (pickerOpen) {
            drawItemPicker(scaledMouseX, scaledMouseY);
        }

        // Reset GL matrix
        GL11.glPopMatrix();
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // Draw header section with title, countdown and countdown bar
    private void drawHeader() {
        // Header background
        func_73734_a(panelX, panelY, panelX + panelWidth, panelY + 35, 0xFF090D07);

        // Icon + title
        UiRenderer.drawIcon(3, panelX + 12, panelY + 10, 14, UiRenderer.COLOR_ACCENT_DIM);
        field_146289_q.func_78276_b(
                StringVault.decode("", 1952956140),
                panelX + 34, panelY + 9, 0xFFFFFFFF);

        // Subtitle description
        field_146289_q.func_78276_b(
                StringVault.decode("", 1738703015),
                panelX + 34, panelY + 21, UiRenderer.COLOR_TEXT_DIM);

        // Countdown (top-right)
        int countdown = tradeJson.get(StringVault.decode("", 1539965374)).getAsInt();
        String countdownText = countdown >= 0
                ? StringVault.decode("", 1035831325) + countdown +
                StringVault.decode("", -453664863)
                : StringVault.decode("", -2096893167);
        field_146289_q.func_78276_b(
                countdownText,
                panelX + panelWidth - 14 - field_146289_q.func_78256_a(countdownText),
                panelY + 15, 0xFFFFFFFF);

        // Countdown bar
        int barX = panelX + 8, barY = panelY + 42, barWidth = panelWidth - 16;
        func_73734_a(barX, barY, barX + barWidth, barY + 7, 0xFF080C06);
        UiRenderer.drawOutline(barX, barY, barWidth, 7, UiRenderer.COLOR_BORDER_DARK);
        if (countdown >= 0) {
            int maxCountdown = 10;
            // Filled section
            func_73734_a(
                    barX + 1, barY + 1,
                    barX + 1 + (barWidth - 2) * Math.max(0, Math.min(maxCountdown, countdown)) / maxCountdown,
                    barY + 6, UiRenderer.COLOR_HIGHLIGHT);
        }
    }

    // Draw the two offer panels (own and partner’s) with item slots
    private void drawPanels(int mouseX, int mouseY) {
        int gap = 7;
        int listWidth = Math.max(210, Math.min(260, panelWidth / 3));
        int sideWidth = (panelWidth - 16 - listWidth - gap * 2) / 2;

        int leftX = panelX + 8;
        int centerX = leftX + sideWidth + gap;
        int rightX = centerX + listWidth + gap;
        int rightWidth = panelX + panelWidth - 8 - rightX;

        // Draw left panel (player's offer)
        drawOfferPanel(leftX, offersY, sideWidth, listHeight,
                tradeJson.get(StringVault.decode("", 1197367871)).getAsString(),
                offerItems,
                tradeJson.get(StringVault.decode("", 1696812460)).getAsBoolean(),
                true, mouseX, mouseY);

        // Draw center preview panel
        itemPanel.render(field_146289_q, centerX, offersY, listWidth, listHeight, mouseX, mouseY);

        // Draw right panel (partner’s offer)
        drawOfferPanel(rightX, offersY, rightWidth, listHeight,
                tradeJson.get(StringVault.decode("", -2047927390)).getAsString(),
                partnerItems,
                tradeJson.get(StringVault.decode("", 2115561655)).getAsBoolean(),
                false, mouseX, mouseY);
    }

    // Draw an offer panel (contains player head, status and item grid)
    private void drawOfferPanel(int x, int y, int width, int height, String player,
                                List<ItemStack> items, boolean accepted, boolean isOwn,
                                int mouseX, int mouseY) {
        UiRenderer.drawPanelWithBorder(x, y, width, height, UiRenderer.COLOR_PANEL_LIGHT, accepted ? UiRenderer.COLOR_BORDER : UiRenderer.COLOR_BORDER_DARK);
        int headerHeight = UiRenderer.drawListRow(field_146289_q, x, y, width,
                isOwn ? StringVault.decode("", -1609680356)
                        : StringVault.decode("", -605851520), 3);

        // Player head icon + name
        UiRenderer.drawPlayerHead(player, x + 12, headerHeight + 12, 31);
        field_146289_q.func_78276_b(StringVault.decode("", 602277125) + player, x + 53, headerHeight + 16, 0xFFFFFFFF);
        field_146289_q.func_78276_b(accepted
                        ? StringVault.decode("", 95081415)
                        : StringVault.decode("", 183381264),
                x + 53, headerHeight + 29, accepted ? UiRenderer.COLOR_ACCENT_DIM : UiRenderer.COLOR_TEXT_DIM);

        // Draw 4x3 grid of item slots
        int slotSize = 27, gap = 5;
        int gridX = x + (width - (4 * slotSize + 3 * gap)) / 2;
        int gridY = headerHeight + 58;

        for (int slot = 0; slot < 12; slot++) {
            int slotX = gridX + (slot % 4) * (slotSize + gap);
            int slotY = gridY + (slot / 4) * (slotSize + gap);
            ItemStack stack = slot < items.size() ? items.get(slot) : null;

            boolean hovered = UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize);
            UiRenderer.drawSlot(slotX, slotY, slotSize, hovered, stack != null && itemPanel.getDisplayStack() == stack);
            if (stack != null) {
                UiRenderer.drawItemStack(stack, slotX + 5, slotY + 5);
                // Delete (X) button if hovering over own panel
                if (hovered && isOwn) {
                    func_73734_a(slotX + slotSize - 9, slotY + 1, slotX + slotSize - 1, slotY + 9, 0xFFE05050);
                    UiRenderer.drawIcon(6, slotX + slotSize - 8, slotY + 2, 6, 0xFFFFFFFF);
                }
            }
        }

        // Button under the grid, only on the player’s side; opens the item picker
        if (isOwn) {
            int buttonY = y + height - 27;
            UiRenderer.drawButton(field_146289_q, x + 10, buttonY, width - 20, 18,
                    StringVault.decode("", -484212160), 10,
                    UiRenderer.isPointInRect(mouseX, mouseY, x + 10, buttonY, width - 20, 18), false);
        }
    }

    // Draw the two bottom buttons
    private void drawButtons(int mouseX, int mouseY) {
        int buttonRowY = panelY + panelHeight - 55;
        boolean isReady = tradeJson.get(StringVault.decode("", 1696812460)).getAsBoolean();

        int buttonWidth = Math.min(250, panelWidth / 3);
        int cancelWidth = Math.min(190, panelWidth / 4);
        int buttonsX = panelX + (panelWidth - (buttonWidth + cancelWidth + 10)) / 2;

        // Left button
        UiRenderer.drawButton(field_146289_q, buttonsX, buttonRowY, buttonWidth, 20,
                isReady ? StringVault.decode("", 1818586390)
                        : StringVault.decode("", -1293769838),
                isReady ? 6 : 5, UiRenderer.isPointInRect(mouseX, mouseY, buttonsX, buttonRowY, buttonWidth, 20), isReady);

        // Right button
        UiRenderer.drawButton(field_146289_q, buttonsX + buttonWidth + 10, buttonRowY, cancelWidth, 20,
                StringVault.decode("", -634790306), 6,
                UiRenderer.isPointInRect(mouseX, mouseY, buttonsX + buttonWidth + 10, buttonRowY, cancelWidth, 20), false);
    }

    // Draw item picker
    private void drawItemPicker(int mouseX, int mouseY) {
        func_73734_a(0, 0, scaledWidth, scaledHeight, 0xC8000000);
        int pickerWidth = Math.min(620, panelWidth - 40);
        int pickerHeight = Math.min(300, panelHeight - 40);
        int pickerX = (scaledWidth - pickerWidth) / 2;
        int pickerY = (scaledHeight - pickerHeight) / 2;

        UiRenderer.drawPanel(pickerX, pickerY, pickerWidth, pickerHeight);

        int listWidth = Math.max(190, pickerWidth / 3);
        int gridWidth = pickerWidth - listWidth - 21;
        int gridAreaX = pickerX + 7;
        int previewX = gridAreaX + gridWidth + 7;

        // Grid background
        UiRenderer.drawPanelWithBorder(gridAreaX, pickerY + 7, gridWidth, pickerHeight - 14, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int headerHeight = UiRenderer.drawListRow(field_146289_q, gridAreaX, pickerY + 7, gridWidth,
                StringVault.decode("", -224203142), 0);

        // Draw 9x5 grid
        int slotSize = 22, gap = 3;
        int cellsX = gridAreaX + (gridWidth - (9 * slotSize + 8 * gap)) / 2;
        int cellsY = headerHeight + 13;

        for (int i = 0; i < 45; i++) {
            int x = cellsX + (i % 9) * (slotSize + gap);
            int y = cellsY + (i / 9) * (slotSize + gap);
            ItemStack stack = getStackAt(vaultItems, i);
            UiRenderer.drawSlot(x, y, slotSize,
                    UiRenderer.isPointInRect(mouseX, mouseY, x, y, slotSize, slotSize),
                    selectedSlot == i);
            UiRenderer.drawItemStack(stack, x + 3, y + 3);
        }

        // Confirm button below the grid
        int buttonY = pickerY + pickerHeight - 36;
        UiRenderer.drawButton(field_146289_q, gridAreaX + 10, buttonY, gridWidth - 20, 18,
                StringVault.decode("", -1145429808), 10,
                UiRenderer.isPointInRect(mouseX, mouseY, gridAreaX + 10, buttonY, gridWidth - 20, 18),
                selectedSlot >= 0 && getStackAt(vaultItems, selectedSlot) != null);

        // Preview panel
        itemPanel.render(field_146289_q, previewX, pickerY + 7, listWidth, pickerHeight - 14, mouseX, mouseY);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        int scaledX = (int) (mouseX / scale);
        int scaledY = (int) (mouseY / scale);

        // The preview panel takes the click first
        if (itemPanel.mouseClicked(scaledX, scaledY, button)) return;

        if (pickerOpen) {
            handlePickerClick(scaledX, scaledY, button);
            return;
        }

        int gap = 7;
        int listWidth = Math.max(210, Math.min(260, panelWidth / 3));
        int sideWidth = (panelWidth - 16 - listWidth - gap * 2) / 2;
        int leftX = panelX + 8;
        int rightX = leftX + sideWidth + gap + listWidth + gap;
        int rightWidth = panelX + panelWidth - 8 - rightX;

        // Handle item slot clicks
        if (clickOfferPanel(leftX, offersY, sideWidth, offerItems, true, scaledX, scaledY)) return;
        if (clickOfferPanel(rightX, offersY, rightWidth, partnerItems, false, scaledX, scaledY)) return;

        // Button under own panel opens the picker
        if (UiRenderer.isPointInRect(scaledX, scaledY, leftX + 10, offersY + listHeight - 27, sideWidth - 20, 18)) {
            pickerOpen = true;
            selectedSlot = -1;
            itemPanel.setDisplayStack(null);
            UiRenderer.playClickSound(StringVault.decode("", -1180743650), 1.2F);
            return;
        }

        // Bottom buttons
        int buttonRowY = panelY + panelHeight - 55;
        int buttonWidth = Math.min(250, panelWidth / 3);
        int cancelWidth = Math.min(190, panelWidth / 4);
        int buttonsX = panelX + (panelWidth - buttonWidth - cancelWidth - 10) / 2;

        // Left button click
        if (UiRenderer.isPointInRect(scaledX, scaledY, buttonsX, buttonRowY, buttonWidth, 20)) {
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 784428836)));
            return;
        }

        // Right button click
        if (UiRenderer.isPointInRect(scaledX, scaledY, buttonsX + buttonWidth + 10, buttonRowY, cancelWidth, 20)) {
            sendCloseOnExit = false;
            UiRenderer.playClickSound(StringVault.decode("", 1050997305), 0.8F);
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", -1108403519)));
        }
    }

    // Handle click for offer panel slots (either deleting or selecting items)
    private boolean clickOfferPanel(int x, int y, int width, List<ItemStack> items, boolean isOwn,
                                    int mouseX, int mouseY) {
        int contentY = y + 22, slotSize = 27, gap = 5;
        int gridX = x + (width - (4 * slotSize + 3 * gap)) / 2;
        int gridY = contentY + 58;

        for (int slot = 0; slot < items.size() && slot < 12; slot++) {
            int slotX = gridX + (slot % 4) * (slotSize + gap);
            int slotY = gridY + (slot / 4) * (slotSize + gap);

            // Delete icon when clicking "X"
            if (isOwn && UiRenderer.isPointInRect(mouseX, mouseY, slotX + slotSize - 10, slotY, 10, 10)) {
                UiRenderer.playClickSound(StringVault.decode("", 122434948), 0.75F);
                NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 1175307677), "", slot));
                return true;
            }

            // Show the clicked item in the preview
            if (UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize)) {
                itemPanel.setDisplayStack(items.get(slot));
                UiRenderer.playClickSound(StringVault.decode("", -132250657), 1.35F);
                return true;
            }
        }
        return false;
    }

    // Handle item picker click logic
    private void handlePickerClick(int mouseX, int mouseY, int button) {
        int pickerWidth = Math.min(620, panelWidth - 40);
        int pickerHeight = Math.min(300, panelHeight - 40);
        int pickerX = (scaledWidth - pickerWidth) / 2;
        int pickerY = (scaledHeight - pickerHeight) / 2;
        int listWidth = Math.max(190, pickerWidth / 3);
        int gridWidth = pickerWidth - listWidth - 21;
        int gridAreaX = pickerX + 7;
        int gridTop = pickerY + 7 + 22;

        int slotSize = 22, gap = 3;
        int cellsX = gridAreaX + (gridWidth - (9 * slotSize + 8 * gap)) / 2;
        int cellsY = gridTop + 13;

        // Clicking an item in the vault
        for (int i = 0; i < 45; i++) {
            int x = cellsX + (i % 9) * (slotSize + gap);
            int y = cellsY + (i / 9) * (slotSize + gap);
            if (UiRenderer.isPointInRect(mouseX, mouseY, x, y, slotSize, slotSize) &&
                    getStackAt(vaultItems, i) != null) {
                selectedSlot = i;
                itemPanel.setDisplayStack(vaultItems.get(i));
                UiRenderer.playClickSound(StringVault.decode("", -1150441714), 1.4F);
                if (button == 1) takeSelectedItem();
                return;
            }
        }

        // Confirm button click
        if (UiRenderer.isPointInRect(mouseX, mouseY, gridAreaX + 10, pickerY + pickerHeight - 36, gridWidth - 20, 18)) {
            takeSelectedItem();
            return;
        }

        // Clicking outside closes picker
        if (!UiRenderer.isPointInRect(mouseX, mouseY, pickerX, pickerY, pickerWidth, pickerHeight)) {
            pickerOpen = false;
            selectedSlot = -1;
            itemPanel.setDisplayStack(null);
            UiRenderer.playClickSound(StringVault.decode("", -466738712), 0.8F);
        }
    }

    // Send the selected slot to the server and close the picker
    private void takeSelectedItem() {
        if (selectedSlot < 0 || getStackAt(vaultItems, selectedSlot) == null) return;
        UiRenderer.playClickSound(StringVault.decode("", 758069492), 1.2F);
        NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", -1147245439), "", selectedSlot));
        pickerOpen = false;
        selectedSlot = -1;
        itemPanel.setDisplayStack(null);
    }

    // Safely get stack at index
    private ItemStack getStackAt(List<ItemStack> items, int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    // Handle dragging
    @Override
    protected void func_146273_a(int mouseX, int mouseY, int button, long time) {
        itemPanel.mouseDragged((int) (mouseX / scale));
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        if (state == 0) itemPanel.releaseDrag();
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        itemPanel.handleScroll((int) (x / scale), (int) (y / scale));
    }

    // window closed
    @Override
    public void func_146281_b() {
        super.func_146281_b();
        if (sendCloseOnExit) {
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", -1108403519)));
        }
    }

    @Override
    public boolean func_73868_f() {
        return false; // don't pause the game while the GUI is open
    }
}
