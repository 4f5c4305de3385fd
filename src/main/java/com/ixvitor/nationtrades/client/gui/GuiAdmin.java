package com.ixvitor.nationtrades.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationtrades.client.UiRenderer;
import com.ixvitor.nationtrades.network.MsgAction;
import com.ixvitor.nationtrades.network.MsgClientData;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.opengl.GL11;

public class GuiAdmin extends GuiScreen {
   private static final int DESIGN_WIDTH = 760;
   private static final int DESIGN_HEIGHT = 430;
   private JsonObject data;
   private int selectedTab;
   private float guiScale = 1.0F;
   private int scaledWidth;
   private int scaledHeight;
   private int panelX;
   private int panelY;
   private int panelWidth;
   private int panelHeight;
   private int contentY;
   private int contentHeight;

   public GuiAdmin(MsgClientData data) {
      this.update(data);
   }

   public void update(MsgClientData data) {
      this.data = new JsonParser().parse(data.json).getAsJsonObject();
   }

   public void func_73866_w_() {
      this.layout();
      UiRenderer.playClickSound(StringVault.decode("", -1298909580), 0.8F);
   }

   private void layout() {
      // Shrink the 760x430 design layout to fit smaller screens, never enlarge it
      this.guiScale = Math.min(1.0F, Math.min((float)this.field_146294_l / DESIGN_WIDTH, (float)this.field_146295_m / DESIGN_HEIGHT));
      if(this.guiScale <= 0.0F) {
         this.guiScale = 1.0F;
      }

      this.scaledWidth = Math.round(this.field_146294_l / this.guiScale);
      this.scaledHeight = Math.round(this.field_146295_m / this.guiScale);
      this.panelX = 6;
      this.panelY = 6;
      this.panelWidth = this.scaledWidth - 12;
      this.panelHeight = this.scaledHeight - 12;
      this.contentY = this.panelY + 62;
      this.contentHeight = this.panelY + this.panelHeight - this.contentY - 7;
   }

   @Override
   public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
      this.layout();
      int scaledMouseX = (int)(mouseX / this.guiScale);
      int scaledMouseY = (int)(mouseY / this.guiScale);
      GL11.glPushMatrix();
      GL11.glScalef(this.guiScale, this.guiScale, 1.0F);
      this.func_73734_a(0, 0, this.scaledWidth, this.scaledHeight, UiRenderer.COLOR_PANEL_DARK);
      UiRenderer.drawPanel(this.panelX, this.panelY, this.panelWidth, this.panelHeight);
      this.drawTabs(scaledMouseX, scaledMouseY);
      if(this.selectedTab == 0) {
         this.drawListings(scaledMouseX, scaledMouseY);
      } else {
         this.drawDetails(scaledMouseX, scaledMouseY);
      }

      GL11.glPopMatrix();
      super.func_73863_a(mouseX, mouseY, partialTicks);
   }

   private void drawTabs(int mouseX, int mouseY) {
      this.func_73734_a(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + 34, -16184057);
      UiRenderer.drawIcon(2, this.panelX + 12, this.panelY + 10, 14, UiRenderer.COLOR_ACCENT_DIM);
      this.field_146289_q.func_78276_b(StringVault.decode("", -363803100), this.panelX + 34, this.panelY + 9, -1);
      this.field_146289_q.func_78276_b(StringVault.decode("", -716529884), this.panelX + 34, this.panelY + 21, UiRenderer.COLOR_TEXT_DIM);
      int buttonY = this.panelY + 38;
      int gap = 7;
      int buttonWidth = (this.panelWidth - 23) / 2;
      UiRenderer.drawButton(this.field_146289_q, this.panelX + 8, buttonY, buttonWidth, 20, StringVault.decode("", -2088573503), 3, UiRenderer.isPointInRect(mouseX, mouseY, this.panelX + 8, buttonY, buttonWidth, 20), this.selectedTab == 0);
      UiRenderer.drawButton(this.field_146289_q, this.panelX + 8 + buttonWidth + gap, buttonY, buttonWidth, 20, StringVault.decode("", -1283203973), 9, UiRenderer.isPointInRect(mouseX, mouseY, this.panelX + 8 + buttonWidth + gap, buttonY, buttonWidth, 20), this.selectedTab == 1);
   }

   private void drawListings(int mouseX, int mouseY) {
      UiRenderer.drawPanelWithBorder(this.panelX + 8, this.contentY, this.panelWidth - 16, this.contentHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
      int rowsTop = UiRenderer.drawListRow(this.field_146289_q, this.panelX + 8, this.contentY, this.panelWidth - 16, StringVault.decode("", -136644771), 3);
      JsonArray entries = this.data.getAsJsonArray(StringVault.decode("", 1749432154));
      int rowHeight = Math.max(24, Math.min(31, (this.contentHeight - 58) / 10));

      for(int index = 0; index < entries.size() && index < 10; ++index) {
         JsonObject entry = entries.get(index).getAsJsonObject();
         int rowY = rowsTop + 7 + index * rowHeight;
         UiRenderer.drawPanelWithBorder(this.panelX + 17, rowY, this.panelWidth - 34, rowHeight - 3, -15722740, UiRenderer.COLOR_BORDER_DARK);
         this.field_146289_q.func_78276_b(StringVault.decode("", 962242723) + entry.get(StringVault.decode("", -1369432578)).getAsString(), this.panelX + 25, rowY + (rowHeight - 11) / 2, UiRenderer.COLOR_TEXT_DIM);
         String rowText = StringVault.decode("", -1889707366) + entry.get(StringVault.decode("", -1530371759)).getAsString() + StringVault.decode("", -224964429) + entry.get(StringVault.decode("", -598928505)).getAsString();
         this.field_146289_q.func_78276_b(rowText, this.panelX + 185, rowY + (rowHeight - 11) / 2, -1);
         String countText = StringVault.decode("", 1814394814) + entry.getAsJsonArray(StringVault.decode("", -904092105)).size() + StringVault.decode("", -1505963911) + entry.getAsJsonArray(StringVault.decode("", -221272775)).size() + StringVault.decode("", 1006736350);
         this.field_146289_q.func_78276_b(countText, this.panelX + this.panelWidth - 26 - this.field_146289_q.func_78256_a(countText), rowY + (rowHeight - 11) / 2, -1);
      }

      if(entries.size() == 0) {
         UiRenderer.drawFittedText(this.field_146289_q, StringVault.decode("", 1312726648), this.panelX + 20, rowsTop + 50, this.panelWidth - 40, 22, UiRenderer.COLOR_TEXT_DIM);
      }

      int page = this.data.get(StringVault.decode("", -1158634850)).getAsInt();
      int pageCount = this.data.get(StringVault.decode("", -2084159359)).getAsInt();
      int navY = this.contentY + this.contentHeight - 27;
      UiRenderer.drawButton(this.field_146289_q, this.panelX + this.panelWidth / 2 - 105, navY, 58, 19, "", 7, UiRenderer.isPointInRect(mouseX, mouseY, this.panelX + this.panelWidth / 2 - 105, navY, 58, 19), page > 0);
      UiRenderer.drawFittedText(this.field_146289_q, page + 1 + StringVault.decode("", -413245333) + pageCount, this.panelX + this.panelWidth / 2 - 43, navY, 86, 19, UiRenderer.COLOR_TEXT);
      UiRenderer.drawButton(this.field_146289_q, this.panelX + this.panelWidth / 2 + 47, navY, 58, 19, "", 8, UiRenderer.isPointInRect(mouseX, mouseY, this.panelX + this.panelWidth / 2 + 47, navY, 58, 19), page + 1 < pageCount);
   }

   private void drawDetails(int mouseX, int mouseY) {
      int leftWidth = Math.max(250, this.panelWidth * 36 / 100);
      int gap = 7;
      int leftX = this.panelX + 8;
      int rightX = leftX + leftWidth + gap;
      int rightWidth = this.panelX + this.panelWidth - 8 - rightX;
      UiRenderer.drawPanelWithBorder(leftX, this.contentY, leftWidth, this.contentHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
      int titleBottom = UiRenderer.drawListRow(this.field_146289_q, leftX, this.contentY, leftWidth, StringVault.decode("", -1577957557), 9);
      UiRenderer.drawIcon(9, leftX + leftWidth / 2 - 18, titleBottom + 36, 36, UiRenderer.COLOR_WARNING);
      int actionWidth = Math.min(260, leftWidth - 28);
      int actionX = leftX + (leftWidth - actionWidth) / 2;
      UiRenderer.drawButton(this.field_146289_q, actionX, titleBottom + 92, actionWidth, 20, StringVault.decode("", 865543902), 9, UiRenderer.isPointInRect(mouseX, mouseY, actionX, titleBottom + 92, actionWidth, 20), false);
      UiRenderer.drawPanelWithBorder(rightX, this.contentY, rightWidth, this.contentHeight, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
      int rowsTop = UiRenderer.drawListRow(this.field_146289_q, rightX, this.contentY, rightWidth, StringVault.decode("", 209126607), 0);
      JsonArray items = this.data.getAsJsonArray(StringVault.decode("", -1327255809));
      int maxRows = Math.max(6, Math.min(11, (this.contentHeight - 35) / 25));

      for(int i = 0; i < items.size() && i < maxRows; ++i) {
         int rowY = rowsTop + 7 + i * 25;
         UiRenderer.drawPanelWithBorder(rightX + 8, rowY, rightWidth - 16, 20, -15722740, UiRenderer.COLOR_BORDER_DARK);
         this.field_146289_q.func_78276_b(StringVault.decode("", -1100197519) + items.get(i).getAsString(), rightX + 15, rowY + 6, UiRenderer.COLOR_TEXT);
         String suffix = StringVault.decode("", 1574703442);
         this.field_146289_q.func_78276_b(StringVault.decode("", -1250039199) + suffix, rightX + rightWidth - 15 - this.field_146289_q.func_78256_a(suffix), rowY + 6, UiRenderer.COLOR_WARNING);
      }

      if(items.size() == 0) {
         UiRenderer.drawFittedText(this.field_146289_q, StringVault.decode("", 1182769647), rightX + 12, rowsTop + 45, rightWidth - 24, 20, UiRenderer.COLOR_TEXT_DIM);
      }

   }

   protected void func_73864_a(int mouseX, int mouseY, int button) {
      int scaledX = (int)(mouseX / this.guiScale);
      int scaledY = (int)(mouseY / this.guiScale);
      int gap = 7;
      int buttonWidth = (this.panelWidth - 23) / 2;
      if(UiRenderer.isPointInRect(scaledX, scaledY, this.panelX + 8, this.panelY + 38, buttonWidth, 20)) {
         this.selectedTab = 0;
         UiRenderer.playClickSound(StringVault.decode("", -243592882), 1.0F);
      } else if(UiRenderer.isPointInRect(scaledX, scaledY, this.panelX + 8 + buttonWidth + gap, this.panelY + 38, buttonWidth, 20)) {
         this.selectedTab = 1;
         UiRenderer.playClickSound(StringVault.decode("", -777821816), 1.2F);
      } else {
         if(this.selectedTab == 0) {
            int page = this.data.get(StringVault.decode("", -1158634850)).getAsInt();
            int pageCount = this.data.get(StringVault.decode("", -2084159359)).getAsInt();
            int navY = this.contentY + this.contentHeight - 27;
            if(UiRenderer.isPointInRect(scaledX, scaledY, this.panelX + this.panelWidth / 2 - 105, navY, 58, 19) && page > 0) {
               UiRenderer.playClickSound(StringVault.decode("", 1919297351), 0.9F);
               NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 2089098982), "", page - 1));
            } else if(UiRenderer.isPointInRect(scaledX, scaledY, this.panelX + this.panelWidth / 2 + 47, navY, 58, 19) && page + 1 < pageCount) {
               UiRenderer.playClickSound(StringVault.decode("", -819078451), 1.1F);
               NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 2089098982), "", page + 1));
            }

         } else {
            int leftWidth = Math.max(250, this.panelWidth * 36 / 100);
            int leftX = this.panelX + 8;
            int titleBottom = this.contentY + 22;
            int actionWidth = Math.min(260, leftWidth - 28);
            if(UiRenderer.isPointInRect(scaledX, scaledY, leftX + (leftWidth - actionWidth) / 2, titleBottom + 92, actionWidth, 20)) {
               UiRenderer.playClickSound(StringVault.decode("", 1433037714), 1.1F);
               NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 1988474433)));
            } else {
               int rightX = leftX + leftWidth + gap;
               int rightWidth = this.panelX + this.panelWidth - 8 - rightX;
               JsonArray items = this.data.getAsJsonArray(StringVault.decode("", -1327255809));
               int maxRows = Math.max(6, Math.min(11, (this.contentHeight - 35) / 25));

               for(int i = 0; i < items.size() && i < maxRows; ++i) {
                  if(UiRenderer.isPointInRect(scaledX, scaledY, rightX + 8, this.contentY + 22 + 7 + i * 25, rightWidth - 16, 20)) {
                     UiRenderer.playClickSound(StringVault.decode("", 361054712), 0.8F);
                     NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 1312960784), items.get(i).getAsString()));
                     break;
                  }
               }

            }
         }
      }
   }

   public boolean func_73868_f() {
      return false;
   }
}
