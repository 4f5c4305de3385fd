package com.ixvitor.nationtrades.client;

import com.ixvitor.nationtrades.security.StringVault;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Mouse;

public final class ItemPreviewPanel {
   private ItemStack displayStack;
   private float rotation;
   private boolean autoSpin = true;
   private boolean dragging;
   private int dragStartX;
   private int scrollOffset;
   private int left;
   private int top;
   private int width;
   private int height;
   private int buttonY;

   public ItemStack getDisplayStack() {
      return this.displayStack;
   }

   public void setDisplayStack(ItemStack stack) {
      if(stack != this.displayStack) {
         this.displayStack = stack;
         this.scrollOffset = 0;
         this.rotation = 0.0F;
      }
   }

   public void tick() {
      if(this.autoSpin && !this.dragging && this.displayStack != null) {
         this.rotation = (this.rotation + 1.5F) % 360.0F;
      }

   }

   public void render(FontRenderer renderer, int x, int y, int w, int h, int mouseX, int mouseY) {
      this.left = x;
      this.top = y;
      this.width = w;
      this.height = h;
      UiRenderer.drawPanelWithBorder(this.left, this.top, this.width, this.height, UiRenderer.COLOR_PANEL_LIGHT, UiRenderer.COLOR_BORDER_DARK);
      int headerBottom = UiRenderer.drawListRow(renderer, this.left, this.top, this.width, StringVault.decode("", 1065057263), 4);
      int previewHeight = Math.min(105, Math.max(72, this.height / 3));
      this.buttonY = headerBottom + previewHeight;
      UiRenderer.drawPanelWithBorder(this.left + 8, headerBottom + 8, this.width - 16, previewHeight - 12, -16249850, -13417185);
      if(this.displayStack == null) {
         UiRenderer.drawIcon(4, this.left + this.width / 2 - 10, headerBottom + 27, 20, UiRenderer.COLOR_TEXT_DIM);
         UiRenderer.drawFittedText(renderer, StringVault.decode("", 1180758537), this.left + 8, headerBottom + 55, this.width - 16, 18, UiRenderer.COLOR_TEXT_DIM);
      } else {
         UiRenderer.drawScaledItemStack(this.displayStack, this.left + this.width / 2, headerBottom + (previewHeight - 4) / 2, this.rotation, 3.0F);
         String label = this.autoSpin?StringVault.decode("", 1324799475):StringVault.decode("", 1524144008);
         UiRenderer.drawButton(renderer, this.left + 14, this.buttonY - 25, this.width - 28, 18, label, 11, UiRenderer.isPointInRect(mouseX, mouseY, this.left + 14, this.buttonY - 25, this.width - 28, 18), this.autoSpin);
         int textY = this.buttonY + 5;
         renderer.func_78276_b(this.displayStack.func_82833_r(), this.left + 10, textY, -1);
         renderer.func_78276_b(StringVault.decode("", 598794140) + this.displayStack.field_77994_a, this.left + this.width - 10 - renderer.func_78256_a(StringVault.decode("", -1806207050) + this.displayStack.field_77994_a), textY, UiRenderer.COLOR_HIGHLIGHT);
         textY += 15;
         UiRenderer.drawOutline(this.left + 8, textY - 4, this.width - 16, 1, UiRenderer.COLOR_BORDER_DARK);
         List tooltipLines = this.displayStack.func_82840_a(Minecraft.func_71410_x().field_71439_g, Minecraft.func_71410_x().field_71474_y.field_82882_x);
         ArrayList wrappedLines = new ArrayList();

         // The first tooltip line is the item name, which is already drawn above
         for(int lineIndex = 1; lineIndex < tooltipLines.size(); ++lineIndex) {
            wrappedLines.addAll(renderer.func_78271_c((String)tooltipLines.get(lineIndex), Math.max(30, this.width - 20)));
         }

         int visibleLines = Math.max(1, (this.top + this.height - 10 - textY) / 10);
         this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, Math.max(0, wrappedLines.size() - visibleLines)));

         for(int i = 0; i < visibleLines && this.scrollOffset + i < wrappedLines.size(); ++i) {
            renderer.func_78276_b((String)wrappedLines.get(this.scrollOffset + i), this.left + 10, textY + i * 10, -4667994);
         }

         if(wrappedLines.size() > visibleLines) {
            String pageText = this.scrollOffset + 1 + StringVault.decode("", 412861320) + Math.min(wrappedLines.size(), this.scrollOffset + visibleLines) + StringVault.decode("", 1083455949) + wrappedLines.size();
            renderer.func_78276_b(pageText, this.left + this.width - 8 - renderer.func_78256_a(pageText), this.top + this.height - 10, UiRenderer.COLOR_TEXT_DIM);
         }

      }
   }

   public boolean mouseClicked(int mouseX, int mouseY, int button) {
      if(this.displayStack == null) {
         return false;
      } else if(UiRenderer.isPointInRect(mouseX, mouseY, this.left + 14, this.buttonY - 25, this.width - 28, 18)) {
         this.autoSpin = !this.autoSpin;
         UiRenderer.playClickSound(StringVault.decode("", 303047172), this.autoSpin? 1.35F : 0.9F);
         return true;
      } else {
         int listY = this.top + 22;
         if(UiRenderer.isPointInRect(mouseX, mouseY, this.left + 8, listY + 8, this.width - 16, this.buttonY - listY - 12)) {
            this.dragging = true;
            this.autoSpin = false;
            this.dragStartX = mouseX;
            return true;
         } else {
            return false;
         }
      }
   }

   public void mouseDragged(int mouseX) {
      if(this.dragging) {
         this.rotation = (this.rotation + (mouseX - this.dragStartX) * 2.2F) % 360.0F;
         this.dragStartX = mouseX;
      }
   }

   public void releaseDrag() {
      this.dragging = false;
   }

   public void handleScroll(int mouseX, int mouseY) {
      if(UiRenderer.isPointInRect(mouseX, mouseY, this.left, this.top, this.width, this.height)) {
         int eventDWheel = Mouse.getEventDWheel();
         if(eventDWheel != 0) {
            this.scrollOffset = Math.max(0, this.scrollOffset + (eventDWheel < 0?1:-1));
         }

      }
   }
}
