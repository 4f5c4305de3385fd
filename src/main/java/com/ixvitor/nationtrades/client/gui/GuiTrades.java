package com.ixvitor.nationtrades.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationtrades.client.UiRenderer;
import com.ixvitor.nationtrades.client.ItemPreviewPanel;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.network.MsgAction;
import com.ixvitor.nationtrades.network.MsgClientData;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.security.StringVault;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiTrades
        extends GuiScreen
{
    private static final int DESIGN_WIDTH = 760;
    private static final int DESIGN_HEIGHT = 430;
    private JsonObject data = new JsonObject();
    private final List<ItemStack> tradeSlots = new ArrayList<ItemStack>();
    private final List<ItemStack> playerSlots = new ArrayList<ItemStack>();
    private final List<ItemStack> viewedSlots = new ArrayList<ItemStack>();
    private final ItemPreviewPanel itemPanel = new ItemPreviewPanel();
    private String kind;
    private int tab;
    private int pageIndex;
    private int selectedEntry;
    private int selectedTradeSlot;
    private int selectedPlayerSlot;
    private int selectedViewedSlot;
    private boolean confirmOpen;
    private float guiScale;
    private int scaledWidth;
    private int scaledHeight;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int bodyY;
    private int bodyHeight;

    public GuiTrades(MsgClientData packet)
    {
        this.kind = StringVault.decode("", 1824075014);
        this.selectedEntry = -1;
        this.selectedTradeSlot = -1;
        this.selectedPlayerSlot = -1;
        this.selectedViewedSlot = -1;
        this.guiScale = 1.0F;
        this.update(packet);
    }

    public void update(MsgClientData packet)
    {
        JsonObject json = new JsonParser().parse(packet.json).getAsJsonObject();
        this.kind = packet.kind;
        this.data = json;
        if (StringVault.decode("", -2102250757).equals(this.kind))
        {
            this.viewedSlots.clear();
            this.viewedSlots.addAll(packet.items);
            this.selectedViewedSlot = -1;
            this.itemPanel.setDisplayStack(null);
            return;
        }
        this.tradeSlots.clear();
        this.playerSlots.clear();
        int tradeCount = this.data.has(StringVault.decode("", 693997226)) ? this.data.get(StringVault.decode("", 693997226)).getAsInt() : TradeConfig.vaultSlots;
        int playerCount = this.data.has(StringVault.decode("", 1785992343)) ? this.data.get(StringVault.decode("", 1785992343)).getAsInt() : 36;
        int index = 0;
        for (int i = 0; i < tradeCount; ++i)
        {
            this.tradeSlots.add((index < packet.items.size()) ? packet.items.get(index) : null);
            ++index;
        }
        for (int i = 0; i < playerCount; ++i)
        {
            this.playerSlots.add((index < packet.items.size()) ? packet.items.get(index) : null);
            ++index;
        }
        while (this.tradeSlots.size() < TradeConfig.vaultSlots)
        {
            this.tradeSlots.add(null);
        }
        while (this.playerSlots.size() < 36)
        {
            this.playerSlots.add(null);
        }
        if (this.selectedTradeSlot >= 0)
        {
            this.itemPanel.setDisplayStack((this.selectedTradeSlot < this.tradeSlots.size()) ? this.tradeSlots.get(this.selectedTradeSlot) : null);
        }
        if (this.selectedPlayerSlot >= 0)
        {
            this.itemPanel.setDisplayStack((this.selectedPlayerSlot < this.playerSlots.size()) ? this.playerSlots.get(this.selectedPlayerSlot) : null);
        }
    }

    public void func_73866_w_()
    {
        this.updateLayout();
        UiRenderer.playClickSound(StringVault.decode("", 938545889), 1.15f);
    }

    private void updateLayout()
    {
        this.guiScale = Math.min(1.0f, Math.min((float)this.field_146294_l / DESIGN_WIDTH, (float)this.field_146295_m / DESIGN_HEIGHT));
        if (this.guiScale <= 0.0f)
        {
            this.guiScale = 1.0f;
        }
        this.scaledWidth = Math.round(this.field_146294_l / this.guiScale);
        this.scaledHeight = Math.round(this.field_146295_m / this.guiScale);
        this.panelX = 6;
        this.panelY = 6;
        this.panelWidth = this.scaledWidth - 12;
        this.panelHeight = this.scaledHeight - 12;
        this.bodyY = this.panelY + 34 + 28;
        this.bodyHeight = this.panelY + this.panelHeight - this.bodyY - 7;
    }

    public void func_73876_c()
    {
        this.itemPanel.tick();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        this.updateLayout();
        int scaledMouseX = (int)(mouseX / this.guiScale);
        int scaledMouseY = (int)(mouseY / this.guiScale);
        GL11.glPushMatrix();
        GL11.glScalef(this.guiScale, this.guiScale, 1.0f);
        func_73734_a(0, 0, this.scaledWidth, this.scaledHeight, UiRenderer.COLOR_PANEL_DARK);
        UiRenderer.drawPanel(this.panelX, this.panelY, this.panelWidth, this.panelHeight);
        this.drawTabs(scaledMouseX, scaledMouseY);
        if (StringVault.decode("", -2102250757).equals(this.kind))
        {
            this.drawViewedVault(scaledMouseX, scaledMouseY);
        }
        else if (this.tab == 0)
        {
            this.drawTradeTab(scaledMouseX, scaledMouseY);
        }
        else if (this.tab == 1)
        {
            this.drawBrowseTab(scaledMouseX, scaledMouseY);
        }
        else
        {
            this.drawListTab(scaledMouseX, scaledMouseY);
        }
        if (this.confirmOpen)
        {
            this.drawConfirmDialog(scaledMouseX, scaledMouseY);
        }
        GL11.glPopMatrix();
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawTabs(int mouseX, int mouseY)
    {
        func_73734_a(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + 34, -16184057);
        UiRenderer.drawIcon(3, this.panelX + 12, this.panelY + 10, 14, UiRenderer.COLOR_ACCENT_DIM);
        this.field_146289_q.func_78276_b(StringVault.decode("", 858818534), this.panelX + 34, this.panelY + 9, -1);
        this.field_146289_q.func_78276_b(StringVault.decode("", -594661006), this.panelX + 34, this.panelY + 21, UiRenderer.COLOR_TEXT_DIM);
        String hint = StringVault.decode("", 44710919);
        this.field_146289_q.func_78276_b(hint, this.panelX + this.panelWidth - 14 - this.field_146289_q.func_78256_a(hint), this.panelY + 14, -1);
        int tabY = this.panelY + 34 + 4;
        int gap = 6;
        int tabWidth = (this.panelWidth - 16 - 8 - gap * 2) / 3;
        this.drawTabButton(this.panelX + 8, tabY, tabWidth, StringVault.decode("", -1043822225), 0, 0, mouseX, mouseY);
        this.drawTabButton(this.panelX + 8 + tabWidth + gap, tabY, tabWidth, StringVault.decode("", 230586225), 1, 1, mouseX, mouseY);
        this.drawTabButton(this.panelX + 8 + (tabWidth + gap) * 2, tabY, tabWidth, StringVault.decode("", 1977635384), 2, 2, mouseX, mouseY);
    }

    private void drawTabButton(int x, int y, int width, String label, int iconId, int tabId, int mouseX, int mouseY)
    {
        boolean selected = !StringVault.decode("", -2102250757).equals(this.kind) && this.tab == tabId;
        UiRenderer.drawButton(this.field_146289_q, x, y, width, 20, label, iconId, UiRenderer.isPointInRect(mouseX, mouseY, x, y, width, 20), selected);
    }

    private void drawTradeTab(int mouseX, int mouseY)
    {
        int gap = 7;
        int previewWidth = Math.max(220, Math.min(285, this.panelWidth / 3));
        int gridX = this.panelX + 8;
        int gridWidth = this.panelWidth - 16 - previewWidth - gap;
        int previewX = gridX + gridWidth + gap;
        this.drawItemGrid(gridX, this.bodyY, gridWidth, this.bodyHeight, mouseX, mouseY);
        if (!this.confirmOpen)
        {
            this.itemPanel.render(this.field_146289_q, previewX, this.bodyY, previewWidth, this.bodyHeight, mouseX, mouseY);
        }
    }

    private void drawItemGrid(int x, int y, int width, int height, int mouseX, int mouseY)
    {
        UiRenderer.drawPanelWithBorder(x, y, width, height, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int headerBottom = UiRenderer.drawListRow(this.field_146289_q, x, y, width, StringVault.decode("", 1187238618), 0);
        int slotSize = Math.max(22, Math.min(30, (width - 60) / 9));
        int gap = 4;
        int startX = x + (width - (9 * slotSize + 8 * gap)) / 2;
        int startY = headerBottom + 14 + 8;
        for (int row = 0; row < 5; ++row)
        {
            for (int col = 0; col < 9; ++col)
            {
                int slotX = startX + col * (slotSize + gap);
                int slotY = startY + row * (slotSize + gap);
                int index = row * 9 + col;
                ItemStack stack = this.getStack(this.tradeSlots, index);
                boolean selected = this.selectedTradeSlot == index;
                UiRenderer.drawSlot(slotX, slotY, slotSize, UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize), selected);
                UiRenderer.drawItemStack(stack, slotX + (slotSize - 16) / 2, slotY + (slotSize - 16) / 2);
            }
        }
        int buttonY = y + height - 20 - 7;
        int buttonWidth = (width - 18 - 9) / 2;
        UiRenderer.drawButton(this.field_146289_q, x + 9, buttonY, buttonWidth, 18, StringVault.decode("", -990604767), 10, UiRenderer.isPointInRect(mouseX, mouseY, x + 9, buttonY, buttonWidth, 18), true);
        UiRenderer.drawButton(this.field_146289_q, x + 9 + 9 + buttonWidth, buttonY, buttonWidth, 18, StringVault.decode("", 1403153813), 8, UiRenderer.isPointInRect(mouseX, mouseY, x + 9 + 9 + buttonWidth, buttonY, buttonWidth, 18), this.selectedTradeSlot >= 0 && this.getStack(this.tradeSlots, this.selectedTradeSlot) != null);
    }

    private void drawConfirmDialog(int mouseX, int mouseY)
    {
        func_73734_a(0, 0, this.scaledWidth, this.scaledHeight, -872415232);
        int dialogWidth = Math.min(660, this.panelWidth - 40);
        int dialogHeight = Math.min(315, this.panelHeight - 38);
        int dialogX = (this.scaledWidth - dialogWidth) / 2;
        int dialogY = (this.scaledHeight - dialogHeight) / 2;
        UiRenderer.drawPanel(dialogX, dialogY, dialogWidth, dialogHeight);
        int previewWidth = Math.max(205, dialogWidth / 3);
        int gap = 7;
        int x = dialogX + 7;
        int gridWidth = dialogWidth - previewWidth - gap - 14;
        int previewX = x + gridWidth + gap;
        UiRenderer.drawPanelWithBorder(x, dialogY + 7, gridWidth, dialogHeight - 14, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int headerBottom = UiRenderer.drawListRow(this.field_146289_q, x, dialogY + 7, gridWidth, StringVault.decode("", 1884455411), 10);
        int slotSize = 24;
        int innerGap = 4;
        int startX = x + (gridWidth - (9 * slotSize + 8 * innerGap)) / 2;
        int startY = headerBottom + 18;
        for (int row = 0; row < 4; ++row)
        {
            for (int col = 0; col < 9; ++col)
            {
                int logicalIndex = row * 9 + col;
                int listIndex = this.toSlotIndex(logicalIndex);
                int slotX = startX + col * (slotSize + innerGap);
                int slotY = startY + row * (slotSize + innerGap);
                ItemStack stack = this.getStack(this.playerSlots, listIndex);
                UiRenderer.drawSlot(slotX, slotY, slotSize, UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize), this.selectedPlayerSlot == listIndex);
                UiRenderer.drawItemStack(stack, slotX + 4, slotY + 4);
            }
        }
        int separatorY = startY + 3 * (slotSize + innerGap) - 5;
        func_73734_a(startX, separatorY, startX + 9 * slotSize + 8 * innerGap, separatorY + 1, UiRenderer.COLOR_BORDER_DARK);
        int actionY = dialogY + dialogHeight - 14 - 17;
        int confirmWidth = 92;
        UiRenderer.drawButton(this.field_146289_q, x + 10, actionY, gridWidth - confirmWidth - 26, 18, StringVault.decode("", -565141815), 10, UiRenderer.isPointInRect(mouseX, mouseY, x + 10, actionY, gridWidth - confirmWidth - 26, 18), this.selectedPlayerSlot >= 0 && this.getStack(this.playerSlots, this.selectedPlayerSlot) != null);
        UiRenderer.drawButton(this.field_146289_q, x + gridWidth - confirmWidth - 8, actionY, confirmWidth, 18, StringVault.decode("", -1665853590), 6, UiRenderer.isPointInRect(mouseX, mouseY, x + gridWidth - confirmWidth - 8, actionY, confirmWidth, 18), false);
        this.itemPanel.render(this.field_146289_q, previewX, dialogY + 7, previewWidth, dialogHeight - 14, mouseX, mouseY);
    }

    // Grid position to inventory index: the three main rows come first, the hotbar row last.
    private int toSlotIndex(int logicalIndex)
    {
        return (logicalIndex < 27) ? (logicalIndex + 9) : (logicalIndex - 27);
    }

    private void drawBrowseTab(int mouseX, int mouseY)
    {
        JsonArray entries = this.getSortedEntries();
        int gap = 7;
        int listWidth = Math.max(245, this.panelWidth * 42 / 100);
        int listX = this.panelX + 8;
        int previewX = listX + listWidth + gap;
        int previewWidth = this.panelX + this.panelWidth - 8 - previewX;
        UiRenderer.drawPanelWithBorder(listX, this.bodyY, listWidth, this.bodyHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int headerBottom = UiRenderer.drawListRow(this.field_146289_q, listX, this.bodyY, listWidth, StringVault.decode("", 451873026), 1);
        int rowHeight = 34;
        int visibleRows = Math.max(5, Math.min(9, (this.bodyHeight - 25 - 34 - 9) / rowHeight));
        int pageCount = Math.max(1, (int)Math.ceil(entries.size() / (double)visibleRows));
        this.pageIndex = Math.max(0, Math.min(this.pageIndex, pageCount - 1));
        int startIndex = this.pageIndex * visibleRows;
        for (int i = 0; i < visibleRows; ++i)
        {
            int entryIndex = startIndex + i;
            if (entryIndex >= entries.size())
            {
                break;
            }
            JsonObject entry = entries.get(entryIndex).getAsJsonObject();
            int rowY = headerBottom + 8 + i * rowHeight;
            boolean selected = this.selectedEntry == entryIndex;
            UiRenderer.drawPanelWithBorder(listX + 8, rowY, listWidth - 16, 29, selected ? -13416161 : -15722740, selected ? UiRenderer.COLOR_BORDER : UiRenderer.COLOR_BORDER_DARK);
            UiRenderer.drawPlayerHead(entry.get(StringVault.decode("", 2085755705)).getAsString(), listX + 13, rowY + 4, 21);
            this.field_146289_q.func_78276_b(StringVault.decode("", -1973508857) + entry.get(StringVault.decode("", 2085755705)).getAsString(), listX + 13 + 30, rowY + 10, -1);
            UiRenderer.drawIcon(8, listX + listWidth - 25, rowY + 10, 9, selected ? UiRenderer.COLOR_ACCENT_DIM : UiRenderer.COLOR_TEXT_DIM);
        }
        if (entries.size() == 0)
        {
            UiRenderer.drawFittedText(this.field_146289_q, StringVault.decode("", 1022010155), listX + 8, headerBottom + 30, listWidth - 16, 22, UiRenderer.COLOR_TEXT_DIM);
        }
        int controlY = this.bodyY + this.bodyHeight - 19 - 8;
        UiRenderer.drawButton(this.field_146289_q, listX + 8, controlY, 52, 19, "", 7, UiRenderer.isPointInRect(mouseX, mouseY, listX + 8, controlY, 52, 19), this.pageIndex > 0);
        String pageText = this.pageIndex + 1 + StringVault.decode("", 2070575819) + pageCount;
        UiRenderer.drawFittedText(this.field_146289_q, pageText, listX + 8 + 52 + 5, controlY, listWidth - 16 - 104 - 10, 19, UiRenderer.COLOR_TEXT);
        UiRenderer.drawButton(this.field_146289_q, listX + listWidth - 8 - 52, controlY, 52, 19, "", 8, UiRenderer.isPointInRect(mouseX, mouseY, listX + listWidth - 8 - 52, controlY, 52, 19), this.pageIndex + 1 < pageCount);
        UiRenderer.drawPanelWithBorder(previewX, this.bodyY, previewWidth, this.bodyHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int detailY = UiRenderer.drawListRow(this.field_146289_q, previewX, this.bodyY, previewWidth, StringVault.decode("", 1725651958), 3);
        if (this.selectedEntry >= 0 && this.selectedEntry < entries.size())
        {
            JsonObject entry = entries.get(this.selectedEntry).getAsJsonObject();
            String owner = entry.get(StringVault.decode("", 2085755705)).getAsString();
            UiRenderer.drawPlayerHead(owner, previewX + previewWidth / 2 - 25, detailY + 18, 50);
            UiRenderer.drawFittedText(this.field_146289_q, owner, previewX + 10, detailY + 58 + 18, previewWidth - 20, 22, -1);
            int buttonWidth = Math.min(260, previewWidth - 34);
            int buttonX = previewX + (previewWidth - buttonWidth) / 2;
            int buttonY = detailY + 58 + 54;
            UiRenderer.drawButton(this.field_146289_q, buttonX, buttonY, buttonWidth, 20, StringVault.decode("", -700638600), 4, UiRenderer.isPointInRect(mouseX, mouseY, buttonX, buttonY, buttonWidth, 20), false);
            UiRenderer.drawButton(this.field_146289_q, buttonX, buttonY + 27, buttonWidth, 20, StringVault.decode("", 1061969233), 3, UiRenderer.isPointInRect(mouseX, mouseY, buttonX, buttonY + 27, buttonWidth, 20), true);
            UiRenderer.drawButton(this.field_146289_q, buttonX, buttonY + 54, buttonWidth, 18, StringVault.decode("", -1044010513), 9, UiRenderer.isPointInRect(mouseX, mouseY, buttonX, buttonY + 54, buttonWidth, 18), false);
        }
        else
        {
            UiRenderer.drawIcon(1, previewX + previewWidth / 2 - 18, detailY + 38, 36, UiRenderer.COLOR_TEXT_DIM);
            UiRenderer.drawFittedText(this.field_146289_q, StringVault.decode("", 1993889814), previewX + 12, detailY + 58 + 24, previewWidth - 24, 22, UiRenderer.COLOR_TEXT_DIM);
        }
    }

    private void drawListTab(int mouseX, int mouseY)
    {
        int listWidth = Math.max(280, this.panelWidth * 45 / 100);
        int listX = this.panelX + 8;
        int rightX = listX + listWidth + 7;
        int rightWidth = this.panelX + this.panelWidth - 8 - rightX;
        UiRenderer.drawPanelWithBorder(listX, this.bodyY, listWidth, this.bodyHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int headerBottom = UiRenderer.drawListRow(this.field_146289_q, listX, this.bodyY, listWidth, StringVault.decode("", 1224890425), 2);
        boolean enabled = this.data.has(StringVault.decode("", 76158066)) && this.data.get(StringVault.decode("", 76158066)).getAsBoolean();
        int buttonWidth = Math.min(300, listWidth - 30);
        UiRenderer.drawButton(this.field_146289_q, listX + (listWidth - buttonWidth) / 2, headerBottom + 28, buttonWidth, 20, enabled ? StringVault.decode("", -587634618) : StringVault.decode("", -407743324), enabled ? 5 : 6, UiRenderer.isPointInRect(mouseX, mouseY, listX + (listWidth - buttonWidth) / 2, headerBottom + 28, buttonWidth, 20), enabled);
        UiRenderer.drawPanelWithBorder(rightX, this.bodyY, rightWidth, this.bodyHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int listHeaderBottom = UiRenderer.drawListRow(this.field_146289_q, rightX, this.bodyY, rightWidth, StringVault.decode("", 1474311168), 9);
        JsonArray blockedPlayers = this.data.getAsJsonArray(StringVault.decode("", 1963537704));
        int rowY = listHeaderBottom + 7;
        int rowHeight = 26;
        int visibleRows = Math.max(4, Math.min(10, (this.bodyHeight - 34) / rowHeight));
        int i = 0;
        while (i < blockedPlayers.size() && i < visibleRows)
        {
            JsonObject entry = blockedPlayers.get(i).getAsJsonObject();
            int entryY = rowY + i * rowHeight;
            UiRenderer.drawPanelWithBorder(rightX + 8, entryY, rightWidth - 16, 21, -15722740, UiRenderer.COLOR_BORDER_DARK);
            this.field_146289_q.func_78276_b(StringVault.decode("", -1583460558) + entry.get(StringVault.decode("", 2102466138)).getAsString(), rightX + 8 + 7, entryY + 7, UiRenderer.COLOR_TEXT);
            String suffix = StringVault.decode("", 1526436992);
            this.field_146289_q.func_78276_b(StringVault.decode("", 1994257458) + suffix, rightX + rightWidth - 8 - 6 - this.field_146289_q.func_78256_a(suffix), entryY + 7, UiRenderer.COLOR_WARNING);
            ++i;
        }
        if (blockedPlayers.size() == 0)
        {
            UiRenderer.drawFittedText(this.field_146289_q, StringVault.decode("", -1967862456), rightX + 10, listHeaderBottom + 35, rightWidth - 20, 20, UiRenderer.COLOR_TEXT_DIM);
        }
    }

    private void drawViewedVault(int mouseX, int mouseY)
    {
        int smallWidth = 130;
        UiRenderer.drawButton(this.field_146289_q, this.panelX + 8, this.panelY + 34 + 4, smallWidth, 20, StringVault.decode("", -1078006311), 7, UiRenderer.isPointInRect(mouseX, mouseY, this.panelX + 8, this.panelY + 34 + 4, smallWidth, 20), false);
        String ownerName = this.data.has(StringVault.decode("", 284570822)) ? this.data.get(StringVault.decode("", 284570822)).getAsString() : StringVault.decode("", -859138639);
        int previewWidth = Math.max(210, Math.min(270, this.panelWidth / 3));
        int gridX = this.panelX + 8;
        int gridWidth = this.panelWidth - previewWidth - 16 - 7;
        int previewX = gridX + gridWidth + 7;
        UiRenderer.drawPanelWithBorder(gridX, this.bodyY, gridWidth, this.bodyHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
        int headerBottom = UiRenderer.drawListRow(this.field_146289_q, gridX, this.bodyY, gridWidth, StringVault.decode("", 1444660640) + ownerName.toUpperCase(), 0);
        int slotSize = 22;
        int gap = 3;
        int startX = gridX + (gridWidth - (9 * slotSize + 8 * gap)) / 2;
        int startY = headerBottom + 18;
        for (int row = 0; row < 5; ++row)
        {
            for (int col = 0; col < 9; ++col)
            {
                int slotX = startX + col * (slotSize + gap);
                int slotY = startY + row * (slotSize + gap);
                int index = row * 9 + col;
                ItemStack stack = this.getStack(this.viewedSlots, index);
                UiRenderer.drawSlot(slotX, slotY, slotSize, UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize), this.selectedViewedSlot == index);
                UiRenderer.drawItemStack(stack, slotX + 3, slotY + 3);
            }
        }
        this.itemPanel.render(this.field_146289_q, previewX, this.bodyY, previewWidth, this.bodyHeight, mouseX, mouseY);
    }

    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        int scaledMouseX = (int)(mouseX / this.guiScale);
        int scaledMouseY = (int)(mouseY / this.guiScale);
        if (this.itemPanel.mouseClicked(scaledMouseX, scaledMouseY, button))
        {
            return;
        }
        if (this.confirmOpen)
        {
            this.handleDialogClick(scaledMouseX, scaledMouseY, button);
            return;
        }
        if (StringVault.decode("", -2102250757).equals(this.kind))
        {
            this.handleViewedVaultClick(scaledMouseX, scaledMouseY);
            return;
        }
        int gap = 6;
        int tabWidth = (this.panelWidth - 16 - 8 - gap * 2) / 3;
        for (int i = 0; i < 3; ++i)
        {
            if (UiRenderer.isPointInRect(scaledMouseX, scaledMouseY, this.panelX + 8 + i * (tabWidth + gap), this.panelY + 34 + 4, tabWidth, 20))
            {
                this.tab = i;
                this.selectedEntry = -1;
                this.itemPanel.setDisplayStack(null);
                UiRenderer.playClickSound(StringVault.decode("", -653228610), 1.15f + i * 0.08f);
                return;
            }
        }
        if (this.tab == 0)
        {
            this.handleTradeClick(scaledMouseX, scaledMouseY, button);
        }
        else if (this.tab == 1)
        {
            this.handleBrowseClick(scaledMouseX, scaledMouseY);
        }
        else
        {
            this.handleListClick(scaledMouseX, scaledMouseY);
        }
    }

    private void handleTradeClick(int mouseX, int mouseY, int button)
    {
        int gap = 7;
        int previewWidth = Math.max(220, Math.min(285, this.panelWidth / 3));
        int gridX = this.panelX + 8;
        int gridWidth = this.panelWidth - 16 - previewWidth - gap;
        int slotSize = Math.max(22, Math.min(30, (gridWidth - 60) / 9));
        int innerGap = 4;
        int startX = gridX + (gridWidth - (9 * slotSize + 8 * innerGap)) / 2;
        int startY = this.bodyY + 22 + 22;
        for (int row = 0; row < 5; ++row)
        {
            for (int col = 0; col < 9; ++col)
            {
                int slotX = startX + col * (slotSize + innerGap);
                int slotY = startY + row * (slotSize + innerGap);
                if (UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize))
                {
                    int index = row * 9 + col;
                    if (this.getStack(this.tradeSlots, index) != null)
                    {
                        this.selectedTradeSlot = index;
                        this.selectedPlayerSlot = -1;
                        this.itemPanel.setDisplayStack(this.tradeSlots.get(index));
                        UiRenderer.playClickSound(StringVault.decode("", -538690973), 1.35f);
                        if (button == 1 || Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT))
                        {
                            this.submitTradeSlot();
                        }
                        return;
                    }
                }
            }
        }
        int buttonY = this.bodyY + this.bodyHeight - 20 - 7;
        int buttonWidth = (gridWidth - 18 - 9) / 2;
        if (UiRenderer.isPointInRect(mouseX, mouseY, gridX + 9, buttonY, buttonWidth, 18))
        {
            this.confirmOpen = true;
            this.selectedPlayerSlot = -1;
            this.itemPanel.setDisplayStack(null);
            UiRenderer.playClickSound(StringVault.decode("", 957675275), 1.15f);
        }
        else if (UiRenderer.isPointInRect(mouseX, mouseY, gridX + 9 + 9 + buttonWidth, buttonY, buttonWidth, 18))
        {
            this.submitTradeSlot();
        }
    }

    private void handleDialogClick(int mouseX, int mouseY, int button)
    {
        int dialogWidth = Math.min(660, this.panelWidth - 40);
        int dialogHeight = Math.min(315, this.panelHeight - 38);
        int dialogX = (this.scaledWidth - dialogWidth) / 2;
        int dialogY = (this.scaledHeight - dialogHeight) / 2;
        int previewWidth = Math.max(205, dialogWidth / 3);
        int gap = 7;
        int gridX = dialogX + 7;
        int gridWidth = dialogWidth - previewWidth - gap - 14;
        int headerBottom = dialogY + 7 + 15 + 7;
        int slotSize = 24;
        int innerGap = 4;
        int startX = gridX + (gridWidth - (9 * slotSize + 8 * innerGap)) / 2;
        int startY = headerBottom + 18;
        for (int row = 0; row < 4; ++row)
        {
            for (int col = 0; col < 9; ++col)
            {
                int slotX = startX + col * (slotSize + innerGap);
                int slotY = startY + row * (slotSize + innerGap);
                if (UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize))
                {
                    int listIndex = this.toSlotIndex(row * 9 + col);
                    if (this.getStack(this.playerSlots, listIndex) != null)
                    {
                        this.selectedPlayerSlot = listIndex;
                        this.itemPanel.setDisplayStack(this.playerSlots.get(listIndex));
                        UiRenderer.playClickSound(StringVault.decode("", 1037254403), 1.35f);
                        if (button == 1)
                        {
                            this.submitPlayerSlot();
                        }
                        return;
                    }
                }
            }
        }
        int actionY = dialogY + dialogHeight - 14 - 17;
        int confirmWidth = 92;
        if (UiRenderer.isPointInRect(mouseX, mouseY, gridX + 10, actionY, gridWidth - confirmWidth - 26, 18))
        {
            this.submitPlayerSlot();
        }
        else if (UiRenderer.isPointInRect(mouseX, mouseY, gridX + gridWidth - confirmWidth - 8, actionY, confirmWidth, 18) || !UiRenderer.isPointInRect(mouseX, mouseY, dialogX, dialogY, dialogWidth, dialogHeight))
        {
            this.confirmOpen = false;
            this.selectedPlayerSlot = -1;
            this.itemPanel.setDisplayStack(null);
            UiRenderer.playClickSound(StringVault.decode("", 1319749797), 0.85f);
        }
    }

    private void submitTradeSlot()
    {
        if (this.selectedTradeSlot < 0 || this.getStack(this.tradeSlots, this.selectedTradeSlot) == null)
        {
            return;
        }
        UiRenderer.playClickSound(StringVault.decode("", 2067730350), 0.85f);
        NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 1961361411), "", this.selectedTradeSlot));
        this.selectedTradeSlot = -1;
    }

    private void submitPlayerSlot()
    {
        if (this.selectedPlayerSlot < 0 || this.getStack(this.playerSlots, this.selectedPlayerSlot) == null)
        {
            return;
        }
        UiRenderer.playClickSound(StringVault.decode("", 1186349886), 1.15f);
        NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", -1186846319), "", this.selectedPlayerSlot));
        this.selectedPlayerSlot = -1;
        this.confirmOpen = false;
        this.itemPanel.setDisplayStack(null);
    }

    private void handleBrowseClick(int mouseX, int mouseY)
    {
        JsonArray entries = this.getSortedEntries();
        int gap = 7;
        int listWidth = Math.max(245, this.panelWidth * 42 / 100);
        int listX = this.panelX + 8;
        int previewX = listX + listWidth + gap;
        int previewWidth = this.panelX + this.panelWidth - 8 - previewX;
        int rowHeight = 34;
        int visibleRows = Math.max(5, Math.min(9, (this.bodyHeight - 25 - 34 - 9) / rowHeight));
        int pageCount = Math.max(1, (int)Math.ceil(entries.size() / (double)visibleRows));
        int startIndex = this.pageIndex * visibleRows;
        int rowY = this.bodyY + 22 + 8;
        for (int i = 0; i < visibleRows; ++i)
        {
            int entryIndex = startIndex + i;
            if (entryIndex >= entries.size())
            {
                break;
            }
            if (UiRenderer.isPointInRect(mouseX, mouseY, listX + 8, rowY + i * rowHeight, listWidth - 16, 29))
            {
                this.selectedEntry = entryIndex;
                UiRenderer.playClickSound(StringVault.decode("", -13349928), 1.35f);
                return;
            }
        }
        int controlY = this.bodyY + this.bodyHeight - 19 - 8;
        if (UiRenderer.isPointInRect(mouseX, mouseY, listX + 8, controlY, 52, 19) && this.pageIndex > 0)
        {
            --this.pageIndex;
            this.selectedEntry = -1;
            UiRenderer.playClickSound(StringVault.decode("", 941892692), 0.95f);
            return;
        }
        if (UiRenderer.isPointInRect(mouseX, mouseY, listX + listWidth - 8 - 52, controlY, 52, 19) && this.pageIndex + 1 < pageCount)
        {
            ++this.pageIndex;
            this.selectedEntry = -1;
            UiRenderer.playClickSound(StringVault.decode("", 1974216429), 1.15f);
            return;
        }
        if (this.selectedEntry < 0 || this.selectedEntry >= entries.size())
        {
            return;
        }
        JsonObject entry = entries.get(this.selectedEntry).getAsJsonObject();
        String owner = entry.get(StringVault.decode("", 2085755705)).getAsString();
        int buttonWidth = Math.min(260, previewWidth - 34);
        int buttonX = previewX + (previewWidth - buttonWidth) / 2;
        int buttonY = this.bodyY + 22 + 112;
        if (UiRenderer.isPointInRect(mouseX, mouseY, buttonX, buttonY, buttonWidth, 20))
        {
            UiRenderer.playClickSound(StringVault.decode("", -1887984931), 1.2f);
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", -2018283572), owner));
        }
        else if (UiRenderer.isPointInRect(mouseX, mouseY, buttonX, buttonY + 27, buttonWidth, 20))
        {
            UiRenderer.playClickSound(StringVault.decode("", -1470851402), 1.1f);
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 1461340284), owner));
        }
        else if (UiRenderer.isPointInRect(mouseX, mouseY, buttonX, buttonY + 54, buttonWidth, 18))
        {
            UiRenderer.playClickSound(StringVault.decode("", -1762200246), 1.25f);
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 1657327898), owner));
        }
    }

    private void handleListClick(int mouseX, int mouseY)
    {
        int listWidth = Math.max(280, this.panelWidth * 45 / 100);
        int listX = this.panelX + 8;
        int buttonWidth = Math.min(300, listWidth - 30);
        if (UiRenderer.isPointInRect(mouseX, mouseY, listX + (listWidth - buttonWidth) / 2, this.bodyY + 22 + 28, buttonWidth, 20))
        {
            UiRenderer.playClickSound(StringVault.decode("", -1506478261), this.data.get(StringVault.decode("", 76158066)).getAsBoolean() ? 0.8f : 1.4f);
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 366399969)));
        }
        else
        {
            int rightX = listX + listWidth + 7;
            int rightWidth = this.panelX + this.panelWidth - 8 - rightX;
            JsonArray blockedPlayers = this.data.getAsJsonArray(StringVault.decode("", 1963537704));
            int rowY = this.bodyY + 22 + 7;
            int rowHeight = 26;
            int visibleRows = Math.max(4, Math.min(10, (this.bodyHeight - 34) / rowHeight));
            int i = 0;
            while (i < blockedPlayers.size() && i < visibleRows)
            {
                if (UiRenderer.isPointInRect(mouseX, mouseY, rightX + 8, rowY + i * rowHeight, rightWidth - 16, 21))
                {
                    UiRenderer.playClickSound(StringVault.decode("", 1884303923), 1.2f);
                    NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", -1845283916), blockedPlayers.get(i).getAsJsonObject().get(StringVault.decode("", -178069320)).getAsString()));
                    return;
                }
                ++i;
            }
        }
    }

    private void handleViewedVaultClick(int mouseX, int mouseY)
    {
        int smallWidth = 130;
        if (UiRenderer.isPointInRect(mouseX, mouseY, this.panelX + 8, this.panelY + 34 + 4, smallWidth, 20))
        {
            this.kind = StringVault.decode("", 1469587723);
            this.itemPanel.setDisplayStack(null);
            this.selectedViewedSlot = -1;
            UiRenderer.playClickSound(StringVault.decode("", 124545212), 0.9f);
            NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", -1767112722)));
            return;
        }
        int previewWidth = Math.max(210, Math.min(270, this.panelWidth / 3));
        int gridX = this.panelX + 8;
        int gridWidth = this.panelWidth - previewWidth - 16 - 7;
        int headerBottom = this.bodyY + 14 + 8;
        int slotSize = 22;
        int gap = 3;
        int startX = gridX + (gridWidth - (9 * slotSize + 8 * gap)) / 2;
        int startY = headerBottom + 18;
        for (int row = 0; row < 5; ++row)
        {
            for (int col = 0; col < 9; ++col)
            {
                int slotX = startX + col * (slotSize + gap);
                int slotY = startY + row * (slotSize + gap);
                if (UiRenderer.isPointInRect(mouseX, mouseY, slotX, slotY, slotSize, slotSize))
                {
                    int index = row * 9 + col;
                    if (this.getStack(this.viewedSlots, index) != null)
                    {
                        this.selectedViewedSlot = index;
                        this.itemPanel.setDisplayStack(this.viewedSlots.get(index));
                        UiRenderer.playClickSound(StringVault.decode("", -937989777), 1.35f);
                        return;
                    }
                }
            }
        }
    }

    private JsonArray getSortedEntries()
    {
        JsonArray entries = this.data.has(StringVault.decode("", 329624759)) ? this.data.getAsJsonArray(StringVault.decode("", 329624759)) : new JsonArray();
        List<JsonObject> sorted = new ArrayList<JsonObject>();
        for (int i = 0; i < entries.size(); ++i)
        {
            sorted.add(entries.get(i).getAsJsonObject());
        }
        Collections.sort(sorted, new Comparator<JsonObject>()
        {
            @Override
            public int compare(JsonObject left, JsonObject right)
            {
                return left.get(StringVault.decode("", 2085755705)).getAsString().compareToIgnoreCase(right.get(StringVault.decode("", 2085755705)).getAsString());
            }
        });
        JsonArray result = new JsonArray();
        for (JsonObject o : sorted)
        {
            result.add(o);
        }
        return result;
    }

    private ItemStack getStack(List<ItemStack> list, int index)
    {
        return (index >= 0 && index < list.size()) ? list.get(index) : null;
    }

    protected void func_146273_a(int mouseX, int mouseY, int button, long time)
    {
        this.itemPanel.mouseDragged((int)(mouseX / this.guiScale));
    }

    protected void func_146286_b(int mouseX, int mouseY, int state)
    {
        if (state == 0)
        {
            this.itemPanel.releaseDrag();
        }
    }

    @Override
    public void func_146274_d()
    {
        super.func_146274_d();
        int actualWidth = this.field_146297_k.field_71443_c;
        int actualHeight = this.field_146297_k.field_71440_d;
        int scaledMouseX = Mouse.getEventX() * this.field_146294_l / actualWidth;
        int scaledMouseY = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / actualHeight - 1;
        this.itemPanel.handleScroll((int)(scaledMouseX / this.guiScale), (int)(scaledMouseY / this.guiScale));
    }

    public boolean func_73868_f()
    {
        return false;
    }
}
